/*
 * Shows a paged, pull-to-refresh list of material sale orders, lets the user narrow it with
 * filters, and runs actions on single orders. Loading goes through reloadData, which requests a
 * page with the shared filterCondition, hands the result to pageDataHelper, re-reads orders from
 * it and pushes them into the adapter. Three drop-down tabs and a "more" dialog each write into
 * filterCondition, and confirming any of them calls startRefreshing so the list reloads under the
 * new condition. Tapping an order's action advances it by its status, a long press offers
 * deletion, and every successful action starts another refresh.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.occasion.DataStatusView;
import com.dornemex.ats.serviceassistant.aftersale.materialsale.adapter.MaterialSaleOrderAdapter;
import com.dornemex.ats.serviceassistant.aftersale.materialsale.dialog.MaterialSaleFilterAllDialog;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.materialsale.MaterialSaleFilterCondition;
import com.dornemex.ats.serviceassistant.entity.materialsale.MaterialSaleOrder;

import java.util.List;

/**
 * Acts as its own listener for list taps, list long presses and the "more filters" dialog's
 * confirm event.
 */
public class MaterialSaleListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        MaterialSaleFilterAllDialog.OnFilterChangeListener {

    @BindView(R.id.material_sale_lv)
    PullToRefreshListView materialSaleLv;

    @BindView(R.id.filter_rl)
    RelativeLayout filterLayout;

    // filter start
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.payment_status_tv)
    TextView paymentStatusTv;
    @BindView(R.id.delivery_status_tv)
    TextView deliveryStatusTv;

    @BindView(R.id.filter_more_tv)
    TextView filterMoreTv;

    @BindView(R.id.order_status_ll)
    LinearLayout orderStatusLl;
    @BindView(R.id.payment_status_ll)
    LinearLayout paymentStatusLl;
    @BindView(R.id.delivery_status_ll)
    LinearLayout deliveryStatusLl;

    @BindView(R.id.saved_cb)
    CheckBox savedCb;
    @BindView(R.id.posted_cb)
    CheckBox postedCb;
    @BindView(R.id.checked_cb)
    CheckBox checkedCb;

    @BindView(R.id.no_payment_cb)
    CheckBox noPaymentCb;
    @BindView(R.id.part_payment_cb)
    CheckBox partPaymentCb;
    @BindView(R.id.all_payment_cb)
    CheckBox allPaymentCb;

    @BindView(R.id.no_delivery_cb)
    CheckBox noDeliveryCb;
    @BindView(R.id.part_delivery_cb)
    CheckBox partDeliveryCb;
    @BindView(R.id.all_delivery_cb)
    CheckBox allDeliveryCb;

    /**
     * The tab whose drop-down panel is open, or null when none is; it is compared by identity to
     * pick which checkbox group the reset and complete buttons act on.
     */
    private TextView activeFilterTv;

    /**
     * Cached after the first successful load; null means not loaded yet, which is what makes the
     * "more" tab fetch them.
     */
    private List<Master> filterMasters;
    // filter end

    private List<MaterialSaleOrder> orders;
    /**
     * Created on the first refreshAdapter call and reused afterwards.
     */
    private MaterialSaleOrderAdapter adapter;
    /**
     * Stays null until the user confirms a filter; reloadData sends it as it is, null included.
     */
    private MaterialSaleFilterCondition filterCondition;
    /**
     * Built once on the first "more" tap and reused, so its listener is set only once.
     */
    private MaterialSaleFilterAllDialog filterAllDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_sale_list);
        ButterKnife.bind(this);

        // The listeners set below make this activity receive taps and long presses; the positions
        // they get are shifted by one, see onItemClick.
        bindRefreshView(materialSaleLv);
        listView.setDivider(null);
        listView.setSelector(R.color.transparent);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(getString(R.string.material_sale_title));
        getTitleBar().setRightIcon(R.drawable.search_white);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The adapter is attached before any data arrives (orders is still null), then a refresh
        // fetches the first page.
        refreshAdapter();
        startRefreshing();

        return true;
    }

    @Override
    public void onRefreshRequested() {
        // Paging is reset so a pull starts from the first page again instead of appending.
        pageDataHelper.reset();
        reloadData();
    }

    protected void onRetryLoad() {
        // Retry after a failed load behaves exactly like a pull-to-refresh.
        pageDataHelper.reset();
        reloadData();
    }

    @Override
    public boolean reloadData() {
        // When pageDataHelper has no current page, nextPage() supplies one; otherwise the current
        // page is requested again.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        getApiService().querySaleOrders(page.offset, page.limit, null, filterCondition,
                new DecoratorResponseListener<List<MaterialSaleOrder>>(this) {
                    @Override
                    protected void onSucceed(List<MaterialSaleOrder> materialSaleOrders, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(materialSaleOrders, cache, noCache, tag);

                        // The page is passed along so the rows are placed for it; orders is then
                        // re-read from pageDataHelper rather than set to this response alone.
                        showRefreshedData(page, materialSaleOrders);
                        orders = pageDataHelper.getData();
                        refreshAdapter();
                        updateEmptyStatus(orders);
                    }

                    @Override
                    protected void showError(int category, String errorMsg) {
                        super.showError(category, errorMsg);
                        // The refresh indicator is stopped first; the error page appears only when
                        // nothing has loaded, so rows already on screen stay visible after a
                        // failed reload.
                        finishRefresh();

                        // 还没有数据时显示错误页
                        if (StringUtils.isEmpty(orders)) {
                            getStatusViewHelper().showLoadError(MaterialSaleListActivity.this);
                        }

                    }
                });

        return super.reloadData();
    }

    /**
     * 更新界面数据
     */
    public void refreshAdapter() {
        // The first call creates and attaches the adapter; every later call swaps in the current
        // orders list and redraws.
        if (adapter == null) {
            adapter = new MaterialSaleOrderAdapter(this, orders) {
                @Override
                protected void onItemClick(int position, MaterialSaleOrder entity) {
                    // The order's status picks the action: 2 submits, 3 audits, 4 finishes; any
                    // other status makes the tap do nothing.
                    if (entity.status == 2) {
                        // 已保存->提交
                        submitOrder(entity.id, entity.version);
                    } else if (entity.status == 3) {
                        // 已提交->审核
                        auditOrder(entity.id, entity.version);
                    } else if (entity.status == 4) {
                        // 已审核->完成
                        finishOrder(entity.id, entity.version);
                    }
                }
            };

            // The adapter is set on the pull-to-refresh wrapper, not directly on listView.
            materialSaleLv.setAdapter(adapter);
        } else {
            adapter.setData(orders);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 提交单据
     */
    private void submitOrder(String id, String version) {
        // Each action shows the loading indicator first; on success it shows a toast and restarts
        // refreshing so the list shows the order's new status.
        getLoadingManager().show();
        // The order's version travels with its id, together with the "SUBMITLIST" action string.
        getApiService().putSaleOrder(id, version, "SUBMITLIST",
                new DecoratorResponseListener<RE.Common>(this) {
                    @Override
                    protected void onSucceed(RE.Common common, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(common, cache, noCache, tag);
                        ToastUtils.showShort(MaterialSaleListActivity.this, getString(R.string.success_submit));
                        startRefreshing();
                    }
                }
        );
    }

    /**
     * 审核单据
     */
    private void auditOrder(String id, String version) {
        getLoadingManager().show();
        getApiService().auditSaleOrder(id, version,
                new DecoratorResponseListener<RE.Common>(this) {
                    @Override
                    protected void onSucceed(RE.Common common, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(common, cache, noCache, tag);
                        ToastUtils.showShort(MaterialSaleListActivity.this, getString(R.string.success_audit));
                        startRefreshing();
                    }
                }
        );
    }

    /**
     * 完成单据
     */
    private void finishOrder(String id, String version) {
        getLoadingManager().show();
        getApiService().antiAuditSaleOrder(id, version,
                new DecoratorResponseListener<RE.Common>(this) {
                    @Override
                    protected void onSucceed(RE.Common common, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(common, cache, noCache, tag);
                        ToastUtils.showShort(MaterialSaleListActivity.this, getString(R.string.operation_complete));
                        startRefreshing();
                    }
                }
        );
    }

    /**
     * 删除单据
     */
    private void deleteOrder(String id) {
        getLoadingManager().show();
        // Deletion needs only the id; onItemLongClick and showOrderMenu lead here only for an
        // order that reports itself editable.
        getApiService().deleteMaterialSale(id, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common common, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(common, cache, noCache, tag);
                ToastUtils.showShort(MaterialSaleListActivity.this, getString(R.string.operation_complete));
                startRefreshing();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; this method only adds the right title icon set
        // in initTitleBar, which opens the search screen.
        super.onClick(view);
        if (view.getId() == R.id.title_right) {
            startActivity(new Intent(this, MaterialSaleSearchActivity.class));
        }
    }

    @OnClick({R.id.order_status_layout, R.id.payment_status_layout,
            R.id.delivery_status_layout, R.id.filter_more_layout, R.id.add_tv})
    public void onViewClicked(View view) {
        // Any open tab's arrow is turned back down before the new click is handled;
        // selectFilterTab then decides whether the same tab is closing or another is opening.
        if (activeFilterTv != null) {
            updateFilterArrow(activeFilterTv, true);
        }
        switch (view.getId()) {
            case R.id.add_tv:
                startActivityForResult(new Intent(this, MaterialSaleOrderActivity.class), 1);
                break;
            case R.id.order_status_layout:
                selectFilterTab(orderStatusTv);
                break;
            case R.id.payment_status_layout:
                selectFilterTab(paymentStatusTv);
                break;
            case R.id.delivery_status_layout:
                selectFilterTab(deliveryStatusTv);
                break;
            case R.id.filter_more_layout:
                // Opening the dialog closes the drop-down panel and forgets the active tab; that
                // tab's arrow was already reset above.
                filterLayout.setVisibility(View.GONE);
                activeFilterTv = null;
                if (filterAllDialog == null) {
                    filterAllDialog = new MaterialSaleFilterAllDialog(this);
                    filterAllDialog.setConfirmListener(this);
                }
                // The current condition is handed over on every open, so the dialog reflects
                // choices confirmed through the tabs since it was last shown.
                filterAllDialog.setFilterCondition(filterCondition);
                // The masters are requested only once; on success the load callback passes them to
                // the dialog, which is already created by then.
                if (filterMasters == null) {
                    // 尚未加载过时从服务器加载
                    loadFilterMasters();
                } else {
                    filterAllDialog.setMasters(filterMasters);
                }
                filterAllDialog.show();
                break;
        }
    }

    private void selectFilterTab(TextView tv) {
        // Tapping a different tab opens its panel, and tapping the tab already open closes it.
        if (activeFilterTv != tv) {
            activeFilterTv = tv;
            filterLayout.setVisibility(View.VISIBLE);
            updateFilterArrow(tv, false);
            if (tv == orderStatusTv) {
                showFilterSection(1);

                // Boxes are cleared and then re-ticked from the stored comma list, so ticks that
                // were never confirmed are dropped. For example, status "2,4" ticks the saved and
                // checked boxes; values other than 2, 3 or 4 are ignored.
                savedCb.setChecked(false);
                postedCb.setChecked(false);
                checkedCb.setChecked(false);

                if (filterCondition != null && !TextUtils.isEmpty(filterCondition.status)) {
                    // 选中已选中的复选框
                    String[] status = filterCondition.status.split(",");
                    for (String s : status) {
                        if ("2".equals(s)) {
                            savedCb.setChecked(true);
                        } else if ("3".equals(s)) {
                            postedCb.setChecked(true);
                        } else if ("4".equals(s)) {
                            checkedCb.setChecked(true);
                        }
                    }
                }
            } else if (tv == paymentStatusTv) {
                showFilterSection(2);

                // Same reset-then-restore step for payment, using codes 1, 2 and 3 from
                // receiveStatus.
                noPaymentCb.setChecked(false);
                partPaymentCb.setChecked(false);
                allPaymentCb.setChecked(false);

                if (filterCondition != null && !TextUtils.isEmpty(filterCondition.receiveStatus)) {
                    // 选中已选中的复选框
                    String[] arr = filterCondition.receiveStatus.split(",");
                    for (String s : arr) {
                        if ("1".equals(s)) {
                            noPaymentCb.setChecked(true);
                        } else if ("2".equals(s)) {
                            partPaymentCb.setChecked(true);
                        } else if ("3".equals(s)) {
                            allPaymentCb.setChecked(true);
                        }
                    }
                }
            } else if (tv == deliveryStatusTv) {
                showFilterSection(3);

                // Same reset-then-restore step for delivery, using codes 1, 2 and 3 from
                // issueStatus.
                noDeliveryCb.setChecked(false);
                partDeliveryCb.setChecked(false);
                allDeliveryCb.setChecked(false);

                if (filterCondition != null && !TextUtils.isEmpty(filterCondition.issueStatus)) {
                    // 选中已选中的复选框
                    String[] arr = filterCondition.issueStatus.split(",");
                    for (String s : arr) {
                        if ("1".equals(s)) {
                            noDeliveryCb.setChecked(true);
                        } else if ("2".equals(s)) {
                            partDeliveryCb.setChecked(true);
                        } else if ("3".equals(s)) {
                            allDeliveryCb.setChecked(true);
                        }
                    }
                }
            }
        } else {
            // Closing the same tab needs no arrow update here, because onViewClicked already
            // turned it down.
            activeFilterTv = null;
            filterLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.outside_v)
    public void onOutsideViewClicked() {
        if (activeFilterTv != null) {
            updateFilterArrow(activeFilterTv, true);
            activeFilterTv = null;
        }

        filterLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.reset_filter_tv)
    public void onResetFilterTvClicked() {
        // Only the open panel's boxes are cleared; filterCondition changes only when the complete
        // button is pressed.
        if (activeFilterTv == orderStatusTv) {
            savedCb.setChecked(false);
            postedCb.setChecked(false);
            checkedCb.setChecked(false);
        } else if (activeFilterTv == paymentStatusTv) {
            noPaymentCb.setChecked(false);
            partPaymentCb.setChecked(false);
            allPaymentCb.setChecked(false);
        } else if (activeFilterTv == deliveryStatusTv) {
            noDeliveryCb.setChecked(false);
            partDeliveryCb.setChecked(false);
            allDeliveryCb.setChecked(false);
        }
    }

    @OnClick(R.id.complete_filter_tv)
    public void onCompleteFilterTvClicked() {
        // Created on first use so the tabs can write into it even before the dialog has been used.
        if (filterCondition == null) filterCondition = new MaterialSaleFilterCondition();

        // Codes and labels are built in box order. For example, if only the posted and checked
        // boxes are ticked, status becomes "3,4" and the label is their two texts joined by a
        // comma. With nothing ticked, both stay null, the field is cleared and setFilterLabel
        // restores the tab title.
        String status = null;
        String statusTip = null;
        if (activeFilterTv == orderStatusTv) {
            if (savedCb.isChecked()) {
                status = "2";
                statusTip = "已保存";
            }
            if (postedCb.isChecked()) {
                status = appendFilterValue(status, "3");
                statusTip = appendFilterValue(statusTip, "已提交");
            }
            if (checkedCb.isChecked()) {
                status = appendFilterValue(status, "4");
                statusTip = appendFilterValue(statusTip, "已审核");
            }
            // Only the open tab's field is replaced; the other tabs' fields in filterCondition are
            // kept.
            filterCondition.status = status;
            setFilterLabel(activeFilterTv, statusTip, "订单状态");
        } else if (activeFilterTv == paymentStatusTv) {
            String statuses = null;
            String statusesTip = null;

            if (noPaymentCb.isChecked()) {
                statuses = "1";
                statusesTip = "未收款";
            }
            if (partPaymentCb.isChecked()) {
                statuses = appendFilterValue(statuses, "2");
                statusesTip = appendFilterValue(statusesTip, "部分收款");
            }
            if (allPaymentCb.isChecked()) {
                statuses = appendFilterValue(statuses, "3");
                statusesTip = appendFilterValue(statusesTip, "全部收款");
            }
            filterCondition.receiveStatus = statuses;
            setFilterLabel(activeFilterTv, statusesTip, "收款状态");
        } else if (activeFilterTv == deliveryStatusTv) {
            String statuses = null;
            String statusesTip = null;

            if (noDeliveryCb.isChecked()) {
                statuses = "1";
                statusesTip = "未出库";
            }
            if (partDeliveryCb.isChecked()) {
                statuses = appendFilterValue(statuses, "2");
                statusesTip = appendFilterValue(statusesTip, "部分出库");
            }
            if (allDeliveryCb.isChecked()) {
                statuses = appendFilterValue(statuses, "3");
                statusesTip = appendFilterValue(statusesTip, "全出库");
            }
            filterCondition.issueStatus = statuses;
            setFilterLabel(activeFilterTv, statusesTip, "出库状态");
        }

        // The label was set above before the arrow here, because updateFilterArrow picks the
        // arrow's color from the text color.
        filterLayout.setVisibility(View.GONE);
        if (activeFilterTv != null) {
            updateFilterArrow(activeFilterTv, true);
            activeFilterTv = null;
        }

        // The list reloads even when no tab was active and nothing changed.
        startRefreshing();
    }

    private void setFilterLabel(TextView tv, String type, String defTip) {
        // An empty selection restores the default title in the normal color; any selection shows
        // it in orange, and that color later drives the arrow choice.
        if (TextUtils.isEmpty(type)) {
            tv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            tv.setText(defTip);
        } else {
            tv.setText(type);
            tv.setTextColor(ContextCompat.getColor(this, R.color.orange));
        }
    }

    private String appendFilterValue(String orig, String extra) {
        // Joins codes or labels with commas: appending "3" to "2" gives "2,3", while a null or
        // empty original returns just "3".
        return TextUtils.isEmpty(orig) ? extra : (orig + "," + extra);
    }

    private void updateFilterArrow(TextView tv, boolean down) {
        // The arrow's color follows the label: black when the text uses important_color, which
        // means no selection, and orange otherwise.
        if (tv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.important_color)) {
            if (down) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black_square, 0);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_black_square, 0);
            }
        } else {
            if (down) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_orange_square, 0);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_orange_square, 0);
            }
        }
    }

    private void showFilterSection(int type) {
        // Each type value 1, 2 or 3 shows exactly its own group; any other value hides all three.
        orderStatusLl.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        paymentStatusLl.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        deliveryStatusLl.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted down by one for the header row; the bounds check drops taps on
        // the header and on rows past the data.
        position--;
        if (position < 0 || position >= orders.size()) {
            return;
        }

        Intent intent = new Intent(this, MaterialSaleDetailActivity.class);
        // The detail screen gets only the order's id, under the key "orderId".
        intent.putExtra("orderId", orders.get(position).id);
        startActivityForResult(intent, 2);
    }

    /**
     * 加载筛选所需的基础资料列表
     */
    private void loadFilterMasters() {
        getLoadingManager().show();
        getApiService().getTechnicianInfo(Integer.parseInt("10"),
                new DecoratorResponseListener<List<Master>>(this) {
                    @Override
                    protected void onSucceed(List<Master> masters, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(masters, cache, noCache, tag);
                        // The masters are cached for later dialog openings; filterAllDialog is
                        // already set, because this load is only started after the dialog is
                        // built.
                        filterMasters = masters;
                        filterAllDialog.setMasters(masters);
                    }

                    @Override
                    protected void showError(int category, String errorMsg) {
                        super.showError(category, errorMsg);
                        // On failure, a status view is laid over the dialog's window, and its
                        // retry hides it and loads again; each failure makes a new overlay.
                        if (filterAllDialog != null) {
                            final DataStatusView loader = new DataStatusView(filterAllDialog.getContext(),
                                    filterAllDialog.getWindow().getDecorView());
                            loader.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loader.hide();
                                    loadFilterMasters();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onConfirm(MaterialSaleFilterCondition condition, boolean filter) {
        // The dialog's condition replaces the stored one wholesale, so values set through the tabs
        // survive only if that condition still holds them.
        this.filterCondition = condition;
        // The filter flag only chooses the "more" tab's look: an orange icon and text when set, a
        // gray icon with normal text when not.
        if (filter) {
            filterMoreTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_orange_all, 0, 0, 0);
            filterMoreTv.setTextColor(ContextCompat.getColor(this, R.color.orange));
        } else {
            filterMoreTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.filter_gray, 0, 0, 0);
            filterMoreTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        }

        startRefreshing();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same one-row header offset as onItemClick, and also guards against orders not
        // being loaded yet.
        final int pos = position - 1;
        // A long press on the header, footer or loading row is consumed and shows no menu.
        if (pos < 0 || orders == null || pos >= orders.size()) return true;

        showOrderMenu(orders.get(pos));

        return true;
    }

    private void showOrderMenu(final MaterialSaleOrder order) {
        final CommonDialogBuilder builder = new CommonDialogBuilder(this);
        // The menu holds a single delete entry, so the click handler does not check which item was
        // chosen.
        builder.setItems(new String[]{getString(R.string.delete)});
        builder.setOnItemClickListener(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Whether the order can be edited is checked only when delete is tapped; an order
                // that cannot be edited gets a toast instead of a request.
                if (order.isEditable()) {
                    deleteOrder(order.id);
                } else {
                    ToastUtils.showShort(MaterialSaleListActivity.this, getString(R.string.business_delete_error));
                }
            }
        });

        builder.create().show();
    }
}
