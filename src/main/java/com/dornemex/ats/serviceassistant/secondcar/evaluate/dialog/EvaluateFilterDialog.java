/*
 * Bottom sheet for filtering evaluations by appraisal date range and by appraisers. Callers
 * provide the valuer list with setValuers and a confirm listener, and after confirm read the dates
 * as yyyy-MM-dd strings and the selected ids through the getters. The appraiser grid uses a
 * ConsultantAdapter whose onViewAll opens an EvaluateAppraiserListDialog seeded with the current
 * selection; its onSelected writes the result back into the adapter and redraws the grid.
 * onSelectionChanged keeps selectedValuers and the summary text in step with the adapter.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.dialog;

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
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.GridSpacingItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.DateFilterView;
import com.dornemex.ats.serviceassistant.secondcar.entity.Valuer;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.adapter.ConsultantAdapter;

import java.util.List;

public class EvaluateFilterDialog extends BottomSheetDialog {
    @BindView(R.id.date_filter_layout)
    DateFilterView dateFilterLayout;
    @BindView(R.id.selected_sales_consultant_tv)
    TextView selectedSalesConsultantTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Without a listener, confirm leaves the dialog open even when the dates are valid.
     */
    private View.OnClickListener confirmListener;

    private List<Valuer> valuers;
    /**
     * Current appraiser selection as last reported by the adapter; null after reset or an empty
     * pick.
     */
    private List<Valuer> selectedValuers;

    /**
     * Created on the first view-all and reused afterwards, with setData refreshing its contents
     * each time.
     */
    private EvaluateAppraiserListDialog appraiserDialog;
    private ConsultantAdapter adapter;

    public EvaluateFilterDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_car_evaluate_filter);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because initViews uses the bound views.
        initViews();
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.pop_outside_view, R.id.close_iv})
    protected void onClickOutside() {
        dismiss();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.reset_filter_tv)
    public void reset() {
        dateFilterLayout.clearChecked();

        // A null selection is passed on to the adapter by refreshAdapter, so the grid shows
        // nothing ticked.
        selectedValuers = null;
        selectedSalesConsultantTv.setText(null);
        refreshAdapter();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.complete_filter_tv)
    public void confirm(View view) {
        // An invalid custom range or a missing listener leaves the dialog open and reports
        // nothing; otherwise it dismisses, then calls the listener with the clicked view.
        if (isDateFilterValid() && confirmListener != null) {
            dismiss();
            confirmListener.onClick(view);
        }
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    private boolean isDateFilterValid() {
        return dateFilterLayout.isCustomRangeValid();
    }

    public String getStartDateText() {
        // Both dates use the yyyy-MM-dd pattern, so a caller gets text such as 2020-01-31 from
        // whatever the date view holds.
        return DateTimeUtils.formatDate(dateFilterLayout.getStartDate(), "yyyy-MM-dd");
    }

    public String getEndDateText() {
        return DateTimeUtils.formatDate(dateFilterLayout.getEndDate(), "yyyy-MM-dd");
    }

    public String getSelectedSalesNames() {
        // Returns the adapter's selected ids despite the method name; the adapter exists only once
        // onCreate has run.
        return adapter.getSelectedIds();
    }

    private void initViews() {
        dateFilterLayout.resetCustomRange();
        dateFilterLayout.setDateTitle("估价日期");
        // Four columns, with the same small_center_margin spacing passed for both gaps.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(4,
                getContext().getResources().getDimensionPixelOffset(R.dimen.small_center_margin),
                getContext().getResources().getDimensionPixelOffset(R.dimen.small_center_margin),
                false);
        recyclerview.addItemDecoration(itemDecoration);
        recyclerview.setLayoutManager(layoutManager);
        refreshAdapter();
    }

    public void setValuers(List<Valuer> valuers) {
        this.valuers = valuers;

        refreshAdapter();
    }

    private void refreshAdapter() {
        if (adapter == null) {
            // Built once; later calls push the list and selection into the same adapter.
            adapter = new ConsultantAdapter(getContext(), valuers) {
                @Override
                protected void onViewAll() {
                    if (EvaluateFilterDialog.this.appraiserDialog == null) {
                        EvaluateFilterDialog.this.appraiserDialog = new EvaluateAppraiserListDialog(EvaluateFilterDialog.this.getContext()) {
                            @Override
                            protected void onSelected(List<Valuer> valuers) {
                                // The list dialog's result is set on the adapter, then
                                // onSelectionChanged updates selectedValuers and the text, and
                                // refreshAdapter redraws the grid; a null result clears the
                                // selection.
                                EvaluateFilterDialog.this.adapter.setSelectedValuers(valuers);
                                EvaluateFilterDialog.this.adapter.onSelectionChanged(valuers);
                                EvaluateFilterDialog.this.refreshAdapter();
                            }
                        };
                    }
                    // setData copies the selection, so ticks in the list dialog only reach this
                    // dialog through onSelected on confirm.
                    EvaluateFilterDialog.this.appraiserDialog.setData(EvaluateFilterDialog.this.valuers, EvaluateFilterDialog.this.selectedValuers);
                    EvaluateFilterDialog.this.appraiserDialog.show();
                }

                @Override
                public void onSelectionChanged(List<Valuer> valuers) {
                    EvaluateFilterDialog.this.selectedValuers = valuers;
                    // No selected names means the summary text is cleared.
                    if (TextUtils.isEmpty(EvaluateFilterDialog.this.adapter.getSelectedNames())) {
                        EvaluateFilterDialog.this.selectedSalesConsultantTv.setText(null);
                    } else {
                        // The count text follows the names, and its length is passed separately to
                        // setEllipsizedText.
                        String suffix = EvaluateFilterDialog.this.getContext()
                                .getString(R.string.selected_number_d, EvaluateFilterDialog.this.adapter.getSelectedCount());
                        ViewUtils.setEllipsizedText(EvaluateFilterDialog.this.selectedSalesConsultantTv,
                                EvaluateFilterDialog.this.adapter.getSelectedNames() + suffix, suffix.length());
                    }
                }
            };
            recyclerview.setAdapter(adapter);
            adapter.setSelectedValuers(selectedValuers);
        } else {
            adapter.setData(valuers);
            adapter.setSelectedValuers(selectedValuers);
            adapter.notifyDataSetChanged();
        }

    }
}
