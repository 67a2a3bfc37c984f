/*
 * Lets the user enter discount amounts for labour and for parts against given totals, and hands
 * both amounts back to the caller. The totals, any earlier discounts and the permission flag come
 * from the launch intent. readLaunchParams stores the totals and the flag before showInitialData
 * fills the screen. A decimal watcher caps the input in each field, and confirm checks the
 * permission and the caps again before it returns anything.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.plate.DecimalInputWatcher;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;

/**
 * 结算折扣：录入工时折扣金额和配件折扣金额，确认后以 RESULT_OK 返回
 * workTimeDisAmount 和 accessoriesDisAmount
 */
public class SettleDiscountActivity extends AssistantActivity implements View.OnClickListener {

    private TextView workTimeAmountTv;
    private TextView accessoriesAmountTv;
    private EditText workTimeDisEt;
    private EditText accessoriesDisEt;

    /**
     * 单据是否允许折扣（接待单的 ISCANDISCOUNT，1 为允许）
     */
    private int authType;
    /**
     * These totals are the upper bounds for the two discounts. Each defaults to 0 when its extra
     * is missing, so any positive discount in that field is rejected on confirm.
     */
    private double workTimeAmount;
    private double accessoriesAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_discount);
        workTimeAmountTv = (TextView) findViewById(R.id.settle_discount_work_time_amount_tv);
        accessoriesAmountTv = (TextView) findViewById(R.id.settle_discount_accessories_amount_tv);
        workTimeDisEt = (EditText) findViewById(R.id.settle_discount_work_time_et);
        accessoriesDisEt = (EditText) findViewById(R.id.settle_discount_accessories_et);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public boolean readLaunchParams() {
        Intent intent = getIntent();
        authType = intent.getIntExtra("authType", 0);
        workTimeAmount = intent.getDoubleExtra("workTimeAmount", 0);
        accessoriesAmount = intent.getDoubleExtra("accessoriesAmount", 0);
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.settle_discount_title);
        getTitleBar().setLeftVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        Intent intent = getIntent();
        workTimeAmountTv.setText(StringUtils.formatMoney(workTimeAmount));
        accessoriesAmountTv.setText(StringUtils.formatMoney(accessoriesAmount));
        // 折扣金额不能超过对应的工时或配件金额，保留两位小数
        workTimeDisEt.addTextChangedListener(new DecimalInputWatcher(0d, workTimeAmount, 2));
        accessoriesDisEt.addTextChangedListener(new DecimalInputWatcher(0d, accessoriesAmount, 2));
        // Earlier discounts are prefilled only when they are positive, so a zero leaves the field
        // empty. The watchers are attached above first, so this prefilled text also passes through
        // them.
        double workTimeDisAmount = intent.getDoubleExtra("workTimeDisAmount", 0);
        double accessoriesDisAmount = intent.getDoubleExtra("accessoriesDisAmount", 0);
        if (workTimeDisAmount > 0) {
            workTimeDisEt.setText(StringUtils.formatMoney(workTimeDisAmount));
        }
        if (accessoriesDisAmount > 0) {
            accessoriesDisEt.setText(StringUtils.formatMoney(accessoriesDisAmount));
        }
        // 单据不允许折扣时只能查看
        boolean editable = authType == 1;
        ViewUtils.setEditTextEnabled(workTimeDisEt, editable);
        ViewUtils.setEditTextEnabled(accessoriesDisEt, editable);
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.confirm_btn) {
            // The fields are already disabled in this case. The flag is checked again here so that
            // confirm still cannot return amounts.
            if (authType != 1) {
                ToastUtils.show(this, R.string.settle_discount_not_allowed);
                return;
            }
            double workTimeDisAmount = ViewUtils.getDoubleOrZero(workTimeDisEt);
            double accessoriesDisAmount = ViewUtils.getDoubleOrZero(accessoriesDisEt);
            // This check runs apart from the input watchers. For example, with a labour total of
            // 100 and an entered 120, the toast is shown and nothing is returned; an amount equal
            // to its total passes.
            if (workTimeDisAmount > workTimeAmount || accessoriesDisAmount > accessoriesAmount) {
                ToastUtils.show(this, R.string.deduction_more_than_amount);
                return;
            }
            // Both amounts are always returned, even when one of them is zero.
            Intent data = new Intent();
            data.putExtra("workTimeDisAmount", workTimeDisAmount);
            data.putExtra("accessoriesDisAmount", accessoriesDisAmount);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
