/*
 * Shows the physically counted VIN entries in a RecyclerView, with an empty message when there are
 * none. setVinbeans stores the list and redraws at once if the view exists; otherwise initViews
 * draws it after finding the list view. refreshList builds the adapter on the first pass and
 * afterwards pushes the new list into it. Unlike the surplus and loss fragments, the list is shown
 * unfiltered and rows open no editor.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.fragment;

import android.support.v7.widget.RecyclerView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.Vinbean;
import com.dornemex.ats.serviceassistant.presale.stocktaking.adapter.PhysicalInventoryAdapter;

import java.util.List;

/**
 * Description:    盘点单实盘
 * <p>
 */
public class PhysicalInventoryFragment extends AssistantFragment {

    private RecyclerView recyclerView;

    private PhysicalInventoryAdapter adapter;

    private List<Vinbean> vinbeans;

    @Override
    public boolean initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.content_list);
        // Draws the list set before the view existed, ahead of the base class initViews.
        refreshList();
        return super.initViews();
    }

    public void setVinbeans(List<Vinbean> vinbeans) {
        // Stores the caller's list without copying or filtering.
        this.vinbeans = vinbeans;
        // Before the view exists, the list is drawn later by initViews.
        if (recyclerView != null) {
            refreshList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume returns the list to its first row.
        recyclerView.scrollToPosition(0);
    }

    private void refreshList() {
        // The first call creates the adapter with the list; later calls reuse it with setData and
        // notifyDataChanged.
        if (adapter == null) {
            adapter = new PhysicalInventoryAdapter(getHostContext(), vinbeans);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(vinbeans);
            adapter.notifyDataChanged();
        }
        // When StringUtils.isEmpty reports the list empty, the loader shows data_empty in place of
        // the list.
        if (StringUtils.isEmpty(vinbeans)) {
            getFragmentLoader().showEmpty(R.string.data_empty);
        } else {
            getFragmentLoader().showContent();
        }
    }

    @Override
    protected int getLayoutId() {
        // Reuses the book-inventory layout, which supplies content_list.
        return R.layout.fragment_book_inventory;
    }

}
