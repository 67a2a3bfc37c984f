/*
 * Shows and edits the vehicle section of an agreement, with `agreement` as the single model shared
 * by every handler. `setAgreement` must run before `reloadData` or any click, since each of them
 * dereferences it. `reloadData` either fetches spec fields by model id and then calls `fillViews`,
 * or calls `fillViews` directly. Picker and dialog callbacks write straight into the agreement and
 * update their labels. Typed fields reach the agreement only through `collectInputs`, and
 * `validateInput` checks the result. Insurance rows open `MemberInsuranceActivity` for a result,
 * and `onActivityResult` swaps the returned list into the agreement.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberInsuranceActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.IdCardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;
import com.dornemex.ats.serviceassistant.entity.Province;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;
import com.dornemex.ats.serviceassistant.general.dialog.ProvincePicker;
import com.dornemex.ats.serviceassistant.secondcar.agreement.dialog.BodyColorDialog;
import com.dornemex.ats.serviceassistant.secondcar.agreement.dialog.InnerDesignDialog;
import com.dornemex.ats.serviceassistant.secondcar.check.activity.ConfigOriginalActivity;
import com.dornemex.ats.serviceassistant.secondcar.entity.VehicleBaseInfo;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementBase;

import java.util.Calendar;
import java.util.List;

/**
 * 协议信息-车辆信息
 */
public class VehicleInfoFragment extends AssistantFragment {

    /**
     * Shared mutable model: `fillViews` reads it, while the dialogs, date pickers, `collectInputs`
     * and `onActivityResult` write into it, so any change made here is visible to whoever passed
     * it in.
     */
    private AgreementBase agreement;
    /**
     * Each code is paired with one type string in its click handler (11 with "2", 12 with "1", 13
     * with "4"), and `onActivityResult` uses the code to decide which list the returned data
     * replaces.
     */
    private static final int commercialInsuranceRequest = 11; // 商业险请求码
    private static final int compulsoryInsuranceRequest = 12; // 交强险请求码
    private static final int driveInsuranceRequest = 13; // 行车险请求码

    @BindView(R.id.car_color_tv)
    protected TextView carColorTv;
    @BindView(R.id.inner_design_tv)
    protected TextView innerDesignTv;
    @BindView(R.id.function_rg)
    protected CheckBoxGroup functionRg;
    @BindView(R.id.produced_date_tv)
    protected TextView producedDateTv;
    @BindView(R.id.license_date_tv)
    protected TextView licenseDateTv;
    @BindView(R.id.city_tv)
    protected TextView cityTv;
    @BindView(R.id.first_register_date_tv)
    protected TextView firstRegisterDateTv;
    @BindView(R.id.mileage_et)
    protected ClearEditText mileageEt;
    @BindView(R.id.car_owner_et)
    protected ClearEditText carOwnerEt;
    @BindView(R.id.id_card_et)
    protected ClearEditText idCardEt;
    @BindView(R.id.phone_et)
    protected ClearEditText phoneEt;
    @BindView(R.id.change_number_et)
    protected CounterView changeNumberEt;
    @BindView(R.id.commercial_insurance_value_tv)
    protected TextView commercialInsTv;
    @BindView(R.id.compulsory_insurance_value_tv)
    protected TextView compulsoryInsTv;
    @BindView(R.id.drive_insurance_value_tv)
    protected TextView driveInsuranceTv;
    @BindView(R.id.yearly_inspection_date_value_tv)
    protected TextView yearlyInspectionDateTv;

    /**
     * Read-only spec rows, filled only by `fillCarSpecTexts` from agreement fields that
     * `reloadData` may have just copied from the server.
     */
    @BindView(R.id.engine_tv)
    protected TextView engineTv;
    @BindView(R.id.manufacturer_tv)
    protected TextView manufacturerTv;
    @BindView(R.id.gearbox_tv)
    protected TextView gearboxTv;
    @BindView(R.id.energy_types_tv)
    protected TextView energyTypesTv;
    @BindView(R.id.drive_mode_tv)
    protected TextView driveModeTv;
    @BindView(R.id.environmental_standards_tv)
    protected TextView environmentalStandardsTv;


    /**
     * Stays null until `loadProvinces` gets a non-empty list; after that, city clicks reuse it
     * without another request.
     */
    private List<Province> provinces;

    public void setAgreement(AgreementBase agreement) {
        // Stores the caller's object itself, not a copy, so edits made in this fragment land
        // directly in the caller's agreement.
        this.agreement = agreement;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_car_agreement_vehicle;
    }

    @Override
    public boolean initViews() {
        // Binding must come before anything touches the `@BindView` fields. The colour row is
        // marked as required to match the colour check in `validateInput`.
        ButterKnife.bind(this, rootView);
        ViewUtils.markRequiredField(rootView.findViewById(R.id.car_color));
        return super.initViews();
    }

    @Override
    public boolean reloadData() {
        // With an empty id, the spec fields are loaded by model id and the views are filled only
        // in the success callback. Otherwise the agreement is shown as it stands. In both cases
        // `super.reloadData` returns without waiting for the request.
        if (TextUtils.isEmpty(agreement.id)) {
            getDataManager().showLoading();
            getApiService().getVehicleBaseInfo(agreement.modelId, new DecoratorResponseListener<VehicleBaseInfo>(this) {
                @Override
                protected void onSucceed(VehicleBaseInfo baseInfo, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(baseInfo, cache, noCache, tag);
                    // If the nested info is missing, the agreement keeps its current spec values
                    // but the views are still filled. `vehicleLevel` is copied but not displayed
                    // by this fragment.
                    if (baseInfo.baseInfo != null) {
                        VehicleInfoFragment.this.agreement.engine = baseInfo.baseInfo.engine;
                        VehicleInfoFragment.this.agreement.manufacturer = baseInfo.baseInfo.manufacturer;
                        VehicleInfoFragment.this.agreement.gearbox = baseInfo.baseInfo.gearbox;
                        VehicleInfoFragment.this.agreement.energyType = baseInfo.baseInfo.energyType;
                        VehicleInfoFragment.this.agreement.drivingMode = baseInfo.baseInfo.drivingMode;
                        VehicleInfoFragment.this.agreement.environmentalStandard = baseInfo.baseInfo.environmentalStandard;
                        VehicleInfoFragment.this.agreement.vehicleLevel = baseInfo.baseInfo.vehicleLevel;
                    }
                    fillViews();
                }
            });
        } else {
            fillViews();
        }
        return super.reloadData();
    }

    private void fillViews() {
        carColorTv.setText(agreement.bodyColorName);
        innerDesignTv.setText(agreement.innerName);

        // Maps `useNature` "1", "2", "3" to the three buttons; any other value, including null,
        // clears the group. `collectInputs` applies the reverse mapping, so a round trip keeps the
        // value.
        if ("1".equals(agreement.useNature)) {
            functionRg.check(R.id.function_rb1);
        } else if ("2".equals(agreement.useNature)) {
            functionRg.check(R.id.function_rb2);
        } else if ("3".equals(agreement.useNature)) {
            functionRg.check(R.id.function_rb3);
        } else {
            functionRg.clearCheck();
        }

        producedDateTv.setText(agreement.manufactureDate);
        licenseDateTv.setText(agreement.boardDate);
        cityTv.setText(agreement.cityName);
        firstRegisterDateTv.setText(agreement.firstRegistrationDate);
        mileageEt.setTextNotWatcher(agreement.mileage);
        carOwnerEt.setTextNotWatcher(agreement.contactPerson);
        idCardEt.setTextNotWatcher(agreement.idCard);
        phoneEt.setTextNotWatcher(agreement.contactPhone);
        changeNumberEt.setCountValue(agreement.changeNumbers, 0);

        // Each insurance row shows the entry `MemberInsurance.getMemberInsurance` picks from its
        // own list for its type, using the same list and type pairing as `onActivityResult`.
        showInsuranceEndDate(MemberInsurance.getMemberInsurance(agreement.businessInsuranceList, "2"), commercialInsTv);
        showInsuranceEndDate(MemberInsurance.getMemberInsurance(agreement.drivingInsuranceList, "4"), driveInsuranceTv);
        showInsuranceEndDate(MemberInsurance.getMemberInsurance(agreement.forceInsuranceList, "1"), compulsoryInsTv);

        yearlyInspectionDateTv.setText(agreement.yearlyInspectionDate);

        fillCarSpecTexts();
    }

    private void fillCarSpecTexts() {
        // Every spec value goes through `StringUtils.getDisplayText` with the host context rather
        // than being set raw, so empty values are rendered however that helper decides.
        engineTv.setText(StringUtils.getDisplayText(getHostContext(), agreement.engine));
        manufacturerTv.setText(StringUtils.getDisplayText(getHostContext(), agreement.manufacturer));
        gearboxTv.setText(StringUtils.getDisplayText(getHostContext(), agreement.gearbox));
        energyTypesTv.setText(StringUtils.getDisplayText(getHostContext(), agreement.energyType));
        driveModeTv.setText(StringUtils.getDisplayText(getHostContext(), agreement.drivingMode));
        environmentalStandardsTv.setText(StringUtils.getDisplayText(getHostContext(), agreement.environmentalStandard));
    }

    public void collectInputs() {
        // Radio choice and typed text are copied into the agreement only here, so this must run
        // before the agreement is used or saved, or edits to these fields are lost.
        if (R.id.function_rb1 == functionRg.getCheckedRadioButtonId()) {
            agreement.useNature = "1";
        } else if (R.id.function_rb2 == functionRg.getCheckedRadioButtonId()) {
            agreement.useNature = "2";
        } else if (R.id.function_rb3 == functionRg.getCheckedRadioButtonId()) {
            agreement.useNature = "3";
        } else {
            agreement.useNature = null;
        }
        agreement.mileage = ViewUtils.getTextOrNull(mileageEt);
        agreement.contactPerson = ViewUtils.getTextOrNull(carOwnerEt);
        agreement.contactPhone = ViewUtils.getTextOrNull(phoneEt);
        agreement.idCard = ViewUtils.getTextOrNull(idCardEt);
        // The counter value is narrowed to `int` by the cast before being stored.
        agreement.changeNumbers = (int) changeNumberEt.getCountValue();
    }

    public boolean validateInput() {
        // Colour is read from the agreement, where the colour dialog stores it, so clearing it in
        // the dialog makes this check fail. Checks run in order and the first failure shows a
        // toast and returns false.
        if (TextUtils.isEmpty(agreement.bodyColorId)) {
            ToastUtils.showToast(getHostContext(), "车辆颜色不能为空");
            return false;
        }
        // Phone and ID number are read from the views, not the agreement, so this works whether or
        // not `collectInputs` ran. Both are optional: an empty string skips the format check
        // entirely.
        String phone = phoneEt.getText().toString();
        if (phone.length() != 0 && !PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(getHostContext(), "请输入正确的联系电话");
            return false;
        }
        String idCard = idCardEt.getText().toString();
        if (idCard.length() != 0 && !IdCardUtils.isValidIdCard(idCard)) {
            ToastUtils.showToast(getHostContext(), "请输入正确的身份证号");
            return false;
        }
        return true;
    }

    @OnClick(R.id.car_color_layout)
    protected void onClickColor() {
        // Confirming with no item clears both colour name and id, which then makes `validateInput`
        // reject the form.
        BodyColorDialog bodyColorDialog = new BodyColorDialog(hostContext) {
            @Override
            protected void onSingleItemConfirmed(BaseBean item) {
                onColorSelected((BaseBean) item);
            }

            protected void onColorSelected(BaseBean bodyColor) {
                if (bodyColor != null) {
                    agreement.bodyColorName = bodyColor.name;
                    agreement.bodyColorId = bodyColor.id;
                    carColorTv.setText(bodyColor.name);
                } else {
                    agreement.bodyColorName = null;
                    agreement.bodyColorId = null;
                    carColorTv.setText(null);
                }
            }
        };

        // A bean holding only the current id is enough for the dialog to preselect the stored
        // colour among the choices for the agreement's series.
        BaseBean baseBean = new BaseBean();
        baseBean.id = agreement.bodyColorId;
        bodyColorDialog.setSeriesId(agreement.seriesId);
        bodyColorDialog.setSelectedItem(baseBean);
        bodyColorDialog.show();
    }

    @OnClick(R.id.city_layout)
    protected void onClickCity() {
        // With no cached list, the click triggers `loadProvinces`, whose success callback calls
        // this method again to open the picker. An empty or failed load leaves `provinces` null,
        // so the next click retries.
        if (provinces == null || provinces.isEmpty()) {
            loadProvinces();
        } else {
            ProvincePicker provincePicker = new ProvincePicker(getHostContext());
            provincePicker.setProvinces(provinces);
            // Preselection uses only the stored city id; the province argument is null.
            provincePicker.setSelectedIds(null, agreement.cityId);
            provincePicker.setListener(new ProvincePicker.OnCitySelectedListener() {
                @Override
                public void onCitySelected(Province province, Province.City city) {
                    // A province picked without a city is stored in the agreement as well as
                    // shown in the label and the view tag.
                    if (city == null) {
                        cityTv.setText(province.provinceName);
                        cityTv.setTag(province.provinceId);
                        agreement.cityId = province.provinceId;
                        agreement.cityName = province.provinceName;
                    } else {
                        cityTv.setText(city.cityName);
                        agreement.cityId = city.cityId;
                        agreement.cityName = city.cityName;
                    }
                }
            });
            provincePicker.showPicker();
        }
    }

    public void loadProvinces() {
        // Loading is shown before the request; on success the picker opens through the recursive
        // call to `onClickCity`.
        getDataManager().showLoading();
        getApiService().listProvincesAndCities(new DecoratorResponseListener<List<Province>>(this) {
            @Override
            protected void onSucceed(List<Province> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // An empty list is treated like no data: nothing is cached and no picker appears.
                if (data != null && !data.isEmpty()) {
                    provinces = data;
                    onClickCity();
                }
            }
        });
    }

    @OnClick(R.id.inner_design_layout)
    protected void onClickInner() {
        // Same pattern as the colour dialog: confirming null clears both the name and the id of
        // the interior.
        InnerDesignDialog designDialog = new InnerDesignDialog(hostContext) {
            @Override
            protected void onSingleItemConfirmed(RE.BaseF7 item) {
                onInnerDesignSelected((RE.BaseF7) item);
            }

            protected void onInnerDesignSelected(RE.BaseF7 item) {
                if (item != null) {
                    agreement.innerName = item.name;
                    agreement.innerId = item.id;
                    innerDesignTv.setText(item.name);
                } else {
                    agreement.innerName = null;
                    agreement.innerId = null;
                    innerDesignTv.setText(null);
                }
            }
        };

        // Only the id is set, so the dialog can preselect the current interior among the choices
        // for the series.
        RE.BaseF7 baseData = new RE.BaseF7();
        baseData.id = agreement.innerId;
        designDialog.setSeriesId(agreement.seriesId);
        designDialog.setSelectedItem(baseData);
        designDialog.show();
    }

    @OnClick(R.id.first_register_date_layout)
    protected void onClickFirstRegisterDate() {
        // Every date picker here stores the chosen day as a "yyyy-MM-dd" string, with month and
        // day padded to two digits, in the agreement and shows that same string, so the label and
        // the model never differ.
        DialogShareHelper.showDatePickerDialog(getHostContext(), null, true, new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar date) {
                agreement.firstRegistrationDate = DateTimeUtils.formatDate(date.getTime(), "yyyy-MM-dd");
                firstRegisterDateTv.setText(agreement.firstRegistrationDate);
            }
        });
    }

    @OnClick(R.id.produced_date_layout)
    protected void onClickProducedDate() {
        DialogShareHelper.showDatePickerDialog(getHostContext(), null, true, new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar date) {
                agreement.manufactureDate = DateTimeUtils.formatDate(date.getTime(), "yyyy-MM-dd");
                producedDateTv.setText(agreement.manufactureDate);
            }
        });
    }

    @OnClick(R.id.license_date_layout)
    protected void onClickLicenseDate() {
        DialogShareHelper.showDatePickerDialog(getHostContext(), null, true, new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar date) {
                agreement.boardDate = DateTimeUtils.formatDate(date.getTime(), "yyyy-MM-dd");
                licenseDateTv.setText(agreement.boardDate);
            }
        });
    }

    @OnClick(R.id.more_configuration_layout)
    protected void onClickMoreConfiguration() {
        Intent intent = new Intent(getActivity(), ConfigOriginalActivity.class);
        // The model id travels as the "modelId" extra. The enter animation slides the new screen
        // up; 0 means the current screen gets no exit animation.
        intent.putExtra("modelId", agreement.modelId);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.translate_up_popup, 0);
    }

    @OnClick(R.id.commercial_insurance_layout)
    protected void onClickCommercialInsurance() {
        // "2" both filters the list sent to the insurance screen and is sent as its type; code 11
        // brings the result back to the business list.
        startMemberInsurance("2", commercialInsuranceRequest);
    }

    @OnClick(R.id.compulsory_insurance_layout)
    protected void onClickCompulsoryInsurance() {
        startMemberInsurance("1", compulsoryInsuranceRequest);
    }

    @OnClick(R.id.drive_insurance_layout)
    protected void onClickDriveInsurance() {
        startMemberInsurance("4", driveInsuranceRequest);
    }

    @OnClick(R.id.yearly_inspection_date_layout)
    protected void onClickAnnualInspectionDate() {
        DialogShareHelper.showDatePickerDialog(getHostContext(), null, true, new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar date) {
                agreement.yearlyInspectionDate = DateTimeUtils.formatDate(date.getTime(), "yyyy-MM-dd");
                yearlyInspectionDateTv.setText(agreement.yearlyInspectionDate);
            }
        });
    }

    private void startMemberInsurance(String insuranceType, int requestCode) {
        // Selects the agreement list for the given type and filters it with `getInsuranceList`
        // before sending it as "list". A type other than "1", "2" or "4" sends no list at all.
        // "type" and "from"=1 are always added, and the result comes back to `onActivityResult`
        // under `requestCode`.
        Intent intent = new Intent(getHostContext(), MemberInsuranceActivity.class);
        if ("2".equals(insuranceType)) {
            intent.putExtra("list", MemberInsurance.getInsuranceList(agreement.businessInsuranceList, insuranceType));
        } else if ("1".equals(insuranceType)) {
            intent.putExtra("list", MemberInsurance.getInsuranceList(agreement.forceInsuranceList, insuranceType));
        } else if ("4".equals(insuranceType)) {
            intent.putExtra("list", MemberInsurance.getInsuranceList(agreement.drivingInsuranceList, insuranceType));
        }
        intent.putExtra("type", insuranceType);
        intent.putExtra("from", 1);
        startActivityForResult(intent, requestCode);
    }

    private void showInsuranceEndDate(MemberInsurance insurance, TextView endDateTv) {
        // A missing entry only clears the text and leaves the colour as it was.
        if (insurance == null) {
            endDateTv.setText(null);
        } else if (DateTimeUtils.getDaysSinceFormatted(insurance.endDate, "yyyy-MM-dd") < 0) {
            endDateTv.setText(insurance.endDate + "(已过期)");
            endDateTv.setTextColor(ContextCompat.getColor(getHostContext(), R.color.red));
        } else {
            endDateTv.setText(insurance.endDate);
            endDateTv.setTextColor(ContextCompat.getColor(getHostContext(), R.color.important_color));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave every list untouched, and `data` is only read after
        // this check.
        if (resultCode != Activity.RESULT_OK) return;
        // The returned list replaces the agreement's list wholesale instead of being merged into
        // it.
        List<MemberInsurance> resultData = (List<MemberInsurance>) data.getSerializableExtra("resultData");
        // Any other request code, for example one from another child of the host, falls through
        // without changing anything.
        switch (requestCode) {
            case commercialInsuranceRequest:
                agreement.businessInsuranceList = resultData;
                showInsuranceEndDate(MemberInsurance.getMemberInsurance(agreement.businessInsuranceList, "2"), commercialInsTv);
                break;
            case compulsoryInsuranceRequest:
                agreement.forceInsuranceList = resultData;
                showInsuranceEndDate(MemberInsurance.getMemberInsurance(agreement.forceInsuranceList, "1"), compulsoryInsTv);
                break;
            case driveInsuranceRequest:
                agreement.drivingInsuranceList = resultData;
                showInsuranceEndDate(MemberInsurance.getMemberInsurance(agreement.drivingInsuranceList, "4"), driveInsuranceTv);
                break;
        }
    }
}
