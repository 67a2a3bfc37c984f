/*
 * Assigns MemberCardView's eight view fields from a source view and nulls them again in unbind.
 * The one-argument constructor uses the card itself as the source, because the card inflates its
 * layout into itself. Each lookup throws if the id is missing or the view is not of the given
 * class. No listeners are set, so unbind only has fields to clear.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class MemberCardView_ViewBinding implements Unbinder {
  private MemberCardView target;

  @UiThread
  public MemberCardView_ViewBinding(MemberCardView target) {
    // The target is both the field owner and the view searched for ids.
    this(target, target);
  }

  @UiThread
  public MemberCardView_ViewBinding(MemberCardView target, View source) {
    this.target = target;

    target.memberCardIv = Utils.findRequiredViewAsType(source, R.id.member_card_iv, "field 'memberCardIv'", ImageView.class);
    target.memberCardNoTV = Utils.findRequiredViewAsType(source, R.id.member_card_number_tv, "field 'memberCardNoTV'", TextView.class);
    target.levelTV = Utils.findRequiredViewAsType(source, R.id.member_card_level_tv, "field 'levelTV'", TextView.class);
    target.storedTV = Utils.findRequiredViewAsType(source, R.id.member_card_remaining_label_tv, "field 'storedTV'", TextView.class);
    target.storedValueTV = Utils.findRequiredViewAsType(source, R.id.member_card_remaining_tv, "field 'storedValueTV'", TextView.class);
    target.integralLabelTV = Utils.findRequiredViewAsType(source, R.id.member_card_integral_label_tv, "field 'integralLabelTV'", TextView.class);
    target.integralTV = Utils.findRequiredViewAsType(source, R.id.member_card_integral_tv, "field 'integralTV'", TextView.class);
    target.rechargeTv = Utils.findRequiredViewAsType(source, R.id.member_card_recharge_tv, "field 'rechargeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCardView target = this.target;
    // A second unbind throws, because the first one set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the card from keeping references through this binding after
    // unbind.
    target.memberCardIv = null;
    target.memberCardNoTV = null;
    target.levelTV = null;
    target.storedTV = null;
    target.storedValueTV = null;
    target.integralLabelTV = null;
    target.integralTV = null;
    target.rechargeTv = null;
  }
}
