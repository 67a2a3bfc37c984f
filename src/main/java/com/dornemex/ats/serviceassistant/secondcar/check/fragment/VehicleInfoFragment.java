/*
 * Edits the vehicle-information part of a used-car inspection bill, held in one shared CheckDetail
 * that setDetail supplies and that most handlers read and write without a null check.
 * showInitialData pushes the record into the widgets, and reloadData preselects auto-loaded
 * vehicle procedures. Finishing a 17-character VIN or changing the plate calls checkExistingBill,
 * which can swap in the server's record and warn that bills already exist. Pickers and activity
 * results write into the record at once. Typed fields reach it only through fillDetailFromForm,
 * which callers run after validateInput passes.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.plate.PlateNumberInput;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.RemarkView;
import com.dornemex.ats.serviceassistant.entity.Province;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.general.dialog.ProvincePicker;
import com.dornemex.ats.serviceassistant.secondcar.agreement.dialog.BodyColorDialog;
import com.dornemex.ats.serviceassistant.secondcar.agreement.dialog.InnerDesignDialog;
import com.dornemex.ats.serviceassistant.secondcar.check.activity.CarCheckDetailActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.activity.CarCheckListActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.activity.CarProcedureActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.activity.ConfigOriginalActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.activity.SelectVehicleActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.dialog.LevelSelectDialog;
import com.dornemex.ats.serviceassistant.secondcar.entity.Procedure;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckDetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VehicleInfoFragment extends AssistantFragment implements TextWatcher, PlateNumberInput.OnPlateChangeListener {

    /**
     * Request code for SelectVehicleActivity; on RESULT_OK, onActivityResult copies brand, series
     * and model extras from the returned intent.
     */
    private static final int SELECT_MODEL_REQUEST = 9;  //选择车型
    /**
     * Request code for CarProcedureActivity; on RESULT_OK, onActivityResult replaces the procedure
     * list with the returned "resultData" extra.
     */
    private static final int  SELECT_PROCEDURE_REQUEST= 11;//选择车辆手续

    @BindView(R.id.vin_value_et)
    protected ClearEditText vinEt;
    @BindView(R.id.new_config_rv)
    protected RemarkView newConfigRv;

    @BindView(R.id.car_model_value_tv)
    protected TextView modelValueTv;
    @BindView(R.id.car_color_value_tv)
    protected TextView colorValueTv;
    @BindView(R.id.car_inner_value_tv)
    protected TextView innerValueTv;

    @BindView(R.id.guide_price_value_et)
    protected ClearEditText guidePriceEt;
    @BindView(R.id.quoted_price_value_et)
    protected ClearEditText quotedPriceEt;
    @BindView(R.id.introducer_value_et)
    protected ClearEditText introducerEt;
    @BindView(R.id.business_type_tv)
    protected TextView businessTypeTv;
    @BindView(R.id.intent_level_tv)
    protected TextView intentLevelTv;
    @BindView(R.id.function_rg)
    protected CheckBoxGroup functionRg;

    @BindView(R.id.new_car_price_et)
    protected ClearEditText newCarPriceEt;
    @BindView(R.id.product_date_value_tv)
    protected TextView productDateValueTv;
    @BindView(R.id.license_date_value_tv)
    protected TextView licenseDateValueTv;
    @BindView(R.id.belong_city_value_tv)
    protected TextView belongCityValueTv;
    @BindView(R.id.transfer_date_value_tv)
    protected TextView transferDateValueTv;
    @BindView(R.id.mileage_value_et)
    protected ClearEditText mileageEt;
    @BindView(R.id.vehicle_procedure_value_tv)
    protected TextView vehicleProcedureTv;

    @BindView(R.id.remark_rv)
    protected RemarkView remarkRv;

    /**
     * The record being edited. checkExistingBill can replace it with a server copy, so captured
     * references to an older instance go stale.
     */
    private CheckDetail detail;

    /**
     * Created in initViews, so showDetail and validateInput can only run after initViews. Plate
     * changes come back through onPlateChanged.
     */
    private PlateNumberInput plateInput;

    /**
     * Province/city tree, loaded by loadProvinces on the first city pick and reused afterwards; it
     * stays null while no non-empty list has arrived.
     */
    private List<Province> provinces;

    /**
     * Only stores the record; the widgets are filled later by showInitialData, so call this first.
     */
    public void setDetail(CheckDetail detail) {
        this.detail = detail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_car_check_info;
    }

    /**
     * Binds the ButterKnife fields before anything below touches them.
     */
    @Override
    public boolean initViews() {
        // 初始化表单
        ButterKnife.bind(this, rootView);
        NestedScrollView scrollView = (NestedScrollView)rootView.findViewById(R.id.nested_scroll_view);
        // 车牌
        plateInput = new PlateNumberInput(getHostActivity(), getHostActivity().getWindow().getDecorView());
        plateInput.setOnPlateChangeListener(this);
        plateInput.setNumberHint("车牌号");
        // Any scroll of the form closes an open plate input panel.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (plateInput.isInputPanelShowing()) {
                    plateInput.hideAll();
                }
            }
        });

        // 标记必录字段
        ViewUtils.markRequiredField(rootView.findViewById(R.id.vin_tv));
        ViewUtils.markRequiredField(rootView.findViewById(R.id.car_model_tv));
        ViewUtils.markRequiredField(rootView.findViewById(R.id.business_type));
        ViewUtils.markRequiredField(rootView.findViewById(R.id.transfer_date_tv));

        // The fragment is its own VIN watcher; only afterTextChanged does work.
        vinEt.addTextChangedListener(this);

        // 新增配置
        newConfigRv.setRemarkTitleTv("新增配置");
        newConfigRv.setHint("请输入新增配置，多个配置间请用逗号间隔");

        return super.initViews();
    }

    /**
     * Fills the form when a record exists. For a bill that already has a billId, it returns true
     * without calling the superclass, which skips that step. Runs without a record or billId go
     * through super.
     */
    @Override
    public boolean showInitialData() {
        if (detail != null) {
            showDetail(detail);
        }

        if (detail == null || TextUtils.isEmpty(detail.billId)) {
            return super.showInitialData();
        }
        return true;
    }

    /**
     * Fetches every procedure in one page (offset 0, size Integer.MAX_VALUE). Items flagged
     * isAutoLoad "1" are marked selected and replace detail.vehicleProcedure.
     */
    @Override
    public boolean reloadData() {
        getDataManager().showLoading();
        // 车辆手续
        getApiService().queryProcedureF7(0, Integer.MAX_VALUE, null, "VEHICLEPROCEDURE", "1",
            new BaseResponseListener<RE.Decorator<List<Procedure>>>(this) {
                @Override
                protected void onSucceed(RE.Decorator<List<Procedure>> result, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(result, cache, noCache, tag);
                    if (result == null || result.resultData == null || result.resultData.isEmpty()) {
                        return;
                    }
                    // Example: three items flagged "1", "0" and "1" give a two-item list, and the
                    // label ends in "(2)".
                    ArrayList<Procedure> selectedProcedures = new ArrayList<Procedure>();
                    for (Procedure item : result.resultData) {
                        if ("1".equals(item.isAutoLoad)) {
                            item.isSelected = true;
                            selectedProcedures.add(item);
                        }
                    }
                    // When nothing is flagged, the record keeps whatever procedures it already
                    // had.
                    if (!selectedProcedures.isEmpty()) {
                        detail.vehicleProcedure = selectedProcedures;
                        showProcedures(selectedProcedures);
                    }
                }
            });

        return super.reloadData();
    }

    /**
     * Copies each field of the given record into its widget. Typed fields are not read back here;
     * fillDetailFromForm does that.
     */
    private void showDetail(CheckDetail detail) {
        // setTextNotWatcher keeps afterTextChanged from firing. Without it, showing a record that
        // came from a VIN lookup could start another lookup. Writing is skipped when the text
        // already matches.
        if (!vinEt.getText().toString().equals(detail.vin)) {
            vinEt.setTextNotWatcher(detail.vin);
        }
        // The plate is split into province, number-only part and parsed colour. If setPlate
        // notifies the listener, onPlateChanged returns early when plate and colour equal the
        // record's, so no new lookup starts.
        plateInput.setPlate(detail.plateChinese, detail.getPlateOnlyNumber(), PlateColor.parse(detail.plateColor));
        showCarSpec();
        // 新增配置
        newConfigRv.setRemarkText(detail.configuration);
        // 新车成交价
        newCarPriceEt.setText(StringUtils.formatDecimal(detail.newCarPrice));
        // 指导价
        guidePriceEt.setText(StringUtils.formatDecimal(detail.guidePrice));
        // 收购底价
        quotedPriceEt.setText(StringUtils.formatDecimal(detail.quotedPrice));
        // 引荐人
        introducerEt.setText(detail.introducer);
        // 业务类型
        businessTypeTv.setText(detail.getTypeName());
        // 意向等级
        intentLevelTv.setText(detail.intentLevelName);

        // 功能性质
        if (!TextUtils.isEmpty(detail.useNature)) {
            // Codes "1" to "3" check the matching radio button. An unknown non-empty code leaves
            // the current check as it is, while an empty code clears the group.
            switch (detail.useNature) {
                case "1":
                    functionRg.check(R.id.function_rb1);
                    break;
                case "2":
                    functionRg.check(R.id.function_rb2);
                    break;
                case "3":
                    functionRg.check(R.id.function_rb3);
                    break;
                default:
                    break;
            }
        }
        else {
            functionRg.clearCheck();
        }

        // 出厂日期
        productDateValueTv.setText(detail.manufactureDate);
        // 上牌日期
        licenseDateValueTv.setText(detail.boardDate);
        // 所属城市
        belongCityValueTv.setText(detail.cityName);
        // 首次登记
        transferDateValueTv.setText(detail.firstRegistrationDate);
        // 里程数
        mileageEt.setText(StringUtils.formatDecimal(detail.mileage));
        // 车辆手续
        showProcedures(detail.vehicleProcedure);
        // 备注
        remarkRv.setRemarkText(detail.remark);
    }

    /**
     * Shows series and model joined by "-" (series "X5", model "xDrive30" gives "X5-xDrive30"),
     * plus the stored colour and interior names.
     */
    private void showCarSpec() {
        modelValueTv.setText(StringUtils.join("-", new String[]{detail.seriesName, detail.modelName}));
        colorValueTv.setText(detail.bodyColorName);
        innerValueTv.setText(detail.innerName);
    }

    /**
     * The text comes from detail.getVehicleProcedureString(), not from the argument, and only the
     * count comes from the argument. Callers pass detail.vehicleProcedure, so the two agree. With
     * 3 items the suffix is "(3)", and its length, 3, is handed to setEllipsizedText.
     */
    private void showProcedures(List<Procedure> procedures) {
        if (procedures == null || procedures.isEmpty()) {
            vehicleProcedureTv.setText(null);
        }
        else {
            String procList = detail.getVehicleProcedureString();
            String title = "(" + procedures.size() +")";
            ViewUtils.setEllipsizedText(vehicleProcedureTv, procList + title, title.length());
        }
    }

    /**
     * Asks the server about a plate with its colour, or about a VIN, and passes the current billId
     * as id. The result has two independent effects: a non-empty vehicleId replaces the record,
     * and a non-empty billIds list opens a dialog.
     */
    private void checkExistingBill(final String plateNumber, final String plateColor, final String vin, String id) {
        getDataManager().showLoading();
        getApiService().checkReportByPlateOrVin(plateNumber, plateColor, vin, id, new DecoratorResponseListener<CheckDetail>(this) {
            @Override
            protected void onSucceed(final CheckDetail result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                if (result == null) {
                    return;
                }

                if (!TextUtils.isEmpty(result.vehicleId)) {
                    // Keeps the edited bill's own billId, so the form stays tied to this bill, not
                    // to whatever id the lookup returned.
                    result.billId = detail.billId;
                    detail = result;
                    showDetail(detail);
                }

                if (result.billIds != null && !result.billIds.isEmpty()) {
                    CommonDialogBuilder builder = new CommonDialogBuilder(getHostActivity());
                    // Clearing result.billId also clears the form's billId only when the record
                    // was just replaced by result (non-empty vehicleId). Otherwise it touches a
                    // discarded object.
                    builder.setConfirmButton("继续检测", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 继续检测，清空已保存的billId
                            result.billId =  null;
                        }
                    });
                    builder.setCancelHighlight(true);
                    builder.setCancelButton("查看原检测单", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With exactly one existing bill it opens that bill read-only. With
                            // several it opens the list, keyed by VIN when present, else by plate,
                            // and passes the ids as JSON.
                            if (result.billIds.size() == 1) {
                                // 跳转到原检测单
                                Intent intent = new Intent(getHostActivity(), CarCheckDetailActivity.class);
                                intent.putExtra("id", result.billIds.get(0));
                                intent.putExtra("editable", false);
                                startActivity(intent);
                            }
                            else {
                                // to list
                                Intent intent = new Intent(getHostActivity(), CarCheckListActivity.class);
                                if (!TextUtils.isEmpty(vin)) {
                                    intent.putExtra("itemClassName", vin);
                                }
                                else if (!TextUtils.isEmpty(plateNumber)){
                                    intent.putExtra("itemClassName", plateNumber);
                                }
                                intent.putExtra("billId", JsonUtils.toJson(result.billIds));
                                startActivity(intent);
                            }
                        }
                    });
                    builder.setMessage("该车辆已经存在检测单");
                    // Back cannot dismiss the dialog, so the user has to choose one of the two
                    // buttons.
                    builder.setCancelable(false);
                    builder.createDialog().show();
                }
            }
        });
    }

    /**
     * On a non-empty result it caches the list and re-enters selectBelongCity to open the picker.
     * A null or empty result leaves provinces null, so the next tap tries again.
     */
    private void loadProvinces() {
        getDataManager().showLoading();
        getApiService().listProvincesAndCities(new DecoratorResponseListener<List<Province>>(this) {
            @Override
            protected void onSucceed(List<Province> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if (result != null && !result.isEmpty()) {
                    provinces = result;
                    selectBelongCity();
                }
            }
        });
    }

    /**
     * The chosen model comes back through onActivityResult under SELECT_MODEL_REQUEST.
     */
    @OnClick(R.id.select_model_tv)
    protected void selectModel() {
        // 选择车型
        Intent intent = new Intent(getHostContext(), SelectVehicleActivity.class);
        startActivityForResult(intent, SELECT_MODEL_REQUEST);
    }

    /**
     * Needs a model, because the colour list is scoped to the record's seriesId. The current
     * colour id is wrapped in a BaseBean to preselect it. Confirming null clears both name and id.
     */
    @OnClick(R.id.select_color_tv)
    protected void selectColor() {
        if (isModelSelected()) {
            BodyColorDialog dialog = new BodyColorDialog(hostContext) {
                @Override
                protected void onSingleItemConfirmed(BaseBean value) {
                    applySelection((BaseBean) value);
                }

                protected void applySelection(BaseBean value) {
                    if (value != null) {
                        detail.bodyColorName = value.name;
                        detail.bodyColorId = value.id;
                        colorValueTv.setText(value.name);
                    } else {
                        detail.bodyColorName = null;
                        detail.bodyColorId = null;
                        colorValueTv.setText(null);
                    }
                }
            };
            BaseBean value = new BaseBean();
            value.id = detail.bodyColorId;
            dialog.setSeriesId(detail.seriesId);
            dialog.setSelectedItem(value);
            dialog.show();
        }
    }

    /**
     * Same pattern as selectColor, for the interior: scoped to seriesId, preselects innerId, and a
     * null confirmation clears the choice.
     */
    @OnClick(R.id.select_inner_tv)
    protected void selectInner() {
        if (isModelSelected()) {
            InnerDesignDialog dialog = new InnerDesignDialog(hostContext) {
                @Override
                protected void onSingleItemConfirmed(RE.BaseF7 value) {
                    applySelection((RE.BaseF7) value);
                }

                protected void applySelection(RE.BaseF7 value) {
                    if (value != null) {
                        detail.innerName = value.name;
                        detail.innerId = value.id;
                        innerValueTv.setText(value.name);
                    } else {
                        detail.innerName = null;
                        detail.innerId = null;
                        innerValueTv.setText(null);
                    }
                }
            };
            RE.BaseF7 value = new RE.BaseF7();
            value.id = detail.innerId;
            dialog.setSeriesId(detail.seriesId);
            dialog.setSelectedItem(value);
            dialog.show();
        }
    }

    /**
     * Opens the original-configuration screen for the selected modelId with a slide-up transition.
     * No result is read back.
     */
    @OnClick(R.id.original_config_tv)
    protected void originalConfig() {
        if (isModelSelected()) {
            Intent intent = new Intent(getHostContext(), ConfigOriginalActivity.class);
            intent.putExtra("modelId", detail.modelId);
            startActivity(intent);
            getHostActivity().overridePendingTransition(R.anim.translate_up_popup, 0);
        }
    }

    /**
     * List positions do not map to type codes in order. Position 1 stores "4" and position 2
     * stores "2"; for example, picking the third label stores type "2". The label is shown as
     * picked, while showDetail shows detail.getTypeName().
     */
    @OnClick(R.id.business_type_ll)
    protected void onClickBusinessType() {
        final String[] types = new String[]{
                "收购", "网络寄售", "实车寄售", "置换"
        };
        DialogShareHelper.showChoiceDialog(getHostContext(), 2,
                types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                detail.type = "1";
                                break;
                            case 1:
                                detail.type = "4";
                                break;
                            case 2:
                                detail.type = "2";
                                break;
                            case 3:
                                detail.type = "3";
                                break;
                        }
                        businessTypeTv.setText(types[which]);
                    }
                });
    }

    /**
     * The intent level needs no model. Confirming null clears both name and id, and the current id
     * is preselected.
     */
    @OnClick(R.id.intent_level_tv)
    protected void selectIntentLevel() {
        LevelSelectDialog dialog = new LevelSelectDialog(hostContext) {
            @Override
            protected void onSingleItemConfirmed(RE.BaseF7 value) {
                applySelection((RE.BaseF7) value);
            }

            protected void applySelection(RE.BaseF7 value) {
                if (value != null) {
                    detail.intentLevelName = value.name;
                    detail.intentLevelId = value.id;
                    intentLevelTv.setText(value.name);
                } else {
                    detail.intentLevelName = null;
                    detail.intentLevelId = null;
                    intentLevelTv.setText(null);
                }
            }
        };
        RE.BaseF7 value = new RE.BaseF7();
        value.id = detail.intentLevelId;
        dialog.setSelectedItem(value);
        dialog.show();
    }

    /**
     * The picked date only lands in the label as yyyy-MM-dd; fillDetailFromForm later copies that
     * text into manufactureDate.
     */
    @OnClick(R.id.product_date_tv)
    protected void selectProductDate() {
        DialogShareHelper.showDatePickerDialog(getHostContext(), null,
                true, new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar cal) {
                productDateValueTv.setText(DateTimeUtils.formatDate(cal.getTime(), "yyyy-MM-dd"));
            }
        });
    }

    /**
     * Same as the production date, stored later into boardDate.
     */
    @OnClick(R.id.license_date_tv)
    protected void selectLicenseDate() {
        DialogShareHelper.showDatePickerDialog(getHostContext(), null,
                true, new DateTimePickerDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Calendar cal) {
                        licenseDateValueTv.setText(DateTimeUtils.formatDate(cal.getTime(), "yyyy-MM-dd"));
                    }
                });
    }

    /**
     * The first tap without provinces only starts loadProvinces, which reopens this method on
     * success. The picker preselects by cityId alone, with no province id.
     */
    @OnClick(R.id.belong_city_tv)
    protected void selectBelongCity() {
        if (provinces == null || provinces.isEmpty()) {
            loadProvinces();
            return;
        }
        ProvincePicker picker = new ProvincePicker(getHostContext());
        picker.setProvinces(provinces);
        picker.setSelectedIds(null, detail.cityId);
        picker.setListener(new ProvincePicker.OnCitySelectedListener() {
            @Override
            public void onCitySelected(Province province, Province.City city) {
                // Picking a whole province stores the province id and name in the city fields.
                if (city == null) {
                    detail.cityId = province.provinceId;
                    detail.cityName = province.provinceName;
                }
                else {
                    detail.cityId = city.cityId;
                    detail.cityName = city.cityName;
                }
                belongCityValueTv.setText(detail.cityName);
            }
        });
        picker.showPicker();
    }

    /**
     * Same as the other dates, stored later into firstRegistrationDate. validateInput requires
     * this label to be non-empty.
     */
    @OnClick(R.id.transfer_date_tv)
    protected void selectTransferDate() {
        DialogShareHelper.showDatePickerDialog(getHostContext(), null,
                true, new DateTimePickerDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Calendar cal) {
                        transferDateValueTv.setText(DateTimeUtils.formatDate(cal.getTime(), "yyyy-MM-dd"));
                    }
                });
    }

    /**
     * Passes the bill id, a source flag of 1 and, when non-empty, the current selection, so the
     * screen can start from it.
     */
    @OnClick(R.id.vehicle_procedure_tv)
    protected void selectVehicleProcedure() {
        Intent intent = new Intent(getHostContext(), CarProcedureActivity.class);
        intent.putExtra("billId", detail.billId);
        intent.putExtra("from", 1);
        if (detail.vehicleProcedure != null && !detail.vehicleProcedure.isEmpty()) {
            intent.putExtra("selected_procedure", detail.vehicleProcedure);
        }
        startActivityForResult(intent, SELECT_PROCEDURE_REQUEST);
    }

    /**
     * Guard shared by the colour, interior and configuration actions and by validateInput. A
     * missing modelId shows a toast and returns false.
     */
    private boolean isModelSelected() {
        if (TextUtils.isEmpty(detail.modelId)) {
            ToastUtils.show(getHostContext(), "请选择品牌车型");
            return false;
        }
        return true;
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with its own message. The
     * order is: VIN or plate number, then plate validity and colour (only when a number is typed),
     * model, business type, first registration date. It reads widgets and the record's modelId and
     * writes nothing.
     */
    public boolean validateInput() {
        // 校验车架号或者车牌号
        if (vinEt.length() == 0 && TextUtils.isEmpty(plateInput.getNumber())) {
            ToastUtils.show(getHostContext(), "请填写底盘号或车牌号");
            return false;
        }

        if (!TextUtils.isEmpty(plateInput.getNumber())) {
            if (!plateInput.validate()) {
                return false;
            }
            if (!plateInput.isColorSet()) {
                ToastUtils.show(getHostContext(), R.string.not_valid_plate_color_notice);
                return false;
            }
        }

        // 品牌车型 必填
        if (!isModelSelected()) {
            return false;
        }


        // 业务类型 必填
        if (businessTypeTv.length() == 0) {
            ToastUtils.show(getHostContext(), "请选择业务类型");
            return false;
        }
        // 首次登记
        if (transferDateValueTv.length() == 0) {
            ToastUtils.show(getHostContext(), "请选择首次登记日期");
            return false;
        }
        return true;
    }

    /**
     * Copies only typed and label-held values into the record. Model, colour, interior, type,
     * intent level, city and procedures are already written by their pickers. Returns at once
     * without a record.
     */
    public void fillDetailFromForm() {
        if (detail == null) {
            return;
        }
        detail.vin = ViewUtils.getTextOrNull(vinEt);
        // With no plate number, province, number and colour are all cleared together, so no
        // partial plate is left behind.
        if (TextUtils.isEmpty(plateInput.getNumber())) {
            detail.plateChinese = null;
            detail.plateNumber = null;
            detail.plateColor = null;
        }
        else {
            detail.plateChinese = plateInput.getProvince();
            detail.plateNumber = plateInput.getFullPlateNumber();
            // The colour is stored as its numeric id in string form, the same form onPlateChanged
            // compares against.
            detail.plateColor = String.valueOf(plateInput.getPlateColor().getId());
        }
        detail.configuration = newConfigRv.getRemarkText();
        detail.newCarPrice = ViewUtils.getDoubleOrNull(newCarPriceEt);
        detail.guidePrice = ViewUtils.getDoubleOrNull(guidePriceEt);
        detail.quotedPrice = ViewUtils.getDoubleOrNull(quotedPriceEt);
        detail.introducer = ViewUtils.getTextOrNull(introducerEt);
        // Reverses showDetail's mapping: each radio button gives codes "1" to "3", and no check
        // gives null.
        if (R.id.function_rb1 == functionRg.getCheckedRadioButtonId()) {
            detail.useNature = "1";
        }
        else if (R.id.function_rb2 == functionRg.getCheckedRadioButtonId()) {
            detail.useNature = "2";
        }
        else if (R.id.function_rb3 == functionRg.getCheckedRadioButtonId()) {
            detail.useNature = "3";
        }
        else {
            detail.useNature = null;
        }

        detail.manufactureDate = ViewUtils.getTextOrNull(productDateValueTv);
        detail.boardDate = ViewUtils.getTextOrNull(licenseDateValueTv);
        detail.firstRegistrationDate = ViewUtils.getTextOrNull(transferDateValueTv);
        detail.mileage = ViewUtils.getDoubleOrNull(mileageEt);
        detail.remark =remarkRv.getRemarkText();
    }

    /**
     * Joins province and number into one plate, e.g. province text followed by "A12345". The
     * lookup is skipped when plate and colour id both equal the record's. Otherwise it runs a
     * plate-only lookup with VIN null.
     */
    @Override
    public void onPlateChanged(String province, String number, PlateColor color) {
        String plate = province + number;
        String plateColor = String.valueOf(color.getId());
        if (plate.equals(detail.plateNumber) && plateColor.equals(detail.plateColor)) {
            return;
        }
        checkExistingBill(plate, plateColor, null, detail.billId);
    }

    /**
     * Non-OK results are ignored. A new model clears colour and interior, because both lists are
     * picked per series. The procedure branch takes the returned "resultData" list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode ==  SELECT_MODEL_REQUEST) {
            if (data != null) {
                detail.brandId = data.getStringExtra("brandId");
                detail.brandName = data.getStringExtra("brandName");
                detail.seriesId = data.getStringExtra("seriesId");
                detail.seriesName = data.getStringExtra("seriesName");
                detail.modelId = data.getStringExtra("modelId");
                detail.modelName = data.getStringExtra("modelName");
                // 清空已经选择的颜色与内饰
                detail.bodyColorId = null;
                detail.bodyColorName = null;
                detail.innerId = null;
                detail.innerName = null;
                // Refreshes the model, colour and interior labels, so the cleared colour and
                // interior show as empty.
                showCarSpec();
            }
        }
        else if(requestCode == SELECT_PROCEDURE_REQUEST){
            //车辆手续
            detail.vehicleProcedure  = (ArrayList<Procedure>) data.getSerializableExtra("resultData");
            // Shows the list just returned by the procedure screen.
            showProcedures(detail.vehicleProcedure);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs only while the VIN field has focus, once the text is exactly 17 characters and differs
     * from the record's vin. The text is uppercased and written back without re-triggering the
     * watcher, the cursor goes to the end, and a VIN-only lookup runs. Example: typing the 17th
     * character of a lowercase VIN shows it in capitals and queries once; deleting a character
     * stops any lookup until the length is 17 again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The comparison uses the raw typed text, and the record's vin changes only through
        // fillDetailFromForm or a replaced record. So the same 17 characters typed again after a
        // lookup can query again.
        if (vinEt.hasFocus() && s.length() == 17 && !s.toString().equals(detail.vin)) {
            // 底盘号输入完毕
            String vin = s.toString().toUpperCase();
            vinEt.setTextNotWatcher(vin);
            vinEt.setSelection(vin.length());
            checkExistingBill(null, null, vin, detail.billId);
        }
    }

}
