/*
 * Connects the views of the repair bill information screen to fields on the target activity, and
 * sends clicks on nine of them to the activity's handler methods through debouncing listeners. The
 * two-argument constructor does all the work against a given root view; the one-argument form
 * passes the activity window's decor view. Each clickable view is also kept in a field here so
 * that unbind can detach its listener. unbind nulls every activity field this class set and may
 * run only once.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.RepairMemberViewBlock;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

/**
 * Binds the views and handlers of RepairBillInfoActivity; unbind clears them so the activity can be released.
 */
public class RepairBillInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private RepairBillInfoActivity target;

  /**
   * The view fields below keep each clickable view so its listener can still be removed after the
   * matching activity field is cleared; viewBeautyExpectFinishTime has no activity field at all.
   */
  private View viewRepairType;

  private View viewInsuranceCompany;

  private View viewCheckBtn;

  private View viewNextBtn;

  private View viewBeautyCarModel;

  private View viewBookAddCounselorTv;

  private View viewBeautyEntryCompanyTime;

  private View viewCreateMemberTv;

  private View viewBeautyExpectFinishTime;

  @UiThread
  public RepairBillInfoActivity_ViewBinding(RepairBillInfoActivity target) {
    // Lookups are made from the decor view, so the activity's content view must already be set;
    // required lookups throw when a view is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairBillInfoActivity_ViewBinding(final RepairBillInfoActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once: it is cast into the field,
    // stored here for unbind, and then given a listener that calls the handler with no arguments.
    view = Utils.findRequiredView(source, R.id.repair_type, "field 'repairTypeLabel' and method 'onClickRepairType'");
    target.repairTypeLabel = Utils.castView(view, R.id.repair_type, "field 'repairTypeLabel'", TextView.class);
    viewRepairType = view;
    // A debouncing listener keeps a quick double tap from invoking the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRepairType();
      }
    });
    target.vinTv = Utils.findRequiredViewAsType(source, R.id.vin_value_tv, "field 'vinTv'", TextView.class);
    target.billHeaderLayout = Utils.findRequiredView(source, R.id.bill_header_layout, "field 'billHeaderLayout'");
    target.modelTv = Utils.findRequiredViewAsType(source, R.id.model_tv, "field 'modelTv'", TextView.class);
    target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTv'", TextView.class);
    target.repairTypeTv = Utils.findRequiredViewAsType(source, R.id.repair_type_tv, "field 'repairTypeTv'", TextView.class);
    target.plateColorTv = Utils.findRequiredViewAsType(source, R.id.plate_color_tv, "field 'plateColorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.insurance_company, "field 'insuranceCompanyLabel' and method 'onClickInsCompany'");
    target.insuranceCompanyLabel = Utils.castView(view, R.id.insurance_company, "field 'insuranceCompanyLabel'", TextView.class);
    viewInsuranceCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsCompany();
      }
    });
    target.insuranceCompanyTv = Utils.findRequiredViewAsType(source, R.id.insurance_company_tv, "field 'insuranceCompanyTv'", TextView.class);
    target.wxAuthTv = Utils.findRequiredViewAsType(source, R.id.wx_auth_tv, "field 'wxAuthTv'", ImageView.class);
    target.memberNameTv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'memberNameTv'", TextView.class);
    target.memberLevelTv = Utils.findRequiredViewAsType(source, R.id.member_level_tv, "field 'memberLevelTv'", TextView.class);
    // checkBtn is assigned as a plain View without a cast, so any view type at that id satisfies
    // the binding.
    view = Utils.findRequiredView(source, R.id.check_btn, "field 'checkBtn' and method 'onClickBottom'");
    target.checkBtn = view;
    viewCheckBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both bottom buttons call onClickBottom and pass the tapped view, so that handler tells
        // check and next apart by the view it receives.
        target.onClickBottom(p0);
      }
    });
    target.checkTv = Utils.findRequiredViewAsType(source, R.id.check_tv, "field 'checkTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClickBottom'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    viewNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_car_model, "field 'modelSelectTv' and method 'selectCarModel'");
    target.modelSelectTv = Utils.castView(view, R.id.beauty_car_model, "field 'modelSelectTv'", TextView.class);
    viewBeautyCarModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarModel();
      }
    });
    target.modelSelectedTv = Utils.findRequiredViewAsType(source, R.id.beauty_car_model_tv, "field 'modelSelectedTv'", TextView.class);
    target.mileageTv = Utils.findRequiredViewAsType(source, R.id.beauty_car_mileage_tv, "field 'mileageTv'", TextView.class);
    target.mileageET = Utils.findRequiredViewAsType(source, R.id.beauty_car_mileage_et, "field 'mileageET'", ClearEditText.class);
    target.mileageUnit = Utils.findRequiredViewAsType(source, R.id.beauty_car_mileage_unit, "field 'mileageUnit'", TextView.class);
    target.contactET = Utils.findRequiredViewAsType(source, R.id.beauty_contact_et, "field 'contactET'", ClearEditText.class);
    target.contactPhoneET = Utils.findRequiredViewAsType(source, R.id.beauty_contact_phone_et, "field 'contactPhoneET'", ClearEditText.class);
    target.codeET = Utils.findRequiredViewAsType(source, R.id.beauty_code_et, "field 'codeET'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.book_add_counselor_tv, "field 'counselorTV' and method 'startSelectServerCounselorActivity'");
    target.counselorTV = Utils.castView(view, R.id.book_add_counselor_tv, "field 'counselorTV'", TextView.class);
    viewBookAddCounselorTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSelectServerCounselorActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_entry_company_time, "field 'entryCompanyTimeLabel' and method 'showDataDialog'");
    target.entryCompanyTimeLabel = Utils.castView(view, R.id.beauty_entry_company_time, "field 'entryCompanyTimeLabel'", TextView.class);
    viewBeautyEntryCompanyTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDataDialog();
      }
    });
    target.entryCompanyTimeTV = Utils.findRequiredViewAsType(source, R.id.beauty_entry_company_time_tv, "field 'entryCompanyTimeTV'", TextView.class);
    target.beautyExpectFinishTimeTv = Utils.findRequiredViewAsType(source, R.id.beauty_expect_finish_time_tv, "field 'beautyExpectFinishTimeTv'", TextView.class);
    target.remarkET = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkET'", EditText.class);
    target.repairMemberLayout = Utils.findRequiredViewAsType(source, R.id.repair_member_layout, "field 'repairMemberLayout'", RepairMemberViewBlock.class);
    view = Utils.findRequiredView(source, R.id.create_member_tv, "field 'createMemberTv' and method 'onClickCreateMember'");
    target.createMemberTv = Utils.castView(view, R.id.create_member_tv, "field 'createMemberTv'", TextView.class);
    viewCreateMemberTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateMember();
      }
    });
    // This view is bound only for its click: no activity field receives it, so unbind clears only
    // its listener and the reference held here.
    view = Utils.findRequiredView(source, R.id.beauty_expect_finish_time, "method 'showCompleteDataDialog'");
    viewBeautyExpectFinishTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCompleteDataDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairBillInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the target has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is read into a local and then cleared before any field is touched, so even an
    // unbind that stops partway cannot run again.
    this.target = null;

    // Nulling the activity's view fields means the activity no longer holds references to views of
    // the bound hierarchy.
    target.repairTypeLabel = null;
    target.vinTv = null;
    target.billHeaderLayout = null;
    target.modelTv = null;
    target.plateNumberTv = null;
    target.repairTypeTv = null;
    target.plateColorTv = null;
    target.insuranceCompanyLabel = null;
    target.insuranceCompanyTv = null;
    target.wxAuthTv = null;
    target.memberNameTv = null;
    target.memberLevelTv = null;
    target.checkBtn = null;
    target.checkTv = null;
    target.nextBtn = null;
    target.modelSelectTv = null;
    target.modelSelectedTv = null;
    target.mileageTv = null;
    target.mileageET = null;
    target.mileageUnit = null;
    target.contactET = null;
    target.contactPhoneET = null;
    target.codeET = null;
    target.counselorTV = null;
    target.entryCompanyTimeLabel = null;
    target.entryCompanyTimeTV = null;
    target.beautyExpectFinishTimeTv = null;
    target.remarkET = null;
    target.repairMemberLayout = null;
    target.createMemberTv = null;

    // Each anonymous listener captured the activity, so removing the listeners stops the views
    // from keeping the activity reachable.
    viewRepairType.setOnClickListener(null);
    viewRepairType = null;
    viewInsuranceCompany.setOnClickListener(null);
    viewInsuranceCompany = null;
    viewCheckBtn.setOnClickListener(null);
    viewCheckBtn = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
    viewBeautyCarModel.setOnClickListener(null);
    viewBeautyCarModel = null;
    viewBookAddCounselorTv.setOnClickListener(null);
    viewBookAddCounselorTv = null;
    viewBeautyEntryCompanyTime.setOnClickListener(null);
    viewBeautyEntryCompanyTime = null;
    viewCreateMemberTv.setOnClickListener(null);
    viewCreateMemberTv = null;
    viewBeautyExpectFinishTime.setOnClickListener(null);
    viewBeautyExpectFinishTime = null;
  }
}
