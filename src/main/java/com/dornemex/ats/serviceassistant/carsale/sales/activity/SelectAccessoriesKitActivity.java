/*
 * Shows material kits in an expandable list, with one group per kit and that kit's materials as
 * its children, and lets the user check kits. showInitialData starts a load through the same path
 * as pull-to-refresh; on success the adapter is rebuilt while any existing selection is kept, and
 * check flags are re-synced. Confirm collects the materials of every checked kit, puts them on the
 * occasion stack under "tag_activity_material" and finishes with RESULT_OK. The title-right action
 * passes the current selection to AccessoriesKitSearchActivity under the "search" key.
 * onActivityResult reads the edited selection back under that key and then removes the key.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AccessoriesKitBean;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.AccessoriesKitAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshExpandableListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.util.ArrayList;
import java.util.List;

public class SelectAccessoriesKitActivity extends RefreshExpandableListActivity implements CompoundButton.OnCheckedChangeListener, ExpandableListView.OnGroupClickListener {

    /**
     * Expandable list inside the pull-to-refresh view; it receives the adapter and the expand and
     * collapse calls.
     */
    private ExpandableListView listView;
    private AccessoriesKitAdapter adapter;
    /**
     * Shows how many kits are currently selected; dismiss refreshes it.
     */
    private TextView selectedNumView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_accessories_kit);
    }

    @Override
    public boolean initViews() {
        PullToRefreshExpandableListView refreshableListView = findViewById(R.id.content_list);
        // The refresh view is bound before the inner list is taken from it, so refreshView is set
        // when showInitialData uses it.
        bindRefreshView(refreshableListView);
        listView = refreshableListView.getRefreshableView();
        // The default group arrow is hidden. Expanding is driven by onGroupClick and each kit's
        // isShowChildren flag.
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(this);
        // Confirm taps reach onClick, where the R.id.confirm case builds the result.
        findViewById(R.id.confirm).setOnClickListener(this);
        selectedNumView = findViewById(R.id.selected_num_tv);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.car_sale_select_accessories_kit_title);
        getTitleBar().setRightIcon(R.drawable.search_white);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Shows the refreshing indicator and then calls onRefresh directly, so the first load and
        // a pull share one path.
        refreshView.setRefreshing();
        onRefresh(refreshView);
        return true;
    }
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        super.onRefresh(refreshView);
        reloadData();
    }

    @Override
    public boolean reloadData() {
        getApiService().queryMaterialPackages(null, new DecoratorResponseListener<List<AccessoriesKitBean>>(this) {

            @Override
            protected void onSucceed(List<AccessoriesKitBean> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // Null or empty data leaves the current adapter and selection in place;
                // showRefreshedData is still called afterwards.
                if(null != data && data.size() > 0){
                    List<List<Material>> childrenList = new ArrayList<>();
                    for(int i=0; i<data.size(); i++) {
                        // Kits without materials add an empty child list, so childrenList stays in
                        // step with the kits.
                        if(!StringUtils.isEmptyList(data.get(i).materials)){
                            childrenList.add(data.get(i).materials);
                        }else{
                            childrenList.add(new ArrayList<Material>());
                        }
                    }

                    // The first load starts with nothing preselected; a refresh keeps the selection.
                    List<AccessoriesKitBean> selected = null == adapter ? null : adapter.getSelectedItems();
                    bindAdapter(data, childrenList, selected);
                    // This must run after bindAdapter, because syncCheckedState walks the
                    // adapter's items and returns early while adapter is null. On a first load
                    // selected is null, so every kit's isCheck becomes false. On a refresh, a kit
                    // counts as checked if an equal kit was selected before.
                    syncCheckedState(selected);
                }
                showRefreshedData(null, null);
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
                // Ends the refresh on failure so the list does not stay in its refreshing state.
                finishRefresh();
            }
        });
        return super.reloadData();
    }

    /**
     * The first call, and every call with a groupList, builds the adapter. Calls without a
     * groupList only replace the selection and redraw.
     */
    private void bindAdapter(List<AccessoriesKitBean> groupList, List<List<Material>> childrenList, List<AccessoriesKitBean> selectedItems){
        // A null groupList with no adapter yet still builds one, with null group and child lists.
        if(null == adapter || null != groupList){
            adapter = new AccessoriesKitAdapter(this, groupList, childrenList, R.layout.item_template_group, R.layout.item_accessories_kit_children);
            adapter.setSelectedItems(selectedItems);
            adapter.setCheckedChangeListener(this);
            listView.setAdapter(adapter);
        }else{
            adapter.setSelectedItems(selectedItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.confirm:
                // Before the first successful load there is nothing to confirm, so the tap is
                // ignored.
                if(null == adapter){
                    return;
                }
                List<AccessoriesKitBean> selected = adapter.getSelectedItems();
                if(StringUtils.isEmptyList(selected)){
                    ToastUtils.show(this, getString(R.string.notice_select_accessories_kit));
                    return;
                }
                // Flattens the checked kits into one material list. Kits without materials add
                // nothing, and a material that appears in two kits is added twice.
                List<Material> childrenSource = new ArrayList<>();
                for(int i=0; i<selected.size(); i++) {
                    if(!StringUtils.isEmptyList(selected.get(i).materials)){
                        childrenSource.addAll(selected.get(i).materials);
                    }
                }
                // The result travels on the occasion stack, not in an Intent, and the caller reads
                // it under this key.
                getOccasionStack().put("tag_activity_material", childrenSource);
                finishWithResultCode(RESULT_OK);
                break;
            case R.id.title_right:
                if(null == adapter){
                    return;
                }
                // The search screen reads and rewrites this list under the same "search" key.
                getOccasionStack().put("search", adapter.getSelectedItems());
                // Request code 151 is the value that onActivityResult checks for.
                startActivityForResult(new Intent(this, AccessoriesKitSearchActivity.class), 151);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Every checkbox change only recounts the selected kits.
        dismiss();
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        if(adapter != null) {
            // The expand state comes from the kit's isShowChildren flag, not from the list.
            // Returning true stops the list's default toggling, so the flag and the list do not
            // drift apart.
            AccessoriesKitBean kit = (AccessoriesKitBean) adapter.getItems().get(groupPosition);
            if(kit.isShowChildren){
                listView.collapseGroup(groupPosition);
                kit.isShowChildren = false;
            }else{
                listView.expandGroup(groupPosition);
                kit.isShowChildren = true;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(RESULT_OK == resultCode) {
            if (requestCode == 151){
                List<AccessoriesKitBean> selected = (List<AccessoriesKitBean>)getOccasionStack().get("search");
                // The adapter already exists here, so syncing flags first and then calling
                // bindAdapter with a null groupList only swaps the selection and redraws.
                syncCheckedState(selected);
                bindAdapter(null, null, selected);
                dismiss();
            }
        }
        // The key is removed whatever the result, so a cancelled search leaves no stale selection
        // for the next call.
        getOccasionStack().remove("search");
    }

    private void syncCheckedState(List<AccessoriesKitBean> list) {
        if (null == adapter) {
            return;
        }
        for (AccessoriesKitBean item : (List<AccessoriesKitBean>) adapter.getItems()) {
            // An empty or null selection clears every kit's check.
            if (StringUtils.isEmptyList(list)) {
                item.isCheck = false;
                continue;
            }
            // indexOf compares with equals, so a selected kit matches a loaded kit only when
            // equals treats them as the same.
            item.isCheck = list.indexOf(item) >= 0;
        }
    }

    private void dismiss() {
        // Reads the count from the adapter, so this is only valid after the adapter exists.
        selectedNumView.setText(String.valueOf(adapter.getSelectedItems().size()));
    }
}
