/*
 * Binds a CustomerDetailActivity's view fields and click handlers to views found under a root
 * view, and later undoes that binding. The constructor looks up each required view by id, casts it
 * and assigns it to the activity. For three clickable views it also keeps the view and attaches a
 * debouncing listener that forwards to an activity method. unbind clears every assigned field and
 * removes those listeners, and can succeed only once per instance.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CustomerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity; null after unbind, which marks the bindings as cleared.
   */
  private CustomerDetailActivity target;

  /**
   * Views kept only so unbind can remove the click listeners set on them.
   */
  private View sendMsgView;
  private View callView;
  private View bottomBtnView;

  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDetailActivity_ViewBinding(final CustomerDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.weixinAuthIv = Utils.findRequiredViewAsType(source, R.id.custom_weixin_auth_iv, "field 'weixinAuthIv'", ImageView.class);
    target.customCategoryTv = Utils.findRequiredViewAsType(source, R.id.custom_category_tv, "field 'customCategoryTv'", TextView.class);
    target.memberAgeTv = Utils.findRequiredViewAsType(source, R.id.custom_member_age_tv, "field 'memberAgeTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.customTypeTv = Utils.findRequiredViewAsType(source, R.id.custom_type_tv, "field 'customTypeTv'", TextView.class);
    View view;
    // One lookup serves both a field and a click method, so the view is found once, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.send_msg_iv, "field 'sendMsgIv' and method 'OnClickMsg'");
    target.sendMsgIv = Utils.castView(view, R.id.send_msg_iv, "field 'sendMsgIv'", ImageView.class);
    sendMsgView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap calls
    // OnClickMsg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickMsg(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_iv, "field 'callIv' and method 'onClickCall'");
    target.callIv = Utils.castView(view, R.id.call_iv, "field 'callIv'", ImageView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCall(v);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.tab_radio_group, "field 'radioGroup'", RadioGroup.class);
    target.detailRb = Utils.findRequiredViewAsType(source, R.id.customer_tab_detail, "field 'detailRb'", RadioButton.class);
    target.followRb = Utils.findRequiredViewAsType(source, R.id.customer_tab_follow, "field 'followRb'", RadioButton.class);
    target.vehicleRb = Utils.findRequiredViewAsType(source, R.id.customer_tab_vehicle, "field 'vehicleRb'", RadioButton.class);
    target.memberRb = Utils.findRequiredViewAsType(source, R.id.customer_tab_member, "field 'memberRb'", RadioButton.class);
    target.fragmentFl = Utils.findRequiredViewAsType(source, R.id.fragment_fl, "field 'fragmentFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onClickNext'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", Button.class);
    bottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailActivity target = this.target;
    // A second unbind fails loudly instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above catches any later call.
    this.target = null;

    target.nameTv = null;
    target.weixinAuthIv = null;
    target.customCategoryTv = null;
    target.memberAgeTv = null;
    target.phoneTv = null;
    target.customTypeTv = null;
    target.sendMsgIv = null;
    target.callIv = null;
    target.radioGroup = null;
    target.detailRb = null;
    target.followRb = null;
    target.vehicleRb = null;
    target.memberRb = null;
    target.fragmentFl = null;
    target.bottomBtn = null;

    // Each anonymous listener captures the activity, so removing them lets the views stop holding
    // a reference to it.
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    callView.setOnClickListener(null);
    callView = null;
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
