/*
 * Shows one visit registration loaded by the comeId extra and offers the actions its status
 * allows. reloadData fetches the record, fillDetail writes it into the bound views, and
 * updateButtons picks the buttons. The response is kept in the registration field that the click
 * handlers read. For status 4 the complete button opens the follow-record web page, after a
 * conflict check unless the PSM003 extra is set; otherwise it confirms an end time. Calling runs
 * through a phone dialog, a permission request and PhoneCallMonitor, whose answered and ended
 * callbacks save the call data used by the call log and the follow-record link.
 */
package com.dornemex.ats.serviceassistant.presale.registration.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.telephone.CallLogManager;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneReceiver;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.registration.ConflictBean;
import com.dornemex.ats.serviceassistant.presale.entity.registration.Registration;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallInfo;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;
import com.dornemex.ats.serviceassistant.presale.registration.dialog.SelectTimeDialog;

import java.util.Date;

public class RegistrationDetailActivity extends AssistantActivity implements
    PhoneReceiver.CallStateListener {

  /**
   * Compared against AppPrefs.getAppKey() in onCreate to decide whether the visit-class row is
   * shown and whether isOldVersion is set.
   */
  private static final String FEATURE_VERSION = "2.4.0";
  /**
   * Request code for the edit screen; the follow-record page uses 11, and onActivityResult treats
   * both alike.
   */
  private static final int REQUEST_EDIT = 1;
  /**
   * The last loaded record, or null before the first response or after a null one;
   * completeRegistration and openFollowRecord return early when it is null.
   */
  private Registration registration;
  private boolean isOldVersion;
  private boolean isPsm003;

  @BindView(R.id.call_iv)
  protected ImageView callIv;
  @BindView(R.id.registration_customer_tv)
  protected TextView nameEt;
  @BindView(R.id.registration_phone_tv)
  protected TextView phoneTv;
  @BindView(R.id.status_tv)
  protected TextView statusTv;
  @BindView(R.id.status_layout)
  protected View statusLayout;
  @BindView(R.id.registration_type_value_tv)
  protected TextView comeTypeTv;
  @BindView(R.id.registration_come_class_value_tv)
  protected TextView comeClassTv;
  @BindView(R.id.registration_from_value_tv)
  protected TextView comeFromTv;
  @BindView(R.id.registration_counselor_value_tv)
  protected TextView counselorTv;
  @BindView(R.id.registration_population_value_tv)
  protected TextView counterTv;
  @BindView(R.id.registration_car_value_tv)
  protected TextView carModelTv;
  @BindView(R.id.registration_remark_value_tv)
  protected TextView remarkTv;
  @BindView(R.id.registration_come_time_value_tv)
  protected TextView comeDateTv;
  @BindView(R.id.registration_start_time_value_tv)
  protected TextView startDateTv;
  @BindView(R.id.registration_end_time_value_tv)
  protected TextView endDateTv;
  @BindView(R.id.registration_edit_tv)
  protected TextView editTv;
  @BindView(R.id.registration_complete_tv)
  protected TextView completeTv;
  @BindView(R.id.firs_tag_tv)
  protected TextView firsTagTv;
  @BindView(R.id.wish_list_tag_tv)
  protected TextView wishTagTv;
  @BindView(R.id.line)
  protected View line;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_registration_detail);
    ButterKnife.bind(this);
    // When compareVersion returns a positive value, the visit-class label and value are hidden; a
    // negative value sets isOldVersion. Equal versions do neither, so at exactly 2.4.0 the row is
    // shown and isOldVersion stays false.
    if (StringUtils.compareVersion(FEATURE_VERSION, AppPrefs.getAppKey()) > 0) {
      findViewById(R.id.registration_come_class_tv).setVisibility(View.GONE);
      comeClassTv.setVisibility(View.GONE);
    }
    isOldVersion = StringUtils.compareVersion(FEATURE_VERSION, AppPrefs.getAppKey()) < 0;
  }

  /**
   * Sets style 0 and the detail title before the base setup, whose result is returned.
   */
  @Override
  public boolean initTitleBar() {
    getTitleBar().setStyle(0);
    getTitleBar().setTitle(R.string.registration_detail_title);
    return super.initTitleBar();
  }

  @Override
  public boolean reloadData() {
    // Without a comeId extra no request is made and the screen keeps whatever it showed, but the
    // base reload still runs.
    String comeId = getIntent().getStringExtra("comeId");
    isPsm003 = getIntent().getBooleanExtra("PSM003", false);
    if (!TextUtils.isEmpty(comeId)) {
      getLoadingManager().show();
      getApiService().getComeRecordDetail(comeId,
          new DecoratorResponseListener<Registration>(this) {
            @Override
            protected void onSucceed(Registration data, boolean cache,
                boolean noCache, Object tag) {
              super.onSucceed(data, cache, noCache, tag);
              if (data != null) {
                fillDetail(data);
              }
              // Stored even when null, so a null response disables the complete and follow-record
              // actions while leaving the views as they were.
              registration = data;
            }
          });
    }
    return super.reloadData();
  }

  /**
   * Every view is written on each call, so a refill after confirming the end time or after a
   * reload replaces all old values; empty text fields fall back to the no_info2 string.
   */
  private void fillDetail(final Registration registration) {
    statusTv.setText(registration.getStatusValue());
    nameEt.setText(registration.customerName);
    // With no phone, the call icon turns gray and any click listener set by an earlier fill is
    // removed.
    if (TextUtils.isEmpty(registration.phone)) {
      phoneTv.setVisibility(View.GONE);
      callIv.setImageResource(R.drawable.phone_gray);
      callIv.setOnClickListener(null);
    } else {
      phoneTv.setVisibility(View.VISIBLE);
      phoneTv.setText(registration.phone);
      callIv.setImageResource(R.drawable.phone_green);
      callIv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          showCallDialog(registration.phone);
        }
      });
    }
    if ("1".equals(registration.isFirstCome)) {
      firsTagTv.setText("首次来访");
    } else {
      firsTagTv.setText("再次来访");
    }
    comeTypeTv.setText(registration.getComeType());
    if (TextUtils.isEmpty(registration.custComeTypeName)) {
      comeClassTv.setText(getString(R.string.no_info2));
    } else {
      comeClassTv.setText(registration.custComeTypeName);
    }
    // The wish-list tag appears only when isCreateCr is "1"; updateButtons uses the same flag to
    // hide the follow-up button.
    int visibility = "1".equals(registration.isCreateCr) ? View.VISIBLE : View.GONE;
    wishTagTv.setVisibility(visibility);
    if (TextUtils.isEmpty(registration.reasonName)) {
      comeFromTv.setText(getString(R.string.no_info2));
    } else {
      comeFromTv.setText(registration.reasonName);
    }
    if (TextUtils.isEmpty(registration.personName)) {
      counselorTv.setText(getString(R.string.no_info2));
    } else {
      counselorTv.setText(registration.personName);
    }
    // Dates are reformatted for display only; the raw strings in registration stay as they were.
    counterTv.setText(String.valueOf(registration.comeQty));
    comeDateTv.setText(DateTimeUtils.convertDateTimeFormat(registration.comeDate, "yyyy-MM-dd"));
    startDateTv.setText(DateTimeUtils.convertDateTimeFormat(registration.comeStartTime, "HH:mm:ss"));
    endDateTv.setText(DateTimeUtils.convertDateTimeFormat(registration.comeEndTime, "HH:mm:ss"));
    // The car model is shown only when both series and model names are present; brand is not
    // checked and is joined first, with a space between each of the three parts.
    if (TextUtils.isEmpty(registration.seriesName) || TextUtils.isEmpty(registration.modelName)) {
      carModelTv.setText(getString(R.string.no_info2));
    } else  {
      final String carModelValue = StringUtils.join(" ", new String[]{registration.brandName,
          registration.seriesName, registration.modelName});
      carModelTv.setText(carModelValue);
    }
    if (TextUtils.isEmpty(registration.remark)) {
      remarkTv.setText(getString(R.string.no_info2));
    } else {
      remarkTv.setText(registration.remark);
    }
    updateButtons(registration);
  }

  /**
   * 根据意向单状态更新按钮布局
   */
  private void updateButtons(Registration registration) {
    // Status "4" always hides editing, and the complete button becomes the follow-up action, shown
    // only when there is a phone and isCreateCr is not "1". For any other status both buttons
    // appear only when isOldVersion is true.
    if ("4".equals(registration.status)) {
      editTv.setVisibility(View.GONE);
      if (TextUtils.isEmpty(registration.phone) || "1".equals(registration.isCreateCr)) {
        completeTv.setVisibility(View.GONE);
      } else {
        completeTv.setVisibility(View.VISIBLE);
        completeTv.setText(R.string.registration_intent_follow);
      }
    } else if (isOldVersion) {
      editTv.setVisibility(View.VISIBLE);
      completeTv.setVisibility(View.VISIBLE);
      completeTv.setText(R.string.registration_complete);
    } else {
      editTv.setVisibility(View.GONE);
      completeTv.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.registration_edit_tv)
  protected void editRegistration() {
    // The current record, possibly null, is passed as resultData for editing; a successful edit
    // comes back through onActivityResult and reloads this screen.
    Intent intent = new Intent(this, RegistrationAddActivity.class);
    intent.putExtra("resultData", registration);
    startActivityForResult(intent, REQUEST_EDIT);
  }

  @OnClick(R.id.registration_complete_tv)
  protected void completeRegistration() {
    if (registration == null) {
      return;
    }
    // Status "4" routes to follow-up, and the PSM003 extra skips the conflict check. Any other
    // status asks for an end time, passing comeDate to the dialog.
    if ("4".equals(registration.status)) {
      if (isPsm003) {
        openFollowRecord();
      } else {
        checkConflict(registration);
      }
    } else {
      final SelectTimeDialog dialog = new SelectTimeDialog(this);
      dialog.setOnTimeSelectedListener(new SelectTimeDialog.OnTimeSelectedListener() {
        @Override public void onTimeSelected(Date date) {
          getLoadingManager().show();
          final String dateStr = DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
          // On success the record is changed locally to status 4 with the chosen end time and
          // refilled, which switches updateButtons to follow-up mode without a reload; RESULT_OK
          // is set for the caller.
          getApiService().confirmComeEndTime(registration.comeId, dateStr,
              new BaseResponseListener<RE.Common>(RegistrationDetailActivity.this) {
                @Override
                protected void onSucceed(RE.Common data, boolean cache,
                    boolean noCache, Object tag) {
                  super.onSucceed(data, cache, noCache, tag);
                  ToastUtils.show(RegistrationDetailActivity.this, "审核成功");
                  registration.status = "4";
                  registration.comeEndTime = dateStr;
                  fillDetail(registration);
                  dialog.dismiss();
                  setResult(Activity.RESULT_OK);
                }
              });
        }
      });
      dialog.show(registration.comeDate);
    }
  }

  /**
   * 检查是否撞单
   */
  private void checkConflict(final Registration registration) {
    getApiService().checkCustomerConfliction(registration.customerId, registration.phone,
        new DecoratorResponseListener<ConflictBean>(this) {
          @Override protected void onSucceed(ConflictBean data, boolean cache,
              boolean noCache, Object tag) {
            super.onSucceed(data, cache, noCache, tag);
            // Only a conflict value of "1" blocks, with a toast; any other value, including null,
            // opens the follow-record page.
            if ("1".equals(data.conflict)) {
              ToastUtils.show(RegistrationDetailActivity.this, "撞单，不允许新增购车意向单");
            } else {
              openFollowRecord();
            }
          }
        });
  }

  /**
   * Requested with code 1 by showCallDialog's dialog when a number is picked.
   */
  private String[] permissions = new String[] {
      Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
      Manifest.permission.READ_CALL_LOG
  };

  /**
   * Call state shared across the dialog, permission and call-monitor callbacks. callWay and
   * callPhone are set when a number is chosen, callInfo only when a call is answered, and all
   * three feed openFollowRecord.
   */
  private int callWay;
  private CallPhone callPhone;
  private CallInfo callInfo;

  /**
   * Only the one number passed in is offered; the chosen way and phone are stored before
   * permissions are requested, because onPermissionsGranted reads callPhone.
   */
  private void showCallDialog(String phone) {
    TelephoneDialog dialog = new TelephoneDialog(this) {
      @Override protected void onPhoneSelected(int callWay, CallPhone callPhone) {
        super.onPhoneSelected(callWay, callPhone);
        RegistrationDetailActivity.this.callWay = callWay;
        RegistrationDetailActivity.this.callPhone = callPhone;
        PermissionUtils.requestPermissions(RegistrationDetailActivity.this,
            1, permissions);
      }
    };
    String[] phones = new String[]{phone};
    dialog.setPhones(phones);
    dialog.show();
  }

  /**
   * Registers the call monitor before dialing so that onCallAnswered sees the call this screen
   * starts.
   */
  @Override public void onPermissionsGranted(int requestCode, String[] permissions) {
    PhoneCallMonitor.register(this, callPhone.phonex, this);
    NavigationUtils.callNumber(this, callPhone.phonex);
  }

  /**
   * Opens the follow-record page for this registration and waits for a result with request code
   * 11.
   */
  private void openFollowRecord() {
    if (registration == null) {
      return;
    }
    // Builds the query string that follow-record page receives. The names and the phone are
    // encoded, and FROM is always 4.
    StringBuffer extParams = new StringBuffer();
    extParams.append("&OPPOID="+registration.comeId);
    extParams.append("&CUSTSOURCEID="+registration.reasonId);
    extParams.append("&CUSTSOURCENAME="+Uri.encode(registration.reasonName));
    extParams.append("&FROM="+4);
    extParams.append("&BRANDID="+registration.brandId);
    extParams.append("&BRANDNAME="+Uri.encode(registration.brandName));
    extParams.append("&SERIESID="+registration.seriesId);
    extParams.append("&SERIESNAME="+Uri.encode(registration.seriesName));
    extParams.append("&MODELID="+registration.modelId);
    extParams.append("&MODELNAME="+Uri.encode(registration.modelName));
    extParams.append("&CUSTID="+registration.customerId);
    extParams.append("&NAME="+Uri.encode(registration.customerName));
    extParams.append("&PHONE="+Uri.encode(registration.phone));
    extParams.append("&CALLWAY="+callWay);
    // CALLID stays empty until a call has been answered on this screen, because callInfo is null
    // before that.
    extParams.append("&CALLID="+(callInfo == null ? "" : callPhone.callId));
    String url = UrlConstants.buildUrl(1, "followRecord.html", extParams.toString());
    Intent intent = new Intent(this, EasSaleAssistantActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("isNaviShow", true);
    intent.putExtra("from", 1);
    startActivityForResult(intent, 11);
  }

  /**
   * Receives call-end events as the listener passed to PhoneCallMonitor.register; callPhone is set
   * before that registration, so phonex is available here.
   */
  @Override public void onCallEnded(String number) {
    // callInfo is set only in onCallAnswered, so the log stores whatever that call recorded.
    CallLogManager.syncCallDuration(this, callInfo, callPhone.phonex);
  }

  /**
   * Records the answered call with the current time and this registration's comeId, copies the
   * chosen call id and way, and saves it through a new MessageDao batch. The call-end sync and the
   * follow-record link read this same stored object.
   */
  @Override public void onCallAnswered(String number) {
    callInfo = new CallInfo(callPhone.phonen, System.currentTimeMillis(),
        registration.comeId, 4, 1);
    callInfo.callId = callPhone.callId;
    callInfo.callWay = callWay;
    new MessageDao<>(CallInfo.class).newBatch().save(callInfo);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any RESULT_OK, from the edit screen or the follow-record page, marks this screen's result OK
    // and reloads the detail; both branches do the same, and other result codes are ignored.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_EDIT) {
        setResult(Activity.RESULT_OK);
        // 刷新详情
        reloadData();
      } else {
        setResult(Activity.RESULT_OK);
        // 刷新详情
        reloadData();
      }
    }
  }

  @Override
  protected void onDestroy() {
    // Removes the call-state registration made in onPermissionsGranted before the activity is torn
    // down.
    PhoneCallMonitor.unregister(this);
    super.onDestroy();
  }
}
