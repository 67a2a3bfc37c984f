/*
 * Lets a user create a new customer or edit an existing one. The launching intent's "isEdit" flag
 * and optional serialized CustomerDetail seed one customerDetail object. Every picker, dialog and
 * text field writes into that object, and refreshViews reads it back into the views. Saving
 * validates the form, copies the free-text fields into the detail, then either posts it directly
 * or first asks the server whether it duplicates an existing customer. A duplicate found while
 * adding opens a dialog that can add anyway or pick an existing customer, whose detail is then
 * loaded from the server before saving. Tag editing and customer quoting come back through
 * onActivityResult, keyed by the two request codes.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.IdCardUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Customer;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerDetail;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerDetailResult;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerGroup;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerTag;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomersList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description：新增客户/编辑客户 <br>
 */
public class CustomerEditActivity extends AssistantActivity implements DateTimePickerDialog.OnDateSelectListener {

    /**
     * Request code for CustomerQuoteActivity, started from showRepeatDialog; a RESULT_OK reply
     * carries the chosen Customer under "resultData".
     */
    public static final int REQUEST_QUOTE_CUSTOMER = 11;
    /**
     * Request code for CustomerTagActivity; a RESULT_OK reply carries the edited tag list under
     * "resultData", and a reply without data clears the tags.
     */
    public static final int REQUEST_EDIT_TAG = 12;

    /**
     * Read once from the "isEdit" extra; it picks the title and button text, the duplicate
     * handling in checkRepeatAndSave, and the toast and follow-up screen in doSave.
     */
    private boolean isEdit;
    /**
     * Set only after loadCustomerDetail has replaced customerDetail with the server copy;
     * saveCustomerInfo then skips the duplicate check for saveType 1.
     */
    private boolean detailLoaded;

    /**
     * Required; its trimmed text must be non-empty, and it is copied into _name only when saving.
     */
    @BindView(R.id.name_value_tv)
    protected ClearEditText nameValueTv;

    /**
     * Required; the format check is skipped while the text still equals the stored _phone.
     */
    @BindView(R.id.phone_value_tv)
    protected ClearEditText phoneValueTv;

    @BindView(R.id.customer_type_value_tv)
    protected TextView customerTypeValueTv;

    /**
     * Tappable only while category is "1" or "4"; for "2" or "3" refreshViews greys it and removes
     * the arrow.
     */
    @BindView(R.id.customer_category_value_tv)
    protected TextView customerCategoryValueTv;

    /**
     * Visible only while category is "4"; shows the chosen group name and must then be non-empty
     * to save.
     */
    @BindView(R.id.customer_classification_value_tv)
    protected TextView customerClassificationValueTv;

    @BindView(R.id.certificate_type_value_tv)
    protected TextView certificateTypeValueTv;

    /**
     * Must be filled once a certificate type is chosen, is checked as an ID card for type "1", and
     * must stay empty when no type is chosen.
     */
    @BindView(R.id.certificate_number_value_tv)
    protected ClearEditText certificateNumberValueTv;

    @BindView(R.id.driver_license_type_value_tv)
    protected TextView driverLicenseTypeValueTv;

    /**
     * Shows firstVisitDate as yyyy-MM-dd HH:mm:ss, defaulted to the current time by refreshViews.
     */
    @BindView(R.id.first_visit_value_tv)
    protected TextView firstVisitValueTv;

    @BindView(R.id.income_range_value_tv)
    protected TextView incomeRangeValueTv;

    /**
     * Optional extra phone; like contactWay3ValueTv it is format-checked only when non-empty and
     * changed from the stored value.
     */
    @BindView(R.id.contact_way2_value_tv)
    protected ClearEditText contactWay2ValueTv;

    @BindView(R.id.contact_way3_value_tv)
    protected ClearEditText contactWay3ValueTv;

    @BindView(R.id.gender_value_tv)
    TextView genderValueTv;

    @BindView(R.id.age_range_value_tv)
    TextView ageRangeValueTv;

    @BindView(R.id.hobby_et)
    EditText hobbyEt;

    /**
     * Rebuilt by showTags with one inflated view per tag, or with a single placeholder view when
     * there are none.
     */
    @BindView(R.id.tag_autolin)
    protected AutoLinearLayout tagAutoLin;

    @BindView(R.id.next_btn)
    protected Button nextBtn;

    /**
     * Created on the first tap of the first-visit field and reused for later taps.
     */
    private DateTimePickerDialog dateDialog;

    /**
     * One builder shared by every picker; showChoiceDialog stores the calling field's id in its
     * width before each show, and the single confirm listener switches on it.
     */
    private CommonDialogBuilder choiceDialog;

    /**
     * The one model behind all the views; loadCustomerDetail may replace it wholesale with the
     * server copy.
     */
    private CustomerDetail customerDetail;
    /**
     * Cached by the first successful listCustomerGroups call; the index chosen in the
     * classification dialog indexes straight into this list.
     */
    private List<CustomerGroup.Group> groups;

    /**
     * Only binds the views and marks the five required labels; showInitialData fills them from the
     * data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_customer_info);
        ButterKnife.bind(this);
        ViewUtils.markRequiredField(findViewById(R.id.name_tv));
        ViewUtils.markRequiredField(findViewById(R.id.phone_tv));
        ViewUtils.markRequiredField(findViewById(R.id.customer_type_tv));
        ViewUtils.markRequiredField(findViewById(R.id.customer_category_tv));
        ViewUtils.markRequiredField(findViewById(R.id.customer_classification_tv));
    }

    /**
     * Resets the title bar state to 0 when its back control is tapped, before the base class
     * handles the click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            getTitleBar().setState(0);
        }
        super.onClick(v);
    }

    /**
     * For edit, keeps the passed detail and marks it saveType 2. For add, creates an empty detail
     * when none was passed, then forces saveType 1, customerType 1 and category "1", overriding
     * any values a passed detail carried.
     */
    @Override
    public boolean showInitialData() {
        Intent intent = getIntent();
        isEdit = intent.getBooleanExtra("isEdit", false);
        customerDetail = (CustomerDetail) intent.getSerializableExtra("customer");
        if (isEdit) {// 编辑
            getTitleBar().setTitle(R.string.edit_customer_info);
            nextBtn.setText(R.string.save_customer_info);
            if (customerDetail != null) {
                customerDetail.saveType = 2;
            }
        } else {// 新增
            getTitleBar().setTitle(R.string.add_customer);
            nextBtn.setText(R.string.add_save_customer_info);
            if (customerDetail == null) {
                customerDetail = new CustomerDetail();
            }
            customerDetail.saveType = 1;
            customerDetail.customerType = 1;
            customerDetail.category = "1";
        }
        refreshViews();
        return true;
    }

    /**
     * Shows loading, re-reads the two extra phones and the hobby from their views, and posts the
     * detail together with its tags as JSON. On success it keeps the returned id, shows a toast,
     * opens the detail screen for a new customer, and finishes with RESULT_OK. The return value is
     * always false, and the callers in this class ignore it.
     */
    public boolean doSave() {

        getLoadingManager().showLoading();
        customerDetail.phone2 = ViewUtils.getTextOrNull(contactWay2ValueTv);
        customerDetail.phone3 = ViewUtils.getTextOrNull(contactWay3ValueTv);
        customerDetail.hobby = ViewUtils.getTextOrNull(hobbyEt);

        // Ensures the JSON argument is built from a list rather than null when no tags were ever
        // chosen.
        if (customerDetail.tags == null) {
            customerDetail.tags = new ArrayList<>();
        }

        getApiService().postCustomer(customerDetail, JsonUtils.toJson(customerDetail.tags), new DecoratorResponseListener<CustomerDetail>(this) {
            @Override
            protected void onSucceed(CustomerDetail list, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(list, cache, noCache, tag);
                // An empty id in the reply keeps whatever customerId the detail already had.
                if (!TextUtils.isEmpty(list.customerId)) {
                    customerDetail.customerId = list.customerId;
                }
                if (isEdit) {
                    ToastUtils.showToast(CustomerEditActivity.this, R.string.success_update, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast(CustomerEditActivity.this, R.string.success_add, Toast.LENGTH_SHORT);
                    // Only on add does the new customer's detail screen open, using the id from
                    // the reply, before this screen finishes.
                    Intent intent = new Intent(CustomerEditActivity.this, CustomerDetailActivity.class);
                    intent.putExtra("customerId", list.customerId);
                    startActivity(intent);
                }
                finishWithResultCode(Activity.RESULT_OK);
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
            }
        });
        return false;
    }

    /**
     * Writes every field of customerDetail into its view. It runs on start, after a quoted
     * customer's detail loads, and after that load fails.
     */
    private void refreshViews() {
        nameValueTv.setText(customerDetail._name);
        phoneValueTv.setText(customerDetail._phone);
        customerTypeValueTv.setText(customerDetail.getTypeName());
        customerCategoryValueTv.setText(customerDetail.getCategory(this));
        // 类别为 2、3 时不可再变更，去除下拉箭头
        if (("2").equals(customerDetail.category) || ("3").equals(customerDetail.category)) {
            customerCategoryValueTv.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
            customerCategoryValueTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            customerCategoryValueTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            customerCategoryValueTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_down_click), null);
        }

        // Hiding the classification also clears groupId and groupName, so any category other than
        // "4" drops a previously chosen group.
        setClassificationVisible(("4").equals(customerDetail.category));

        // The certificate number is shown only alongside a chosen type; with no type both views
        // are emptied.
        if (!TextUtils.isEmpty(customerDetail.certificateType)) {
            certificateTypeValueTv.setText(customerDetail.getCertificateName());
            certificateNumberValueTv.setText(customerDetail.certificateNumber);
        } else {
            certificateTypeValueTv.setText(null);
            certificateNumberValueTv.setText(null);
        }
        driverLicenseTypeValueTv.setText(customerDetail.getLicenceType());
        // The default date is written into the model, not just the view, so an untouched field
        // still saves the time the form was shown.
        if (TextUtils.isEmpty(customerDetail.firstVisitDate)) {
            customerDetail.firstVisitDate = DateTimeUtils.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
        }
        firstVisitValueTv.setText(customerDetail.firstVisitDate);
        incomeRangeValueTv.setText(customerDetail.getIncomeValue());
        contactWay2ValueTv.setText(customerDetail.phone2);
        contactWay3ValueTv.setText(customerDetail.phone3);
        genderValueTv.setText(customerDetail.getSexValue());
        ageRangeValueTv.setText(customerDetail.getAgeRange());
        hobbyEt.setText(customerDetail.hobby);
        showTags(customerDetail.tags);
    }

    /**
     * Showing the classification row displays the stored groupName; hiding it also wipes the group
     * from the model.
     */
    private void setClassificationVisible(boolean show) {
        if (show) {
            customerClassificationValueTv.setText(customerDetail.groupName);
            customerClassificationValueTv.setVisibility(View.VISIBLE);
            findViewById(R.id.customer_classification_tv).setVisibility(View.VISIBLE);
        } else {
            customerClassificationValueTv.setText(null);
            customerClassificationValueTv.setVisibility(View.GONE);
            findViewById(R.id.customer_classification_tv).setVisibility(View.GONE);
            customerDetail.groupId = null;
            customerDetail.groupName = null;
        }
    }

    /**
     * Picker id 1: index 0 stores customerType 1 and any other index stores 2.
     */
    @OnClick(R.id.customer_type_value_tv)
    protected void onClickType() {
        showChoiceDialog(1, getResources().getStringArray(R.array.customer_type));

    }

    /**
     * Category can change only between "1" and "4"; the two offered items map to those values in
     * case 2 of the choice listener.
     */
    @OnClick(R.id.customer_category_value_tv)
    protected void onClickCategory() {
        if (("1").equals(customerDetail.category) || ("4").equals(customerDetail.category)) {
            showChoiceDialog(2, new String[]{getString(R.string.customer_type_latent), getString(R.string.customer_type_retain)});
        }
    }

    /**
     * Fetches groups only when none are cached. A successful non-null reply caches the list and
     * opens the dialog; an empty reply leaves the cache empty, so the next tap fetches again.
     */
    @OnClick(R.id.customer_classification_value_tv)
    protected void onClickClassification() {
        if (groups == null || groups.isEmpty()) {
            getLoadingManager().showLoading();
            getApiService().listCustomerGroups(new DecoratorResponseListener<List<CustomerGroup.Group>>(this) {
                @Override
                protected void onSucceed(List<CustomerGroup.Group> groupList, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(groupList, cache, noCache, tag);
                    if (groupList != null) {
                        groups = groupList;
                        showClassificationDialog();
                    }
                }
            });
        } else {
            showClassificationDialog();
        }
    }

    /**
     * Picker id 4: the stored certificateType is the one-based item index as a string.
     */
    @OnClick(R.id.certificate_type_value_tv)
    protected void onClickCertificate() {
        showChoiceDialog(4, getResources().getStringArray(R.array.certificate_type));
    }

    /**
     * Picker id 5: the stored licenceType is the one-based item index as a string.
     */
    @OnClick(R.id.driver_license_type_value_tv)
    protected void onClickLicenceType() {
        showChoiceDialog(5, getResources().getStringArray(R.array.licence_type));
    }

    /**
     * Picker id 6: the stored incomeRange is the zero-based item index as a string.
     */
    @OnClick(R.id.income_range_value_tv)
    protected void onClickIncomeRange() {
        showChoiceDialog(6, getResources().getStringArray(R.array.income_range));
    }

    /**
     * A second tap while the picker is showing dismisses it. Each new show resets the picker to
     * the current time, not to the date chosen before.
     */
    @OnClick(R.id.first_visit_value_tv)
    protected void onClickFirstVisit() {

        if (dateDialog == null) {
            dateDialog = new DateTimePickerDialog(this);
            dateDialog.setDate(Calendar.getInstance().getTime());
            dateDialog.setOnDateSelectListener(this);
        }
        if (dateDialog.isShowing()) {
            dateDialog.dismiss();
        } else {
            dateDialog.show();
            dateDialog.syncPickerToDate(Calendar.getInstance().getTime());
        }
    }


    /**
     * Gender and age range use picker ids 7 and 8. Tag editing passes the current tag list, which
     * may be null, as "tagList".
     */
    @OnClick({R.id.age_range_value_tv, R.id.edit_tag_tv, R.id.gender_value_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gender_value_tv:
                showChoiceDialog(7, getResources().getStringArray(R.array.sex_range));
                break;
            case R.id.edit_tag_tv://编辑
                Intent intent = new Intent(CustomerEditActivity.this, CustomerTagActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tagList", (Serializable) customerDetail.tags);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_EDIT_TAG);
                break;
            case R.id.age_range_value_tv:
                showChoiceDialog(8, getResources().getStringArray(R.array.age_range));
                break;
        }
    }

    /**
     * Validation runs first, and only then are the name, phone and certificate fields copied into
     * the model. Routing then depends on saveType: 1 saves directly once a quoted detail is loaded
     * and otherwise checks duplicates first; 2 always checks; any other value, such as 3, saves
     * directly.
     */
    @OnClick(R.id.next_btn)
    protected void saveCustomerInfo() {
        if (!validateInput()) {
            return;
        }
        if (customerDetail == null) {
            return;
        }
        customerDetail._name = ViewUtils.getTextOrNull(nameValueTv);
        customerDetail._phone = ViewUtils.getTextOrNull(phoneValueTv);
        // A type with an empty number, or no type at all, clears both fields, so a half-filled
        // certificate is never sent.
        if (customerDetail.certificateType == null || certificateNumberValueTv.length() == 0) {
            customerDetail.certificateNumber = customerDetail.certificateType = null;
        } else {
            customerDetail.certificateNumber = ViewUtils.getTextOrNull(certificateNumberValueTv);
        }
        customerDetail.hobby = hobbyEt.getText().toString();
        if (customerDetail.saveType == 1) {
            if (detailLoaded) {// 已引用已有客户并重新加载详情，直接保存
                doSave();
            } else {
                checkRepeatAndSave();
            }
        } else if (customerDetail.saveType == 2) {// 编辑也要检查重复
            checkRepeatAndSave();
        } else {
            doSave();
        }
    }

    /**
     * When allowAdd is true, confirm forces saveType 1 and saves without another check, while the
     * highlighted cancel button opens the quote screen. Otherwise quoting is the only choice. The
     * duplicate list goes to CustomerQuoteActivity through the occasion stack under "customer",
     * not through the intent.
     */
    private void showRepeatDialog(boolean allowAdd, final List<Customer> customers) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        if (allowAdd) {
            builder.setMessage(getString(R.string.customer_repeat_all));
            builder.setConfirmButton(getString(R.string.customer_add), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    customerDetail.saveType = 1;
                    doSave();
                }
            });
            builder.setCancelButton(getString(R.string.customer_quote), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(CustomerEditActivity.this, CustomerQuoteActivity.class);
                    getOccasionStack().put("customer", customers);
                    startActivityForResult(intent, REQUEST_QUOTE_CUSTOMER);
                }
            });
            builder.setCancelHighlight(true);
        } else {
            builder.setMessage(getString(R.string.customer_repeat_quote));
            builder.setConfirmButton(getString(R.string.customer_quote), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(CustomerEditActivity.this, CustomerQuoteActivity.class);
                    getOccasionStack().put("customer", customers);
                    startActivityForResult(intent, REQUEST_QUOTE_CUSTOMER);
                }
            });
        }
        builder.createDialog().show();
    }

    /**
     * Builds the shared dialog and its listener once. Each call sets the field id and the item
     * list, then shows a fresh choice dialog built with mode 2. The listener maps the chosen index
     * into the model; for example, the third certificate item stores "3".
     */
    private void showChoiceDialog(int id, @NonNull String[] items) {
        if (choiceDialog == null) {
            choiceDialog = new CommonDialogBuilder(this);
            choiceDialog.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The builder is created once and its width slot carries the field id set by
                    // setWidth, so this switch routes the picked index to the field that
                    // opened the dialog: 1 type, 2 category, 3 classification, 4 certificate, 5
                    // licence, 6 income, 7 gender, 8 age range.
                    switch (choiceDialog.getWidth()) {
                        case 1:
                            // For example, which 0 gives type 1, and which 1 or higher gives type
                            // 2.
                            CustomerEditActivity.this.customerDetail.customerType = which != 0 ? 2 : 1;
                            customerTypeValueTv.setText(CustomerEditActivity.this.customerDetail.getTypeName());
                            break;
                        case 2:
                            // Visibility is switched before the category is set. Choosing index 0
                            // therefore clears any group, and index 1 shows the classification row
                            // for category "4".
                            if (which == 1) {
                                setClassificationVisible(true);
                                customerDetail.category = "4";
                            } else {
                                setClassificationVisible(false);
                                customerDetail.category = "1";
                            }
                            customerCategoryValueTv.setText(customerDetail.getCategory(CustomerEditActivity.this));
                            break;
                        case 3:
                            // The index lines up with groups because showClassificationDialog
                            // builds the items in list order; only groupId and the view text are
                            // updated here.
                            CustomerGroup.Group group = groups.get(which);
                            customerClassificationValueTv.setText(group.name);
                            customerDetail.groupId = group.id;
                            break;
                        case 4:
                            customerDetail.certificateType = String.valueOf(which + 1);
                            certificateTypeValueTv.setText(customerDetail.getCertificateName());
                            break;
                        case 5:
                            customerDetail.licenceType = String.valueOf(which + 1);
                            driverLicenseTypeValueTv.setText(customerDetail.getLicenceType());
                            break;
                        case 6:
                            // The index is not shifted, so the first income item is stored as "0".
                            customerDetail.incomeRange = String.valueOf(which);
                            incomeRangeValueTv.setText(customerDetail.getIncomeValue());
                            break;
                        case 7:
                            // The index is shifted by one, so the first gender item is stored as
                            // 1; the age range below uses the same shift.
                            customerDetail.sex = which + 1;
                            genderValueTv.setText(customerDetail.getSexValue());
                            break;
                        case 8:
                            customerDetail.ageRange = which + 1;
                            ageRangeValueTv.setText(customerDetail.getAgeRange());
                            break;
                    }
                }
            });
        }
        // The id must be set before showing, since the shared listener reads it back to know which
        // field opened the dialog.
        choiceDialog.setWidth(id);
        choiceDialog.setItems(items);
        choiceDialog.createChoiceDialog(2).show();
    }

    /**
     * Builds the dialog items from the group names in list order, so a chosen index maps back to
     * the same group.
     */
    private void showClassificationDialog() {
        int size = groups.size();
        String[] items = new String[size];
        for (int index = 0; index < size; index++) {
            items[index] = groups.get(index).name;
        }
        showChoiceDialog(3, items);
    }

    /**
     * Always clears the container first, so repeated calls never duplicate tags. A null or empty
     * list adds one placeholder view; otherwise each tag name gets its own styled view.
     */
    private void showTags(List<CustomerTag> tags) {
        tagAutoLin.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            TextView tvNoTag = (TextView) LayoutInflater.from(this).inflate(R.layout.view_customer_tag, null);
            tvNoTag.setText("无标签");
            tagAutoLin.addView(tvNoTag);
        } else {
            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i).name;
                TextView tvTag = (TextView) LayoutInflater.from(this).inflate(R.layout.view_customer_tag, null);
                setTagStyle(tvTag, R.color.assist_color, R.drawable.shape_blue_stroke_solid_2);
                ViewUtils.setSpannableText(tvTag, 0, tag.length(), R.color.white_half, 0, tag);
                tvTag.setText(tag);
                tagAutoLin.addView(tvTag);
            }
        }
    }

    /**
     * Applies the tag text colour and background drawable from resource ids, resolved against this
     * activity.
     */
    private void setTagStyle(TextView tv, int colorId, int drawableId) {
        tv.setTextColor(ContextCompat.getColor(this, colorId));
        tv.setBackground(ContextCompat.getDrawable(this, drawableId));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows an error toast and,
     * for text fields, moves focus there. Phone numbers equal to the stored values skip the format
     * check, so previously saved numbers pass unchanged. Type and category are checked through
     * their displayed text.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(nameValueTv.getText().toString().trim())) {
            ToastUtils.showErrorToast(this, R.string.my_member_detail_info_error);
            nameValueTv.requestFocus();
            return false;
        }
        String phone = phoneValueTv.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showErrorToast(this, R.string.my_member_detail_info_phone_error);
            phoneValueTv.requestFocus();
            return false;
        } else if (!phone.equals(customerDetail._phone) && !PhoneUtils.isValidPhone(phone)) {
            ToastUtils.showErrorToast(this, R.string.my_member_detail_info_phone_format_error);
            phoneValueTv.requestFocus();
            return false;
        }
        if (customerTypeValueTv.getText().length() == 0) {
            ToastUtils.showErrorToast(this, R.string.my_member_detail_info_type_error);
            return false;
        }
        if (customerCategoryValueTv.getText().length() == 0) {
            ToastUtils.showErrorToast(this, R.string.my_member_detail_info_category_error);
            return false;
        }

        // The classification is required only while category is "4", and it is judged by the
        // visible group text.
        if (("4").equals(customerDetail.category) && customerClassificationValueTv.getText().length() == 0) {
            ToastUtils.showErrorToast(this, R.string.my_member_detail_info_classification_error);
            return false;
        }

        if (!TextUtils.isEmpty(customerDetail.certificateType)) {// 选择了证件类型
            if (certificateNumberValueTv.length() == 0) {
                ToastUtils.showErrorToast(this, R.string.customer_certificate_number_error);
                certificateNumberValueTv.requestFocus();
                return false;
            } else if (("1").equals(customerDetail.certificateType) && !IdCardUtils.isValidIdCard(certificateNumberValueTv.getText().toString())) {// 身份证需要验证格式
                ToastUtils.showErrorToast(this, R.string.ID_card_error);
                return false;
            }
        }
        // The reverse case: a typed certificate number with no certificate type chosen is
        // rejected.
        if (TextUtils.isEmpty(customerDetail.certificateType) && certificateNumberValueTv.length() != 0) {// 证件号有字符，但是证件号类型没选
            ToastUtils.showErrorToast(this, R.string.customer_certificate_type_error);
            return false;
        }
        String phone2 = contactWay2ValueTv.getText().toString();
        if (!TextUtils.isEmpty(phone2) && !phone2.equals(customerDetail.phone2) && !PhoneUtils.isValidPhone(phone2)) {
            ToastUtils.showErrorText(this, "联系方式2格式不正确");
            contactWay2ValueTv.requestFocus();
            return false;
        }
        String phone3 = contactWay3ValueTv.getText().toString();
        if (!TextUtils.isEmpty(phone3) && !phone3.equals(customerDetail.phone3) && !PhoneUtils.isValidPhone(phone3)) {
            ToastUtils.showErrorText(this, "联系方式3格式不正确");
            contactWay3ValueTv.requestFocus();
            return false;
        }
        // 三个电话不能重复
        if (StringUtils.hasDuplicate(new String[]{phone, phone2, phone3})) {
            ToastUtils.showErrorToast(this, R.string.contact_duplicate);
            return false;
        }

        return true;
    }

    /**
     * Stores the picked time in the same yyyy-MM-dd HH:mm:ss format that refreshViews uses for the
     * default.
     */
    @Override
    public void onDateSelected(Calendar date) {
        customerDetail.firstVisitDate = DateTimeUtils.formatDate(date.getTime(), "yyyy-MM-dd HH:mm:ss");
        firstVisitValueTv.setText(customerDetail.firstVisitDate);
    }

    /**
     * Only RESULT_OK replies are handled. A quoted customer sets saveType 3 and its id, then
     * reloads the full detail. A tag reply replaces the list, and a reply without data empties it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_QUOTE_CUSTOMER:
                    if (data != null) {
                        Customer customer = (Customer) data.getSerializableExtra("resultData");
                        customerDetail.saveType = 3;
                        customerDetail.customerId = customer.customerId;
                        loadCustomerDetail(customerDetail.customerId);
                    }
                    break;
                case REQUEST_EDIT_TAG:// 标签回显
                    if (data != null) {
                        customerDetail.tags = (List<CustomerTag>) data.getSerializableExtra("resultData");
                    } else if (customerDetail.tags != null) {
                        // The list is emptied in place rather than set to null; showTags then
                        // shows the placeholder.
                        customerDetail.tags.clear();

                    }
                    showTags(customerDetail.tags);
                    break;
            }
        }
    }

    /**
     * Asks the server whether customerDetail duplicates an existing customer. When editing, a
     * duplicate is saved only if isAllowAdd is "1"; otherwise it shows a toast and stops. When
     * adding, a duplicate opens showRepeatDialog, and a non-duplicate is saved.
     */
    private void checkRepeatAndSave() {
        getLoadingManager().showLoading();
        getApiService().checkCustomer(customerDetail, new BaseResponseListener<CustomersList>(this) {
            @Override
            protected void onSucceed(CustomersList list, boolean cache, boolean noCache, Object tag) {
                if (list == null) {
                    return;
                }
                if (isEdit) {
                    // The server flags are compared with the string "1", so any other value,
                    // including null, counts as no.
                    if ("1".equals(list.isRepeat)) {// 重复
                        if ("1".equals(list.isAllowAdd)) {// 编辑，允许重复添加
                            doSave();
                        } else {// 编辑，重复，不允许重复添加
                            getLoadingManager().hideLoading();
                            ToastUtils.showToast(CustomerEditActivity.this, R.string.customer_repeat, Toast.LENGTH_SHORT);
                        }
                    } else {// 不重复可行
                        doSave();
                    }
                } else {
                    if ("1".equals(list.isRepeat)) {// 重复
                        // Loading is hidden before the dialog, because the user's choice may leave
                        // this screen or start a new save.
                        getLoadingManager().hideLoading();
                        showRepeatDialog("1".equals(list.isAllowAdd), list.customers);
                    } else {// 不重复可行
                        doSave();
                    }
                }
            }
        });
    }

    /**
     * On success, the server copy replaces customerDetail, detailLoaded is set and the form is
     * redrawn from it. On error, the form is redrawn from the current detail, which still holds
     * saveType 3 and the quoted id.
     */
    private void loadCustomerDetail(final String customerId) {
        getLoadingManager().showLoading();
        getApiService().getCustomerManageDetail(customerId, new BaseResponseListener<CustomerDetailResult>(this) {
            @Override
            protected void onSucceed(CustomerDetailResult list, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(list, cache, noCache, tag);
                if (list != null && list.customerDetail != null) {
                    customerDetail = list.customerDetail;
                    detailLoaded = true;
                    refreshViews();
                }
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
                refreshViews();
            }
        });
    }

}
