/*
 * Shows one quick receipt's member, plate number, brand and amount in a reusable block built from
 * view_quick_select_receipt_info. initView caches the four text views from that layout, so setData
 * can run only after the base class has called initView. The member line uses the same name/phone
 * rule as the receipt list rows.
 */
package com.dornemex.ats.serviceassistant.aftersale.quick.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.FormatUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.entity.business.QuickReceipt;

public class QuickSelectReceiptInfoViewBlock extends ViewBlock {

    public TextView memberTv;
    public TextView plateNumberTv;
    public TextView brandTv;
    public TextView amountTv;

    public QuickSelectReceiptInfoViewBlock(Context context) {
        super(context);
    }

    public QuickSelectReceiptInfoViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(View root) {
        // Called with the inflated root from getResourceLayoutId(); the lookups assume that layout
        // holds these four ids.
        super.initView(root);
        memberTv = (TextView) root.findViewById(R.id.quick_select_receipt_member_tv);
        plateNumberTv = (TextView) root.findViewById(R.id.quick_select_receipt_plate_number_tv);
        brandTv = (TextView) root.findViewById(R.id.quick_select_receipt_brand_tv);
        amountTv = (TextView) root.findViewById(R.id.quick_select_receipt_amount_tv);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_quick_select_receipt_info;
    }

    /**
     * The receipt must not be null; the amount is shown in the form given by
     * FormatUtils.formatAmount.
     */
    public void setData(QuickReceipt receipt) {
        setMemberText(receipt.memberName, receipt.phone);
        plateNumberTv.setText(receipt.plateNumber);
        brandTv.setText(receipt.brandName);
        amountTv.setText(FormatUtils.formatAmount(receipt.amount));
    }

    /**
     * Example: name "A" and phone "123" give "A/123"; with no name only the phone is shown, even
     * if it is empty.
     */
    private void setMemberText(String name, String phone) {
        String text;
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
            text = name + "/" + phone;
        } else if (!TextUtils.isEmpty(name)) {
            text = name;
        } else {
            text = phone;
        }
        memberTv.setText(text);
    }
}
