/*
 * Shows a bottom-sheet filter for shared inventory and turns its controls into a
 * SharedInventoryAdvanced that is handed to a FilterListener. Allocation, retrofit and lock each
 * use a CheckBoxGroup with one choice, while vehicle status and finance status use separate
 * checkboxes whose tags are collected into JSON arrays. The shop grid is filled from an API call
 * when no shops were supplied. Tapping the grid opens a reused SelectShopDialog, and its confirmed
 * picks are pushed back into the grid adapter. confirm builds the filter from the controls,
 * applyFilter sets the controls from an existing filter, and reset clears them; all three need
 * onCreate to have bound the views first.
 */
package com.dornemex.ats.serviceassistant.carsale.inventoryshared.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.SharedInventoryAdvanced;
import com.dornemex.ats.serviceassistant.carsale.inventoryshared.adapter.SharedInventoryAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.GridSpacingItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;
import com.dornemex.ats.serviceassistant.entity.report.Dimension;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SharedInventoryFilterAllDialog extends BottomSheetDialog {
    /**
     * Every shop that can be chosen; when it is filled before onCreate, loading from the server is
     * skipped.
     */
    List<Dimension> shops;
    @BindView(R.id.shop_rv)
    RecyclerView shopRv;
    @BindView(R.id.selected_tv)
    TextView selectedShopTv;
    @BindView(R.id.allot_status_cg)
    CheckBoxGroup allotStatusCg;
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
    @BindView(R.id.whether_add_cg)
    CheckBoxGroup addStatusCg;
    @BindView(R.id.whether_lock_cg)
    CheckBoxGroup lockStatusCg;

    private SharedInventoryAdapter adapter;

    /**
     * Receives the result of confirm; while it is null, confirm only dismisses.
     */
    private FilterListener filterListener;

    /**
     * Created on the first tap of the shop grid and then reused for later openings.
     */
    SelectShopDialog shopDialog;

    public SharedInventoryFilterAllDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_inventory_shared_filter_all);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        int smallCenterSpace = getContext().getResources().getDimensionPixelSize(R.dimen.small_center_margin);
        shopRv.addItemDecoration(new GridSpacingItemDecoration(3, smallCenterSpace, smallCenterSpace, false));

        // Shops are fetched only when none were set beforehand; onCreate itself never builds the
        // grid adapter, so the grid stays empty until refreshShops runs.
        if (shops == null || shops.isEmpty()) {
            loadShops();
        }
    }


    private void loadShops() {
        // With an owner that is not a BaseActivity2 no request is made and the grid stays empty.
        if (!(getOwnerActivity() instanceof BaseActivity2)) {
            return;
        }
        ((AssistantActivity) getOwnerActivity()).getApiService().getF7Dimensions(0, Integer.MAX_VALUE, null, "ORGUNIT_F7", null, null, new DecoratorResponseListener<List<Dimension>>((BaseActivity2) getOwnerActivity()) {
            @Override
            protected void onSucceed(List<Dimension> response, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);
                // The response is stored before the owner check, so a later refreshShops can still
                // use it even when the views are not updated now.
                shops = response;
                if (getOwnerActivity() == null) {
                    return;
                }
                refreshShops();
            }
        });
    }

    /**
     * The first call builds the adapter with its click and selection callbacks; later calls only
     * replace the data and redraw. applyFilter relies on this to make adapter non-null.
     */
    final void refreshShops() {
        if (adapter == null) {
            adapter = new SharedInventoryAdapter(getOwnerActivity(), shops) {
                @Override
                public void onClick(View v) {
                    // A single SelectShopDialog is built lazily; each opening reseeds it with the
                    // full shop list and the grid's current selection from getDimensions.
                    if (shopDialog == null) {
                        shopDialog = new SelectShopDialog(SharedInventoryFilterAllDialog.this.getContext()) {
                            @Override
                            protected void onShopsChanged(List<Dimension> shops) {
                                // The order matters: the chosen shops go into the grid adapter,
                                // then the summary line is redrawn, then the grid refreshes to
                                // show the new state.
                                setDimensions(shops);
                                onSelectionChanged(shops);
                                refreshShops();
                            }
                        };
                    }
                    shopDialog.setShops(SharedInventoryFilterAllDialog.this.shops, getDimensions());
                    shopDialog.show();
                }

                @Override
                public void onSelectionChanged(List<Dimension> selected) {
                    // An empty names text clears the summary line; otherwise the names are
                    // followed by the formatted count.
                    String selectText = getSelectedNamesText();
                    if (TextUtils.isEmpty(selectText)) {
                        selectedShopTv.setText(null);
                    } else {
                        // selected is non-null here, since getSelectedNamesText returned text.
                        String countText = SharedInventoryFilterAllDialog.this.getContext().getString(R.string.selected_number_d, selected.size());
                        ViewUtils.setEllipsizedText(selectedShopTv, selectText + countText, countText.length());
                    }
                }
            };
            adapter.setData(shops);
            shopRv.setAdapter(adapter);
        } else {
            adapter.setData(shops);
            adapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.pop_outside_view, R.id.close_iv})
    protected void onClickOutside() {
        dismiss();
    }

    /**
     * Clears every control and the shop selection without calling the listener, so the applied
     * filter changes only when confirm is tapped; applyFilter also uses it for a null filter.
     */
    @OnClick(2131299834)
    public void reset() {
        allotStatusCg.clearCheck();
        addStatusCg.clearCheck();
        lockStatusCg.clearCheck();
        resetCarStatus();
        resetFinanceStatus();
        if (adapter != null) {
            // Cast to the raw List picks the setDimensions(List) overload, clearing the shop choice.
            adapter.setDimensions((List) null);
        }

    }


    @OnClick(2131297276)
    public void confirm() {
        // Dismisses even when no listener is set.
        dismiss();
        if (this.filterListener != null) {
            // Each single-choice group is written only when one of its two options is checked, so
            // an unchecked group leaves that field unassigned; e.g. allot_tv gives assignStatus
            // "3" and not_allot_tv gives "1".
            SharedInventoryAdvanced inventoryAdvanced = new SharedInventoryAdvanced();
            //分配状态
            if (allotStatusCg.getCheckedRadioButtonId() == R.id.allot_tv) {
                inventoryAdvanced.assignStatus = "3";
            } else if (allotStatusCg.getCheckedRadioButtonId() == R.id.not_allot_tv) {
                inventoryAdvanced.assignStatus = "1";
            }
            //车辆状态
            inventoryAdvanced.vehicleStatus = buildVehicleStatusJson();
            //金融状态
            inventoryAdvanced.financeFlag = buildFinanceFlagJson();
            //是否加装
            if (addStatusCg.getCheckedRadioButtonId() == R.id.is_add_cb) {
                inventoryAdvanced.isAutoRetrofit = "1";
            } else if (addStatusCg.getCheckedRadioButtonId() == R.id.not_add_cb) {
                inventoryAdvanced.isAutoRetrofit = "0";
            }
            //是否锁车
            if (lockStatusCg.getCheckedRadioButtonId() == R.id.is_lock_cb) {
                inventoryAdvanced.isLock = "1";
            } else if (lockStatusCg.getCheckedRadioButtonId() == R.id.not_lock_cb) {
                inventoryAdvanced.isLock = "0";
            }
            //筛选门店
            inventoryAdvanced.orgId = inventoryAdvanced.getOrgString(adapter != null ? adapter.getDimensions() : null);
            // The flag is true when any of the six fields is non-empty; e.g. with only "not
            // locked" chosen, isLock is "0", which is non-empty, so the flag is true.
            boolean hasFilterValue = hasAnyValue(inventoryAdvanced.assignStatus, inventoryAdvanced.vehicleStatus,
                    inventoryAdvanced.financeFlag, inventoryAdvanced.isAutoRetrofit, inventoryAdvanced.isLock, inventoryAdvanced.orgId);
            filterListener.onFilter(inventoryAdvanced, hasFilterValue);
        }
    }

    /**
     * Returns true at the first non-empty value; with no arguments, or when every value is null or
     * empty, it returns false.
     */
    private boolean hasAnyValue(String... values) {
        if (values == null || values.length == 0) {
            return false;
        }
        for (String s : values) {
            if (!TextUtils.isEmpty(s)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Sets the controls to match a filter, the reverse of confirm; a null filter just runs reset.
     * Each single-choice group is checked for a known code and cleared for any other value.
     */
    public void applyFilter(SharedInventoryAdvanced sharedInventoryAdvanced) {
        if (sharedInventoryAdvanced != null) {
            //分配状态
            if ("3".equals(sharedInventoryAdvanced.assignStatus)) {
                allotStatusCg.check(R.id.allot_tv);
            } else if ("1".equals(sharedInventoryAdvanced.assignStatus)) {
                allotStatusCg.check(R.id.not_allot_tv);
            } else {
                allotStatusCg.clearCheck();
            }
            //车辆状态
            resetCarStatus();
            // The boxes are unchecked first so only the statuses in the array end up checked. The
            // codes map out of order: ["1","5"] checks carStatusTv1 and carStatusTv3, while "3"
            // checks carStatusTv4; unknown codes are ignored.
            if (!TextUtils.isEmpty(sharedInventoryAdvanced.vehicleStatus)) {
                try {
                    JSONArray array = new JSONArray(sharedInventoryAdvanced.vehicleStatus);
                    for (int i = 0; i < array.length(); i++) {
                        String status = array.getString(i);
                        if (status != null) {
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
                    // A malformed array is logged, and the boxes keep whatever was checked before
                    // the failure, which is none when the text does not parse at all.
                    e.printStackTrace();
                }
            }
            //金融状态
            resetFinanceStatus();
            // Finance codes "1" to "3" map to the three boxes in order; other codes are ignored.
            if (!TextUtils.isEmpty(sharedInventoryAdvanced.financeFlag)) {
                try {
                    JSONArray array = new JSONArray(sharedInventoryAdvanced.financeFlag);
                    for (int i = 0; i < array.length(); i++) {
                        String finance = array.getString(i);
                        if (finance != null) {
                            switch (finance) {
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
            //是否加装
            if ("1".equals(sharedInventoryAdvanced.isAutoRetrofit)) {
                addStatusCg.check(R.id.is_add_cb);
            } else if ("0".equals(sharedInventoryAdvanced.isAutoRetrofit)) {
                addStatusCg.check(R.id.not_add_cb);
            } else {
                addStatusCg.clearCheck();
            }
            //是否锁车
            if ("1".equals(sharedInventoryAdvanced.isLock)) {
                lockStatusCg.check(R.id.is_lock_cb);
            } else if ("0".equals(sharedInventoryAdvanced.isLock)) {
                lockStatusCg.check(R.id.not_lock_cb);
            } else {
                lockStatusCg.clearCheck();
            }
            // refreshShops makes sure the adapter exists before the saved shop selection is
            // applied, even when the shops have not loaded yet.
            refreshShops();
            adapter.setDimensions(sharedInventoryAdvanced.selectedList);
        } else {
            reset();
        }
    }

    /**
     * Unchecks all five vehicle-status boxes; shared by reset and applyFilter.
     */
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
     * Collects the tags of the checked vehicle-status boxes in box order, e.g. checking boxes 2
     * and 4 gives a two-element JSON array of their tags. Returns null when none is checked, so
     * hasAnyValue counts the field as absent.
     */
    private String buildVehicleStatusJson() {
        List<String> status = new ArrayList<>();
        if (carStatusTv1.isChecked()) {
            status.add((String) carStatusTv1.getTag());
        }
        if (carStatusTv2.isChecked()) {
            status.add((String) carStatusTv2.getTag());
        }
        if (carStatusTv3.isChecked()) {
            status.add((String) carStatusTv3.getTag());
        }
        if (carStatusTv4.isChecked()) {
            status.add((String) carStatusTv4.getTag());
        }
        if (carStatusTv5.isChecked()) {
            status.add((String) carStatusTv5.getTag());
        }
        return status.isEmpty() ? null : new JSONArray(status).toString();
    }

    /**
     * Same scheme as buildVehicleStatusJson, applied to the three finance boxes.
     */
    private String buildFinanceFlagJson() {
        List<String> financeFlag = new ArrayList<>();
        if (financeStatusTv1.isChecked()) {
            financeFlag.add((String) financeStatusTv1.getTag());
        }
        if (financeStatusTv2.isChecked()) {
            financeFlag.add((String) financeStatusTv2.getTag());
        }
        if (financeStatusTv3.isChecked()) {
            financeFlag.add((String) financeStatusTv3.getTag());
        }

        return financeFlag.isEmpty() ? null : new JSONArray(financeFlag).toString();
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }


    /**
     * Callback for confirm; hasFilterValue tells whether any criterion was set.
     */
    public interface FilterListener {

        void onFilter(SharedInventoryAdvanced inventoryAdvanced, boolean hasFilterValue);
    }
}
