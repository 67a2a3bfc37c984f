/*
 * Lets the user pick set meals from a paged, pull-to-refresh expandable list, then either returns
 * the picks or buys them. The selection arrives through the occasion stack key "activityBigParam"
 * and is kept in selectedMeals. It is matched against each loaded page by equals, so matching rows
 * are checked and replaced with the server objects. Expanding a group loads its project and
 * material items on first use. On confirm, launch type 2 hands the selection back under the same
 * key; otherwise a valid selection is saved, or edited when an id was passed, and a new purchase
 * then opens SettlementActivity. A search screen shares the selection through the "search" key and
 * request code 151.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.SetMealAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshExpandableListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.ListUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;

import java.util.ArrayList;
import java.util.List;

public class SetMealActivity extends RefreshExpandableListActivity implements CompoundButton.OnCheckedChangeListener, ExpandableListView.OnGroupClickListener {

    /**
     * Launch "from" extra, default 1: 1 picks the purchase title and 2 returns the selection
     * instead of submitting it.
     */
    private int fromType;
    private String setMealId;
    private String memberId;
    /**
     * Set when an "id" extra was given; submission then edits that record, and no settlement
     * screen follows.
     */
    private boolean isEditMode;

    private ExpandableListView expandableListView;

    private Button confirmButton;
    private TextView totalAmountTextView;

    private SetMealAdapter adapter;

    // 已选中的套餐
    private List<SetMeal> selectedMeals;
    // 所有套餐
    private List<SetMeal> mealGroups;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_meal);
    }

    @Override
    public boolean readLaunchParams() {
        fromType = getIntent().getIntExtra("from", 1);
        setMealId = getIntent().getStringExtra("id");
        memberId = getIntent().getStringExtra("memberID");
        // Unchecked cast of the list the caller left on the occasion stack; a missing entry
        // becomes an empty list, so later calls to size and isEmpty never meet null.
        selectedMeals = (List<SetMeal>) getOccasionStack().get("activityBigParam");
        if (selectedMeals == null) {
            selectedMeals = new ArrayList<>();
        }
        if (!CommonUtils.isEmpty(setMealId)) {
            isEditMode = true;
        }

        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        PullToRefreshExpandableListView pullToRefreshExpandableListView = (PullToRefreshExpandableListView) findViewById(R.id.content_list);
        bindRefreshView(pullToRefreshExpandableListView);

        expandableListView = pullToRefreshExpandableListView.getRefreshableView();
        expandableListView.setGroupIndicator(null);
        // onGroupClick returns true, so every expand and collapse is done by hand there.
        expandableListView.setOnGroupClickListener(this);

        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        totalAmountTextView = (TextView) findViewById(R.id.amount_tv);
        findViewById(R.id.into_search_layout).setOnClickListener(this);

        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        if (fromType == 1) {
            getTitleBar().setTitle(R.string.set_meal_title);
        } else {
            getTitleBar().setTitle(R.string.set_meal_give_title);
        }
        getTitleBar().setBackVisibility(0);

        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Count and total are shown from the passed-in selection before the first page arrives.
        refreshTotal();
        startRefreshing();

        return true;
    }

    @Override
    public boolean reloadData() {
        // The helper supplies offset and limit; reload resets it first, so a refresh starts again
        // at the first page.
        final PageLoader.Page page = pageDataHelper.nextPage();
        getContextSingleService().getSetMealList(page.offset, page.limit, null, new BaseResponseListener<RE.SetMealList>(this) {
            @Override
            protected void onSucceed(RE.SetMealList mealList, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(mealList, cache, noCache, tag);

                // indexOf uses equals. Each loaded meal equal to a selected one is marked checked
                // and replaces that selection entry, so the list rows and selectedMeals share the
                // same objects.
                if (!CommonUtils.isEmptyList(selectedMeals) && !CommonUtils.isEmptyList(mealList.dataList)) {
                    for (int i = 0, size = mealList.dataList.size(); i < size; i++) {
                        SetMeal setMeal = mealList.dataList.get(i);
                        int index = selectedMeals.indexOf(setMeal);
                        if (index >= 0) {
                            setMeal.isCheck = true;
                            selectedMeals.set(index, setMeal);
                        }
                    }
                }

                showRefreshedData(page, mealList.dataList);
                // mealGroups is indexed by group position in onGroupClick and must match what the
                // adapter shows.
                List<SetMeal> groups = pageDataHelper.getItems();
                mealGroups = groups;
                refreshList();
            }

            @Override
            protected void showError(int statusCode, String errMessage) {
                super.showError(statusCode, errMessage);
                // Stops the pull-to-refresh state when the request fails.
                finishRefresh();
            }
        });

        return super.reloadData();
    }

    private void loadMealItems(final SetMeal setMeal) {
        getLoadingManager().show();
        getApiService().getTimescardDetails(setMeal.id, new BaseResponseListener<RE.Decorator<RE.SetMealItemList>>(this) {
            @Override
            protected void onSucceed(RE.Decorator<RE.SetMealItemList> itemList, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(itemList, cache, noCache, tag);

                List<SetMealItem> setMealItems = new ArrayList<>();

                // Projects are tagged type 2 and placed first; materials follow with type 1.
                if (!CommonUtils.isEmpty(itemList.resultData.projectList)) {
                    setItemsType(itemList.resultData.projectList, 2);
                    setMealItems.addAll(itemList.resultData.projectList);
                }

                if (!CommonUtils.isEmpty(itemList.resultData.materialList)) { // 材料
                    setItemsType(itemList.resultData.materialList, 1);
                    setMealItems.addAll(itemList.resultData.materialList);
                }
                // The children live on the meal object itself, so the adapter picks them up on
                // refreshList.
                setMeal.itemList = setMealItems;

                refreshList();
            }
        });
    }

    private void setItemsType(List<SetMealItem> items, int type) {
        for (SetMealItem item : items) {
            item.type = type;
        }
    }

    private void submitSetMeal() {
        getLoadingManager().show();

        // Joins the ids of every selected meal into one string for the save or edit request.
        String mealIds = ListUtils.join(getSelectedMealIds());
        BaseResponseListener<RE.Decorator<RE.SaveBuyMeal>> callback = new BaseResponseListener<RE.Decorator<RE.SaveBuyMeal>>(this) {
            @Override
            protected void onSucceed(RE.Decorator<RE.SaveBuyMeal> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                setMealId = data.resultData.id;
                // The result is set before settlement opens for a new purchase.
                finishWithResultCode(RESULT_OK);

                if (!isEditMode) {
                    // The receipt id returned by the save is handed to settlement.
                    openSettlement(data.resultData.id);
                }
            }
        };

        if (!isEditMode) {
            getContextSingleService().saveBuySetMeal(memberId, mealIds, callback);
        } else {
            getContextSingleService().editBuySetMeal(setMealId, memberId, mealIds, callback);
        }
    }

    private List<String> getSelectedMealIds() {
        List<String> ids = new ArrayList<>();
        if (CommonUtils.isEmptyList(selectedMeals)) {
            return ids;
        }

        for (SetMeal mealGroup : selectedMeals) {
            ids.add(mealGroup.id);
        }
        return ids;
    }

    private void openSettlement(String receiptId) {
        Intent intent = new Intent(this, SettlementActivity.class);
        intent.putExtra("from", 4);
        intent.putExtra("receiptID", receiptId);
        intent.putExtra("memberID", memberId);
        double amount = getTotalAmount();
        intent.putExtra("amount", amount);
        // Both extras carry the sum of the selected prices; meals priced 100 and 50 send 150 for
        // each.
        intent.putExtra("payAmount", amount);
        startActivity(intent);
    }

    /////////////////// 点击事件 /////////////////////////

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // groupPosition indexes mealGroups, the same list handed to the adapter.
        SetMeal group = mealGroups.get(groupPosition);
        if (group.isShowChildren) { // 已展开
            expandableListView.collapseGroup(groupPosition);
            group.isShowChildren = false;
        } else {
            expandableListView.expandGroup(groupPosition);
            group.isShowChildren = true;
            // Items are fetched only when the group's itemList is still empty.
            if (CommonUtils.isEmptyList(group.itemList)) {
                loadMealItems(group);
            }
        }
        return true; // 阻止系统默认点击事件
    }

    ///////////////////// 选择框监听 ///////////////////////

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads selectedMeals as it stands; the checkbox state itself is not consulted here.
        refreshTotal();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm:
                if (fromType == 2) { // 赠送套餐
                    // Gift mode skips validation and returns the selection, even an empty one,
                    // under the stack key.
                    getOccasionStack().put("activityBigParam", selectedMeals);
                    finishWithResultCode(RESULT_OK);
                } else { // 购买套餐
                    // This branch only runs when fromType is not 2, so only the first check in
                    // checkSelectionValid can apply here.
                    if (checkSelectionValid()) {
                        submitSetMeal();
                    }
                }
                break;
            case R.id.into_search_layout:
                openSearch();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRefreshRequested() {
        reload();
    }

    protected void reload() {
        // Resets paging so reloadData fetches the first page again.
        pageDataHelper.reset();
        reloadData();
    }

    private void openSearch() {
        // The search screen reads the current selection under this key and leaves its result
        // there.
        getOccasionStack().put("search",selectedMeals);
        Intent intent = new Intent(this, SetMealSearchActivity.class);
        startActivityForResult(intent, 151);
    }

    private boolean checkSelectionValid() {
        if (selectedMeals.isEmpty() && fromType == 1) {
            ToastUtils.show(this, R.string.set_meal_null);
            return false;
        }
        if (selectedMeals.isEmpty() && fromType == 2) {
            ToastUtils.show(this, R.string.buy_record_detail_give_set_meal_null);
            return false;
        }

        return true;
    }

    private void refreshTotal() {
        // Label followed by the count in brackets; three selected meals add "(3)".
        confirmButton.setText(getString(R.string.confirm) + "(" + selectedMeals.size() + ")");
        totalAmountTextView.setText(CommonUtils.formatAmount(getTotalAmount()));
    }

    private double getTotalAmount() {
        // Sums the price of each selected meal, giving 0 for an empty selection.
        double total = 0;
        for (SetMeal selectedMeal : selectedMeals) {
            total += selectedMeal.price;
        }

        return total;
    }

    private void refreshList() {
        // The first call creates and attaches the adapter; later calls pass the same lists and
        // only notify.
        if (adapter == null) {
            adapter = new SetMealAdapter();

            adapter.setDate(mealGroups);
            adapter.setSelectDate(selectedMeals);
            adapter.setOnCheckedChangeListener(this);
            expandableListView.setAdapter(adapter);
        } else {
            adapter.setDate(mealGroups);
            adapter.setSelectDate(selectedMeals);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the search screen replaces the selection.
        if (requestCode == 151 && resultCode == RESULT_OK) {
            // 返回的已选择的套餐信息集合==接收人员选择的套餐信息
            List<SetMeal> mSelectedMealList = (List<SetMeal>) getOccasionStack().get("search");
            // 列表中的套餐数据回显
            markCheckedMeals(mSelectedMealList);
            // The list returned by search becomes the selection object itself and is handed to the
            // adapter by refreshList.
            selectedMeals = mSelectedMealList;
            refreshList();
            refreshTotal();
        }
        // The key is removed after every result, including canceled ones and other request codes,
        // so a later read cannot see an old list.
        getOccasionStack().remove("search");
    }

    // 回显数据
    private void markCheckedMeals(List<SetMeal> mSelectedMealList) {
        // Before any page has loaded there are no rows to mark; the caller still applies the new
        // selection.
        if (mealGroups == null) {
            return;
        }
        for (SetMeal setMeal : mealGroups) {
            // Each loaded meal ends up checked exactly when an equal meal is in the returned list.
            if (CommonUtils.isEmptyList(mSelectedMealList)) {
                setMeal.isCheck = false;
            } else if (mSelectedMealList.indexOf(setMeal) >= 0) {
                setMeal.isCheck = true;
            } else {
                setMeal.isCheck = false;
            }
        }
    }
}
