/*
 * Connects an order base-info screen's views to fields of an OrderBaseInfoActivity and sends taps
 * on its picker views and next button to that activity's handler methods. The constructor finds
 * every view by id under a root view, casts it to the field's type and assigns it. Each clickable
 * view is kept in a field of this class and given a DebouncingOnClickListener. unbind() reverses
 * this once: it nulls the activity's view fields, detaches every listener and clears the kept
 * references. A second unbind() call throws.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.presale.carsale.view.FlowNodeLayout;

public class OrderBaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, and that null is how a repeated unbind()
   * is detected.
   */
  private OrderBaseInfoActivity target;

  private View viewSelectCustom;
  private View viewCardNumberValue;
  private View viewCertificateType;
  private View viewSecondBranches;
  private View viewCustomerClass;
  private View viewOrderDate;
  private View viewOrderType;
  private View viewBuyPurpose;
  private View viewBuyWay;
  private View viewInvoiceCompany;
  /**
   * Unlike the other kept views, this one has no matching activity field, because the next button
   * is bound only to a click method.
   */
  private View viewBottom;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window.
   * The activity's content must already be set; otherwise the required lookups below find nothing
   * and throw.
   */
  @UiThread
  public OrderBaseInfoActivity_ViewBinding(OrderBaseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each description string ("field 'x'" or "method 'y'") is only used in the exception a Utils
   * lookup throws when the id is absent or the view has the wrong type. So every id here must
   * exist in the layout under source.
   */
  @UiThread
  public OrderBaseInfoActivity_ViewBinding(final OrderBaseInfoActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener, so a
    // single lookup serves both.
    View view;
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.flowNodeLayout = Utils.findRequiredViewAsType(source, R.id.flow_node_layout, "field 'flowNodeLayout'", FlowNodeLayout.class);
    target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.name_value_tv, "field 'customerNameTv'", TextView.class);
    target.customerPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_value_tv, "field 'customerPhoneTv'", TextView.class);
    // When a view is both a field and a click target, it is found once as a plain View and then
    // cast. That way the same object gets the field, the kept reference and the listener.
    view = Utils.findRequiredView(source, R.id.select_custom_iv, "field 'selectIv' and method 'onSelectCustomer'");
    target.selectIv = Utils.castView(view, R.id.select_custom_iv, "field 'selectIv'", ImageView.class);
    viewSelectCustom = view;
    // The listener captures the final target parameter rather than this.target. Clicks still reach
    // the activity even after this.target is nulled, until unbind() removes the listener.
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a double tap does not open a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectCustomer();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_number_value_tv, "field 'cardNumberValueTv' and method 'onSelectVipCard'");
    target.cardNumberValueTv = Utils.castView(view, R.id.card_number_value_tv, "field 'cardNumberValueTv'", TextView.class);
    viewCardNumberValue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectVipCard();
      }
    });
    // The customer-type RadioGroup is bound only as a field; any selection handling has to be
    // attached by the activity itself.
    target.customerTypeRg = Utils.findRequiredViewAsType(source, R.id.customer_type_rg, "field 'customerTypeRg'", RadioGroup.class);
    // certificateType is the label view and certificateTypeTv (below) is the tappable value view.
    // Both ids are required, even though only the value view gets a listener.
    target.certificateType = Utils.findRequiredViewAsType(source, R.id.certificate_type_tv, "field 'certificateType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.certificate_type_value_tv, "field 'certificateTypeTv' and method 'onSelectCertificateType'");
    target.certificateTypeTv = Utils.castView(view, R.id.certificate_type_value_tv, "field 'certificateTypeTv'", TextView.class);
    viewCertificateType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectCertificateType();
      }
    });
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'companyName'", TextView.class);
    // Editable inputs are bound as ClearEditText, so a layout that uses a plain EditText for these
    // ids would fail the type check and throw here.
    target.companyNameEt = Utils.findRequiredViewAsType(source, R.id.company_name_value_et, "field 'companyNameEt'", ClearEditText.class);
    target.typeNo = Utils.findRequiredViewAsType(source, R.id.type_number_tv, "field 'typeNo'", TextView.class);
    target.typeNoEt = Utils.findRequiredViewAsType(source, R.id.type_number_value_et, "field 'typeNoEt'", ClearEditText.class);
    target.typeAddress = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'typeAddress'", TextView.class);
    target.typeAddressEt = Utils.findRequiredViewAsType(source, R.id.address_value_et, "field 'typeAddressEt'", ClearEditText.class);
    target.typePostcode = Utils.findRequiredViewAsType(source, R.id.postcode_tv, "field 'typePostcode'", TextView.class);
    target.typePostcodeEt = Utils.findRequiredViewAsType(source, R.id.postcode_value_et, "field 'typePostcodeEt'", ClearEditText.class);
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.intention_order_tv, "field 'orderNoTv'", TextView.class);
    target.secondBranches = Utils.findRequiredViewAsType(source, R.id.second_branches_tv, "field 'secondBranches'", TextView.class);
    view = Utils.findRequiredView(source, R.id.second_branches_value_tv, "field 'secondBranchesTv' and method 'onSelectSecondBranches'");
    target.secondBranchesTv = Utils.castView(view, R.id.second_branches_value_tv, "field 'secondBranchesTv'", TextView.class);
    viewSecondBranches = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectSecondBranches();
      }
    });
    // The sales counselor value is a field only, with no click handler, unlike the neighbouring
    // value views.
    target.saleCounselorTv = Utils.findRequiredViewAsType(source, R.id.sale_counselor_value_tv, "field 'saleCounselorTv'", TextView.class);
    target.buyTypeRg = Utils.findRequiredViewAsType(source, R.id.buy_type_rg, "field 'buyTypeRg'", RadioGroup.class);
    target.buyOperatorEt = Utils.findRequiredViewAsType(source, R.id.buy_operator_value_et, "field 'buyOperatorEt'", ClearEditText.class);
    target.operatorPhoneEt = Utils.findRequiredViewAsType(source, R.id.operator_phone_value_et, "field 'operatorPhoneEt'", ClearEditText.class);
    target.payWayRg = Utils.findRequiredViewAsType(source, R.id.pay_way_rg, "field 'payWayRg'", RadioGroup.class);
    // forSaleCb is required to be a CheckBox. Reading or reacting to its state is left to the
    // activity.
    target.forSaleCb = Utils.findRequiredViewAsType(source, R.id.for_sale_cb, "field 'forSaleCb'", CheckBox.class);
    // Each value view below is both a field and the view its picker opens from. The view is also
    // kept (viewCustomerClass and the like) so that unbind() can remove its listener.
    view = Utils.findRequiredView(source, R.id.customer_class_value_tv, "field 'customerClassTv' and method 'onSelectCustomerClassify'");
    target.customerClassTv = Utils.castView(view, R.id.customer_class_value_tv, "field 'customerClassTv'", TextView.class);
    viewCustomerClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectCustomerClassify();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_date_value_tv, "field 'orderDateTv' and method 'onSelectOrderDate'");
    target.orderDateTv = Utils.castView(view, R.id.order_date_value_tv, "field 'orderDateTv'", TextView.class);
    viewOrderDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectOrderDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_type_value_tv, "field 'orderTypeTv' and method 'onSelectOrderType'");
    target.orderTypeTv = Utils.castView(view, R.id.order_type_value_tv, "field 'orderTypeTv'", TextView.class);
    viewOrderType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectOrderType();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_purpose_value_tv, "field 'buyPurposeTv' and method 'onSelectBuyPurpose'");
    target.buyPurposeTv = Utils.castView(view, R.id.buy_purpose_value_tv, "field 'buyPurposeTv'", TextView.class);
    viewBuyPurpose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectBuyPurpose();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_way_value_tv, "field 'buyWayTv' and method 'onSelectBuyWay'");
    target.buyWayTv = Utils.castView(view, R.id.buy_way_value_tv, "field 'buyWayTv'", TextView.class);
    viewBuyWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectBuyWay();
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_company_value_tv, "field 'invoiceCompanyTv' and method 'onSelectInvoiceCompany'");
    target.invoiceCompanyTv = Utils.castView(view, R.id.invoice_company_value_tv, "field 'invoiceCompanyTv'", TextView.class);
    viewInvoiceCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectInvoiceCompany();
      }
    });
    // Here only the method half is bound. No activity field receives next_tv, so castView is not
    // needed, but the view is still kept for listener removal.
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'onClickNext'");
    viewBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBaseInfoActivity target = this.target;
    // The check runs before anything is touched. A second call therefore fails with a clear
    // message instead of a NullPointerException on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is read into a local first, so the instance field can be cleared immediately while
    // the rest of the method still writes through the local.
    this.target = null;

    // Nulling every bound field removes the activity's references to the views. This covers each
    // field the constructor assigned; a field added to the constructor but not here would keep its
    // view reachable.
    target.contentLayout = null;
    target.flowNodeLayout = null;
    target.customerNameTv = null;
    target.customerPhoneTv = null;
    target.selectIv = null;
    target.cardNumberValueTv = null;
    target.customerClassTv = null;
    target.customerTypeRg = null;
    target.certificateType = null;
    target.certificateTypeTv = null;
    target.companyName = null;
    target.companyNameEt = null;
    target.typeNo = null;
    target.typeNoEt = null;
    target.typeAddress = null;
    target.typeAddressEt = null;
    target.typePostcode = null;
    target.typePostcodeEt = null;
    target.orderNoTv = null;
    target.orderDateTv = null;
    target.orderTypeTv = null;
    target.secondBranches = null;
    target.secondBranchesTv = null;
    target.saleCounselorTv = null;
    target.buyTypeRg = null;
    target.buyPurposeTv = null;
    target.buyWayTv = null;
    target.buyOperatorEt = null;
    target.operatorPhoneEt = null;
    target.payWayRg = null;
    target.invoiceCompanyTv = null;
    target.forSaleCb = null;

    // Each anonymous listener holds the activity, so the view would keep the activity reachable
    // until its listener is removed. Listener removal and nulling are done per view, in the same
    // set of kept views the constructor filled.
    viewSelectCustom.setOnClickListener(null);
    viewSelectCustom = null;
    viewCardNumberValue.setOnClickListener(null);
    viewCardNumberValue = null;
    viewCertificateType.setOnClickListener(null);
    viewCertificateType = null;
    viewSecondBranches.setOnClickListener(null);
    viewSecondBranches = null;
    viewCustomerClass.setOnClickListener(null);
    viewCustomerClass = null;
    viewOrderDate.setOnClickListener(null);
    viewOrderDate = null;
    viewOrderType.setOnClickListener(null);
    viewOrderType = null;
    viewBuyPurpose.setOnClickListener(null);
    viewBuyPurpose = null;
    viewBuyWay.setOnClickListener(null);
    viewBuyWay = null;
    viewInvoiceCompany.setOnClickListener(null);
    viewInvoiceCompany = null;
    // The next button's listener is removed last. It has no activity field, so this is the only
    // place its binding is undone.
    viewBottom.setOnClickListener(null);
    viewBottom = null;
  }
}
