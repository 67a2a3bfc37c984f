/*
 * Shows packages of decoration items in a pull-to-refresh expandable list, with one group per
 * package and its items as children, optionally filtered by a search keyword. Each successful page
 * load replaces the packages, rebuilds one child list per group in the same order, and rebinds the
 * adapter with the current selection. Tapping a group only expands or collapses it. Tapping a
 * child works only in packages whose detailsedit is "1"; it toggles that single item and keeps
 * selectedPackages and each package's isChecked flag in line with how many of its items are
 * checked. getCheckedBoutiques flattens the checked items, stamped with their package details, for
 * the host.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.RefreshExpandableListFragment;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.BoutiquePackageExpandableAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiquePackage;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择精品包列表
 */
public class SelectBoutiquePackageFragment extends RefreshExpandableListFragment
        implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener
{

    private ExpandableListView                expandableListView;

    private List<BoutiquePackage>             packages;
    /**
     * Runs parallel to packages: entry i holds the children of group i. No entry is null, and the
     * whole list is rebuilt on every successful load.
     */
    private List<List<BoutiqueBean>>          childBoutiques;
    private BoutiquePackageExpandableAdapter  adapter;
    // 已选的精品
    private List<BoutiquePackage>             selectedPackages  = new ArrayList<BoutiquePackage>();

    /**
     * Read when each request is built, so a new keyword takes effect from the next reloadData.
     */
    private String                            searchKeyword;

    public void setSearchKeyword(String searchKeyword)
    {
        this.searchKeyword = searchKeyword;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_carsale_select_boutique_package;
    }

    @Override
    public boolean initViews()
    {
        if (getActivity() != null && rootView != null)
        {
            PullToRefreshExpandableListView lv = (PullToRefreshExpandableListView) rootView
                    .findViewById(R.id.customer_list_lv);
            bindRefreshView(lv);
            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // Listeners and expand/collapse calls go to the inner ExpandableListView, not to the
            // pull-to-refresh wrapper.
            expandableListView = lv.getRefreshableView();
            // Removes the default group indicator.
            expandableListView.setGroupIndicator(null);
            expandableListView.setOnGroupClickListener(this);
            expandableListView.setOnChildClickListener(this);
        }
        return super.initViews();
    }

    @Override
    public boolean showInitialData()
    {

        // No adapter is built up front; the success callback creates it when the first page
        // arrives.
        refreshData();

        return true;
    }

    @Override
    public boolean reloadData()
    {
        if (getActivity() != null)
        {
            // 首次加载时显示加载状态
            if (packages == null)
            {
                getLoadingManager().show();
            }
            // 列表装载数据
            final PageLoader.Page page = paging.getCurrentPage() == null ? paging
                    .nextPage() : paging.getCurrentPage();

            getApiService().getDecorationGiftPackages(page.offset, page.limit, null, searchKeyword,
                    new BaseResponseListener<RE.Decorator<List<BoutiquePackage>>>(
                            this)
                    {
                        @Override
                        protected void onSucceed(
                                RE.Decorator<List<BoutiquePackage>> t,
                                boolean cache, boolean noCache, Object tag)
                        {
                            super.onSucceed(t, cache, noCache, tag);
                            if (t != null)
                            {
                                onDataLoaded(page, t.resultData);
                                // Replaces packages with the pager's items and rebuilds
                                // childBoutiques from scratch, so both lists always have the same
                                // length.
                                packages = paging.getItems();
                                childBoutiques = new ArrayList<List<BoutiqueBean>>();
                                for (int i = 0; i < packages.size(); i++)
                                {
                                    // Packages with an empty or null item list get an empty child
                                    // list, so childBoutiques stays aligned with group positions.
                                    if (!StringUtils.isEmpty(packages.get(i).boutiqueBeanList))
                                    {
                                        childBoutiques.add(packages.get(i).boutiqueBeanList);
                                    } else
                                    {
                                        childBoutiques.add(new ArrayList<BoutiqueBean>());
                                    }
                                }
                                updateAdapter();
                            } else
                            {
                                // A null response ends the refresh gesture and keeps the old
                                // groups.
                                refreshLayout.onRefreshComplete();
                            }
                            // Runs on both branches, so a null packages list is also reported as
                            // empty.
                            updateEmptyState(packages);
                        }

                        @Override
                        protected void showError(int responseCode,
                                String errorMessage)
                        {
                            super.showError(responseCode, errorMessage);
                            finishRefresh();
                            // Retry hides the status view and reloads the same current page with
                            // the same keyword.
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
        // Advances the pager first, so reloadData requests the next offset.
        paging.nextPage();
        reloadData();
    }

    private void updateAdapter()
    {
        // Creates and attaches the adapter once; later calls push new packages, children and
        // selection into the same adapter.
        if (adapter == null)
        {
            adapter = new BoutiquePackageExpandableAdapter(this.hostContext,
                    packages, childBoutiques);
            adapter.setSelectedPackages(selectedPackages);
            expandableListView.setAdapter(adapter);
        } else
        {
            adapter.setData(packages, this.childBoutiques);
            adapter.setSelectedPackages(this.selectedPackages);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id)
    {

        // Taps that arrive before the first load are ignored but still consumed.
        if (packages != null)
        {
            BoutiquePackage bp = packages.get(groupPosition);

            // Expansion follows the package's isShowChildren flag rather than the list's own
            // state, so the flag and the view must be changed together.
            if (bp.isShowChildren)
            {
                expandableListView.collapseGroup(groupPosition);
                bp.isShowChildren = false;
            } else
            {
                expandableListView.expandGroup(groupPosition);
                bp.isShowChildren = true;
            }
        }

        // Returning true marks the tap as handled, so ExpandableListView does not run its own
        // expand or collapse on top of the toggle above.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id)
    {
        BoutiquePackage bp = packages.get(groupPosition);
        // Per-item choice is allowed only when detailsedit equals "1". Child taps in other
        // packages change nothing but are still consumed.
        if ("1".equals(bp.detailsedit))
        {
            if (selectedPackages.contains(bp))
            {
                // 如果套餐已经被选择了，则判断其子项，是否取消选择的,再移容套餐的选中状态，以及判断是否需移除选中
                BoutiquePackage bptem = selectedPackages.get(selectedPackages
                        .indexOf(bp));
                BoutiqueBean bb = bptem.boutiqueBeanList.get(childPosition);
                // Example: in a selected 3-item package with 2 items checked, unchecking one
                // leaves checkNum 1, so isChecked becomes false. Checking all three gives 3 and
                // sets isChecked true. Unchecking the last checked item gives 0 and drops the
                // package.
                bb.isCheck = !bb.isCheck;
                // 统计选择数
                int checkNum = 0;
                for (BoutiqueBean boutiqueBean : bptem.boutiqueBeanList)
                {
                    if (boutiqueBean.isCheck)
                    {
                        checkNum++;
                    }
                }
                // 全选了，改变选中状态
                if (checkNum == bptem.boutiqueBeanList.size())
                {
                    bptem.isChecked = true;
                }
                // 如果已经没有子项被选择了，就从已选列表中移除
                else if (checkNum == 0)
                {
                    selectedPackages.remove(bptem);
                } else
                // 否则标记为未全选
                {
                    bptem.isChecked = false;
                }
            }
            // 否则，选中被点击的子项并加入已选列表
            else
            {
                // The first tap on an unselected package checks only the tapped item. The package
                // counts as fully checked only when it holds exactly one item. The other items
                // keep whatever isCheck they already had.
                BoutiqueBean bb = bp.boutiqueBeanList.get(childPosition);
                bb.isCheck = true;
                if( bp.boutiqueBeanList.size() == 1 )
                {
                    bp.isChecked = true;
                }
                else
                {
                    bp.isChecked = false;
                }
                selectedPackages.add(bp);
            }
            // Redraws the list with the new check states and selection.
            updateAdapter();
        }
        return true;
    }

    /**
     * 获取已选择
     */
    public List<BoutiquePackage> getSelectedPackages()
    {
        // Returns the live list that child taps edit, not a copy.
        return selectedPackages;
    }

    public void setSelectedPackages(List<BoutiquePackage> selectedPackages)
    {
        // Keeps the caller's list, which later child taps edit in place. It must not be null,
        // because onChildClick calls contains on it.
        this.selectedPackages = selectedPackages;
        updateAdapter();
    }

    /**
     * 获取选择的精品项
     */
    public List<BoutiqueBean> getCheckedBoutiques()
    {
        // Always returns a new list, which is empty when nothing is selected or no selected
        // package has items.
        List<BoutiqueBean> selectedBoutiques = new ArrayList<BoutiqueBean>();
        if( !StringUtils.isEmpty(selectedPackages) )
        {
            for (BoutiquePackage bp: selectedPackages)
            {
                if( !StringUtils.isEmpty(bp.boutiqueBeanList) )
                {
                    for (BoutiqueBean bb: bp.boutiqueBeanList)
                    {
                        if( bb.isCheck )
                        {
                            // Writes the package id, name, detailsedit and discountagain onto each
                            // checked bean itself, so these fields stay set on the shared objects.
                            // Unchecked items of a selected package are skipped.
                            bb.decorationGiftPkg = bp.id;
                            bb.decorationGiftPkgName = bp.name;
                            bb.detailsEdit = bp.detailsedit;
                            bb.discountAgain = bp.discountagain;
                            selectedBoutiques.add(bb);
                        }
                        
                    }
                }
            }
        }
        return selectedBoutiques;
    }

}
