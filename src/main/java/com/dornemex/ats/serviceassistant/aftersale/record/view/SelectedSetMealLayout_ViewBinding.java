/*
 * Connects SelectedSetMealLayout's annotated fields and click methods to views found by id in its
 * layout, and undoes this in unbind. Fields are looked up with required, type-checked lookups
 * through Utils. Four clickable views get DebouncingOnClickListener wrappers that call the
 * matching methods, and those views are kept so unbind can detach them. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class SelectedSetMealLayout_ViewBinding implements Unbinder {
  private SelectedSetMealLayout target;

  private View carIvView;
  private View transView;
  private View clearView;
  private View confirmView;

  @UiThread
  public SelectedSetMealLayout_ViewBinding(SelectedSetMealLayout target) {
    // Uses the layout itself as the source, because it inflates its own children.
    this(target, target);
  }

  @UiThread
  public SelectedSetMealLayout_ViewBinding(final SelectedSetMealLayout target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.selectedLl = Utils.findRequiredViewAsType(source, R.id.selected_layout, "field 'selectedLl'", LinearLayout.class);
    target.selectedLv = Utils.findRequiredViewAsType(source, R.id.select_lv, "field 'selectedLv'", ListView.class);
    target.amountTV = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTV'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    View view;
    // car_iv is both a field and a click target, so it is found once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.car_iv, "field 'carIv' and method 'onClickSelectedSetMeal'");
    target.carIv = Utils.castView(view, R.id.car_iv, "field 'carIv'", ImageView.class);
    carIvView = view;
    // The debouncing wrapper filters rapid repeat clicks before calling the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectedSetMeal();
      }
    });
    view = Utils.findRequiredView(source, R.id.trans_view, "method 'closeSelectedProjectLayout'");
    transView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSelectedProjectLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_tv, "method 'clearSelectedMaterial'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so clearSelectedMaterial can forward it to the confirm listener.
        target.clearSelectedMaterial(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedSetMealLayout target = this.target;
    // Setting target to null right after this check is what makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedLl = null;
    target.selectedLv = null;
    target.amountTV = null;
    target.countTv = null;
    target.carIv = null;

    // Click listeners are removed so the views stop holding the wrappers that reference the
    // layout.
    carIvView.setOnClickListener(null);
    carIvView = null;
    transView.setOnClickListener(null);
    transView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
