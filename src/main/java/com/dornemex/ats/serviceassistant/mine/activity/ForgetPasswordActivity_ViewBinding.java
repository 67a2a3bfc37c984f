/*
 * Connects ForgetPasswordActivity's annotated fields and click handlers to the views of its
 * layout. The constructor finds each required view by id, casts it to the field's type and stores
 * it on the activity, then attaches debouncing click listeners that forward to onClickVerify,
 * onClickSecurity and onClickConfirm. unbind reverses this by nulling the activity fields and
 * detaching the three listeners.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners.
   */
  private View securityView;

  private View verifyView;

  private View confirmView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.forget_password_phone_et, "field 'phoneET'", EditText.class);
    target.securityCodeET = Utils.findRequiredViewAsType(source, R.id.forget_password_security_code_et, "field 'securityCodeET'", EditText.class);
    target.verifyCodeET = Utils.findRequiredViewAsType(source, R.id.forget_password_verify_code_et, "field 'verifyCodeET'", EditText.class);
    // The description string goes into the error ButterKnife raises when the view is absent,
    // naming both the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.forget_password_get_verify_iv, "field 'verifyCodeIv' and method 'onClickVerify'");
    target.verifyCodeIv = Utils.castView(view, R.id.forget_password_get_verify_iv, "field 'verifyCodeIv'", ImageView.class);
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVerify();
      }
    });
    target.newET = Utils.findRequiredViewAsType(source, R.id.forget_password_new_et, "field 'newET'", EditText.class);
    target.confirmET = Utils.findRequiredViewAsType(source, R.id.forget_password_confirm_et, "field 'confirmET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_password_get_security_tv, "field 'getSecurityTV' and method 'onClickSecurity'");
    target.getSecurityTV = Utils.castView(view, R.id.forget_password_get_security_tv, "field 'getSecurityTV'", TextView.class);
    securityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSecurity();
      }
    });
    // confirm_btn has no field on the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Clearing target first makes a second unbind call throw rather than touch the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneET = null;
    target.securityCodeET = null;
    target.verifyCodeET = null;
    target.verifyCodeIv = null;
    target.newET = null;
    target.confirmET = null;
    target.getSecurityTV = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    verifyView.setOnClickListener(null);
    verifyView = null;
    securityView.setOnClickListener(null);
    securityView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
