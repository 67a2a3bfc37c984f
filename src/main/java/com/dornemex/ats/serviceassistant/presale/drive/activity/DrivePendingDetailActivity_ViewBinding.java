/*
 * Connects DrivePendingDetailActivity's annotated fields and its click handler to the views of its
 * layout, and detaches them again. The two-argument constructor looks up each id in the source
 * view and fails at once when an id is missing or has the wrong type. It routes clicks on the
 * bottom button to onViewClicked through a debouncing listener. unbind clears the fields and that
 * listener, and it may run only once.
 */
package com.dornemex.ats.serviceassistant.presale.drive.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class DrivePendingDetailActivity_ViewBinding implements Unbinder {
  private DrivePendingDetailActivity target;

  private View bottomView;

  @UiThread
  public DrivePendingDetailActivity_ViewBinding(DrivePendingDetailActivity target) {
    // Uses the window's decor view as the root for lookups, and that view holds the layout only
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrivePendingDetailActivity_ViewBinding(final DrivePendingDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.nameValueTv = Utils.findRequiredViewAsType(source, R.id.name_value_tv, "field 'nameValueTv'", TextView.class);
    target.phoneValueTv = Utils.findRequiredViewAsType(source, R.id.phone_value_tv, "field 'phoneValueTv'", TextView.class);
    target.accompanyPersonValeuTv = Utils.findRequiredViewAsType(source, R.id.accompany_person_valeu_tv, "field 'accompanyPersonValeuTv'", TextView.class);
    target.selectModelTv = Utils.findRequiredViewAsType(source, R.id.select_model_tv, "field 'selectModelTv'", TextView.class);
    target.receiptNumberValueTv = Utils.findRequiredViewAsType(source, R.id.receipt_number_value_tv, "field 'receiptNumberValueTv'", TextView.class);
    target.receiveDateValueTv = Utils.findRequiredViewAsType(source, R.id.receive_date_value_tv, "field 'receiveDateValueTv'", TextView.class);
    target.officialAcccountValueTv = Utils.findRequiredViewAsType(source, R.id.official_acccount_value_tv, "field 'officialAcccountValueTv'", TextView.class);
    target.bottomHintTv = Utils.findRequiredViewAsType(source, R.id.bottom_hint_tv, "field 'bottomHintTv'", TextView.class);
    // One lookup serves both the bottomTv field and the click handler. The view is also kept in
    // bottomView so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.bottom_deal_tv, "field 'bottomTv' and method 'onViewClicked'");
    target.bottomTv = Utils.castView(view, R.id.bottom_deal_tv, "field 'bottomTv'", TextView.class);
    bottomView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrivePendingDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameValueTv = null;
    target.phoneValueTv = null;
    target.accompanyPersonValeuTv = null;
    target.selectModelTv = null;
    target.receiptNumberValueTv = null;
    target.receiveDateValueTv = null;
    target.officialAcccountValueTv = null;
    target.bottomHintTv = null;
    target.bottomTv = null;

    // Removing the listener drops the view's reference to the activity.
    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
