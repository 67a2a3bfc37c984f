/*
 * Binds SelectBoutiqueActivity with Butter Knife. The radio group and content frame are assigned
 * from the given root view. Three debounced click listeners send title_back to onClickBack,
 * complete_tv to onClick, and search_bg to onSeachClick. unbind clears the fields and all three
 * listeners, and fails if it is called again.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class SelectBoutiqueActivity_ViewBinding implements Unbinder {
  private SelectBoutiqueActivity target;

  private View titleBackView;

  private View completeTvView;

  private View searchBgView;

  @UiThread
  public SelectBoutiqueActivity_ViewBinding(SelectBoutiqueActivity target) {
    // Binding against the decor view requires that setContentView has already run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBoutiqueActivity_ViewBinding(final SelectBoutiqueActivity target, View source) {
    this.target = target;

    View view;
    // These required lookups throw if an id is missing or points to a view of another type.
    target.selectRg = Utils.findRequiredViewAsType(source, R.id.select_layout_rg, "field 'selectRg'", RadioGroup.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // The clicked view is forwarded to the activity's onClick, which also runs the base class's
    // onClick before collecting the selection.
    view = Utils.findRequiredView(source, R.id.complete_tv, "method 'onClick'");
    completeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_bg, "method 'onSeachClick'");
    searchBgView = view;
    // Debouncing keeps a double tap from starting two search screens for one request code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeachClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBoutiqueActivity target = this.target;
    // unbind works only once; target is cleared below, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectRg = null;
    target.frameLayout = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the activity after unbind.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    completeTvView.setOnClickListener(null);
    completeTvView = null;
    searchBgView.setOnClickListener(null);
    searchBgView = null;
  }
}
