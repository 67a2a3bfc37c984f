/*
 * Shows a payment QR code for a repair bill and polls the server until the payment is reported
 * complete. reloadData requests the code using the launch parameters repairId and billType. It
 * then fills the labels and image, stores wxPayId and amount, and schedules a first status check
 * 5000 ms later through the handler. Each handler message calls checkPaymentStatus, which either
 * opens PaymentCompleteActivity with the stored amount or schedules another check 2000 ms later.
 * onDestroy clears the handler queue so no queued check fires after the screen is gone.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.Base64ImageTask;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtils;
import com.dornemex.ats.serviceassistant.entity.RE;

/**
 * 在线支付二维码页面
 *
 */
public class PaymentQRActivity extends AssistantActivity {

	private TextView memberNameTextView;
	private TextView phoneTextView;
	
	private ImageView qrImageView;

	private TextView amountTextView;
	private TextView plateNumberTextView;
	private TextView contactPersonTextView;
	private TextView contactPhoneTextView;

	private String repairId;  // 维修单Id
	/**
	 * Set from the QR response and sent with every status query, which is why polling is scheduled
	 * only after this is assigned.
	 */
	private String wxPayId;  // 微信支付ID
	/**
	 * Copied from the QR response and forwarded as the "amount" extra to the completion screen.
	 */
	private double amount;
	private String billType;

	/**
	 * Every delayed message, whatever its what value, triggers exactly one status query; the
	 * no-argument constructor binds the handler to the looper of the thread that creates the
	 * activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			checkPaymentStatus();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_qr);
	}

	@Override
	protected void onDestroy() {
		// Removes pending status checks so a queued message cannot start a query or open the
		// completion screen after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean readLaunchParams() {
		repairId = getIntent().getStringExtra("repairID");
		billType = getIntent().getStringExtra("billType");
		// Registers this screen under the "settlement" key. The back button and back key call
		// finishByTag("settlement") on that same key, which closes this screen together with
		// others stored under it.
		getOccasionStack().pushTagged("settlement", this);
		return super.readLaunchParams();
	}

	@Override
	public boolean initTitleBar() {
		getTitleBar().setTitle(R.string.payment_title);
		getTitleBar().setBackVisibility(0);
		return super.initTitleBar();
	}

	@Override
	public boolean initViews() {
		qrImageView = (ImageView) findViewById(R.id.payment_qr_iv);

		amountTextView = (TextView) findViewById(R.id.amount_tv);
		plateNumberTextView = (TextView) findViewById(R.id.payment_qr_plate_number_tv);
		contactPersonTextView = (TextView) findViewById(R.id.payment_qr_contact_person_tv);
		contactPhoneTextView = (TextView) findViewById(R.id.payment_qr_contact_phone_tv);
		memberNameTextView = (TextView) findViewById(R.id.contact_person_name_tv);
		phoneTextView = (TextView) findViewById(R.id.phone_tv);

		return super.initViews();
	}

	@Override
	public boolean reloadData() {
		getLoadingManager().show();
		getContextSingleService().getWxPayTwoCode(repairId, billType, new BaseResponseListener<RE.Decorator<RE.WxPayment>>(this) {
			@Override
			protected void onSucceed(RE.Decorator<RE.WxPayment> payment, boolean cache, boolean noCache, Object tag) {
				super.onSucceed(payment, cache, noCache, tag);
				// A response without resultData shows an error toast and returns before wxPayId is
				// set, so polling never starts.
				if (payment.resultData == null) {
					ToastUtils.show(PaymentQRActivity.this, R.string.operation_error);
					return;
				}
				// For these two receipt types the car name, plate number and divider are hidden,
				// and the contact labels switch to member name and contact phone.
				if(billType.equals("RECHARGERECEIPT") || billType.equals("TIMESCARDRECEIPT")) {
					findViewById(R.id.car_name_tv).setVisibility(View.GONE);
					plateNumberTextView.setVisibility(View.GONE);
					findViewById(R.id.line_photo).setVisibility(View.GONE);
					memberNameTextView.setText(R.string.my_member_detail_info_name);
					phoneTextView.setText(R.string.beauty_contact_phone);
				}
				// Both values must be stored before scheduling, because the status check reads
				// wxPayId and the completion screen reads amount.
				wxPayId = payment.resultData.wxPayID;
				amount = payment.resultData.amount;
				showPaymentInfo(payment.resultData);
				// The first check waits 5 seconds; later checks use the 2-second interval set in
				// checkPaymentStatus.
				scheduleStatusCheck(5000);
			}
		});
		return super.reloadData();
	}

	private void checkPaymentStatus() {
		getContextSingleService().getWxPayStatus(wxPayId, new BaseResponseListener<RE.Decorator<RE.PaymentResult>>(this) {
			@Override
			protected void onSucceed(RE.Decorator<RE.PaymentResult> rd, boolean cache, boolean noCache, Object tag) {
				super.onSucceed(rd, cache, noCache, tag);

				// Status 1 ends the polling and, unless the activity is finishing, opens the
				// completion screen. Any other status
				// schedules another check, unless the activity is finishing. A failed query
				// reaches neither branch, so polling stops.
				if (rd.resultData.payStatus == 1/*支付完成*/) {
					if (!isFinishing()) {
						// The caller that started this screen for a result receives RESULT_OK
						// before the completion screen opens.
						setResult(RESULT_OK);
						openPaymentComplete();
					}
				} else if (!isFinishing()) {
                    scheduleStatusCheck(2000); // 每隔两秒查询一次支付状态
				}
			}
		});
	}

	private void showPaymentInfo(RE.WxPayment payment) {
		amountTextView.setText(CommonUtils.formatAmount(payment.amount));
		plateNumberTextView.setText(payment.plateNumber);
		contactPersonTextView.setText(payment.contactPerson);
		contactPhoneTextView.setText(payment.contactPhone);
		// The code string and the target image view are handed to Base64ImageTask, which fills the
		// view when it completes.
		new Base64ImageTask(qrImageView).execute(payment.payQRCode);
	}

	private void scheduleStatusCheck(int delayTime) {
		// The delay is in milliseconds; message code 0 is ignored by handleMessage.
		handler.sendEmptyMessageDelayed(0, delayTime);
	}

	private void openPaymentComplete() {
		Intent intent = new Intent(this, PaymentCompleteActivity.class);
		// This is the amount stored from the QR response, not a value from the status result.
		intent.putExtra("amount", amount);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.title_back) {
			// Unlike onKeyUp, this path does not also call finish() directly.
			getOccasionStack().finishByTag("settlement");
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getOccasionStack().finishByTag("settlement");
			// Returning true consumes the key, so the inherited back handling does not run as
			// well.
			this.finish();

			return true;
		}

		return super.onKeyUp(keyCode, event);
	}
}
