/*
 * Shows a paged, pull-to-refresh list of vehicle inspection reports. When the intent extra
 * "billId" is non-empty, the list is limited to that bill and the filters, add area, title-bar
 * button and delete are turned off. reloadData sends the current page, billId and the shared
 * filterBean to queryTestReport. On reply, pageDataHelper merges the page, checklists is re-read
 * and pushed into the adapter, and the header shows the server's total. Filter panels call back
 * into onResponse, which stores the choice in filterBean and refreshes; a RESULT_OK from the
 * search, detail or add screen also refreshes.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.click.ResultListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.CheckListAdapter;
import com.dornemex.ats.serviceassistant.secondcar.check.view.CheckAppraiseFilterView;
import com.dornemex.ats.serviceassistant.secondcar.check.view.CheckBuyFilterView;
import com.dornemex.ats.serviceassistant.secondcar.check.view.CheckStatusFilterView;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckFilterBean;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.Checklist;

import java.util.List;

/**
 * 车辆检测.
 */
public class CarCheckListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener
        , AdapterView.OnItemLongClickListener, ResultListener<String> {

    /**
     * Each code only tells onActivityResult which child screen returned; all three lead to the
     * same refresh.
     */
    private static final int REQUEST_CODE_SEARCH = 11;
    private static final int REQUEST_CODE_DETAIL = 12;
    private static final int REQUEST_CODE_ADD = 13;

    @BindView(R.id.filter_ll)
    LinearLayout filterLl;
    @BindView(R.id.check_filter_status_tv)
    TextView checkFilterStatusTv;
    @BindView(R.id.check_filter_appraise_tv)
    TextView checkFilterAppraiseTv;
    @BindView(R.id.check_filter_buy_tv)
    TextView checkFilterBuyTv;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;
    @BindView(R.id.status_filter_layout)
    CheckStatusFilterView statusFilterLayout;
    @BindView(R.id.appraise_filter_layout)
    CheckAppraiseFilterView appraiseFilterLayout;
    @BindView(R.id.buy_filter_layout)
    CheckBuyFilterView buyFilterLayout;

    /**
     * Items currently held by pageDataHelper, re-read after every load or delete; it is null until
     * the first successful reply.
     */
    private List<Checklist> checklists;
    /**
     * Created once by onDismiss and added as a list header; reloadData and removeChecklist write
     * the report count into it.
     */
    private TextView headerTitleTv;
    /**
     * Set from the server's total on each load and decremented locally after a delete, so the
     * header count changes without a reload.
     */
    private int totalCount;
    /**
     * Read in showInitialData. A non-empty billId puts the screen in single-bill mode, which
     * blocks long-press delete and opens details with editable false.
     */
    private String billId, itemClassName;
    private CheckListAdapter adapter;
    /**
     * Shared by the three filter callbacks, which write into it, and reloadData, which sends it;
     * each field keeps the last value chosen until replaced.
     */
    private CheckFilterBean filterBean = new CheckFilterBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_car_checklist);
        ButterKnife.bind(this);
        bindRefreshView((PullToRefreshListView) findViewById(R.id.checklist_lv));
        // A transparent selector means a tapped row shows no highlight; the divider height sets
        // the gap between cards.
        listView.setSelector(R.color.transparent);
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.small_center_margin));
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // All three filter panels report back to this activity through onResponse and
        // onSuccess.
        statusFilterLayout.setOnFilterListener(this);
        appraiseFilterLayout.setOnFilterListener(this);
        buyFilterLayout.setOnFilterListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setRightText(R.string.new_add);
        getTitleBar().setTitle(R.string.car_check_title);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The intent extras are read here rather than in onCreate, and reloadData relies on them
        // being set before startRefreshing runs below.
        billId = getIntent().getStringExtra("billId");
        itemClassName = getIntent().getStringExtra("itemClassName");
        // Single-bill mode hides every control that would change the list, since it only shows one
        // bill's reports.
        if (!TextUtils.isEmpty(billId)) {
            getTitleBar().setRightVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            filterLl.setVisibility(View.GONE);
        } else {
            getTitleBar().setRightIcon(R.drawable.search2);
            filterLl.setVisibility(View.VISIBLE);
        }
        // The header is added before refreshAdapter calls setAdapter, because older Android
        // versions reject ListView headers added after an adapter is set.
        onDismiss();
        // checklists is still null here, so the adapter starts empty until the first reply
        // arrives.
        refreshAdapter();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {
        // With no page yet, nextPage creates the first one; otherwise the current page is fetched
        // again, so a retry repeats the same offset and limit.
        final PageLoader.Page currentPage = (pageDataHelper.getCurrentPage() == null) ?
                pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        // The search text is null, so results are narrowed only by billId and the filter fields.
        getApiService().queryTestReport(currentPage.offset, currentPage.limit, null, billId, filterBean,
                new BaseResponseListener<RE.Decorator<List<Checklist>>>(this) {
                    @Override
                    protected void onSucceed(RE.Decorator<List<Checklist>> entity,
                                             boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(entity, cache, noCache, tag);
                        if (entity != null) {
                            // The page is merged first, and then checklists is re-read from
                            // pageDataHelper, so the adapter gets the combined list and not just
                            // this page.
                            showRefreshedData(currentPage, entity.resultData);
                            checklists = pageDataHelper.getItems();
                            refreshAdapter();
                            totalCount = entity.totalCount;
                            // The header title uses the total count. For example, totalCount 5
                            // with no class name gives "检测报告（5）", and with itemClassName "A" it
                            // gives "车辆A的检测报告（5）".
                            if (TextUtils.isEmpty(itemClassName)) {
                                headerTitleTv.setText("检测报告（" + entity.totalCount + "）");
                            } else {
                                headerTitleTv.setText("车辆" + itemClassName + "的检测报告（" + entity.totalCount + "）");
                            }

                            updateEmptyStatus(checklists);
                        } else {
                            // A null body only stops the spinner; the list and header keep their
                            // previous contents.
                            refreshView.onRefreshComplete();
                        }
                    }

                    @Override
                    protected void showError(int code, String what) {
                        super.showError(code, what);
                        finishRefresh();
                        // A retry button is offered only when nothing is displayed; if rows are
                        // already on screen, the error message alone is shown.
                        if (StringUtils.isEmptyList(checklists)) {
                            getStatusViewHelper().setRetryListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    reloadData();
                                }
                            });
                        }
                    }
                });
        return super.reloadData();
    }

    /**
     * It is safe to call repeatedly: the null check adds the header view only on the first call.
     */
    private void onDismiss() {
        if (headerTitleTv == null) {
            headerTitleTv = new TextView(this);
            headerTitleTv.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
            headerTitleTv.setTextSize(13);
            int padding = getResources().getDimensionPixelSize(R.dimen.normal_margin);
            headerTitleTv.setPadding(padding, 0, 0, 0);
            listView.addHeaderView(headerTitleTv);
        }
    }

    /**
     * The index points into pageDataHelper's items, the same list checklists mirrors. The
     * pre-decrement makes a header showing (5) read (4) before it is redrawn.
     */
    private void removeChecklist(int index) {
        pageDataHelper.removeItem(index);
        checklists = pageDataHelper.getItems();
        headerTitleTv.setText("检测报告（" + --totalCount + "）");
        refreshAdapter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            onTitleRightClick(v);
        }
    }

    /**
     * The search screen sets RESULT_OK after deleting a report, so returning from it refreshes
     * this list.
     */
    protected void onTitleRightClick(View view) {
        startActivityForResult(new Intent(this, CarCheckSearchActivity.class), REQUEST_CODE_SEARCH);
    }

    /**
     * Pull-to-refresh and paging both advance pageDataHelper with nextPage before reloading; which
     * page that yields is decided by pageDataHelper.
     */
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
     * The adapter is built once and then only gets a new list and a change notification, so the
     * list's scroll position is kept.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new CheckListAdapter(this, checklists);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(checklists);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // skip the list's header views
        position -= 2;
        // For example, position 2 becomes index 0. The range check ignores taps on the header rows
        // and positions left over from an older list.
        if (position >= 0 && position < checklists.size()) {
            Intent intent = new Intent(this, CarCheckDetailActivity.class);
            intent.putExtra("id", checklists.get(position).billId);
            // Details can be edited only from the full list, not in single-bill mode.
            intent.putExtra("editable", TextUtils.isEmpty(billId));
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Delete is offered only in the full-list mode. Returning true consumes the long press
        // even when nothing is shown, so no click follows it.
        if (TextUtils.isEmpty(billId)) {
            // skip the list's header views
            position -= 2;
            if (position >= 0 && position < checklists.size()) {
                showDeleteDialog(position);
            }
        }
        return true;
    }

    /**
     * The dialog has one item, delete. The confirm handler checks the index again because the list
     * may have reloaded while the dialog was open.
     */
    private void showDeleteDialog(final int index) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(new String[]{
                getString(R.string.delete)
        });
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (index >= 0 && index < checklists.size()) {
                    Checklist item = checklists.get(index);
                    // Reports that are not editable are refused with a toast, and no request is
                    // sent.
                    if (!item.isEditable()) {
                        ToastUtils.show(CarCheckListActivity.this, "该单据不可删除");
                        return;
                    }
                    deleteChecklist(index, item.billId);
                }
            }
        });
        builder.createDialog().show();
    }

    /**
     * The captured index is removed locally only after the server reports success; on failure the
     * list is left as it was.
     */
    private void deleteChecklist(final int index, String id) {
        getLoadingManager().show();
        getApiService().deleteTestReport(id, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                ToastUtils.show(CarCheckListActivity.this, R.string.operation_complete);
                removeChecklist(index);
                updateEmptyStatus(checklists);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled, or that carry other request codes, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SEARCH:
                case REQUEST_CODE_DETAIL:
                case REQUEST_CODE_ADD:
                    startRefreshing();
                    break;
            }
        }
    }

    /**
     * obj is the tag string of the panel that answered. text is the value sent to the server and
     * filterContent is the label shown. An empty label restores the placeholder and the neutral
     * color. The color is set before updateArrow, because updateArrow picks the icon from the
     * current text color.
     */
    @Override
    public void onResponse(Object obj, String text, String filterContent) {
        if ("CheckStatusFilterView".equals(obj)) {
            checkFilterStatusTv.setText(TextUtils.isEmpty(filterContent) ? "单据状态" : filterContent);
            if (TextUtils.isEmpty(filterContent)) {
                checkFilterStatusTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            } else {
                checkFilterStatusTv.setTextColor(ContextCompat.getColor(this, R.color.orange));
            }
            updateArrow(checkFilterStatusTv, true);
            filterBean.orderStatus = text;
        } else if ("CheckAppraiseFilterView".equals(obj)) {
            checkFilterAppraiseTv.setText(TextUtils.isEmpty(filterContent) ? "评估状态" : filterContent);
            if (TextUtils.isEmpty(filterContent)) {
                checkFilterAppraiseTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            } else {
                checkFilterAppraiseTv.setTextColor(ContextCompat.getColor(this, R.color.orange));
            }
            updateArrow(checkFilterAppraiseTv, true);
            filterBean.appraiseStatus = text;
        } else if ("CheckBuyFilterView".equals(obj)) {
            checkFilterBuyTv.setText(TextUtils.isEmpty(filterContent) ? "收购状态" : filterContent);
            if (TextUtils.isEmpty(filterContent)) {
                checkFilterBuyTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            } else {
                checkFilterBuyTv.setTextColor(ContextCompat.getColor(this, R.color.orange));
            }
            updateArrow(checkFilterBuyTv, true);
            filterBean.buyStatus = text;
        }
        // The list is refreshed after any answer, including one from an unrecognised tag.
        startRefreshing();
    }

    /**
     * A panel that closes without a choice only resets its arrow, which keeps the label color.
     */
    @Override
    public void onSuccess(Object data) {
        if ("CheckStatusFilterView".equals(data)) {
            updateArrow(checkFilterStatusTv, true);
        } else if ("CheckAppraiseFilterView".equals(data)) {
            updateArrow(checkFilterAppraiseTv, true);
        } else if ("CheckBuyFilterView".equals(data)) {
            updateArrow(checkFilterBuyTv, true);
        }
    }

    /**
     * Opening one filter panel closes the other two and resets their arrows, so at most one panel
     * is visible at a time. Tapping the open panel's tab closes it.
     */
    @OnClick({R.id.check_filter_status_layout, R.id.check_filter_appraise_layout,
            R.id.check_filter_buy_layout, R.id.add_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_tv:
                startActivityForResult(new Intent(this, BaseInfoEditActivity.class), REQUEST_CODE_ADD);
                break;
            case R.id.check_filter_status_layout:
                buyFilterLayout.setVisibility(View.GONE);
                appraiseFilterLayout.setVisibility(View.GONE);
                updateArrow(checkFilterAppraiseTv, true);
                updateArrow(checkFilterBuyTv, true);
                if (statusFilterLayout.getVisibility() == View.VISIBLE) {
                    statusFilterLayout.setVisibility(View.GONE);
                    updateArrow(checkFilterStatusTv, true);
                } else {
                    statusFilterLayout.getContentView();
                    // The panel is given the current selection before it is shown, so it opens
                    // with that choice marked.
                    statusFilterLayout.setStatus(filterBean.orderStatus);
                    statusFilterLayout.setVisibility(View.VISIBLE);
                    updateArrow(checkFilterStatusTv, false);
                }
                break;
            case R.id.check_filter_appraise_layout:
                buyFilterLayout.setVisibility(View.GONE);
                statusFilterLayout.setVisibility(View.GONE);
                updateArrow(checkFilterStatusTv, true);
                updateArrow(checkFilterBuyTv, true);
                if (appraiseFilterLayout.getVisibility() == View.VISIBLE) {
                    appraiseFilterLayout.setVisibility(View.GONE);
                    updateArrow(checkFilterAppraiseTv, true);
                } else {
                    appraiseFilterLayout.getContentView();
                    appraiseFilterLayout.setStatus(checkFilterAppraiseTv.getText().toString());
                    appraiseFilterLayout.setVisibility(View.VISIBLE);
                    updateArrow(checkFilterAppraiseTv, false);
                }
                break;
            case R.id.check_filter_buy_layout:
                appraiseFilterLayout.setVisibility(View.GONE);
                statusFilterLayout.setVisibility(View.GONE);
                updateArrow(checkFilterAppraiseTv, true);
                updateArrow(checkFilterStatusTv, true);
                if (buyFilterLayout.getVisibility() == View.VISIBLE) {
                    buyFilterLayout.setVisibility(View.GONE);
                    updateArrow(checkFilterBuyTv, true);
                } else {
                    buyFilterLayout.getContentView();
                    buyFilterLayout.setStatus(checkFilterBuyTv.getText().toString());
                    buyFilterLayout.setVisibility(View.VISIBLE);
                    updateArrow(checkFilterBuyTv, false);
                }
                break;
        }
    }

    /**
     * isUp true draws a down arrow (panel closed) and false draws an up arrow (panel open). The
     * icon is black when the text has the important_color color and orange otherwise, so the text
     * color must be set first.
     */
    private void updateArrow(TextView view, boolean isUp) {
        if (isUp) {
            if (view.getCurrentTextColor() == ContextCompat.getColor(this, R.color.important_color)) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black_square, 0);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_orange_square, 0);
            }
        } else {
            if (view.getCurrentTextColor() == ContextCompat.getColor(this, R.color.important_color)) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_black_square, 0);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_orange_square, 0);
            }
        }
    }
}
