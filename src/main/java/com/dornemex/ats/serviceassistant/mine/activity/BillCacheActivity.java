/*
 * Lists locally stored bill drafts page by page, opens a draft in a web page, and deletes selected
 * drafts in a manage mode. Refresh and load-more callbacks call loadBills, which queries the local
 * service on a shared thread pool and posts the page to a main-thread Handler. The Handler
 * replaces or extends cacheList, and refreshAdapter pushes that list into the adapter and switches
 * between the list and the empty view. The page counter is shared by both paths: refresh resets it
 * to zero first, and each non-empty query advances it. The select-all check box and the adapter's
 * selection callback keep each other in step, detaching the listener while the box is changed.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.FollowBillCache;
import com.dornemex.ats.serviceassistant.home.workapp.AppNavigator;
import com.dornemex.ats.serviceassistant.mine.adapter.BillCacheAdapter;
import com.dornemex.ats.serviceassistant.mine.service.BillCacheService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Iterator;
import java.util.List;

/**
 * 我的暂存
 */
public class BillCacheActivity extends AssistantActivity implements CompoundButton.OnCheckedChangeListener, OnRefreshLoadMoreListener {

    /**
     * Request code for the web page opened from an item. Any result returned under this code
     * triggers a refresh.
     */
    private static final int REQUEST_CODE = 1;

    @BindView(R.id.refresh_layout)
    protected SmartRefreshLayout refreshLayout;

    @BindView(R.id.content_layout)
    protected RecyclerView contentLayout;

    @BindView(R.id.delete_layout)
    protected LinearLayout deleteLayout;

    @BindView(R.id.select_all_cb)
    protected CheckBox checkBox;

    /**
     * Zero-based index of the next page to query. The offset is page * pageSize, so page 2 reads
     * rows 40 to 59.
     */
    private int page = 0;
    private int pageSize = 20;

    private BillCacheService service;
    private Handler handler;
    /**
     * Shared by the Handler, the adapter and the delete path. It may be null until the first page
     * arrives, or after a refresh returns null.
     */
    private List<FollowBillCache> cacheList;
    private BillCacheAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill_cache);
        ButterKnife.bind(this);
        service = new BillCacheService(this, FollowBillCache.class);

        // Runs on the main thread so results from the thread pool can touch views. msg.what 0
        // marks a refresh; any other value marks a load-more.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                List<FollowBillCache> tempList = null;
                if (msg.obj instanceof List) {
                    tempList = (List<FollowBillCache>) msg.obj;
                }

                // what == 0: refresh, otherwise: load more
                if (msg.what == 0) {
                    refreshLayout.finishRefresh(300);
                    // A refresh replaces the list outright, so a null or empty result clears the
                    // screen and shows the empty view.
                    cacheList = tempList;
                } else {
                    // A null load-more result leaves the current list untouched; only a non-null
                    // page is appended.
                    if (tempList != null) {
                        if (cacheList == null) {
                            cacheList = tempList;
                        } else {
                            cacheList.addAll(tempList);
                        }
                    }
                    refreshLayout.finishLoadMore(300);
                }
                refreshAdapter();
            }
        };

        refreshLayout.setOnRefreshLoadMoreListener(this);

        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(0);
        getTitleBar().setTitle("我的暂存");
        getTitleBar().setRightText("管理");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Starts the refresh animation and, through onRefresh, the load of the first page.
        refreshLayout.autoRefresh();
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right && adapter != null) {
            // The delete bar's visibility is the manage-mode state, and the right title text and
            // the adapter's edit mode follow it. Before any page has loaded the adapter is null,
            // so the tap does nothing.
            if (deleteLayout.getVisibility() == View.VISIBLE) {
                deleteLayout.setVisibility(View.GONE);
                getTitleBar().setRightText("管理");
                adapter.setEditMode(false);
            } else {
                deleteLayout.setVisibility(View.VISIBLE);
                getTitleBar().setRightText(R.string.cancel);
                adapter.setEditMode(true);
            }
        }
    }

    @OnClick(R.id.delete_tv)
    protected void onClickDelete() {
        if (adapter != null) {
            List<FollowBillCache> removeList = adapter.getSelectedBills();
            if (!removeList.isEmpty()) {
                Iterator<FollowBillCache> it = removeList.iterator();
                while (it.hasNext()) {
                    FollowBillCache cache = it.next();

                    // Each bill is deleted in its own batch. Only a positive delete count removes
                    // it from the selection, from cacheList and from the list view.
                    if(service.newBatch().delete(cache) > 0) {
                        it.remove();
                        // The index is looked up for each bill, so notifyItemRemoved gets the
                        // position as it stands after earlier removals in this loop.
                        int index = cacheList.indexOf(cache);
                        if (index != -1) {
                            cacheList.remove(index);
                            adapter.notifyItemRemoved(index);
                        }
                    }
                }
                ToastUtils.show(this, "已删除");
                // After the loop, removeList holds only the bills whose delete did not succeed.
                // The check box state is recomputed from that count against the remaining item
                // count.
                adapter.onSelectionChanged(adapter.getItemCount(), removeList.size());
                return;
            }
            ToastUtils.show(this, "请选择要删除的内容");
        }
    }

    private void refreshAdapter() {
        if (adapter == null) {
            // The adapter is built once, on the first result. Later results only swap the list and
            // redraw.
            adapter = new BillCacheAdapter(this) {
                @Override
                public void onSelectionChanged(int total, int select) {
                    // The listener is detached while the box is updated, so setChecked does not
                    // loop back into onCheckedChanged and select or clear every bill.
                    checkBox.setOnCheckedChangeListener(null);

                    // 选中个数为0
                    if (select == 0) {
                        checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_check_box, 0, 0, 0);
                        checkBox.setChecked(false);
                        // 选中个数和总数相等
                    } else if (select == total) {
                        checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_check_box, 0, 0, 0);
                        checkBox.setChecked(true);
                        // 选中个数和总数不相等
                    } else {
                        // A partial selection shows its own drawable with the box unchecked, so
                        // tapping the box then checks it and selects everything.
                        checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.part_checked, 0, 0, 0);
                        checkBox.setChecked(false);
                    }
                    checkBox.setOnCheckedChangeListener(BillCacheActivity.this);
                }

                @Override
                protected void onItemClick(FollowBillCache data) {
                    // Opens the follow-up record page for this draft. It passes the session token,
                    // the draft's opportunity id and bill type, the current person id, and a flag
                    // marking the call as coming from the native screen.
                    String baseUrl = UrlConstants.buildUrl(1, "followCusRec.html",
                            "?REP_SESSION_TOKEN=" + ApiConfig.getBaseParam("REP_SESSION_TOKEN") +
                                    "&OPPOID=" + data.oppoId +
                                    "&BILLTYPE=" + data.billType +
                                    "&PERSONID=" + AppPrefs.getPersonId()+"&FROMNATIVE=true");

                    // Started for a result, so returning from the page reloads the list through
                    // onActivityResult.
                    startActivityForResult(AppNavigator.buildWebIntent(BillCacheActivity.this, baseUrl, null, true),REQUEST_CODE);
                }
            };
            adapter.setBills(cacheList);
            contentLayout.setAdapter(adapter);
        } else {
            adapter.setBills(cacheList);
            adapter.notifyDataSetChanged();
        }

        if (cacheList == null || cacheList.isEmpty()) {
            getStatusViewHelper().showEmpty(R.string.empty_data);
        } else {
            getStatusViewHelper().showContent();
        }
    }


    public void loadBills(final int what) {
        AppFileUtils.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. The offset is computed from page as it stands when the
                // task runs.
                List<FollowBillCache> tempList = service.queryPage(page * pageSize, pageSize);
                if (tempList != null && !tempList.isEmpty()) {
                    // The page advances only when rows come back, so a load-more past the end
                    // keeps asking for the same offset.
                    page++;
                }

                Message msg = handler.obtainMessage();
                msg.obj = tempList;
                msg.what = what;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadBills(1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before loading so the refresh reads from offset 0.
        page = 0;
        loadBills(0);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With nothing to select, the box is forced back to unchecked without re-entering this
        // listener.
        if (adapter == null || adapter.getItemCount() == 0) {
            checkBox.setOnCheckedChangeListener(null);
            ToastUtils.show(this, "暂无数据可选");
            checkBox.setChecked(false);
            checkBox.setOnCheckedChangeListener(this);
            return;
        }

        if (isChecked) {
            // Checking hands the adapter the whole cacheList; unchecking passes null to clear the
            // selection.
            adapter.setSelectedBills(cacheList);
        } else {
            adapter.setSelectedBills(null);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so backing out of the page also refreshes the list.
        if (requestCode == REQUEST_CODE) {
            refreshLayout.autoRefresh();
        }
    }
}
