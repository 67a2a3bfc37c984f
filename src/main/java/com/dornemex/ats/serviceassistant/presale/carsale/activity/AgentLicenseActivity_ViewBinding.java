/*
 * Connects AgentLicenseActivity to its layout. The constructor fills five view fields on the
 * activity. It wires the area, review-date and plate-color rows to the shared onViewClicked
 * handler, and complete_tv to onClickComplete. The four tap views are kept here so that unbind()
 * can detach their listeners after clearing the activity's fields. A second unbind throws.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class AgentLicenseActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null during unbind, which marks the bindings as cleared.
   */
  private AgentLicenseActivity target;

  private View areaView;

  private View reviewDueDateView;

  private View plateColorView;

  private View completeView;

  @UiThread
  public AgentLicenseActivity_ViewBinding(AgentLicenseActivity target) {
    // The whole window is searched, so setContentView must already have run or the lookups will
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentLicenseActivity_ViewBinding(final AgentLicenseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another class. The quoted
    // description names the field in the error message.
    target.areaValueTv = Utils.findRequiredViewAsType(source, R.id.area_value_tv, "field 'areaValueTv'", TextView.class);
    target.reviewDueDateValueTv = Utils.findRequiredViewAsType(source, R.id.review_due_date_value_tv, "field 'reviewDueDateValueTv'", TextView.class);
    target.plateColorValueTv = Utils.findRequiredViewAsType(source, R.id.plate_color_value_tv, "field 'plateColorValueTv'", TextView.class);
    target.remarkWordsTv = Utils.findRequiredViewAsType(source, R.id.remark_words_tv, "field 'remarkWordsTv'", TextView.class);
    target.remarkValueEt = Utils.findRequiredViewAsType(source, R.id.remark_value_et, "field 'remarkValueEt'", WatcherEditText.class);
    view = Utils.findRequiredView(source, R.id.area_tv, "method 'onViewClicked'");
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on because onViewClicked chooses its dialog by view id. All
        // three rows share this one handler.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.review_due_date_tv, "method 'onViewClicked'");
    reviewDueDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plate_color_tv, "method 'onViewClicked'");
    plateColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_tv, "method 'onClickComplete'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentLicenseActivity target = this.target;
    // target is nulled first, so repeated calls are caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaValueTv = null;
    target.reviewDueDateValueTv = null;
    target.plateColorValueTv = null;
    target.remarkWordsTv = null;
    target.remarkValueEt = null;

    // The listeners captured target, so removing them keeps the views from holding the activity.
    areaView.setOnClickListener(null);
    areaView = null;
    reviewDueDateView.setOnClickListener(null);
    reviewDueDateView = null;
    plateColorView.setOnClickListener(null);
    plateColorView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
