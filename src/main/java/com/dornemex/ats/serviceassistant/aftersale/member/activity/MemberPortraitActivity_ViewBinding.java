/*
 * Connects MemberPortraitActivity's annotated fields and click methods to the views in its layout.
 * The constructor finds each view by id under a source view, which defaults to the activity's
 * decor view, and stores it in the matching field. It also attaches debounced click listeners to
 * the two repair buttons, and these call the activity's handlers. unbind undoes all this by
 * clearing every field and both listeners, and it may run only once per binding. The activity
 * builds this object through ButterKnife.bind after setContentView, so every required id must
 * already be in the inflated layout.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;
import com.tencent.smtt.sdk.WebView;

/**
 * Implements Unbinder, so whoever holds the returned binding can release the view references.
 */
public class MemberPortraitActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  private MemberPortraitActivity target;

  /**
   * Kept only so unbind can remove the click listener from the repair-order button.
   */
  private View repairOrderView;

  private View quickRepairOrderView;

  /**
   * Searches the whole window by using the decor view as the root, so it must run after
   * setContentView.
   */
  @UiThread
  public MemberPortraitActivity_ViewBinding(MemberPortraitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberPortraitActivity_ViewBinding(final MemberPortraitActivity target, View source) {
    this.target = target;

    // One local is reused for both clickable views before each is stored in its own field.
    View view;
    // findRequiredViewAsType looks up the id and casts to the given class. When the view is
    // missing or of another type, it throws with the quoted field description in the message.
    target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshScrollView'", PullToRefreshScrollView.class);
    // Layout containers are bound as plain View, with no cast.
    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.visitorLayout = Utils.findRequiredView(source, R.id.visitor_repair_info_layout, "field 'visitorLayout'");
    target.visitorCarNumTv = Utils.findRequiredViewAsType(source, R.id.visitor_car_num_tv, "field 'visitorCarNumTv'", TextView.class);
    target.visitorComeDateTv = Utils.findRequiredViewAsType(source, R.id.visitor_come_date_tv, "field 'visitorComeDateTv'", TextView.class);
    target.visitorYearComeTv = Utils.findRequiredViewAsType(source, R.id.visitor_one_year_come_tv, "field 'visitorYearComeTv'", TextView.class);
    target.repairAdviceTv = Utils.findRequiredViewAsType(source, R.id.visitor_repair_suggestion_tv, "field 'repairAdviceTv'", TextView.class);
    target.RepairProjectTv = Utils.findRequiredViewAsType(source, R.id.visitor_repair_project_tv, "field 'RepairProjectTv'", TextView.class);
    target.memberInfoLayout = Utils.findRequiredView(source, R.id.member_info_layout, "field 'memberInfoLayout'");
    target.memberNameTv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'memberNameTv'", TextView.class);
    target.wxIv = Utils.findRequiredViewAsType(source, R.id.weixin_iv, "field 'wxIv'", ImageView.class);
    target.memberTypeTV = Utils.findRequiredViewAsType(source, R.id.vip_type_tv, "field 'memberTypeTV'", TextView.class);
    target.memberAgeTv = Utils.findRequiredViewAsType(source, R.id.vip_age_tv, "field 'memberAgeTv'", TextView.class);
    target.memberMarkTv = Utils.findRequiredViewAsType(source, R.id.member_mark_tv, "field 'memberMarkTv'", TextView.class);
    target.birthTv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birthTv'", TextView.class);
    target.integralLayout = Utils.findRequiredView(source, R.id.integral_layout, "field 'integralLayout'");
    target.availablePointTv = Utils.findRequiredViewAsType(source, R.id.available_point_tv, "field 'availablePointTv'", TextView.class);
    target.availableRechargeTv = Utils.findRequiredViewAsType(source, R.id.available_recharge_tv, "field 'availableRechargeTv'", TextView.class);
    target.accumulateRechargeTv = Utils.findRequiredViewAsType(source, R.id.accumulate_recharge_tv, "field 'accumulateRechargeTv'", TextView.class);
    target.lastOneYearLayout = Utils.findRequiredView(source, R.id.last_one_year_layout, "field 'lastOneYearLayout'");
    target.lastComeTv = Utils.findRequiredViewAsType(source, R.id.come_date_tv, "field 'lastComeTv'", TextView.class);
    // The WebView is bound here, which is why onCreate can read its layout params right after
    // ButterKnife.bind.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.consumptionTv = Utils.findRequiredViewAsType(source, R.id.consumption_tv, "field 'consumptionTv'", TextView.class);
    target.beatOthersLayout = Utils.findRequiredView(source, R.id.beat_others_layout, "field 'beatOthersLayout'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.beat_others_pb, "field 'progressBar'", ProgressBar.class);
    target.beatMemberTV = Utils.findRequiredViewAsType(source, R.id.beat_others_tv, "field 'beatMemberTV'", TextView.class);
    target.consumeLayout = Utils.findRequiredView(source, R.id.consume_layout, "field 'consumeLayout'");
    target.oneYearComeTv = Utils.findRequiredViewAsType(source, R.id.one_year_come_tv, "field 'oneYearComeTv'", TextView.class);
    target.oneYearConsume = Utils.findRequiredViewAsType(source, R.id.expenditure_tv, "field 'oneYearConsume'", TextView.class);
    target.carInfoLv = Utils.findRequiredViewAsType(source, R.id.car_info_lv, "field 'carInfoLv'", ConstraintListView.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.tipIv = Utils.findRequiredViewAsType(source, R.id.tip_iv, "field 'tipIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.reprair_order_tv, "method 'startRepairBillInfoActivity'");
    repairOrderView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs, so a
    // quick double tap starts only one RepairBillInfoActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startRepairBillInfoActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_reprair_order_tv, "method 'startQuickRepairActivity'");
    quickRepairOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startQuickRepairActivity();
      }
    });
  }

  /**
   * Clears every view field on the activity and removes both click listeners, so the views no
   * longer call back into it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MemberPortraitActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshScrollView = null;
    target.contentLayout = null;
    target.visitorLayout = null;
    target.visitorCarNumTv = null;
    target.visitorComeDateTv = null;
    target.visitorYearComeTv = null;
    target.repairAdviceTv = null;
    target.RepairProjectTv = null;
    target.memberInfoLayout = null;
    target.memberNameTv = null;
    target.wxIv = null;
    target.memberTypeTV = null;
    target.memberAgeTv = null;
    target.memberMarkTv = null;
    target.birthTv = null;
    target.integralLayout = null;
    target.availablePointTv = null;
    target.availableRechargeTv = null;
    target.accumulateRechargeTv = null;
    target.lastOneYearLayout = null;
    target.lastComeTv = null;
    target.webView = null;
    target.consumptionTv = null;
    target.beatOthersLayout = null;
    target.progressBar = null;
    target.beatMemberTV = null;
    target.consumeLayout = null;
    target.oneYearComeTv = null;
    target.oneYearConsume = null;
    target.carInfoLv = null;
    target.bottomLayout = null;
    target.tipIv = null;

    // Each listener is removed before its stored view reference is dropped, since the reference is
    // needed to reach the view.
    repairOrderView.setOnClickListener(null);
    repairOrderView = null;
    quickRepairOrderView.setOnClickListener(null);
    quickRepairOrderView = null;
  }
}
