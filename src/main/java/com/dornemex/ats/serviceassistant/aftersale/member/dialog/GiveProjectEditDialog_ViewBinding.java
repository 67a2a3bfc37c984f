/*
 * Connects a GiveProjectEditDialog to its views. The constructor looks up each view by id in the
 * given root, stores the text and image views in the dialog's fields, and attaches click listeners
 * that forward taps to the dialog's methods; unbind reverses all of this. The one-argument
 * constructor searches the dialog window's decor view, so the dialog's content must already be set
 * when it runs. The valid-date text and the operate image both go to onClickDate with the tapped
 * view, which lets that method tell the two apart.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class GiveProjectEditDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private GiveProjectEditDialog target;

  /**
   * The click-bound views are kept here, apart from the dialog's fields, so unbind can still
   * detach their listeners after it has cleared the target.
   */
  private View giveTimesView;

  private View validDateView;

  private View closeView;

  private View operateView;

  private View confirmView;

  @UiThread
  public GiveProjectEditDialog_ViewBinding(GiveProjectEditDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveProjectEditDialog_ViewBinding(final GiveProjectEditDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing from the root or has the wrong view
    // class, and the quoted field or method name appears in the message.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.give_times_tv, "field 'giveTimesTv' and method 'showDialogCountWheel'");
    target.giveTimesTv = Utils.castView(view, R.id.give_times_tv, "field 'giveTimesTv'", TextView.class);
    giveTimesView = view;
    // DebouncingOnClickListener drops further taps until the main thread has moved past the
    // current one, so a double tap opens the count wheel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDialogCountWheel();
      }
    });
    view = Utils.findRequiredView(source, R.id.valid_date_tv, "field 'validDateTv' and method 'onClickDate'");
    target.validDateTv = Utils.castView(view, R.id.valid_date_tv, "field 'validDateTv'", TextView.class);
    validDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.operate_iv, "field 'operateIv' and method 'onClickDate'");
    target.operateIv = Utils.castView(view, R.id.operate_iv, "field 'operateIv'", ImageView.class);
    operateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDate(v);
      }
    });
    // Confirm and close have no dialog field; only the view is kept so that its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveProjectEditDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.giveTimesTv = null;
    target.validDateTv = null;
    target.operateIv = null;

    // Listeners are removed because each anonymous listener captures target and would otherwise
    // keep the dialog reachable from its views.
    giveTimesView.setOnClickListener(null);
    giveTimesView = null;
    validDateView.setOnClickListener(null);
    validDateView = null;
    operateView.setOnClickListener(null);
    operateView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
