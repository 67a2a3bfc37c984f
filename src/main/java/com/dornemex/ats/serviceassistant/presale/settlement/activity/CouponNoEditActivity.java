/*
 * Shows a read-only view of one coupon passed in through the launching Intent under the key
 * "bean". After onCreate inflates the layout and binds the eight value views, showInitialData
 * reads the Coupon and hands it to bindCouponInfo. That method fills each view with its value, or
 * with the no_info2 placeholder when the value is missing. It also hides the work-hour and
 * spare-part deduction rows that the coupon does not allow.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.Coupon;

public class CouponNoEditActivity extends AssistantActivity {
    @BindView(R.id.coupon_number_value_tv)
    TextView couponNumberValueTv;//优惠券编号
    @BindView(R.id.coupon_project_value_tv)
    TextView couponProjectValueTv;//页面的项目
    @BindView(R.id.coupon_type_value_tv)
    TextView couponTypeValueTv;//优惠券类别
    @BindView(R.id.coupon_amount_value_tv)
    TextView couponAmountValueTv;//优惠券面值
    @BindView(R.id.left_amount_value_tv)
    TextView leftAmountValueTv;//剩余额度
    @BindView(R.id.workhour_deduction_value_tv)
    TextView workhourDeductionValueTv;//工时抵扣
    @BindView(R.id.accessory_deduction_value_tv)
    TextView accessoryDeductionValueTv;//配件抵扣
    @BindView(R.id.deduction_amount_value_tv)
    TextView deductionAmountValueTv;//抵扣金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_no_edit);
        // ButterKnife.bind must come after setContentView, because the bound views are looked up
        // in the inflated layout and would not be found before it exists.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setTitle("优惠券");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The coupon is cast and used without a null check, and bindCouponInfo dereferences it, so
        // the caller must put a Coupon under "bean".
        Coupon data = (Coupon) getIntent().getSerializableExtra("bean");
        bindCouponInfo(data);
        return super.showInitialData();
    }

    /**
     * 绑定优惠券信息
     */
    private void bindCouponInfo(Coupon coupon){
        // The coupon number is checked only for null, so an empty string is shown as is; the
        // project and type below use TextUtils.isEmpty, so an empty string there also gets the
        // placeholder.
        couponNumberValueTv.setText(coupon.cashCouponNumber==null?getString(R.string.no_info2):coupon.cashCouponNumber);
        couponProjectValueTv.setText(TextUtils.isEmpty(coupon.giftCardApplyName)?getString(R.string.no_info2):coupon.giftCardApplyName);
        couponTypeValueTv.setText(TextUtils.isEmpty(coupon.cashCouponTypeName)?getString(R.string.no_info2):coupon.cashCouponTypeName);
        // The face value uses the formatDecimal overload without AppPrefs.mode, unlike the
        // remaining and deduction amounts below.
        couponAmountValueTv.setText(coupon.cashCouponValue==null?getString(R.string.no_info2):StringUtils.formatDecimal(coupon.cashCouponValue));
        leftAmountValueTv.setText(coupon.remaindAmt==null?getString(R.string.no_info2):StringUtils.formatDecimal(coupon.remaindAmt, AppPrefs.mode));
        workhourDeductionValueTv.setText(coupon.timeDeductAmt==null?getString(R.string.no_info2):StringUtils.formatDecimal(coupon.timeDeductAmt, AppPrefs.mode));
        accessoryDeductionValueTv.setText(coupon.spareDeductAmt==null?getString(R.string.no_info2):StringUtils.formatDecimal(coupon.spareDeductAmt, AppPrefs.mode));
        // The total has no placeholder branch and is summed through the getters rather than the
        // raw fields; for example, spare 30 and time 20 give formatDecimal(50.0, AppPrefs.mode).
        deductionAmountValueTv.setText(StringUtils.formatDecimal(coupon.getSpareDeductAmt()+coupon.getTimeDeductAmt(), AppPrefs.mode));

        // Only the exact string "0" hides the label, value and unit; null or any other value shows
        // all three. Both branches set visibility explicitly, so the row's state depends only on
        // this coupon.
        if("0".equals(coupon.repairTime)){//不可以用来抵工时
            workhourDeductionValueTv.setVisibility(View.GONE);
            findViewById(R.id.workhour_deduction_tv).setVisibility(View.GONE);
            findViewById(R.id.workhour_deduction_unit_tv).setVisibility(View.GONE);
        }else{
            workhourDeductionValueTv.setVisibility(View.VISIBLE);
            findViewById(R.id.workhour_deduction_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.workhour_deduction_unit_tv).setVisibility(View.VISIBLE);
        }

        // Same rule as the work-hour row: "0" hides the spare-part label, value and unit, and
        // anything else shows them.
        if("0".equals(coupon.repairSparePart)){//不可以用来抵配件
            accessoryDeductionValueTv.setVisibility(View.GONE);
            findViewById(R.id.accessory_deduction_tv).setVisibility(View.GONE);
            findViewById( R.id.accessory_deduction_unit_tv).setVisibility(View.GONE);
        }else{
            accessoryDeductionValueTv.setVisibility(View.VISIBLE);
            findViewById(R.id.accessory_deduction_tv).setVisibility(View.VISIBLE);
            findViewById( R.id.accessory_deduction_unit_tv).setVisibility(View.VISIBLE);
        }
    }
}
