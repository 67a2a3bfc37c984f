/*
 * Builds a modal dialog for confirming a new stock-taking: a check time, a remark field with a
 * live character count, and cancel, close and confirm controls. The constructor inflates the
 * layout, sizes it, wires clicks and text watching, and seeds the time label with the current
 * moment. The time label is the only store of the chosen time: showDatePicker parses the picker's
 * start value from it and writes the picked value back into it. onClick passes that text and the
 * remark to the OnConfirmListener. setSelectedDate and setConfirmListener take effect only if
 * called before the user opens the picker or taps confirm.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

import java.util.Calendar;
import java.util.Date;

/**
 * Description:    新建盘点确认对话框
 * <p>
 */
public class StockTakingConfirmDialog implements TextWatcher, View.OnClickListener {

    /**
     * Kept so the picker dialog and the count string can be created later from the same context.
     */
    private Context context;

    private Dialog dialog;

    /**
     * 日期显示
     */
    private TextView dateValueView;

    /**
     * 盘点备注
     */
    private WatcherEditText remarkEditText;

    /**
     * 盘点备注数量显示
     */
    private TextView remarkNumberView;

    /**
     * 选择日期时的限制日期
     */
    private Date selectedDate;

    /**
     * 确认被点击后的回调
     */
    private OnConfirmListener confirmListener;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public StockTakingConfirmDialog(@NonNull Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_stock_taking_confirm, null);
        dialog.setContentView(contentView);
        // Index 0 of the returned array is used as the width; the 0.8 factor then gives 80% of it,
        // e.g. 1080 becomes 864 after the int cast.
        int screenWidth = KeyboardUtils.getScreenSize(context)[0];
        contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));

        dateValueView = (TextView) contentView.findViewById(R.id.date_value_tv);
        remarkEditText = (WatcherEditText) contentView.findViewById(R.id.remark_et);
        remarkNumberView = (TextView) contentView.findViewById(R.id.remark_number_tv);


        contentView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        contentView.findViewById(R.id.confirm_tv).setOnClickListener(this);
        contentView.findViewById(R.id.close_iv).setOnClickListener(this);
        dateValueView.setOnClickListener(this);
        // Every edit ends in afterTextChanged, which refreshes the count label.
        remarkEditText.addTextChangedListener(this);

        // The back key and outside taps cannot close it; only the cancel text or close icon call
        // dismiss.
        dialog.setCancelable(false);
        // The same "yyyy-MM-dd HH:mm:ss" pattern is used to parse this text back in
        // showDatePicker, so the two patterns must match.
        dateValueView.setText(DateTimeUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void onClick(View v) {
        // Confirm does not dismiss the dialog; the caller closes it through dismiss. With no
        // listener set, confirm does nothing.
        switch (v.getId()) {
            case R.id.confirm_tv:
                if (confirmListener != null) {
                    confirmListener.onConfirm(remarkEditText.getText().toString(), dateValueView.getText().toString());
                }
                break;
            case R.id.cancel_tv:
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.date_value_tv:
                showDatePicker();
                break;
        }
    }

    /**
     * 设置选择时间时的限制日期
     *
     * @param selectedDate 日期
     */
    public void setSelectedDate(Date selectedDate) {
        // Applied as the picker's minimum each time showDatePicker runs; null leaves the picker
        // without a lower bound.
        this.selectedDate = selectedDate;
    }

    /**
     * 设置确认后的监听
     *
     * @param confirmListener 最终监听
     */
    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * 展示时间选择器
     */
    private void showDatePicker() {
        // A fresh picker is built on each tap, opened on the label's current time so a second tap
        // starts from the last pick.
        DateTimePickerDialog pickerDialog = new DateTimePickerDialog(context);
        pickerDialog.setDate(DateTimeUtils.parseDate(dateValueView.getText().toString(),"yyyy-MM-dd HH:mm:ss"));
        if (selectedDate != null) {
            pickerDialog.setMinDate(selectedDate);
        }
        // Seconds are enabled because the label format includes them.
        pickerDialog.setSecondsEnabled(true);

        pickerDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String date = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
                // Writing back into the label is what makes the picked time reach onConfirm.
                dateValueView.setText(date);
            }
        });
        pickerDialog.show();
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        // Does nothing when the dialog is already hidden, so repeated calls are harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示对话框
     */
    public void show() {
        // Skipped while the dialog is already visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int charNum = s.length();
        // The current length is the string's integer argument, e.g. a 12-character remark passes
        // 12.
        remarkNumberView.setText(context.getString(R.string.eas_remark_num_400_d, charNum));
    }

    /**
     * 点击确认按钮回调
     */
    public interface OnConfirmListener {

        /**
         * 点击确认
         *
         * @param remark    填写的备注
         * @param checkDate 填写的时间
         */
        void onConfirm(String remark, String checkDate);
    }

}
