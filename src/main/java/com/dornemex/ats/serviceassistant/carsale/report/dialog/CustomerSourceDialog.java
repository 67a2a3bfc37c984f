/*
 * Shows a bottom sheet with a checkable list of customer sources and returns the chosen ones
 * through onConfirm. Callers first pass in the full list and the current picks with show(list,
 * selected), then call the plain show(). The first plain show() creates the dialog, which binds
 * the views and builds the adapter. The dialog and its nested adapter share one selection list, so
 * every check toggle edits that list in place. The confirm label shows the count after each
 * change. Confirm hands over the list, or null when it is empty, and closes the sheet.
 */
package com.dornemex.ats.serviceassistant.carsale.report.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.report.CustomerSource;

import java.util.ArrayList;
import java.util.List;

public class CustomerSourceDialog extends BottomSheetDialog {

    @BindView(R.id.customer_list_rv)
    RecyclerView recyclerview;

    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    private SourceSelectAdapter adapter;
    /**
     * Full list of rows to show; only a reference is stored, and it is handed straight to the
     * adapter.
     */
    private List<CustomerSource> sourceList;
    /**
     * Working copy of the picks; the adapter gets this same list object, so its toggles change it
     * in place and getSelectedCount sees them at once.
     */
    private List<CustomerSource> selectedSources;

    public CustomerSourceDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_customer_source);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        // Needs show(list, selected) to have been called already, since recyclerview exists only
        // after ButterKnife.bind and this is the first refresh.
        refreshAdapter();
    }


    @OnClick(R.id.pop_outside_view)
    void onClickOutside() {
        dismiss();
    }

    @OnClick(R.id.clear_tv)
    void onClickClear() {
        // Cleared in place rather than replaced, because the adapter holds this same list object;
        // refreshAdapter then redraws every row unchecked.
        if (selectedSources != null) {
            selectedSources.clear();
        }
        confirmTv.setText(getContext().getResources().getString(R.string.confirm_s, 0));
        refreshAdapter();
    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        // An empty selection is reported as null, so an override only has to test for null to mean
        // "none chosen".
        if (selectedSources == null || selectedSources.isEmpty()) {
            onConfirm(null);
        } else {
            onConfirm(selectedSources);
        }
        dismiss();
    }


    final int getSelectedCount() {
        // Counts the shared list, so after three rows are checked the confirm label is formatted
        // with 3.
        return selectedSources == null ? 0 : selectedSources.size();
    }

    /**
     * Hook for callers; it does nothing here and receives either a non-empty list or null.
     */
    protected void onConfirm(List<CustomerSource> selectedSources) { }

    /** Sets the sources to list and a copy of the ones already selected. */
    public void show(List<CustomerSource> sourceList, List<CustomerSource> selectedSources) {
        this.sourceList = sourceList;
        // A fresh list is made so that toggles which are never confirmed leave the caller's list
        // untouched.
        this.selectedSources = new ArrayList<>();

        if (!StringUtils.isEmpty(selectedSources)) {
            this.selectedSources.addAll(selectedSources);
        }
        // Before onCreate the views are not bound yet; onCreate calls refreshAdapter itself once
        // they are.
        if (recyclerview != null) {
            refreshAdapter();
        }
    }

    private void refreshAdapter() {
        if (adapter == null) {
            // super.onCheckedChanged runs first in the override, so the list already holds the
            // change when the label is recounted.
            adapter = new SourceSelectAdapter(getContext(), sourceList) {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    super.onCheckedChanged(buttonView, isChecked);
                    confirmTv.setText(CustomerSourceDialog.this.getContext().getResources()
                            .getString(R.string.confirm_s, getSelectedCount()));
                }
            };
            adapter.setSelectedSources(selectedSources);
            recyclerview.setAdapter(adapter);
        } else {
            // On later calls the existing adapter is reused and pointed at the new list and
            // selection before a full redraw.
            adapter.setData(sourceList);
            adapter.setSelectedSources(selectedSources);
            adapter.notifyDataSetChanged();
        }
        confirmTv.setText(getContext().getResources().getString(R.string.confirm_s, getSelectedCount()));
    }



    /**
     * Binds each CustomerSource to a checkbox row and records check changes in selectedSources,
     * which is normally the dialog's own list.
     */
    public class SourceSelectAdapter extends BaseRecyclerAdapter<CustomerSource> implements CompoundButton.OnCheckedChangeListener {

        /**
         * Shadows the outer field by name but is set to the same object through
         * setSelectedSources.
         */
        private List<CustomerSource> selectedSources;


        public SourceSelectAdapter(Context context, List<CustomerSource> datas) {
            super(context, R.layout.item_dialog_consultant_select, datas);
        }

        public void setSelectedSources(List<CustomerSource> selectedSources) {
            this.selectedSources = selectedSources;
        }

        @Override
        protected void convert(ViewHolder viewHolder, CustomerSource item, int i) {
            CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.consultant_cb);
            // The row index is kept in the tag so onCheckedChanged can find the item again;
            // contains and remove rely on CustomerSource.equals.
            checkBox.setText(item.name);
            // Detach the listener so restoring the checked state does not count as a user change
            checkBox.setOnCheckedChangeListener(null);
            if (selectedSources != null && selectedSources.contains(item)) {
                checkBox.setChecked(true);
                viewHolder.setVisible(R.id.check_iv, true);
            } else {
                checkBox.setChecked(false);
                viewHolder.setVisible(R.id.check_iv, false);
            }
            checkBox.setOnCheckedChangeListener(this);
            // The tag is read back as an Integer in onCheckedChanged to find the item again.
            checkBox.setTag(i);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int pos = (Integer) buttonView.getTag();
            CustomerSource item = (CustomerSource) getItem(pos);
            if (item == null) {
                return;
            }

            // If no list was ever supplied, a private one is made here and the dialog's list is
            // not updated.
            if (selectedSources == null) {
                selectedSources = new ArrayList<>();
            }
            if (isChecked) {
                selectedSources.add(item);
            } else {
                selectedSources.remove(item);
            }
            // Rebinding the row brings the check_iv marker in line with the new checked state.
            notifyItemChanged(pos);
        }
    }

}
