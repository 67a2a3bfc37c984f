/*
 * Binds UpdateRemindDialog's version, description and reject views into its fields and gives
 * reject and update debounced listeners that call onClickReject and onClickUpdate. Views are
 * looked up under the source, by default the dialog's decor view, so the content view must be set
 * first. unbind clears the fields and listeners.
 */
package com.dornemex.ats.serviceassistant.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class UpdateRemindDialog_ViewBinding implements Unbinder {
  private UpdateRemindDialog target;

  @UiThread
  public UpdateRemindDialog_ViewBinding(UpdateRemindDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateRemindDialog_ViewBinding(final UpdateRemindDialog target, View source) {
    this.target = target;

    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.update_desc_tv, "field 'descTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.reject_tv, "field 'rejectTv' and method 'onClickReject'");
    // The reject view is both a field and a click target. One lookup is cast to TextView for the
    // dialog's field and also kept as a plain View so unbind can remove its listener.
    target.rejectTv = Utils.castView(view, R.id.reject_tv, "field 'rejectTv'", TextView.class);
      rejectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onClickReject();
          }
      });
      // The update button has no field on the dialog; updateView holds it only so unbind can reach
      // its listener.
      view = Utils.findRequiredView(source, R.id.update_tv, "method 'onClickUpdate'");
      updateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onClickUpdate();
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before nulling the field, so the dialog's fields can still be
    // cleared. A second call throws because the field is already null.
    UpdateRemindDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTv = null;
    target.descTv = null;
    target.rejectTv = null;

    rejectView.setOnClickListener(null);
    rejectView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }

    private View rejectView;

    private View updateView;
}
