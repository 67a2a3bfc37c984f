/*
 * Supplies the base ImageGridView with cells inflated from the item_image_grid_rescue layout. Each
 * cell carries an ImageGridViewHolder that holds its image, a status overlay, and the overlay's
 * progress and message views.
 */
package com.dornemex.ats.serviceassistant.aftersale.rescue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.general.view.ImageGridView;

public class RescueImageGridView extends ImageGridView {
    public RescueImageGridView(Context context) {
        super(context);
    }

    public RescueImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createItemView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_image_grid_rescue, null);
        ImageGridViewHolder holder = new ImageGridViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.beauty_car_check_image_vi);
        holder.statusLayout = view.findViewById(R.id.data_status_layout);
        // The progress and message views are looked up inside the status layout, so they must be
        // children of it in the layout.
        holder.progressView = holder.statusLayout.findViewById(R.id.progress_view);
        holder.messageView = holder.statusLayout.findViewById(R.id.message_tv);
        // Each new cell starts with its status overlay hidden.
        holder.statusLayout.setVisibility(GONE);
        // The holder is kept as the cell's tag, so its child views can be fetched later without
        // searching the view tree again.
        view.setTag(holder);
        return view;
    }
}
