/*
 * Shows the totals of a finished stock-taking in a non-cancelable dialog sized to 80% of the
 * screen width. The constructor inflates the layout and looks up five number labels. showCounts
 * writes the five counts and colors the surplus and loss figures. The confirm text and the close
 * icon both route to onClick, which only dismisses, so the dialog offers no callback and the
 * caller gets no signal when it closes.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;

/**
 * Description:    盘点结果统计显示
 * <p>
 */
public class StockTakingResultDialog implements View.OnClickListener {

    /**
     * 对话框视图
     */
    private Dialog dialog;

    /**
     * 账面库存数字
     */
    private TextView bookInventoryNumView;

    /**
     * 实际库存的数字
     */
    private TextView physicalInventoryNumView;

    /**
     * 实盘不变的数字
     */
    private TextView consistentInventoryNumView;

    /**
     * 实盘盘盈的数字
     */
    private TextView surplusInventoryNumView;

    /**
     * 实盘盘亏的数字
     */
    private TextView lossInventoryNumView;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public StockTakingResultDialog(@NonNull Context context) {
        // The Dialog's own context is reused in showCounts to resolve colors, so no separate
        // context field is kept.
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_stock_taking_result, null);
        dialog.setContentView(contentView);
        int screenWidth = KeyboardUtils.getScreenSize(context)[0];
        // Width is 80% of the first value from getScreenSize, e.g. 720 gives 576; height wraps the
        // content.
        contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));

        // Both controls share one onClick that does not check the view id, so either one closes
        // the dialog.
        contentView.findViewById(R.id.confirm_tv).setOnClickListener(this);
        contentView.findViewById(R.id.close_iv).setOnClickListener(this);
        bookInventoryNumView = (TextView) contentView.findViewById(R.id.book_inventory_num_tv);
        physicalInventoryNumView = (TextView) contentView.findViewById(R.id.physical_inventory_num_tv);
        consistentInventoryNumView = (TextView) contentView.findViewById(R.id.consistent_inventory_num_tv);
        surplusInventoryNumView = (TextView) contentView.findViewById(R.id.surplus_inventory_num_tv);
        lossInventoryNumView = (TextView) contentView.findViewById(R.id.loss_inventory_num_tv);
        // Outside taps and the back key do not close it; only the two controls do.
        dialog.setCancelable(false);
    }

    /**
     * 显示盘点结果的数量统计
     *
     * @param bookInventoryNum       所有账面库存数量
     * @param physicalInventoryNum   实际盘点的数量
     * @param consistentInventoryNum 实盘不变的数量
     * @param surplusInventoryNum    实盘盘盈的数量
     * @param lossInventoryNum       实盘盘亏的数量
     */
    public void showCounts(int bookInventoryNum, int physicalInventoryNum, int consistentInventoryNum, int surplusInventoryNum, int lossInventoryNum) {
        // Each count is shown as the raw int with no formatting; zero and negative values appear
        // as they are.
        bookInventoryNumView.setText(String.valueOf(bookInventoryNum));
        physicalInventoryNumView.setText(String.valueOf(physicalInventoryNum));
        consistentInventoryNumView.setText(String.valueOf(consistentInventoryNum));
        surplusInventoryNumView.setText(String.valueOf(surplusInventoryNum));
        lossInventoryNumView.setText(String.valueOf(lossInventoryNum));
        //盘盈的数量大于零时，使用对比色
        if (surplusInventoryNum > 0) {
            surplusInventoryNumView.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.assist_comparison_color));
        } else {
            surplusInventoryNumView.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.important_color));
        }
        //盘亏的数量大于零时，使用对比色
        if (lossInventoryNum > 0) {
            lossInventoryNumView.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.assist_comparison_color));
        } else {
            lossInventoryNumView.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.important_color));
        }
    }


    @Override
    public void onClick(View v) {
        // Guarded so a second tap while the dialog is closing does not call dismiss again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示对话框
     */
    public void show() {
        // Skipped while already visible, so calling show again does not re-show it.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
