/*
 * Connects a RecordPosDialog to its layout. The constructor fills the record list and confirm
 * button fields, and routes taps on the confirm button to onClickConfirm and on the close icon to
 * onClickClose through debouncing listeners. unbind nulls both fields and removes both listeners,
 * and it can succeed only once per binding.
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
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;

public class RecordPosDialog_ViewBinding implements Unbinder {
  private RecordPosDialog target;

  private View viewConfirmTv;

  private View viewCloseIv;

  @UiThread
  public RecordPosDialog_ViewBinding(RecordPosDialog target) {
    // Without a source view, lookups search the dialog window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordPosDialog_ViewBinding(final RecordPosDialog target, View source) {
    this.target = target;

    View view;
    target.recordLv = Utils.findRequiredViewAsType(source, R.id.pos_record_lv, "field 'recordLv'", ConstraintListView.class);
    // The confirm view is looked up once and serves both as the confirmTv field, whose alpha and
    // enabled state onItemClick changes, and as the onClickConfirm target.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onClickConfirm'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    viewConfirmTv = view;
    // The debouncing wrapper keeps a quick double tap from running onClickConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickClose'");
    viewCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordPosDialog target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordLv = null;
    target.confirmTv = null;

    // The listeners are removed before the references are dropped, so neither view calls into the
    // dialog after unbind.
    viewConfirmTv.setOnClickListener(null);
    viewConfirmTv = null;
    viewCloseIv.setOnClickListener(null);
    viewCloseIv = null;
  }
}
