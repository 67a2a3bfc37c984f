/*
 * Pages through defeat records for audit with pull-to-refresh. showRecord picks which status is
 * requested and which of two adapters is shown. Each successful load appends the page through
 * pageDataHelper, copies its whole item list into auditBeans, and rebinds the current adapter.
 * Pending rows offer calling, visiting and auditing. A call first needs the CALL_PHONE permission,
 * so the chosen number waits in pendingPhone until the grant arrives. Any child screen that
 * returns RESULT_OK triggers a fresh refresh.
 */
package com.dornemex.ats.serviceassistant.presale.audit.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.audit.adapter.AuditBaseAdapter;
import com.dornemex.ats.serviceassistant.presale.audit.adapter.AuditRecordAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.audit.AuditBean;
import com.dornemex.ats.serviceassistant.presale.entity.audit.AuditList;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;
import com.dornemex.ats.serviceassistant.presale.visit.activity.DefeatVisitActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 战败审核列表：分页显示待审核的战败单（可拨号、回访、审核），标题栏右侧切换到已审核的审核记录。
 */
public class AuditListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {

    /**
     * 待审核与已审核（同 DefeatInfo.isAudit 的 "4"）的单据状态
     */
    private static final String STATUS_PENDING = "3";
    private static final String STATUS_AUDITED = "4";

    /**
     * Both child screens are told apart only by these codes; onActivityResult ignores the code and
     * refreshes on any RESULT_OK.
     */
    private static final int REQUEST_AUDIT = 1;
    private static final int REQUEST_VISIT = 2;
    /**
     * Only grants for this code place a call, so other permission results are ignored.
     */
    private static final int REQUEST_CALL_PERMISSION = 3;

    /**
     * False lists pending records (status "3"), true lists audited ones (status "4"); the title
     * bar's right button flips it.
     */
    private boolean showRecord;
    /**
     * All rows loaded so far for the current mode, taken from pageDataHelper; null right after a
     * mode switch.
     */
    private List<AuditBean> auditBeans;
    /**
     * Comes from the response's MC008 field and is passed to whichever adapter is shown.
     */
    private String phoneMasked;
    private AuditBaseAdapter auditAdapter;
    private AuditRecordAdapter recordAdapter;
    private Object currentAdapter;// 列表当前使用的adapter
    /**
     * The number chosen in the call dialog, kept until the permission result comes back.
     */
    private CallPhone pendingPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_list);
    }

    @Override
    public boolean initViews() {
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        listView.setOnItemClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        updateTitle();
        return super.initTitleBar();
    }

    private void updateTitle() {
        // The right button always names the other view, so tapping it reads as switching there.
        if (showRecord) {
            getTitleBar().setTitle("审核记录");
            getTitleBar().setRightText(getString(R.string.eas_lost_audit_title));
        } else {
            getTitleBar().setTitle(getString(R.string.eas_lost_audit_title));
            getTitleBar().setRightText("审核记录");
        }
    }

    @Override
    public boolean showInitialData() {
        updateList();
        startRefreshing();
        return true;
    }

    @Override
    public boolean reloadData() {
        // On the first load no page exists yet, so nextPage() creates one; later calls reuse the
        // page that loadNextPage has already advanced.
        final PageLoader.Page currentPage = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        getApiService().getSellLostList(currentPage.offset, currentPage.limit, showRecord ? STATUS_AUDITED : STATUS_PENDING,
                new BaseResponseListener<AuditList>(this) {
                    @Override
                    protected void onSucceed(AuditList response, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(response, cache, noCache, tag);
                        // showRefreshedData receives the page with the rows, and auditBeans is
                        // then read back from pageDataHelper, so it holds every page loaded so
                        // far, not just this one.
                        showRefreshedData(currentPage, response.auditBeanList);
                        phoneMasked = response.MC008;
                        auditBeans = pageDataHelper.getItems();
                        updateList();
                        updateEmptyStatus(auditBeans);
                    }

                    @Override
                    protected void showError(int errorCode, String errorMessage) {
                        super.showError(errorCode, errorMessage);
                        finishRefresh();
                        // The full-screen error is shown only when nothing is listed, so a failed
                        // next-page load keeps the rows already on screen.
                        if (StringUtils.isEmpty(auditBeans)) {
                            getStatusViewHelper().showError(AuditListActivity.this);
                        }
                    }
                });
        return super.reloadData();
    }

    /**
     * 待审核列表和审核记录各用自己的adapter，切换时换上对应的adapter
     */
    private void updateList() {
        if (showRecord) {
            if (recordAdapter == null) {
                recordAdapter = new AuditRecordAdapter(this, auditBeans);
            } else {
                recordAdapter.setData(auditBeans);
            }
            recordAdapter.setPhoneMasked(phoneMasked);
            // setAdapter runs only when the mode has changed; otherwise the existing adapter just
            // gets the new data and is notified.
            if (currentAdapter != recordAdapter) {
                currentAdapter = recordAdapter;
                listView.setAdapter(recordAdapter);
            }
            recordAdapter.notifyDataSetChanged();
        } else {
            if (auditAdapter == null) {
                // Only the pending-list adapter wires phone, visit and audit actions; the record
                // adapter gets no callbacks.
                auditAdapter = new AuditBaseAdapter(this, auditBeans) {
                    @Override
                    protected void onPhoneClick(AuditBean bean) {
                        showCallDialog(bean.phone);
                    }

                    @Override
                    protected void onVisitClick(AuditBean bean) {
                        openVisit(bean);
                    }

                    @Override
                    protected void onAuditClick(AuditBean bean) {
                        openDetail(bean);
                    }
                };
            } else {
                auditAdapter.setData(auditBeans);
            }
            auditAdapter.setPhoneMasked(phoneMasked);
            if (currentAdapter != auditAdapter) {
                currentAdapter = auditAdapter;
                listView.setAdapter(auditAdapter);
            }
            auditAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefreshRequested() {
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        // Advances the page first so reloadData, which reads getCurrentPage, asks for the new
        // offset.
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            showRecord = !showRecord;
            updateTitle();
            // Dropping the old rows keeps one mode's records from showing under the other's
            // adapter while the new request runs.
            auditBeans = null;
            updateList();
            startRefreshing();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 下拉刷新列表的第0行是头部
        int index = position - 1;
        // The null check covers taps made after a mode switch, before the new data arrives. For
        // example, position 1 maps to auditBeans index 0.
        if (auditBeans == null || index < 0 || index >= auditBeans.size()) {
            return;
        }
        openDetail(auditBeans.get(index));
    }

    private void openDetail(AuditBean bean) {
        Intent intent = new Intent(this, AuditDetailActivity.class);
        intent.putExtra("id", bean.id);
        intent.putExtra("lostId", bean.lostId);
        startActivityForResult(intent, REQUEST_AUDIT);
    }

    private void openVisit(AuditBean bean) {
        Intent intent = new Intent(this, DefeatVisitActivity.class);
        intent.putExtra("custName", bean.custName);
        intent.putExtra("phone", bean.phone);
        intent.putExtra("consultantName", bean.consultantName);
        intent.putExtra("lostNumber", bean.lostNumber);
        startActivityForResult(intent, REQUEST_VISIT);
    }

    private void showCallDialog(String phone) {
        TelephoneDialog dialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int callWay, CallPhone callPhone) {
                super.onPhoneSelected(callWay, callPhone);
                pendingPhone = callPhone;
                PermissionUtils.requestPermissions(AuditListActivity.this, REQUEST_CALL_PERMISSION,
                        new String[]{Manifest.permission.CALL_PHONE});
            }
        };
        // Only the row's one number is offered in the dialog.
        dialog.setPhones(new String[]{phone});
        dialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        if (requestCode == REQUEST_CALL_PERMISSION && pendingPhone != null) {
            // Dials phonex of the chosen CallPhone entry.
            NavigationUtils.callNumber(this, pendingPhone.phonex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            startRefreshing();
        }
    }
}
