/*
 * Connects an AgreementFilterDialog to its views. The constructor stores the three
 * CheckGridLayouts, the date filter, the name label and the valuer list on the dialog's fields,
 * and routes four clickable views to its handlers; unbind reverses all of it. Each lookup is
 * required, so a missing ID or a wrong view type fails during binding rather than later.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.layouts.CheckGridLayout;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.DateFilterView;

public class AgreementFilterDialog_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private AgreementFilterDialog target;

  private View reset_filter_tv;

  private View complete_filter_tv;

  private View pop_outside_view;

  private View close_iv;

  /**
   * Looks up views from the window's decor view, so the dialog's content must already be set. The
   * dialog calls ButterKnife.bind only after setContentView.
   */
  @UiThread
  public AgreementFilterDialog_ViewBinding(AgreementFilterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementFilterDialog_ViewBinding(final AgreementFilterDialog target, View source) {
    this.target = target;

    View view;
    target.typeCgl = Utils.findRequiredViewAsType(source, R.id.type_cgl, "field 'typeCgl'", CheckGridLayout.class);
    target.timeFilterView = Utils.findRequiredViewAsType(source, R.id.date_filter_layout, "field 'timeFilterView'", DateFilterView.class);
    target.payStatusCgl = Utils.findRequiredViewAsType(source, R.id.pay_status_cgl, "field 'payStatusCgl'", CheckGridLayout.class);
    target.putStatusCgl = Utils.findRequiredViewAsType(source, R.id.put_status_cgl, "field 'putStatusCgl'", CheckGridLayout.class);
    target.selectedNameTv = Utils.findRequiredViewAsType(source, R.id.selected_name_tv, "field 'selectedNameTv'", TextView.class);
    target.appraiserRv = Utils.findRequiredViewAsType(source, R.id.appraiser_rv, "field 'appraiserRv'", RecyclerView.class);
    // Each click listener is a DebouncingOnClickListener, which ignores further taps until the
    // current one has been handled. A quick double tap on Complete therefore writes the filter and
    // dismisses only once.
    view = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'onClickReset'");
    reset_filter_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'onClickComplete'");
    complete_filter_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComplete();
      }
    });
    // The outside area and the close icon both call onClickOutside, and each keeps its own view
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onClickOutside'");
    pop_outside_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickOutside'");
    close_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutside();
      }
    });
  }

  /**
   * Allowed only once: it nulls the six view fields on the dialog and detaches and drops the four
   * click listeners. A second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    AgreementFilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeCgl = null;
    target.timeFilterView = null;
    target.payStatusCgl = null;
    target.putStatusCgl = null;
    target.selectedNameTv = null;
    target.appraiserRv = null;

    reset_filter_tv.setOnClickListener(null);
    reset_filter_tv = null;
    complete_filter_tv.setOnClickListener(null);
    complete_filter_tv = null;
    pop_outside_view.setOnClickListener(null);
    pop_outside_view = null;
    close_iv.setOnClickListener(null);
    close_iv = null;
  }
}
