/*
 * Connects the four labels of PrivacyDialog's layout to its click methods and removes those links
 * again in unbind. Each label is found by id under the source view and given a
 * DebouncingOnClickListener that calls the matching method on the dialog. The view is also kept in
 * a field here so unbind can clear its listener. No view is stored on the dialog itself; only
 * listeners are set.
 */
package com.dornemex.ats.serviceassistant.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
  private PrivacyDialog target;

  @UiThread
  public PrivacyDialog_ViewBinding(PrivacyDialog target) {
    // The one-argument form searches the dialog's decor view, so the layout must already be set
    // with setContentView or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyDialog_ViewBinding(final PrivacyDialog target, View source) {
    this.target = target;

      View view;
      // findRequiredView throws if the id is absent, and the quoted text names the method that
      // needed it in that error.
      view = Utils.findRequiredView(source, R.id.user_agreement_tv, "method 'onClickUserAgreement'");
      userAgreementTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onClickUserAgreement();
          }
      });

      view = Utils.findRequiredView(source, R.id.privacy_policy_tv, "method 'onClickPrivacyPolicy'");
      privacyPolicyTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickPrivacyPolicy();
        }
      });

      view = Utils.findRequiredView(source, R.id.disagree_tv, "method 'onClickDisagree'");
      disagreeTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onClickDisagree();
          }
      });

      view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClickAgree'");
      agreeTv = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onClickAgree();
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is dropped, so a label that is still attached no
    // longer calls into the dialog.
    userAgreementTv.setOnClickListener(null);
    userAgreementTv = null;
    privacyPolicyTv.setOnClickListener(null);
    privacyPolicyTv = null;
    disagreeTv.setOnClickListener(null);
    disagreeTv = null;
    agreeTv.setOnClickListener(null);
    agreeTv = null;
  }

    private View userAgreementTv;

    private View privacyPolicyTv;

    private View disagreeTv;

    private View agreeTv;
}
