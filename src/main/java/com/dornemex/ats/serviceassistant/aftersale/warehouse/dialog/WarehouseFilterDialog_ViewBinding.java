/*
 * Connects WarehouseFilterDialog to its layout through ButterKnife. The constructor looks up the
 * zero-stock group, the selected-brand label and the brand grid. It then wires the close, reset
 * and complete views to onClickOutside, reset and confirm with debouncing listeners, and unbind
 * reverses all of it.
 */
package com.dornemex.ats.serviceassistant.aftersale.warehouse.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;

public class WarehouseFilterDialog_ViewBinding implements Unbinder {
  private WarehouseFilterDialog target;

  /**
   * view2131297217, view2131299834 and view2131297276 hold the close, reset and complete views so
   * unbind can detach their listeners.
   */
  private View view2131297217;

  private View view2131299834;

  private View view2131297276;

  @UiThread
  public WarehouseFilterDialog_ViewBinding(WarehouseFilterDialog target) {
    // Looks views up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehouseFilterDialog_ViewBinding(final WarehouseFilterDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description when the id is absent or the view has another
    // type.
    target.containNullCg = Utils.findRequiredViewAsType(source, R.id.contain_null_cg, "field 'containNullCg'", CheckBoxGroup.class);
    target.selectedBrandTv = Utils.findRequiredViewAsType(source, R.id.selected_tv, "field 'selectedBrandTv'", TextView.class);
    target.materialBrandRv = Utils.findRequiredViewAsType(source, R.id.material_brand_rv, "field 'materialBrandRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickOutside'");
    view2131297217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_filter_tv, "method 'reset'");
    view2131299834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_filter_tv, "method 'confirm'");
    view2131297276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarehouseFilterDialog target = this.target;
    // Guards against unbinding twice: target is cleared first, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containNullCg = null;
    target.selectedBrandTv = null;
    target.materialBrandRv = null;

    view2131297217.setOnClickListener(null);
    view2131297217 = null;
    view2131299834.setOnClickListener(null);
    view2131299834 = null;
    view2131297276.setOnClickListener(null);
    view2131297276 = null;
  }
}
