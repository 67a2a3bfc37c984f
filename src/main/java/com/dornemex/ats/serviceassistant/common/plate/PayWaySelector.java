/*
 * Lets the user choose how a bill is paid (third-party company, insurance company, cash or free)
 * in a two-level wheel dialog, and hands the choice to an OnPayWaySelectListener as a PayWay.
 * Company lists come from the getInsuranceCompanies service call. loadInsuranceCompanies splits
 * the result into two cached lists and opens the dialog. loadDefaultWay fills the same lists but
 * reports a default PayWay at once, without a dialog. The local type codes are 4 third party, 3
 * insurance, 1 cash and 5 free, and selectedWay decides which top-level row the wheel starts on.
 */
package com.dornemex.ats.serviceassistant.common.plate;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.common.dialog.TwoLevelWheelDialog;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PayWaySelector {

    private Context context;
    private BaseActivity2 activity;
    /**
     * Null until the first successful fetch; each fetch with a non-empty result replaces both
     * lists, with every entry's type rewritten to 4 here and 3 in insuranceWays.
     */
    private List<PayWay> threePartyWays;
    private List<PayWay> insuranceWays;
    private OnPayWaySelectListener listener;

    private PayWay selectedWay;
    /**
     * Read by loadDefaultWay when type 3 is requested; it is reused only if its own type is also
     * 3.
     */
    private PayWay lastInsuranceWay; // 上一次选择使用的保险公司

    public PayWaySelector(BaseActivity2 activity, OnPayWaySelectListener listener) {
        this.context = activity.getHostContext();
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The listener stays null until setListener is called, and while it is null every selection is
     * dropped.
     */
    public PayWaySelector(BaseActivity2 activty) {
        this.activity = activty;
        this.context = activity.getHostContext();
    }

    public void setListener(OnPayWaySelectListener listener) {
        this.listener = listener;
    }

    public List<PayWay> getThreePartyWays() {
        return threePartyWays;
    }

    public List<PayWay> getInsuranceWays() {
        return insuranceWays;
    }

    public void setSelectedWay(PayWay selectedWay) {
        this.selectedWay = selectedWay;
    }

    public void setLastInsuranceWay(PayWay lastInsuranceWay) {
        this.lastInsuranceWay = lastInsuranceWay;
    }

    /**
     * The cache is reused only when both lists are non-empty, so a server that returns just one
     * kind of company causes a new request on every call.
     */
    public void showPayWayDialog() {
        if (null != threePartyWays && null != insuranceWays && threePartyWays.size() > 0 && insuranceWays.size() > 0) {
            showDialog(threePartyWays, insuranceWays);
        } else {
            loadInsuranceCompanies();
        }
    }

    /**
     * Shows the activity's loading indicator, then fetches companies and opens the dialog with the
     * fresh lists. A null or empty result skips the split, leaves any earlier cached lists as they
     * were, and still opens the dialog.
     */
    public void loadInsuranceCompanies() {
        activity.getLoadingManager().showLoading();

        ServiceApi api = ApiConfig
                .newBuilder()
                .builder()
                .create(ServiceApi.class);

        api.getInsuranceCompanies(new BaseResponseListener<RE.RInsuranceCompany>(activity) {
            @Override
            protected void onSucceed(RE.RInsuranceCompany result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                if (null != result && null != result.list && result.list.size() != 0) {
                    threePartyWays = new ArrayList<>();
                    insuranceWays = new ArrayList<>();
                    for (PayWay payWay : result.list) {
                        // 类型 1 为保险公司（转为 3），其余为第三方（转为 4）
                        if (payWay.type == 1) {
                            // The server's type is rewritten in place on the returned objects, so
                            // the dialog and listener see local codes; for example, a company
                            // arriving with type 2 ends up as type 4 in threePartyWays.
                            payWay.type = 3;
                            insuranceWays.add(payWay);
                        } else {
                            payWay.type = 4;
                            threePartyWays.add(payWay);
                        }
                    }
                } else {
                    // With both lists null, showDialog drops the two company rows, leaving only
                    // cash and free.
                    showDialog(null, null);
                    return;
                }
                showDialog(threePartyWays, insuranceWays);
            }
        });
    }

    /**
     * Runs the same fetch and split with no loading indicator and no dialog. On a null or empty
     * result it returns without calling the listener. Otherwise it reports a bare PayWay(type), or
     * lastInsuranceWay for type 3, or the first third-party company's name and ID for type 4 when
     * that entry is flagged default.
     */
    public void loadDefaultWay(int type) {
        ServiceApi api = ApiConfig
                .newBuilder()
                .builder()
                .create(ServiceApi.class);

        api.getInsuranceCompanies(new BaseResponseListener<RE.RInsuranceCompany>(activity) {
            @Override
            protected void onSucceed(RE.RInsuranceCompany result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                if (null != result && null != result.list && result.list.size() != 0) {
                    threePartyWays = new ArrayList<>();
                    insuranceWays = new ArrayList<>();
                    for (PayWay payWay : result.list) {
                        // 类型 1 为保险公司（转为 3），其余为第三方（转为 4）
                        if (payWay.type == 1) {
                            payWay.type = 3;
                            insuranceWays.add(payWay);
                        } else {
                            payWay.type = 4;
                            threePartyWays.add(payWay);
                        }
                    }
                } else {
                    return;
                }
                PayWay payWay = new PayWay(type);
                if (type == 3 && lastInsuranceWay != null && lastInsuranceWay.type == 3) {
                    // The listener then receives the same lastInsuranceWay object, not a copy.
                    payWay = lastInsuranceWay;
                }
                // Only the first third-party entry is checked, so a default flag on a later entry
                // has no effect here.
                if(type == 4 && threePartyWays.size() > 0 && 1 == threePartyWays.get(0).isDefault) {
                        payWay.companyName = threePartyWays.get(0).companyName;
                        payWay.companyID = threePartyWays.get(0).companyID;
                }
                if (listener != null) {
                    listener.onPayWaySelected(payWay);
                }
            }
        });
    }

    /**
     * Expects R.array.select_pay_way to hold at least four labels in the order third party,
     * insurance, cash, free. Cash and free each get a single sub-row that repeats their own label.
     * Rows whose sub-label array is null are then removed and the rest are closed up; for example,
     * with no insurers the rows become third party, cash, free.
     */
    private void showDialog(final List<PayWay> threeParty, final List<PayWay> insurance) {
        TwoLevelWheelDialog dialog = new TwoLevelWheelDialog(context);
        String[] labels = context.getResources().getStringArray(R.array.select_pay_way);
        String[][] subLabels = new String[labels.length][];
        // 0：第三方，1：保险公司，2：现金，3：免费
        subLabels[0] = StringUtils.isEmpty(threeParty) ? null : companyNames(threeParty);
        subLabels[1] = StringUtils.isEmpty(insurance) ? null : companyNames(insurance);
        subLabels[2] = new String[]{labels[2]};
        subLabels[3] = new String[]{labels[3]};
        // Compaction runs when either company list is null or empty, because StringUtils.isEmpty
        // guards both the sub-labels and this check.
        if (StringUtils.isEmpty(threeParty) || StringUtils.isEmpty(insurance)) {
            List<String> newLabels = new ArrayList<>();
            List<String[]> subList = new ArrayList<>();

            for (int i = 0; i < subLabels.length; i++) {
                if (subLabels[i] != null) {
                    newLabels.add(labels[i]);
                    subList.add(subLabels[i]);
                }
            }

            labels = new String[newLabels.size()];
            subLabels = new String[newLabels.size()][];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = newLabels.get(i);
                subLabels[i] = subList.get(i);
            }
        }

        dialog.setData(labels, subLabels);

        // labels may have been reassigned above, and the anonymous class needs an effectively
        // final copy of the array the dialog actually shows.
        final String[] finalLabels = labels;
        dialog.setOnConfirmListener(new TwoLevelWheelDialog.OnWheelConfirmListener() {
            @Override
            public void onWheelConfirmed(int index1, int index2) {
                PayWay payWay = null;
                // The row is found by comparing its text with string resources, not by position,
                // so the match survives compaction; this depends on these strings equalling the
                // entries of R.array.select_pay_way.
                if (context.getString(R.string.three_company).equals(finalLabels[index1])) {
                    if (threeParty != null) {
                        // index2 works as a list index because companyNames builds the sub-labels
                        // in list order.
                        payWay = threeParty.get(index2);
                        payWay.type = 4;
                    }
                } else if (context.getString(R.string.insurance_company).equals(finalLabels[index1])) {
                    if (insurance != null) {
                        payWay = insurance.get(index2);
                        payWay.type = 3;
                    }
                } else if (context.getString(R.string.cash).equals(finalLabels[index1])) {
                    // Cash and free have no company, so fresh PayWay objects with codes 1 and 5
                    // are built. If no label matches, payWay stays null and the listener receives
                    // null.
                    payWay = new PayWay(1);
                } else if (context.getString(R.string.free).equals(finalLabels[index1])) {
                    payWay = new PayWay(5);
                }

                if (null != listener) {
                    listener.onPayWaySelected(payWay);
                }
            }
        });
        dialog.show();

        // The row index is taken from the full 0-3 order and mapped to the compacted rows by
        // label text; a kind that is no longer shown falls back to the first row.
        int first = Arrays.asList(labels).indexOf(
                context.getResources().getStringArray(R.array.select_pay_way)[selectedTypeIndex()]);
        if (first < 0 || first >= labels.length) {
            first = 0;
        }

        // The second wheel always starts at its first entry, whatever company selectedWay names.
        dialog.setCurrentItems(first, 0);
    }

    /**
     * Maps selectedWay's type to its position in the full four-row order: 4→0, 3→1, 1→2, 5→3. A
     * null selectedWay or any other type gives 0.
     */
    private int selectedTypeIndex() {
        if (null != selectedWay) {
            switch (selectedWay.type) {
                case 3:
                    return 1;
                case 4:
                    return 0;
                case 1:
                    return 2;
                case 5:
                    return 3;
            }
        }
        return 0;
    }

    /**
     * Returns the position of selectedWay's companyID in the list that matches its type (3
     * insurance, 4 third party). It returns 0 when nothing is selected, the ID is empty, the type
     * is neither, or no entry matches.
     */
    private int selectedCompanyIndex(List<PayWay> threeParty, List<PayWay> insurance) {
        if (null != selectedWay && !TextUtils.isEmpty(selectedWay.companyID)) {
            switch (selectedWay.type) {
                case 3:
                    for (int i = 0; i < insurance.size(); i++) {
                        if (selectedWay.companyID.equals(insurance.get(i).companyID)) {
                            return i;
                        }
                    }
                    break;
                case 4:
                    for (int i = 0; i < threeParty.size(); i++) {
                        if (selectedWay.companyID.equals(threeParty.get(i).companyID)) {
                            return i;
                        }
                    }
                    break;
            }
        }

        return 0;
    }

    /**
     * Display names come from getCompanyName with the context's resources, one per list entry in
     * the same order.
     */
    private String[] companyNames(List<PayWay> company) {
        String[] names = new String[company.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = company.get(i).getCompanyName(context.getResources());
        }

        return names;
    }

    public interface OnPayWaySelectListener {

        public void onPayWaySelected(PayWay way);
    }

    /**
     * Same as showPayWayDialog.
     */
    public void show() {
        showPayWayDialog();
    }
}
