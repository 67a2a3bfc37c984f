/*
 * Shows a bottom sheet with an agreement's price breakdown, choosing one of two layouts by whether
 * the agreement is a sale. setAgreement must be called before the dialog is first created, because
 * onCreate reads the agreement once to pick the layout and fill every row; if the agreement is
 * still null, no content view is set. Every money row follows one pattern: a null value shows the
 * no_info2 text, and a non-null value goes through StringUtils.formatMoney into the symbol_amount
 * format string. Both layouts share the total, tax rate and close views, which are filled at the
 * end.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementBase;

public class AgreementPriceDetailDialog extends BottomSheetDialog {

  private TextView amountTv;
  private TextView noContainTaxTv;
  private TextView taxAmountTv;
  private ImageView closeIv;
  /**
   * Set through setAgreement and read only in onCreate, so replacing it after the dialog is
   * created does not refresh the views.
   */
  private AgreementBase agreement;
  private TextView actualSalePriceTv;
  private TextView saleCostTv;
  private TextView delegateCostTv;
  private TextView saleStartDateTv;
  private TextView saleEndDateTv;
  private TextView countWayTv;
  private TextView settlementAmountTv;
  private TextView delegateCostNameTv;
  private TextView paymentTv;
  private TextView totalPaymentTv;
  private TextView taxRateTv;

  public AgreementPriceDetailDialog(@NonNull Context context) {
    super(context);
  }

  public void setAgreement(AgreementBase agreement) {
    this.agreement = agreement;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (agreement != null) {
    // Non-sale agreements use the first layout, which shows the buy price, the amounts without and
    // with tax, and the total receivable amount.
    if (!agreement.isSale()) {
      setContentView(R.layout.dialog_agreement_price_detail);
      amountTv = (TextView) findViewById(R.id.amount_tv);
      noContainTaxTv = (TextView) findViewById(R.id.no_contain_tax_tv);
      taxAmountTv = (TextView) findViewById(R.id.tax_amount_tv);

      // A missing buyPrice shows the no_info2 placeholder, so only non-null values reach
      // formatMoney.
      if (agreement.buyPrice == null) {
        amountTv.setText(R.string.no_info2);
      } else {
        amountTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatMoney(agreement.buyPrice)));
      }
      paymentTv = (TextView) findViewById(R.id.payment_tv);

      if (agreement.nonTaxAmount == null)
        noContainTaxTv.setText(getContext().getString(R.string.no_info2));
      else
        noContainTaxTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatMoney(agreement.nonTaxAmount)));

      if (agreement.taxAmount == null)
        taxAmountTv.setText(getContext().getString(R.string.no_info2));
      else
        taxAmountTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatMoney(agreement.taxAmount)));

      if (agreement.totalReceivableAmount == null) {
        paymentTv.setText(R.string.no_info2);
      } else {
        paymentTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatMoney(agreement.totalReceivableAmount)));
      }
    } else {
      // Sale agreements use the second layout, which has extra rows for the consignment prices,
      // the sale period, the calculation and settlement methods and the commission.
      setContentView(R.layout.dialog_agreement_price_detail2);
      amountTv = (TextView) findViewById(R.id.amount_tv);

      actualSalePriceTv = (TextView) findViewById(R.id.actual_sale_price_tv);
      saleCostTv = (TextView) findViewById(R.id.sale_cost_tv);
      countWayTv = (TextView) findViewById(R.id.count_way_tv);
      settlementAmountTv = (TextView) findViewById(R.id.settlement_amount_tv);
      delegateCostTv = (TextView) findViewById(R.id.delegate_cost_tv);
      saleStartDateTv = (TextView) findViewById(R.id.sale_start_date_tv);
      saleEndDateTv = (TextView) findViewById(R.id.sale_end_date_tv);
      delegateCostNameTv = (TextView) findViewById(R.id.delegate_cost_name_tv);
      paymentTv = (TextView) findViewById(R.id.payment_tv);

      if (agreement.entrustPrice == null) {
        amountTv.setText(R.string.no_info2);
      } else {
        amountTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatMoney(agreement.entrustPrice)));
      }

      if (agreement.salePrice == null) {
        actualSalePriceTv.setText(R.string.no_info2);
      } else {
        actualSalePriceTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatMoney(agreement.salePrice)));
      }

      // The calculation and settlement rows take their text from the agreement's getter methods,
      // while the commission branch below tests the raw calMethod field.
      countWayTv.setText(StringUtils.getStringOrDefault(getContext(),agreement.getCalMethod()));

      if (agreement.consignmentPrice == null) {
        saleCostTv.setText(R.string.no_info2);
      } else {
        saleCostTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatMoney(agreement.consignmentPrice)));
      }
      settlementAmountTv.setText(StringUtils.getStringOrDefault(getContext(),agreement.getAmtMethod()));
      saleStartDateTv.setText(StringUtils.getStringOrDefault(getContext(),agreement.startDate));
      saleEndDateTv.setText(StringUtils.getStringOrDefault(getContext(),agreement.endDate));
      // The commission row depends on calMethod. When it equals "1", the row gets the per-day fee
      // label and shows dayEntrustPrice as money. Any other value, including null, which
      // "1".equals handles without a null check, gets the rate label and shows entrustRate.
      if ("1".equals(agreement.calMethod)) {
        delegateCostNameTv.setText("日寄售委托费");
        if(agreement.dayEntrustPrice == null){
          delegateCostTv.setText(R.string.no_info2);
        }else{
          delegateCostTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatMoney(agreement.dayEntrustPrice)));
        }
      } else {
        delegateCostNameTv.setText("寄售委托费率");
        if(agreement.entrustRate == null){
          delegateCostTv.setText(R.string.no_info2);
        }else{
          // The rate skips symbol_amount, so it carries no currency symbol; a literal % is
          // appended to formatPlainDown's output.
          delegateCostTv.setText(StringUtils.formatPlainDown(agreement.entrustRate) + "%");
        }
      }
      // In this layout the payment row shows receivablePrice, while the non-sale branch fills the
      // same view id from totalReceivableAmount.
      if(agreement.receivablePrice == null){
        paymentTv.setText(R.string.no_info2);
      }else{
        paymentTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatMoney(agreement.receivablePrice)));
      }
    }
      // These views are looked up after either layout was inflated, so both layouts must define
      // close_iv, total_payment_tv and tax_rate_tv; otherwise findViewById returns null and the
      // setText calls below fail.
      closeIv = (ImageView) findViewById(R.id.close_iv);
      totalPaymentTv = (TextView) findViewById(R.id.total_payment_tv);
      taxRateTv = (TextView) findViewById(R.id.tax_rate_tv);
      if (agreement.receiveAmount == null) {
        totalPaymentTv.setText(R.string.no_info2);
      } else {
        totalPaymentTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatMoney(agreement.receiveAmount)));
      }
      if(agreement.taxRate == null){
        taxRateTv.setText(R.string.no_info2);
      }else{
        taxRateTv.setText(StringUtils.formatPlainDown(agreement.taxRate) + "%");
      }
      closeIv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismiss();
        }
      });
    }
  }
}
