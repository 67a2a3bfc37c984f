/*
 * Binds CarCheckListActivity's annotated fields and click handlers through ButterKnife. The
 * constructor looks up each required view under the given root, assigns it to the activity's
 * field, and makes four views call onViewClicked. unbind undoes this once: it nulls the fields and
 * detaches the click listeners.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.secondcar.check.view.CheckAppraiseFilterView;
import com.dornemex.ats.serviceassistant.secondcar.check.view.CheckBuyFilterView;
import com.dornemex.ats.serviceassistant.secondcar.check.view.CheckStatusFilterView;

public class CarCheckListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; if it is already null, a second unbind call fails.
   */
  private CarCheckListActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners later.
   */
  private View checkFilterStatusLayout;

  private View checkFilterAppraiseLayout;

  private View checkFilterBuyLayout;

  private View addTv;

  @UiThread
  public CarCheckListActivity_ViewBinding(CarCheckListActivity target) {
    // The window's decor view is used as the root, so the layout must already be set; onCreate
    // calls ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarCheckListActivity_ViewBinding(final CarCheckListActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, throws; the quoted field name is used in that error
    // message.
    target.filterLl = Utils.findRequiredViewAsType(source, R.id.filter_ll, "field 'filterLl'", LinearLayout.class);
    target.checkFilterStatusTv = Utils.findRequiredViewAsType(source, R.id.check_filter_status_tv, "field 'checkFilterStatusTv'", TextView.class);
    target.checkFilterAppraiseTv = Utils.findRequiredViewAsType(source, R.id.check_filter_appraise_tv, "field 'checkFilterAppraiseTv'", TextView.class);
    target.checkFilterBuyTv = Utils.findRequiredViewAsType(source, R.id.check_filter_buy_tv, "field 'checkFilterBuyTv'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
    target.statusFilterLayout = Utils.findRequiredViewAsType(source, R.id.status_filter_layout, "field 'statusFilterLayout'", CheckStatusFilterView.class);
    target.appraiseFilterLayout = Utils.findRequiredViewAsType(source, R.id.appraise_filter_layout, "field 'appraiseFilterLayout'", CheckAppraiseFilterView.class);
    target.buyFilterLayout = Utils.findRequiredViewAsType(source, R.id.buy_filter_layout, "field 'buyFilterLayout'", CheckBuyFilterView.class);
    view = Utils.findRequiredView(source, R.id.check_filter_status_layout, "method 'onViewClicked'");
    checkFilterStatusLayout = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled, so a
    // quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_filter_appraise_layout, "method 'onViewClicked'");
    checkFilterAppraiseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_filter_buy_layout, "method 'onViewClicked'");
    checkFilterBuyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onViewClicked'");
    addTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarCheckListActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterLl = null;
    target.checkFilterStatusTv = null;
    target.checkFilterAppraiseTv = null;
    target.checkFilterBuyTv = null;
    target.bottomLayout = null;
    target.statusFilterLayout = null;
    target.appraiseFilterLayout = null;
    target.buyFilterLayout = null;

    // Detaching the listeners stops the views from holding references to the activity through
    // their anonymous handlers.
    checkFilterStatusLayout.setOnClickListener(null);
    checkFilterStatusLayout = null;
    checkFilterAppraiseLayout.setOnClickListener(null);
    checkFilterAppraiseLayout = null;
    checkFilterBuyLayout.setOnClickListener(null);
    checkFilterBuyLayout = null;
    addTv.setOnClickListener(null);
    addTv = null;
  }
}
