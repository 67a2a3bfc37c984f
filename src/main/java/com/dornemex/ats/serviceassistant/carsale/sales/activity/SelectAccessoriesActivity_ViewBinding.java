/*
 * Finds the activity's views by id, stores typed references in the activity's fields, and attaches
 * click listeners that call the activity's handler methods. The one-argument constructor searches
 * the whole window through its decor view. The two-argument constructor does the binding. The
 * views that get listeners are also kept in this object's own fields so that unbind can detach
 * those listeners. unbind clears both the activity's fields and the listeners, and it may run only
 * once: it nulls target, so a second call throws.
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

public class SelectAccessoriesActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and that null is how a repeated unbind
   * is detected.
   */
  private SelectAccessoriesActivity target;

  /**
   * The following View fields exist only so unbind can remove their listeners. Their names do not
   * match their ids: titleRightView holds add_new_tv and transView holds close_img.
   */
  private View titleFilterView;

  private View carView;

  private View titleRightView;

  private View titleBackView;

  private View searchView;

  private View clearProjectView;

  private View transView;

  private View confirmView;

  @UiThread
  public SelectAccessoriesActivity_ViewBinding(SelectAccessoriesActivity target) {
    // Passing the decor view lets the lookups reach every view in the window, not just the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAccessoriesActivity_ViewBinding(final SelectAccessoriesActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field and method in that failure message. Here the same view feeds both a field and a
    // listener.
    view = Utils.findRequiredView(source, R.id.title_filter, "field 'titleFilterTv' and method 'onClickFilter'");
    // castView checks that the view found is a TextView before it is assigned to the field.
    target.titleFilterTv = Utils.castView(view, R.id.title_filter, "field 'titleFilterTv'", TextView.class);
    titleFilterView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
    // click has been handled. This keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilter();
      }
    });
    // These views only fill fields and get no listeners, so unbind just nulls them.
    target.leftListview = Utils.findRequiredViewAsType(source, R.id.left_listview, "field 'leftListview'", ListView.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.carIv = Utils.findRequiredViewAsType(source, R.id.car_iv, "field 'carIv'", ImageView.class);
    // car_layout has no field in the activity; it is looked up only to attach the listener that
    // opens the selected-project panel.
    view = Utils.findRequiredView(source, R.id.car_layout, "method 'onClickSelectedProject'");
    carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectedProject();
      }
    });
    target.carTagTv = Utils.findRequiredViewAsType(source, R.id.select_tag_tv, "field 'carTagTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'moneyTv'", TextView.class);
    target.selectedProjectLl = Utils.findRequiredViewAsType(source, R.id.selected_project_ll, "field 'selectedProjectLl'", LinearLayout.class);
    target.selecedLv = Utils.findRequiredViewAsType(source, R.id.select_project_lv, "field 'selecedLv'", ListView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'emptyTv'", TextView.class);
    // The remaining lookups are click-only bindings, each forwarding to one activity method.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_new_tv, "method 'startAddMaterialActivity'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startAddMaterialActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_search_tv, "method 'startSearchActivity'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startSearchActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "method 'closeSelectedProjectLayout'");
    transView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeSelectedProjectLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_apply_dish, "method 'clearSelectedMaterial'");
    clearProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSelectedMaterial();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_valid, "method 'validSelectData'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.validSelectData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAccessoriesActivity target = this.target;
    // Guards against a second unbind, because target has already been cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after it has been unbound.
    target.titleFilterTv = null;
    target.leftListview = null;
    target.pullToRefreshListView = null;
    target.carIv = null;
    target.carTagTv = null;
    target.moneyTv = null;
    target.selectedProjectLl = null;
    target.selecedLv = null;
    target.emptyTv = null;

    // Each anonymous listener captures target. Removing the listener breaks the view-to-activity
    // reference, and nulling the field releases the view itself.
    titleFilterView.setOnClickListener(null);
    titleFilterView = null;
    carView.setOnClickListener(null);
    carView = null;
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
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
