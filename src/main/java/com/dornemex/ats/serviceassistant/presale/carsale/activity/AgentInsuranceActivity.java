/*
 * Edits the insurance part of an agent record shared through the occasion stack under "agentBean":
 * the insurer, start and end dates, insured person, an agent-or-self type, a list of insurance
 * types and a remark. showInitialData copies the bean into the views, keeping stored values in
 * view tags and display text in the views. onClickComplete copies them back into the same bean and
 * finishes with RESULT_OK. The insurance list is replaced as a whole by a selection screen, or
 * changed one row at a time by an edit screen, and both results arrive in onActivityResult.
 * Insurer choices are fetched once and then cached for later pickers.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DividerItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.SaleInsuranceAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.InsuCompany;
import com.dornemex.ats.serviceassistant.presale.entity.sale.InsuranceType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements TextWatcher only to keep the remark length counter up to date.
 */
public class AgentInsuranceActivity extends AssistantActivity implements TextWatcher {

    /**
     * The two request codes tell onActivityResult which child screen is returning.
     */
    private static final int REQUEST_SELECT_INSURANCE = 0x2c;

    private static final int REQUEST_EDIT_INSURANCE = 0x37;

    @BindView(R.id.type_rg)
    protected RadioGroup typeRg;

    @BindView(R.id.start_date_value_tv)
    protected TextView startDateTv;

    @BindView(R.id.end_date_value_tv)
    protected TextView endDateTv;

    @BindView(R.id.company_name_value_tv)
    protected TextView companyNameTv;

    @BindView(R.id.person_value_tv)
    protected ClearEditText personTv;

    @BindView(R.id.insurance_types_rv)
    protected RecyclerView insuranceTypesRv;

    @BindView(R.id.remark_value_et)
    protected TextView remarkValueEt;

    @BindView(R.id.remark_words_tv)
    protected TextView remarkWordsTv;

    private SaleInsuranceAdapter insuranceAdapter;

    private DateTimePickerDialog startDatePicker;

    private DateTimePickerDialog endDatePicker;

    private List<InsuranceType> insuranceTypes;

    private List<InsuCompany> insuCompanies;

    private AgentBean agentBean;

    /**
     * Index of the row opened in the edit screen. It stays -1 until a row is tapped, and
     * onActivityResult ignores edit results while it is -1.
     */
    private int editingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_agent_insurance);
        ButterKnife.bind(this);

        // Nested scrolling is turned off, so the list does not scroll on its own inside a
        // scrolling parent.
        insuranceTypesRv.setNestedScrollingEnabled(false);
        // A transparent divider adds a small_center_margin gap between rows without drawing a
        // visible line.
        insuranceTypesRv.addItemDecoration(new DividerItemDecoration(this,
            LinearLayoutManager.VERTICAL,
            getResources().getDimensionPixelSize(R.dimen.small_center_margin),
            getResources().getColor(R.color.transparent)));
        // Watches the remark so afterTextChanged can update the counter. The watcher is removed in
        // onDestroy.
        remarkValueEt.addTextChangedListener(this);
    }

    @Override
    public boolean initTitleBar() {

        getTitleBar().setStyle(0);
        getTitleBar().setTitle("保险信息");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Without a bean, no view is filled in and onClickComplete writes nothing back.
        agentBean = (AgentBean)getOccasionStack().get("agentBean");
        if (agentBean != null) {
            // Tags hold the values that are saved on completion: the insurer code and the raw
            // dates. The text shows the insurer name and the dates cut to yyyy-MM-dd.
            companyNameTv.setTag(agentBean.insuCompany);
            companyNameTv.setText(agentBean.insuCompanyName);
            startDateTv.setTag(agentBean.insuranEffectDate);
            startDateTv.setText(DateTimeUtils.convertDateTimeFormat(agentBean.insuranEffectDate,"yyyy-MM-dd"));
            endDateTv.setTag(agentBean.insuranInvalidDate);
            endDateTv.setText(DateTimeUtils.convertDateTimeFormat(agentBean.insuranInvalidDate,"yyyy-MM-dd"));
            personTv.setText(agentBean.insuranPerson);
            // "2" selects self_rb. Any other value, including null, selects agent_rb.
            typeRg.check("2".equals(agentBean.insuranceType)?R.id.self_rb:R.id.agent_rb);

            // The list is copied into a new ArrayList, so row edits change this copy and not the
            // bean's list until completion assigns it.
            if (agentBean.agentInsuranceList!=null) {
                insuranceTypes = new ArrayList<>();
                insuranceTypes.addAll(agentBean.agentInsuranceList);
            }
            // Called even when the bean has no list, in which case the adapter starts with a null
            // list.
            refreshInsuranceList();
            remarkValueEt.setText(agentBean.insuranRemark);
        }
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {

        return super.reloadData();
    }

    private void refreshInsuranceList() {
        // The adapter is built only once. Later calls just swap its data and keep the anonymous
        // row click handler.
        if (insuranceAdapter == null) {
            insuranceAdapter = new SaleInsuranceAdapter(this, insuranceTypes) {

                @Override
                protected void onItemClick(View view, InsuranceType type, int position) {
                    // Remembers the row so the edited item can be put back at the same index.
                    editingPosition = position;
                    Intent intent = new Intent(AgentInsuranceActivity.this, AgentInsuranceEditActivity.class);
                    intent.putExtra("insuranceType", type);
                    startActivityForResult(intent, REQUEST_EDIT_INSURANCE);
                }
            };
            insuranceTypesRv.setAdapter(insuranceAdapter);
        } else {
            insuranceAdapter.setData(insuranceTypes);
            insuranceAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.company_tv)
    protected void selectCompany() {
        // Companies are fetched only while the cache is null or empty, so an empty response leads
        // to a new request on the next tap.
        if (insuCompanies == null || insuCompanies.isEmpty()) {
            getLoadingManager().showProgress();
            // Only onSucceed is overridden here. On success the result is cached and the picker is
            // shown with whatever list arrived, which shows a toast if that list is empty.
            getApiService().getInsuCompanies("INSUCOMPANY_SELECT", new DecoratorResponseListener<List<InsuCompany>>(this) {

                @Override
                protected void onSucceed(List<InsuCompany> data, boolean cache,
                                         boolean noCache, Object tag) {
                    super.onSucceed(data, cache, noCache, tag);
                    insuCompanies = data;
                    showCompanyPicker();
                }
            });
        } else {
            showCompanyPicker();
        }
    }

    private void showCompanyPicker() {
        if (insuCompanies == null || insuCompanies.isEmpty()) {
            ToastUtils.show(this, R.string.pop_empty_data, 0);
        } else {
            // Index 0 is a blank entry, so names has one more slot than there are companies. For
            // example, 3 companies give 4 names, and choosing index 2 picks insuCompanies.get(1).
            String[] names = new String[insuCompanies.size() + 1];
            names[0] = "（空）";
            for (int i = 1; i < names.length; i++) {
                names[i] = insuCompanies.get(i - 1).insuCompanyName;
            }
            DialogShareHelper.showChoiceDialog(this,
                2,
                names,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int that) {
                        // The blank entry clears both the tag and the text, so completion stores
                        // null insurer fields.
                        if (that == 0) {
                            companyNameTv.setTag(null);
                            companyNameTv.setText(null);
                        } else {
                            InsuCompany item = insuCompanies.get(that - 1);
                            companyNameTv.setTag(item.insuCompany);
                            companyNameTv.setText(item.insuCompanyName);
                        }
                    }
                });
        }
    }

    @OnClick(2131300241)
    protected void selectDateStart() {
        // The picker is created on first use and then reused along with its listener.
        if (startDatePicker == null) {
            startDatePicker = new DateTimePickerDialog(this);
            startDatePicker.hideTime();
            startDatePicker.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelected(Calendar time) {
                    // The text shows the date only, while the tag gets a full timestamp string,
                    // which is the form onClickComplete saves.
                    startDateTv.setText(DateTimeUtils.formatDate(time.getTime(),"yyyy-MM-dd"));
                    startDateTv.setTag(DateTimeUtils.formatDate(time.getTime(),"yyyy-MM-dd HH:mm:ss"));
                }
            });
        }
        // Avoids calling show on a dialog that is already on screen.
        if (!startDatePicker.isShowing()) {
            startDatePicker.show();
        }
    }

    /**
     * Same pattern as the start date, but it writes to the end-date view.
     */
    @OnClick(2131297772)
    protected void selectDateEnd() {
        if (endDatePicker == null) {
            endDatePicker = new DateTimePickerDialog(this);
            endDatePicker.hideTime();
            endDatePicker.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelected(Calendar time) {
                    endDateTv.setText(DateTimeUtils.formatDate(time.getTime(),"yyyy-MM-dd"));
                    endDateTv.setTag(DateTimeUtils.formatDate(time.getTime(),"yyyy-MM-dd HH:mm:ss"));
                }
            });
        }
        if (!endDatePicker.isShowing()) {
            endDatePicker.show();
        }
    }

    @OnClick(R.id.insurance_add_tv)
    protected void onAddInsurance() {
        Intent intent = new Intent(this, SelectAgentInsuranceActivity.class);
        // Passes the current list through the occasion stack under selectedList. The selection
        // screen's result is read back from the same key.
        getOccasionStack().put("selectedList",insuranceTypes);
        startActivityForResult(intent, REQUEST_SELECT_INSURANCE);
    }

    @OnClick(R.id.restore_tv)
    protected void onClickReset() {
        // Asks for confirmation first. On confirm, every field returns to empty and the type
        // returns to agent_rb.
        DialogShareHelper.showCancelableDialog(this,
            "确定将当前页面的信息重置吗？",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    companyNameTv.setTag(null);
                    companyNameTv.setText(null);
                    startDateTv.setTag(null);
                    startDateTv.setText(null);
                    endDateTv.setTag(null);
                    endDateTv.setText(null);
                    personTv.setText(null);
                    typeRg.check(R.id.agent_rb);
                    // The list is dropped to null, so a later onAddInsurance passes null as the
                    // current selection.
                    insuranceTypes = null;
                    if (insuranceAdapter != null) {
                        insuranceAdapter.setData((List<InsuranceType>)null);
                        insuranceAdapter.notifyDataSetChanged();
                    }
                    remarkValueEt.setText(null);
                }
            },
            true);
    }

    @OnClick(R.id.complete_tv)
    protected void onClickComplete() {
        if (agentBean != null) {
            // The tag, not the text, decides whether an insurer is set.
            if (companyNameTv.getTag() != null){
                agentBean.insuCompany = (String)companyNameTv.getTag();
                agentBean.insuCompanyName = ViewUtils.getText(companyNameTv);
            }else{
                agentBean.insuCompany = null;
                agentBean.insuCompanyName = null;
            }
            if (startDateTv.getTag() != null){
                agentBean.insuranEffectDate = (String)startDateTv.getTag();
            }else{
                agentBean.insuranEffectDate = null;
            }
            if (endDateTv.getTag() != null){
                agentBean.insuranInvalidDate =(String)endDateTv.getTag();
            }else{
                agentBean.insuranInvalidDate = null;
            }
            agentBean.insuranPerson = (ViewUtils.getText(personTv));
            // agent_rb stores "1" and anything else stores "2", which is the reverse of the
            // mapping in showInitialData.
            agentBean.insuranceType = typeRg.getCheckedRadioButtonId()==R.id.agent_rb?"1":"2";
            // The bean now shares this screen's list, including any row edits.
            agentBean.agentInsuranceList = insuranceTypes;
            String remark = remarkValueEt.getText().toString();
            // A remark of only whitespace is stored as null. Any other remark is kept untrimmed.
            agentBean.insuranRemark = TextUtils.isEmpty(remark.trim())? null : remark;
        }
        // Finishes with RESULT_OK even when there is no bean to write to.
        finishWithResultCode(Activity.RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_INSURANCE:
                    // Replaces the whole list with what the selection screen put back on the
                    // stack.
                    insuranceTypes = (List<InsuranceType>)getOccasionStack().get("selectedList");
                    refreshInsuranceList();
                    break;
                case REQUEST_EDIT_INSURANCE:
                    if (data != null) {
                        // The edit screen returns the changed item as the Serializable extra
                        // resultData. It replaces the row at editingPosition, and only that row is
                        // redrawn.
                        InsuranceType type = (InsuranceType)data.getSerializableExtra("resultData");
                        if (type != null && editingPosition != -1 && insuranceAdapter != null) {
                            insuranceTypes.set(editingPosition,type);
                            insuranceAdapter.notifyItemChanged(editingPosition);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current length over 400, so 12 characters give 12/400. This method does not
        // enforce the limit.
        remarkWordsTv.setText(s.length() + "/400");
    }

    @Override
    protected void onDestroy() {
        // Stops the watcher before the activity is torn down.
        remarkValueEt.removeTextChangedListener(this);
        super.onDestroy();
    }
}
