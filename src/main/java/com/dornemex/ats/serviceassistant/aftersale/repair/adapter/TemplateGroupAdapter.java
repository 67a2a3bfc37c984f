/*
 * Binds a two-level list of package items: each TemplateItem is a group row with a check box, name
 * and price, and its children are the mixed Project and Material entries in its mergeList. The
 * caller supplies the groups and an optional selection list, and reads the selection back through
 * getCheckedItems. Ticking a group's check box updates the item's isCheck flag and the shared
 * selection list together, recolours the name, and then notifies the optional outside listener.
 * Child rows change their labels, quantity row and price formula depending on whether the entry is
 * a Project or a Material.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter2;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.TemplateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Description:    套餐内商品及商品
 * <p/>
 */
public class TemplateGroupAdapter extends BaseExpandableAdapter2 {
	
	/**
	 * Group rows, one per TemplateItem; while this is null the adapter reports no groups.
	 */
	private List<TemplateItem> items;
	/**
	 * Held by reference, so changes made here are seen by whoever passed the list in; created on
	 * the first toggle if none was set, and kept in step with each item's isCheck flag.
	 */
	private List<TemplateItem> checkedItems;
	/**
	 * Told only when a group's check state really changes, not when a rebind sets the box to the
	 * state it already had.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener;
	
	public void setItems(List<TemplateItem> items) {
		this.items = items;
	}
	
	public void setCheckedItems(List<TemplateItem> checkedItems) {
		this.checkedItems = checkedItems;
	}
	
	public List<TemplateItem> getCheckedItems() {return checkedItems;}
	
	public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
		this.checkedListener = checkedListener;
	}
	
	@Override
	public BaseGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_group, parent, false);
		return new TemplateGroupViewHolder(itemView);
	}
	
	@Override
	public void onBindGroupViewHolder(BaseGroupViewHolder holder, boolean isExpand, int flatPos, int groupPos) {
		
		// groupPos indexes items directly, so items must not change size between the count query
		// and binding.
		TemplateItem item = items.get(groupPos);
		
		TemplateGroupViewHolder viewHolder = (TemplateGroupViewHolder) holder;
		viewHolder.bind(item);
		
	}
	
	@Override
	public int getGroupCount() {
		return items == null ? 0 : items.size();
	}
	
	@Override
	public BaseChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_children, parent, false);
		return new TemplateChildViewHolder(itemView);
	}
	
	@Override
	public void onBindChildViewHolder(BaseChildViewHolder holder, int flatPos, int groupPos, int childPos) {
		TemplateItem item = items.get(groupPos);
		// mergeList mixes Project and Material objects; the child holder picks the layout by
		// runtime type.
		Object subItem = item.mergeList.get(childPos);
		
		TemplateChildViewHolder viewHolder = (TemplateChildViewHolder) holder;
		viewHolder.bind(subItem);
	}
	
	@Override
	public int getChildrenCount(int groupPos) {
		TemplateItem item = items.get(groupPos);
		// A null mergeList counts as no children, so the group shows as a plain row.
		return item.mergeList == null ? 0 : item.mergeList.size();
	}
	
	@Override
	public int getChildType(int groupPos, int childPos) {
		// Every child shares one view type, so Project and Material rows reuse the same inflated
		// layout.
		return 0;
	}
	
	private class TemplateGroupViewHolder extends BaseExpandableAdapter2.BaseGroupViewHolder implements CompoundButton.OnCheckedChangeListener {
		
		private CheckBox checkBox;
		
		private TextView nameText;
		private TextView priceText;
		private ImageView arrowImage;
		
		public TemplateGroupViewHolder(View itemView) {
			super(itemView);
			checkBox = (CheckBox) itemView.findViewById(R.id.template_icon_cb);
			// The listener is set before any bind, so the setChecked calls in bind also reach
			// onCheckedChanged.
			checkBox.setOnCheckedChangeListener(this);
			nameText = (TextView) itemView.findViewById(R.id.name_tv);
			priceText = (TextView) itemView.findViewById(R.id.price_tv);
			arrowImage = (ImageView) itemView.findViewById(R.id.orientation_iv);
		}
		
		public void bind(TemplateItem item){
			nameText.setText(item.name);
			// The currency symbol goes before the amount here, while child rows put the currency
			// text after it.
			priceText.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatMoney(item.amount));
			// The colours match those chosen in onCheckedChanged, so a rebound row looks the same
			// as one just toggled.
			if (item.isCheck) {
				checkBox.setChecked(true);
				nameText.setTextColor(ContextCompat.getColor(context, R.color.payment_confirm));
			} else {
				checkBox.setChecked(false);
				nameText.setTextColor(ContextCompat.getColor(context, R.color.important_color));
			}
			// The arrow flips 180 degrees while the group's children are shown and points back
			// otherwise.
			if (item.isShowChildren) {
				arrowImage.setRotation(180);
			} else {
				arrowImage.setRotation(0);
			}
		}
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
			TemplateItem item = items.get(groupPosition);
			// When bind sets the box to the item's own flag, this test fails and neither the list
			// nor the listener is touched; otherwise checkedItems must hold exactly the items
			// whose isCheck is true, or the adds and removes below drift out of step.
			if (item.isCheck != isCheck) {
				item.isCheck = isCheck;
				if (checkedItems == null) {
					checkedItems = new ArrayList<>();
				}
				if (item.isCheck) {
					checkedItems.add(item);
					nameText.setTextColor(ContextCompat.getColor(context, R.color.payment_confirm));
				} else {
					// remove matches by equals and drops only the first match.
					checkedItems.remove(item);
					nameText.setTextColor(ContextCompat.getColor(context, R.color.important_color));
				}
				if (checkedListener != null) {
					checkedListener.onCheckedChanged(buttonView, isCheck);
				}
			}
		}
	}
	
	private class TemplateChildViewHolder extends BaseExpandableAdapter2.BaseChildViewHolder {
		
		private TextView nameLabel, nameText;
		private TextView codeLabel, codeText;
		private TextView qtyLabel, qtyText;
		private TextView moneyText;
		private ImageView shadowImage;
		
		public TemplateChildViewHolder(View itemView) {
			super(itemView);
			nameLabel = (TextView) itemView.findViewById(R.id.template_name);
			nameText = (TextView) itemView.findViewById(R.id.template_name_tv);
			codeLabel = (TextView) itemView.findViewById(R.id.template_number);
			codeText = (TextView) itemView.findViewById(R.id.template_number_tv);
			qtyLabel = (TextView) itemView.findViewById(R.id.template_qty);
			qtyText = (TextView) itemView.findViewById(R.id.template_qty_tv);
			moneyText = (TextView) itemView.findViewById(R.id.template_money_tv);
			shadowImage = (ImageView) itemView.findViewById(R.id.shadow_iv);
			
		}
		
		public void bind(Object obj) {
			if (obj instanceof Project) {
				Project project = (Project) obj;
				// Projects have no quantity; the Material branch makes these rows visible again
				// because holders are reused.
				qtyLabel.setVisibility(View.GONE);
				qtyText.setVisibility(View.GONE);
				nameLabel.setText(context.getText(R.string.beauty_serve_project_name));
				nameText.setText(project.name);
				codeLabel.setText(context.getText(R.string.beauty_serve_project_code));
				codeText.setText(project.number);
				double money = project.price;

				// Type-1 projects with no buyProjectID are priced as rate times hours, e.g.
				// standardWorkPrice 80 and standardWorkTime 1.5 give 120 instead of price.
				if (project.projectType == 1 && StringUtils.isEmpty(project.buyProjectID)){
					money = project.standardWorkPrice * project.standardWorkTime;
				}
				moneyText.setText(StringUtils.formatMoney(money) + context.getString(R.string.rmb));
			} else if (obj instanceof Material) {
				Material material = (Material) obj;
				qtyLabel.setVisibility(View.VISIBLE);
				qtyText.setVisibility(View.VISIBLE);
				nameLabel.setText(context.getText(R.string.beauty_serve_material_name));
				nameText.setText(material.name);
				codeLabel.setText(context.getText(R.string.beauty_serve_material_code));
				codeText.setText(material.number);
				// The quantity is formatted to the material's own precision and followed by its
				// sale unit name.
				qtyText.setText(StringUtils.formatNumber(material.buyNumber, material.precision) + material.saleUnitName);
				
				// Line total is unit price times quantity, e.g. 12.5 × 4 gives 50.
				double money = material.salePrice * material.buyNumber;
				moneyText.setText(StringUtils.formatMoney(money) + context.getString(R.string.rmb));
			}
			// Objects of any other type skip both branches and keep the texts from the last bind;
			// the shadow shows only on the holder at position 0.
			if (position == 0) {
				shadowImage.setVisibility(View.VISIBLE);
			} else {
				shadowImage.setVisibility(View.GONE);
			}
		}
		
	}
}
