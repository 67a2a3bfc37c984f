/*
 * Connects RepairBillHeaderActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and wires clickable rows to activity methods through
 * debouncing listeners. Views that only receive a listener are also kept here so unbind can detach
 * them. unbind clears the activity's fields and removes the listeners; a second call throws
 * IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class RepairBillHeaderActivity_ViewBinding implements Unbinder {
  private RepairBillHeaderActivity target;

  private View viewInsuranceCompany;

  private View viewBeautyMember;

  private View viewBeautyVin;

  private View viewScan;

  private View viewNext;

  private View viewBeautyType;

  @UiThread
  public RepairBillHeaderActivity_ViewBinding(RepairBillHeaderActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairBillHeaderActivity_ViewBinding(final RepairBillHeaderActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field or method, when the id is missing from source
    // or the view has the wrong type.
    target.maintainTypeTv = Utils.findRequiredViewAsType(source, R.id.beauty_type_tv, "field 'maintainTypeTv'", TextView.class);
    View view;
    target.insuranceCompany = Utils.findRequiredViewAsType(source, R.id.insurance_company, "field 'insuranceCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.insurance_company_layout, "method 'onClickSelectInsCompany'");
    viewInsuranceCompany = view;
    // DebouncingOnClickListener ignores further clicks until the pending one has been handled, so
    // a quick double tap calls the method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectInsCompany();
      }
    });
    target.insuranceCompanyTv = Utils.findRequiredViewAsType(source, R.id.insurance_company_tv, "field 'insuranceCompanyTv'", TextView.class);
    target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTv'", TextView.class);
    target.carPlateLayout = Utils.findRequiredView(source, R.id.car_number_layout, "field 'carPlateLayout'");
    target.memberLabelTV = Utils.findRequiredViewAsType(source, R.id.beauty_member, "field 'memberLabelTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.beauty_member_layout, "method 'startMemberActivity'");
    viewBeautyMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMemberActivity();
      }
    });
    target.memberTV = Utils.findRequiredViewAsType(source, R.id.beauty_member_tv, "field 'memberTV'", TextView.class);
    target.vinTv = Utils.findRequiredViewAsType(source, R.id.beauty_vin, "field 'vinTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.beauty_vin_layout, "method 'onClickSelectVin'");
    viewBeautyVin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectVin();
      }
    });
    target.vinEt = Utils.findRequiredViewAsType(source, R.id.beauty_vin_et, "field 'vinEt'", ClearEditText.class);
    // The scan icon is both a field and a click target, so one lookup serves both and castView
    // checks its type.
    view = Utils.findRequiredView(source, R.id.scan_iv, "field 'scanIv' and method 'plateRecognize'");
    target.scanIv = Utils.castView(view, R.id.scan_iv, "field 'scanIv'", ImageView.class);
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.plateRecognize();
      }
    });
    target.bottomVew = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomVew'");
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClickNext'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_type_layout, "method 'onClickSelectRepairType'");
    viewBeautyType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectRepairType();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairBillHeaderActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maintainTypeTv = null;
    target.insuranceCompany = null;
    target.insuranceCompanyTv = null;
    target.plateNumberTv = null;
    target.carPlateLayout = null;
    target.memberLabelTV = null;
    target.memberTV = null;
    target.vinTv = null;
    target.vinEt = null;
    target.scanIv = null;
    target.bottomVew = null;

    // Removing the listeners stops these views from holding references back to the activity.
    viewInsuranceCompany.setOnClickListener(null);
    viewInsuranceCompany = null;
    viewBeautyMember.setOnClickListener(null);
    viewBeautyMember = null;
    viewBeautyVin.setOnClickListener(null);
    viewBeautyVin = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBeautyType.setOnClickListener(null);
    viewBeautyType = null;
  }
}
