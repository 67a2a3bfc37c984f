/*
 * Connects SelectProjectActivity's views and click handlers to a root view, and can undo that
 * once. The constructors look up each required view by id, store it in the activity's field, and
 * attach debounced listeners to the car icon and the confirm button that call onCarIvClicked and
 * onConfirmBtnClicked. unbind clears those fields and listeners.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.SelectedItemView;

public class SelectProjectActivity_ViewBinding implements Unbinder {
  private SelectProjectActivity target;

  private View carIvView;

  private View confirmBtnView;

  @UiThread
  public SelectProjectActivity_ViewBinding(final SelectProjectActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectProjectActivity_ViewBinding(final SelectProjectActivity target, final View source) {
    this.target = target;

    View view;
    target.leftListview = Utils.findRequiredViewAsType(source, R.id.left_listview, "field 'leftListview'", ListView.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    // The car icon is looked up once and used both as the field and as the click target; it is
    // kept in carIvView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.car_iv, "field 'carIv' and method 'onCarIvClicked'");
    target.carIv = Utils.castView(view, R.id.car_iv, "field 'carIv'", ImageView.class);
    carIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onCarIvClicked();
      }
    });
    target.carTagTv = Utils.findRequiredViewAsType(source, R.id.select_tag_tv, "field 'carTagTv'", TextView.class);
    target.selectedLv = Utils.findRequiredViewAsType(source, R.id.select_project_lv, "field 'selectedLv'", ListView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'emptyTv'", TextView.class);
    target.selectedItemView = Utils.findRequiredViewAsType(source, R.id.selected_item_layout, "field 'selectedItemView'", SelectedItemView.class);
    // The confirm button has no field and is only kept so that its listener can be removed.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirmBtnClicked'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onConfirmBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final SelectProjectActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching views that have
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftListview = null;
    target.pullToRefreshListView = null;
    target.carIv = null;
    target.carTagTv = null;
    target.selectedLv = null;
    target.emptyTv = null;
    target.selectedItemView = null;

    carIvView.setOnClickListener(null);
    carIvView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
