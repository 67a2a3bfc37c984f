/*
 * Lets the user enter a coupon by hand, or edit one passed in the "coupon" extra, and returns it
 * as the "coupon" result extra with RESULT_OK. Coupon types are fetched from the server as Coupon
 * objects. The chosen type is kept as couponTypeTv's tag, and its departmentsList decides whether
 * the segment row shows. The chosen department is kept as couponSegmentTv's tag. onConfirm
 * validates the form and copies the code, amount, type and department into the coupon that
 * showInitialData prepared.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.DecimalInputWatcher;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.PasswordMaskTransformation;
import com.dornemex.ats.serviceassistant.entity.repair.Coupon;

import java.util.List;

/**
 * 手动添加代金券
 */

public class AddUncheckedCouponActivity extends AssistantActivity {

    @BindView(R.id.business_coupon_code_et)
    protected ClearEditText couponCodeEt;
    @BindView(R.id.business_coupon_amount_et)
    protected ClearEditText couponAmountEt;
    @BindView(R.id.business_coupon_type)
    protected TextView couponTypeTv;
    @BindView(R.id.business_coupon_segment_tv)
    protected TextView couponSegmentLabelTv;
    @BindView(R.id.business_coupon_segment)
    protected TextView couponSegmentTv;

    /**
     * Attached to the amount field in onCreate and detached in onDestroy.
     */
    DecimalInputWatcher amountWatcher = new DecimalInputWatcher();
    /**
     * The coupon being built: the one passed in, or a new one. onConfirm writes into it and
     * returns it.
     */
    private Coupon coupon;
    /**
     * Types from the last successful queryCouponTypes call. Each entry's couponType fields and
     * departmentsList describe a type rather than an issued coupon.
     */
    private List<Coupon> coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_coupon_manual);
        // Binding must follow setContentView and come before the bound fields are used in the
        // lines below.
        ButterKnife.bind(this);
        ViewUtils.markRequiredField(findViewById(R.id.business_coupon_code_tv));
        ViewUtils.markRequiredField(findViewById(R.id.business_coupon_amount_tv));
        ViewUtils.markRequiredField(findViewById(R.id.business_coupon_type_tv));
        ViewUtils.markRequiredField(findViewById(R.id.business_coupon_segment_tv));
        couponAmountEt.addTextChangedListener(amountWatcher);
        // The coupon code is shown through a masking transformation instead of as plain text.
        couponCodeEt.setTransformationMethod(new PasswordMaskTransformation());
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.business_coupon_add_title);
        getTitleBar().setLeftVisibility(0);
        return super.initTitleBar();
    }
    @Override
    public boolean showInitialData() {
        // The passed-in coupon fills only text. couponTypeTv gets no tag, so validateInput still
        // requires a type to be picked, or preselected by reloadData, before confirming.
        coupon = (Coupon) getIntent().getSerializableExtra("coupon");
        if(coupon==null){
            coupon = new Coupon();
        }else{
            couponCodeEt.setText(coupon.couponNumber);
            couponAmountEt.setText(StringUtils.formatDecimal(coupon.amount));
            couponTypeTv.setText(coupon.couponTypeName);
            if(coupon.department!=null)
                couponSegmentTv.setText(coupon.department.departmentName);
        }
        // The type list is fetched each time the initial data is shown.
        reloadData();
        return true;
    }

    @Override
    public boolean reloadData(){
        getLoadingManager().showLoading();
        getApiService().queryCouponTypes(new DecoratorResponseListener<List<Coupon>>(this) {
            @Override
            protected void onSucceed(List<Coupon> coupons, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(coupons, cache, noCache, tag);
                AddUncheckedCouponActivity.this.coupons = coupons;
                // Only the first type is examined. It is preselected when its isDefault is 1,
                // which replaces any type name set from the passed-in coupon. It also runs
                // updateSegment, which clears the segment when the type has several departments.
                if (AddUncheckedCouponActivity.this.coupons != null && !AddUncheckedCouponActivity.this.coupons.isEmpty()) {
                    Coupon coupon = AddUncheckedCouponActivity.this.coupons.get(0);
                    if (coupon.isDefault == 1) {
                        couponTypeTv.setText(coupon.couponTypeName);
                        couponTypeTv.setTag(coupon);
                        updateSegment(coupon.departmentsList);
                    }
                }
            }
        });
        return super.reloadData();
    }
    @OnClick(R.id.business_coupon_type_tv)
    protected void onSelectType() {
        // Opens the picker if types are loaded; otherwise it retries the load, and the user must
        // tap again to pick.
        if (coupons != null && !coupons.isEmpty()) {
            showTypePicker(couponTypeTv, coupons);
        } else {
            reloadData();
        }
    }

    @OnClick(R.id.business_coupon_segment_tv)
    protected void onSelectSegment() {
        // A department can be chosen only after a type is selected, since the list comes from that
        // type's departmentsList.
        if (coupons == null || coupons.isEmpty() || couponTypeTv.getTag() == null) {
            ToastUtils.show(this, R.string.business_coupon_type_error);
            return;
        }
        Coupon coupon = (Coupon) couponTypeTv.getTag();
        showSegmentPicker(couponSegmentTv, coupon.departmentsList);
    }

    @OnClick(R.id.confirm_btn)
    protected void onConfirm() {
        if (!validateInput()) {
            return;
        }
        // validateInput has already ensured the type tag is set, so this cast value is not null.
        Coupon _coupon = (Coupon) couponTypeTv.getTag();
        coupon.couponNumber = couponCodeEt.getText().toString();
        coupon.amount = ViewUtils.getDoubleOrZero(couponAmountEt);
        coupon.couponTypeId = _coupon.couponTypeId;
        coupon.couponTypeNumber = _coupon.couponTypeNumber;
        coupon.couponTypeName = _coupon.couponTypeName;
        // The label's visibility shows whether the chosen type has departments. When it has none,
        // any department from the passed-in coupon is cleared.
        if (couponSegmentLabelTv.getVisibility() == View.VISIBLE) {
            coupon.department = (Coupon.Department) couponSegmentTv.getTag();
        } else {
            coupon.department = null;
        }
        Intent data = new Intent();
        data.putExtra("coupon", coupon);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Checks code, amount and type in that order. The department is checked only when the segment
     * row is shown. The first failure shows its toast and returns false.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(couponCodeEt.getText().toString())) {
            ToastUtils.show(this, R.string.business_coupon_code_error);
            return false;
        }
        if (TextUtils.isEmpty(couponAmountEt.getText().toString())) {
            ToastUtils.show(this, R.string.business_coupon_amount_error);
            return false;
        }
        if (couponTypeTv.getTag() == null) {
            ToastUtils.show(this, R.string.business_coupon_type_error);
            return false;
        }
        if (couponSegmentLabelTv.getVisibility() == View.VISIBLE && couponSegmentTv.getTag() == null) {
            ToastUtils.show(this, R.string.business_coupon_segment_error);
            return false;
        }
        return true;
    }

    /**
     * Hiding also clears the text and tag, so neither validateInput nor onConfirm can pick up a
     * department left from a previously selected type.
     */
    private void setSegmentVisible(boolean visile) {
        if (visile) {
            couponSegmentLabelTv.setVisibility(View.VISIBLE);
            couponSegmentTv.setVisibility(View.VISIBLE);
        } else {
            couponSegmentLabelTv.setVisibility(View.GONE);
            couponSegmentTv.setVisibility(View.GONE);
            couponSegmentTv.setText("");
            couponSegmentTv.setTag(null);
        }
    }

    /**
     * Confirming index i shows that type's name, stores the whole Coupon as the tag, and rebuilds
     * the segment row from its departments.
     */
    private void showTypePicker(final TextView textView, final List<Coupon> typess) {
        final String names[] = couponTypeNames(typess);
        if (names == null || names.length == 0)
            return;
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(names);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i >= 0 && i < names.length) {
                    textView.setText(names[i]);
                    textView.setTag(typess.get(i));
                    updateSegment(typess.get(i).departmentsList);
                }
            }
        });
        builder.createDialog(2).show();
    }

    /**
     * No departments hides the row, exactly one is selected automatically, and two or more leave
     * it blank for the user to pick. Example: a type with departments [X] shows X with its tag
     * set, while [X, Y] shows blank and validateInput fails until one is picked.
     */
    private void updateSegment(List<Coupon.Department> segments) {
        if (segments != null && !segments.isEmpty()) {
            setSegmentVisible(true);
            if (segments.size() == 1) {
                couponSegmentTv.setText(segments.get(0).departmentName);
                couponSegmentTv.setTag(segments.get(0));
            } else {
                couponSegmentTv.setText("");
                couponSegmentTv.setTag(null);
            }
        } else {
            setSegmentVisible(false);
        }
    }

    /**
     * Confirming index i shows that department's name and stores the Department object as the tag,
     * which onConfirm copies into the coupon.
     */
    private void showSegmentPicker(final TextView textView, final List<Coupon.Department> departments) {
        final String names[] = departmentNames(departments);
        if (names == null || names.length == 0)
            return;
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(names);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i >= 0 && i < names.length) {
                    textView.setText(names[i]);
                    textView.setTag(departments.get(i));
                }
            }
        });
        builder.createDialog(2).show();
    }

    /**
     * Index i of the result matches index i of source. A null or empty input returns null, which
     * makes showTypePicker return without a dialog.
     */
    private String[] couponTypeNames(List<Coupon> source) {
        if (source == null || source.size() == 0) return null;
        int len = source.size();
        String result[] = new String[len];
        for (int i = 0; i < len; i++) {
            result[i] = source.get(i).couponTypeName;
        }
        return result;
    }

    /**
     * Same mapping for departments; a null result makes showSegmentPicker return without a dialog.
     */
    private String[] departmentNames(List<Coupon.Department> source) {
        if (source == null || source.size() == 0) return null;
        int len = source.size();
        String result[] = new String[len];
        for (int i = 0; i < len; i++) {
            result[i] = source.get(i).departmentName;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Detaches the amount watcher before the base class tears the activity down.
        couponAmountEt.removeTextChangedListener(amountWatcher);
        super.onDestroy();
    }
}
