/*
 * Shows a grid of square image cells for file entries whose image is either a local file or a
 * compressed copy on the server. createItemView inflates a cell, keeps the image view and the
 * status-overlay views in a holder stored as the view's tag, and starts with the overlay hidden.
 * bindView loads the image and sets the overlay from the entry's status. createLayoutParams gives
 * every cell the same square size, taken from the screen width.
 */
package com.dornemex.ats.serviceassistant.general.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.view.layouts.GridView;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;

public class ImageGridView extends GridView<HttpFileInfo> {

    public ImageGridView(Context context) {
        super(context);
    }

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createItemView() {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_image_grid, null);
        ImageGridViewHolder holder = new ImageGridViewHolder();
        holder.imageView = (ImageView) itemView.findViewById(R.id.beauty_car_check_image_vi);
        holder.statusLayout = itemView.findViewById(R.id.data_status_layout);
        holder.progressView = holder.statusLayout.findViewById(R.id.progress_view);
        holder.messageView = holder.statusLayout.findViewById(R.id.message_tv);
        // The overlay stays hidden until bindView sets it from the entry's status.
        holder.statusLayout.setVisibility(GONE);
        itemView.setTag(holder);
        return itemView;
    }

    @Override
    protected void bindView(HttpFileInfo item, ViewHolder viewHolder) {
        ImageGridViewHolder holder = (ImageGridViewHolder) viewHolder;
        // The scale type is set again on every bind, so a cell always crops its image to fill the
        // square.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        updateStatusView(item, holder);

        // A local file wins over the server URL. A picked photo with file set is shown from disk
        // even when compressImageUrl is also filled in.
        if (item.file != null) {
            ImageLoaderHelper.displayLocalImage(item.file.getAbsolutePath(), holder.imageView,
                    R.drawable.default_load_image);
        } else {
            ImageLoaderHelper.displayImageWithPlaceholder(ApiConfig.getServerUrl() + item.compressImageUrl,
                    holder.imageView, R.drawable.default_load_image);
        }
    }

    @Override
    protected GridLayout.LayoutParams createLayoutParams() {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // For example, a 1080 px screen with no padding and 3 columns gives 360 × 360 cells,
        // because width and height share the one value.
        int itemWidth = (KeyboardUtils.getScreenSize(getContext())[0] - getPaddingLeft() - getPaddingRight())
                / getColumnCount();
        params.width = params.height = itemWidth;
        return params;
    }

    private void updateStatusView(HttpFileInfo item, ImageGridViewHolder holder) {
        // Only DOWNLOADING shows the overlay, with the progress view and without the message.
        // INIT, COMPLETE and ERROR all hide it. Other status values, such as UPLOADING, match no
        // case and leave the overlay as it was. A null status throws NullPointerException from the
        // enum switch.
        switch (item.status) {
            case INIT:
            case COMPLETE:
                holder.statusLayout.setVisibility(GONE);
                break;
            case DOWNLOADING:
                holder.statusLayout.setVisibility(VISIBLE);
                holder.progressView.setVisibility(VISIBLE);
                holder.messageView.setVisibility(GONE);
                break;
            case ERROR:
                holder.statusLayout.setVisibility(GONE);
                break;
        }
    }

    /**
     * Public, so subclasses such as ImageUploadGridView can read and toggle these views directly.
     */
    public class ImageGridViewHolder extends ViewHolder<HttpFileInfo> {
        public ImageView imageView;
        public View statusLayout;
        public View progressView;
        public View messageView;

    }
}
