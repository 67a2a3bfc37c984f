/*
 * Binds CustomerInfoFragment to a view tree. Thirteen fields are filled with the views of matching
 * IDs and types. The call icon, the tag edit text and the portrait text each forward clicks to the
 * fragment's onClick through ButterKnife's debouncing listener, and all three are kept so that
 * unbind can detach their listeners. unbind clears every field and listener and throws if called a
 * second time.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.fragment;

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

public class CustomerInfoFragment_ViewBinding implements Unbinder {
  private CustomerInfoFragment target;

  private View callView;

  private View editTagView;

  private View portraitView;

  @UiThread
  public CustomerInfoFragment_ViewBinding(final CustomerInfoFragment target, View source) {
    this.target = target;

    View view;
    target.memberNameTV = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'memberNameTV'", TextView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
    target.weixinAuthIV = Utils.findRequiredViewAsType(source, R.id.member_weixin_auth_iv, "field 'weixinAuthIV'", ImageView.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.member_phone_tv, "field 'phoneTV'", TextView.class);
    target.categoryTV = Utils.findRequiredViewAsType(source, R.id.member_type_tv, "field 'categoryTV'", TextView.class);
    target.birthDateTV = Utils.findRequiredViewAsType(source, R.id.member_born_tv, "field 'birthDateTV'", TextView.class);
    target.memberCardLayout = Utils.findRequiredViewAsType(source, R.id.member_card_layout, "field 'memberCardLayout'", MemberCardView.class);
    target.expenditureTv = Utils.findRequiredViewAsType(source, R.id.member_portrait_amount, "field 'expenditureTv'", TextView.class);
    target.comeCountTv = Utils.findRequiredViewAsType(source, R.id.member_portrait_count, "field 'comeCountTv'", TextView.class);
    target.lastComeTv = Utils.findRequiredViewAsType(source, R.id.member_portrait_days, "field 'lastComeTv'", TextView.class);
    target.tagAutoLin = Utils.findRequiredViewAsType(source, R.id.tag_autolin, "field 'tagAutoLin'", AutoLinearLayout.class);
    target.companyTV = Utils.findRequiredViewAsType(source, R.id.my_member_detail_info_company_tv, "field 'companyTV'", TextView.class);
    target.createTimeTV = Utils.findRequiredViewAsType(source, R.id.my_member_detail_info_create_time_tv, "field 'createTimeTV'", TextView.class);
    // All three click targets go to the same onClick, which tells them apart by view ID.
    view = Utils.findRequiredView(source, R.id.member_call_iv, "method 'onClick'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ((CustomerInfoFragment) target).onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tag_tv, "method 'onClick'");
    editTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ((CustomerInfoFragment) target).onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_portrait_tv, "method 'onClick'");
    portraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ((CustomerInfoFragment) target).onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before clearing, so a second unbind hits the exception instead of clearing
    // twice.
    this.target = null;

    target.memberNameTV = null;
    target.sexIv = null;
    target.weixinAuthIV = null;
    target.phoneTV = null;
    target.categoryTV = null;
    target.birthDateTV = null;
    target.memberCardLayout = null;
    target.expenditureTv = null;
    target.comeCountTv = null;
    target.lastComeTv = null;
    target.tagAutoLin = null;
    target.companyTV = null;
    target.createTimeTV = null;

    // The listeners are removed so the views no longer reference the fragment after unbinding.
    callView.setOnClickListener(null);
    callView = null;
    editTagView.setOnClickListener(null);
    editTagView = null;
    portraitView.setOnClickListener(null);
    portraitView = null;
  }
}
