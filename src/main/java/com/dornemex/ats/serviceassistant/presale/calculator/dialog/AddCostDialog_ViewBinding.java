/*
 * Wires AddCostDialog to its layout through ButterKnife. The constructor finds each view by id
 * under a root view and assigns it to the dialog's package-visible fields. It also attaches
 * debounced click listeners that forward to onCancelTvClicked and onConfirmTvClicked. unbind
 * reverses this by nulling the fields and removing both listeners, and it throws if called a
 * second time.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class AddCostDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private AddCostDialog target;

  /**
   * Kept only so unbind can detach the listeners.
   */
  private View cancelTvView;
  private View confirmTvView;

  @UiThread
  public AddCostDialog_ViewBinding(AddCostDialog target) {
    // Uses the dialog window's decor view as the root, so the layout must already be set;
    // AddCostDialog.onCreate binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCostDialog_ViewBinding(final AddCostDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.projectNumTv = Utils.findRequiredViewAsType(source, R.id.project_num_tv, "field 'projectNumTv'", TextView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'projectNameTv'", TextView.class);
    target.amountNameTv = Utils.findRequiredViewAsType(source, R.id.amount_name_tv, "field 'amountNameTv'", TextView.class);
    target.projectNameEt = Utils.findRequiredViewAsType(source, R.id.project_name_et, "field 'projectNameEt'", ClearEditText.class);
    target.amontEt = Utils.findRequiredViewAsType(source, R.id.amont_et, "field 'amontEt'", WatcherEditText.class);
    // The cancel view both fills a field and carries a click handler, so it is fetched untyped
    // first and then cast.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onCancelTvClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onConfirmTvClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmTvClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCostDialog target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectNumTv = null;
    target.projectNameTv = null;
    target.amountNameTv = null;
    target.projectNameEt = null;
    target.amontEt = null;
    target.cancelTv = null;
    target.confirmTv = null;

    // Removing the listeners drops the anonymous classes' references to the dialog.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
