/*
 * Connects RepairHistorySearchActivity to its layout by filling the recyclerView and searchEt
 * fields. It wires the back view to onClickBack and the search view to onClickSearch through
 * DebouncingOnClickListener, which ignores rapid repeat taps. unbind undoes all of this and clears
 * the target, so calling it twice throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class RepairHistorySearchActivity_ViewBinding implements Unbinder {
  private RepairHistorySearchActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View backView;

  private View searchView;

  @UiThread
  public RepairHistorySearchActivity_ViewBinding(RepairHistorySearchActivity target) {
    // With only the activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairHistorySearchActivity_ViewBinding(RepairHistorySearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_name, "field 'searchEt'", EditText.class);
    // The description names the target method, so a missing view produces an error message that
    // says what the view was for.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onClickSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairHistorySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchEt = null;

    // Removing the listeners drops the anonymous classes that hold the target activity.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
