/*
 * ButterKnife binding for DimensionAdapter.ViewHolder. The constructor finds the minus icon, name
 * text and dragger icon in the row view, assigns them to the holder's fields and routes minus-icon
 * clicks through a debouncing listener to onClickMinus. unbind reverses this by clearing the
 * fields and the click listener.
 */
package com.dornemex.ats.serviceassistant.carsale.report.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class DimensionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DimensionAdapter.ViewHolder target;

  private View minusView;

  @UiThread
  public DimensionAdapter$ViewHolder_ViewBinding(final DimensionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the exception findRequiredView throws if the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.item_minus_iv, "field 'minusIv' and method 'onClickMinus'");
    target.minusIv = Utils.castView(view, R.id.item_minus_iv, "field 'minusIv'", ImageView.class);
    // The view is kept so unbind can remove the click listener it is about to receive.
    minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMinus();
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_value_tv, "field 'nameTv'", TextView.class);
    target.draggerIv = Utils.findRequiredViewAsType(source, R.id.item_dragger_iv, "field 'draggerIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DimensionAdapter.ViewHolder target = this.target;
    // target becomes null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minusIv = null;
    target.nameTv = null;
    target.draggerIv = null;

    minusView.setOnClickListener(null);
    minusView = null;
  }
}
