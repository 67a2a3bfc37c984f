/*
 * Edits the customer, contact, change count, insurance and yearly inspection part of a second-car
 * check record held in a CheckDetail. reloadData copies the record into the views, validateInput
 * checks the phone and ID card text, and saveInput copies the text fields and counter back. The
 * three insurance lists are not part of saveInput: they are replaced in the record directly when
 * the insurance screen returns a result. Each insurance kind ties together a type code, a
 * CheckDetail list, a value view and a request code, and these four must stay matched across
 * reloadData, openInsuranceList and onActivityResult.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberInsuranceActivity;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.IdCardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckDetail;

import java.util.Calendar;
import java.util.List;

public class LicenseInfoFragment extends AssistantFragment {

    /**
     * Distinct request codes for the three insurance screens; onActivityResult uses them to decide
     * which CheckDetail list receives the returned data, so each must stay unique within this
     * fragment.
     */
    private static final int COMMERCIAL_INSURANCE_REQUEST_CODE = 11;
    private static final int COMPULSORY_INSURANCE_REQUEST_CODE = 12;
    private static final int DRIVE_INSURANCE_REQUEST_CODE = 13;

    /**
     * Record shared with the caller through setCheckDetail. If no record was supplied,
     * openInsuranceList, saveInput and onActivityResult rely on reloadData having run first,
     * because that is where a null record is replaced with an empty one.
     */
    private CheckDetail checkDetail;

    @BindView(R.id.customer_value_et)
    protected ClearEditText customerEt;
    @BindView(R.id.phone_value_et)
    protected ClearEditText phoneEt;
    @BindView(R.id.idcard_value_et)
    protected ClearEditText idCardEt;
    @BindView(R.id.change_numbers_cv)
    protected CounterView counterView;
    @BindView(R.id.commercial_insurance_value_tv)
    protected TextView commercialInsTv;
    @BindView(R.id.compulsory_insurance_value_tv)
    protected TextView compulsoryInsTv;
    @BindView(R.id.drive_insurance_value_tv)
    protected TextView driveInsuranceTv;
    @BindView(R.id.yearly_inspection_date_value_tv)
    protected TextView yearlyInspectionDateTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_car_check_license;
    }

    public void setCheckDetail(CheckDetail checkDetail) {
        this.checkDetail = checkDetail;
    }

    @Override
    public boolean initViews() {
        ButterKnife.bind(this, rootView);
        // Restricts the counter's text field to digits, then starts it at zero until reloadData
        // supplies the stored count.
        counterView.getEtCount().setInputType(InputType.TYPE_CLASS_NUMBER);
        counterView.setCountValue(0D, 0);
        return super.initViews();
    }

    @Override
    public boolean reloadData() {
        // Falls back to an empty record so that the view filling below, and later saves, have an
        // object to read and write.
        if(checkDetail == null){
            checkDetail = new CheckDetail();
        }
        customerEt.setText(checkDetail.memberName);
        phoneEt.setText(checkDetail.phone);
        idCardEt.setText(checkDetail.idCard);
        counterView.setCountValue(checkDetail.changeNumbers, 0);
        // Each insurance view shows one entry chosen from its list by
        // MemberInsurance.getMemberInsurance. The type code used is the same one openInsuranceList
        // sends for that kind: "2" with businessInsuranceList, "4" with drivingInsuranceList and
        // "1" with forceInsuranceList.
        showInsuranceEndDate(MemberInsurance.getMemberInsurance(checkDetail.businessInsuranceList, "2"), commercialInsTv);
        showInsuranceEndDate(MemberInsurance.getMemberInsurance(checkDetail.drivingInsuranceList, "4"), driveInsuranceTv);
        showInsuranceEndDate(MemberInsurance.getMemberInsurance(checkDetail.forceInsuranceList, "1"), compulsoryInsTv);
        yearlyInspectionDateTv.setText(checkDetail.yearlyInspectionDate);
        return true;
    }

    @OnClick(R.id.commercial_insurance_tv)
    protected void onClickCommercialInsurance(){
        openInsuranceList("2", COMMERCIAL_INSURANCE_REQUEST_CODE);
    }

    @OnClick(R.id.compulsory_insurance_tv)
    protected void onClickCompulsoryInsurance(){
        openInsuranceList("1", COMPULSORY_INSURANCE_REQUEST_CODE);
    }

    @OnClick(R.id.drive_insurance_tv)
    protected void onClickDriveInsurance(){
        openInsuranceList("4", DRIVE_INSURANCE_REQUEST_CODE);
    }

    @OnClick(R.id.yearly_inspection_date_tv)
    protected void onSelectYearlyInspectionDate() {
        // The chosen date only updates the text view; it reaches checkDetail when saveInput reads
        // that text back.
        DialogShareHelper.showDatePickerDialog(getHostContext(), null, true, new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                // Formats the date as zero-padded year-month-day, which is the text saveInput then
                // stores in yearlyInspectionDate.
                yearlyInspectionDateTv.setText(DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
            }
        });
    }

    /**
     * The phone is checked before the ID card, and the first failure shows a toast and returns
     * false. Nothing is written to checkDetail here, so saving is the separate saveInput step.
     */
    public boolean validateInput() {
        String phone = phoneEt.getText().toString();
        // An empty phone passes; only non-empty text must satisfy PhoneUtils.isValidPhone.
        if (!TextUtils.isEmpty(phone) && !PhoneUtils.isValidPhone(phone)) {
            ToastUtils.showMessage(getHostContext(), "请输入正确的联系电话");
            return false;
        }
        String iDCard = idCardEt.getText().toString();
        // Same rule as the phone: an empty ID card is accepted, while non-empty text must pass
        // IdCardUtils.isValidIdCard.
        if (!TextUtils.isEmpty(iDCard) && !IdCardUtils.isValidIdCard(iDCard)) {
            ToastUtils.showMessage(getHostContext(), R.string.ID_card_error);
            return false;
        }
        return true;
    }

    /**
     * Copies the editable fields back into checkDetail without validating them. The insurance
     * lists are not touched here because onActivityResult already stored them.
     */
    public void saveInput() {
        checkDetail.memberName = ViewUtils.getTextOrNull(customerEt);
        checkDetail.phone = ViewUtils.getTextOrNull(phoneEt);
        // The cast drops any fractional part of the counter value.
        checkDetail.changeNumbers = (int) counterView.getCountValue();
        // Unlike the name and phone, which go through ViewUtils.getTextOrNull, the ID card and
        // inspection date take the plain text. An empty field is therefore stored as an empty
        // string.
        checkDetail.idCard = idCardEt.getText().toString();
        checkDetail.yearlyInspectionDate = yearlyInspectionDateTv.getText().toString();
    }

    /**
     * Sends the insurance list matching the type code as the "list" extra, plus the code itself
     * and a "from" value of 1. The request code tells onActivityResult which list to replace.
     */
    private void openInsuranceList(String type, int requestCode) {
        Intent intent = new Intent(getHostContext(), MemberInsuranceActivity.class);
        // A type code other than "2", "1" or "4" gets no "list" extra, though "type" and "from"
        // are still sent.
        if ("2".equals(type)) {
            intent.putExtra("list", MemberInsurance.getInsuranceList(checkDetail.businessInsuranceList, type));
        } else if ("1".equals(type)) {
            intent.putExtra("list", MemberInsurance.getInsuranceList(checkDetail.forceInsuranceList, type));
        } else if ("4".equals(type)) {
            intent.putExtra("list", MemberInsurance.getInsuranceList(checkDetail.drivingInsuranceList, type));
        }
        intent.putExtra("type", type);
        intent.putExtra("from", 1);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Clears the text when no entry was chosen. Otherwise it shows the end date, adding a suffix
     * and the red color when DateTimeUtils.getDaysSinceFormatted returns a negative value for that
     * date, and using important_color in any other case.
     */
    private void showInsuranceEndDate(MemberInsurance memberInsurance, TextView targetView) {
        if (memberInsurance == null) {
            targetView.setText(null);
        } else if (DateTimeUtils.getDaysSinceFormatted(memberInsurance.endDate, "yyyy-MM-dd") < 0) {
            targetView.setText(memberInsurance.endDate + "(已过期)");
            targetView.setTextColor(ContextCompat.getColor(getHostContext(), R.color.red));
        } else {
            targetView.setText(memberInsurance.endDate);
            targetView.setTextColor(ContextCompat.getColor(getHostContext(), R.color.important_color));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK returns early, so a cancelled insurance screen
        // leaves both the record and the views unchanged.
        switch (resultCode){
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }
        // The returned list replaces the stored one whole rather than being merged. The shown end
        // date is then recomputed from it with the matching type code.
        List<MemberInsurance> resultList = (List<MemberInsurance>) data.getSerializableExtra("resultData");
        // An unknown request code reads the extra but changes nothing.
        switch (requestCode) {
            case COMMERCIAL_INSURANCE_REQUEST_CODE:
                checkDetail.businessInsuranceList = resultList;
                MemberInsurance businessInsurance = MemberInsurance.getMemberInsurance(checkDetail.businessInsuranceList, "2");
                showInsuranceEndDate(businessInsurance, commercialInsTv);
                break;
            case COMPULSORY_INSURANCE_REQUEST_CODE:
                checkDetail.forceInsuranceList = resultList;
                MemberInsurance forceInsurance = MemberInsurance.getMemberInsurance(checkDetail.forceInsuranceList, "1");
                showInsuranceEndDate(forceInsurance, compulsoryInsTv);
                break;
            case DRIVE_INSURANCE_REQUEST_CODE:
                checkDetail.drivingInsuranceList = resultList;
                MemberInsurance driveInsurance = MemberInsurance.getMemberInsurance(checkDetail.drivingInsuranceList, "4");
                showInsuranceEndDate(driveInsurance, driveInsuranceTv);
                break;
        }
    }
}
