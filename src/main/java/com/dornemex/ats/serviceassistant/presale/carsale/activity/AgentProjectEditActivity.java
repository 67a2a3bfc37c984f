/*
 * Edits one agent-service item passed in through the intent and hands it back through
 * finishWithData once it passes validation. showInitialData fills the form from the item, then
 * registers this activity as focus and text listener on every editable field. onFocusChange
 * records which field last changed focus, and afterTextChanged uses that id to pick the model
 * field to update. Amount edits cascade through recalcDiscountAmount or recalcDiscountRate, then
 * recalcReceivableAmount, then recalcTaxAmounts, each writing both the model and its display.
 * Ticking the invoice box may fetch a tax rate from the server, which is then kept in
 * cachedTaxRate for later toggles.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentProject;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CommonParamBean;

public class AgentProjectEditActivity extends AssistantActivity
        implements TextWatcher, View.OnFocusChangeListener {

    @BindView(R.id.agent_name_tv)
    protected TextView agentNameTv;
    @BindView(R.id.standard_amount_et)
    protected WatcherEditText standardAmountEt;
    @BindView(R.id.car_discount_amount_et)
    protected WatcherEditText carDiscountAmountEt;
    @BindView(R.id.discount_rate_et)
    protected WatcherEditText discountRateEt;
    @BindView(R.id.discount_amount_et)
    protected WatcherEditText discountAmountEt;
    @BindView(R.id.need_invoice_cb)
    protected CheckBox needInvoiceCb;
    @BindView(R.id.tax_rate_et)
    protected WatcherEditText taxRateEt;
    @BindView(R.id.paid_amount_et)
    protected WatcherEditText paidAmountEt;
    @BindView(R.id.tax_amount_value_tv)
    protected TextView taxAmountTv;
    @BindView(R.id.tax_exclusive_amount_value_tv)
    protected TextView taxExclusiveAmountTv;
    @BindView(R.id.receivable_amount_value_tv)
    protected TextView receivableAmountTv;
    @BindView(R.id.remark_et)
    protected WatcherEditText remarkEt;
    @BindView(R.id.remark_words_tv)
    TextView remarkWordsTv;

    /**
     * Model being edited, read from the intent; every recalculation writes into it, and the
     * complete button returns it.
     */
    private AgentProject agentProject;
    /**
     * Rate from the last successful parameter query; it stays null after a failed query, so the
     * next tick of the invoice box queries again.
     */
    private Double cachedTaxRate;

    // id of the last view whose focus changed; decides which field a text change belongs to
    private int focusedViewId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_agent_project_edit);
        ButterKnife.bind(this);
        // Only the four money fields get this input type; the discount rate, tax rate and remark
        // fields are not configured here.
        standardAmountEt.setInputDoubleType(2);
        carDiscountAmountEt.setInputDoubleType(2);
        discountAmountEt.setInputDoubleType(2);
        paidAmountEt.setInputDoubleType(2);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle("代办编辑");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        agentProject = (AgentProject) getIntent().getSerializableExtra("agentProject");
        if (agentProject != null) {
            agentNameTv.setText(agentProject.agentItemName);
            standardAmountEt.setTextNotWatcher(StringUtils.formatDecimal(agentProject.standardAmount));
            carDiscountAmountEt.setTextNotWatcher(StringUtils.formatAmount(agentProject.autoDiscountAmount));
            discountRateEt.setTextNotWatcher(StringUtils.formatDecimal(agentProject.discountRate));
            discountAmountEt.setTextNotWatcher(StringUtils.formatDecimal(agentProject.discountAmount));
            // Prefers the edited flag isNeedInvoice and falls back to the string flag isInvoice,
            // where "1" means checked, only when the former is unset. Checking the box fires
            // onCheckedChanged through the listener bound in onCreate, so an invoiced item with no
            // positive rate starts the rate lookup, and the tax amounts are recomputed before the
            // lines below display them.
            if (agentProject.isNeedInvoice == null) {
                needInvoiceCb.setChecked("1".equals(agentProject.isInvoice));
            } else {
                needInvoiceCb.setChecked(agentProject.isNeedInvoice);
            }
            taxRateEt.setTextNotWatcher(StringUtils.formatDecimal(agentProject.taxRate));
            paidAmountEt.setTextNotWatcher(StringUtils.formatDecimal(agentProject.agentPayamount));
            // Stored amounts are displayed as they are rather than recomputed; a null amount shows
            // as 0.00.
            taxAmountTv.setText(getString(R.string.symbol_amount, agentProject.taxAmount == null ? "0.00" : StringUtils.formatMoney(agentProject.taxAmount)));
            taxExclusiveAmountTv.setText(getString(R.string.symbol_amount, agentProject.notAxarAmount == null ? "0.00" : StringUtils.formatMoney(agentProject.notAxarAmount)));
            receivableAmountTv.setText(getString(R.string.symbol_amount, agentProject.receiveAmount == null ? "0.00" : StringUtils.formatMoney(agentProject.receiveAmount)));
            remarkEt.setText(agentProject.remark);
            remarkWordsTv.setText(TextUtils.isEmpty(agentProject.remark) ? "0/255" : getString(R.string.eas_remark_num_255_d, agentProject.remark.length()));
        }

        // Listeners are registered only after the form is filled, so the text set above causes no
        // model updates; until a field gains or loses focus, focusedViewId stays 0 and
        // afterTextChanged matches no case.
        standardAmountEt.addOnFocusChangeListener(this);
        carDiscountAmountEt.addOnFocusChangeListener(this);
        taxRateEt.addOnFocusChangeListener(this);
        discountRateEt.addOnFocusChangeListener(this);
        discountAmountEt.addOnFocusChangeListener(this);
        paidAmountEt.addOnFocusChangeListener(this);
        remarkEt.addOnFocusChangeListener(this);

        standardAmountEt.addTextChangedListener(this);
        carDiscountAmountEt.addTextChangedListener(this);
        taxRateEt.addTextChangedListener(this);
        discountRateEt.addTextChangedListener(this);
        discountAmountEt.addTextChangedListener(this);
        paidAmountEt.addTextChangedListener(this);
        remarkEt.addTextChangedListener(this);

        return super.showInitialData();
    }

    @OnCheckedChanged(R.id.need_invoice_cb)
    protected void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored at once because recalcTaxAmounts reads this flag, not the checkbox.
        agentProject.isNeedInvoice = isChecked;

        // A rate is filled in only when the box is ticked and the current rate is not positive, so
        // a rate the user entered is kept. With no cached rate the query runs asynchronously, and
        // its callbacks recompute the tax amounts again when it finishes.
        if (isChecked && agentProject.getTaxRate() <= 0) {
            if (cachedTaxRate == null) {
                loadTaxRate();
            } else {
                agentProject.taxRate = cachedTaxRate;
                taxRateEt.setTextNotWatcher(StringUtils.formatDecimal(agentProject.taxRate));
            }
        }

        // Runs even while the query is pending; with a rate of 0 the tax-exclusive amount equals
        // the receivable amount and the tax is 0 until the rate arrives.
        recalcTaxAmounts();
    }

    private void loadTaxRate() {
        getLoadingManager().show();
        getApiService().queryCommonParam(new DecoratorResponseListener<CommonParamBean>(this) {
            @Override
            protected void onSucceed(CommonParamBean data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // Cached only on success, so later ticks reuse it without another request.
                cachedTaxRate = data.taxRate;
                agentProject.taxRate = cachedTaxRate;
                taxRateEt.setTextNotWatcher(StringUtils.formatDecimal(agentProject.taxRate));
                recalcTaxAmounts();
            }

            @Override
            protected void showError(int type, String hint) {
                super.showError(type, hint);
                // fall back to a default tax rate when the parameter cannot be loaded
                agentProject.taxRate = 13.0;
                taxRateEt.setTextNotWatcher(StringUtils.formatDecimal(agentProject.taxRate));
                recalcTaxAmounts();
            }
        });
    }

    @OnClick(R.id.complete_btn)
    protected void onClickComplete() {
        if (agentProject != null) {
            agentProject.isNeedInvoice = needInvoiceCb.isChecked();
            agentProject.remark = ViewUtils.getTextOrNull(remarkEt);
            // A remark made only of whitespace is stored as null, the same as an empty field.
            if (agentProject.remark != null && TextUtils.isEmpty(agentProject.remark.trim())) {
                agentProject.remark = null;
            }
            // On failure a toast explains the problem and the activity stays open with the edits
            // kept.
            if (validateInput()) {
                finishWithData(agentProject);
            }
        }
    }

    private boolean validateInput() {
        // Checked only when a standard amount is set; for example, a standard of 500 with a
        // vehicle discount of 600 is rejected.
        if (agentProject.standardAmount != null && agentProject.autoDiscountAmount > agentProject.standardAmount) {
            ToastUtils.showShort(this, "随车优惠金额必须介于0和标准金额之间");
            return false;
        }
        // Reads the checkbox itself and rejects a rate the user left at zero or below.
        if (needInvoiceCb.isChecked() && agentProject.getTaxRate() <= 0) {
            ToastUtils.showShort(this, "需要开票时，税率必须大于0");
            return false;
        }
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Recorded on both gain and loss of focus, so later text changes are attributed to
        // whichever field fired last.
        focusedViewId = view.getId();
        if (!hasFocus) {
            switch (focusedViewId) {
                case R.id.standard_amount_et:
                    // Only warns; neither amount is changed.
                    if (ViewUtils.getDoubleOrZero(standardAmountEt) < ViewUtils.getDoubleOrZero(paidAmountEt)) {
                        ToastUtils.showShort(this, "标准金额小于代付金额");
                    }
                    break;
                case R.id.car_discount_amount_et:
                    // Clamps the vehicle discount into the range 0 to the standard amount when the
                    // field is left; for example, 1200 against a standard of 1000 becomes 1000.
                    // The id was just set to this field, so a watcher callback from setText goes
                    // to the vehicle-discount branch and updates the model.
                    if (carDiscountAmountEt.length() > 0) {
                        double carDiscount = ViewUtils.getDoubleOrZero(carDiscountAmountEt);
                        double standardAmount = ViewUtils.getDoubleOrZero(standardAmountEt);
                        if (carDiscount < 0) {
                            carDiscountAmountEt.setText("0.00");
                        } else if (carDiscount > standardAmount) {
                            carDiscountAmountEt.setText(StringUtils.formatAmount(standardAmount));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Unused; only afterTextChanged acts on changes.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Branches on the recorded field rather than on s, because one watcher instance serves all
        // seven fields.
        switch (focusedViewId) {
            case R.id.standard_amount_et:
                // Standard amount, vehicle discount and discount rate edits recompute the discount
                // amount, which cascades to the receivable and tax amounts.
                agentProject.standardAmount = ViewUtils.getDoubleOrNull(standardAmountEt);
                recalcDiscountAmount();
                break;
            case R.id.car_discount_amount_et:
                agentProject.autoDiscountAmount = ViewUtils.getDoubleOrZero(carDiscountAmountEt);
                recalcDiscountAmount();
                break;
            case R.id.discount_rate_et:
                agentProject.discountRate = ViewUtils.getDoubleOrNull(discountRateEt);
                recalcDiscountAmount();
                break;
            case R.id.discount_amount_et:
                agentProject.discountAmount = ViewUtils.getDoubleOrNull(discountAmountEt);
                // Editing the discount amount derives the rate from it instead, so neither derived
                // field overwrites the one being typed in.
                recalcDiscountRate();
                recalcReceivableAmount();
                break;
            case R.id.tax_rate_et:
                agentProject.taxRate = ViewUtils.getDoubleOrNull(taxRateEt);
                recalcTaxAmounts();
                break;
            case R.id.paid_amount_et:
                // Stored but used in no calculation here; it is only compared in onFocusChange.
                agentProject.agentPayamount = ViewUtils.getDoubleOrNull(paidAmountEt);
                break;
            case R.id.remark_et:
                int remarkLen = s.length();
                remarkWordsTv.setText(getString(R.string.eas_remark_num_255_d, remarkLen));
                break;
        }
    }

    private void recalcDiscountAmount() {
        // The rate applies to the standard amount after the vehicle discount: a standard of 1000,
        // a vehicle discount of 100 and a rate of 10 give (1000 - 100) * 10 / 100 = 90.
        agentProject.discountAmount = (agentProject.getStandardAmount() - agentProject.autoDiscountAmount)
                * agentProject.getDiscountRate() / 100;
        discountAmountEt.setTextNotWatcher(StringUtils.formatDecimal(agentProject.discountAmount));
        recalcReceivableAmount();
    }

    private void recalcDiscountRate() {
        // Inverse of recalcDiscountAmount. It is skipped when the discountable base is 0, to avoid
        // dividing by zero, and the old rate is kept. For example, a discount of 90 on a base of
        // 900 gives 90 * 100 / 900 = 10.
        if ((agentProject.getStandardAmount() - agentProject.autoDiscountAmount) != 0) {
            agentProject.discountRate = agentProject.getDiscountAmount() * 100
                    / (agentProject.getStandardAmount() - agentProject.autoDiscountAmount);
            discountRateEt.setTextNotWatcher(StringUtils.formatDecimal(agentProject.discountRate));
        }
    }

    private void recalcReceivableAmount() {
        // Continuing the example, 1000 - 100 - 90 = 810.
        agentProject.receiveAmount = agentProject.getStandardAmount() - agentProject.autoDiscountAmount
                - agentProject.getDiscountAmount();
        receivableAmountTv.setText(getString(R.string.symbol_amount, StringUtils.formatMoney(agentProject.receiveAmount)));
        recalcTaxAmounts();
    }

    private void recalcTaxAmounts() {
        // A null flag counts as no invoice. The receivable amount is treated as tax-inclusive: at
        // a rate of 13, 810 / 1.13 ≈ 716.81 is tax-exclusive, and 810 - 716.81 ≈ 93.19 is tax.
        if (agentProject.isNeedInvoice != null && agentProject.isNeedInvoice) {
            agentProject.notAxarAmount = agentProject.getReceiveAmount()
                    / (agentProject.getTaxRate() / 100 + 1);
            agentProject.taxAmount = agentProject.getReceiveAmount() - agentProject.notAxarAmount;
        } else {
            // Without an invoice, both amounts are zeroed rather than left stale.
            agentProject.notAxarAmount = 0.0;
            agentProject.taxAmount = 0.0;
        }
        taxExclusiveAmountTv.setText(getString(R.string.symbol_amount, StringUtils.formatMoney(agentProject.notAxarAmount)));
        taxAmountTv.setText(getString(R.string.symbol_amount, StringUtils.formatMoney(agentProject.taxAmount)));
    }
}
