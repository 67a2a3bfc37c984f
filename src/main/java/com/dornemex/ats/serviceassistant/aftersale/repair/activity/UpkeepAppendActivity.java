/*
 * Lets the user tick extra fees from a paged list and hands the ticked set back through the shared
 * occasion stack rather than the result intent. readLaunchParams copies the caller's earlier
 * selection into checkedItems, which the adapter receives together with the displayed items. Each
 * page load rebuilds the displayed items from pageDataHelper. Confirm writes a copy of
 * checkedItems back under the same key and closes with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.os.Bundle;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.UpkeepAppendAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Append;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择附加费用：已选的附加费用经数据缓存 "activityBigParam" 传入，分页列出可选的附加费用，
 * 点击标题栏确定后把选中的列表放回 "activityBigParam" 并以 RESULT_OK 关闭
 */
public class UpkeepAppendActivity extends RefreshListActivity {

    private final List<Append> items = new ArrayList<>();
    /**
     * Passed to the adapter together with items; its contents are what confirm hands back.
     */
    private final List<Append> checkedItems = new ArrayList<>();
    private UpkeepAppendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_list);
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        adapter = new UpkeepAppendAdapter(null);
        adapter.setItems(items, checkedItems);
        listView.setAdapter(adapter);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean readLaunchParams() {
        // The unchecked cast assumes the caller stored a List of Append under this key. An absent
        // entry leaves the selection empty.
        List<Append> selected = (List<Append>) getOccasionStack().get("activityBigParam");
        if (selected != null) {
            // The entries are copied into this screen's own list, so ticking changes checkedItems
            // and not the caller's list object.
            checkedItems.addAll(selected);
        }
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.upkeep_append);
        getTitleBar().setRightText(R.string.confirm);
        getTitleBar().setRightVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        startRefreshing();
        return true;
    }

    @Override
    protected void onRefreshRequested() {
        loadAppends();
    }

    @Override
    protected void loadNextPage() {
        loadAppends();
    }

    private void loadAppends() {
        // Each load takes the next page window from pageDataHelper, and the final copy lets the
        // callback report against that same page.
        final PageLoader.Page page = pageDataHelper.nextPage();
        getApiService().getAdditionalFee(page.offset, page.limit, null, new BaseResponseListener<RE.UpkeepAppend>(this) {
            @Override
            protected void onSucceed(RE.UpkeepAppend result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                showRefreshedData(page, result.appendList);
                // The list is rebuilt from the helper's full item list after each page, so a
                // repeated first page never leaves duplicates in items.
                items.clear();
                items.addAll(pageDataHelper.<Append>getItems());
                adapter.notifyDataSetChanged();
                updateEmptyStatus(items);
            }

            @Override
            protected void showError(int code, String message) {
                super.showError(code, message);
                finishRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            // Items already on the bill keep their own objects; only newly ticked ones come from
            // this list.
            getOccasionStack().put("activityBigParam", new ArrayList<>(checkedItems));
            // No data goes in the intent; the caller reads the stack entry written above.
            setResult(RESULT_OK);
            finish();
        }
    }
}
