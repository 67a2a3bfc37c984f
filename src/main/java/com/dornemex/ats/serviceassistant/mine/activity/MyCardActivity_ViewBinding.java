/*
 * Wires the card screen's views into MyCardActivity fields and sends taps on the icon,
 * account-switch, share and save views to the matching activity methods. The constructor looks up
 * each id under a source view, and Utils throws if a required id is missing or has the wrong type.
 * It keeps the four clickable views so unbind can detach their listeners later. unbind is meant to
 * run once after binding: it nulls the activity fields and listeners, and a second call throws.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.CircleImageView;

public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;
  private View iconView;
  private View switchView;
  private View shareView;
  private View saveView;

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message if the lookup fails. Here one
    // view serves both as the myIconIV field and as the updateIcon trigger.
    view = Utils.findRequiredView(source, R.id.my_icon_iv, "field 'myIconIV' and method 'updateIcon'");
    target.myIconIV = Utils.castView(view, R.id.my_icon_iv, "field 'myIconIV'", CircleImageView.class);
    iconView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap calls updateIcon
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateIcon();
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'companyTv'", TextView.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.jobPhoneTv = Utils.findRequiredViewAsType(source, R.id.job_phone_tv, "field 'jobPhoneTv'", TextView.class);
    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_tv, "field 'switchAccountTv' and method 'showAccountDialog'");
    target.switchAccountTv = Utils.castView(view, R.id.switch_tv, "field 'switchAccountTv'", TextView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAccountDialog();
      }
    });
    // The share and save views have no field on the activity, so they are stored here only so that
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.share_wechat_tv, "method 'shareToWx'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'saveMyCard'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveMyCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardActivity target = this.target;
    // Nulling target first makes any later unbind call fail with the exception instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myIconIV = null;
    target.nameTv = null;
    target.companyTv = null;
    target.positionTv = null;
    target.phoneTv = null;
    target.jobPhoneTv = null;
    target.qrCodeIv = null;
    target.accountTv = null;
    target.switchAccountTv = null;

    // Removing the listeners drops the anonymous handlers, which capture the activity, from the
    // views.
    iconView.setOnClickListener(null);
    iconView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
