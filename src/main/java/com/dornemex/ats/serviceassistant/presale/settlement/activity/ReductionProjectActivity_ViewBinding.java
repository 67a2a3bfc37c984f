/*
 * Connects ReductionProjectActivity to its layout and releases the connection in unbind. It
 * assigns the six annotated view fields. Taps on the code label go to onViewClicked and taps on
 * the complete button go to complete. The two clickable views are also kept in their own fields so
 * that unbind can remove their listeners after clearing the activity's fields.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class ReductionProjectActivity_ViewBinding implements Unbinder {
  private ReductionProjectActivity target;

  private View numberView;

  private View completeView;

  @UiThread
  public ReductionProjectActivity_ViewBinding(ReductionProjectActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReductionProjectActivity_ViewBinding(final ReductionProjectActivity target, View source) {
    this.target = target;

    View view;
    // The code label is both a field and a click target, so it is looked up once, then cast and
    // wired.
    view = Utils.findRequiredView(source, R.id.number_tv, "field 'numberTv' and method 'onViewClicked'");
    target.numberTv = Utils.castView(view, R.id.number_tv, "field 'numberTv'", TextView.class);
    numberView = view;
    // Taps call onViewClicked without the view, which opens the project picker whatever the edit
    // mode is.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // These four views get field assignments only, with no listeners. A missing id or a wrong
    // class stops binding with the quoted name.
    target.numberValueTv = Utils.findRequiredViewAsType(source, R.id.number_value_tv, "field 'numberValueTv'", TextView.class);
    target.nameValueTv = Utils.findRequiredViewAsType(source, R.id.name_value_tv, "field 'nameValueTv'", TextView.class);
    target.reductionAmountEt = Utils.findRequiredViewAsType(source, R.id.reduction_amount_et, "field 'reductionAmountEt'", WatcherEditText.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", WatcherEditText.class);
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'complete'");
    target.completeBtn = Utils.castView(view, R.id.complete_btn, "field 'completeBtn'", TextView.class);
    completeView = view;
    // Debounced, so a tap arriving before the previous one has been handled does not run complete
    // a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ReductionProjectActivity target = this.target;
    // Unbinding twice throws. target is set to null before the fields are cleared, so a second
    // call fails straight away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberTv = null;
    target.numberValueTv = null;
    target.nameValueTv = null;
    target.reductionAmountEt = null;
    target.remarkEt = null;
    target.completeBtn = null;

    // Listeners are removed after the fields are cleared, so the views no longer call into the
    // activity.
    numberView.setOnClickListener(null);
    numberView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
