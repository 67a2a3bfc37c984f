/*
 * Shows other-cost rows with a name, an amount and edit and delete icons that are visible only
 * while editable. The adapter itself listens to both icons: each icon is tagged with its row
 * position, so a tap is mapped back to the item and passed to an overridable hook.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorDetail.OtherCostBean;

import java.util.List;

public class OtherCostAdapter extends BaseRecyclerAdapter<OtherCostBean> implements View.OnClickListener {

  /**
   * Does not refresh the list; rows already bound keep their icon visibility until they are
   * rebound.
   */
  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  /**
   * Defaults to false, so the icons stay hidden until setEditable(true).
   */
  private boolean editable;

  public OtherCostAdapter(Context context, List<OtherCostBean> items) {
    super(context, R.layout.item_other_cost, items);
  }

  @Override
  protected void convert(ViewHolder holder, OtherCostBean item, int position) {
    holder.setText(R.id.name_tv, item.projectName);
    holder.setText(R.id.amount_tv, context.getString(R.string.symbol_amount,
        StringUtils.formatAmount((double) item.amt)));
    holder.setOnClickListener(R.id.delete_iv, this);
    holder.setOnClickListener(R.id.edit_iv, this);
    // The bind-time position is stored on each icon so onClick can find the item without a holder.
    holder.setTag(R.id.delete_iv, position);
    holder.setTag(R.id.edit_iv, position);
    holder.setVisible(R.id.delete_iv, editable);
    holder.setVisible(R.id.edit_iv, editable);
  }

  @Override
  public void onClick(View v) {
    // The tag is unboxed to int; both icons get an Integer position tag in convert.
    int position = (int) v.getTag();
    switch (v.getId()) {
      case R.id.delete_iv: {
        OtherCostBean bean = getItem(position);
        onDeleteClick(position, bean);
        break;
      }
      case R.id.edit_iv: {
        OtherCostBean bean = getItem(position);
        onEditClick(position, bean);
        break;
      }
    }
  }

  /**
   * Empty hooks; subclasses override them to act on the tapped row's position and bean.
   */
  protected void onEditClick(int position, OtherCostBean bean) {

  }

  protected void onDeleteClick(int position, OtherCostBean bean) {

  }
}
