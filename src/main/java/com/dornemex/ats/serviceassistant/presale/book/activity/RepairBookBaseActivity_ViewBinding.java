/*
 * Looks up each view that RepairBookBaseActivity uses in its layout, stores it in the activity's
 * matching field, and routes clicks on six of those views to the activity's handler methods. The
 * constructor does all the lookups at once. Later, unbind clears every stored field and detaches
 * the six listeners. Unbind may run only once: a second call finds target already null and throws.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class RepairBookBaseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  private RepairBookBaseActivity target;

  /**
   * The six clickable views are kept only so unbind can remove their listeners; the other views
   * need no cleanup beyond nulling the activity's fields.
   */
  private View plateNumberValueView;
  private View carModelView;
  private View returnDateView;
  private View repairTypeView;
  private View nextBtnView;
  private View editBtnView;

  @UiThread
  public RepairBookBaseActivity_ViewBinding(RepairBookBaseActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairBookBaseActivity_ViewBinding(final RepairBookBaseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field if the id is
    // absent from source or the view is not of the given class, so a layout that drops or retypes
    // a view fails here at bind time.
    target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTv'", TextView.class);
    target.plateNumberValueEt = Utils.findRequiredViewAsType(source, R.id.plate_number_value_et, "field 'plateNumberValueEt'", TextView.class);
    target.vinTv = Utils.findRequiredViewAsType(source, R.id.vin_tv, "field 'vinTv'", TextView.class);
    target.vinValueEt = Utils.findRequiredViewAsType(source, R.id.vin_value_et, "field 'vinValueEt'", TextView.class);
    // For clickable views the plain view is fetched first and cast into the field separately; it
    // is also kept here so unbind can clear the same instance.
    view = Utils.findRequiredView(source, R.id.plate_number_value_tv, "field 'plateNumberValueTv' and method 'onPlateNumberValueTvClicked'");
    target.plateNumberValueTv = Utils.castView(view, R.id.plate_number_value_tv, "field 'plateNumberValueTv'", TextView.class);
    plateNumberValueView = view;
    // The debouncing listener collapses rapid repeat taps into one handler call. It captures
    // target, so the view keeps the activity reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlateNumberValueTvClicked();
      }
    });
    target.infoRl = Utils.findRequiredViewAsType(source, R.id.info_rl, "field 'infoRl'", RelativeLayout.class);
    target.customerTv = Utils.findRequiredViewAsType(source, R.id.customer_tv, "field 'customerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_model_tv, "field 'carModelTv' and method 'onCarModelTvClicked'");
    target.carModelTv = Utils.castView(view, R.id.car_model_tv, "field 'carModelTv'", TextView.class);
    carModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCarModelTvClicked();
      }
    });
    target.brandTag = Utils.findRequiredViewAsType(source, R.id.brand_tag, "field 'brandTag'", TextView.class);
    target.mileValueTv = Utils.findRequiredViewAsType(source, R.id.mile_value_tv, "field 'mileValueTv'", TextView.class);
    target.dateValueTv = Utils.findRequiredViewAsType(source, R.id.date_value_tv, "field 'dateValueTv'", TextView.class);
    // This field, the next one and descEt are bound as WatcherEditText, so the layout must use
    // that widget class for these ids.
    target.bookPersonValueEt = Utils.findRequiredViewAsType(source, R.id.book_person_value_et, "field 'bookPersonValueEt'", WatcherEditText.class);
    target.bookPersonPhoneValueEt = Utils.findRequiredViewAsType(source, R.id.book_person_phone_value_et, "field 'bookPersonPhoneValueEt'", WatcherEditText.class);
    view = Utils.findRequiredView(source, R.id.return_date_value_tv, "field 'returnDateValueTv' and method 'onReturnDateValueTvClicked'");
    target.returnDateValueTv = Utils.castView(view, R.id.return_date_value_tv, "field 'returnDateValueTv'", TextView.class);
    returnDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReturnDateValueTvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.repair_type_value_tv, "field 'repairTypeValueTv' and method 'onRepairTypeValueTvClicked'");
    target.repairTypeValueTv = Utils.castView(view, R.id.repair_type_value_tv, "field 'repairTypeValueTv'", TextView.class);
    repairTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepairTypeValueTvClicked();
      }
    });
    target.descNumTv = Utils.findRequiredViewAsType(source, R.id.desc_num_tv, "field 'descNumTv'", TextView.class);
    target.descEt = Utils.findRequiredViewAsType(source, R.id.desc_et, "field 'descEt'", WatcherEditText.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onNextBtnClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'editBtnClicked'");
    target.editBtn = Utils.castView(view, R.id.edit_btn, "field 'editBtn'", TextView.class);
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairBookBaseActivity target = this.target;
    // The first unbind sets target to null on the next line, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so a discarded layout
    // is not kept alive through the activity.
    target.plateNumberTv = null;
    target.plateNumberValueEt = null;
    target.vinTv = null;
    target.vinValueEt = null;
    target.plateNumberValueTv = null;
    target.infoRl = null;
    target.customerTv = null;
    target.carModelTv = null;
    target.brandTag = null;
    target.mileValueTv = null;
    target.dateValueTv = null;
    target.bookPersonValueEt = null;
    target.bookPersonPhoneValueEt = null;
    target.returnDateValueTv = null;
    target.repairTypeValueTv = null;
    target.descNumTv = null;
    target.descEt = null;
    target.nextBtn = null;
    target.editBtn = null;

    // Removing each listener breaks the link from view to activity held by the anonymous listener;
    // nulling the field then frees the view from this binding.
    plateNumberValueView.setOnClickListener(null);
    plateNumberValueView = null;
    carModelView.setOnClickListener(null);
    carModelView = null;
    returnDateView.setOnClickListener(null);
    returnDateView = null;
    repairTypeView.setOnClickListener(null);
    repairTypeView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    editBtnView.setOnClickListener(null);
    editBtnView = null;
  }
}
