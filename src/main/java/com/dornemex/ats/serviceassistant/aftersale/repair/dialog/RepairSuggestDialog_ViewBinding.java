/*
 * Connects `RepairSuggestDialog`'s annotated fields and click methods to views found under a
 * source view, and undoes that in `unbind`. The name, date and remark views are looked up as
 * required views. The date, confirm and close views get debouncing click listeners that call the
 * dialog's handlers. The three numbered view fields keep references only so `unbind` can remove
 * those listeners.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class RepairSuggestDialog_ViewBinding implements Unbinder {
  private RepairSuggestDialog target;

  private View view2131297571;

  private View view2131297303;

  private View view2131297217;

  @UiThread
  public RepairSuggestDialog_ViewBinding(RepairSuggestDialog target) {
    // The window's decor view is used as the search root, so the dialog's content must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairSuggestDialog_ViewBinding(final RepairSuggestDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent, and the quoted description is used in the
    // error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_tv, "field 'dateTv' and method 'showDataDialog'");
    target.dateTv = Utils.castView(view, R.id.date_tv, "field 'dateTv'", TextView.class);
    // Kept so `unbind` can detach this listener.
    view2131297571 = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDataDialog();
      }
    });
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkTv'", WatcherEditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClickConfirm'");
    view2131297303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickDismiss'");
    view2131297217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairSuggestDialog target = this.target;
    // A second `unbind` call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the dialog's view references.
    target.nameTv = null;
    target.dateTv = null;
    target.remarkTv = null;

    // Detaches each listener and drops the stored view.
    view2131297571.setOnClickListener(null);
    view2131297571 = null;
    view2131297303.setOnClickListener(null);
    view2131297303 = null;
    view2131297217.setOnClickListener(null);
    view2131297217 = null;
  }
}
