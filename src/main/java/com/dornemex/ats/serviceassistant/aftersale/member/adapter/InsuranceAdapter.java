/*
 * Shows one editable card per MemberInsurance in a RecyclerView and writes the user's typing
 * straight back into the list. onCreateViewHolder and onBindViewHolder delegate to the typed
 * create and bind methods; binding fills the card and turns the controls on or off from
 * isEditable. The holder's TextWatcher updates the item at its layout position, and clicks go to
 * the optional ItemClickListener along with the item and position. The adapter and its holders
 * share the same insurances list, so edits in the list and edits in the cards affect each other.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;

import java.util.List;

public class InsuranceAdapter extends RecyclerView.Adapter {
	private Context context;
	private List<MemberInsurance> insurances;
	/**
	 * Read only during binding, so a change reaches rows already shown only after they are bound
	 * again.
	 */
	private boolean showNumber;
	private ItemClickListener<MemberInsurance> itemClickListener;

	public void setShowNumber(boolean showNumber) {
		this.showNumber = showNumber;
	}

	public InsuranceAdapter(Context context, List<MemberInsurance> insurances) {
		this.context = context;
		this.insurances = insurances;
	}

	/**
	 * Only swaps the reference. The caller must notify the adapter so the RecyclerView redraws.
	 */
	public void setInsurances(List<MemberInsurance> insurances) {
		this.insurances = insurances;
	}

	public void setItemClickListener(ItemClickListener<MemberInsurance> itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@NonNull
	public ViewHolder createInsuranceViewHolder(@NonNull ViewGroup parent, int viewType) {

		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member_insurance, parent, false));

	}

	/**
	 * Binds every field on each call, including the disabled state, so a recycled holder never
	 * keeps the editable look of an earlier item.
	 */
	public void bindInsurance(@NonNull ViewHolder holder, int position) {

		MemberInsurance insurance = insurances.get(position);

		holder.companyValueTv.setText(insurance.insuranceCompanyName);

		// When showNumber is false, the number row is hidden and the number text is not refreshed.
		if (showNumber) {
			holder.numberTv.setVisibility(View.VISIBLE);
			holder.numberEt.setVisibility(View.VISIBLE);
			holder.numberEt.setTextNotWatcher(insurance.insuranceNumber);
		} else {
			holder.numberTv.setVisibility(View.GONE);
			holder.numberEt.setVisibility(View.GONE);
		}

		holder.endDateValueTv.setText(insurance.endDate);
		holder.insuranceAmountValueTv.setTextNotWatcher(StringUtils.formatPlainDown(insurance.insuranceAmount));
		holder.insuranceDetailValueTv.setText(insurance.getInsuranceDetail());

		// An editable item shows the delete icon and right arrows on the three picker fields.
		// Otherwise the icon and arrows are removed and all four inputs are disabled.
		if (insurance.isEditable()) {

			holder.deleteIv.setVisibility(View.VISIBLE);
			holder.companyValueTv.setEnabled(true);
			holder.endDateValueTv.setEnabled(true);
			holder.insuranceAmountValueTv.setEnabled(true);
			holder.insuranceDetailValueTv.setEnabled(true);
			holder.companyValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.right, 0);
			holder.endDateValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.right, 0);
			holder.insuranceDetailValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.right, 0);

		} else {

			holder.deleteIv.setVisibility(View.GONE);
			holder.companyValueTv.setEnabled(false);
			holder.endDateValueTv.setEnabled(false);
			holder.insuranceAmountValueTv.setEnabled(false);
			holder.insuranceDetailValueTv.setEnabled(false);
			holder.companyValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
			holder.endDateValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
			holder.insuranceDetailValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

		}

	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can exist before any data is set.
		return insurances == null ? 0 : insurances.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

		bindInsurance((ViewHolder) holder, position);

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createInsuranceViewHolder(parent, viewType);
	}

	/**
	 * One watcher serves both edit texts. afterTextChanged tells them apart by which of them has
	 * focus.
	 */
	class ViewHolder extends RecyclerView.ViewHolder implements TextWatcher {

		@BindView(R.id.delete_iv)
		ImageView deleteIv;
		@BindView(R.id.company_value_tv)
		TextView companyValueTv;
		@BindView(R.id.number_tv)
		TextView numberTv;
		@BindView(R.id.number_value_et)
		ClearEditText numberEt;
		@BindView(R.id.end_date_value_tv)
		TextView endDateValueTv;
		@BindView(R.id.insurance_detail_value_tv)
		TextView insuranceDetailValueTv;
		@BindView(R.id.insurance_amount_value_tv)
		ClearEditText insuranceAmountValueTv;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

			// Marks the company and end-date labels as required fields.
			ViewUtils.markRequiredField(itemView.findViewById(R.id.company_name_tv));
			ViewUtils.markRequiredField(itemView.findViewById(R.id.end_date_name_tv));

			numberEt.addTextChangedListener(this);
			insuranceAmountValueTv.addTextChangedListener(this);


		}

		/**
		 * With no listener set, the click is ignored. A holder whose item has been removed, but
		 * whose layout is not yet updated, reports NO_POSITION and is skipped, which prevents an
		 * out-of-range get.
		 */
		@OnClick({R.id.delete_iv, R.id.company_value_tv, R.id.end_date_value_tv, R.id.insurance_detail_value_tv})
		public void onClick(View v) {

			if (itemClickListener != null) {
				int position = getAdapterPosition();
				if (position == RecyclerView.NO_POSITION) {
					return;
				}
				itemClickListener.onItemClick(v, insurances.get(position), position);
			}

		}


		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			String text = s.toString();

			// Uses the layout position, meaning the row the user sees and is typing into, to pick
			// the item to update.
			int position = getLayoutPosition();

			if (position == RecyclerView.NO_POSITION) {
				return;
			}

			// Text set while neither field has focus changes nothing, so binding an unfocused row
			// does not write its own values back.
			if (numberEt.hasFocus()) {
				insurances.get(position).insuranceNumber = s.toString();
			} else if (insuranceAmountValueTv.hasFocus()) {

				// An empty field stores null. Text that Double.parseDouble rejects, such as ".",
				// stores 0. "1e3" parses and stores 1000.0.
				if (s.length() == 0) {
					insurances.get(position).insuranceAmount = null;
				} else {
					try {
						double insuranceAmount = Double.parseDouble(text);
						insurances.get(position).insuranceAmount = insuranceAmount;
					} catch (NumberFormatException e) {
						insurances.get(position).insuranceAmount = 0d;
						e.printStackTrace();
					}
				}

			}


		}

	}
}
