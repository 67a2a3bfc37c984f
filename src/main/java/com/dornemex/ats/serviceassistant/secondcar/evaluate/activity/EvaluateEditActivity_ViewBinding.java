/*
 * Wires EvaluateEditActivity to its layout: the constructor looks up each view by id, stores it in
 * the activity's matching field, and attaches debouncing click listeners that call the activity's
 * click methods. Each view that gets a listener is also kept in this object's own fields so unbind
 * can detach that listener later. unbind may be called once: it nulls the activity's view fields,
 * clears every stored listener and drops the target.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.RemarkView;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class EvaluateEditActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null in unbind, which is how a second unbind is detected.
   */
  private EvaluateEditActivity target;

  /**
   * References to each view that got a click listener, held only so unbind can remove that
   * listener again.
   */
  private View valuationStartDateView;

  private View valuationDateNameView;

  private View valuationEndDateView;

  private View saveBtnView;

  private View submitBtnView;

  private View checkReportNameView;

  private View valuationPersonNameView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public EvaluateEditActivity_ViewBinding(EvaluateEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is a required one, so a missing id or a view of another type fails here instead
   * of leaving a null field. The two validity date views and both buttons are looked up once, then
   * cast into a field and given a listener.
   */
  @UiThread
  public EvaluateEditActivity_ViewBinding(final EvaluateEditActivity target, View source) {
    this.target = target;

    View view;
    target.checkReportTv = Utils.findRequiredViewAsType(source, R.id.check_report_tv, "field 'checkReportTv'", TextView.class);
    target.vinTv = Utils.findRequiredViewAsType(source, R.id.vin_tv, "field 'vinTv'", TextView.class);
    target.brandTv = Utils.findRequiredViewAsType(source, R.id.brand_tv, "field 'brandTv'", TextView.class);
    target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTv'", TextView.class);
    target.customerTv = Utils.findRequiredViewAsType(source, R.id.customer_tv, "field 'customerTv'", TextView.class);
    target.appraiserTv = Utils.findRequiredViewAsType(source, R.id.appraiser_tv, "field 'appraiserTv'", TextView.class);
    target.introducePersonTv = Utils.findRequiredViewAsType(source, R.id.introduce_person_tv, "field 'introducePersonTv'", TextView.class);
    target.customerQuotationTv = Utils.findRequiredViewAsType(source, R.id.customer_quotation_tv, "field 'customerQuotationTv'", TextView.class);
    target.guidePriceTv = Utils.findRequiredViewAsType(source, R.id.guide_price_tv, "field 'guidePriceTv'", TextView.class);
    target.valuationCompanyTv = Utils.findRequiredViewAsType(source, R.id.valuation_company_tv, "field 'valuationCompanyTv'", TextView.class);
    target.valuationDateTv = Utils.findRequiredViewAsType(source, R.id.valuation_date_tv, "field 'valuationDateTv'", TextView.class);
    target.valuationPersonTv = Utils.findRequiredViewAsType(source, R.id.valuation_person_tv, "field 'valuationPersonTv'", TextView.class);
    target.valuationPriceTv = Utils.findRequiredViewAsType(source, R.id.valuation_price_tv, "field 'valuationPriceTv'", WatcherEditText.class);
    target.minValuationPriceTv = Utils.findRequiredViewAsType(source, R.id.min_valuation_price_tv, "field 'minValuationPriceTv'", WatcherEditText.class);
    target.maxValuationPriceTv = Utils.findRequiredViewAsType(source, R.id.max_valuation_price_tv, "field 'maxValuationPriceTv'", WatcherEditText.class);
    view = Utils.findRequiredView(source, R.id.valuation_start_date_tv, "field 'valuationStartDateTv' and method 'onValuationStartDateTvClicked'");
    target.valuationStartDateTv = Utils.castView(view, R.id.valuation_start_date_tv, "field 'valuationStartDateTv'", TextView.class);
    valuationStartDateView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // handled and the listener re-enabled, so a fast double tap calls the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValuationStartDateTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.valuation_end_date_tv, "field 'valuationEndDateTv' and method 'onValuationEndDateTvClicked'");
    target.valuationEndDateTv = Utils.castView(view, R.id.valuation_end_date_tv, "field 'valuationEndDateTv'", TextView.class);
    valuationEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValuationEndDateTvClicked();
      }
    });
    // The remark view is a plain field with no click handler.
    target.remarkView = Utils.findRequiredViewAsType(source, R.id.remark_view, "field 'remarkView'", RemarkView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onSaveBtnClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onSubmitBtnClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitBtnClicked();
      }
    });
    // The check report, valuer and valuation date labels are click targets only and are not stored
    // on the activity; their value rows are bound separately above as plain fields.
    view = Utils.findRequiredView(source, R.id.check_report_name_tv, "method 'onCheckReportTvClicked'");
    checkReportNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckReportTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.valuation_person_name_tv, "method 'onValuationPersonNameTvClicked'");
    valuationPersonNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValuationPersonNameTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.valuation_date_name_tv, "method 'onValuationDateNameTvClicked'");
    valuationDateNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValuationDateNameTvClicked();
      }
    });
  }

  /**
   * Clears the target first so a second call hits the exception instead of touching views again.
   * It then nulls every view field on the activity and removes each stored listener, which also
   * releases the anonymous listeners' reference to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    EvaluateEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkReportTv = null;
    target.vinTv = null;
    target.brandTv = null;
    target.plateNumberTv = null;
    target.customerTv = null;
    target.appraiserTv = null;
    target.introducePersonTv = null;
    target.customerQuotationTv = null;
    target.guidePriceTv = null;
    target.valuationCompanyTv = null;
    target.valuationDateTv = null;
    target.valuationPersonTv = null;
    target.valuationPriceTv = null;
    target.minValuationPriceTv = null;
    target.maxValuationPriceTv = null;
    target.valuationStartDateTv = null;
    target.valuationEndDateTv = null;
    target.remarkView = null;
    target.saveBtn = null;
    target.submitBtn = null;

    valuationStartDateView.setOnClickListener(null);
    valuationStartDateView = null;
    valuationEndDateView.setOnClickListener(null);
    valuationEndDateView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    checkReportNameView.setOnClickListener(null);
    checkReportNameView = null;
    valuationPersonNameView.setOnClickListener(null);
    valuationPersonNameView = null;
    valuationDateNameView.setOnClickListener(null);
    valuationDateNameView = null;
  }
}
