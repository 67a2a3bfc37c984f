/*
 * Finds a SelectMaterialActivity's views by id, stores typed references in its fields and routes
 * clicks on eight views to its handler methods; unbind undoes all of it. The constructor searches
 * under a source view, which is the window's decor view unless one is passed in. It also keeps its
 * own reference to each clickable view so that unbind can detach that view's listener. unbind may
 * run only once: the first call clears the target and a second call throws.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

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

/**
 * Provide views to a [com.dornemex.ats.serviceassistant.aftersale.repair.activity.SelectMaterialActivity]
 *
 * @see android.app.Activity
 */
public class SelectMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind; null afterwards, which is how unbind detects a
   * repeated call.
   */
  private SelectMaterialActivity target;

  /**
   * This and the next seven view fields are kept only so unbind can remove the click listener it
   * set on each one.
   */
  private View titleFilterView;

  private View carIvView;

  private View titleBackView;

  private View titleRightView;

  private View searchView;

  private View transView;

  private View clearProjectView;

  private View confirmBtnView;

  @UiThread
  public SelectMaterialActivity_ViewBinding(SelectMaterialActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMaterialActivity_ViewBinding(final SelectMaterialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the description string in its message;
    // the same view becomes both a field and a click target.
    view = Utils.findRequiredView(source, R.id.title_filter, "field 'titleFilterTv' and method 'onClickFilter'");
    target.titleFilterTv = Utils.castView(view, R.id.title_filter, "field 'titleFilterTv'", TextView.class);
    titleFilterView = view;
    // Clicks go through the debouncing listener, which filters out rapid repeated clicks before
    // calling doClick, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    // findRequiredViewAsType looks up and casts in one step and throws if the view has a different
    // type.
    target.leftListview = Utils.findRequiredViewAsType(source, R.id.left_listview, "field 'leftListview'", ListView.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.car_iv, "field 'carIv' and method 'onClickSelectedProject'");
    target.carIv = Utils.castView(view, R.id.car_iv, "field 'carIv'", ImageView.class);
    carIvView = view;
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
    // The back button is bound only for clicks; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClickBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_addition_tv, "method 'startAddMaterialActivity'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAddMaterialActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_search_tv, "method 'startSearchActivity'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSearchActivity();
      }
    });
    // Tapping this layout closes the selected-materials panel through the activity's handler.
    view = Utils.findRequiredView(source, R.id.selected_project_close_ll, "method 'closeSelectedProjectLayout'");
    transView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSelectedProjectLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_all_tv, "method 'clearSelectedMaterial'");
    clearProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSelectedMaterial();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'validSelectData'");
    confirmBtnView = view;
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
    SelectMaterialActivity target = this.target;
    // Copies the target into a local and nulls the field first, so any later unbind call fails
    // here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the views.
    target.titleFilterTv = null;
    target.leftListview = null;
    target.pullToRefreshListView = null;
    target.carIv = null;
    target.carTagTv = null;
    target.moneyTv = null;
    target.selectedProjectLl = null;
    target.selecedLv = null;
    target.emptyTv = null;

    // Each listener captures the target, so detaching them keeps the views from holding the
    // activity.
    titleFilterView.setOnClickListener(null);
    titleFilterView = null;
    carIvView.setOnClickListener(null);
    carIvView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    transView.setOnClickListener(null);
    transView = null;
    clearProjectView.setOnClickListener(null);
    clearProjectView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
