/*
 * Shows one SheetSpray as a fixed three-group expandable list: consumed material, spray projects
 * and other settings. The group index doubles as the view type, so onCreateViewHolder and
 * onBindViewHolder pick holders by the same values 0, 1 and 2, and the bind step casts on that
 * basis. Rows read from and write into the shared sheetSpray: the material counter updates
 * buyNumber, and the other row fills in a missing payWay. Clicks go to the OnAdapterClickListener
 * handed to each holder, and material-row long presses go to the long-click listener.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderExpandListAdapter;
import com.dornemex.ats.serviceassistant.common.click.DoubleListener;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterLongClickListener;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.SheetSpray;

public class RepairSheetSprayAdapter extends HolderExpandListAdapter {

    /**
     * These values serve as both group indices and view types. They must stay 0, 1 and 2 to match
     * getGroupItemCount and getItemCount.
     */
    protected static final int TYPE_MATERIAL = 0; //消耗
    protected static final int TYPE_PROJECT = 1;  //项目
    protected static final int TYPE_OTHER = 2; //其他

    private OnAdapterClickListener listener;
    private OnAdapterLongClickListener longClickListener;
    private SheetSpray sheetSpray;
    /**
     * Fallback pay way for the other row. Set it before that row binds, or a sheet without its own
     * payWay shows no pay way.
     */
    private PayWay defaultPayway;

    public RepairSheetSprayAdapter(SheetSpray sheetSpray, OnAdapterClickListener listener,
                                   OnAdapterLongClickListener longClickListener) {
        this.sheetSpray = sheetSpray;
        this.listener = listener;
        this.longClickListener = longClickListener;
    }

    public void setDefaultPayway(PayWay defaultPayway) {
        this.defaultPayway = defaultPayway;
    }

    /**
     * 创建viewHolder 根据不同的类型传入不同的view
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type outside 0 to 2 leaves this null and returns it.
        ViewHolder holder = null;
        switch (viewType) {
            case TYPE_MATERIAL:
                View viewMaterial = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_beauty_selected_material, null);
                holder = new SheetSprayMaterialHolder(viewMaterial, listener);
                break;
            case TYPE_PROJECT:
                View viewProject = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_sheet_spray_project, null);
                holder = new SheetSprayProjectHolder(viewProject, listener);
                break;
            case TYPE_OTHER:
                View viewOther = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_sheet_spray_other, null);
                holder = new OtherHolder(viewOther, listener);
                break;

        }
        return holder;
    }

    /**
     * 绑定viewHolder
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int viewType, int groupPosition, int
            childPosition) {
        // Switching on groupPosition works because getItemViewType returns the group index, so the
        // holder created for that type is the one cast here.
        switch (groupPosition) {
            case TYPE_MATERIAL: //物料
                SheetSprayMaterialHolder holderMaterial = (SheetSprayMaterialHolder) viewHolder;
                holderMaterial.bindData(sheetSpray.material);
                break;
            case TYPE_PROJECT: // 项目
                SheetSprayProjectHolder holderProject = (SheetSprayProjectHolder) viewHolder;
                // Child 0 binds the small repair, child 1 the middle one, and any other index the
                // large one; getItemCount gives this group exactly three children.
                holderProject.bindData(childPosition == 0 ? sheetSpray.smallSprayRepair : childPosition ==
                        1 ? sheetSpray.middleSprayRepair : sheetSpray.largeSprayRepair);
                break;
            case TYPE_OTHER:
                OtherHolder holder = (OtherHolder) viewHolder;
                holder.bindData();
                break;
        }

    }

    /**
     * 每个分组的holder数量
     */
    @Override
    public int getItemCount(int groupPosition) {
        int count = 0;
        switch (groupPosition) {
            case 0: // material 物料
                // The material group has no row when the sheet has no material, so the material
                // holder is never bound with null.
                count = sheetSpray.material == null ? 0 : 1;
                break;
            case 1:// project 项目
                count = 3;
                break;
            case 2:// other 其它
                count = 1;
                break;
        }

        return count;
    }

    @Override
    public int getItemViewType(int groupPosition, int position) {
        return groupPosition;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new RepairContentGroupHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_beauty_serve, null));
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder groupViewHolder, boolean isExpandable, int
            viewType, int groupPosition) {
        RepairContentGroupHolder groupHolder = (RepairContentGroupHolder) groupViewHolder;
        // Reset first because group holders are reused. Only the material group turns the marker
        // back on, and only when sprayLocationList is not empty.
        groupHolder.requiredTV.setVisibility(View.GONE);
        switch (groupPosition) {
            case TYPE_MATERIAL:
                groupHolder.icon.setImageResource(R.drawable.sheet_spray_material);
                groupHolder.name.setText(R.string.sheet_spray_material);
                Drawable drawable = ContextCompat.getDrawable(groupHolder.context, R.drawable
                        .right);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                groupHolder.name.setCompoundDrawables(null, null, drawable, null);

                if (!Util.isEmpty(sheetSpray.sprayLocationList)) {
                    groupHolder.requiredTV.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_PROJECT:
                groupHolder.icon.setImageResource(R.drawable.sheet_spray_project);
                groupHolder.name.setText(R.string.sheet_spray_project);
                // The arrow is cleared on the other groups so a header reused from the material
                // group does not keep it.
                groupHolder.name.setCompoundDrawables(null, null, null, null);
                break;
            case TYPE_OTHER:
                groupHolder.icon.setImageResource(R.drawable.sheet_spray_other);
                groupHolder.name.setText(R.string.sheet_spray_other);
                groupHolder.name.setCompoundDrawables(null, null, null, null);
                break;
        }
    }

    @Override
    public int getGroupItemCount() {
        // Always three groups, matching the TYPE values.
        return 3;
    }

    /**
     * 消耗辅料品
     */
    private class SheetSprayMaterialHolder extends ViewHolder implements View
            .OnLongClickListener {

        public TextView codeTV;
        public TextView nameTV;
        private TextView unitTV;
        private TextView standardTV;
        private TextView materialContentTv;
        private TextView priceTv;
        private CounterView counterView;

        /**
         * The row reuses the beauty adapter's material layout. The pay type, type and pick-up tags
         * are hidden once here because this holder never fills them. Content-text taps go through
         * the base holder's click handling, and long presses go through onLongClick.
         */
        public SheetSprayMaterialHolder(View itemView, OnAdapterClickListener clickListener) {
            super(itemView, clickListener);
            itemView.setOnLongClickListener(this);
            codeTV = (TextView) itemView.findViewById(R.id.num_tv);
            nameTV = (TextView) itemView.findViewById(R.id.name);
            unitTV = (TextView) itemView.findViewById(R.id.unit_tv);
            standardTV = (TextView) itemView.findViewById(R.id.specification_tv);
            materialContentTv = (TextView) itemView.findViewById(R.id.material_content_tv);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
            counterView = (CounterView) itemView.findViewById(R.id.counter_view);

            itemView.findViewById(R.id.pay_type_tag_tv).setVisibility(View.GONE);
            itemView.findViewById(R.id.type_tv).setVisibility(View.GONE);
            itemView.findViewById(R.id.get_material_type_tag_tv).setVisibility(View.GONE);

            materialContentTv.setOnClickListener(this);
        }

        public void bindData(final Material material) {
            nameTV.setText(material.name);
            codeTV.setText(context.getString(R.string.repair_receipt_serve_code) + material.number);
            unitTV.setText(material.saleUnitName);
            standardTV.setText(material.standard);

            updatePrice(material);

            // Each count change stores the new value on the material, re-prices the row, and
            // reports the counter with the holder's group and child positions.
            counterView.setCallback(new DoubleListener() {
                @Override
                public void onValueChanged(double count) {
                    material.buyNumber = count;
                    updatePrice(material);
                    if (clickListener != null) {
                        clickListener.onDataChange(counterView, groupPosition, position);
                    }
                }
            });
            counterView.setCountValue(material.buyNumber, material.precision);
        }

        private void updatePrice(Material material) {
            // Price text is the currency symbol, getLastMoney at the default scale, then
            // symbol_unit. It is rebuilt after every count change.
            String price = context.getString(R.string.rmb_symbol) + Util.doubleScaleString
                    (material.getLastMoney()) + context.getString(R.string.symbol_unit);
            priceTv.setText(price);

            String contentText = String.format(context.getString(R.string.joint_list_content),
                    Util.doubleScaleString(material.price),
                    Util.doubleScaleString(material.rate), Util.doubleScaleString(material.discountMoney)
            );
            materialContentTv.setText(contentText);
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                // Positions are reported as 0, 0: the material group and its only row.
                longClickListener.onLongClick(v, 0, 0);
            }
            return true;
        }
    }

    private class OtherHolder extends ViewHolder {

        TextView payWayTV; // 付款方式
        TextView masterTV; // 施工技师
        TextView goldTV;  //提成人员

        public OtherHolder(View itemView, OnAdapterClickListener listener) {
            super(itemView, listener);
            masterTV = ((TextView) itemView.findViewById(R.id.sheet_spray_master_tv));
            // The three setting rows share this holder's click handling; the clicked view is what
            // tells them apart.
            itemView.findViewById(R.id.sheet_spray_master).setOnClickListener(this);

            goldTV = ((TextView) itemView.findViewById(R.id.sheet_gold_master_tv));
            itemView.findViewById(R.id.sheet_gold_master).setOnClickListener(this);

            payWayTV = ((TextView) itemView.findViewById(R.id.sheet_spray_pay_way_tv));
            itemView.findViewById(R.id.sheet_spray_pay_way).setOnClickListener(this);
        }


        public void bindData() {
            // A missing payWay is filled from defaultPayway and stored on the sheet. If both are
            // null, the pay way text is left as it was.
            sheetSpray.payWay = sheetSpray.payWay != null ? sheetSpray.payWay : defaultPayway;
            if (sheetSpray.payWay != null) {
                payWayTV.setText(sheetSpray.payWay.getCompanyNameForService(context.getResources()));
            }
            // Masters and commission staff are each shown as a single string built by
            // convertMasterToString.
            masterTV.setText(CommonUtil.convertMasterToString(sheetSpray.masterList));
            goldTV.setText(CommonUtil.convertMasterToString(sheetSpray.sheetGoldList));

        }
    }
}
