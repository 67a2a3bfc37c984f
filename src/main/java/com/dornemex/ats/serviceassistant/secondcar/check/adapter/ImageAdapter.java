/*
 * Shows a list of HttpFileInfo images as RecyclerView tiles; an entry with neither a local file
 * nor a compressed URL is drawn as an add-image slot. Binding loads the local file if there is
 * one, otherwise the server image at the base URL plus compressImageUrl, and overlays upload or
 * download state. Each tile and its close button are tagged with the bound position. The single
 * onClick reads that tag to hand the entry to the onItemClick or onCloseClick hooks, which are
 * empty here for subclasses to fill.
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
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<HttpFileInfo> data;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindImage((ViewHolder) holder, position);
    }

    public ImageAdapter(Context context, List<HttpFileInfo> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<HttpFileInfo> data) {
        this.data = data;
    }

    /**
     * One click listener, this adapter, is shared by the whole tile and its close button; onClick
     * tells them apart by view id.
     */
    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.create(context, parent, R.layout.item_drag_car_image);
        holder.getConvertView().setOnClickListener(this);
        holder.setOnClickListener(R.id.close_iv, this);
        return holder;
    }

    public void bindImage(@NonNull ViewHolder holder, int position) {
        HttpFileInfo imageInfo = data.get(position);
        ImageView imageView = (ImageView) holder.getView(R.id.beauty_car_check_image_vi);
        // An entry with no URL and no file is the add slot: icon centred, status overlay and close
        // button hidden.
        if (TextUtils.isEmpty(imageInfo.compressImageUrl) && imageInfo.file == null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.beauty_car_check_add_image);
            holder.getView(R.id.data_status_layout).setVisibility(View.GONE);
            holder.getView(R.id.close_iv).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.close_iv).setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            updateStatus(imageInfo, holder);
            // A local file takes priority over the URL, so a picked image shows from disk as long
            // as its file field is set.
            if (imageInfo.file != null) {
                ImageLoaderHelper.displayLocalImage(imageInfo.file.getAbsolutePath(), imageView, R.drawable.default_load_image);
            } else {
                ImageLoaderHelper.displayImage(ApiConfig.getBaseUrl()+imageInfo.compressImageUrl, imageView, R.drawable.default_load_image);
            }
        }
        // Positions are stored as tags on every bind, for slots and images alike, because onClick
        // has no other way to find the entry; a tag holds the position as of the last bind.
        holder.getConvertView().setTag(position);
        holder.getView(R.id.close_iv).setTag(position);
    }

    private void updateStatus(HttpFileInfo imageInfo, ViewHolder holder) {
        // Each listed state sets the overlay and its two children explicitly so a recycled tile
        // does not keep the previous state; ERROR shows only the message, transfers show only the
        // progress view.
        switch (imageInfo.status) {
            case COMPLETE:
            case INIT:
                holder.getView(R.id.data_status_layout).setVisibility(View.GONE);
                break;
            case ERROR:
                holder.getView(R.id.data_status_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.progress_view).setVisibility(View.GONE);
                holder.getView(R.id.message_tv).setVisibility(View.VISIBLE);
                break;
            case DOWNLOADING:
            case UPLOADING:
                holder.getView(R.id.data_status_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.progress_view).setVisibility(View.VISIBLE);
                holder.getView(R.id.message_tv).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data == null? 0:data.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_iv) {
            int position = (Integer) v.getTag();
            onCloseClick(v, data.get(position), position);
        } else {
            int position = (Integer) v.getTag();
            onItemClick(v, data.get(position), position);
        }
    }

    /**
     * Hooks for subclasses; both receive the clicked view, the entry at the tagged position and
     * that position.
     */
    protected void onItemClick(View v, HttpFileInfo imageInfo, int position) {

    }

    protected void onCloseClick(View v, HttpFileInfo imageInfo, int position) {

    }
}
