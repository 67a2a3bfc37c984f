/*
 * Connects an AgreementAddActivity to its layout. The constructor looks up each required view by
 * resource id, casts it and stores it in the activity's fields. It then attaches debounced click
 * listeners that forward taps on ten views to the activity's handler methods. The ten clicked
 * views are also kept in this object's own fields so unbind can detach their listeners later.
 * Binding should run once on the UI thread after the activity's content view exists; unbind
 * reverses it, and a second unbind fails.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.RemarkView;

public class AgreementAddActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    private AgreementAddActivity target;

    /**
     * These fields hold the views that received listeners; most of them, check_report or next_tv
     * for example, are stored nowhere else, so unbind needs them to remove the listeners.
     */
    private View viewCheckReportDelete;
    private View viewCheckReport;
    private View viewBuyDate;
    private View viewAppraiser;
    private View viewDepartment;
    private View viewPhoneSelect;
    private View viewModel;
    private View viewSource;
    private View viewBusinessType;
    private View viewNext;

    @UiThread
    public AgreementAddActivity_ViewBinding(AgreementAddActivity target) {
      // Searches from the window's decor view, so any id in the activity's whole window hierarchy
      // can be found; the activity's content view must already be set or the lookups fail.
      this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementAddActivity_ViewBinding(final AgreementAddActivity target, View source) {
        this.target = target;

        // Each required lookup fails with a message naming the quoted field when the id is absent
        // or the view is not of the requested class, so a layout change surfaces at bind time
        // rather than as a later null.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
        target.checkReportTv = Utils.findRequiredViewAsType(source, R.id.check_report_tv, "field 'checkReportTv'", TextView.class);
        // Reused scratch variable for every view that needs a click listener.
        View view;
        // check_report_delete is both a field and a click target, so it is found once, cast for
        // the field and kept as the same object for its listener.
        view = Utils.findRequiredView(source, R.id.check_report_delete, "field 'checkDeleteIv' and method 'onDeleteCheckReport'");
        target.checkDeleteIv = Utils.castView(view, R.id.check_report_delete, "field 'checkDeleteIv'", ImageView.class);
        viewCheckReportDelete = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap calls onDeleteCheckReport only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteCheckReport();
            }
        });
        target.buyDateTv = Utils.findRequiredViewAsType(source, R.id.buy_date_tv, "field 'buyDateTv'", TextView.class);
        target.appraiserTv = Utils.findRequiredViewAsType(source, R.id.appraiser_tv, "field 'appraiserTv'", TextView.class);
        target.departmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'departmentTv'", TextView.class);
        target.introducerEt = Utils.findRequiredViewAsType(source, R.id.introducer_et, "field 'introducerEt'", ClearEditText.class);
        target.newCarPriceEt = Utils.findRequiredViewAsType(source, R.id.new_car_price_et, "field 'newCarPriceEt'", ClearEditText.class);
        target.evaluationEt = Utils.findRequiredViewAsType(source, R.id.evaluation_et, "field 'evaluationEt'", ClearEditText.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", ClearEditText.class);
        target.memberEt = Utils.findRequiredViewAsType(source, R.id.member_et, "field 'memberEt'", ClearEditText.class);
        target.vinEt = Utils.findRequiredViewAsType(source, R.id.vin_et, "field 'vinEt'", ClearEditText.class);
        target.modelTv = Utils.findRequiredViewAsType(source, R.id.model_tv, "field 'modelTv'", TextView.class);
        target.guidePriceEt = Utils.findRequiredViewAsType(source, R.id.guide_price_et, "field 'guidePriceEt'", ClearEditText.class);
        target.customerQuotationEt = Utils.findRequiredViewAsType(source, R.id.customer_quotation_et, "field 'customerQuotationEt'", ClearEditText.class);
        target.sourceTv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'sourceTv'", TextView.class);
        target.businessTypeTv = Utils.findRequiredViewAsType(source, R.id.business_type_tv, "field 'businessTypeTv'", TextView.class);
        // Stored as a plain View because the field needs no specific widget type.
        target.businessTypeView = Utils.findRequiredView(source, R.id.business_type_view, "field 'businessTypeView'");
        target.remarkView = Utils.findRequiredViewAsType(source, R.id.remark_view, "field 'remarkView'", RemarkView.class);
        // This view gets only a listener and no activity field, so its reference lives only in
        // this binding.
        view = Utils.findRequiredView(source, R.id.check_report, "method 'onClickCheckReport'");
        viewCheckReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCheckReport();
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_date, "method 'onClickBuyDate'");
        viewBuyDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBuyDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.appraiser, "method 'onClickAppraiser'");
        viewAppraiser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAppraiser();
            }
        });
        view = Utils.findRequiredView(source, R.id.department, "method 'onClickDepartment'");
        viewDepartment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDepartment();
            }
        });
        // The id phone_select_iv maps to onClickCustomer; the quoted string only labels error
        // messages, so renaming the handler requires changing the call below.
        view = Utils.findRequiredView(source, R.id.phone_select_iv, "method 'onClickCustomer'");
        viewPhoneSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCustomer();
            }
        });
        view = Utils.findRequiredView(source, R.id.model, "method 'onClickModel'");
        viewModel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickModel();
            }
        });
        view = Utils.findRequiredView(source, R.id.source, "method 'onClickSource'");
        viewSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSource();
            }
        });
        view = Utils.findRequiredView(source, R.id.business_type, "method 'onClickBusinessType'");
        viewBusinessType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBusinessType();
            }
        });
        // Tapping next_tv forwards to onClickNext; like the other handlers, it receives no view
        // argument.
        view = Utils.findRequiredView(source, R.id.next_tv, "method 'onClickNext'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNext();
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation, or the activity's fields and
     * the listeners stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and nulled before clearing, so a second call throws
        // IllegalStateException instead of clearing twice.
        AgreementAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these releases the views from the activity; any activity code that touches them
        // after unbind will see null.
        target.contentLayout = null;
        target.checkReportTv = null;
        target.checkDeleteIv = null;
        target.buyDateTv = null;
        target.appraiserTv = null;
        target.departmentTv = null;
        target.introducerEt = null;
        target.newCarPriceEt = null;
        target.evaluationEt = null;
        target.phoneEt = null;
        target.memberEt = null;
        target.vinEt = null;
        target.modelTv = null;
        target.guidePriceEt = null;
        target.customerQuotationEt = null;
        target.sourceTv = null;
        target.businessTypeTv = null;
        target.businessTypeView = null;
        target.remarkView = null;

        // Removing each listener matters because every anonymous listener captures the activity,
        // which would otherwise stay reachable through the views.
        viewCheckReportDelete.setOnClickListener(null);
        viewCheckReportDelete = null;
        viewCheckReport.setOnClickListener(null);
        viewCheckReport = null;
        viewBuyDate.setOnClickListener(null);
        viewBuyDate = null;
        viewAppraiser.setOnClickListener(null);
        viewAppraiser = null;
        viewDepartment.setOnClickListener(null);
        viewDepartment = null;
        viewPhoneSelect.setOnClickListener(null);
        viewPhoneSelect = null;
        viewModel.setOnClickListener(null);
        viewModel = null;
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewBusinessType.setOnClickListener(null);
        viewBusinessType = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
