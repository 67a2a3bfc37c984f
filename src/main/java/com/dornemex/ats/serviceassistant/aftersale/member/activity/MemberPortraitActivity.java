/*
 * Shows a profile for the car plate and member id passed in the launch Intent. readLaunchParams
 * reads the extras and shows a loading state. reloadData queries the profile and stores it in
 * portrait and related fields. It then fills the member sections when the result carries a member
 * id, and the visitor section otherwise. A pull on the scroll view reruns reloadData, and the two
 * bottom buttons start repair screens with plate extras taken from the stored profile or from the
 * launch values. The consumption chart is a bundled HTML page in a WebView, fed through a
 * javascript: URL once the page has loaded.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.adapter.VehicleListAdapter;
import com.dornemex.ats.serviceassistant.aftersale.quick.activity.QuickRepairActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairBillInfoActivity;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;
import com.dornemex.ats.serviceassistant.entity.member.MemberPortrait;
import com.dornemex.ats.serviceassistant.entity.member.Vehicle;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the pull-to-refresh listener for its own scroll view, so a pull lands in onRefresh.
 */
public class MemberPortraitActivity extends AssistantActivity implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    @BindView(R.id.refresh_layout)
    protected PullToRefreshScrollView refreshScrollView;
    @BindView(R.id.content_layout)
    protected View contentLayout;

    @BindView(R.id.visitor_repair_info_layout)
    protected View visitorLayout;
    @BindView(R.id.visitor_car_num_tv)
    protected TextView visitorCarNumTv;
    @BindView(R.id.visitor_come_date_tv)
    protected TextView visitorComeDateTv;
    @BindView(R.id.visitor_one_year_come_tv)
    protected TextView visitorYearComeTv;
    @BindView(R.id.visitor_repair_suggestion_tv)
    protected TextView repairAdviceTv;
    @BindView(R.id.visitor_repair_project_tv)
    protected TextView RepairProjectTv;

    @BindView(R.id.member_info_layout)
    protected View memberInfoLayout;
    @BindView(R.id.member_name_tv)
    protected TextView memberNameTv;
    @BindView(R.id.weixin_iv)
    protected ImageView wxIv;
    @BindView(R.id.vip_type_tv)
    protected TextView memberTypeTV;
    @BindView(R.id.vip_age_tv)
    protected TextView memberAgeTv;
    @BindView(R.id.member_mark_tv)
    protected TextView memberMarkTv;
    @BindView(R.id.birth_tv)
    protected TextView birthTv;

    @BindView(R.id.integral_layout)
    protected View integralLayout;
    @BindView(R.id.available_point_tv)
    protected TextView availablePointTv;
    @BindView(R.id.available_recharge_tv)
    protected TextView availableRechargeTv;
    @BindView(R.id.accumulate_recharge_tv)
    protected TextView accumulateRechargeTv;

    @BindView(R.id.last_one_year_layout)
    protected View lastOneYearLayout;
    @BindView(R.id.come_date_tv)
    protected TextView lastComeTv;
    @BindView(R.id.web_view)
    protected WebView webView;
    @BindView(R.id.consumption_tv)
    protected TextView consumptionTv;
    @BindView(R.id.beat_others_layout)
    protected View beatOthersLayout;
    @BindView(R.id.beat_others_pb)
    protected ProgressBar progressBar;
    @BindView(R.id.beat_others_tv)
    protected TextView beatMemberTV;
    @BindView(R.id.consume_layout)
    protected View consumeLayout;
    @BindView(R.id.one_year_come_tv)
    protected TextView oneYearComeTv;
    @BindView(R.id.expenditure_tv)
    protected TextView oneYearConsume;
    @BindView(R.id.car_info_lv)
    protected ConstraintListView carInfoLv;

    @BindView(R.id.bottom_layout)
    protected View bottomLayout;
    @BindView(R.id.tip_iv)
    protected ImageView tipIv;

    /**
     * Result of the last successful query; null until the first success, and read by every show
     * method and by fillPlateExtras.
     */
    private MemberPortrait portrait;
    /**
     * Never null after readLaunchParams, which replaces a missing extra with an empty string so
     * the joined query key and the visitor plate text never contain "null".
     */
    private String plateNumber;
    private String plateProvince;
    private String plateColorId;
    /**
     * Starts as the launch extra and is replaced by the memberId of each successful result, so
     * later refreshes query with the returned id.
     */
    private String memberId;
    /**
     * Copied from the result's isMember; the value 1 makes fillPlateExtras take the plate from the
     * profile's first vehicle instead of the launch plate.
     */
    private int memberFlag;

    /**
     * Vehicles of the last result; decides whether showCarInfo sets an adapter.
     */
    private List<Vehicle> vehicles;
    /**
     * Text colours read from the layout in onCreate, before any code changes them, so
     * showVisitorInfo can restore them after it has set the grey label colour.
     */
    private ColorStateList adviceTextColors;
    private ColorStateList projectTextColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_portrait);
        ButterKnife.bind(this);
        adviceTextColors = repairAdviceTv.getTextColors();
        projectTextColors = RepairProjectTv.getTextColors();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        // Sets the chart height to 8/15 of the first value KeyboardUtils.getScreenSize returns, in
        // integer arithmetic: 1080 * 8 = 8640, and 8640 / 15 = 576.
        params.height = KeyboardUtils.getScreenSize(this)[0] * 8 / 15;
        webView.setLayoutParams(params);
        refreshScrollView.setOnRefreshListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.member_portrait);
        // Passes 0, which equals View.VISIBLE.
        getTitleBar().setRightVisibility(0);
        return super.initTitleBar();
    }

    @Override
    public boolean readLaunchParams() {

        plateNumber = getIntent().getStringExtra("plateNumber");
        plateProvince = getIntent().getStringExtra("plateProvince");
        plateColorId = getIntent().getStringExtra("plateColorId");

        memberId = getIntent().getStringExtra("memberId");
        int isMember = getIntent().getIntExtra("isMember", 0);
        if(plateNumber == null){
            plateNumber = "";
        }
        if(plateProvince == null){
            plateProvince = "";
        }
        // Any non-zero isMember extra hides the repair buttons; a missing extra defaults to 0 and
        // shows them.
        if (isMember != 0) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        getStatusViewHelper().showLoading(R.string.loading_msg);
        return false;
    }

    @Override
    public boolean reloadData() {
        // Queries with province and number joined into one string, e.g. province "A" and number
        // "12345" give "A12345", together with the colour id and the current memberId.
        getApiService().queryMemberPortrait(plateProvince + plateNumber, plateColorId, memberId, new BaseResponseListener<MemberPortrait>(this) {
            @Override
            protected void onSucceed(MemberPortrait result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                portrait = result;
                memberFlag = portrait.isMember;
                memberId = portrait.memberId;
                vehicles = portrait.vehicles;
                contentLayout.setVisibility(View.VISIBLE);
                // The bottom bar is worked out again from the launch extra on every success,
                // because showError hides it.
                bottomLayout.setVisibility(getIntent().getIntExtra("isMember", 0) != 0 ? View.GONE : View.VISIBLE);
                // A non-empty memberId in the result selects the member layout; a null or empty
                // one falls back to the visitor layout.
                if (!TextUtils.isEmpty(memberId)) {
                    showMemberInfo();
                } else {
                    showVisitorInfo();
                }
                // Both callbacks end the pull indicator, so a refresh does not stay spinning once
                // the query has answered.
                refreshScrollView.onRefreshComplete();
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
                // On error the content stays visible, with the tip image shown and all member
                // sections hidden.
                contentLayout.setVisibility(View.VISIBLE);
                tipIv.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                hideInfoLayouts();
                refreshScrollView.onRefreshComplete();
            }
        });
        return super.reloadData();
    }

    /**
     * Fills the visitor section only. It hides the member sections first, so a result that
     * switches from member to visitor does not leave them showing.
     */
    private void showVisitorInfo() {
        hideInfoLayouts();
        visitorLayout.setVisibility(View.VISIBLE);
        // Uses the launch plate, not any plate from the result.
        String carNum = plateProvince + plateNumber;
        String carNumTip = getString(R.string.car_num_visitor, carNum);
        visitorCarNumTv.setText(carNumTip);
        visitorComeDateTv.setText(TextUtils.isEmpty(portrait.lastComeDate) ? getString(R.string.no_info2)
                : portrait.lastComeDate);
        visitorYearComeTv.setText(String.valueOf(portrait.lastYearComeCount));
        if (!TextUtils.isEmpty(portrait.suggests)) {
            repairAdviceTv.setText(portrait.suggests);
            repairAdviceTv.setTextColor(adviceTextColors);
        } else {
            repairAdviceTv.setText(R.string.no_info);
            // The grey label colour is set only on the empty branch. After a refresh that
            // returns text, the view gets its layout colour back.
            repairAdviceTv.setTextColor(getResources().getColor(R.color.label_color));
        }
        if (!TextUtils.isEmpty(portrait.recentprojects)) {
            RepairProjectTv.setText(portrait.recentprojects);
            RepairProjectTv.setTextColor(projectTextColors);
        } else {
            RepairProjectTv.setText(R.string.no_info);
            RepairProjectTv.setTextColor(getResources().getColor(R.color.label_color));
        }
    }

    private void hideInfoLayouts() {
        memberInfoLayout.setVisibility(View.GONE);
        integralLayout.setVisibility(View.GONE);
        lastOneYearLayout.setVisibility(View.GONE);
        beatOthersLayout.setVisibility(View.GONE);
        consumeLayout.setVisibility(View.GONE);
        carInfoLv.setVisibility(View.GONE);
    }

    /**
     * Besides showing the member sections, this hides the tip image that showError made visible.
     */
    private void showInfoLayouts() {
        memberInfoLayout.setVisibility(View.VISIBLE);
        integralLayout.setVisibility(View.VISIBLE);
        lastOneYearLayout.setVisibility(View.VISIBLE);
        beatOthersLayout.setVisibility(View.VISIBLE);
        consumeLayout.setVisibility(View.VISIBLE);
        carInfoLv.setVisibility(View.VISIBLE);
        tipIv.setVisibility(View.GONE);
    }

    /**
     * Fills every member section from portrait; called only when the result carries a non-empty
     * memberId.
     */
    private void showMemberInfo() {
        showInfoLayouts();
        memberNameTv.setText(portrait.memberName);
        if (portrait.isWx == 1) {
            wxIv.setImageResource(R.drawable.weixin_autherized);
        } else {
            wxIv.setImageResource(R.drawable.weixin_unautherized);
        }
        // The age and level rows show only when isMember is exactly 1; any other value hides both.
        if (portrait.isMember == 1) {
            memberAgeTv.setVisibility(View.VISIBLE);
            // A membership year of 0 shows the default age text instead of a formatted count.
            if (portrait.memberYear == 0) {
                memberAgeTv.setText(R.string.default_vip_age);
            } else {
                String ageTip = getString(R.string.vip_age, portrait.memberYear);
                memberAgeTv.setText(ageTip);
            }
            memberTypeTV.setVisibility(View.VISIBLE);
            memberTypeTV.setText(portrait.levelName);
        } else {
            memberAgeTv.setVisibility(View.GONE);
            memberTypeTV.setVisibility(View.GONE);
        }
        showMemberTags();
        birthTv.setText(TextUtils.isEmpty(portrait.birthday) ? getString(R.string.no_info2) : portrait.birthday);
        availablePointTv.setText(String.valueOf(portrait.availableIntegral));
        availableRechargeTv.setText(StringUtils.formatMoney(portrait.balance));
        accumulateRechargeTv.setText(StringUtils.formatMoney(portrait.totalRechargeAmt));
        lastComeTv.setText(TextUtils.isEmpty(portrait.lastComeDate) ? getString(R.string.no_info2) : portrait.lastComeDate);
        showConsumptionPreferences();
        showBeatOthers();
        oneYearComeTv.setText(String.valueOf(portrait.lastYearComeCount));
        oneYearConsume.setText(StringUtils.formatMoney(portrait.lastYearConsumption));
        showCarInfo();
    }

    /**
     * Joins tag names with "|": tags "A" and "B" build "A|B|", and the last character is dropped
     * to give "A|B". A null or empty list shows the no-info text instead.
     */
    private void showMemberTags() {
        List<MemberPortrait.Tag> tags = portrait.tags;
        if (tags == null || tags.size() == 0) {
            memberMarkTv.setText(R.string.no_info2);
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (MemberPortrait.Tag tag : tags) {
            sb.append(tag.tagName);
            sb.append("|");
        }
        if (sb.length() > 0) {
            memberMarkTv.setText(sb.deleteCharAt(sb.length() - 1).toString());
        }
    }

    /**
     * Shows the chart only when there is at least one preference and the WebView field is still
     * set; otherwise it shows the plain text view. The null check covers a call after onDestroy
     * has cleared the field.
     */
    private void showConsumptionPreferences() {
        final List<MemberPortrait.ConsumptionPreferences> preferences = portrait.consumptionPreferences;
        if (preferences == null || preferences.size() <= 0 || webView == null) {
            if (webView != null) webView.setVisibility(View.GONE);
            consumptionTv.setVisibility(View.VISIBLE);
            return;
        }
        webView.setVisibility(View.VISIBLE);
        consumptionTv.setVisibility(View.GONE);
        // JavaScript has to be on for the later javascript: URL call to run inside the page.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        webView.loadUrl("file:///android_asset/html/projectRep2.html");
        // The data is built in onPageFinished, so the javascript: call is made only after the
        // asset page has loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String value) {
                super.onPageFinished(view, value);
                // Each preference becomes an object with NAME and NUMBER keys. If a put throws,
                // the error is logged and the object is still added with whatever keys succeeded.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < preferences.size(); i++) {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("NAME", preferences.get(i).name);
                        jsonObj.put("NUMBER", preferences.get(i).countRate);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObj);
                }
                // Pass the data as a properly escaped JS string literal
                MemberPortraitActivity.this.webView.loadUrl("javascript:getData(" + JSONObject.quote(jsonArray.toString()) + ")");
            }
        });
    }

    /**
     * Converts lastYearOverrate with StringUtils.toInt and formats it with a percent sign into the
     * beat_others string. It then passes start 2 and end length minus 2 to ViewUtils.setSpanText,
     * with the highlight colour and size.
     */
    private void showBeatOthers() {
        int beatPercentInt = StringUtils.toInt(portrait.lastYearOverrate);
        String beatStr = getString(R.string.beat_others, beatPercentInt + "%");
        ViewUtils.setSpanText(beatMemberTV, 2, beatStr.length() - 2, R.color.important_color,
                R.dimen.huge_size, beatStr);
        // ProgressBar clamps the value to its range, so a figure above its maximum shows as full.
        progressBar.setProgress(beatPercentInt);
    }

    private void showCarInfo() {
        // With no vehicles the adapter is never set, and the list is hidden so a list from an
        // earlier refresh does not stay on screen.
        if (vehicles != null && vehicles.size() > 0) {
            VehicleListAdapter adapter = new VehicleListAdapter(MemberPortraitActivity.this,
                    vehicles);
            carInfoLv.setAdapter(adapter);
        } else {
            carInfoLv.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.reprair_order_tv)
    protected void startRepairBillInfoActivity(){
        Intent intent = new Intent(this, RepairBillInfoActivity.class);
        fillPlateExtras(intent);

        startActivity(intent);
    }

    @OnClick(R.id.quick_reprair_order_tv)
    protected void startQuickRepairActivity(){
        Intent intent = new Intent(this, QuickRepairActivity.class);
        fillPlateExtras(intent);
        startActivity(intent);
    }

    /**
     * Both branches put "from" 5 and differ only in where the plate comes from. For members, the
     * plate, province and colour of the first vehicle in portrait are sent, so this needs a loaded
     * portrait with at least one vehicle.
     */
    private void fillPlateExtras(Intent intent) {
        if (memberFlag == 1) {
            intent.putExtra("from", 5);
            intent.putExtra("plateNumber", portrait.vehicles.get(0).plateNumber);
            intent.putExtra("plateProvince", portrait.vehicles.get(0).plateProvince);
            // The colour goes out under the key "plateColorID", spelled differently from the
            // "plateColorId" extra read at launch.
            intent.putExtra("plateColorID",portrait.vehicles.get(0).plateColor);
        } else {
            intent.putExtra("from", 5);
            intent.putExtra("plateNumber", plateNumber);
            intent.putExtra("plateProvince", plateProvince);
            intent.putExtra("plateColorID",plateColorId);
        }
    }

    /**
     * Reuses reloadData, whose callbacks call onRefreshComplete.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        reloadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            try {
                // Detaches the WebView from its parent, then stops loading, turns JavaScript off
                // and destroys it. The field is set to null so the checks in
                // showConsumptionPreferences skip it, and any exception on the way is only logged.
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
