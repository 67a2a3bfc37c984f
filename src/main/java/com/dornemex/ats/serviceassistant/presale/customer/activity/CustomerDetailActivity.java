/*
 * Shows one customer, fetched by the "customerId" launch extra, and swaps detail, follow-record,
 * vehicle and membership fragments into fragment_fl as the radio group changes. reloadData fills
 * customer and lockPermission, then showDetail updates the header, the detail fragment, which tabs
 * are visible and the bottom button. The bottom button opens an edit screen or a web page for a
 * result, and a RESULT_OK from those reloads the data. Calls and messages store the chosen number
 * in pendingCall, request a permission and complete in onPermissionsGranted. After an edit or add,
 * going back returns RESULT_OK to the caller.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.customer.fragment.CustomerDetailsFragment;
import com.dornemex.ats.serviceassistant.presale.customer.fragment.FollowRecordFragment;
import com.dornemex.ats.serviceassistant.presale.customer.fragment.MembershipCardFragment;
import com.dornemex.ats.serviceassistant.presale.customer.fragment.VehicleFragment;
import com.dornemex.ats.serviceassistant.presale.customer.store.CustomerDao;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerDetail;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerDetailResult;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomerDetailActivity extends AssistantActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Codes 1 and 2 route permission results in onPermissionsGranted; codes 3 to 5 route screen
     * results in onActivityResult.
     */
    private static final int REQUEST_CALL_PERMISSION = 0x01;
    private static final int REQUEST_SMS_PERMISSION = 0x02;
    private static final int REQUEST_CODE_EDIT = 0x03;
    private static final int REQUEST_CODE_FOLLOW = 0x04;
    private static final int REQUEST_CODE_ADD = 0x05;
    
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.custom_weixin_auth_iv)
    ImageView weixinAuthIv;
    @BindView(R.id.custom_category_tv)
    TextView customCategoryTv;
    @BindView(R.id.custom_member_age_tv)
    TextView memberAgeTv;
    @BindView(R.id.custom_type_tv)
    TextView customTypeTv;
    @BindView(R.id.customer_tab_detail)
    RadioButton detailRb;
    @BindView(R.id.customer_tab_follow)
    RadioButton followRb;
    @BindView(R.id.customer_tab_vehicle)
    RadioButton vehicleRb;
    @BindView(R.id.customer_tab_member)
    RadioButton memberRb;
    @BindView(R.id.tab_radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.fragment_fl)
    FrameLayout fragmentFl;
    @BindView(R.id.bottom_btn)
    Button bottomBtn;
    
    @BindView(R.id.send_msg_iv)
    ImageView sendMsgIv;
    @BindView(R.id.call_iv)
    ImageView callIv;
    
    private CustomerDetailsFragment detailFragment;
    private FollowRecordFragment followFragment;
    private VehicleFragment vehicleFragment;
    private MembershipCardFragment memberFragment;
    
    private String customerId;
    private CustomerDetail customer;
    /**
     * needRefresh is set after an edit or add returns RESULT_OK and makes onBackPressed report
     * RESULT_OK. followChanged is set after a follow record is added; once set, it makes every
     * later selection of the follow tab build a new FollowRecordFragment.
     */
    private boolean needRefresh, followChanged;
    private FragmentManager fragmentManager;
    /**
     * When this equals "1", the edit button is enabled even for a locked customer.
     */
    private String lockPermission;
    /**
     * Holds the number picked in the call or message dialog until the permission result arrives.
     */
    private CallPhone pendingCall;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        // The activity handles tab changes itself; fragments are swapped in onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
    }
    
    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.customer_info_title);
        getTitleBar().setRightText(R.string.member_portrait);
        return super.initTitleBar();
    }
    
    @Override
    public boolean readLaunchParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when there is no intent, and reloadData and the tab fragments then
            // receive null.
            customerId = intent.getStringExtra("customerId");
        }
        return super.readLaunchParams();
    }
    
    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().getCustomerManageDetail(customerId, new BaseResponseListener<CustomerDetailResult>(this) {
            @Override
            protected void onSucceed(CustomerDetailResult result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // A null result leaves the previous customer and screen unchanged.
                if (result != null) {
                    customer = result.customerDetail;
                    lockPermission = result.lockPermission;
                    showDetail(result);
                }
            }
            
            @Override
            protected void showError(int errorNo, String errorMessage) {
                // For error number 243 the loading indicator is closed and a dialog shows the
                // server message. Confirming it deletes the customer through
                // CustomerDao.deleteById and closes this screen with RESULT_OK. Any other error
                // goes to the default handling.
                if (errorNo == 243) {
                    getLoadingManager().dismiss();
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            new CustomerDao().deleteById(customerId);
                            finishWithResultCode(RESULT_OK);
                        }
                    };
                    DialogShareHelper.showCancelableDialog(CustomerDetailActivity.this, errorMessage, listener, false);
                } else {
                    super.showError(errorNo, errorMessage);
                }
            }
        });
        
        return super.reloadData();
    }
    
    private void showDetail(CustomerDetailResult result) {
        // Also covers a result that arrived without a customerDetail.
        if (customer == null) {
            return;
        }
        
        // refresh title
        nameTv.setText(customer._name);
        // Only the string "1" counts as authorized; any other value, including null, shows the
        // unauthorized icon.
        weixinAuthIv.setImageResource("1".equals(customer.isWeixinAuth) ? R.drawable.weixin_autherized : R.drawable.weixin_unautherized);
        customCategoryTv.setText(customer.getCategory(this));
        if (TextUtils.isEmpty(customer.affiliateDate)) {
            memberAgeTv.setVisibility(View.GONE);
        } else {
            memberAgeTv.setVisibility(View.VISIBLE);
            long days = DateTimeUtils.getDaysDiff(Calendar.getInstance().getTime(), DateTimeUtils.parseDate(customer.affiliateDate, "yyyy-MM-dd HH:mm:ss"));
            // Counts whole years by integer division with 365-day years: 800 days gives 2, 364
            // days shows "<1", and exactly 365 days shows 1.
            int years = (int) (days / 365);
            memberAgeTv.setText(getString(R.string.member_age_s, (days >= 365) ? String.valueOf(years) : "<1"));
        }
        phoneTv.setText(customer._phone);
        customTypeTv.setText(getString(R.string.joint_brackets, customer.getTypeName()));
        
        // The detail fragment is created and placed only on the first successful load; later
        // reloads reuse it.
        if (detailFragment == null) {
            detailFragment = new CustomerDetailsFragment();
            fragmentManager.beginTransaction()
                           .replace(R.id.fragment_fl, detailFragment)
                           .commitAllowingStateLoss();
        }
        detailFragment.setCustomerDetail(customer);
        detailFragment.setStatus(lockPermission);
        
        // Enabled when lockPermission is "1" or isLock is "0". updateBottomButton below applies
        // the same rule again when the detail tab is checked.
        bottomBtn.setEnabled("1".equals(lockPermission) || "0".equals(customer.isLock));
        
        // commitAllowingStateLoss runs the transaction later, so on the first load the fragment is
        // not yet added and this call is skipped. On later reloads it runs with the data just set.
        if (detailFragment.isAdded()) {
            detailFragment.showInitialData();
        }
        
        // 各Tab显示与否
        detailRb.setVisibility(result.isShowDetail ? View.VISIBLE : View.GONE);
        followRb.setVisibility(result.isShowFollow ? View.VISIBLE : View.GONE);
        vehicleRb.setVisibility(result.isShowVehicle ? View.VISIBLE : View.GONE);
        memberRb.setVisibility(result.isShowMember ? View.VISIBLE : View.GONE);
        
        // Runs after customer is stored, so the follow-tab branch can read category and
        // oppoStatus.
        updateBottomButton();
    }
    
    @OnClick(R.id.send_msg_iv)
    protected void OnClickMsg(View view) {
        if (customer != null) {
            // Collects the primary, second and third numbers in that order and skips empty ones,
            // so the dialog's index "which" maps directly into phones.
            List<String> phoneList = new ArrayList<>();
            if (!TextUtils.isEmpty(customer._phone)) {
                phoneList.add(customer._phone);
            }
            if (!TextUtils.isEmpty(customer.phone2)) {
                phoneList.add(customer.phone2);
            }
            if (!TextUtils.isEmpty(customer.phone3)) {
                phoneList.add(customer.phone3);
            }
            final String[] phones = phoneList.toArray(new String[phoneList.size()]);
            
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    String phone = phones[which];
                    // onPermissionsGranted later reads pendingCall.phonex to build the smsto:
                    // address.
                    pendingCall = new CallPhone(phone, phone);
                    // The number is sent as an SMS only after SEND_SMS is granted, through
                    // onPermissionsGranted.
                    PermissionUtils.requestPermissions(CustomerDetailActivity.this, REQUEST_SMS_PERMISSION, new String[]{"android.permission.SEND_SMS"});
                }
            };
            DialogShareHelper.showListDialog(this, phones, listener);
        }
    }
    
    @OnClick(R.id.call_iv)
    protected void onClickCall(View view) {
        if (customer != null) {
            // Builds the same ordered number list as for messages and hands it to TelephoneDialog.
            List<String> phoneList = new ArrayList<>();
            if (!TextUtils.isEmpty(customer._phone)) {
                phoneList.add(customer._phone);
            }
            if (!TextUtils.isEmpty(customer.phone2)) {
                phoneList.add(customer.phone2);
            }
            if (!TextUtils.isEmpty(customer.phone3)) {
                phoneList.add(customer.phone3);
            }
            showCallDialog(phoneList.toArray(new String[phoneList.size()]));
        }
    }
    
    private void showCallDialog(String[] phones) {
        TelephoneDialog dialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int position, CallPhone phone) {
                super.onPhoneSelected(position, phone);
                // Stored before the permission request because the grant arrives later in
                // onPermissionsGranted, which dials pendingCall.phonex.
                pendingCall = phone;
                PermissionUtils.requestPermissions(CustomerDetailActivity.this, REQUEST_CALL_PERMISSION, new String[]{"android.permission.CALL_PHONE"});
            }
        };
        dialog.setPhones(phones);
        dialog.show();
    }
    
    @OnClick(R.id.bottom_btn)
    protected void onClickNext(View view) {
        if (customer != null) {
            // On the detail tab the button edits the customer; on the follow tab it adds a follow
            // record or an intention order. The vehicle and membership tabs hide the button, so
            // they never reach this branch.
            if (radioGroup.getCheckedRadioButtonId() == R.id.customer_tab_detail) {
                Intent intent = new Intent(CustomerDetailActivity.this, CustomerEditActivity.class);
                intent.putExtra("customer", customer);
                intent.putExtra("isEdit", true);
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            } else {// follow record
                // For category "2", a follow record may be added when oppoStatus is "1", or when
                // it is "2" and checkCanFollConfict is "1"; otherwise a toast refuses. The web
                // page receives the current person id and the customer's oppoId.
                if ("2".equals(customer.category)) {
                    if (customer.oppoStatus.equals("1") ||
                            (customer.oppoStatus.equals("2") && customer.checkCanFollConfict.equals("1"))) {
                        String params = "&PERSONID=" + AppPrefs.getPersonId() + "&OPPOID=" + customer.oppoId;
                        String url = UrlConstants.buildUrl(1, "followCusRec.html", params);
                        Intent intent = new Intent(CustomerDetailActivity.this, EasSaleAssistantActivity.class);
                        intent.putExtra("isNaviShow", true);
                        intent.putExtra("url", url);
                        startActivityForResult(intent, REQUEST_CODE_FOLLOW);
                    } else {
                        ToastUtils.show(this, "该客户已撞单 ，不能新增跟进记录", Toast.LENGTH_SHORT);
                    }
                } else {
                    // Name and phone go through Uri.encode before they are joined into the query
                    // string; customerId is appended as is.
                    String params = "&CUSTNAME=" + Uri.encode(customer._name) + "&TEL=" + Uri.encode(customer._phone) + "&CUSTID=" + customerId;
                    String url = UrlConstants.buildUrl(1, "addCustomer.html", params);
                    Intent intent = new Intent(CustomerDetailActivity.this, EasSaleAssistantActivity.class);
                    intent.putExtra("isNaviShow", true);
                    intent.putExtra("url", url);
                    startActivityForResult(intent, REQUEST_CODE_ADD);
                }
            }
        }
    }
    
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.customer_tab_detail:
                // The detail fragment is kept and placed again; only the follow fragment is
                // rebuilt, and only when followChanged is set.
                if (detailFragment == null) {
                    detailFragment = new CustomerDetailsFragment();
                }
                fragmentManager.beginTransaction()
                               .replace(R.id.fragment_fl, detailFragment)
                               .commitAllowingStateLoss();
                updateBottomButton();
                
                break;
            case R.id.customer_tab_follow:
                if (followFragment == null || followChanged) {
                    followFragment = new FollowRecordFragment();
                    followFragment.setCustomerId(customerId);
                }
                // The button is updated before the transaction; for a category "2" customer whose
                // oppoStatus is "5", it is hidden.
                updateBottomButton();
                fragmentManager.beginTransaction()
                               .replace(R.id.fragment_fl, followFragment)
                               .commitAllowingStateLoss();
                
                break;
            case R.id.customer_tab_member:
                if (memberFragment == null) {
                    memberFragment = new MembershipCardFragment();
                    memberFragment.setCustomerId(customerId);
                }
                bottomBtn.setVisibility(View.GONE);
                fragmentManager.beginTransaction()
                               .replace(R.id.fragment_fl, memberFragment)
                               .commitAllowingStateLoss();
                
                break;
            case R.id.customer_tab_vehicle:
                if (vehicleFragment == null) {
                    vehicleFragment = new VehicleFragment();
                    vehicleFragment.setCustomerId(customerId);
                    // The name is set only when the fragment is first built. If the customer had
                    // not loaded by then, the name stays unset for that fragment's life.
                    if (customer != null) {
                        vehicleFragment.setCustomerName(customer._name);
                    }
                }
                bottomBtn.setVisibility(View.GONE);
                fragmentManager.beginTransaction()
                               .replace(R.id.fragment_fl, vehicleFragment)
                               .commitAllowingStateLoss();
                
                break;
        }
    }
    
    private void updateBottomButton() {
        // Reads the checked tab instead of taking a parameter, so it works both from
        // onCheckedChanged and after a reload. On the follow tab with no customer loaded, the
        // button keeps whatever state the previous tab left.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.customer_tab_detail:
                bottomBtn.setText(R.string.edit_customer_detail_info);
                bottomBtn.setVisibility(View.VISIBLE);
                bottomBtn.setEnabled("1".equals(lockPermission) || (customer != null && "0".equals(customer.isLock)));
                
                break;
            case R.id.customer_tab_follow:
                if (customer != null) {
                    if ("2".equals(customer.category)) {
                        if ("5".equals(customer.oppoStatus)) {
                            bottomBtn.setVisibility(View.GONE);
                        } else {
                            bottomBtn.setText(R.string.add_follew_record);
                            bottomBtn.setVisibility(View.VISIBLE);
                            bottomBtn.setEnabled(true);
                        }
                    } else {
                        bottomBtn.setText(R.string.add_intention_order);
                        bottomBtn.setVisibility(View.VISIBLE);
                        bottomBtn.setEnabled(true);
                    }
                }
                break;
            default:
                bottomBtn.setVisibility(View.GONE);
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK acts here; a cancelled screen leaves the data untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_EDIT:
                    needRefresh = true;
                    reloadData();
                    break;
                case REQUEST_CODE_FOLLOW:
                    // Follow and add results reload any existing follow fragment at once and then
                    // reload the customer; an edit result reloads only the customer.
                    followChanged = true;
                    if (followFragment != null) {
                        followFragment.setNeedsReload(true);
                        followFragment.reloadData();
                    }
                    reloadData();
                    break;
                case REQUEST_CODE_ADD:
                    needRefresh = true;
                    if (followFragment != null) {
                        followFragment.setNeedsReload(true);
                        followFragment.reloadData();
                    }
                    reloadData();
                    break;
            }
        }
    }
    
    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // pendingCall was set by the dialog that requested this permission.
                NavigationUtils.callNumber(this, pendingCall.phonex);
            break;
            case REQUEST_SMS_PERMISSION:
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + pendingCall.phonex));
                startActivity(intent);
            default:
                break;
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_right:// 意象画像
                // The customer id is passed to the portrait screen under the key "memberId".
                Intent intent = new Intent(CustomerDetailActivity.this, CustomerPortraitActivity.class);
                intent.putExtra("memberId", customerId);
                startActivity(intent);
                break;
            default:
                break;
                
        }
    }
    
    @Override
    public void onBackPressed() {
        // Tells the caller to refresh only when an edit or add succeeded on this screen.
        if (needRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
