/*
 * Connects BookDetailActivity's annotated view fields and click handlers to the views under a root
 * view, and clears them again on unbind. The two-argument constructor looks up each required view,
 * casts it into the target's field and attaches a debouncing listener that forwards to
 * onClickSetMeal or onClickEvent, keeping every clickable view in a field so unbind can detach it.
 * The one-argument constructor uses the activity window's decor view as that root. unbind works
 * once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  /**
   * Clickable views are stored only so unbind can remove their listeners; this one is the set meal
   * row.
   */
  private View view2131296751;

  /**
   * Cancel button, kept for listener removal.
   */
  private View view2131296725;

  /**
   * Receive car button, kept for listener removal.
   */
  private View view2131296722;

  /**
   * Contact client button, which has no field in the activity and is kept only for listener
   * removal.
   */
  private View view2131296749;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has the wrong
    // type; the description string names the field in that error.
    target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTv'", TextView.class);
    target.plateColorTv = Utils.findRequiredViewAsType(source, R.id.plate_color_tv, "field 'plateColorTv'", TextView.class);
    target.sourceTv = Utils.findRequiredViewAsType(source, R.id.book_source_tv, "field 'sourceTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.book_type_tv, "field 'typeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.book_content_tv, "field 'contentTv'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.book_time_tv, "field 'timeTV'", TextView.class);
    target.personTV = Utils.findRequiredViewAsType(source, R.id.book_person_tv, "field 'personTV'", TextView.class);
    target.bookPhoneTV = Utils.findRequiredViewAsType(source, R.id.book_phone_tv, "field 'bookPhoneTV'", TextView.class);
    // The set meal row is both a field and a click target, so it is found once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.book_set_meal_tv, "field 'setMealTv' and method 'onClickSetMeal'");
    target.setMealTv = Utils.castView(view, R.id.book_set_meal_tv, "field 'setMealTv'", TextView.class);
    view2131296751 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the set
    // meal screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetMeal();
      }
    });
    target.createTimeTV = Utils.findRequiredViewAsType(source, R.id.book_create_time_tv, "field 'createTimeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.book_cancel_btn, "field 'cancelBtn' and method 'onClickEvent'");
    target.cancelBtn = Utils.castView(view, R.id.book_cancel_btn, "field 'cancelBtn'", Button.class);
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_receive_car_btn, "field 'receiveCarBtn' and method 'onClickEvent'");
    target.receiveCarBtn = Utils.castView(view, R.id.book_receive_car_btn, "field 'receiveCarBtn'", Button.class);
    view2131296722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Bound only for its click, since the activity declares no field for this button.
    view = Utils.findRequiredView(source, R.id.book_contact_client_btn, "method 'onClickEvent'");
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its layout views.
    target.plateNumberTv = null;
    target.plateColorTv = null;
    target.sourceTv = null;
    target.statusTv = null;
    target.typeTv = null;
    target.contentTv = null;
    target.timeTV = null;
    target.personTV = null;
    target.bookPhoneTV = null;
    target.setMealTv = null;
    target.createTimeTV = null;
    target.cancelBtn = null;
    target.receiveCarBtn = null;

    // Each stored view loses its listener so none can call back into the unbound activity.
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
  }
}
