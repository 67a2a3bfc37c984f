/*
 * Fills each row of the calculator record list from a CalculatorBean: status, customer name, total
 * price, phone (optionally masked), payment way and a model line. It also pads rows by position so
 * the first and last rows get larger outer spacing.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorBean;

import java.util.List;

public class CalculatorRecordAdapter extends BaseListAdapter<CalculatorBean> {

  /**
   * Compared with the string "true"; any other value, including null, shows the full phone number.
   */
  private String maskPhone;

  public void setMaskPhone(String maskPhone) {
    this.maskPhone = maskPhone;
  }

  public CalculatorRecordAdapter(Context context, List<CalculatorBean> items) {
    super(context, R.layout.item_calculator_record, items);
  }

  @Override
  protected void convert(ViewHolder holder, CalculatorBean item, int position) {
    holder.setText(R.id.status_tv, item.getStatusName());
    holder.setText(R.id.customer_name_tv, item.customerName);
    // The total is formatted with zero decimal places before being put into the symbol_amount
    // string.
    holder.setText(R.id.price_tv, context.getString(R.string.symbol_amount,
        StringUtils.formatDecimal(item.totalAmt, 0)));
    holder.setText(R.id.customer_phone_tv, "true".equals(maskPhone) ?
        PhoneUtils.maskPhone(item.tel) : item.tel);
    holder.setText(R.id.pay_way_tv, item.getPaymentName());
    // Brand, series and model names are joined with a single space into one line.
    holder.setText(R.id.model_tv, StringUtils.join(" ", new String[]{
        item.brandName,
        item.seriesName,
        item.modelName
    }));
    // The last-row test runs first, so a one-item list (position 0 equals count minus 1) gets
    // small top and normal bottom padding, not the first-row padding.
    if (position == getCount() - 1) {
      holder.getConvertView().setPadding(0,
          context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin), 0,
          context.getResources().getDimensionPixelOffset(R.dimen.normal_margin));
    } else if (position == 0) {
      holder.getConvertView().setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.normal_margin),
          0, 0);
    } else {
      holder.getConvertView().setPadding(0,
          context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin), 0, 0);
    }
  }
}
