/*
 * Bottom-sheet editor for one sale material line, working on a copy of the SaleMaterial given to
 * setMaterial. setMaterial must be called before the dialog is shown, because onStart fills every
 * view from it. Each edit, from the quantity counter or one of four number inputs, is written into
 * the copy, the copy's count methods recompute the dependent figures, and the results are shown
 * again. focusedViewId, set by the focus listener, decides which input a text change belongs to.
 * Confirm validates, stores the install choice and hands the copy to the confirm listener.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.click.DoubleListener;
import com.dornemex.ats.serviceassistant.common.click.ValueListener;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.materialsale.SaleMaterial;

public class PopMaterialSaleDialog extends BottomSheetDialog implements TextWatcher,
		View.OnFocusChangeListener, DoubleListener {

	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.brand_tv)
	TextView brandTv;
	@BindView(R.id.counter_view)
	CounterView counterView;
	@BindView(R.id.unit_tv)
	TextView unitTv;
	@BindView(R.id.contain_tax_amount_value_et)
	WatcherEditText containTaxAmountValueEt;
	@BindView(R.id.tax_rate_value_et)
	WatcherEditText taxRateValueEt;
	@BindView(R.id.tax_amount_value_tv)
	TextView taxAmountValueTv;
	@BindView(R.id.discount_rate_value_et)
	WatcherEditText discountRateValueEt;
	@BindView(R.id.discount_amount_value_et)
	WatcherEditText discountAmountValueEt;
	@BindView(R.id.amount_value_tv)
	TextView amountValueTv;
	@BindView(R.id.total_amount_value_tv)
	TextView totalAmountValueTv;
	@BindView(R.id.no_rb)
	RadioButton noRb;
	@BindView(R.id.yes_rb)
	RadioButton yesRb;
	@BindView(R.id.install_rg)
	RadioGroup installRg;

	/**
	 * Working copy that every edit changes and that confirm passes to the listener.
	 */
	private SaleMaterial material;
	private ValueListener<SaleMaterial> confirmListener;
	// Id of the input that last changed focus; decides which value a text change updates
	private int focusedViewId;

	public PopMaterialSaleDialog(Context context) {
		super(context);
	}

	public void setMaterial(SaleMaterial material) {
		try {
			// Edits made here change this clone rather than the object passed in. If cloning
			// throws, the trace is printed and the field keeps its previous value, which is null
			// on the first call.
			this.material = (SaleMaterial) material.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}

	public void setConfirmListener(ValueListener<SaleMaterial> confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_material_sale);
		ButterKnife.bind(this);
		setCancelable(true);

		// The dialog is the counter's callback, so quantity changes arrive in onValueChanged.
		counterView.setCallback(this);
		counterView.setImeOptions();
		counterView.setMinSubtract(1);
		counterView.setMaxValue(Double.MAX_VALUE);

		ViewUtils.markRequiredField(findViewById(R.id.contain_tax_amount_tv));
		ViewUtils.markRequiredField(findViewById(R.id.tax_rate_tv));

		// All four inputs share one watcher and one focus listener; afterTextChanged tells them
		// apart by focusedViewId, not by the Editable it receives.
		containTaxAmountValueEt.addTextChangedListener(this);
		taxRateValueEt.addTextChangedListener(this);
		discountRateValueEt.addTextChangedListener(this);
		discountAmountValueEt.addTextChangedListener(this);

		containTaxAmountValueEt.addOnFocusChangeListener(this);
		taxRateValueEt.addOnFocusChangeListener(this);
		discountRateValueEt.addOnFocusChangeListener(this);
		discountAmountValueEt.addOnFocusChangeListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The views are refilled from the material each time the dialog starts, then any focused
		// view loses focus so no input starts out active.
		refreshViews();
		View focus = getCurrentFocus();
		if (focus != null) {
			focus.clearFocus();
		}
	}

	/**
	 * Copies the material into the views and sets the input limits. When canDiscount is 0, both
	 * discount inputs are disabled and shown in the label colour. Otherwise the discount rate is
	 * capped at maxDiscountRate and the discount amount at maxDiscountAmount, which is recomputed
	 * first. The tax rate is capped at 100.
	 */
	private void refreshViews() {
		name.setText(material.materialName);
		brandTv.setText(material.materialBrandName);
		counterView.setCountValue(material.qty, material.precision);
		unitTv.setText(material.measureUnitName);
		containTaxAmountValueEt.setTextNotWatcher(StringUtils.formatPrecision(material.actualPrice,
				material.pricePrecision));
		taxRateValueEt.setTextNotWatcher(StringUtils.formatNumber(material.taxRate));
		taxAmountValueTv.setText(StringUtils.formatNumber(material.taxAmount));
		discountRateValueEt.setTextNotWatcher(StringUtils.formatNumber(material.discountRate));
		discountAmountValueEt.setTextNotWatcher(StringUtils.formatNumber(material.discountAmount));
		amountValueTv.setText(StringUtils.formatNumber(material.amount));
		totalAmountValueTv.setText(StringUtils.formatNumber(material.actualAmount));
		// Only the value 1 checks yes; any other value checks no.
		if (material.isAfterSaleRetrofit == 1) {
			yesRb.setChecked(true);
		} else {
			noRb.setChecked(true);
		}

		if (material.canDiscount == 0) {
			discountRateValueEt.setEnabled(false);
			discountAmountValueEt.setEnabled(false);
			discountRateValueEt.setTextColor(ContextCompat.getColor(getContext(), R.color.label_color));
			discountAmountValueEt.setTextColor(ContextCompat.getColor(getContext(), R.color.label_color));
		} else {
			discountRateValueEt.setInputMaxValue(material.maxDiscountRate, true);
			discountRateValueEt.setInputDoubleType(2);
			material.countMaxDiscountAmount();
			discountAmountValueEt.setInputMaxValue(material.maxDiscountAmount, true);
			discountAmountValueEt.setInputDoubleType(2);
			discountRateValueEt.setEnabled(true);
			discountAmountValueEt.setEnabled(true);
			discountRateValueEt.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
			discountAmountValueEt.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
		}
		containTaxAmountValueEt.setInputDoubleType(material.pricePrecision);
		taxRateValueEt.setInputDoubleType(2);
		taxRateValueEt.setInputMaxValue(100.0, true);
	}

	@OnClick(R.id.close_iv)
	protected void onClickClose() {
		KeyboardUtils.hideSoftInput(discountAmountValueEt);
		dismiss();
	}

	@OnClick(R.id.confirm_tv)
	protected void onClickConfirm() {
		// Nothing happens, and the dialog stays open, when validation fails or no confirm listener
		// is set.
		if (validateInput()) {
			if (confirmListener != null) {
				dismiss();
				// The install choice is read from the radio button only now, at confirm; it is not
				// tracked while editing.
				if (yesRb.isChecked()) {
					material.isAfterSaleRetrofit = 1;
				} else {
					material.isAfterSaleRetrofit = 0;
				}
				confirmListener.onValue(material);
			}
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: empty tax-inclusive unit
	 * price, empty tax rate, then a price below minSalePrice. The last check reads
	 * material.actualPrice, which afterTextChanged keeps in step with the price input.
	 */
	private boolean validateInput() {
		if (containTaxAmountValueEt.getText().length() == 0) {
			ToastUtils.showMessage(getContext(), "含税单价不能为空");
			return false;
		} else if (taxRateValueEt.getText().length() == 0) {
			ToastUtils.showMessage(getContext(), "税率不能为空");
			return false;
		} else if (material.actualPrice < material.minSalePrice) {
			ToastUtils.showMessage(getContext(), "含税单价不能小于最低限价");
			return false;
		}
		return true;
	}

	@Override
	public void onValueChanged(double value) {
		// A new quantity leaves the discount rate as it is and recomputes the discount amount, its
		// cap and the totals.
		material.qty = value;
		refreshDiscountAmount();
		recalculateAmounts();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Records the view both on gaining and on losing focus, so the value is whichever input's
		// focus changed last.
		focusedViewId = view.getId();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the input named by focusedViewId is read. With focus in the tax rate input, typing
		// 13 sets taxRate to 13 and recalculates the totals, leaving the discount inputs as they
		// are. Ids that match no case, including the initial 0, change nothing.
		switch (focusedViewId) {
			case R.id.contain_tax_amount_value_et:
				// A new price also refreshes the discount amount and its cap before the totals.
				material.actualPrice = ViewUtils.getDoubleOrZero(containTaxAmountValueEt);
				refreshDiscountAmount();
				recalculateAmounts();
				break;
			case R.id.tax_rate_value_et:
				material.taxRate = ViewUtils.getDoubleOrZero(taxRateValueEt);
				recalculateAmounts();
				break;
			// Rate and amount stay paired: editing one recomputes the other and writes it into the
			// other input.
			case R.id.discount_rate_value_et:
				material.discountRate = ViewUtils.getDoubleOrZero(discountRateValueEt);
				material.countDiscountAmount();
				discountAmountValueEt.setTextNotWatcher(
						StringUtils.formatNumber(material.discountAmount));
				recalculateAmounts();
				break;
			case R.id.discount_amount_value_et:
				material.discountAmount = ViewUtils.getDoubleOrZero(discountAmountValueEt);
				material.countDiscountRate();
				discountRateValueEt.setTextNotWatcher(
						StringUtils.formatNumber(material.discountRate));
				recalculateAmounts();
				break;
		}
	}

	/**
	 * Shared tail of every edit path: recomputes the actual amount, tax amount and amount on the
	 * material, then shows all three in the read-only text views.
	 */
	private void recalculateAmounts() {
		material.countActualAmount();
		material.countTaxAmount();
		material.countAmount();
		taxAmountValueTv.setText(StringUtils.formatNumber(material.taxAmount));
		amountValueTv.setText(StringUtils.formatNumber(material.amount));
		totalAmountValueTv.setText(StringUtils.formatNumber(material.actualAmount));
	}

	/**
	 * Used when the quantity or price changes. It recomputes the discount amount and its maximum,
	 * then applies the new maximum to the amount input before writing the new amount into it.
	 */
	private void refreshDiscountAmount() {
		material.countDiscountAmount();
		material.countMaxDiscountAmount();

		discountAmountValueEt.setInputMaxValue(material.maxDiscountAmount, true);
		discountAmountValueEt.setTextNotWatcher(
				StringUtils.formatNumber(material.discountAmount));
	}
}
