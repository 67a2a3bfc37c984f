/*
 * Fetches the company list from the service, splits it into two lists by type, and lets the user
 * pick a payment way in a two-level SeriesDialog, or works out a default payment way without
 * showing a dialog. show() reuses the stored lists when both are non-empty and otherwise requests
 * them. Both request methods re-type every entry (1 becomes 3, anything else 4) and overwrite the
 * two shared list fields. Every path ends by passing a PayWay to the OnCompleteListener, or does
 * nothing if no listener is set. The one-argument constructor leaves the listener null until
 * setListener is called.
 */
package com.dornemex.ats.serviceassistant.common.serve;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.IFunctionProvider;
import com.dornemex.ats.serviceassistant.common.dialog.SeriesDialog;
import com.dornemex.ats.serviceassistant.common.nets.ContextResponse;
import com.dornemex.ats.serviceassistant.common.nets.IServiceAssistant;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;

import java.util.ArrayList;
import java.util.List;

/**
 * 付款方式帮助类
 */
public class PayWayHelper {

	private IFunctionProvider provider;
	/**
	 * Entries whose server type was not 1, re-typed to 4; stays null until a request returns a
	 * non-empty list.
	 */
	private List<PayWay> threeCompanyList;
	/**
	 * Entries whose server type was 1, re-typed to 3; filled by both request overloads.
	 */
	private List<PayWay> insuranceCompanyList;
	private OnCompleteListener listener;
	private Context context;

	public PayWayHelper(IFunctionProvider provider, OnCompleteListener listener) {
		this.context = provider.getActivityContext();
		this.provider = provider;
		this.listener = listener;
	}

	public PayWayHelper(IFunctionProvider provider) {
		this.provider = provider;
		this.context = provider.getActivityContext();
	}

	public void setListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	public interface OnCompleteListener {
		void onComplete(PayWay payWay);
	}

	/**
	 * 获取三包保险公司列表
	 * 
	 * @return
	 */
	public List<PayWay> getThreeCompanyList() {
		return threeCompanyList;
	}

	/**
	 * 获取保险公司列表
	 * 
	 * @return
	 */
	public List<PayWay> getInsuranceCompanyList() {
		return insuranceCompanyList;
	}

	/**
	 * 显示选择界面
	 */
	public void show() {
		// If either list is null or empty, the service is asked again. A response whose entries
		// all land in one list therefore causes a new request on every show().
		if (threeCompanyList == null || insuranceCompanyList == null
				|| threeCompanyList.size() == 0
				|| insuranceCompanyList.size() == 0) {
			requestInsuranceCompany();
		} else {
			showPayWayDialog(threeCompanyList, insuranceCompanyList);
		}
	}

	/**
	 * 请求保险公司列表
	 */
	public void requestInsuranceCompany() {

		// Only this overload shows a progress view; the default-way overload fetches without one.
		provider.getDialogOperator().showDialogProgressView();
		IServiceAssistant serve = NetConfig.newTemplateBuilder().builder()
				.create(IServiceAssistant.class);
		serve.getInsuranceCompany(new ContextResponse<RE.RInsuranceCompany>(
				provider) {

			protected void onSucceed(RE.RInsuranceCompany bean,
					boolean isCache, boolean isComplete, Object session) {
				super.onSucceed(bean, isCache, isComplete, session);

				if (bean != null && bean.list != null && bean.list.size() != 0) {
					threeCompanyList = new ArrayList<PayWay>();
					insuranceCompanyList = new ArrayList<PayWay>();
					for (PayWay temp : bean.list) {
						// The PayWay objects from the response are changed in place: type 1 is
						// stored as 3 in the insurance list, and every other type is stored as 4
						// in the three-company list.
						if (temp.type == 1) {
							temp.type = 3;
							insuranceCompanyList.add(temp);
						} else {
							temp.type = 4;
							threeCompanyList.add(temp);
						}
					}

					showPayWayDialog(threeCompanyList, insuranceCompanyList);
				} else {
					// With no companies, the dialog still opens, offering only the entries at
					// indexes 2 and 3 of the select_pay_way array.
					showPayWayDialog(null, null);
				}
			}
		});

	}

	/**
	 * 获取默认付款方式
	 * 
	 * @param defaultSettlementWay
	 */
	public void requestInsuranceCompany(final int defaultSettlementWay) {

		IServiceAssistant serve = NetConfig.newTemplateBuilder().builder()
				.create(IServiceAssistant.class);
		serve.getInsuranceCompany(new ContextResponse<RE.RInsuranceCompany>(
				provider) {

			protected void onSucceed(RE.RInsuranceCompany bean,
					boolean isCache, boolean isComplete, Object session) {
				super.onSucceed(bean, isCache, isComplete, session);

				// Unlike the other overload, a null or empty response calls nothing, so the
				// listener never hears back.
				if (bean != null && bean.list != null && bean.list.size() != 0) {
					threeCompanyList = new ArrayList<PayWay>();
					insuranceCompanyList = new ArrayList<PayWay>();
					for (PayWay temp : bean.list) {
						if (temp.type == 1) {
							temp.type = 3;
							insuranceCompanyList.add(temp);
						} else {
							temp.type = 4;
							threeCompanyList.add(temp);
						}
					}

					// Types 3 and 4 take the first company of the matching list. If that list is
					// empty, no company is set on the default.
					PayWay defaultPay = new PayWay(defaultSettlementWay);

					if (defaultSettlementWay == 3) {
						if (!insuranceCompanyList.isEmpty()) {
							defaultPay.companyName = insuranceCompanyList.get(0).companyName;
							defaultPay.companyID = insuranceCompanyList.get(0).companyID;
						}
					} else if (defaultSettlementWay == 4) {
						if (!threeCompanyList.isEmpty()) {
							defaultPay.companyName = threeCompanyList.get(0).companyName;
							defaultPay.companyID = threeCompanyList.get(0).companyID;
						}
					} else {
						// Any other settlement way, such as 1 or 5 (the values the dialog uses for
						// cash and free), takes its name from getCompanyNameForService.
						defaultPay.companyName = defaultPay
								.getCompanyNameForService(context
										.getResources());
					}
					if (listener != null) {
						listener.onComplete(defaultPay);
					}
				}
			}
		});

	}

	/**
	 * 显示付款方式列表
	 */
	private void showPayWayDialog(final List<PayWay> threeCompanyList,
			final List<PayWay> insuranceCompanyList) {
		SeriesDialog dialog = new SeriesDialog(context);
		String[] mainItems = context.getResources().getStringArray(
				R.array.select_pay_way);
		// The writes below use indexes 0 to 3, so the select_pay_way array must hold at least four
		// entries.
		String[][] twoItems = new String[mainItems.length][];

		// Column 0 holds the three-company names and column 1 the insurance names, or null when
		// the list is null or empty. Columns 2 and 3 each repeat their own main label as their
		// only entry.
		twoItems[0] = Util.isListNull(threeCompanyList) ? null
				: listToArray(threeCompanyList);
		twoItems[1] = Util.isListNull(insuranceCompanyList) ? null
				: listToArray(insuranceCompanyList);
		twoItems[2] = new String[] { mainItems[2] };
		twoItems[3] = new String[] { mainItems[3] };

		// When a company list is missing, rows with a null column are dropped and both arrays are
		// rebuilt together, so each label stays paired with its column. Example: an empty
		// three-company list turns four rows into three, with old rows 1, 2 and 3 moved to 0, 1
		// and 2.
		if (Util.isListNull(threeCompanyList)
				|| Util.isListNull(insuranceCompanyList)) {
			List<String> mainList = new ArrayList<String>();
			List<String[]> itemList = new ArrayList<String[]>();
			for (int i = 0; i < twoItems.length; i++) {
				if (twoItems[i] != null) {
					mainList.add(mainItems[i]);
					itemList.add(twoItems[i]);
				}
			}
			mainItems = new String[mainList.size()];
			twoItems = new String[mainList.size()][];
			for (int i = 0; i < mainItems.length; i++) {
				mainItems[i] = mainList.get(i);
				twoItems[i] = itemList.get(i);
			}
		}

		dialog.setData(mainItems, twoItems);
		// A final copy is needed because mainItems is reassigned above and the listener class
		// captures it.
		final String[] mainItems2 = mainItems;
		dialog.setListener(new SeriesDialog.OnChangeListener() {

			@Override
			public void onComplete(int mainPosition, int twoPosition) {
				PayWay payWay = null;

				// The choice is matched by label text, not by position, because the compaction may
				// have shifted positions. A label that matches none of the four strings leaves
				// payWay null, and the listener then receives null.
				if (context.getString(R.string.three_company).equals(
						mainItems2[mainPosition])) {
					if (threeCompanyList != null) {
						// The listener gets the list element itself. twoPosition lines up with it
						// because listToArray keeps the list order.
						payWay = threeCompanyList.get(twoPosition);
						payWay.type = 4;
					}
				} else if (context.getString(R.string.insurance_company)
						.equals(mainItems2[mainPosition])) {
					if (insuranceCompanyList != null) {
						payWay = insuranceCompanyList.get(twoPosition);
						payWay.type = 3;
					}
				} else if (context.getString(R.string.cash).equals(
						mainItems2[mainPosition])) {
					payWay = new PayWay(1);
				} else if (context.getString(R.string.free).equals(
						mainItems2[mainPosition])) {
					payWay = new PayWay(5);
				}

				if (listener != null) {
					listener.onComplete(payWay);
				}
			}
		});
		dialog.show();
	}

	/**
	 * Produces the company names in list order, so a name's position in the dialog column equals
	 * its list index.
	 */
	private String[] listToArray(List<PayWay> list) {
		int len = list.size();
		String[] strs = new String[len];

		for (int i = 0; i < len; i++) {
			strs[i] = list.get(i).getCompanyName(context.getResources());
		}

		return strs;
	}
}
