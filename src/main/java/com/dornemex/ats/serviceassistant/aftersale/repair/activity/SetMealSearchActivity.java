/*
 * Lets the user search set meals by name in a paged, pull-to-refresh expandable list and hand a
 * selection of meals back to the caller. readLaunchParams takes the earlier selection from the
 * occasion stack under "search". reloadData fetches one page using the search text, marks returned
 * meals that are already selected, and points the selection at the fresh objects. Expanding a
 * group whose meal has no items loads that meal's details on demand. Confirm writes the selection
 * back under the same key and finishes with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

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
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.SetMealAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshExpandableListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;

import java.util.ArrayList;
import java.util.List;

public class SetMealSearchActivity extends RefreshExpandableListActivity implements ExpandableListView.OnGroupClickListener,
        TextView.OnEditorActionListener {

    private ExpandableListView listView;

    private EditText searchNameEt;

    private SetMealAdapter adapter;

    /**
     * Meals the adapter shows and onGroupClick indexes by group position; set from
     * pageDataHelper's items and null until the first successful load.
     */
    private List<SetMeal> meals;

    /**
     * Never null after readLaunchParams and never reassigned afterwards, so the adapter, the
     * refresh callback and the confirm button all share this one list object.
     */
    private List<SetMeal> selectedMeals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_meal_search);
    }

    @Override
    public boolean readLaunchParams() {
        // The unchecked cast assumes the caller stored a List<SetMeal> under "search"; if the key
        // is absent, the selection starts as an empty list.
        selectedMeals = (List<SetMeal>) getOccasionStack().get("search");
        if (selectedMeals == null) {
            selectedMeals = new ArrayList<>();
        }
        return super.readLaunchParams();
    }

    @Override
    public boolean initView() {

        PullToRefreshExpandableListView refreshView = (PullToRefreshExpandableListView) findViewById(R.id.refresh_layout);
        bindRefreshView(refreshView);
        listView = refreshView.getRefreshableView();
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(this);


        ImageView mBackIV = (ImageView) findViewById(R.id.back_iv);
        TextView mSearchTV = (TextView) findViewById(R.id.search_tv);

        mBackIV.setOnClickListener(this);
        mSearchTV.setOnClickListener(this);

        searchNameEt = (EditText) findViewById(R.id.search_name);

        findViewById(R.id.confirm).setOnClickListener(this);

        searchNameEt.setOnEditorActionListener(this);

        searchNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        return super.initView();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);

        // Uses searchNameEt, which initView assigns; running this before initView would throw a
        // NullPointerException.
        searchNameEt.setHint(R.string.setMeal_search_hint);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {

        PageLoader.Page pageParams;
        // Falls back to the first page when no page is active yet, as after pageDataHelper.reset().
        if (pageDataHelper.getCurrentPage() == null) {
            pageParams = pageDataHelper.firstPage();
        } else {
            pageParams = pageDataHelper.getCurrentPage();
        }
        // A final copy lets the callback hand showRefreshedData the page that was actually
        // requested.
        final PageLoader.Page finalPageParams = pageParams;

        // Sends the field's current text as the filter. A pull refresh sends it even when it is
        // empty, while the search button and the IME action skip empty text.
        getContextSingleService().getSetMealList(pageParams.offset, pageParams.limit, searchNameEt.getText().toString(), new BaseResponseListener<RE.SetMealList>(this) {
            @Override
            protected void onSucceed(RE.SetMealList re, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(re, cache, noCache, tag);
                // Mark meals that were already selected and keep the selection pointing at the fresh objects
                if (!CommonUtils.isEmpty(selectedMeals) && !CommonUtils.isEmpty(re.dataList)) {
                    int size = re.dataList.size();
                    for (int i = 0; i < size; i++) {
                        SetMeal meal = re.dataList.get(i);
                        // indexOf relies on SetMeal.equals, so a server object matches a stored
                        // selection only when equals treats the two as equal.
                        int index = selectedMeals.indexOf(meal);
                        if (index >= 0) {
                            meal.isCheck = true;
                            // Replacing the stored entry keeps the selection and the list on the
                            // same objects: a selection [A_old] and a page holding A_new becomes
                            // [A_new], with A_new.isCheck set to true.
                            selectedMeals.set(index, meal);
                        }
                    }
                }
                showRefreshedData(finalPageParams, re.dataList);
                // Reads back the helper's item list rather than re.dataList, so meals reflects
                // whatever showRefreshedData kept.
                List<SetMeal> setMealList = pageDataHelper.getItems();

                if (CommonUtils.isEmpty(setMealList)) {
                    getStatusViewHelper().showEmpty();
                } else {
                    getStatusViewHelper().hide();
                }

                meals = setMealList;
                updateAdapter();
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                // On failure this only stops the refresh indicator; meals and the adapter keep
                // their previous contents.
                finishRefresh();
            }
        });

        return super.reloadData();
    }


    private void loadSetMealItems(final SetMeal meal) {
        getLoadingManager().show();
        // Fetches the detail list for a single meal through getApiService, not the service that
        // serves the search list.
        getApiService().getTimescardDetails(meal.id, new BaseResponseListener<RE.Decorator<RE.SetMealItemList>>(this) {
            @Override
            protected void onSucceed(RE.Decorator<RE.SetMealItemList> re, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(re, cache, noCache, tag);
                // Projects come first, then materials, in one child list. If both are empty the
                // list stays empty, so expanding the group again requests the details once more.
                List<SetMealItem> items = new ArrayList<>();
                if (!CommonUtils.isEmpty(re.resultData.projectList)) {
                    items.addAll(re.resultData.projectList);
                }
                if (!CommonUtils.isEmpty(re.resultData.materialList)) {
                    items.addAll(re.resultData.materialList);
                }
                // Updates the meal object in place, so the adapter sees the children once
                // updateAdapter runs.
                meal.itemList = items;

                updateAdapter();
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                finishRefresh();
            }
        });
    }

    @Override
    protected void onRefreshRequested() {
        // firstPage's return value is ignored; the call only moves the helper back to page one
        // before reloading.
        pageDataHelper.firstPage();
        reloadData();
    }

    protected void reloadFirstPage() {
        pageDataHelper.firstPage();
        reloadData();
    }

    @Override
    public boolean showInitialData() {
        // Loads nothing at this stage; data arrives only through reloadData.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // groupPosition is used directly as an index into meals, so the adapter's groups must
        // follow the order of meals.
        SetMeal meal = meals.get(groupPosition);
        if (meal.isShowChildren) {
            listView.collapseGroup(groupPosition);
            meal.isShowChildren = false;
        } else {
            listView.expandGroup(groupPosition);
            meal.isShowChildren = true;
            if (CommonUtils.isEmpty(meal.itemList)) {
                loadSetMealItems(meal);
            }
        }
        // Returning true consumes the click, so ExpandableListView does not toggle the group
        // itself; this method toggles it and records the state in isShowChildren.
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_tv:
                KeyboardUtils.hideKeyboard(searchNameEt);
                // With an empty field the keyboard is still hidden, but nothing is reloaded.
                if (searchNameEt.length() != 0) {
                    reload();
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.confirm:
                // Writes the shared selection back under the key that readLaunchParams read.
                getOccasionStack().put("search", selectedMeals);
                finishWithResultCode(RESULT_OK);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            if (searchNameEt.length() != 0) {
                reload();
            }

            KeyboardUtils.hideKeyboard(getCurrentFocus());
        }
        // Returns false even for the search action, so the default editor handling still runs.
        return false;
    }


    protected void reload() {
        getLoadingManager().show();
        // Clears paging so reloadData starts again from the first page.
        pageDataHelper.reset();

        // Scrolling to the top only happens once an adapter exists, and any exception it throws is
        // ignored.
        if (listView.getAdapter() != null) {
            try {
                listView.setSelection(0);
            } catch (Exception ex) {
            }
        }

        reloadData();
    }

    private void updateAdapter() {

        // The first call creates the adapter and gives it the selection list. Later calls only
        // swap the meal data, because the selection list object never changes.
        if (adapter == null) {
            adapter = new SetMealAdapter();
            adapter.setDate(meals);
            adapter.setSelectDate(selectedMeals);
            listView.setAdapter(adapter);
        } else {
            adapter.setDate(meals);
            adapter.notifyDataSetChanged();
        }

    }
}
