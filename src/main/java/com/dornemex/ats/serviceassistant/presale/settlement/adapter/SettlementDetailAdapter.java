/*
 * Shows a single settlement order as one scrolling list with a header, its entries, a
 * total-reduction title, its reduction projects and, when editable, an add footer. `getItemCount`
 * and `getItemViewType` derive this layout from the shared `detail` object, `createHolder`
 * inflates a layout per type, and `bindViewHolder` routes each position to a bind method. The bind
 * methods store the adapter position or project index as view tags. `onClick` reads those tags
 * back, converts them to entry or project indexes and calls empty protected hooks, so a subclass
 * supplies the actual actions by overriding them.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ReductionProject;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementInfo;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementOrderDetail;

import java.util.List;

public class SettlementDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The header type is negative so it sorts apart from the content types; these constants are
     * the contract between `getItemViewType`, `createHolder` and `bindViewHolder`.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_ORIGIN_ORDER = 0;
    private static final int TYPE_NEW_ORDER = 1;
    private static final int TYPE_PROJECT_TITLE = 2;
    private static final int TYPE_PROJECT = 3;
    private static final int TYPE_FOOTER = 4;

    private Context context;
    /**
     * Read on every count, type and bind call, so its lists must stay in step with what the list
     * was last told about.
     */
    private SettlementOrderDetail detail;

    public SettlementDetailAdapter(Context context, SettlementOrderDetail detail) {
        this.context = context;
        this.detail = detail;
    }

    /**
     * Only swaps the reference; nothing is redrawn until the caller sends a notify call such as
     * `notifyDataSetChanged`.
     */
    public void setDetail(SettlementOrderDetail detail) {
        this.detail = detail;
    }

    /**
     * The cast holds because every holder this adapter receives was made by `createHolder`, which
     * returns the project's `ViewHolder`.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Picks the layout from the view type; the inflated holder is later filled by the bind method
     * for the same type.
     */
    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                holder = ViewHolder.create(context, parent, R.layout.header_settlement_detail);
                break;
            case TYPE_ORIGIN_ORDER:
                holder = ViewHolder.create(context, parent, R.layout.item_settlement_origin_order);
                break;
            case TYPE_NEW_ORDER:
                holder = ViewHolder.create(context, parent, R.layout.item_settlement_new_order);
                break;
            case TYPE_PROJECT_TITLE:
                holder = ViewHolder.create(context, parent, R.layout.item_settlement_project_title);
                break;
            case TYPE_PROJECT:
                holder = ViewHolder.create(context, parent, R.layout.item_settlement_project);
                break;
            case TYPE_FOOTER:
                holder = ViewHolder.create(context, parent, R.layout.item_settlement_footer);
                break;
            // An unknown type falls back to the new-order layout rather than failing.
            default:
                holder = ViewHolder.create(context, parent, R.layout.item_settlement_new_order);
                break;
        }
        return holder;
    }

    /**
     * Recomputes the type from the position so binding always matches the layout `createHolder`
     * chose for that type.
     */
    public void bindViewHolder(@NonNull ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                bindHeader(holder);
                break;
            case TYPE_ORIGIN_ORDER:
                bindOriginOrder(holder, position);
                break;
            case TYPE_NEW_ORDER:
                bindNewOrder(holder, position);
                break;
            // The project title row carries the total reduction amount, so its binder is named
            // after that value.
            case TYPE_PROJECT_TITLE:
                bindTotalAmount(holder);
                break;
            case TYPE_PROJECT:
                bindProject(holder, position);
                break;
            case TYPE_FOOTER:
                bindAddProject(holder);
                break;
        }
    }

    /**
     * Shows the sum reported by `getTotalReduceAmount`, formatted with `formatDecimal` inside the
     * currency string.
     */
    private void bindTotalAmount(ViewHolder holder) {
        holder.setText(R.id.amount_value_tv, context.getString(R.string.symbol_amount, StringUtils.formatDecimal(detail.getTotalReduceAmount())));
    }

    private void bindProject(ViewHolder holder, int position) {
        // Projects start after the header, the entries and the title row, so two plus the entry
        // count is subtracted from the position.
        int start = detail.entrys == null ? 0 : detail.entrys.size();
        List<ReductionProject> projects = detail.reductionProjects;
        // Example with three entries: position 5 gives 5 - 2 - 3 = 0, the first project.
        final int index = position - 2 - start;
        ReductionProject item = projects.get(index);
        holder.setText(R.id.name_tv, item.name);
        holder.setText(R.id.amount_value_tv, context.getString(R.string.symbol_amount, StringUtils.formatDecimal(item.getAmount())));
        // The tag is the project index, not the adapter position, so `onClick` passes it to the
        // project hooks unchanged.
        holder.setTag(R.id.project_delete_iv, index);
        holder.setTag(R.id.project_rl, index);
        holder.setOnClickListener(R.id.project_delete_iv, this);
        holder.setOnClickListener(R.id.project_rl, this);
        // Projects can only be deleted while the order is editable.
        holder.setVisible(R.id.project_delete_iv, detail.canEdit());
    }

    /**
     * The footer has no data; it only forwards taps on its add area to `onAddProject`.
     */
    private void bindAddProject(ViewHolder holder) {
        holder.setOnClickListener(R.id.project_add_bg, this);
    }

    private void bindHeader(ViewHolder holder) {
        holder.setText(R.id.settlement_number_tv, context.getString(R.string.settlement_number_s, detail.number));
        holder.setText(R.id.settlement_total_price_tv, context.getString(R.string.symbol_amount, StringUtils.formatAmount(detail.settleAmount)));
        // Name and phone are joined with full-width brackets around the phone.
        holder.setText(R.id.custom_value_tv, detail.customerName + "（" + detail.phone + "）");
        holder.setText(R.id.plate_number_value_tv, detail.plateNum);
        // An empty card number shows the `no_info2` text instead of a blank field.
        holder.setText(R.id.vip_number_value_tv, TextUtils.isEmpty(detail.cardNumber) ? context.getString(R.string.no_info2) : detail.cardNumber);
        // The settle date is reformatted to year-month-day only.
        holder.setText(R.id.settlement_date_value_tv, DateTimeUtils.convertDateTimeFormat(detail.settleDate, "yyyy-MM-dd"));
        // Status values 1 to 4 each pick a status image; any other value sets no image here.
        switch (detail.status) {
            case 1:
                holder.setImageResource(R.id.status_iv, R.drawable.status_saved_orange);
                break;
            case 2:
                holder.setImageResource(R.id.status_iv, R.drawable.status_subbmiteed_orange);
                break;
            case 3:
                holder.setImageResource(R.id.status_iv, R.drawable.status_audited_green);
                break;
            case 4:
                holder.setImageResource(R.id.status_iv, R.drawable.status_settled_green);
                break;
        }
        // Both header taps are handled in `onClick`, which calls `callPhone` with the detail's
        // phone or `onCheckAll`.
        holder.setOnClickListener(R.id.phone_iv, this);
        holder.setOnClickListener(R.id.check_all_tv, this);
    }

    /**
     * Entry rows start at position 1, so the entry index is one less than the position.
     */
    private void bindOriginOrder(ViewHolder holder, int position) {
        List<SettlementInfo> entrys = detail.entrys;
        final int index = position - 1;
        SettlementInfo item = entrys.get(index);
        holder.setText(R.id.original_settlement_object_value_tv, item.getOriginSettlementObject());
        holder.setText(R.id.receivable_amount_value_tv, context.getString(R.string.symbol_amount, StringUtils.formatAmount(item.aramount)));
        holder.setText(R.id.settlement_amount_tv, context.getString(R.string.symbol_amount, StringUtils.formatAmount(item.settleAmount)));
        holder.setText(R.id.settlement_object_tv, item.getJointSettlementObject());
        holder.setText(R.id.payway_tv, item.getPaymentType());
        holder.setText(R.id.settlement_account_value_tv, item.settleAccountName);
        // The deduction total adds coupon, points-to-cash and stored-card amounts, e.g. 10 + 5.5 +
        // 20 shows 35.5.
        double totalDeduction = item.cashCouponAmt + item.pointToCashAmt + item.savingCardSpentAmt;
        holder.setText(R.id.settlement_deduction_value_tv, context.getString(R.string.symbol_amount, StringUtils.formatDecimal(totalDeduction)));
        TextView deductionView = (TextView) holder.getView(R.id.deduction_btn);
        // The expand flag lives on the entry itself, so the expanded state survives scrolling and
        // rebinding.
        if (item.isExpand) {
            deductionView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_up_click, 0);
            holder.setVisible(R.id.bottom_ll, true);
        } else {
            deductionView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_click, 0);
            holder.setVisible(R.id.bottom_ll, false);
        }
        // These tags hold the adapter position; `onClick` subtracts one before calling the entry
        // hooks, except for expand, which needs the position for `notifyItemChanged`.
        holder.setTag(R.id.expand_view, position);
        holder.setTag(R.id.split_tv, position);
        holder.setTag(R.id.content_rl, position);
        holder.setOnClickListener(R.id.expand_view, this);
        holder.setOnClickListener(R.id.split_tv, this);
        holder.setOnClickListener(R.id.content_rl, this);

        // Splitting is offered only when the order is editable and the entry's settle object is
        // not 7.
        holder.setVisible(R.id.split_tv, detail.canEdit() && item.settleObject != 7);

        TextView tvCouponDeduction = (TextView) holder.getView(R.id.coupon_deduction_tv);
        TextView tvStorageDeduction = (TextView) holder.getView(R.id.stored_value_deduction_tv);
        TextView tvPointDeduction = (TextView) holder.getView(R.id.points_deduction_tv);

        // Each deduction button is either active, with colored text, a listener and a position
        // tag, or greyed out with its listener removed, so a disabled button never reaches
        // `onClick`.
        if (detail.canUseCoupon(index)) {
            tvCouponDeduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.coupon_deduction, 0, 0, 0);
            tvCouponDeduction.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            tvCouponDeduction.setOnClickListener(this);
            tvCouponDeduction.setTag(position);
        } else {
            tvCouponDeduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.coupon_deduction_disable, 0, 0, 0);
            tvCouponDeduction.setTextColor(ContextCompat.getColor(context, R.color.label_color));
            tvCouponDeduction.setOnClickListener(null);
        }

        if (detail.canUseStorage(index)) {
            tvStorageDeduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.storage_deduction, 0, 0, 0);
            tvStorageDeduction.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            tvStorageDeduction.setOnClickListener(this);
            tvStorageDeduction.setTag(position);
        } else {
            tvStorageDeduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.storage_deduction_disable, 0, 0, 0);
            tvStorageDeduction.setTextColor(ContextCompat.getColor(context, R.color.label_color));
            tvStorageDeduction.setOnClickListener(null);
        }

        if (detail.canUsePoint(index)) {
            tvPointDeduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.integral_deduction, 0, 0, 0);
            tvPointDeduction.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            tvPointDeduction.setOnClickListener(this);
            tvPointDeduction.setTag(position);
        } else {
            tvPointDeduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.integral_deduction_disable, 0, 0, 0);
            tvPointDeduction.setTextColor(ContextCompat.getColor(context, R.color.label_color));
            tvPointDeduction.setOnClickListener(null);
        }
    }

    /**
     * Entries whose receivable amount is null use this layout: same amounts, expand and deduction
     * buttons as the origin row, but with a delete button in place of split.
     */
    private void bindNewOrder(ViewHolder holder, int position) {
        List<SettlementInfo> entrys = detail.entrys;
        final int index = position - 1;
        SettlementInfo item = entrys.get(index);
        holder.setText(R.id.settlement_amount_tv, context.getString(R.string.symbol_amount, StringUtils.formatAmount(item.settleAmount)));
        holder.setText(R.id.settlement_object_tv, item.getJointSettlementObject());
        holder.setText(R.id.payway_tv, item.getPaymentType());
        holder.setText(R.id.settlement_account_value_tv, item.settleAccountName);
        double totalDeduction = item.cashCouponAmt + item.pointToCashAmt + item.savingCardSpentAmt;
        holder.setText(R.id.settlement_deduction_value_tv, context.getString(R.string.symbol_amount, StringUtils.formatDecimal(totalDeduction)));
        TextView deductionView = (TextView) holder.getView(R.id.deduction_btn);
        if (item.isExpand) {
            deductionView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_up_click, 0);
            holder.setVisible(R.id.bottom_ll, true);
        } else {
            deductionView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_click, 0);
            holder.setVisible(R.id.bottom_ll, false);
        }
        holder.setTag(R.id.expand_view, position);
        holder.setTag(R.id.delete_iv, position);
        holder.setTag(R.id.content_rl, position);
        holder.setOnClickListener(R.id.expand_view, this);
        holder.setOnClickListener(R.id.delete_iv, this);
        holder.setOnClickListener(R.id.content_rl, this);

        // Delete shows only when the old settle object is not 6 and the order status is 1 or 2.
        holder.setVisible(R.id.delete_iv, item.oldSettleObject != 6 && (detail.status == 1 || detail.status == 2));

        TextView tvCouponDeduction = (TextView) holder.getView(R.id.coupon_deduction_tv);
        TextView tvStorageDeduction = (TextView) holder.getView(R.id.stored_value_deduction_tv);
        TextView tvPointDeduction = (TextView) holder.getView(R.id.points_deduction_tv);

        if (detail.canUseCoupon(index)) {
            tvCouponDeduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.coupon_deduction, 0, 0, 0);
            tvCouponDeduction.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            tvCouponDeduction.setOnClickListener(this);
            tvCouponDeduction.setTag(position);
        } else {
            tvCouponDeduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.coupon_deduction_disable, 0, 0, 0);
            tvCouponDeduction.setTextColor(ContextCompat.getColor(context, R.color.label_color));
            tvCouponDeduction.setOnClickListener(null);
        }

        if (detail.canUseStorage(index)) {
            tvStorageDeduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.storage_deduction, 0, 0, 0);
            tvStorageDeduction.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            tvStorageDeduction.setOnClickListener(this);
            tvStorageDeduction.setTag(position);
        } else {
            tvStorageDeduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.storage_deduction_disable, 0, 0, 0);
            tvStorageDeduction.setTextColor(ContextCompat.getColor(context, R.color.label_color));
            tvStorageDeduction.setOnClickListener(null);
        }

        if (detail.canUsePoint(index)) {
            tvPointDeduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.integral_deduction, 0, 0, 0);
            tvPointDeduction.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            tvPointDeduction.setOnClickListener(this);
            tvPointDeduction.setTag(position);
        } else {
            tvPointDeduction.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.integral_deduction_disable, 0, 0, 0);
            tvPointDeduction.setTextColor(ContextCompat.getColor(context, R.color.label_color));
            tvPointDeduction.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows, the header and the project title, are always present, plus one footer
        // when editable. Example: 3 entries, 2 projects, editable gives 2 + 1 + 3 + 2 = 8.
        int size = 2;
        if (detail.canEdit()) {
            size++;
        }
        if (!StringUtils.isEmpty(detail.entrys)) {
            size = size + detail.entrys.size();
        }
        if (!StringUtils.isEmpty(detail.reductionProjects)) {
            size = size + detail.reductionProjects.size();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // With that example, position 0 is the header, 1 to 3 are entries, 4 is the title, 5 and 6
        // are projects and 7 is the footer. A null entry list counts as zero entries.
        int start = detail.entrys == null ? 0 : detail.entrys.size();
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position < 1 + start) {
            // An entry with a receivable amount is an origin order; one without it is a new order.
            if (detail.entrys.get(position - 1).aramount != null) {
                return TYPE_ORIGIN_ORDER;
            } else {
                return TYPE_NEW_ORDER;
            }
        } else if (position == 1 + start) {
            return TYPE_PROJECT_TITLE;
        } else if (detail.canEdit() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_PROJECT;
        }
    }

    /**
     * Tags are read as ints, so every clickable view handled here must have been tagged during
     * binding; the header and footer views need no tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Flips the entry's expand flag and rebinds just that row to show or hide its bottom
            // section.
            case R.id.expand_view:
                int position = (int) v.getTag();
                SettlementInfo info = detail.entrys.get(position - 1);
                info.isExpand = !info.isExpand;
                notifyItemChanged(position);
                break;
            case R.id.phone_iv:
                callPhone(detail.phone);
                break;
            case R.id.check_all_tv:
                onCheckAll();
                break;
            case R.id.project_rl:
                onProjectClick((int) v.getTag());
                break;
            case R.id.project_delete_iv:
                onProjectDelete((int) v.getTag());
                break;
            case R.id.delete_iv:
                // Converts the stored adapter position back to an entry index before the hook.
                onDeleteEntry((int) v.getTag() - 1);
                break;
            case R.id.split_tv:
                onDeductionToggle((int) v.getTag() - 1);
                break;
            case R.id.project_add_bg:
                onAddProject();
                break;
            case R.id.content_rl:
                onContentClick((int) v.getTag() - 1);
                break;
            case R.id.coupon_deduction_tv:
                onCouponClick((int) v.getTag() - 1);
                break;
            case R.id.stored_value_deduction_tv:
                onStorageClick((int) v.getTag() - 1);
                break;
            case R.id.points_deduction_tv:
                onPointClick((int) v.getTag() - 1);
                break;
        }
    }

    /**
     * Does nothing here, like the other hooks below; a subclass overrides them to act on the
     * clicks routed from `onClick`.
     */
    protected void callPhone(String phone) {

    }

    protected void onDeleteEntry(int index) {

    }

    protected void onCouponClick(int index) {

    }

    protected void onStorageClick(int index) {

    }

    protected void onPointClick(int index) {

    }

    protected void onContentClick(int index) {

    }

    protected void onDeductionToggle(int index) {

    }

    protected void onAddProject() {

    }

    protected void onProjectClick(int position) {

    }

    protected void onProjectDelete(int position) {

    }

    protected void onCheckAll() {

    }

}
