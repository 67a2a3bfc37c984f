/*
 * Searches set meals by typed text for the picking screen. The current selection comes from the
 * occasion stack under "search" and is put back there on confirm with RESULT_OK; the back icon
 * finishes without a result. Nothing loads until a search runs with non-empty text, which resets
 * paging, scrolls to the top and reloads. Rows expand as in the picking screen and fetch their
 * items on the first expand, with mode 3 using the booked-card queries.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.record.adapter.SetMealGroupAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshExpandableListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：套餐搜索
 */
public class SetMealSearchActivity extends RefreshExpandableListActivity implements ExpandableListView.OnGroupClickListener, TextView.OnEditorActionListener {

    /**
     * Same mode values as the caller's "from" extra; 3 selects the booked-card queries.
     */
    private int fromType;
    private List<SetMeal> setMeals;
    private ExpandableListView listView;
    private SetMealGroupAdapter adapter;
    private EditText searchEdit;
    /**
     * Selection handed in under "search", never null after readLaunchParams and never reassigned;
     * confirm puts this list back under that key.
     */
    private List<SetMeal> selectedList;
    private String memberId;
    private String vehicleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_meal_search);
    }


    @Override
    public boolean readLaunchParams() {
        fromType = getIntent().getIntExtra("from", 1);
        selectedList = (List<SetMeal>) getOccasionStack().getParam("search");
        vehicleId = getIntent().getStringExtra("vehicleID");//车辆ID
        memberId = getIntent().getStringExtra("memberID");//客户ID
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        PullToRefreshExpandableListView v = (PullToRefreshExpandableListView) findViewById(R.id.refresh_layout);
        bindRefreshView(v);
        listView = v.getRefreshableView();
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(this);
        ImageView ivBack = (ImageView) findViewById(R.id.back_iv);
        TextView tvSearch = (TextView) findViewById(R.id.search_tv);
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.search_name);
        findViewById(R.id.confirm).setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setRightViewVisibility(View.VISIBLE);
        searchEdit.setHint(R.string.setMeal_search_hint);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Returns without loading, so the list stays empty until the first search.
        return true;
    }

    @Override
    public boolean reloadData() {
        // Before any page exists the helper is advanced once to get the first page; later calls
        // reuse the current page, which loadNextPage and onRefreshRequested move forward.
        final PageLoader.Page currentPage = (pageDataHelper.getCurrentPage() == null) ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        BaseResponseListener<RE.SetMealList> listener = new BaseResponseListener<RE.SetMealList>(SetMealSearchActivity.this) {
            @Override
            protected void onSucceed(RE.SetMealList data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (!StringUtils.isEmptyList(data.dataList)) {
                    if (!StringUtils.isEmptyList(selectedList)) {
                        for (int a = 0, s = data.dataList.size(); a < s; a++) {
                            SetMeal item = data.dataList.get(a);
                            // Same matching as the picking screen: a preselected meal found on
                            // this page is checked, and its selectedList entry is replaced by the
                            // loaded object so both refer to one meal.
                            int i = selectedList.indexOf(item);
                            if (i >= 0) {
                                item.isCheck = true;
                                selectedList.set(i, item);
                            }
                        }
                    }
                } else {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                }
                showRefreshedData(currentPage, data.dataList);
                setMeals = pageDataHelper.getItems();
                refreshAdapter();
            }

            @Override
            protected void showError(int code, String error) {
                super.showError(code, error);
                finishRefresh();
            }
        };
        //使用套餐
        if (fromType == 3) {
            // The current text of searchEdit goes where the picking screen passes null.
            getApiService().queryBookTimescard(currentPage.offset, currentPage.limit, searchEdit.getText().toString(), memberId, vehicleId, listener);
        } else {
            //查询套餐明细
            getApiService().queryTimescard(currentPage.offset, currentPage.limit, searchEdit.getText().toString(), memberId, vehicleId, listener);
        }
        return super.reloadData();
    }

    /**
     * Mode 3 item fetch by member, card id and card receipt id; the result is stored on the meal
     * so later expands skip it.
     */
    private void loadTimesCardItems(final SetMeal item) {
        getLoadingManager().showLoading();
        getApiService().getTimescardDetails(memberId, item.timesCardId, item.timesCardReceiptId, new DecoratorResponseListener<List<SetMealItem>>(this) {
            @Override
            protected void onSucceed(List<SetMealItem> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                item.itemList = data;
                refreshAdapter();
            }
        });
    }

    /**
     * Fetches items by meal id and stores them on the meal, projects before materials; here the
     * items keep the type they arrived with.
     */
    private void loadItems(final SetMeal item) {
        getLoadingManager().showLoading();
        getApiService().getTimescardDetails(item.id, new BaseResponseListener<RE.Decorator<RE.SetMealItemList>>(this) {
            @Override
            protected void onSucceed(RE.Decorator<RE.SetMealItemList> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                List<SetMealItem> list = new ArrayList<>();
                if (!StringUtils.isEmptyValue(data.resultData.projectList)) {
                    list.addAll(data.resultData.projectList);
                }
                if (!StringUtils.isEmptyValue(data.resultData.materialList)) {
                    list.addAll(data.resultData.materialList);
                }
                item.itemList = list;
                refreshAdapter();
            }

            @Override
            protected void showError(int code, String error) {
                super.showError(code, error);
                finishRefresh();
            }
        });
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

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Same toggle as the picking screen. Expansion is tracked on the meal, items load on an
        // expand while the list is empty, and returning true stops the list's own toggle.
        SetMeal item = setMeals.get(groupPosition);
        if (item.isShowChildren) {
            listView.collapseGroup(groupPosition);
            item.isShowChildren = false;
        } else {
            listView.expandGroup(groupPosition);
            item.isShowChildren = true;
            if (StringUtils.isEmptyList(item.itemList)) {
                if (fromType == 3) {
                    loadTimesCardItems(item);
                } else {
                    loadItems(item);
                }

            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.confirm:
                getOccasionStack().putParam("search", selectedList);
                finishWithResultCode(RESULT_OK);
                break;
            case R.id.search_tv:
                KeyboardUtils.hideKeyboard(searchEdit);
                // An empty field does nothing beyond hiding the keyboard.
                if (searchEdit.length() != 0) {
                    onDismiss();
                }
                break;
        }
    }

    /**
     * Starts a fresh search: paging is reset so reloadData begins from the first page, the list
     * jumps to the top if rows are shown, then it reloads.
     */
    protected void onDismiss() {
        getLoadingManager().showLoading();
        pageDataHelper.reset();
        if (listView.getAdapter() != null) {
            try {
                listView.setSelection(0);
            } catch (Exception e) {
                // A failed scroll is printed and ignored so the reload still runs.
                e.printStackTrace();
            }
        }
        reloadData();
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchEdit.length() != 0) {
                onDismiss();
            }
            KeyboardUtils.hideKeyboard(getCurrentFocus());
        }
        // Returning false leaves the IME's default handling of the action in place.
        return false;
    }

    private void refreshAdapter() {
        // The adapter is given the selection only here, so selectedList must stay the same object;
        // no check listener is set on this screen.
        if (adapter == null) {
            adapter = new SetMealGroupAdapter(this);
            adapter.setSetMeals(setMeals);
            adapter.setDisplayMode(fromType);
            adapter.setSelectedList(selectedList);
            listView.setAdapter(adapter);
        } else {
            adapter.setSetMeals(setMeals);
            adapter.notifyDataSetChanged();
        }
    }

}
