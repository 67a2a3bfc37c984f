/*
 * Lets the user pick storage spaces from a paged, searchable list for one warehouse and hands the
 * picks back to the caller. The incoming selection arrives through the occasion stack under
 * "warehouseSpaceList" and is copied into selectedSpaces; the same key carries the result back on
 * confirm. Each page request marks rows whose id matches a selected space as checked. The check
 * adapter adds to or removes from selectedSpaces, and a second adapter lists that selection in a
 * collapsible panel whose badge updateSelectedCount keeps in step. allSpaces is the page helper's
 * list, so clearing or deleting a selection flips isSelected on those same row objects.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.inventory.adapter.ShippingSpaceAdapter;
import com.dornemex.ats.serviceassistant.carsale.inventory.adapter.ShippingSpaceCheckAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.ShippingSpace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectSpaceActivity extends RefreshListActivity {

    @BindView(R.id.select_space_rl)
    protected View selectedLayout;
    @BindView(R.id.car_iv)
    protected TextView carTv;
    @BindView(R.id.select_tag_tv)
    protected TextView selectTagTv;
    @BindView(R.id.search_et)
    protected ClearEditText searchEt;
    @BindView(R.id.select_space_lv)
    protected ConstraintListView selectedLv;

    private ShippingSpaceCheckAdapter spaceAdapter;
    private ShippingSpaceAdapter selectedAdapter;

    private String warehouseId;

    /**
     * Reassigned from pageDataHelper.getDataList() after each successful load and null until the
     * first response, which is why the clear and delete paths check it.
     */
    private List<ShippingSpace> allSpaces;
    /**
     * Null until a selection is passed in or a row is first checked.
     */
    private List<ShippingSpace> selectedSpaces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_select_space);
        ButterKnife.bind(this);

        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));

        listView.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));

        // Tapping the box's clear control reruns the query at once, so the list returns to
        // unfiltered results without pressing search.
        searchEt.setOnTextClearListener(new ClearEditText.OnTextClearListener() {
            @Override
            public void onTextClear(String text) {
                startRefreshing();
            }
        });

    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.select_shipping_space);
        getTitleBar().setBackVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The warehouse id scopes every page request in reloadData; if the extra is absent it
        // stays null and is sent as null.
        warehouseId = getIntent().getStringExtra("warehouseId");

        // Unchecked cast: the caller must have stored a List<ShippingSpace> under this key. The
        // entries are copied into a new list, so checking and unchecking here does not change the
        // caller's list until confirm puts selectedSpaces back.
        List<ShippingSpace> selectedList = (List<ShippingSpace>) getOccasionStack().get("warehouseSpaceList");
        if (selectedList != null) {
            this.selectedSpaces = new ArrayList<>();
            this.selectedSpaces.addAll(selectedList);
            refreshSelectedAdapter();
        }
        // The key is removed whether or not it was present, so the entry does not outlive this
        // read; onClickConfirm writes it again.
        getOccasionStack().remove("warehouseSpaceList");
        // Builds the check adapter before any data arrives, while allSpaces is still null, and
        // sets the initial badge state.
        refreshSpaceAdapter();
        startRefreshing();

        return true;
    }

    @Override
    public boolean reloadData() {
        searchEt.clearFocus();
        // Offset and limit come from pageDataHelper; onRefreshRequested resets it first, so a
        // refresh starts from the first page.
        final PageLoader.Page page = pageDataHelper.nextPage();
        getApiService().getWareHousePositions(page.offset, page.limit, ViewUtils.getTextOrNull(searchEt),
                warehouseId,
                new BaseResponseListener<RE.ShippingSpaceList>(this) {
                    @Override
                    protected void onSucceed(RE.ShippingSpaceList result, boolean cache,
                                             boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        showRefreshedData(page, result.shippingSpaceList);
                        allSpaces = pageDataHelper.getDataList();

                        // Mark loaded items that are already in the selection as checked
                        if (selectedSpaces != null && !selectedSpaces.isEmpty() && result.shippingSpaceList != null) {
                            // Matching is by id rather than object identity, so rows from a
                            // response are recognised even when they are different objects from
                            // those in selectedSpaces; a selected space with a null id never
                            // matches. Only this page's items are scanned. Example: selected ids
                            // {A, B} and a page holding B and C leave only B checked.
                            for (ShippingSpace selectedSpace : selectedSpaces) {
                                for (ShippingSpace item : result.shippingSpaceList) {
                                    if (selectedSpace.id != null && selectedSpace.id.equals(item.id)) {
                                        item.isSelected = true;
                                        break;
                                    }
                                }
                            }
                        }

                        refreshSpaceAdapter();

                        // The empty state is shown only when the whole loaded list is empty, not
                        // merely this page.
                        if (StringUtils.isEmpty(allSpaces)) {
                            getStatusViewHelper().showEmpty(R.string.data_empty);
                        }
                    }

                    @Override
                    protected void showError(int code, String error) {
                        super.showError(code, error);
                        // On failure the refresh state is still ended.
                        finishRefresh();
                    }
                });
        return super.reloadData();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.reset();
        reloadData();
    }

    @Override
    protected void onRefreshRequested() {
        pageDataHelper.reset();
        reloadData();
    }

    @OnClick(R.id.search_tv)
    protected void onClickSearch() {
        startRefreshing();
    }

    @OnClick(R.id.confirm_btn)
    protected void onClickConfirm() {
        // selectedSpaces is null if nothing was passed in and nothing was ever checked; that null
        // is what the caller then reads.
        getOccasionStack().put("warehouseSpaceList", selectedSpaces);

        // -1 is the value of Android's Activity.RESULT_OK.
        finishWithResultCode(-1);
        overridePendingTransition(0, R.anim.translate_down_hide);
    }

    @OnClick({R.id.car_iv, R.id.dialog_view})
    protected void onClickSelected() {
        // Toggles the selection panel; the same handler serves the cart button and the dialog
        // backdrop.
        if (selectedLayout.getVisibility() == View.VISIBLE) {
            selectedLayout.setVisibility(View.GONE);
        } else {
            selectedLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.clear_tv)
    protected void clearSelected() {
        // The panel adapter exists only if a selection was passed in or a row was checked, so
        // otherwise there is nothing to clear.
        if (selectedAdapter != null) {
            selectedAdapter.clear();
            updateSelectedCount();

            // Every loaded row is unchecked, not just the selected ones, and the list then
            // redraws.
            if (allSpaces != null) {
                Iterator<ShippingSpace> iterator = allSpaces.iterator();
                while (iterator.hasNext()) {
                    iterator.next().isSelected = false;
                }
                spaceAdapter.notifyDataSetChanged();
            }
        }
    }

    private void refreshSpaceAdapter() {
        if (spaceAdapter == null) {
            spaceAdapter = new ShippingSpaceCheckAdapter(this, allSpaces) {
                @Override
                protected void onSpaceCheckedChanged(ShippingSpace space, boolean isSelected) {

                    if (isSelected) {
                        // The list is created on the first check.
                        if (selectedSpaces == null) {
                            selectedSpaces = new ArrayList<>();
                        }
                        // contains uses ShippingSpace.equals, so checking a space that is already
                        // in the list does not add it twice.
                        if (!selectedSpaces.contains(space)) {
                            selectedSpaces.add(space);
                        }
                    } else {
                        selectedSpaces.remove(space);
                    }

                    // Rebuilding the panel also updates the badge count.
                    refreshSelectedAdapter();
                }
            };
            listView.setAdapter(spaceAdapter);
        } else {
            // Later calls reuse the adapter and swap in the current allSpaces.
            spaceAdapter.setData(allSpaces);
            spaceAdapter.notifyDataSetChanged();
        }

        updateSelectedCount();
    }

    private void refreshSelectedAdapter() {
        if (selectedAdapter == null) {
            // Created once over selectedSpaces; later calls hand it the same field again through
            // setData.
            selectedAdapter = new ShippingSpaceAdapter(this, selectedSpaces) {
                @Override
                protected void onSpaceDelete(ShippingSpace space, int position) {
                    removeItem(position);
                    updateSelectedCount();

                    if (allSpaces != null) {
                        // indexOf uses ShippingSpace.equals to find the matching loaded row; if
                        // none is loaded (-1), only the panel changes.
                        int index = allSpaces.indexOf(space);
                        if (index != -1) {
                            allSpaces.get(index).isSelected = false;
                            spaceAdapter.notifyDataSetChanged();
                        }
                    }

                }
            };
            selectedLv.setAdapter(selectedAdapter);
        } else {
            selectedAdapter.setData(selectedSpaces);
            selectedAdapter.notifyDataSetChanged();
        }

        updateSelectedCount();
    }

    private void updateSelectedCount() {
        // With no selection the cart button is disabled, the badge hidden and the panel closed.
        // Example: three selected spaces enable the button and show "3" on the badge.
        if (selectedSpaces == null || selectedSpaces.isEmpty()) {
            carTv.setEnabled(false);
            selectTagTv.setVisibility(View.GONE);
            selectedLayout.setVisibility(View.GONE);
        } else {
            carTv.setEnabled(true);
            selectTagTv.setText(String.valueOf(selectedSpaces.size()));
            selectTagTv.setVisibility(View.VISIBLE);
        }
    }

    protected void onTitleLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open selection panel; only a second back leaves the screen, with
        // the same slide-down exit that confirm uses.
        if (selectedLayout.getVisibility() == View.VISIBLE) {
            selectedLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            overridePendingTransition(0, R.anim.translate_down_hide);
        }
    }

}
