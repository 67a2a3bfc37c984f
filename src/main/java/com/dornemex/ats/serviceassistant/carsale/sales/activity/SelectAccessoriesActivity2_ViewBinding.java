/*
 * Connects SelectAccessoriesActivity2 to its layout. The constructor looks up each required view
 * by id, casts it into the activity's bound fields, and attaches click listeners that forward to
 * the activity's handler methods. The clickable views are kept in fields so unbind can detach
 * their listeners and drop every reference. After that, the binding cannot be used again.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;

public class SelectAccessoriesActivity2_ViewBinding implements Unbinder {
  private SelectAccessoriesActivity2 target;

  /**
   * Clickable views, kept only so unbind can clear their listeners.
   */
  private View viewCarIv;

  private View viewTitleBack;

  private View viewSearchLl;

  private View viewTransView;

  private View viewClearProjectTv;

  private View viewConfirmBtn;

  @UiThread
  public SelectAccessoriesActivity2_ViewBinding(SelectAccessoriesActivity2 target) {
    // With only the activity given, views are looked up under its window's decor view, so the
    // content view must already be set. In the activity's onCreate, setContentView comes before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAccessoriesActivity2_ViewBinding(final SelectAccessoriesActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type, so a mismatched layout fails at bind time.
    target.titleFilterTv = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleFilterTv'", TextView.class);
    target.leftListview = Utils.findRequiredViewAsType(source, R.id.left_listview, "field 'leftListview'", ListView.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    // car_iv is both a bound field and a click target, so it is looked up once, cast, and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.car_iv, "field 'carIv' and method 'onClickSelectedProject'");
    target.carIv = Utils.castView(view, R.id.car_iv, "field 'carIv'", ImageView.class);
    viewCarIv = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectedProject();
      }
    });
    target.carTagTv = Utils.findRequiredViewAsType(source, R.id.select_tag_tv, "field 'carTagTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'moneyTv'", TextView.class);
    target.selectedProjectLl = Utils.findRequiredViewAsType(source, R.id.selected_project_ll, "field 'selectedProjectLl'", LinearLayout.class);
    target.selecedLv = Utils.findRequiredViewAsType(source, R.id.select_project_lv, "field 'selecedLv'", ListView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'emptyTv'", TextView.class);
    // title_back, search_ll, trans_view, clear_project_tv and confirm_btn only carry handlers and
    // are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'startSearchActivity'");
    viewSearchLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSearchActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.trans_view, "method 'closeSelectedProjectLayout'");
    viewTransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSelectedProjectLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_project_tv, "method 'clearSelectedMaterial'");
    viewClearProjectTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSelectedMaterial();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'validSelectData'");
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validSelectData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAccessoriesActivity2 target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are nulled, the activity's code must not touch these views again.
    target.titleFilterTv = null;
    target.leftListview = null;
    target.pullToRefreshListView = null;
    target.carIv = null;
    target.carTagTv = null;
    target.moneyTv = null;
    target.selectedProjectLl = null;
    target.selecedLv = null;
    target.emptyTv = null;

    viewCarIv.setOnClickListener(null);
    viewCarIv = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewSearchLl.setOnClickListener(null);
    viewSearchLl = null;
    viewTransView.setOnClickListener(null);
    viewTransView = null;
    viewClearProjectTv.setOnClickListener(null);
    viewClearProjectTv = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
