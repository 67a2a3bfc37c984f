/*
 * Shows a paged, pull-to-refresh list of registration records, filtered by time range, status
 * checkboxes and consultants, and lets the user phone the number on a record. The filter lives in
 * fields (timeType, startTime, endTime, statusValues, personIdsJson). Filter callbacks update
 * those fields and call startRefreshing. reloadData then sends them to querySaleRecords, and the
 * result fills the record adapter and the title count. The time and status choice is saved as JSON
 * in shared preferences and restored on start, except when opened from home on the new layout.
 * Calling runs through a number dialog, a permission request and a call monitor, whose answered
 * and ended callbacks store a call record and sync its duration.
 */
package com.dornemex.ats.serviceassistant.presale.registration.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.UpdateListener;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.ConsultantBean;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.ConsultantFilterView;
import com.dornemex.ats.serviceassistant.general.telephone.CallLogManager;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneReceiver;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.general.view.TimeFilterView;
import com.dornemex.ats.serviceassistant.home.activity.MainActivity;
import com.dornemex.ats.serviceassistant.presale.entity.registration.Registration;
import com.dornemex.ats.serviceassistant.presale.entity.registration.RegistrationsResult;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallInfo;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;
import com.dornemex.ats.serviceassistant.presale.registration.adapter.RegistrationAdapter;
import com.dornemex.ats.serviceassistant.presale.registration.view.TimeFilterViewBlock;
import com.dornemex.ats.serviceassistant.presale.vehicle.adapter.VehicleNameAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own listener for list item clicks, phone call state changes and the time
 * filter panel's change, reset, cancel and complete events, all registered on itself in onCreate
 * and later methods.
 */
public class RegistrationListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener,
        PhoneReceiver.CallStateListener, TimeFilterView.OnChangeListener, TimeFilterView.OnResetListener, TimeFilterViewBlock.OnCancelListener, TimeFilterViewBlock.OnCompleteListener {

    /**
     * Preferences file that holds the saved filter JSON; the key inside it is cacheKey, so each
     * person and org id keeps its own entry.
     */
    private static final String FILTER_PREFS_NAME = "sp_registration_filter";

    /**
     * Int extra read by showInitialData; when it equals FROM_HOME on the new layout, statuses "2"
     * and "3" are preselected instead of restoring the saved filter.
     */
    public static final String EXTRA_FROM = "FROM";

    public static final int FROM_HOME = 1;

    /**
     * Value of timeType meaning no time filter; it is also the field's default, and onTimeChanged
     * shows it as "全部".
     */
    public static final int TYPE_ALL = 0;

    /**
     * Request codes for the started screens; onActivityResult reloads the list for each of them
     * when the result is RESULT_OK.
     */
    public static final int REQUEST_SEARCH = 11;

    public static final int REQUEST_DETAIL = 10;

    public static final int REQUEST_EDIT = 12;

    public static final int REQUEST_ADD = 13;

    private String cacheKey;

    /**
     * Set after each successful load to pageDataHelper's accumulated list, so it stays null until
     * the first response arrives.
     */
    private List<Registration> registrations;
    private RegistrationAdapter adapter;
    /**
     * Feeds conditionLabels to recyclerView as the row of active filter labels; created on the
     * first refreshConditionList call and reused afterwards.
     */
    private VehicleNameAdapter conditionAdapter;

    @BindView(R.id.filter_advanced_tv)
    TextView filterAdvancedTv;
    /**
     * Holds the id of the chosen time option view (compared against R.id.time_*_cb), or TYPE_ALL
     * when no time range is set.
     */
    private int timeType;

    /**
     * Sent unchanged to querySaleRecords and listConsultantsForComeRecord; for the custom option
     * they are reformatted to yyyy-MM-dd for labels.
     */
    private String startTime, endTime;
    /**
     * comeId of the record whose call icon was tapped last; onCallAnswered puts it into the stored
     * CallInfo.
     */
    private String comeId;

    /**
     * Replaced from every successful response and pushed to the adapter as follow-record mode and
     * phone masking; psm003Enabled is also passed to the detail screen.
     */
    private boolean psm003Enabled;
    private boolean mc008Enabled;
    /**
     * JSON array of the selected consultants' person ids sent with the query; null means no
     * consultant filter.
     */
    private String personIdsJson;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.registration_filter_layout)
    protected View filterView;

    @BindView(R.id.registration_filter_time_layout)
    protected TimeFilterViewBlock timeFilterLayout;
    @BindView(R.id.registration_filter_status_layout)
    protected LinearLayout statusFilterLayout;

    @BindView(R.id.registration_time_range_tv)
    protected TextView timeRangeTv;

    @BindView(R.id.registration_time_range_value_tv)
    protected TextView timeRangeValueTv;
    @BindView(R.id.filter_consultant_tv)
    TextView filterConsultantTv;

    /**
     * Fetched from the server each time the consultant picker is opened, for the current time
     * range.
     */
    private List<ConsultantBean> consultantList;
    @BindView(R.id.consultant_filter_view)
    ConsultantFilterView consultantFilterView;
    /**
     * Selected consultant names joined with "、"; added to the filter label row when not null.
     */
    private String consultantNames;

    private boolean isAllConsultants;

    /**
     * All three are requested together before dialing; onPermissionsGranted only places the call
     * after they are granted.
     */
    private String[] callPermissions = new String[]{Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};
    /**
     * Set when a number is chosen in the call dialog and read by the permission and call-state
     * callbacks that follow.
     */
    private CallPhone currentCallPhone;
    private CallInfo currentCallInfo;

    /**
     * One list instance, cleared and refilled in place by refreshConditionList and handed to
     * conditionAdapter.
     */
    private List<String> conditionLabels = new ArrayList<String>();
    /**
     * Consultants shown as selected when the picker opens; rebuilt by applyConsultantSelection and
     * seeded with the logged-in person by initConsultantFilter.
     */
    private List<ConsultantBean> selectedConsultants = new ArrayList<>();

    /**
     * 选中的状态集
     */
    private List<String> statusValues = new ArrayList<>();
    /**
     * Display text of the checked status boxes, used as filter labels; emptied together with
     * statusValues when none or all boxes are checked.
     */
    private List<String> statusLabels = new ArrayList<>();
    /**
     * Set in onCreate from StringUtils.compareVersion(MIN_VERSION, AppPrefs.getAppKey()) being
     * negative. It gates the status filter UI, the status query parameter, the filter icon and the
     * default consultant.
     */
    private boolean isNewVersion;
    private static final String MIN_VERSION = "2.4.0";

    /**
     * Maps each dialed number to the CallPhone chosen for it; handed to the record adapter when
     * the adapter is created.
     */
    private Map<String, CallPhone> phoneCallMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_list);
        ButterKnife.bind(this);
        // Per-user key under FILTER_PREFS_NAME, so a different person or org starts with no saved
        // filter.
        cacheKey = "sp_registration_json" + AppPrefs.getPersonAndOrgId(this);

        isNewVersion = StringUtils.compareVersion(MIN_VERSION, AppPrefs.getAppKey()) < 0;
        // The older layout has no status filter and no label row, so those views are hidden and
        // only the time range text is shown.
        if (!isNewVersion) {
            timeRangeTv.setVisibility(View.VISIBLE);
            timeRangeValueTv.setVisibility(View.VISIBLE);
            findViewById(R.id.filter_status_ll).setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.status).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
            findViewById(R.id.date).setVisibility(View.GONE);
            statusFilterLayout.setVisibility(View.GONE);
        }

        // The list must be bound before the listView setup below, which works on the list that
        // bindRefreshView attaches.
        refreshView = (PullToRefreshListView) findViewById(R.id.registration_record_lv);
        refreshView.setOnItemClickListener(this);
        bindRefreshView(refreshView);

        int marginH = getResources().getDimensionPixelOffset(R.dimen.small_center_margin);
        listView.setDividerHeight(marginH);
        listView.setSelector(R.color.transparent);
        timeFilterLayout.setOnCancelListener(this);
        timeFilterLayout.setOnCompleteListener(this);
        timeFilterLayout.setOnChangeListener(this);
        timeFilterLayout.setCloseOnTouchOutside(true);
        timeFilterLayout.setOnResetListener(this);
        timeFilterLayout.setOutsideColor(0x22000000);

    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setRightIcon(R.drawable.add);
        // Shows a count of 0 until reloadData sets the count from the response.
        getTitleBar().setTitle(getString(R.string.registration_record_title_d, 0));
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        int intExtra = getIntent().getIntExtra(EXTRA_FROM, 0);
        // Opening from home on the new layout ignores the saved filter. It preselects statuses "2"
        // and "3", syncs the checkboxes, builds the labels and defaults the consultant to the
        // logged-in person.
        if (intExtra == FROM_HOME && isNewVersion) {
            statusValues.add("2");
            statusValues.add("3");
            updateStatusCheckboxes();
            applyStatusFilter();
            initConsultantFilter();
        } else
            restoreFilterFromCache();
        // Creates the adapter before any data arrives (registrations may still be null);
        // startRefreshing then triggers the first load.
        refreshRecordAdapter();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {
        getStatusViewHelper().showLoading(R.string.loading_msg);
        // Continues with the next page when there is one, otherwise starts from the first;
        // onRefreshRequested and onReloadData reset to the first page before calling here.
        final PageLoader.Page page = pageDataHelper.nextPage() == null ? pageDataHelper.firstPage() : pageDataHelper.nextPage();
        String stringStatus = null;
        // Status values are only sent on the new layout; the older one passes null and gets no
        // status filtering.
        if (isNewVersion) {
            stringStatus = JsonUtils.toJson(statusValues);
        }
        getApiService().querySaleRecords(page.offset, page.limit, startTime, endTime, null, personIdsJson, stringStatus, new BaseResponseListener<RegistrationsResult>(this) {
            @Override
            protected void onSucceed(RegistrationsResult data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (data != null) {
                    // Feature flags are read from every response before refreshRecordAdapter
                    // pushes them to the adapter.
                    psm003Enabled = data.PSM003;
                    mc008Enabled = data.MC008;
                    // showRefreshedData merges this page into the page helper, whose full list
                    // then becomes the adapter's data.
                    showRefreshedData(page, data.registrations);
                    registrations = pageDataHelper.getDataList();

                    getTitleBar().setTitle(getString(R.string.registration_record_title_d, data.count));

                    // The server decides whether the add action is offered; when it is hidden, the
                    // title_right case in onClick cannot be reached.
                    if (data.isShowAddButton) {
                        getTitleBar().setRightText(R.string.new_add);
                    } else {
                        getTitleBar().setRightVisibility(View.GONE);
                    }

                    refreshRecordAdapter();
                } else
                    refreshView.onRefreshComplete();
                // Runs for both branches, so the empty view reflects the list as it stands after
                // this response.
                updateEmptyStatus(registrations);
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
                // Replaces the list with the error state view after the base listener has handled
                // the error.
                getStatusViewHelper().showError(RegistrationListActivity.this);
            }
        });
        return super.reloadData();
    }

    private void restoreFilterFromCache() {
        SharedPreferences sp = getSharedPreferences(FILTER_PREFS_NAME, MODE_PRIVATE);
        String cacheJson = sp.getString(cacheKey, null);
        // When nothing is saved, filterBean is null and no time or status filter is restored; only
        // the consultant default below still applies.
        Registration.FilterBean filterBean = JsonUtils.fromJson(cacheJson, Registration.FilterBean.class);
        if (filterBean != null) {
            timeType = filterBean.type;
            startTime = filterBean.startTime;
            endTime = filterBean.endTime;
            if (filterBean.statusList != null) {
                // Saved status values are added first so updateStatusCheckboxes can check the
                // matching boxes. applyStatusFilter then reads those boxes back to build the
                // labels.
                statusValues.addAll(filterBean.statusList);
                updateStatusCheckboxes();
            }
            applyStatusFilter();
            // Only refreshes the time range text; the restored times are already in the fields
            // used by the query.
            onTimeChanged(timeType, startTime, endTime);
            updateConsultantArrow(true);
        }
        // Consultants are not saved, so the new layout always starts filtered to the logged-in
        // person.
        if (isNewVersion) {
            initConsultantFilter();
        }
    }

    /**
     * Defaults the consultant filter to the logged-in person: one name, one default bean and a
     * one-element id list serialized as JSON.
     */
    private void initConsultantFilter() {
        consultantNames = AppPrefs.getPersonName();
        ConsultantBean consultant = ConsultantBean.getDefaultConsultant();
        selectedConsultants.add(consultant);
        List<String> personIds = new ArrayList<String>();
        personIds.add(AppPrefs.getPersonId());
        personIdsJson = JsonUtils.toJson(personIds);
        refreshConditionList();
    }

    private void refreshConditionList() {
        conditionLabels.clear();
        // Status labels appear only when some but not all boxes are checked. For example, with 4
        // boxes and 2 checked, both labels are added; with 4 checked, none are.
        if (statusLabels.size() > 0 && statusLabels.size() < statusFilterLayout.getChildCount())
            conditionLabels.addAll(statusLabels);
        // getTimeRangeLabel returns null for TYPE_ALL, so no time label is shown when there is no
        // time range.
        String timeQuantum = getTimeRangeLabel();
        if (timeQuantum != null) {
            conditionLabels.add(timeQuantum);
        }
        if (consultantNames != null) {
            conditionLabels.add(consultantNames);
        }
        if (conditionAdapter == null) {
            conditionAdapter = new VehicleNameAdapter(RegistrationListActivity.this,
                    R.layout.item_vehicle_condition,  conditionLabels);
            recyclerView.setAdapter(conditionAdapter);
        } else {
            conditionAdapter.setData(conditionLabels);
            conditionAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds the record adapter once with its listeners, flags and call map; later calls only swap
     * the data and flags and notify.
     */
    private void refreshRecordAdapter() {
        if (adapter == null) {
            adapter = new RegistrationAdapter(this, registrations);
            // An update from a row refreshes the workbench through EventBus and reloads this list.
            adapter.setRefreshListener(new UpdateListener<Registration>() {
                @Override
                public void onUpdate(Object tag, Registration data) {
                    EventBus.getDefault().post(new MainActivity.WorkBenchRefreshEvent(true));
                    startRefreshing();
                }
            });
            adapter.setItemClickListener(new ItemClickListener<Registration>() {
                @Override
                public void onItemClick(View view, Registration data, int position) {
                    // Only taps on the call icon are handled here; the row click itself goes to
                    // onItemClick.
                    if (view.getId() == R.id.call_iv) {
                        comeId = data.comeId;
                        showCallDialog(data.phone);
                    }
                }
            });
            adapter.setMaskPhone(mc008Enabled);
            adapter.setFollowRecordMode(psm003Enabled);
            adapter.setCallPhoneMap(phoneCallMap);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(registrations);
            adapter.setMaskPhone(mc008Enabled);
            adapter.setFollowRecordMode(psm003Enabled);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Offers the single number in a dialog. The chosen CallPhone gets the picked type as callWay,
     * is stored in currentCallPhone and phoneCallMap (keyed by this number), and then the
     * permissions are requested.
     */
    private void showCallDialog(final String number) {
        TelephoneDialog dialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int type, CallPhone callPhone) {
                super.onPhoneSelected(type, callPhone);
                callPhone.callWay = type;
                currentCallPhone = callPhone;
                phoneCallMap.put(number, callPhone);
                // Dialing continues in onPermissionsGranted once call, phone state and call log
                // permissions are granted.
                PermissionUtils.requestPermissions(RegistrationListActivity.this, 0x01, callPermissions);
            }
        };
        dialog.setPhones(new String[]{number});
        dialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        // Ignores requestCode. The monitor is registered before dialing so the answered and ended
        // events of this call reach the callbacks below.
        PhoneCallMonitor.register(this, currentCallPhone.phonex, this);
        NavigationUtils.callNumber(this, currentCallPhone.phonex);
    }

    @Override
    public void onCallEnded(String number) {
        // Relies on onCallAnswered having run first for this call, since currentCallInfo is built
        // there.
        CallLogManager.syncCallDuration(this, currentCallInfo, currentCallPhone.phonex);
    }

    @Override
    public void onCallAnswered(String number) {
        // The start time is taken when the call is answered; the id and way come from the
        // CallPhone chosen in the dialog.
        currentCallInfo = new CallInfo(currentCallPhone.phonen, System.currentTimeMillis(),
                comeId, 4, 1);
        currentCallInfo.callId = currentCallPhone.callId;
        currentCallInfo.callWay = currentCallPhone.callWay;
        // The call record is stored locally before the dial finishes, so it can be uploaded when
        // onCallEnded fires.
        new MessageDao<>(CallInfo.class).newBatch().createOrUpdate(currentCallInfo);
    }

    /**
     * Toggles the time panel. When closing, the label is redrawn from the confirmed fields,
     * because the panel also reports onTimeChanged while the user is still choosing.
     */
    @OnClick(R.id.registration_filter_time_view)
    protected void selectFilterTime() {
        if (filterView.getVisibility() != View.VISIBLE) {
            filterView.setVisibility(View.VISIBLE);
            timeFilterLayout.playEnterAnimation();
            timeFilterLayout.setVisibility(View.VISIBLE);
            timeFilterLayout.setType(timeType);
            timeRangeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.registration_time, 0, R.drawable.arrow_up_red, 0);
        } else {
            onTimeChanged(timeType, startTime, endTime);
            filterView.setVisibility(View.GONE);
            timeRangeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.registration_time, 0, R.drawable.arrow_down_red, 0);
        }
    }

    @OnClick(R.id.registration_filter_search_view)
    protected void onClickSearch() {
        Intent intent = new Intent(this, RegistrationSearchActivity.class);
        // A search result with RESULT_OK reloads the list in onActivityResult.
        startActivityForResult(intent, REQUEST_SEARCH);
    }

    /**
     * Opens or closes the combined time and status panel. Opening closes the consultant picker and
     * re-syncs the checkboxes from statusValues, which drops unconfirmed ticks from an earlier
     * opening.
     */
    @OnClick(R.id.filter_advanced_tv)
    protected void selectFilterTime2() {
        if (filterView.getVisibility() != View.VISIBLE) {
            filterView.setVisibility(View.VISIBLE);
            timeFilterLayout.setNewDateStyle(true);
            timeFilterLayout.playEnterAnimation();
            timeFilterLayout.setType(timeType);
            timeFilterLayout.setVisibility(View.VISIBLE);
            updateAdvancedFilterArrow(false);
            updateStatusCheckboxes();
            consultantFilterView.setVisibility(View.GONE);
            updateConsultantArrow(true);
        } else {
            onTimeChanged(timeType, startTime, endTime);
            filterView.setVisibility(View.GONE);
            updateAdvancedFilterArrow(true);

        }
    }

    @OnClick(R.id.filter_consultant_tv)
    protected void selectFilterConsultant() {
        // Opening the picker first closes the time panel and fetches consultants; the picker only
        // appears once that request succeeds.
        if (consultantFilterView.getVisibility() == View.VISIBLE) {
            consultantFilterView.setVisibility(View.GONE);
            updateConsultantArrow(true);
        } else {
            filterView.setVisibility(View.GONE);
            updateAdvancedFilterArrow(true);
            loadConsultantList();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            // Tapping the status view shows loading and reloads.
            case R.id.data_status_layout:
                getStatusViewHelper().showLoading(R.string.loading_msg);
                startRefreshing();
                break;
            case R.id.title_right:
                // Returning with RESULT_OK from the add screen reloads the list.
                Intent intent = new Intent(this, RegistrationAddActivity.class);
                startActivityForResult(intent, REQUEST_ADD);
                break;
        }
    }

    public void onReloadData() {
        pageDataHelper.firstPage();
        reloadData();
    }

    @Override
    protected void onRefreshRequested() {
        pageDataHelper.firstPage();
        reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list puts a header row at position 0, so positions are shifted by
        // one; the header and any out-of-range position are ignored.
        position--;
        if (position < 0 || position >= registrations.size())
            return;

        // Stops watching call state before leaving for the detail screen.
        PhoneCallMonitor.unregister(this);

        Intent intent = new Intent(this, RegistrationDetailActivity.class);
        intent.putExtra("comeId", registrations.get(position).comeId);
        intent.putExtra("PSM003", psm003Enabled);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    public void onComplete(int type, String startTime, String endTime) {
        this.timeType = type;
        this.startTime = startTime;
        this.endTime = endTime;
        onCancel();
        statusValues.clear();
        statusLabels.clear();
        applyStatusFilter();
        // Empties the visible rows so results from the old filter are not shown while the new
        // query runs.
        adapter.clear();
        List<ConsultantBean> dataList = new ArrayList<>();
        ConsultantBean defaultConsultant = ConsultantBean.getDefaultConsultant();
        dataList.add(defaultConsultant);
        // Confirming this panel always puts the consultant filter back to the single default
        // consultant, not the picker's last choice.
        applyConsultantSelection(dataList, false);
        Registration.FilterBean filterBean = new Registration.FilterBean();
        filterBean.type = this.timeType;
        filterBean.startTime = startTime;
        filterBean.endTime = endTime;
        // Refers to the live statusValues list, but it is serialized a few lines below, before
        // anything else changes it.
        filterBean.statusList = statusValues;
        SharedPreferences sp = getSharedPreferences(FILTER_PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(cacheKey, JsonUtils.toJson(filterBean));
        editor.apply();
        startRefreshing();
    }

    /**
     * Rebuilds statusValues and statusLabels from the checked boxes by appending; a value already
     * in statusValues is not added again, and callers clear both lists first to drop unchecked ones.
     */
    private void applyStatusFilter() {
        int count = statusFilterLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckBox checkBox = (CheckBox) statusFilterLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                if (!statusValues.contains((String) checkBox.getTag())) statusValues.add((String) checkBox.getTag());
                statusLabels.add(checkBox.getText().toString());
            }
        }

        // None or all checked both mean no status filter. For example, with 3 boxes and all 3
        // checked, both lists are cleared and no status is sent.
        if (statusValues.size() == 0 || statusValues.size() == count) {
            statusValues.clear();
            statusLabels.clear();
        }
        // Gives a custom range back to the panel so its date pickers show the current values.
        if (timeType == R.id.time_diy_cb) {
            timeFilterLayout.setDiyDefaultTimeRange(startTime, endTime);
        }

        // The neutral color means no time filter and no status filter; any other case turns the
        // button orange. The arrow is redrawn afterwards because its drawable depends on this
        // color.
        if (timeType == TYPE_ALL && (statusValues.size() == 0 || statusValues.size() == 3)) {
            filterAdvancedTv.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
        } else
            filterAdvancedTv.setTextColor(ContextCompat.getColor(this, R.color.orange));
        updateAdvancedFilterArrow(true);

    }

    /**
     * Each checkbox's tag holds its status value; a box is checked exactly when its tag is in
     * statusValues.
     */
    private void updateStatusCheckboxes() {

        for (int i = 0; i < statusFilterLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) statusFilterLayout.getChildAt(i);
            boolean checked = statusValues.contains((String) checkBox.getTag());
            checkBox.setChecked(checked);

        }

    }

    /**
     * Picks a down arrow when isHide is true and an up arrow otherwise. It is black while the text
     * has the neutral color and orange when a consultant filter is active, so set the text color
     * first.
     */
    private void updateConsultantArrow(boolean isHide) {
        if (isHide) {
            if (filterConsultantTv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.important_assist_color)) {
                filterConsultantTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black_square, 0);
            } else {
                filterConsultantTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_orange_square, 0);
            }

        } else {
            if (filterConsultantTv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.important_assist_color)) {
                filterConsultantTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_black_square, 0);
            } else {
                filterConsultantTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_orange_square, 0);
            }
        }
    }

    /**
     * Same arrow rule as updateConsultantArrow; the left filter icon appears only on the new
     * layout, and 0 means no drawable.
     */
    private void updateAdvancedFilterArrow(boolean isHide) {
        int leftDrable = 0;
        if (isNewVersion) {
            leftDrable = R.drawable.filter_gray;
        }
        if (isHide) {
            if (filterAdvancedTv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.important_assist_color)) {
                filterAdvancedTv.setCompoundDrawablesWithIntrinsicBounds(leftDrable, 0, R.drawable.arrow_down_black_square, 0);
            } else {
                filterAdvancedTv.setCompoundDrawablesWithIntrinsicBounds(leftDrable, 0, R.drawable.arrow_down_orange_square, 0);
            }

        } else {
            if (filterAdvancedTv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.important_assist_color)) {
                filterAdvancedTv.setCompoundDrawablesWithIntrinsicBounds(leftDrable, 0, R.drawable.arrow_up_black_square, 0);
            } else {
                filterAdvancedTv.setCompoundDrawablesWithIntrinsicBounds(leftDrable, 0, R.drawable.arrow_up_orange_square, 0);
            }
        }
    }

    @Override
    public void onTimeChanged(int currentType, String startTime, String endTime) {
        switch (currentType) {
            case R.id.time_today_cb:
                timeRangeValueTv.setText("今日");
                break;
            case R.id.time_week_cb:
                timeRangeValueTv.setText("近一周");
                break;
            case R.id.time_month_cb:
                timeRangeValueTv.setText("近一个月");
                break;
            case R.id.time_diy_cb:
                String outstartTime = DateTimeUtils.convertDateTimeFormat(startTime, "yyyy-MM-dd");
                String outendTime = DateTimeUtils.convertDateTimeFormat(endTime, "yyyy-MM-dd");
                String timeRangeText = StringUtils.join(" 至 ", new String[]{outstartTime, outendTime});
                timeRangeValueTv.setText(timeRangeText);
                break;
            default:
                timeRangeValueTv.setText("全部");
        }

    }

    /**
     * 获取时间选项文本
     */
    private String getTimeRangeLabel() {
        String label = null;
        switch (timeType) {
        case R.id.time_today_cb:
            label = "今日";
            break;
        case R.id.time_week_cb:
            label = "近一周";
            break;
        case R.id.time_month_cb:
            label = "近一个月";
            break;
        case R.id.time_diy_cb:
            String outstartTime = DateTimeUtils.convertDateTimeFormat(startTime, "yyyy-MM-dd");
            String outendTime = DateTimeUtils.convertDateTimeFormat(endTime, "yyyy-MM-dd");
            label = StringUtils.join(" 至 ", new String[]{outstartTime, outendTime});
            break;
        }
        return label;
    }

    /**
     * The select listener is set again each time the picker opens. Confirm applies the selection
     * and reloads, while cancel only resets the arrow; the selection is never saved to
     * preferences.
     */
    private void showConsultantFilter() {
        updateConsultantArrow(false);
        consultantFilterView.getContentView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.translate_down_show_self));
        consultantFilterView.setVisibility(View.VISIBLE);
        consultantFilterView.setData(consultantList, selectedConsultants, isAllConsultants);
        consultantFilterView.setOnItemSelectListener(new ConsultantFilterView.OnItemSelectListener() {

            @Override
            public void onConfirm(List<ConsultantBean> selectedList, boolean isSelectedAll) {
                applyConsultantSelection(selectedList, isSelectedAll);
                startRefreshing();
            }

            @Override
            public void onCancel() {
                updateConsultantArrow(true);
            }
        });
    }

    @Override
    public void onCancel() {
        timeRangeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.registration_time, 0, R.drawable.arrow_down_red, 0);
        filterView.setVisibility(View.GONE);
        updateAdvancedFilterArrow(true);
    }

    /**
     * An empty selection removes the consultant filter and sets the neutral color. Otherwise ids
     * become JSON and names are joined, so consultants A and B give "A、B". The color is set before
     * updateConsultantArrow, which reads it.
     */
    private void applyConsultantSelection(List<ConsultantBean> selectedList, boolean isSelectedAll) {
        isAllConsultants = isSelectedAll;
        selectedConsultants.clear();
        if (StringUtils.isEmpty(selectedList)) {
            personIdsJson = null;
            consultantNames = null;
            filterConsultantTv.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
        } else {
            selectedConsultants.addAll(selectedList);
            filterConsultantTv.setTextColor(ContextCompat.getColor(this, R.color.orange));
            List<String> personIds = new ArrayList<>();
            String[] personName = new String[selectedList.size()];
            for (int i = 0; i < selectedList.size(); i++) {
                personIds.add(selectedList.get(i).personId);
                personName[i] = selectedList.get(i).personName;
            }
            consultantNames = StringUtils.join("、", personName);
            personIdsJson = JsonUtils.toJson(personIds);
        }
        refreshConditionList();
        updateConsultantArrow(true);

    }

    /**
     * Only unchecks the boxes; statusValues and the query stay unchanged until the panel is
     * confirmed.
     */
    @Override
    public void onReset() {
        for (int i = 0; i < statusFilterLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) statusFilterLayout.getChildAt(i);
            checkBox.setChecked(false);
        }
    }

    private void loadConsultantList() {
        getLoadingManager().showProgress();
        // The consultants offered depend on the currently confirmed start and end times.
        getApiService().listConsultantsForComeRecord(startTime, endTime, new DecoratorResponseListener<List<ConsultantBean>>(this) {
            @Override
            protected void onSucceed(List<ConsultantBean> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                consultantList = data;
                showConsultantFilter();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any of the four known screens returning RESULT_OK reloads the list; cancelled or unknown
        // results leave it as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD:
                case REQUEST_DETAIL:
                case REQUEST_SEARCH:
                case REQUEST_EDIT:
                    startRefreshing();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops call-state callbacks to this activity before it is destroyed.
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }

}
