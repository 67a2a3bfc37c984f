/*
 * Bottom-sheet filter for material sale orders, covering the sale date range, two mutually
 * exclusive business-type boxes, two mutually exclusive close-status boxes and a chosen set of
 * salespeople. onCreate binds the views and builds a three-column consultant grid. Every onStart
 * restores all widgets from the condition given to setFilterCondition. confirm turns the current
 * widget state into a new MaterialSaleFilterCondition and hands it, with a flag saying whether
 * anything is filtered, to the listener from setConfirmListener. masters (every salesperson shown)
 * and selectedMasters (the current choice) are shared by the grid adapter and a reusable "view
 * all" selection dialog.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.dealed.adapter.ConsultantAdapter;
import com.dornemex.ats.serviceassistant.carsale.dealed.dialog.DealedCustomerAllDialog;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.GridSpacingItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.DateFilterView;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.materialsale.MaterialSaleFilterCondition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MaterialSaleFilterAllDialog extends BottomSheetDialog {
    @BindView(R.id.date_filter_layout)
    DateFilterView dateFilterLayout;
    @BindView(R.id.credit_tv)
    CheckBox creditTv;
    @BindView(R.id.cash_tv)
    CheckBox cashTv;
    @BindView(R.id.not_closed_tv)
    CheckBox notClosedTv;
    @BindView(R.id.closed_tv)
    CheckBox closedTv;
    @BindView(R.id.selected_sales_consultant_tv)
    TextView selectedSalesConsultantTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private ConsultantAdapter consultantAdapter;
    private OnFilterChangeListener confirmListener;

    /**
     * Every salesperson offered for selection; it may be set before or after the dialog is
     * created.
     */
    private List<Master> masters;

    /**
     * The current salesperson selection; null means none is selected.
     */
    private List<Master> selectedMasters;

    /**
     * Created on the first "view all" click and reused afterwards, so its state lasts across
     * openings.
     */
    private DealedCustomerAllDialog customerDialog;

    public void setFilterCondition(MaterialSaleFilterCondition filterCondition) {
        this.filterCondition = filterCondition;
    }

    /**
     * The condition that onStart restores the widgets from; confirm builds a new object and never
     * writes back to this one.
     */
    private MaterialSaleFilterCondition filterCondition;

    public MaterialSaleFilterAllDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_material_sale_filter_all);
        // The dialog can be closed with back or a touch outside; pop_outside_view and close_iv
        // also close it, through onClickOutside.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        // Must run after binding, because it needs recyclerview and creates consultantAdapter,
        // which later refreshes only update.
        initRecyclerView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refilling on every start means a dialog reopened without Confirm shows the stored
        // condition again, not the edits that were dropped.
        fillFromCondition();
    }


    public void setMasters(List<Master> masters) {
        this.masters = masters;
        // Before onCreate the view is not bound yet, so the list is only stored; initRecyclerView
        // picks it up when the grid is built.
        if (recyclerview != null) {
            refreshConsultants();
        }
    }


    public void fillFromCondition() {
        dateFilterLayout.setDateTitle("销售日期");
        // The custom range is cleared first, so a range from an earlier opening cannot carry over
        // into a condition whose type is not 4.
        dateFilterLayout.resetCustomRange();
        if (filterCondition != null) {
            // Type 0 means no date filter and clears the choice; type 4 also restores the stored
            // start and end dates before the type is applied.
            if (filterCondition.type == 0) {
                dateFilterLayout.clearChecked();
            } else if (filterCondition.type == 4) {
                dateFilterLayout.setTime4(filterCondition.startDate, filterCondition.endDate);
            }
            dateFilterLayout.setDefaultType(filterCondition.type);

            if (TextUtils.isEmpty(filterCondition.saleOrderBizType)) {
                creditTv.setChecked(false);
                cashTv.setChecked(false);
            } else {
                // Business types arrive comma-separated; "1" checks credit and "2" checks cash.
                // Boxes are only ever checked here, and onChecked unchecks a box's partner, so for
                // "1,2" only cash stays checked.
                String[] bizTypes = filterCondition.saleOrderBizType.split(",");
                for (String bizType : bizTypes) {
                    if ("1".equals(bizType)) {
                        creditTv.setChecked(true);
                    }
                    if ("2".equals(bizType)) {
                        cashTv.setChecked(true);
                    }
                }
            }

            // "0" checks not-closed and "1" checks closed; any other non-empty value leaves both
            // boxes as they were.
            if (TextUtils.isEmpty(filterCondition.closeStatus)) {
                notClosedTv.setChecked(false);
                closedTv.setChecked(false);
            } else if ("0".equals(filterCondition.closeStatus)) {
                notClosedTv.setChecked(true);
            } else if ("1".equals(filterCondition.closeStatus)) {
                closedTv.setChecked(true);
            }

            if (TextUtils.isEmpty(filterCondition.salepersonIds)) {
                selectedMasters = null;
            } else {
                // Builds placeholder Master objects that carry only an id from the comma-separated
                // ids, e.g. "7,9" gives two entries, so the adapter can mark matching salespeople
                // as selected.
                String[] salesmanIds = filterCondition.salepersonIds.split(",");
                selectedMasters = new ArrayList<>();
                for (String id : salesmanIds) {
                    Master master = new Master();
                    master.id = id;
                    selectedMasters.add(master);
                }

            }
        }
        // Runs even when filterCondition is null, so the grid still picks up the current masters
        // and selection.
        refreshConsultants();
    }

    private void refreshConsultants() {
        // Relies on initRecyclerView having run, since it attaches the new adapter to
        // recyclerview.
        if (consultantAdapter == null) {
            consultantAdapter = new ConsultantAdapter(getContext(), masters) {

                @Override
                protected void onViewAllClick() {
                    if (customerDialog == null) {
                        customerDialog = new DealedCustomerAllDialog(MaterialSaleFilterAllDialog.this.getContext()) {

                            @Override
                            protected void onConfirm(List<Master> masters) {
                                // Applies the selection from the full list to the grid, updates
                                // the summary text and stored selection through
                                // onSelectionChanged, then redraws.
                                consultantAdapter.setSelectedMasters(masters);
                                consultantAdapter.onSelectionChanged(masters);
                                refreshConsultants();
                            }

                        };
                    }
                    // Passes all salespeople and the current selection, so the full list opens
                    // with the grid's choices already marked.
                    customerDialog.setData(MaterialSaleFilterAllDialog.this.masters,
                            MaterialSaleFilterAllDialog.this.selectedMasters);
                    customerDialog.show();
                }

                @Override
                public void onSelectionChanged(List<Master> selectedMasters) {
                    MaterialSaleFilterAllDialog.this.selectedMasters = selectedMasters;
                    // When no names are selected the summary is cleared; otherwise the names are
                    // shown with a count suffix from selected_number_d, and the suffix length is
                    // passed to the ellipsizing helper.
                    if (TextUtils.isEmpty(consultantAdapter.getSelectedNames())) {
                        selectedSalesConsultantTv.setText(null);
                    } else {
                        String tail = MaterialSaleFilterAllDialog.this.getContext().getString(R.string.selected_number_d, consultantAdapter.getSelectedCount());
                        ViewUtils.setEllipsizedText(selectedSalesConsultantTv, consultantAdapter.getSelectedNames() + tail, tail.length());
                    }
                }
            };
            recyclerview.setAdapter(consultantAdapter);
            // Passes the current selection right after attaching, so a condition restored before
            // this point is shown on the first draw.
            consultantAdapter.setSelectedMasters(selectedMasters);
        } else {
            consultantAdapter.setData(masters);
            consultantAdapter.setSelectedMasters(selectedMasters);
            consultantAdapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        // Three columns, with the same small_center_margin spacing applied horizontally and
        // vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3,
                getContext().getResources().getDimensionPixelOffset(R.dimen.small_center_margin),
                getContext().getResources().getDimensionPixelOffset(R.dimen.small_center_margin), false);
        recyclerview.addItemDecoration(decoration);
        recyclerview.setLayoutManager(layoutManager);
        refreshConsultants();
    }

    @OnClick({R.id.pop_outside_view, R.id.close_iv})
    protected void onClickOutside() {
        dismiss();
    }

    @OnCheckedChanged({R.id.credit_tv, R.id.cash_tv, R.id.not_closed_tv, R.id.closed_tv})
    protected void onChecked(CompoundButton compoundButton, boolean checked) {
        // Pairs are kept mutually exclusive: checking credit unchecks cash, checking not-closed
        // unchecks closed, and the reverse. Unchecking a box changes nothing, so the nested
        // callback fired by setChecked(false) stops here and does not loop.
        switch (compoundButton.getId()) {
            case R.id.credit_tv:
                if (checked) {
                    if (cashTv.isChecked()) cashTv.setChecked(false);
                }
                break;
            case R.id.cash_tv:
                if (checked) {
                    if (creditTv.isChecked()) creditTv.setChecked(false);
                }
                break;
            case R.id.not_closed_tv:
                if (checked) {
                    if (closedTv.isChecked()) closedTv.setChecked(false);
                }
                break;
            case R.id.closed_tv:
                if (checked) {
                    if (notClosedTv.isChecked()) notClosedTv.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        // Hides the keyboard and clears focus from whichever view has it before closing, so
        // neither remains after the sheet goes away.
        View currentFocus = getCurrentFocus();
        KeyboardUtils.hideKeyboard(currentFocus);
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        super.dismiss();
    }

    @OnClick(R.id.reset_filter_tv)
    public void reset() {
        // Clears the widgets and selection only; filterCondition stays as it was, so reopening
        // without confirming restores it again in onStart.
        dateFilterLayout.clearChecked();
        creditTv.setChecked(false);
        cashTv.setChecked(false);
        closedTv.setChecked(false);
        notClosedTv.setChecked(false);
        selectedMasters = null;
        selectedSalesConsultantTv.setText(null);
        refreshConsultants();
    }

    @OnClick(R.id.complete_filter_tv)
    public void confirm() {
        // The dialog closes before validation; an invalid custom date range closes it without
        // calling the listener, so nothing changes.
        dismiss();
        if (confirmListener != null) {
            if (!dateFilterLayout.isCustomRangeValid()) {
                return;
            }
            MaterialSaleFilterCondition order = new MaterialSaleFilterCondition();
            boolean isFiltered = false;
            Date startDate = dateFilterLayout.getStartDate();
            Date endDate = dateFilterLayout.getEndDate();
            // The date type is copied even when no dates are set; it alone does not count as
            // filtering.
            order.type = dateFilterLayout.getType();
            if (startDate != null) {
                // Both dates are formatted as yyyy-MM-dd whenever a start date exists; isFiltered
                // becomes true for a date range.
                order.startDate = DateTimeUtils.formatDate(startDate, "yyyy-MM-dd");
                order.endDate = DateTimeUtils.formatDate(endDate, "yyyy-MM-dd");
                isFiltered = true;
            }

            if (creditTv.isChecked()) {
                order.saleOrderBizType = "1";
                isFiltered = true;
            }
            // If both boxes were checked the type would become "1,2"; with only cash checked it is
            // "2".
            if (cashTv.isChecked()) {
                if (TextUtils.isEmpty(order.saleOrderBizType)) {
                    order.saleOrderBizType = "2";
                } else {
                    order.saleOrderBizType = order.saleOrderBizType + ",2";
                }
                isFiltered = true;
            }

            // Not-closed wins over closed, though onChecked keeps at most one of them checked;
            // with neither checked, closeStatus stays null and adds no filter.
            if (notClosedTv.isChecked()) {
                order.closeStatus = "0";
                isFiltered = true;
            } else if (closedTv.isChecked()) {
                order.closeStatus = "1";
                isFiltered = true;
            } else {
                order.closeStatus = null;
            }

            // The adapter's selected ids set the salesperson filter; a non-empty string counts as
            // filtering. For example, only closed checked gives closeStatus "1" and isFiltered
            // true.
            order.salepersonIds = consultantAdapter.getSelectedIdString();

            if (!TextUtils.isEmpty(order.salepersonIds)) {
                isFiltered = true;
            }

            confirmListener.onConfirm(order, isFiltered);
        }
    }

    /**
     * Formats the date view's current start date, whether or not it has been confirmed;
     * getEndDateText does the same for the end date.
     */
    public String getStartDateText() {
        return DateTimeUtils.formatDate(dateFilterLayout.getStartDate(), "yyyy-MM-dd");
    }

    public String getEndDateText() {
        return DateTimeUtils.formatDate(dateFilterLayout.getEndDate(), "yyyy-MM-dd");
    }

    public void setConfirmListener(OnFilterChangeListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Receives the built condition and whether any date, type, close-status or salesperson filter
     * is set.
     */
    public interface OnFilterChangeListener {
        void onConfirm(MaterialSaleFilterCondition order, boolean isFiltered);
    }

}
