/*
 * Drives a points-for-cash step of a settlement order: it previews, confirms or cancels the use of
 * points against the order. Launch extras supply an IntegralConsume together with order, entry,
 * cap and date values, and refreshViews paints the bean in one of two modes: no id, with a
 * clickable date, required markers and a confirm button, or an id, with the date and inputs locked
 * and a cancel button. The points and amount dialogs send one figure to calPointOrAmountPre and
 * merge the server's recalculated figures into the shared integralConsume before repainting. The
 * next button submits through confirmPointSpent after checkInput, or asks and then calls
 * cancelPointSpent, which resets the bean locally and sets consumeCancelled so going back returns
 * RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText2;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.IntegralConsume;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.IntegralStrategy;
import com.dornemex.ats.serviceassistant.presale.settlement.adapter.IntegralStrategyAdapter;

import java.util.Calendar;

public class SettlementIntegralActivity extends AssistantActivity {

	@BindView(R.id.business_date_value)
	TextView businessDateValue;
	@BindView(R.id.business_date_tv)
	TextView businessDateTv;
	@BindView(R.id.use_point_tv)
	TextView usePointTv;
	@BindView(R.id.deduction_amount_tv)
	TextView deductionAmountTv;
	@BindView(R.id.use_point_et)
	TextView usePointEt;
	@BindView(R.id.deduction_amount_et)
	TextView deductionAmountEt;
	@BindView(R.id.max_available_value_tv)
	TextView maxAvailableValueTv;
	@BindView(R.id.max_deduction_value_tv)
	TextView maxDeductionValueTv;
	@BindView(R.id.pre_consume_available_value_tv)
	TextView preConsumeAvailableValueTv;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.next_btn)
	TextView nextBtn;
	/**
	 * Single mutable bean that every handler reads and writes; whether its id is empty decides
	 * which of the two screen modes refreshViews shows.
	 */
	private IntegralConsume integralConsume;
	private String settleOrderId;
	private String entryId;

	private IntegralStrategyAdapter integralAdapter;
	/**
	 * Upper bound from the "maxAmount" extra, defaulting to 0 when absent; checkInput refuses any
	 * cash amount above it, so with the default any positive amount is refused.
	 */
	private double maxAmount;
	/**
	 * Business date from the "date" extra, written back into the bean after a cancellation so the
	 * date reverts to the one the screen was opened with.
	 */
	private String originalBizDate;
	// Set once a consume was cancelled, so leaving the screen reports a change
	private boolean consumeCancelled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settlement_integral);
		ButterKnife.bind(this);
	}

	@Override
	public boolean initTitleBar() {
		getTitleBar().setBackVisibility(View.VISIBLE);
		getTitleBar().setTitle("积分抵现");

		return super.initTitleBar();
	}

	@Override
	public boolean readLaunchParams() {
		integralConsume = (IntegralConsume) getIntent().getSerializableExtra("bean");
		maxAmount = getIntent().getDoubleExtra("maxAmount", 0);
		settleOrderId = getIntent().getStringExtra("settleOrderId");
		entryId = getIntent().getStringExtra("entryId");
		originalBizDate = getIntent().getStringExtra("date");

		// refreshViews dereferences the bean, so the screen is painted only when the "bean" extra
		// was present.
		if (integralConsume != null) {
			refreshViews();
		}
		return super.readLaunchParams();
	}

	private void refreshViews() {
		// bizDate is held as a full date-time string (the picker parses and writes it as
		// "yyyy-MM-dd HH:mm:ss"); only the date part is shown.
		businessDateValue.setText(DateTimeUtils.convertDateTimeFormat(integralConsume.bizDate,"yyyy-MM-dd"));
		usePointEt.setText(StringUtils.formatNumber(integralConsume.usePoint));
		deductionAmountEt.setText(StringUtils.formatNumber(integralConsume.toCashAmt));
		
		// These are the same limits the input dialogs use as caps, so the user sees the bounds
		// before typing.
		maxAvailableValueTv.setText(StringUtils.formatPoint(integralConsume.canusePoint));
		maxDeductionValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(integralConsume.canToCashAmt)));
		preConsumeAvailableValueTv.setText(StringUtils.formatPoint(integralConsume.valiPointBefore));

		refreshIntegralList();

		// An empty id means no confirmed consumption exists yet; a non-empty id comes from the
		// launch bean, and cancelConsume clears it, which switches the screen back to this first
		// branch.
		if (TextUtils.isEmpty(integralConsume.id)) {
			businessDateValue.setClickable(true);
			businessDateValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_click, 0);
			nextBtn.setText(getString(R.string.consume_confirm));

			ViewUtils.setRequired(businessDateTv);
			ViewUtils.setRequired(usePointTv);
			ViewUtils.setRequired(deductionAmountTv);
		} else {
			businessDateValue.setClickable(false);
			businessDateValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
			usePointEt.setFocusable(false);
			deductionAmountEt.setFocusable(false);
			nextBtn.setText(getString(R.string.cancel_consume));

			ViewUtils.clearRequired(businessDateTv);
			ViewUtils.clearRequired(usePointTv);
			ViewUtils.clearRequired(deductionAmountTv);
		}
	}

	private void refreshIntegralList() {
		// The adapter is created on the first refresh and reused afterwards, swapping only its
		// data, so repeated refreshes after a recalculation or cancellation keep the same adapter
		// on the RecyclerView.
		if (integralAdapter == null) {
			integralAdapter = new IntegralStrategyAdapter(this, integralConsume.integralList);
			recyclerview.setAdapter(integralAdapter);
		} else {
			integralAdapter.setData(integralConsume.integralList);
			integralAdapter.notifyDataChanged();
		}
	}

	@OnClick({
			R.id.business_date_value,
			R.id.deduction_amount_et,
			R.id.next_btn,
			R.id.use_point_et
	})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.use_point_et:
			showUsePointDialog();
			break;
		case R.id.deduction_amount_et:
			showDeductionDialog();
			break;
		case R.id.business_date_value:
			// The picker is seeded with the bean's current date; the chosen date is stored back in
			// the full date-time format so the next parse here still works, while the label gets
			// only the date.
			DialogShareHelper.showDatePickerDialog(this,
					DateTimeUtils.parseDate(integralConsume.bizDate, "yyyy-MM-dd HH:mm:ss"),
					true,
					new DateTimePickerDialog.OnDateSelectListener() {
						@Override
						public void onDateSelected(Calendar date) {
							integralConsume.bizDate = DateTimeUtils.formatDate(date.getTime(), "yyyy-MM-dd HH:mm:ss");
							businessDateValue.setText(DateTimeUtils.formatDate(date.getTime(), "yyyy-MM-dd"));
						}
					});
			break;
		case R.id.next_btn:
			// The button's role follows the same id test as refreshViews: with no id it confirms,
			// otherwise it cancels.
			if (TextUtils.isEmpty(integralConsume.id)) {
				if (checkInput()) {
					// The strategy list is serialized into integralString just before submission,
					// so the JSON sent reflects the latest server recalculation.
					integralConsume.integralString = JsonUtils.toJson(integralConsume.integralList);
					submitConsume();
				}
			} else {
				// Cancelling wipes the current consumption, so it runs only after the user accepts
				// this dialog.
				DialogShareHelper.showConfirmDialog(this,
						getString(R.string.cancel_consume),
						"消费取消将会清空当前积分消费信息，是否继续？",
						getString(R.string.continue_to),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								cancelConsume();
							}
						});
			}
			break;
		}
	}

	private void showUsePointDialog() {
		CommonDialogBuilder builder = new CommonDialogBuilder(this);
		builder.setTitle("使用积分");
		final WatcherEditText2 input = (WatcherEditText2) builder.setContentLayout(R.layout.view_settlement_point_input).findViewById(R.id.input_et);
		// The cap is the smaller of canusePoint and valiPointBefore; for example 500 usable and
		// 320 available before consumption gives a cap of 320, which is why the toast names both
		// limits.
		double max = integralConsume.canusePoint > integralConsume.valiPointBefore ? integralConsume.valiPointBefore : integralConsume.canusePoint;
		input.setMaxValue(max);
		input.setInputDoubleType(2);
		input.setMaxToast("使用积分不能大于最高可用积分，且不能大于消费前可用积分");
		input.setHint("最大可填" + StringUtils.formatDecimal(max));
		input.requestFocus();
		input.postDelayed(new Runnable() {
			@Override
			public void run() {
				KeyboardUtils.showKeyboard(input);
			}
		}, 100);
		builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the points are sent, with a null amount, so the server works out the
				// matching cash amount; an empty input sends nothing and just hides the keyboard.
				Double value = ViewUtils.getDouble(input);
				if (value != null) {
					requestConsume(value, null);
				} else {
					KeyboardUtils.hideKeyboard(input);
				}
			}
		});
		builder.create().show();
	}

	private void showDeductionDialog() {
		CommonDialogBuilder builder = new CommonDialogBuilder(this);
		builder.setTitle("抵现金额");
		final WatcherEditText2 input = (WatcherEditText2) builder.setContentLayout(R.layout.view_settlement_point_input).findViewById(R.id.input_et);
		// This cap is only the maximum cash amount; the value is sent with null points so the
		// server derives the points instead.
		double max = integralConsume.canToCashAmt;
		input.setMaxValue(max);
		input.setInputDoubleType(2);
		input.setMaxToast("抵现金额不能大于最高可抵现金额");
		input.setHint("最大可填" + StringUtils.formatDecimal(max));
		
		input.requestFocus();
		input.postDelayed(new Runnable() {
			@Override
			public void run() {
				KeyboardUtils.showKeyboard(input);
			}
		}, 100);
		builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Double value = ViewUtils.getDouble(input);
				if (value != null) {
					requestConsume(null, value);
				} else {
					KeyboardUtils.hideKeyboard(input);
				}
			}
		});
		builder.create().show();
	}

	private boolean checkInput() {
		// The check reads the displayed text rather than the bean, so it tests what refreshViews
		// last wrote.
		if (usePointEt.getText().length() == 0) {
			DialogShareHelper.showGotItDialog(this, "使用积分不能为空");
			return false;
		}
		// The combined cash amount must not exceed maxAmount; for example with maxAmount 100, an
		// amount of 120 shows the dialog and nothing is submitted.
		if (integralConsume.getToCashAmt() > maxAmount) {
			DialogShareHelper.showGotItDialog(this, "储值消费、优惠券消费、积分抵现金额之和不能大于结算金额");
			return false;
		}
		return true;
	}

	private void submitConsume() {
		// On success the activity finishes with RESULT_OK so the caller knows the consumption was
		// confirmed.
		getLoadingManager().show();
		getApiService().confirmPointSpent(integralConsume,
				settleOrderId,
				entryId,
				new DecoratorResponseListener<RE.Common>(this) {
					@Override
					protected void onSucceed(RE.Common bean, boolean cache, boolean noCache, Object tag) {
						super.onSucceed(bean, cache, noCache, tag);
						ToastUtils.showShort(SettlementIntegralActivity.this, "消费确认成功");
						finishWithResultCode(RESULT_OK);
					}
				});
	}

	private void cancelConsume() {
		getLoadingManager().show();
		getApiService().cancelPointSpent(integralConsume.id,
				new DecoratorResponseListener<RE.Common>(this) {
					@Override
					protected void onSucceed(RE.Common bean, boolean cache, boolean noCache, Object tag) {
						super.onSucceed(bean, cache, noCache, tag);
						ToastUtils.showShort(SettlementIntegralActivity.this, "消费取消成功");

						// The reset clears the id, which returns refreshViews to the editable
						// branch, restores the launch date and nulls the totals.
						integralConsume.id = null;
						integralConsume.bizDate = originalBizDate;

						integralConsume.usePoint = null;
						integralConsume.toCashAmt = null;
						// Each strategy's points and subtotal are zeroed so the list shows no
						// usage; an empty or missing list is skipped.
						if (!StringUtils.isEmpty(integralConsume.integralList)) {
							for (IntegralStrategy item : integralConsume.integralList) {
								item.usePoint = 0.0;
								item.subAmt = 0.0;
							}
						}
						refreshViews();

						// Set after the repaint so that a later back press reports the change to
						// the caller even though the screen stays open.
						consumeCancelled = true;
					}
				});
	}

	/**
	 * Each dialog passes exactly one non-null figure; the other is left for the server to
	 * calculate.
	 */
	private void requestConsume(Double point , Double toCashAmt) {
		getLoadingManager().show();
		getApiService().calPointOrAmountPre(settleOrderId,
				entryId,
				point,
				toCashAmt,
				new DecoratorResponseListener<IntegralConsume>(this) {
					@Override
					protected void onSucceed(IntegralConsume bean, boolean cache, boolean noCache, Object tag) {
						super.onSucceed(bean, cache, noCache, tag);
						// Only the list and the two totals are copied from the response, so the
						// id, date and limits keep their local values.
						integralConsume.integralList = bean.integralList;
						integralConsume.usePoint = bean.usePoint;
						integralConsume.toCashAmt = bean.toCashAmt;
						refreshViews();
					}
				});
	}


	@Override
	public void onBackPressed() {
		// After a cancellation the screen ends with RESULT_OK; otherwise the default back handling
		// applies.
		if (consumeCancelled) {
			finishWithResultCode(RESULT_OK);
		} else {
			super.onBackPressed();
		}
	}
}
