/*
 * Connects LoginActivity's annotated fields and click methods to a view tree, and undoes this
 * again. The constructors look up each required view by id, using the activity's decor view for
 * the one-argument form. They assign the typed fields and attach debouncing listeners that call
 * onClickCompany, onClickLogin, startForgetActivity and onClick. The clickable views are kept here
 * so that unbind can detach their listeners.
 */
package com.dornemex.ats.serviceassistant.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.layouts.ResizeLayout;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then throws.
   */
  private LoginActivity target;

  private View companyLayoutView;

  private View loginButtonView;

  private View forgetPasswordView;

  private View privatePolicyView;

  private View productExperienceView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers throw when the id is absent or the view has another
    // type, naming the field or method in the message.
    target.resizeLayout = Utils.findRequiredViewAsType(source, R.id.resize_layout, "field 'resizeLayout'", ResizeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_company_layout, "field 'companyLayout' and method 'onClickCompany'");
    target.companyLayout = Utils.castView(view, R.id.login_company_layout, "field 'companyLayout'", LinearLayout.class);
    companyLayoutView = view;
    // The debouncing listener ignores a further click until the current one has been handled, so a
    // double tap starts only one domain lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCompany();
      }
    });
    target.companyName = Utils.findRequiredViewAsType(source, R.id.login_company_name_tv, "field 'companyName'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.login_user_name_et, "field 'userName'", ClearEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'password'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'login' and method 'onClickLogin'");
    target.login = Utils.castView(view, R.id.login_btn, "field 'login'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_password_tv, "method 'startForgetActivity'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startForgetActivity();
      }
    });
    // The policy and product-experience views both route to onClick, which chooses the page to
    // open by view id.
    view = Utils.findRequiredView(source, R.id.login_input_private_policy_tv, "method 'onClick'");
    privatePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_product_experience_tv, "method 'onClick'");
    productExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is read and cleared before anything else, so a repeated unbind fails before touching
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resizeLayout = null;
    target.companyLayout = null;
    target.companyName = null;
    target.userName = null;
    target.password = null;
    target.login = null;

    // Every listener is removed so the views stop referencing the anonymous listeners that capture
    // the activity.
    companyLayoutView.setOnClickListener(null);
    companyLayoutView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    privatePolicyView.setOnClickListener(null);
    privatePolicyView = null;
    productExperienceView.setOnClickListener(null);
    productExperienceView = null;
  }
}
