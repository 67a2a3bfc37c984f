/*
 * Binds a list of warehouse materials to inflated item_warehouse rows. Each row shows the
 * material's name with its specification, number, location, stock and unused quantity, and
 * optionally a clickable thumbnail. Callers supply the list, the image flag and a click listener
 * through setters, and the bind methods read them at bind time. Each ContentHolder looks up its
 * row's views once and fills them for every item.
 */
package com.dornemex.ats.serviceassistant.aftersale.warehouse.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.OnAdapterViewClickListener;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderUtil;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.business.WareMaterial;

import java.util.List;

public class WareHouseAdapter extends HolderListAdapter {

    private List<WareMaterial> dataList;

    private boolean isShowImg;

    private OnAdapterViewClickListener<WareMaterial> adapterViewClickListener;

    /**
     * Only the reference is stored, and getItemCount and onBindViewHolder read the list live.
     */
    public void setData(List<WareMaterial> dataList) {
        this.dataList = dataList;
    }

    /**
     * The flag is read inside bindData, so it affects rows bound after it changes.
     */
    public void setShowImg(boolean showImg) {
        isShowImg = showImg;
    }

    public void setAdapterViewClickListener(OnAdapterViewClickListener<WareMaterial> onAdapterViewClickListener) {
        this.adapterViewClickListener = onAdapterViewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warehouse,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
        ContentHolder holder = (ContentHolder) viewHolder;
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding before setData shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    private class ContentHolder extends ViewHolder {

        private TextView nameTV;
        private TextView numberTV;
        private TextView placeTV;
        private TextView quantityTV;
        private TextView notUseQuantityTV;

        private ImageView imageView;

        /**
         * Looks up every row view once, so bindData only sets values.
         */
        public ContentHolder(View view) {
            super(view);
            nameTV = (TextView) view.findViewById(R.id.name_tv);
            numberTV = (TextView) view.findViewById(R.id.warehouse_number_tv);
            placeTV = (TextView) view.findViewById(R.id.warehouse_place_tv);
            quantityTV = (TextView) view.findViewById(R.id.warehouse_quantity_tv);
            notUseQuantityTV = (TextView) view.findViewById(R.id.warehouse_not_use_quantity_tv);
            imageView = (ImageView) view.findViewById(R.id.material_iv);


        }

        private void bindData(final WareMaterial wareMaterial) {
            // Visibility is set on both branches, so the result never depends on what the image
            // view held before.
            if (isShowImg) {
                imageView.setVisibility(View.VISIBLE);
                // The compressed image URL is preferred. If it is empty or null, binmMsgUrl is
                // used instead, and either one is prefixed with the file service domain.
                String imgUrl = wareMaterial.compressBinMsgUrl;
                if (TextUtils.isEmpty(imgUrl))
                    imgUrl = NetConfig.getFileServiceDomainFill() + wareMaterial.binmMsgUrl;
                else
                    imgUrl = NetConfig.getFileServiceDomainFill() + imgUrl;
                ImageLoaderUtil.displayImage(imgUrl, imageView, R.drawable.default_stock_bg);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is passed on with the material captured for this bind, and is
                        // skipped when no listener was set.
                        if (adapterViewClickListener != null)
                            adapterViewClickListener.OnAdapterViewClick(v, wareMaterial, position);
                    }
                });
            } else
                imageView.setVisibility(View.GONE);

            String name = wareMaterial.name;
            // The specification is appended in brackets only when it is present. For example, name
            // Bolt with specification M8 gives Bolt(M8).
            if (!TextUtils.isEmpty(wareMaterial.specification))
                name += "(" + wareMaterial.specification + ")";
            nameTV.setText(name);
            numberTV.setText(wareMaterial.number);
            String place = Util.stringJoinSplit("  ", wareMaterial.warehouse, wareMaterial.warehousePlace);
            placeTV.setText(place);

            // Both quantities are formatted with the same per-item precision.
            String quantity = Util.doubleScaleString(wareMaterial.quantity, wareMaterial.precisions);
            // A null unit becomes empty text, so the quantity still shows, followed by two spaces.
            String unit = wareMaterial.unitName == null ? "" : wareMaterial.unitName;
            quantityTV.setText(quantity + "  " + unit);
            String notUseQuantity = Util.doubleScaleString(wareMaterial.notUseQuantity, wareMaterial.precisions);
            notUseQuantityTV.setText(notUseQuantity + "  " + unit);
        }
    }
}
