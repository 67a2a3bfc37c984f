/*
 * Connects CommonSettingActivity to its layout by finding the six annotated views under a root
 * view and assigning them to the activity's fields. It also makes clicks on default_tv call
 * onClickDefault. unbind undoes both and may run only once.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CommonSettingActivity_ViewBinding implements Unbinder {
  private CommonSettingActivity target;

  private View defaultTv;

  @UiThread
  public CommonSettingActivity_ViewBinding(CommonSettingActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonSettingActivity_ViewBinding(final CommonSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception when the id is missing or the view has the wrong type;
    // the quoted text names the field in that message.
    target.normalNameTv = Utils.findRequiredViewAsType(source, R.id.normal_name_tv, "field 'normalNameTv'", TextView.class);
    target.normalHintTv = Utils.findRequiredViewAsType(source, R.id.normal_hint_tv, "field 'normalHintTv'", TextView.class);
    target.commonRv = Utils.findRequiredViewAsType(source, R.id.normal_rv, "field 'commonRv'", RecyclerView.class);
    target.addibleNameTv = Utils.findRequiredViewAsType(source, R.id.addible_name_tv, "field 'addibleNameTv'", TextView.class);
    target.addibleHintTv = Utils.findRequiredViewAsType(source, R.id.addible_hint_tv, "field 'addibleHintTv'", TextView.class);
    target.addibleRv = Utils.findRequiredViewAsType(source, R.id.addible_rv, "field 'addibleRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.default_tv, "method 'onClickDefault'");
    defaultTv = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so quick taps do not run
    // onClickDefault several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDefault();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSettingActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalNameTv = null;
    target.normalHintTv = null;
    target.commonRv = null;
    target.addibleNameTv = null;
    target.addibleHintTv = null;
    target.addibleRv = null;

    // Detaching the listener stops the view holding the anonymous listener, which references the
    // activity.
    defaultTv.setOnClickListener(null);
    defaultTv = null;
  }
}
