/*
 * Bottom sheet for filtering dealt customers by date range and consultants. Consultants appear in
 * a four-column grid through ConsultantAdapter. Each toggle comes back through onSelectionChanged,
 * which stores the adapter's live list in selectedMasters and shows the names with a count. The
 * view-all cell opens a DealedCustomerAllDialog seeded with the full list and current choice; its
 * confirm pushes the result into the adapter and rebuilds the grid. Confirm checks the custom date
 * range, then dismisses and calls the listener, which can read the dates and ids through the
 * getters.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.dealed.adapter.ConsultantAdapter;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.GridSpacingItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.DateFilterView;
import com.dornemex.ats.serviceassistant.entity.business.Master;

import java.util.List;

/**
 * 成交客户筛选弹框
 *
 */

public class DealedCustomerFilterDialog extends BottomSheetDialog {
    @BindView(R.id.date_filter_layout)
    DateFilterView dateFilterLayout;
    @BindView(R.id.selected_sales_consultant_tv)
    TextView selectedSalesConsultantTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;


    public DealedCustomerFilterDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dealed_customer);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        // The grid and its first adapter are built here, after the views are bound, because the
        // first refreshConsultants attaches the adapter to recyclerview.
        initRecyclerView();
    }

    @OnClick({R.id.pop_outside_view, R.id.close_iv})
    protected void onClickOutside() {
        dismiss();
    }

    @OnClick(R.id.reset_filter_tv)
    public void reset() {
        dateFilterLayout.clearChecked();
        // Dropping the field is paired with refreshConsultants, which passes null to the adapter
        // so no cell stays highlighted.
        selectedMasters = null;
        selectedSalesConsultantTv.setText(null);
        refreshConsultants();
    }

    @OnClick(R.id.complete_filter_tv)
    public void confirm(View view) {
        // An invalid custom range returns here, keeping the dialog open.
        if (!isDateValid()) {
            return;
        }
        // With no listener set, confirm neither dismisses nor reports.
        if (confirmListener != null) {
            dismiss();
            confirmListener.onClick(view);
        }
    }

    private View.OnClickListener confirmListener;

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    private boolean isDateValid() {
        return dateFilterLayout.isCustomRangeValid();
    }

    public String getStartDateText() {
        // Both dates are formatted with the pattern yyyy-MM-dd.
        return DateTimeUtils.formatDate(dateFilterLayout.getStartDate(), "yyyy-MM-dd");
    }

    public String getEndDateText() {
        return DateTimeUtils.formatDate(dateFilterLayout.getEndDate(), "yyyy-MM-dd");
    }

    public String getConsultantIds() {
        // Returns the JSON id array from ConsultantAdapter.getSelectedIds, or null when nothing is
        // picked.
        return adapter.getSelectedIds();
    }

    private void initRecyclerView() {
        // Four columns, so the twelve-cell cap fills at most three rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        GridSpacingItemDecoration dec = new GridSpacingItemDecoration(4,
                getContext().getResources().getDimensionPixelOffset(R.dimen.small_center_margin),
                getContext().getResources().getDimensionPixelOffset(R.dimen.small_center_margin),
                false);
        recyclerview.addItemDecoration(dec);
        recyclerview.setLayoutManager(manager);
        refreshConsultants();

    }

    private List<Master> masters;
    private List<Master> selectedMasters;

    public void setConsultants(List<Master> consultants) {
        // Stores the list, and the refresh swaps it into the adapter; the current selection is
        // kept.
        masters = consultants;
        refreshConsultants();
    }

    private ConsultantAdapter adapter;
    private DealedCustomerAllDialog allDialog;

    private void refreshConsultants() {
        if (adapter == null) {
            adapter = new ConsultantAdapter(getContext(), masters) {
                @Override
                public void onSelectionChanged(List<Master> selectedMasters) {
                    // Keeps the adapter's live list, so later toggles are already reflected in
                    // this field.
                    DealedCustomerFilterDialog.this.selectedMasters = selectedMasters;
                    String name = DealedCustomerFilterDialog.this.adapter.getSelectedNames();
                    if (TextUtils.isEmpty(name)) {
                        selectedSalesConsultantTv.setText(null);
                    } else {
                        // For example, with A and B selected the text is "A,B" followed by the
                        // formatted count. The count suffix's length is passed to
                        // ViewUtils.setEllipsizedText together with the joined text.
                        String selected = DealedCustomerFilterDialog.this.getContext().getString(R.string.selected_number_d, DealedCustomerFilterDialog.this.adapter.getSelectedCount());
                        ViewUtils.setEllipsizedText(selectedSalesConsultantTv, DealedCustomerFilterDialog.this.adapter.getSelectedNames() + selected, selected.length());
                    }
                }

                @Override
                protected void onViewAllClick() {
                    // One sub-dialog is kept for the life of this dialog, and setData reseeds it
                    // before every show.
                    if (allDialog == null) {
                        allDialog = new DealedCustomerAllDialog(DealedCustomerFilterDialog.this.getContext()) {
                            @Override
                            protected void onConfirm(List<Master> masters) {
                                // masters is null when nothing was picked; the adapter then
                                // creates a new list on the next click.
                                DealedCustomerFilterDialog.this.adapter.setSelectedMasters(masters);
                                // Called directly so the summary text and field update even though
                                // no cell was clicked.
                                DealedCustomerFilterDialog.this.adapter.onSelectionChanged(masters);
                                DealedCustomerFilterDialog.this.refreshConsultants();
                            }
                        };
                    }
                    // The sub-dialog copies this selection, so closing it without confirming
                    // leaves the grid's choice as it was.
                    allDialog.setData(DealedCustomerFilterDialog.this.masters, DealedCustomerFilterDialog.this.selectedMasters);
                    allDialog.show();
                }
            };
            recyclerview.setAdapter(adapter);
            adapter.setSelectedMasters(selectedMasters);
        } else {
            // The same adapter stays attached; later calls only swap in the data and selection.
            adapter.setData(masters);
            adapter.setSelectedMasters(selectedMasters);
            adapter.notifyDataSetChanged();
        }

    }
}
