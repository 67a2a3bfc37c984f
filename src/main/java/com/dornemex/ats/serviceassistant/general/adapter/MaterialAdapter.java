/*
 * Shows Material rows for selection, backed by a data list and a separate selection list that the
 * caller supplies and this adapter changes in place. Tapping a row toggles it in the selection; in
 * single-choice mode the selection is cleared first. Only selected rows get an enabled dosage
 * field, whose typed value is written into the Material's buyNumber. Each row also shows the
 * remaining count (bought plus presented, minus used), or a no-limit label when minorType is 2.
 * setData must be called with a non-null selection list before rows are bound or tapped.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.utils.SingleUtil;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.util.List;

public class MaterialAdapter extends HolderListAdapter {
	private List<Material> dataList;
	/**
	 * Compared with indexOf, contains and remove, so membership follows Material.equals, not
	 * identity.
	 */
	private List<Material> selectList;
	private OnAdapterClickListener clickListener;
	private boolean isSingleChoice = false;
	public MaterialAdapter(OnAdapterClickListener clickListener) {

		this.clickListener = clickListener;
	}

	public void setSingleChoice(boolean singleChoice) {
		isSingleChoice = singleChoice;
	}

	/**
	 * Both lists are kept by reference; selection changes made here are visible to the caller's
	 * list.
	 */
	public void setData(List<Material> dataList, List<Material> selectList) {
		this.dataList = dataList;
		this.selectList = selectList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ContentMaterialHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_beauty_select_material, null), clickListener);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
		ContentMaterialHolder holder = (ContentMaterialHolder) viewHolder;
		Material material = dataList.get(position);
		// Example: buyTimes 3 and presentTimes 1 give count 4.0. With usedTimes 2 the label ends
		// in "2.0/4.0", since count is a double.
		double count = material.buyTimes+material.presentTimes;
		if (material.minorType == 2) {
			holder.residueCountTV.setVisibility(View.VISIBLE);
			holder.residueCountTV.setText(viewHolder.context.getString(R.string.beauty_serve_residue_count) +
					viewHolder.context.getString(R.string.beauty_serve_residue_count_no_limit));
		} else if (count > 0) {
			holder.residueCountTV.setVisibility(View.VISIBLE);
			String text = viewHolder.context.getString(R.string.beauty_serve_residue_count)
					+ (count - material.usedTimes) + "/" + count;
			holder.residueCountTV.setText(text);
		} else {
			holder.residueCountTV.setVisibility(View.GONE);
		}
		// Must run before bindData, which shows the dosage only when this call has enabled the
		// field.
		updateSelectStatus(holder.checkIV, holder.dosageET, material);
		holder.bindData(material);
	}

    /**
     * 更新选中状态
     * @param checkIV
     * @param dosageET
     * @param material
     */
	private void updateSelectStatus(ImageView checkIV, WatcherEditText dosageET, Material material) {
		// Matching is by equals, so the list may hold a different but equal object for the same
		// material.
		int index = selectList.indexOf(material);
		if (index != -1) {
            Material selectMaterial = selectList.get(index);
            // When the selection holds a different but equal object, its buyNumber and rate are
            // copied onto the displayed instance, and the displayed instance replaces it. Dosage
            // edits then land in the object the selection list holds.
            if (selectMaterial != material) {
                material.buyNumber = selectMaterial.buyNumber;
				material.rate = selectMaterial.rate;
                selectList.set(index, material);
			}
            ViewUtil.setEditViewEnabled(dosageET, true);
			checkIV.setImageResource(R.drawable.beauty_serve_material_check);
		} else {
			ViewUtil.setEditViewEnabled(dosageET, false);
			checkIV.setImageResource(R.drawable.beauty_serve_material_uncheck);
		}
	}

	@Override
	public int getItemCount() {
		return dataList == null ? 0 : dataList.size();
	}

	private class ContentMaterialHolder extends ViewHolder {
		public TextView codeTV;
		public TextView nameTV;
		public TextView price;
		public TextView priceTV;
		private TextView unitTV;
		public WatcherEditText dosageET;
		public ImageView checkIV;
		private Material material;
		public TextView residueCountTV;
		private TextView standardTV;

        public ContentMaterialHolder(View view, OnAdapterClickListener clickListener) {
            super(view, clickListener);
            view.setOnClickListener(this);
            codeTV = (TextView) view.findViewById(R.id.code_tv);
            nameTV = (TextView) view.findViewById(R.id.name_tv);
            price = (TextView) view.findViewById(R.id.price);
            priceTV = (TextView) view.findViewById(R.id.price_tv);
            unitTV = (TextView) view.findViewById(R.id.beauty_serve_material_dosage_unit_tv);
            dosageET = (WatcherEditText) view.findViewById(R.id.beauty_serve_material_dosage_et);
            dosageET.addTextChangedListener(dosageWatcher);
            checkIV = (ImageView) view.findViewById(R.id.check_iv);
            residueCountTV = (TextView) view.findViewById(R.id.residue_count_tv);
            standardTV = (TextView) view.findViewById(R.id.standard_tv);
        }

		@Override
		public void onClick(View view) {
			super.onClick(view);
			// position is the inherited index of the row this holder was last bound to.
			Material material = dataList.get(position);
			if (!selectList.contains(material)) {
				if (isSingleChoice) {
					selectList.clear();
				}
				selectList.add(material);
			} else {
				selectList.remove(material);
			}
			updateSelectStatus(checkIV, dosageET, material);
			// Runs on both select and deselect, so a tapped material with no dosage starts at 1.
			if (material.buyNumber <= 0) {
				material.buyNumber = 1;
			}
			// Rebinding every row refreshes all check marks, which matters in single-choice mode
			// where other rows were just deselected.
			notifyDataSetChanged();
			onDataChange(view);
		}


        public void bindData(Material material) {
            this.material = material;
            if (codeTV != null) {
                codeTV.setText(material.number);
                nameTV.setText(material.name);
                double price = material.salePrice;
                // A purchased material (non-empty buyMaterialID) is priced with tcSalePrice
                // instead of salePrice.
                if (!Util.isEmpty(material.buyMaterialID)) {
					price = material.tcSalePrice;
                }
                priceTV.setText(context.getString(R.string.rmb_symbol) + Util.doubleScaleString(price, material.pricePrecision));
                setDosagePrecision(material);
                if (dosageET.isEnabled()) {
                    dosageET.setTextNotWatcher(Util.doubleScaleString(material.buyNumber, material.precision));
                } else {
                    dosageET.setTextNotWatcher(null);
                }
                unitTV.setText(material.saleUnitName);
                standardTV.setText(material.standard);
            }
        }

		/**
		 * 设置用量上限和精度
		 *
		 * @param material
		 */
		private void setDosagePrecision(Material material) {
            // Purchased materials are capped at the remaining count, e.g. 3 + 1 - 2 = 2; others
            // get a limit of 0.
            if (!Util.isEmpty(material.buyMaterialID)) {
				double canUseCount = material.buyTimes+material.presentTimes - material.usedTimes;
                dosageET.setInputMaxValue(canUseCount, true);
            } else {
                dosageET.setInputMaxValue(0d, true);
            }
			dosageET.setInputDoubleType(material.precision);
		}

		private TextWatcher dosageWatcher = new SingleUtil.SingleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// The watcher is attached in the constructor, before any material is bound, so
				// early text changes are ignored.
				if (material != null) {
					double dosage = ViewUtil.getEditTextToDouble(dosageET);
					material.buyNumber = dosage;
					onDataChange(dosageET);
				}
			}
		};
	}


}
