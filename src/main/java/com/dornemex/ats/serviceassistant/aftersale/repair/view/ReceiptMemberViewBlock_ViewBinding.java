/*
 * Connects a ReceiptMemberViewBlock to its layout using ButterKnife. The constructor looks up
 * sixteen text views and one image view by resource id and stores each in a field of the target.
 * It also gives the member-info and edit-icon views click listeners that call onClickMember and
 * onClickEdit on the target. unbind reverses all of this: it clears the target's view fields and
 * removes both listeners, and it can succeed only once per instance.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class ReceiptMemberViewBlock_ViewBinding implements Unbinder {
  /**
   * Kept non-null until unbind runs, so it also marks whether this binding has already been
   * cleared.
   */
  private ReceiptMemberViewBlock target;

  /**
   * Held only so unbind can remove the listener attached to this view.
   */
  private View memberInfoView;

  private View editIconView;

  @UiThread
  public ReceiptMemberViewBlock_ViewBinding(ReceiptMemberViewBlock target) {
    // The target is passed as both the owner of the fields and the root view searched for the ids.
    this(target, target);
  }

  @UiThread
  public ReceiptMemberViewBlock_ViewBinding(final ReceiptMemberViewBlock target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source tree or the view is not a
    // TextView; the quoted field name appears in that error.
    target.numberTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_car_number_tv, "field 'numberTV'", TextView.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.repair_receipt_car_brand, "field 'brand'", TextView.class);
    target.brandTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_car_brand_tv, "field 'brandTV'", TextView.class);
    target.vinTv = Utils.findRequiredViewAsType(source, R.id.vin_tv, "field 'vinTv'", TextView.class);
    target.mileage = Utils.findRequiredViewAsType(source, R.id.repair_receipt_car_mileage, "field 'mileage'", TextView.class);
    target.mileageTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_car_mileage_tv, "field 'mileageTV'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.repair_receipt_car_contact, "field 'contact'", TextView.class);
    target.contactTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_car_contact_tv, "field 'contactTV'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.remarkTV = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTV'", TextView.class);
    target.repairType = Utils.findRequiredViewAsType(source, R.id.repair_type, "field 'repairType'", TextView.class);
    target.repairTypeTv = Utils.findRequiredViewAsType(source, R.id.repair_type_tv, "field 'repairTypeTv'", TextView.class);
    target.carNumberColorTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_car_number_color_tv, "field 'carNumberColorTV'", TextView.class);
    target.sourceTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_source_tv, "field 'sourceTV'", TextView.class);
    // Looked up as a plain View first because the same view must both fill a field and receive a
    // click listener.
    view = Utils.findRequiredView(source, R.id.receipt_member_info, "field 'memberInfo' and method 'onClickMember'");
    target.memberInfo = Utils.castView(view, R.id.receipt_member_info, "field 'memberInfo'", TextView.class);
    memberInfoView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not call
    // onClickMember twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMember();
      }
    });
    target.memberInfoTV = Utils.findRequiredViewAsType(source, R.id.receipt_member_info_tv, "field 'memberInfoTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_iv, "field 'editIV' and method 'onClickEdit'");
    target.editIV = Utils.castView(view, R.id.edit_iv, "field 'editIV'", ImageView.class);
    editIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptMemberViewBlock target = this.target;
    // A second call to unbind fails here instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later unbind call reaches the exception above.
    this.target = null;

    target.numberTV = null;
    target.brand = null;
    target.brandTV = null;
    target.vinTv = null;
    target.mileage = null;
    target.mileageTV = null;
    target.contact = null;
    target.contactTV = null;
    target.remark = null;
    target.remarkTV = null;
    target.repairType = null;
    target.repairTypeTv = null;
    target.carNumberColorTV = null;
    target.sourceTV = null;
    target.memberInfo = null;
    target.memberInfoTV = null;
    target.editIV = null;

    // Removing the listeners matters because each anonymous listener holds a reference to the
    // target.
    memberInfoView.setOnClickListener(null);
    memberInfoView = null;
    editIconView.setOnClickListener(null);
    editIconView = null;
  }
}
