/*
 * Binds EvaluateAppraiserListDialog's view fields and click handlers from a source view, and
 * undoes the binding in unbind. The one-argument constructor uses the dialog window's decor view
 * as that source. Each clickable view gets a DebouncingOnClickListener that forwards to a dialog
 * method; pop_outside_view and close_iv both call onClickOutside. unbind nulls the fields, removes
 * every listener and throws if called a second time.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class EvaluateAppraiserListDialog_ViewBinding implements Unbinder {
  private EvaluateAppraiserListDialog target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View confirmView;

  private View outsideView;

  private View closeView;

  private View resetView;

  @UiThread
  public EvaluateAppraiserListDialog_ViewBinding(EvaluateAppraiserListDialog target) {
    // The decor view must already exist, so this works only once the dialog has a window with
    // content set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateAppraiserListDialog_ViewBinding(final EvaluateAppraiserListDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.customer_list_rv, "field 'recyclerview'", RecyclerView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // confirm_tv is both a bound field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onClickConfirm'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onClickOutside'");
    outsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickOutside'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tv, "method 'onClickClear'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateAppraiserListDialog target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.nameTv = null;
    target.confirmTv = null;

    // Listeners are removed so the views no longer call into the dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    outsideView.setOnClickListener(null);
    outsideView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
