/*
 * Searches visit registrations by the text in the search bar and shows them page by page, with a
 * total-count header above the list. reloadData queries one page and stores the PSM003 and MC008
 * flags and the count from the result. refreshAdapter then pushes the rows and flags into one
 * RegistrationAdapter, which is created on first use. Tapping a row opens
 * RegistrationDetailActivity for a result. A change reported by that screen or by the adapter's
 * update listener sets RESULT_OK here and starts a new refresh. The call icon goes through
 * TelephoneDialog and a permission request before the number is dialled.
 */
package com.dornemex.ats.serviceassistant.presale.registration.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;


import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.click.UpdateListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.registration.Registration;
import com.dornemex.ats.serviceassistant.presale.entity.registration.RegistrationsResult;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;
import com.dornemex.ats.serviceassistant.presale.registration.adapter.RegistrationAdapter;

import java.util.List;

/**
 * 来访登记搜索：按关键字分页查询登记记录，点击打开详情；有改动时以 RESULT_OK 返回，列表页随之刷新
 */
public class RegistrationSearchActivity extends SearchActivity {

    /**
     * Request code for the detail screen; onActivityResult reacts only to results that carry it.
     */
    private static final int REQUEST_DETAIL = 1;

    /**
     * Header with the total match count, hidden by refreshAdapter while totalCount is below 1.
     */
    private TextView titleTv;

    private RegistrationAdapter adapter;
    /**
     * Rows read back from pageDataHelper after each successful load; null until the first one,
     * which is why onItemClick checks for null before indexing.
     */
    private List<Registration> registrations;
    /**
     * Count from the last non-null result; it keeps its previous value when a load fails or
     * returns null.
     */
    private int totalCount;
    /**
     * Flags from the last result, both false until one arrives: PSM003 turns on the adapter's
     * follow-record mode and is passed to the detail screen, and MC008 turns on phone masking.
     */
    private boolean psm003Enabled;
    private boolean mc008Enabled;
    /**
     * Number picked in TelephoneDialog, kept across the asynchronous permission request and read
     * in onPermissionsGranted.
     */
    private CallPhone selectedPhone;

    /**
     * Permissions requested together before a call is placed.
     */
    private String[] callPermissions = new String[]{Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshAdapter writes to titleTv, so the lookup below must happen before any call to it.
        setContentView(R.layout.activity_search_total_count);
        titleTv = (TextView) findViewById(R.id.title_tv);
    }

    @Override
    public boolean initTitleBar() {
        setSearchHintText("搜索客户/手机");
        // Builds the adapter early with null rows and a count of 0, so the count header stays
        // hidden until a search returns.
        refreshAdapter();
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        final PageLoader.Page page;
        // Reuses the current page when there is one; nextPage is called only when no page has been
        // taken yet, which gives the first page.
        if (pageDataHelper.getCurrentPage() == null) {
            page = pageDataHelper.nextPage();
        } else {
            page = pageDataHelper.getCurrentPage();
        }
        // Only the search text filters the query, and every other filter argument is null; offset
        // and limit come from the chosen page.
        getApiService().querySaleRecords(page.offset, page.limit, null, null, getSearchText(), null, null,
                new BaseResponseListener<RegistrationsResult>(this) {
                    @Override
                    protected void onSucceed(RegistrationsResult result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        // A null result leaves the rows, count and flags as they were and only
                        // ends the refresh.
                        if (result != null) {
                            psm003Enabled = result.PSM003;
                            mc008Enabled = result.MC008;
                            totalCount = result.count;
                            showRefreshedData(page, result.registrations);
                            registrations = pageDataHelper.getItems();
                        } else {
                            finishRefresh();
                        }
                        // Runs on both branches, so the adapter and count header always reflect
                        // the stored state after a response.
                        refreshAdapter();
                        updateEmptyStatus(registrations);
                    }

                    @Override
                    protected void showError(int errorCode, String errorMessage) {
                        super.showError(errorCode, errorMessage);
                        finishRefresh();
                        // Rows already shown stay visible on an error; the error view appears only
                        // when nothing is loaded yet.
                        if (StringUtils.isEmptyList(registrations)) {
                            getStatusViewHelper().showError(RegistrationSearchActivity.this);
                        }
                    }
                });
        return super.reloadData();
    }

    /**
     * Creates the adapter once and wires its update and call-icon listeners; later calls only swap
     * the data in. The mask and follow-record flags are applied again each time because every
     * response can change them.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new RegistrationAdapter(this, registrations);
            adapter.setRefreshListener(new UpdateListener<Registration>() {
                @Override
                public void onUpdate(Object tag, Registration data) {
                    // 登记状态改变，返回后列表页也要刷新
                    setResult(Activity.RESULT_OK);
                    // Reloads the search so the changed status also shows on this screen.
                    startRefreshing();
                }
            });
            adapter.setItemClickListener(new ItemClickListener<Registration>() {
                @Override
                public void onItemClick(View view, Registration data, int position) {
                    // This listener handles only taps on the call icon and ignores taps on any
                    // other view.
                    if (view.getId() == R.id.call_iv) {
                        showCallDialog(data.phone);
                    }
                }
            });
            adapter.setMaskPhone(mc008Enabled);
            adapter.setFollowRecordMode(psm003Enabled);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(registrations);
            adapter.setMaskPhone(mc008Enabled);
            adapter.setFollowRecordMode(psm003Enabled);
            adapter.notifyDataSetChanged();
        }

        // For example, a totalCount of 0 hides the header, and a totalCount of 12 shows
        // search_number_d formatted with 12.
        if (totalCount < 1) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(getString(R.string.search_number_d, totalCount));
        }
    }

    /**
     * Offers the registration's single phone number. Choosing a way to call stores the CallPhone
     * and requests the call permissions; dialling happens later in onPermissionsGranted.
     */
    private void showCallDialog(String phone) {
        TelephoneDialog dialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int callWay, CallPhone callPhone) {
                super.onPhoneSelected(callWay, callPhone);
                selectedPhone = callPhone;
                PermissionUtils.requestPermissions(RegistrationSearchActivity.this, 1, callPermissions);
            }
        };
        dialog.setPhones(new String[]{phone});
        dialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        // Dials phonex of the CallPhone stored when a way to call was chosen in the dialog.
        NavigationUtils.callNumber(this, selectedPhone.phonex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表第0行是下拉刷新的头部
        position--;
        // After the shift, list position 1 becomes index 0; the header (0 becomes -1) and any
        // index past the loaded rows are ignored.
        if (registrations == null || position < 0 || position >= registrations.size()) {
            return;
        }
        Intent intent = new Intent(this, RegistrationDetailActivity.class);
        // The detail screen gets the registration's comeId and the PSM003 flag from the last
        // result.
        intent.putExtra("comeId", registrations.get(position).comeId);
        intent.putExtra("PSM003", psm003Enabled);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the detail screen is passed on: this screen then also returns
        // RESULT_OK and reloads the search.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            startRefreshing();
        }
    }
}
