/*
 * Lists book-stock vehicles in a RecyclerView and switches the fragment loader between the list
 * and an empty message. The list is supplied by setBookVehicles and drawn by refreshList, which
 * initViews calls once the root view exists. setBookVehicles does not redraw by itself, so a list
 * set after the view exists appears only after a call to the public refreshList.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.fragment;

import android.support.v7.widget.RecyclerView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.BookVehicle;
import com.dornemex.ats.serviceassistant.presale.stocktaking.adapter.BookInventoryAdapter;

import java.util.List;

/**
 * Description:    盘点单账存
 * <p>
 */
public class BookInventoryFragment extends AssistantFragment {

    private RecyclerView recyclerView;

    private BookInventoryAdapter adapter;

    private List<BookVehicle> bookVehicles;

    @Override
    public boolean initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.content_list);
        // Draws whatever list was set before the view was created, before the base class finishes
        // initViews.
        refreshList();
        return super.initViews();
    }

    /**
     * Stores the reference only; call refreshList afterwards if the view already exists.
     */
    public void setBookVehicles(List<BookVehicle> bookVehicles) {
        this.bookVehicles = bookVehicles;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this fragment always jumps the list back to its first row.
        recyclerView.scrollToPosition(0);
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // The adapter is built once; later calls push the new list into it and notify it.
        if (adapter == null) {
            adapter = new BookInventoryAdapter(getHostContext(), bookVehicles);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(bookVehicles);
            adapter.notifyDataChanged();
        }
        // When StringUtils.isEmpty reports the list empty, the loader shows data_empty in place of
        // the list.
        if (StringUtils.isEmpty(bookVehicles)) {
            getFragmentLoader().showEmpty(R.string.data_empty);
        } else {
            getFragmentLoader().showContent();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_inventory;
    }
}
