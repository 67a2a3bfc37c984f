/*
 * Connects TelephoneDialog's views from dialog_telephone to its fields, and routes the three
 * buttons' clicks to onClickJobCall, onClickPersonCall and onClickCancel. ButterKnife.bind in
 * TelephoneDialog.onCreate reaches this class by its name, and unbind reverses every step. The
 * click views are kept so that their listeners can be removed.
 */
package com.dornemex.ats.serviceassistant.general.telephone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class TelephoneDialog_ViewBinding implements Unbinder {
  private TelephoneDialog target;

  private View jobCallView;
  private View personCallView;
  private View cancelView;

  @UiThread
  public TelephoneDialog_ViewBinding(TelephoneDialog target) {
    // Uses the dialog window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TelephoneDialog_ViewBinding(final TelephoneDialog target, View source) {
    this.target = target;

    // Each lookup is required: a missing id makes Utils throw with the quoted field description
    // rather than leave a null field.
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.job_call_tv, "field 'jobCallTv' and method 'onClickJobCall'");
    target.jobCallTv = Utils.castView(view, R.id.job_call_tv, "field 'jobCallTv'", TextView.class);
    jobCallView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not request
    // two work calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJobCall();
      }
    });
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.person_call_tv, "field 'personCallTv' and method 'onClickPersonCall'");
    target.personCallTv = Utils.castView(view, R.id.person_call_tv, "field 'personCallTv'", TextView.class);
    personCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPersonCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TelephoneDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTv = null;
    target.hintTv = null;
    target.jobCallTv = null;
    target.line1 = null;
    target.line2 = null;
    target.personCallTv = null;

    jobCallView.setOnClickListener(null);
    jobCallView = null;
    personCallView.setOnClickListener(null);
    personCallView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
