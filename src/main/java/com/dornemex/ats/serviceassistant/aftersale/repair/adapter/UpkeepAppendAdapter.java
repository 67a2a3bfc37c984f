/*
 * Shows a flat list of Append entries for extra repair work, each with code, name, price and a
 * check icon. The selection lives in a caller-owned list passed with the items; tapping a row or
 * its icon toggles that entry in the list, redraws the icon, and then passes the click on to the
 * ViewTouchListener.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter2;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Append;

import java.util.List;

/**
 * @description 追加维修的Item适配器
 */
public class UpkeepAppendAdapter extends BaseRecyclerAdapter {

	private List<Append> items;
	/**
	 * Must be non-null before any bind or click, because contains is called on it with no check;
	 * it is changed in place, so the caller sees each toggle.
	 */
	private List<Append> checkedItems;

	private ViewTouchListener listener;

	public UpkeepAppendAdapter(ViewTouchListener listener) {
		this.listener = listener;
	}

	public void setItems(List<Append> items, List<Append> checkedItems) {
		this.items = items;
		this.checkedItems = checkedItems;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_upkeep_append, null);
		return new AppendViewHolder(view, listener);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder viewHolder, int flatPos, int groupPos) {

		AppendViewHolder holder = (AppendViewHolder) viewHolder;
		Append item = items.get(groupPos);
		holder.bind(item);
		// The icon reflects membership in checkedItems, not any flag on the Append, so it stays
		// right after the row is recycled.
		updateCheckIcon(holder.checkIcon, item);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	private void updateCheckIcon(ImageView imageView, Append append) {
		// Membership is tested with equals, so Append's equality decides what counts as checked.
		if (checkedItems.contains(append)) {
			imageView.setImageResource(R.drawable.beauty_serve_material_check);
		} else {
			imageView.setImageResource(R.drawable.beauty_serve_material_uncheck);
		}
	}

	class AppendViewHolder extends BaseExpandableAdapter2.BaseChildViewHolder implements View.OnClickListener {

		public TextView codeText;
		public TextView nameText;
		public TextView priceText;
		public ImageView checkIcon;

		public AppendViewHolder(View itemView, ViewTouchListener listener) {
			super(itemView, listener);
			itemView.setOnClickListener(this);
			codeText = (TextView) itemView.findViewById(R.id.code_tv);
			nameText = (TextView) itemView.findViewById(R.id.name_tv);
			priceText = (TextView) itemView.findViewById(R.id.price_tv);
			checkIcon = (ImageView) itemView.findViewById(R.id.check_iv);
			// The row and the icon both go to onClick, so tapping either one toggles the entry.
			checkIcon.setOnClickListener(this);
		}

		public void bind(Append item) {
			// A layout without a code view skips binding entirely, leaving name and price unset.
			if (codeText == null) {
				return;
			}
			codeText.setText(item.number);
			nameText.setText(item.name);
			if (priceText != null) {
				double price = item.price;
				// A positive buyNumber turns the unit price into a line total, e.g. 30 × 2 shows
				// 60; zero or less shows the plain unit price.
				if (item.buyNumber > 0) {
					price *= item.buyNumber;
				}
				priceText.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatMoney(price));
			}
		}

		@Override
		public void onClick(View v) {
			super.onClick(v);

			// position comes from the base holder and must still index items at click time.
			Append item = items.get(position);
			if (!checkedItems.contains(item)) {
				checkedItems.add(item);
			} else {
				checkedItems.remove(item);
			}
			// Only the icon is redrawn, not the whole row, so the other texts are left as they
			// are.
			updateCheckIcon(checkIcon, item);

			// The listener runs after the selection list is updated, so it sees the new state.
			notifyListener(v);
		}
	}

}
