/*
 * Connects a RegistrationAddActivity to its layout. The constructor looks up each view by id in a
 * source view, casts it to the type the activity field declares and stores it in that field. It
 * also installs debounced click listeners that forward taps to the activity's handler methods.
 * Views that only receive clicks are kept in the private fields here so that unbind can later
 * remove their listeners. unbind may run only once; it clears every activity field and listener
 * set here and drops the activity reference.
 */
package com.dornemex.ats.serviceassistant.presale.registration.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.AdditionView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;

public class RegistrationAddActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set by the constructor and nulled by unbind, which uses the null value to
   * reject a second call.
   */
  private RegistrationAddActivity target;

  /**
   * Views that carry a click listener, held so unbind can detach each one; some are the same view
   * objects also stored in activity fields.
   */
  private View comeTypeClick;
  private View comeClassClick;
  private View comeFromClick;
  private View counselorClick;
  private View comeDateClick;
  private View startDateClick;
  private View endDateClick;
  private View saveClick;
  private View completeClick;
  private View customerClick;

  /**
   * Binds against the window's decor view, so every id below is searched in the activity's whole
   * view tree; the content view must already be set or the required lookups fail.
   */
  @UiThread
  public RegistrationAddActivity_ViewBinding(RegistrationAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when the id is absent from source or the view has the wrong type,
   * and the quoted description names the field or method in that error.
   */
  @UiThread
  public RegistrationAddActivity_ViewBinding(final RegistrationAddActivity target,
      View source) {
    this.target = target;

    // Reused for every view that gets a listener; each block reads it, records it in the matching
    // click field and attaches the handler.
    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.registration_phone_value_et, "field 'phoneEt'", ClearEditText.class);
    target.firstTv = Utils.findRequiredViewAsType(source, R.id.registration_first_tv, "field 'firstTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.registration_customer_value_et, "field 'nameEt'", ClearEditText.class);
    target.comeTypeTv = Utils.findRequiredViewAsType(source, R.id.registration_type_value_tv, "field 'comeTypeTv'", TextView.class);
    // The icon next to the type value only triggers selectComeType; the value itself lives in
    // comeTypeTv, bound just above.
    view = Utils.findRequiredView(source, R.id.registration_type_iv, "method 'selectComeType'");
    comeTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectComeType();
      }
    });
    target.comeClass = Utils.findRequiredViewAsType(source, R.id.registration_visit_class_tv, "field 'comeClass'", TextView.class);
    target.comeClassTv = Utils.findRequiredViewAsType(source, R.id.registration_visit_class_value_tv, "field 'comeClassTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.registration_visit_class_iv, "method 'selectComeClass'");
    comeClassClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectComeClass();
      }
    });
    target.comeFromTv = Utils.findRequiredViewAsType(source, R.id.registration_from_value_tv, "field 'comeFromTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.registration_from_iv, "method 'selectComeFrom'");
    comeFromClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectComeFrom();
      }
    });
    target.counselorTv = Utils.findRequiredViewAsType(source, R.id.registration_counselor_value_tv, "field 'counselorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.registration_counselor_iv, "method 'selectCounselor'");
    counselorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCounselor();
      }
    });
    target.counterView = Utils.findRequiredViewAsType(source, R.id.registration_population_value_cv, "field 'counterView'", CounterView.class);
    target.additionView = Utils.findRequiredViewAsType(source, R.id.registration_car_model_av, "field 'additionView'", AdditionView.class);
    // One view serves here as both a field and a click target: it is cast into comeDateTv and also
    // gets a listener. The come, start and end time views all call selectTime with the tapped
    // view, which is the only thing that distinguishes the three calls.
    view = Utils.findRequiredView(source, R.id.registration_come_time_value_tv, "field 'comeDateTv' and method 'selectTime'");
    target.comeDateTv = Utils.castView(view, R.id.registration_come_time_value_tv, "field 'comeDateTv'", TextView.class);
    comeDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_start_time_value_tv, "field 'startDateTv' and method 'selectTime'");
    target.startDateTv = Utils.castView(view, R.id.registration_start_time_value_tv, "field 'startDateTv'", TextView.class);
    startDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_end_time_value_tv, "field 'endDateTv' and method 'selectTime'");
    target.endDateTv = Utils.castView(view, R.id.registration_end_time_value_tv, "field 'endDateTv'", TextView.class);
    endDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
    // Save and complete both call registration with the tapped view, so the two buttons share one
    // entry point and only the view argument differs.
    view = Utils.findRequiredView(source, R.id.registration_save_tv, "field 'saveTv' and method 'registration'");
    target.saveTv = Utils.castView(view, R.id.registration_save_tv, "field 'saveTv'", TextView.class);
    saveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registration(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_complete_tv, "field 'completeTv' and method 'registration'");
    target.completeTv = Utils.castView(view, R.id.registration_complete_tv, "field 'completeTv'", TextView.class);
    completeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registration(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_customer_iv, "method 'selectCustomer'");
    customerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCustomer();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null. Activity fields are
   * cleared first, then listeners are removed from each clicked view, so no listener left on a
   * view still holds the captured activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegistrationAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only activity fields are nulled here; views such as the icons were never stored on the
    // activity, so they appear only in the listener block below.
    target.phoneEt = null;
    target.firstTv = null;
    target.nameEt = null;
    target.comeTypeTv = null;
    target.comeClass = null;
    target.comeClassTv = null;
    target.comeFromTv = null;
    target.counselorTv = null;
    target.counterView = null;
    target.additionView = null;
    target.comeDateTv = null;
    target.startDateTv = null;
    target.endDateTv = null;
    target.saveTv = null;
    target.completeTv = null;

    comeTypeClick.setOnClickListener(null);
    comeTypeClick = null;
    comeClassClick.setOnClickListener(null);
    comeClassClick = null;
    comeFromClick.setOnClickListener(null);
    comeFromClick = null;
    counselorClick.setOnClickListener(null);
    counselorClick = null;
    comeDateClick.setOnClickListener(null);
    comeDateClick = null;
    startDateClick.setOnClickListener(null);
    startDateClick = null;
    endDateClick.setOnClickListener(null);
    endDateClick = null;
    saveClick.setOnClickListener(null);
    saveClick = null;
    completeClick.setOnClickListener(null);
    completeClick = null;
    customerClick.setOnClickListener(null);
    customerClick = null;
  }
}
