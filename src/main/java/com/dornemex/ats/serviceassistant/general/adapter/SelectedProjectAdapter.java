/*
 * Lists selected materials as rows showing a name, a quantity, a price or a fixed label, and a
 * divider between rows. Unlike the setters in the sibling adapters, setMaterials and
 * removeMaterial refresh the whole list themselves. That full refresh also keeps the last row's
 * divider correct. Row clicks go to each holder, which is built with the listener given to
 * setListener.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.util.List;

/**
 * 选择的项目列表
 */
public class SelectedProjectAdapter extends BaseRecyclerAdapter {

    /**
     * Must be set before rows are created, since each holder receives it at construction.
     */
    private ViewTouchListener listener;

    public void setListener(ViewTouchListener listener) {
        this.listener = listener;
    }

    private List<Material> materials;

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
        notifyDataSetChanged();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProjectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_project, null), listener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int viewType, int position) {
        ProjectHolder projectHolder = (ProjectHolder) holder;
        projectHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        return materials == null ? 0 : materials.size();
    }

    /**
     * Ignores positions at or beyond the list size. It edits the list held by reference, so the
     * caller's list loses the item too.
     */
    public void removeMaterial(int pos) {
        if (materials != null && materials.size() > pos) {
            materials.remove(pos);
            // A full refresh rebinds every row, so the row that is now last hides its divider.
            notifyDataSetChanged();
        }
    }

    class ProjectHolder extends BaseViewHolder {

        TextView nameText;
        TextView numText;
        TextView moneyText;
        ImageView deleteIcon;
        View lineView;

        public ProjectHolder(View itemView, ViewTouchListener onViewTouchListener) {
            super(itemView, onViewTouchListener);
            // Clicks anywhere on the row go to this holder's onClick.
            itemView.setOnClickListener(this);
            nameText = (TextView) itemView.findViewById(R.id.project_name_tv);
            numText = (TextView) itemView.findViewById(R.id.project_num_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            deleteIcon = (ImageView) itemView.findViewById(R.id.delete_iv);
            lineView = itemView.findViewById(R.id.line);
        }

        public void bind(int position) {
            Material material = materials.get(position);
            nameText.setText(material.name);
            // The quantity is shown with an x prefix, so a buyNumber of 3 shows as x3.
            numText.setText("x" + material.buyNumber);
            double price = material.salePrice;
            // Materials with a buyMaterialID show a fixed label instead of a price.
            if (!StringUtils.isEmpty(material.buyMaterialID)) {
                moneyText.setText(context.getString(R.string.beauty_serve_select_minor));
            } else {
                // Other materials show the currency symbol followed by the price formatted to the
                // material's own precision.
                moneyText.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatWithPrecision(price, material.pricePrecision));
            }
            // Only the last row hides its divider.
            if (position == materials.size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

    }
}
