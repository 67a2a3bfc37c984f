/*
 * Lets the user check one payment record in a list and hands it to a subclass hook. setRecords may
 * be called before or after onCreate: refreshList does nothing until the list view is bound, and
 * onCreate calls it again. Tapping a row checks it, or unchecks it if it is already checked, and
 * the confirm button's alpha and enabled state follow. Confirm passes the checked record, if any,
 * to onRecordSelected and dismisses; close dismisses and calls onCancel. The back key cannot close
 * the dialog.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.payment.PaymentRecord;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.PaymentRecordAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;

import java.util.List;

public class RecordPosDialog extends Dialog implements AdapterView.OnItemClickListener {

    @BindView(R.id.confirm_tv)
    protected TextView confirmTv;
    @BindView(R.id.pos_record_lv)
    protected ConstraintListView recordLv;

    private List<PaymentRecord> records;
    private PaymentRecordAdapter adapter;

    public RecordPosDialog(@NonNull Context context) {
        super(context);
    }

    public RecordPosDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sale_car_pos_record);
        ButterKnife.bind(this);

        refreshList();
        setCancelable(false);
        recordLv.setOnItemClickListener(this);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
    }

    public void setRecords(List<PaymentRecord> records) {
        this.records = records;
        refreshList();
    }

    private void refreshList() {
        // recordLv is null until onCreate binds it, so a call before that only stores the records.
        if (recordLv == null) return;

        // The first call with a bound list creates the adapter; later calls refill it.
        if (adapter == null) {
            adapter = new PaymentRecordAdapter(getContext(), records);
            recordLv.setAdapter(adapter);
        } else {
            adapter.setData(records);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        // Confirming with no row checked only dismisses the dialog, without calling
        // onRecordSelected.
        if (adapter != null) {
            PaymentRecord record = adapter.getCheckedRecord();
            if (record != null) {
                onRecordSelected(record);
            }
        }
        dismiss();
    }

    @OnClick(R.id.close_iv)
    protected void onClickClose() {
        // Dismisses first, then notifies onCancel; because the dialog is not cancelable, close and
        // confirm are the ways to leave it.
        dismiss();
        onCancel();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the checked row again clears the selection to -1 and dims and disables confirm;
        // tapping any other row checks it and enables confirm. For example, tapping row 2 twice
        // leaves nothing checked.
        if (adapter.getCheckedPosition() != -1 && position == adapter.getCheckedPosition()) {
            adapter.setCheckedPosition(-1);
            confirmTv.setAlpha(0.5f);
            confirmTv.setEnabled(false);
        } else {
            adapter.setCheckedPosition(position);
            confirmTv.setAlpha(1);
            confirmTv.setEnabled(true);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Empty hooks for subclasses. onCancel runs after close, and onRecordSelected runs on confirm
     * with a checked record.
     */
    protected void onCancel() {
    }

    protected void onRecordSelected(PaymentRecord record) {
    }
}
