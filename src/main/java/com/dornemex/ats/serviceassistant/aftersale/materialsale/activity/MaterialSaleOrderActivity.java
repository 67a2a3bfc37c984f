/*
 * Builds the screen for creating or editing an accessory sales order. It is a list view whose
 * header holds the customer, vehicle, salesperson, date and remark fields, and whose rows are the
 * chosen materials. Customer data comes either from typing an 11-digit phone, which queries the
 * member service, or from the member picker; switching to a different phone while materials are
 * listed clears them after a confirmation. Materials come back from the kit or single-accessory
 * selectors through the occasion stack and take the organisation tax rate loaded for the sale
 * date. On submit, the header fields are copied into the shared detail object, which is posted as
 * a new order or put as an update.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.materialsale.adapter.SaleMaterialAdapter;
import com.dornemex.ats.serviceassistant.aftersale.materialsale.dialog.PopMaterialSaleDialog;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberActivity;
import com.dornemex.ats.serviceassistant.carsale.entity.CarSaleMemberInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.TaxRate;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.SelectAccessoriesActivity2;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.SelectAccessoriesKitActivity;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher;
import com.dornemex.ats.serviceassistant.common.click.ValueListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.entity.materialsale.MaterialSaleDetail;
import com.dornemex.ats.serviceassistant.entity.materialsale.SaleMaterial;
import com.dornemex.ats.serviceassistant.entity.materialsale.SaveResultFix;
import com.dornemex.ats.serviceassistant.general.activity.SelectMasterActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 配件销售新增
 */
public class MaterialSaleOrderActivity extends AssistantActivity implements TextWatcher,
        AdapterView.OnItemLongClickListener,
        ItemClickListener<SaleMaterial>, ValueListener<SaleMaterial> {

    /**
     * Request code for the salesperson picker; the member picker, kit selector and accessory
     * selector use the literals 1301, 15 and 16 in onActivityResult.
     */
    private final static int salespersonRequestCode = 10;

    /**
     * Rows shown by the adapter. When editing, this is the same list object as
     * detail.materialList, and onActivityResult can replace it with a new list, so
     * detail.materialList is reassigned alongside it.
     */
    public List<SaleMaterial> materialList = new ArrayList<>();

    /**
     * Order being built: taken from the "detail" intent extra when editing, otherwise created
     * empty in showInitialData. fillBaseInfo writes the header into its baseInfo right before
     * saving.
     */
    private MaterialSaleDetail detail;

    /**
     * These header widgets are looked up by hand in initHeaderView from the inflated list header;
     * only materialLv and the next button come from view binding.
     */
    TextView customerPhoneTv;
    TextView customerNameTv;
    TextView vinValueTv;
    TextView plateNumberValueTv;
    TextView brandNameTv;
    TextView brandValueTv;
    RadioGroup businessTypeRg;
    RadioButton cashSaleRb;
    RadioButton creditSaleRb;
    TextView salespersonTv;
    TextView saleDateTv;
    WatcherEditText remarkEt;
    TextView remarkNumTv;
    TextView materialTitleTv;

    /**
     * Chosen salesperson; its id and departmentId go into baseInfo on save. It stays null for a
     * new order when the "personPost" preference holds a value other than "0" or "1".
     */
    private Master salesperson;

    /**
     * Must be bound before initHeaderView runs, because that method adds the header to this list.
     */
    @BindView(R.id.material_lv)
    ListView materialLv;
    /**
     * The name editor's tag holds the member id, which fillBaseInfo saves and the accessory
     * selector receives as "memberID".
     */
    ClearEditText customerPhoneEt;
    ClearEditText customerNameEt;

    private SaleMaterialAdapter adapter;

    /**
     * Read from the "AUTOSALEORDER05" preference; a value of 1 locks the phone and name editors,
     * so the customer can then only come from the member picker.
     */
    private int autoSaleOrderFlag;

    /**
     * memberPhone is the last accepted customer phone; new phones are compared against it to
     * decide whether the material list must be cleared.
     */
    private String vehicleId;
    private String customerId;
    private String memberPhone;
    /**
     * Stamped onto every material added from the kit or accessory selectors, so materials added
     * before loadTaxRate answers get 13.
     */
    private double taxRate = 13;  //默认13,接口请求下来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_sale_order);
        // Binding comes first so materialLv exists when initHeaderView adds the header. The header
        // is added before refreshMaterialList sets the adapter.
        ButterKnife.bind(this);
        initHeaderView();
        refreshMaterialList();
        ViewUtils.markRequiredField(customerPhoneTv);
        ViewUtils.markRequiredField(customerNameTv);
        ViewUtils.markRequiredField(materialTitleTv);
        // This activity's own afterTextChanged is the phone watcher; it queries the member once
        // the text reaches 11 characters.
        customerPhoneEt.addTextChangedListener(this);
        materialLv.setOnItemLongClickListener(this);
        // Read after the header is built because it disables the header editors.
        autoSaleOrderFlag = AppFileUtils.getConfigPreferences(this).getInt("AUTOSALEORDER05", 0);
        if( autoSaleOrderFlag == 1 ){
            customerPhoneEt.setEnabled(false);
            customerNameEt.setEnabled(false);
        }
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.add_sale_order_title);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // A passed "detail" means editing an existing order. Otherwise a new order starts with the
        // default salesperson and the current time as the sale date, formatted as yyyy-MM-dd
        // HH:mm.
        detail = (MaterialSaleDetail) getIntent().getSerializableExtra("detail");
        if (detail != null) {
            fillFromDetail();
        } else {
            detail = new MaterialSaleDetail();
            initDefaultSalesperson();
            saleDateTv.setText(DateTimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
        }
        if (materialList == null) {
            materialList = new ArrayList<>();
            detail.materialList = materialList;
        }
        // The tax rate is requested for whatever date the header now shows, whether it came from
        // the loaded order or from the current time.
        loadTaxRate(saleDateTv.getText().toString());
        return super.showInitialData();
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.header_material_sale, null);
        customerPhoneEt = (ClearEditText) headerView.findViewById(R.id.custom_phone_et);
        customerNameEt = (ClearEditText) headerView.findViewById(R.id.custom_name_et);
        customerPhoneTv = (TextView) headerView.findViewById(R.id.custom_phone);
        customerNameTv = (TextView) headerView.findViewById(R.id.custom_name);
        vinValueTv = (TextView) headerView.findViewById(R.id.vin_value_tv);
        plateNumberValueTv = (TextView) headerView.findViewById(R.id.plate_number_value_tv);
        brandNameTv = (TextView) headerView.findViewById(R.id.brand_name_tv);
        brandValueTv = (TextView) headerView.findViewById(R.id.brand_value_tv);
        businessTypeRg = (RadioGroup) headerView.findViewById(R.id.business_type_rg);
        cashSaleRb = (RadioButton) headerView.findViewById(R.id.cash_sale_rb);
        creditSaleRb = (RadioButton) headerView.findViewById(R.id.credit_sale_rb);
        salespersonTv = (TextView) headerView.findViewById(R.id.salesperson_tv);
        saleDateTv = (TextView) headerView.findViewById(R.id.sale_date_tv);
        remarkEt = (WatcherEditText) headerView.findViewById(R.id.remark_et);
        remarkNumTv = (TextView) headerView.findViewById(R.id.remark_num_tv);
        materialTitleTv = (TextView) headerView.findViewById(R.id.material_title_tv);

        // The header becomes list position 0, which is why onItemLongClick subtracts one from the
        // position.
        materialLv.addHeaderView(headerView);
        headerView.findViewById(R.id.custom_iv).setOnClickListener(this);
        headerView.findViewById(R.id.add_tv).setOnClickListener(this);
        salespersonTv.setOnClickListener(this);
        remarkEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Caps the remark at 150 characters. The delete re-enters this watcher, which then
                // sees exactly 150 and only updates the counter; pasting 160 characters leaves 150
                // and shows 150.
                if (s.length() > 150)
                    s.delete(150, s.length());
                remarkNumTv.setText(getString(R.string.remark_num_150_d, s.length()));
            }
        });
    }

    private void fillFromDetail() {
        // Reuses the order's own list, so row edits change detail.materialList directly.
        if (detail.materialList == null) detail.materialList = new ArrayList<>();
        materialList = detail.materialList;
        MaterialSaleDetail.BaseInfo baseInfo = detail.baseInfo;
        if (baseInfo != null) {
            // Rebuilds the salesperson from baseInfo so that saving keeps the same id and
            // department unless a new one is picked.
            salesperson = createMaster(baseInfo.salepersonId, baseInfo.salepersonName, baseInfo.departmentId);
            vehicleId = baseInfo.vehicleId;
            customerId = baseInfo.customerId;
            memberPhone = baseInfo.memberPhone;
            customerPhoneEt.setTextNotWatcher(baseInfo.memberPhone);
            customerNameEt.setTextNotWatcher(baseInfo.memberName);
            customerNameEt.setTag(baseInfo.memberId);
            vinValueTv.setText(baseInfo.vin);
            plateNumberValueTv.setText(baseInfo.plateNumber);
            brandValueTv.setText(StringUtils.joinNonEmpty(" ", baseInfo.brandName, baseInfo.seriesName, baseInfo.modelName));
            // bizType 1 selects credit sale and any other value selects cash; fillBaseInfo writes
            // 2 for cash and 1 for credit.
            if (baseInfo.bizType == 1) {
                creditSaleRb.setChecked(true);
            } else {
                cashSaleRb.setChecked(true);
            }
            salespersonTv.setText(baseInfo.salepersonName);
            saleDateTv.setText(baseInfo.date);
            remarkEt.setText(baseInfo.remark);
        }
        refreshMaterialList();
    }

    /**
     * If "personPost" is missing or "0", the logged-in user becomes the salesperson and the name
     * is shown. If it is "1", the user is also set, but the name is shown only when
     * "personPostTypes" contains "10". Any other value leaves the salesperson null and the label
     * empty.
     */
    private void initDefaultSalesperson() {
        User user = AppPrefs.loadUser(this);
        String salesPerson = AppFileUtils.getConfigPreferences(this).getString("personPost", null);
        Master master = createMaster(user.personId, user.personName, user.departmentId);
        if (salesPerson == null || "0".equals(salesPerson)) { //本人
            salesperson = master;
            salespersonTv.setText(user.personName);
        } else if ("1".equals(salesPerson)) { //指定人员
            salesperson = master;
            Set<String> salesPersons = AppFileUtils.getConfigPreferences(this).
                    getStringSet("personPostTypes", null);
            if (salesPersons != null && salesPersons.contains("10")) {
                salespersonTv.setText(user.personName);
            }
        }
    }

    private Master createMaster(String id, String name, String departmentId) {
        Master master = new Master();
        master.id = id;
        master.name = name;
        master.departmentId = departmentId;
        return master;
    }

    private void refreshMaterialList() {
        // The adapter is created once. Later calls hand it the current list, which is needed
        // because onActivityResult can replace materialList with a new object. The title count is
        // always taken from materialList.
        if (adapter == null) {
            adapter = new SaleMaterialAdapter(this, materialList);
            adapter.setListener(this);
            materialLv.setAdapter(adapter);
        } else {
            adapter.setData(materialList);
            adapter.notifyDataSetChanged();
        }
        materialTitleTv.setText(getString(R.string.material_sale_s, materialList.size()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a complete 11-character entry is checked. Typing the 11th digit fires one query or
        // a format toast; shorter or longer text does nothing.
        if (s.length() == 11) {
            if (PhoneUtils.isValidPhone(s.toString())) {
                queryMemberByPhone(s.toString());
            } else {
                ToastUtils.showToast(this, R.string.phone_error);
            }
        }
    }

    private void queryMemberByPhone(final String phone) {
        getLoadingManager().show();
        getApiService().queryMemberByPhone(phone, 2, new DecoratorResponseListener<CarSaleMemberInfo>(this) {
            @Override
            protected void onSucceed(CarSaleMemberInfo data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // Fills at once when nothing would be lost, meaning there are no materials yet or
                // the phone equals the accepted one; otherwise it asks before clearing the rows.
                if (StringUtils.isEmptyList(materialList) || phone.equals(memberPhone)) {
                    fillMemberInfo(data, phone);
                } else {
                    confirmChangeMember(data, phone);
                }
            }
        });
    }

    private void confirmChangeMember(final CarSaleMemberInfo data, final String phone) {
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
        dialogBuilder.setMessage("更换客户后将自动清空已添加的精品配件")
                .setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, the rows are cleared before the new customer is applied, so
                        // materials chosen for the old member are not saved under the new one.
                        materialList.clear();
                        refreshMaterialList();
                        fillMemberInfo(data, phone);
                    }
                });
        dialogBuilder.setCancelButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel puts back the previously accepted phone, so the field matches the
                // customer the listed materials belong to.
                customerPhoneEt.setTextNotWatcher(memberPhone);
            }
        });
        dialogBuilder.createDialog().show();
    }

    private void fillMemberInfo(CarSaleMemberInfo data, String phone) {
        // The phone is accepted even when data is null.
        memberPhone = phone;
        // A null result clears the vehicle fields and ids but leaves the name text, so the name
        // can still be typed by hand.
        if (data == null) {
            vinValueTv.setText(null);
            plateNumberValueTv.setText(null);
            brandValueTv.setText(null);
            customerNameEt.setTag(null);
            vehicleId = null;
            customerId = null;
        } else {
            customerNameEt.setTextNotWatcher(data.getMemberName());
            customerNameEt.setTag(data.getMemberId());
            customerId = data.customerId;
            vinValueTv.setText(data.vin);
            plateNumberValueTv.setText(data.plateNumber);
            brandValueTv.setText(StringUtils.joinNonEmpty(" ", data.brandName, data.seriesName, data.model));
            vehicleId = data.vehicleId;
        }
    }

    private void loadTaxRate(String saleDate){
        getApiService().getOrgTaxRate(saleDate, new DecoratorResponseListener<TaxRate>(this){
            @Override
            protected void onSucceed(TaxRate data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // On a failed request or null data, the previous rate (initially 13) stays in use.
                if( data != null ){
                    taxRate = data.taxRate;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.custom_iv: //更换客户
                // With rows present, the user is warned first; the rows are actually cleared in
                // applyRepairMember, and only if the picked phone differs.
                if( materialList.size() == 0 ) {
                    openMemberSelect();
                }else{
                    DialogShareHelper.showMessageDialog(this,"更换客户后将自动清空已添加的精品配件", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openMemberSelect();
                        }
                    });
                }
                break;
            case R.id.add_tv: //添加配件
                // A customer name is required first; the accessory selector is then given the
                // member id from the name editor's tag.
                if( customerNameEt.getText().length() == 0 ){
                    ToastUtils.showToast(this,"请先选择客户");
                }else{
                    showAddMaterialDialog();
                }
                break;
            case R.id.salesperson_tv:
                openSalespersonSelect();
                break;
        }
    }

    /**
     * 选择客户
     */
    public void openMemberSelect() {
        Intent intent = new Intent(this, MemberActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("isFilterCar", false);
        intent.putExtra("checkPlateNumber", false);
        startActivityForResult(intent, 1301);
    }

    public void openSalespersonSelect() {
        Intent intent = new Intent(this, SelectMasterActivity.class);
        intent.putExtra("type", 9);
        // The current salesperson is preselected only when it has a non-empty id.
        if (salesperson != null && !StringUtils.isEmptyValue(salesperson.id)) {
            intent.putExtra("master", salesperson);
        }
        startActivityForResult(intent, salespersonRequestCode);
    }

    public void showAddMaterialDialog() {
        CommonDialogBuilder dialog = new CommonDialogBuilder(this);
        dialog.setItems(new String[]{getString(R.string.car_sale_select_accessories_kit)
                , getString(R.string.car_sale_select_accessories)});

        dialog.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens the kit selector (request 15), whose kits are appended. Item 1
                // opens the accessory selector (request 16), which returns the full desired list.
                if (which == 0) {
                    Intent intent = new Intent(MaterialSaleOrderActivity.this, SelectAccessoriesKitActivity.class);
                    startActivityForResult(intent, 15);
                } else {
                    Intent intent = new Intent(MaterialSaleOrderActivity.this, SelectAccessoriesActivity2.class);
                    intent.putExtra("date", saleDateTv.getText().toString());
                    // The tag is passed only when it is a String; otherwise null is sent.
                    intent.putExtra("memberID", customerNameEt.getTag() instanceof String ? (String) customerNameEt.getTag() : null);
                    if (materialList.size() > 0) {
                        // Current rows reach the selector through the occasion stack under
                        // "activityBigParam", and the selector's result is read back from the same
                        // key in onActivityResult.
                        getOccasionStack().put("activityBigParam", buildMaterialList());
                    }
                    startActivityForResult(intent, 16);
                }
            }
        });
        dialog.createDialog().show();
    }

    private List<Material> buildMaterialList(){
        List<Material> result = new ArrayList<>();
        for (SaleMaterial item : materialList) {
            // Converts each row back into the Material form that the selector works with.
            result.add(item.parseSaleMaterial(item));
        }
        return result;
    }

    @OnClick(R.id.next_btn)
    public void onViewClicked() {
        // Validates the input, copies the header into baseInfo, then posts a new order when
        // baseInfo.id is empty or puts an update otherwise.
        if (validateInput()) {
            fillBaseInfo();
            getLoadingManager().show();
            if (TextUtils.isEmpty(detail.baseInfo.id)) {
                saveNewOrder();
            } else {
                updateOrder();
            }
        }
    }

    private void saveNewOrder() {
        String baseInfo = JsonUtils.toJson(detail.baseInfo);
        String materials = JsonUtils.toJson(detail.materialList);
        getApiService().postSaleOrder(baseInfo, materials, new DecoratorResponseListener<SaveResultFix>(this) {
            @Override
            protected void onSucceed(SaveResultFix data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // A new order opens its detail screen using the returned billId and closes this
                // editor.
                openOrderDetail(data.billId);
            }
        });
    }

    private void updateOrder() {
        String baseInfo = JsonUtils.toJson(detail.baseInfo);
        String materials = JsonUtils.toJson(detail.materialList);
        getApiService().putSaleOrder(baseInfo, materials, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // RESULT_OK tells the caller the update succeeded.
                finishWithResultCode(RESULT_OK);
            }
        });
    }

    private void openOrderDetail(String billId) {
        Intent intent = new Intent(this, MaterialSaleDetailActivity.class);
        intent.putExtra("orderId", billId);
        startActivity(intent);
        finish();
    }

    private void fillBaseInfo() {
        if (detail.baseInfo == null)
            detail.baseInfo = new MaterialSaleDetail.BaseInfo();
        // Status 0 (new) becomes 2 with operation SAVE, status 2 saves again, and status 3
        // submits; any other status keeps whatever operation it already had.
        if (detail.baseInfo.status == 0) { //新建
            detail.baseInfo.status = 2;
            detail.baseInfo.operation = "SAVE";
        } else if (detail.baseInfo.status == 2) { //暂存单保存
            detail.baseInfo.operation = "SAVE";
        } else if (detail.baseInfo.status == 3) {//暂存单提交
            detail.baseInfo.operation = "SUBMIT";
        }
        // The tag holds the member id set by fillFromDetail, fillMemberInfo or applyRepairMember,
        // or null.
        detail.baseInfo.memberId = (String) customerNameEt.getTag();
        detail.baseInfo.departmentId = salesperson != null ? salesperson.departmentId : null;
        detail.baseInfo.vehicleId = vehicleId;
        // Cash is saved as 2 and credit as 1, matching the check in fillFromDetail.
        detail.baseInfo.bizType = cashSaleRb.isChecked() ? 2 : 1;
        detail.baseInfo.salepersonId = salesperson != null ? salesperson.id : null;
        detail.baseInfo.date = saleDateTv.getText().toString();
        detail.baseInfo.remark = remarkEt.getText().toString();
        detail.baseInfo.customerId = customerId;
        detail.baseInfo.memberPhone = customerPhoneEt.getText().toString();
        detail.baseInfo.memberName = customerNameEt.getText().toString();
        // Totals are recomputed last, so the saved amounts reflect the current rows.
        detail.countAllTotalAmount();
    }

    private boolean validateInput() {
        // Requires a phone, a name and at least one material; the salesperson is not checked.
        if (customerPhoneEt.getText().length() == 0) {
            ToastUtils.showToast(this, "请输入手机号或选择客户");
            return false;
        }
        if (customerNameEt.getText().length() == 0) {
            ToastUtils.showToast(this, "请输入手机号或选择客户");
            return false;
        }

        if (materialList.size() == 0) {
            ToastUtils.showToast(this, "请添加精品配件");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1301://选择客户
                    RepairMember repairMember = (RepairMember) data.getSerializableExtra("resultData");
                    if (repairMember == null) return;
                    applyRepairMember(repairMember);
                    break;
                case salespersonRequestCode: //选择销售员
                    Master master = (Master) data.getSerializableExtra("resultData");
                    if (master != null) {
                        salesperson = master;
                        salespersonTv.setText(master.name);
                    }
                    break;
                case 15: //套餐
                    // Kit materials are appended to the existing rows, each stamped with the
                    // current tax rate. The key is then removed so a later visit does not reuse
                    // it.
                    List<Material> materialKits = (List<Material>) getOccasionStack()
                            .get("tag_activity_material");
                    if( materialKits != null ) {
                        for( int i = 0 ; i < materialKits.size() ; i++ ) {
                        	Material material = materialKits.get(i);
                            material.taxRate = taxRate;
                            materialList.add(SaleMaterial.parseMaterial(material));
                        }
                    }
                    detail.materialList = materialList;
                    getOccasionStack().remove("tag_activity_material");
                    refreshMaterialList();
                    break;
                case 16: //配件添加和删除
                    // The selector returns the whole list. A missing or empty result clears all
                    // rows. Otherwise the rows are rebuilt in the returned order: an existing
                    // SaleMaterial is reused, with its edits, when its material id is already
                    // present, and new ones are converted with the current tax rate. For example,
                    // existing A,B and returned B,C gives B (kept) and C (new), and A is dropped.
                    List<Material> materials = (List<Material>) getOccasionStack().get("activityBigParam");
                    if( StringUtils.isEmptyList(materials)){
                        materialList.clear();
                    }else{
                        List<SaleMaterial> newList = new ArrayList<>();
                        for( Material item : materials ){
                            int pos = findMaterialIndex(item);
                            if( pos >= 0 ){
                                newList.add(materialList.get(pos));
                            }else{
                                item.taxRate = taxRate;
                                newList.add(SaleMaterial.parseMaterial(item));
                            }
                        }
                        materialList = newList;
                        detail.materialList = newList;
                    }
                    getOccasionStack().remove("activityBigParam");
                    refreshMaterialList();
                    break;
            }
        }
    }

    /**
     * Linear search by material id; returns the first match, or -1 if there is none.
     */
    private int findMaterialIndex(Material material){
        for( int i = 0 ; i < materialList.size() ; i++ ){
            SaleMaterial item = materialList.get(i);
            if( item.materialId.equals(material.getMaterialID())){
                return i;
            }
        }
        return -1;
    }

    private void applyRepairMember(RepairMember repairMember) {
        // Clears only when a previous phone exists and differs, so a first pick or the same
        // customer keeps the rows.
        if( memberPhone != null && !memberPhone.equals(repairMember.phone)) {
            materialList.clear();
            refreshMaterialList();
        }
        memberPhone = repairMember.phone;
        customerPhoneEt.setTextNotWatcher(repairMember.phone);
        customerNameEt.setTextNotWatcher(repairMember.memberName);
        customerNameEt.setTag(repairMember.memberID);
        vinValueTv.setText(repairMember.vin);
        plateNumberValueTv.setText(repairMember.plateNumber);
        brandValueTv.setText(StringUtils.joinNonEmpty(" ", repairMember.brandName, repairMember.seriesName, repairMember.model));
        vehicleId = repairMember.carID;
        customerId = repairMember.customerId;
    }

    private PopMaterialSaleDialog popMaterialDialog;
    @Override
    public void onItemClick(View v, SaleMaterial sm, int pos) {
        switch (v.getId()) {
            case R.id.accessories_content_tv:
                if( popMaterialDialog == null ){
                    popMaterialDialog = new PopMaterialSaleDialog(this);
                }
                popMaterialDialog.setMaterial(sm);
                popMaterialDialog.setConfirmListener(this);
                popMaterialDialog.show();
                break;
        }
    }

    @Override
    public void onValue(SaleMaterial data) {
        // Replaces the row equal to data according to SaleMaterial.equals; if no row matches, the
        // value is ignored.
        int index = materialList.indexOf(data);
        if( index >= 0 ){
            materialList.set(index, data);
            refreshMaterialList();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one for the header row. A long press on the header (position 0) returns false
        // and offers no delete.
        final int pos = position - 1;
        if (pos < 0) return false;
        confirmDeleteMaterial(pos);
        return true;
    }

    private void confirmDeleteMaterial(final int position) {
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
        dialogBuilder.setItems(new String[]{getString(R.string.delete)});
        dialogBuilder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletion goes through the adapter using the header-adjusted index; the refresh
                // then updates the count title from materialList.
                adapter.removeItem(position);
                refreshMaterialList();
            }
        });
        dialogBuilder.createDialog().show();
    }
}
