/*
 * Connects a CommonSelectDialog to its layout. The constructor finds the title, list, stub and
 * confirm views in the source view and stores them in the dialog's fields. It also attaches
 * debounced click listeners: the confirm view calls onClickConfirm, and both the close icon and
 * the outside area call onClickClose. The one-argument form uses the dialog window's decor view as
 * the source, so the content view must already be set. unbind clears the fields and listeners, and
 * a second call throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.general.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CommonSelectDialog_ViewBinding implements Unbinder {
  private CommonSelectDialog target;

  /**
   * The click-target views are kept so that unbind can detach their listeners.
   */
  private View view2131297217;

  private View view2131299258;

  private View view2131297303;

  @UiThread
  public CommonSelectDialog_ViewBinding(CommonSelectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonSelectDialog_ViewBinding(final CommonSelectDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is missing from the source or the view has another
    // type; the message names the field or method.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.data_status_vs, "field 'viewStub'", ViewStub.class);
    // The confirm view is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onClickConfirm'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    view2131297303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickClose'");
    view2131297217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_outside_view, "method 'onClickClose'");
    view2131299258 = view;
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
    CommonSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;
    target.viewStub = null;
    target.confirmTv = null;

    view2131297303.setOnClickListener(null);
    view2131297303 = null;
    view2131297217.setOnClickListener(null);
    view2131297217 = null;
    view2131299258.setOnClickListener(null);
    view2131299258 = null;
  }
}
