/*
 * Shows a bottom sheet with a vehicle's name, guide and quoted prices, source, colours, use
 * nature, dates, city, mileage and technical specs, all taken from one agreement. setAgreement
 * must be called before the first show, because fillData reads the agreement once, from onCreate,
 * right after ButterKnife binds the TextViews. Plain text fields go through
 * StringUtils.getStringOrDefault, while the prices and the mileage are formatted with resource
 * string patterns; the close icon dismisses the sheet.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementBase;

/**
 * 车型详情的bottom sheet dialog
 */
public class VehicleModelDialog extends BottomSheetDialog {


  @BindView(R.id.name_tv)
  TextView nameTv;
  @BindView(R.id.guide_price_tv)
  TextView guidePriceTv;
  @BindView(R.id.customer_quote_tv)
  TextView customerQuoteTv;
  @BindView(R.id.car_from_tv)
  TextView carFromTv;
  @BindView(R.id.car_color_tv)
  TextView carColorTv;
  @BindView(R.id.car_inner_tv)
  TextView carInnerTv;
  @BindView(R.id.use_nature_tv)
  TextView useNatureTv;
  @BindView(R.id.produce_date_tv)
  TextView produceDateTv;
  @BindView(R.id.license_date_tv)
  TextView licenseDateTv;
  @BindView(R.id.city_tv)
  TextView cityTv;
  @BindView(R.id.register_date_tv)
  TextView registerDateTv;
  @BindView(R.id.mileage_tv)
  TextView mileageTv;
  @BindView(R.id.engine_tv)
  TextView engineTv;
  @BindView(R.id.vendor_tv)
  TextView vendorTv;
  @BindView(R.id.gearbox_tv)
  TextView gearboxTv;
  @BindView(R.id.energy_type_tv)
  TextView energyTypeTv;
  @BindView(R.id.drive_mode_tv)
  TextView driveModeTv;
  @BindView(R.id.environmental_standards_tv)
  TextView environmentalStandardsTv;

  /**
   * When null at onCreate, fillData skips every field and the layout's default texts remain.
   */
  private AgreementBase agreement;

  public VehicleModelDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_agreement_car_model);

    ButterKnife.bind(this);

    fillData();
  }

  private void fillData() {
    if (agreement != null) {
      // Brand, series and model are passed in that order with a single space as the separator.
      nameTv.setText(StringUtils.joinNonEmpty(" ", new String[]{agreement.brandName,
          agreement.seriesName, agreement.modelName}));
      // A null price shows the no-info text without the amount pattern; otherwise formatMoney's
      // result fills the symbol_amount pattern. The quoted price below follows the same rule.
      if (agreement.guidePrice == null) {
        guidePriceTv.setText(getContext().getString(R.string.no_info2));
      } else {
        guidePriceTv.setText(getContext().getString(R.string.symbol_amount,
            StringUtils.formatMoney(agreement.guidePrice)));
      }
      if (agreement.quotedPrice == null) {
        customerQuoteTv.setText(getContext().getString(R.string.no_info2));
      } else {
        customerQuoteTv.setText(getContext().getString(R.string.symbol_amount,
            StringUtils.formatMoney(agreement.quotedPrice)));
      }
      carFromTv
          .setText(StringUtils.getStringOrDefault(getContext(), agreement.vehicleSourceName));
      carColorTv
          .setText(StringUtils.getStringOrDefault(getContext(), agreement.bodyColorName));
      carInnerTv.setText(StringUtils.getStringOrDefault(getContext(), agreement.innerName));
      useNatureTv.setText(StringUtils.getStringOrDefault(getContext(), agreement.getUseNature()));
      produceDateTv
          .setText(StringUtils.getStringOrDefault(getContext(), agreement.manufactureDate));
      licenseDateTv.setText(StringUtils.getStringOrDefault(getContext(), agreement.boardDate));
      cityTv.setText(StringUtils.getStringOrDefault(getContext(), agreement.cityName));
      registerDateTv
          .setText(StringUtils.getStringOrDefault(getContext(), agreement.firstRegistrationDate));
      // Unlike the other rows, a null or empty mileage is swapped for the no-info text before
      // formatting, so the mile_unit_s pattern wraps the placeholder as well as real values.
      mileageTv.setText(getContext().getString(R.string.mile_unit_s, TextUtils.isEmpty(agreement.mileage) ? getContext().getString(R.string.no_info2) : agreement.mileage));
      engineTv.setText(StringUtils.getStringOrDefault(getContext(), agreement.engine));
      vendorTv.setText(StringUtils.getStringOrDefault(getContext(), agreement.manufacturer));
      gearboxTv.setText(StringUtils.getStringOrDefault(getContext(), agreement.gearbox));
      energyTypeTv.setText(StringUtils.getStringOrDefault(getContext(), agreement.energyType));
      driveModeTv.setText(StringUtils.getStringOrDefault(getContext(), agreement.drivingMode));
      environmentalStandardsTv
          .setText(StringUtils.getStringOrDefault(getContext(), agreement.environmentalStandard));
    }
  }

  public void setAgreement(AgreementBase agreement) {
    this.agreement = agreement;
  }

  /**
   * Only the close icon dismisses this dialog.
   */
  @OnClick(R.id.close_iv)
  public void onViewClicked() {
    dismiss();
  }
}
