/*
 * Connects an InsuranceTypeDialog to its views by id. It fills the name, option and amount fields
 * and fails if any of these views is missing. Clicks on the option view, close icon, outer frame
 * and confirm button go to the dialog's handlers through ButterKnife's debouncing listeners, which
 * ignore rapid repeat taps. The four view fields keep the clicked views so unbind can detach their
 * listeners and release every reference.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class InsuranceTypeDialog_ViewBinding implements Unbinder {
  private InsuranceTypeDialog target;

  private View view2131297147;

  private View view2131296898;

  private View view2131298244;

  private View view2131296944;

  @UiThread
  public InsuranceTypeDialog_ViewBinding(InsuranceTypeDialog target) {
    // Uses the window's decor view as the search root, so the dialog's window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceTypeDialog_ViewBinding(final InsuranceTypeDialog target, View source) {
    this.target = target;

    View view;
    target.insuranceNameTv = Utils.findRequiredViewAsType(source, R.id.dialog_insurance_type_name_tv, "field 'insuranceNameTv'", TextView.class);
    // typeOptionTv is both a bound field and a click target, so it is looked up once, then cast
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.dialog_insurance_type_option, "field 'typeOptionTv' and method 'onClickOption'");
    target.typeOptionTv = Utils.castView(view, R.id.dialog_insurance_type_option, "field 'typeOptionTv'", TextView.class);
    view2131297147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOption();
      }
    });
    target.actualAmountEt = Utils.findRequiredViewAsType(source, R.id.dialog_insurance_type_cost_et, "field 'actualAmountEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClose'");
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // The close icon and the outer frame both lead to onClose.
    view = Utils.findRequiredView(source, R.id.pop_view_fl, "method 'onClose'");
    view2131298244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onConfirm'");
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceTypeDialog target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insuranceNameTv = null;
    target.typeOptionTv = null;
    target.actualAmountEt = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the dialog.
    view2131297147.setOnClickListener(null);
    view2131297147 = null;
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
    view2131298244.setOnClickListener(null);
    view2131298244 = null;
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
  }
}
