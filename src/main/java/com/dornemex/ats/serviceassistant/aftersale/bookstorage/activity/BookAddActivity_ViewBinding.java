/*
 * Wires BookAddActivity's annotated fields and click handlers to its layout. The constructor finds
 * each view by id, fails if it is missing or of the wrong type, assigns it to the activity's
 * fields and attaches debounced click listeners to the seven clickable views. The set-meal and
 * counselor text views serve both as fields and as click targets. unbind nulls the fields,
 * detaches every listener and refuses a second call.
 */
package com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class BookAddActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private BookAddActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener.
   */
  private View view2131300069;

  private View view2131296711;

  private View view2131299928;

  private View view2131296712;

  private View view2131296720;

  private View view2131296718;

  private View view2131296710;

  @UiThread
  public BookAddActivity_ViewBinding(BookAddActivity target) {
    // The window's decor view is used as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookAddActivity_ViewBinding(final BookAddActivity target, View source) {
    this.target = target;

    View view;
    target.memberTV = Utils.findRequiredViewAsType(source, R.id.book_add_member_tv, "field 'memberTV'", TextView.class);
    target.personET = Utils.findRequiredViewAsType(source, R.id.book_add_person_et, "field 'personET'", WatcherEditText.class);
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.book_add_phone_et, "field 'phoneET'", EditText.class);
    target.typeTV = Utils.findRequiredViewAsType(source, R.id.book_add_type_tv, "field 'typeTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.book_add_time_tv, "field 'timeTV'", TextView.class);
    // Looked up once and then cast, so one view supplies the field and receives the click.
    view = Utils.findRequiredView(source, R.id.set_meal_value_tv, "field 'setMealTv' and method 'onClickSetMeal'");
    target.setMealTv = Utils.castView(view, R.id.set_meal_value_tv, "field 'setMealTv'", TextView.class);
    view2131300069 = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so rapid
    // taps do not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetMeal();
      }
    });
    // Both the counselor text and its row (bound below) call startSelectMasterActivity, so either
    // opens the picker.
    view = Utils.findRequiredView(source, R.id.book_add_counselor_tv, "field 'counselorTV' and method 'startSelectMasterActivity'");
    target.counselorTV = Utils.castView(view, R.id.book_add_counselor_tv, "field 'counselorTV'", TextView.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSelectMasterActivity();
      }
    });
    target.contentET = Utils.findRequiredViewAsType(source, R.id.book_add_content_et, "field 'contentET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onClickSave'");
    view2131299928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_add_member, "method 'startMemberActivity'");
    view2131296712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMemberActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_add_type, "method 'onClickBookType'");
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler is the only one that receives the clicked view.
        target.onClickBookType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_add_time, "method 'showDataDialog'");
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDataDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_add_counselor, "method 'startSelectMasterActivity'");
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSelectMasterActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookAddActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so even a failure part way through the cleanup leaves this
    // binding marked as cleared.
    this.target = null;

    target.memberTV = null;
    target.personET = null;
    target.phoneET = null;
    target.typeTV = null;
    target.timeTV = null;
    target.setMealTv = null;
    target.counselorTV = null;
    target.contentET = null;

    // Removing the listeners drops the views' references to the activity.
    view2131300069.setOnClickListener(null);
    view2131300069 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131299928.setOnClickListener(null);
    view2131299928 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
  }
}
