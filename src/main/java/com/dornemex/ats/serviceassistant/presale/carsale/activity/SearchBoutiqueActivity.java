/*
 * Lets the user search paged boutique materials and pick several of them, then hands the picks
 * back to the caller. A selection passed in the "selectedList" extra seeds selectedList. Each
 * getDecorationMaterialList response is merged by pageDataHelper, so boutiqueList holds every
 * loaded item. Loaded items whose material matches a selected one are flagged checked, and
 * refreshList redraws the adapter and the count title. Tapping a row toggles it in selectedList,
 * and the complete button, bound through ButterKnife, returns selectedList with finishWithData.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.BoutiqueSelectAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchBoutiqueActivity extends SearchActivity {

    private BoutiqueSelectAdapter adapter;

    /**
     * Total number of matches reported by the last response, not the number of loaded rows; it
     * only drives the count title.
     */
    private int totalCount;

    private TextView titleView;

    private List<BoutiqueBean> boutiqueList;

    /**
     * Picks to return to the caller; seeded from the intent and changed in place by row taps.
     */
    private List<BoutiqueBean> selectedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boutique_search);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        titleView = (TextView) findViewById(R.id.title_tv);
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        listView.setOnItemClickListener(this);
        setSearchHintText("搜索精品配件名称/编码/助记码");
        // Builds the adapter before any results arrive; the count title stays hidden while
        // totalCount is below 1.
        refreshList();
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        selectedList = (List<BoutiqueBean>) getIntent().getSerializableExtra("selectedList");
        // A missing extra becomes an empty list, so the contains, add and remove calls in
        // onItemClick never see null.
        if (null == selectedList) selectedList = new ArrayList<>();
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        // With no current page the first one is requested; otherwise the current page is fetched
        // again, so the error-view retry below repeats the same page.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        getApiService().getDecorationMaterialList("DECORATIONMATERIAL_SELECT",
                page.offset, page.limit, getSearchText(), new BaseResponseListener<RE.Decorator<List<BoutiqueBean>>>(this) {

            @Override
            protected void onSucceed(RE.Decorator<List<BoutiqueBean>> responseData, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(responseData, cache, noCache, tag);
                if (responseData != null) {
                    totalCount = responseData.totalCount;
                    // The page is merged into pageDataHelper, so boutiqueList becomes the whole
                    // loaded result and not just this page.
                    showRefreshedData(page, responseData.resultData);
                    boutiqueList = pageDataHelper.getItems();
                    refreshList();
                    onDismiss();
                } else {
                    // A null response keeps the loaded rows and only stops the pull-to-refresh
                    // spinner.
                    refreshView.onRefreshComplete();
                }
                // Runs on both branches, so the empty state follows boutiqueList even when the
                // response was null.
                updateEmptyStatus(boutiqueList);
            }

            @Override
            protected void showError(int code, String message) {
                super.showError(code, message);
                finishRefresh();
                // The error view's retry hides the view and calls reloadData again for the same
                // page.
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

    // Marks loaded items that are already in the selection as checked.
    private void onDismiss() {
        // Items are matched by material, and a selected item with a null material matches nothing.
        // For example, a selection with material A and loaded items A and B leaves A checked and B
        // as it was. The inner break stops at the first match, and an isCheck flag that is already
        // set is never cleared here.
        if (!StringUtils.isEmptyList(selectedList) && !StringUtils.isEmptyList(boutiqueList)) {
            for (BoutiqueBean boutiqueBean : boutiqueList) {
                for (BoutiqueBean itemBean : selectedList) {
                    if (itemBean.material != null && itemBean.material.equals(boutiqueBean.material)) {
                        boutiqueBean.isCheck = true;
                        break;
                    }
                }
            }
        }
    }

    @OnClick(R.id.complete_tv)
    public void onCompleteClick(View view) {
        // Returns selectedList, which still includes any picks carried in from the intent that
        // were never loaded on screen.
        finishWithData((Serializable) selectedList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 skips the list's header row, so position 1 maps to boutiqueList[0].
        BoutiqueBean boutiqueBean = boutiqueList.get(position - 1);
        // Membership is decided by List.contains and remove, and so by BoutiqueBean.equals;
        // tapping a selected row removes it, and any other tap appends the row.
        if (selectedList.contains(boutiqueBean)) {
            selectedList.remove(boutiqueBean);
        } else {
            selectedList.add(boutiqueBean);
        }
        refreshList();
    }

    private void refreshList() {
        // The adapter is built once; later calls hand it the new list and selection and then call
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new BoutiqueSelectAdapter(this, boutiqueList);
            adapter.setSelectedItems(selectedList);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(boutiqueList);
            adapter.setSelectedItems(selectedList);
            adapter.notifyDataSetChanged();
        }

        // For example, a totalCount of 37 shows search_number_d formatted with 37, while 0 hides
        // the title.
        if (totalCount < 1) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.search_number_d, totalCount));
        }
    }
}
