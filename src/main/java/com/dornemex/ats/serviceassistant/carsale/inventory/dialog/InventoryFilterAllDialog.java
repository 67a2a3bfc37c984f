/*
 * Shows a bottom-sheet inventory filter form and turns it into an AdvancedSearch for a
 * SearchListener. The form covers warehouse and space picks, two date ranges, two age ranges,
 * assignment, vehicle and finance status boxes, and lock and add radio groups. Confirm reads the
 * views into a new AdvancedSearch, sets a flag saying whether any criterion is set, and passes
 * both to the listener; fillSearch writes a previous search back into the views. One date picker
 * serves all four date fields, with dateFieldId telling onDateSelected which Calendar and label to
 * update. The warehouse list is fetched from the owner activity on the first tap and cached;
 * confirm copies each warehouse's origin flags into its filter flags, and fillSearch copies them
 * back.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.AdvancedSearch;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.ShippingSpace;
import com.dornemex.ats.serviceassistant.entity.business.WareHouse2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Views are bound in onCreate, so fillSearch, reset and confirm must only run after the dialog has
 * been created, or the bound fields are still null.
 */
public class InventoryFilterAllDialog extends BottomSheetDialog implements
        DateTimePickerDialog.OnDateSelectListener {

    @BindView(R.id.inventory_filter_warehouse_tv)
    TextView warehouseTv;
    @BindView(R.id.allot_tv)
    CheckBox allotTv;
    @BindView(R.id.not_allot_tv)
    CheckBox notAllotTv;
    @BindView(R.id.put_date_start_tv)
    TextView putDateStartTv;
    @BindView(R.id.put_date_end_tv)
    TextView putDateEndTv;
    @BindView(R.id.buy_date_start_tv)
    TextView buyDateStartTv;
    @BindView(R.id.buy_date_end_tv)
    TextView buyDateEndTv;
    @BindView(R.id.car_age_min_et)
    WatcherEditText carAgeMinEt;
    @BindView(R.id.car_age_max_et)
    WatcherEditText carAgeMaxEt;
    @BindView(R.id.storage_age_min_et)
    WatcherEditText storageAgeMinEt;
    @BindView(R.id.storage_age_max_et)
    WatcherEditText storageAgeMaxEt;
    @BindView(R.id.car_status_tv1)
    CheckBox carStatusTv1;
    @BindView(R.id.car_status_tv2)
    CheckBox carStatusTv2;
    @BindView(R.id.car_status_tv3)
    CheckBox carStatusTv3;
    @BindView(R.id.car_status_tv4)
    CheckBox carStatusTv4;
    @BindView(R.id.car_status_tv5)
    CheckBox carStatusTv5;
    @BindView(R.id.finance_status_tv1)
    CheckBox financeStatusTv1;
    @BindView(R.id.finance_status_tv2)
    CheckBox financeStatusTv2;
    @BindView(R.id.finance_status_tv3)
    CheckBox financeStatusTv3;
    @BindView(R.id.whether_lock_cg)
    CheckBoxGroup lockStatusCg;
    @BindView(R.id.whether_add_cg)
    CheckBoxGroup addStatusCg;

    /**
     * Cached warehouse list, empty until loadWarehouses succeeds; its elements' selection flags
     * are changed in place by confirm and fillSearch.
     */
    private List<WareHouse2> warehouses;
    private SearchListener searchListener;
    /**
     * Warehouse label text saved on confirm and written back by fillSearch, because the search
     * object carries ids, not the label.
     */
    private String warehouseName;
    private SelectWarehouseDialog warehouseDialog;
    private DateTimePickerDialog datePickerDialog;
    /**
     * View id of the date field that last opened the picker; onDateSelected switches on it, so it
     * must be set before the picker is shown.
     */
    private int dateFieldId;
    /**
     * The four Calendars hold the picked dates for the start/end checks and as the picker's
     * starting date; null means the field is unset.
     */
    private Calendar putDateStart;
    private Calendar putDateEnd;
    private Calendar buyDateStart;
    private Calendar buyDateEnd;

    public InventoryFilterAllDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_inventory_filter_all);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        // The picker is built on the owner activity, shows only the date part, starts on today and
        // reports back through onDateSelected.
        datePickerDialog = new DateTimePickerDialog(getOwnerActivity());
        datePickerDialog.hideTime();
        datePickerDialog.setDate(new Date());
        datePickerDialog.setOnDateSelectListener(this);
    }

    /**
     * Both the empty area and the dismiss strip close the form without searching.
     */
    @OnClick({R.id.empty_view, R.id.click_to_dismiss})
    protected void onClickOutside() {
        dismiss();
    }

    /**
     * The sub-dialog is created once and kept, so its selection state lives across openings; its
     * callback only updates the warehouse label.
     */
    @OnClick(R.id.select_warehouse_lay)
    protected void selectWarehouse() {
        if (warehouseDialog == null) {
            warehouseDialog = new SelectWarehouseDialog(getContext());
            warehouseDialog.setListener(new SelectWarehouseDialog.WarehouseSelectListener() {
                @Override
                public void onWarehouseSelected(String name) {
                    warehouseTv.setText(name);
                }
            });
        }
        // With no cached list the sub-dialog is shown from the load callback instead; otherwise it
        // opens at once with the cached list.
        if (StringUtils.isEmpty(warehouses)) {
            loadWarehouses();
        } else {
            warehouseDialog.show();
            warehouseDialog.setWarehouses(warehouses);
        }
    }

    /**
     * Returns without loading when the owner activity is not a BaseActivity2; the response
     * listener is also cast to AssistantActivity for the API call.
     */
    private void loadWarehouses() {
        if (!(getOwnerActivity() instanceof BaseActivity2)) {
            return;
        }
        ((BaseActivity2) getOwnerActivity()).getLoadingManager().showLoading();
        ((AssistantActivity) getOwnerActivity()).getApiService().listWareHousesAndPositions(
                new DecoratorResponseListener<List<WareHouse2>>(
                        (BaseActivity2) getOwnerActivity()) {
                    // Only the success path is overridden, so after a failed load the list stays
                    // empty and the next tap tries again.
                    @Override
                    public void onSucceed(List<WareHouse2> result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        warehouses = result;
                        warehouseDialog.show();
                        warehouseDialog.setWarehouses(warehouses);
                    }
                }
        );
    }

    /**
     * Hides the soft keyboard and clears focus from whichever field had it before the sheet
     * closes, so an age field does not keep focus or the keyboard.
     */
    @Override
    public void dismiss() {
        View focusView = getCurrentFocus();
        KeyboardUtils.hideSoftInput(focusView);
        if (focusView != null) {
            focusView.clearFocus();
        }
        super.dismiss();
    }

    /**
     * Clears every field and the stored Calendars but does not call the listener; the cleared
     * state reaches the search only when the user confirms.
     */
    @OnClick(R.id.reset_tv)
    public void reset() {
        // The sub-dialog exists only after the first warehouse tap, hence the null check before
        // clearing its origin selection.
        if (warehouseDialog != null) {
            warehouseDialog.clearOriginSelection();
        }
        warehouseTv.setText(null);
        storageAgeMinEt.setText(null);
        storageAgeMaxEt.setText(null);
        carAgeMinEt.setText(null);
        carAgeMaxEt.setText(null);
        putDateStartTv.setText(null);
        putDateEndTv.setText(null);
        buyDateStartTv.setText(null);
        buyDateEndTv.setText(null);
        allotTv.setChecked(false);
        notAllotTv.setChecked(false);
        resetCarStatus();
        resetFinanceStatus();
        lockStatusCg.clearCheck();
        addStatusCg.clearCheck();
        // Nulling the Calendars drops the start/end checks in onDateSelected and makes the picker
        // open on today again.
        putDateStart = null;
        putDateEnd = null;
        buyDateStart = null;
        buyDateEnd = null;
    }

    /**
     * The sheet closes first, so when validateAgeRange fails the form is already closed, a toast
     * is shown and the listener is not called.
     */
    @OnClick(R.id.confirm_tv)
    public void confirm() {
        dismiss();
        if (searchListener != null && validateAgeRange()) {
            AdvancedSearch search = new AdvancedSearch();

            // Warehouse and space ids come from the sub-dialog only if it was ever opened; the
            // loop then commits each origin flag as the filter flag.
            if (warehouseDialog != null) {
                search.warehouseId = warehouseDialog.getSelectedWarehouseIds();
                search.whPositionIds = warehouseDialog.getSelectedSpaceIds();
                if (!StringUtils.isEmpty(warehouses)) {
                    for (WareHouse2 warehouse2 : warehouses) {
                        warehouse2.filterSelected = warehouse2.originSelectStatus;

                        if (!StringUtils.isEmpty(warehouse2.spaceList)) {
                            for (ShippingSpace shippingSpace : warehouse2.spaceList) {
                                shippingSpace.isFilterSelected = shippingSpace.isOriginSelected;
                            }
                        }
                    }
                }
            }

            String inDateStartStr = putDateStartTv.getText().toString();
            String inDateEndStr = putDateEndTv.getText().toString();
            String inPriceStartStr = buyDateStartTv.getText().toString();
            String inPriceEndStr = buyDateEndTv.getText().toString();
            String carAgeStartStr = carAgeMinEt.getText().toString();
            String carAgeEndStr = carAgeMaxEt.getText().toString();
            String fromAgeStartStr = storageAgeMinEt.getText().toString();
            String fromAgeEndStr = storageAgeMaxEt.getText().toString();

            // Each range is sent only when both ends are filled; a lone start or end is dropped
            // from the search.
            if (!TextUtils.isEmpty(inDateStartStr) && !TextUtils.isEmpty(inDateEndStr)) {
                search.purReceiveDateStart = inDateStartStr;
                search.purReceiveDateEnd = inDateEndStr;
            }
            if (!TextUtils.isEmpty(inPriceStartStr) && !TextUtils.isEmpty(inPriceEndStr)) {
                search.purDateStart = inPriceStartStr;
                search.purDateEnd = inPriceEndStr;
            }
            if (!TextUtils.isEmpty(carAgeStartStr) && !TextUtils.isEmpty(carAgeEndStr)) {
                search.productAgeStart = carAgeStartStr;
                search.productAgeEnd = carAgeEndStr;
            }
            if (!TextUtils.isEmpty(fromAgeStartStr) && !TextUtils.isEmpty(fromAgeEndStr)) {
                search.purReceiveAgeStart = fromAgeStartStr;
                search.purReceiveAgeEnd = fromAgeEndStr;
            }
            // onChecked keeps the two boxes exclusive, so at most one branch applies; with neither
            // checked assignStatus stays unset.
            if (allotTv.isChecked()) {
                search.assignStatus = "3";
            } else if (notAllotTv.isChecked()) {
                search.assignStatus = "1";
            }

            // Both status fields are always JSON array strings, "[]" when nothing is checked,
            // which the length check below relies on.
            search.vehicleStatus = buildCarStatusJson();
            search.financeFlag = buildFinanceStatusJson();
            // Saved before the listener call so fillSearch can restore the label with the same
            // search.
            warehouseName = warehouseTv.getText().toString();

            // Checking the add group by id gives "1" or "0"; with no button checked isAutoRetrofit
            // stays unset.
            if (addStatusCg.getCheckedRadioButtonId() == R.id.is_add_cb) {
                search.isAutoRetrofit = "1";
            } else if (addStatusCg.getCheckedRadioButtonId() == R.id.not_add_cb) {
                search.isAutoRetrofit = "0";
            }

            // The lock group maps the same way, leaving isLock unset when cleared.
            if (lockStatusCg.getCheckedRadioButtonId() == R.id.is_lock_cb) {
                search.isLock = "1";
            } else if (lockStatusCg.getCheckedRadioButtonId() == R.id.not_lock_cb) {
                search.isLock = "0";
            }

            // Any non-empty id, date, age, assignment or flag makes hasSearch true.
            boolean hasSearch = hasAnyText(search.warehouseId, search.whPositionIds, search.purReceiveDateStart, search.purReceiveDateEnd,
                    search.purDateStart, search.purDateEnd, search.productAgeStart, search.productAgeEnd, search.purReceiveAgeStart,
                    search.purReceiveAgeEnd, search.assignStatus, search.isAutoRetrofit, search.isLock);
            // a JSON array longer than "[]" holds at least one selected status
            if (((search.vehicleStatus.length() > 2) || search.financeFlag.length() > 2)) {
                hasSearch = true;
            }

            searchListener.onSearch(search, hasSearch);
        }
    }

    /**
     * Returns true on the first non-empty string; null or empty strings, and a null or empty
     * argument list, count as no text.
     */
    private boolean hasAnyText(String... strings) {
        if (strings == null || strings.length == 0) {
            return false;
        }
        for (String str : strings) {
            if (!TextUtils.isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Remembers which date field was tapped and opens the picker on that field's stored Calendar,
     * or on today when it is null.
     */
    @OnClick({R.id.put_date_start_tv, R.id.put_date_end_tv,
            R.id.buy_date_start_tv, R.id.buy_date_end_tv})
    protected void selectWarehouse(View v) {
        switch (v.getId()) {
            case R.id.put_date_start_tv:
                dateFieldId = R.id.put_date_start_tv;
                showDatePicker(putDateStart);
                break;
            case R.id.put_date_end_tv:
                dateFieldId = R.id.put_date_end_tv;
                showDatePicker(putDateEnd);
                break;
            case R.id.buy_date_start_tv:
                dateFieldId = R.id.buy_date_start_tv;
                showDatePicker(buyDateStart);
                break;
            case R.id.buy_date_end_tv:
                dateFieldId = R.id.buy_date_end_tv;
                showDatePicker(buyDateEnd);
                break;

        }
    }

    /**
     * A second tap while the picker is open closes it. Otherwise the picker opens on the field's
     * stored date, or on today's date when none is set.
     */
    private void showDatePicker(Calendar calendar) {
        if (datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        } else {
            datePickerDialog.show();
            datePickerDialog.syncPickerToDate(
                    (calendar != null ? calendar : Calendar.getInstance()).getTime());
        }
    }

    /**
     * Keeps the two assignment boxes exclusive: checking one unchecks the other, which fires this
     * handler again with isChecked false and so stops there.
     */
    @OnCheckedChanged({R.id.allot_tv, R.id.not_allot_tv})
    protected void onChecked(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.allot_tv:
                if (isChecked && notAllotTv.isChecked()) {
                    notAllotTv.setChecked(false);
                }
                break;
            case R.id.not_allot_tv:
                if (isChecked && allotTv.isChecked()) {
                    allotTv.setChecked(false);
                }
                break;
        }
    }

    /**
     * The chosen date is shown as yyyy-MM-dd text, and confirm sends that text.
     */
    @Override
    public void onDateSelected(Calendar selectedTime) {
        String sdate = DateTimeUtils.formatDate(selectedTime.getTime(), "yyyy-MM-dd");

        switch (dateFieldId) {
            case R.id.buy_date_end_tv:
                // An end earlier than the stored start, or a start later than the stored end, is
                // refused with a toast and the old value is kept; equal days pass because before
                // and after are strict.
                if (buyDateStart != null && selectedTime.before(buyDateStart)) {
                    ToastUtils.show(getContext(), R.string.inventory_filter_date_buy_error_2);
                } else {
                    this.buyDateEnd = selectedTime;
                    buyDateEndTv.setText(sdate);
                }
                break;
            case R.id.buy_date_start_tv:
                if (buyDateEnd != null && selectedTime.after(buyDateEnd)) {
                    ToastUtils.show(getContext(), R.string.inventory_filter_date_buy_error_1);
                } else {
                    this.buyDateStart = selectedTime;
                    buyDateStartTv.setText(sdate);
                }
                break;
            case R.id.put_date_end_tv:
                if (putDateStart != null && selectedTime.before(putDateStart)) {
                    ToastUtils.show(getContext(), R.string.inventory_filter_date_put_error_2);
                } else {
                    this.putDateEnd = selectedTime;
                    putDateEndTv.setText(sdate);
                }
                break;
            case R.id.put_date_start_tv:
                if (putDateEnd != null && selectedTime.after(putDateEnd)) {
                    ToastUtils.show(getContext(), R.string.inventory_filter_date_put_error_1);
                } else {
                    this.putDateStart = selectedTime;
                    putDateStartTv.setText(sdate);
                }
                break;
        }
    }

    /**
     * The warehouse loop runs even for a null search, setting each warehouse's and space's origin
     * flags back to the filter flags that confirm last committed.
     */
    public void fillSearch(AdvancedSearch search) {
        if (!StringUtils.isEmpty(warehouses)) {
            for (WareHouse2 warehouse2 : warehouses) {
                warehouse2.originSelectStatus = warehouse2.filterSelected;

                if (!StringUtils.isEmpty(warehouse2.spaceList)) {
                    for (ShippingSpace shippingSpace : warehouse2.spaceList) {
                        shippingSpace.isOriginSelected = shippingSpace.isFilterSelected;
                    }
                }
            }
        }
        if (search != null) {
            // Restores the label from warehouseName, not from the search, so it matches the label
            // saved on the last confirm.
            warehouseTv.setText(warehouseName);
            putDateStartTv.setText(search.purReceiveDateStart);
            putDateEndTv.setText(search.purReceiveDateEnd);
            buyDateStartTv.setText(search.purDateStart);
            buyDateEndTv.setText(search.purDateEnd);
            carAgeMinEt.setText(search.productAgeStart);
            carAgeMaxEt.setText(search.productAgeEnd);
            storageAgeMinEt.setText(search.purReceiveAgeStart);
            storageAgeMaxEt.setText(search.purReceiveAgeEnd);
            // The inverse of confirm's mapping: "3" checks the assigned box, "1" the other,
            // anything else clears both.
            if ("3".equals(search.assignStatus)) {
                allotTv.setChecked(true);
            } else if ("1".equals(search.assignStatus)) {
                notAllotTv.setChecked(true);
            } else {
                allotTv.setChecked(false);
                notAllotTv.setChecked(false);
            }

            // All vehicle boxes are cleared first so only the statuses listed in the search end up
            // checked.
            resetCarStatus();
            if (!TextUtils.isEmpty(search.vehicleStatus)) {
                try{
                    JSONArray array = new JSONArray(search.vehicleStatus);
                    for (int i = 0, count = array.length(); i < count; i++) {
                        String status = array.getString(i);
                        if (status != null) {
                            // The codes map to boxes as "1", "2", "5", "3", "9" for boxes one to
                            // five; buildCarStatusJson writes each box's tag, so tags and these
                            // cases must agree for a search to restore the same boxes. Unknown
                            // codes are ignored.
                            switch (status) {
                                case "1":
                                    carStatusTv1.setChecked(true);
                                    break;
                                case "2":
                                    carStatusTv2.setChecked(true);
                                    break;
                                case "5":
                                    carStatusTv3.setChecked(true);
                                    break;
                                case "3":
                                    carStatusTv4.setChecked(true);
                                    break;
                                case "9":
                                    carStatusTv5.setChecked(true);
                                    break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Finance boxes are cleared and refilled the same way, with "1", "2" and "3" for boxes
            // one to three.
            resetFinanceStatus();
            if (!TextUtils.isEmpty(search.financeFlag)) {
                try{
                    JSONArray array = new JSONArray(search.financeFlag);
                    for (int i = 0, count = array.length(); i < count; i++) {
                        String status = array.getString(i);
                        if (status != null) {
                            switch (status) {
                                case "1":
                                    financeStatusTv1.setChecked(true);
                                    break;
                                case "2":
                                    financeStatusTv2.setChecked(true);
                                    break;
                                case "3":
                                    financeStatusTv3.setChecked(true);
                                    break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Restores the add and lock groups; any value other than "1" or "0" leaves the group
            // cleared.
            if ("1".equals(search.isAutoRetrofit)) {
                addStatusCg.check(R.id.is_add_cb);
            } else if ("0".equals(search.isAutoRetrofit)) {
                addStatusCg.check(R.id.not_add_cb);
            } else {
                addStatusCg.clearCheck();
            }
            if ("1".equals(search.isLock)) {
                lockStatusCg.check(R.id.is_lock_cb);
            } else if ("0".equals(search.isLock)) {
                lockStatusCg.check(R.id.not_lock_cb);
            } else {
                lockStatusCg.clearCheck();
            }
        } else {
            // A null search is treated as no filter and clears the whole form.
            reset();
        }
    }

    private void resetCarStatus() {
        carStatusTv1.setChecked(false);
        carStatusTv2.setChecked(false);
        carStatusTv3.setChecked(false);
        carStatusTv4.setChecked(false);
        carStatusTv5.setChecked(false);
    }

    private void resetFinanceStatus() {
        financeStatusTv1.setChecked(false);
        financeStatusTv2.setChecked(false);
        financeStatusTv3.setChecked(false);
    }

    /**
     * A range is checked only when both ends are filled; for example a minimum of 5 and a maximum
     * of 3 shows the car-age toast and returns false, while 3 and 3 passes.
     */
    private boolean validateAgeRange() {
        String carAgeStartStr = carAgeMinEt.getText().toString();
        String carAgeEndStr = carAgeMaxEt.getText().toString();
        String stockAgeStartStr = storageAgeMinEt.getText().toString();
        String stockAgeEndStr = storageAgeMaxEt.getText().toString();
        if (!TextUtils.isEmpty(carAgeStartStr) && !TextUtils.isEmpty(carAgeEndStr) &&
                Integer.parseInt(carAgeEndStr) < Integer.parseInt(carAgeStartStr)) {
            ToastUtils.show(getContext(), R.string.inventory_filter_age_car_error);
            return false;
        }
        // The storage-age range is checked only when the car-age range passed, so at most one
        // toast shows.
        if (!TextUtils.isEmpty(stockAgeStartStr) && !TextUtils.isEmpty(stockAgeEndStr) &&
                Integer.parseInt(stockAgeEndStr) < Integer.parseInt(stockAgeStartStr)) {
            ToastUtils.show(getContext(), R.string.inventory_filter_age_storage_error);
            return false;
        }
        return true;
    }

    /**
     * Collects the tags of the checked vehicle boxes in box order, for example boxes one and three
     * give ["tag1","tag3"]; with none checked the result is "[]".
     */
    private String buildCarStatusJson() {
        List<String> statusList = new ArrayList<>();
        if (carStatusTv1.isChecked()) {
            statusList.add( (String) carStatusTv1.getTag() );
        }
        if (carStatusTv2.isChecked()) {
            statusList.add((String) carStatusTv2.getTag());
        }
        if (carStatusTv3.isChecked()) {
            statusList.add((String) carStatusTv3.getTag());
        }
        if (carStatusTv4.isChecked()) {
            statusList.add((String) carStatusTv4.getTag());
        }
        if (carStatusTv5.isChecked()) {
            statusList.add((String) carStatusTv5.getTag());
        }
        return new JSONArray(statusList).toString();
    }

    /**
     * Same scheme for the three finance boxes, giving "[]" when none is checked.
     */
    private String buildFinanceStatusJson() {
        List<String> statusList = new ArrayList<>();
        if (financeStatusTv1.isChecked()) {
            statusList.add((String) financeStatusTv1.getTag());
        }
        if (financeStatusTv2.isChecked()) {
            statusList.add((String) financeStatusTv2.getTag());
        }
        if (financeStatusTv3.isChecked()) {
            statusList.add((String) financeStatusTv3.getTag());
        }
        return new JSONArray(statusList).toString();
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * hasSearch is false when every criterion in the search is empty, so the listener can tell a
     * cleared filter from a real one.
     */
    public interface SearchListener {
        void onSearch(AdvancedSearch search, boolean hasSearch);
    }
}
