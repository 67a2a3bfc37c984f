/*
 * Lets the user search paged gift packages of boutique items, pick items inside them and return
 * the chosen packages. Intent extras supply customerId under "customId" and any earlier selection.
 * reloadData sends the search text and customerId to getDecorationGiftPackages, and pageDataHelper
 * merges each non-empty page into packageList. boutiqueLists keeps each package's items at the
 * same index for the expandable adapter. Group taps toggle expansion, child taps in adjustable
 * packages toggle items and add or drop the package in selectedPackages, and complete returns
 * selectedPackages.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshExpandableListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.BoutiquePackageExpandableAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiquePackage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchBoutiquePackageActivity extends RefreshExpandableListActivity implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, TextView.OnEditorActionListener {

    private List<BoutiquePackage> packageList;

    /**
     * Packages holding picked items; seeded from the intent, edited by child taps and returned by
     * complete.
     */
    private List<BoutiquePackage> selectedPackages;

    /**
     * Child lists indexed like packageList; the adapter takes both together, so entry i holds the
     * children of group i and the two lists must stay the same length.
     */
    private List<List<BoutiqueBean>> boutiqueLists;

    private BoutiquePackageExpandableAdapter adapter;

    private ExpandableListView expandableListView;

    private EditText searchEdit;

    private TextView titleView;

    /**
     * Total reported by the server; it only drives the count title.
     */
    private int totalCount;

    private String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boutique_package_search);
    }

    @Override
    public boolean initViews() {
        titleView = (TextView) findViewById(R.id.title_tv);
        PullToRefreshExpandableListView listView = (PullToRefreshExpandableListView) findViewById(R.id.refresh_layout);
        bindRefreshView(listView);
        expandableListView = listView.getRefreshableView();
        // A null indicator removes the default expand arrow; expansion is tracked per package in
        // onGroupClick.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);

        ImageView backView = (ImageView) findViewById(R.id.back_iv);
        TextView searchView = (TextView) findViewById(R.id.search_tv);
        // back_iv finishes, search_tv runs a search and complete_tv returns the selection; all
        // three are handled in onClick.
        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.search_name);
        searchEdit.setHint("搜索礼包名称/礼包编码");
        findViewById(R.id.search_tv).setOnClickListener(this);
        findViewById(R.id.complete_tv).setOnClickListener(this);
        // IME actions reach onEditorAction, where only the search action can start a query.
        searchEdit.setOnEditorActionListener(this);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        customerId = getIntent().getStringExtra("customId");
        selectedPackages = (List<BoutiquePackage>) getIntent().getSerializableExtra("selectedList");
        // A missing selection extra becomes an empty list, so onChildClick can call contains and
        // add without a null check.
        if (null == selectedPackages) selectedPackages = new ArrayList<>();
        return true;
    }

    @Override
    public boolean reloadData() {
        // The first load takes the next page; later calls fetch the current page again, so
        // loadNextPage must advance the page before calling here, and the error retry repeats the
        // same page.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        getApiService().getDecorationGiftPackages(page.offset, page.limit, searchEdit.getText().toString(), customerId,
                new BaseResponseListener<RE.Decorator<List<BoutiquePackage>>>(this) {

                    @Override
                    protected void onSucceed(RE.Decorator<List<BoutiquePackage>> responseData, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(responseData, cache, noCache, tag);
                        // Only a non-empty page is applied. A null or empty result clears the list
                        // and shows the empty view when nothing is loaded, else keeps loaded data.
                        if (responseData != null && responseData.resultData != null && responseData.resultData.size() > 0) {
                            totalCount = responseData.totalCount;
                            // The page is merged into pageDataHelper, so packageList then covers
                            // every loaded page.
                            showRefreshedData(page, responseData.resultData);

                            packageList = pageDataHelper.getItems();
                            // Rebuilt from every loaded package on each response. Packages with no
                            // items get an empty child list, so it stays aligned with the groups.
                            boutiqueLists = new ArrayList<>();

                            // For example, packages P1 with items i1 and i2 and P2 with none give
                            // boutiqueLists [[i1, i2], []].
                            for (int i = 0; i < packageList.size(); i++) {
                                if (!StringUtils.isEmptyList(packageList.get(i).boutiqueBeanList)) {
                                    boutiqueLists.add(packageList.get(i).boutiqueBeanList);
                                } else {
                                    boutiqueLists.add(new ArrayList<BoutiqueBean>());
                                }
                            }
                            // Hands the rebuilt lists to the adapter and updates the count title.
                            onDismiss();
                        } else {
                            if (StringUtils.isEmptyList(pageDataHelper.getItems())) {
                                totalCount = 0;
                                packageList = new ArrayList<>();
                                boutiqueLists = new ArrayList<>();
                                // Pushes the emptied lists so the adapter and title show no
                                // results before the empty view appears.
                                onDismiss();
                                getStatusViewHelper().showEmptyView();
                            }
                            // Stops the pull-to-refresh spinner whether or not anything had been
                            // loaded.
                            refreshView.onRefreshComplete();
                        }
                    }

                    @Override
                    protected void showError(int code, String message) {
                        super.showError(code, message);
                        finishRefresh();
                        // The retry hides the error view and reruns the query for the same page.
                        getStatusViewHelper().showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getStatusViewHelper().hide();
                                reloadData();
                            }
                        });
                    }
                });

        return super.reloadData();
    }

    @Override
    public void onRefreshRequested() {
        // Refresh goes through reloadData without resetting paging, so it repeats the current
        // page.
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        // Advances the page first, because reloadData asks pageDataHelper for its current page.
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tv:
                KeyboardUtils.hideKeyboard(searchEdit);
                // An empty search box only hides the keyboard and keeps the current results.
                if (searchEdit.length() != 0) {
                    resetSearch();
                }
                break;
            case R.id.complete_tv:
                // Each returned package carries its items' isCheck flags, which record the items
                // picked inside it.
                finishWithData((Serializable) selectedPackages);
                break;
            default:
        }
    }

    /**
     * Builds the adapter on the first call; afterwards it hands the adapter packageList,
     * boutiqueLists and selectedPackages and calls notifyDataSetChanged. The title shows
     * totalCount through search_number_d when it is at least 1.
     */
    private void onDismiss() {
        if (adapter == null) {
            adapter = new BoutiquePackageExpandableAdapter(this, packageList, boutiqueLists);
            adapter.setSelectedPackages(selectedPackages);
            expandableListView.setAdapter(adapter);
        } else {
            adapter.setData(packageList, boutiqueLists);
            adapter.setSelectedPackages(selectedPackages);
            adapter.notifyDataSetChanged();
        }

        if (totalCount < 1) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.search_number_d, totalCount));
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Before the first load packageList is null, and taps are ignored.
        if (packageList != null) {
            BoutiquePackage boutiquePackage = packageList.get(groupPosition);
            // The expansion state lives in isShowChildren on the package object itself.
            if (boutiquePackage.isShowChildren) {
                expandableListView.collapseGroup(groupPosition);
                boutiquePackage.isShowChildren = false;
            } else {
                expandableListView.expandGroup(groupPosition);
                boutiquePackage.isShowChildren = true;
            }
        }
        // Returning true consumes the tap, so the list's own expand handling does not run as well.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        BoutiquePackage pkgBean = packageList.get(groupPosition);

        // Only packages whose detailsedit is "1" react; in any other package the tap is consumed
        // with no change.
        if ("1".equals(pkgBean.detailsedit)) {//可调整
            if (selectedPackages.contains(pkgBean)) {
                // Works on the instance stored in selectedPackages, found through indexOf and so
                // through BoutiquePackage.equals; this may be the instance carried in from the
                // intent rather than the loaded one.
                BoutiquePackage selectedBean = selectedPackages.get(selectedPackages.indexOf(pkgBean));
                BoutiqueBean boutiqueBean = selectedBean.boutiqueBeanList.get(childPosition);
                boutiqueBean.isCheck = !boutiqueBean.isCheck;

                // The package flag follows the checked count. For example, with 3 items, checking
                // all 3 sets isChecked true and 1 or 2 checked sets it false. Unchecking the last
                // checked item drops the package from the selection.
                int checkCount = 0;
                for (BoutiqueBean beanItem : selectedBean.boutiqueBeanList) {
                    if (beanItem.isCheck) {
                        checkCount++;
                    }
                }
                if (checkCount == selectedBean.boutiqueBeanList.size()) {
                    selectedBean.isChecked = true;
                } else if (checkCount == 0) {
                    selectedPackages.remove(selectedBean);
                } else {
                    selectedBean.isChecked = false;
                }

            } else {
                // First pick in a package: the tapped item is checked and the loaded package is
                // added. isChecked is true only when that single item is the whole package.
                pkgBean.boutiqueBeanList.get(childPosition).isCheck = true;
                if (pkgBean.boutiqueBeanList.size() == 1) {
                    pkgBean.isChecked = true;
                } else {
                    pkgBean.isChecked = false;
                }
                selectedPackages.add(pkgBean);
            }
            // Redraws so the adapter shows the changed selection.
            onDismiss();
        }
        return true;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action runs a query, and only when the box holds text; the keyboard is
        // hidden either way.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchEdit.length() != 0) {
                resetSearch();
            }
            KeyboardUtils.hideKeyboard(getCurrentFocus());
        }
        // Returning false leaves the editor action unconsumed.
        return false;
    }

    private void resetSearch() {
        // Shows the loading dialog and resets paging, so the reloadData call below requests a page
        // from the reset pageDataHelper instead of the page in view.
        getLoadingManager().showLoadingDialog();
        pageDataHelper.reset();
        // Scrolls back to the top only when an adapter is attached; any exception from
        // setSelection is printed, and the reload still runs.
        ListAdapter listAdapter = expandableListView.getAdapter();
        if (null != listAdapter) {
            try {
                expandableListView.setSelection(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        reloadData();
    }
}
