/*
 * Searches accessory kits by the typed text and lets the user tick kits to add to a list shared
 * with the caller. readLaunchParams loads the earlier picks stored under the "search" key. A
 * search comes from the keyboard search action, a tap on search_tv or a pull, and it reaches
 * reloadData. Each non-empty response rebuilds the expandable adapter, with kits as groups and
 * their materials as children. Confirm merges the ticked kits into the earlier picks without
 * duplicates, stores them back under "search" and finishes with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AccessoriesKitBean;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.AccessoriesKitAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshExpandableListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AccessoriesKitSearchActivity extends RefreshExpandableListActivity
        implements ExpandableListView.OnGroupClickListener, TextView.OnEditorActionListener {
    private EditText searchEdit;
    private ExpandableListView expandableListView;
    /**
     * Null until the first non-empty response, so every place that uses it checks for null first.
     */
    private AccessoriesKitAdapter groupAdapter;
    /**
     * Holds the kits picked before this screen opened plus those confirmed here. It is never null
     * after readLaunchParams, and it is the object written back under "search".
     */
    private List<AccessoriesKitBean> searchResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_meal_search);
    }

    @Override
    public boolean readLaunchParams() {
        // Unchecked cast: whatever is stored under "search" is assumed to be a kit list. A missing
        // entry becomes an empty list so the confirm handler can add to it without a null check.
        searchResults = (List<AccessoriesKitBean>) getOccasionStack().getData("search");
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        }
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        PullToRefreshExpandableListView pullToRefreshView = (PullToRefreshExpandableListView) findViewById(R.id.refresh_layout);
        bindRefreshView(pullToRefreshView);
        expandableListView = pullToRefreshView.getRefreshableView();
        // Removes the default arrow; expanding and collapsing are driven by onGroupClick instead.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(this);
        ImageView backImageView = (ImageView) findViewById(R.id.back_iv);
        TextView isOrNotTextView = (TextView) findViewById(R.id.search_tv);
        backImageView.setOnClickListener(this);
        isOrNotTextView.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.search_name);
        findViewById(R.id.confirm).setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {

            }
        });
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        // Relies on searchEdit having been looked up in initViews; if this ran first, searchEdit
        // would still be null here.
        searchEdit.setHint(R.string.accessories_kit_search_hint);
        return super.initTitleBar();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        String inputText = searchEdit.getText().toString();
        // An empty box hands showRefreshedData nulls instead of querying, so a pull with no text
        // never sends a request.
        if (TextUtils.isEmpty(inputText)) {
            showRefreshedData(null, null);
        } else {
            super.onRefresh(refreshView);
            reloadData();
        }
    }

    @Override
    public boolean reloadData() {
        // The box text is read when the request is made, so edits typed after this point only
        // count on the next search.
        getApiService().queryMaterialPackages(
                searchEdit.getText().toString(),
                new DecoratorResponseListener<List<AccessoriesKitBean>>(AccessoriesKitSearchActivity.this) {
            @Override
            protected void onSucceed(List<AccessoriesKitBean> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // 如果网络请求数据成功，且数据不为空，将数据信息显示到主界面
                List<List<Material>> childResult;
                // A null or empty result shows the empty state and leaves any previously bound
                // adapter and its ticks in place.
                if (result != null && result.size() > 0) {
                    childResult = new ArrayList<>();

                    // Groups with no materials add an empty child list, so childResult stays as
                    // long as result. For example, 3 groups where the second has none give 3 child
                    // lists.
                    for (int i = 0; i < result.size(); i++) {
                        if(!StringUtils.isEmptyList(result.get(i).materials)) {
                            childResult.add(result.get(i).materials);
                        } else {
                            childResult.add(new ArrayList<Material>());
                        }
                    }
                    // A new search or pull shows its own kits; the kits ticked so far stay ticked.
                    List<AccessoriesKitBean> checked = groupAdapter == null ? null : groupAdapter.getSelectedItems();
                    // contains relies on AccessoriesKitBean equality. For example, with [A]
                    // selected and a result of [A, C], A is marked checked and C unchecked.
                    for (AccessoriesKitBean bean : result) {
                        bean.isCheck = checked != null && checked.contains(bean);
                    }
                    bindAdapter(result, childResult, checked);
                    getStatusViewHelper().showContent();
                } else { // 数据为空
                    getStatusViewHelper().showEmpty();
                }
                // Called after either branch, so the refresh wrap-up also runs when no kits came
                // back.
                showRefreshedData(null, null);
            }

            @Override
            protected void showError(int resultCode, String errMsg) {
                super.showError(resultCode, errMsg);
                // Errors call finishRefresh after the default error handling and leave the bound
                // adapter untouched.
                finishRefresh();
            }

        }
        );
        return super.reloadData();
    }

    /**
     * Returning true marks the click as handled, so ExpandableListView does not toggle the group
     * on its own; the bean's isShowChildren flag decides whether this click expands or collapses.
     * Before the first adapter is bound, a click does nothing.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        if (groupAdapter != null) {
            AccessoriesKitBean bean = (AccessoriesKitBean) groupAdapter.getItems().get(groupPosition);
            if (bean.isShowChildren) {
                expandableListView.collapseGroup(groupPosition);
                bean.isShowChildren = false;
            } else {
                expandableListView.expandGroup(groupPosition);
                bean.isShowChildren = true;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.confirm:
                // 将选中的修饰填到已选修饰列表中，不能重复
                if (groupAdapter != null) {
                    List<AccessoriesKitBean> beauties = groupAdapter.getSelectedItems();
                    if (beauties != null && !beauties.isEmpty()) {
                        for (AccessoriesKitBean bean : beauties) {
                            // contains uses bean equality, so re-ticking an earlier pick adds
                            // nothing. For example, earlier [A] and ticked [A, B] give [A, B].
                            if (!searchResults.contains(bean)) {
                                searchResults.add(bean);
                            }
                        }
                    }
                }
                // Stored even when nothing was ticked, so the caller always finds the list back,
                // possibly unchanged.
                getOccasionStack().putData("search", searchResults);
                finishWithResultCode(RESULT_OK);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tv:
                KeyboardUtils.hideKeyboard(searchEdit);
                // With an empty box this tap only hides the keyboard and runs no search.
                if (searchEdit.length() != 0) {
                    onDismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean showInitialData() {
        return true;
    }

    /**
     * Only the search action is handled: it queries when the box has text and hides the keyboard
     * either way. Returning false lets the platform's default editor handling still run.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 输入完成，根据输入自动筛选列表
            if (searchEdit.length() != 0) {
                onDismiss();
            }
            // 输入完成，关闭输入法键盘
            KeyboardUtils.hideKeyboard(getCurrentFocus());
        }
        return false;
    }

    //重设列表信息
    private void onDismiss() {
        // Starts a search from the top. It shows the loading overlay, resets paging through
        // pageDataHelper, scrolls to the first row when an adapter is bound, then queries. An
        // exception while scrolling is printed and does not stop the query.
        getLoadingManager().showLoading();
        pageDataHelper.reset();
        if (expandableListView.getAdapter() != null) {
            try {
                expandableListView.setSelection(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        reloadData();
    }

    //编码搜索文字
    private String encodeSearchText() {
        // Returns null for an empty box or when encoding fails. Otherwise it returns the UTF-8
        // URL-encoded text, in which, for example, a space becomes "+".
        String result = null;
        try {
            if (searchEdit.length() > 0) {
                result = URLEncoder.encode(searchEdit.getText().toString(), "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * childData is read index for index alongside grantData, and checkData becomes the new
     * adapter's selection.
     */
    private void bindAdapter(List<AccessoriesKitBean> grantData,
                             List<List<Material>> childData,
                             List<AccessoriesKitBean> checkData) {
        // Every call with lists builds the adapter from them. Calls without lists only notify the
        // existing adapter.
        if (groupAdapter == null || grantData != null) {
            groupAdapter = new AccessoriesKitAdapter(this, grantData, childData,
                    R.layout.item_template_group,
                    R.layout.item_accessories_kit_children);
            groupAdapter.setSelectedItems(checkData);
            expandableListView.setAdapter(groupAdapter);
        } else {
            groupAdapter.notifyDataSetChanged();
        }
    }
}
