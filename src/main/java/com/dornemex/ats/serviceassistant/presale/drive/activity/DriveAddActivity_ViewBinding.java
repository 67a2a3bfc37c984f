/*
 * Connects the views of a DriveAddActivity layout to that activity's fields and routes taps on
 * eleven views to the activity's handler methods. The constructor looks up each view by id inside
 * a source view and casts it wherever a typed field is set. It keeps every clickable view in a
 * field of its own so unbind can later detach its listener. unbind clears the activity's view
 * fields and all the listeners, and a second call throws. Clicks pass through
 * DebouncingOnClickListener, which ignores a further click arriving before the previous one has
 * been released.
 */
package com.dornemex.ats.serviceassistant.presale.drive.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.AdditionView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class DriveAddActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that is how a repeated unbind is
     * detected.
     */
    private DriveAddActivity target;
    /**
     * Each of these View fields keeps a clickable view only so unbind can remove its listener;
     * select_custom_iv and bottom_tv have no activity field at all and are reachable only here.
     */
    private View accompanyPersonView;
    private View driveRouteView;
    private View surveyPlanView;
    private View scanDriveView;
    private View drivePicView;
    private View customFromView;
    private View intentLevelView;
    private View applyDateView;
    private View startDateView;
    private View selectCustomView;
    private View bottomView;

    @UiThread
    public DriveAddActivity_ViewBinding(DriveAddActivity target) {
        // Without an explicit source, the window's decor view is searched, so any id in the
        // activity's content resolves.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DriveAddActivity_ViewBinding(final DriveAddActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name when the id is missing or the
        // view has another type, so the layout and the activity's fields must stay in step.
        target.nameValueTv = Utils.findRequiredViewAsType(source, R.id.name_value_tv, "field 'nameValueTv'", TextView.class);
        target.phoneValueTv = Utils.findRequiredViewAsType(source, R.id.phone_value_tv, "field 'phoneValueTv'", TextView.class);
        View view;
        // The single view variable is reused for each clickable view: looked up once, cast into
        // the typed field, stored for unbind, then given its listener.
        view = Utils.findRequiredView(source, R.id.accompany_person_valeu_tv, "field 'accompanyPersonValeuTv' and method 'onViewClicked'");
        target.accompanyPersonValeuTv = Utils.castView(view, R.id.accompany_person_valeu_tv, "field 'accompanyPersonValeuTv'", TextView.class);
        accompanyPersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the clicked view so onViewClicked can tell apart the accompany person,
                // apply date, start date, select customer and bottom views, which all share that
                // method.
                target.onViewClicked(clickedView);
            }
        });
        target.driveRouteEt = Utils.findRequiredViewAsType(source, R.id.drive_route_et, "field 'driveRouteEt'", ClearEditText.class);
        // The drive route has both an editable ClearEditText and a tappable TextView; only the
        // TextView opens the route dialog.
        view = Utils.findRequiredView(source, R.id.drive_route_value_tv, "field 'driveRouteTv' and method 'showDriveRoadDialog'");
        target.driveRouteTv = Utils.castView(view, R.id.drive_route_value_tv, "field 'driveRouteTv'", TextView.class);
        driveRouteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showDriveRoadDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.survey_plan_valeu_tv, "field 'surveyPlanValeuTv' and method 'showPlanDialog'");
        target.surveyPlanValeuTv = Utils.castView(view, R.id.survey_plan_valeu_tv, "field 'surveyPlanValeuTv'", TextView.class);
        surveyPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showPlanDialog();
            }
        });
        target.driveNumberEt = Utils.findRequiredViewAsType(source, R.id.drive_number_et, "field 'driveNumberEt'", ClearEditText.class);
        // The scan icon is bound both as the ImageView field driveIv and as the trigger for
        // onScanDrive.
        view = Utils.findRequiredView(source, R.id.scan_drive_iv, "field 'driveIv' and method 'onScanDrive'");
        target.driveIv = Utils.castView(view, R.id.scan_drive_iv, "field 'driveIv'", ImageView.class);
        scanDriveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onScanDrive();
            }
        });
        view = Utils.findRequiredView(source, R.id.drive_pic_value_tv, "field 'drivePicValueTv' and method 'onViewClicked'");
        target.drivePicValueTv = Utils.castView(view, R.id.drive_pic_value_tv, "field 'drivePicValueTv'", TextView.class);
        drivePicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Unlike the other onViewClicked bindings, this one calls the overload that takes
                // no view.
                target.onViewClicked();
            }
        });
        target.salesConsultantValeuTv = Utils.findRequiredViewAsType(source, R.id.sales_consultant_valeu_tv, "field 'salesConsultantValeuTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.custom_from_value_tv, "field 'customFromValueTv' and method 'showCustomerFromDialog'");
        target.customFromValueTv = Utils.castView(view, R.id.custom_from_value_tv, "field 'customFromValueTv'", TextView.class);
        customFromView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showCustomerFromDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.intent_level_value_tv, "field 'intentLevelValueTv' and method 'showIntentLevelDialog'");
        target.intentLevelValueTv = Utils.castView(view, R.id.intent_level_value_tv, "field 'intentLevelValueTv'", TextView.class);
        intentLevelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showIntentLevelDialog();
            }
        });
        // The car-model AdditionView is bound as a field but gets no click listener here.
        target.additionView = Utils.findRequiredViewAsType(source, R.id.drive_car_model_av, "field 'additionView'", AdditionView.class);
        view = Utils.findRequiredView(source, R.id.apply_date_value_tv, "field 'applyDateValueTv' and method 'onViewClicked'");
        target.applyDateValueTv = Utils.castView(view, R.id.apply_date_value_tv, "field 'applyDateValueTv'", TextView.class);
        applyDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.intentCodeValueTv = Utils.findRequiredViewAsType(source, R.id.intent_code_value_tv, "field 'intentCodeValueTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.start_date_value_tv, "field 'startDateValueTv' and method 'onViewClicked'");
        target.startDateValueTv = Utils.castView(view, R.id.start_date_value_tv, "field 'startDateValueTv'", TextView.class);
        startDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Both radio groups are bound as fields only, with no listener attached in this class.
        target.driveRg = Utils.findRequiredViewAsType(source, R.id.drive_rg, "field 'driveRg'", RadioGroup.class);
        target.numRg = Utils.findRequiredViewAsType(source, R.id.num_rg, "field 'numRg'", RadioGroup.class);
        // Only a method is bound for this id, so the view is kept solely for unbinding; a missing
        // view still throws.
        view = Utils.findRequiredView(source, R.id.select_custom_iv, "method 'onViewClicked'");
        selectCustomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_tv, "method 'onViewClicked'");
        bottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing the field, so the rest of the method can
        // still null out the activity's views.
        DriveAddActivity target = this.target;
        // A second unbind finds null here and throws instead of touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameValueTv = null;
        target.phoneValueTv = null;
        target.accompanyPersonValeuTv = null;
        target.driveRouteEt = null;
        target.driveRouteTv = null;
        target.surveyPlanValeuTv = null;
        target.driveNumberEt = null;
        target.driveIv = null;
        target.drivePicValueTv = null;
        target.salesConsultantValeuTv = null;
        target.customFromValueTv = null;
        target.intentLevelValueTv = null;
        target.additionView = null;
        target.applyDateValueTv = null;
        target.intentCodeValueTv = null;
        target.startDateValueTv = null;
        target.driveRg = null;
        target.numRg = null;

        // Listeners are removed before the references are dropped, so these views can no longer
        // call back into the activity after unbind.
        accompanyPersonView.setOnClickListener(null);
        accompanyPersonView = null;
        driveRouteView.setOnClickListener(null);
        driveRouteView = null;
        surveyPlanView.setOnClickListener(null);
        surveyPlanView = null;
        scanDriveView.setOnClickListener(null);
        scanDriveView = null;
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
        selectCustomView.setOnClickListener(null);
        selectCustomView = null;
        bottomView.setOnClickListener(null);
        bottomView = null;
    }
}
