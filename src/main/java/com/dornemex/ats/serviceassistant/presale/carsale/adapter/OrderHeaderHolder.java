/*
 * Holds the header of an order screen. It has a flow-node strip of order steps, the order number,
 * customer, operator, date, points total, status icon, type, purchase and payment fields, and
 * three flag labels. The constructor binds the views through ButterKnife and then loads the steps
 * from the shared OrderFlowManager. setFlowVisibility remembers the chosen visibility, and
 * bindOrder reapplies it on every bind, refreshing the strip only while it is visible. Two fields
 * are shown or chosen by comparing the string from AppPrefs.getAppKey() with fixed version
 * strings.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.carsale.flow.OrderFlowManager;
import com.dornemex.ats.serviceassistant.presale.carsale.view.FlowNodeLayout;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderBean;

public class OrderHeaderHolder extends RecyclerView.ViewHolder implements FlowNodeLayout.OnNodeClickListener<Class> {
  private static final String ORDER_TYPE_MIN_VERSION = "2.2.1";//显示销售订单类型字段所需的最低版本。


  @BindView(R.id.flow_node_layout)
  protected FlowNodeLayout<Class> flowNodeLayout;//流程节点
  @BindView(R.id.order_number_tv)
  protected TextView orderNumberTv;
  @BindView(R.id.header_customer_name_tv)
  protected TextView customerNameTv;
  @BindView(R.id.header_customer_phone_tv)
  protected TextView customerPhoneTv;
  @BindView(R.id.operator_tv)
  protected TextView operatorTv;
  @BindView(R.id.order_date_tv)
  protected TextView orderDateTv;
  @BindView(R.id.integral_total_tv)
  protected TextView integralTotalTv;
  @BindView(R.id.order_status_iv)
  protected ImageView orderStatusIv;
  @BindView(R.id.order_type_tv)
  protected TextView orderTypeTv;
  @BindView(R.id.buy_type_tv)
  protected TextView buyTypeTv;
  @BindView(R.id.paw_way_tv)
  protected TextView pawWayTv;
  @BindView(R.id.for_sale_tv)
  protected TextView forSaleTv;
  @BindView(R.id.special_offer_tv)
  protected TextView specialOfferTv;
  @BindView(R.id.ensure_delivery_tv)
  protected TextView ensureDeliveryTv;

  /**
   * Remembered across binds so bindOrder can reapply the caller's choice; it starts as visible.
   */
  private int flowVisibility = View.VISIBLE;

  public OrderHeaderHolder(View itemView) {
    super(itemView);
    // Must run before the flowNodeLayout calls below, because the field is only assigned by the
    // binding.
    ButterKnife.bind(this, itemView);

    //加载流程节点，并添加选择监听事件
    flowNodeLayout.setNodeList(OrderFlowManager.getInstance().getSteps());
    flowNodeLayout.setOnNodeClickListener(this);
  }

  public void clearFlowNodes() {
    // Refreshes the strip whatever the remembered visibility is.
    flowNodeLayout.refresh();
  }

  public void setFlowVisibility(int visibility) {
    // The value is stored as well as applied, so the next bindOrder keeps it instead of resetting
    // the strip.
    flowVisibility = visibility;
    flowNodeLayout.setVisibility(visibility);
  }

  public void bindOrder(OrderBean order) {
    if (flowVisibility == View.VISIBLE) {//流程节点可见时刷新
      flowNodeLayout.refresh();
    }
    flowNodeLayout.setVisibility(flowVisibility);

    Context context = itemView.getContext();
    // A null order only updates the flow strip; the text views keep what they showed before.
    if (order != null) {
      // Each empty text field is replaced by the no-info string. The number and operator values
      // are also wrapped in formatted resource strings.
      orderNumberTv.setText(context.getString(R.string.order_number_s, TextUtils.isEmpty(order.number) ? context.getString(R.string.no_info2) : order.number));
      customerNameTv.setText(TextUtils.isEmpty(order.customerName) ? context.getString(R.string.no_info2) : order.customerName);
      customerPhoneTv.setText(TextUtils.isEmpty(order.phone) ? context.getString(R.string.no_info2) : order.phone);
      operatorTv.setText(context.getString(R.string.operator_s, TextUtils.isEmpty(order.mgPerson) ? context.getString(R.string.no_info2) : order.mgPerson, TextUtils.isEmpty(order.mgPhone) ? context.getString(R.string.no_info2) : order.mgPhone));
      // An empty date shows the placeholder; otherwise the date is reformatted to yyyy-MM-dd.
      orderDateTv.setText(context.getString(R.string.order_date_s, TextUtils.isEmpty(order.date) ? context.getString(R.string.no_info2) : DateTimeUtils.convertDateTimeFormat(order.date, "yyyy-MM-dd")));
      // Below "2.4.0" the points total is set to GONE. From that version on, its text is set
      // instead, with the placeholder when totalIntegral is null. For example, "2.3.9" hides it
      // and "2.4.0" sets the number.
      if (StringUtils.compareVersion(AppPrefs.getAppKey(), "2.4.0") < 0) {
        integralTotalTv.setVisibility(View.GONE);
      } else {
        integralTotalTv.setText(context.getString(R.string.the_integral_total, order.totalIntegral == null ? context.getString(R.string.no_info2) : String.valueOf(order.totalIntegral)));
      }

      // A result of 0 means the status has no icon, so the image view is hidden instead of keeping
      // an old icon.
      int statusRes = statusToIconRes(order.status);
      if (statusRes == 0) {
        orderStatusIv.setVisibility(View.GONE);
      } else {
        orderStatusIv.setVisibility(View.VISIBLE);
        orderStatusIv.setImageResource(statusRes);
      }

      // From version 2.2.1 the type text comes from saleOrderTypeF7Name; before that it comes from
      // getOrderTypeName().
      if (StringUtils.compareVersion(AppPrefs.getAppKey(), ORDER_TYPE_MIN_VERSION) >= 0) {
        orderTypeTv.setText(order.saleOrderTypeF7Name);
      } else {
        orderTypeTv.setText(order.getOrderTypeName());
      }

      buyTypeTv.setText(order.getAutoBuyFromName());
      pawWayTv.setText(order.getPayWayName());
      // Each flag label is visible only when its boolean is true and is hidden otherwise, so a
      // rebound header does not keep an earlier order's labels.
      forSaleTv.setVisibility(order.isAgent ? View.VISIBLE : View.GONE);
      specialOfferTv.setVisibility(order.isSpecialPrice ? View.VISIBLE : View.GONE);
      ensureDeliveryTv.setVisibility(order.ensureDelivery ? View.VISIBLE : View.GONE);
    }
  }

  //订单状态码对应的状态图标，未知状态返回0
  private int statusToIconRes(String status) {
    // A null or empty status returns 0, as does any code not listed, e.g. "5".
    if (!TextUtils.isEmpty(status)) {
      switch (status) {
        case "-1":
          return R.drawable.status_change_gray;
        case "2":
          return R.drawable.status_saved_orange;
        case "3":
          return R.drawable.status_subbmiteed_orange;
        case "4":
          return R.drawable.status_audited_green;
        case "7":
          return R.drawable.status_payment_green;
      }
    }
    return 0;
  }

  /**
   * Bound to the call icon through the binding class with a debounced click listener; the body is
   * empty.
   */
  @OnClick(R.id.call_iv)
  protected void call() {

  }

  /**
   * Called by flowNodeLayout when a step is tapped, since the constructor registered this holder
   * as listener; the body is empty.
   */
  @Override
  public void onNodeClick(FlowNodeLayout.Node<Class> node, int position) {
  }
}
