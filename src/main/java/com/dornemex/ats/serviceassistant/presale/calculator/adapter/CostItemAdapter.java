/*
 * Shows a name and formatted amount per row for a list that holds insurance beans or other-cost
 * beans.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorDetail.InsuranceBean;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorDetail.OtherCostBean;

import java.util.List;

/**
 * T has no bound, so what a row shows is decided at bind time from the item's runtime class.
 */
public class CostItemAdapter<T> extends BaseRecyclerAdapter<T> {

  public CostItemAdapter(Context context, List<T> items) {
    super(context, R.layout.item_calculator_share_cost, items);
  }

  @Override
  protected void convert(ViewHolder holder, T item, int position) {
    // Insurance rows use getInsuranceName and premium, and other-cost rows use projectName and
    // amt; both amounts are widened to double for formatAmount. An item of any other class sets no
    // text.
    if (item instanceof InsuranceBean) {
      InsuranceBean bean = (InsuranceBean) item;
      holder.setText(R.id.name_tv, bean.getInsuranceName());
      holder.setText(R.id.amount_tv, StringUtils.formatAmount((double) bean.premium));
    } else if (item instanceof OtherCostBean) {
      OtherCostBean bean = (OtherCostBean) item;
      holder.setText(R.id.name_tv, bean.projectName);
      holder.setText(R.id.amount_tv, StringUtils.formatAmount((double) bean.amt));
    }
  }
}
