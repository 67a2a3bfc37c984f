/*
 * Lets the user create or edit one agency record tied to a vehicle entry of a sales order, and
 * post it to the server as a save or a submit. The record lives in agentBean, which is also put
 * into the occasion stack under the key "agentBean" and removed again in onDestroy. New records
 * are built locally, their project list is fetched, and then bindAgent fills the form; existing
 * records are fetched by id in reloadData and then bound the same way. Child screens return
 * through onActivityResult, which patches the project or other lists or refreshes the license,
 * insurance and mortgage star indicators. submitAgent copies form values into agentBean, checks
 * the chosen company or supplier, posts, then reloads the record by its returned id.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.click.SimpleTextWatcher;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DividerItemDecoration;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.AgentOtherAdapter;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.SaleAgentProjectAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentOther;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentProject;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CommonParamBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.VehicleBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AgentEditActivity extends AssistantActivity {

    /**
     * Shared by the add path (projectIndex -1, SelectAgentProjectActivity) and the edit path
     * (projectIndex ≥ 0, AgentProjectEditActivity); onActivityResult tells them apart by
     * projectIndex.
     */
    public static final int REQUEST_AGENT_PROJECT = 1;
    /**
     * Used for both adding and editing an other item; otherIndex -1 means the returned item is
     * appended, otherwise it replaces the item at that index.
     */
    public static final int REQUEST_AGENT_OTHER = 3;

    /**
     * The license, insurance and mortgage screens are started with no extras, and on return only
     * the matching indicator is recomputed from agentBean.
     */
    private static final int REQUEST_LICENSE = 5;
    private static final int REQUEST_INSURANCE = 6;
    private static final int REQUEST_MORTGAGE = 7;

    /**
     * Version threshold checked in onCreate to decide whether the handle type and company rows are
     * shown.
     */
    private static final String VERSION_2_5_0 = "2.5.0";

    @BindView(R.id.vehicle_value_tv)
    protected TextView vehicleTv;
    @BindView(R.id.agent_list_rv)
    protected RecyclerView agentProjectRv;
    @BindView(R.id.discounts_amount_value_tv)
    protected TextView discountsTv;
    @BindView(R.id.agent_list_other_rv)
    protected RecyclerView agentOtherRv;
    @BindView(R.id.agent_number_value_tv)
    protected TextView agentNumberTv;
    @BindView(R.id.receivable_amount_value_tv)
    protected TextView receivableTv;
    @BindView(R.id.vehicle_model_tv)
    protected TextView modelTv;
    @BindView(R.id.license_tv)
    protected TextView licenseTv;
    @BindView(R.id.insurance_tv)
    protected TextView insuranceTv;
    @BindView(R.id.mortgage_tv)
    protected TextView mortgageTv;
    @BindView(R.id.registrant_value_tv)
    protected TextView registrantTv;
    @BindView(R.id.agent_type_tv)
    protected TextView handleTypeTv;
    @BindView(R.id.agent_type_value_tv)
    protected TextView handleTypeValueTv;
    @BindView(R.id.company_tv)
    protected TextView companyTv;
    @BindView(R.id.company_value_tv)
    protected TextView companyValueTv;
    @BindView(R.id.regist_date_value_tv)
    protected TextView registDateTv;
    @BindView(R.id.remark_value_et)
    protected EditText remarkEt;
    @BindView(R.id.remark_words_tv)
    protected TextView remarkWordsTv;
    @BindView(R.id.remark_boutique_value_et)
    protected EditText remarkBoutiqueEt;
    @BindView(R.id.remark_boutique_words_tv)
    protected TextView remarkBoutiqueWordsTv;
    @BindView(R.id.save_btn)
    protected TextView saveBtn;
    @BindView(R.id.submit_btn)
    protected TextView submitBtn;

    /**
     * Current record being edited; kept in the occasion stack under "agentBean" for the screen's
     * lifetime, and replaced wholesale by reloadData after a fetch.
     */
    private AgentBean agentBean;
    private User user;
    private SaleAgentProjectAdapter projectAdapter;
    private AgentOtherAdapter otherAdapter;
    private String agentId;
    private VehicleBean vehicleBean;
    private OrderBean orderBean;
    /**
     * Decimal precision passed to the project editor; stays 2 unless queryCommonParam returns
     * data, and its error path is silenced so a failure keeps 2.
     */
    private int amountPrecision = 2;
    /**
     * Index of the other item being edited, or -1 when the next AgentOtherEditActivity result
     * should be appended.
     */
    private int otherIndex = -1;
    /**
     * Index of the project being edited, or -1 when the next REQUEST_AGENT_PROJECT result comes
     * from the add screen.
     */
    private int projectIndex = -1;
    /**
     * Created lazily on first date tap and reused, so its listener is attached only once.
     */
    private DateTimePickerDialog datePickerDialog;

    /**
     * Null means not fetched yet, which makes selectAgentType fetch; an empty list makes
     * selectCompany fetch again and the picker show a toast.
     */
    private List<AgentBean.HandleCompany> handleCompanies;
    private List<AgentBean.Supplier> suppliers;
    /**
     * Set after any successful post so onBackPressed reports RESULT_OK to the caller even if the
     * user leaves later.
     */
    private boolean dataSaved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_agent_edit);
        ButterKnife.bind(this);
        // Nested scrolling is turned off on both lists so they scroll with the surrounding page
        // instead of on their own.
        agentProjectRv.setNestedScrollingEnabled(false);
        agentOtherRv.setNestedScrollingEnabled(false);
        agentProjectRv.addItemDecoration(new DividerItemDecoration(
                this,
                1,
                getResources().getDimensionPixelSize(R.dimen.small_center_margin),
                getResources().getColor(R.color.transparent)));
        agentOtherRv.addItemDecoration(new DividerItemDecoration(
                this,
                1,
                getResources().getDimensionPixelSize(R.dimen.small_center_margin),
                getResources().getColor(R.color.transparent)));

        // Caps the remark at 250 characters; deleting the tail inside afterTextChanged fires the
        // watcher once more with the shortened text, e.g. pasting 300 characters leaves 250 and
        // shows "250/250".
        remarkEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 250) s.delete(250, s.length());
                remarkWordsTv.setText(s.length() + "/" + 250);
            }
        });

        // Same capping as the remark field but at 400 characters, with the counter in
        // remarkBoutiqueWordsTv.
        remarkBoutiqueEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 400) s.delete(400, s.length());
                remarkBoutiqueWordsTv.setText(s.length() + "/" + 400);
            }
        });
        // When StringUtils.compareVersion returns a positive value for 2.5.0 against the stored
        // AppPrefs version, the handle type and company rows are hidden entirely.
        if (StringUtils.compareVersion(VERSION_2_5_0, AppPrefs.getVersion()) > 0) {
            handleTypeTv.setVisibility(View.GONE);
            handleTypeValueTv.setVisibility(View.GONE);
            companyTv.setVisibility(View.GONE);
            companyValueTv.setVisibility(View.GONE);
        }
        ViewUtils.enableSelect(handleTypeTv);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setTitle("代办");
        return super.initTitleBar();
    }

    /**
     * For a new record (no "id" extra) it builds an empty AgentBean, applies the default handle
     * company, binds it and fetches the default projects, returning true; with an id it defers to
     * the base class.
     */
    @Override
    public boolean showInitialData() {
        // vehicleIndex selects the vehicle entry inside the order taken from the occasion stack;
        // an index of -1 or beyond the entry list leaves vehicleBean null, so no model, VIN or
        // source bill data is used.
        int vehicleIndex = getIntent().getIntExtra("vehicleIndex", -1);
        user = AppPrefs.getUser(this);
        agentId = getIntent().getStringExtra("id");
        int availableLimitPrice = getIntent().getIntExtra("availableLimitPrice", 0);

        orderBean = (OrderBean) getOccasionStack().get("orderBean");

        if (orderBean != null && orderBean.entrys != null) {
            String VS008 = orderBean.VS008;
            if (vehicleIndex >= 0 && vehicleIndex < orderBean.entrys.size()) {
                vehicleBean = orderBean.entrys.get(vehicleIndex);
            }
        }

        if (vehicleBean != null && !TextUtils.isEmpty(vehicleBean.modelName)) {
            modelTv.setText(StringUtils.join(" ", vehicleBean.brandName, vehicleBean.seriesName, vehicleBean.modelName));
        }

        // Fired for both new and existing records; the callback only updates amountPrecision, so
        // the order relative to binding does not matter.
        loadCommonParams();

        if (TextUtils.isEmpty(agentId)) {
            agentBean = new AgentBean();
            // Published to the occasion stack before binding, replacing any earlier entry under
            // the same key.
            getOccasionStack().put("agentBean", agentBean);
            applyDefaultHandleCompany();
            bindAgent(agentBean);
            loadAgentProjects();
        } else {
            return super.showInitialData();
        }

        return true;
    }

    /**
     * Handle type "1" uses the user's own company: easCompanyId from the user and orgunitName from
     * the stored company, and only when both user and company are present; otherwise the company
     * fields are left as they were.
     */
    private void applyDefaultHandleCompany() {
        agentBean.handleType = "1";
        Company company = AppPrefs.getCompany(this);
        if (company != null && user != null) {
            agentBean.handleCompany = user.easCompanyId;
            agentBean.handleCompanyName = company.orgunitName;
        }
    }

    /**
     * Replaces agentBean.agentProjectList with the server's default project list, runs
     * initialization() on each project, then rebinds the adapter and recomputes totals; a null
     * list is passed through to the adapter as is.
     */
    public void loadAgentProjects() {
        getLoadingManager().showLoading();
        getApiService().getEasSelectAgentProjects("AGENTITEMS_SELECT", null, "1", new DecoratorResponseListener<List<AgentProject>>(AgentEditActivity.this) {

            @Override
            protected void onSucceed(List<AgentProject> agentProjects, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(agentProjects, cache, noCache, tag);
                agentBean.agentProjectList = agentProjects;
                if (agentBean.agentProjectList != null) {
                    for (AgentProject project : agentBean.agentProjectList) {
                        project.initialization();
                    }
                }
                refreshProjectList();
            }
        });
    }

    /**
     * Caches the handle company list; a single entry is picked automatically, otherwise the picker
     * opens only when fromSelection is true, i.e. the user tapped the company row.
     */
    public void loadHandleCompanies(final boolean fromSelection) {
        getLoadingManager().showLoading();
        getApiService().queryAgentHandleCompanies("HANDLECOMPANY_SELECT", new DecoratorResponseListener<List<AgentBean.HandleCompany>>(AgentEditActivity.this) {
            @Override
            protected void onSucceed(List<AgentBean.HandleCompany> handleCompanyList, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(handleCompanyList, cache, noCache, tag);

                handleCompanies = handleCompanyList;
                if (handleCompanies != null && handleCompanies.size() == 1) {
                    AgentBean.HandleCompany handleCompany = handleCompanies.get(0);
                    agentBean.handleCompany = handleCompany.handleCompany;
                    agentBean.handleCompanyName = handleCompany.handleCompanyName;
                    companyValueTv.setText(agentBean.handleCompanyName);
                } else if (fromSelection) {
                    showHandleCompanyPicker();
                }

            }
        });
    }

    /**
     * Supplier counterpart of loadHandleCompanies: caches the list, auto-picks a single supplier,
     * and opens the picker only when called from the company row tap.
     */
    public void loadSuppliers(final boolean fromSelection) {
        getLoadingManager().showLoading();
        getApiService().querySuppliers2("SUPPLIER_SELECT", new DecoratorResponseListener<List<AgentBean.Supplier>>(AgentEditActivity.this) {
            @Override
            protected void onSucceed(List<AgentBean.Supplier> obj, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(obj, cache, noCache, tag);

                suppliers = obj;
                if (suppliers != null && suppliers.size() == 1) {
                    AgentBean.Supplier supplier = suppliers.get(0);
                    agentBean.supplier = supplier.supplier;
                    agentBean.supplierName = supplier.supplierName;
                    companyValueTv.setText(agentBean.supplierName);
                } else if (fromSelection) {
                    showSupplierPicker();
                }

            }
        });
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();

        getApiService().getAgentDetail(agentId, new DecoratorResponseListener<AgentBean>(AgentEditActivity.this) {
            @Override
            protected void onSucceed(AgentBean obj, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(obj, cache, noCache, tag);
                agentBean = obj;
                if (agentBean == null) {
                    agentBean = new AgentBean();
                }
                // Re-published because the fetched object is a new instance, so the stack entry
                // must point to it rather than the old one.
                getOccasionStack().put("agentBean", agentBean);

                bindAgent(agentBean);
            }

            @Override
            protected void showError(int code, String msg) {
                super.showError(code, msg);

                // On error the previous agentBean is kept if there is one; only a missing record
                // is replaced by an empty one.
                if (agentBean == null) {
                    agentBean = new AgentBean();
                }
            }
        });

        return super.reloadData();
    }

    private void loadCommonParams() {
        getApiService().queryCommonParam(new DecoratorResponseListener<CommonParamBean>(AgentEditActivity.this) {
            @Override
            protected void onSucceed(final CommonParamBean data, boolean cache, boolean noCache, Object tag) {

                if (data != null) {
                    amountPrecision = data.precisions;
                }

            }

            // Overridden with an empty body so a failed parameter lookup shows nothing and
            // amountPrecision keeps its default.
            @Override
            protected void showError(int code, String msg) {

            }
        });
    }

    /**
     * Pushes every part of the record into the views: title by status, both lists, the three
     * indicators, number, VIN, registrant, date, handle type, remarks and button visibility; a
     * null agent is ignored.
     */
    private void bindAgent(AgentBean agent) {
        if (agent == null) return;

        // Status "2" and "3" add a saved or submitted suffix to the title; any other value,
        // including null, shows the plain title.
        if ("2".equals(agent.status)) {
            getTitleBar().setTitle("代办（已保存）");
        } else if ("3".equals(agent.status)) {
            getTitleBar().setTitle("代办（已提交）");
        } else {
            getTitleBar().setTitle("代办");
        }

        refreshProjectList();
        refreshOtherList();
        updateLicenseIndicator();
        updateInsuranceIndicator();
        updateMortgageIndicator();


        agentNumberTv.setText(agent.number);

        if (vehicleBean != null) {
            vehicleTv.setText(TextUtils.isEmpty(vehicleBean.vin) ? getString(R.string.no_info2) : vehicleBean.vin);
        }

        // Fills in the current user as registrant only when the record has no person name, so a
        // fetched record keeps its own registrant.
        if (TextUtils.isEmpty(agent.personName) && user != null) {
            agent.personName = user.personName;
            agent.person = user.personId;
        }

        registrantTv.setText(TextUtils.isEmpty(agent.personName) ? getString(R.string.no_info2) : agent.personName);

        // A record without a date gets the current time, stored with seconds in agent.date but
        // shown as date only; an existing date is reformatted for display and left unchanged in
        // the bean.
        if (TextUtils.isEmpty(agent.date)) {
            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            agent.date = DateTimeUtils.format(date, "yyyy-MM-dd HH:mm:ss");
            registDateTv.setText(DateTimeUtils.format(date, "yyyy-MM-dd"));
        } else {
            registDateTv.setText(DateTimeUtils.reformat(agent.date, "yyyy-MM-dd"));
        }

        updateHandleTypeDisplay();
        remarkEt.setText(agent.remark);
        remarkBoutiqueEt.setText(agent.decorateRemark);

        // Must run last, after agentBean and agentId are settled, since visibility depends on
        // both.
        updateSaveSubmitButtons();

    }

    /**
     * Sums autoDiscountAmount and receiveAmount over all projects, treating a null receiveAmount
     * as 0, and stores the receivable sum in arAmount. E.g. projects with receive 100.0 and null
     * and discounts 5 and 3 give receivables 100.00 and discounts 8.00; an empty or null list
     * gives 0.
     */
    private void updateAmountTotals() {
        double discounts = 0;
        double receivables = 0;

        if (agentBean.agentProjectList != null && !agentBean.agentProjectList.isEmpty()) {
            for (AgentProject agentProject : agentBean.agentProjectList) {
                discounts += agentProject.autoDiscountAmount;
                receivables += agentProject.receiveAmount == null ? 0 : agentProject.receiveAmount;
            }
        }

        discountsTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(discounts)));
        agentBean.arAmount = receivables;
        receivableTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(receivables)));
    }

    /**
     * Creates the adapter on first use and later just swaps in the current list, so a new list
     * from loadAgentProjects or reloadData is shown; totals are recomputed either way.
     */
    private void refreshProjectList() {
        if (projectAdapter == null) {
            projectAdapter = new SaleAgentProjectAdapter(AgentEditActivity.this, agentBean.agentProjectList) {
                @Override
                protected void onItemClick(View view, AgentProject entryItem, int position) {
                    // Remembered so onActivityResult can write the edited project back into the
                    // same slot.
                    projectIndex = position;
                    Intent intent = new Intent(AgentEditActivity.this, AgentProjectEditActivity.class);
                    intent.putExtra("agentProject", entryItem);
                    intent.putExtra("precisions", amountPrecision);
                    startActivityForResult(intent, REQUEST_AGENT_PROJECT);
                }

                @Override
                protected void onItemRemoved(int position) {
                    updateAmountTotals();
                }
            };
            agentProjectRv.setAdapter(projectAdapter);
        } else {
            projectAdapter.setData(agentBean.agentProjectList);
            projectAdapter.notifyDataSetChanged();
        }

        updateAmountTotals();
    }

    /**
     * Like refreshProjectList but with no totals; the adapter may be created with a null list when
     * the record has no other items.
     */
    private void refreshOtherList() {
        if (otherAdapter == null) {
            otherAdapter = new AgentOtherAdapter(AgentEditActivity.this, agentBean.agentOtherList) {

                @Override
                protected void onItemClick(View view, AgentOther entryItem, int position) {
                    otherIndex = position;
                    Intent intent = new Intent(AgentEditActivity.this, AgentOtherEditActivity.class);
                    intent.putExtra("agentOther", entryItem);
                    startActivityForResult(intent, REQUEST_AGENT_OTHER);
                }
            };
            agentOtherRv.setAdapter(otherAdapter);
        } else {

            otherAdapter.setData(agentBean.agentOtherList);
            otherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Star is lit when any of region, yearly examination expiry, plate color or hang tag remark is
     * filled; all empty or no record shows the dark star.
     */
    private void updateLicenseIndicator() {
        if (agentBean == null || (TextUtils.isEmpty(agentBean.region) &&
                TextUtils.isEmpty(agentBean.yearExamineExpireDate) &&
                TextUtils.isEmpty(agentBean.plateColor) &&
                TextUtils.isEmpty(agentBean.hangTagRemark))) {
            licenseTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star_night, 0, R.drawable.right, 0);
        } else {
            licenseTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star_light, 0, R.drawable.right, 0);
        }
    }

    /**
     * Lit when the insurance list has items or any of the insurance text fields is filled.
     */
    private void updateInsuranceIndicator() {
        if (agentBean == null || (
                (agentBean.agentInsuranceList == null || agentBean.agentInsuranceList.isEmpty()) &&
                        TextUtils.isEmpty(agentBean.insuCompany) &&
                        TextUtils.isEmpty(agentBean.insuranEffectDate) &&
                        TextUtils.isEmpty(agentBean.insuranInvalidDate) &&
                        TextUtils.isEmpty(agentBean.insuranPerson) &&
                        TextUtils.isEmpty(agentBean.insuranceType) &&
                        TextUtils.isEmpty(agentBean.insuranRemark)
        )) {
            insuranceTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star_night, 0, R.drawable.right, 0);
        } else {
            insuranceTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star_light, 0, R.drawable.right, 0);
        }
    }

    /**
     * Numeric mortgage fields only count as filled when greater than 0, so an amount of 0 with all
     * text empty still shows the dark star.
     */
    private void updateMortgageIndicator() {
        if (agentBean == null || (TextUtils.isEmpty(agentBean.mortgageCompany) &&
                TextUtils.isEmpty(agentBean.guaranteEperson) &&
                (agentBean.mortgageAmount == null || agentBean.mortgageAmount <= 0) &&
                (agentBean.mortgagePeriod == null || agentBean.mortgagePeriod <= 0) &&
                (agentBean.mortgageRate == null || agentBean.mortgageRate <= 0) &&
                TextUtils.isEmpty(agentBean.mortgageRemark))) {
            mortgageTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star_night, 0, R.drawable.right, 0);
        } else {
            mortgageTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star_light, 0, R.drawable.right, 0);
        }
    }

    /**
     * Handle type "1" locks the company row and shows the handle company name; "3" unlocks it and
     * shows the supplier with a unit label; any other value unlocks it and shows the handle
     * company name.
     */
    private void updateHandleTypeDisplay() {
        handleTypeValueTv.setText(agentBean.getHandleType());
        if ("1".equals(agentBean.handleType)) {
            companyTv.setText("办理公司");
            companyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ViewUtils.setSelectEnabled(companyValueTv, false);
            ViewUtils.disableSelect(companyTv);
            companyValueTv.setText(agentBean.handleCompanyName);
        } else {
            if ("3".equals(agentBean.handleType)) {
                companyTv.setText("办理单位");
                companyValueTv.setText(agentBean.supplierName);
            } else {
                companyTv.setText("办理公司");
                companyValueTv.setText(agentBean.handleCompanyName);
            }
            companyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_click, 0);
            ViewUtils.setSelectEnabled(companyValueTv, true);
            ViewUtils.enableSelect(companyTv);
        }

    }

    @OnClick(R.id.add_agent_project_tv)
    protected void onAddAgentProject() {
        // Resetting to -1 marks the next REQUEST_AGENT_PROJECT result as an add, so it is not
        // written over an earlier edited slot.
        projectIndex = -1;
        Intent intent = new Intent(this, SelectAgentProjectActivity.class);
        if (vehicleBean != null) {
            // Only sent when a vehicle entry was resolved in showInitialData.
            intent.putExtra("vehicleId", vehicleBean.vehicle);
        }
        startActivityForResult(intent, REQUEST_AGENT_PROJECT);
    }

    @OnClick(R.id.add_agent_other_tv)
    protected void onAddAgentOther() {
        // Marks the next AgentOtherEditActivity result to be appended rather than replacing an
        // item.
        otherIndex = -1;
        Intent intent = new Intent(this, AgentOtherEditActivity.class);
        startActivityForResult(intent, REQUEST_AGENT_OTHER);
    }

    @OnClick(R.id.license_tv)
    protected void onClickLicense() {
        startActivityForResult(new Intent(this, AgentLicenseActivity.class), REQUEST_LICENSE);
    }

    @OnClick(R.id.insurance_tv)
    protected void onClickInsurance() {
        startActivityForResult(new Intent(this, AgentInsuranceActivity.class), REQUEST_INSURANCE);
    }

    @OnClick(R.id.mortgage_tv)
    protected void onClickMortgage() {
        startActivityForResult(new Intent(this, AgentMortgageActivity.class), REQUEST_MORTGAGE);
    }

    @OnClick(R.id.regist_date_value_tv)
    protected void selectRegistrationDate() {

        if (datePickerDialog == null) {
            datePickerDialog = new DateTimePickerDialog(this);
            datePickerDialog.setDateOnly();
            datePickerDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelected(Calendar calendar) {
                    // Keeps the same storage format as bindAgent, full date and time, while the
                    // label shows the date only.
                    agentBean.date = DateTimeUtils.format(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
                    registDateTv.setText(DateTimeUtils.format(calendar.getTime(), "yyyy-MM-dd"));
                }
            });
        }

        // Guards against a second show call while the dialog is already on screen.
        if (!datePickerDialog.isShowing()) {
            datePickerDialog.show();
        }
    }

    @OnClick(R.id.agent_type_value_tv)
    protected void selectAgentType() {
        // Item index maps to handle type: 0 sets "1" (own company), 1 sets "2" (handle company),
        // anything else sets "3" (supplier). Every branch first clears both company and supplier
        // so no value from the previous type is carried over.
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(AgentBean.HandleType.array);
        builder.setItemClickListener(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleTypeValueTv.setText(AgentBean.HandleType.array[which]);

                if (which == 0) {
                    agentBean.handleCompany = null;
                    agentBean.handleCompanyName = null;
                    agentBean.supplier = null;
                    agentBean.supplierName = null;
                    applyDefaultHandleCompany();
                } else {
                    agentBean.handleCompany = null;
                    agentBean.handleCompanyName = null;
                    agentBean.supplier = null;
                    agentBean.supplierName = null;
                    if (which == 1) {
                        agentBean.handleType = "2";
                        // If the list was never fetched it is loaded without opening the picker; a
                        // cached single entry is applied right away; a cached list with several
                        // entries leaves the company empty until the user taps the company row.
                        if (handleCompanies == null) {
                            loadHandleCompanies(false);
                        } else if (handleCompanies.size() == 1) {
                            AgentBean.HandleCompany handleCompany = handleCompanies.get(0);
                            agentBean.handleCompany = handleCompany.handleCompany;
                            agentBean.handleCompanyName = handleCompany.handleCompanyName;
                            companyValueTv.setText(agentBean.handleCompanyName);
                        }
                    } else {
                        agentBean.handleType = "3";
                        if (suppliers == null) {
                            loadSuppliers(false);
                        } else if (suppliers.size() == 1) {
                            AgentBean.Supplier supplier = suppliers.get(0);
                            agentBean.supplier = supplier.supplier;
                            agentBean.supplierName = supplier.supplierName;
                            companyValueTv.setText(agentBean.supplierName);
                        }
                    }
                }

                // Runs after the type and company are set; the async loads above update
                // companyValueTv again when they finish.
                updateHandleTypeDisplay();
            }
        });
        builder.build(2).show();
    }

    /**
     * Only types "2" and "3" open a picker; for type "1" a tap does nothing. An empty or unfetched
     * list is fetched first with fromSelection true, so the picker opens once the data arrives.
     */
    @OnClick(R.id.company_value_tv)
    protected void selectCompany() {
        if ("2".equals(agentBean.handleType)) {
            if (handleCompanies == null || handleCompanies.isEmpty()) {
                loadHandleCompanies(true);
            } else {
                showHandleCompanyPicker();
            }
        } else if ("3".equals(agentBean.handleType)) {
            if (suppliers == null || suppliers.isEmpty()) {
                loadSuppliers(true);
            } else {
                showSupplierPicker();
            }
        }
    }

    @OnClick(R.id.save_btn)
    protected void onClickSave() {
        // action is read after posting to choose the success toast, and is sent with the record.
        agentBean.action = "SAVE";
        submitAgent();
    }

    @OnClick(R.id.submit_btn)
    protected void onClickSubmit() {
        agentBean.action = "SUBMIT";
        submitAgent();
    }

    /**
     * Shows a toast and returns when there are no handle companies; otherwise lists their names in
     * order, so the clicked index maps straight back to handleCompanies.
     */
    private void showHandleCompanyPicker() {
        if (handleCompanies == null || handleCompanies.isEmpty()) {
            ToastUtils.show(AgentEditActivity.this, "没有办理公司");
            return;
        }
        int size = handleCompanies.size();
        String[] list = new String[size];
        for (int i = 0; i < size; i++) {
            list[i] = handleCompanies.get(i).handleCompanyName;
        }
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AgentBean.HandleCompany handleCompany = handleCompanies.get(which);
                agentBean.handleCompany = handleCompany.handleCompany;
                agentBean.handleCompanyName = handleCompany.handleCompanyName;
                companyValueTv.setText(agentBean.handleCompanyName);

            }
        };
        DialogShareHelper.showChoiceDialog(this, 2, list, onClickListener);

    }

    /**
     * Supplier counterpart of showHandleCompanyPicker, with the same index mapping between the
     * names shown and suppliers.
     */
    private void showSupplierPicker() {
        if (suppliers == null || suppliers.isEmpty()) {
            ToastUtils.show(AgentEditActivity.this, "没有办理单位");
            return;
        }
        int size = suppliers.size();
        String[] list = new String[size];
        for (int i = 0; i < size; i++) {
            list[i] = suppliers.get(i).supplierName;
        }
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AgentBean.Supplier supplier = suppliers.get(which);
                agentBean.supplier = supplier.supplier;
                agentBean.supplierName = supplier.supplierName;
                companyValueTv.setText(agentBean.supplierName);

            }
        };
        DialogShareHelper.showChoiceDialog(this, 2, list, onClickListener);

    }

    /**
     * No id (never posted) shows save only; status "2" shows both; status "3" shows submit only;
     * any other status shows save only.
     */
    private void updateSaveSubmitButtons() {
        if (TextUtils.isEmpty(agentId)) {
            saveBtn.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.GONE);
        } else if ("2".equals(agentBean.status)) {
            saveBtn.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.VISIBLE);
        } else if ("3".equals(agentBean.status)) {
            saveBtn.setVisibility(View.GONE);
            submitBtn.setVisibility(View.VISIBLE);
        } else {
            saveBtn.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Copies form and context data into agentBean before posting: default person, source order and
     * vehicle entry, the three lists as JSON strings, and the two remarks.
     */
    private void fillAgentFromForm() {
        if (user != null && agentBean.person == null) {
            agentBean.person = user.personId;
        }
        if (vehicleBean != null) {
            // vehicleBean is only set when orderBean was present, so orderBean is non-null
            // whenever this branch runs.
            agentBean.customer = orderBean.customer;
            agentBean.sourceBillId = orderBean.id;
            agentBean.sourceBillNumber = orderBean.number;
            agentBean.sourceBillEntryId = vehicleBean.id;
            agentBean.sourceBillEntrySeq = vehicleBean.seq;
            agentBean.vehicle = vehicleBean.vehicle;
        }

        try {
            // A serialization failure stores "[]" so the post still carries a JSON array string;
            // the same fallback is used for the other and insurance lists.
            agentBean.projectJsonString = new ObjectMapper().writeValueAsString(agentBean.agentProjectList);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            agentBean.projectJsonString = "[]";
        }

        try {
            agentBean.otherJsonString = new ObjectMapper().writeValueAsString(agentBean.agentOtherList);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            agentBean.otherJsonString = "[]";
        }

        try {
            agentBean.insuranceJsonString = new ObjectMapper().writeValueAsString(agentBean.agentInsuranceList);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            agentBean.insuranceJsonString = "[]";
        }

        String remark = remarkEt.getText().toString();
        // Whitespace-only remarks are sent as null, while non-blank remarks keep their spaces
        // untrimmed.
        agentBean.remark = TextUtils.isEmpty(remark.trim()) ? null : remark;
        String remarkBoutique = remarkBoutiqueEt.getText().toString();
        agentBean.decorateRemark = TextUtils.isEmpty(remarkBoutique.trim()) ? null : remarkBoutique;
    }

    /**
     * fillAgentFromForm runs first so the validation below reads the current bean. Type "2" needs
     * a handle company and type "3" needs a supplier; a missing one shows a toast and nothing is
     * posted.
     */
    private void submitAgent() {
        fillAgentFromForm();

        if ("2".equals(agentBean.handleType) && TextUtils.isEmpty(agentBean.handleCompany)) {
            ToastUtils.show(AgentEditActivity.this, "代办公司不能为空");
            return;
        }

        if ("3".equals(agentBean.handleType) && TextUtils.isEmpty(agentBean.supplier)) {
            ToastUtils.show(AgentEditActivity.this, "代办单位不能为空");
            return;
        }

        getLoadingManager().showLoading();

        getApiService().postAgent(agentBean, new DecoratorResponseListener<BaseBean>(AgentEditActivity.this) {
            @Override
            protected void onSucceed(BaseBean obj, boolean cache, boolean noCache, Object tag) {
                // The server id is adopted when returned, so the following reloadData fetches this
                // record and the buttons switch from the new-record state.
                if (obj != null && !TextUtils.isEmpty(obj.id)) {
                    agentBean.id = obj.id;
                    agentId = obj.id;
                }

                if ("SUBMIT".equals(agentBean.action)) {
                    ToastUtils.show(AgentEditActivity.this, R.string.success_submit);
                } else {
                    ToastUtils.show(AgentEditActivity.this, R.string.success_save);
                }

                // Setting dataSaved before reloading means even a failed reload still reports
                // RESULT_OK on back.
                dataSaved = true;
                reloadData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens change nothing, including the license, insurance and mortgage
        // indicators.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_AGENT_PROJECT:
                // On the add path the result intent is not read; the current
                // agentBean.agentProjectList is rebound to the adapter and the totals recomputed.
                if (projectIndex == -1) {
                    refreshProjectList();
                } else if (data != null) {
                    AgentProject agentProject = (AgentProject) data.getSerializableExtra("resultData");
                    // Writes into the same list the adapter holds, so notifyItemChanged redraws
                    // the edited row; totals are refreshed because the amounts may have changed.
                    agentBean.agentProjectList.set(projectIndex, agentProject);
                    projectAdapter.notifyItemChanged(projectIndex);
                    updateAmountTotals();
                }
                break;
            case REQUEST_AGENT_OTHER:
                if (data != null) {
                    AgentOther agentOther = (AgentOther) data.getSerializableExtra("resultData");

                    if (otherIndex == -1) {
                        // A record with no other items gets a new list, and refreshOtherList hands
                        // it to the adapter before the first insert is reported.
                        if (agentBean.agentOtherList == null) {
                            agentBean.agentOtherList = new ArrayList<>();
                            refreshOtherList();
                        }
                        agentBean.agentOtherList.add(agentOther);
                        otherAdapter.notifyItemInserted(agentBean.agentOtherList.size() - 1);
                    } else {
                        agentBean.agentOtherList.set(otherIndex, agentOther);
                        otherAdapter.notifyItemChanged(otherIndex);
                    }

                }
                break;
            case REQUEST_LICENSE:
                updateLicenseIndicator();
                break;
            case REQUEST_INSURANCE:
                updateInsuranceIndicator();
                break;
            case REQUEST_MORTGAGE:
                updateMortgageIndicator();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * RESULT_OK is set only when a save or submit succeeded during this visit.
     */
    @Override
    public void onBackPressed() {
        if (dataSaved) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Drops the shared record so a later screen does not find this one under the same key.
        getOccasionStack().remove("agentBean");
        super.onDestroy();
    }

}
