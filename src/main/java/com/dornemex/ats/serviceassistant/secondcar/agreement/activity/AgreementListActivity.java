/*
 * Shows paged purchase agreements from queryBuyProtocol, filtered by one AgreementFilter. The
 * model picker, the status panel and the filter dialog all write into that filter and then call
 * startRefreshing. reloadData requests a page, hands the result to pageDataHelper and re-reads
 * agreements from its items before refreshing the adapter. Tapping a row opens the detail screen;
 * a long press deletes the agreement after confirmation when its status allows. An RESULT_OK from
 * any child screen reloads the list.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.click.ResultListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.BaseVehicle;
import com.dornemex.ats.serviceassistant.general.activity.SelectBaseVehicleActivity;
import com.dornemex.ats.serviceassistant.secondcar.agreement.adapter.AgreementAdapter;
import com.dornemex.ats.serviceassistant.secondcar.agreement.dialog.AgreementFilterDialog;
import com.dornemex.ats.serviceassistant.secondcar.agreement.view.BillStatusFilterViewBlock;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.Agreement;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收购协议列表：按品牌车型、单据状态和更多条件筛选；点击进入详情，长按删除，可新增协议。
 */
public class AgreementListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, ResultListener<String> {

    /**
     * REQUEST_DETAIL is used both for the detail screen and for the search screen opened from the
     * title bar; on RESULT_OK either one just triggers a refresh.
     */
    private static final int REQUEST_DETAIL = 1;
    private static final int REQUEST_SELECT_VEHICLE = 2;
    private static final int REQUEST_ADD = 3;

    @BindView(R.id.filter_model_tv)
    TextView filterModelTv;
    @BindView(R.id.filter_status_tv)
    TextView filterStatusTv;
    @BindView(R.id.filter_more_tv)
    TextView filterMoreTv;
    @BindView(R.id.bill_type_filter_view)
    BillStatusFilterViewBlock typeFilterView;

    private AgreementAdapter adapter;
    /**
     * Null until the first successful load, so the adapter and click handlers must tolerate null.
     */
    private List<Agreement> agreements;
    /**
     * One filter instance shared by the filter dialog (through setFilter), the status panel and
     * the vehicle result; each reload sends its current state.
     */
    private AgreementFilter filter = new AgreementFilter();
    private AgreementFilterDialog filterDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_car_agreement_list);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initViews() {
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        // Transparent selector and no divider line, just a fixed gap between rows.
        listView.setSelector(R.color.transparent);
        listView.setDivider(null);
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.small_center_margin));
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // This activity is the ResultListener, so status picks arrive in onResponse.
        typeFilterView.setOnFilterListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("收购协议");
        getTitleBar().setRightIcon(R.drawable.search2);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The adapter is attached before the first request, so the list has an adapter while still
        // empty.
        refreshAdapter();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {
        // Reuses the current page when there is one; otherwise it advances to a page. On the first
        // load getCurrentPage is null, so nextPage is taken.
        final PageLoader.Page page = (pageDataHelper.getCurrentPage() == null) ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        getApiService().queryBuyProtocol(page.offset, page.limit, null, filter, new DecoratorResponseListener<List<Agreement>>(this) {
            @Override
            protected void onSucceed(List<Agreement> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                showRefreshedData(page, result);
                // agreements is taken from pageDataHelper.getItems() rather than from result, so
                // the list shows whatever the helper keeps across pages.
                agreements = pageDataHelper.getItems();
                refreshAdapter();
                updateEmptyStatus(agreements);
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                // The refresh indicator always stops; the full-screen error appears only when
                // nothing is shown yet, so a failure after data keeps the existing rows.
                finishRefresh();
                if (StringUtils.isEmptyList(agreements)) {
                    getStatusViewHelper().showError(AgreementListActivity.this);
                }
            }
        });
        return super.reloadData();
    }

    /**
     * The adapter is created once; later calls swap in the new list and notify.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new AgreementAdapter(this, agreements);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(agreements);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshRequested() {
        // Pull-to-refresh and load-more both advance pageDataHelper, and reloadData then requests
        // whatever page it reports as current.
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            startActivityForResult(new Intent(this, AgreementSearchActivity.class), REQUEST_DETAIL);
        }
    }

    public void onClickModel() {
        // The status panel is hidden before leaving, so only one filter UI is open at a time.
        typeFilterView.setVisibility(View.GONE);
        Intent intent = new Intent(this, SelectBaseVehicleActivity.class);
        intent.putExtra("SERIES_MODE", 1);
        intent.putExtra("MODEL_MODE", 1);
        if (filter.getSelectedVehicle() != null) {
            List<BaseVehicle> vehicles = new ArrayList<>();
            vehicles.add(filter.getSelectedVehicle());
            // The current vehicle is sent as a one-element ArrayList, which is Serializable, so
            // the picker can preselect it.
            intent.putExtra("PARAM_SELECTED_LIST", (Serializable) vehicles);
        }
        startActivityForResult(intent, REQUEST_SELECT_VEHICLE);
    }

    public void onClickStatus() {
        // Toggles the status panel. It is primed with the filter's current status before showing,
        // so it reflects the active choice.
        if (typeFilterView.getVisibility() == View.VISIBLE) {
            typeFilterView.setVisibility(View.GONE);
        } else {
            typeFilterView.getContentView();
            typeFilterView.setStatus(filter.statusString);
            typeFilterView.setVisibility(View.VISIBLE);
        }
    }

    public void onClickFilter() {
        typeFilterView.setVisibility(View.GONE);
        // The dialog is built once and reused, so its conditions persist between openings. Every
        // dismiss recolours the label, orange when any condition is set, and reloads even if
        // nothing changed.
        if (filterDialog == null) {
            filterDialog = new AgreementFilterDialog(this);
            filterDialog.setFilter(filter);
            // The dialog writes the chosen conditions into filter before it closes.
            filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    boolean empty = filterDialog.isFilterEmpty();
                    filterMoreTv.setTextColor(ContextCompat.getColor(AgreementListActivity.this, empty ? R.color.important_color : R.color.orange));
                    startRefreshing();
                }
            });
        }
        filterDialog.show();
    }

    public void onClickAdd() {
        startActivityForResult(new Intent(this, AgreementAddActivity.class), REQUEST_ADD);
    }

    /**
     * 单据状态筛选结果
     */
    @Override
    public void onResponse(Object source, String status, String name) {
        filter.setStatus(status);
        // An empty status resets the label to "单据状态" in the default colour; otherwise the chosen
        // name is shown in orange.
        if (TextUtils.isEmpty(status)) {
            filterStatusTv.setText("单据状态");
            filterStatusTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        } else {
            filterStatusTv.setText(name);
            filterStatusTv.setTextColor(ContextCompat.getColor(this, R.color.orange));
        }
        startRefreshing();
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the pull-to-refresh header.
        int realPos = position - 1;
        // The bounds check skips taps on the header or outside the loaded items.
        if (agreements != null && realPos >= 0 && realPos < agreements.size()) {
            Intent intent = new Intent(this, AgreementDetailActivity.class);
            intent.putExtra("id", agreements.get(realPos).id);
            startActivityForResult(intent, REQUEST_DETAIL);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int realPos = position - 1;
        if (agreements == null || realPos < 0 || realPos >= agreements.size()) {
            // Returning false lets a long press on the header fall through; true below consumes
            // the press for any item.
            return false;
        }
        final Agreement agreement = agreements.get(realPos);
        // Only saved ("2") and submitted ("3") agreements can be deleted.
        if ("3".equals(agreement.status) || "2".equals(agreement.status)) {
            DialogShareHelper.showMessageDialog(this, "确认删除收购协议吗", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletion runs only after confirmation; on success the list reloads.
                    getLoadingManager().showLoading();
                    getApiService().deleteBuyProtocol(agreement.id, new BaseResponseListener<RE.Common>(AgreementListActivity.this) {
                        @Override
                        protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                            super.onSucceed(result, cache, noCache, tag);
                            ToastUtils.showToast(AgreementListActivity.this, "删除成功");
                            startRefreshing();
                        }
                    });
                }
            });
        } else {
            // Agreements with any other status are refused with a message.
            ToastUtils.showToast(this, getString(R.string.business_delete_error));
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SELECT_VEHICLE) {
            // A null or empty result clears the vehicle filter and restores the default label.
            // Otherwise only the first vehicle is used, its names joined with "、".
            List<BaseVehicle> vehicles = data == null ? null : (List<BaseVehicle>) data.getSerializableExtra("resultData");
            if (vehicles == null || vehicles.isEmpty()) {
                filterModelTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
                filterModelTv.setText("品牌车型");
                filter.setSelectedVehicle(null);
            } else {
                BaseVehicle vehicle = vehicles.get(0);
                filterModelTv.setTextColor(ContextCompat.getColor(this, R.color.orange));
                filterModelTv.setText(StringUtils.joinNonEmpty("、", new String[]{vehicle.brandName, vehicle.seriesName, vehicle.modelName}));
                filter.setSelectedVehicle(vehicle);
            }
        }
        // Any RESULT_OK, from detail, add, search or vehicle selection, reloads the list.
        startRefreshing();
    }
}
