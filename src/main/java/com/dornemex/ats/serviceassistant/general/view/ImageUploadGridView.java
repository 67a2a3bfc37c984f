/*
 * Turns the image grid into an upload picker. A trailing add tile lets the user pick images, each
 * added image starts uploading at once, and each cell's overlay follows its upload. setData lays
 * out the existing images and attaches the add tile. addImage appends an entry and starts its
 * upload through serviceAssistant. The response callbacks find the cell again because the cell
 * view itself is passed as the request tag. A failed upload leaves the cell in ERROR until it is
 * tapped to retry. The add tile is removed when the image count reaches maxImageCount and put back
 * by removeViewAt when a slot frees up.
 */
package com.dornemex.ats.serviceassistant.general.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.template.core.BitmapLimiter;
import com.dornemex.ats.template.core.ResponseProgressListener;

import java.util.List;

public class ImageUploadGridView extends ImageGridView implements ResponseProgressListener {
    /**
     * Must be set through setServiceAssistant before addImage or a retry tap, because startUpload
     * calls it without a null check.
     */
    protected ServiceApi serviceAssistant;
    private static final int DEFAULT_MAX_IMAGE_COUNT = 8;
    /**
     * The upper bound on images. The add tile is attached only while the count is below it.
     */
    private int maxImageCount = DEFAULT_MAX_IMAGE_COUNT;
    /**
     * Created on the first setData call that allows adding; null means the grid has no add tile
     * yet.
     */
    private View addItemView;
    /**
     * Should be set before setData, because it is copied onto the add tile only when the tile is
     * created.
     */
    private OnClickListener onAddClickListener;

    public void setOnAddClickListener(OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public ImageUploadGridView(Context context) {
        super(context);
    }

    public ImageUploadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setServiceAssistant(ServiceApi serviceAssistant) {
        this.serviceAssistant = serviceAssistant;
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public int getMaxImageCount() {
        return maxImageCount;
    }

    public int getCount() {
        // Returns 0 for null data. addImage, by contrast, reads data.size() directly.
        return data == null ? 0 : data.size();
    }

    @Override
    public void setData(List<HttpFileInfo> data) {
        // The one-argument form always allows adding images.
        setData(data, true);
    }

    public void setData(List<HttpFileInfo> data, boolean canAddImage) {
        super.setData(data);
        // The early return keeps a single add tile. Once it exists, later calls only pass the data
        // to the parent and never re-attach or move the tile.
        if (!canAddImage || addItemView != null) {
            return;
        }

        // 添加添加按钮
        addItemView = updateTags();
        addItemView.setLayoutParams(createLayoutParams());
        addItemView.setOnClickListener(onAddClickListener);

        // With null data the tile goes at the end. Otherwise it is inserted at index data.size(),
        // just after the images, and only while below the limit. For example, 3 images with a
        // maximum of 8 put it at index 3, while 8 images leave it built but detached until
        // removeViewAt frees a slot.
        if (data == null) {
            addView(addItemView);
        } else if (data.size() < getMaxImageCount()) {
            addView(addItemView, data.size());
        }
    }

    private View updateTags() {
        // Builds the add tile from its own layout, which reuses the image and status ids.
        // CENTER_INSIDE keeps the add icon at its own size instead of cropping it, and the status
        // overlay is hidden.
        View addView = LayoutInflater.from(getContext()).inflate(R.layout.item_beauty_car_image, null);
        ImageView imageView = (ImageView) addView.findViewById(R.id.beauty_car_check_image_vi);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.beauty_car_check_add_image);

        addView.findViewById(R.id.data_status_layout).setVisibility(GONE);
        return addView;
    }

    public boolean addImage(HttpFileInfo info) {
        // Requires data to be non-null, that is, setData was called with a list.
        int count = data.size();
        if (count >= getMaxImageCount()) {
            return false;
        }

        // The add tile is dropped when this image fills the last slot. With a maximum of 8 and
        // count 7, count + 1 = 8 reaches the limit, so the tile is removed before the eighth image
        // goes in at index 7.
        if (addItemView != null && count + 1 >= getMaxImageCount()) {
            removeView(addItemView);
        }

        info.status = FileInfo.Status.UPLOADING;
        data.add(info);
        // startUpload reads the entry back from the holder in this view's tag, so the view
        // returned by addItem is expected to carry info as its data.
        View view = addItem(info, count);
        startUpload(view);
        return true;
    }

    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);

        // Puts the add tile back after a removal frees a slot. The getParent() == null check means
        // it is attached only when detached, so it is never added twice. Index data.size() places
        // it after the last image.
        if (addItemView != null && addItemView.getParent() == null && data.size() < getMaxImageCount()) {
            addView(addItemView, data.size());
        }
    }

    @Override
    protected void bindView(HttpFileInfo item, ViewHolder viewHolder) {
        ImageGridViewHolder holder = (ImageGridViewHolder) viewHolder;
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        updateStatusView(item, holder);

        if (item.file != null) {
            ImageLoaderHelper.displayLocalImage(item.file.getAbsolutePath(), holder.imageView,
                    R.drawable.default_load_image);
        } else {
            ImageLoaderHelper.displayImageWithPlaceholder(ApiConfig.getServerUrl() + item.compressImageUrl,
                    holder.imageView, R.drawable.default_load_image);
        }
    }

    private void updateStatusView(HttpFileInfo item, ImageGridView.ImageGridViewHolder holder) {
        // Unlike the parent, UPLOADING shows the progress view just as DOWNLOADING does, and ERROR
        // shows the message instead of hiding the overlay.
        switch (item.status) {
            case INIT:
            case COMPLETE:
                holder.statusLayout.setVisibility(GONE);
                break;
            case UPLOADING:
            case DOWNLOADING:
                holder.statusLayout.setVisibility(VISIBLE);
                holder.progressView.setVisibility(VISIBLE);
                holder.messageView.setVisibility(GONE);
                break;
            case ERROR:
                holder.statusLayout.setVisibility(VISIBLE);
                holder.progressView.setVisibility(GONE);
                holder.messageView.setVisibility(VISIBLE);
                break;
        }
    }

    private void startUpload(View view) {
        // The cell view is handed to uploadMedia as the tag, so the response callbacks get it back
        // and can reach the same holder and entry. The upload body is built from the entry's local
        // file.
        HttpFileInfo http = ((ImageGridViewHolder) view.getTag()).data;
        http.status = FileInfo.Status.UPLOADING;
        serviceAssistant.uploadMedia(AppConstants.getDbUploadUrl(),
                new BitmapLimiter(http.file),
                view, RE.FileUpdateNew.class,
                this);
    }

    @Override
    public boolean onResponseSucceed(Object object, boolean cache, boolean last, Object tag) {
        RE.FileUpdateNew fileUpdate = (RE.FileUpdateNew) object;
        View view = (View) tag;
        // A response with no body or no data counts as a failure. On success the server's fileID
        // becomes the entry's id, and the status becomes COMPLETE.
        if (fileUpdate == null || fileUpdate.data == null) {
            setFailureStatus(view);
        } else {
            ImageGridViewHolder holder = (ImageGridViewHolder) view.getTag();
            holder.data.id = fileUpdate.data.fileID;
            holder.data.status = FileInfo.Status.COMPLETE;
            holder.statusLayout.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onResponseFailure(int status, String error, boolean cache, Object tag) {
        View view = (View) tag;
        setFailureStatus(view);
        return false;
    }

    private void setFailureStatus(View view) {
        ImageGridViewHolder holder = (ImageGridViewHolder) view.getTag();
        holder.data.status = FileInfo.Status.ERROR;
        holder.statusLayout.setVisibility(View.VISIBLE);
        holder.progressView.setVisibility(View.GONE);
        holder.messageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onItemClick(View view) {
        ImageGridViewHolder holder = (ImageGridViewHolder) view.getTag();
        // Only failed cells react to a tap. The tap restarts the upload and rebinds the cell, so
        // the overlay switches from the message to the progress view. Taps on cells in any other
        // status do nothing.
        if (holder.data.status == FileInfo.Status.ERROR) {
            holder.data.status = FileInfo.Status.UPLOADING;
            startUpload(view);
            bindView(holder.data, holder);
        }
    }

    @Override
    public boolean onProgress(long uploaded, long total, Object tag) {
        return false;
    }
}
