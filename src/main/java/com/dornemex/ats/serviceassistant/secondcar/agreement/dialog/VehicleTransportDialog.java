/*
 * Shows a bottom sheet with one agreement's transport person and phone, route, pickup person and
 * phone, and vehicle remark. setAgreement must be called before the first show, because fillData
 * runs once from onCreate, after ButterKnife binds the six TextViews; calling setAgreement later
 * does not update the views.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementBase;

/**
 * 提送车的bottom sheet dialog
 */
public class VehicleTransportDialog extends BottomSheetDialog {

  @BindView(R.id.transport_person_tv)
  TextView transportPersonTv;
  @BindView(R.id.transport_phone_tv)
  TextView transportPhoneTv;
  @BindView(R.id.transport_route_tv)
  TextView transportRouteTv;
  @BindView(R.id.receiving_car_person_tv)
  TextView receivingCarPersonTv;
  @BindView(R.id.receiving_car_phone_tv)
  TextView receivingCarPhoneTv;
  @BindView(R.id.car_instruction_tv)
  TextView carInstructionTv;

  /**
   * When null at onCreate, fillData skips everything and the layout's default texts remain.
   */
  private AgreementBase agreement;

  public VehicleTransportDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_agreement_vehicle_transport);
    ButterKnife.bind(this);

    fillData();
  }

  public void setAgreement(AgreementBase agreement) {
    this.agreement = agreement;
  }

  private void fillData() {
    // Every value passes through StringUtils.getStringOrDefault with the dialog's context, so all
    // six rows treat missing values the same way.
    if (agreement != null) {
      transportPersonTv
          .setText(StringUtils.getStringOrDefault(getContext(), agreement.transportPerson));
      transportPhoneTv
          .setText(StringUtils.getStringOrDefault(getContext(), agreement.transportPersonPhone));
      transportRouteTv
          .setText(StringUtils.getStringOrDefault(getContext(), agreement.transportRoute));
      receivingCarPersonTv
          .setText(StringUtils.getStringOrDefault(getContext(), agreement.pickPerson));
      receivingCarPhoneTv
          .setText(StringUtils.getStringOrDefault(getContext(), agreement.pickPersonPhone));
      carInstructionTv
          .setText(StringUtils.getStringOrDefault(getContext(), agreement.vehicleRemark));
    }
  }

  /**
   * Only the close icon dismisses this sheet; there is no handler for taps outside it.
   */
  @OnClick(R.id.close_iv)
  public void onViewClicked() {
    dismiss();
  }
}
