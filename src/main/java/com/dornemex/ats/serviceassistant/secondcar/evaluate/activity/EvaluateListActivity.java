/*
 * Shows a paged, pull-to-refresh list of vehicle valuations. The user can narrow it by vehicle, by
 * status and through a date/valuer dialog, and can open, add or delete entries. Every filter
 * change writes into one shared EvaluateFilterBean and then calls startRefreshing. reloadData
 * queries the API with that bean, its success callback hands the page to showRefreshedData, and
 * onDismiss pushes pageDataHelper's accumulated items into the single adapter. Valuers for the
 * dialog are fetched once and cached. An EventBus subscription, held from onCreate to onDestroy,
 * only sets a flag, so the reload it asks for waits until onResume.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.activity;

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
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.occasion.DataStatusView;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.ResultListener;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.entity.general.BaseVehicle;
import com.dornemex.ats.serviceassistant.general.activity.SelectBaseVehicleActivity;
import com.dornemex.ats.serviceassistant.secondcar.entity.Valuer;
import com.dornemex.ats.serviceassistant.secondcar.entity.evaluate.EvaluateBase;
import com.dornemex.ats.serviceassistant.secondcar.entity.evaluate.EvaluateFilterBean;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.adapter.EvaluateAdapter;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.dialog.EvaluateFilterDialog;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.view.StatusFilterView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Positions reported by listView are one higher than indices into evaluates, so every click
 * handler subtracts one before indexing.
 */
public class EvaluateListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ResultListener<String> {
    /**
     * Request code for the brand/series/model picker; the add and detail screens are started with
     * 1, which onActivityResult does not handle.
     */
    private static final int REQUEST_SELECT_VEHICLE = 0x02;

    @BindView(R.id.evaluate_filter_model_tv)
    TextView evaluateFilterModelTv;
    @BindView(R.id.evaluate_filter_status_tv)
    TextView evaluateFilterStatusTv;
    @BindView(R.id.evaluate_filter_more_tv)
    TextView evaluateFilterMoreTv;
    @BindView(R.id.status_filter_layout)
    protected StatusFilterView statusFilterLayout;

    private EvaluateAdapter adapter;
    /**
     * Filter state sent with every query. It is created in showInitialData and then changed in
     * place by the vehicle picker result, the status panel and the dialog's confirm button.
     */
    private EvaluateFilterBean filterBean;
    /**
     * After each successful load this points at pageDataHelper's item list. It is null until the
     * first page arrives, and the adapter is built with that null on first start.
     */
    private List<EvaluateBase> evaluates;
    /**
     * Cached result of loadValuers; null means no fetch has succeeded yet, so the next dialog
     * opening fetches again.
     */
    private List<Valuer> valuers;

    private EvaluateFilterDialog filterDialog;
    /**
     * Set by onRefreshEvent while another screen may be on top, and consumed once in onResume.
     */
    private boolean needReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_list);
        ButterKnife.bind(this);

        // Paired with unregister in onDestroy; until then onRefreshEvent can be called even while
        // this screen is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean initViews() {
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        listView.setDivider(null);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // The status panel reports back through onResponse and onSuccess.
        statusFilterLayout.setOnFilterListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("\u8f66\u8f86\u4f30\u4ef7\u5217\u8868");
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setRightIcon(R.drawable.search2);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // A fresh bean clears every filter. onDismiss then attaches the adapter before the first
        // load, so later loads only need setData.
        filterBean = new EvaluateFilterBean();
        onDismiss();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {
        // Reuses the current page rather than advancing it; callers that want the next page call
        // pageDataHelper.nextPage first.
        final PageLoader.Page page = pageDataHelper.getCurrentPage();
        // Null search text means this list is driven only by filterBean, the reverse of the search
        // screen, which sends text and no bean.
        getApiService().queryVehicleValuation(null, page.offset, page.limit, filterBean, new DecoratorResponseListener<List<EvaluateBase>>(this) {
            @Override
            protected void onSucceed(List<EvaluateBase> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // showRefreshedData merges this page into pageDataHelper, whose getItems then
                // returns the whole list loaded so far.
                showRefreshedData(page, data);

                evaluates = pageDataHelper.getItems();
                onDismiss();
                updateEmptyStatus(evaluates);
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                finishRefresh();
                // The error view replaces the list only when nothing is loaded yet; with rows
                // already shown, the old list stays and only the base error handling runs.
                if (StringUtils.isEmptyList(evaluates)) {
                    getStatusViewHelper().showError(EvaluateListActivity.this);
                }
            }
        });  return super.reloadData();
    }

    /**
     * Creates the adapter on first use and afterwards only swaps its data, so the list view keeps
     * the same adapter for the screen's lifetime.
     */
    public void onDismiss() {
        if (adapter == null) {
            adapter = new EvaluateAdapter(this, evaluates);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(evaluates);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshRequested() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    /**
     * The dialog and its confirm handler are built once and reused, so entered dates and valuer
     * choices persist between openings.
     */
    private void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new EvaluateFilterDialog(this);
            filterDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialog values reach filterBean only on confirm; closing the dialog any other
                    // way leaves the filter unchanged.
                    filterBean.startDate = getFilterValue(1);
                    filterBean.endDate = getFilterValue(2);
                    filterBean.valuatorIds = getFilterValue(3);

                    // The More label is highlighted only when a start date or valuers are set; an
                    // end date alone does not count. Example: start empty, end set, valuers empty
                    // gives the gray icon and important_color text.
                    if (TextUtils.isEmpty(getFilterValue(1)) && TextUtils.isEmpty(getFilterValue(3))) {
                        evaluateFilterMoreTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_gray, 0, 0, 0);
                        evaluateFilterMoreTv.setTextColor(ContextCompat.getColor(EvaluateListActivity.this, R.color.important_color));
                    } else {
                        evaluateFilterMoreTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_orange_all, 0, 0, 0);
                        evaluateFilterMoreTv.setTextColor(ContextCompat.getColor(EvaluateListActivity.this, R.color.add_tag));
                    }

                    startRefreshing();
                }
            });
        }
        filterDialog.show();
        // The first opening fetches valuers; later openings reuse the cached list.
        if (valuers == null) {
            loadValuers();
        } else {
            filterDialog.setValuers(valuers);
        }
    }

    /**
     * Maps 1 to the start date, 2 to the end date and 3 to the selected valuer names; any other
     * key, or no dialog yet, yields null.
     */
    private String getFilterValue(int name) {
        if (filterDialog == null) return null;
        switch (name) {
            case 1:
                return filterDialog.getStartDateText();
            case 2:
                return filterDialog.getEndDateText();
            case 3:
                return filterDialog.getSelectedSalesNames();
        }
        return null;
    }

    private void loadValuers() {
        getLoadingManager().showProgress();

        // Asks for up to 1000 valuers from offset 0 in a single call, so the dialog does not page
        // them.
        getApiService().queryValuerF7(0, 1000, null, "PERSON_F7", "21", new DecoratorResponseListener<List<Valuer>>(this) {
            @Override
            protected void onSucceed(List<Valuer> valuerList, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(valuerList, cache, noCache, tag);
                valuers = valuerList;
                // filterDialog is set by now, because loadValuers is called only from
                // showFilterDialog after the dialog is built, or from the retry view laid over
                // that dialog.
                filterDialog.setValuers(valuerList);
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);

                if (filterDialog != null) {
                    // On failure a retry view is laid over the dialog's window. Tapping it shows a
                    // loading view there and calls loadValuers again, so the cycle repeats until a
                    // fetch succeeds.
                    new DataStatusView(filterDialog.getContext(), filterDialog.getWindow().getDecorView()).showRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new DataStatusView(filterDialog.getContext(), filterDialog.getWindow().getDecorView()).showLoading(R.string.progress_msg);
                            loadValuers();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title bar's right icon, set in initTitleBar, opens the search screen.
        if (v.getId() == R.id.title_right) {
            onTitleRightClick(v);
        }
    }

    protected void onTitleRightClick(View v) {
        startActivity(new Intent(EvaluateListActivity.this, EvaluateSearchActivity.class));
    }

    @OnClick(R.id.add_tv)
    public void onAddTvClicked() {
        Intent intent = new Intent(EvaluateListActivity.this, SelectCheckReportActivity.class);
        intent.putExtra("from", 1);
        // onActivityResult ignores request code 1, so any refresh after returning from here comes
        // only through onRefreshEvent and onResume.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent(EvaluateListActivity.this, EvaluateDetailActivity.class);
        // position - 1 turns the list-view position into an index into evaluates.
        data.putExtra("id", evaluates.get(position - 1).id);
        startActivityForResult(data, 1);
    }

    @OnClick(R.id.evaluate_filter_model_layout)
    public void onEvaluateFilterModelLayoutClicked() {
        // Opening the vehicle picker first closes the status panel and turns its arrow back down.
        statusFilterLayout.setVisibility(View.GONE);
        setArrowIcon(evaluateFilterStatusTv, true);

        Intent intent = new Intent(EvaluateListActivity.this, SelectBaseVehicleActivity.class);
        intent.putExtra("SERIES_MODE", 1);
        intent.putExtra("MODEL_MODE", 1);
        // The current choice is sent as a one-element list only when some brand, series or model
        // id is set and getSelectedVehicle returns a vehicle.
        if (filterBean.brandId != null || filterBean.seriesId != null || filterBean.modelId != null) {
            BaseVehicle vehicle = filterBean.getSelectedVehicle();

            if (vehicle != null) {
                List<BaseVehicle> vehicles = new ArrayList<>();
                vehicles.add(vehicle);
                intent.putExtra("PARAM_SELECTED_LIST", (Serializable) vehicles);
            }
        }
        startActivityForResult(intent, REQUEST_SELECT_VEHICLE);
    }

    @OnClick(R.id.evaluate_filter_status_layout)
    public void onEvaluateFilterStatusLayoutClicked() {
        // Toggles the panel. On opening, the panel is set to filterBean.status so it shows the
        // active choice.
        if (statusFilterLayout.getVisibility() == View.VISIBLE) {
            statusFilterLayout.setVisibility(View.GONE);
            setArrowIcon(evaluateFilterStatusTv, true);
        } else {
            statusFilterLayout.getContentView();
            if (filterBean != null) {
                statusFilterLayout.setStatus(filterBean.status);
            }
            statusFilterLayout.setVisibility(View.VISIBLE);
            setArrowIcon(evaluateFilterStatusTv, false);
        }
    }

    /**
     * Picks the arrow by direction and by the label's current color: important_color text gets a
     * black arrow, any other color gets an orange one. The text color must therefore be set before
     * calling this, as onResponse does.
     */
    private void setArrowIcon(TextView v, boolean down) {
        int d = 0;
        if (down) {
            if (v.getCurrentTextColor() == ContextCompat.getColor(this, R.color.important_color)) {
                d = R.drawable.arrow_down_black_square;
                v.setCompoundDrawablesWithIntrinsicBounds(0, 0, d, 0);
            } else {
                d = R.drawable.arrow_down_orange_square;
                v.setCompoundDrawablesWithIntrinsicBounds(0, 0, d, 0);
            }
        } else {
            if (v.getCurrentTextColor() == ContextCompat.getColor(this, R.color.important_color)) {
                d = R.drawable.arrow_up_black_square;
                v.setCompoundDrawablesWithIntrinsicBounds(0, 0, d, 0);
            } else {
                d = R.drawable.arrow_up_orange_square;
                v.setCompoundDrawablesWithIntrinsicBounds(0, 0, d, 0);
            }
        }
    }

    @OnClick(R.id.evaluate_filter_more_layout)
    public void onEvaluateFilterMoreLayoutClicked() {
        showFilterDialog();
    }

    /**
     * Called by the status panel with the picked status and its label. An empty status restores
     * the default text and important_color; otherwise the label shows name in add_tag color.
     * Either way the filter is updated and the list reloaded.
     */
    @Override
    public void onResponse(Object view, String status, String name) {
        // Guards against a pick arriving before showInitialData has created the bean.
        if (filterBean == null) {
            filterBean = new EvaluateFilterBean();
        }

        if (TextUtils.isEmpty(status)) {
            evaluateFilterStatusTv.setText("\u5355\u636e\u72b6\u6001");
            evaluateFilterStatusTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        } else {
            evaluateFilterStatusTv.setText(name);
            evaluateFilterStatusTv.setTextColor(ContextCompat.getColor(this, R.color.add_tag));
        }

        setArrowIcon(evaluateFilterStatusTv, true);

        filterBean.status = status;
        startRefreshing();
    }

    @Override
    public void onSuccess(Object result) {
        setArrowIcon(evaluateFilterStatusTv, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one event leads to at most one reload.
        if (needReload) {
            needReload = false;
            startRefreshing();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 turns the list-view position into an index into evaluates.
        final EvaluateBase evaluate = evaluates.get(position - 1);
        DialogShareHelper.showMessageDialog(this, "\u786e\u8ba4\u5220\u9664\u4f30\u4ef7\u5355\u5417", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The editable check runs after the user confirms. A non-editable entry still gets
                // the prompt, then a toast instead of a delete call.
                if (evaluate.isEditable()) {
                    deleteEvaluate(evaluate);
                } else {
                    ToastUtils.showToast(EvaluateListActivity.this, getString(R.string.business_delete_error));
                }
            }
        });
        return true;
    }

    private void deleteEvaluate(EvaluateBase evaluate) {
        getLoadingManager().showProgress();

        getApiService().deleteVehicleValuation(evaluate.id, new DecoratorResponseListener<BaseBean>(this) {
            @Override
            protected void onSucceed(BaseBean result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.showToastRes(EvaluateListActivity.this, R.string.operation_complete);
                // Reloads after a delete so the removed entry leaves the list.
                startRefreshing();
            }
        });
    }

    @Subscribe
    public void onRefreshEvent(EvaluateRefreshEvent event) {
        needReload = event.needRefresh;
    }

    /**
     * Event posted on EventBus to ask this screen to reload the next time it resumes.
     */
    public static class EvaluateRefreshEvent {
        boolean needRefresh;

        public EvaluateRefreshEvent(boolean needRefresh) {
            this.needRefresh = needRefresh;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the vehicle picker's result is handled; other request codes and cancelled results
        // leave the filters unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_VEHICLE) {
            List<BaseVehicle> vehicles = (List<BaseVehicle>) data.getSerializableExtra("resultData");
            // A missing or empty list clears the vehicle filter and restores the default label in
            // important_color.
            if (vehicles == null || vehicles.isEmpty()) {
                evaluateFilterModelTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
                evaluateFilterModelTv.setText("\u54c1\u724c\u8f66\u578b");
                filterBean.setSelectedVehicle(null);
            } else {
                evaluateFilterModelTv.setTextColor(ContextCompat.getColor(this, R.color.orange));
                BaseVehicle vehicle = vehicles.get(0);
                // The label joins only the non-empty names. For example, brand A, series B and an
                // empty model give A and B with the separator between them.
                evaluateFilterModelTv.setText(StringUtils.joinNonEmpty("\u3001", new String[]{vehicle.brandName, vehicle.seriesName, vehicle.modelName}));
                filterBean.setSelectedVehicle(vehicle);
            }

            startRefreshing();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
