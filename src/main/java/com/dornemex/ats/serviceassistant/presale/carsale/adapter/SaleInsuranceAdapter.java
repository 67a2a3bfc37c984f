/*
 * Shows a removable list of insurance entries, each with product name, insured amount, premium and
 * remark. Missing values show 0.00 or a placeholder. The row and its close icon both carry the
 * ViewHolder as tag and use this adapter as listener. onClick reads the adapter position at click
 * time: row taps go to the overridable onItemClick, and close taps remove the entry from the
 * backing list.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.sale.InsuranceType;

import java.util.List;

public class SaleInsuranceAdapter extends BaseRecyclerAdapter<InsuranceType> implements View.OnClickListener {

  public SaleInsuranceAdapter(Context context, List<InsuranceType> mData) {
    super(context, R.layout.item_sale_agent_insurance, mData);
  }

  @Override
  protected void convert(ViewHolder holder, InsuranceType data, int position) {
    holder.setText(R.id.insurance_name, data.insuProductName);
    // symbol_amount formats the amount; a null insured amount becomes 0.00.
    holder.setText(R.id.amount_tv, "保额：" + context.getString(R.string.symbol_amount, data.insuAmount == null ? "0.00" : StringUtils.formatAmount(data.insuAmount)));
    // The closing bracket is appended to the amount text before it goes into symbol_amount, in
    // both the null and the non-null branch.
    holder.setText(R.id.premium_tv, "（保费：" + context.getString(R.string.symbol_amount, data.premium == null ? "0.00）" : (StringUtils.formatAmount(data.premium) + "）")));
    // An empty remark is replaced by the no-info string inside the remark format.
    holder.setText(R.id.remark_tv, context.getString(R.string.remark_s, TextUtils.isEmpty(data.remark) ? context.getString(R.string.no_info2) : data.remark));

    holder.itemView.setOnClickListener(this);
    holder.itemView.setTag(holder);
    View closeIv = holder.getView(R.id.close_iv);
    closeIv.setOnClickListener(this);
    closeIv.setTag(holder);
  }

  @Override
  public void onClick(View view) {
    ViewHolder holder = (ViewHolder) view.getTag();
    int position = holder.getAdapterPosition();//使用viewHolder的当前位置
    if (view.getId() != R.id.close_iv) {//点击整个选项
      onItemClick(view, (InsuranceType) getItem(position), position);
    } else {//点击关闭项
      // getAdapterPosition is -1 when the holder has no bound item, so the range check ignores
      // such taps. Removal from mDatas comes before notifyItemRemoved so the counts match.
      if (position >= 0 && position < getItemCount()) {
        mDatas.remove(position);
        notifyItemRemoved(position);
      }
    }
  }

  /**
   * 点击选项的回调，子类按需重写
   */
  protected void onItemClick(View view, InsuranceType status, int position) {

  }
}
