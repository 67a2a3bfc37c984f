/*
 * Connects a WorkBenchFragmentEAS to the views of its inflated layout and later disconnects it.
 * The constructor finds each view by id under the given source view, casts it to the field's type
 * and stores it on the target. For six of these views it also installs click listeners that call
 * the target's handler methods. It keeps those six views in its own fields, because three of them
 * have no field on the target and unbind needs all six to remove the listeners; unbind then clears
 * every reference set here and may run only once.
 */
package com.dornemex.ats.serviceassistant.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.CircleImageView;
import com.dornemex.ats.serviceassistant.common.view.widgets.Indicator;
import com.dornemex.ats.serviceassistant.common.view.widgets.NoDataOrNetView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implements butterknife's Unbinder so the fragment can release all of its view references and
 * click listeners with one call to unbind.
 */
public class WorkBenchFragmentEAS_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as already
   * released.
   */
  private WorkBenchFragmentEAS target;

  /**
   * Views that received click listeners, held so unbind can detach them. The last three are stored
   * only here, never on the target.
   */
  private View iconIvView;
  private View scanIvView;
  private View addIvView;
  private View oppotunityLlView;
  private View intentCustomerLlView;
  private View orderLlView;

  /**
   * Marked to run on the main thread, and source must contain every id used below. A required view
   * that is missing makes Utils throw, using the quoted description to name the field or method
   * that needed it.
   */
  @UiThread
  public WorkBenchFragmentEAS_ViewBinding(final WorkBenchFragmentEAS target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field on the target and a click
    // listener.
    View view;
    // Views with no click method are found and cast in one step. A view whose type differs from
    // the requested class makes the cast inside Utils fail with an exception naming the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // For views that have a click method, the plain View is found first so the same object can be
    // cast for the field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.icon_iv, "field 'iconIv' and method 'onIconIvClicked'");
    target.iconIv = Utils.castView(view, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
    iconIvView = view;
    // Butterknife's debouncing listener drops clicks that arrive before the previous click has
    // been handled, so a quick double tap calls onIconIvClicked only once. The same holds for each
    // listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIconIvClicked();
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scan_iv, "field 'scanIv' and method 'onScanIvClicked'");
    target.scanIv = Utils.castView(view, R.id.scan_iv, "field 'scanIv'", ImageView.class);
    scanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onScanIvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "field 'addIv' and method 'onAddIvClicked'");
    target.addIv = Utils.castView(view, R.id.add_iv, "field 'addIv'", ImageView.class);
    addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddIvClicked();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", Indicator.class);
    target.commonApplicationNoDataView = Utils.findRequiredViewAsType(source, R.id.common_application_no_data_view, "field 'commonApplicationNoDataView'", NoDataOrNetView.class);
    target.taskRecycleView = Utils.findRequiredViewAsType(source, R.id.task_recycleView, "field 'taskRecycleView'", RecyclerView.class);
    target.myTaskRl = Utils.findRequiredViewAsType(source, R.id.my_task_rl, "field 'myTaskRl'", RelativeLayout.class);
    target.myTaskNoDataView = Utils.findRequiredViewAsType(source, R.id.my_task_no_data_view, "field 'myTaskNoDataView'", NoDataOrNetView.class);
    // Sales counters with their all/personal radio switch, content area and empty-state view. The
    // after-sale group further down repeats this pattern under its own ids.
    target.carSalePersonalTv = Utils.findRequiredViewAsType(source, R.id.car_sale_personal_tv, "field 'carSalePersonalTv'", TextView.class);
    target.allRb = Utils.findRequiredViewAsType(source, R.id.all_rb, "field 'allRb'", RadioButton.class);
    target.personalRb = Utils.findRequiredViewAsType(source, R.id.personal_rb, "field 'personalRb'", RadioButton.class);
    target.carSaleSwitchRg = Utils.findRequiredViewAsType(source, R.id.car_sale_switch_rg, "field 'carSaleSwitchRg'", RadioGroup.class);
    target.oppotunityNumTv = Utils.findRequiredViewAsType(source, R.id.oppotunity_num_tv, "field 'oppotunityNumTv'", TextView.class);
    target.intentCustomerNumberTv = Utils.findRequiredViewAsType(source, R.id.intent_customer_number_tv, "field 'intentCustomerNumberTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.carSaleContentLl = Utils.findRequiredViewAsType(source, R.id.car_sale_content_ll, "field 'carSaleContentLl'", LinearLayout.class);
    target.carSaleNoDataView = Utils.findRequiredViewAsType(source, R.id.car_sale_no_data_view, "field 'carSaleNoDataView'", NoDataOrNetView.class);
    target.carSaleRl = Utils.findRequiredViewAsType(source, R.id.car_sale_rl, "field 'carSaleRl'", RelativeLayout.class);
    target.afterSalePersonalTv = Utils.findRequiredViewAsType(source, R.id.after_sale_personal_tv, "field 'afterSalePersonalTv'", TextView.class);
    target.afterSaleSwitchRg = Utils.findRequiredViewAsType(source, R.id.after_sale_switch_rg, "field 'afterSaleSwitchRg'", RadioGroup.class);
    target.afterSaleAllRb = Utils.findRequiredViewAsType(source, R.id.after_sale_all_rb, "field 'afterSaleAllRb'", RadioButton.class);
    target.afterSalePersonalRb = Utils.findRequiredViewAsType(source, R.id.after_sale_personal_rb, "field 'afterSalePersonalRb'", RadioButton.class);
    target.carNumTv = Utils.findRequiredViewAsType(source, R.id.car_num_tv, "field 'carNumTv'", TextView.class);
    target.settlementNumberTv = Utils.findRequiredViewAsType(source, R.id.settlement_number_tv, "field 'settlementNumberTv'", TextView.class);
    target.settlementAmountTv = Utils.findRequiredViewAsType(source, R.id.settlement_amount_tv, "field 'settlementAmountTv'", TextView.class);
    target.afterSaleContentLl = Utils.findRequiredViewAsType(source, R.id.after_sale_content_ll, "field 'afterSaleContentLl'", LinearLayout.class);
    target.afterSaleNoDataView = Utils.findRequiredViewAsType(source, R.id.after_sale_no_data_view, "field 'afterSaleNoDataView'", NoDataOrNetView.class);
    target.afterSaleRl = Utils.findRequiredViewAsType(source, R.id.after_sale_rl, "field 'afterSaleRl'", RelativeLayout.class);
    // These three rows have only click methods, so the found view is kept in this class and never
    // stored on the target.
    view = Utils.findRequiredView(source, R.id.oppotunity_ll, "method 'onOppotunityLlClicked'");
    oppotunityLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOppotunityLlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.intent_customer_ll, "method 'onIntentCustomerLlClicked'");
    intentCustomerLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIntentCustomerLlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_ll, "method 'onOrderLlClicked'");
    orderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOrderLlClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields below can still be reached
    // and set to null.
    WorkBenchFragmentEAS target = this.target;
    // A second call fails here instead of going on, because the listener-view fields below are
    // already null and would throw on use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer holds any of the layout's views.
    target.refreshLayout = null;
    target.titleRl = null;
    target.iconIv = null;
    target.nameTv = null;
    target.scanIv = null;
    target.addIv = null;
    target.viewPager = null;
    target.indicator = null;
    target.commonApplicationNoDataView = null;
    target.taskRecycleView = null;
    target.myTaskRl = null;
    target.myTaskNoDataView = null;
    target.carSalePersonalTv = null;
    target.allRb = null;
    target.personalRb = null;
    target.carSaleSwitchRg = null;
    target.oppotunityNumTv = null;
    target.intentCustomerNumberTv = null;
    target.orderNumTv = null;
    target.carSaleContentLl = null;
    target.carSaleNoDataView = null;
    target.carSaleRl = null;
    target.afterSalePersonalTv = null;
    target.afterSaleSwitchRg = null;
    target.afterSaleAllRb = null;
    target.afterSalePersonalRb = null;
    target.carNumTv = null;
    target.settlementNumberTv = null;
    target.settlementAmountTv = null;
    target.afterSaleContentLl = null;
    target.afterSaleNoDataView = null;
    target.afterSaleRl = null;

    // Each anonymous listener captures target, so removing the listeners breaks the link from the
    // views back to the fragment; the fields are then nulled so this binding holds no views
    // either.
    iconIvView.setOnClickListener(null);
    iconIvView = null;
    scanIvView.setOnClickListener(null);
    scanIvView = null;
    addIvView.setOnClickListener(null);
    addIvView = null;
    oppotunityLlView.setOnClickListener(null);
    oppotunityLlView = null;
    intentCustomerLlView.setOnClickListener(null);
    intentCustomerLlView = null;
    orderLlView.setOnClickListener(null);
    orderLlView = null;
  }
}
