/*
 * Connects SelectMaterialActivity to its layout. The constructor finds each required view by id in
 * the activity's window, casts it and stores it in the matching field, and attaches click
 * listeners that call onCarIvClicked and onConfirmBtnClicked. ButterKnife.bind(this) in the
 * activity's onCreate creates it. unbind clears those fields and listeners and may run only once.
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

public class SelectMaterialActivity_ViewBinding implements Unbinder {
  private SelectMaterialActivity target;

  private View carIvView;
  private View confirmButtonView;

  @UiThread
  public SelectMaterialActivity_ViewBinding(SelectMaterialActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMaterialActivity_ViewBinding(final SelectMaterialActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails at once, with an error naming the field from the
    // description string.
    target.leftListview = Utils.findRequiredViewAsType(source, R.id.left_listview, "field 'leftListview'", ListView.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.car_iv, "field 'carIv' and method 'onCarIvClicked'");
    target.carIv = Utils.castView(view, R.id.car_iv, "field 'carIv'", ImageView.class);
    // Kept so that unbind can detach the listener later.
    carIvView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls onCarIvClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarIvClicked();
      }
    });
    target.carTagTv = Utils.findRequiredViewAsType(source, R.id.select_tag_tv, "field 'carTagTv'", TextView.class);
    target.selectedLv = Utils.findRequiredViewAsType(source, R.id.select_project_lv, "field 'selectedLv'", ListView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'emptyTv'", TextView.class);
    target.selectedItemView = Utils.findRequiredViewAsType(source, R.id.selected_item_layout, "field 'selectedItemView'", SelectedItemView.class);
    // The confirm button has no field in the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirmBtnClicked'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMaterialActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftListview = null;
    target.pullToRefreshListView = null;
    target.carIv = null;
    target.carTagTv = null;
    target.selectedLv = null;
    target.emptyTv = null;
    target.selectedItemView = null;

    // Listeners are removed and references dropped, so these views no longer hold the activity
    // through the handlers.
    carIvView.setOnClickListener(null);
    carIvView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
