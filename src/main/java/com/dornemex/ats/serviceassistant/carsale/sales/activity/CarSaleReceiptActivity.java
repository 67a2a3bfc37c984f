/*
 * Runs the first step of a car-sale order. It collects the customer, buyer, salesperson, sale
 * time, payment, order type, deposit and up to three attachments. It then creates or updates the
 * order and opens SaleCarInfoActivity for the next step. Intent extras pick the mode: an orderID
 * with a serialized SaleBaseInfo fills the form for editing, while no orderID sets defaults and
 * lets a memberId drive a customer lookup in reloadData. The customer comes from a phone lookup,
 * from SelectMemberActivity or from that preloaded record, and all of them write the same fields.
 * View tags carry the ids that buildBaseInfo reads back, and pendingUploadCount ties the upload
 * callbacks to the loading dialog.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.CarSaleMemberInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.FileBean;
import com.dornemex.ats.serviceassistant.carsale.entity.OrderId;
import com.dornemex.ats.serviceassistant.carsale.entity.SaleBaseInfo;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.AttachmentAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.IdCardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.general.activity.FileOnlineViewActivity;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectMasterActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectMemberActivity;
import com.dornemex.ats.template.core.BitmapLimiter;
import com.dornemex.ats.template.core.ResponseProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own TextWatcher for the customer phone field, its own item-click listener
 * for the attachment list, and the progress listener passed to every image upload, so all three
 * kinds of callback land in the methods below.
 */
public class CarSaleReceiptActivity extends AssistantActivity implements TextWatcher,AdapterView.OnItemClickListener,
        ResponseProgressListener{
    /**
     * Permission request codes go to PermissionUtils and come back in onPermissionsGranted; the
     * other codes are matched in onActivityResult.
     */
    private static final int REQUEST_PERMISSION_PCA_CAMERA_IMAGE = 3;
    private static final int REQUEST_PERMISSION_PICK_PHOTO =2;
    private static final int REQUEST_CAPTURE_IMAGE = 4;
    private static final int REQUEST_SELECT_SALESPERSON = 10;
    private static final int REQUEST_SALE_CAR_INFO = 11;
    private static final int REQUEST_CAMERA_IMAGE = 210;
    private static final int REQUEST_PICK_PHOTO = 233;
    private static final int SELECT_MEMBER_REQ = 1301;
    /**
     * Camera capture fills cameraOutputFile, then the crop step reads it and writes
     * cropOutputFile, which is the file that gets uploaded.
     */
    private File cameraOutputFile;
    private File cropOutputFile;
    private static final String[] CAMERA_PERMISSIONS =
            new String[] { "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE" };
    private static final String[] STORAGE_PERMISSIONS =
            new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Cap on attachments: the add button hides when the list holds exactly this many, and the
     * photo picker is limited to the free slots.
     */
    private static final int MAX_ATTACHMENTS = 3;
    private AttachmentAdapter attachmentAdapter;
    /**
     * Shared with AttachmentAdapter and replaced by the files extra when editing; uploads append
     * to it and deletions remove from it, and each change is followed by refreshAttachments.
     */
    private List<FileBean> attachments = new ArrayList<>();

    @BindView(R.id.scroll_view)
    protected ScrollView scrollView;
    @BindView(R.id.custom_phone_et)
    protected ClearEditText customPhoneEt;
    @BindView(R.id.custom_iv)
    protected ImageView customIv;
    @BindView(R.id.custom_name_et)
    protected ClearEditText customNameEt;
    @BindView(R.id.custom_certification_type_tv)
    protected TextView customCertificationTypeTv;
    @BindView(R.id.custom_certification_number_et)
    protected ClearEditText customCertificationNumberEt;
    @BindView(R.id.custom_email_et)
    protected ClearEditText customEmailEt;
    @BindView(R.id.custom_address_et)
    protected ClearEditText customAddressEt;
    @BindView(R.id.agent_name_et)
    protected ClearEditText agentNameEt;
    @BindView(R.id.agent_phone_et)
    protected ClearEditText agentPhoneEt;
    @BindView(R.id.salesperson_name_tv)
    protected TextView salespersonNameTv;
    @BindView(R.id.sale_date_tv)
    protected TextView saleDateTv;
    @BindView(R.id.pay_type_rg)
    protected RadioGroup payTypeRg;
    @BindView(R.id.order_type_tv)
    protected TextView orderTypeTv;
    @BindView(R.id.deposit_et)
    protected ClearEditText depositEt;
    @BindView(R.id.add_attachment_tv)
    protected TextView addAttachmentTv;
    @BindView(R.id.attachment_lv)
    protected ConstraintListView attachmentLv;
    @BindView(R.id.next_btn)
    protected TextView nexTv;

    /**
     * Set to 1 by config AUTOSALEORDER04; then certificate type and number are marked required and
     * are checked in validateInput.
     */
    private int certificationRequired;
    private String orderId;
    /**
     * The caller's from extra: 1 makes a successful update close this screen, and 2 disables the
     * phone field and hides the customer picker.
     */
    private int fromSource;
    private SaleBaseInfo baseInfo;
    /**
     * Sent as customerId with the order; it comes from the memberId extra, from the edited order,
     * or from a picked customer that has a customerId.
     */
    private String customerId;
    private int pendingUploadCount;  //待上传附件数
    /**
     * Order types are fetched the first time the order-type field is tapped, then kept here for
     * later taps.
     */
    private List<RE.OrderType> orderTypes;
    /**
     * Current salesperson, passed to SelectMasterActivity as the preselection and replaced by
     * whatever that screen returns.
     */
    private Master salesperson;
    private int memberSelectMode;  //客户选择模式  0-输入手机号新增客户 1-选择已有客户
    private String weChatNumber;   //不为空时，手机号查到其他客户会提示是否引用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsale_receipt);
        // Views must be bound here before any of the @BindView fields below are used.
        ButterKnife.bind(this);

        // Both configuration flags read as 0 when the key is absent.
        certificationRequired = AppFileUtils.getConfigPreferences(this).getInt("AUTOSALEORDER04", 0);
        memberSelectMode = AppFileUtils.getConfigPreferences(this).getInt("AUTOSALEORDER05", 0);     //未开启代表输入手机号新增客户，开启代表输入选择已有客户

        ViewUtils.markRequiredField(findViewById(R.id.custom_phone));
        ViewUtils.markRequiredField(findViewById(R.id.custom_name));
        ViewUtils.markRequiredField(findViewById(R.id.agent_name));
        ViewUtils.markRequiredField(findViewById(R.id.agent_phone));
        ViewUtils.markRequiredField(findViewById(R.id.salesperson_name));
        ViewUtils.markRequiredField(findViewById(R.id.sale_date));
        ViewUtils.markRequiredField(findViewById(R.id.pay_type_tv));
        ViewUtils.markRequiredField(findViewById(R.id.order_type));
        if (certificationRequired == 1) {
            ViewUtils.markRequiredField(findViewById(R.id.custom_certification_type));
            ViewUtils.markRequiredField(findViewById(R.id.custom_certification_number));
        }
        // Every change to the customer name is copied into the buyer-name field, so the buyer
        // follows the customer unless it is edited afterwards.
        customNameEt.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                agentNameEt.setText(customNameEt.getText().toString());
            }
        });

        // The activity itself watches the phone field; afterTextChanged starts a lookup once
        // eleven characters are typed.
        customPhoneEt.addTextChangedListener(this);
        depositEt.setInputDoubleType(2);
        attachmentLv.setOnItemClickListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.car_sale_title_receipt);
        getTitleBar().setRightVisibility(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // orderID selects edit mode, from sets fromSource, and memberId seeds customerId for
        // reloadData.
        orderId = getIntent().getStringExtra("orderID");
        fromSource = getIntent().getIntExtra("from", 0);
        customerId = getIntent().getStringExtra("memberId");
        // In select-existing-customer mode, or when from is 2, the phone field is disabled, so
        // typing cannot start a phone lookup. From 2 also drops the hint and hides the picker
        // icon, which leaves the customer fixed.
        if (memberSelectMode == 1 || fromSource == 2) {
            customPhoneEt.setEnabled(false);
            customPhoneEt.setHint("请选择客户");
            if(fromSource == 2){
                customPhoneEt.setHint(null);
                customIv.setVisibility(View.GONE);
            }
        }
        // Edit mode: the form is filled from the serialized order, and the files extra replaces
        // the attachment list only when it is a List.
        if (!TextUtils.isEmpty(orderId)) {
            baseInfo = (SaleBaseInfo) getIntent().getSerializableExtra("baseInfo");

            if (getIntent().getSerializableExtra("files") instanceof List) {
               attachments = (List<FileBean>) getIntent().getSerializableExtra("files");
            }

            fillFromBaseInfo();
        } else {
            // New order: the sale time defaults to now, written in the same pattern the date
            // picker parses. The salesperson follows configuration, and the certificate type
            // starts at tag 1 with the ID-card label.
            String now = DateTimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
            saleDateTv.setText(now);
            initSalesperson();

            setCertificationType(getString(R.string.certification_type_IDCard));
            customCertificationTypeTv.setTag(1);
        }
        // True only when customerId is still empty; in edit mode that depends on the customerId
        // stored in the order.
        return TextUtils.isEmpty(customerId);
    }

    @Override
    public boolean reloadData() {
        // Fetches intent customers filtered by customerId with an unbounded page size and fills
        // the form from the first match; an empty or null list leaves the form as it is.
        getApiService().queryIntentCustomers(0, Integer.MAX_VALUE, customerId, null,
                new BaseResponseListener<RE.MemberList>(this) {

                    @Override
                    protected void onSucceed(RE.MemberList data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        if (data.memberList != null && !data.memberList.isEmpty()) {
                            applyRepairMember(data.memberList.get(0));
                        }
                    }

                    @Override
                    protected void showError(int code, String message) {
                        super.showError(code, message);
                        // The error dialog is skipped once the listener no longer has a context to
                        // build it with.
                        if (context == null) {
                            return;
                        }
                        CommonDialogBuilder builder = new CommonDialogBuilder(context);
                        // The back button closes the whole screen rather than just the dialog.
                        builder.setNegativeButton(context.getString(R.string.back), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               CarSaleReceiptActivity.this.finish();
                            }
                        });

                        builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry simply calls reloadData again, issuing the same query.
                                CarSaleReceiptActivity.this.reloadData();
                            }
                        });

                        builder.setMessage((CharSequence) "数据加载失败，是否重新加载");
                        builder.create().show();
                    }
                });

        return super.reloadData();
    }

    /**
     * Copies an existing order into the form, then switches the main button to Save and applies
     * the alterStatus lock. When baseInfo is null, only the attachment list is refreshed.
     */
    private void fillFromBaseInfo(){
        if (baseInfo != null) {
            customPhoneEt.setTextNotWatcher(baseInfo.phone);
            // Setting the name fires the name watcher, which copies it into the buyer name; the
            // stored buyer name is written further down, so it replaces that copy.
            customNameEt.setText(baseInfo.memberName);
            customNameEt.setTag(baseInfo.memberId);
            customerId = baseInfo.customerId;

            setCertificationType(baseInfo.getCardType());
            // A stored card type of 0 is written back as 1, the first certificate type, so the
            // type tag set next is never 0.
            if (baseInfo.cardType == 0) {
                baseInfo.cardType = 1;
            }
            customCertificationTypeTv.setTag(baseInfo.cardType);
            customCertificationNumberEt.setTextNotWatcher(baseInfo.cardId);
            customEmailEt.setTextNotWatcher(baseInfo.email);
            customAddressEt.setTextNotWatcher(baseInfo.address);

            agentNameEt.setText(baseInfo.buyPerson);
            agentPhoneEt.setText(baseInfo.buyPersonPhone);

            salespersonNameTv.setText(baseInfo.salePersonName);
            salespersonNameTv.setTag(baseInfo.salePersonId);
            saleDateTv.setText(baseInfo.date);

            // Pay types 1 and 2 map to the two radio buttons, the reverse of getPayType; any other
            // value leaves the group as it was.
            if (baseInfo.payType == 1) {
                payTypeRg.check(R.id.total_pay_tv);
            } else if (baseInfo.payType == 2) {
                payTypeRg.check(R.id.mortgage_loans_tv);
            }
            orderTypeTv.setTag(baseInfo.orderTypeId);
            orderTypeTv.setText(baseInfo.orderTypeName);

            depositEt.setText(StringUtils.formatAmount(baseInfo.orderAmount));

            nexTv.setText(getString(R.string.save));
            lockCustomerFields();

            View view = getCurrentFocus();
            if (view != null) {
                view.clearFocus();
            }
        }
        refreshAttachments();
    }

    /**
     * Limits the certificate-number field to 18 characters only when the label is the ID-card
     * type; any other label lifts the limit. Callers set the matching type tag themselves.
     */
    private void setCertificationType(String text){
        if ("身份证".equals(text)) { //特殊处理身份证的输入长度
            customCertificationNumberEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
        } else {
            customCertificationNumberEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.MAX_VALUE) });
        }
        customCertificationTypeTv.setText(text);
    }

    /**
     * Picks the default salesperson from the personPost config. A missing value or 0 shows the
     * logged-in user. With 1, the user is only the picker preselection and is shown only when
     * personPostTypes contains 10. Any other value leaves the field and salesperson empty.
     */
    private void initSalesperson() {
        User user = AppPrefs.loadUser(this);
        String buttonValue  = AppFileUtils.getConfigPreferences(this).getString("personPost", null); //经办人选项配置，0为当前用户

        Master master = createMaster(user.personId,user.personName);
        if (buttonValue == null || "0".equals(buttonValue)) {
            salesperson = master;
            salespersonNameTv.setText(user.personName);
            salespersonNameTv.setTag(user.personId);
        } else if ("1".equals(buttonValue)) {
            salesperson = master;
            Set<String> hashSet = AppFileUtils.getConfigPreferences(this).getStringSet("personPostTypes", null);//经办人类型列表
            if (hashSet != null && hashSet.contains("10")){ //包含10时显示当前用户
                salespersonNameTv.setText(user.personName);
                salespersonNameTv.setTag(user.personId);
            }
        }
    }

    private Master createMaster(String personId,String personName){
        Master mas= new Master();
        mas.id = personId;
        mas.name = personName;
        return mas;
    }

    //锁定客户手机和客户姓名
    private void lockCustomerFields() {
        // Only orders with alterStatus 1 lock phone and name; the same flag makes updateOrder use
        // the alter endpoint instead of put.
        if (baseInfo.alterStatus == 1) {
            customPhoneEt.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            customPhoneEt.setCanClear(false);
            customPhoneEt.setEnabled(false);
            customIv.setVisibility(View.INVISIBLE);

            customNameEt.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            customNameEt.setCanClear(false);
            customNameEt.setEnabled(false);
        }
    }

    /**
     * Keeps the add button and the list in step with attachments; it runs after every upload,
     * every deletion and the initial fill.
     */
    private void refreshAttachments() {
        // The button hides only at exactly MAX_ATTACHMENTS. For example, two files leave it
        // visible for one more.
        if (attachments != null && attachments.size() == MAX_ATTACHMENTS) {
            addAttachmentTv.setVisibility(View.GONE);
        } else {
            addAttachmentTv.setVisibility(View.VISIBLE);
        }

        // The adapter is created once around the attachment list; later calls hand it the current
        // list and redraw.
        if (attachmentAdapter == null) {
            attachmentAdapter = new AttachmentAdapter(this, attachments) {

                @Override
                protected void onDeleteItem(final int position, FileBean fileBean) {
                    DialogShareHelper.showConfirmDialog(CarSaleReceiptActivity.this, "确定删除吗？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removes by the row position the adapter reported, then
                                    // refreshes so the add button reappears once below the cap.
                                    attachments.remove(position);
                                    refreshAttachments();
                                }
                            });
                }
            };
            attachmentLv.setAdapter(attachmentAdapter);
        } else {
            attachmentAdapter.setData(attachments);
            attachmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The lookup runs only when the length is exactly 11. Shorter or longer input does
        // nothing, and an eleven-character invalid number shows a tip instead.
        if (s.length() == 11) {   //手机号码输入满位
            if (PhoneUtils.isValidPhone(s.toString())) {
               queryMemberByPhone(s.toString());
            } else {
                ToastUtils.showTip(this, R.string.phone_error);
            }
        }
    }

    /**
     * Looks up a member by phone and fills the customer from the result, or copies the typed name
     * and phone into the buyer fields when nothing is found.
     */
    private void queryMemberByPhone(final String phone) {
        getLoadingManager().show();
        getApiService().queryMemberByPhone(phone,2, new DecoratorResponseListener<CarSaleMemberInfo>(this) {
            @Override
            protected void onSucceed(final CarSaleMemberInfo data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (data != null) {
                    // Confirmation is asked only when three things hold: weChatNumber was set by a
                    // picked customer, the phone field has no tag, and the found name differs from
                    // the typed one. Otherwise the found member is applied at once, and declining
                    // clears the phone.
                    if (weChatNumber != null && customPhoneEt.getTag() == null && !customNameEt.getText().toString().equals(data.getMemberName())) {
                        CommonDialogBuilder builder = new CommonDialogBuilder(CarSaleReceiptActivity.this);
                        builder.setMessage((CharSequence) ("该手机号已存在客户“" + data.getMemberName() + "”， 是否引用该客户？"));
                        builder.setPositiveButton("引用", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                applyMemberInfo(data, phone);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                customPhoneEt.setText(null);
                            }
                        });
                        builder.create().show();
                    }else{
                        applyMemberInfo(data, phone);
                    }
                }else {
                    // No member found: the buyer defaults to the typed customer name and phone.
                    agentNameEt.setText(customNameEt.getText().toString());
                    agentPhoneEt.setText(customPhoneEt.getText().toString());
                }
            }
        });
    }

    /**
     * Called from selectOrderType when nothing is cached. A non-empty result is cached and the
     * picker opens; an empty one shows nothing and leaves the cache empty, so the next tap fetches
     * again.
     */
    private void loadOrderTypes() {
        getLoadingManager().show();
        getApiService().queryF7OrderTypes("ORDERTYPE_F7", "1",
                new DecoratorResponseListener<List<RE.OrderType>>(this) {
                    @Override

                    protected void onSucceed(List<RE.OrderType> data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        orderTypes = data;
                        if (orderTypes != null && !orderTypes.isEmpty()) { //加载成功后弹出选择对话框
                            selectOrderType();
                        }
                    }
                });
    }

    /**
     * Fills customer, buyer and certificate fields from a phone lookup. A record with a customerId
     * updates customerId and leaves the name tag alone. Otherwise the member id goes into the name
     * tag, which buildBaseInfo sends as memberId.
     */
    private void applyMemberInfo(CarSaleMemberInfo data, String phone){
        // The buyer name is set again below, after the name watcher has already copied this value.
        customNameEt.setText(data.getMemberName());
        if (TextUtils.isEmpty(data.customerId)){
            customNameEt.setTag(data.getMemberId());
        } else{
            customerId = data.customerId;
        }

        agentNameEt.setText(data.getMemberName());
        agentPhoneEt.setText(phone);

        setCertificationType(data.getCardType());
        if (data.cardType == 0) {
            data.cardType = 1;
        }
        customCertificationTypeTv.setTag(data.cardType);
        customCertificationNumberEt.setTextNotWatcher(data.cardId);

        customEmailEt.setTextNotWatcher(data.email);
        customAddressEt.setTextNotWatcher(data.address);
    }

    @OnClick(R.id.custom_iv)
    protected void selectCustom() {
        // SelectMemberActivity gets type 4 in select-existing mode and type 3 otherwise; the
        // picked RepairMember comes back under SELECT_MEMBER_REQ.
        Intent serviceIntent = new Intent(this, SelectMemberActivity.class);

        //AUTOSALEORDER05 0-输入手机号新增客户 1-选择已有客户
        if (memberSelectMode == 1) {
            serviceIntent.putExtra("type", 4);
        } else {
            serviceIntent.putExtra("type", 3);
        }
        startActivityForResult(serviceIntent, SELECT_MEMBER_REQ);
    }

    @OnClick(R.id.custom_certification_type_tv)
    protected void selectCertificationType() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        String[] certTypes = getResources().getStringArray(R.array.certification_type);
        builder.setItems(certTypes);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tag is the 1-based position in the certification_type array; picking the
                // first item gives 1, which validateInput treats as the ID-card type.
                customCertificationTypeTv.setTag(which + 1);
                setCertificationType(certTypes[which]);
            }
        });

        builder.createList(2).show();
    }

    @OnClick(R.id.salesperson_name_tv)
    protected void selectSaleperson() {
        Intent intent = new Intent(this, SelectMasterActivity.class);
        intent.putExtra("type", 9);
        // The current salesperson is passed as preselection only when it has a non-empty id.
        if (salesperson != null && !StringUtils.isEmpty(salesperson.id)) {
            intent.putExtra("master", salesperson);
        }

        startActivityForResult(intent, REQUEST_SELECT_SALESPERSON);
    }

    @OnClick(R.id.sale_date_tv)
    protected void showDataDialog() {
        DateTimePickerDialog pickerDialog = new DateTimePickerDialog(this);
        // The label text is parsed with the pattern it was written in, so the picker opens on the
        // time already shown.
        Date date = DateTimeUtils.parseDate(saleDateTv.getText().toString(), "yyyy-MM-dd HH:mm");
        pickerDialog.setDate(date);
        pickerDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String curTime = DateTimeUtils.formatDate(calendar.getTime(),
                        "yyyy-MM-dd HH:mm");
                saleDateTv.setText(curTime);
            }
        });

        pickerDialog.show();
    }

    @OnClick(R.id.order_type_tv)
    protected void selectOrderType() {
        // Uses the cached types when present; otherwise it loads them, and loadOrderTypes calls
        // back here to show the list.
        if (orderTypes != null && !orderTypes.isEmpty()) {
            CommonDialogBuilder builder = new CommonDialogBuilder(this);

            String[] names = new String[orderTypes.size()];
            for (int i = 0; i < orderTypes.size(); i++) {
                names[i] = orderTypes.get(i).orderTypeName;
            }
            builder.setItems(names);

            builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which indexes orderTypes directly because names was built in the same order;
                    // the tag keeps the id that buildBaseInfo sends.
                    RE.OrderType orderType = orderTypes.get(which);

                    orderTypeTv.setTag(orderType.orderTypeId);
                    orderTypeTv.setText(orderType.orderTypeName);
                }
            });

            builder.createList(2).show();
        } else {
            loadOrderTypes();
        }
    }

    @OnClick(R.id.add_attachment_tv)
    protected void addAttachment() {
        DialogShareHelper.showListDialog(this,
                getResources().getStringArray(R.array.select_image),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Option index 1 picks from the gallery after storage permissions; any
                        // other index captures with the camera after camera permissions.
                        if (which == 1) {
                            PermissionUtils
                                    .requestPermissions(CarSaleReceiptActivity.this, REQUEST_PERMISSION_PICK_PHOTO, STORAGE_PERMISSIONS);
                        } else {
                            PermissionUtils
                                    .requestPermissions(CarSaleReceiptActivity.this, REQUEST_PERMISSION_PCA_CAMERA_IMAGE, CAMERA_PERMISSIONS);
                        }
                    }
                });
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        switch (requestCode) {
            case REQUEST_PERMISSION_PICK_PHOTO:
                // The picker may return only the free slots; for example, one attachment already
                // present allows 3 - 1 = 2 more.
                int maxCount = MAX_ATTACHMENTS - (attachments == null ? 0 : attachments.size());
                PhotoPicker.builder().setPhotoCount(maxCount)
                        .start(this);
                break;

            case REQUEST_PERMISSION_PCA_CAMERA_IMAGE:
                // Keeps the file CameraUtils returns for the crop step; the capture result arrives
                // as REQUEST_CAMERA_IMAGE.
                cameraOutputFile = CameraUtils.createCameraFile(this, REQUEST_CAMERA_IMAGE);
                break;
        }
    }

    @OnClick(R.id.next_btn)
    protected void nextStep() {
        // A form that fails validation sends nothing. With no orderId a new order is created;
        // otherwise the existing one is updated.
        if (validateInput()) {
            if (TextUtils.isEmpty(orderId)) {
                saveNewOrder();
            } else {
                updateOrder();
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with its message. Certificate type and
     * number are required only when certificationRequired is 1, yet a filled number is checked as
     * an ID card whenever the type tag is 1, and a filled email is checked for format.
     */
    private boolean validateInput() {
        if (customPhoneEt.length() == 0) {
            ToastUtils.showToast(this, R.string.my_member_detail_info_phone_error);
            return false;
        }

        if (!PhoneUtils.isValidPhone(customPhoneEt.getText().toString())) {
            ToastUtils.showTip(this, R.string.phone_error);
            return false;
        }

        if (customNameEt.length() == 0) {
            ToastUtils.showToast(this, R.string.my_member_detail_info_name_error);
            return false;
        }

        if (certificationRequired == 1) {
            if (customCertificationTypeTv.length() == 0) {
                ToastUtils.showToast(this, R.string.my_member_detail_info_certification_type_error);
                return false;
            }

            if (customCertificationNumberEt.length() == 0) {
                ToastUtils.showToast(this, R.string.my_member_detail_info_certification_number_error);
                return false;
            }
        }

        // The type tag is cast to int, so it must hold an Integer by this point; 1 stands for the
        // ID-card type.
        if (customCertificationNumberEt.length() > 0 && (int) customCertificationTypeTv.getTag() == 1) {
            if (!IdCardUtils.isValidIdCard(customCertificationNumberEt.getText().toString())) {
                ToastUtils.showToast(this, R.string.ID_card_error);
                return false;
            }
        }

        if (customEmailEt.length() > 0) {
            if (!PhoneUtils.isValidEmail(customEmailEt.getText().toString())) {
                ToastUtils.showToast(this, R.string.email_error);
                return false;
            }
        }

        if (agentNameEt.length() == 0) {
            ToastUtils.showToast(this, R.string.null_agent_notice);
            return false;
        }

        if (agentPhoneEt.length() == 0) {
            ToastUtils.showToast(this, R.string.null_agent_phone);
            return false;
        }

        if (!PhoneUtils.isValidPhone(agentPhoneEt.getText().toString())) {
            ToastUtils.showTip(this, R.string.phone_error);
            return false;
        }

        // Salesperson and order type are checked by their label text, not by their tags.
        if (salespersonNameTv.length() == 0) {
            ToastUtils.showTip(this, "销售人员不能为空");
            return false;
        }
        if (orderTypeTv.length() == 0) {
            ToastUtils.showTip(this, "订单类型不能为空");
            return false;
        }
        return true;
    }

    /**
     * Posts a new order built from the form. On success the result is set to OK and the returned
     * id is kept. When that id is non-empty, the sent data becomes baseInfo, so a later press of
     * the button goes through updateOrder.
     */
    private void saveNewOrder() {
        getLoadingManager().show();
        final SaleBaseInfo data = buildBaseInfo();
        getApiService().postSaleBaseInfo(data, new DecoratorResponseListener<OrderId>(CarSaleReceiptActivity.this) {
            @Override
            protected void onSucceed(final OrderId result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                setResult(RESULT_OK);
                orderId = result.getOrderId();
                if (!TextUtils.isEmpty(orderId)) {
                    baseInfo = data;
                    openSaleCarInfo();
                }
            }
        });
    }

    private void updateOrder() { //更新订单(编辑订单)
        getLoadingManager().show();
        // One listener serves both endpoints: on success the result is OK, then from 1 closes the
        // screen and any other source moves on to the car-info step.
        DecoratorResponseListener listener = new DecoratorResponseListener<OrderId>(CarSaleReceiptActivity.this) {
            @Override
            protected void onSucceed(final OrderId data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                setResult(RESULT_OK);
                if(fromSource == 1) {  //from为1时结束当前页面
                   finish();
                } else{
                    openSaleCarInfo();
                }
            }
        };
        // Orders with alterStatus 1 go to the alter endpoint and all others to put; both send a
        // freshly built SaleBaseInfo.
        if (baseInfo.alterStatus == 1) {
            getApiService().alterSaleBaseInfo(buildBaseInfo(), listener);
        } else {
            getApiService().putSaleBaseInfo(buildBaseInfo(), listener);
        }
    }

    /**
     * Passes the order id, sale time, customer phone and name, and pay type to the next step; the
     * order version is added only when baseInfo exists.
     */
    private void openSaleCarInfo() {
        Intent intent = new Intent(this, SaleCarInfoActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("saleDate", saleDateTv.getText().toString());
        intent.putExtra("custom_phone", customPhoneEt.getText().toString());
        intent.putExtra("custom_name", customNameEt.getText().toString());
        intent.putExtra("payType", getPayType());
        if (baseInfo != null) {
            intent.putExtra("autoSaleOrderVersion", baseInfo.autoSaleOrderVersion);
        }

        startActivityForResult(intent, REQUEST_SALE_CAR_INFO);
    }

    /**
     * Builds the request from the current form. The ids come from view tags: member id from the
     * name tag, card type from the type tag, and salesperson and order type from their own tags.
     */
    private SaleBaseInfo buildBaseInfo() {
        SaleBaseInfo data = new SaleBaseInfo();
        data.orderId = orderId;
        data.phone = customPhoneEt.getText().toString();
        data.memberName = customNameEt.getText().toString();
        data.memberId = (String) customNameEt.getTag();

        data.customerId = customerId;
        data.cardType = (int)customCertificationTypeTv.getTag();
        // Certificate number, email and address are set only when non-empty, so blank fields keep
        // whatever SaleBaseInfo holds by default.
        if (!TextUtils.isEmpty(customCertificationNumberEt.getText().toString())) {
            data.cardId = customCertificationNumberEt.getText().toString();
        }
        if(!TextUtils.isEmpty(customEmailEt.getText().toString())){
            data.email = customEmailEt.getText().toString();
        }
        if(!TextUtils.isEmpty(customAddressEt.getText().toString())) {
            data.address = customAddressEt.getText().toString();
        }
        data.buyPerson = agentNameEt.getText().toString();
        data.buyPersonPhone = agentPhoneEt.getText().toString();

        data.salePersonId = (String) salespersonNameTv.getTag();
        data.date = saleDateTv.getText().toString();

        data.payType = getPayType();
        data.orderAmount = ViewUtils.getDoubleOrZero(depositEt);
        data.orderTypeId =  orderTypeTv.getTag() != null? (String)orderTypeTv.getTag() : null;

        // The stored version is copied only for an existing order, so a new order gets none from
        // here.
        if (baseInfo != null && !TextUtils.isEmpty(orderId)) {
            data.autoSaleOrderVersion = baseInfo.autoSaleOrderVersion;
        }


        // Attachments become a JSON array holding only each file id; for example, ids a and b give
        // [{"FILEID":"a"},{"FILEID":"b"}]. A JSONException on one entry leaves that entry out. The
        // block is skipped when StringUtils.isEmpty reports the list empty.
        if (!StringUtils.isEmpty(attachments)) {
            JSONArray fileArray = new JSONArray();
            for (FileBean attachment : attachments) {
                JSONObject object = new JSONObject();
                try {
                    object.put("FILEID", attachment.id);

                    fileArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            data.fileJson = fileArray.toString();
        }

        return data;
    }

    /**
     * Fills the form from a picked or fetched customer. Unlike applyMemberInfo, it also stores the
     * phone in the phone tag and records weChatNumber, and queryMemberByPhone reads both before
     * deciding whether to ask for confirmation.
     */
    private void applyRepairMember(RepairMember repairMember) {
        customPhoneEt.setTag(repairMember.phone);
        customPhoneEt.setTextNotWatcher(repairMember.phone);
        // The buyer name is set explicitly below, after the name watcher has copied this value.
        customNameEt.setText(repairMember.memberName);
        weChatNumber = repairMember.weChatNumber;
        if (TextUtils.isEmpty(repairMember.customerId)){
            customNameEt.setTag(repairMember.memberID);
        } else{
            customerId=repairMember.customerId;
        }
        agentNameEt.setText(repairMember.memberName);
        agentPhoneEt.setText(repairMember.phone);

        setCertificationType(repairMember.getCardType());
        // cardType 0 is written back as 1, so the type tag set next is never 0.
        if (repairMember.cardType == 0) {
            repairMember.cardType = 1;
        }
        customCertificationTypeTv.setTag(repairMember.cardType);
        customCertificationNumberEt.setTextNotWatcher(repairMember.cardId);

        customEmailEt.setTextNotWatcher(repairMember.email);
        customAddressEt.setTextNotWatcher(repairMember.address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_MEMBER_REQ:
                    RepairMember repairMember = (RepairMember) data.getSerializableExtra("resultData");
                    // An empty selection clears weChatNumber and leaves the form unchanged.
                    if (repairMember == null) {
                        weChatNumber = null;
                        break;
                    }

                    applyRepairMember(repairMember);
                    break;

                case REQUEST_PICK_PHOTO:
                    ArrayList<String> resultPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // No selected paths means nothing to upload and no loading message.
                    if (resultPaths == null || resultPaths.isEmpty()) {
                        return;
                    }

                    getLoadingManager().showMessage("正在上传");
                    // Counter trace: three photos leave it at 3, and each callback lowers it, so
                    // the loading view closes at the last one. With one photo the check below
                    // resets it to 0, so its callback takes it to -1, as in the camera path.
                    pendingUploadCount = 0;
                    for (String path : resultPaths) {
                         File file = new File(path);
                        pendingUploadCount++;

                        uploadImage(file);
                    }

                    if (pendingUploadCount == 1) { //单张图片时按拍照上传的方式计数
                        pendingUploadCount = 0;
                    }

                    break;

                case REQUEST_CAMERA_IMAGE:
                    // The captured image is cropped into a fresh file, and the crop result arrives
                    // as REQUEST_CAPTURE_IMAGE.
                    cropOutputFile = new File(CameraUtils.createCropFilePath());
                    CameraUtils.cropImage(this, REQUEST_CAPTURE_IMAGE, cameraOutputFile, cropOutputFile, 0, 0, 0, 0);
                    break;

                case REQUEST_CAPTURE_IMAGE:
                    // The upload goes ahead only if the crop output file exists.
                    if (cropOutputFile == null || !cropOutputFile.exists()) {
                        ToastUtils.showToast(this, "图片不见了");
                        return;
                    }
                    getLoadingManager().showMessage("正在上传");

                    // The counter starts at 0 for a single upload, so its callback takes it to -1:
                    // a success closes the loading view and a failure shows the full-failure tip.
                    pendingUploadCount = 0;
                    uploadImage(cropOutputFile);
                    break;
                case REQUEST_SELECT_SALESPERSON:
                    Master master = (Master) data.getSerializableExtra("resultData");
                    // A null result leaves the current salesperson and label unchanged.
                    if (master != null) {
                        salesperson = master; //修改销售人员以修改后的数据为准
                        salespersonNameTv.setText(master.name);
                        salespersonNameTv.setTag(master.id); //tag保存销售人员id
                    }
                    break;
            }
        }
    }

    /**
     * Uploads one file to the DB upload URL through BitmapLimiter, expecting an RE.FileUpdateNew,
     * and reports to this activity's onResponseSucceed or onResponseFailure.
     */
    private void uploadImage(File file) {
        getContextSingleService().uploadFile(AppConstants.getDbUploadUrl(),
                new BitmapLimiter(file),
                file,
                RE.FileUpdateNew.class,
                CarSaleReceiptActivity.this);
    }

    private int getPayType() {
        // Anything other than the full-payment button, including no selection, reports 2.
        return payTypeRg.getCheckedRadioButtonId() == R.id.total_pay_tv ? 1 : 2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Images open in a gallery of every image attachment that has a file URL, starting at the
        // tapped one; other files open in the online viewer.
        FileBean fileBean = attachmentAdapter.getItem(position);
        if (fileBean.isImage()) {
            Intent intent = new Intent(this, LargeImageActivity.class);
            ArrayList<String> imageUrls = new ArrayList<>();
            int index = 0;
            for (FileBean model : attachments) {
                if (model != null && !StringUtils.isEmpty(model.fileUrl) && model.isImage()) {
                    // index counts only images with URLs. For example, attachments [pdf, imgA,
                    // imgB] with imgB tapped give urls [A, B] and index 1.
                    if (fileBean.equals(model)) {
                        index = imageUrls.size();
                    }

                    imageUrls.add(ApiConfig.getServerUrl() + model.fileUrl);
                }
            }

            intent.putExtra("datas", imageUrls);
            intent.putExtra("position", index);

            startActivity(intent);
        } else {
            Intent intent = new Intent(this, FileOnlineViewActivity.class);
            intent.putExtra("fileBean", fileBean);
            startActivity(intent);
        }
    }

    @Override
    public boolean onProgress(long read, long contentLength, Object o) {
        return false;
    }

    @Override
    public boolean onResponseSucceed(Object data, boolean cached, boolean finished, Object extra) {
        // Each success lowers the counter, and the loading view closes once it reaches 0 or below,
        // which covers both the multi-photo count and the single-upload -1.
        pendingUploadCount--;
        if (pendingUploadCount <= 0) {
            getLoadingManager().dismiss();
        }

        RE.FileUpdateNew fileModel = (RE.FileUpdateNew) data;
        // The extra is cast back to the uploaded File, whose name becomes the attachment's name.
        File file = (File) extra;

        FileBean fileBean = new FileBean();
        fileBean.fileName = file.getName();
        int index = fileBean.fileName.lastIndexOf(".");
        // fileType keeps the dot; for example, car.jpg gives .jpg.
        fileBean.fileType = fileBean.fileName.substring(index);

        fileBean.fileCompressUrl = fileModel.data.imageCompressUrl;
        fileBean.fileUrl = fileModel.data.fileUrl;
        fileBean.id = fileModel.data.fileID;

        attachments.add(fileBean);
        refreshAttachments();
        // Scrolling is posted so it runs after the refreshed list, bringing the new attachment
        // into view at the bottom.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        return false;
    }

    @Override
    public boolean onResponseFailure(int code, String msg, boolean cached, Object extra) {
        // At 0, the last of several uploads failed, so a partial-failure tip shows. Below 0, in
        // the single-upload case, a full-failure tip shows. Failures that leave the counter above
        // 0 show nothing yet.
        pendingUploadCount--;
        if (pendingUploadCount == 0) {
            getLoadingManager().dismiss();
            ToastUtils.showTip(this, "部分图片上传失败，请重新上传");
        } else if (pendingUploadCount < 0) {
            getLoadingManager().dismiss();
            ToastUtils.showTip(this, "图片上传失败，请重新上传");
        }

        return false;
    }
}
