/*
 * Lists cost entries in a description panel, each row showing an entry's name and desc text.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CostEntry;

import java.util.List;

/**
 * Generic over CostEntry subtypes so a list of any subclass can be passed in; only the name and
 * desc fields are read.
 */
public class CostDescAdapter<T extends CostEntry> extends BaseListAdapter<T> {

  public CostDescAdapter(Context context, List<T> items) {
    super(context, R.layout.item_calculator_cost_desc, items);
  }

  @Override
  protected void convert(ViewHolder holder, T item, int position) {
    holder.setText(R.id.name_tv, item.name);
    holder.setText(R.id.desc_tv, item.desc);
  }
}
