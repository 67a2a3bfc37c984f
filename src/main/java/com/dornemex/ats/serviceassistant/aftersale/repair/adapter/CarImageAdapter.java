/*
 * Shows a list of HttpFileInfo photos in a RecyclerView as center-cropped thumbnails. Each image
 * URL is the server URL followed by the photo's compressed image path. RecyclerView's create and
 * bind callbacks delegate to createHolder and bindHolder. bindHolder stores each holder as its
 * item view's tag and registers the adapter itself as the click listener, so onClick can recover
 * the tapped position and pass the photo to onItemClick, which subclasses override.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;

import java.util.List;

/**
 * 车辆图片检查
 */
public class CarImageAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * May be null; getItemCount then reports 0 rows. setPhotos swaps the list without notifying
     * the RecyclerView, so the caller triggers the refresh.
     */
    private List<HttpFileInfo> photos;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CarImageAdapter(Context context, List<HttpFileInfo> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setPhotos(List<HttpFileInfo> photos) {
        this.photos = photos;
    }

    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.create(context, parent, R.layout.item_car_image_check);
    }

    public void bindHolder(@NonNull ViewHolder holder, int position) {
        // Every row shares this adapter as its listener; the tag set below tells the rows apart.
        holder.getConvertView().setOnClickListener(this);
        final HttpFileInfo data = photos.get(position);
        ImageView img = (ImageView) holder.getView(R.id.beauty_car_check_image_iv);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderHelper.displayImageWithPlaceholder(ApiConfig.getServerUrl() + data.compressImageUrl, img, R.drawable.default_load_image);
        // Tagging the view with its holder lets onClick turn a clicked view back into an adapter
        // position.
        holder.getConvertView().setTag(holder);
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof ViewHolder) {
            // getAdapterPosition is read at click time, so it reflects the row's current position
            // rather than the one it had when bound.
            int position = ((ViewHolder) v.getTag()).getAdapterPosition();
            onItemClick(v, photos.get(position), position);
        }
    }

    /**
     * Empty hook; subclasses override it to react to a tapped photo.
     */
    protected void onItemClick(View v, HttpFileInfo carCheckImage, int position) {

    }
}
