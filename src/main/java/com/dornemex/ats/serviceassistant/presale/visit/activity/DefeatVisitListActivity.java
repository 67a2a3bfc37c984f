/*
 * Lists visits still awaiting a callback, page by page, and drives the call-then-record flow.
 * reloadData fetches the current page with queryNoCallbackVisits, and updateList pushes the items
 * and the masking code into DefeatVisitAdapter. Tapping a phone opens TelephoneDialog, and
 * choosing a number requests call permissions; once they are granted, the call monitor is
 * registered and the number dialled. onCallAnswered stores a CallInfo, and onCallEnded checks the
 * synced duration and opens DefeatVisitActivity. A RESULT_OK from any started screen triggers a
 * refresh.
 */
package com.dornemex.ats.serviceassistant.presale.visit.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.general.telephone.CallLogManager;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneReceiver;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.audit.activity.AuditDetailActivity;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallInfo;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;
import com.dornemex.ats.serviceassistant.presale.entity.visit.VisitBean;
import com.dornemex.ats.serviceassistant.presale.entity.visit.VisitList;
import com.dornemex.ats.serviceassistant.presale.visit.adapter.DefeatVisitAdapter;

import java.util.List;

public class DefeatVisitListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener,
    PhoneReceiver.CallStateListener {

  private DefeatVisitAdapter visitAdapter;

  /**
   * Also used as the request code when opening AuditDetailActivity. onActivityResult does not
   * check request codes, so both cases simply refresh on RESULT_OK.
   */
  private static final int REQUEST_CODE_CALL_PERMISSION = 1;
  private static final int REQUEST_CODE_VISIT = 2;

  /**
   * Requested together each time a number is chosen in the dialog.
   */
  private String[] callPermissions = new String[]{Manifest.permission.CALL_PHONE,
      Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};


  private List<VisitBean> visitBeans;

  /**
   * Set from the dialog choice. onPermissionsGranted, onCallAnswered and onCallEnded all read it,
   * so they assume a number was picked first.
   */
  private CallPhone pendingPhone;
  /**
   * Dialog position of the chosen number. It is stored on the CallInfo and passed to the form as
   * callWay.
   */
  private int callWayIndex;
  private VisitBean selectedVisit;
  /**
   * Taken from the response's MC008 and handed to the adapter's setMaskPhone.
   */
  private String visitCode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_normal_list);
  }

  @Override
  public boolean initTitleBar() {
    getTitleBar().setBackVisibility(View.VISIBLE);
    getTitleBar().setTitle(getString(R.string.eas_lost_visit_title));
    getTitleBar().setRightText(getString(R.string.eas_visit_record_title));
    return super.initTitleBar();
  }

  @Override
  public boolean initViews() {
    bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
    listView.setOnItemClickListener(this);
    return super.initViews();
  }

  @Override
  public boolean showInitialData() {
    updateList();
    // updateList runs first while visitBeans is still null, so the adapter is attached before any
    // data arrives.
    startRefreshing();
    return true;
  }

  @Override
  public boolean reloadData() {
    // With no current page yet, nextPage creates the first one; later refreshes and loadNextPage
    // reuse whatever page is current.
    final PageLoader.Page currentPage = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();

    getApiService().queryNoCallbackVisits(currentPage.offset, currentPage.limit, new BaseResponseListener<VisitList>(this) {

      @Override
      protected void onSucceed(VisitList response, boolean cache, boolean noCache, Object tag) {
        super.onSucceed(response, cache, noCache, tag);
        // showRefreshedData places this page's rows into pageDataHelper. visitBeans is then read
        // back from pageDataHelper's items rather than taken from response.visitBeanList directly.
        showRefreshedData(currentPage, response.visitBeanList);
        visitCode = response.MC008;
        visitBeans = pageDataHelper.getItems();
        updateList();
        updateEmptyStatus(visitBeans);
      }

      @Override
      protected void showError(int errorCode, String errorMessage) {
        super.showError(errorCode, errorMessage);
        finishRefresh();
        // The error status replaces the list only when nothing has loaded yet; rows already shown
        // stay in place.
        if (StringUtils.isEmpty(visitBeans)) {
          getStatusViewHelper().showError(DefeatVisitListActivity.this);
        }
      }
    });
    return super.reloadData();
  }

  public void updateList() {
    if (visitAdapter == null) {
      // The anonymous subclass routes each row's phone and visit taps back into this activity.
      visitAdapter = new DefeatVisitAdapter(this, visitBeans) {

        @Override
        protected void onPhoneClick(VisitBean visitBean) {
          // Remembered so onCallAnswered and onCallEnded know which visit the call belongs to.
          selectedVisit = visitBean;
          showCallDialog(visitBean.phone);
        }

        @Override
        protected void onVisitClick(VisitBean visitBean) {
          openDefeatVisit(visitBean, false);
        }
      };
      visitAdapter.setMaskPhone(visitCode);
      listView.setAdapter(visitAdapter);

    } else {
      // Later calls reuse the adapter and swap in the new list and mask code.
      visitAdapter.setData(visitBeans);
      visitAdapter.setMaskPhone(visitCode);
      visitAdapter.notifyDataSetChanged();
    }
  }

  private void showCallDialog(String phone) {
    TelephoneDialog dialog = new TelephoneDialog(this) {

      @Override
      protected void onPhoneSelected(int position, CallPhone callPhone) {
        super.onPhoneSelected(position, callPhone);
        callWayIndex = position;
        pendingPhone = callPhone;
        // Dialling continues in onPermissionsGranted.
        PermissionUtils.requestPermissions(DefeatVisitListActivity.this, REQUEST_CODE_CALL_PERMISSION, callPermissions);
      }
    };
    dialog.setPhones(new String[]{phone});
    dialog.show();
  }

  @Override
  public void onRefreshRequested() {
    reloadData();
  }

  @Override
  protected void loadNextPage() {
    // Advances the page before fetching, so reloadData picks it up as the current page.
    pageDataHelper.nextPage();
    reloadData();
  }

  @Override
  public void onClick(View lastView) {
    super.onClick(lastView);
    if (lastView.getId() == R.id.title_right) {
      startActivity(new Intent(this, VisitRecordListActivity.class));
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The list position is one higher than the adapter index, so the first data row is at position
    // 1.
    openSaleDefeatOrder(visitAdapter.getItem(position - 1));
  }

  private void openSaleDefeatOrder(VisitBean visitBean) {
    // Unregistering first keeps call-state events from reaching this activity while another screen
    // is on top.
    PhoneCallMonitor.unregister(this);
    Intent intent = new Intent(this, AuditDetailActivity.class);
    intent.putExtra("id", visitBean.id);
    intent.putExtra("lostId",visitBean.lostId);
    startActivityForResult(intent, REQUEST_CODE_CALL_PERMISSION);
  }

  private void openDefeatVisit(VisitBean visitBean, boolean isCall) {
    PhoneCallMonitor.unregister(this);

    // The duration is looked up even for a non-call open and sent as phoneTime. With isCall false
    // the form always opens; with isCall true it opens only for a positive duration, so 0 seconds
    // logged means nothing happens.
    int duration = CallLogManager.getOrderCallDuration(visitBean.phone, 6, visitBean.lostId);
    if (!isCall || duration > 0) {
      Intent intent = new Intent(this, DefeatVisitActivity.class);
      intent.putExtra("custName", visitBean.custName);
      intent.putExtra("phone", visitBean.phone);
      intent.putExtra("consultantName", visitBean.consultantName);
      intent.putExtra("lostNumber", visitBean.lostNumber);
      intent.putExtra("isAudit",true);

      intent.putExtra("phoneTime", duration);
      intent.putExtra("callWay", callWayIndex);

      intent.putExtra("isCall", isCall);
      startActivityForResult(intent, REQUEST_CODE_VISIT);
    }
  }

  CallInfo callInfo;

  @Override
  public void onPermissionsGranted(int requestCode, String[] permissions) {
    // The monitor is registered before dialling so it is already listening when the call starts.
    // requestCode is not checked, and pendingPhone must already have been set by the dialog.
    PhoneCallMonitor.register(this, pendingPhone.phonex, this);
    NavigationUtils.callNumber(this, pendingPhone.phonex);
  }

  @Override
  public void onCallEnded(String phoneNumber) {
    // callInfo comes from onCallAnswered; if the end arrives without a start it is still null here.
    if (CallLogManager.syncCallDuration(this, callInfo, pendingPhone.phonex) > 0) {
      // Only a positive synced duration opens the form. It passes isCall true, so openDefeatVisit
      // repeats the duration check against the call log.
      openDefeatVisit(selectedVisit, true);
    }
  }

  @Override
  public void onCallAnswered(String phoneNumber) {
    // Records phonen, the answer time and the visit's lostId, adds the callId and dialog position,
    // and saves the record through MessageDao.
    callInfo = new CallInfo(pendingPhone.phonen, System.currentTimeMillis(), selectedVisit.lostId, 6, 1);
    callInfo.callId = pendingPhone.callId;
    callInfo.callWay = callWayIndex;
    new MessageDao<CallInfo>(CallInfo.class).newBatch().createOrUpdate(callInfo);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any launched screen returning RESULT_OK refreshes the list, whatever the request code.
    if (resultCode == RESULT_OK) {
      startRefreshing();
    }
  }

  @Override
  protected void onDestroy() {
    // Drops the monitor registration so call events stop reaching a destroyed activity.
    PhoneCallMonitor.unregister(this);
    super.onDestroy();
  }
}
