/*
 * Wires the lost-visit form's layout to DefeatVisitActivity. The two-argument constructor looks up
 * each view by id under a root view and stores it in the activity's package-visible fields. It
 * also attaches listeners that forward check changes and clicks to the activity's handler methods.
 * The one-argument constructor uses the window's decor view as that root, so the activity's
 * content view must already be set. Views that carry a listener are also kept in this object's own
 * fields, so unbind can detach those listeners after it has nulled every field it filled in the
 * activity.
 */
package com.dornemex.ats.serviceassistant.presale.visit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class DefeatVisitActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private DefeatVisitActivity target;

  /**
   * These views are kept only so unbind can remove the listeners set on them. visit_date_tv and
   * visit_rank_tv have no activity field at all.
   */
  private View followRbView;
  private View abandonRbView;
  private View commitTvView;
  private View visitDateTvView;
  private View visitRankTvView;
  private View customerBelongTvView;

  @UiThread
  public DefeatVisitActivity_ViewBinding(DefeatVisitActivity target) {
    // Searches the whole window's view tree rather than a single sub-view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DefeatVisitActivity_ViewBinding(final DefeatVisitActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class. The quoted text names the field in that error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.callDurationTv = Utils.findRequiredViewAsType(source, R.id.call_duration_tv, "field 'callDurationTv'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'startDateTv'", TextView.class);
    View view;
    // The view is fetched once and then cast, because the same instance is needed both for the
    // field and for the listener below.
    view = Utils.findRequiredView(source, R.id.follow_rb, "field 'followRb' and method 'onCheckedChanged'");
    target.followRb = Utils.castView(view, R.id.follow_rb, "field 'followRb'", RadioButton.class);
    followRbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The isChecked flag is dropped and the listener fires on both check and uncheck, so the
        // activity's onCheckedChanged has to read the buttons' states itself.
        target.onCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.abandon_rb, "field 'abandonRb' and method 'onCheckedChanged'");
    target.abandonRb = Utils.castView(view, R.id.abandon_rb, "field 'abandonRb'", RadioButton.class);
    abandonRbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Shares the handler with follow_rb, so the activity cannot tell from the call which
        // button changed.
        target.onCheckedChanged();
      }
    });
    target.saleCounselorValueTv = Utils.findRequiredViewAsType(source, R.id.sale_counselor_value_tv, "field 'saleCounselorValueTv'", TextView.class);
    target.visitPersonValueTv = Utils.findRequiredViewAsType(source, R.id.visit_person_value_tv, "field 'visitPersonValueTv'", TextView.class);
    target.visitDateValueTv = Utils.findRequiredViewAsType(source, R.id.visit_date_value_tv, "field 'visitDateValueTv'", TextView.class);
    target.visitRankValueTv = Utils.findRequiredViewAsType(source, R.id.visit_rank_value_tv, "field 'visitRankValueTv'", TextView.class);
    target.visitWayRg = Utils.findRequiredViewAsType(source, R.id.visit_way_rg, "field 'visitWayRg'", RadioGroup.class);
    target.callRb = Utils.findRequiredViewAsType(source, R.id.call_rb, "field 'callRb'", RadioButton.class);
    target.visitRb = Utils.findRequiredViewAsType(source, R.id.visit_rb, "field 'visitRb'", RadioButton.class);
    target.callVisitRb = Utils.findRequiredViewAsType(source, R.id.call_visit_rb, "field 'callVisitRb'", RadioButton.class);
    target.comeVisitRb = Utils.findRequiredViewAsType(source, R.id.come_visit_rb, "field 'comeVisitRb'", RadioButton.class);
    target.testDriveRb = Utils.findRequiredViewAsType(source, R.id.test_drive_rb, "field 'testDriveRb'", RadioButton.class);
    target.remarkWordsTv = Utils.findRequiredViewAsType(source, R.id.remark_words_tv, "field 'remarkWordsTv'", TextView.class);
    target.visitContentEt = Utils.findRequiredViewAsType(source, R.id.visit_content_et, "field 'visitContentEt'", WatcherEditText.class);
    target.saleDefeatNumberValueTv = Utils.findRequiredViewAsType(source, R.id.sale_defeat_number_value_tv, "field 'saleDefeatNumberValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'onViewClicked'");
    target.commitTv = Utils.castView(view, R.id.commit_tv, "field 'commitTv'", TextView.class);
    commitTvView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // debounced. This limits duplicate onViewClicked calls from fast repeated taps on commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // Only a click handler is bound here; the view for this id is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.visit_date_tv, "method 'selectVisitDate'");
    visitDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectVisitDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.visit_rank_tv, "method 'selectVisitRank'");
    visitRankTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectVisitRank();
      }
    });
    // customer_belong_value_tv is both a displayed field and the click target for
    // selectCustomerBelong. Its view is saved as customerBelongTvView so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.customer_belong_value_tv, "field 'customerBelongValueTv' and method 'selectCustomerBelong'");
    target.customerBelongValueTv = Utils.castView(view, R.id.customer_belong_value_tv, "field 'customerBelongValueTv'", TextView.class);
    customerBelongTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectCustomerBelong();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets target be cleared first, so a second call finds null and throws instead
    // of nulling the fields twice.
    DefeatVisitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; using them after unbind
    // gives a NullPointerException.
    target.nameTv = null;
    target.phoneTv = null;
    target.callDurationTv = null;
    target.startDateTv = null;
    target.followRb = null;
    target.abandonRb = null;
    target.saleCounselorValueTv = null;
    target.visitPersonValueTv = null;
    target.visitDateValueTv = null;
    target.visitRankValueTv = null;
    target.visitWayRg = null;
    target.callRb = null;
    target.visitRb = null;
    target.callVisitRb = null;
    target.comeVisitRb = null;
    target.testDriveRb = null;
    target.remarkWordsTv = null;
    target.visitContentEt = null;
    target.customerBelongValueTv = null;
    target.saleDefeatNumberValueTv = null;
    target.commitTv = null;

    ((CompoundButton) followRbView).setOnCheckedChangeListener(null);
    followRbView = null;
    ((CompoundButton) abandonRbView).setOnCheckedChangeListener(null);
    abandonRbView = null;
    // Clearing each listener detaches the anonymous handlers, which hold the activity, from views
    // that may outlive this binding. The two CompoundButton casts above hold because bind already
    // cast those views to RadioButton.
    commitTvView.setOnClickListener(null);
    commitTvView = null;
    visitDateTvView.setOnClickListener(null);
    visitDateTvView = null;
    visitRankTvView.setOnClickListener(null);
    visitRankTvView = null;
    customerBelongTvView.setOnClickListener(null);
    customerBelongTvView = null;
  }
}
