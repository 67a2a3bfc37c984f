/*
 * Lays out a sheet-metal and spray job (SheetSpray) as three fixed expandable groups: material,
 * spray repair projects and other settings. Group position, group type and child type are the same
 * number (0 material, 1 project, 2 other), so each create and bind switch picks its holder by that
 * index. The material group has one child only when sheet.material is set, and the project group
 * always shows the small, middle and large spray repair in that order. The other group shows the
 * payment way and the spray and sheet-metal masters. setPayWay supplies a default payment way that
 * fills the sheet's payment way only while the sheet has none.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter2;
import com.dornemex.ats.serviceassistant.common.click.ViewMoveListener;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.SheetSpray;

/**
 * 钣喷项的Adapter
 */
public class SheetSprayAdapter extends BaseExpandableAdapter2 {

    /**
     * These constants serve as group positions, group types and child types at once; their order
     * matches the three groups from getGroupCount.
     */
    protected static final int TYPE_MATERIAL = 0;
    protected static final int TYPE_PROJECT = 1;
    protected static final int TYPE_OTHER = 2;

    private SheetSpray sheet;
    private PayWay defaultPayWay;
    /**
     * Handed to every child holder so their clicks are routed to the owner of this adapter.
     */
    private ViewTouchListener listener;

    private ViewMoveListener longClickListener;

    public SheetSprayAdapter(SheetSpray sheet, ViewTouchListener listener, ViewMoveListener longClickListener) {
        this.sheet = sheet;
        this.listener = listener;
        this.longClickListener = longClickListener;
    }

    public void setPayWay(PayWay payWay) {
        // The default is also kept for later, because SprayOtherViewHolder.refresh applies it
        // again whenever sheet.payWay is still null.
        this.defaultPayWay = payWay;
        // 当没有默认付款方式的时候才赋值.
        if (sheet != null) {
            sheet.payWay = sheet.payWay != null ? sheet.payWay : payWay;
        }
    }

    @Override
    public BaseChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childType) {
        // Stays null for any childType outside 0 to 2; getChildType here only returns those
        // values.
        BaseChildViewHolder viewHolder = null;
        switch (childType) {
            case TYPE_MATERIAL:
                viewHolder = new MaterialViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty_selected_material, null), listener);
                break;
            case TYPE_PROJECT:
                viewHolder = new SprayRepairViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sheet_spray_project, null), listener);
                break;
            case TYPE_OTHER:
                viewHolder = new SprayOtherViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sheet_spray_other, null), listener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindChildViewHolder(BaseChildViewHolder viewHolder, int groupPosition, int groupType, int childPosition) {
        // Dispatches on groupType, which equals the child type the holder was created with, so
        // each cast matches its holder class.
        switch (groupType) {
            case TYPE_MATERIAL:
                ((MaterialViewHolder) viewHolder).bind(sheet.material);
                break;
            case TYPE_PROJECT:
                SprayRepairViewHolder vh = (SprayRepairViewHolder) viewHolder;
                // childPosition 0, 1 and 2 map to small, middle and large; the group reports
                // exactly 3 children.
                vh.bind(childPosition == 0 ? sheet.smallSprayRepair
                        : childPosition == 1 ? sheet.middleSprayRepair : sheet.largeSprayRepair);
                break;
            case TYPE_OTHER:
                ((SprayOtherViewHolder) viewHolder).refresh();
                break;
        }
    }

    @Override
    public BaseGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupType) {
        return new ServeGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty_serve, null));
    }

    @Override
    public void onBindGroupViewHolder(BaseGroupViewHolder viewHolder, boolean isExpanded, int groupPosition, int groupType) {
        ServeGroupViewHolder holder = (ServeGroupViewHolder) viewHolder;
        // 材料组的必填项是根据登记喷漆地点后才会显示
        holder.requiredView.setVisibility(View.GONE);
        switch (groupType) {
            // The required marker shows only when the sheet has spray locations and
            // getChildrenCount reports no material child, that is, when sheet.material is null.
            case TYPE_MATERIAL:
                holder.iconView.setImageResource(R.drawable.sheet_spray_material);
                holder.nameView.setText(R.string.sheet_spray_material);
                Drawable right = ContextCompat.getDrawable(holder.context, R.drawable.right);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set from its minimum size.
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                holder.nameView.setCompoundDrawables(null, null, right, null);
                // 有喷漆地点的时候，才要判断是否选取材料
                if (!StringUtils.isEmpty(sheet.sprayLocationList)) {
                    // 如果一次都没有添加，那么是必填项
                    if (getChildrenCount(TYPE_MATERIAL) > 0) {
                        holder.requiredView.setVisibility(View.GONE);
                    } else {
                        holder.requiredView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.requiredView.setVisibility(View.GONE);
                }
                break;
            case TYPE_PROJECT:
                holder.iconView.setImageResource(R.drawable.sheet_spray_project);
                holder.nameView.setText(R.string.sheet_spray_project);
                // The arrow is cleared explicitly so that only the material header shows it.
                holder.nameView.setCompoundDrawables(null, null, null, null);
                break;
            case TYPE_OTHER:
                holder.iconView.setImageResource(R.drawable.sheet_spray_other);
                holder.nameView.setText(R.string.sheet_spray_other);
                holder.nameView.setCompoundDrawables(null, null, null, null);
                break;
        }
    }

    @Override
    public int getGroupCount() {
        return 3;
    }

    @Override
    public int getChildrenCount(int groupType) {
        switch (groupType) {
            case TYPE_MATERIAL:
                // A missing sheet or a missing material yields an empty material group.
                return sheet != null && sheet.material != null ? 1 : 0;
            case TYPE_PROJECT:
                return 3;
            case TYPE_OTHER:
                return 1;
        }
        // Unknown group types have no children.
        return 0;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The child type equals the group position, so all children of one group share a layout.
        return groupPosition;
    }

    @Override
    public int getChildTypeCount() {
        return 3;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    /**
     * Shows the single chosen material and reports a long press to the ViewMoveListener.
     */
    private class MaterialViewHolder extends BaseChildViewHolder implements View.OnLongClickListener {
        public TextView numberText;
        public TextView nameText;
        // 数量
        private TextView countText;
        private TextView specText;
        private TextView contentText;
        private TextView priceText;
        // 材料标签
        private TextView tagText;

        public MaterialViewHolder(View itemView, ViewTouchListener listener) {
            super(itemView, listener);
            itemView.setOnLongClickListener(this);
            numberText = (TextView) itemView.findViewById(R.id.num_tv);
            nameText = (TextView) itemView.findViewById(R.id.name);
            countText = (TextView) itemView.findViewById(R.id.count_tv);
            specText = (TextView) itemView.findViewById(R.id.specification_tv);
            contentText = (TextView) itemView.findViewById(R.id.material_content_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            tagText = (TextView) itemView.findViewById(R.id.get_material_type_tag_tv);
            // The shared layout's pay type and type labels are not used in this list.
            itemView.findViewById(R.id.pay_type_tag_tv).setVisibility(View.GONE);
            itemView.findViewById(R.id.type_tv).setVisibility(View.GONE);
            // Only the price breakdown text is wired to this holder's click handling.
            contentText.setOnClickListener(this);
        }

        public void bind(Material item) {
            nameText.setText(item.name);
            numberText.setText(context.getString(R.string.repair_receipt_serve_code) + item.number);

            // Set plainly first, then either overwritten with the prefixed text or hidden when
            // standard is empty.
            specText.setText(item.standard);
            String prefix = context.getString(R.string.beauty_serve_material_standard);
            if (!TextUtils.isEmpty(item.standard)) {
                String content = prefix + item.standard;
                specText.setText(content);
                specText.setVisibility(View.VISIBLE);
            } else {
                specText.setVisibility(View.GONE);
            }

            bindPrice(item);
            // The tag shows only when materialWay is 2.
            tagText.setVisibility(item.materialWay == 2 ? View.VISIBLE : View.GONE);
            // The quantity reads x, then the amount formatted to the material's precision, then
            // the sale unit; for example, 2.5 with precision 1 and unit L gives x2.5L.
            String count = "x" + StringUtils.formatByPrecision(item.buyNumber, item.precision) + item.saleUnitName;
            countText.setText(count);
        }

        private void bindPrice(Material item) {
            // The large price comes from getLastMoney, while the breakdown below fills the
            // joint_list_content format with price, rate and discountMoney in that order.
            String price = context.getString(R.string.rmb_symbol) + StringUtils.formatMoney(item.getLastMoney());
            priceText.setText(price);

            String pt = String.format(context.getString(R.string.joint_list_content), StringUtils.formatMoney(item.price), StringUtils.formatMoney(item.rate), StringUtils.formatMoney(item.discountMoney));
            contentText.setText(pt);
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                // The material is always reported as position 0, since the group holds at most one
                // child.
                longClickListener.onItemMove(v, 0, 0);
            }
            return true;
        }
    }

    /**
     * 钣金喷漆其他项：喷漆师傅、钣金师傅和付款方式的处理
     */
    private class SprayOtherViewHolder extends BaseChildViewHolder {
        TextView sprayMasterText;
        TextView goldMasterText;
        TextView payWayText;

        public SprayOtherViewHolder(View itemView, ViewTouchListener listener) {
            super(itemView, listener);
            sprayMasterText = (TextView) itemView.findViewById(R.id.sheet_spray_master_tv);
            // The clicks are registered on the three row containers, not on the text views inside
            // them.
            itemView.findViewById(R.id.sheet_spray_master).setOnClickListener(this);
            goldMasterText = (TextView) itemView.findViewById(R.id.sheet_gold_master_tv);
            itemView.findViewById(R.id.sheet_gold_master).setOnClickListener(this);
            payWayText = (TextView) itemView.findViewById(R.id.sheet_spray_pay_way_tv);
            itemView.findViewById(R.id.sheet_spray_pay_way).setOnClickListener(this);
        }

        public void refresh() {
            // Fills in the default payment way during binding if the sheet still has none, which
            // changes the sheet itself.
            sheet.payWay = sheet.payWay != null ? sheet.payWay : defaultPayWay;
            // Without a company ID, only the pay type is shown, or an empty string when there is
            // no payment way at all. With one, the company name for service is shown instead.
            if (sheet.payWay == null || TextUtils.isEmpty(sheet.payWay.companyID)) {
                payWayText.setText(sheet.payWay == null ? "" : sheet.payWay.getPayTypeWithoutCompanyName(context.getResources()));
            } else {
                payWayText.setText(sheet.payWay.getCompanyNameForService(context.getResources()));
            }
            // Each master list is joined into a single display string.
            sprayMasterText.setText(AppFileUtils.joinMasterNames(sheet.masterList));
            goldMasterText.setText(AppFileUtils.joinMasterNames(sheet.sheetGoldList));
        }
    }
}
