/*
 * Connects CustomerDetailsFragment's view fields to the views of its inflated layout and later
 * disconnects them. The constructor finds each view by id in source and assigns it to the matching
 * fragment field. It also attaches a click handler that forwards taps on the edit-tag view to
 * onClickEditTag. unbind nulls those fields and detaches the handler, and it may run only once per
 * binding.
 */
package com.dornemex.ats.serviceassistant.presale.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;

public class CustomerDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call fail.
   */
  private CustomerDetailsFragment target;

  /**
   * Kept only so that unbind can remove the click listener it attached.
   */
  private View editTagView;

  @UiThread
  public CustomerDetailsFragment_ViewBinding(final CustomerDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing from source or the view is not
    // a TextView.
    target.sexValueTv = Utils.findRequiredViewAsType(source, R.id.customer_sex_value_tv, "field 'sexValueTv'", TextView.class);
    target.interestTv = Utils.findRequiredViewAsType(source, R.id.customer_interest_value_tv, "field 'interestTv'", TextView.class);
    target.ageRangeValueTv = Utils.findRequiredViewAsType(source, R.id.customer_age_range_value_tv, "field 'ageRangeValueTv'", TextView.class);
    target.certificateTypeValueTv = Utils.findRequiredViewAsType(source, R.id.certificate_type_value_tv, "field 'certificateTypeValueTv'", TextView.class);
    target.certificateNumberValueTv = Utils.findRequiredViewAsType(source, R.id.certificate_number_value_tv, "field 'certificateNumberValueTv'", TextView.class);
    target.drivingLicenseValueTv = Utils.findRequiredViewAsType(source, R.id.driving_license_value_tv, "field 'drivingLicenseValueTv'", TextView.class);
    target.firstVisitValueTv = Utils.findRequiredViewAsType(source, R.id.first_visit_value_tv, "field 'firstVisitValueTv'", TextView.class);
    target.incomeRangeValueTv = Utils.findRequiredViewAsType(source, R.id.income_range_value_tv, "field 'incomeRangeValueTv'", TextView.class);
    target.phone2ValueTv = Utils.findRequiredViewAsType(source, R.id.phone2_value_tv, "field 'phone2ValueTv'", TextView.class);
    target.phone3ValueTv = Utils.findRequiredViewAsType(source, R.id.phone3_value_tv, "field 'phone3ValueTv'", TextView.class);
    // A single lookup serves both the editTagTv field and the click handler, so the error text
    // names both.
    view = Utils.findRequiredView(source, R.id.edit_tag_tv, "field 'editTagTv' and method 'onClickEditTag'");
    target.editTagTv = Utils.castView(view, R.id.edit_tag_tv, "field 'editTagTv'", TextView.class);
    editTagView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap opens the tag editor only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditTag();
      }
    });
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_autolin, "field 'tagLayout'", AutoLinearLayout.class);
    target.lockTv = Utils.findRequiredViewAsType(source, R.id.lock_tv, "field 'lockTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailsFragment target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so a failure while nulling fields still leaves this binding
    // marked as cleared.
    this.target = null;

    target.sexValueTv = null;
    target.interestTv = null;
    target.ageRangeValueTv = null;
    target.certificateTypeValueTv = null;
    target.certificateNumberValueTv = null;
    target.drivingLicenseValueTv = null;
    target.firstVisitValueTv = null;
    target.incomeRangeValueTv = null;
    target.phone2ValueTv = null;
    target.phone3ValueTv = null;
    target.editTagTv = null;
    target.tagLayout = null;
    target.lockTv = null;

    // Detaching the listener drops the view's reference back to the fragment through the anonymous
    // handler.
    editTagView.setOnClickListener(null);
    editTagView = null;
  }
}
