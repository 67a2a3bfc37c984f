/*
 * Shows an editable list of Dimension names, each row inflated from item_dragged_edit with a minus
 * icon and a dragger icon. The adapter keeps the caller's list rather than a copy. Tapping minus
 * removes the entry from that list and tells the RecyclerView, so the caller's list always
 * reflects removals. ButterKnife wires the holder's views and the minus click.
 */
package com.dornemex.ats.serviceassistant.carsale.report.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.entity.report.Dimension;

import java.util.List;

public class DimensionAdapter extends RecyclerView.Adapter<DimensionAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<Dimension> dimensions;
    private Context context;

    public DimensionAdapter(Context context, List<Dimension> dimensions) {
        this.context = context;
        this.dimensions = dimensions;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_dragged_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameTv.setText(dimensions.get(position).name);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return dimensions == null ? 0 : dimensions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_minus_iv)
        ImageView minusIv;
        @BindView(R.id.item_value_tv)
        TextView nameTv;
        @BindView(R.id.item_dragger_iv)
        ImageView draggerIv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * getAdapterPosition returns NO_POSITION while the row is being removed or has not been
         * laid out yet, so a tap in that window is ignored instead of removing a wrong index.
         * notifyItemRemoved then shifts the positions of later rows.
         */
        @OnClick(R.id.item_minus_iv)
        void onClickMinus() {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            dimensions.remove(pos);
            DimensionAdapter.this.notifyItemRemoved(pos);
        }
    }
}
