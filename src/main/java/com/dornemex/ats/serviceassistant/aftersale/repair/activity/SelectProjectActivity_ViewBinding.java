/*
 * Binds SelectProjectActivity's annotated view fields with ButterKnife. The constructor looks up
 * each id under the source view and assigns the result to the target's protected field; a missing
 * view or a view of the wrong type fails at bind time. unbind nulls every field, and a second
 * unbind throws.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;

public class SelectProjectActivity_ViewBinding implements Unbinder {
  private SelectProjectActivity target;

  @UiThread
  public SelectProjectActivity_ViewBinding(SelectProjectActivity target) {
    // Uses the window's decor view as the lookup root, so the lookup covers the whole content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectProjectActivity_ViewBinding(SelectProjectActivity target, View source) {
    this.target = target;

    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    target.leftListview = Utils.findRequiredViewAsType(source, R.id.left_listview, "field 'leftListview'", ListView.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.carIv = Utils.findRequiredViewAsType(source, R.id.car_iv, "field 'carIv'", ImageView.class);
    target.carTagTv = Utils.findRequiredViewAsType(source, R.id.select_tag_tv, "field 'carTagTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'moneyTv'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    target.selectedProjectLl = Utils.findRequiredViewAsType(source, R.id.selected_project_ll, "field 'selectedProjectLl'", LinearLayout.class);
    // Bound without a type check because the field is a plain View.
    target.tranView = Utils.findRequiredView(source, R.id.trans_view, "field 'tranView'");
    target.clearTv = Utils.findRequiredViewAsType(source, R.id.clear_project_tv, "field 'clearTv'", TextView.class);
    target.selectedLv = Utils.findRequiredViewAsType(source, R.id.select_project_lv, "field 'selectedLv'", ListView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectProjectActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws IllegalStateException
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLl = null;
    target.leftListview = null;
    target.pullToRefreshListView = null;
    target.carIv = null;
    target.carTagTv = null;
    target.moneyTv = null;
    target.confirmBtn = null;
    target.selectedProjectLl = null;
    target.tranView = null;
    target.clearTv = null;
    target.selectedLv = null;
    target.emptyTv = null;
  }
}
