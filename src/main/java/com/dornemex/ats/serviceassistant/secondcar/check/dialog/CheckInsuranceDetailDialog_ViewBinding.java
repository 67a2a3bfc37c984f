/*
 * Wires a CheckInsuranceDetailDialog to its layout for ButterKnife. The constructor looks up the
 * certificate text view and the list, then attaches debounced click listeners on the close icon
 * and the outside area, and both listeners call onViewClicked. unbind reverses this by clearing
 * the dialog's view fields and both listeners.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CheckInsuranceDetailDialog_ViewBinding implements Unbinder {
  private CheckInsuranceDetailDialog target;

  private View closeView;

  private View outsideView;

  @UiThread
  public CheckInsuranceDetailDialog_ViewBinding(CheckInsuranceDetailDialog target) {
    // With no source given, views are looked up from the dialog window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInsuranceDetailDialog_ViewBinding(final CheckInsuranceDetailDialog target,
      View source) {
    this.target = target;

    View view;
    target.certificateTv = Utils.findRequiredViewAsType(source, R.id.certificate_tv, "field 'certificateTv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onViewClicked'");
    outsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInsuranceDetailDialog target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certificateTv = null;
    target.recyclerview = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    outsideView.setOnClickListener(null);
    outsideView = null;
  }
}
