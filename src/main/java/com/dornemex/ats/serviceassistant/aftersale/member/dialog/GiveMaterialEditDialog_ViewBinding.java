/*
 * Connects GiveMaterialEditDialog's annotated fields and click methods to views in its window. The
 * constructor looks up each view by id, throwing if a required one is missing or of the wrong
 * type, assigns the four fields, and attaches click listeners. Those listeners forward to
 * onClickDate, onClickConfirm and onClickClose; the date text and the clear icon both go to
 * onClickDate, which tells them apart by id. unbind undoes this once, nulling the fields and
 * removing every listener.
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
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class GiveMaterialEditDialog_ViewBinding implements Unbinder {
  private GiveMaterialEditDialog target;

  private View validDateView;

  private View operateView;

  private View confirmView;

  private View closeView;

  @UiThread
  public GiveMaterialEditDialog_ViewBinding(GiveMaterialEditDialog target) {
    // Looks up views in the window's decor view, so binding has to follow setContentView, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveMaterialEditDialog_ViewBinding(final GiveMaterialEditDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given type; the string names the field
    // in that error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.giveCountTv = Utils.findRequiredViewAsType(source, R.id.give_count_tv, "field 'giveCountTv'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.valid_date_tv, "field 'validDateTv' and method 'onClickDate'");
    target.validDateTv = Utils.castView(view, R.id.valid_date_tv, "field 'validDateTv'", TextView.class);
    validDateView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled.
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
    // The confirm and close views get listeners only; the dialog has no fields for them.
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
    GiveMaterialEditDialog target = this.target;
    // A second unbind throws instead of failing on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.giveCountTv = null;
    target.validDateTv = null;
    target.operateIv = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the dialog.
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
