package com.dornemex.ats.serviceassistant.general.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.util.List;

/**
 * Shows the chosen materials with name, quantity and price, and lets rows be removed by position.
 * Both setSelectList and removeData redraw the whole list, which also moves the last-row divider.
 * Row taps go to a holder that receives the listener given through setListener.
 */
public class SelectedMaterialAdapter extends HolderListAdapter {
    private List<Material> selectList;

    /**
     * Read when holders are created, so it must be set before rows are first inflated.
     */
    private OnAdapterClickListener listener;

    public void setSelectList(List<Material> selectList) {
        this.selectList = selectList;
        notifyDataSetChanged();
    }

    public void setListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentProjectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_project, null), listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
        ContentProjectHolder holder = (ContentProjectHolder) viewHolder;
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return selectList == null ? 0 : selectList.size();
    }

    /**
     * Removes from the caller's own list, since the reference is shared; positions at or beyond
     * the size are ignored.
     */
    public void removeData(int position) {
        if (selectList != null && selectList.size() > position) {
            selectList.remove(position);
            notifyDataSetChanged();
        }
    }

    class ContentProjectHolder extends ViewHolder {

        TextView projectNameTv;

        TextView projectNumTv;

        TextView priceTv;

        ImageView deleteIv;

        View line;


        /**
         * Registers the holder as the row's click handler and passes the listener to the base
         * holder.
         */
        public ContentProjectHolder(View itemView, OnAdapterClickListener listener) {
            super(itemView, listener);
            itemView.setOnClickListener(this);
            projectNameTv = (TextView) itemView.findViewById(R.id.project_name_tv);
            projectNumTv = (TextView) itemView.findViewById(R.id.project_num_tv);
            priceTv = (TextView) itemView.findViewById(R.id.money_tv);
            deleteIv = (ImageView) itemView.findViewById(R.id.delete_iv);
            line = itemView.findViewById(R.id.line);
        }

        public void bindData(int position) {
            Material materialProject = selectList.get(position);
            projectNameTv.setText(materialProject.name);
            // A buyNumber of 3 shows as "x3".
            projectNumTv.setText("x" + materialProject.buyNumber);
            double totalPrice = materialProject.salePrice;
            // When buyMaterialID is not empty, a fixed string takes the place of the price.
            if (!Util.isEmpty(materialProject.buyMaterialID)) {
                priceTv.setText(context.getString(R.string.beauty_serve_select_minor));
            } else {
                // The currency symbol comes first, then salePrice formatted with pricePrecision as
                // the scale.
                priceTv.setText(context.getString(R.string.rmb_symbol) + Util.doubleScaleString(totalPrice, materialProject.pricePrecision));
            }
            // Only the final row hides its divider; with three items, row 2 hides it and rows 0
            // and 1 show it.
            if (position == selectList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onClick(View v) {
            // Defers fully to the base holder's click handling.
            super.onClick(v);
        }
    }
}
