/*
 * Shows a pull-to-refresh list of decoration items, loaded page by page, and lets the user toggle
 * any number of them into a selection. initViews wires the list and this fragment as its tap
 * listener. showInitialData builds the adapter and then starts the first load. After each
 * successful response the item list is replaced and passed, together with the current selection,
 * to the same adapter. Taps add or remove the tapped item in selectedBoutiques, which the host
 * seeds through setSelectedBoutiques and reads back through getSelectedBoutiques.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.RefreshListFragment;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.BoutiqueSelectionAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择精品列表
 */
public class SelectBoutiqueFragment extends RefreshListFragment implements AdapterView.OnItemClickListener
{

    /**
     * Holds the pager's items after the latest successful load; it is null until then, and
     * onItemClick indexes into it.
     */
    private List<BoutiqueBean>      boutiques;
    private BoutiqueSelectionAdapter adapter;
    // 已选的精品
    private List<BoutiqueBean>      selectedBoutiques = new ArrayList<BoutiqueBean>();

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_carsale_select_boutique;
    }

    @Override
    public boolean initViews()
    {
        if (getActivity() != null && rootView != null)
        {
            PullToRefreshListView listView = (PullToRefreshListView) rootView
                    .findViewById(R.id.customer_list_lv);
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            bindRefreshView(listView);
            this.listView.setOnItemClickListener(this);
            this.listView.setDividerHeight(getResources().getDimensionPixelOffset(
                    R.dimen.line_height));

        }
        return super.initViews();
    }

    @Override
    public boolean showInitialData()
    {
        // Builds the adapter over a still-null item list first, so the list already has an adapter
        // while the first page loads.
        updateAdapter();
        refreshData();
        return true;
    }

    @Override
    public boolean reloadData()
    {
        // 列表装载数据
        if (getActivity() != null)
        {
            // Uses the pager's current page, or advances to the first page when there is none yet.
            // The page is captured as final, so the response is stored against the page that was
            // requested.
            final PageLoader.Page page = paging.getCurrentPage() == null ? paging
                    .nextPage() : paging.getCurrentPage();
            getApiService().getDecorationMaterialList("DECORATIONMATERIAL_SELECT", page.offset, page.limit, null,
                    new BaseResponseListener<RE.Decorator<List<BoutiqueBean>>>(
                            this)
                    {
                        @Override
                        protected void onSucceed(
                                RE.Decorator<List<BoutiqueBean>> t,
                                boolean cache, boolean noCache, Object tag)
                        {
                            super.onSucceed(t, cache, noCache, tag);
                            if (t != null)
                            {
                                onDataLoaded(page, t.resultData);
                                // Replaces the whole item list with the pager's items and then
                                // rebinds the adapter with the current selection.
                                boutiques = paging.getItems();
                                updateAdapter();
                            } else
                            {
                                // A null response only ends the refresh gesture and leaves the
                                // shown items unchanged.
                                refreshLayout.onRefreshComplete();
                            }
                            // Runs on both branches, so the empty state follows whatever list is
                            // held, including null when no load has succeeded yet.
                            updateEmptyState(boutiques);
                        }

                        @Override
                        protected void showError(int responseCode,
                                String errorMessage)
                        {
                            super.showError(responseCode, errorMessage);
                            showLoadMoreError();
                            // Retry hides the status view and repeats reloadData for the same
                            // current page.
                            getStatusViewHelper().setRetryListener(new View.OnClickListener()
                            {

                                @Override
                                public void onClick(View v)
                                {
                                    getStatusViewHelper().hide();
                                    reloadData();
                                }
                            });
                        }
                    });
        }
        return super.reloadData();
    }

    @Override
    public void onRefreshData()
    {
        reloadData();
    }

    @Override
    protected void onLoadMore()
    {
        // Advances the pager first, so reloadData finds the new page as current and requests its
        // offset.
        paging.nextPage();
        reloadData();
    }

    private void updateAdapter()
    {
        // The first call creates and attaches the adapter; later calls swap the data and selection
        // on the same adapter and notify it.
        if (adapter == null)
        {
            adapter = new BoutiqueSelectionAdapter(this.hostContext, boutiques);
            adapter.setSelectedItems(selectedBoutiques);
            listView.setAdapter(adapter);
        } else
        {
            adapter.setData(boutiques);
            adapter.setSelectedItems(selectedBoutiques);
            adapter.notifyDataSetChanged();
        }
    }

    /***
     * 设置已选精品
     */
    public void setSelectedBoutiques(List<BoutiqueBean> selectedBoutiques)
    {
        // Keeps the caller's list itself, so later taps edit that list. The adapter is refreshed
        // at once, which needs listView to exist.
        this.selectedBoutiques = selectedBoutiques;
        updateAdapter();
    }

    /***
     * 获取已选中精品
     */
    public List<BoutiqueBean> getSelectedBoutiques()
    {
        return selectedBoutiques;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // List positions run one ahead of item indexes, so position 1 picks boutiques.get(0).
        // Membership is decided by BoutiqueBean equality: tapping a selected item removes it, and
        // tapping it again adds it back.
        BoutiqueBean boutiqueBean = boutiques.get(position - 1);
        if (selectedBoutiques.contains(boutiqueBean))
        {
            selectedBoutiques.remove(boutiqueBean);
        } else
        {
            selectedBoutiques.add(boutiqueBean);
        }
        updateAdapter();
    }

}
