/*
 * Lets the user pick set meals for a bill in one of three modes, set by the "from" extra. Meals
 * load a page at a time into an expandable list, and each group fetches its items the first time
 * it is expanded. The chosen meals live in selectedList, which arrives and leaves through the
 * occasion stack under "activityBigParam". The adapter and the summary layout read it, and it is
 * replaced by the search screen's result on return. Confirming either submits a purchase to the
 * server (a new record or an edited one) and may open settlement, or hands the list back to the
 * caller.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.record.adapter.SetMealGroupAdapter;
import com.dornemex.ats.serviceassistant.aftersale.record.view.SelectedSetMealLayout;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SettlementActivity;
import com.dornemex.ats.serviceassistant.common.activity.RefreshExpandableListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：单据业务里面，选择套餐明细
 */
public class SetMealActivity extends RefreshExpandableListActivity implements CompoundButton.OnCheckedChangeListener, ExpandableListView.OnGroupClickListener {

    /**
     * Screen mode from the "from" extra, default 1. Modes 1 and 2 pick set meals under their own
     * titles; any other value shows the use-set-meal title and hides search; 3 switches listing
     * and item loading to the booked-card calls.
     */
    private int fromType;
    /**
     * Rows as held by pageDataHelper; group positions in onGroupClick index into this list.
     */
    private List<SetMeal> setMealList;
    private ExpandableListView listView;

    private String recordId;
    private String memberId;
    private String vehicleId;
    /**
     * True when a record id came in; the submit then updates that record with putBuyTimescard
     * instead of creating one.
     */
    private boolean isEditMode;
    private SetMealGroupAdapter adapter;
    /**
     * Chosen meals, never null after readLaunchParams; the adapter, the summary layout and the
     * submit all read this list.
     */
    private List<SetMeal> selectedList;

    /**
     * From the PERSONRECEIVE preference; together with settlementSeparate it decides whether a new
     * purchase goes straight to settlement.
     */
    private boolean personReceive;

    /**
     * True only when the SETTLEMENTSEPARATION preference is 1.
     */
    boolean settlementSeparate;
    @BindView(R.id.into_search_layout)
    protected View searchLayout;
    @BindView(R.id.selected_item_layout)
    protected SelectedSetMealLayout selectedItemLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_meal);
        ButterKnife.bind(this);
        // The layout's own confirm serves the repair bill's set meal screen; this one confirms in selectedItemLayout.
        findViewById(R.id.confirm).setVisibility(View.GONE);
        // Confirm clicks from the summary layout are routed to this activity's onClick.
        selectedItemLayout.setOnConfirmClickListener(SetMealActivity.this);
    }

    @Override
    public boolean readLaunchParams() {
        fromType = getIntent().getIntExtra("from", 1);
        recordId = getIntent().getStringExtra("id");
        memberId = getIntent().getStringExtra("memberID");//客户ID
        vehicleId = getIntent().getStringExtra("vehicleID");//车辆ID
        // The caller's earlier selection comes from the occasion stack, so meals already chosen
        // stay chosen; confirmSelection puts the list back under the same key.
        selectedList = (List<SetMeal>) getOccasionStack().getParam("activityBigParam");
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        //已有记录ID时为编辑模式
        if (!StringUtils.isEmptyValue(recordId)) {
            isEditMode = true;
        }
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        PullToRefreshExpandableListView v = (PullToRefreshExpandableListView) findViewById(R.id.content_list);
        bindRefreshView(v);
        listView = v.getRefreshableView();
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        if (fromType == 1) {
            getTitleBar().setTitleRes(R.string.set_meal_title);
        } else if (fromType == 2) {
            getTitleBar().setTitleRes(R.string.set_meal_give_title);
        } else {
            getTitleBar().setTitle("使用套餐");
            searchLayout.setVisibility(View.GONE);//使用套餐界面没有搜索按钮
        }
        getTitleBar().setRightViewVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Both flags are read once here and used only when a purchase is submitted in onDismiss.
        personReceive = AppFileUtils.getConfigPreferences(this).getBoolean("PERSONRECEIVE", false);
        settlementSeparate = AppFileUtils.getConfigPreferences(this).getInt("SETTLEMENTSEPARATION", 0) == 1;
        // The summary is drawn before the first page arrives, so a preloaded selection shows its
        // count and total at once.
        refreshSummary();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {
        // Offset and limit come from pageDataHelper, which loadNextPage moves forward before each
        // reload.
        final PageLoader.Page page = pageDataHelper.getCurrentPage();
        BaseResponseListener<RE.SetMealList> h;
        h = new BaseResponseListener<RE.SetMealList>(SetMealActivity.this) {
            @Override
            protected void onSucceed(RE.SetMealList data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (!StringUtils.isEmptyList(data.dataList)) {
                    if (!StringUtils.isEmptyList(selectedList)) {
                        // A preselected meal is matched by SetMeal equality. The loaded copy is
                        // marked checked and replaces the old entry in selectedList, so the row
                        // and the selection share one object. Example: selectedList [A] and a page
                        // holding A at index 3 leave that row checked and selectedList[0] pointing
                        // to the row's object.
                        for (int r = 0, s = data.dataList.size(); r < s; r++) {
                            SetMeal set = data.dataList.get(r);
                            int i = selectedList.indexOf(set);
                            if (i >= 0) {
                                set.isCheck = true;
                                selectedList.set(i, set);
                            }
                        }
                    }
                } else {
                    // An empty page shows the empty state but still goes through showRefreshedData
                    // below.
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                }
                showRefreshedData(page, data.dataList);
                // Read back from the helper after it takes the page, so the adapter and
                // onGroupClick see what the helper holds.
                setMealList = pageDataHelper.getItems();
                refreshAdapter();
            }

            @Override
            protected void showError(int code, String error) {
                super.showError(code, error);
                // Stops the refresh indicator after a failed load.
                finishRefresh();
            }
        };
        //使用套餐
        if (fromType == 3) {
            getApiService().queryBookTimescard(page.offset, page.limit, null, memberId, vehicleId, h);
        } else {
            //查询套餐明细
            getApiService().queryTimescard(page.offset, page.limit, null, memberId, vehicleId, h);
        }
        return super.reloadData();
    }

    /**
     * Fetches a meal's contents by its id and stores them on the meal, so later expands skip the
     * request. Projects come first and are typed 2; materials follow, typed 1. Example: two
     * projects and one material give a three-item list typed 2, 2, 1.
     */
    private void loadItems(final SetMeal item) {
        getLoadingManager().showLoading();
        getApiService().getTimescardDetails(item.id, new BaseResponseListener<RE.Decorator<RE.SetMealItemList>>(SetMealActivity.this) {
            @Override
            protected void onSucceed(RE.Decorator<RE.SetMealItemList> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                List<SetMealItem> list = new ArrayList<>();
                if (!StringUtils.isEmptyValue(data.resultData.projectList)) {
                    markItemType(data.resultData.projectList, 2);
                    list.addAll(data.resultData.projectList);
                }
                if (!StringUtils.isEmptyValue(data.resultData.materialList)) {
                    markItemType(data.resultData.materialList, 1);
                    list.addAll(data.resultData.materialList);
                }
                item.itemList = list;
                refreshAdapter();
            }
        });
    }

    /**
     * Mode 3 item fetch by member, card id and card receipt id; the result is stored on the meal
     * as returned.
     */
    private void loadTimesCardItems(final SetMeal item) {
        getLoadingManager().showLoading();
        getApiService().getTimescardDetails(memberId, item.timesCardId, item.timesCardReceiptId, new DecoratorResponseListener<List<SetMealItem>>(SetMealActivity.this) {
            @Override
            protected void onSucceed(List<SetMealItem> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                item.itemList = data;
                refreshAdapter();
            }
        });
    }

    private void markItemType(List<SetMealItem> itemList, int type) {
        for (SetMealItem item : itemList) {
            item.type = type;
        }
    }


    /**
     * Submits selectedList as JSON of meal ids, creating a record when new and updating recordId
     * when editing. On success an edit just closes. A new purchase opens settlement and closes
     * when either preference flag is set; otherwise it shows a non-cancelable notice and closes
     * only once that notice is confirmed.
     */
    private void onDismiss() {
        getLoadingManager().showLoading();
        String selectedSetMeals = JsonUtils.toJson(collectSetMealIds());
        BaseResponseListener<RE.Decorator<RE.SaveBuyMeal>> h;
        h = new BaseResponseListener<RE.Decorator<RE.SaveBuyMeal>>(SetMealActivity.this) {
            @Override
            protected void onSucceed(RE.Decorator<RE.SaveBuyMeal> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // Keeps the returned record id; settlement below is opened with it.
                recordId = data.resultData.id;
                if (isEditMode) {
                    finishWithResultCode(RESULT_OK);
                } else if (personReceive || settlementSeparate) {
                    openSettlement(data.resultData.id);
                    finishWithResultCode(RESULT_OK);
                } else {
                    CommonDialogBuilder b = new CommonDialogBuilder(context);
                    b.setMessage("套餐订单提交成功，请结算收款完成套餐购买。").setConfirmButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithResultCode(RESULT_OK);
                        }
                    });
                    b.setCancelable(false);
                    b.createDialog().show();
                }
            }
        };
        //购买套餐
        if (!isEditMode) {
            getApiService().postBuyTimescard(memberId, null, selectedSetMeals, h);
        } else {
            getApiService().putBuyTimescard(recordId, memberId, null, selectedSetMeals, h);
        }
    }


    /**
     * Meal ids in selection order; a null or empty selection gives an empty list.
     */
    private List<String> collectSetMealIds() {
        List<String> list = new ArrayList<>();
        if (StringUtils.isEmptyList(selectedList)) {
            return list;
        }
        for (SetMeal item : selectedList) {
            list.add(item.id);
        }
        return list;
    }

    /**
     * Both amount and payAmount get the same total from totalPrice.
     */
    private void openSettlement(String saleRecordId) {
        Intent intent = new Intent(SetMealActivity.this, SettlementActivity.class);
        intent.putExtra("from", 4);
        intent.putExtra("receiptID", saleRecordId);
        intent.putExtra("memberID", memberId);
        intent.putExtra("vehicleId", vehicleId);
        double count = totalPrice();
        intent.putExtra("amount", count);
        intent.putExtra("payAmount", count);
        startActivity(intent);
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Expansion is tracked on the meal itself and toggled by hand; returning true stops the
        // list's own toggle.
        SetMeal item = setMealList.get(groupPosition);
        if (item.isShowChildren) {
            listView.collapseGroup(groupPosition);
            item.isShowChildren = false;
        } else {
            listView.expandGroup(groupPosition);
            item.isShowChildren = true;
            // Items load on the first expand, or again if an earlier load left the list empty.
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        refreshSummary();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // After the base class handles the click, these two ids only redraw the rows and
            // summary from the current selectedList.
            case R.id.delete_iv:
            case R.id.clear_tv:
                refreshAdapter();
                refreshSummary();
                break;
            case R.id.confirm_btn:
                //校验所选套餐是否适用于客户车辆
                //判断是否有车辆
                boolean hasMatch = false;
                // The warning needs a non-empty selection and a vehicle id; it appears when any
                // selected meal's isMatch() returns true.
                if (selectedList != null && !selectedList.isEmpty()) {
                    if (!TextUtils.isEmpty(vehicleId)) {
                        for (SetMeal item : selectedList) {
                            if (item.isMatch()) {
                                hasMatch = true;
                                break;
                            }
                        }
                    }
                }
                if (hasMatch) {
                    final CommonDialogBuilder b = new CommonDialogBuilder(SetMealActivity.this);
                    b.setMessage("部分套餐适用范围与客户车辆不匹配，确定添加吗？");
                    b.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the confirm button continues; setCancelable(false) keeps back
                            // and outside touches from dismissing the dialog.
                            confirmSelection();
                        }
                    });
                    b.setCancelText(getString(R.string.withhold));
                    b.setCancelable(false);
                    b.createDialog().show();
                } else {
                    confirmSelection();
                }
                break;
        }
    }

    private void confirmSelection() {
        // TIMESCARD02 defaults to "1". Only mode 1 with it at "1" submits a purchase here; every
        // other case returns the selection to the caller under "activityBigParam" with RESULT_OK.
        String set02 = AppFileUtils.getConfigPreferences(this).getString("TIMESCARD02", "1");
        //购买套餐创建记录
        if (fromType == 1 && "1".equals(set02)) {
            if (checkSelectable()) {
                onDismiss();
            }
        } else {
            getOccasionStack().putParam("activityBigParam", selectedList);
            finishWithResultCode(RESULT_OK);
        }
    }

    @Override
    public void onRefreshRequested() {
        // A pull advances the page before reloading.
        loadNextPage();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @OnClick(R.id.into_search_layout)
    protected void startSearchActivity() {
        // The current selection goes to the search screen under "search"; onActivityResult reads
        // the answer back from the same key for request code 151.
        getOccasionStack().putParam("search", selectedList);
        Intent intent = new Intent(SetMealActivity.this, SetMealSearchActivity.class);
        intent.putExtra("vehicleID", vehicleId);
        intent.putExtra("from", fromType);
        intent.putExtra("memberID", memberId);//客户ID
        startActivityForResult(intent, 151);
    }

    private boolean checkSelectable() {
        // An empty selection blocks the submit with a toast chosen by the mode.
        if (selectedList.isEmpty() && fromType == 1) {
            ToastUtils.show(this, R.string.set_meal_null);
            return false;
        }
        if (selectedList.isEmpty() && fromType == 2) {
            ToastUtils.show(this, R.string.buy_record_detail_give_set_meal_null);
            return false;
        }
        return true;
    }

    private void refreshSummary() {
        int count = selectedList.size();
        selectedItemLayout.setCount(count);
        // The total is the plain sum of prices; for meals priced 100 and 50.5 the layout shows a
        // count of 2 and 150.5.
        selectedItemLayout.setAmount(totalPrice());
        selectedItemLayout.setSelectedList(selectedList);
    }

    private double totalPrice() {
        double count = 0;
        for (SetMeal item : selectedList) {
            count += item.price;
        }
        return count;
    }

    private void refreshAdapter() {
        // Mode, check listener and list view hookup happen once; later calls pass both lists
        // again, since either may have been replaced.
        if (adapter == null) {
            adapter = new SetMealGroupAdapter(this);
            adapter.setSetMeals(setMealList);
            adapter.setDisplayMode(fromType);
            adapter.setSelectedList(selectedList);
            adapter.setCheckedListener(this);
            listView.setAdapter(adapter);
        } else {
            adapter.setSetMeals(setMealList);
            adapter.setSelectedList(selectedList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 151 && resultCode == RESULT_OK) {
            // The search screen's list replaces the local selection, and the loaded rows' checks
            // are reset to match it.
            List<SetMeal> selected = (List<SetMeal>) getOccasionStack().getParam("search");
            updateCheckState(selected);
            this.selectedList = selected;
            refreshAdapter();
            refreshSummary();
        }
        // The key is cleared on every result, cancels included, so a stale list is not read on the
        // next search.
        getOccasionStack().removeParam("search");
    }

    private void updateCheckState(List<SetMeal> selected) {
        for (SetMeal item : setMealList) {
            // Membership uses SetMeal equality; a null or empty selection unchecks every row.
            item.isCheck = (StringUtils.isEmptyList(selected)) ? false : selected.indexOf(item) >= 0;
        }
    }




    @Override
    public void onBackPressed() {

        super.onBackPressed();


    }
}
