/*
 * Shows the order section of a repair receipt, using the view_receipt_order_info layout. initView
 * stores the text views by id. setData and hideExpectCarTime use those fields, so initView must
 * have run before either is called. setData writes each field of a RepairReceiptDetail into its
 * text view, showing a placeholder string when the value is null or empty. It shows the points row
 * only under a status condition. hideExpectCarTime removes the expected-leave-time row.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.entity.business.RepairReceiptDetail;

public class ReceiptOrderInfoViewBlock extends ViewBlock {

  private TextView orderCodeTV;//单号
  private TextView orderTimeTV;//进场时间
  private TextView giveIntegralLabel;//获得积分
  private TextView giveIntegralTV;//获得积分
  private TextView expectCarTimeLabel;//预计离场时间
  private TextView expectCarTimeTV;//预计离场时间
  private TextView carTimeLabel;//实际离场时间
  private TextView carTimeTV;//实际离场时间
  private TextView finishTimeTV;//完工时间
  private TextView counselorTV;//负责顾问


  public ReceiptOrderInfoViewBlock(Context context) {
    super(context);
  }

  public ReceiptOrderInfoViewBlock(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected int getResourceLayoutId() {
    // Every id looked up in initView must exist in this layout; otherwise findViewById returns
    // null and setData fails.
    return R.layout.view_receipt_order_info;
  }

  @Override
  protected void initView(View view) {
    // The base class setup runs before the lookups below.
    super.initView(view);
    orderCodeTV = (TextView) view.findViewById(R.id.repair_receipt_order_code_tv);
    orderTimeTV = (TextView) view.findViewById(R.id.repair_receipt_order_time_tv);
    giveIntegralLabel = (TextView) view.findViewById(R.id.repair_receipt_order_give_integral);
    giveIntegralTV = (TextView) view.findViewById(R.id.repair_receipt_order_give_integral_tv);
    finishTimeTV = (TextView) view.findViewById(R.id.repair_receipt_finish_time_tv);
    expectCarTimeLabel = (TextView) view.findViewById(R.id.repair_receipt_expect_car_time);
    expectCarTimeTV = (TextView) view.findViewById(R.id.repair_receipt_expect_car_time_tv);
    carTimeLabel = (TextView) view.findViewById(R.id.repair_receipt_car_time);
    carTimeTV = (TextView) view.findViewById(R.id.repair_receipt_car_time_tv);
    counselorTV = (TextView) view.findViewById(R.id.repair_receipt_server_counselor_tv);

  }


  public void setData(RepairReceiptDetail detail) {
    // TextUtils.isEmpty treats both null and "" as empty, so either case shows the no_info2
    // string; detail itself must not be null.
    orderCodeTV.setText(TextUtils.isEmpty(detail.number) ? getContext().getString(R.string.no_info2) : detail.number);
    //进厂时间
    orderTimeTV.setText(TextUtils.isEmpty(detail.comeDate) ? getContext().getString(R.string.no_info2) : detail.comeDate);
    // 预计离厂

    expectCarTimeTV.setText(TextUtils.isEmpty(detail.estCompleteDate) ? getContext().getString(R.string.no_info2): detail.estCompleteDate);
    //完工时间
    finishTimeTV.setText(TextUtils.isEmpty(detail.finishTime) ? getContext().getString(R.string.no_info2) : detail.finishTime);
    //获得积分
    if (detail.status >= 8 && detail.giveIntegral > 0) {
      // Reached only when status is at least 8 and points are positive. For example, status 8 with
      // 20 points shows "20", while status 7, or 0 points, hides both the label and the value.
      giveIntegralLabel.setVisibility(View.VISIBLE);
      giveIntegralTV.setVisibility(View.VISIBLE);
      // Concatenating with "" turns the int into text, because setText(int) would treat the number
      // as a string resource id.
      giveIntegralTV.setText("" + detail.giveIntegral);
    } else {
      // GONE, unlike INVISIBLE, also frees the space the row would take.
      giveIntegralLabel.setVisibility(View.GONE);
      giveIntegralTV.setVisibility(View.GONE);
    }
    //出厂时间
    carTimeLabel.setVisibility(View.VISIBLE);
    // The actual-leave-time row is made visible on every call, whatever the status.
    carTimeTV.setVisibility(View.VISIBLE);
    carTimeTV.setText(TextUtils.isEmpty(detail.carTime) ? getContext().getString(R.string.no_info2): detail.carTime);
    //负责顾问
    counselorTV.setText(TextUtils.isEmpty(detail.personName) ? getContext().getString(R.string.no_info2) : detail.personName);
  }


  public void hideExpectCarTime() {
    // setData never changes these views' visibility, so once hidden they stay hidden even after
    // later setData calls.
    expectCarTimeTV.setVisibility(View.GONE);
    expectCarTimeLabel.setVisibility(View.GONE);
  }


}
