/*
 * Binds the title text and result list of CheckProjectEditActivity to its fields by view ID and
 * clears them again on unbind. Each lookup requires the view to exist with the given type, so a
 * missing or mistyped view fails at bind time rather than later.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CheckProjectEditActivity_ViewBinding implements Unbinder {
  private CheckProjectEditActivity target;

  @UiThread
  public CheckProjectEditActivity_ViewBinding(CheckProjectEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckProjectEditActivity_ViewBinding(CheckProjectEditActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.resultLv = Utils.findRequiredViewAsType(source, R.id.result_lv, "field 'resultLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckProjectEditActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.resultLv = null;
  }
}
