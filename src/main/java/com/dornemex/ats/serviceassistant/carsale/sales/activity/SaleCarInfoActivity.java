/*
 * Edits the vehicle part of a retail car sale order. The header view covers series, model, stock
 * vehicle, interior, color, options and sale price. Toggleable sections cover second-hand
 * trade-in, agent licensing, insurance, mortgage, accessories and agent projects. Sub-screens
 * opened with startActivityForResult return results through the result Intent or through the
 * occasion stack under string keys, and onActivityResult merges them into fields and vehiclesBean.
 * After each change the refresh methods recompute discount, naked price, sale tax and total from
 * shared fee helpers. On confirm, validateInput and a minimum-price check gate a create, update or
 * alter call that sends JSON built by buildOrderJson.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentItemsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentLicense;
import com.dornemex.ats.serviceassistant.carsale.entity.CarSaleMemberInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.ColorBean;
import com.dornemex.ats.serviceassistant.carsale.entity.InnerBean;
import com.dornemex.ats.serviceassistant.carsale.entity.MaterialsBean;
import com.dornemex.ats.serviceassistant.carsale.entity.ModelBean;
import com.dornemex.ats.serviceassistant.carsale.entity.MortgageLoan;
import com.dornemex.ats.serviceassistant.carsale.entity.OptionBean;
import com.dornemex.ats.serviceassistant.carsale.entity.OrderId;
import com.dornemex.ats.serviceassistant.carsale.entity.ReceiveObject;
import com.dornemex.ats.serviceassistant.carsale.entity.SecondHandCar;
import com.dornemex.ats.serviceassistant.carsale.entity.TaxRate;
import com.dornemex.ats.serviceassistant.carsale.entity.VehicleBean;
import com.dornemex.ats.serviceassistant.carsale.entity.VehiclesBean;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.AccessoriesAdapter;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.AgentItemAdapter;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.ReceiveObjectAdapter;
import com.dornemex.ats.serviceassistant.carsale.sales.dialog.AgentProjectDialog;
import com.dornemex.ats.serviceassistant.carsale.sales.dialog.SaleAccessoryDialog;
import com.dornemex.ats.serviceassistant.carsale.sales.view.VehicleHeaderView;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.click.ValueListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.BottomPriceView;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 零售车辆信息界面。
 */
public class SaleCarInfoActivity extends AssistantActivity implements VehicleHeaderView.HeaderCallback, ItemClickListener<Object> {
    /**
     * The header supplies the sale price, tax rate and included or excluded tax amounts that every
     * price method here reads. This activity registers itself as both its listener and its
     * HeaderCallback, so header clicks arrive in onClick and queryMemberByPhone.
     */
    @BindView(R.id.vehicle_header_view)
    VehicleHeaderView vehicleHeaderView;
    @BindView(R.id.second_hand_car_price_tv)
    TextView secondHandCarPriceTv;
    @BindView(R.id.second_hand_car_price)
    TextView secondHandCarPrice;
    @BindView(R.id.license_tag_tv)
    TextView licenseTagTv;
    @BindView(R.id.agent_license_tv)
    TextView agentLicenseTv;
    @BindView(R.id.agent_license)
    TextView agentLicense;
    @BindView(R.id.buy_insurance_tv)
    TextView buyInsuranceTv;
    @BindView(R.id.buy_insurance)
    TextView buyInsurance;
    @BindView(R.id.insurance_rv)
    RecyclerView insuranceRv;
    @BindView(R.id.material_title_tv)
    TextView materialTitleTv;
    @BindView(R.id.add_material_tv)
    TextView addMaterialTv;
    @BindView(R.id.material_rv)
    RecyclerView materialRv;
    @BindView(R.id.agent_title_tv)
    TextView agentTitleTv;
    @BindView(R.id.add_agent_tv)
    TextView addAgentTv;
    @BindView(R.id.agent_rv)
    RecyclerView agentRv;
    /**
     * Shows the running total from refreshTotalPrice. Its operate button is routed to this
     * activity's onClick as R.id.operate_btn, which starts submission.
     */
    @BindView(R.id.bottom_layout)
    BottomPriceView bottomPriceView;
    @BindView(R.id.mortgage_loan_tv)
    TextView mortgageLoanTv;
    @BindView(R.id.mortgage_loan)
    TextView mortgageLoan;
    @BindView(R.id.mortgage_tag_tv)
    TextView mortgageTagTv;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    /**
     * The order line being edited. It starts as an empty bean for a new order and is replaced by
     * the Intent's bean only when the screen is opened with from == 1. buildOrderJson writes the
     * section fields back into it before serializing.
     */
    private VehiclesBean vehiclesBean = new VehiclesBean();
    private MortgageLoan mortgageLoanBean; //按揭贷款
    private AgentLicense agentLicenseBean; //委托上牌
    private SecondHandCar secondHandCarBean; //二手车置换
    /**
     * Created in showInitialData. The same list instance is handed to the agent adapter, to the
     * occasion stack for the project picker, and to vehiclesBean in buildOrderJson, so clearing or
     * adding to it affects all of them.
     */
    private List<AgentItemsBean> agentItems; //代办项目
    /**
     * Created in showInitialData. Lines flagged isBeforeSaleRetrofit == 1 come with the chosen
     * stock vehicle. Lines flagged 0 are added by the user, and each group is replaced separately
     * by removeBeforeSaleMaterials and removeAfterSaleMaterials.
     */
    private List<Material> materials; //精品配件
    private ReceiveObjectAdapter insuranceAdapter; //保险列表的 adapter。
    private AccessoriesAdapter materialAdapter; //配件列表的 adapter。
    private AgentItemAdapter agentAdapter; //代办项目的 adapter。
    private List<ColorBean> colors; //车身颜色列表
    private List<InnerBean> innerList; //内饰列表
    /**
     * Read from the "orderID" extra. It is sent with every save and is also passed to the
     * accessory picker and to the confirmation screen after a new line is created.
     */
    private String orderId;
    /**
     * Only the value 2 shows the mortgage row, and it makes validateInput require a mortgage with
     * a nonzero down payment. It defaults to 1 when the extra is absent.
     */
    private int payType;
    private String saleOrderVersion;
    /**
     * Guards against starting a second save while one is in flight. It is set just before a save
     * call and cleared in each success and error callback.
     */
    private boolean submitting;
    /**
     * Checked state of the insurance, accessory and agent sections. These flags are kept separate
     * from the data so a section can be checked while still empty. validateInput rejects a checked
     * section that has no data.
     */
    private boolean hasInsurance;
    private boolean hasMaterial;
    private boolean hasAgentItem;
    /**
     * The item the reused edit dialogs write back to. The dialog callbacks read these fields
     * rather than a captured local, so a dialog built for one row updates whichever row was tapped
     * last.
     */
    private Material selectedMaterial;
    private AgentItemsBean selectedAgentItem;
    /**
     * Both dialogs are built lazily on the first tap and then reused, with only their item swapped
     * on later taps.
     */
    private SaleAccessoryDialog materialDialog; //配件编辑 dialog
    private AgentProjectDialog agentDialog; //代办项目编辑 dialog
    private String lowPriceRule; //车辆销售价小于最低限价的处理规则： "1" 允许提交，其他值不允许提交。
    /**
     * Set only on the edit path (from == 1). The value 1 sends saves through alterVehicle and
     * turns error code 315 into a confirm-and-force retry; any other value uses putVehicle.
     */
    private int alterStatus; //状态判断

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_car_info);
        ButterKnife.bind(this);
        // Turning off nested scrolling in all three lists lets them scroll as part of the outer
        // NestedScrollView instead of each handling its own scroll.
        insuranceRv.setNestedScrollingEnabled(false);
        materialRv.setNestedScrollingEnabled(false);
        agentRv.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle(R.string.car_sale_car_info_title);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        bottomPriceView = (BottomPriceView) findViewById(R.id.bottom_layout);
        // Registering this activity as the bottom view's listener is what delivers the confirm
        // button to onClick and so to onSubmitClick.
        bottomPriceView.setListener(this);
        bottomPriceView.setTotalPriceChinese(getString(R.string.car_sale_total_amount));
        bottomPriceView.setOperateBtn(R.string.confirm);
        // The header uses the listener for clicks such as car, interior, color and options, and
        // the callback for member lookup and price refreshes.
        vehicleHeaderView.setListener(this);
        vehicleHeaderView.setCallback(this);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        // Both lists must exist before fillVehicleData, which appends restored lines to them.
        // Every later method also relies on them never being null.
        materials = new ArrayList<>();
        agentItems = new ArrayList<>();
        // When the config has no value stored, the default "1" applies, which lets a below-limit
        // price be submitted after confirmation.
        lowPriceRule = AppFileUtils.getConfigPreferences(this).getString("AUTOSALEORDER03", "1");
        orderId = getIntent().getStringExtra("orderID");
        final int intentType = getIntent().getIntExtra("from", 0);
        final String customPhone = getIntent().getStringExtra("custom_phone");
        final String customName = getIntent().getStringExtra("custom_name");
        saleOrderVersion = getIntent().getStringExtra("autoSaleOrderVersion");
        payType = getIntent().getIntExtra("payType", 1);
        // With from == 1, the screen edits a line passed in by the caller and takes its
        // alterStatus. Otherwise it keeps the empty bean and alterStatus stays 0.
        if (intentType == 1) {
            if (getIntent().getSerializableExtra("vehiclesBean") != null) {
                vehiclesBean = (VehiclesBean) getIntent().getSerializableExtra("vehiclesBean");
            }
            alterStatus = getIntent().getIntExtra("alterStatus", 0);
        }
        // The bean's own member phone and name win. The Intent's customer values fill in only when
        // the bean's value is empty, for example on a new line.
        vehiclesBean.memberPhone = !TextUtils.isEmpty(vehiclesBean.memberPhone) ? vehiclesBean.memberPhone : customPhone;
        vehiclesBean.memberName = !TextUtils.isEmpty(vehiclesBean.memberName) ? vehiclesBean.memberName : customName;
        fillVehicleData(vehiclesBean);
        return super.showInitialData();
    }

    /**
     * 根据输入的 预订单/销售单 数据。初始化该页面的大部分数据。
     *
     * @param vehiclesBean 预订单/销售单
     */
    private void fillVehicleData(VehiclesBean vehiclesBean) {
        // The header gets the bean first so its fields show the existing vehicle before the
        // sections below are restored.
        vehicleHeaderView.setVehiclesBean(vehiclesBean);
        // The mortgage row is shown only for payType 2. The row text is set here first and then
        // replaced with the symbol-formatted amount by updateMortgageTag when a saved line is
        // restored.
        if (payType == 2) {
            mortgageLoan.setVisibility(View.VISIBLE);
            mortgageLoanTv.setVisibility(View.VISIBLE);
            this.mortgageLoanBean = vehiclesBean.mortgageLoan;
            if (mortgageLoanBean != null) {
                mortgageLoanTv.setText(StringUtils.formatAmount(mortgageLoanBean.loanFee));
            } else {
                mortgageLoanTv.setText(null);
            }
        } else {
            mortgageLoan.setVisibility(View.GONE);
            mortgageLoanTv.setVisibility(View.GONE);
        }
        // A non-null subBillId marks an already saved line. Only then are the sections restored
        // from the bean, and a new line skips straight to loading the tax rate.
        if (vehiclesBean.subBillId != null) {
            secondHandCarBean = vehiclesBean.secondHandCarBean;
            agentLicenseBean = vehiclesBean.agentLicense;
            if (!StringUtils.isEmpty(vehiclesBean.materials)) {
                for (MaterialsBean item : vehiclesBean.materials) {
                    // Each saved MaterialsBean is converted into the Material type the accessory
                    // adapter and dialog work with, copying the retrofit flags so the before-sale
                    // and after-sale lists can still be told apart.
                    final Material material = new Material(item.subbillId, item.materialId, item.materialName, item.qty, item.measureUnitId, item.measureUnitName, item.actualPrice, item.carDiscountAmount, item.taxRate, item.isMortgage, item.pricePrecision);
                    material.number = item.materialNumber;
                    material.minSalePrice = item.minSalePrice;
                    material.materialClassId = item.materialClassId;
                    material.isAfterSaleRetrofit = item.isAfterSaleRetrofit;
                    material.isBeforeSaleRetrofit = item.isBeforeSaleRetrofit;
                    material.precision = item.precision;
                    materials.add(material);
                }
                // A section counts as checked only when its saved data is non-empty, so an empty
                // saved list reopens unchecked.
                hasMaterial = true;
            }
            if (!StringUtils.isEmpty(vehiclesBean.agentItemsBeans)) {
                agentItems.addAll(vehiclesBean.agentItemsBeans);
                hasAgentItem = true;
            }
            if (!StringUtils.isEmpty(vehiclesBean.insuranceList)) {
                hasInsurance = true;
            }
            // The update methods set each section's check icon and texts. The refresh methods then
            // rebuild the three lists and compute the total from the restored values.
            updateSecondHandCar();
            updateMortgageTag();
            updateAgentLicense();
            updateBuyInsurance();
            updateMaterialTitle();
            updateAgentTitle();
            refreshInsuranceList();
            refreshMaterialList();
            refreshAgentList();
            refreshTotalPrice();
        }
        // The tax rate is requested for the "saleDate" extra on every open, for new and saved
        // lines alike, and is applied to the header when it arrives.
        final String saleTime = getIntent().getStringExtra("saleDate");
        loadTaxRate(saleTime);
    }

    /**
     * 根据是否有数据，更新精品配件的显示状态。
     */
    private void updateMaterialTitle() {
        // A checked section shows the check icon and a select hint on its add row. Unchecked
        // clears the hint but leaves the list contents untouched.
        if (hasMaterial) {
            materialTitleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_check, 0, 0, 0);
            addMaterialTv.setHint(R.string.car_sale_select);
        } else {
            materialTitleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_uncheck, 0, 0, 0);
            addMaterialTv.setHint(null);
        }
    }

    /**
     * 根据是否有数据，更新代办项目的显示状态。
     */
    private void updateAgentTitle() {
        if (hasAgentItem) {
            agentTitleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_check, 0, 0, 0);
            addAgentTv.setHint(R.string.car_sale_select);
        } else {
            agentTitleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_uncheck, 0, 0, 0);
            addAgentTv.setHint(null);
        }
    }

    /**
     * 更新按揭贷款的 tag
     */
    private void updateMortgageTag() {
        // The tag shows only when hasLoanFee is 1, which is the case where getIncludedFees counts
        // the loan fee inside the sale price. The amount text is refreshed with the currency
        // symbol whenever a loan exists.
        if (mortgageLoanBean == null) {
            mortgageTagTv.setVisibility(View.GONE);
        } else {

            if (mortgageLoanBean.hasLoanFee == 1) {
                mortgageTagTv.setVisibility(View.VISIBLE);
            } else {
                mortgageTagTv.setVisibility(View.GONE);
            }
            mortgageLoanTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(mortgageLoanBean.loanFee)));
        }
    }

    /**
     * 根据是否有数据，更新二手车置换的显示状态。
     */
    private void updateSecondHandCar() {
        // Checked means a non-null bean with isSechand == 1. The amount appears only once a dealer
        // id is set; until then the existing text is left as is, and the select hint shows when
        // the text is empty.
        if (secondHandCarBean != null && secondHandCarBean.isSechand == 1) {
            if (!TextUtils.isEmpty(secondHandCarBean.secHandDealerId)) {
                secondHandCarPriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber(secondHandCarBean.secHandAmount)));
            }
            secondHandCarPriceTv.setHint(R.string.car_sale_select);
            secondHandCarPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_check, 0, 0, 0);
        } else {
            secondHandCarPriceTv.setText(null);
            secondHandCarPriceTv.setHint(null);
            secondHandCarPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_uncheck, 0, 0, 0);
        }
    }

    /**
     * 根据是否有数据，更新委托上牌的显示状态。
     */
    private void updateAgentLicense() {
        // Works like the trade-in row. The amount appears only after a city is chosen, and the tag
        // shows when hasLicense == 1, the case getIncludedFees counts inside the sale price.
        if (agentLicenseBean != null && agentLicenseBean.isLicense == 1) {
            if (!TextUtils.isEmpty(agentLicenseBean.cityId)) {
                if (agentLicenseBean.hasLicense == 1) {
                    licenseTagTv.setVisibility(View.VISIBLE);
                } else {
                    licenseTagTv.setVisibility(View.GONE);
                }
                agentLicenseTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber(agentLicenseBean.licenseAmount)));
            }
            agentLicenseTv.setHint(R.string.car_sale_select);
            agentLicense.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_check, 0, 0, 0);
        } else {
            licenseTagTv.setVisibility(View.GONE);
            agentLicenseTv.setText(null);
            agentLicenseTv.setHint(null);
            agentLicense.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_uncheck, 0, 0, 0);
        }
    }

    /**
     * 根据是否有数据，更新购买保险的显示状态。
     */
    private void updateBuyInsurance() {
        // The amount is the bean's total insurance amount and is written only when the list is
        // non-empty. A checked but empty section shows only the hint.
        if (hasInsurance) {
            if (!StringUtils.isEmpty(vehiclesBean.insuranceList)) {
                buyInsuranceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(vehiclesBean.getTotalInsuranceAmount())));
            }
            buyInsuranceTv.setHint(R.string.car_sale_select);
            buyInsurance.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_check, 0, 0, 0);
        } else {
            buyInsuranceTv.setText(null);
            buyInsuranceTv.setHint(null);
            buyInsurance.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_uncheck, 0, 0, 0);
        }
    }

    private void refreshInsuranceList() {
        // The adapter is created on first use and afterwards fed the current list, which can be
        // null after the section is cancelled.
        if (insuranceAdapter == null) {
            insuranceAdapter = new ReceiveObjectAdapter(this, vehiclesBean.insuranceList);
            insuranceRv.setAdapter(insuranceAdapter);
        } else {
            insuranceAdapter.setData(vehiclesBean.insuranceList);
            insuranceAdapter.notifyDataChanged();
        }
    }

    /**
     * Besides rebinding the adapter, this rewrites the section title with the line count, for
     * example three lines give "精品配件（3）".
     */
    private void refreshMaterialList() {
        if (materialAdapter == null) {
            materialAdapter = new AccessoriesAdapter(this, materials);
            materialAdapter.setListener(this);
            materialRv.setAdapter(materialAdapter);
        } else {
            materialAdapter.setData(materials);
            materialAdapter.notifyDataChanged();
        }
        final String title = "精品配件（" + materials.size() + "）";
        materialTitleTv.setText(title);
    }

    private void refreshAgentList() {
        if (agentAdapter == null) {
            agentAdapter = new AgentItemAdapter(this, agentItems);
            agentAdapter.setListener(this);
            agentRv.setAdapter(agentAdapter);
        } else {
            agentAdapter.setData(agentItems);
            agentAdapter.notifyDataChanged();
        }
        final String title = "代办项目（" + agentItems.size() + "）";
        agentTitleTv.setText(title);
    }


    @Override
    public void queryMemberByPhone() {
        getLoadingManager().show();
        getApiService().queryMemberByPhone(vehiclesBean.memberPhone, 1, new DecoratorResponseListener<CarSaleMemberInfo>(this) {
            @Override
            protected void onSucceed(CarSaleMemberInfo info, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(info, cache, noCache, tag);
                vehicleHeaderView.setOwnerEt(info);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.car:
                // Choosing a stock vehicle needs a model first. The chooser gets the current
                // vehicle and model ids, and its result returns as request 21.
                if (vehiclesBean.modelId != null) {
                    final Intent intent = new Intent(this, SelectStockCarTypeActivity.class);
                    intent.putExtra("vehicleId", vehiclesBean.vehicleId);
                    intent.putExtra("brandId", vehiclesBean.brandID);
                    intent.putExtra("seriesId", vehiclesBean.seriesID);
                    intent.putExtra("modelId", vehiclesBean.modelId);
                    intent.putExtra("stockCarFrom", 1);
                    startActivityForResult(intent, 21);
                } else {
                    ToastUtils.show(this, getString(R.string.car_sale_brand_null_error));
                }
                break;
            case R.id.interior:
                // Interior and color lists are cached after the first load and cleared by
                // clearModelDependents when the model changes, so a tap either shows the cache or
                // fetches again.
                if (innerList != null && innerList.size() > 0) {
                    showInteriorPicker();
                } else {
                    loadInnerTypes();
                }
                break;
            case R.id.car_color:
                if (colors != null && colors.size() > 0) {
                    showColorPicker();
                } else {
                    loadColors();
                }
                break;
            case R.id.car_optional:
                if (vehiclesBean.modelId == null) {
                    ToastUtils.show(this, getString(R.string.car_sale_brand_null_error));
                } else {
                    final Intent intent1 = new Intent(this, SelectOptionActivity.class);
                    // Current options are preselected by splitting the stored ids on commas. For
                    // example "a,b" becomes two OptionBeans carrying only ids. They are placed
                    // under "tag_activity_project", the same key the agent-project picker uses,
                    // and case 18 reads and removes it.
                    if (!TextUtils.isEmpty(vehiclesBean.optionItemIds)) {
                        final List<OptionBean> beans = new ArrayList<>();
                        final String[] optionIds = vehiclesBean.optionItemIds.split(",");
                        for (String optionId : optionIds) {
                            OptionBean bean = new OptionBean();
                            bean.setId(optionId);
                            beans.add(bean);
                        }
                        getOccasionStack().put("tag_activity_project", beans);
                    }
                    intent1.putExtra("seriesId", vehiclesBean.seriesID);
                    intent1.putExtra("modelId", vehiclesBean.modelId);
                    startActivityForResult(intent1, 18);
                }
                break;
            case R.id.select_car_type_tv:
                // The series picker needs no input. Its result, request 19, carries brand, series
                // and a ModelBean.
                startActivityForResult(new Intent(this, SelectSaleCarSeriesActivity.class), 19);
                break;
            case R.id.operate_btn: //提交
                onSubmitClick();
                break;
        }
    }

    @OnClick({R.id.second_hand_car_price_tv, R.id.second_hand_car_price, R.id.agent_license_tv, R.id.agent_license, R.id.buy_insurance, R.id.buy_insurance_tv, R.id.mortgage_loan_tv, R.id.add_material_tv, R.id.material_title_tv, R.id.agent_title_tv, R.id.add_agent_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agent_license_tv: //委托上牌
                // The current license bean, possibly null, is passed for editing, and the edited
                // one returns as request 23.
                Intent intent = new Intent(this, DelegateLicenseActivity.class);
                intent.putExtra("agentLicenseBean", agentLicenseBean);
                startActivityForResult(intent, 23);
                break;
            case R.id.buy_insurance_tv: //购买保险
                intent = new Intent(this, PurchaseInsuranceActivity.class);
                intent.putExtra("selectInsuranceBean", (Serializable) vehiclesBean.insuranceList);
                startActivityForResult(intent, 24);
                break;
            case R.id.agent_license: //选择/取消委托上牌
                if (agentLicenseBean == null) {
                    agentLicenseBean = new AgentLicense();
                    agentLicenseBean.isLicense = 1;
                } else {
                    if (agentLicenseBean.isLicense == 1) {
                        if (!TextUtils.isEmpty(agentLicenseBean.cityId)) {
                            // Clearing the license also recomputes sale tax, discount and total,
                            // because its fee is counted in getIncludedFees or getAdditionalFees.
                            DialogShareHelper.showTitledDialog(this, null, "取消后，将清空所有信息，确定取消吗？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    agentLicenseBean = null;
                                    updateAgentLicense();
                                    refreshNakedCarPrice();
                                    refreshTaxAmounts();
                                    refreshTotalPrice();
                                }
                            }, true);
                        } else {
                            agentLicenseBean.isLicense = 0;
                        }
                    } else {
                        agentLicenseBean.isLicense = 1;
                    }
                }
                // This runs straight away, before any dialog is answered, so while the confirm
                // dialog is open the row still shows as checked.
                updateAgentLicense();
                break;
            case R.id.buy_insurance: //选择/取消购买保险
                if (hasInsurance) {
                    if (!StringUtils.isEmpty(vehiclesBean.insuranceList)) {
                        // Cancelling insurance nulls the list and refreshes every price, since
                        // insurance amounts feed the included and additional fee sums.
                        DialogShareHelper.showTitledDialog(this, null, "取消后，将清空所有信息，确定取消吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                hasInsurance = false;
                                vehiclesBean.insuranceList = null;
                                refreshInsuranceList();
                                updateBuyInsurance();
                                refreshNakedCarPrice();
                                refreshTaxAmounts();
                                refreshTotalPrice();
                            }
                        }, true);
                    } else {
                        hasInsurance = false;
                    }
                } else {
                    hasInsurance = true;
                }
                updateBuyInsurance();
                break;
            case R.id.second_hand_car_price_tv: //二手车置换
                intent = new Intent(this, SecondHandCarActivity.class);
                intent.putExtra("secondHandCarBean", secondHandCarBean);
                startActivityForResult(intent, 25);
                break;
            case R.id.second_hand_car_price: //选择/取消二手车置换
                if (secondHandCarBean == null) {
                    secondHandCarBean = new SecondHandCar();
                    secondHandCarBean.isSechand = 1;
                } else {
                    if (secondHandCarBean.isSechand == 1) {
                        if (!TextUtils.isEmpty(secondHandCarBean.secHandDealerId)) {
                            // No price refresh follows here, because none of the price methods
                            // read secondHandCarBean.
                            DialogShareHelper.showTitledDialog(this, null, "取消后，将清空所有信息，确定取消吗？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    secondHandCarBean = null;
                                    updateSecondHandCar();
                                }
                            }, true);
                        } else {
                            secondHandCarBean.isSechand = 0;
                        }
                    } else {
                        secondHandCarBean.isSechand = 1;
                    }
                }
                updateSecondHandCar();
                break;
            case R.id.mortgage_loan_tv: //按揭金融
                intent = new Intent(this, MortgageFinanceActivity.class);
                // The mortgage screen receives the current loan and the header's sale price, and
                // its result returns as request 22.
                intent.putExtra("mortageLoadBean", mortgageLoanBean);
                intent.putExtra("paramSalePrice", vehicleHeaderView.getCarSalePrice());
                startActivityForResult(intent, 22);
                break;
            case R.id.material_title_tv: //选择/取消精品配件
                if (hasMaterial) {
                    if (materials.size() > 0) {
                        // Cancelling accessories empties the shared list, which the adapter also
                        // holds, and then refreshes the title and total.
                        DialogShareHelper.showTitledDialog(this, null, "取消后，将清空所有信息，确定取消吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                hasMaterial = false;
                                materials.clear();
                                updateMaterialTitle();
                                refreshMaterialList();
                                refreshTotalPrice();
                            }
                        }, true);
                    } else {
                        hasMaterial = false;
                    }
                } else {
                    hasMaterial = true;
                }
                updateMaterialTitle();
                break;
            case R.id.add_material_tv: //添加精品配件
                showAccessoryChooser();
                break;
            case R.id.agent_title_tv: //选择/取消代办项目
                if (hasAgentItem) {
                    if (agentItems.size() > 0) {
                        DialogShareHelper.showTitledDialog(this, null, "取消后，将清空所有信息，确定取消吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                hasAgentItem = false;
                                agentItems.clear();
                                updateAgentTitle();
                                refreshAgentList();
                                refreshTotalPrice();
                            }
                        }, true);
                    } else {
                        hasAgentItem = false;
                    }
                } else {
                    hasAgentItem = true;
                }
                updateAgentTitle();
                break;
            case R.id.add_agent_tv: //添加代办项目
                Intent intent1 = new Intent(this, SelectAgentProjectActivity.class);
                // The live agent list is passed through the occasion stack. Case 17 reads the
                // picker's list back from the same key and replaces the contents.
                getOccasionStack().put("tag_activity_project", agentItems);
                startActivityForResult(intent1, 17);
                break;
        }
    }

    /**
     * 显示精品配件项目的选择界面。
     */
    private void showAccessoryChooser() {
        final CommonDialogBuilder builder = new CommonDialogBuilder(this);
        // Item 0 opens the kit picker (request 15). Any other item opens the single-accessory
        // picker (request 16).
        builder.setItems(new String[]{getString(R.string.car_sale_select_accessories_kit), getString(R.string.car_sale_select_accessories)});
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    final Intent intent = new Intent(SaleCarInfoActivity.this, SelectAccessoriesKitActivity.class);
                    startActivityForResult(intent, 15);
                } else {
                    final Intent intent1 = new Intent(SaleCarInfoActivity.this, SelectAccessoriesActivity.class);
                    intent1.putExtra("repairID", orderId);
                    // Only user-added lines (isBeforeSaleRetrofit == 0) are preselected, walked
                    // from the end so they arrive in reverse order. Nothing is put on the stack
                    // when the list is empty.
                    if (materials.size() > 0) {
                        List<Material> materials2 = new ArrayList<>();
                        for (int i = materials.size() - 1; i >= 0; i--) {
                            Material material = materials.get(i);
                            if (material.isBeforeSaleRetrofit == 0) {
                                materials2.add(material);
                            }
                        }
                        getOccasionStack().put("activityBigParam", materials2);
                    }
                    startActivityForResult(intent1, 16);
                }
            }
        });
        builder.createDialog().show();
    }

    private void onSubmitClick() {
        // Nothing happens while a save is running. Otherwise validation runs first, then the
        // minimum-price check, then the save.
        if (!submitting) {
            if (validateInput()) {
                // The check uses the model limit set in applyModel. For example, a sale price of
                // 95000 against a limit of 98000 shows the warning instead of saving.
                if (vehicleHeaderView.getCarSalePrice() < vehiclesBean.maxMiumLimit) {
                    showLowPriceWarning();
                } else {
                    submitting = true;
                    // A line without a subBillId has not been saved yet and is posted as new.
                    // Otherwise it is updated or altered through submitOrder without force.
                    if (vehiclesBean.subBillId == null) {
                        submitNewOrder();
                    } else {
                        submitOrder(false);
                    }
                }
            } else {
                submitting = false;
            }
        }
    }

    /**
     * With rule "1" the user may confirm and save anyway. With any other value the dialog only
     * explains that saving is not allowed. The dialog cannot be dismissed by tapping outside.
     */
    private void showLowPriceWarning() {
        final CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setCancelable(false);
        if ("1".equals(lowPriceRule)) {
            builder.setMessage("整车售价低于最低限价，是否继续提交？");
            builder.setConfirmButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The guard is set only once the user chooses to go ahead, so answering no
                    // leaves the screen ready to submit again.
                    submitting = true;
                    if (vehiclesBean.subBillId == null) {
                        submitNewOrder();
                    } else {
                        submitOrder(false);
                    }
                }
            });
            builder.setCancelButton(getString(R.string.no), null);
        } else {
            builder.setMessage("整车售价低于最低限价，不允许提交。");
            builder.setConfirmButton(getString(R.string.confirm), null);
        }
        builder.createDialog().show();
    }

    /**
     * 输入验证。
     *
     * @return true 表示验证通过
     */
    private boolean validateInput() {
        // Checks run in order, and the first failure shows its message and stops: model, header
        // fields, trade-in dealer, license city, insurance, mortgage down payment, the
        // checked-but-empty sections, and finally the accessory quantities.
        if (TextUtils.isEmpty(vehiclesBean.modelId)) {
            ToastUtils.showResource(this, R.string.car_sale_brand_null_error);
            return false;
        }
        if (!vehicleHeaderView.validateInput()) {
            return false;
        }
        if (secondHandCarBean != null && secondHandCarBean.isSechand == 1 && TextUtils.isEmpty(secondHandCarBean.secHandDealerId)) {
            ToastUtils.show(this, "请完成二手车置换信息填写");
            return false;
        }
        if (agentLicenseBean != null && agentLicenseBean.isLicense == 1 && TextUtils.isEmpty(agentLicenseBean.cityId)) {
            ToastUtils.show(this, "请完成委托上牌信息填写");
            return false;
        }
        if (!validateInsurance()) {
            ToastUtils.show(this, "请完成购买保险信息填写");
            return false;
        }
        // Only for payType 2. The check fails when no mortgage was entered or when its down
        // payment is exactly 0.
        if (payType == 2 && (mortgageLoanBean == null || (mortgageLoanBean.downPaymentAmount == 0))) { //按揭
            ToastUtils.showResource(this, R.string.car_sale_first_payment_null_error);
            return false;
        }
        if (hasMaterial && StringUtils.isEmpty(materials)) {
            ToastUtils.show(this, "请完成精品配件填写");
            return false;
        }
        if (hasAgentItem && StringUtils.isEmpty(agentItems)) {
            ToastUtils.show(this, "请完成代办项目填写");
            return false;
        }
        // This checks the current accessory list, including edits and deletions made on this
        // screen.
        if (materials != null) {
            // Any line with a quantity of 0 or less blocks saving and shows a dialog rather than a
            // toast.
            for (Material material : materials) {
                if (material.buyNumber <= 0) {
                    showMessage(getString(R.string.sheet_spray_material_can_not_zero));
                    return false;
                }
            }
        }
        return true;
    }

    private boolean validateInsurance() {
        // An empty or null list passes only when the section is unchecked. A non-empty list is
        // checked on its first receiver alone, which needs an id, a name, at least one product and
        // a receivable amount.
        if (StringUtils.isEmpty(vehiclesBean.insuranceList)) {
            return !hasInsurance;
        } else {
            // 只校验第一个收款对象
            for (ReceiveObject receiveObject : vehiclesBean.insuranceList) {
                if (TextUtils.isEmpty(receiveObject.receiveObjectId) || TextUtils.isEmpty(receiveObject.receiveObjectName)) {
                    return false;
                }
                if ((receiveObject.insuranceProducts == null || receiveObject.insuranceProducts.isEmpty()) || receiveObject.receivableAmount == null) {
                    return false;
                }
                break;
            }
            return true;
        }
    }

    private void showMessage(String msg) {
        final CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(msg);
        builder.setConfirmButton(getString(R.string.confirm), null);
        builder.createDialog().show();
    }

    private void submitNewOrder() {
        getLoadingManager().show();
        // Creates the line on the server. The result is set to OK, and only when the response
        // carries an order id does the screen move to confirmation and close.
        getApiService().postVehicle(orderId, buildOrderJson(), new DecoratorResponseListener<OrderId>(this) {
            @Override
            protected void onSucceed(OrderId orderId, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(orderId, cache, noCache, tag);
                setResult(RESULT_OK);
                submitting = false;
                if (!TextUtils.isEmpty(orderId.getOrderId())) {
                    final Intent intent = new Intent(SaleCarInfoActivity.this, OrderConfirmActivity.class);
                    // The callback parameter is also named orderId, so the activity field is read
                    // through the outer this. The confirmation screen receives the order id this
                    // screen was opened with.
                    intent.putExtra("orderID", SaleCarInfoActivity.this.orderId);
                    startActivity(intent);
                    SaleCarInfoActivity.this.finish();
                }
            }

            @Override
            protected void showError(int code, String errorMessage) {
                super.showError(code, errorMessage);
                // Clearing the guard on error lets the user fix the problem and submit again.
                submitting = false;
            }
        });
    }

    private void submitOrder(final boolean force) {
        getLoadingManager().show();
        // One listener serves both update paths. On success the screen closes with RESULT_OK.
        DecoratorResponseListener<OrderId> listener = new DecoratorResponseListener<OrderId>(this) {
            @Override
            protected void onSucceed(OrderId orderId, boolean cache, boolean noCache, Object tag) {
                submitting = false;
                super.onSucceed(orderId, cache, noCache, tag);
                finishWithResultCode(RESULT_OK);
            }

            @Override
            protected void showError(int code, String errorMessage) {
                submitting = false;
                // On the alter path, error 315 dismisses the loader and offers a retry that
                // resends with force set. Every other error uses the default error display.
                if (alterStatus == 1 && code == 315) {
                    getLoadingManager().dismiss();
                    showRetryDialog(errorMessage);
                } else {
                    super.showError(code, errorMessage);
                }
            }
        };
        // Alter mode sends the force flag. A plain update sends the version and data without it.
        if (alterStatus == 1) {
            getApiService().alterVehicle(saleOrderVersion, orderId, buildOrderJson(), force, listener);
        } else {
            getApiService().putVehicle(saleOrderVersion, orderId, buildOrderJson(), listener);
        }
    }

    /**
     * Confirming resends the same order with force true, and cancelling only closes the dialog.
     */
    private void showRetryDialog(String errorMessage) {
        final CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setCancelButton(getString(R.string.cancel), null);
        builder.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitOrder(true);
            }
        });
        builder.setMessage(errorMessage);
        builder.createDialog().show();
    }

    private String buildOrderJson() {
        // The server takes a list, so the single line is wrapped. Because the list holds a
        // reference, the writes below still reach the serialized bean.
        List<VehiclesBean> vehiclesJsons = new ArrayList<>();
        vehiclesJsons.add(vehiclesBean);
        // Called before serializing, so whatever the header view writes into the bean from its
        // fields is included in the JSON.
        vehicleHeaderView.updateBeanFromViews();
        List<MaterialsBean> materialsJsons = new ArrayList<>();
        for (Material material : materials) {
            // Each accessory becomes a MaterialsBean using the bought quantity, sale unit and sale
            // price. The tax rate comes from the order's taxRate for every line, not from the
            // line's own rate.
            MaterialsBean materialsBean = new MaterialsBean(material.getMaterialID(), material.buyNumber, material.saleUnitID, material.salePrice, material.carDiscountAmount, vehiclesBean.taxRate, material.isMortgage);
            materialsBean.isAfterSaleRetrofit = material.isAfterSaleRetrofit; //是否售后改装件 保存到JSON中对象中
            materialsBean.isBeforeSaleRetrofit = material.isBeforeSaleRetrofit;
            materialsBean.minSalePrice = material.minSalePrice;
            materialsBean.precision = material.precision;
            materialsJsons.add(materialsBean);
        }
        vehiclesBean.materials = materialsJsons;
        // The section fields are copied into the bean on every build, so a cancelled section (null
        // or empty) is also sent as such.
        vehiclesBean.agentItemsBeans = agentItems;
        vehiclesBean.mortgageLoan = mortgageLoanBean;
        vehiclesBean.agentLicense = agentLicenseBean;
        vehiclesBean.secondHandCarBean = secondHandCarBean;
        // The version is read again from the Intent extra, which holds the same value as
        // saleOrderVersion.
        final String saleOrderVersion = getIntent().getStringExtra("autoSaleOrderVersion");
        vehiclesBean.autoSaleOrderVersion = saleOrderVersion;
        return JsonUtils.toJson(vehiclesJsons);
    }

    /**
     * 加载内饰列表。
     */
    private void loadInnerTypes() {
        // The guard requires a model, but the request itself is keyed by brand and series.
        if (vehiclesBean.modelId == null) {
            ToastUtils.show(this, getString(R.string.car_sale_brand_null_error));
            return;
        }
        getLoadingManager().show();
        getApiService().listInnerSeries(vehiclesBean.brandID, vehiclesBean.seriesID, new DecoratorResponseListener<List<InnerBean>>(this) {
            @Override
            protected void onSucceed(List<InnerBean> list, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(list, cache, noCache, tag);
                // A placeholder named "（空）" is put first so the user can clear the interior. Its
                // id is never set here, which leads the picker into its empty-id branch.
                InnerBean bean = new InnerBean();
                bean.setName("（空）");
                if (list != null && list.size() > 0) {
                    innerList = list;
                } else {
                    innerList = new ArrayList<>();
                }
                innerList.add(0, bean);
                showInteriorPicker();
            }
        });
    }

    /**
     * 加载车身颜色列表
     */
    private void loadColors() {
        if (vehiclesBean.modelId == null) {
            ToastUtils.show(this, getString(R.string.car_sale_brand_null_error));
            return;
        }
        getLoadingManager().show();
        // Same shape as loadInnerTypes: a model is required, the list is fetched by brand and
        // series, and a "（空）" entry goes first.
        getApiService().listSeriesColors(vehiclesBean.brandID, vehiclesBean.seriesID, new DecoratorResponseListener<List<ColorBean>>(this) {
            @Override
            protected void onSucceed(List<ColorBean> list, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(list, cache, noCache, tag);
                ColorBean bean = new ColorBean();
                bean.setName("（空）");
                if (list != null && list.size() > 0) {
                    colors = list;
                } else {
                    colors = new ArrayList<>();
                }
                colors.add(0, bean);
                showColorPicker();
            }
        });
    }

    /**
     * 加载车款数据。
     *
     * @param brandId brandId
     * @param seriesId seriesId
     * @param modelId modelId
     * @param vin 车架号
     * @param colorId 车身颜色
     */
    private void loadModels(String brandId, String seriesId, String modelId, String vin, String colorId) {
        // Asks for models matching brand, series, model, VIN and color, and applies only the first
        // match. An empty or null answer leaves the prices unchanged.
        getLoadingManager().show();
        getApiService().queryModels(brandId, seriesId, modelId, vin, colorId, new DecoratorResponseListener<List<ModelBean>>(this) {
            @Override
            protected void onSucceed(List<ModelBean> list, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(list, cache, noCache, tag);
                if (list != null && !list.isEmpty()) {
                    applyModel(list.get(0));
                }
            }
        });
    }

    /**
     * Copies the model's limits and prices into the bean and shows the company guide price, which
     * refreshTaxAmounts then uses for the discount.
     */
    private void applyModel(ModelBean sourceBean) { //设置限价和指导价
        if (vehiclesBean.modelId != null) {
            if (!vehiclesBean.modelId.equals(sourceBean.getId())) {
                // A different model id drops the cached interior and color lists and clears the
                // header's vehicle info, because those depend on the model.
                clearModelDependents();
            }
        }
        vehiclesBean.maxMiumLimit = sourceBean.getMaxMiumLimit();
        vehiclesBean.guidancePrice = sourceBean.getGuidancePrice();
        vehiclesBean.persoLlimit = sourceBean.getPersoLlimit();
        vehiclesBean.managerLimit = sourceBean.getManagerLimit();
        vehiclesBean.modelId = sourceBean.getId();
        vehiclesBean.companyGuidePrice = sourceBean.getCompanyGuidePrice();
        vehicleHeaderView.setGuidePriceTv(getString(R.string.symbol_amount, StringUtils.formatAmount(vehiclesBean.companyGuidePrice))); //公司指导价
        refreshTaxAmounts(); //重算车辆优惠

    }

    private void clearModelDependents() {
        innerList = null;
        colors = null;
        vehicleHeaderView.clearVehicleInfo();
    }

    /**
     * 获取销售日期的税率
     */
    private void loadTaxRate(String saleDate) {
        // Only a non-null rate is pushed to the header. Until it arrives, refreshNakedCarPrice
        // uses whatever rate the header already holds.
        getApiService().getOrgTaxRate(saleDate, new DecoratorResponseListener<TaxRate>(this) {
            @Override
            protected void onSucceed(TaxRate rate, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(rate, cache, noCache, tag);
                if (rate != null) {
                    vehicleHeaderView.setTaxRateEt(rate);
                }
            }
        });
    }

    /**
     * 根据车ID加载车辆的精品配件信息。
     *
     * @param vehiclesBean 车辆信息
     */
    private void loadVehicleMaterials(VehicleBean vehiclesBean) {
        // A null vehicle or one without an id loads nothing.
        if (vehiclesBean == null || TextUtils.isEmpty(vehiclesBean.getVehicleId())) {
            return;
        }
        getLoadingManager().show();
        getApiService().queryVehicleMaterials(vehiclesBean.getVehicleId(), new DecoratorResponseListener<List<MaterialsBean>>(this) {
            @Override
            protected void onSucceed(List<MaterialsBean> list, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(list, cache, noCache, tag);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        MaterialsBean item = list.get(i);
                        final Material material = new Material(item.subbillId, item.materialId, item.materialName, item.qty,
                                item.measureUnitId, item.measureUnitName, item.actualPrice, item.carDiscountAmount, item.taxRate, item.isMortgage, item.pricePrecision);
                        material.number = item.materialNumber;
                        material.materialClassId = item.materialClassId;
                        // Vehicle-supplied lines are forced to isMortgage 1 and before-sale 1. The
                        // first means they are subtracted through getMortgageMaterialSum; the
                        // second means removeBeforeSaleMaterials drops them when the car changes.
                        material.isMortgage = 1;
                        material.isBeforeSaleRetrofit = 1; //设置为售前
                        material.precision = item.precision;
                        // Inserting at index i keeps the vehicle's lines at the front in server
                        // order, ahead of the user-added ones.
                        materials.add(i, material);
                    }
                }
                refreshMaterialList();
            }
        });
    }

    private void showInteriorPicker() {
        // Called only after innerList has been filled, either from the cache check in onClick or
        // from loadInnerTypes.
        String[] items = new String[innerList.size()];
        for (int i = 0; i < innerList.size(); i++) {
            items[i] = innerList.get(i).getName();
        }
        final CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(items);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen entry's id goes into the bean. An empty id, as with the placeholder,
                // clears the header text instead of showing a name.
                vehiclesBean.innerId = innerList.get(which).getId(); //选中某个内饰后，更新其名称和内饰 ID
                if (TextUtils.isEmpty(vehiclesBean.innerId)) {
                    vehicleHeaderView.setInteriorTv(null);
                } else {
                    vehicleHeaderView.setInteriorTv(innerList.get(which).getName());
                }
            }
        });
        builder.createListDialog(2).show();
    }

    private void showColorPicker() {
        if (colors != null && colors.size() > 0) {
            String[] items = new String[colors.size()];
            for (int i = 0; i < colors.size(); i++) {
                items[i] = colors.get(i).getName();
            }
            final CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setItems(items);
            builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // After a color is picked, the model query runs again with the new color, so
                    // applyModel can replace the limits and guide price.
                    vehiclesBean.colorId = colors.get(which).getId(); //选中某个车身颜色后，更新其名称和 ID
                    if (TextUtils.isEmpty(vehiclesBean.colorId)) {
                        vehicleHeaderView.setCarColorTv(null);
                    } else {
                        vehicleHeaderView.setCarColorTv(colors.get(which).getName());
                    }
                    loadModels(vehiclesBean.brandID, vehiclesBean.seriesID, vehiclesBean.modelId, vehiclesBean.vin, vehiclesBean.colorId);
                }
            });
            builder.createListDialog(2).show();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK returns here, so stack entries a cancelled child may have left
        // are not removed by this method.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 15://精品包
                // Kit lines are merged into the list. contains and indexOf rely on Material
                // equality, so an item already present is added again only if the existing match
                // is a before-sale line.
                List<Material> kitMaterials = (List<Material>) getOccasionStack().get("tag_activity_material");
                if (kitMaterials != null) {
                    for (int i = 0; i < kitMaterials.size(); i++) {
                        if (!materials.contains(kitMaterials.get(i))) {
                            Material m = kitMaterials.get(i);
                            // A new kit line takes the kit's discount as its car discount, which
                            // getMaterialAndAgentTotal then subtracts.
                            m.carDiscountAmount = m.discountMoney;
                            materials.add(kitMaterials.get(i));
                        } else {
                            Material material = materials.get(materials.indexOf(kitMaterials.get(i)));
                            if (material.isBeforeSaleRetrofit == 1) {
                                materials.add(kitMaterials.get(i));
                            }
                        }
                    }
                }
                // This only ever sets the section to checked; it does not uncheck it when the list
                // is empty.
                if (!StringUtils.isEmpty(materials)) {
                    hasMaterial = true;
                    updateMaterialTitle();
                }
                getOccasionStack().remove("tag_activity_material");
                refreshMaterialList();
                refreshTotalPrice();
                break;
            case 16: //精品配件
                List<Material> materials1 = (List<Material>) getOccasionStack().get("activityBigParam");
                // The picker's result replaces all user-added lines and keeps the vehicle-supplied
                // ones. It was seeded with the previous user-added lines in showAccessoryChooser.
                removeAfterSaleMaterials();
                materials.addAll(materials1);
                if (!StringUtils.isEmpty(materials)) {
                    hasMaterial = true;
                    updateMaterialTitle();
                }
                getOccasionStack().remove("activityBigParam");
                refreshMaterialList();
                refreshTotalPrice();
                break;
            case 17: //代办项目
                // The picker's list replaces the current agent items. Each item's price is
                // computed with countAgentPrice before it is added.
                List<AgentItemsBean> agentItems2 = (List<AgentItemsBean>) getOccasionStack().get("tag_activity_project");
                agentItems.clear();
                if (agentItems2 != null && agentItems2.size() > 0) {
                    for (AgentItemsBean agentItem : agentItems2) {
                        agentItem.countAgentPrice();
                    }
                    hasAgentItem = true;
                    updateAgentTitle();
                }
                agentItems.addAll(agentItems2);
                getOccasionStack().remove("tag_activity_project");
                refreshAgentList();
                refreshTotalPrice();
                break;
            case 18: //加装项目/装饰项目
                // Options are rebuilt from the picker's list. For example, names A and B with ids
                // 1 and 2 and prices 100 and 200 give the names "A，B", the ids "1,2" and an option
                // price of 300. A null list clears all three.
                List<OptionBean> optionBeans = (List<OptionBean>) getOccasionStack().get("tag_activity_project");
                if (optionBeans != null) {
                    StringBuilder names = new StringBuilder();
                    StringBuilder ids = new StringBuilder();
                    vehiclesBean.optionItemPrice = 0;
                    for (int i = 0; i < optionBeans.size(); i++) {
                        names.append(optionBeans.get(i).getName());
                        ids.append(optionBeans.get(i).getId());
                        vehiclesBean.optionItemPrice += optionBeans.get(i).getPrice();
                        if (i != optionBeans.size() - 1) {
                            names.append("，");
                            ids.append(",");
                        }
                    }
                    vehiclesBean.optionItemIds = ids.toString();
                    vehicleHeaderView.setCarOptionalTv(names.toString());
                } else {
                    vehiclesBean.optionItemPrice = 0;
                    vehiclesBean.optionItemIds = null;
                    vehicleHeaderView.setCarOptionalTv(null);
                }
                vehicleHeaderView.setOptionalPriceTv(getString(R.string.symbol_amount, StringUtils.formatAmount(vehiclesBean.optionItemPrice)));
                // The option price feeds the discount formula, so the discount and naked price are
                // recomputed.
                refreshTaxAmounts();
                getOccasionStack().remove("tag_activity_project");
                break;
            case 19: //车系
                vehiclesBean.brandID = data.getStringExtra("brandId");
                vehiclesBean.seriesID = data.getStringExtra("seriesId");
                String brandName = data.getStringExtra("brandName");
                String seriesName = data.getStringExtra("seriesName");
                ModelBean modelSelected = (ModelBean) data.getSerializableExtra("modelBean");
                // The header shows brand, series and model joined by "-", then applyModel sets
                // prices for the chosen model, and the vehicle fields become selectable.
                String brandAndSeries = StringUtils.join("-", new String[]{brandName, seriesName, modelSelected.getName()});
                vehicleHeaderView.setBrandNameTv(brandAndSeries);
                applyModel(modelSelected);
                vehicleHeaderView.setFieldsSelectable(true);
                break;
            case 21: //车辆 车架\内饰\车身颜色
                // A null result means the stock vehicle was cleared. In that case all
                // vehicle-derived fields are reset, vehicle accessories are dropped, and every
                // price is recomputed.
                final VehicleBean carSelected = (VehicleBean) data.getSerializableExtra("storeVehiclesBean");
                if (carSelected == null) {
                    vehicleHeaderView.setCarTv(null);
                    vehiclesBean.vehicleId = null;
                    vehiclesBean.vin = null;
                    vehiclesBean.colorId = null;
                    vehiclesBean.colorName = null;
                    vehiclesBean.optionItemIds = null;
                    vehiclesBean.optionItemNames = null;
                    vehiclesBean.innerId = null;
                    vehiclesBean.innerName = null;
                    vehiclesBean.optionItemPrice = 0;
                    vehicleHeaderView.setFieldsSelectable(true);
                    removeBeforeSaleMaterials();
                    refreshMaterialList();
                    refreshTaxAmounts();
                    refreshNakedCarPrice();
                    refreshTotalPrice();
                } else {
                    // Picking the same vehicle again returns early and skips the header updates
                    // below.
                    if (vehiclesBean.vehicleId != null && vehiclesBean.vehicleId.equals(carSelected.getVehicleId())) {
                        return;
                    }
                    vehiclesBean.vehicleId = carSelected.getVehicleId();
                    vehiclesBean.vin = carSelected.getVin(); //设置 VIN。
                    vehiclesBean.colorId = carSelected.getColorId();
                    vehiclesBean.colorName = carSelected.getColorName();
                    vehiclesBean.optionItemIds = carSelected.getOptionItemIds();
                    vehiclesBean.optionItemNames = carSelected.getOptionItemNames();
                    vehiclesBean.innerId = carSelected.getInnerId();
                    vehiclesBean.innerName = carSelected.getInnerName();
                    vehiclesBean.optionItemPrice = carSelected.getOptionPrice();
                    if (!TextUtils.isEmpty(vehiclesBean.vin)) {
                        vehicleHeaderView.setCarTv(vehiclesBean.vin);
                    } else {
                        vehicleHeaderView.setCarTv(getString(R.string.car_sale_no_chassis_number));
                    }
                    // Once a stock vehicle is chosen its attributes come from the vehicle, so the
                    // header fields are locked. The old vehicle's accessories are dropped before
                    // the new ones load, and the model prices are fetched again for this VIN and
                    // color.
                    vehicleHeaderView.setFieldsSelectable(false);
                    removeBeforeSaleMaterials();
                    loadVehicleMaterials(carSelected);
                    loadModels(vehiclesBean.brandID, vehiclesBean.seriesID, vehiclesBean.modelId, vehiclesBean.vin, vehiclesBean.colorId);
                }
                // The header's interior, color and option text follow the bean in both branches.
                vehicleHeaderView.setInteriorTv(vehiclesBean.innerName);
                vehicleHeaderView.setCarColorTv(vehiclesBean.colorName);
                vehicleHeaderView.setCarOptionalTv(vehiclesBean.optionItemNames);
                vehicleHeaderView.setOptionalPriceTv(getString(R.string.symbol_amount, StringUtils.formatAmount(vehiclesBean.optionItemPrice)));
                break;
            case 22: //按揭金融
                // The returned loan replaces the old one, and since its fee counts as included or
                // additional depending on hasLoanFee, every price is recomputed.
                mortgageLoanBean = (MortgageLoan) data.getSerializableExtra("mortageLoadBean");
                updateMortgageTag();
                refreshNakedCarPrice();
                refreshTaxAmounts();
                refreshTotalPrice();
                break;
            case 23: //委托上牌
                // A returned license bean, including a null one, replaces the current one. The tag
                // and all prices are then refreshed.
                agentLicenseBean = (AgentLicense) data.getSerializableExtra("agentLicenseBean");
                updateAgentLicense();
                refreshNakedCarPrice();
                refreshTaxAmounts();
                refreshTotalPrice();
                break;
            case 24://购买保险
                // The returned list replaces the insurance list. The section is set to checked
                // only when the list is non-empty; an empty result leaves the flag as it was.
                vehiclesBean.insuranceList = (List<ReceiveObject>) data.getSerializableExtra("resultData");
                if (!StringUtils.isEmpty(vehiclesBean.insuranceList)) {
                    hasInsurance = true;
                }
                refreshInsuranceList();
                updateBuyInsurance();
                refreshNakedCarPrice();
                refreshTaxAmounts();
                refreshTotalPrice();
                break;
            case 25://二手车置换
                // Only the trade-in row is refreshed, since the trade-in is not part of any price.
                secondHandCarBean = (SecondHandCar) data.getSerializableExtra("secondHandCarBean");
                updateSecondHandCar();
                break;
        }
    }

    private void removeBeforeSaleMaterials() {
        // Uses the iterator's remove so lines can be dropped during iteration without a
        // ConcurrentModificationException.
        Iterator<Material> it = materials.iterator();
        while (it.hasNext()) {
            Material material = it.next();
            if (material.isBeforeSaleRetrofit == 1) {
                it.remove();
            }
        }
    }

    private void removeAfterSaleMaterials() {
        // Removes the user-added lines that case 16 replaces with the picker's result.
        Iterator<Material> it = materials.iterator();
        while (it.hasNext()) {
            Material material = it.next();
            if (material.isBeforeSaleRetrofit == 0) {
                it.remove();
            }
        }
    }

    @Override
    public void refreshTotalPrice() {
        // Total = sale price + accessory and agent totals + fees outside the price − mortgaged
        // accessories − mortgaged agent items. For example 190000 + 3000 + 1500 − 1000 − 0 =
        // 193500.
        double allTotal = vehicleHeaderView.getCarSalePrice() + getMaterialAndAgentTotal() + getAdditionalFees() - getMortgageMaterialSum() - getMortgageAgentSum();
        bottomPriceView.setTotalPrice(allTotal);
    }

    /**
     * 计算未计入裸车价的各项费用。
     *
     * @return 未计入裸车价的各项费用之和。
     */
    public double getAdditionalFees() {
        // Sums the fees paid on top of the sale price: the header's excluded tax, the loan fee
        // when hasLoanFee is 0, the license amount when checked with hasLicense 0, and each
        // insurance with isHasTotal 0. A flag of 1 moves the item to getIncludedFees; other values
        // count in neither.
        double result = 0;
        result += vehicleHeaderView.getTaxAmountNotIncluded();
        if (mortgageLoanBean != null && mortgageLoanBean.hasLoanFee == 0) {
            result += mortgageLoanBean.loanFee;
        }
        if (agentLicenseBean != null && agentLicenseBean.isLicense == 1 && agentLicenseBean.hasLicense == 0) {
            result += agentLicenseBean.getAmount();
        }
        if (vehiclesBean.insuranceList != null && !vehiclesBean.insuranceList.isEmpty()) {
            for (ReceiveObject insurance : vehiclesBean.insuranceList) {
                if (insurance.isHasTotal == 0) {
                    result += insurance.getInsuranceAmount();
                }
            }
        }
        return result;
    }

    /**
     * 计算包含在裸车价中的价格。
     *
     * @return 包含的各种费用和。
     */
    public double getIncludedFees() {
        // Mirror of getAdditionalFees, summing the fees already inside the sale price: the
        // header's included tax, the loan fee when hasLoanFee is 1, the license amount when
        // checked with hasLicense 1, and insurance with isHasTotal 1.
        double result = 0;
        result += vehicleHeaderView.getTaxAmountIncluded();
        if (mortgageLoanBean != null && mortgageLoanBean.hasLoanFee == 1) { //按揭金融
            result += mortgageLoanBean.loanFee; // 金融的服务费(+)部分
        }
        if (agentLicenseBean != null && (agentLicenseBean.isLicense == 1 && agentLicenseBean.hasLicense == 1)) {
            result += agentLicenseBean.getAmount();
        }
        if (vehiclesBean.insuranceList != null && !vehiclesBean.insuranceList.isEmpty()) {
            for (ReceiveObject insurance : vehiclesBean.insuranceList) {
                if (insurance.isHasTotal == 1) {
                    result += insurance.getInsuranceAmount();
                }
            }
        }
        return result;
    }

    /**
     * 计算精品配件和代办项目扣除车辆优惠后的总价。
     *
     * @return 精品配件与代办项目的总价和
     */
    private double getMaterialAndAgentTotal() {
        double totalOfAccessories = 0;
        double totalOfAgencyProjects = 0;
        for (Material material : materials) {
            // Each accessory adds price × quantity − discount; for example 100 × 3 − 20 = 280.
            // Each agent item adds its standard amount minus its discount.
            totalOfAccessories += material.salePrice * material.buyNumber - material.carDiscountAmount;
        }
        for (AgentItemsBean agentItemBean : agentItems) {
            totalOfAgencyProjects += agentItemBean.standardAmount - agentItemBean.carDiscountAmount;
        }
        return totalOfAccessories + totalOfAgencyProjects;
    }

    /**
     * 计算作为按揭一部分随车的精品配件价格和。
     *
     * @return 按揭随车精品配件价格和
     */
    private double getMortgageMaterialSum() {
        double sum = 0;
        for (Material material : materials) {
            // Only mortgaged lines count, valued the same way as in getMaterialAndAgentTotal, so
            // the total subtracts exactly what that method added for them.
            if (material.isMortgage == 1) {
                sum += material.salePrice * material.buyNumber - material.carDiscountAmount;
            }
        }
        return sum;
    }

    /**
     * 计算作为按揭一部分随车的代办项目的价格和。
     *
     * @return 按揭随车代办项目价格和
     */
    private double getMortgageAgentSum() {
        double sum = 0;
        for (AgentItemsBean agent : agentItems) {
            if (agent.isMortgage == 1) {
                sum += agent.standardAmount - agent.carDiscountAmount;
            }
        }
        return sum;
    }

    @Override
    public void refreshTaxAmounts() {
        // Discount = guide price + options − sale price + included fees + mortgaged accessories
        // and agent items. For example 200000 + 5000 − 190000 + 2000 + 0 = 17000. A negative
        // result is shown as 0.
        double minAmount = vehiclesBean.companyGuidePrice + vehiclesBean.optionItemPrice - vehicleHeaderView.getCarSalePrice() + getIncludedFees() + getMortgageMaterialSum() + getMortgageAgentSum();  //整车优惠 =公司指导价 + 加装项目/装饰项目 - 车辆销售价
        minAmount = minAmount < 0 ? 0 : minAmount;
        vehicleHeaderView.setCarDiscountAmountTv(getString(R.string.symbol_amount, StringUtils.formatAmount(minAmount)));
        // The naked price uses the same inputs, so it is refreshed together with the discount.
        updateNakedCarPrice();
    }

    /**
     * 更新裸车价的显示。
     */
    public void updateNakedCarPrice() {
        // Naked price = sale price − included fees − mortgaged accessory and agent sums. For
        // example 190000 − 2000 − 1000 = 187000.
        double nakedCarPrice = vehicleHeaderView.getCarSalePrice() - getIncludedFees() - getMortgageMaterialSum() - getMortgageAgentSum(); //裸车价（元）=车辆销售价-该费用-按揭随车的配件项目和代办项目
        vehicleHeaderView.setNakedCarPriceTv(getString(R.string.symbol_amount, StringUtils.formatAmount(nakedCarPrice)));
    }

    @Override
    public void refreshNakedCarPrice() {
        // Takes the same naked-price amount and shows the tax it contains at the header's rate.
        // For example 113000 at 0.13 gives 113000 / 1.13 = 100000, so the tax shown is 13000.
        double amountOfSaleTax = vehicleHeaderView.getCarSalePrice() - getIncludedFees() - getMortgageMaterialSum() - getMortgageAgentSum(); //裸车价（元）=车辆销售价-该费用-按揭随车的配件项目和代办项目
        double taxRate = vehicleHeaderView.getTaxRate(); //税率
        double totalMinus = amountOfSaleTax / (taxRate + 1);
        double newSaleTax = amountOfSaleTax - totalMinus;
        vehicleHeaderView.setCarSaleTaxTv(getString(R.string.symbol_amount, StringUtils.formatAmount(newSaleTax)));
    }

    @Override
    public void onItemClick(View v, Object value, int id) {
        switch (v.getId()) {
            case R.id.agent_content_tv://代办项目
                ViewUtils.clearCurrentFocus(this);
                selectedAgentItem = (AgentItemsBean) value;
                if (agentDialog == null) {
                    agentDialog = new AgentProjectDialog(this);
                    agentDialog.setAgentItem(selectedAgentItem);
                    // The confirm callback copies the dialog's values onto selectedAgentItem and
                    // then refreshes the prices and the list, so the edited row and the totals
                    // agree.
                    agentDialog.setOnConfirmListener(new ValueListener<AgentItemsBean>() {
                        @Override
                        public void onValue(AgentItemsBean value) {
                            //更新 selectedAgentItem 数据
                            selectedAgentItem.standardAmount = value.standardAmount;
                            selectedAgentItem.defaultPayAmount = value.defaultPayAmount;
                            selectedAgentItem.carDiscountAmount = value.carDiscountAmount;
                            selectedAgentItem.isMortgage = value.isMortgage;
                            refreshTaxAmounts();
                            refreshNakedCarPrice();
                            refreshTotalPrice();
                            refreshAgentList();
                        }
                    });
                    agentDialog.show();
                } else {
                    agentDialog.setAgentItem(selectedAgentItem);
                    agentDialog.show();
                }
                break;
            case R.id.agent_project_rl:
                confirmDeleteItem(value, id);
                break;
            case R.id.accessories_content_tv://精品配件
                ViewUtils.clearCurrentFocus(this);
                // Works like the agent case. The callback copies price, discount, quantity,
                // mortgage flag and after-sale flag onto the last-tapped line.
                Material material = (Material) value;
                selectedMaterial = material;
                if (materialDialog == null) {
                    materialDialog = new SaleAccessoryDialog(this);
                    materialDialog.setMaterial(material);
                    materialDialog.setCallback(new ValueListener<Material>() {
                        @Override
                        public void onValue(Material value) {
                            selectedMaterial.isMortgage = value.isMortgage;
                            selectedMaterial.salePrice = value.salePrice;
                            selectedMaterial.minSalePrice = value.minSalePrice;
                            selectedMaterial.carDiscountAmount = value.carDiscountAmount;
                            selectedMaterial.buyNumber = value.buyNumber;
                            selectedMaterial.isAfterSaleRetrofit = value.isAfterSaleRetrofit;
                            refreshTaxAmounts();
                            refreshNakedCarPrice();
                            refreshTotalPrice();
                            refreshMaterialList();
                        }
                    });
                    materialDialog.show();
                } else {
                    materialDialog.setMaterial(material);
                    materialDialog.show();
                }
                break;
            case R.id.accessories_rl:
                confirmDeleteItem(value, id);
                break;
            case R.id.counter_view:
                // A quantity change from a row's counter changes only the totals, so just
                // refreshTotalPrice runs.
                refreshTotalPrice();
                break;
        }
    }

    /**
     * Offers a one-item delete menu. The item's type decides which list it is removed from, and
     * the total is refreshed either way.
     */
    private void confirmDeleteItem(final Object item, final int position) {
        final CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(new String[]{getString(R.string.delete)});
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (item instanceof Material) {
                    // Removal matches by Material equality. The section flag is not reset, so
                    // removing the last line leaves the section checked, and validateInput will
                    // then refuse to save until lines are added or the section is unchecked.
                    materials.remove(item);
                    refreshMaterialList();
                } else if (item instanceof AgentItemsBean) {
                    agentItems.remove(item);
                    refreshAgentList();
                }
                refreshTotalPrice();
            }
        });
        builder.createDialog().show();
    }
}
