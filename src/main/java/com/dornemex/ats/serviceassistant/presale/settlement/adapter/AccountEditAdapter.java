/*
 * Binds each ConsumeAccount row to three capped amount inputs (present, recharge not invoiced,
 * recharge invoiced), a read-only recharge total and balance labels. The adapter itself is the
 * focus, text and click listener for every row. onFocusChange records which field and row is being
 * edited, and afterTextChanged uses that record to write the parsed amount back into the row's
 * data and refresh its recharge total. Subclasses react through onAmountChanged and
 * onAccountTypeClick, and the total methods sum the used amounts over the whole list.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText2;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ConsumeAccount;

import java.util.List;

public class AccountEditAdapter extends BaseRecyclerAdapter<ConsumeAccount> implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Read in convert, so a change shows only on rows bound afterwards.
     */
    private boolean editable = true;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Shared by all rows. Written on each focus change and read by the next afterTextChanged, so
     * an edit is applied to whichever field last reported focus.
     */
    private int focusedId;
    private int focusedPosition;
    private ViewHolder focusedHolder;

    public AccountEditAdapter(Context context, List<ConsumeAccount> datas) {
        super(context, R.layout.item_multiple_account_consune, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, ConsumeAccount data, int position) {
        WatcherEditText2 usePresentEt = (WatcherEditText2) holder.getView(R.id.use_present_value_et);
        WatcherEditText2 useRechargeNotInvoiceEt = (WatcherEditText2) holder.getView(R.id.use_recharge_no_invoice_value_et);
        WatcherEditText2 useRechargeEt = (WatcherEditText2) holder.getView(R.id.use_recharge_invoice_value_et);
        TextView useRechargeTv = (TextView) holder.getView(R.id.use_recharge_account_value_tv);

        usePresentEt.setInputDoubleType(2);
        // A missing balance caps the input at 0 and is shown in the hint as the formatted null
        // value.
        usePresentEt.setMaxValue(data.canusePresAmt == null ? 0 : data.canusePresAmt.doubleValue());
        usePresentEt.setMaxToast("使用赠送账户金额不能大于赠送账户可用金额");
        usePresentEt.setHint("最大可填" + StringUtils.formatNumber(data.getCanusePresAmt()));
        usePresentEt.setTextNotWatcher(StringUtils.formatNumber(data.getUsePresAmt()));

        useRechargeNotInvoiceEt.setInputDoubleType(2);
        useRechargeNotInvoiceEt.setMaxValue(data.notInvoiceAmt == null ? 0 : data.notInvoiceAmt.doubleValue());
        useRechargeNotInvoiceEt.setMaxToast("使用充值未开票金额不能大于充值未开票金额");
        useRechargeNotInvoiceEt.setHint("最大可填" + StringUtils.formatNumber(data.getNotInvoiceAmt()));
        useRechargeNotInvoiceEt.setTextNotWatcher(StringUtils.formatNumber(data.getUseNotInvoiceAmt()));

        useRechargeEt.setInputDoubleType(2);
        useRechargeEt.setMaxValue(data.invoiceAmt == null ? 0 : data.invoiceAmt.doubleValue());
        useRechargeEt.setMaxToast("使用充值已开票金额不能大于充值已开票金额");
        useRechargeEt.setHint("最大可填" + StringUtils.formatNumber(data.getInvoiceAmt()));
        useRechargeEt.setTextNotWatcher(StringUtils.formatNumber(data.getUseInvoiceAmt()));

        // Shown as text only; afterTextChanged recomputes it as not-invoiced plus invoiced
        // whenever either input changes.
        useRechargeTv.setText(StringUtils.formatNumber(data.useAmountRecharge));

        ViewUtils.markRequiredField(holder.getView(R.id.account_type_tv));

        holder.setText(R.id.account_type_value_tv, data.accountCfg);

        TextView expireDateTv = (TextView) holder.getView(R.id.expire_date_value_tv);
        TextView accountAvailableTv = (TextView) holder.getView(R.id.account_available_value_tv);
        TextView preConsumeAvailableTv = (TextView) holder.getView(R.id.pre_consume_available_value_tv);
        TextView rechargeNoTicketTv = (TextView) holder.getView(R.id.recharge_no_ticket_value_tv);
        TextView rechargeTicketTv = (TextView) holder.getView(R.id.recharge_ticket_value_tv);
        TextView presentAccountAvailableTv = (TextView) holder.getView(R.id.present_account_available_value_tv);


        // An empty or null date, and below each null balance, shows the placeholder string instead
        // of a formatted value.
        if (TextUtils.isEmpty(data.accountCfgDate)) {
            expireDateTv.setText(context.getString(R.string.no_info2));
        } else {
            expireDateTv.setText(DateTimeUtils.convertDateTimeFormat(data.accountCfgDate, "yyyy-MM-dd"));
        }

        if (data.amountRecharge == null) {
            accountAvailableTv.setText(context.getString(R.string.no_info2));
        } else {
            accountAvailableTv.setText(context.getString(R.string.symbol_amount, StringUtils.formatAmount(data.amountRecharge)));
        }

        if (data.validateAmtBefore == null) {
            preConsumeAvailableTv.setText(context.getString(R.string.no_info2));
        } else {
            preConsumeAvailableTv.setText(context.getString(R.string.symbol_amount, StringUtils.formatAmount(data.validateAmtBefore)));
        }

        if (data.notInvoiceAmt == null) {
            rechargeNoTicketTv.setText(context.getString(R.string.no_info2));
        } else {
            rechargeNoTicketTv.setText(context.getString(R.string.symbol_amount, StringUtils.formatAmount(data.notInvoiceAmt)));
        }

        if (data.invoiceAmt == null) {
            rechargeTicketTv.setText(context.getString(R.string.no_info2));
        } else {
            rechargeTicketTv.setText(context.getString(R.string.symbol_amount, StringUtils.formatAmount(data.invoiceAmt)));
        }

        if (data.canusePresAmt == null) {
            presentAccountAvailableTv.setText(context.getString(R.string.no_info2));
        } else {
            presentAccountAvailableTv.setText(context.getString(R.string.symbol_amount, StringUtils.formatAmount(data.canusePresAmt)));
        }

        TextView accountTypeTv = (TextView) holder.getView(R.id.account_type_tv);

        if (editable) {
            holder.setVisible(R.id.delete_iv, true);
            holder.setOnClickListener(R.id.delete_iv, this);
            // The row position is stored under item_position so onClick and onFocusChange can find
            // the row's data without holding a reference to it.
            holder.setTag(R.id.delete_iv, R.id.item_position, Integer.valueOf(position));

            accountTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.right, 0);
            accountTypeTv.setClickable(true);
            accountTypeTv.setOnClickListener(this);
            accountTypeTv.setTag(R.id.item_position, Integer.valueOf(position));

            usePresentEt.setTag(R.id.item_position, Integer.valueOf(position));
            useRechargeNotInvoiceEt.setTag(R.id.item_position, Integer.valueOf(position));
            useRechargeEt.setTag(R.id.item_position, Integer.valueOf(position));

            // Only the two recharge inputs carry the holder as their plain tag, because only their
            // branches in afterTextChanged update the recharge total label through focusedHolder.
            useRechargeNotInvoiceEt.setTag(holder);
            useRechargeEt.setTag(holder);

            usePresentEt.setFocusable(true);
            useRechargeNotInvoiceEt.setFocusable(true);
            useRechargeEt.setFocusable(true);

            usePresentEt.setFocusableInTouchMode(true);
            useRechargeNotInvoiceEt.setFocusableInTouchMode(true);
            useRechargeEt.setFocusableInTouchMode(true);

            usePresentEt.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            useRechargeNotInvoiceEt.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            useRechargeEt.setTextColor(ContextCompat.getColor(context, R.color.important_color));

            // Listeners are attached only in editable mode, so read-only rows never reach the
            // focus and text callbacks that cast the item_position tag.
            useRechargeNotInvoiceEt.addOnFocusChangeListener(this);
            useRechargeEt.addOnFocusChangeListener(this);
            usePresentEt.addOnFocusChangeListener(this);

            useRechargeNotInvoiceEt.addTextChangedListener(this);
            useRechargeEt.addTextChangedListener(this);
            usePresentEt.addTextChangedListener(this);
        } else {
            // Read-only mode hides delete, removes the arrow and click on the account type, blocks
            // focus on the inputs and greys their text.
            holder.setVisible(R.id.delete_iv, false);

            accountTypeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            accountTypeTv.setClickable(false);

            usePresentEt.setFocusable(false);
            useRechargeNotInvoiceEt.setFocusable(false);
            useRechargeEt.setFocusable(false);

            usePresentEt.setFocusableInTouchMode(false);
            useRechargeNotInvoiceEt.setFocusableInTouchMode(false);
            useRechargeEt.setFocusableInTouchMode(false);

            usePresentEt.setTextColor(ContextCompat.getColor(context, R.color.label_color));
            useRechargeNotInvoiceEt.setTextColor(ContextCompat.getColor(context, R.color.label_color));
            useRechargeEt.setTextColor(ContextCompat.getColor(context, R.color.label_color));
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus and records the view either way.
        focusedId = v.getId();
        // The cast assumes the item_position tag that convert sets in editable mode.
        focusedPosition = (Integer) v.getTag(R.id.item_position);
        focusedHolder = (ViewHolder) v.getTag();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Routes the edit by the last focused field. For example, not invoiced 100 and invoiced 50
     * give useAmountRecharge 150, which is written to that row's label. An id outside the three
     * cases changes no data but still fires onAmountChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {
        ConsumeAccount data = getItem(focusedPosition);

        switch (focusedId) {
            case R.id.use_present_value_et:
                data.usePresAmt = parseAmount(s);
                break;
            case R.id.use_recharge_no_invoice_value_et:
                data.useNotInvoiceAmt = parseAmount(s);
                data.useAmountRecharge = data.getUseNotInvoiceAmt() + data.getUseInvoiceAmt();
                focusedHolder.setText(R.id.use_recharge_account_value_tv, StringUtils.formatNumber(data.useAmountRecharge));
                break;
            case R.id.use_recharge_invoice_value_et:
                data.useInvoiceAmt = parseAmount(s);
                data.useAmountRecharge = data.getUseNotInvoiceAmt() + data.getUseInvoiceAmt();
                focusedHolder.setText(R.id.use_recharge_account_value_tv, StringUtils.formatNumber(data.useAmountRecharge));
                break;
        }

        onAmountChanged();
    }

    /**
     * Returns null for null or empty input, for text starting or ending with a dot ("." or "12.")
     * and for anything Double.parseDouble rejects; "12.5" gives 12.5.
     */
    private Double parseAmount(Editable s) {
        Double val = null;

        if (s == null) {
            return null;
        }

        String str = s.toString();
        if (str.length() == 0 || str.startsWith(".") || str.endsWith(".")) {
            return null;
        }

        try {
            val = Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return val;
    }

    /**
     * Hook for subclasses, called after each amount edit and each row removal; empty here.
     */
    protected void onAmountChanged() {

    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry the row position under item_position, set in convert.
        int index = (Integer) v.getTag(R.id.item_position);
        ConsumeAccount result;
        switch (v.getId()) {
            case R.id.delete_iv:
                result = getItem(index);
                // Removes by object, so the first element equal to this row is the one taken out;
                // the hook runs after notifying so totals reflect the shorter list.
                mDatas.remove(result);
                notifyDataChanged();

                onAmountChanged();
                break;
            case R.id.account_type_tv:
                onAccountTypeClick(index);
                break;
        }
    }

    /**
     * Hook for subclasses to handle a tap on a row's account type; empty here.
     */
    protected void onAccountTypeClick(int position) {
    }

    /**
     * Adds each row's present amount through its getter; returns 0 when StringUtils.isEmpty
     * reports the list empty.
     */
    public double getPresentUsedTotal() {
        double value = 0;

        if (!StringUtils.isEmpty(mDatas)) {
            for (ConsumeAccount account : mDatas) {
                value += account.getUsePresAmt();
            }
        }

        return value;
    }

    /**
     * Sums the recharge totals that afterTextChanged keeps up to date, not the two raw inputs.
     */
    public double getRechargeUsedTotal() {
        double value = 0;

        if (!StringUtils.isEmpty(mDatas)) {
            for (ConsumeAccount account : mDatas) {
                value += account.useAmountRecharge;
            }
        }

        return value;
    }


    public double getTotalUsed() {
        return getPresentUsedTotal() + getRechargeUsedTotal();
    }

    /**
     * Total used minus one row's present and recharge amounts, e.g. total 300 with row 1 using 80
     * gives 220; a negative index subtracts nothing.
     */
    public double getTotalUsedExcept(int index) {
        double used = 0;

        if (index >= 0) {
            ConsumeAccount data = mDatas.get(index);
            used = data.getUsePresAmt() + data.useAmountRecharge;
        }

        return getTotalUsed() - used;
    }

}
