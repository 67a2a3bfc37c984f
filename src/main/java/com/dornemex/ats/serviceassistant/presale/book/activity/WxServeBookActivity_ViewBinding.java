/*
 * Connects WxServeBookActivity to its layout by looking up thirteen detail text views plus the
 * bottom button and storing each in the activity's matching field. It attaches debounced click
 * listeners that forward taps on the bottom button and the call icon to onToDealTvClicked and
 * onCallIvClicked. unbind nulls every field and detaches both listeners; after it runs, the
 * binding cannot be used again.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class WxServeBookActivity_ViewBinding implements Unbinder {
  private WxServeBookActivity target;

  private View bottomTvView;
  private View callIvView;

  @UiThread
  public WxServeBookActivity_ViewBinding(WxServeBookActivity target) {
    // Binds against the decor view, so it only works after the activity's content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxServeBookActivity_ViewBinding(final WxServeBookActivity target, View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing from the layout or the view is not a
    // TextView, instead of leaving a null field to fail later.
    target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTv'", TextView.class);
    target.repairTypeTv = Utils.findRequiredViewAsType(source, R.id.repair_type_tv, "field 'repairTypeTv'", TextView.class);
    target.carBrandTv = Utils.findRequiredViewAsType(source, R.id.car_brand_tv, "field 'carBrandTv'", TextView.class);
    target.customerNameValueTv = Utils.findRequiredViewAsType(source, R.id.customer_name_value_tv, "field 'customerNameValueTv'", TextView.class);
    target.contactPersonValueTv = Utils.findRequiredViewAsType(source, R.id.contact_person_value_tv, "field 'contactPersonValueTv'", TextView.class);
    target.bookDateValueTv = Utils.findRequiredViewAsType(source, R.id.book_date_value_tv, "field 'bookDateValueTv'", TextView.class);
    target.materialDiscountValueTv = Utils.findRequiredViewAsType(source, R.id.material_discount_value_tv, "field 'materialDiscountValueTv'", TextView.class);
    target.workhourDiscountValueTv = Utils.findRequiredViewAsType(source, R.id.workhour_discount_value_tv, "field 'workhourDiscountValueTv'", TextView.class);
    target.consultantValueTv = Utils.findRequiredViewAsType(source, R.id.consultant_value_tv, "field 'consultantValueTv'", TextView.class);
    target.officialAccountsValueTv = Utils.findRequiredViewAsType(source, R.id.official_accounts_value_tv, "field 'officialAccountsValueTv'", TextView.class);
    target.orderNumberValueTv = Utils.findRequiredViewAsType(source, R.id.order_number_value_tv, "field 'orderNumberValueTv'", TextView.class);
    target.receiveDateValueTv = Utils.findRequiredViewAsType(source, R.id.receive_date_value_tv, "field 'receiveDateValueTv'", TextView.class);
    target.bottomHintTv = Utils.findRequiredViewAsType(source, R.id.bottom_hint_tv, "field 'bottomHintTv'", TextView.class);
    View view;
    // One lookup serves both the bottomTv field and its click handler, so the view is cast only
    // after the listener's view is known.
    view = Utils.findRequiredView(source, R.id.to_deal_tv, "field 'bottomTv' and method 'onToDealTvClicked'");
    target.bottomTv = Utils.castView(view, R.id.to_deal_tv, "field 'bottomTv'", TextView.class);
    bottomTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToDealTvClicked();
      }
    });
    // The call icon has no field in the activity; it is bound only for its click listener.
    view = Utils.findRequiredView(source, R.id.call_iv, "method 'onCallIvClicked'");
    // Held so unbind can remove this listener.
    callIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallIvClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WxServeBookActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plateNumberTv = null;
    target.repairTypeTv = null;
    target.carBrandTv = null;
    target.customerNameValueTv = null;
    target.contactPersonValueTv = null;
    target.bookDateValueTv = null;
    target.materialDiscountValueTv = null;
    target.workhourDiscountValueTv = null;
    target.consultantValueTv = null;
    target.officialAccountsValueTv = null;
    target.orderNumberValueTv = null;
    target.receiveDateValueTv = null;
    target.bottomHintTv = null;
    target.bottomTv = null;

    // Detaching the listeners releases the anonymous classes that capture the activity, so the
    // views stop holding a reference to it.
    bottomTvView.setOnClickListener(null);
    bottomTvView = null;
    callIvView.setOnClickListener(null);
    callIvView = null;
  }
}
