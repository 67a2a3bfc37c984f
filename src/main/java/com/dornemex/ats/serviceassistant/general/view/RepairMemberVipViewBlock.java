/*
 * Shows a vehicle owner's membership card: name, VIN, member level, car description, stored-value
 * balance, last mileage and visit date, and a wx binding icon. setData accepts either a
 * RepairMember or a QuickRepairInfo, copies their fields into a common MemberVipData, and bindData
 * renders it. memberId and carId are kept for the three action links. onClick opens the payment,
 * package-purchase or repair-history screen from the hosting Activity; the first two are started
 * for result with REQUEST_MEMBER_PAY or REQUEST_SET_MEAL. initView has to run before any setter
 * that touches the views.
 */
package com.dornemex.ats.serviceassistant.general.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberBuySetMealActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberPayActivity;
import com.dornemex.ats.serviceassistant.aftersale.record.activity.SetMealActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairHistoryActivity;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.entity.repair.QuickRepairInfo;

public class RepairMemberVipViewBlock extends ViewBlock implements View.OnClickListener {

    /**
     * A common shape for both source records, so bindData deals with one type. isMember 1 means a
     * member and any other value a non-member; wxBound 0 means not bound.
     */
    public static class MemberVipData {
        public String memberId;
        public int isMember;
        public String memberName;
        public String brandName;
        public String seriesName;
        public String model;
        public String levelName;
        public double balance;
        public long lastMileage;
        public String lastComeDate;
        public String carLevel;
        public int wxBound;
        public String vin;

    }

    /**
     * Request codes passed to startActivityForResult, which the host Activity receives back in
     * onActivityResult.
     */
    public static final int REQUEST_SET_MEAL = 1;
    public static final int REQUEST_MEMBER_PAY = 2;

    private String memberId;

    private TextView vipNameView;
    private TextView carInfoView;
    private TextView vinView;
    private TextView levelView;
    private TextView storedValueView;
    private TextView mileageView;
    private TextView timeView;
    /**
     * The vehicle id sent to repair history. It is set by setData from either record type or by
     * setVehicleId, and stays null until then.
     */
    private String carId;
    private ImageView wxIconView;

    public RepairMemberVipViewBlock(Context context) {
        super(context);
    }

    public RepairMemberVipViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_repair_member_vip;
    }

    @Override
    protected void initView(View container) {
        super.initView(container);
        vipNameView = (TextView) container.findViewById(R.id.vip_name_tv);
        wxIconView = (ImageView) container.findViewById(R.id.vip_wx_iv);
        levelView = (TextView) container.findViewById(R.id.vip_level_tv);
        carInfoView = (TextView) container.findViewById(R.id.vip_car_info_tv);
        vinView = (TextView) container.findViewById(R.id.vin_tv);
        storedValueView = (TextView) container.findViewById(R.id.vip_stored_value_amount_tv);
        mileageView = (TextView) container.findViewById(R.id.vip_mileage_tv);
        timeView = (TextView) container.findViewById(R.id.vip_time_tv);

        container.findViewById(R.id.vip_go_pay_tv).setOnClickListener(this);
        container.findViewById(R.id.vip_buy_set_meal_tv).setOnClickListener(this);
        container.findViewById(R.id.repair_history_tv).setOnClickListener(this);
    }
    public void setVinVisible(int visible){
        // The null check lets this be called before initView has looked up the views; setVin has
        // no such check.
        if(vinView != null){
            vinView.setVisibility(visible);
        }
    }
    public void setData(Object object, boolean isAftersale) {
        MemberVipData data = new MemberVipData();
        // Any other object leaves data at its defaults (null text, zero numbers) and keeps the old
        // carId. The card then shows empty text, "0Km" and the non-member level.
        if (object instanceof RepairMember) {
            RepairMember record = (RepairMember) object;
            data.memberId = record.memberID;
            data.isMember = record.isMember;
            data.memberName = record.memberName;
            data.brandName = record.brandName;
            data.seriesName = record.seriesName;
            data.model = record.model;
            data.levelName = record.levelName;
            data.balance = record.balance;
            data.lastMileage = record.lastMileage;
            data.lastComeDate = record.lastComeDate;
            // Only RepairMember supplies carLevel. For QuickRepairInfo it stays null, so the
            // after-sale car line falls back to level "A".
            data.carLevel = record.carLevel;
            data.wxBound=record.isWX;
            data.vin = record.vin;
            carId = record.carID;
        } else if (object instanceof QuickRepairInfo) {
            QuickRepairInfo record = (QuickRepairInfo) object;
            data.memberId = record.memberID;
            data.isMember = record.isMember;
            data.memberName = record.memberName;
            data.brandName = record.brandName;
            data.seriesName = record.seriesName;
            data.model = record.model;
            data.levelName = record.levelName;
            // QuickRepairInfo keeps the balance in memberBalance rather than balance.
            data.balance = record.memberBalance;
            data.lastMileage = record.lastMileage;
            data.lastComeDate = record.lastComeDate;
            data.wxBound = record.isWX;
            data.vin = record.vin;
            carId = record.carID;
        }
        bindData(data, isAftersale);
    }

    private void bindData(MemberVipData record, boolean isAftersale) {
        memberId = record.memberId;
        vipNameView.setText(record.memberName);
        setVin(record.vin);
        // Only exactly 1 counts as a member. Values such as 0 or 2 both get the not-member text,
        // the silver icon and the label colour.
        if (record.isMember == 1) {
            levelView.setText(record.levelName);
            levelView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_vip_golden, 0, 0, 0);
            levelView.setTextColor(ContextCompat.getColor(getContext(), R.color.dealed_time_color));
        } else {
            levelView.setText(R.string.not_vip_member);
            levelView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_vip_silver, 0, 0, 0);
            levelView.setTextColor(ContextCompat.getColor(getContext(), R.color.label_color));
        }

        // The after-sale mode adds the car-level suffix; the other mode shows just the joined
        // brand, series and model.
        if (isAftersale) {
            setViewCarInfoLevel(record.brandName, record.seriesName, record.model, record.carLevel);
        } else {
            setViewCarInfo(record.brandName, record.seriesName, record.model);
        }


        storedValueView.setText(StringUtils.formatAmount(record.balance));
        setViewPlateInfo(record.lastMileage, record.lastComeDate);

        if(record.wxBound == 0){
            wxIconView.setImageResource(R.drawable.weixin_unautherized);
        }else{
            wxIconView.setImageResource(R.drawable.weixin_autherized);
        }
    }



    //车辆品牌信息格式化
    public void setViewCarInfo(String brandName, String brandXh, String brandPx) {
        // The brand, series and model are joined with "-". If the joined text is empty, the row is
        // hidden instead of showing a blank line.
        String carInfoTxt = StringUtils.join("-", brandName, brandXh, brandPx);
        if (!StringUtils.isEmpty(carInfoTxt)) {
            carInfoView.setText(carInfoTxt);
            carInfoView.setVisibility(VISIBLE);
        } else {
            carInfoView.setVisibility(GONE);
        }
    }

    public void setVin(String vin) {
        if(TextUtils.isEmpty(vin)){
            vinView.setVisibility(GONE);
        } else {
            vinView.setVisibility(VISIBLE);
            vinView.setText(String.format("VIN:%s", vin));
        }
    }

    public void setVehicleId(String carId) {
        this.carId = carId;
    }
    //车辆品牌信息后附加车辆级别
    public void setViewCarInfoLevel(String brandName, String brandXh, String brandPx, String level) {
        String carInfoTxt = StringUtils.join("-", brandName, brandXh, brandPx);
        if (!StringUtils.isEmpty(carInfoTxt)) {
            // The suffix is " (" + level, or "A" when the level is empty, + the level string +
            // ")". The span range runs from allText.length - text.length to the end, so it covers
            // exactly the suffix. For example, a 9-character trimmed car text with a 6-character
            // suffix gives the range 9 to 15.
            String text = " (" + (StringUtils.isEmpty(level) ? "A" : level) + getContext().getString(R.string.level) + ")";
            String allText = carInfoTxt.trim() + text;
            int textLength = allText.length();
            ViewUtils.setSpannableText(carInfoView, textLength - text.length(), textLength, 0, 0,
                    allText);
            carInfoView.setVisibility(VISIBLE);
        } else {
            carInfoView.setVisibility(GONE);
        }
    }

    //里程数据格式化
    public void setViewPlateInfo(long lastMileage, String lastTimeStr) {
        // The mileage is printed as a raw number, for example 12000 becomes "12000Km". An empty
        // date shows a pair of em dashes as a placeholder.
        mileageView.setText(lastMileage + "Km");
        if (StringUtils.isEmpty(lastTimeStr)) {
            timeView.setText("\u2014\u2014");
        } else {
            timeView.setText(lastTimeStr);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.vip_go_pay_tv:
                intent = new Intent(getContext(), MemberPayActivity.class);
                intent.putExtra("memberID", memberId);
                ((Activity) getContext()).startActivityForResult(intent, REQUEST_MEMBER_PAY);
                break;
            case R.id.vip_buy_set_meal_tv:
                // The config preference TIMESCARD02 defaults to "1". The value "1" opens
                // SetMealActivity with from = 1; any other value opens MemberBuySetMealActivity.
                // Both get memberID and the REQUEST_SET_MEAL code.
                String cardMode = AppFileUtils.getConfigPreferences(getContext()).getString("TIMESCARD02", "1");
                intent = new Intent();
                if ("1".equals(cardMode)) {
                    intent.setClass(getContext(), SetMealActivity.class);
                    intent.putExtra("from", 1);
                } else {
                    intent.setClass(getContext(), MemberBuySetMealActivity.class);
                }
                intent.putExtra("memberID", memberId);
                ((Activity) getContext()).startActivityForResult(intent, REQUEST_SET_MEAL);
                break;
            case R.id.repair_history_tv:
                intent = new Intent(getContext(), RepairHistoryActivity.class);
                intent.putExtra("vehicleId", carId);
                // A plain startActivity expects no result, and unlike the other two links it needs
                // no cast to Activity.
                getContext().startActivity(intent);
                break;
        }
    }
}
