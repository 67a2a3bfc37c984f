/*
 * Screen for editing one insurance entry passed in through the Intent: its coverage amount,
 * premium amount and remark. The entry is shown in showInitialData, and the two amounts are copied
 * into coverageAmount and premiumAmount. A single TextWatcher serves all three input fields. It
 * works out which field changed from focusedViewId, which the focus listener keeps up to date.
 * That watcher either parses an amount again or refreshes the remark counter, which counts up to
 * 255. onClickComplete writes the working values back into the same entry and finishes with it as
 * result data.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.presale.entity.sale.InsuranceType;

public class AgentInsuranceEditActivity extends AssistantActivity implements TextWatcher, View.OnFocusChangeListener {

    private InsuranceType insuranceType;
    private Double coverageAmount;
    private Double premiumAmount;
    /**
     * Starts on the remark field so that text changes before any field has gained focus are
     * treated as remark edits. For example, the remark setText in showInitialData refreshes the
     * counter this way.
     */
    private int focusedViewId = R.id.remark_value_et;

    @BindView(R.id.name_tv)
    protected TextView insuranceTypeTv;

    @BindView(R.id.coverage_et)
    protected WatcherEditText coverageEt;

    @BindView(R.id.premium_et)
    protected WatcherEditText premiumEt;

    @BindView(R.id.remark_words_tv)
    protected TextView remarkWordsTv;
    @BindView(R.id.remark_value_et)
    protected WatcherEditText remarkValueEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_agent_insurance_edit);
        ButterKnife.bind(this);
        remarkValueEt.addTextChangedListener(this);
        remarkValueEt.addOnFocusChangeListener(this);
        coverageEt.setInputDoubleType(2);
        premiumEt.setInputDoubleType(2);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle("保险编辑");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {

        insuranceType = (InsuranceType) getIntent().getSerializableExtra("insuranceType");
        if (insuranceType != null) {
            insuranceTypeTv.setText(insuranceType.insuProductName);
            // The amounts are copied straight from the entity rather than parsed back from the
            // formatted text. Untouched fields therefore keep their exact values.
            coverageEt.setText(StringUtils.formatPlainDownTwo(insuranceType.insuAmount));
            premiumEt.setText(StringUtils.formatPlainDownTwo(insuranceType.premium));
            remarkValueEt.setText(insuranceType.remark);
            coverageAmount = insuranceType.insuAmount;
            premiumAmount = insuranceType.premium;
        }
        // The amount watchers are attached only after the setText calls above. If they were
        // attached first, focusedViewId would still hold the remark id, so each setText would
        // write that amount field's text length into the remark counter.
        coverageEt.addTextChangedListener(this);
        premiumEt.addTextChangedListener(this);
        coverageEt.addOnFocusChangeListener(this);
        premiumEt.addOnFocusChangeListener(this);
        return super.showInitialData();
    }

    @OnClick(R.id.complete_btn)
    protected void onClickComplete() {
        if (insuranceType != null) {
            // Either amount may be null here, when the text last seen in its field gave no number
            // from ViewUtils.getDoubleOrNull.
            insuranceType.premium = premiumAmount; //保费
            insuranceType.insuAmount = coverageAmount; //保额
            String remark = remarkValueEt.getText().toString();
            // A remark made only of whitespace is stored as null. Any other text is kept
            // untrimmed.
            insuranceType.remark = TextUtils.isEmpty(remark.trim()) ? null : remark;
        }
        // Runs even when no entry came in through the Intent, in which case insuranceType is null.
        finishWithData(insuranceType);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable is ignored; only the last-focused field is re-read. For example, if the
        // user focuses premium_et and types 12.5, premiumAmount takes whatever getDoubleOrNull
        // reads from premiumEt. In the remark case, 7 characters show as "7/255".
        switch (focusedViewId) {
            case R.id.coverage_et:
                coverageAmount = ViewUtils.getDoubleOrNull(coverageEt);
                break;
            case R.id.premium_et:
                premiumAmount = ViewUtils.getDoubleOrNull(premiumEt);
                break;
            case R.id.remark_value_et:
                int length = s.length();
                remarkWordsTv.setText(length + "/255");
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing, so focusedViewId always holds the field that most recently
        // gained focus.
        if (hasFocus) {
            focusedViewId = v.getId();
        }
    }

    @Override
    protected void onDestroy() {
        remarkValueEt.removeTextChangedListener(this);
        super.onDestroy();
    }
}
