/*
 * Binds the add-car screen's layout views into fields of a MemberAddCarActivity and sends their
 * taps back to it, using ButterKnife's lookup helpers and DebouncingOnClickListener. The
 * constructor finds each required view by id and stores it in the matching field on the activity.
 * For each clickable view it also keeps a private reference, so that unbind() can remove the
 * listener later. Eleven views get listeners: six call onClick with the tapped view, three call
 * onSelectDate with the tapped view, one calls selectSalePerson and one calls onClickSave.
 * unbind() may run only once after construction, and a second call throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class MemberAddCarActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind() sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private MemberAddCarActivity target;

  /**
   * Views that carry click listeners, kept only so unbind() can detach them; views that are only
   * bound to fields, such as vinEt, need no reference here.
   */
  private View brandView;
  private View seriesView;
  private View modelView;
  private View salePersonView;
  private View saveView;
  private View commercialInfoView;
  private View trafficInfoView;
  private View driveInfoView;
  private View buyTimeView;
  private View licenseEndView;
  private View inspectionTimeView;

  @UiThread
  public MemberAddCarActivity_ViewBinding(MemberAddCarActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found; the content view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberAddCarActivity_ViewBinding(final MemberAddCarActivity target, View source) {
    this.target = target;

    // A shared holder that is reassigned before each view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text only names the member in that error message.
    target.vinEt = Utils.findRequiredViewAsType(source, R.id.my_member_detail_chassis_number_et, "field 'vinEt'", ClearEditText.class);
    // The view is found untyped first, so the same object can be cast into target.brand and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.my_member_detail_car_brand, "field 'brand' and method 'onClick'");
    target.brand = Utils.castView(view, R.id.my_member_detail_car_brand, "field 'brand'", TextView.class);
    brandView = view;
    // The debouncing listener ignores extra taps that arrive before the current click has been
    // dispatched, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed along so the shared onClick can tell brand, series, model and
        // the three info rows apart.
        target.onClick(p0);
      }
    });
    target.brandTV = Utils.findRequiredViewAsType(source, R.id.my_member_detail_car_brand_tv, "field 'brandTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_member_detail_car_series, "field 'series' and method 'onClick'");
    target.series = Utils.castView(view, R.id.my_member_detail_car_series, "field 'series'", TextView.class);
    seriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.seriesTV = Utils.findRequiredViewAsType(source, R.id.my_member_detail_car_series_tv, "field 'seriesTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_member_detail_car_model, "field 'model' and method 'onClick'");
    target.model = Utils.castView(view, R.id.my_member_detail_car_model, "field 'model'", TextView.class);
    modelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.modelTV = Utils.findRequiredViewAsType(source, R.id.my_member_detail_car_model_tv, "field 'modelTV'", TextView.class);
    target.colorET = Utils.findRequiredViewAsType(source, R.id.my_member_detail_car_color_et, "field 'colorET'", EditText.class);
    target.personET = Utils.findRequiredViewAsType(source, R.id.my_member_detail_car_person_tv, "field 'personET'", EditText.class);
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.my_member_detail_car_phone_et, "field 'phoneET'", EditText.class);
    target.storeSaleTb = Utils.findRequiredViewAsType(source, R.id.store_sale_tb, "field 'storeSaleTb'", ToggleButton.class);
    target.salePerson = Utils.findRequiredViewAsType(source, R.id.sale_person_tv, "field 'salePerson'", TextView.class);
    // The field and the click handler sit on the content view, while the sale-person label bound
    // just above has no listener.
    view = Utils.findRequiredView(source, R.id.sale_person_content_tv, "field 'salePersonTv' and method 'selectSalePerson'");
    target.salePersonTv = Utils.castView(view, R.id.sale_person_content_tv, "field 'salePersonTv'", TextView.class);
    salePersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // selectSalePerson takes no argument, so the tapped view is dropped here.
        target.selectSalePerson();
      }
    });
    target.buyTimeTV = Utils.findRequiredViewAsType(source, R.id.my_member_detail_car_buy_time_tv, "field 'buyTimeTV'", TextView.class);
    target.inspectionTimeTV = Utils.findRequiredViewAsType(source, R.id.my_member_detail_car_inspection_time_tv, "field 'inspectionTimeTV'", TextView.class);
    target.runEndTimeTV = Utils.findRequiredViewAsType(source, R.id.drice_license_end_date_value_tv, "field 'runEndTimeTV'", TextView.class);
    target.commercialInfoTv = Utils.findRequiredViewAsType(source, R.id.commercial_info_tv, "field 'commercialInfoTv'", TextView.class);
    target.trafficInfoTv = Utils.findRequiredViewAsType(source, R.id.traffic_info_tv, "field 'trafficInfoTv'", TextView.class);
    target.driveInfoTv = Utils.findRequiredViewAsType(source, R.id.drive_info_tv, "field 'driveInfoTv'", TextView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
    // The save button is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClickSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.commercial_info, "method 'onClick'");
    commercialInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.traffic_info, "method 'onClick'");
    trafficInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_info, "method 'onClick'");
    driveInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three date rows share onSelectDate, which uses the tapped view to decide which date is
    // being picked.
    view = Utils.findRequiredView(source, R.id.my_member_detail_car_buy_time, "method 'onSelectDate'");
    buyTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDate(p0);
      }
    });
    // The listener goes on the name label, while the chosen date is shown in runEndTimeTV, which
    // is bound earlier.
    view = Utils.findRequiredView(source, R.id.drice_license_end_date_name_tv, "method 'onSelectDate'");
    licenseEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_member_detail_car_inspection_time, "method 'onSelectDate'");
    inspectionTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the rest of the method can
    // still reach the activity.
    MemberAddCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means it keeps no references to these views after
    // unbinding.
    target.vinEt = null;
    target.brand = null;
    target.brandTV = null;
    target.series = null;
    target.seriesTV = null;
    target.model = null;
    target.modelTV = null;
    target.colorET = null;
    target.personET = null;
    target.phoneET = null;
    target.storeSaleTb = null;
    target.salePerson = null;
    target.salePersonTv = null;
    target.buyTimeTV = null;
    target.inspectionTimeTV = null;
    target.runEndTimeTV = null;
    target.commercialInfoTv = null;
    target.trafficInfoTv = null;
    target.driveInfoTv = null;
    target.remarkEt = null;

    // Each listener is removed before its view reference is dropped, because every anonymous
    // listener holds the activity.
    brandView.setOnClickListener(null);
    brandView = null;
    seriesView.setOnClickListener(null);
    seriesView = null;
    modelView.setOnClickListener(null);
    modelView = null;
    salePersonView.setOnClickListener(null);
    salePersonView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    commercialInfoView.setOnClickListener(null);
    commercialInfoView = null;
    trafficInfoView.setOnClickListener(null);
    trafficInfoView = null;
    driveInfoView.setOnClickListener(null);
    driveInfoView = null;
    buyTimeView.setOnClickListener(null);
    buyTimeView = null;
    licenseEndView.setOnClickListener(null);
    licenseEndView = null;
    inspectionTimeView.setOnClickListener(null);
    inspectionTimeView = null;
  }
}
