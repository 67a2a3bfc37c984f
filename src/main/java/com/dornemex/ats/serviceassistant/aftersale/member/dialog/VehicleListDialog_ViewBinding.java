/*
 * Connects a VehicleListDialog to its views. The text fields and the pull-to-refresh list are
 * looked up in the given root and stored on the dialog, and the replace, add and close views get
 * click listeners that call the matching dialog methods; unbind reverses this. The one-argument
 * form searches the dialog window's decor view, so the content must be set first, as
 * VehicleListDialog.onCreate does before binding. replaceTv is both stored and clickable, so it is
 * looked up once and then cast.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;

public class VehicleListDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the bindings as already released.
   */
  private VehicleListDialog target;

  private View replaceView;

  private View addView;

  private View closeView;

  @UiThread
  public VehicleListDialog_ViewBinding(VehicleListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleListDialog_ViewBinding(final VehicleListDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class throws immediately, with the quoted field or method name
    // in the message.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'refreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.replace_tv, "field 'replaceTv' and method 'onClickReplace'");
    target.replaceTv = Utils.castView(view, R.id.replace_tv, "field 'replaceTv'", TextView.class);
    replaceView = view;
    // Debounced, so taps that arrive before the first one is handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReplace();
      }
    });
    // Add and close keep no dialog field; only the view is stored so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.add_tv, "method 'onClickAdd'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleListDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.phoneTv = null;
    target.countTv = null;
    target.emptyTv = null;
    target.refreshListView = null;
    target.replaceTv = null;

    // Listeners are removed so the views no longer reach the dialog through the anonymous classes
    // that capture target.
    replaceView.setOnClickListener(null);
    replaceView = null;
    addView.setOnClickListener(null);
    addView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
