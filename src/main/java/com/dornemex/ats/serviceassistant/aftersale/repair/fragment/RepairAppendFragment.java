/*
 * Shows the repair's added items in a one-group expandable list, where the user can set each
 * item's pay way, edit its cost in a dialog, delete it, or open a picker activity to change the
 * whole set. The item list comes from the "repair" entity in the shared data cache and is edited
 * in place. After each edit, notifyChanged("repair") is called so other cache users see the
 * change. refreshAdapter uses listView, so initViews must run before showInitialData.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.UpkeepAppendActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.AppendGroupAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.dialog.RepairAppendCostDialog;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.click.ValueListener;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.plate.PayWaySelector;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.business.Append;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.RepairEntity;

import java.util.ArrayList;
import java.util.List;

public class RepairAppendFragment extends AssistantFragment implements ExpandableListView.OnGroupClickListener,
        ItemClickListener<Append>, ViewTouchListener {

    private ExpandableListView listView;
    private AppendGroupAdapter adapter;
    private List<Append> appendList;

    /**
     * Its single group is the appendList instance itself, so changes made to appendList reach the
     * adapter through notifyDataSetChanged alone.
     */
    List<List<Append>> groupList = new ArrayList<>();

    /**
     * Set by the selector listener registered in showInitialData; once a row's pay-way button
     * replaces that listener, later selections go to that row instead of here.
     */
    private PayWay selectedPayWay;

    /**
     * Read from the "noChangePayWay" argument and handed to the selector as the last insurance way
     * and to the cost dialog as its initial pay way.
     */
    public PayWay payWay;
    private int defaultSettlementWay;
    private PayWaySelector payWayHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_append;
    }

    @Override
    public boolean initViews() {
        listView = (ExpandableListView) rootView.findViewById(R.id.content_list);
        setupListView();
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        RepairEntity repairEntity = (RepairEntity) getDataCache().get("repair");
        // With no repair entity in the cache, or one whose list is null, an empty list is used,
        // and edits then live only in this fragment.
        appendList = repairEntity == null ? new ArrayList<Append>() : repairEntity.appendList;
        if (appendList == null) {
            appendList = new ArrayList<>();
        }

        groupList.add(appendList);

        // Falls back to 1 when the argument is absent.
        defaultSettlementWay = getArguments().getInt("defaultSettlementWay", 1);
        payWay = (PayWay) getArguments().getSerializable("noChangePayWay");

        payWayHelper = new PayWaySelector(this);
        payWayHelper.loadDefaultWay(defaultSettlementWay);
        payWayHelper.setLastInsuranceWay(payWay);
        payWayHelper.setListener(new PayWaySelector.OnPayWaySelectListener() {
            @Override
            public void onPayWaySelected(PayWay payWay) {
                selectedPayWay = payWay;
                refreshAdapter();
            }
        });

        refreshAdapter();
        return super.showInitialData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks routed here are treated as row 0 of group 0.
        onItemDown(v, 0, 0);
    }

    @Override
    public void onItemDown(View v, int group, final int position) {
        int id = v.getId();
        if (id == R.id.beauty_add_iv || id == R.id.beauty_subtract_iv) {
            clearRepairCache();
        } else if (id == R.id.beauty_serve_pay_way_tv) {
            PayWaySelector.OnPayWaySelectListener listener = new PayWaySelector.OnPayWaySelectListener() {
                @Override
                public void onPayWaySelected(PayWay payWay) {
                    Append append = appendList.get(position);
                    append.payWay = payWay;
                    // Type 5 sets the rate to 100 and any other type resets it to 0; the selected
                    // pay way is assumed non-null here.
                    if (append.payWay.type == 5) {
                        append.rate = 100;
                    }else {
                        append.rate = 0;
                    }
                    refreshAdapter();
                }
            };
            // The selector is null only if this runs before showInitialData.
            if (payWayHelper == null) {
                payWayHelper = new PayWaySelector(this, listener);
            } else {
                payWayHelper.setListener(listener);
            }
            payWayHelper.showPayWayDialog();
        }
    }

    @Override
    public void onItemUp(View v, int group, int position) {
        clearRepairCache();
    }

    private void clearRepairCache() {
        getDataCache().notifyChanged("repair");
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        openUpkeepActivity();
        // Returning true consumes the click, so the group never collapses and the click opens the
        // picker instead.
        return true;
    }

    private void openUpkeepActivity() {
        // The list is passed by reference through the cache because the intent carries no items;
        // the activity's result is read back under the same key.
        getDataCache().put("activityBigParam", appendList);
        Intent intent = new Intent(hostContext, UpkeepAppendActivity.class);
        startActivityForResult(intent, 1426);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1426:
                List<Append> allAppendList = (List<Append>) getDataCache().get("activityBigParam");
                // Clearing and refilling keeps the same list instance that groupList and the
                // adapter hold, so assigning a new list here would leave the adapter showing stale
                // data.
                appendList.clear();
                appendList.addAll(allAppendList);
                RepairEntity repairEntity = (RepairEntity) getDataCache().get("repair");
                if (repairEntity != null) {
                    // Points the entity at this list in case it started with none and
                    // showInitialData created a new one.
                    repairEntity.appendList = appendList;
                }
                clearRepairCache();
                refreshAdapter();

                // The key is removed only after copying, so the next picker launch starts from a
                // fresh put.
                getDataCache().remove("activityBigParam");
                break;
        }
    }

    private void setupListView() {
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(this);
    }

    private void refreshAdapter() {
        // The adapter is built on the first call only; later calls just push the current pay way
        // and redraw, and groups are expanded only on creation.
        if (adapter == null) {
            List<String> groupTitle = new ArrayList<>();
            groupTitle.add(hostContext.getString(R.string.upkeep_append));
            adapter = new AppendGroupAdapter(hostContext, groupTitle, groupList,
                    R.layout.item_beauty_serve_group, R.layout.item_beauty_append_project) {
                @Override
                protected void onAddClick(View v) {
                    openUpkeepActivity();
                }
            };
            adapter.setPayWay(selectedPayWay);
            adapter.setListener(this);
            listView.setAdapter(adapter);
            expandAllGroups();
        } else {
            adapter.setPayWay(selectedPayWay);
            adapter.notifyDataSetChanged();
        }
    }

    // 展开列表中的所有节点
    private void expandAllGroups() {
        // With all groups collapsed, each group is one row, so this count equals the number of
        // groups (here 1).
        int count = listView.getCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void onItemClick(View v, Append data, int position) {
        int id = v.getId();
        if (id == R.id.project_content_tv) {
            ViewUtils.clearCurrentFocus(getActivity());
            currentAppend = data;
            // The dialog is created once and reused, so the initial and selected pay ways it
            // receives are the values at first open only.
            if (appendDialog == null) {
                appendDialog = new RepairAppendCostDialog(hostContext);
                appendDialog.setInitialPayWay(payWay);
                appendDialog.setHostActivity(this);
                appendDialog.setPayWay(selectedPayWay);
                appendDialog.setResultCallback(new ValueListener<Append>() {
                    @Override
                    public void onValue(Append obj) {
                        // Copies fields into the clicked object rather than replacing it, so the
                        // list keeps its instances. currentAppend is reset on each click, so the
                        // shared callback always updates the item opened last.
                        currentAppend.payWay = obj.payWay;
                        currentAppend.price = obj.price;
                        currentAppend.rate = obj.rate;
                        currentAppend.remark = obj.remark;
                        currentAppend.discountMoney = obj.discountMoney;
                        clearRepairCache();
                        refreshAdapter();
                    }
                });
            }

            appendDialog.setAppend(currentAppend);
            appendDialog.show();
        } else if (id == R.id.select_append_rl) {
            showDeleteDialog(position);
        }
    }

    private void showDeleteDialog(final int position) {
        CommonDialogBuilder builder = new CommonDialogBuilder(hostContext);
        builder.setItems(new String[]{getString(R.string.delete)});
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes by the position captured when the dialog opened.
                appendList.remove(position);
                clearRepairCache();
                refreshAdapter();
            }
        });
        builder.createDialog().show();
    }

    /**
     * Kept across clicks so one dialog instance and its callback can be reused.
     */
    private RepairAppendCostDialog appendDialog;
    private Append currentAppend;
}
