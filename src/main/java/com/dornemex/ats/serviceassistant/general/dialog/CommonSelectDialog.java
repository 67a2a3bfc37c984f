/*
 * Shows a bottom sheet that lists items of type T, each with a check box, and reports the chosen
 * items when the confirm view is clicked. Callers set the items, title, choice mode and
 * preselection before the dialog is created. onCreate then binds the views, builds the adapter
 * over the items list, and fills in the title and confirm label. Each check box carries its item
 * as its tag, so toggles flow through onCheckedChanged into selectedItems, which the adapter reads
 * back whenever it rebinds a row. On confirm the sheet is dismissed and the selection goes to
 * onSingleItemConfirmed or onItemsConfirmed, while bindItem fills the rest of each row.
 */
package com.dornemex.ats.serviceassistant.general.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonSelectDialog<T> extends BottomSheetDialog implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.title_tv)
    protected TextView titleTv;

    @BindView(R.id.content_list_rv)
    protected RecyclerView recyclerView;

    @BindView(R.id.data_status_vs)
    protected ViewStub viewStub;

    @BindView(R.id.confirm_tv)
    protected TextView confirmTv;

    /**
     * When true, checking an item first clears the earlier selection, so toggling keeps at most
     * one item selected, and the confirm label shows no count.
     */
    private boolean singleChoice;

    protected List<T> items;

    /**
     * Membership is tested with contains and remove, so it relies on T's equals. It is separate
     * from items and survives setItems calls.
     */
    private List<T> selectedItems = new ArrayList<>();

    private ItemAdapter adapter;

    private String title;

    public CommonSelectDialog(@NonNull Context context) {
        super(context);
        // The list adapter and the subclasses that load their items work through the owner.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_select);
        ButterKnife.bind(this);
        // This needs the bound views, so it runs after ButterKnife.bind; on this first call it
        // creates the adapter over the current items.
        refreshList();
        // Only a title stored before the dialog is created reaches the view, since setTitle itself
        // never touches titleTv.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        updateConfirmText();
    }


    /**
     * Receives the one selected item in single-choice mode, or null when the selection size is
     * anything other than one; it does nothing unless overridden.
     */
    protected void onSingleItemConfirmed(T item) {

    }

    /**
     * Fills the row's views other than the check box; the adapter calls it after the check box
     * state and tag are set.
     */
    protected abstract void bindItem(ViewHolder viewHolder, T item, int position);

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Receives the live selectedItems list itself, so later toggles or setSelectedItems calls
     * change what the receiver holds.
     */
    protected void onItemsConfirmed(List<T> selectedItems) {

    }

    /**
     * Only stores the reference; rows show it after the adapter is first built or after the next
     * refreshList.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setSingleChoice(boolean single) {
        singleChoice = single;
    }

    /**
     * Replaces the selection with the given elements, and null clears it. Rows are not rebound, so
     * a shown dialog needs refreshList.
     */
    public void setSelectedItems(List<T> items) {
        selectedItems.clear();
        if (items != null) {
            selectedItems.addAll(items);
        }
    }

    public void setSelectedItem(T item) {
        selectedItems.clear();
        if (item != null)
            selectedItems.add(item);
    }

    /**
     * The first call builds the adapter from items; later calls push items again and notify, which
     * is how a changed list gets shown. It dereferences recyclerView, so it only works after
     * onCreate.
     */
    public void refreshList() {
        if (adapter == null) {
            adapter = new ItemAdapter(getOwnerActivity());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(items);
            adapter.notifyDataChanged();
        }
    }

    @OnClick({R.id.close_iv, R.id.pop_outside_view})
    protected void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        dismiss();
        if (singleChoice) {
            // Toggling in single mode leaves zero or one item, but setSelectedItems can preset
            // several; any size other than one yields null.
            if (selectedItems.size() == 1) {
                onSingleItemConfirmed(selectedItems.get(0));
            } else {
                onSingleItemConfirmed(null);
            }
        } else {
            onItemsConfirmed(selectedItems);
        }
    }

    /**
     * Toggles by membership and ignores the checked flag: a selected item is removed, otherwise it
     * is added. Example: with A selected in single mode, tapping B clears A, adds B, and the full
     * rebind leaves only B's box checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        Object obj = view.getTag();
        if (selectedItems.contains(obj)) {
            selectedItems.remove(obj);
        } else {
            if (singleChoice) {
                selectedItems.clear();
            }
            selectedItems.add((T) obj);
        }
        updateConfirmText();
        if (singleChoice) {
            adapter.notifyDataChanged();
        }
    }

    /**
     * In multi mode the label ends with the selection count, e.g. three selected items show 3
     * inside the parentheses.
     */
    private void updateConfirmText() {
        if (singleChoice) {
            confirmTv.setText("确定");
        } else {
            confirmTv.setText("确定（" + selectedItems.size() + "）");
        }
    }

    /**
     * Built with the dialog's items list; each time a row is bound it reads selectedItems as it is
     * at that moment.
     */
    class ItemAdapter extends BaseRecyclerAdapter<T> {

        ItemAdapter(Context context) {
            super(context, R.layout.item_common_select, items);
        }

        @Override
        protected void convert(ViewHolder viewHolder, T item, int position) {
            CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.check_box);
            // The listener is removed so that restoring a recycled row's checked state does not
            // fire onCheckedChanged and toggle the selection; it is attached again afterwards.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setTag(item);
            checkBox.setChecked(selectedItems != null && selectedItems.contains(item));
            checkBox.setOnCheckedChangeListener(CommonSelectDialog.this);
            bindItem(viewHolder, item, position);
        }

    }

}
