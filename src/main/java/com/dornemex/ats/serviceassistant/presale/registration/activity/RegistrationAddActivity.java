/*
 * Drives a single screen for creating or editing a showroom visit registration, keeping one
 * Registration object in step with the form fields and posting it to the API on save, submit or
 * complete. showInitialData picks one of three starting states from the "resultData" intent extra.
 * After that, text edits, pick dialogs and results from other screens each write into that shared
 * registration field. Typing an 11-character mobile number or choosing a customer starts a phone
 * lookup, which can fill the customer and then offer business opportunities. The prefilled flag is
 * shared by the lookup, the opportunity query and the post-success navigation, so those steps
 * depend on when it is set or cleared.
 */
package com.dornemex.ats.serviceassistant.presale.registration.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.click.ValueCallbacks;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.AdditionView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.general.activity.SelectAccompanyPersonActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.telephone.ContactDetailLoader;
import com.dornemex.ats.serviceassistant.home.activity.MainActivity;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Customer;
import com.dornemex.ats.serviceassistant.presale.entity.drive.AccompanyPerson;
import com.dornemex.ats.serviceassistant.presale.entity.registration.BusinessOpport;
import com.dornemex.ats.serviceassistant.presale.entity.registration.ComeType;
import com.dornemex.ats.serviceassistant.presale.entity.registration.Registration;
import com.dornemex.ats.serviceassistant.presale.entity.registration.RegistrationCustomer;
import com.dornemex.ats.serviceassistant.presale.registration.dialog.BusinessOpportDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.List;

public class RegistrationAddActivity extends AssistantActivity implements TextWatcher, ValueCallbacks.DoubleListener {
    /**
     * Version compared against the stored app key in onCreate. The result decides whether the
     * visit-class row and the separate save button are shown.
     */
    private static final String versionThreshold = "2.4.0";

    /**
     * Request codes for startActivityForResult. onActivityResult dispatches on them, so each must
     * stay distinct.
     */
    private static final int REQUEST_SELECT_CUSTOMER = 10;

    private static final int REQUEST_SELECT_COUNSELOR = 11;

    private static final int REQUEST_SELECT_MODEL = 12;

    /**
     * Serves as both the permission request code and the contact-pick activity request code;
     * onPermissionsGranted reuses it when it launches the picker.
     */
    private static final int REQUEST_READ_CONTACTS = 79;

    /**
     * Both flags come from the same comparison in onCreate. When the threshold and the app key
     * compare equal, both stay false: the visit-class row is shown, but the save button is hidden
     * and only the submit path remains.
     */
    private boolean isLegacyVersion;
    private boolean isCurrentVersion;

    @BindView(R.id.registration_visit_class_tv)
    protected TextView comeClass;

    @BindView(R.id.registration_visit_class_value_tv)
    protected TextView comeClassTv;

    @BindView(R.id.registration_complete_tv)
    protected TextView completeTv;

    @BindView(R.id.registration_save_tv)
    protected TextView saveTv;

    @BindView(R.id.registration_first_tv)
    protected TextView firstTv;

    @BindView(R.id.registration_car_model_av)
    protected AdditionView additionView;

    @BindView(R.id.registration_customer_value_et)
    protected ClearEditText nameEt;

    @BindView(R.id.registration_phone_value_et)
    protected ClearEditText phoneEt;

    @BindView(R.id.registration_type_value_tv)
    protected TextView comeTypeTv;

    @BindView(R.id.registration_from_value_tv)
    protected TextView comeFromTv;

    @BindView(R.id.registration_counselor_value_tv)
    protected TextView counselorTv;

    @BindView(R.id.registration_start_time_value_tv)
    protected TextView startDateTv;

    @BindView(R.id.registration_end_time_value_tv)
    protected TextView endDateTv;

    @BindView(R.id.registration_population_value_cv)
    protected CounterView counterView;

    @BindView(R.id.registration_come_time_value_tv)
    protected TextView comeDateTv;

    /**
     * The single model behind the form. Every picker, result handler and text listener writes into
     * it, and submitRegistration posts it as is.
     */
    private Registration registration;

    /**
     * Lookup results for the typed phone. afterTextChanged clears this list on any edit, and the
     * customer chooser's click handler indexes into it at click time.
     */
    private List<RegistrationCustomer> customerList;
    /**
     * Each option list is cached after its first successful load, so later taps reuse it and skip
     * the network.
     */
    private List<Registration> comeFromList;
    private List<ComeType> comeTypeList;
    private List<BaseBean> comeClassList;

    /**
     * Each dialog builder is created lazily and kept. For the three option lists, the item labels
     * are set only on first creation.
     */
    private CommonDialogBuilder customerDialog;
    private CommonDialogBuilder comeTypeDialog;
    private CommonDialogBuilder comeFromDialog;
    private CommonDialogBuilder comeClassDialog;

    /**
     * True only when the screen opened with a registration that has no comeId. While it is true,
     * sourceBillId is kept, business opportunities are not re-queried, and a success navigates to
     * the registration list instead of returning a result. Typing a valid mobile number or picking
     * a different customer clears it.
     */
    private boolean prefilled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_add);
        ButterKnife.bind(this);

        ViewUtils.markRequiredField(findViewById(R.id.registration_customer_tv));
        ViewUtils.markRequiredField(findViewById(R.id.registration_type_tv));
        ViewUtils.markRequiredField(findViewById(R.id.registration_from_tv));
        ViewUtils.markRequiredField(findViewById(R.id.registration_counselor_tv));
        additionView.setHint("添加意向车型", "(单选)");
        additionView.setClickListener(this);
        // For example, when the comparison is positive this is a legacy key: the visit-class row
        // is hidden, and submitRegistration later strips the visit-class values before posting.
        isLegacyVersion = StringUtils.compareVersion(versionThreshold, AppPrefs.getAppKey()) > 0;
        isCurrentVersion = StringUtils.compareVersion(versionThreshold, AppPrefs.getAppKey()) < 0;
        if (isLegacyVersion) {
            comeClass.setVisibility(View.GONE);
            comeClassTv.setVisibility(View.GONE);
        }
        // This branch is taken for legacy keys and for the equal case alike. The single remaining
        // button is relabelled as submit.
        if (!isCurrentVersion) {
            saveTv.setVisibility(View.GONE);
            completeTv.setText(R.string.registration_submit);
        }
        // The listener is registered after the views are bound and removed in onDestroy. Any phone
        // edit resets the customer link and may start a lookup.
        phoneEt.addTextChangedListener(this);

        // Visitor count is kept between 1 and 1000. onValueChanged mirrors each change into
        // comeQty.
        counterView.setMaxValue(1000.0);
        counterView.setMinValue(1);
        counterView.setCallback(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle(R.string.registration_title);
        return super.initTitleBar();
    }

    /**
     * Reads the incoming registration and picks one of three set-ups: no extra gives a fresh
     * record with defaults; an extra without comeId is treated as a prefilled draft; an extra with
     * comeId is an existing record being edited. fillForm then renders whichever object results.
     */
    @Override
    public boolean showInitialData() {
        registration = (Registration) getIntent().getSerializableExtra("resultData");

        // With no incoming record, a blank Registration is created and seeded, so later code can
        // assume registration is non-null.
        if (registration == null) {
            registration = new Registration();
            fillDefaults(registration);
        } else {
            // A record without comeId has not been registered yet. Its phone, name and visit type
            // are shown first, then the defaults overwrite quantity, counselor, times and model.
            if (registration.comeId == null) {
                prefilled = true;
                phoneEt.setTextNotWatcher(registration.phone);
                nameEt.setText(registration.customerName);
                comeTypeTv.setText(registration.comeVisitTypeName);

                fillDefaults(registration);

                // Called with fromInput true, so a phone matching several customers opens the
                // chooser and a single match is applied automatically.
                queryCustomersByPhone(true, registration.phone);
            } else {
                // An existing record that is already linked to a customer has its phone and name
                // locked, and the customer picker icon is hidden, so the link cannot change while
                // editing.
                if (!TextUtils.isEmpty(registration.customerId)) {
                    findViewById(R.id.registration_customer_iv).setVisibility(View.GONE);
                    ViewUtils.setTextViewEnabled(phoneEt, false);
                    ViewUtils.setTextViewEnabled(nameEt, false);
                }
                // Status "2" shows a save label and any other status shows submit. This matches
                // submitRegistration, which maps status "2" to save code "1" and "3" to submit
                // code "2".
                if ("2".equals(registration.status)) {
                    saveTv.setText(R.string.save);
                } else {
                    saveTv.setText(R.string.submit);
                }
            }
        }

        fillForm(registration);

        return true;
    }

    /**
     * Seeds the fields a new or prefilled registration needs: quantity 1, the logged-in user as
     * counselor (when one is stored), the current time for date, start and end, and no model.
     */
    private void fillDefaults(Registration registration) {
        saveTv.setText(R.string.save);
        registration.comeQty = 1;
        User user = AppPrefs.loadUser(this);
        if (user != null) {
            registration.personId = user.personId;
            registration.personName = user.personName;
            counselorTv.setText(user.personName);
        }

        // 日期默认当前日期
        counterView.setCountValue(1, 0);
        // One timestamp serves date, start and end, so start equals end at first. This passes the
        // end-not-before-start check in selectTime until the user edits a time.
        String now = DateTimeUtils.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
        registration.comeDate = now;
        registration.comeStartTime = now;
        registration.comeEndTime = now;
        // Called here with the registration still set to the argument or field. It clears brand,
        // series and model ids and empties the model display.
        resetModel();
    }

    /**
     * Copies registration values into the views. It runs once at the end of showInitialData, after
     * any defaults have been applied.
     */
    private void fillForm(Registration registration) {
        phoneEt.setTextNotWatcher(registration.phone);
        // isFirstCome is a string flag: "1" shows first visit, "0" shows return visit, and
        // anything else, including null, hides the label.
        if ("1".equals(registration.isFirstCome)) {
            firstTv.setText("首次来访");
            firstTv.setVisibility(View.VISIBLE);
        } else if ("0".equals(registration.isFirstCome)) {
            firstTv.setText("再次来访");
            firstTv.setVisibility(View.VISIBLE);
        } else {
            firstTv.setVisibility(View.GONE);
        }
        nameEt.setTextNotWatcher(registration.customerName);
        comeTypeTv.setText(registration.getComeType());
        comeFromTv.setText(registration.reasonName);
        comeClassTv.setText(registration.custComeTypeName);
        counselorTv.setText(registration.personName);
        counterView.setCountValue(registration.comeQty, 0);
        // The model text is built only when a modelId exists. For example, brand "A", series "B"
        // and model "C" are joined with spaces into "A B C".
        if (!TextUtils.isEmpty(registration.modelId)) {
            additionView.setValue(StringUtils.join(" ", new String[]{registration.brandName, registration.seriesName, registration.modelName}));
        } else {
            additionView.setValue(null);
        }
        // The stored values are full "yyyy-MM-dd HH:mm:ss" timestamps. The date row shows only the
        // date part, and the start and end rows show only the time part.
        comeDateTv.setText(DateTimeUtils.convertDateTimeFormat(registration.comeDate, "yyyy-MM-dd"));
        startDateTv.setText(DateTimeUtils.convertDateTimeFormat(registration.comeStartTime, "HH:mm:ss"));
        endDateTv.setText(DateTimeUtils.convertDateTimeFormat(registration.comeEndTime, "HH:mm:ss"));
    }

    /**
     * Receives clicks from the model AdditionView, which registered this activity as its click
     * listener. The operate control clears the model, and the value control opens the model
     * picker.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.operate_tv:
                resetModel();
                break;
            // The web page is opened with FROMNATIVE set. Its selection comes back through
            // REQUEST_SELECT_MODEL as BRAND, SERIES and MODEL id and name extras.
            case R.id.value_tv: {
                String modelInputUrl = UrlConstants.buildUrl(1, "interestModel.html", "&FROMNATIVE=true");
                Intent modelIntent = new Intent(this, EasSaleAssistantActivity.class);
                modelIntent.putExtra("url", modelInputUrl);
                modelIntent.putExtra("isNaviShow", true);
                startActivityForResult(modelIntent, REQUEST_SELECT_MODEL);
            }
            break;
        }
    }

    /**
     * Posts the registration with a type code derived from the key version, the button pressed,
     * comeId and status, then reports success and leaves the screen. The complete flag is true
     * only for the complete button.
     */
    private void submitRegistration(final boolean complete) {
        // Legacy keys never show the visit-class row, so any visit-class values are removed before
        // posting.
        if (registration != null && isLegacyVersion) {
            registration.custComeType = null;
            registration.custComeTypeName = null;
        }
        getLoadingManager().show();
        String code = null;
        // The code is set only for the save button on a current version. A new record (no comeId)
        // gets "1", status "2" gets "1", and status "3" gets "2". Every other combination,
        // including complete, leaves it null.
        if (isCurrentVersion && !complete) {
            if (TextUtils.isEmpty(registration.comeId)) {
                code = "1";
            } else {
                if ("2".equals(registration.status)) {
                    code = "1";
                } else if ("3".equals(registration.status)) {
                    code = "2";
                }

            }
        }
        // The code is copied into a final local because the anonymous listener below reads it to
        // choose the success message.
        final String typeCode = code;
        getApiService().postRegistration(code, registration, new DecoratorResponseListener<Registration>(this) {
            @Override
            protected void onSucceed(Registration result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                // For example, saving a new record sends "1" and shows the saved toast, status "3"
                // sends "2" and shows the submitted toast, and complete sends null and shows the
                // completed-registration toast. A null result shows nothing and the screen stays
                // open.
                if (result != null) {
                    if ("1".equals(typeCode)) {
                        ToastUtils.show(RegistrationAddActivity.this, R.string.success_save, Toast.LENGTH_SHORT);
                    } else if ("2".equals(typeCode)) {
                        ToastUtils.show(RegistrationAddActivity.this, R.string.success_submit, Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.show(RegistrationAddActivity.this, "完成登记成功", Toast.LENGTH_SHORT);
                    }
                    EventBus.getDefault().post(new MainActivity.WorkBenchRefreshEvent(true));
                    // A prefilled draft finishes the last occasion on the stack and opens the
                    // registration list. Otherwise the activity finishes with RESULT_OK for its
                    // caller.
                    if (prefilled) {
                        Intent listIntent = new Intent(RegistrationAddActivity.this, RegistrationListActivity.class);
                        getOccasionStack().finishLast(0);
                        startActivity(listIntent);
                    } else {
                        finishWithResultCode(Activity.RESULT_OK);
                    }
                }
            }
        });
    }

    /**
     * Offers two customer sources. Index 0 opens the customer archive web page, and index 1 asks
     * for contact permission before the system contact picker is launched.
     */
    @OnClick(R.id.registration_customer_iv)
    protected void selectCustomer() {
        DialogShareHelper.showListDialog(this, new String[]{"客户档案", "通讯录"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        openCustomerArchive();
                        break;
                    case 1:
                        // The picker is not launched here. It starts only from
                        // onPermissionsGranted, once the permission result arrives.
                        PermissionUtils.requestPermissions(RegistrationAddActivity.this, REQUEST_READ_CONTACTS, new String[]{Manifest.permission.READ_CONTACTS});
                        break;
                }
            }
        });
    }

    private void openCustomerArchive() {
        String inputUrl = UrlConstants.buildUrl(1, "custSelect.html", "&FROMNATIVE=true");
        Intent inputIntent = new Intent(this, EasSaleAssistantActivity.class);
        inputIntent.putExtra("url", inputUrl);
        inputIntent.putExtra("isNaviShow", true);
        startActivityForResult(inputIntent, REQUEST_SELECT_CUSTOMER);
    }

    /**
     * Clears the model ids on the registration (when one exists) and the model display. Ids and
     * text are cleared together so a stale id cannot be posted under a blank display.
     */
    protected void resetModel() {
        if (registration != null) {
            registration.brandId = null;
            registration.seriesId = null;
            registration.modelId = null;
        }

        additionView.setValue(null);
    }

    /**
     * Options are loaded from the API on the first tap, or after an earlier load returned nothing.
     * Later taps reuse the cached list.
     */
    @OnClick(R.id.registration_type_iv)
    protected void selectComeType() {
        if (comeTypeList == null || comeTypeList.isEmpty()) {
            loadComeTypes();
        } else {
            showComeTypeChooser();
        }
    }

    @OnClick(R.id.registration_visit_class_iv)
    protected void selectComeClass() {
        if (comeClassList == null || comeClassList.isEmpty()) {
            loadComeClasses();
        } else {
            showComeClassChooser();
        }
    }

    /**
     * Same load-once pattern as the visit types, but inline. An empty or null result shows a toast
     * and leaves comeFromList unset, so the next tap queries again.
     */
    @OnClick(R.id.registration_from_iv)
    protected void selectComeFrom() {
        if (comeFromList == null || comeFromList.isEmpty()) {
            getLoadingManager().show();
            getApiService().listCustomerSources(new DecoratorResponseListener<List<Registration>>(this) {
                @Override
                protected void onSucceed(List<Registration> result, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(result, cache, noCache, tag);
                    if (result == null || result.isEmpty()) {
                        ToastUtils.show(RegistrationAddActivity.this, "没有客户来源", Toast.LENGTH_SHORT);
                    } else {
                        comeFromList = result;
                        showComeFromChooser();
                    }
                }
            });
        } else {
            showComeFromChooser();
        }
    }

    /**
     * Opens the accompany-person picker with from set to 1. The chosen person returns through
     * REQUEST_SELECT_COUNSELOR.
     */
    @OnClick(R.id.registration_counselor_iv)
    protected void selectCounselor() {
        Intent counselorIntent = new Intent(this, SelectAccompanyPersonActivity.class);
        counselorIntent.putExtra("from", 1);
        startActivityForResult(counselorIntent, REQUEST_SELECT_COUNSELOR);
    }

    /**
     * One handler serves three rows. The date row edits only the date, and the start and end rows
     * edit only the time, each through its own DateTimePickerDialog.
     */
    @OnClick({R.id.registration_start_time_value_tv, R.id.registration_end_time_value_tv, R.id.registration_come_time_value_tv})
    protected void selectTime(View view) {


        switch (view.getId()) {
            case R.id.registration_come_time_value_tv: {
                final DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(this);
                dateTimePickerDialog.hideTime();
                // The date picker is seeded from the displayed date text. The time pickers are
                // seeded from the stored timestamps.
                dateTimePickerDialog.setDate(DateTimeUtils.parseDate(comeDateTv.getText().toString(), "yyyy-MM-dd"));
                dateTimePickerDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {
                        String date = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
                        comeDateTv.setText(date);
                        // The stored comeDate keeps a full timestamp built from the picked
                        // calendar, while the view shows only the date part.
                        registration.comeDate = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
                    }
                });
                dateTimePickerDialog.show();
            }
            break;
            case R.id.registration_end_time_value_tv: {
                final DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(this);
                dateTimePickerDialog.hideDate();
                dateTimePickerDialog.setDate(DateTimeUtils.parseDate(registration.comeEndTime, "yyyy-MM-dd HH:mm:ss"));
                dateTimePickerDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {
                        // A positive difference from start to the candidate end is taken to mean
                        // the end lies before the start. The change is then refused with a toast,
                        // and both the view and comeEndTime keep their old values.
                        long richFlag = DateTimeUtils.getMillisDiffDefault(registration.comeStartTime,
                                DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss")
                        );
                        if (richFlag > 0) {
                            ToastUtils.showMessage(RegistrationAddActivity.this, "结束时间不能早于开始时间");
                        } else {
                            String time = DateTimeUtils.formatDate(calendar.getTime(), "HH:mm:ss");
                            endDateTv.setText(time);
                            registration.comeEndTime = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
                        }
                    }
                });
                dateTimePickerDialog.show();
            }
            break;
            case R.id.registration_start_time_value_tv: {
                final DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(this);
                dateTimePickerDialog.hideDate();
                dateTimePickerDialog.setDate(DateTimeUtils.parseDate(registration.comeStartTime, "yyyy-MM-dd HH:mm:ss"));
                dateTimePickerDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {
                        // The same check with the roles swapped: the candidate start is compared
                        // with the stored end, and a positive result rejects the new start.
                        long richFlag = DateTimeUtils.getMillisDiffDefault(
                                DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"),
                                registration.comeEndTime);
                        if (richFlag > 0) {
                            ToastUtils.showMessage(RegistrationAddActivity.this, "结束时间不能早于开始时间");
                        } else {
                            String time = DateTimeUtils.formatDate(calendar.getTime(), "HH:mm:ss");
                            startDateTv.setText(time);
                            registration.comeStartTime = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
                        }
                    }
                });
                dateTimePickerDialog.show();
            }
            break;
        }

    }

    /**
     * Shared by the save and complete buttons. Input is validated first, and the pressed view
     * decides the complete flag passed to submitRegistration.
     */
    @OnClick({R.id.registration_save_tv, R.id.registration_complete_tv})
    protected void registration(final View v) {
        if (!validateInput()) {
            return;
        }
        // An empty phone is allowed, but only after confirmation. The prompt wording depends on
        // the button and, for save, on whether status is "3".
        if (phoneEt.length() == 0) {
            CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
            if (v.getId() == R.id.registration_save_tv) {
                if ("3".equals(registration.status)) {
                    dialogBuilder.setMessage("手机号未填写，确认要提交吗？");
                } else {
                    dialogBuilder.setMessage("手机号未填写，确认要保存吗？");
                }
            } else {
                dialogBuilder.setMessage("手机号未填写，确认要完成登记吗？");
            }
            dialogBuilder.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming clears the phone explicitly and takes the current name text,
                    // mirroring the non-empty branch below.
                    registration.phone = null;
                    registration.customerName = ViewUtils.getTextOrNull(nameEt);
                    submitRegistration(v.getId() == R.id.registration_complete_tv);
                }
            });

            // Cancelling sends no request and puts the cursor at the start of the phone field so
            // the user can enter a number.
            dialogBuilder.setCancelButton("返回", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    phoneEt.requestFocus();
                    phoneEt.setSelection(0);
                }
            });

            dialogBuilder.createDialog().show();
        } else {
            // Phone and name are copied from the views only at submit time. Before this, typing
            // does not write them into the registration.
            registration.phone = ViewUtils.getTextOrNull(phoneEt);
            registration.customerName = ViewUtils.getTextOrNull(nameEt);

            submitRegistration(v.getId() == R.id.registration_complete_tv);
        }
    }

    /**
     * Mirrors the counter into comeQty. The counter's minimum of 1 keeps the value off the zero
     * check in validateInput unless comeQty is set elsewhere.
     */
    @Override
    public void onValueChanged(double newCount) {
        registration.comeQty = (int) newCount;
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. It returns
     * true only when all checks pass.
     */
    private boolean validateInput() {
        String phone = phoneEt.getText().toString();
        // The mobile-format check applies only when no customer is linked and the phone is
        // non-empty. A linked customer's number, or an empty phone, skips it; the empty case is
        // confirmed later in registration().
        if (registration.customerId == null && !TextUtils.isEmpty(phone) && !PhoneUtils.isMobileNumber(phone)) {
            ToastUtils.showMessage(this, R.string.my_member_detail_info_phone_format_error);
            return false;
        }
        if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
            ToastUtils.showMessage(this, R.string.my_member_detail_info_error);
            return false;
        }
        if (comeTypeTv.length() == 0) {
            ToastUtils.showMessage(this, "来访类型不能为空");
            return false;
        }
        if (comeFromTv.length() == 0) {
            ToastUtils.showMessage(this, R.string.registration_comefrom_empty);
            return false;
        }
        // comeQty is not read from the counter here; it is the value last written by fillDefaults,
        // fillForm's source record or onValueChanged.
        if (registration.comeQty == 0) {
            ToastUtils.showMessage(this, R.string.registration_population_empty);
            return false;
        }
        if (counselorTv.length() == 0) {
            ToastUtils.showMessage(this, "接待顾问不能为空");
            return false;
        }
        return true;
    }

    /**
     * Looks up customers by phone. With fromInput true, the lookup comes from typing or a
     * prefilled draft: one match is applied, and several open the chooser. With fromInput false,
     * the lookup comes from the archive picker, and only a result whose customerId matches the
     * chosen one is applied.
     */
    private void queryCustomersByPhone(final boolean fromInput, final String phone) {
        getLoadingManager().show();
        getApiService().getCustomerByPhone(phone, new DecoratorResponseListener<List<RegistrationCustomer>>(this) {
            @Override
            protected void onSucceed(List<RegistrationCustomer> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // The first-visit label is shown for every successful reply. Its text is set by
                // applyCustomer or by the no-match branch.
                firstTv.setVisibility(View.VISIBLE);
                if (result != null && !result.isEmpty()) {
                    customerList = result;
                    // The name field is locked as soon as any match is found, even before the user
                    // picks one of several.
                    nameEt.setEnabled(false);
                    if (fromInput) {
                        if (customerList.size() > 1) {
                            showCustomerChooser();
                        } else {
                            applyCustomer(customerList.get(0));
                            ToastUtils.showMessage(RegistrationAddActivity.this, "该手机号已存在客档");
                        }
                    } else {
                        // 检查客户是否相同
                        for (RegistrationCustomer customer : customerList) {
                            // The customerId is compared null-safely against the stored one. If no
                            // entry matches, nothing is applied and the fields set by
                            // onActivityResult stay as they were.
                            if (customer.customerId != null && customer.customerId.equals(registration.customerId)) {
                                applyCustomer(customer);
                                return;
                            }
                        }
                    }
                } else {
                    // No customer has this phone, so the link is dropped and the visit is marked
                    // as a first visit. A non-prefilled record also loses its sourceBillId, while
                    // a prefilled draft keeps it.
                    registration.customerId = null;
                    if (!prefilled) {
                        registration.sourceBillId = null;
                    }
                    registration.phone = phone;
                    firstTv.setText("首次来访");
                }
            }

            // A failed lookup also unlinks any customer, so a stale customerId is not posted.
            @Override
            protected void showError(int errCode, String errMsg) {
                super.showError(errCode, errMsg);
                registration.customerId = null;
            }
        });
    }

    /**
     * Queries business opportunities for a phone and lets the user attach one by setting
     * sourceBillId. It is reached only from applyCustomer.
     */
    private void loadBusinessOpportunities(String phone) {
        if (prefilled) {// 预填的登记不重新查询商机
            return;
        }
        // The previous selection is cleared before the query, so only a choice made in this dialog
        // is posted.
        registration.sourceBillId = null;
        getLoadingManager().show();
        getApiService().queryBusinessOpportunityByTel(phone, new DecoratorResponseListener<List<BusinessOpport>>(this) {
            @Override
            protected void onSucceed(List<BusinessOpport> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if (result != null && !result.isEmpty()) {
                    // onItemSelected is overridden inline, so picking an item writes its
                    // sourceBillId straight into the shared registration.
                    BusinessOpportDialog dialog = new BusinessOpportDialog(RegistrationAddActivity.this) {
                        @Override
                        protected void onItemSelected(BusinessOpport item) {
                            registration.sourceBillId = item.sourceBillId;
                            ToastUtils.showMessage(RegistrationAddActivity.this, "引用成功");
                        }
                    };
                    // The dialog is shown before its data is set, and nothing is shown when the
                    // reply is empty.
                    dialog.show();
                    dialog.setData(result);
                }
            }
        });
    }

    /**
     * Loads visit types with the "COMETYPE_SELECT" key. An empty reply clears the chosen
     * comeVisitType; otherwise the list is cached and the chooser opens.
     */
    private void loadComeTypes() {
        getLoadingManager().show();
        getApiService().queryComeTypes("COMETYPE_SELECT", new DecoratorResponseListener<List<ComeType>>(this) {
            @Override
            protected void onSucceed(List<ComeType> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if (result == null || result.isEmpty()) {
                    registration.comeVisitType = null;
                    ToastUtils.show(RegistrationAddActivity.this, "没有来访类型", Toast.LENGTH_SHORT);
                } else {
                    comeTypeList = result;
                    showComeTypeChooser();
                }
            }
        });
    }

    /**
     * Same flow for visit classes with the "CUSTCOMETYPE_SELECT" key. An empty reply clears
     * custComeType.
     */
    private void loadComeClasses() {
        getLoadingManager().show();
        getApiService().queryBaseDataList("CUSTCOMETYPE_SELECT", new DecoratorResponseListener<List<BaseBean>>(this) {
            @Override
            protected void onSucceed(List<BaseBean> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if (result == null || result.isEmpty()) {
                    registration.custComeType = null;
                    ToastUtils.show(RegistrationAddActivity.this, "没有客户来访分类", Toast.LENGTH_SHORT);
                } else {
                    comeClassList = result;
                    showComeClassChooser();
                }
            }
        });
    }

    /**
     * Links the registration to a looked-up customer: it copies id, name, phone and source, sets
     * the visit label, locks the name field, and starts the opportunity query when the phone is
     * non-null.
     */
    private void applyCustomer(RegistrationCustomer customer) {
        registration.customerId = customer.customerId;
        registration.customerName = customer._name;
        if (customer.isFirstCome) {
            firstTv.setText("首次来访");
        } else {
            firstTv.setText("再次来访");
        }
        // The opportunity query runs before registration.phone is overwritten. It uses the
        // customer's own phone, and loadBusinessOpportunities returns at once while prefilled is
        // true.
        if (customer._phone != null) {
            loadBusinessOpportunities(customer._phone);
        }
        registration.phone = customer._phone;
        comeFromTv.setText(customer.custSourceName);
        registration.reasonId = customer.custSourceId;
        registration.reasonName = customer.custSourceName;
        nameEt.setText(customer._name);
        nameEt.setEnabled(false);
    }

    /**
     * The builder and its click handler are made once. The names are rebuilt on every call because
     * customerList is replaced by each lookup, and the which index is mapped back into the current
     * list.
     */
    private void showCustomerChooser() {
        if (customerDialog == null) {
            customerDialog = new CommonDialogBuilder(this);
            customerDialog.setTitle("该手机号存在多个客档，请选择");
            customerDialog.setTextResId(R.color.important_assist_color);
            customerDialog.setTextSize(13.0F);
            customerDialog.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RegistrationCustomer customer = customerList.get(which);
                    applyCustomer(customer);
                }
            });
        }
        // For example, with three matches named X, Y and Z, the items are [X, Y, Z], and tapping
        // index 1 applies the customer named Y.
        int size = customerList.size();
        String[] customerNames = new String[size];
        for (int i = 0; i < size; i++) {
            customerNames[i] = customerList.get(i)._name;
        }
        customerDialog.setItems(customerNames);
        customerDialog.createDialog(2).show();
    }

    /**
     * Item labels are set only when the dialog is first built. This relies on comeTypeList being
     * fixed once loaded, which holds because loadComeTypes runs only while the list is null or
     * empty.
     */
    private void showComeTypeChooser() {
        if (comeTypeDialog == null) {
            comeTypeDialog = new CommonDialogBuilder(this);
            int size = comeTypeList.size();
            String[] items = new String[size];
            for (int i = 0; i < size; i++) {
                items[i] = comeTypeList.get(i).comeTypeName;
            }
            comeTypeDialog.setItems(items);
            comeTypeDialog.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The tapped index selects both the stored visit-type code and the displayed
                    // name from the same list entry.
                    registration.comeVisitType = comeTypeList.get(which).comeVisitType;
                    comeTypeTv.setText(comeTypeList.get(which).comeTypeName);
                }
            });
        }
        comeTypeDialog.createDialog(2).show();
    }

    /**
     * Same lazy build for visit classes. Picking an entry stores its id in custComeType and shows
     * its name.
     */
    private void showComeClassChooser() {
        if (comeClassDialog == null) {
            comeClassDialog = new CommonDialogBuilder(this);
            int size = comeClassList.size();
            String[] items = new String[size];
            for (int i = 0; i < size; i++) {
                items[i] = comeClassList.get(i).name;
            }
            comeClassDialog.setItems(items);
            comeClassDialog.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    registration.custComeType = comeClassList.get(which).id;
                    comeClassTv.setText(comeClassList.get(which).name);
                }
            });
        }
        comeClassDialog.createDialog(2).show();
    }

    /**
     * Same lazy build for customer sources. Picking an entry stores reasonId and shows reasonName
     * on the form.
     */
    private void showComeFromChooser() {
        if (comeFromDialog == null) {
            comeFromDialog = new CommonDialogBuilder(this);
            int size = comeFromList.size();
            String[] items = new String[size];
            for (int i = 0; i < size; i++) {
                items[i] = comeFromList.get(i).reasonName;
            }
            comeFromDialog.setItems(items);
            comeFromDialog.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    registration.reasonId = comeFromList.get(which).reasonId;
                    comeFromTv.setText(comeFromList.get(which).reasonName);
                }
            });
        }
        comeFromDialog.createDialog(2).show();
    }


    /**
     * Runs after the contact permission is granted and launches the system contact list. The
     * request code is reused so the picked contact comes back under REQUEST_READ_CONTACTS.
     */
    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        if (requestCode == REQUEST_READ_CONTACTS) {
            Intent action = new Intent();
            action.setAction(Intent.ACTION_PICK);
            action.setType("vnd.android.cursor.dir/contact");
            startActivityForResult(action, REQUEST_READ_CONTACTS);
        }
    }

    /**
     * Only RESULT_OK replies are handled. Cancelled pickers leave the form and registration
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_READ_CONTACTS:
                    if (data != null) {
                        if (data.getData() != null) {
                            // The contact is loaded from the picked URI. A number that is not a
                            // mobile number is refused with a toast, and neither field changes.
                            Customer customer = ContactDetailLoader.loadContactDetail(this, data.getData());
                            if (!PhoneUtils.isMobileNumber(customer._phone)) {
                                ToastUtils.show(this, "非手机号不能新建客档", Toast.LENGTH_SHORT);
                            } else {
                                nameEt.setText(customer._name);
                                phoneEt.setText(customer._phone);
                            }
                        }
                    }
                    break;
                case REQUEST_SELECT_CUSTOMER:
                    if (data != null) {
                        String customerName = data.getStringExtra("NAME");
                        String customerId = data.getStringExtra("CUSTOMERID");
                        String phone = data.getStringExtra("PHONE");

                        // Picking a different customer than the one already linked ends prefilled
                        // mode, so opportunities can be queried and the post-success navigation
                        // returns a result instead.
                        if (customerId != null && !customerId.equals(registration.customerId)) {
                            prefilled = false;
                        }
                        phoneEt.setTextNotWatcher(phone);
                        nameEt.setText(customerName);
                        nameEt.setEnabled(false);
                        registration.customerId = customerId;
                        registration.phone = phone;
                        // The lookup runs with fromInput false, so it only confirms and applies
                        // the customer that was picked, matched by customerId.
                        queryCustomersByPhone(false, phone);
                        firstTv.setVisibility(View.VISIBLE);
                    }
                    break;
                case REQUEST_SELECT_COUNSELOR:
                    // The extra is type-checked before the cast, so a missing or different result
                    // leaves the counselor unchanged. Only personId and the displayed name are
                    // updated here.
                    if (data != null && data.getSerializableExtra("resultData") instanceof AccompanyPerson) {
                        AccompanyPerson result = (AccompanyPerson) data.getSerializableExtra("resultData");
                        registration.personId = result.personId;
                        counselorTv.setText(result.name);
                    }
                    break;
                // Stores the returned brand, series and model ids, then shows their names joined
                // by spaces, as fillForm does for saved records.
                case REQUEST_SELECT_MODEL:
                    if (registration != null) {
                        registration.brandId = data.getStringExtra("BRANDID");
                        registration.seriesId = data.getStringExtra("SERIESID");
                        registration.modelId = data.getStringExtra("MODELID");
                    }
                    String brand = data.getStringExtra("BRANDNAME");
                    String series = data.getStringExtra("SERIESNAME");
                    String model = data.getStringExtra("MODELNAME");
                    additionView.setValue(StringUtils.join(" ", new String[]{brand, series, model}));
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any change to the phone unlinks the current customer and re-enables the name field. Only an
     * 11-character value is checked further.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The null check covers edits that arrive before showInitialData has created the
        // registration.
        if (registration != null) {
            registration.customerId = null;
        }
        customerList = null;
        nameEt.setEnabled(true);
        // For example, a valid 11-digit mobile number ends prefilled mode and starts a lookup with
        // fromInput true. An 11-character value that fails the check shows a format toast, and any
        // other length hides the visit label.
        if (s.length() == 11) {
            String phone = s.toString();
            if (PhoneUtils.isMobileNumber(phone)) {
                // 查询客户档案
                prefilled = false;
                queryCustomersByPhone(true, phone);
            } else {
                ToastUtils.showMessage(this, R.string.my_member_detail_info_phone_format_error);
            }
        } else {
            firstTv.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters the phone listener before the activity is torn down, pairing the registration in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        phoneEt.removeTextChangedListener(this);
        super.onDestroy();
    }
}
