/*
 * Bottom sheet that lists every consultant as a check box, edits its own copy of a selection and
 * returns it through onConfirm. setData may run before or after the views are bound. The adapter
 * is built on the first refresh and reused afterwards, and it shares the dialog's selectedMasters
 * list, so an edit made through either is seen by both. The confirm label shows the selection
 * count and is updated after each check change, reset and refresh. Confirm passes null instead of
 * an empty list, then dismisses.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.dealed.adapter.MasterSelectAdapter;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Master;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交客户-查看全部弹框
 *
 */

public class DealedCustomerAllDialog extends BottomSheetDialog {
    @BindView(R.id.customer_list_rv)
    RecyclerView recyclerview;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    private List<Master> masters;
    private List<Master> selectedMasters;


    public DealedCustomerAllDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dealed_customer_select);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        // Shows data given by setData before the views existed, since that call skips the refresh
        // while recyclerview is null.
        refreshAdapter();
    }

    @OnClick({R.id.pop_outside_view, R.id.close_iv})
    void onClickOutside() {
        dismiss();
    }

    @OnClick(R.id.reset_tv)
    void onClickClear() {
        if(selectedMasters != null) {
            // Cleared in place rather than replaced, because the adapter holds this same list.
            selectedMasters.clear();
        }
        confirmTv.setText(getContext().getResources().getString(R.string.confirm_s, 0));
        refreshAdapter();
    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        // An empty selection is reported as null, so overrides of onConfirm must handle null.
        if(selectedMasters == null || selectedMasters.isEmpty()) {
            onConfirm(null);
        } else {
            onConfirm(selectedMasters);
        }
        dismiss();
    }


    private int getSelectedCount() {
        return selectedMasters == null ? 0 : selectedMasters.size();
    }

    public void setData(List<Master> consultants, List<Master> selectedMasters) {
        masters = consultants;
        // A copy, so unchecking here leaves the caller's list untouched until onConfirm hands the
        // result back.
        this.selectedMasters = new ArrayList<>();
        if (!StringUtils.isEmpty(selectedMasters)) {
            this.selectedMasters.addAll(selectedMasters);
        }
        // The field is null until onCreate binds the views, and onCreate then does the refresh
        // itself.
        if (recyclerview != null) {
            refreshAdapter();
        }
    }

    private MasterSelectAdapter adapter;

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new MasterSelectAdapter(getContext(), masters) {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // super updates the list first, so the count read next already includes this
                    // change.
                    super.onCheckedChanged(buttonView, isChecked);
                    confirmTv.setText(DealedCustomerAllDialog.this.getContext().getResources().getString(R.string.confirm_s, DealedCustomerAllDialog.this.getSelectedCount()));
                }
            };
            recyclerview.setAdapter(adapter);
            adapter.setSelectedMasters(selectedMasters);
        } else {
            // On reuse, points the existing adapter at the latest data and selection and redraws
            // every row.
            adapter.setData(masters);
            adapter.setSelectedMasters(selectedMasters);
            adapter.notifyDataSetChanged();
        }
        confirmTv.setText(getContext().getResources().getString(R.string.confirm_s, getSelectedCount()));
    }

    protected void onConfirm(List<Master> masters) {}

}
