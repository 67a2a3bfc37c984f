/*
 * Binds the registration detail screen's views to fields of a RegistrationDetailActivity, wires
 * two click handlers, and undoes both on unbind. The constructor looks up each required view by
 * resource id under a source view, checks its type and stores it on the activity. The edit and
 * complete views also get debounced click listeners that call back into the activity. The class
 * keeps the activity and those two views so that unbind can clear the fields and detach the
 * listeners, and unbind may run only once.
 */
package com.dornemex.ats.serviceassistant.presale.registration.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class RegistrationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null means the bindings are already cleared
   * and a second unbind throws.
   */
  private RegistrationDetailActivity target;

  /**
   * Kept apart from the activity's editTv field so that unbind can still reach this view to remove
   * its click listener after clearing the fields.
   */
  private View editView;

  private View completeView;

  @UiThread
  public RegistrationDetailActivity_ViewBinding(RegistrationDetailActivity target) {
    // Searches every id under the window's decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationDetailActivity_ViewBinding(final RegistrationDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each Butter Knife lookup throws if the id is not found or, for the typed lookups, the view
    // is not of the given class; the quoted text names the field in that error.
    target.statusLayout = Utils.findRequiredView(source, R.id.status_layout, "field 'statusLayout'");
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.callIv = Utils.findRequiredViewAsType(source, R.id.call_iv, "field 'callIv'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.registration_customer_tv, "field 'nameEt'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.registration_phone_tv, "field 'phoneTv'", TextView.class);
    target.firsTagTv = Utils.findRequiredViewAsType(source, R.id.firs_tag_tv, "field 'firsTagTv'", TextView.class);
    target.comeTypeTv = Utils.findRequiredViewAsType(source, R.id.registration_type_value_tv, "field 'comeTypeTv'", TextView.class);
    target.comeClassTv = Utils.findRequiredViewAsType(source, R.id.registration_come_class_value_tv, "field 'comeClassTv'", TextView.class);
    target.wishTagTv = Utils.findRequiredViewAsType(source, R.id.wish_list_tag_tv, "field 'wishTagTv'", TextView.class);
    target.comeFromTv = Utils.findRequiredViewAsType(source, R.id.registration_from_value_tv, "field 'comeFromTv'", TextView.class);
    target.counselorTv = Utils.findRequiredViewAsType(source, R.id.registration_counselor_value_tv, "field 'counselorTv'", TextView.class);
    target.counterTv = Utils.findRequiredViewAsType(source, R.id.registration_population_value_tv, "field 'counterTv'", TextView.class);
    target.carModelTv = Utils.findRequiredViewAsType(source, R.id.registration_car_value_tv, "field 'carModelTv'", TextView.class);
    target.comeDateTv = Utils.findRequiredViewAsType(source, R.id.registration_come_time_value_tv, "field 'comeDateTv'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.registration_start_time_value_tv, "field 'startDateTv'", TextView.class);
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.registration_end_time_value_tv, "field 'endDateTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.registration_remark_value_tv, "field 'remarkTv'", TextView.class);
    // A single lookup serves both the editTv field and the click binding, so the text names both,
    // and castView then checks the type.
    view = Utils.findRequiredView(source, R.id.registration_edit_tv, "field 'editTv' and method 'editRegistration'");
    target.editTv = Utils.castView(view, R.id.registration_edit_tv, "field 'editTv'", TextView.class);
    editView = view;
    // The debouncing listener drops further clicks until it re-enables itself on the main thread,
    // so a fast double tap calls editRegistration only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editRegistration();
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_complete_tv, "field 'completeTv' and method 'completeRegistration'");
    target.completeTv = Utils.castView(view, R.id.registration_complete_tv, "field 'completeTv'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.completeRegistration();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before nulling it, so the rest of the method works on the
    // activity that was bound.
    RegistrationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusLayout = null;
    target.statusTv = null;
    target.callIv = null;
    target.line = null;
    target.nameEt = null;
    target.phoneTv = null;
    target.firsTagTv = null;
    target.comeTypeTv = null;
    target.comeClassTv = null;
    target.wishTagTv = null;
    target.comeFromTv = null;
    target.counselorTv = null;
    target.counterTv = null;
    target.carModelTv = null;
    target.comeDateTv = null;
    target.startDateTv = null;
    target.endDateTv = null;
    target.remarkTv = null;
    target.editTv = null;
    target.completeTv = null;

    // The anonymous listeners hold the activity, so they are detached here as well as the fields
    // being cleared; otherwise the views would keep the activity reachable.
    editView.setOnClickListener(null);
    editView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
