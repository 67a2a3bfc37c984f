/*
 * Shows car photos in a RecyclerView whose cells are sized for four per row. Each cell is a local
 * file, a server image or an empty add-image placeholder, with an overlay that reflects the item's
 * transfer status. onCreateViewHolder sizes each cell from the parent's measured width, and
 * onBindViewHolder picks the image source and the overlay state. Clicks recover the holder from
 * the row's tag and pass the item and its current position to the onImageClick hook. The image
 * list is held by reference, and setImages does not notify, so the caller calls
 * notifyDataSetChanged afterwards.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;

import java.util.List;

public class CarImageAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {
    /**
     * Held by reference, so the caller and the adapter share the same list.
     */
    private List<HttpFileInfo> images;

    private Context context;

    public CarImageAdapter(Context context, List<HttpFileInfo> images) {
        this.context = context;
        this.images = images;
    }

    public void setImages(List<HttpFileInfo> images) {
        this.images = images;
    }

    /**
     * Maps the transfer status onto the overlay: hidden for INIT and COMPLETE, a progress view for
     * DOWNLOADING and UPLOADING, and a message for ERROR. Any status not listed leaves the overlay
     * as the recycled row had it.
     */
    private void updateStatus(HttpFileInfo info, ViewHolder holder) {
        switch (info.status) {
            case INIT:
            case COMPLETE:
                holder.getView(R.id.data_status_layout).setVisibility(View.GONE);
                break;
            case DOWNLOADING:
            case UPLOADING:
                holder.getView(R.id.data_status_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.progress_view).setVisibility(View.VISIBLE);
                holder.getView(R.id.message_tv).setVisibility(View.GONE);
                break;
            case ERROR:
                holder.getView(R.id.data_status_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.progress_view).setVisibility(View.GONE);
                holder.getView(R.id.message_tv).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A list that StringUtils.isEmpty reports as empty gives zero rows, so onBindViewHolder is
        // never asked to index into it.
        return StringUtils.isEmpty(images) ? 0 : images.size();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.create(context, parent, R.layout.item_drag_car_image);

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        int margin = context.getResources().getDimensionPixelSize(R.dimen.small_center_margin);
        // Four items per row, separated by three margins
        layoutParams.width = (parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - margin * 3) / 4;
        // The height is the width plus one margin. For example, a 1080px parent with no padding
        // and a 20px margin gives a width of (1080 - 60) / 4 = 255 and a height of 275.
        layoutParams.height = layoutParams.width + margin;
        holder.itemView.setLayoutParams(layoutParams);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The close_iv icon in the shared layout is hidden on every bind.
        holder.setVisible(R.id.close_iv, false);
        // One listener, this adapter, serves every cell. The position is read from the tag at
        // click time, not captured when the cell is bound.
        holder.getConvertView().setOnClickListener(this);

        HttpFileInfo info = images.get(position);

        ImageView imageView = (ImageView) holder.getView(R.id.beauty_car_check_image_vi);

        // A cell with no compressed URL and no local file is a placeholder. It shows the add-image
        // drawable centred and hides the overlay, because updateStatus does not run for it.
        if (TextUtils.isEmpty(info.compressImageUrl) && info.file == null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.beauty_car_check_add_image);

            holder.getView(R.id.data_status_layout).setVisibility(View.GONE);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            updateStatus(info, holder);

            // A local file takes precedence. The server URL, built from the base URL plus
            // compressImageUrl, is used only when there is no file.
            if (info.file != null) {
                ImageLoaderHelper.loadLocalImage(info.file.getAbsolutePath(), imageView, R.drawable.default_load_image);
            } else {
                ImageLoaderHelper.loadImage(ApiConfig.getServerUrl() + info.compressImageUrl, imageView, R.drawable.default_load_image);
            }
        }

        // Storing the holder in the row's tag lets onClick find the holder again and ask it for
        // its current adapter position.
        holder.getConvertView().setTag(holder);
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() == null) {
            // A view without a tag reports a null file and position 0 to the hook.
            onImageClick(view, null, 0);
        } else if (view.getTag() instanceof ViewHolder) {
            // getAdapterPosition reflects items inserted or moved since the cell was bound, so the
            // item passed on matches the list as it is now.
            int position = ((ViewHolder) view.getTag()).getAdapterPosition();
            onImageClick(view, images.get(position), position);
        }
    }

    /**
     * Empty hook that subclasses override to react to a tapped image or placeholder.
     */
    protected void onImageClick(View view, HttpFileInfo fileInfo, int position) {

    }

}
