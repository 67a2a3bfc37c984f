/*
 * Connects RepairSelectModelActivity to its layout. Each annotated field is filled with the view
 * that has the matching ID, and the clickable views get listeners that call the activity's
 * handlers. The views that carry listeners are kept in their own fields so unbind can detach them.
 * unbind clears all of this and can succeed only once per binding.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class RepairSelectModelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then finds null and throws.
   */
  private RepairSelectModelActivity target;

  private View viewSearchResultLayout;

  private View viewSearchIv;

  private View viewCancelTv;

  private View viewTitleBack;

  private View viewConfirmBtn;

  @UiThread
  public RepairSelectModelActivity_ViewBinding(RepairSelectModelActivity target) {
    // Looks up views under the window's decor view, which holds the content set by setContentView,
    // so binding has to happen after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairSelectModelActivity_ViewBinding(final RepairSelectModelActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the ID is absent or the view has the wrong type, and the message
    // names the field.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onClickSearch'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    viewSearchIv = view;
    // The debouncing listener drops clicks that follow another click too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so onClickSearch can tell search_iv from cancel_tv by ID.
        target.onClickSearch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClickSearch'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    viewCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_result_layout, "field 'searchResultLayout' and method 'onClickEmptyLayout'");
    target.searchResultLayout = view;
    viewSearchResultLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmptyLayout();
      }
    });
    target.dataStatusLayout = Utils.findRequiredView(source, R.id.data_status_layout, "field 'dataStatusLayout'");
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshListView'", PullToRefreshListView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.brandRb = Utils.findRequiredViewAsType(source, R.id.brand_rb, "field 'brandRb'", RadioButton.class);
    target.seriesRb = Utils.findRequiredViewAsType(source, R.id.series_rb, "field 'seriesRb'", RadioButton.class);
    target.modelRb = Utils.findRequiredViewAsType(source, R.id.model_rb, "field 'modelRb'", RadioButton.class);
    // Back and confirm are bound only for clicks; no field of the activity holds these views.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClickConfirm'");
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and then cleared first, so a repeated call fails at once.
    RepairSelectModelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchIv = null;
    target.cancelTv = null;
    target.searchResultLayout = null;
    target.dataStatusLayout = null;
    target.refreshListView = null;
    target.radioGroup = null;
    target.brandRb = null;
    target.seriesRb = null;
    target.modelRb = null;

    // Listeners are removed so these views no longer reference the activity.
    viewSearchIv.setOnClickListener(null);
    viewSearchIv = null;
    viewCancelTv.setOnClickListener(null);
    viewCancelTv = null;
    viewSearchResultLayout.setOnClickListener(null);
    viewSearchResultLayout = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
