/*
 * Binds RepairActivity's view fields and click handlers from a view tree, and releases them again.
 * The constructor looks up each id in source, casts it to the expected type and writes it into the
 * activity's field. Seven clickable views also get a DebouncingOnClickListener that forwards to an
 * activity method, and each of those views is kept in its own field so unbind can detach its
 * listener. unbind nulls the activity fields and listeners and may run only once; a second call
 * throws IllegalStateException. Both constructors are marked @UiThread, so binding must happen on
 * the main thread.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.general.view.RepairMemberVipViewBlock;

public class RepairActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on this to detect a repeated call.
   */
  private RepairActivity target;

  /**
   * This and the following View fields exist only so unbind can clear each view's click listener;
   * the activity holds no field for the upkeep view.
   */
  private View viewNextBtn;

  private View viewBeautyMember;

  private View viewInsuranceCompany;

  private View viewBeautyUpkeep;

  private View viewBeautyEntryCompanyTime;

  private View viewBeautyExpectFinishTime;

  private View viewBookAddCounselor;

  @UiThread
  public RepairActivity_ViewBinding(RepairActivity target) {
    // Binds against the window's decor view, so setContentView must already have run, or the
    // required lookups cannot find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairActivity_ViewBinding(final RepairActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error about a missing view shows
    // what the id was needed for.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClickNext'");
    // castView fails with the id and field description if the found view is not a Button.
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    viewNextBtn = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap runs onClickNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNext();
      }
    });
    // findRequiredViewAsType does lookup and cast in one step for views that get no listener.
    target.memberLabelTV = Utils.findRequiredViewAsType(source, R.id.beauty_member, "field 'memberLabelTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.beauty_member_tv, "field 'memberTV' and method 'startMemberActivity'");
    target.memberTV = Utils.castView(view, R.id.beauty_member_tv, "field 'memberTV'", TextView.class);
    viewBeautyMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startMemberActivity();
      }
    });
    // Bound as a plain View, so no cast is needed; carInfoLayout below is handled the same way.
    target.carPlateLayout = Utils.findRequiredView(source, R.id.car_number_layout, "field 'carPlateLayout'");
    target.vinTv = Utils.findRequiredViewAsType(source, R.id.beauty_vin, "field 'vinTv'", TextView.class);
    target.vinEt = Utils.findRequiredViewAsType(source, R.id.beauty_vin_et, "field 'vinEt'", ClearEditText.class);
    target.carBrandLabelTV = Utils.findRequiredViewAsType(source, R.id.beauty_car_brand, "field 'carBrandLabelTV'", TextView.class);
    target.carBrandTV = Utils.findRequiredViewAsType(source, R.id.beauty_car_brand_tv, "field 'carBrandTV'", TextView.class);
    target.seriesLabelTV = Utils.findRequiredViewAsType(source, R.id.beauty_car_series, "field 'seriesLabelTV'", TextView.class);
    target.seriesTV = Utils.findRequiredViewAsType(source, R.id.beauty_car_series_tv, "field 'seriesTV'", TextView.class);
    target.modelLabelTV = Utils.findRequiredViewAsType(source, R.id.beauty_car_model, "field 'modelLabelTV'", TextView.class);
    target.modelTV = Utils.findRequiredViewAsType(source, R.id.beauty_car_model_tv, "field 'modelTV'", TextView.class);
    target.mileageTV = Utils.findRequiredViewAsType(source, R.id.beauty_car_mileage_tv, "field 'mileageTV'", TextView.class);
    target.mileageET = Utils.findRequiredViewAsType(source, R.id.beauty_car_mileage_et, "field 'mileageET'", ClearEditText.class);
    target.contactET = Utils.findRequiredViewAsType(source, R.id.beauty_contact_et, "field 'contactET'", ClearEditText.class);
    target.contactPhoneET = Utils.findRequiredViewAsType(source, R.id.beauty_contact_phone_et, "field 'contactPhoneET'", ClearEditText.class);
    target.codeET = Utils.findRequiredViewAsType(source, R.id.beauty_code_et, "field 'codeET'", ClearEditText.class);
    target.remarkET = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkET'", EditText.class);
    target.maintainTypeTv = Utils.findRequiredViewAsType(source, R.id.beauty_upkeep_tv, "field 'maintainTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.insurance_company, "field 'insuranceCompany' and method 'onClickInsuranceCompany'");
    target.insuranceCompany = Utils.castView(view, R.id.insurance_company, "field 'insuranceCompany'", TextView.class);
    viewInsuranceCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickInsuranceCompany();
      }
    });
    target.insuranceCompanyTv = Utils.findRequiredViewAsType(source, R.id.insurance_company_tv, "field 'insuranceCompanyTv'", TextView.class);
    target.memberVipVB = Utils.findRequiredViewAsType(source, R.id.beauty_vip_vs, "field 'memberVipVB'", RepairMemberVipViewBlock.class);
    target.carInfoLayout = Utils.findRequiredView(source, R.id.car_info_layout, "field 'carInfoLayout'");
    // This view gets no activity field; the clicked view itself is passed so the activity's shared
    // onClick receives it.
    view = Utils.findRequiredView(source, R.id.beauty_upkeep, "method 'onClick'");
    viewBeautyUpkeep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_entry_company_time_tv, "field 'entryCompanyTimeTV' and method 'showDataDialog'");
    target.entryCompanyTimeTV = Utils.castView(view, R.id.beauty_entry_company_time_tv, "field 'entryCompanyTimeTV'", TextView.class);
    viewBeautyEntryCompanyTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showDataDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_expect_finish_time_tv, "field 'beautyExpectFinishTimeTv' and method 'showCompleteDataDialog'");
    target.beautyExpectFinishTimeTv = Utils.castView(view, R.id.beauty_expect_finish_time_tv, "field 'beautyExpectFinishTimeTv'", TextView.class);
    viewBeautyExpectFinishTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showCompleteDataDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_add_counselor_tv, "field 'counselorTV' and method 'startSelectServerCounselorActivity'");
    target.counselorTV = Utils.castView(view, R.id.book_add_counselor_tv, "field 'counselorTV'", TextView.class);
    viewBookAddCounselor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startSelectServerCounselorActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable while the field is cleared first, so a second
    // call fails at the check below.
    RepairActivity target = this.target;
    // A second unbind would find every field already null, so it is rejected instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.nextBtn = null;
    target.memberLabelTV = null;
    target.memberTV = null;
    target.carPlateLayout = null;
    target.vinTv = null;
    target.vinEt = null;
    target.carBrandLabelTV = null;
    target.carBrandTV = null;
    target.seriesLabelTV = null;
    target.seriesTV = null;
    target.modelLabelTV = null;
    target.modelTV = null;
    target.mileageTV = null;
    target.mileageET = null;
    target.contactET = null;
    target.contactPhoneET = null;
    target.codeET = null;
    target.entryCompanyTimeTV = null;
    target.beautyExpectFinishTimeTv = null;
    target.remarkET = null;
    target.maintainTypeTv = null;
    target.insuranceCompany = null;
    target.insuranceCompanyTv = null;
    target.memberVipVB = null;
    target.carInfoLayout = null;
    target.counselorTV = null;

    // Each listener captures target, so a listener left in place would keep the activity reachable
    // from its view.
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
    viewBeautyMember.setOnClickListener(null);
    viewBeautyMember = null;
    viewInsuranceCompany.setOnClickListener(null);
    viewInsuranceCompany = null;
    viewBeautyUpkeep.setOnClickListener(null);
    viewBeautyUpkeep = null;
    viewBeautyEntryCompanyTime.setOnClickListener(null);
    viewBeautyEntryCompanyTime = null;
    viewBeautyExpectFinishTime.setOnClickListener(null);
    viewBeautyExpectFinishTime = null;
    viewBookAddCounselor.setOnClickListener(null);
    viewBookAddCounselor = null;
  }
}
