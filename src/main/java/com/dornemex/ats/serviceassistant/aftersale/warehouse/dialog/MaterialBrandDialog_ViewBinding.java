/*
 * Connects MaterialBrandDialog's views and click handlers through ButterKnife. The constructor
 * looks up the recycler and confirm label, then wires the confirm, outside area, close icon and
 * reset views to onClickConfirm, onClickOutside and onClickClear. Each clicked view is kept in its
 * own field so unbind can remove its listener and reverse every binding.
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

public class MaterialBrandDialog_ViewBinding implements Unbinder {
  private MaterialBrandDialog target;

  private View view2131299258;

  private View view2131297217;

  private View view2131297303;

  private View view2131299835;

  @UiThread
  public MaterialBrandDialog_ViewBinding(MaterialBrandDialog target) {
    // Uses the window's decor view, so the content view must already be set, as happens in
    // onCreate after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialBrandDialog_ViewBinding(final MaterialBrandDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field or method when the layout
    // lacks that id or the view has another type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.customer_list_rv, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onClickConfirm'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    view2131297303 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so confirm fires once per tap
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    // Both the outside area and the close icon dismiss through onClickOutside.
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onClickOutside'");
    view2131299258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickOutside'");
    view2131297217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOutside();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tv, "method 'onClickClear'");
    view2131299835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialBrandDialog target = this.target;
    // A second unbind is rejected here. After the first, the dialog's view fields are null and all
    // four listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.confirmTv = null;

    view2131299258.setOnClickListener(null);
    view2131299258 = null;
    view2131297217.setOnClickListener(null);
    view2131297217 = null;
    view2131297303.setOnClickListener(null);
    view2131297303 = null;
    view2131299835.setOnClickListener(null);
    view2131299835 = null;
  }
}
