/*
 * Binds ConsultantFilterView's list, index and header views by id, and wires the outside, reset
 * and complete views to outsideClick, reset and confirm through debouncing click listeners. The
 * constructor looks up each required view in source and keeps the clicked views. That lets unbind
 * detach their listeners and clear every bound field. unbind may run only once.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.IndexesView;

public class ConsultantFilterView_ViewBinding implements Unbinder {
  private ConsultantFilterView target;
  private View outsideClickView;
  private View resetView;
  private View confirmView;

  @UiThread
  public ConsultantFilterView_ViewBinding(ConsultantFilterView target) {
    // Uses the target itself as the root searched for views.
    this(target, target);
  }

  @UiThread
  public ConsultantFilterView_ViewBinding(final ConsultantFilterView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.customerListView = Utils.findRequiredViewAsType(source, R.id.customer_list, "field 'customerListView'", ExpandableListView.class);
    target.indexesView = Utils.findRequiredViewAsType(source, R.id.indexesView, "field 'indexesView'", IndexesView.class);
    target.listHeader = Utils.findRequiredViewAsType(source, R.id.list_header, "field 'listHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'outsideClick'");
    outsideClickView = view;
    // A debouncing listener ignores rapid repeat clicks, so one tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outsideClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'reset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultantFilterView target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerListView = null;
    target.indexesView = null;
    target.listHeader = null;

    // Removing the listeners drops the anonymous classes that hold target.
    outsideClickView.setOnClickListener(null);
    outsideClickView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
