/*
 * Shows one pick or return material slip as an editable list and submits it to the server. Launch
 * extras choose the mode (type) and one of three back-end variants (from). The warehouse list is
 * fetched first and its default entry selected, and only then are the materials loaded. Each row
 * lets the user tick a material, edit its quantity and, depending on the selected warehouse's
 * flags, pick a shipping space and a house owner, which triggers a stock query for that row.
 * Confirming validates the ticked rows, serialises them to a JSON array and posts them, and
 * success finishes with RESULT_OK. The activity, its adapter and the row holders share the
 * materials list, selectedWareHouse and selectedIndex.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonGenerator;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.activity.ListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.HouseOwner;
import com.dornemex.ats.serviceassistant.entity.business.ReceiptMaterial;
import com.dornemex.ats.serviceassistant.entity.business.ShippingSpace;
import com.dornemex.ats.serviceassistant.entity.business.WareHouse;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 领料单、退料单详情
 */
public class ReceiptMaterialActivity extends ListActivity {
    /**
     * onActivityResult reloads the list when this request comes back with RESULT_OK.
     */
    private static final int REQUEST_APPEND_MATERIAL = 41; // 追加物料请求码
    private static final int REQUEST_HOUSE_OWNER = 42; // 选择货主

    /**
     * Created by refreshList on its first call and reused by later calls.
     */
    private MaterialAdapter adapter;

    // 领料时所有材料默认选中，退料时所有材料默认不选中
    private List<ReceiptMaterial> materials; // 材料列表
    /**
     * Filled by loadWareHouses; onClick and showWareHouseDialog refuse to open the picker while it
     * is null or empty.
     */
    private List<WareHouse> warehouses; // 仓库列表

    /**
     * Holds the slip time as "yyyy-MM-dd HH:mm". Submit sends this text unchanged and
     * showDatePicker parses it back, so both patterns must stay the same.
     */
    private TextView dateTv; // 日期
    /**
     * The text is the warehouse name and the tag holds its id. Submit, selectSpace and
     * selectHouseOwner send the tag, while validateInput checks the text length, where a hint
     * counts as empty.
     */
    private TextView locationTv; // 领料地点

    /**
     * Null until a default warehouse arrives or the user picks one. Its isHasSpace and
     * isHouseOwner flags drive the row layout, the stock display and validation.
     */
    private WareHouse selectedWareHouse; // 当前选中的仓库

    private String memberId; // 会员id
    private String billId;
    /**
     * Key for every load and submit call, and passed to the append screen under "repearID".
     */
    private String receiptId; // 单据id

    /**
     * Besides choosing endpoints, type 1 adds the append footer, ticks every row on first load and
     * shows stock, while type 2 starts with nothing ticked.
     */
    private int type; // 类型  领料 1  退料 2
    /**
     * Selects one of three endpoint variants (1, 2 or 3) for loading and submitting; any other
     * value sends no request. A value of 2 also makes the date editable and makes a warehouse
     * compulsory in validateInput.
     */
    private int from; // 来源
    /**
     * Read from config preferences, default "1". With "1" a warehouse is required; with "0" and no
     * warehouse chosen, validation skips the space and owner checks.
     */
    private String isHasSpaceConfig; // 是否启用货位

    /**
     * A row's space or owner click sets this just before launching the picker, so onActivityResult
     * and refreshRepertoryNumber update that material.
     */
    private int selectedIndex; // 被选中的材料的索引  某些操作带回界面需要记录当前被选中的材料为索引

    private ListView listView;
    /**
     * True when the config value isEditableTimeOfRepair is 1 or when from is 2; otherwise tapping
     * the date row does nothing.
     */
    private boolean dateEditable; // 是否能修改日期
    /**
     * When true, the next load response only copies stock, owner and space from matching server
     * rows into the existing list and keeps the user's ticks and quantities. Submit and a
     * warehouse change set it; an append result clears it.
     */
    private boolean needMerge; // 是否需要合并资料


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_material);
    }

    @Override
    public boolean readLaunchParams() {
        // Both extras default to 1, so a launch without them acts as a pick slip on the first
        // endpoint variant.
        type = getIntent().getIntExtra("type", 1);
        from = getIntent().getIntExtra("from", 1);
        dateEditable = AppFileUtils.getConfigPreferences(this).getInt("isEditableTimeOfRepair", 0) == 1 || from == 2;
        receiptId = getIntent().getStringExtra("receiptId");
        memberId = getIntent().getStringExtra("memberId");
        isHasSpaceConfig = AppFileUtils.getConfigPreferences(this).getString("isHasSpace","1");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        // Must be assigned before addHeaderView and addFooterView, which attach views to it.
        listView = (ListView) findViewById(R.id.content_list);
        addHeaderView();
        addFooterView();
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(type == 1 ? R.string.get_material_title : R.string
                .retreat_material_title);
        // 0 equals View.VISIBLE; the confirm button is handled as title_right in onClick.
        getTitleBar().setRightVisibility(0);
        getTitleBar().setRightText(R.string.confirm);
        return super.initTitleBar();
    }

    // 顶部日期、领料地点区域
    private void addHeaderView() {
        // Inflated without a parent and added as a list header, so it scrolls with the rows.
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate
                (R.layout.view_get_material_top, null);
        TextView dateTextView = (TextView) view.findViewById(R.id.get_material_date); // 日期文字
        dateTv = (TextView) view.findViewById(R.id.get_material_date_tv);
        // When editable, the label gets a click listener, the value gets the important colour and
        // a right arrow appears. Otherwise the value is dimmed, the arrow removed and no listener
        // set, so onClick never sees a date tap.
        if (dateEditable) {
            dateTextView.setOnClickListener(this);
            dateTv.setTextColor(ContextCompat.getColor(ReceiptMaterialActivity.this, R.color.important_color));
            dateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right, 0);
        } else {
            dateTv.setTextColor(ContextCompat.getColor(ReceiptMaterialActivity.this, R.color
                    .important_assist_color));
            dateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        view.findViewById(R.id.get_material_location).setOnClickListener(this); //领料地点
        locationTv = (TextView) view.findViewById(R.id.get_material_location_tv);
        listView.addHeaderView(view);
        // The same view as dateTextView, looked up again to set the label text for the mode.
        TextView dateDescTextView = (TextView) view.findViewById(R.id.get_material_date);
        dateDescTextView.setText(type == 1 ? R.string.get_material_date : R.string
                .retreat_material_date);
    }

    // 列表底部区域  只有领料的时候才需要
    private void addFooterView() {
        // Return slips get no footer. For them, appending is reachable only from the empty-state
        // button, and reloadData offers that only for type 1.
        if (type == 1) {
            View footView = LayoutInflater.from(this).inflate(R.layout
                    .view_receipt_material_floor, null);
            // Clicks go to the activity's onClick.
            footView.setOnClickListener(this);
            listView.addFooterView(footView);
        }
    }

    @Override
    public boolean showInitialData() {
        // Seeds the date with the current time before any data arrives.
        setDate(new Date());
        // With materials still null, this creates the adapter with zero rows.
        refreshList();
        getLoadingManager().show();
        // Materials are not requested here. loadWareHouses calls reloadData once the warehouse
        // list arrives, so a default warehouse id can be passed along.
        loadWareHouses(); //加载仓库  间接加载物料
        return true;
    }


    @Override
    public boolean reloadData() {
        // One listener serves all six load endpoints. On success it merges into or replaces
        // materials, and on an empty reply it shows the empty state.
        BaseResponseListener<RE.GetReceiptMaterial> listener = new BaseResponseListener<RE.GetReceiptMaterial>
                (this) {
            @Override
            protected void onSucceed(RE.GetReceiptMaterial result, boolean cache, boolean
                    noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                // A null or empty reply leaves materials untouched and only switches to the empty
                // view.
                if (result.receiptMaterialList != null && !result.receiptMaterialList.isEmpty()) {
                    // 自动回填货位 货主 仓位需要合并

                    if (needMerge) {
                        // Example: a local row "A" with no owner and stock 0 meets a server row
                        // "A" with owner X and stock 5; it ends with owner X and stock 5, with its
                        // tick and quantity unchanged. A space or owner already chosen locally is
                        // kept, and server rows with no local match are not added. needMerge is
                        // not reset here.
                        for (ReceiptMaterial local : materials) {
                            for (int i = result.receiptMaterialList.size() - 1; i >= 0; i--) {
                                ReceiptMaterial remote = result.receiptMaterialList.get(i);
                                if (local.id.equals(remote.id)) { // 说明是同一个材料
                                    local.repertoryNumber = remote.repertoryNumber;
                                    if (local.houseOwner == null) {
                                        local.houseOwner = remote.houseOwner;
                                    }
                                    if (local.shippingSpace == null) {
                                        local.shippingSpace = remote.shippingSpace;
                                    }
                                }
                            }
                        }
                    } else {
                        // 第一次的时候需要去初始化选中状态  各个字段
                        if (materials == null) {
                            // First load only: ticks and quantities come from initCheckState.
                            initCheckState(result.receiptMaterialList);
                        } else {
                            // Later replacing loads keep the server's tick state and only default
                            // a zero needQty to the full qty, e.g. qty 3 with needQty 0 becomes 3.
                            for (ReceiptMaterial material : result.receiptMaterialList) {
                                if (material.needQty == 0) {
                                    material.needQty = material.qty;
                                }
                            }
                        }

                        // Replacing discards local ticks and quantities; the merge branch avoids
                        // that.
                        materials = result.receiptMaterialList;
                    }
                    refreshList();
                } else {
                    if (type == 1) { // 领料的时候可以追加物料
                        getStatusViewHelper().showEmpty(R.string.data_empty, R.string.append_material, ReceiptMaterialActivity.this);
                    } else {
                        getStatusViewHelper().showEmpty(R.string.data_empty);
                    }
                }
            }
        };
        // Only pick loads send a warehouse id, which is null while no warehouse is selected.
        if (type == 1) {
            String warehouseId = selectedWareHouse == null ? null : selectedWareHouse.id;
            if (from == 1) {
                getApiService().getPickMaterial(receiptId, warehouseId, billId, listener);
            } else if (from == 2) {
                getApiService().getPickMaterial2(receiptId, warehouseId, billId, listener);
            } else if (from == 3) {
                getApiService().getPickMaterial3(receiptId, warehouseId, billId, listener);
            }
        } else {
            // Return loads send only the receipt id, so the warehouse choice does not change which
            // rows come back.
            if (from == 1) {
                getApiService().getRepairReturnMaterial(receiptId, listener);
            } else if (from == 2) {
                getApiService().getQuickReturnMaterial(receiptId, listener);
            } else if (from == 3) {
                getApiService().getWorkReturnMaterial(receiptId, listener);
            }
        }

        return super.reloadData();
    }


    /**
     * 初始化物料的选中状态
     *
     * @param datas
     */
    private void initCheckState(List<ReceiptMaterial> datas) {
        // Null or empty input is left unchanged.
        if (datas == null || datas.isEmpty()) {
            return;
        }

        // Both modes copy qty into needQty and differ only in the tick: pick slips start fully
        // ticked, return slips with nothing ticked.
        for (ReceiptMaterial material : datas) {
            if (type == 1) {
                material.isCheck = true;
                material.needQty = material.qty;
            } else {
                material.isCheck = false;
                material.needQty = material.qty;
            }
        }

    }


    private void submit() {
        // The loading indicator is shown before dispatching, and each success path finishes the
        // screen.
        getLoadingManager().show();
        if (type == 1) {
            submitGetMaterial(); // 领料
        } else {
            submitReturnMaterial(); // 退料
        }
    }

    // 领料 保存
    private void submitGetMaterial() {
        // Unticked rows are left out of the JSON, and an empty list or failed serialisation gives
        // "[]".
        String itemsArray = toMaterialsJson();
        if (from == 1) {
            // The warehouse id comes from locationTv's tag, not from selectedWareHouse. The
            // literal 1 matches type 1, and the shared saveListener handles the reply.
            getApiService().pickRepairMaterial(billId, receiptId, memberId, dateTv.getText().toString(), (String) locationTv.getTag
                    (), itemsArray, 1, saveListener);
        } else if (from == 2) {
            getApiService().pickQuickMaterial(billId, receiptId, memberId, dateTv.getText().toString(), (String) locationTv.getTag
                    (), itemsArray, 1, saveListener);
        } else if (from == 3) {
            getApiService().pickWorkManageMaterial(billId, receiptId, memberId, dateTv.getText().toString(), (String) locationTv.getTag
                    (), itemsArray, 1, saveListener);
        }


    }

    // 退料 保存
    private void submitReturnMaterial() {
        // The return path builds its own listener without the error override saveListener has, so
        // a failed return does not trigger a reload.
        BaseResponseListener<RE.Decorator<RE.SaveInfo>> listener = new
                BaseResponseListener<RE.Decorator<RE.SaveInfo>>(this) {
                    @Override
                    protected void onSucceed(RE.Decorator<RE.SaveInfo> result, boolean cache,
                                             boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        ToastUtils.showMessage(ReceiptMaterialActivity.this, getString(R.string
                                .operation_complete));
                        finishWithResultCode(RESULT_OK);
                    }
                };
        // Same serialisation as for picks, but RETURNQTY is the quantity key.
        String returnNumber = toMaterialsJson();
        if (from == 1) {
            // The literal 2 matches type 2 for returns.
            getApiService().returnRepairMaterial(billId, receiptId, memberId, dateTv.getText().toString(), (String) locationTv.getTag
                    (), returnNumber, 2, listener);
        } else if (from == 2) {
            getApiService().returnRepairMaterialSecond(billId, receiptId, memberId, dateTv.getText().toString(), (String) locationTv.getTag
                    (), returnNumber, 2, listener);
        } else if (from == 3) {
            getApiService().returnRepairMaterialThird(billId, receiptId, memberId, dateTv.getText().toString(), (String) locationTv.getTag
                    (), returnNumber, 2, listener);
        }
    }

    /**
     * Shared by all three pick endpoints.
     */
    private DecoratorResponseListener<List<String>> saveListener = new DecoratorResponseListener<List<String>>(this) {
        @Override
        protected void onSucceed(List<String> data, boolean cache, boolean noCache, Object tag) {
            super.onSucceed(data, cache, noCache, tag);
            ToastUtils.showMessage(ReceiptMaterialActivity.this, getString(R.string.operation_complete));
            finishWithResultCode(RESULT_OK);
        }

        @Override
        protected void showError(int rs, String rm) {
            super.showError(rs, rm);
            if (rs == 312) {
                reloadData();
            }
        }
    };


    // 查询仓库列表  默认仓库自动选中  然后加载物料
    private void loadWareHouses() {
        // Only the first warehouse in the reply is checked for isDefault. If it is not the
        // default, no warehouse is selected, and the location field's hint marks the choice as
        // required when the config is "1" or as optional otherwise.
        getApiService().getWareHouses(null, "1", null, new DecoratorResponseListener<List<WareHouse>>(this) {
            @Override
            protected void onSucceed(List<WareHouse> data, boolean cache, boolean noCache, Object tag) {
                warehouses = data;
                if (warehouses.size() > 0) {
                    WareHouse wareHouse = warehouses.get(0);
                    if (wareHouse.isDefault == 1) {
                        locationTv.setText(wareHouse.name);
                        locationTv.setTag(wareHouse.id);
                        selectedWareHouse = wareHouse; // 记录当前被选中的仓库
                    } else {
                        if ("1".equals(isHasSpaceConfig)) {
                            locationTv.setHint(R.string.required_select);
                        } else {
                            locationTv.setHint(R.string.select);
                        }
                    }
                }
                // Materials load whether or not a default was found; without one, pick loads send
                // a null warehouse id.
                reloadData();
            }
        });
    }

    // 选择货主或货位之后重新查询对应材料的库存
    private void refreshRepertoryNumber() {
        // Holds the material object rather than its index, so the reply updates the same row even
        // if selectedIndex changes before it arrives.
        final ReceiptMaterial material = materials.get(selectedIndex);
        String materialId = material.id; // 材料id
        String spaceId = material.shippingSpace == null ? null : material.shippingSpace
                .id; // 位置id
        String ownerId = material.houseOwner == null ? null : material.houseOwner.id; //货主id
        String warehouseId = selectedWareHouse != null ? selectedWareHouse.id : null; // 仓库id

        getApiService().getInventoryQty(warehouseId, materialId, spaceId, ownerId, new DecoratorResponseListener
                <RE.RepertoryNumber>(this) {
            @Override
            protected void onSucceed(RE.RepertoryNumber data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // Only the stock field changes; refreshList then redraws every row.
                material.repertoryNumber = data.repertoryNumber;
                refreshList();
            }
        });

    }


    private void setDate(Date date) {
        String dateString = DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm");
        dateTv.setText(dateString);
    }


    // 把数据转换成json
    private String toMaterialsJson() {
        if (this.materials == null || materials.isEmpty()) {
            return "[]";
        }
        JsonGenerator gen;
        gen = JsonUtils.createJsonGenerator();
        // A null generator from JsonUtils also yields "[]".
        if (gen == null) {
            return "[]";
        }
        try {
            gen.writeStartArray();
            for (ReceiptMaterial material : materials) {
                // Only ticked rows are written.
                if (!material.isCheck) {
                    continue;
                }
                gen.writeStartObject();
                gen.writeStringField("ID", material.repairMaterialID);
                gen.writeStringField("MATERIALID", material.id);
                gen.writeStringField("REMARK", material.remark);
                if (type == 1) {
                    // The quantity is rounded by StringUtils.round with the row's precisions
                    // before it is written.
                    gen.writeNumberField("GETQTY", StringUtils.round(material.needQty, material.precisions));
                } else {
                    gen.writeNumberField("RETURNQTY", StringUtils.round(material.needQty, material
                            .precisions));
                }
                gen.writeNumberField("TYPE", material.type);
                // Space and owner ids are written only when chosen, so either key can be absent
                // from an object.
                if (material.shippingSpace != null) {
                    gen.writeStringField("WHPOSITIONID", material
                            .shippingSpace.id); // 货位
                }
                if (material.houseOwner != null) {
                    gen.writeStringField("OWNERID", material
                            .houseOwner.id); // 货主
                }
                gen.writeEndObject();
            }
            gen.writeEndArray();
            return JsonUtils.closeAndGetJson(gen);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "[]";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every case except the empty-state append button returns early while the list is empty.
        switch (v.getId()) {
            // This case has no break and falls through into the next one, so the footer also opens
            // the append screen once the list is non-empty.
            case R.id.append_material_layout: // 列表底部的追加物料
                if (StringUtils.isEmpty(materials)) {
                    return;
                }
            // Skips the empty check, since this button belongs to the empty state that reloadData
            // shows when nothing was loaded.
            case R.id.data_empty_add_tv: // 物料为空的时候的追加物料
                Intent appendMaterial = new Intent(this, ReceiptAppendMaterialActivity.class);
                appendMaterial.putExtra("repearID", receiptId);
                appendMaterial.putExtra("memberID", memberId);
                appendMaterial.putExtra("from", from);
                startActivityForResult(appendMaterial, REQUEST_APPEND_MATERIAL);
                break;
            case R.id.get_material_date: // 选择日期
                if (StringUtils.isEmpty(materials)) {
                    return;
                }
                if (dateEditable) {
                    showDatePicker(dateTv);
                }
                break;
            case R.id.get_material_location: // 打开仓库选择框
                if (StringUtils.isEmpty(materials)) {
                    return;
                }
                if (warehouses == null || warehouses.isEmpty()) {
                    ToastUtils.showMessageRes(this, R.string.get_material_location_null);
                    return;
                }
                showWareHouseDialog();
                break;

            // Validation runs before the loading indicator appears, so a rejected submit leaves
            // the screen unchanged.
            case R.id.title_right:
                if (StringUtils.isEmpty(materials)) {
                    return;
                }
                if (!validateInput()) {// 合法化验证
                    return;
                }
                needMerge = true; // 即将提交，现在合并一次数据
                submit();
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Request code 10 matches the literal case 10 in onActivityResult. The warehouse id comes from
     * locationTv's tag, which is null while no warehouse is chosen.
     */
    private void selectSpace() {
        Intent intent = new Intent(this, SelectSpaceActivity.class);
        intent.putExtra("warehouseId", (String) locationTv.getTag());
        startActivityForResult(intent, 10);
    }

    private void selectHouseOwner() {
        Intent intent = new Intent(this, SelectHouseOwnerActivity.class);
        intent.putExtra("wareHouseId", (String) locationTv.getTag());
        // selectedIndex must already point at the tapped row; the holder's click sets it just
        // before calling this.
        intent.putExtra("materialId", materials.get(selectedIndex).id);
        startActivityForResult(intent, REQUEST_HOUSE_OWNER);
    }

    // 验证输入信息
    private boolean validateInput() {
        // When from is 2 a warehouse is always required; for the other sources it is required only
        // when isHasSpaceConfig is "1".
        if (from == 2) {
            if (locationTv.length() == 0) {
                ToastUtils.showMessageRes(this, R.string.get_material_location_error);
                return false;
            }
        } else {
            if ("1".equals(isHasSpaceConfig) && locationTv.length() == 0) {
                ToastUtils.showMessageRes(this, R.string.get_material_location_error);
                return false;
            }
        }
        // 货位 货主
        boolean existSpaceNull = false;
        boolean existOwnerNull = false;
        boolean existUnFullfill = false;
        boolean existCheck = false;
        // One pass collects four flags over the ticked rows. The checks below report the first
        // problem in a fixed order: nothing ticked, a quantity of zero or less, then space and
        // owner gaps.
        for (ReceiptMaterial material : materials) {
            if (material.isCheck && material.shippingSpace == null) {
                existSpaceNull = true;
            }
            if (material.isCheck && material.houseOwner == null) {
                existOwnerNull = true;
            }
            // For example, a ticked row whose needQty is 0 blocks submit with the mode's own error
            // message.
            if (material.isCheck && material.needQty <= 0) {
                existUnFullfill = true;
            }
            if (material.isCheck) {
                existCheck = true;
            }
        }
        if (!existCheck) {
            ToastUtils.showMessageRes(this, R.string.get_material_empty_error);
            return false;
        }
        if (existUnFullfill) {
            ToastUtils.showMessageRes(this, type == 1 ? R.string.get_material_error : R.string
                    .retreat_material_error);
            return false;
        }
        // With config "0" and no warehouse chosen, the space and owner checks are skipped and the
        // slip can be submitted.
        if ("0".equals(isHasSpaceConfig) && locationTv.length() == 0) {
            return true;
        }

        // Space is required when isHasSpace is 1 and owner when isHouseOwner is 2. When both are
        // required and missing, one combined message is shown instead of two.
        if (selectedWareHouse.isHasSpace == 1 && existSpaceNull && selectedWareHouse
                .isHouseOwner == 2 && existOwnerNull) {
            ToastUtils.showMessageRes(this, R.string.get_material_space_owner_error);
            return false;
        }

        if (selectedWareHouse.isHasSpace == 1 && existSpaceNull) {
            ToastUtils.showMessageRes(this, R.string.get_material_space_error);
            return false;
        }

        if (selectedWareHouse.isHouseOwner == 2 && existOwnerNull) {
            ToastUtils.showMessageRes(this, R.string.get_material_owner_error);
            return false;
        }

        return true;
    }

    // 选择仓库
    private void showWareHouseDialog() {
        if (StringUtils.isEmpty(warehouses)) {
            return;
        }
        String[] contents = new String[warehouses.size()];
        // Preselects the entry whose id equals locationTv's tag, or the first entry when none
        // matches.
        int checkItem = 0; // 默认选中第一项
        for (int i = 0, size = warehouses.size(); i < size; i++) {
            WareHouse wareHouse = warehouses.get(i);
            if (wareHouse.id.equals(locationTv.getTag())) {
                checkItem = i;
            }
            contents[i] = wareHouse.name;
        }
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(contents);
        builder.setCheckedItem(checkItem);
        builder.setSingleChoiceListener(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tapping the warehouse that is already selected does nothing.
                if (selectedWareHouse != null && selectedWareHouse.id.equals(warehouses.get(which).id)) {
                    return;
                }
                selectedWareHouse = warehouses.get(which); // 记录当前被选中的仓库
                locationTv.setText(selectedWareHouse.name);
                locationTv.setTag(selectedWareHouse.id);
                // A change clears billId, turns on merging and wipes every row's space and owner.
                // The reload then refills those from the server for the new warehouse while
                // keeping ticks and quantities.
                billId = null;
                needMerge = true;
                clearMaterialLocations();
                reloadData();
            }
        });
        builder.create(2).show();

    }

    // 当仓库发生变化  需要把跟仓库相关的货主、货位清空
    private void clearMaterialLocations() {
        // Does nothing when the list is null or empty.
        if (!StringUtils.isEmpty(materials)) {
            for (ReceiptMaterial material : materials) {
                material.houseOwner = null;
                material.shippingSpace = null;
            }
        }
    }


    // 选择日期
    private void showDatePicker(final TextView datePickerTv) {
        DateTimePickerDialog picker = new DateTimePickerDialog(this);
        // Starts the picker at the displayed time; the chosen value goes back through setDate.
        picker.setDate(DateTimeUtils.parseDate(datePickerTv.getText().toString(), "yyyy-MM-dd HH:mm"));
        picker.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar c) {
                setDate(c.getTime());
            }
        });
        picker.show();
    }

    private void refreshList() {
        // The first call attaches a new adapter; later calls only notify it of changes.
        if (adapter == null) {
            adapter = new MaterialAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_APPEND_MATERIAL:
                    // needMerge is cleared so the reload's reply replaces the list and shows the
                    // newly appended rows instead of merging into the old ones.
                    reloadData(); // 只有领料的时候能追加物料
                    needMerge = false;
                    break;
                case REQUEST_HOUSE_OWNER:
                    // The owner picker returns a serialised HouseOwner under "resultData". It is
                    // stored on the selected row, and that row's stock is fetched again.
                    HouseOwner houseOwner = (HouseOwner) data.getSerializableExtra("resultData");
                    materials.get(selectedIndex).houseOwner = houseOwner;
                    refreshRepertoryNumber();
                    break;
                // The space picker returns the name under "resultData" and the id under "id", from
                // which a new ShippingSpace is built for the selected row.
                case 10:
                    String spaceName = data.getStringExtra("resultData");
                    String spaceId = data.getStringExtra("id");
                    ShippingSpace space = new ShippingSpace();
                    space.id = spaceId;
                    space.name = spaceName;
                    materials.get(selectedIndex).shippingSpace = space;
                    refreshRepertoryNumber();
            }
        }
    }


    /**
     * Binds each material of the activity's list to a row. Rows read and write the list's objects
     * directly, so edits in a row change the data toMaterialsJson sends.
     */
    private class MaterialAdapter extends BaseRecyclerAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            return new MaterialViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R
                    .layout.item_get_material, null));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder viewHolder, int section, int position) {
            MaterialViewHolder h = (MaterialViewHolder) viewHolder;
            // The section argument is ignored; position indexes straight into materials.
            h.bindData(materials.get(position));

        }

        @Override
        public int getItemCount() {
            // Zero rows until the first load assigns materials.
            return materials == null ? 0 : materials.size();
        }


        /**
         * One row: tick, quantity field, stock, space and owner pickers, and remark. The bound
         * material is kept in a field, so the watcher and update methods act on whichever row is
         * currently bound.
         */
        private class MaterialViewHolder extends BaseViewHolder {

            public TextView codeTv; // 材料的编号
            public TextView nameTv; // 材料的名称
            public WatcherEditText needNumberEt; // 需要领取的数量或者需要退还的数量
            public ImageView checkIv; // 选中图像
            public TextView unitTv; //单位
            private TextView repertoryTv; // 库存显示

            // 货位和货主的整体布局
            private View houseSpacePersonLayout;

            // 货位的布局
            private View spaceLayout;
            private TextView spaceNameTv;

            // 货主的布局
            private View personLayout;
            private TextView personNameTv;

            // 领料备注
            private TextView remarkTv;
            private TextView remarkValueTv;

            private View contentLine;

            /**
             * Set by bindData and null before the first bind, which QuantityWatcher checks for.
             */
            private ReceiptMaterial material;


            public MaterialViewHolder(View itemView) {
                super(itemView);
                // A whole-row click toggles the tick; the space and owner layouts get the same
                // listener and are told apart by id in onClick.
                itemView.setOnClickListener(this);
                codeTv = (TextView) itemView.findViewById(R.id.code_tv);
                nameTv = (TextView) itemView.findViewById(R.id.name_tv);
                needNumberEt = (WatcherEditText) itemView.findViewById(R.id.need_number_et);
                // Attached once per holder, and it writes into whichever material is bound when
                // the text changes.
                needNumberEt.addTextChangedListener(new QuantityWatcher(needNumberEt));
                checkIv = (ImageView) itemView.findViewById(R.id.check_iv);
                unitTv = (TextView) itemView.findViewById(R.id.unit_tv);
                repertoryTv = (TextView) itemView.findViewById(R.id.get_material_repertory_tv);

                contentLine = itemView.findViewById(R.id.content_line);
                houseSpacePersonLayout = itemView.findViewById(R.id.house_space_person_layout);

                spaceLayout = itemView.findViewById(R.id.space_layout); //货位
                spaceLayout.setOnClickListener(this);
                spaceNameTv = (TextView) itemView.findViewById(R.id.space_name_tv);

                personLayout = itemView.findViewById(R.id.person_layout); //货主
                personLayout.setOnClickListener(this);
                personNameTv = (TextView) itemView.findViewById(R.id.person_name_tv);


                remarkTv = (TextView) itemView.findViewById(R.id.remark_tv);
                remarkValueTv = (TextView) itemView.findViewById(R.id.remark_value_tv);

            }


            public void bindData(ReceiptMaterial material) {
                this.material = material;
                // 设置材料名称
                String name = material.name + (StringUtils.isNullOrEmpty(material.standard) ? "" : "(" + material
                        .standard + ")");
                // For example, name "Filter", standard "M10" and qty 2 give "Filter(M10)   x"
                // followed by 2 formatted with the row's precisions; the brackets are left out
                // when standard is empty.
                String namePlus = name + "   x" + StringUtils.format(material.qty, material.precisions);
                nameTv.setText(namePlus); //材料名称
                codeTv.setText(material.number); //材料编号


                // These updates read this.material, so it must be assigned first.
                updateCheckAndQty();
                updateCheckState(material);
                updateRepertoryView();
                updateSpaceView();
                updateOwnerView();

                // The shared space/owner block and its divider show only when at least one picker
                // is visible, so this check must come after updateSpaceView and updateOwnerView.
                if (spaceLayout.getVisibility() == View.VISIBLE || personLayout.getVisibility() == View.VISIBLE) {
                    houseSpacePersonLayout.setVisibility(View.VISIBLE);
                    contentLine.setVisibility(View.VISIBLE);
                } else {
                    houseSpacePersonLayout.setVisibility(View.GONE);
                    contentLine.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(material.remark)) {
                    remarkTv.setVisibility(View.GONE);
                    remarkValueTv.setVisibility(View.GONE);
                } else {
                    remarkTv.setVisibility(View.VISIBLE);
                    remarkValueTv.setVisibility(View.VISIBLE);
                    remarkValueTv.setText(material.remark);
                }

            }

            // 更新位置样式
            private void updateSpaceView() {
                // The space picker shows only when the selected warehouse has isHasSpace 1.
                ViewUtils.setVisible(spaceLayout, selectedWareHouse != null
                        && selectedWareHouse.isHasSpace == 1);
                // With spaces enabled, the chosen name is shown, or hidden when none is chosen.
                // With spaces disabled, the name view is left as it is, because its parent is
                // hidden.
                if (selectedWareHouse != null
                        && selectedWareHouse.isHasSpace == 1
                        && material.shippingSpace != null) { // 说明之前选中有货位
                    spaceNameTv.setText(material.shippingSpace.name);
                    spaceNameTv.setVisibility(View.VISIBLE);
                } else if (selectedWareHouse != null
                        && selectedWareHouse.isHasSpace == 1) {
                    spaceNameTv.setVisibility(View.GONE);
                }
            }

            /**
             * The owner picker shows only when isHouseOwner is 2, and the owner's name shows once
             * one is chosen.
             */
            private void updateOwnerView() {
                // 货主的处理  (只有在仓库是货主管理的时候)
                if (selectedWareHouse != null
                        && selectedWareHouse.isHouseOwner == 2
                        && material.houseOwner != null) { // 说明受仓库货主管理，而且已选中一个货主
                    // 设置数据
                    personNameTv.setText(material.houseOwner.name);
                    personNameTv.setVisibility(View.VISIBLE);
                    personLayout.setVisibility(View.VISIBLE);
                } else if (selectedWareHouse != null
                        && selectedWareHouse.isHouseOwner == 2) { // 受货主管理但是没有选择货主
                    personNameTv.setVisibility(View.GONE);
                    personLayout.setVisibility(View.VISIBLE);
                } else {
                    personLayout.setVisibility(View.GONE);
                }
            }

            private void updateRepertoryView() {
                // True when a warehouse is selected and each dimension it enables already has a
                // value: a space when isHasSpace is 1, an owner when isHouseOwner is 2. isHasSpace
                // 1 and isHouseOwner 1 with a space picked qualifies; isHasSpace 1 and
                // isHouseOwner 2 with only a space does not. Flag values outside 0/1 and 1/2 never
                // qualify.
                boolean flag = (selectedWareHouse != null
                        && selectedWareHouse.isHasSpace == 0
                        && selectedWareHouse.isHouseOwner == 1)
                        ||
                        (selectedWareHouse != null
                                && selectedWareHouse.isHasSpace == 1
                                && material.shippingSpace != null
                                && selectedWareHouse.isHouseOwner == 2
                                && material.houseOwner != null)
                        ||
                        (selectedWareHouse != null
                                && selectedWareHouse.isHasSpace == 1
                                && material.shippingSpace != null
                                && selectedWareHouse.isHouseOwner == 1)
                        ||
                        (selectedWareHouse != null
                                && selectedWareHouse.isHouseOwner == 2
                                && material.houseOwner != null
                                && selectedWareHouse.isHasSpace == 0);
                // Only pick slips show stock.
                if (type == 1 && flag) {
                    repertoryTv.setVisibility(View.VISIBLE);
                    repertoryTv.setText(getString(R.string.get_material_repertory) + StringUtils.format
                            (material.repertoryNumber, material.precisions));
                    // Stock below the slip's qty, e.g. 1 against 3, uses assist_comparison_color.
                    if (material.repertoryNumber < material.qty) {
                        repertoryTv.setTextColor(ContextCompat.getColor(context, R.color.assist_comparison_color));
                    } else {
                        repertoryTv.setTextColor(ContextCompat.getColor(context, R.color.important_assist_color));
                    }
                } else {
                    repertoryTv.setVisibility(View.GONE);
                }

            }

            // 更新选中展示效果
            private void updateCheckAndQty() {
                // A ticked row shows its quantity with the row's precision, and qty is passed as
                // the input maximum; an unticked row blanks the field and the unit.
                if (material.isCheck) {
                    needNumberEt.setInputDoubleType(material.precisions); // 仅设置精度
                    needNumberEt.setInputMaxValue(material.qty, true);
                    needNumberEt.setTextNotWatcher(StringUtils.format(material.needQty, material.precisions));
                    unitTv.setText(TextUtils.isEmpty(material.saleUnitName) ? "" : material.saleUnitName);
                } else {
                    needNumberEt.setTextNotWatcher("");
                    unitTv.setText("");
                }
            }

            // 更新 checkbox 外观
            private void updateCheckState(ReceiptMaterial material) {
                // The quantity field is editable only while the row is ticked.
                if (material.isCheck) {
                    checkIv.setImageResource(R.drawable.beauty_serve_material_check);
                    needNumberEt.setBackgroundResource(R.drawable.shape_white_enable);
                    needNumberEt.setEnabled(true);
                } else {
                    checkIv.setImageResource(R.drawable.beauty_serve_material_uncheck);
                    needNumberEt.setBackgroundResource(R.drawable.shape_white_disable);
                    needNumberEt.setEnabled(false);
                }
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                switch (v.getId()) {
                    default: // 点击条目 选中或者取消选中
                        // Looks the row up by the holder's position and refreshes only this row's
                        // views, without notifying the adapter.
                        ReceiptMaterial material = materials.get(position);
                        material.isCheck = !material.isCheck;
                        updateCheckState(material);
                        updateCheckAndQty();
                        break;
                    case R.id.space_layout: // 选择货位
                        // selectedIndex is recorded before the picker opens, so its result lands
                        // on this row.
                        selectedIndex = position;
                        selectSpace();
                        break;
                    case R.id.person_layout: // 选择货主
                        selectedIndex = position;
                        selectHouseOwner();
                        break;
                }
            }

            private class QuantityWatcher extends SimpleTextWatcher {
                private EditText quantityEdit;

                public QuantityWatcher(EditText quantityEdit) {
                    this.quantityEdit = quantityEdit;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each text change stores the parsed number as the bound row's needQty, so
                    // validation and the JSON see what the field shows.
                    if (material != null) {
                        double quantity = ViewUtils.getDouble(quantityEdit);
                        material.needQty = quantity;
                    }
                }
            }
        }
    }
}
