/*
 * Bottom-sheet dialog that edits an AgreementFilter. On creation it checks the boxes and date
 * choice that match the filter's current values, then asks the API for all valuers and lists them
 * as checkboxes. Ticks and ValuerSelectDialog change only a private selection list. Only
 * onClickComplete copies the checked tags, date range and selection back into the filter; reset
 * clears just the controls, and closing dismisses without writing. setFilter must be called before
 * the dialog is first shown, because onCreate reads the filter straight away.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.ExpandMoreRecycleView;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.GridSpacingItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.layouts.CheckGridLayout;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.DateFilterView;
import com.dornemex.ats.serviceassistant.secondcar.entity.Valuer;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementFilter;

import java.util.ArrayList;
import java.util.List;

public class AgreementFilterDialog extends BottomSheetDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.type_cgl)
    protected CheckGridLayout typeCgl;
    @BindView(R.id.date_filter_layout)
    protected DateFilterView timeFilterView;
    @BindView(R.id.pay_status_cgl)
    protected CheckGridLayout payStatusCgl;
    @BindView(R.id.put_status_cgl)
    protected CheckGridLayout putStatusCgl;
    @BindView(R.id.appraiser_rv)
    protected RecyclerView appraiserRv;
    @BindView(R.id.selected_name_tv)
    protected TextView selectedNameTv;

    /**
     * Created on the first refreshAppraisers call and reused after that.
     */
    private ValuerAdapter appraiserAdapter;

    /**
     * The caller's filter object; onClickComplete changes it in place rather than replacing it.
     */
    private AgreementFilter filter;
    /**
     * Full valuer list from the API; null until loadAppraisers succeeds.
     */
    private List<Valuer> allValuers;
    /**
     * Valuers ticked in this dialog; null means none. It starts as a copy of the filter's
     * selection.
     */
    private List<Valuer> selectedValuers;

    public void setFilter(@NonNull AgreementFilter filter) {
        this.filter = filter;
    }

    public AgreementFilterDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Binding must follow setContentView because the views are looked up in the content just set.
     * restoreFilter runs before loadAppraisers, so the first refresh builds the adapter while
     * allValuers is still null, and the grid fills in once the request returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_second_car_agreement_filter_all);
        ButterKnife.bind(this);
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.small_center_margin);
        appraiserRv.addItemDecoration(new GridSpacingItemDecoration(3, space, space, false));
        restoreFilter();
        loadAppraisers();
    }

    /**
     * Maps each stored code back to its checkbox by ID. Type codes outside "1" to "4", and status
     * codes outside "1" to "3", fall into the empty default branches and are skipped.
     */
    private void restoreFilter() {
        if (filter.getBizTypes() != null) {
            for (String type : filter.getBizTypes()) {
                switch (type) {
                    case "1":
                        typeCgl.setChecked(R.id.buy_cb);
                        break;
                    case "2":
                        typeCgl.setChecked(R.id.entity_sale_cb);
                        break;
                    case "3":
                        typeCgl.setChecked(R.id.replacement_cb);
                        break;
                    case "4":
                        typeCgl.setChecked(R.id.net_sale_cb);
                        break;
                    default:
                }
            }
        }
        timeFilterView.setDefaultType(filter.timeType);
        timeFilterView.setDateTitle("协议日期");
        // timeType 0 leaves no date option checked, and timeType 4 also restores the stored start
        // and end dates through setTime4. Other types rely only on setDefaultType.
        if (filter.timeType == 0) {
            timeFilterView.clearChecked();
        } else if (filter.timeType == 4) {
            timeFilterView.setTime4(filter.startDate, filter.endDate);
        }
        timeFilterView.setDefaultType(filter.timeType);
        if (filter.getPaymentStatus() != null) {
            for (String status : filter.getPaymentStatus()) {
                switch (status) {
                    case "1":
                        payStatusCgl.setChecked(R.id.pay_status_cb1);
                        break;
                    case "2":
                        payStatusCgl.setChecked(R.id.pay_status_cb2);
                        break;
                    case "3":
                        payStatusCgl.setChecked(R.id.pay_status_cb3);
                        break;
                    default:
                }
            }
        }
        if (filter.getVehicleStatus() != null) {
            for (String status : filter.getVehicleStatus()) {
                switch (status) {
                    case "1":
                        putStatusCgl.setChecked(R.id.put_status_cb1);
                        break;
                    case "2":
                        putStatusCgl.setChecked(R.id.put_status_cb2);
                        break;
                    case "3":
                        putStatusCgl.setChecked(R.id.put_status_cb3);
                        break;
                    default:
                }
            }
        }

        // The dialog works on a copy of the filter's selection list, so ticking boxes changes the
        // filter only once Complete writes it back.
        selectedValuers = filter.getSelectedList() == null ? null : new ArrayList<>(filter.getSelectedList());
        // The label and the checkboxes are both drawn from the copy just made.
        showSelectedValuers(selectedValuers);
        refreshAppraisers();
    }

    /**
     * Clears only the controls and the local selection. The filter keeps its old values until
     * Complete is tapped, so closing after a reset leaves it unchanged.
     */
    @OnClick(R.id.reset_filter_tv)
    protected void onClickReset() {
        typeCgl.clearChecked();

        timeFilterView.clearChecked();

        payStatusCgl.clearChecked();

        putStatusCgl.clearChecked();

        selectedValuers = null;
        selectedNameTv.setText(null);
        refreshAppraisers();
    }

    /**
     * Writes every control back into the filter. A null tag list from a CheckGridLayout becomes a
     * null array, and the date filter's start and end are stored as yyyy-MM-dd strings.
     */
    @OnClick(R.id.complete_filter_tv)
    protected void onClickComplete() {
        List<String> type = typeCgl.getCheckTags();
        if (type != null) {
            filter.setBizTypes(type.toArray(new String[0]));
        } else {
            filter.setBizTypes(null);
        }
        filter.timeType = timeFilterView.getType();
        filter.startDate = DateTimeUtils.formatDate(timeFilterView.getStartDate(), "yyyy-MM-dd");
        filter.endDate = DateTimeUtils.formatDate(timeFilterView.getEndDate(), "yyyy-MM-dd");

        List<String> payStatus = payStatusCgl.getCheckTags();
        if (payStatus != null) {
            filter.setPaymentStatus(payStatus.toArray(new String[0]));
        } else {
            filter.setPaymentStatus(null);
        }

        List<String> putStatus = putStatusCgl.getCheckTags();
        if (putStatus != null) {
            filter.setVehicleStatus(putStatus.toArray(new String[0]));
        } else {
            filter.setVehicleStatus(null);
        }

        // The selection is copied again so that ticks made after this point do not reach the
        // filter's list.
        filter.setSelectedList(selectedValuers == null ? null : new ArrayList<>(selectedValuers));
        dismiss();
    }

    /**
     * Both the area outside the sheet and the close icon dismiss without touching the filter.
     */
    @OnClick({R.id.pop_outside_view, R.id.close_iv})
    protected void onClickOutside() {
        dismiss();
    }

    /**
     * Runs only when the owner activity is a BaseActivity2, which supplies the loading indicator;
     * the same object is cast to AssistantActivity to get the API service. On success the list is
     * kept in allValuers and the checkbox grid is rebuilt.
     */
    private void loadAppraisers() {
        if (!(getOwnerActivity() instanceof BaseActivity2)) {
            return;
        }

        final BaseActivity2 activity = (BaseActivity2) getOwnerActivity();
        activity.getLoadingManager().showLoading();
        ((AssistantActivity) activity).getApiService().queryValuerF7(0, Integer.MAX_VALUE, null, "PERSON_F7", "20", new DecoratorResponseListener<List<Valuer>>(activity) {
            @Override
            protected void onSucceed(List<Valuer> valuers, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(valuers, cache, noCache, tag);
                AgreementFilterDialog.this.allValuers = valuers;
                refreshAppraisers();
            }
        });
    }

    /**
     * Hands the adapter the current allValuers, which may still be null before loading finishes.
     * Later calls also notify, so checkbox states are rebound from selectedValuers.
     */
    public void refreshAppraisers() {
        if (appraiserAdapter == null) {
            appraiserAdapter = new ValuerAdapter();
            appraiserAdapter.setData(allValuers);
            appraiserRv.setAdapter(appraiserAdapter);
        } else {
            appraiserAdapter.setData(allValuers);
            appraiserAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reached from the adapter's more view: opens a multi-choice ValuerSelectDialog seeded with
     * the current selection. On confirm, the returned list itself becomes selectedValuers, and the
     * checkboxes and the label are redrawn from it.
     */
    @Override
    public void onClick(View v) {
        ValuerSelectDialog dialog = new ValuerSelectDialog(getContext()) {
            @Override
            protected void onItemsConfirmed(List<Valuer> results) {
                super.onItemsConfirmed(results);
                AgreementFilterDialog.this.selectedValuers = results;
                refreshAppraisers();
                showSelectedValuers(results);
            }
        };
        dialog.setSingleChoice(false);
        dialog.setSelectedItems(selectedValuers);
        dialog.show();
    }

    /**
     * Each checkbox carries its Valuer as its tag, so ticking appends that object and unticking
     * removes it by equals. The label is rebuilt after each change.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (selectedValuers == null) {
                selectedValuers = new ArrayList<>();
            }
            selectedValuers.add((Valuer) buttonView.getTag());
        } else {
            selectedValuers.remove(buttonView.getTag());
        }
        showSelectedValuers(selectedValuers);
    }

    /**
     * The label is the comma-joined names followed by the selected_number_d text for the count, so
     * valuers A and B give "A,B" plus that text formatted with 2. The count comes from the
     * argument but the names come from selectedValuers, so callers pass that same list. The suffix
     * length goes to ViewUtils.setEllipsizedText along with the text.
     */
    public void showSelectedValuers(List<Valuer> valuers) {
        if (valuers == null || valuers.isEmpty()) {
            selectedNameTv.setText(null);
            return;
        }
        String selectedNumber = getContext().getString(R.string.selected_number_d, valuers.size());
        String names = getSelectedNames();
        String text = names + selectedNumber;
        ViewUtils.setEllipsizedText(selectedNameTv, text, selectedNumber.length());
    }

    /**
     * Skips valuers with an empty name and puts a comma only between names, so A, an unnamed
     * valuer and B give "A,B".
     */
    private String getSelectedNames() {
        if (StringUtils.isEmpty(selectedValuers)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Valuer valuer : selectedValuers) {
            if (!TextUtils.isEmpty(valuer.name)) {
                if (sb.length() == 0) {
                    sb.append(valuer.name);
                } else {
                    sb.append(",");
                    sb.append(valuer.name);
                }
            }
        }
        return sb.toString();
    }

    /**
     * True only when all six string fields of the filter are empty. It reads those fields on the
     * filter, not the controls in the dialog.
     */
    public boolean isFilterEmpty() {
        return TextUtils.isEmpty(filter.bizTypesString)
                && TextUtils.isEmpty(filter.startDate)
                && TextUtils.isEmpty(filter.endDate)
                && TextUtils.isEmpty(filter.paymentStatusString)
                && TextUtils.isEmpty(filter.vehicleStatusString)
                && TextUtils.isEmpty(filter.appraiserIds);
    }

    /**
     * Feeds the valuer grid: one checkbox per valuer, plus a more holder whose click opens the
     * full selection dialog.
     */
    class ValuerAdapter extends ExpandMoreRecycleView.ExpandMoreAdapter<Valuer> {

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
            return new ExpandMoreRecycleView.ItemHolder(ExpandMoreRecycleView.createItemView(AgreementFilterDialog.this.getContext()));
        }

        @Override
        public RecyclerView.ViewHolder createMoreHolder(@NonNull ViewGroup parent) {
            return new ExpandMoreRecycleView.MoreHolder(ExpandMoreRecycleView.createMoreView(AgreementFilterDialog.this.getContext()));
        }

        /**
         * The listener is removed before setChecked and reattached afterwards. Otherwise restoring
         * the state of a reused checkbox would call onCheckedChanged and add or remove a valuer
         * again. The valuer is read from dataList by position.
         */
        @Override
        public void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, Valuer info, int position) {
            ExpandMoreRecycleView.ItemHolder h = (ExpandMoreRecycleView.ItemHolder) holder;
            Valuer result = dataList.get(position);
            h.checkBox.setText(result.name);
            h.checkBox.setTag(result);

            h.checkBox.setOnCheckedChangeListener(null);
            if (selectedValuers == null || selectedValuers.isEmpty()) {
                h.checkBox.setChecked(false);
            } else {
                h.checkBox.setChecked(selectedValuers.contains(result));
            }
            h.checkBox.setOnCheckedChangeListener(AgreementFilterDialog.this);
        }

        /**
         * The more view's click goes to the dialog's onClick, which opens ValuerSelectDialog.
         */
        @Override
        public void bindMoreHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ExpandMoreRecycleView.MoreHolder moreHolder = (ExpandMoreRecycleView.MoreHolder) holder;
            moreHolder.moreView.setText("查看全部");
            moreHolder.moreView.setOnClickListener(AgreementFilterDialog.this);
        }
    }
}
