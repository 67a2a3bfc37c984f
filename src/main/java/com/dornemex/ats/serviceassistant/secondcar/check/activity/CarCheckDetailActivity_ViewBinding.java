/*
 * Binds the views of CarCheckDetailActivity's layout to that activity's fields, wires eight
 * clickable views to its single onViewClicked handler, and undoes all of it in unbind. The
 * constructor looks up each view by resource id under a source view, casts it, and assigns it to
 * the matching target field. The eight clickable views are also kept in private fields so that
 * unbind can detach their listeners. Construct this on the UI thread after the layout exists, and
 * call unbind exactly once, since a second call throws.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ContentViewPager;
import com.dornemex.ats.serviceassistant.common.view.widgets.Indicator;

public class CarCheckDetailActivity_ViewBinding implements Unbinder {
  /**
   * Reference to the bound activity, used by unbind to clear its fields; it becomes null after the
   * first unbind, and that null is how a repeated unbind is detected.
   */
  private CarCheckDetailActivity target;

  /**
   * Each of these eight private views is stored only so unbind can remove its click listener. The
   * config, certificate and car procedure views have no target field, so these are the only
   * references kept to them.
   */
  private View firstCheckResultView;

  private View recheckResultView;

  private View leftBtnView;

  private View middleBtnView;

  private View rightBtnView;

  private View configView;

  private View certificateView;

  private View carProcedureView;

  @UiThread
  public CarCheckDetailActivity_ViewBinding(CarCheckDetailActivity target) {
    // The decor view is the root of the whole window, so the activity's content view must already
    // be set when this runs, or the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarCheckDetailActivity_ViewBinding(final CarCheckDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable view: it is found once, then cast into the
    // field, remembered, and given a listener, all on the same instance.
    View view;
    // findRequiredViewAsType finds and casts in one call; the quoted description only labels the
    // field in the exception thrown when the id is absent or the view is not a TextView.
    target.brandTv = Utils.findRequiredViewAsType(source, R.id.brand_tv, "field 'brandTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.appraiseStatusTv = Utils.findRequiredViewAsType(source, R.id.appraise_status_tv, "field 'appraiseStatusTv'", TextView.class);
    target.payStatusTv = Utils.findRequiredViewAsType(source, R.id.pay_status_tv, "field 'payStatusTv'", TextView.class);
    target.intentLevelTv = Utils.findRequiredViewAsType(source, R.id.intent_level_tv, "field 'intentLevelTv'", TextView.class);
    target.vinTv = Utils.findRequiredViewAsType(source, R.id.vin_tv, "field 'vinTv'", TextView.class);
    target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTv'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.newCarPurchasePriceTv = Utils.findRequiredViewAsType(source, R.id.new_car_purchase_price_tv, "field 'newCarPurchasePriceTv'", TextView.class);
    target.guidePriceTv = Utils.findRequiredViewAsType(source, R.id.guide_price_tv, "field 'guidePriceTv'", TextView.class);
    target.quotePriceTv = Utils.findRequiredViewAsType(source, R.id.quote_price_tv, "field 'quotePriceTv'", TextView.class);
    target.introduceTv = Utils.findRequiredViewAsType(source, R.id.introduce_tv, "field 'introduceTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.carColorTv = Utils.findRequiredViewAsType(source, R.id.car_color_tv, "field 'carColorTv'", TextView.class);
    target.innerTv = Utils.findRequiredViewAsType(source, R.id.inner_tv, "field 'innerTv'", TextView.class);
    target.useNatureTv = Utils.findRequiredViewAsType(source, R.id.use_nature_tv, "field 'useNatureTv'", TextView.class);
    target.produceDateTv = Utils.findRequiredViewAsType(source, R.id.produce_date_tv, "field 'produceDateTv'", TextView.class);
    target.licenseDateTv = Utils.findRequiredViewAsType(source, R.id.license_date_tv, "field 'licenseDateTv'", TextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.firstRegisterDateTv = Utils.findRequiredViewAsType(source, R.id.first_register_date_tv, "field 'firstRegisterDateTv'", TextView.class);
    target.mileTv = Utils.findRequiredViewAsType(source, R.id.mile_tv, "field 'mileTv'", TextView.class);
    target.gearboxTv = Utils.findRequiredViewAsType(source, R.id.gearbox_tv, "field 'gearboxTv'", TextView.class);
    target.environmentalStandardTv = Utils.findRequiredViewAsType(source, R.id.environmental_standard_tv, "field 'environmentalStandardTv'", TextView.class);
    target.configurationContentTv = Utils.findRequiredViewAsType(source, R.id.configuration_content_tv, "field 'configurationContentTv'", TextView.class);
    target.carOwnerTv = Utils.findRequiredViewAsType(source, R.id.car_owner_tv, "field 'carOwnerTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.transferTimesTv = Utils.findRequiredViewAsType(source, R.id.transfer_times_tv, "field 'transferTimesTv'", TextView.class);
    target.procedureContentTv = Utils.findRequiredViewAsType(source, R.id.procedure_content_tv, "field 'procedureContentTv'", TextView.class);
    // For clickable fields, the raw view is found with a description naming both the field and the
    // method, then cast separately, so the same object serves the field and the listener.
    view = Utils.findRequiredView(source, R.id.first_check_result_tv, "field 'firstCheckResultTv' and method 'onViewClicked'");
    target.firstCheckResultTv = Utils.castView(view, R.id.first_check_result_tv, "field 'firstCheckResultTv'", TextView.class);
    firstCheckResultView = view;
    // Butterknife's debouncing listener swallows rapid repeated taps. Every click target forwards
    // the tapped view to the same onViewClicked, which must tell the sources apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recheck_result_tv, "field 'recheckResultTv' and method 'onViewClicked'");
    target.recheckResultTv = Utils.castView(view, R.id.recheck_result_tv, "field 'recheckResultTv'", TextView.class);
    recheckResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pager and indicator are the app's own widget classes, so the ids must point to those
    // exact types in the layout or the cast fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ContentViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", Indicator.class);
    target.noPhotoTv = Utils.findRequiredViewAsType(source, R.id.no_photo_tv, "field 'noPhotoTv'", TextView.class);
    target.reportNumberTv = Utils.findRequiredViewAsType(source, R.id.report_number_tv, "field 'reportNumberTv'", TextView.class);
    target.createDateTv = Utils.findRequiredViewAsType(source, R.id.create_date_tv, "field 'createDateTv'", TextView.class);
    // The three bottom buttons are bound both as fields, so their text and visibility can be
    // changed, and as click sources.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", TextView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.middle_btn, "field 'middleBtn' and method 'onViewClicked'");
    target.middleBtn = Utils.castView(view, R.id.middle_btn, "field 'middleBtn'", TextView.class);
    middleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bottomLayout holds the three buttons and is bound as a plain field with no listener.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // config_tv is bound for its click only, so the description names just the method and no cast
    // or target field is involved.
    view = Utils.findRequiredView(source, R.id.config_tv, "method 'onViewClicked'");
    configView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.certificate_tv, "method 'onViewClicked'");
    certificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_procedure_tv, "method 'onViewClicked'");
    carProcedureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the bindings in two passes: first the target's fields, then the stored listeners. The
   * CallSuper marker means any subclass override must call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarCheckDetailActivity target = this.target;
    // A cleared target means unbind already ran; failing loudly here stops a second call from
    // reaching the listener views below, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the nulling below, while the field is
    // cleared first so this object holds no reference to it afterwards.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; any later code in
    // the activity that touches these fields will see null.
    target.brandTv = null;
    target.typeTv = null;
    target.appraiseStatusTv = null;
    target.payStatusTv = null;
    target.intentLevelTv = null;
    target.vinTv = null;
    target.plateNumberTv = null;
    target.statusIv = null;
    target.newCarPurchasePriceTv = null;
    target.guidePriceTv = null;
    target.quotePriceTv = null;
    target.introduceTv = null;
    target.remarkTv = null;
    target.carColorTv = null;
    target.innerTv = null;
    target.useNatureTv = null;
    target.produceDateTv = null;
    target.licenseDateTv = null;
    target.cityTv = null;
    target.firstRegisterDateTv = null;
    target.mileTv = null;
    target.gearboxTv = null;
    target.environmentalStandardTv = null;
    target.configurationContentTv = null;
    target.carOwnerTv = null;
    target.phoneTv = null;
    target.transferTimesTv = null;
    target.procedureContentTv = null;
    target.firstCheckResultTv = null;
    target.recheckResultTv = null;
    target.viewPager = null;
    target.indicator = null;
    target.noPhotoTv = null;
    target.reportNumberTv = null;
    target.createDateTv = null;
    target.leftBtn = null;
    target.middleBtn = null;
    target.rightBtn = null;
    target.bottomLayout = null;

    // Each anonymous listener captures the activity, so removing it breaks the path from the view
    // back to the activity. Each stored reference is then nulled, so the binding also stops
    // pointing at the view.
    firstCheckResultView.setOnClickListener(null);
    firstCheckResultView = null;
    recheckResultView.setOnClickListener(null);
    recheckResultView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    middleBtnView.setOnClickListener(null);
    middleBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    configView.setOnClickListener(null);
    configView = null;
    certificateView.setOnClickListener(null);
    certificateView = null;
    // Last of the eight listeners; the three views without target fields are released only here.
    carProcedureView.setOnClickListener(null);
    carProcedureView = null;
  }
}
