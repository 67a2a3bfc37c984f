/*
 * Settles a repair-type receipt: the from extra (1 repair, 2 quick repair, 3 rescue, 4 set meal, 5
 * recharge) picks the bill type, the order block layout and the member rules. setInitData reads
 * the intent extras and shows the passed amounts. requestNetData then starts the receipt request
 * and, when needed, the member request, each under its own progress overlay id. On success the
 * receipt's fee parts, version and member are stored on the inherited settlement fields, the order
 * block is filled and the final price is recomputed.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.SettlementOrderViewBlock;
import com.dornemex.ats.serviceassistant.common.nets.ContextResponse;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnDataChangeListener;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.QuickReceipt;

/**
 * 维修结算界面
 * 
 * 
 */
public class RepairSettlementActivity extends SettlementActivity implements  OnDataChangeListener {
	
	/**
	 * Progress overlay id for the receipt request; the member request uses id 1, so either can be
	 * hidden without closing the other.
	 */
	private static final int OVERLAP_REQUEST_RECEIPT_INFO = 2;

	/** 1 维修  2快速维修 3救援 4套餐工单结算 5充值工单结算**/
	protected int from;
	private String comeTime;
	private String memberID;
	private SettlementOrderViewBlock orderInfoVB;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_settlement);
	}

	@Override
	public boolean findViews() {
		orderInfoVB = (SettlementOrderViewBlock) findViewById(R.id.settlement_order_vs);
		return super.findViews();
	}
	
	@Override
	public boolean setViewTitle() {
		getTitleOperator().setActivityTitle(R.string.repair_settlement_title);
		getTitleOperator().setActivityBackVisibility(View.VISIBLE);
		return super.setViewTitle();
	}
	
	@Override
	public boolean setInitData() {
		Intent intent = getIntent();
		// A missing from extra defaults to 1, an ordinary repair.
		from = intent.getIntExtra("from", 1);
		receiptID = intent.getStringExtra("receiptID");
		plateNumber = intent.getStringExtra("plateNumber");
		comeTime = intent.getStringExtra("comeDate");
		memberID = intent.getStringExtra("memberID");
		// Missing amounts default to 0.0 before being shown.
		double amount = intent.getDoubleExtra("amount", 0.0);
		double payAmount = intent.getDoubleExtra("payAmount", 0.0);
		
		initShowViewSettlement();
		updateViewPayPrice(amount, payAmount);
		getActivityDelegate().addTag("settlement", this);
		// Must run after from is read, and before requestNetData sends billType with the receipt
		// request.
		initBillType();
		return super.setInitData();
	}

	private void initBillType() {
		// Any from value other than 2 to 5 keeps REPAIR; for example, from=3 gives RESCUE.
		billType = "REPAIR";
		if (from == 2) {
			billType = "QUICKREPAIR";
		} else if (from == 3) {
			billType = "RESCUE";
		} else if (from == 4) {
			billType = "TIMESCARDRECEIPT";
		} else if (from == 5) {
			billType = "RECHARGERECEIPT";
		}
	}
	
	@Override
	public boolean requestNetData() {
		getDialogOperator().overlapDialogProgressView(OVERLAP_REQUEST_RECEIPT_INFO);
		requestReceiptInfo();
		// Recharge receipts disable the member and favorable layouts, use points, and always
		// request member info even when memberID is empty; other types ask only when memberID is
		// present.
		if (from == 5) {
			setUseMemberLayout(false);
			setUseFavorableLayout(false);
			setUseIntegral(true);
			
			getDialogOperator().overlapDialogProgressView(1);
			requestSettlementMemberInfo(memberID , null , null);
		} else if (!Util.isEmpty(memberID)){
			getDialogOperator().overlapDialogProgressView(1);
			requestSettlementMemberInfo(memberID , null , null);
		}
		return super.requestNetData();
	}
	
	private void requestReceiptInfo() {
		getContextSingleService().getQuickReceiptList(receiptID, billType, new ContextResponse<RE.ReceiptList>(this) {
			@Override
			protected void onSucceed(RE.ReceiptList bean, boolean isCache, boolean isComplete, Object session) {
				getDialogOperator().hideDialogProgressView(OVERLAP_REQUEST_RECEIPT_INFO);
				// The favorable layout shows only when the server flag is 1 and the receipt is not
				// a recharge.
				if (bean.isUserFavorable == 1 && from != 5) {
					setUseFavorableLayout(true);
				} else {
					setUseFavorableLayout(false);
				}
				// With a null or empty list only the progress is hidden; amounts keep their
				// earlier values and the order block is not filled.
				if (bean.receiptList != null && bean.receiptList.size() > 0) {
					QuickReceipt receipt = bean.receiptList.get(0);
					proAmount = receipt.proAmount;//工时费
					repairProAmount = receipt.repairProAmount;//内修工时费
					matAmount = receipt.matAmount;//材料费
					version = receipt.version;//工单版本号
					// For recharge receipts srcMemberID is not taken from the receipt.
					if (from != 5) {
						srcMemberID = receipt.memberID;//会员ID
					}
					setViewOrderInfo(receipt);
					setMemberViewData();
					// Runs last so the price uses the fee parts just stored.
					updateViewLastPrice();
				}
			};
			
			@Override
			protected void onFailure(int code, String errorMsg) {
				super.onFailure(code, errorMsg);
				getDialogOperator().hideDialogProgressView(OVERLAP_REQUEST_RECEIPT_INFO);
			};
		});
	}

	@Override
	protected void startPaymentActivity() {
		super.startPaymentActivity();
	}
	
	private void setViewOrderInfo(QuickReceipt receipt){
		// The block is inflated before any of its fields are set.
		orderInfoVB.inflate();
		if (from == 4) {
			orderInfoVB.setSetMeal(receipt.number, receipt.setMeal, receipt.memberName, receipt.phone);
		} else if (from == 5) {
			orderInfoVB.setMemberPay(receipt.number, receipt.payAmount, receipt.giveAmount, receipt.setMeal, receipt.memberName, receipt.phone);
		} else if (from == 3) {
			orderInfoVB.setRescue(receipt.number, receipt.memberName, receipt.phone);
		} else {
			// Types 1, 2 and any unlisted value show the arrival time and the remark.
			orderInfoVB.setData(receipt.number, comeTime, receipt.memberName, receipt.phone);
			orderInfoVB.setViewRemark(receipt.remark);
		}
	}
}
