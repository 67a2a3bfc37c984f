/*
 * Connects OrderConfirmActivity's view fields and click handlers to its layout with ButterKnife's
 * helpers. The constructor looks up each view by id and assigns it to the activity. A view that
 * also handles clicks is looked up once with findRequiredView, cast into its field with castView
 * and kept in a private field here. It is then given a debounced listener that calls the matching
 * activity method. unbind nulls every activity field it set, then detaches and drops each kept
 * click view, and fails if the bindings were already cleared.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.sales.view.OrderConfirmCarViewBlock;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;
import com.dornemex.ats.serviceassistant.common.view.widgets.AdditionView;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private OrderConfirmActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener; they match
   * the listeners set in the constructor one to one.
   */
  private View flowView;

  private View addCarView;

  /**
   * Holds the total_amount_tv view wired to onClickAmount; total_receivables_tv itself gets no
   * listener.
   */
  private View totalReceivablesView;

  private View saveView;

  private View alterationView;

  private View payView;

  private View amountDetailView;

  private View signIvView;

  private View signTvView;

  private View closeView;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // The decor view is the search root, so the activity's content must be in place before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Views that only display data are found and type-checked in one call and get no tracking
    // field, since there is no listener to remove.
    target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'customerNameTv'", TextView.class);
    target.customerPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'customerPhoneTv'", TextView.class);
    target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.order_type_tv, "field 'orderTypeTv'", TextView.class);
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'payTypeTv'", TextView.class);
    target.buyCarAgentTv = Utils.findRequiredViewAsType(source, R.id.buy_car_agent_tv, "field 'buyCarAgentTv'", TextView.class);
    target.depositTv = Utils.findRequiredViewAsType(source, R.id.deposit_tv, "field 'depositTv'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    // The description names both the field and the method, so a missing flow_tv is reported
    // against both uses; castView then checks that the same view is a TextView.
    view = Utils.findRequiredView(source, R.id.flow_tv, "field 'flowTv' and method 'onClickFlow'");
    target.flowTv = Utils.castView(view, R.id.flow_tv, "field 'flowTv'", TextView.class);
    flowView = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlow();
      }
    });
    target.brandIconUrlIV = Utils.findRequiredViewAsType(source, R.id.brand_icon_iv, "field 'brandIconUrlIV'", ImageView.class);
    target.brandTv = Utils.findRequiredViewAsType(source, R.id.car_brand_tv, "field 'brandTv'", TextView.class);
    // Custom view types such as OrderConfirmCarViewBlock are type-checked the same way as platform
    // views.
    target.carViewBlock = Utils.findRequiredViewAsType(source, R.id.car_view_layout, "field 'carViewBlock'", OrderConfirmCarViewBlock.class);
    view = Utils.findRequiredView(source, R.id.add_car_av, "field 'additionView' and method 'onClickAddCar'");
    target.additionView = Utils.castView(view, R.id.add_car_av, "field 'additionView'", AdditionView.class);
    addCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddCar();
      }
    });
    target.totalReceivablesTv = Utils.findRequiredViewAsType(source, R.id.total_receivables_tv, "field 'totalReceivablesTv'", TextView.class);
    // total_amount_tv fills totalAmountTv and triggers onClickAmount; its reference is tracked as
    // totalReceivablesView.
    view = Utils.findRequiredView(source, R.id.total_amount_tv, "field 'totalAmountTv' and method 'onClickAmount'");
    target.totalAmountTv = Utils.castView(view, R.id.total_amount_tv, "field 'totalAmountTv'", TextView.class);
    totalReceivablesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAmount();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onClickSave'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.alteration_btn, "field 'alterationBtn' and method 'onClickAlteration'");
    target.alterationBtn = Utils.castView(view, R.id.alteration_btn, "field 'alterationBtn'", TextView.class);
    alterationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlteration();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'paymentBtn' and method 'onClickPay'");
    target.paymentBtn = Utils.castView(view, R.id.pay_btn, "field 'paymentBtn'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked view to TextView so onClickPay receives the pay button
        // itself; a view of another type fails with an error naming doClick and onClickPay.
        target.onClickPay(Utils.castParam(p0, "doClick", 0, "onClickPay", 0, TextView.class));
      }
    });
    // amountDetailLayout is kept as a plain View, so no castView step is needed; tapping the
    // layout calls onClickAmountClose.
    view = Utils.findRequiredView(source, R.id.amount_detail_layout, "field 'amountDetailLayout' and method 'onClickAmountClose'");
    target.amountDetailLayout = view;
    amountDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAmountClose();
      }
    });
    target.totalPayTv = Utils.findRequiredViewAsType(source, R.id.total_pay_tv, "field 'totalPayTv'", TextView.class);
    target.totalPaidTv = Utils.findRequiredViewAsType(source, R.id.total_paid_tv, "field 'totalPaidTv'", TextView.class);
    target.customerPayTv = Utils.findRequiredViewAsType(source, R.id.customer_pay_tv, "field 'customerPayTv'", TextView.class);
    target.customerPaidTv = Utils.findRequiredViewAsType(source, R.id.customer_paid_tv, "field 'customerPaidTv'", TextView.class);
    target.cheapCarPayTv = Utils.findRequiredViewAsType(source, R.id.cheap_car_pay_tv, "field 'cheapCarPayTv'", TextView.class);
    target.cheapCarPaidTv = Utils.findRequiredViewAsType(source, R.id.cheap_car_paid_tv, "field 'cheapCarPaidTv'", TextView.class);
    // attachmentLv and the rest of this run of fields are bound without listeners.
    target.attachmentLv = Utils.findRequiredViewAsType(source, R.id.attachment_lv, "field 'attachmentLv'", ConstraintListView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.saleDateTv = Utils.findRequiredViewAsType(source, R.id.sale_date_tv, "field 'saleDateTv'", TextView.class);
    target.salesPersonNameTv = Utils.findRequiredViewAsType(source, R.id.salesperson_name_tv, "field 'salesPersonNameTv'", TextView.class);
    target.lastModifyTv = Utils.findRequiredViewAsType(source, R.id.last_modify_tv, "field 'lastModifyTv'", TextView.class);
    target.certificationNumber = Utils.findRequiredViewAsType(source, R.id.certification_number, "field 'certificationNumber'", TextView.class);
    target.certificationNumberTv = Utils.findRequiredViewAsType(source, R.id.certification_number_tv, "field 'certificationNumberTv'", TextView.class);
    target.customEmailTv = Utils.findRequiredViewAsType(source, R.id.custom_email_tv, "field 'customEmailTv'", TextView.class);
    target.customEmail = Utils.findRequiredViewAsType(source, R.id.custom_email, "field 'customEmail'", TextView.class);
    target.customAddressTv = Utils.findRequiredViewAsType(source, R.id.custom_address_tv, "field 'customAddressTv'", TextView.class);
    target.customAddress = Utils.findRequiredViewAsType(source, R.id.custom_address, "field 'customAddress'", TextView.class);
    // sign_iv and sign_tv both call startSignActivity, so either the image or the text starts
    // signing; each keeps its own tracking field.
    view = Utils.findRequiredView(source, R.id.sign_iv, "field 'signIv' and method 'startSignActivity'");
    target.signIv = Utils.castView(view, R.id.sign_iv, "field 'signIv'", ImageView.class);
    signIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSignActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_tv, "field 'signTv' and method 'startSignActivity'");
    target.signTv = Utils.castView(view, R.id.sign_tv, "field 'signTv'", TextView.class);
    signTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSignActivity();
      }
    });
    // close_iv has no field in the activity, only a handler, and shares onClickAmountClose with
    // amount_detail_layout.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickAmountClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAmountClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // Failing here stops a second unbind from touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, including those that also carry
    // listeners, such as flowTv and signIv.
    target.customerNameTv = null;
    target.customerPhoneTv = null;
    target.orderTypeTv = null;
    target.payTypeTv = null;
    target.buyCarAgentTv = null;
    target.depositTv = null;
    target.statusIv = null;
    target.flowTv = null;
    target.brandIconUrlIV = null;
    target.brandTv = null;
    target.carViewBlock = null;
    target.additionView = null;
    target.totalReceivablesTv = null;
    target.saveBtn = null;
    target.alterationBtn = null;
    target.paymentBtn = null;
    target.amountDetailLayout = null;
    target.totalAmountTv = null;
    target.totalPayTv = null;
    target.totalPaidTv = null;
    target.customerPayTv = null;
    target.customerPaidTv = null;
    target.cheapCarPayTv = null;
    target.cheapCarPaidTv = null;
    target.attachmentLv = null;
    target.emptyTv = null;
    target.orderNumTv = null;
    target.saleDateTv = null;
    target.salesPersonNameTv = null;
    target.lastModifyTv = null;
    target.certificationNumber = null;
    target.certificationNumberTv = null;
    target.customEmailTv = null;
    target.customEmail = null;
    target.customAddressTv = null;
    target.customAddress = null;
    target.signIv = null;
    target.signTv = null;

    // Listeners are detached in the order they were set; each click view is non-null here because
    // the constructor either assigned it or threw.
    flowView.setOnClickListener(null);
    flowView = null;
    addCarView.setOnClickListener(null);
    addCarView = null;
    totalReceivablesView.setOnClickListener(null);
    totalReceivablesView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    alterationView.setOnClickListener(null);
    alterationView = null;
    payView.setOnClickListener(null);
    payView = null;
    amountDetailView.setOnClickListener(null);
    amountDetailView = null;
    signIvView.setOnClickListener(null);
    signIvView = null;
    signTvView.setOnClickListener(null);
    signTvView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
