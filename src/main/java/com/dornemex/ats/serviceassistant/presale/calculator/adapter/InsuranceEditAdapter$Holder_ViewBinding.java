/*
 * Connects an InsuranceEditAdapter row holder to its views: the name checkbox, amount text, type
 * text and modify icon. It routes taps on the type text and the modify icon to the holder's
 * handlers. unbind clears the holder's fields and removes both listeners, and can run only once.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class InsuranceEditAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to refuse a second call.
   */
  private InsuranceEditAdapter.Holder target;

  private View typeView;

  private View modifyView;

  @UiThread
  public InsuranceEditAdapter$Holder_ViewBinding(final InsuranceEditAdapter.Holder target,
      View source) {
    this.target = target;

    View view;
    // Name and amount take no click here; the checkbox's checked changes are wired by the adapter
    // on each bind, not by this binding.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.insurance_name_tv, "field 'nameTv'", CheckBox.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.insurance_amount_tv, "field 'amountTv'", TextView.class);
    // The type text is both stored as typeTv and kept as typeView so its listener can be removed
    // in unbind.
    view = Utils.findRequiredView(source, R.id.insurance_type_tv, "field 'typeTv' and method 'onClickType'");
    target.typeTv = Utils.castView(view, R.id.insurance_type_tv, "field 'typeTv'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickType();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_iv, "field 'modifyIv' and method 'onClickModifyAmount'");
    target.modifyIv = Utils.castView(view, R.id.modify_iv, "field 'modifyIv'", ImageView.class);
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickModifyAmount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceEditAdapter.Holder target = this.target;
    // Throws if unbind already ran, since the holder fields and listener views are gone by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.amountTv = null;
    target.typeTv = null;
    target.modifyIv = null;

    // Detaching the listeners keeps recycled item views from calling into a holder that is no
    // longer bound.
    typeView.setOnClickListener(null);
    typeView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
  }
}
