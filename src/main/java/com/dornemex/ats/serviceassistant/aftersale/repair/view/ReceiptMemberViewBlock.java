/*
 * Fills a repair receipt's vehicle, contact, member, mileage, remark, repair type and
 * booking-source views from one RepairReceiptDetail, hiding each label whose value is empty. Two
 * clicks act on the stored data: the edit icon opens the repair bill info screen, and the member
 * line opens member details. setData must run before the edit click does anything.
 * setMemberClickable switches the member line's arrow and click on or off.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberDetailActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairBillInfoActivity;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.business.RepairReceiptDetail;

public class ReceiptMemberViewBlock extends ViewBlock {
    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_receipt_member;
    }
    @BindView(R.id.repair_receipt_car_brand)TextView brand;
    @BindView(R.id.repair_receipt_car_brand_tv)TextView brandTV;
    @BindView(R.id.repair_receipt_car_number_color_tv)
    TextView carNumberColorTV; // 车牌号颜色
    @BindView(R.id.repair_receipt_car_contact)TextView contact;
    @BindView(R.id.repair_receipt_car_contact_tv)TextView contactTV;
    @BindView(R.id.edit_iv)ImageView editIV;
    @BindView(R.id.receipt_member_info)TextView memberInfo;
    @BindView(R.id.receipt_member_info_tv)TextView memberInfoTV;

    @BindView(R.id.repair_receipt_car_mileage)TextView mileage;
    @BindView(R.id.repair_receipt_car_mileage_tv) TextView mileageTV;

    @BindView(R.id.repair_receipt_car_number_tv) TextView numberTV;
    @BindView(R.id.remark) TextView remark;
    @BindView(R.id.remark_tv) TextView remarkTV;
    @BindView(R.id.repair_type) TextView repairType;

    @BindView(R.id.repair_type_tv) TextView repairTypeTv;

    @BindView(R.id.repair_receipt_source_tv) TextView sourceTV;

    @BindView(R.id.vin_tv) TextView vinTv;

    /**
     * Copied in setData for the member click.
     */
    private String memberId;
    private int memberFlag;

    private RepairReceiptDetail repairReceipt;
    /**
     * The member line is clickable until setMemberClickable(false) is called.
     */
    private boolean memberClickable = true;
    public ReceiptMemberViewBlock(Context context) {
        super(context);
    }

    public ReceiptMemberViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Views are bound after the base class has set up its layout.
        ButterKnife.bind(this, view);
    }

    public void setData(RepairReceiptDetail receipt) {
        this.repairReceipt = receipt;
        memberId = receipt.memberID;
        memberFlag = receipt.isMember;
        // For example 120 miles shows "120 Km"; both mileage views are shown only when miles is
        // above zero.
        mileageTV.setText(String.valueOf(receipt.miles) + " Km");

        String contacts;
        // Shows only the person when the phone is empty, only the phone when the person is empty,
        // and otherwise "person phone". When both are empty, the first branch picks the empty
        // person.
        if(StringUtils.isEmpty(receipt.contactPhone)) {
            contacts = receipt.contactPerson;
        } else if(StringUtils.isEmpty(receipt.contactPerson)) {
            contacts = receipt.contactPhone;
        } else {
            contacts = receipt.contactPerson + " " + receipt.contactPhone;
        }

        ViewUtils.setVisibleIfNotEmpty(contact, contacts);
        ViewUtils.setTextOrHide(contactTV, contacts);

        ViewUtils.setTextOrHide(numberTV, receipt.plateNumber);

        // With no plate, the VIN is larger and left aligned and the plate color is hidden; with a
        // plate, the VIN is smaller and right aligned.
        if (TextUtils.isEmpty(receipt.plateNumber)) {
            vinTv.setTextSize(15);
            vinTv.setGravity(Gravity.LEFT);
            carNumberColorTV.setVisibility(View.GONE);
        } else {
            // Overrides the full text set above: a plate longer than 8 characters shows its first
            // 8 characters followed by "...".
            if (receipt.plateNumber.length() > 8) {
                String exNumber = receipt.plateNumber.substring(0, 8) + "...";
                numberTV.setText(exNumber);
            }
            vinTv.setTextSize(11);
            vinTv.setGravity(Gravity.RIGHT);
            PlateColor plateColor = PlateColor.parse(receipt.plateColorID);
            // A color ID that PlateColor.parse cannot map falls back to BLUE.
            if (plateColor == null) {
                plateColor = PlateColor.BLUE;
            }

            String colorStr = plateColor.getValue(getContext());
            carNumberColorTV.setVisibility(View.VISIBLE);
            carNumberColorTV.setText(colorStr);
        }
        if (TextUtils.isEmpty(receipt.vin)) {
            vinTv.setText("");
            vinTv.setVisibility(View.GONE);
        } else {
            vinTv.setVisibility(View.VISIBLE);
            // getVin strips this prefix again when reading the value back.
            String vinStr = "VIN:" + receipt.vin;
            vinTv.setText(vinStr);
        }

        // Brand, series and model are joined with "/" into one line.
        String brandStr = StringUtils.join("/", new String[]{receipt.brandName, receipt.seriesName, receipt.model});
        ViewUtils.setTextOrHide(brandTV, brandStr);
        ViewUtils.setVisibleIfNotEmpty(brand,brandStr);
        ViewUtils.setTextOrHide(remarkTV, receipt.remark);
        ViewUtils.setVisibleIfNotEmpty(remark, receipt.remark);
        ViewUtils.setTextOrHide(repairTypeTv, receipt.maintainTypeName);
        ViewUtils.setVisibleIfNotEmpty(repairType, receipt.maintainTypeName);
        // Zero or negative mileage hides both the label and the value.
        if (receipt.miles <= 0) {
            mileage.setVisibility(GONE);
            mileageTV.setVisibility(GONE);
        } else {
            mileage.setVisibility(VISIBLE);
            mileageTV.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(receipt.memberID)) {
            memberInfo.setVisibility(GONE);
            memberInfoTV.setVisibility(GONE);
        } else {
            String memberStr;
            // Without a phone only the member name is shown; otherwise it is "name phone".
            if (StringUtils.isEmpty(receipt.phone)) {
                memberStr = receipt.memberName;
            } else {
                memberStr = receipt.memberName + " " + receipt.phone;
            }
            memberInfoTV.setText(memberStr);
            memberInfo.setVisibility(VISIBLE);
            memberInfoTV.setVisibility(VISIBLE);
        }
        // 0 hides the source and 1 and 2 choose a label; any other value leaves the view as a
        // previous call left it.
        if (0 == receipt.bookSourceType) {
            sourceTV.setVisibility(GONE);
        } else if (1 == receipt.bookSourceType) {
            sourceTV.setText(getContext().getString(R.string.repair_receipt_book_source_wx));
            sourceTV.setVisibility(VISIBLE);
        } else if (2 == receipt.bookSourceType) {
            sourceTV.setText(getContext().getString(R.string.repair_receipt_book_source));
            sourceTV.setVisibility(VISIBLE);
        }
        // The edit icon is hidden for orders that cannot be edited and for quick orders.
        if (receipt.isOrderNoEdit() || receipt.isQuickOrder()) {
            editIV.setVisibility(GONE);
        } else {
            editIV.setVisibility(VISIBLE);
        }
    }

    /**
     * 返回车架号
     */
    public String getVin() {
        // Reads back from the view, so after a receipt without a VIN it returns "", since setData
        // cleared the text.
        String vin = vinTv.getText().toString();
        if (vin.contains("VIN:")) {
            return vin.replace("VIN:", "");
        } else {
            return vin;
        }
    }

    public void setMemberClickable(boolean clickable) {
        memberClickable = clickable;
        // The right arrow is shown only while the member line is clickable.
        if (!clickable) {
            memberInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            memberInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right, 0);
        }
    }

    @OnClick(R.id.edit_iv)
    protected void onClickEdit() {
        // Nothing is opened until setData has stored a receipt.
        if(repairReceipt == null) {
            return;
        }

        Intent intent = new Intent(getContext(), RepairBillInfoActivity.class);
        intent.putExtra("repairID", repairReceipt.id);
        // repairType 3 is sent as "from" 2; every other type is sent as 1.
        intent.putExtra("from", repairReceipt.repairType == 3 ? 2 : 1);
        // From an Activity the screen is started for a result with request code 1 so that activity
        // can react; any other context uses a plain start.
        if(getContext() instanceof Activity) {
            ((Activity)getContext()).startActivityForResult(intent, 1);
        } else {
            getContext().startActivity(intent);
        }
    }

    @OnClick(R.id.receipt_member_info)
    protected void onClickMember() {
        // Clicks are ignored while setMemberClickable(false) is in effect.
        if(!memberClickable) {
            return;
        }

        Intent it = new Intent(getContext(), MemberDetailActivity.class);
        it.putExtra("memberID", memberId);
        it.putExtra("isMember", memberFlag);
        getContext().startActivity(it);
    }
}
