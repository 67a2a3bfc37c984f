/*
 * Connects a car sale receipt screen's layout to its activity: the constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches click handlers that call
 * the activity's selection and navigation methods. unbind() reverses this by clearing the
 * activity's view fields and detaching every click listener. The lookups need the layout to be
 * set, and unbind() may be called only once per binding.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

public class CarSaleReceiptActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); null afterwards, which is how a second unbind() is
   * detected.
   */
  private CarSaleReceiptActivity target;

  /**
   * Each of these seven view fields keeps a clickable view so unbind() can detach its listener
   * after the activity's own field has been nulled.
   */
  private View customIvView;

  private View salespersonNameView;

  private View saleDateView;

  private View addAttachmentView;

  private View nextView;

  private View orderTypeView;

  private View certificationTypeView;

  @UiThread
  public CarSaleReceiptActivity_ViewBinding(CarSaleReceiptActivity target) {
    // Binds against the window's decor view, so every lookup searches the whole window. The
    // content view must already be set, because each required lookup fails when its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarSaleReceiptActivity_ViewBinding(final CarSaleReceiptActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws when the id is missing or the view has the wrong type; the quoted text
    // names the field in that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.customPhoneEt = Utils.findRequiredViewAsType(source, R.id.custom_phone_et, "field 'customPhoneEt'", ClearEditText.class);
    // Clickable views are found once, then cast for the typed field while the raw view is kept for
    // the listener. The description names both the field and the method so a failure points at
    // either.
    view = Utils.findRequiredView(source, R.id.custom_iv, "field 'customIv' and method 'selectCustom'");
    target.customIv = Utils.castView(view, R.id.custom_iv, "field 'customIv'", ImageView.class);
    customIvView = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks, so a double tap does not
    // open the customer selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCustom();
      }
    });
    target.customNameEt = Utils.findRequiredViewAsType(source, R.id.custom_name_et, "field 'customNameEt'", ClearEditText.class);
    target.customCertificationNumberEt = Utils.findRequiredViewAsType(source, R.id.custom_certification_number_et, "field 'customCertificationNumberEt'", ClearEditText.class);
    target.customEmailEt = Utils.findRequiredViewAsType(source, R.id.custom_email_et, "field 'customEmailEt'", ClearEditText.class);
    target.customAddressEt = Utils.findRequiredViewAsType(source, R.id.custom_address_et, "field 'customAddressEt'", ClearEditText.class);
    target.agentNameEt = Utils.findRequiredViewAsType(source, R.id.agent_name_et, "field 'agentNameEt'", ClearEditText.class);
    target.agentPhoneEt = Utils.findRequiredViewAsType(source, R.id.agent_phone_et, "field 'agentPhoneEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.salesperson_name_tv, "field 'salespersonNameTv' and method 'selectSaleperson'");
    target.salespersonNameTv = Utils.castView(view, R.id.salesperson_name_tv, "field 'salespersonNameTv'", TextView.class);
    salespersonNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSaleperson();
      }
    });
    view = Utils.findRequiredView(source, R.id.sale_date_tv, "field 'saleDateTv' and method 'showDataDialog'");
    target.saleDateTv = Utils.castView(view, R.id.sale_date_tv, "field 'saleDateTv'", TextView.class);
    saleDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDataDialog();
      }
    });
    target.payTypeRg = Utils.findRequiredViewAsType(source, R.id.pay_type_rg, "field 'payTypeRg'", RadioGroup.class);
    target.depositEt = Utils.findRequiredViewAsType(source, R.id.deposit_et, "field 'depositEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.order_type_tv, "field 'orderTypeTv' and method 'selectOrderType'");
    target.orderTypeTv = Utils.castView(view, R.id.order_type_tv, "field 'orderTypeTv'", TextView.class);
    orderTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectOrderType();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_attachment_tv, "field 'addAttachmentTv' and method 'addAttachment'");
    target.addAttachmentTv = Utils.castView(view, R.id.add_attachment_tv, "field 'addAttachmentTv'", TextView.class);
    addAttachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAttachment();
      }
    });
    target.attachmentLv = Utils.findRequiredViewAsType(source, R.id.attachment_lv, "field 'attachmentLv'", ConstraintListView.class);
    // The next_btn id fills the field named nexTv and is also kept as nextView for listener
    // cleanup.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nexTv' and method 'nextStep'");
    target.nexTv = Utils.castView(view, R.id.next_btn, "field 'nexTv'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
    // The certification type view is bound last in this constructor, but unbind() clears its field
    // together with the other fields.
    view = Utils.findRequiredView(source, R.id.custom_certification_type_tv, "field 'customCertificationTypeTv' and method 'selectCertificationType'");
    target.customCertificationTypeTv = Utils.castView(view, R.id.custom_certification_type_tv, "field 'customCertificationTypeTv'", TextView.class);
    certificationTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCertificationType();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSaleReceiptActivity target = this.target;
    // A second unbind() fails fast instead of dereferencing already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is cleared before the fields, so the state check above sees null on any later
    // call.
    this.target = null;

    target.scrollView = null;
    target.customPhoneEt = null;
    target.customIv = null;
    target.customNameEt = null;
    target.customCertificationTypeTv = null;
    target.customCertificationNumberEt = null;
    target.customEmailEt = null;
    target.customAddressEt = null;
    target.agentNameEt = null;
    target.agentPhoneEt = null;
    target.salespersonNameTv = null;
    target.saleDateTv = null;
    target.payTypeRg = null;
    target.depositEt = null;
    target.orderTypeTv = null;
    target.addAttachmentTv = null;
    target.attachmentLv = null;
    target.nexTv = null;

    // Each anonymous listener captures the activity, so clearing it keeps the views from holding
    // the activity reachable after unbind.
    customIvView.setOnClickListener(null);
    customIvView = null;
    salespersonNameView.setOnClickListener(null);
    salespersonNameView = null;
    saleDateView.setOnClickListener(null);
    saleDateView = null;
    orderTypeView.setOnClickListener(null);
    orderTypeView = null;
    addAttachmentView.setOnClickListener(null);
    addAttachmentView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    certificationTypeView.setOnClickListener(null);
    certificationTypeView = null;
  }
}
