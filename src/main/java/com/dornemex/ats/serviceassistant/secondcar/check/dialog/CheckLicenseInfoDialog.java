/*
 * Bottom-sheet dialog that shows a checked vehicle's owner name, phone, ID card, transfer count,
 * insurance end dates and annual inspection date from a CheckDetail. setDetail stores the record
 * and onStart fills the views through refresh, so the detail should be set before show. Each
 * insurance end date is picked from its own list and coloured by whether it has lapsed. Tapping a
 * date opens one shared CheckInsuranceDetailDialog with that full list and a matching heading.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckDetail;

public class CheckLicenseInfoDialog extends BottomSheetDialog {

    @BindView(R.id.car_owner_tv)
    TextView carOwnerTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.id_card_tv)
    TextView idCardTv;
    @BindView(R.id.transfer_times_tv)
    TextView transferTimesTv;
    @BindView(R.id.commercial_insurance_end_date_tv)
    TextView commercialInsuranceEndDateTv;
    @BindView(R.id.traffic_insurance_end_date_tv)
    TextView trafficInsuranceEndDateTv;
    @BindView(R.id.drive_insurance_date_tv)
    TextView driveInsuranceDateTv;
    @BindView(R.id.annual_inspection_expiring_date_tv)
    TextView annualInspectionExpiringDateTv;

    private CheckDetail detail;

    /**
     * Created on the first insurance tap and reused for all three kinds; each tap replaces its
     * list and heading before showing it.
     */
    private CheckInsuranceDetailDialog insuranceDialog;

    public CheckLicenseInfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_license_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        refresh();
    }

    /**
     * Only stores the record; the views update on the next onStart.
     */
    public void setDetail(CheckDetail detail) {
        this.detail = detail;
    }

    private void refresh() {
        // With no detail set, refresh leaves every view unchanged.
        if (detail != null) {
            carOwnerTv.setText(StringUtils.getStringOrDefault(getContext(), detail.memberName));
            phoneTv.setText(StringUtils.getStringOrDefault(getContext(), detail.phone));
            // The transfer count is turned into a string before the fallback helper runs, and the
            // 次 (times) suffix is always appended.
            transferTimesTv.setText(StringUtils.getStringOrDefault(getContext(), String.valueOf(detail.changeNumbers)) + "次");
            idCardTv.setText(StringUtils.getStringOrDefault(getContext(), detail.idCard));

            // Each end date comes from the single record that MemberInsurance.getMemberInsurance
            // picks from its list for the given type code. A null result is shown as no
            // information.
            showInsuranceEndDate(MemberInsurance.getMemberInsurance(detail.businessInsuranceList, "2"), commercialInsuranceEndDateTv);
            showInsuranceEndDate(MemberInsurance.getMemberInsurance(detail.forceInsuranceList, "1"), trafficInsuranceEndDateTv);
            showInsuranceEndDate(MemberInsurance.getMemberInsurance(detail.drivingInsuranceList, "4"), driveInsuranceDateTv);

            annualInspectionExpiringDateTv.setText(StringUtils.getStringOrDefault(getContext(), detail.yearlyInspectionDate));
        }
    }

    /**
     * A missing record shows no_info2 in the normal important colour, not in red.
     */
    private void showInsuranceEndDate(MemberInsurance insurance, TextView textView) {
        if (insurance == null) {
            textView.setText(R.string.no_info2);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
        } else {
            long diff = DateTimeUtils.getDaysSinceFormatted(insurance.endDate, "yyyy-MM-dd");
            // A negative diff means expired: the date gets the expired suffix in red. Colour is
            // set in every branch because refresh repeats on every show and the view keeps its
            // last colour.
            if (diff < 0) {
                textView.setText(insurance.endDate + "(已过期)");
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            } else {
                textView.setText(insurance.endDate);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
            }
        }
    }

    @OnClick(R.id.close_iv)
    public void onViewClicked() {
        dismiss();
    }

    @OnClick({R.id.commercial_insurance_end_date_tv,
            R.id.traffic_insurance_end_date_tv,
            R.id.drive_insurance_date_tv})
    public void onViewClicked(View v) {
        // Each case opens the detail dialog with the matching list and heading: commercial (商业险),
        // compulsory traffic (交强险) or driving accident (驾意险). detail must be set before any of
        // these views can be tapped, because every case reads its list from it.
        switch (v.getId()) {
            case R.id.commercial_insurance_end_date_tv:
                // 展示商业险列表
                if (insuranceDialog == null) {
                    insuranceDialog = new CheckInsuranceDetailDialog(getContext());
                }
                insuranceDialog.setData(detail.businessInsuranceList, "商业险详情");
                insuranceDialog.show();
                break;
            case R.id.traffic_insurance_end_date_tv:
                // 展示交强险列表
                if (insuranceDialog == null) {
                    insuranceDialog = new CheckInsuranceDetailDialog(getContext());
                }
                insuranceDialog.setData(detail.forceInsuranceList, "交强险详情");
                insuranceDialog.show();
                break;
            case R.id.drive_insurance_date_tv:
                // 展示驾意险列表
                if (insuranceDialog == null) {
                    insuranceDialog = new CheckInsuranceDetailDialog(getContext());
                }
                insuranceDialog.setData(detail.drivingInsuranceList, "驾意险详情");
                insuranceDialog.show();
                break;
        }
    }
}
