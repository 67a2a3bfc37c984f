/*
 * Fills a RecyclerView with warehouse materials. Each row shows the name with its specification,
 * the number, the warehouse and place, the formatted quantity with its unit, and the sale price
 * per sale unit. When showImage is set, a thumbnail is shown as well, and tapping it reports the
 * material to itemClickListener. The setters do not refresh the list, so callers must notify the
 * adapter themselves after changing the materials or showImage.
 */
package com.dornemex.ats.serviceassistant.aftersale.warehouse.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.WareMaterial;

import java.util.List;

public class WareMaterialAdapter extends BaseRecyclerAdapter {
    private List<WareMaterial> materials;
    private boolean showImage;
    private ItemClickListener<WareMaterial> itemClickListener;

    /**
     * Only stores the list; a refresh must be requested separately.
     */
    public void setMaterials(List<WareMaterial> materials) {
        this.materials = materials;
    }

    /**
     * Read when each row is bound, so it affects only rows bound after the change.
     */
    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setItemClickListener(ItemClickListener<WareMaterial> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WareMaterialHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warehouse, parent, false));
    }

    /**
     * headerPosition is unused; position indexes materials directly.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int headerPosition, int position) {
        ((WareMaterialHolder) holder).bind(materials.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before setMaterials is called.
        return materials == null ? 0 : materials.size();
    }

    private class WareMaterialHolder extends BaseViewHolder {
        private TextView nameView;
        private TextView numberView;
        private TextView placeView;
        private TextView quantityView;
        private TextView notUseQuantityView;
        private ImageView imageView;

        public WareMaterialHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            numberView = (TextView) itemView.findViewById(R.id.warehouse_number_tv);
            placeView = (TextView) itemView.findViewById(R.id.warehouse_place_tv);
            quantityView = (TextView) itemView.findViewById(R.id.warehouse_quantity_tv);
            notUseQuantityView = (TextView) itemView.findViewById(R.id.warehouse_not_use_quantity_tv);
            imageView = (ImageView) itemView.findViewById(R.id.material_iv);
            // item_warehouse also serves the warehouse picker; its check box has no use in a material row.
            itemView.findViewById(R.id.car_sale_insurance_type_cb).setVisibility(View.GONE);
        }

        private void bind(final WareMaterial material) {
            if (showImage) {
                imageView.setVisibility(View.VISIBLE);
                String binUrl = material.compressBinMsgUrl;
                // The compressed image path is used when present; otherwise the full binmMsgUrl is
                // used. Either path is relative and is prefixed with the server URL.
                if (TextUtils.isEmpty(binUrl)) {
                    binUrl = ApiConfig.getServerUrl() + material.binmMsgUrl;
                } else {
                    binUrl = ApiConfig.getServerUrl() + binUrl;
                }
                ImageLoaderHelper.displayImageWithPlaceholder(binUrl, imageView, R.drawable.default_stock_bg);
                // Each bind replaces the previous listener. The click reads the holder's position
                // field when the tap happens, not at bind time.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, material, WareMaterialHolder.this.position);
                        }
                    }
                });
            } else {
                imageView.setVisibility(View.GONE);
            }
            String name = material.name;
            // The specification is appended in brackets, so "Filter" with specification "A1" reads
            // "Filter(A1)".
            if (!TextUtils.isEmpty(material.specification)) {
                name += "(" + material.specification + ")";
            }
            nameView.setText(name);
            numberView.setText(material.number);

            // The warehouse and place are joined with two spaces.
            String place = StringUtils.join("  ", new String[]{material.warehouse, material.warehousePlace});
            placeView.setText(place);
            String quantity = StringUtils.formatQuantity(material.quantity, material.precisions);
            // A null unit becomes "", so "null" is never shown after the quantity.
            String unit = (material.unitName == null ? "" : material.unitName);
            quantityView.setText(quantity + "  " + unit);

            // The sale price goes here, followed by "元/" and the sale unit name. If formatPrice
            // gives "12.50" and the unit is "box", the text reads "12.50元/box".
            notUseQuantityView.setText(StringUtils.formatPrice(material.salePrice) + "元/" + material.saleUnitName);

        }
    }
}
