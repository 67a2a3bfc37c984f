/*
 * Shows a pull-to-refresh list of stock vehicles, filtered by the brand, series, model, interior,
 * colour and option ids passed in the launching Intent and by a typed keyword. The user checks one
 * vehicle, and that vehicle is returned. showInitialData reads the filters and any preselected
 * vehicleId, attaches the adapter and starts a refresh. reloadData then queries the server, using
 * queryVehicles2 when stockCarFrom is 3 and queryVehicles otherwise. On success, onDismiss pushes
 * the rows into the adapter and re-checks the chosen vehicle. The title bar's right button returns
 * the checked VehicleBean under "storeVehiclesBean", or an Intent without it when nothing is
 * checked.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.VehicleBean;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.VehicleAdapter2;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

public class SelectStockCarTypeActivity extends RefreshListActivity implements TextWatcher,
        OnItemClickListener {

    @BindView(R.id.refresh_layout)
    protected PullToRefreshListView listView;
    @BindView(R.id.repair_in_store_search_et)
    protected EditText searchEt;

    private VehicleAdapter2 vehicleAdapter;

    private List<VehicleBean> vehicleList;

    /**
     * The filter ids are set only from the launching Intent; searchKeyword follows the search box
     * text.
     */
    private String vehicleId, searchKeyword, brandId, seriesId, modelId, innerId, colorId, optionIds;
    /**
     * stockCarFrom defaults to 1 when the launching Intent does not carry it.
     */
    private int stockCarFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_stock_type);
        ButterKnife.bind(this);
        bindRefreshView(listView);
        // super.listView is the inherited list, which this class's listView field hides; it is
        // used only after bindRefreshView.
        super.listView.setOnItemClickListener(this);
        super.listView.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));
        super.listView.setOnItemClickListener(this);
        // The keyword is recorded on every edit, but a search runs only from the icon or the
        // keyboard's search action.
        searchEt.addTextChangedListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setRightText(R.string.confirm);
        getTitleBar().setTitle(R.string.car_sale_select_stock_car_title);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        Intent data = getIntent();
        if (data != null) {
            vehicleId = data.getStringExtra("vehicleId");
            brandId = data.getStringExtra("brandId");
            seriesId = data.getStringExtra("seriesId");
            modelId = data.getStringExtra("modelId");
            innerId = data.getStringExtra("innerId");
            colorId = data.getStringExtra("colorId");
            optionIds = data.getStringExtra("optionIds");

            stockCarFrom = data.getIntExtra("stockCarFrom", 1);
        }
        // vehicleList is still null here, so this call only creates the adapter before the first
        // request.
        onDismiss();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {
        DecoratorResponseListener<List<VehicleBean>> listener = new DecoratorResponseListener<List<VehicleBean>>(this) {
            @Override
            protected void onSucceed(List<VehicleBean> datas, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(datas, cache, noCache, tag);
                refreshView.onRefreshComplete();
                // The list is replaced even when datas is null, and updateEmptyStatus decides
                // whether the empty view shows.
                vehicleList = datas;
                onDismiss();
                updateEmptyStatus(datas);
            }

            @Override
            protected void showError(int status, String msg) {
                super.showError(status, msg);
                // Status 104 only stops the pull indicator, while other errors go through
                // finishRefresh. The error view appears only when nothing has loaded yet, so a
                // failed refresh keeps the earlier rows.
                if(status == 104){
                    refreshView.onRefreshComplete();
                } else {
                    finishRefresh();
                }
                if (StringUtils.isEmptyList(vehicleList)) {
                    getStatusViewHelper().showErrorView(SelectStockCarTypeActivity.this);
                }
            }

        };
        if (stockCarFrom == 3) {
            getApiService().queryVehicles2(stockCarFrom, searchKeyword, brandId, seriesId, modelId, innerId, colorId, optionIds, listener);
        } else {
            getApiService().queryVehicles(stockCarFrom, searchKeyword, brandId, seriesId, modelId, innerId, colorId, optionIds, listener);
        }
        return super.reloadData();
    }

    @Override
    public void onRefreshRequested() {
        // Paging is reset so that a pull starts again from the first page.
        pageDataHelper.reset();
        reloadData();
    }

    private void onDismiss() {
        // The first call only creates the adapter, and checks are restored only on later calls.
        if (vehicleAdapter == null) {
            vehicleAdapter = new VehicleAdapter2(this, vehicleList);
            super.listView.setAdapter(vehicleAdapter);
        } else {
            vehicleAdapter.setData(vehicleList);
            // Re-checks the vehicle whose id equals vehicleId, else the first whose id is a suffix
            // of vehicleId, then scrolls to it.
            if (!TextUtils.isEmpty(vehicleId) && !StringUtils.isEmptyList(vehicleList)) {
                // Example: vehicleId "AB123" with ids ["X", "123", "AB123"]. At i = 1, "123" is a
                // suffix, so match = 1; at i = 2 the ids are equal, so match = 2 and the loop
                // stops. An exact match wins over an earlier suffix match.
                int match = -1;
                for (int i = 0; i < vehicleList.size(); i++) {
                    VehicleBean vehiclesBean = vehicleList.get(i);
                    if (vehicleId.equals(vehiclesBean.getVehicleId())) {
                        match = i;
                        break;
                    }
                    if (match < 0 && vehicleId.endsWith(vehiclesBean.getVehicleId())) {
                        match = i;
                    }
                }
                if (match >= 0) {
                    vehicleAdapter.setCheckedPosition(match);
                    ListView view = super.listView;
                    // list position is offset by the header view
                    view.smoothScrollToPosition(match + 1);
                }
            }
            vehicleAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.repair_in_store_search_iv)
    protected void onSearch() {
        reloadData();
    }

    @OnEditorAction(R.id.repair_in_store_search_et)
    protected boolean onSearch(int actionId) {
        // Other editor actions are ignored. Returning false leaves the event unconsumed, so the
        // keyboard's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            reloadData();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            // 选车
            Intent data = new Intent();

            // The bounds check below covers no check (negative) and a stale position after the
            // list shrank.
            int checkedPosition = vehicleAdapter.getCheckedPosition();

            if (checkedPosition >= 0 && vehicleList != null
                    && checkedPosition < vehicleList.size()) {

                // 车辆信息 bean 类 赋值
                Bundle bundle = new Bundle();
                VehicleBean vehicleBean = vehicleList.get(checkedPosition);
                bundle.putSerializable("storeVehiclesBean", vehicleBean);
                data.putExtras(bundle);
            }

            // The result is RESULT_OK even when nothing is checked, and the caller can tell by the
            // missing "storeVehiclesBean" extra.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // list position is offset by the header view
        position -= 1;
        // Tapping the checked row again unchecks it and clears vehicleId, so the next reload will
        // not re-check it.
        if (vehicleAdapter.getCheckedPosition() == position) {
            vehicleId = null;
            vehicleAdapter.setCheckedPosition(-1);
        } else {
            if (position >= 0 && position < vehicleList.size()) {
                VehicleBean VehicleBean = vehicleList.get(position);
                vehicleId = VehicleBean.getVehicleId();
            }
            vehicleAdapter.setCheckedPosition(position);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The stored keyword is trimmed, so surrounding spaces never reach the query.
        searchKeyword = s.toString().trim();
    }

    @Override
    protected void onDestroy() {
        // The watcher is removed before the base class tears the screen down.
        searchEt.removeTextChangedListener(this);
        super.onDestroy();
    }
}
