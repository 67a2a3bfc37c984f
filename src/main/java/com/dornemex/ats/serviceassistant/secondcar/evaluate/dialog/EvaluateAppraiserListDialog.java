/*
 * Bottom sheet for picking several appraisers, reporting the choice through an onSelected hook
 * that callers override. setData stores the full list and copies the preselected ones into a new
 * list, so ticking here leaves the caller's list untouched until confirm hands the selection over.
 * refreshList builds a ConsultantSelectAdapter once and later pushes data into it, giving it the
 * working selection; the confirm label shows getSelectedCount after each check change. Confirm
 * passes the selection, or null when empty, and dismisses.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.entity.Valuer;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.adapter.ConsultantSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAppraiserListDialog extends BottomSheetDialog {
    @BindView(R.id.customer_list_rv)
    RecyclerView recyclerview;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    private List<Valuer> valuers;
    /**
     * Working selection; null until setData replaces it with a fresh copy.
     */
    private List<Valuer> selectedValuers;

    private ConsultantSelectAdapter adapter;

    public EvaluateAppraiserListDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dealed_customer_select);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        ButterKnife.bind(this);
        nameTv.setText("请选择估价人（多选）");

        // Draws whatever setData stored before show; if setData was never called the adapter gets
        // null lists.
        refreshList();
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.pop_outside_view, R.id.close_iv})
    void onClickOutside() {
        // Both the outside area and the close icon dismiss without calling onSelected, so the
        // caller's selection stays as it was.
        dismiss();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.reset_tv)
    void onClickClear() {
        // Cleared in place because the adapter was given this same list object.
        if (selectedValuers != null) {
            selectedValuers.clear();
        }
        confirmTv.setText(getContext().getResources().getString(R.string.confirm_s, getSelectedCount()));
        refreshList();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        // An empty selection is reported as null rather than as an empty list.
        if (selectedValuers != null && !selectedValuers.isEmpty()) {
            onSelected(selectedValuers);
        } else {
            onSelected((List<Valuer>) null);
        }
        dismiss();
    }

    private int getSelectedCount() {
        return selectedValuers == null ? 0 : selectedValuers.size();
    }

    /**
     * Does nothing by default; EvaluateFilterDialog overrides it to take the selection back.
     */
    protected void onSelected(List<Valuer> couponInfo) {

    }

    public void setData(List<Valuer> valuers, List<Valuer> selected) {
        this.valuers = valuers;
        // A new list on every call, so earlier ticks are dropped and the caller's list is never
        // changed here.
        this.selectedValuers = new ArrayList<>();
        if (!StringUtils.isEmptyList(selected)) {
            this.selectedValuers.addAll(selected);
        }

        // The view is null until onCreate binds it; setData before show only stores, and
        // onCreate's refreshList draws it.
        if (recyclerview != null) {
            refreshList();
        }
    }

    private void refreshList() {
        if (adapter == null) {
            adapter = new ConsultantSelectAdapter(getContext(), valuers) {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    super.onCheckedChanged(buttonView, isChecked);
                    EvaluateAppraiserListDialog.this.confirmTv.setText(EvaluateAppraiserListDialog.this.getContext().getResources()
                            .getString(R.string.confirm_s, EvaluateAppraiserListDialog.this.getSelectedCount()));
                }
            };
            recyclerview.setAdapter(adapter);
            // The selection is handed over after the adapter is attached.
            adapter.setSelectedValuers(selectedValuers);
        } else {
            adapter.setData(valuers);
            adapter.setSelectedValuers(selectedValuers);
            adapter.notifyDataSetChanged();
        }
        // Label is refreshed each time, e.g. showing a count of 2 after setData with two
        // preselected valuers.
        confirmTv.setText(getContext().getResources().getString(R.string.confirm_s, getSelectedCount()));
    }
}
