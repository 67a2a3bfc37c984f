/*
 * Keeps the policy list from the launch extras in memory and edits it in place through add, delete
 * and the row pickers. Each change is followed by notifyDataSetChanged. Company names are fetched
 * once and kept for later taps, while product choices are fetched again on every tap for this
 * screen's type. Completing first checks that every policy has a company and an end date, then
 * returns the whole list through finishWithData.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.adapter.InsuranceAdapter;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceBean;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceProductsBean;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 编辑车辆某一险种（"type"：1 交强险、2 商业险、4 驾意险）的保单列表：新增、删除，选择保险公司、到期日期和险种明细，
 * 保单号和金额直接在行内填写。保单列表取自 "list"，完成时以 "resultData" 返回整个列表。
 */
public class MemberInsuranceActivity extends AssistantActivity implements ItemClickListener<MemberInsurance> {

    private RecyclerView recyclerView;

    /**
     * The list being edited, and what the screen returns on completion.
     */
    private ArrayList<MemberInsurance> insurances;

    /**
     * Insurance type for the whole screen; it sets the title, is given to new rows, and filters
     * the product query.
     */
    private String type;

    private InsuranceAdapter adapter;

    /**
     * 保险公司只加载一次
     */
    private List<InsuranceBean> companies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_insurance);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean readLaunchParams() {
        insurances = (ArrayList<MemberInsurance>) getIntent().getSerializableExtra("list");
        // A missing list becomes an empty one, so adding rows and completing still work.
        if (insurances == null) {
            insurances = new ArrayList<>();
        }
        type = getIntent().getStringExtra("type");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.add_tv).setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        // A throwaway MemberInsurance is built only to reuse its getTypeName for the title.
        MemberInsurance typeInfo = new MemberInsurance();
        typeInfo.type = type;
        getTitleBar().setTitle(typeInfo.getTypeName());
        getTitleBar().setBackVisibility(0);
        // A tap on this right text arrives in onClick as R.id.title_right.
        getTitleBar().setRightText(R.string.complete);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        adapter = new InsuranceAdapter(this, insurances);
        adapter.setShowNumber(true);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_tv:
                MemberInsurance insurance = new MemberInsurance();
                // New rows take the screen's type, so every returned policy matches it.
                insurance.type = type;
                insurances.add(insurance);
                adapter.notifyDataSetChanged();
                // Scrolls to the row just appended at the end.
                recyclerView.scrollToPosition(insurances.size() - 1);
                break;
            case R.id.title_right:
                if (validateInput()) {
                    // Only a list that passed validation is returned.
                    finishWithData(insurances);
                }
                break;
        }
    }

    /**
     * 每张保单都要有保险公司和到期日期
     */
    private boolean validateInput() {
        // Stops at the first failing policy and checks its company before its date. An empty list
        // passes, so completing with no rows returns an empty list.
        for (MemberInsurance insurance : insurances) {
            if (TextUtils.isEmpty(insurance.insuranceCompanyName)) {
                ToastUtils.show(this, R.string.car_sale_insurance_company_error);
                return false;
            }
            if (TextUtils.isEmpty(insurance.endDate)) {
                ToastUtils.show(this, "请选择到期日期");
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemClick(View view, MemberInsurance insurance, int position) {
        switch (view.getId()) {
            case R.id.delete_iv:
                // Uses the adapter position of the clicked row as the index into the list.
                insurances.remove(position);
                adapter.notifyDataSetChanged();
                break;
            case R.id.company_value_tv:
                selectCompany(insurance);
                break;
            case R.id.end_date_value_tv:
                selectEndDate(insurance);
                break;
            case R.id.insurance_detail_value_tv:
                selectProducts(insurance);
                break;
        }
    }

    private void selectCompany(final MemberInsurance insurance) {
        // Reuses the loaded companies; companies is set only in onSucceed, so until a request
        // succeeds each tap requests again.
        if (companies != null) {
            showCompanyDialog(insurance);
            return;
        }
        getLoadingManager().showLoading();
        getApiService().listInsuranceCompanies(new DecoratorResponseListener<List<InsuranceBean>>(this) {
            @Override
            protected void onSucceed(List<InsuranceBean> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // Stored before the dialog opens so the dialog can read it.
                companies = result;
                showCompanyDialog(insurance);
            }
        });
    }

    private void showCompanyDialog(final MemberInsurance insurance) {
        if (StringUtils.isEmptyList(companies)) {
            ToastUtils.show(this, R.string.data_empty);
            return;
        }
        // Names follow the order of companies, so which in the click handler indexes straight into
        // companies.
        String[] names = new String[companies.size()];
        for (int i = 0; i < companies.size(); i++) {
            names[i] = companies.get(i).insuranceCompanyName;
        }
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(names);
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                InsuranceBean company = companies.get(which);
                insurance.insuranceCompanyId = company.insuranceCompanyId;
                // Copies both id and name; validateInput checks the name.
                insurance.insuranceCompanyName = company.insuranceCompanyName;
                adapter.notifyDataSetChanged();
            }
        });
        builder.create().show();
    }

    private void selectEndDate(final MemberInsurance insurance) {
        DateTimePickerDialog picker = new DateTimePickerDialog(this);
        if (!TextUtils.isEmpty(insurance.endDate)) {
            // Starts the picker at the saved date, parsed with the same pattern that
            // onDateSelected writes, so the value round-trips.
            picker.setDate(DateTimeUtils.parseDate(insurance.endDate, "yyyy-MM-dd"));
        }
        // Only a date is chosen; no time is stored.
        picker.hideTime();
        picker.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                insurance.endDate = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
                adapter.notifyDataSetChanged();
            }
        });
        picker.show();
    }

    /**
     * 险种明细按险种类型加载，可多选
     */
    private void selectProducts(final MemberInsurance insurance) {
        getLoadingManager().showLoading();
        // Not cached, unlike companies; each tap asks for the products of this screen's type.
        getApiService().queryInsuranceProducts(type, new DecoratorResponseListener<List<InsuranceProductsBean>>(this) {
            @Override
            protected void onSucceed(List<InsuranceProductsBean> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                showProductsDialog(insurance, result);
            }
        });
    }

    private void showProductsDialog(final MemberInsurance insurance, final List<InsuranceProductsBean> products) {
        if (StringUtils.isEmptyList(products)) {
            ToastUtils.show(this, R.string.data_empty);
            return;
        }
        String[] names = new String[products.size()];
        // Shared with the dialog: it gives the initial ticks and holds the user's changes until
        // confirm.
        final boolean[] checked = new boolean[products.size()];
        for (int i = 0; i < products.size(); i++) {
            InsuranceProductsBean product = products.get(i);
            names[i] = product.insuranceProductName;
            if (insurance.insuranceProducts != null) {
                for (InsuranceProductsBean selected : insurance.insuranceProducts) {
                    // Pre-ticks offered products whose id matches a saved one; a saved product
                    // with a null id never matches.
                    if (selected.insuranceProductId != null && selected.insuranceProductId.equals(product.insuranceProductId)) {
                        checked[i] = true;
                    }
                }
            }
        }
        new AlertDialog.Builder(this)
                .setTitle("险种明细")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rebuilds the whole selection in the offered order. With offered A, B, C
                        // and saved B, ticking C saves B and C; a saved product no longer offered
                        // is dropped.
                        List<InsuranceProductsBean> selected = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                selected.add(products.get(i));
                            }
                        }
                        insurance.insuranceProducts = selected;
                        adapter.notifyDataSetChanged();
                    }
                })
                .show();
    }
}
