/*
 * Implements a filter panel for the inventory list: the user picks a warehouse, date ranges, age
 * ranges, an allotment choice and status check boxes, and the block turns these into an
 * AdvancedSearch passed to an OnFilterCompleteListener. Warehouses are fetched on the first tap
 * and cached. Date picks go through one shared DatePickerHelper, whose result is routed by the
 * remembered selectedDateFieldId. Any hiding of the block reports (null, false) to the listener,
 * while confirm hides it and then reports the built search with true. initView must run before any
 * method that touches the bound views.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.AdvancedSearch;
import com.dornemex.ats.serviceassistant.carsale.inventory.filter.StatusCheckBoxFactory;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity;
import com.dornemex.ats.serviceassistant.common.dialog.DatePickerHelper;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.OptionDialog;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.common.utils.DateUtil;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtil;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.entity.business.WareHouse;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class InventoryFilterViewBlock extends ViewBlock implements DatePickerHelper.OnDateSelectedListener {

    /**
     * confirm is true only when reached through the confirm button; search may then still be null
     * if validation failed in buildSearch.
     */
    public interface OnFilterCompleteListener {
        void onFilterComplete(AdvancedSearch search, boolean confirm);
    }

    @BindView(R.id.inventory_filter_warehouse_tv)
    protected TextView warehouseTv;
    @BindView(R.id.inventory_filter_put_date_start_et)
    protected TextView putDateStartEt;
    @BindView(R.id.inventory_filter_put_date_end_et)
    protected TextView putDateEndEt;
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
    @BindView(R.id.inventory_car_status_ll)
    protected AutoLinearLayout vehicleStatusLl;
    @BindView(R.id.finance_status_ll)
    protected AutoLinearLayout financeStatusLl;
    @BindView(R.id.is_allot_rg)
    protected RadioGroup isAllotRg;

    /**
     * -1 means no specific warehouse; otherwise an index into warehouses, shifted by one from the
     * dialog position.
     */
    private int selectedWarehouseIndex = -1;
    /**
     * Remembers which of the four date labels opened the picker, because onDateSelected receives
     * only the calendar and needs this id to choose the field and the ordering check.
     */
    private int selectedDateFieldId;
    /**
     * Null until the first successful fetch in selectWarehouse, then reused while it is non-empty.
     */
    private List<WareHouse> warehouses;

    private OnFilterCompleteListener filterListener;
    private DatePickerHelper datePicker;
    /**
     * Last accepted calendar per date field; null means unset, which turns off the ordering check
     * against it. onClear resets all four.
     */
    private Calendar buyDateStartCal, buyDateEndCal;
    private Calendar putDateStartCal, putDateEndCal;

    public InventoryFilterViewBlock(Context context) {
        this(context, null);
    }

    public InventoryFilterViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One picker is created per block and reused for all four date fields; it starts at today
        // and reports back through onDateSelected.
        datePicker = new DatePickerHelper(context);
        datePicker.init();
        datePicker.setDate(new Date());
        datePicker.setOnDateSelectedListener(this);
    }

    public void setOnFilterCompleteListener(OnFilterCompleteListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    protected void initView(View container) {
        // Binding must come first: the two status layouts below are bound fields and are null
        // until this call.
        ButterKnife.bind(this, container);
        // The status check boxes are built at runtime and appended to the layouts;
        // getVehicleStatusJsonString and getFinanceStatusJsonString later read them back by child
        // index.
        vehicleStatusLl.addViews(StatusCheckBoxFactory.createOrderStatusBoxes(getContext()));
        financeStatusLl.addViews(StatusCheckBoxFactory.createFinanceStatusBoxes(getContext()));
        // A tap on the container itself hides the panel, which through setVisibility reports a
        // cancel (null, false) to the listener.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    /**
     * Does nothing for a null or empty array, so a warehouse fetch that returns no entries shows
     * no dialog.
     */
    private void showOptionsDialog(final TextView textView, final String[] options) {
        if (options == null || options.length == 0) {
            return;
        }

        OptionDialog builder = new OptionDialog(getContext());
        builder.setItems(options);
        builder.setOnItemClickListener(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which < 0 || which >= options.length) return;
                textView.setText(options[which]);
                // option 0 is "all", so warehouse indices are shifted by one
                selectedWarehouseIndex = which - 1;
            }
        });
        // 2 is passed to createWithStyle as it stands, and its meaning is set inside OptionDialog.
        builder.createWithStyle(DialogBuilder.TYPE_ITEM_WHEEL).show();
    }

    /**
     * Builds the dialog labels: position 0 is the "all" string and warehouse i sits at i + 1. For
     * example, two warehouses give three options: all, first, second. Returns null for null or
     * empty input.
     */
    private String[] toOptionArray(List<WareHouse> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        int count = items.size();
        String[] results = new String[count + 1];
        results[0] = getContext().getString(R.string.inventory_filter_storage_all);
        for (int i = 0; i < count; i++) {
            results[i + 1] = items.get(i).name;
        }
        return results;
    }

    @OnClick(R.id.inventory_filter_warehouse)
    protected void selectWarehouse() {
        // Fetches only when nothing is cached; an empty result leaves the list empty, so the next
        // tap fetches again.
        if (warehouses == null || warehouses.isEmpty()) {
            // The loading dialog and the response listener need a BaseActivity, so in any other
            // context the tap is ignored.
            if (!(getContext() instanceof BaseActivity)) {
                return;
            }

            ((BaseActivity) getContext()).getDialogOperator().showDialog();
            ServiceApi request = ApiConfig.newBuilder().builder().create(ServiceApi.class);
            // The "2" and null arguments are passed to getWareHouses as they stand. The loading
            // dialog is dismissed only in onSuccess.
            request.getWareHouses(null, "2", null, new BaseResponseListener<List<WareHouse>>((BaseActivity) getContext()) {
                @Override
                protected void onSucceed(List<WareHouse> wareHouses, boolean cache, boolean noCache, Object tag) {
                    ((BaseActivity) getContext()).getDialogOperator().dismissDialog();
                    // The list is cached before the dialog is shown, so that the index chosen in
                    // the dialog can be mapped back to a warehouse id in buildSearch.
                    warehouses = wareHouses;
                    showOptionsDialog(warehouseTv, toOptionArray(warehouses));
                }
            });
        } else {
            showOptionsDialog(warehouseTv, toOptionArray(warehouses));
        }
    }

    @OnClick({R.id.inventory_filter_buy_date_start_tv, R.id.inventory_filter_buy_date_end_tv,
            R.id.inventory_filter_put_date_start_tv, R.id.inventory_filter_put_date_end_tv})
    protected void selectDate(View view) {
        // Stores the field id first so that the later onDateSelected callback knows which field to
        // fill; an unknown id leaves both the stored id and the picker unchanged.
        switch (view.getId()) {
            case R.id.inventory_filter_buy_date_start_tv:
                selectedDateFieldId = R.id.inventory_filter_buy_date_start_tv;
                showDatePicker(buyDateStartCal);
                break;
            case R.id.inventory_filter_buy_date_end_tv:
                selectedDateFieldId = R.id.inventory_filter_buy_date_end_tv;
                showDatePicker(buyDateEndCal);
                break;
            case R.id.inventory_filter_put_date_start_tv:
                selectedDateFieldId = R.id.inventory_filter_put_date_start_tv;
                showDatePicker(putDateStartCal);
                break;
            case R.id.inventory_filter_put_date_end_tv:
                selectedDateFieldId = R.id.inventory_filter_put_date_end_tv;
                showDatePicker(putDateEndCal);
                break;
        }
    }

    private void showDatePicker(Calendar calendar) {
        // Acts as a toggle: a tap while the picker is open closes it; otherwise the picker opens
        // and is reset to the current date.
        if (datePicker.isShowing()) {
            datePicker.dismiss();
        } else {
            datePicker.show();
            datePicker.updateDate(Calendar.getInstance().getTime());
        }
    }

    @Override
    public void onDateSelected(Calendar calendar) {
        // The shown text is the yyyy-MM-dd form, and buildSearch sends these strings rather than
        // the calendars.
        String date = DateUtil.format(calendar.getTime(), "yyyy-MM-dd");
        switch (selectedDateFieldId) {
            case R.id.inventory_filter_buy_date_start_tv:
                // A start later than the chosen end is rejected with a toast and the previous
                // value stays; a start equal to the end is accepted, since after is strict. The
                // other three cases apply the same rule to their own pair of fields.
                if (buyDateEndCal != null && calendar.after(buyDateEndCal)) {
                    ToastUtil.show(getContext(), R.string.inventory_filter_date_buy_error_1);
                } else {
                    buyDateStartCal = calendar;
                    buyDateStartEt.setText(date);
                }
                break;
            case R.id.inventory_filter_buy_date_end_tv:
                if (buyDateStartCal != null && calendar.before(buyDateStartCal)) {
                    ToastUtil.show(getContext(), R.string.inventory_filter_date_buy_error_2);
                } else {
                    buyDateEndCal = calendar;
                    buyDateEndEt.setText(date);
                }
                break;
            case R.id.inventory_filter_put_date_start_tv:
                if (putDateEndCal != null && calendar.after(putDateEndCal)) {
                    ToastUtil.show(getContext(), R.string.inventory_filter_date_put_error_1);
                } else {
                    putDateStartCal = calendar;
                    putDateStartEt.setText(date);
                }
                break;
            case R.id.inventory_filter_put_date_end_tv:
                if (putDateStartCal != null && calendar.before(putDateStartCal)) {
                    ToastUtil.show(getContext(), R.string.inventory_filter_date_put_error_2);
                } else {
                    putDateEndCal = calendar;
                    putDateEndEt.setText(date);
                }
                break;
        }
    }

    private AdvancedSearch buildSearch() {

        AdvancedSearch search = new AdvancedSearch();

        // Range check on the cached list: -1 (all, or cleared) and any index past the list end
        // both fall back to no warehouse filter.
        if (warehouses != null && selectedWarehouseIndex >= 0 && warehouses.size() > selectedWarehouseIndex) {
            search.warehouseId = warehouses.get(selectedWarehouseIndex).id;
        } else {
            search.warehouseId = null;
        }

        String putStart = putDateStartEt.getText().toString();
        String putEnd = putDateEndEt.getText().toString();
        String buyStart = buyDateStartEt.getText().toString();
        String buyEnd = buyDateEndEt.getText().toString();
        String carAgeStart = productAgeStartEt.getText().toString();
        String carAgeEnd = productAgeEndEt.getText().toString();
        String storageAgeStart = ageStorageStartEt.getText().toString();
        String storageAgeEnd = ageStorageEndEt.getText().toString();

        // Each date range is sent only when both ends are filled; if just one end is filled, the
        // range is dropped without a message.
        if (!TextUtils.isEmpty(putStart) && !TextUtils.isEmpty(putEnd)) {
            search.purReceiveDateStart = putStart;
            search.purReceiveDateEnd = putEnd;
        }

        if (!TextUtils.isEmpty(buyStart) && !TextUtils.isEmpty(buyEnd)) {
            search.purDateStart = buyStart;
            search.purDateEnd = buyEnd;
        }

        // Age bounds are compared as integers but sent as the original strings. Example: start 5
        // and end 3 give 3 < 5, so a toast shows and null is returned; start 3 and end 3 pass.
        if (!TextUtils.isEmpty(carAgeStart) && !TextUtils.isEmpty(carAgeEnd)) {
            if (Integer.parseInt(carAgeEnd) < Integer.parseInt(carAgeStart)) {
                ToastUtil.show(getContext(), R.string.inventory_filter_age_car_error);
                return null; //start>end
            }
            search.productAgeStart = carAgeStart;
            search.productAgeEnd = carAgeEnd;
        }

        if (!TextUtils.isEmpty(storageAgeStart) && !TextUtils.isEmpty(storageAgeEnd)) {
            if (Integer.parseInt(storageAgeEnd) < Integer.parseInt(storageAgeStart)) {
                ToastUtil.show(getContext(), R.string.inventory_filter_age_storage_error);
                return null; //start>end
            }
            search.purReceiveAgeStart = storageAgeStart;
            search.purReceiveAgeEnd = storageAgeEnd;
        }

        // 是否分配
        if(isAllotRg.getCheckedRadioButtonId() == R.id.is_allot_yes) {
            search.assignStatus = "3"; // 已分配
        } else if (isAllotRg.getCheckedRadioButtonId() == R.id.is_allot_no) {
            search.assignStatus = "1"; // 未分配
        } else {
            search.assignStatus = null;
        }

        // The status filters are always set, to "[]" when no box is checked.
        search.vehicleStatus = getVehicleStatusJsonString();
        search.financeFlag = getFinanceStatusJsonString();

        return search;
    }

    // 车辆状态
    private String getVehicleStatusJsonString() {
        // Collects the tags of the checked boxes into a JSON array string; for example, checked
        // boxes tagged "1" and "3" give ["1","3"]. Every child must be a CheckBox whose tag is a
        // String, or the casts throw.
        List<String> result = new ArrayList<>();
        for (int i = 0; i < vehicleStatusLl.getChildCount(); i++) {
            CheckBox check = (CheckBox) vehicleStatusLl.getChildAt(i);
            if (check.isChecked()) {
                result.add((String)check.getTag());
            }
        }
        return (new JSONArray(result)).toString();
    }

    // 财务状态
    private String getFinanceStatusJsonString() {
        // Same scheme as getVehicleStatusJsonString, applied to the finance status boxes.
        List<String> result = new ArrayList<>();
        for (int i = 0; i < financeStatusLl.getChildCount(); i++) {
            CheckBox check = (CheckBox) financeStatusLl.getChildAt(i);
            if (check.isChecked()) {
                result.add((String)check.getTag());
            }
        }
        return (new JSONArray(result)).toString();
    }

    @OnClick(R.id.inventory_filter_clear)
    protected void onClear() {
        // Resets the controls and the stored calendars together; clearing only the texts would
        // leave the old calendars still enforcing the date order checks. The panel stays visible
        // and the listener is not called.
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
        isAllotRg.clearCheck();
        for (int i = 0; i < financeStatusLl.getChildCount(); i++) {
            ((CheckBox) financeStatusLl.getChildAt(i)).setChecked(false);
        }
        for (int i = 0; i < vehicleStatusLl.getChildCount(); i++) {
            ((CheckBox) vehicleStatusLl.getChildAt(i)).setChecked(false);
        }
        putDateStartCal = null;
        putDateEndCal = null;
        buyDateStartCal = null;
        buyDateEndCal = null;
    }

    @OnClick(R.id.inventory_filter_confirm)
    protected void onClickConfirm() {
        // Hiding first means the listener receives (null, false) from setVisibility before it
        // receives the built search with true.
        setVisibility(GONE);
        if (filterListener != null) {
            // buildSearch returns null after showing a toast when an age range is reversed, so the
            // listener can receive (null, true).
            filterListener.onFilterComplete(buildSearch(), true);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every change to GONE, whether from the container tap, from confirm or from outside code,
        // reports a cancel; other visibility values report nothing.
        if (visibility == View.GONE && filterListener != null) {
            filterListener.onFilterComplete(null, false);
        }
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_inventory_filter;
    }
}
