/*
 * Shows a privacy prompt that back presses and outside taps cannot close. Its two links open web
 * pages in WebViewActivity with titles from string resources. The disagree and agree labels only
 * dismiss the dialog. The click methods are reached only after ButterKnife.bind in onCreate
 * attaches PrivacyDialog_ViewBinding.
 */
package com.dornemex.ats.serviceassistant.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.WebViewActivity;

/**
 * 隐私条款首次确认提醒弹窗
 */
public class PrivacyDialog extends Dialog {
  public PrivacyDialog(@NonNull Context context) {
    super(context, R.style.AlertDialogStyle);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_privacy_remind);
    ButterKnife.bind(this);

    // getWindow can be null, so the size change is then skipped. A MATCH_PARENT width plus equal
    // left and right padding from super_larger_margin makes the card span the screen minus that
    // margin on each side.
    Window window = getWindow();
    if (null != window) {
      int margin = getContext().getResources().getDimensionPixelSize(R.dimen.super_larger_margin);
      window.getDecorView().setPadding(margin, 0, margin, 0);

      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      window.setAttributes(layoutParams);
    }
    // With both off, only the agree or disagree label can close the dialog.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }

  @OnClick(R.id.user_agreement_tv)
  protected void onClickUserAgreement() {
    openWebPage("https://cloud.vendor.example/passport/#/policy-agree/client-agreement"
        , getContext().getString(R.string.login_input_user_agreement));
  }

  @OnClick(R.id.privacy_policy_tv)
  protected void onClickPrivacyPolicy() {
    openWebPage("https://cloud.vendor.example/passport/#/policy-agree/privacy-policy"
        , getContext().getString(R.string.login_input_private_policy));
  }

  @OnClick(R.id.disagree_tv)
  protected void onClickDisagree() {
    dismiss();
  }

  @OnClick(R.id.agree_tv)
  protected void onClickAgree() {
    dismiss();
  }

  /**
   * Sends the same three extras (isNaviShow, url, title) that WorkAppDialog.openApp sends. The
   * dialog is not dismissed, so it is still showing when the page closes.
   */
  private void openWebPage(String url, String title) {
    Intent intent = new Intent(getContext(), WebViewActivity.class);
    intent.putExtra("isNaviShow", true);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    getContext().startActivity(intent);
  }
}
