/*
 * Collects inventory search criteria from a form and opens the filtered vehicle list. Tapping the
 * warehouse row loads the warehouse list once and shows it in a wheel dialog with an "all" entry
 * first. Tapping one of four date rows records which row was tapped and toggles a shared date
 * picker. The picker's callback writes the chosen day to that row after checking it against the
 * other end of its range. Confirm reads the text fields, keeps only complete ranges, checks the
 * age ranges and packs the checked status codes into the search object; clear resets the form and
 * the stored range bounds.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AdvancedSearch;
import com.dornemex.ats.serviceassistant.carsale.inventory.CarFilterListActivity;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.DatePickerHelper;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.OptionDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateUtil;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtil;
import com.dornemex.ats.serviceassistant.entity.business.WareHouse;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 库存车辆筛选：仓库、入库日期、开证日期、车龄、库龄和车辆状态，确定后按条件打开车辆列表
 * （"advancedSearch" 为筛选条件，"warehouse" 为所选仓库名称）。
 */
public class InventoryFilterActivity extends AssistantActivity implements DatePickerHelper.OnDateSelectedListener {

    /**
     * ButterKnife.bind in onCreate injects these views, so none of them can be used before
     * setContentView and bind have run.
     */
    @BindView(R.id.inventory_filter_warehouse_tv)
    protected TextView warehouseTv;
    @BindView(R.id.inventory_filter_put_date_start_et)
    protected EditText putDateStartEt;
    @BindView(R.id.inventory_filter_put_date_end_et)
    protected EditText putDateEndEt;
    /**
     * Start and end text of the buy-date range. onDateSelected fills them, and onConfirm reads
     * them back as strings into purDateStart and purDateEnd.
     */
    @BindView(R.id.inventory_filter_buy_date_start_et)
    protected TextView buyDateStartEt;
    @BindView(R.id.inventory_filter_buy_date_end_et)
    protected TextView buyDateEndEt;
    @BindView(R.id.inventory_filter_car_age_start_et)
    protected EditText productAgeStartEt;
    @BindView(R.id.inventory_filter_car_age_end_et)
    protected EditText productAgeEndEt;
    @BindView(R.id.inventory_filter_storage_age_start_et)
    protected EditText ageStorageStartEt;
    @BindView(R.id.inventory_filter_storage_age_end_et)
    protected EditText ageStorageEndEt;
    /**
     * The four status boxes map to the codes "1", "2", "5" and "3" in onConfirm. Each field's
     * suffix matches its code, not its position on screen.
     */
    @BindView(R.id.inventory_filter_car_status_1)
    protected CheckBox status1Cb;
    @BindView(R.id.inventory_filter_car_status_2)
    protected CheckBox status2Cb;
    @BindView(R.id.inventory_filter_car_status_5)
    protected CheckBox status5Cb;
    @BindView(R.id.inventory_filter_car_status_3)
    protected CheckBox status3Cb;

    /**
     * -1 为全部仓库，其余为 warehouses 的下标
     */
    private int selectedWarehouseIndex = -1;
    /**
     * Filled on the first successful load and null until then. showWarehouseDialog does nothing
     * while it is null or empty.
     */
    private List<WareHouse> warehouses;

    /**
     * One picker serves all four date rows; selectedDateFieldId tells its callback which row to
     * fill.
     */
    private DatePickerHelper datePicker;
    /**
     * 最后点的日期行，选好的日期写到这一行
     */
    private int selectedDateFieldId;
    /**
     * Accepted range ends, used only for the before/after checks in onDateSelected. onConfirm
     * reads the text fields instead, and onClear nulls these so an old bound cannot reject a new
     * pick.
     */
    private Calendar buyDateStartCal, buyDateEndCal;
    private Calendar putDateStartCal, putDateEndCal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_filter);
        ButterKnife.bind(this);

        // The picker starts on today's date and reports each selection to onDateSelected on this
        // activity.
        datePicker = new DatePickerHelper(this);
        datePicker.init();
        datePicker.setDate(new Date());
        datePicker.setOnDateSelectedListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("筛选");
        return super.initTitleBar();
    }

    @OnClick(R.id.inventory_filter_warehouse_tv)
    protected void selectWarehouse() {
        // 整车仓库只加载一次
        if (warehouses == null || warehouses.isEmpty()) {
            // The guard also tests for empty, so if the request returns an empty list, the next
            // tap requests it again.
            getLoadingManager().showLoading();
            // Only onSucceed is overridden. On success the list is stored and the dialog opens
            // straight away, so the first tap shows the choices once loading finishes.
            getApiService().getWareHouses(null, "2", null, new DecoratorResponseListener<List<WareHouse>>(this) {
                @Override
                protected void onSucceed(List<WareHouse> data, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(data, cache, noCache, tag);
                    warehouses = data;
                    showWarehouseDialog();
                }
            });
        } else {
            showWarehouseDialog();
        }
    }

    /**
     * Rebuilds the option array from the current list on every call.
     */
    private void showWarehouseDialog() {
        if (warehouses == null || warehouses.isEmpty()) {
            return;
        }
        // 第一项为“全部”，仓库下标因此后移一位
        final String[] options = new String[warehouses.size() + 1];
        options[0] = getString(R.string.inventory_filter_storage_all);
        for (int i = 0; i < warehouses.size(); i++) {
            options[i + 1] = warehouses.get(i).name;
        }
        OptionDialog builder = new OptionDialog(this);
        builder.setItems(options);
        builder.setOnItemClickListener(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ignores positions outside the option array.
                if (which < 0 || which >= options.length) return;
                warehouseTv.setText(options[which]);
                // Example: with three warehouses the options are [all, w0, w1, w2]. Picking which
                // = 2 shows w1 and stores index 1, while which = 0 stores -1 for all warehouses.
                selectedWarehouseIndex = which - 1;
            }
        });
        builder.createWithStyle(DialogBuilder.TYPE_ITEM_WHEEL).show();
    }

    @OnClick({R.id.inventory_filter_buy_date_start_tv, R.id.inventory_filter_buy_date_end_tv,
            R.id.inventory_filter_put_date_start_tv, R.id.inventory_filter_put_date_end_tv})
    protected void selectDate(View view) {
        // The id is saved before the picker shows so onDateSelected knows which row to fill. A
        // second tap on any date row while the picker is open only closes it.
        selectedDateFieldId = view.getId();
        if (datePicker.isShowing()) {
            datePicker.dismiss();
        } else {
            datePicker.show();
            // Each opening resets the picker to today instead of to the row's current value.
            datePicker.updateDate(Calendar.getInstance().getTime());
        }
    }

    @Override
    public void onDateSelected(Calendar calendar) {
        String date = DateUtil.format(calendar.getTime(), "yyyy-MM-dd");
        // Each row checks the new day against the other end of its range only when that end has
        // been set. On a conflict it shows a toast and keeps the previous value. The checks use
        // strict after/before, so a start may equal the end but not pass it.
        switch (selectedDateFieldId) {
            case R.id.inventory_filter_buy_date_start_tv:
                if (buyDateEndCal != null && calendar.after(buyDateEndCal)) {
                    ToastUtil.show(this, R.string.inventory_filter_date_buy_error_1);
                } else {
                    buyDateStartCal = calendar;
                    buyDateStartEt.setText(date);
                }
                break;
            case R.id.inventory_filter_buy_date_end_tv:
                if (buyDateStartCal != null && calendar.before(buyDateStartCal)) {
                    ToastUtil.show(this, R.string.inventory_filter_date_buy_error_2);
                } else {
                    buyDateEndCal = calendar;
                    buyDateEndEt.setText(date);
                }
                break;
            case R.id.inventory_filter_put_date_start_tv:
                if (putDateEndCal != null && calendar.after(putDateEndCal)) {
                    ToastUtil.show(this, R.string.inventory_filter_date_put_error_1);
                } else {
                    putDateStartCal = calendar;
                    putDateStartEt.setText(date);
                }
                break;
            case R.id.inventory_filter_put_date_end_tv:
                if (putDateStartCal != null && calendar.before(putDateStartCal)) {
                    ToastUtil.show(this, R.string.inventory_filter_date_put_error_2);
                } else {
                    putDateEndCal = calendar;
                    putDateEndEt.setText(date);
                }
                break;
        }
    }

    @OnClick(R.id.inventory_filter_confirm)
    protected void onConfirm() {
        // Each click builds a fresh AdvancedSearch, so criteria left out stay at the object's
        // defaults.
        AdvancedSearch search = new AdvancedSearch();
        String warehouseName = null;
        // Index -1 ("all") or an index outside the list leaves warehouseId unset and sends a null
        // warehouse name.
        if (warehouses != null && selectedWarehouseIndex >= 0 && selectedWarehouseIndex < warehouses.size()) {
            search.warehouseId = warehouses.get(selectedWarehouseIndex).id;
            warehouseName = warehouses.get(selectedWarehouseIndex).name;
        }

        String putStart = putDateStartEt.getText().toString();
        String putEnd = putDateEndEt.getText().toString();
        String buyStart = buyDateStartEt.getText().toString();
        String buyEnd = buyDateEndEt.getText().toString();
        String carAgeStart = productAgeStartEt.getText().toString();
        String carAgeEnd = productAgeEndEt.getText().toString();
        String storageAgeStart = ageStorageStartEt.getText().toString();
        String storageAgeEnd = ageStorageEndEt.getText().toString();

        // 日期区间两端都填了才作为条件
        if (!TextUtils.isEmpty(putStart) && !TextUtils.isEmpty(putEnd)) {
            search.purReceiveDateStart = putStart;
            search.purReceiveDateEnd = putEnd;
        }
        if (!TextUtils.isEmpty(buyStart) && !TextUtils.isEmpty(buyEnd)) {
            search.purDateStart = buyStart;
            search.purDateEnd = buyEnd;
        }
        // Ages are compared as integers. Start 5 with end 3 shows a toast and returns before
        // navigation, while start 3 with end 5 passes. A range with only one end filled is dropped
        // without a message.
        if (!TextUtils.isEmpty(carAgeStart) && !TextUtils.isEmpty(carAgeEnd)) {
            if (Integer.parseInt(carAgeEnd) < Integer.parseInt(carAgeStart)) {
                ToastUtil.show(this, R.string.inventory_filter_age_car_error);
                return;
            }
            search.productAgeStart = carAgeStart;
            search.productAgeEnd = carAgeEnd;
        }
        if (!TextUtils.isEmpty(storageAgeStart) && !TextUtils.isEmpty(storageAgeEnd)) {
            if (Integer.parseInt(storageAgeEnd) < Integer.parseInt(storageAgeStart)) {
                ToastUtil.show(this, R.string.inventory_filter_age_storage_error);
                return;
            }
            search.purReceiveAgeStart = storageAgeStart;
            search.purReceiveAgeEnd = storageAgeEnd;
        }

        // 车辆状态按勾选的状态码组成 JSON 数组，如 ["1","3"]
        List<String> status = new ArrayList<>();
        if (status1Cb.isChecked()) status.add("1");
        if (status2Cb.isChecked()) status.add("2");
        if (status5Cb.isChecked()) status.add("5");
        if (status3Cb.isChecked()) status.add("3");
        // With no box checked, vehicleStatus stays unset rather than becoming an empty array.
        // Codes are added in the order 1, 2, 5, 3, so checking boxes 5 and 1 gives ["1","5"].
        if (!status.isEmpty()) {
            search.vehicleStatus = new JSONArray(status).toString();
        }

        // This activity is not finished here, so going back returns to the form as it was entered.
        Intent intent = new Intent(this, CarFilterListActivity.class);
        intent.putExtra("advancedSearch", search);
        intent.putExtra("warehouse", warehouseName);
        startActivity(intent);
    }

    @OnClick(R.id.inventory_filter_clear)
    protected void onClear() {
        warehouseTv.setText(R.string.inventory_filter_storage_all);
        selectedWarehouseIndex = -1;
        putDateStartEt.setText("");
        putDateEndEt.setText("");
        buyDateStartEt.setText("");
        buyDateEndEt.setText("");
        productAgeStartEt.setText("");
        productAgeEndEt.setText("");
        ageStorageStartEt.setText("");
        ageStorageEndEt.setText("");
        putDateStartCal = null;
        putDateEndCal = null;
        buyDateStartCal = null;
        buyDateEndCal = null;
        status1Cb.setChecked(false);
        status2Cb.setChecked(false);
        status5Cb.setChecked(false);
        status3Cb.setChecked(false);
    }
}
