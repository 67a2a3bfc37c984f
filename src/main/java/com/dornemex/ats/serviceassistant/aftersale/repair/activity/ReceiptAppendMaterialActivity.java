/*
 * Lets the user add, edit and remove parts on an existing bill and save the list to the server.
 * fromType, from the launch extras, picks one of three query calls in reloadData and the matching
 * save call in saveMaterials. The query also sets the defaults (settlement way, insurance company,
 * maintenance type, discount) given to newly picked parts. The header row opens
 * SelectMaterialActivity, which receives and returns the list through the occasion-stack key
 * activityBigParam; onActivityResult fills defaults for the returned parts. Item clicks edit a
 * part in a reused dialog or delete it, and every change recomputes the total before save
 * validates and serializes the list.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.MaterialListAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.dialog.PopBeautyMaterialDialog;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.activity.ListActivity;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.click.ValueListener;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加配件
 */
public class ReceiptAppendMaterialActivity extends ListActivity implements ItemClickListener<Material> {

    /**
     * Built by onDismiss and added as the list header in initViews; clicking it opens material
     * selection.
     */
    public View headerView;
    /**
     * The list the adapter shows, the one passed to and from the selection screen, and the one
     * saved; reload replaces it with the server's list, other changes edit it in place.
     */
    private List<Material> materialList = new ArrayList<Material>();
    private TextView amountTv;
    private String repairId;
    private String memberId;
    private MaterialListAdapter materialAdapter;
    /**
     * Set only when the server's default settlement way is 3 and company info is present;
     * fillMaterialDefaults gives this same instance to each new part that has no settlement way.
     */
    private PayWay defaultPayWay;
    private MaintainType defaultMaintainType;
    /**
     * 1, 2 or 3 choose the query and save calls; a missing extra means 1, and any other value
     * sends neither a query nor a save.
     */
    private int fromType;
    /**
     * Server defaults kept for fillMaterialDefaults, applied to parts that come back from
     * selection without a settlement way.
     */
    private int defaultSettlementWay;
    private double defaultDiscount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_append_material);
    }

    @Override
    public boolean readLaunchParams() {
        repairId = getIntent().getStringExtra("repearID");
        memberId = getIntent().getStringExtra("memberID");
        fromType = getIntent().getIntExtra("from", 1);
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        listView = (ListView) findViewById(R.id.content_list);
        Button submitBtn = (Button) findViewById(R.id.save_btn);
        submitBtn.setOnClickListener(this);
        amountTv = (TextView) findViewById(R.id.beauty_serve_amount_tv);

        // The header must exist before addHeaderView; it is added here, before refreshMaterialList
        // first sets the adapter.
        onDismiss();
        listView.addHeaderView(headerView);

        return super.initViews();
    }

    /**
     * Inflates a fresh header row with the goods icon, the repair-material label and a click
     * handler that opens material selection; initViews calls it before adding the row to the list.
     */
    public void onDismiss() {
        headerView = LayoutInflater.from(this).inflate(R.layout.item_append_serve, null);
        ImageView iconView = (ImageView) headerView.findViewById(R.id.beauty_serve_icon_iv);
        TextView nameView = (TextView) headerView.findViewById(R.id.beauty_serve_name_tv);
        iconView.setImageResource(R.drawable.beauty_serve_goods);
        nameView.setText(R.string.beauty_serve_repair_material);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelectMaterial();
            }
        });
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.append_material_title);
        getTitleBar().setBackVisibility(0);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {

        BaseResponseListener<RE.ReceiptAppendMaterial> listener = new BaseResponseListener<RE.ReceiptAppendMaterial>(
                ReceiptAppendMaterialActivity.this) {
            @Override
            protected void onSucceed(RE.ReceiptAppendMaterial response, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);
                defaultSettlementWay = response.defaultSettlementWay;
                // A default company is kept only for way 3 with company info; otherwise
                // fillMaterialDefaults falls back to a PayWay built from defaultSettlementWay
                // alone.
                if (response.defaultSettlementWay == 3 && response.insuranceCompanyInfo != null) {
                    defaultPayWay = new PayWay(3);
                    defaultPayWay.companyID = response.insuranceCompanyInfo.insuranceCompanyId;
                    defaultPayWay.companyName = response.insuranceCompanyInfo.insuranceCompanyName;
                }
                if (response.defaultMaintainType != null) {
                    defaultMaintainType = new MaintainType();
                    defaultMaintainType.setMaintainTypeNumber(response.defaultMaintainType);
                    defaultMaintainType.setMaintainTypeName(response.defaultMaintainTypeName);
                }
                if (response.discount != null) {
                    defaultDiscount = response.discount.materialDiscount;
                }
                // A null list from the server keeps the current list rather than clearing it.
                if (response.materialList != null) {
                    materialList = response.materialList;
                }
                refreshMaterialList();
                updateTotalAmount();
            }
        };

        getLoadingManager().showLoading();
        if (fromType == 1) {
            getApiService().queryRepairMaterials2(repairId, listener);
        } else if (fromType == 2) {
            getApiService().queryQuickRepairMaterials(repairId, listener);
        } else if (fromType == 3) {
            getApiService().queryWorkManageMaterials(repairId, listener);
        }

        return super.reloadData();
    }

    private void refreshMaterialList() {
        // The adapter is created on the first load; after that it is only given the current list
        // and told to redraw.
        if (materialAdapter == null) {
            materialAdapter = new MaterialListAdapter(this, R.layout.item_beauty_selected_material, materialList);
            materialAdapter.setItemClickListener(this);
            listView.setAdapter(materialAdapter);
        } else {
            materialAdapter.setData(materialList);
            materialAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_btn:
                if (checkMaterialsValid()) {
                    saveMaterials();
                }
                break;
        }
    }

    private void openSelectMaterial() {
        // The current list goes out through the occasion stack rather than the intent;
        // onActivityResult reads the selection back under the same key, and both it and onDestroy
        // remove the key.
        getOccasionStack().put("activityBigParam", materialList);
        Intent intent = new Intent(this, SelectMaterialActivity.class);
        intent.putExtra("from", 7);
        intent.putExtra("repairID", repairId);
        intent.putExtra("memberID", memberId);
        startActivityForResult(intent, 1424);
    }

    private void showDeleteDialog(final int position) {
        CommonDialogBuilder commonDialogBuilder = new CommonDialogBuilder(ReceiptAppendMaterialActivity.this);
        String[] strings = {getString(R.string.delete)};
        commonDialogBuilder.setItems(strings);
        commonDialogBuilder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes the entry at the clicked position, then refreshes the adapter and total
                // so the screen matches the list.
                materialList.remove(position);
                refreshMaterialList();
                updateTotalAmount();
            }
        });
        commonDialogBuilder.createDialog().show();
    }

    /**
     * 检测配件是否可用
     */
    private boolean checkMaterialsValid() {
        // Checks stop at the first failure, in this order: empty list, a zero or negative count, a
        // count below what the bill already holds, then the settlement rules in checkPayWays.
        if (StringUtils.isEmptyList(materialList)) {
            showMessageRes(R.string.beauty_serve_not_select_service);
            return false;
        }
        if (hasZeroBuyNumber(materialList)) {
            showMessageRes(R.string.sheet_spray_material_can_not_zero);
            return false;
        }
        if (materialList != null && materialList.size() != 0) {
            int size = materialList.size();
            for (int i = 0; i < size; i++) {
                Material material = materialList.get(i);
                // 数量不能少于已有数量
                if (material.buyNumber < material.havedQTY) {
                    // For example havedQTY 3 with buyNumber 2 fails, naming the part and the
                    // minimum 3; buyNumber 3 passes.
                    showMessage("\"" + material.name + "\"" + getString(R.string.append_material_error) + material.havedQTY);
                    return false;
                }
            }
        } else {
            return false;
        }
        return checkPayWays();
    }

    private boolean hasZeroBuyNumber(List<Material> materialList) {
        if (materialList == null || materialList.size() == 0) {
            return false;
        }
        for (Material material : materialList) {
            // Zero and negative counts both fail; a null or empty list reports none, because
            // checkMaterialsValid has already rejected that case.
            if (material.buyNumber <= 0) {
                return true;
            }
        }
        return false;
    }

    private boolean checkPayWays() {
        List<Material> list = materialList;
        if (list != null && !list.isEmpty()) {
            for (Material material : list) {
                // Way 4 parts need a non-zero price; this runs before the company check, so a way
                // 4 part with price 0 and no company reports the price problem.
                if (material.payWay != null && material.payWay.type == 4) {
                    //三包费用不能为0
                    if (material.price == 0) {
                        ToastUtils.show(this, "三包结算方式的配件金额不能等于0");
                        return false;
                    }
                }
                // Ways 3 and 4 both need a company id; the message names the part category and the
                // part's settlement way text.
                if (material.payWay != null && ((material.payWay.type == 3
                        || material.payWay.type == 4)
                        && TextUtils.isEmpty(material.payWay.companyID))) {
                    //保险公司/三包未填写保险公司
                    showMessage(getString(R.string.repair_settle_ss, "维修保养配件", material.payWay.getSettleWay(getResources())));
                    return false;
                }
            }
        }

        return true;
    }

    private void showMessageRes(int resId) {
        showMessage(getString(resId));
    }

    /**
     * Shows msg in a dialog titled with the app name, with one confirm button that only closes it.
     */
    private void showMessage(String msg) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(msg);
        builder.setConfirmButton(getString(R.string.confirm), null);
        builder.createDialog().show();
    }

    /**
     * 保存配件
     */
    private void saveMaterials() {
        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(
                ReceiptAppendMaterialActivity.this) {
            @Override
            protected void onSucceed(RE.Common response, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);
                ToastUtils.show(ReceiptAppendMaterialActivity.this, R.string.success_save);
                // RESULT_OK tells the caller the parts were saved.
                finishWithResultCode(RESULT_OK);
            }
        };

        getLoadingManager().showLoading();
        String data = buildMaterialsJson(materialList);
        // Same fromType mapping as reloadData, so the list is saved through the call family it was
        // read from.
        if (fromType == 1) {
            getApiService().putRepairMaterial(repairId, data, listener);
        } else if (fromType == 2) {
            getApiService().putQuickMaterial(repairId, data, listener);
        } else if (fromType == 3) {
            getApiService().putWorkMaterial(repairId, data, listener);
        }

    }

    private String buildMaterialsJson(List<Material> selectedMaterials) {
        JSONArray array = new JSONArray();

        // A null or empty list is sent as an empty JSON array.
        if (StringUtils.isEmptyList(selectedMaterials)) {
            return array.toString();
        }

        for (Material material : selectedMaterials) {
            // Each part is serialized on its own; if one throws, only that part is left out and
            // the rest are still sent.
            try {
                JSONObject object = new JSONObject();
                object.put("ID", material.repairMaterialID);
                object.put("MATERIALID", material.id);
                object.put("MEMBERMATERIALID", material.buyMaterialID);
                object.put("TIMESCARDID", material.timesCardID);
                object.put("DISCOUNTRATE", material.rate);
                // AMOUNT is the part's final money from getLastMoney, the same figure that
                // calcTotalMoney sums for the screen.
                object.put("AMOUNT", material.getLastMoney());
                object.put("SALEPRICE", material.salePrice);
                object.put("MINSALEPRICE", material.minSalePrice);
                object.put("CLAIMPRICE", material.compensationPrice);
                object.put("MEASUREUNITID", material.saleUnitID);
                object.put("QTY", material.buyNumber);
                object.put("PRICE", material.price);
                object.put("TYPE", material.materialType);
                object.put("REMARK", material.remark);
                // MAINTAINTYPE is left out when the part has no maintenance type.
                putMaintainType(object, material.maintainType);
                putPayWay(object, material.payWay);

                array.put(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return array.toString();
    }

    private void putMaintainType(JSONObject object, MaintainType maintainType) throws Exception {
        if (maintainType != null) {
            object.put("MAINTAINTYPE", maintainType.getMaintainTypeNumber());
        }
    }

    private void putPayWay(JSONObject object, PayWay payWay) throws Exception {
        // A part without a settlement way is sent as way 1. Only ways 4 and 3 carry a company id,
        // as THREEGUARCOMPANYID and INSURANCECOMPANYID; other ways send no company field.
        if (payWay == null) {
            object.put("SETTLEMENTWAY", 1);
        } else {
            object.put("SETTLEMENTWAY", payWay.type);
            if (payWay.type == 4) {
                //三包结算方式
                object.put("THREEGUARCOMPANYID", payWay.companyID);
            } else if (payWay.type == 3) {
                //保险公司
                object.put("INSURANCECOMPANYID", payWay.companyID);
            }
        }
    }

    @Override
    public void onResult(Object result) {
        super.onResult(result);
        updateTotalAmount();
    }

    private void updateTotalAmount() {
        double totalMoney = calcTotalMoney(materialList);
        amountTv.setText(StringUtils.formatTwoDecimals(totalMoney));
    }

    /**
     * Sums getLastMoney only for parts with an empty buyMaterialID and a settlement way other than
     * 5. Example: parts worth 100 and 40, plus one with a buyMaterialID worth 60, total 140;
     * setting the 40 part to way 5 leaves 100. A null list totals 0.
     */
    private double calcTotalMoney(List<Material> materialList) {
        if (materialList == null) {
            return 0.0;
        }
        double total = 0.0;
        for (Material material : materialList) {
            if (StringUtils.isEmptyValue(material.buyMaterialID)
                    && (material.payWay == null || material.payWay.type != 5)) {
                total += material.getLastMoney();
            }
        }
        return total;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            List<Material> list = (List<Material>) getOccasionStack().get(
                    "activityBigParam");
            fillMaterialDefaults(list);

            // The returned parts replace the contents in place, so the list object the adapter
            // holds stays the same.
            materialList.clear();
            materialList.addAll(list);
            refreshMaterialList();
            updateTotalAmount();
        }

        // Removed on every result, OK or not, so a stale list is never read later.
        getOccasionStack().remove("activityBigParam");
    }

    /**
     * Only parts with no settlement way are changed, so parts already on the bill or edited in the
     * dialog keep their values.
     */
    private void fillMaterialDefaults(List<Material> list) {
        int size = StringUtils.isEmptyValue(list) ? 0 : list.size();
        for (int i = 0; i < size; i++) {
            Material material = list.get(i);
            // 当结算方式为空时，设置默认
            if (material.payWay == null) {
                // maintainType 默认
                if (material.maintainType == null && defaultMaintainType != null) {
                    material.maintainType = defaultMaintainType;
                }
                // 结算方式默认
                if (!StringUtils.isEmptyValue(material.buyMaterialID)) {
                    material.payWay = new PayWay(2);
                } else if (defaultPayWay != null) {
                    material.payWay = defaultPayWay;
                } else {
                    material.payWay = new PayWay(defaultSettlementWay);
                }
                // 计算价格和折扣
                if (TextUtils.isEmpty(material.buyMaterialID)) {
                    material.reCountMaterialPrice();
                    material.reCountRate(defaultDiscount);
                    material.computerDiscount();
                } else if (!TextUtils.isEmpty(material.buyMaterialID)) {
                    material.price = material.tcSalePrice;
                } else if (!TextUtils.isEmpty(material.id)) {
                    material.reCountMaterialPrice();
                }
                // 设置材料类型
                if (material.materialType == 0) {
                    if (fromType == 2) {
                        material.materialType = 1.0;
                    } else {
                        material.materialType = 3.0;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also removes the key when the screen is destroyed without a result coming back.
        getOccasionStack().remove("activityBigParam");
    }

    @Override
    public void onItemClick(View view, Material item, int position) {
        switch (view.getId()) {
            case R.id.material_content_tv:
                ViewUtils.clearCurrentFocus(this);
                // The dialog callback edits this field, not a captured variable, so the one
                // callback always writes to the part clicked last.
                selectedMaterial = item;
                // The dialog is built and configured only once; later clicks just hand it the
                // newly clicked part.
                if (materialDialog == null) {
                    materialDialog = new PopBeautyMaterialDialog(this);
                    materialDialog.setPayWay(defaultPayWay);
                    materialDialog.setHostActivity(this);
                    materialDialog.setMode(fromType);
                    materialDialog.setOriginalPrice(defaultDiscount);
                    if (fromType == 1) {
                        // For fromType 1 the material-way choice is shown only when the stored
                        // processMode is the string 1; for other types it is hidden.
                        String mode = AppFileUtils.getConfigPreferences(this)
                                .getString("processMode", null);
                        materialDialog.setMaterialWayVisible("1".equals(mode));
                    } else {
                        materialDialog.setMaterialWayVisible(false);
                    }
                    materialDialog.setMaterialCallback(new ValueListener<Material>() {
                        @Override
                        public void onValue(Material result) {
                            // Copies the edited values back onto the clicked part and recomputes
                            // its discount range and discount, then sets the remark and refreshes
                            // the total and list.
                            selectedMaterial.materialWay = result.materialWay;
                            selectedMaterial.maintainType = result.maintainType;
                            selectedMaterial.payWay = result.payWay;
                            selectedMaterial.price = result.price;
                            selectedMaterial.rate = result.rate;
                            selectedMaterial.discountMoney = result.discountMoney;
                            selectedMaterial.buyNumber = result.buyNumber;
                            selectedMaterial.computerDiscountRange();
                            selectedMaterial.computerDiscount();
                            selectedMaterial.remark = result.remark;
                            updateTotalAmount();
                            refreshMaterialList();
                        }
                    });
                }
                materialDialog.setMaterial(selectedMaterial);
                materialDialog.show();

                break;
            case R.id.select_material_rl:
                showDeleteDialog(position);
                break;
            // A counter change only needs the total recomputed here.
            case R.id.counter_view:
                updateTotalAmount();
                break;
        }
    }

    /**
     * Created on the first content click and reused after that.
     */
    private PopBeautyMaterialDialog materialDialog;
    /**
     * The part currently being edited in materialDialog.
     */
    private Material selectedMaterial;
}
