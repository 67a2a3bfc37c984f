/*
 * Binds the order screen's material list view and its next button. The constructor looks both up
 * in the given root and wires the button, through a debouncing listener, to onViewClicked. unbind
 * clears both and refuses a second call.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class MaterialSaleOrderActivity_ViewBinding implements Unbinder {
  private MaterialSaleOrderActivity activity;

  private View nextBtnView;

  @UiThread
  public MaterialSaleOrderActivity_ViewBinding(MaterialSaleOrderActivity activity) {
    // Uses the activity's decor view as the lookup root.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MaterialSaleOrderActivity_ViewBinding(final MaterialSaleOrderActivity activity,
      View source) {
    this.activity = activity;

    activity.materialLv = Utils.findRequiredViewAsType(source, R.id.material_lv, "field 'materialLv'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onViewClicked'");
    nextBtnView = view;
    // The debouncing listener filters rapid repeat taps, so one press starts one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialSaleOrderActivity activity = this.activity;
    // A second unbind throws, because the activity reference is nulled on the first call.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.materialLv = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
