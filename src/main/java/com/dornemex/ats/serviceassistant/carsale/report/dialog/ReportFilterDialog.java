/*
 * Shows a bottom sheet for filtering the showroom report by arrival type, customer source and five
 * yes/no choices, then returns a ShowroomReportFilter through onConfirm. Set the filter with
 * setFilter before the dialog is shown. onCreate builds the arrival grid, starts an asynchronous
 * load of customer sources and copies the filter's yes/no and arrival values into the widgets.
 * When the load succeeds, the source adapter is created. Tapping it opens a CustomerSourceDialog,
 * and that dialog's confirm writes the picks back into the adapter. Confirm reads every widget
 * into the filter as "1", "0" or null, calls onConfirm and dismisses the sheet.
 */
package com.dornemex.ats.serviceassistant.carsale.report.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.report.adapter.ArrivalTypeAdapter;
import com.dornemex.ats.serviceassistant.carsale.report.adapter.CustomerSourceAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.GridSpacingItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;
import com.dornemex.ats.serviceassistant.entity.report.CustomerSource;
import com.dornemex.ats.serviceassistant.entity.report.ShowroomReportFilter;

import java.util.List;

public class ReportFilterDialog extends BottomSheetDialog {


    @BindView(R.id.arrival_type_rv)
    protected RecyclerView arrivalTypeRv;

    @BindView(R.id.customer_source_rv)
    protected RecyclerView customerSourceRv;

    @BindView(R.id.is_introduce_rg)
    protected CheckBoxGroup isIntroduceRg;

    @BindView(R.id.is_test_driver_rg)
    protected CheckBoxGroup isTestdriverRg;

    @BindView(R.id.is_manager_rg)
    protected CheckBoxGroup isManagerRg;

    @BindView(R.id.is_order_rg)
    protected CheckBoxGroup isOrderRg;

    @BindView(R.id.is_delivery_rg)
    protected CheckBoxGroup isDeliveryRg;

    @BindView(R.id.selected_tv)
    protected TextView selectedSourceTv;


    private ArrivalTypeAdapter arrivalTypeAdapter;
    private CustomerSourceAdapter customerSourceAdapter;

    private CustomerSourceDialog customerSourceDialog;
    /**
     * Held by reference, so reset and confirm change the very object the caller passed in.
     */
    private ShowroomReportFilter filter;
    /**
     * Stays null until loadCustomerSources succeeds; the source adapter and the picker dialog both
     * read this field.
     */
    private List<CustomerSource> customerSources;

    public ReportFilterDialog(@NonNull Context context) {
        super(context);
    }

    public void setFilter(ShowroomReportFilter filter) {
        this.filter = filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_filter_all);
        ButterKnife.bind(this);
        int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.small_center_margin);
        // Both grids use three columns with the same horizontal and vertical spacing.
        arrivalTypeRv.addItemDecoration(new GridSpacingItemDecoration(3, spacing, spacing, false));
        arrivalTypeAdapter = new ArrivalTypeAdapter(getOwnerActivity());
        arrivalTypeRv.setAdapter(arrivalTypeAdapter);

        customerSourceRv.addItemDecoration(new GridSpacingItemDecoration(3, spacing, spacing, false));
        // A held list makes the request unnecessary; otherwise the source grid stays empty until
        // the response arrives.
        if (customerSources == null || customerSources.isEmpty()) {
            loadCustomerSources();
        }

        // Runs after the adapters exist, because it passes the arrival keys to arrivalTypeAdapter.
        restoreFilterState();
    }

    private void restoreFilterState() {
        if (filter != null) {
            arrivalTypeAdapter.setSelectedKeys(filter.arrivalType);

            // Each group maps null to no check, "1" to the yes button and any other value to the
            // no button; for example, "0" checks not_introduce_rb.
            if (filter.isIntroduce == null) {
                isIntroduceRg.clearCheck();
            } else if ("1".equals(filter.isIntroduce)) {
                isIntroduceRg.check(R.id.is_introduce_rb);
            } else {
                isIntroduceRg.check(R.id.not_introduce_rb);
            }

            if (filter.isTestDriver == null) {
                isTestdriverRg.clearCheck();
            } else if ("1".equals(filter.isTestDriver)) {
                isTestdriverRg.check(R.id.is_test_driver_rb);
            } else {
                isTestdriverRg.check(R.id.not_test_driver_rb);
            }

            if (filter.isManager == null) {
                isManagerRg.clearCheck();
            } else if ("1".equals(filter.isManager)) {
                isManagerRg.check(R.id.is_manager_rb);
            } else {
                isManagerRg.check(R.id.not_manager_rb);
            }

            if (filter.isOrder == null) {
                isOrderRg.clearCheck();
            } else if ("1".equals(filter.isOrder)) {
                isOrderRg.check(R.id.is_order_rb);
            } else {
                isOrderRg.check(R.id.not_order_rb);
            }

            if (filter.isDelivery == null) {
                isDeliveryRg.clearCheck();
            } else if ("1".equals(filter.isDelivery)) {
                isDeliveryRg.check(R.id.is_delivery_rb);
            } else {
                isDeliveryRg.check(R.id.not_delivery_rb);
            }
        }
    }

    private void loadCustomerSources() {
        // Without a BaseActivity2 owner nothing is requested and the source grid stays empty.
        if (!(getOwnerActivity() instanceof BaseActivity2)) {
            return;
        }
        ((AssistantActivity) getOwnerActivity()).getApiService().queryCustomerSourceF7(0, Integer.MAX_VALUE, null, "CUSTOMERSOURCE_F7",
                new DecoratorResponseListener<List<CustomerSource>>((BaseActivity2) getOwnerActivity()) {
                    @Override
                    protected void onSucceed(
                            List<CustomerSource> customerSources, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(customerSources, cache, noCache, tag);
                        // The list is stored before the owner check, so it is kept even when the
                        // adapter is not built.
                        ReportFilterDialog.this.customerSources = customerSources;
                        // A null owner activity is taken to mean the dialog's owner is gone, and
                        // the views are left alone.
                        if (ReportFilterDialog.this.getOwnerActivity() == null) {
                            return;
                        }
                        ReportFilterDialog.this.refreshCustomerSourceAdapter();
                    }
                });
    }

    final void refreshCustomerSourceAdapter() {
        if (customerSourceAdapter == null) {
            // Built once; later calls only replace the data and redraw, so the click and selection
            // overrides below stay in place.
            customerSourceAdapter = new CustomerSourceAdapter(getOwnerActivity(), customerSources) {
                @Override
                public void onClick(View v) {
                    // Created lazily and reused, so its selection and adapter carry over between
                    // openings.
                    if (customerSourceDialog == null) {
                        customerSourceDialog = new CustomerSourceDialog(ReportFilterDialog.this.getContext()) {
                            @Override
                            protected void onConfirm(List<CustomerSource> selectedSources) {
                                // Null from the picker means no sources, and the adapter stores it
                                // as is; the grid is then redrawn.
                                setSelectedSources(selectedSources);
                                notifySelectionChanged(selectedSources);
                                refreshCustomerSourceAdapter();
                            }
                        };
                    }
                    // The picker gets the full loaded list and this adapter's current picks, which
                    // it copies, and binds them on the plain show() that follows.
                    customerSourceDialog.show(ReportFilterDialog.this.customerSources, getSelectedSources());
                    customerSourceDialog.show();
                }

                @Override
                public void notifySelectionChanged(List<CustomerSource> selectedItems) {
                    String names = joinSelectedNames();

                    // With no names the label is cleared; otherwise the count text, for example
                    // for two picks, is appended after the joined names.
                    if (TextUtils.isEmpty(names)) {
                        selectedSourceTv.setText(null);
                    } else {
                        String format = ReportFilterDialog.this.getContext()
                                .getString(R.string.selected_number_d, selectedItems.size());
                        // The combined text goes to ViewUtils.setEllipsizedText together with the
                        // length of the count suffix.
                        ViewUtils.setEllipsizedText(selectedSourceTv, names + format, format.length());
                    }
                }
            };
            customerSourceAdapter.setData(customerSources);
            customerSourceRv.setAdapter(customerSourceAdapter);
        } else {
            customerSourceAdapter.setData(customerSources);
            customerSourceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Bound to the close icon so that it simply closes the sheet.
     */
    @OnClick(R.id.close_iv)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick(R.id.reset_tv)
    protected void onClickClear() {
        // Clears the caller's filter object at once, even if confirm is never tapped.
        if (filter != null) {
            filter.arrivalType = null;
            filter.custSourceIds = null;
            filter.isIntroduce = null;
            filter.isTestDriver = null;
            filter.isManager = null;
            filter.isOrder = null;
            filter.isDelivery = null;
        }

        arrivalTypeAdapter.setSelectedKeys((String) null);
        // The source adapter may not exist yet if the load has not finished.
        if (customerSourceAdapter != null) {
            customerSourceAdapter.setSelectedSources((List<CustomerSource>) null);
        }
        isIntroduceRg.clearCheck();
        isTestdriverRg.clearCheck();
        isManagerRg.clearCheck();
        isOrderRg.clearCheck();
        isDeliveryRg.clearCheck();
        selectedSourceTv.setText(null);
    }


    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        if (filter == null) {
            // A new filter is created when none was supplied, so onConfirm never receives null.
            filter = new ShowroomReportFilter();
        }
        filter.arrivalType = arrivalTypeAdapter.getSelectedKeys();
        // The source adapter exists only once the source list has loaded
        filter.custSourceIds = joinSourceIds(
                customerSourceAdapter == null ? null : customerSourceAdapter.getSelectedSources());
        // -1 means no button in the group is checked, which becomes null; the yes button gives "1"
        // and any other checked button gives "0".
        filter.isIntroduce = isIntroduceRg.getCheckedRadioButtonId() == -1 ? null
                : isIntroduceRg.getCheckedRadioButtonId() == R.id.is_introduce_rb ? "1" : "0";

        filter.isTestDriver = isTestdriverRg.getCheckedRadioButtonId() == -1 ? null
                : isTestdriverRg.getCheckedRadioButtonId() == R.id.is_test_driver_rb ? "1" : "0";

        filter.isManager = isManagerRg.getCheckedRadioButtonId() == -1 ? null
                : isManagerRg.getCheckedRadioButtonId() == R.id.is_manager_rb ? "1" : "0";

        filter.isOrder = isOrderRg.getCheckedRadioButtonId() == -1 ? null
                : isOrderRg.getCheckedRadioButtonId() == R.id.is_order_rb ? "1" : "0";

        filter.isDelivery = isDeliveryRg.getCheckedRadioButtonId() == -1 ? null
                : isDeliveryRg.getCheckedRadioButtonId() == R.id.is_delivery_rb ? "1" : "0";

        // onConfirm gets the same filter object that was passed to setFilter, or the new one made
        // above.
        onConfirm(filter);
        dismiss();
    }


    /** Joins the ids of the given sources with commas, or returns null when there are none. */
    public String joinSourceIds(List<CustomerSource> selectedSources) {
        // This guard also keeps the StringBuilder non-empty, so deleteCharAt below always has a
        // character to remove.
        if (selectedSources == null || selectedSources.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (CustomerSource source : selectedSources) {
            sb.append(source.id).append(",");
        }
        // Strips the trailing comma: for ids 3 and 7 the builder holds "3,7," and the result is
        // "3,7".
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    /**
     * Hook for callers; it does nothing here.
     */
    protected void onConfirm(ShowroomReportFilter filter) { }

}
