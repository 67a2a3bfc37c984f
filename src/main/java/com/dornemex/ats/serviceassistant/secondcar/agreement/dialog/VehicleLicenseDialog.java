/*
 * Shows a bottom sheet summarizing one agreement's owner, phone, ID card, transfer count, three
 * insurance end dates and annual inspection date, and opens a detail dialog for an insurance kind
 * when its row is tapped. setAgreement must be called before the first show, because fillData
 * reads the agreement only once, from onCreate, after ButterKnife has bound the views. Each
 * insurance row goes through bindInsurance, which marks past end dates in red. One
 * CheckInsuranceDetailDialog is created lazily and shared by all three rows, with its data and
 * title replaced before every show.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.dialog;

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
import com.dornemex.ats.serviceassistant.secondcar.check.dialog.CheckInsuranceDetailDialog;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementBase;

public class VehicleLicenseDialog extends BottomSheetDialog {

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

  /**
   * Source of every value shown; when it is null at onCreate, fillData writes nothing and the
   * layout's default texts stay in place.
   */
  private AgreementBase agreement;
  /**
   * Created on the first insurance-row tap and then kept, so later taps on any of the three rows
   * reuse this one instance.
   */
  private CheckInsuranceDetailDialog checkInsuranceDialog;

  public VehicleLicenseDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_agreement_license);
    // Binding has to come before fillData, which writes into the bound TextViews and would
    // otherwise find them null.
    ButterKnife.bind(this);

    fillData();
  }

  public void setAgreement(AgreementBase agreement) {
    this.agreement = agreement;
  }

  private void fillData() {
    if (agreement != null) {
      carOwnerTv.setText(StringUtils.getStringOrDefault(getContext(), agreement.contactPerson));
      phoneTv.setText(StringUtils.getStringOrDefault(getContext(), agreement.contactPhone));
      transferTimesTv.setText(
          StringUtils.getStringOrDefault(getContext(), String.valueOf(agreement.changeNumbers)));
      idCardTv.setText(StringUtils.getStringOrDefault(getContext(), agreement.idCard));

      // Each list is searched with its own type code; when nothing is found, bindInsurance shows
      // the no-info text for that row.
      MemberInsurance commercial = MemberInsurance.getMemberInsurance(agreement.businessInsuranceList,
          "2");
      bindInsurance(commercial, commercialInsuranceEndDateTv);

      MemberInsurance compulsory = MemberInsurance.getMemberInsurance(agreement.forceInsuranceList,
          "1");
      bindInsurance(compulsory, trafficInsuranceEndDateTv);

      MemberInsurance driving = MemberInsurance.getMemberInsurance(agreement.drivingInsuranceList,
          "4");
      bindInsurance(driving, driveInsuranceDateTv);

      annualInspectionExpiringDateTv.setText(
          StringUtils.getStringOrDefault(getContext(), agreement.yearlyInspectionDate));
    }
  }

  /**
   * Writes an insurance end date into target, parsed with the yyyy-MM-dd pattern. A negative day
   * count from DateTimeUtils counts as expired: a result of -3 shows the date plus the expired
   * suffix in red, while 0 or more shows the plain date in the important colour. With no insurance
   * only the no-info text is set and the text colour is left as it was.
   */
  private void bindInsurance(MemberInsurance insurance, TextView target) {
    if (insurance == null) {
      target.setText(R.string.no_info2);
    } else {
      if (DateTimeUtils.getDaysSinceFormatted(insurance.endDate, "yyyy-MM-dd") < 0) {
        target.setText(insurance.endDate + "(已过期)");
        target.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
      } else {
        target.setText(insurance.endDate);
        target.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
      }
    }
  }

  @OnClick(R.id.close_iv)
  public void onViewClicked() {
    dismiss();
  }

  @OnClick({R.id.commercial_insurance_end_date_tv, R.id.traffic_insurance_end_date_tv,
      R.id.drive_insurance_date_tv})
  public void onViewClicked(View view) {
    // All three branches share the lazy creation and then overwrite the dialog's list and title,
    // so the row tapped last decides what it shows; they read agreement directly, so it must be
    // set before a row is tapped.
    switch (view.getId()) {
      case R.id.commercial_insurance_end_date_tv:
        if (null == checkInsuranceDialog) {
          checkInsuranceDialog = new CheckInsuranceDetailDialog(getContext());
        }
        checkInsuranceDialog.setData(agreement.businessInsuranceList, "商业险详情");
        checkInsuranceDialog.show();
        break;
      case R.id.traffic_insurance_end_date_tv:
        if (null == checkInsuranceDialog) {
          checkInsuranceDialog = new CheckInsuranceDetailDialog(getContext());
        }
        checkInsuranceDialog.setData(agreement.forceInsuranceList, "交强险详情");
        checkInsuranceDialog.show();
        break;
      case R.id.drive_insurance_date_tv:
        if (null == checkInsuranceDialog) {
          checkInsuranceDialog = new CheckInsuranceDetailDialog(getContext());
        }
        checkInsuranceDialog.setData(agreement.drivingInsuranceList, "驾意险详情");
        checkInsuranceDialog.show();
        break;
    }
  }
}
