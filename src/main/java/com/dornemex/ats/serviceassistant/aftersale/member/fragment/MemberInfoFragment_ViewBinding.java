/*
 * Connects MemberInfoFragment's view fields and its onClick handler to views looked up in a source
 * view. The constructor finds each required view by id and casts it into the matching target
 * field, and five clickable views get a DebouncingOnClickListener that forwards to target.onClick.
 * unbind nulls every field, detaches those listeners and clears the target, so a second unbind
 * throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.view.MemberCardView;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;

public class MemberInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as cleared.
   */
  private MemberInfoFragment target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener; this one
   * holds edit_member_tv.
   */
  private View view2131297750;

  private View view2131298536;

  private View view2131297752;

  private View view2131298543;

  private View view2131298602;

  @UiThread
  public MemberInfoFragment_ViewBinding(final MemberInfoFragment target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing or the view has another type; the description string names the
    // field in that error.
    target.memberNameTV = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'memberNameTV'", TextView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
    target.weixinAuthIV = Utils.findRequiredViewAsType(source, R.id.member_weixin_auth_iv, "field 'weixinAuthIV'", ImageView.class);
    // edit_member_tv is both a field and a click source, so it is found once, cast into editTv and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.edit_member_tv, "field 'editTv' and method 'onClick'");
    target.editTv = Utils.castView(view, R.id.edit_member_tv, "field 'editTv'", ImageView.class);
    view2131297750 = view;
    // The debouncing listener drops repeated taps before they reach onClick, so a double tap does
    // not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.member_phone_tv, "field 'phoneTV'", TextView.class);
    target.categoryTV = Utils.findRequiredViewAsType(source, R.id.member_type_tv, "field 'categoryTV'", TextView.class);
    target.birthDateTV = Utils.findRequiredViewAsType(source, R.id.member_born_tv, "field 'birthDateTV'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.member_remark_tv, "field 'remarkTv'", TextView.class);
    target.memberCardLayout = Utils.findRequiredViewAsType(source, R.id.member_card_layout, "field 'memberCardLayout'", MemberCardView.class);
    target.expenditureTv = Utils.findRequiredViewAsType(source, R.id.member_portrait_amount, "field 'expenditureTv'", TextView.class);
    target.comeCountTv = Utils.findRequiredViewAsType(source, R.id.member_portrait_count, "field 'comeCountTv'", TextView.class);
    target.lastComeTv = Utils.findRequiredViewAsType(source, R.id.member_portrait_days, "field 'lastComeTv'", TextView.class);
    target.tagAutoLin = Utils.findRequiredViewAsType(source, R.id.tag_autolin, "field 'tagAutoLin'", AutoLinearLayout.class);
    target.companyTV = Utils.findRequiredViewAsType(source, R.id.my_member_detail_info_company_tv, "field 'companyTV'", TextView.class);
    target.createTimeTV = Utils.findRequiredViewAsType(source, R.id.my_member_detail_info_create_time_tv, "field 'createTimeTV'", TextView.class);
    // The remaining four views have no fields and are looked up only to attach click forwarding.
    view = Utils.findRequiredView(source, R.id.member_call_iv, "method 'onClick'");
    view2131298536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tag_tv, "method 'onClick'");
    view2131297752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_card_recharge_tv, "method 'onClick'");
    view2131298543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_portrait_tv, "method 'onClick'");
    view2131298602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The target is cleared first, so a repeated call fails before touching fields that are already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MemberInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberNameTV = null;
    target.sexIv = null;
    target.weixinAuthIV = null;
    target.editTv = null;
    target.phoneTV = null;
    target.categoryTV = null;
    target.birthDateTV = null;
    target.remarkTv = null;
    target.memberCardLayout = null;
    target.expenditureTv = null;
    target.comeCountTv = null;
    target.lastComeTv = null;
    target.tagAutoLin = null;
    target.companyTV = null;
    target.createTimeTV = null;

    // Removing the listeners drops their references to the fragment held through target.
    view2131297750.setOnClickListener(null);
    view2131297750 = null;
    view2131298536.setOnClickListener(null);
    view2131298536 = null;
    view2131297752.setOnClickListener(null);
    view2131297752 = null;
    view2131298543.setOnClickListener(null);
    view2131298543 = null;
    view2131298602.setOnClickListener(null);
    view2131298602 = null;
  }
}
