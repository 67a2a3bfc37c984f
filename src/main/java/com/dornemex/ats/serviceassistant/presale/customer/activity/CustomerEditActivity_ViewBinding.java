/*
 * Connects the customer edit screen's layout to a CustomerEditActivity and later disconnects it.
 * The constructor looks up each view by resource id under a root view, casts it to the field's
 * type and assigns it to the activity. Each clickable view also gets a debouncing click listener
 * that calls a handler method on the activity. These clickable views are also kept in this
 * object's own fields, so that unbind can detach their listeners. unbind then clears every
 * reference, and it can succeed only once per instance.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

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
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;

public class CustomerEditActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs. A null value means the bindings were already cleared, and unbind
   * checks for that.
   */
  private CustomerEditActivity target;

  /**
   * These hold the views that have click listeners, separately from the activity's fields. unbind
   * nulls the activity's fields first and still needs these to remove the listeners. edit_tag_tv
   * has no field on the activity at all.
   */
  private View customerTypeView;
  private View customerCategoryView;
  private View customerClassificationView;
  private View certificateTypeView;
  private View driverLicenseTypeView;
  private View firstVisitView;
  private View incomeRangeView;
  private View nextBtnView;
  private View genderValueView;
  private View ageRangeView;
  private View editTagView;

  @UiThread
  public CustomerEditActivity_ViewBinding(CustomerEditActivity target) {
    // Uses the window's decor view as the lookup root. The activity's content view must therefore
    // be set before this runs, or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must be called on the main thread. source is the root view that every id below is searched
   * under.
   */
  @UiThread
  public CustomerEditActivity_ViewBinding(final CustomerEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view has the wrong
    // type. The quoted text only names the field in that error message.
    target.nameValueTv = Utils.findRequiredViewAsType(source, R.id.name_value_tv, "field 'nameValueTv'", ClearEditText.class);
    target.phoneValueTv = Utils.findRequiredViewAsType(source, R.id.phone_value_tv, "field 'phoneValueTv'", ClearEditText.class);
    View view;
    // A clickable view is found once as a plain View and then cast. The same reference is stored
    // in the typed activity field and in customerTypeView, so the listener can be removed later.
    view = Utils.findRequiredView(source, R.id.customer_type_value_tv, "field 'customerTypeValueTv' and method 'onClickType'");
    target.customerTypeValueTv = Utils.castView(view, R.id.customer_type_value_tv, "field 'customerTypeValueTv'", TextView.class);
    customerTypeView = view;
    // The debouncing listener ignores further clicks until the previous one has been handled. A
    // fast double tap therefore calls onClickType only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickType();
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_category_value_tv, "field 'customerCategoryValueTv' and method 'onClickCategory'");
    target.customerCategoryValueTv = Utils.castView(view, R.id.customer_category_value_tv, "field 'customerCategoryValueTv'", TextView.class);
    customerCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_classification_value_tv, "field 'customerClassificationValueTv' and method 'onClickClassification'");
    target.customerClassificationValueTv = Utils.castView(view, R.id.customer_classification_value_tv, "field 'customerClassificationValueTv'", TextView.class);
    customerClassificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClassification();
      }
    });
    view = Utils.findRequiredView(source, R.id.certificate_type_value_tv, "field 'certificateTypeValueTv' and method 'onClickCertificate'");
    target.certificateTypeValueTv = Utils.castView(view, R.id.certificate_type_value_tv, "field 'certificateTypeValueTv'", TextView.class);
    certificateTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCertificate();
      }
    });
    // The certificate number, contact ways, tag layout and hobby fields are bound without
    // listeners, so they need no private view field here.
    target.certificateNumberValueTv = Utils.findRequiredViewAsType(source, R.id.certificate_number_value_tv, "field 'certificateNumberValueTv'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.driver_license_type_value_tv, "field 'driverLicenseTypeValueTv' and method 'onClickLicenceType'");
    target.driverLicenseTypeValueTv = Utils.castView(view, R.id.driver_license_type_value_tv, "field 'driverLicenseTypeValueTv'", TextView.class);
    driverLicenseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLicenceType();
      }
    });
    view = Utils.findRequiredView(source, R.id.first_visit_value_tv, "field 'firstVisitValueTv' and method 'onClickFirstVisit'");
    target.firstVisitValueTv = Utils.castView(view, R.id.first_visit_value_tv, "field 'firstVisitValueTv'", TextView.class);
    firstVisitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFirstVisit();
      }
    });
    view = Utils.findRequiredView(source, R.id.income_range_value_tv, "field 'incomeRangeValueTv' and method 'onClickIncomeRange'");
    target.incomeRangeValueTv = Utils.castView(view, R.id.income_range_value_tv, "field 'incomeRangeValueTv'", TextView.class);
    incomeRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickIncomeRange();
      }
    });
    target.contactWay2ValueTv = Utils.findRequiredViewAsType(source, R.id.contact_way2_value_tv, "field 'contactWay2ValueTv'", ClearEditText.class);
    target.contactWay3ValueTv = Utils.findRequiredViewAsType(source, R.id.contact_way3_value_tv, "field 'contactWay3ValueTv'", ClearEditText.class);
    target.tagAutoLin = Utils.findRequiredViewAsType(source, R.id.tag_autolin, "field 'tagAutoLin'", AutoLinearLayout.class);
    // Because the listener is debouncing, a rapid double tap on the next button calls
    // saveCustomerInfo once, not twice.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'saveCustomerInfo'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveCustomerInfo();
      }
    });
    // Gender, age range and edit tag all forward to the same onViewClicked method. They pass the
    // clicked view so the activity can tell the three apart, for example by its id.
    view = Utils.findRequiredView(source, R.id.gender_value_tv, "field 'genderValueTv' and method 'onViewClicked'");
    target.genderValueTv = Utils.castView(view, R.id.gender_value_tv, "field 'genderValueTv'", TextView.class);
    genderValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.age_range_value_tv, "field 'ageRangeValueTv' and method 'onViewClicked'");
    target.ageRangeValueTv = Utils.castView(view, R.id.age_range_value_tv, "field 'ageRangeValueTv'", TextView.class);
    ageRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hobbyEt = Utils.findRequiredViewAsType(source, R.id.hobby_et, "field 'hobbyEt'", EditText.class);
    // This view is bound only for its click handler and has no activity field. editTagView is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.edit_tag_tv, "method 'onViewClicked'");
    editTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable so this.target can be cleared while the activity's
    // fields are still being nulled.
    CustomerEditActivity target = this.target;
    // A second unbind call reaches this line with a null target and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the field resets below, so the instance counts as unbound from this
    // point on.
    this.target = null;

    // Nulling these fields drops the activity's references to the views. Any activity code that
    // uses one of these fields after unbind will get a NullPointerException.
    target.nameValueTv = null;
    target.phoneValueTv = null;
    target.customerTypeValueTv = null;
    target.customerCategoryValueTv = null;
    target.customerClassificationValueTv = null;
    target.certificateTypeValueTv = null;
    target.certificateNumberValueTv = null;
    target.driverLicenseTypeValueTv = null;
    target.firstVisitValueTv = null;
    target.incomeRangeValueTv = null;
    target.contactWay2ValueTv = null;
    target.contactWay3ValueTv = null;
    target.tagAutoLin = null;
    target.nextBtn = null;
    target.genderValueTv = null;
    target.ageRangeValueTv = null;
    target.hobbyEt = null;

    // Each listener is an anonymous class that holds the target. Removing the listeners stops the
    // views from keeping the activity reachable. The private view fields are then nulled as well.
    customerTypeView.setOnClickListener(null);
    customerTypeView = null;
    customerCategoryView.setOnClickListener(null);
    customerCategoryView = null;
    customerClassificationView.setOnClickListener(null);
    customerClassificationView = null;
    certificateTypeView.setOnClickListener(null);
    certificateTypeView = null;
    driverLicenseTypeView.setOnClickListener(null);
    driverLicenseTypeView = null;
    firstVisitView.setOnClickListener(null);
    firstVisitView = null;
    incomeRangeView.setOnClickListener(null);
    incomeRangeView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    genderValueView.setOnClickListener(null);
    genderValueView = null;
    ageRangeView.setOnClickListener(null);
    ageRangeView = null;
    editTagView.setOnClickListener(null);
    editTagView = null;
  }
}
