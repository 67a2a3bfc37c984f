/*
 * Connects DriveSavedActivity's fields and click handlers to the views of its layout, and detaches
 * them again. The two-argument constructor looks up nineteen fields by id and puts a debouncing
 * click listener on eleven views. Each listener forwards to one of the target's handler methods,
 * and every view with a listener is also kept in a private field here. unbind sets the fields to
 * null, removes each of the eleven listeners, and may run only once. Every id must exist in the
 * layout with the declared type, or construction fails.
 */
package com.dornemex.ats.serviceassistant.presale.drive.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.AdditionView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class DriveSavedActivity_ViewBinding implements Unbinder {
  private DriveSavedActivity target;

  /**
   * Each of these views is held only so that unbind can clear its click listener. bottomSaveView
   * and scanDriveView have no matching field on the target.
   */
  private View accompanyPersonView;

  private View driveRouteView;

  private View surveyPlanView;

  private View drivePicView;

  private View customFromView;

  private View intentLevelView;

  private View applyDateView;

  private View startDateView;

  private View bottomSurveyView;

  private View bottomSaveView;

  private View scanDriveView;

  @UiThread
  public DriveSavedActivity_ViewBinding(DriveSavedActivity target) {
    // The decor view is the root for lookups, so the target must set its layout before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriveSavedActivity_ViewBinding(final DriveSavedActivity target, View source) {
    this.target = target;

    View view;
    // name_value_tv must be an EditText in this layout, while the pending-detail screen binds the
    // same id as a TextView. A view of another type makes the cast fail with an error naming
    // 'nameValueEt'.
    target.nameValueEt = Utils.findRequiredViewAsType(source, R.id.name_value_tv, "field 'nameValueEt'", EditText.class);
    target.phoneValueTv = Utils.findRequiredViewAsType(source, R.id.phone_value_tv, "field 'phoneValueTv'", TextView.class);
    // The description string names both the field and the method, so an error for a missing view
    // reports every use of the id.
    view = Utils.findRequiredView(source, R.id.accompany_person_valeu_tv, "field 'accompanyPersonValeuTv' and method 'onViewClicked'");
    target.accompanyPersonValeuTv = Utils.castView(view, R.id.accompany_person_valeu_tv, "field 'accompanyPersonValeuTv'", TextView.class);
    accompanyPersonView = view;
    // Handlers of the form onViewClicked(v) receive the clicked view, which lets one method serve
    // the accompanying-person, date, survey and save views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // driveRouteEt and driveRouteTv are separate ids. The first is only bound, and the second also
    // opens showDriveRoadDialog when clicked.
    target.driveRouteEt = Utils.findRequiredViewAsType(source, R.id.drive_route_et, "field 'driveRouteEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.drive_route_value_tv, "field 'driveRouteTv' and method 'showDriveRoadDialog'");
    target.driveRouteTv = Utils.castView(view, R.id.drive_route_value_tv, "field 'driveRouteTv'", TextView.class);
    driveRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDriveRoadDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.survey_plan_valeu_tv, "field 'surveyPlanValeuTv' and method 'showPlanDialog'");
    target.surveyPlanValeuTv = Utils.castView(view, R.id.survey_plan_valeu_tv, "field 'surveyPlanValeuTv'", TextView.class);
    surveyPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPlanDialog();
      }
    });
    target.driveNumberEt = Utils.findRequiredViewAsType(source, R.id.drive_number_et, "field 'driveNumberEt'", ClearEditText.class);
    // drive_pic_value_tv calls the onViewClicked overload with no argument, not the one that takes
    // a View.
    view = Utils.findRequiredView(source, R.id.drive_pic_value_tv, "field 'drivePicValueTv' and method 'onViewClicked'");
    target.drivePicValueTv = Utils.castView(view, R.id.drive_pic_value_tv, "field 'drivePicValueTv'", TextView.class);
    drivePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.salesConsultantValeuTv = Utils.findRequiredViewAsType(source, R.id.sales_consultant_valeu_tv, "field 'salesConsultantValeuTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.custom_from_value_tv, "field 'customFromValueTv' and method 'showCustomerFromDialog'");
    target.customFromValueTv = Utils.castView(view, R.id.custom_from_value_tv, "field 'customFromValueTv'", TextView.class);
    customFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCustomerFromDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.intent_level_value_tv, "field 'intentLevelValueTv' and method 'showIntentLevelDialog'");
    target.intentLevelValueTv = Utils.castView(view, R.id.intent_level_value_tv, "field 'intentLevelValueTv'", TextView.class);
    intentLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showIntentLevelDialog();
      }
    });
    // drive_car_model_av must be an AdditionView. It and the two code views after it are bound
    // without listeners.
    target.additionView = Utils.findRequiredViewAsType(source, R.id.drive_car_model_av, "field 'additionView'", AdditionView.class);
    target.driveCodeValueTv = Utils.findRequiredViewAsType(source, R.id.drive_code_value_tv, "field 'driveCodeValueTv'", TextView.class);
    target.intentCodeValueTv = Utils.findRequiredViewAsType(source, R.id.intent_code_value_tv, "field 'intentCodeValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_date_value_tv, "field 'applyDateValueTv' and method 'onViewClicked'");
    target.applyDateValueTv = Utils.castView(view, R.id.apply_date_value_tv, "field 'applyDateValueTv'", TextView.class);
    applyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_date_value_tv, "field 'startDateValueTv' and method 'onViewClicked'");
    target.startDateValueTv = Utils.castView(view, R.id.start_date_value_tv, "field 'startDateValueTv'", TextView.class);
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two radio groups are only bound, and their changes are not routed through this class.
    target.driveRg = Utils.findRequiredViewAsType(source, R.id.drive_rg, "field 'driveRg'", RadioGroup.class);
    target.numRg = Utils.findRequiredViewAsType(source, R.id.num_rg, "field 'numRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.bottom_survey_tv, "field 'bottomSurveyTv' and method 'onViewClicked'");
    target.bottomSurveyTv = Utils.castView(view, R.id.bottom_survey_tv, "field 'bottomSurveyTv'", TextView.class);
    bottomSurveyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The save button has no field, only a listener, so the target has no field that reaches this
    // view.
    view = Utils.findRequiredView(source, R.id.bottom_save_tv, "method 'onViewClicked'");
    bottomSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scan icon likewise has no field, and its click calls onScanDrive with no argument.
    view = Utils.findRequiredView(source, R.id.scan_drive_iv, "method 'onScanDrive'");
    scanDriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanDrive();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveSavedActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null drops the activity's references to its views. The views with listeners
    // are handled separately below.
    target.nameValueEt = null;
    target.phoneValueTv = null;
    target.accompanyPersonValeuTv = null;
    target.driveRouteEt = null;
    target.driveRouteTv = null;
    target.surveyPlanValeuTv = null;
    target.driveNumberEt = null;
    target.drivePicValueTv = null;
    target.salesConsultantValeuTv = null;
    target.customFromValueTv = null;
    target.intentLevelValueTv = null;
    target.additionView = null;
    target.driveCodeValueTv = null;
    target.intentCodeValueTv = null;
    target.applyDateValueTv = null;
    target.startDateValueTv = null;
    target.driveRg = null;
    target.numRg = null;
    target.bottomSurveyTv = null;

    // Each listener is removed first so the view no longer points at the target, and then the
    // holder field is cleared.
    accompanyPersonView.setOnClickListener(null);
    accompanyPersonView = null;
    driveRouteView.setOnClickListener(null);
    driveRouteView = null;
    surveyPlanView.setOnClickListener(null);
    surveyPlanView = null;
    drivePicView.setOnClickListener(null);
    drivePicView = null;
    customFromView.setOnClickListener(null);
    customFromView = null;
    intentLevelView.setOnClickListener(null);
    intentLevelView = null;
    applyDateView.setOnClickListener(null);
    applyDateView = null;
    startDateView.setOnClickListener(null);
    startDateView = null;
    bottomSurveyView.setOnClickListener(null);
    bottomSurveyView = null;
    bottomSaveView.setOnClickListener(null);
    bottomSaveView = null;
    scanDriveView.setOnClickListener(null);
    scanDriveView = null;
  }
}
