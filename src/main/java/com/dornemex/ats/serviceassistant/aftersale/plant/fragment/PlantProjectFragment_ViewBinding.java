/*
 * Connects PlantProjectFragment's list, four buttons and check-all text to its fields and
 * handlers, and disconnects them in unbind. For each view, the constructor looks it up in source,
 * casts it into the fragment's field, keeps a private reference and attaches a listener. All five
 * clickable views forward to the single target.onClick, so the fragment tells them apart by view
 * id, and a list row tap forwards to onItemClick. unbind clears the fields and listeners and may
 * run only once per binding.
 */
package com.dornemex.ats.serviceassistant.aftersale.plant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

/**
 * Binds the project list and the bottom action buttons of the fragment; the buttons all call
 * onClick and a row tap calls onItemClick.
 */
public class PlantProjectFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there to reject a second call.
   */
  private PlantProjectFragment target;

  /**
   * Private references are kept because unbind nulls the fragment's fields before it removes the
   * listeners.
   */
  private View contentListView;

  private View dispatchBtnView;

  private View cancelDispatchBtnView;

  private View qualityTestBtnView;

  private View cancelQualityTestBtnView;

  private View checkAllTVView;

  @UiThread
  public PlantProjectFragment_ViewBinding(final PlantProjectFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error findRequiredView raises when the id is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.content_list, "field 'contentList' and method 'onItemClick'");
    // castView fails with the same kind of description if the found view is not a ListView.
    target.contentList = Utils.castView(view, R.id.content_list, "field 'contentList'", ListView.class);
    contentListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The adapter view, row view, position and row id are passed through unchanged.
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.plant_detail_dispatch_btn, "field 'dispatchBtn' and method 'onClick'");
    target.dispatchBtn = Utils.castView(view, R.id.plant_detail_dispatch_btn, "field 'dispatchBtn'", Button.class);
    dispatchBtnView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched,
    // which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five click listeners call this same method with the tapped view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plant_detail_cancel_dispatch_btn, "field 'cancelDispatchBtn' and method 'onClick'");
    target.cancelDispatchBtn = Utils.castView(view, R.id.plant_detail_cancel_dispatch_btn, "field 'cancelDispatchBtn'", Button.class);
    cancelDispatchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plant_detail_quality_test_btn, "field 'qualityTestBtn' and method 'onClick'");
    target.qualityTestBtn = Utils.castView(view, R.id.plant_detail_quality_test_btn, "field 'qualityTestBtn'", Button.class);
    qualityTestBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plant_detail_cancel_quality_test_btn, "field 'cancelQualityTestBtn' and method 'onClick'");
    target.cancelQualityTestBtn = Utils.castView(view, R.id.plant_detail_cancel_quality_test_btn, "field 'cancelQualityTestBtn'", Button.class);
    cancelQualityTestBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plant_detail_check_all_tv, "field 'checkAllTV' and method 'onClick'");
    target.checkAllTV = Utils.castView(view, R.id.plant_detail_check_all_tv, "field 'checkAllTV'", TextView.class);
    checkAllTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlantProjectFragment target = this.target;
    // A second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment stops holding these views. The listeners are then
    // removed so the views stop referencing the fragment through the anonymous classes.
    target.contentList = null;
    target.dispatchBtn = null;
    target.cancelDispatchBtn = null;
    target.qualityTestBtn = null;
    target.cancelQualityTestBtn = null;
    target.checkAllTV = null;

    ((AdapterView<?>) contentListView).setOnItemClickListener(null);
    contentListView = null;
    dispatchBtnView.setOnClickListener(null);
    dispatchBtnView = null;
    cancelDispatchBtnView.setOnClickListener(null);
    cancelDispatchBtnView = null;
    qualityTestBtnView.setOnClickListener(null);
    qualityTestBtnView = null;
    cancelQualityTestBtnView.setOnClickListener(null);
    cancelQualityTestBtnView = null;
    checkAllTVView.setOnClickListener(null);
    checkAllTVView = null;
  }
}
