/*
 * Screen for adding a customer's vehicle, or editing one passed in the launching Intent. Input
 * comes from several sources: typed fields, a plate-number helper, date pickers, child screens for
 * the model and options, pickers for interior and color fetched per series, and a camera scan that
 * fills plate or license fields. Everything is gathered into one shared Vehicle object, which
 * validateInput checks and saveVehicle posts to the API, closing with RESULT_OK on success. A
 * version check in onCreate can hide the other-brand, description, interior, color and option
 * fields. Config preferences keep a first-run guide flag and the last saved province.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.ColorBean;
import com.dornemex.ats.serviceassistant.carsale.entity.InnerBean;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.plate.PlateNumberInput2;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.TextWatchers;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.CustomScrollView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.PlateBean;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.baiduai.VehicleLicense;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.SelectOptionActivity;
import com.dornemex.ats.serviceassistant.presale.customer.view.InflatedDialog;
import com.dornemex.ats.serviceassistant.presale.entity.PlateColor1;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Vehicle;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CarOptionBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 车辆新增、编辑界面
 */
public class VehicleAddActivity extends AssistantActivity implements TextWatcher, PlateNumberInput2.PlateListener {
  /**
   * Request codes: REQUEST_PERMISSION is matched in onPermissionsGranted, the other three in
   * onActivityResult.
   */
  private static final int REQUEST_SERIES_MODEL = 12;
  private static final int REQUEST_PERMISSION = 13;
  private static final int REQUEST_RECOGNIZE = 14;
  private static final int REQUEST_OPTION = 16;

  /**
   * Compared with AppPrefs.getAppKey() in onCreate to set isNewVersion.
   */
  private static final String MIN_VERSION = "2.0.0";
  /**
   * Config-preference flag that reads as true when absent, so the scan guide keeps showing until
   * its click callback stores false.
   */
  private static final String FIRST_RUN_KEY = "is_first";
  /**
   * Config-preference key for the province of the last saved valid plate; showInitialData uses it
   * as the default prefix for new vehicles.
   */
  public static final String PROVINCE_KEY = "province";

  /**
   * Set from the isEdit extra; chooses between filling the form from the passed vehicle and
   * starting a blank one.
   */
  private boolean isEdit;
  /**
   * Single object the form writes into; picker results update its ids and options at once, while
   * typed fields are copied only in validateInput and saveVehicle.
   */
  private Vehicle vehicle;
  /**
   * Interior and color choices for the current series, each with a placeholder first entry; set
   * back to null when a new model is picked, so the next tap fetches again.
   */
  private List<InnerBean> innerList;
  private List<ColorBean> colorList;
  /**
   * True when StringUtils.compareVersion(MIN_VERSION, app key) is positive; then the extra fields
   * are hidden and the description counter is never registered.
   */
  private boolean isNewVersion;

  /**
   * Inflated from its ViewStub on the first missing-color scan and reused afterwards.
   */
  private FrameLayout noPlateColorView;

  @BindView(R.id.car_owner_value_tv)
  TextView carOwnerValueTv;
  @BindView(R.id.car_from_value_tv)
  TextView carFromValueTv;
  @BindView(R.id.select_model_name_tv)
  TextView selectModelNameTv;
  @BindView(R.id.select_model_value_tv)
  TextView selectModelValueTv;
  @BindView(R.id.warranty_value_tv)
  TextView warrantyValueTv;
  @BindView(R.id.commercial_insurance_value_tv)
  TextView commercialInsuranceValueTv;
  @BindView(R.id.jiao_qiang_value_tv)
  TextView jiaoQiangValueTv;
  @BindView(R.id.registration_value_tv)
  TextView registrationValueTv;
  @BindView(R.id.custom_sv)
  CustomScrollView customSv;
  @BindView(R.id.select_inner_value_tv)
  TextView innerValueTv;
  @BindView(R.id.select_color_value_tv)
  TextView colorValueTv;
  @BindView(R.id.engine_number_value_et)
  ClearEditText engineNumberValueEt;
  @BindView(R.id.my_member_detail_chassis_number_et)
  ClearEditText chassisNumberEt;
  @BindView(R.id.is_other_vehicle_cb)
  CheckBox isOtherVehicleCb;
  @BindView(R.id.vehicle_desc_tv)
  TextView vehicleDescTv;
  @BindView(R.id.vehicle_desc_et)
  WatcherEditText vehicleDescEt;
  @BindView(R.id.vehicle_desc_count_tv)
  TextView descCountTv;
  @BindView(R.id.select_option_value_tv)
  TextView optionValueTv;
  /**
   * Drives the plate province, number and color inputs and their keyboards; created in initViews.
   */
  private PlateNumberInput2 plateHelper;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vehicle_add);
    ButterKnife.bind(this);

    SharedPreferences preferences = AppFileUtils.getConfigPreferences(this);
    // Defaults to true so the guide appears on first launch; the flag is cleared only in the
    // guide's click callback.
    boolean isFirstRun = preferences.getBoolean(FIRST_RUN_KEY, true);
    if (isFirstRun) {
      InflatedDialog inflatedDialog = new InflatedDialog(this);
      inflatedDialog.setContentLayout(R.layout.guide_view_scan)
          .setCallback(new InflatedDialog.ClickCallback() {
            @Override public void onClicked() {
              AppFileUtils.getConfigPreferences(VehicleAddActivity.this)
                  .edit()
                  .putBoolean(FIRST_RUN_KEY, false)
                  .apply();
            }
          })
          .show();
    }

    // A positive comparison gives true; zero or negative gives false.
    isNewVersion =
        StringUtils.compareVersion(MIN_VERSION, AppPrefs.getAppKey()) <= 0 ? false : true;
    // Hides the description, interior, color and option views together with their labels and
    // separator lines.
    if (isNewVersion) {
      isOtherVehicleCb.setVisibility(View.GONE);
      descCountTv.setVisibility(View.GONE);
      vehicleDescEt.setVisibility(View.GONE);
      innerValueTv.setVisibility(View.GONE);
      colorValueTv.setVisibility(View.GONE);
      optionValueTv.setVisibility(View.GONE);

      findViewById(R.id.vehicle_desc_tv).setVisibility(View.GONE);
      findViewById(R.id.select_inner_name_tv).setVisibility(View.GONE);
      findViewById(R.id.select_color_name_tv).setVisibility(View.GONE);
      findViewById(R.id.select_option_name_tv).setVisibility(View.GONE);
      findViewById(R.id.line10).setVisibility(View.GONE);
      findViewById(R.id.line12).setVisibility(View.GONE);
      findViewById(R.id.line3).setVisibility(View.GONE);
      findViewById(R.id.line14).setVisibility(View.GONE);
    } else {
      // Only in this branch does the activity receive description edits, which update the counter
      // in afterTextChanged.
      vehicleDescEt.addTextChangedListener(this);
    }
  }

  @Override public boolean initViews() {
    plateHelper = new PlateNumberInput2(this, getWindow().getDecorView());
    plateHelper.setListener(this);

    EditText number = (EditText) findViewById(R.id.number_tv);
    number.setHint(R.string.beauty_car_number_code);

    chassisNumberEt = (ClearEditText) findViewById(R.id.my_member_detail_chassis_number_et);
    chassisNumberEt.setCharFilter();
    chassisNumberEt.addTextChangedListener(new TextWatchers.SimpleTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // Upper-cases the VIN after each edit, e.g. typed lsv becomes LSV; empty text is left
        // alone.
        String vin = chassisNumberEt.getText().toString();
        if (!StringUtils.isEmpty(vin)) {
          String vinUp = vin.toUpperCase();
          ViewUtils.setTextMaybeSilently(chassisNumberEt, vinUp, false);
        }
      }
    });

    // Closes the plate keyboards whenever the form scrolls.
    customSv.setOnScrollListener(new CustomScrollView.ScrollListener() {
      @Override public void onScroll() {
        plateHelper.hideKeyboards();
      }
    });

    // The model starts as the required field; onCheckOther moves the mark to the description when
    // the other-brand box is checked.
    ViewUtils.markRequiredField(selectModelNameTv);

    return super.initViews();
  }

  @Override public boolean initTitleBar() {
    getTitleBar().setTitle(R.string.my_member_detail_car);
    getTitleBar().setRightVisibility(View.VISIBLE);
    // The right title icon starts the scan flow through onClick.
    getTitleBar().setRightIcon(R.drawable.scan_white);
    return super.initTitleBar();
  }

  @Override public boolean showInitialData() {
    Intent intent = getIntent();
    // customerId and customerName are applied in both modes, after the branch below.
    String customerId = intent.getStringExtra("customerId");
    String customerName = intent.getStringExtra("customerName");
    isEdit = intent.getBooleanExtra("isEdit", false);
    if (isEdit) {
      // 编辑状态
      vehicle = (Vehicle) intent.getSerializableExtra("vehicle");
      // A missing vehicle extra falls back to an empty Vehicle, so the fill below still has an
      // object to read.
      if (vehicle == null) {
        vehicle = new Vehicle();
      }
      fillVehicleInfo();
    } else {
      // 新增状态
      vehicle = new Vehicle();
      // New vehicles get source "2", shown as read-only text: the trailing drawable is removed and
      // clicks are disabled.
      vehicle.source = "2";
      carFromValueTv.setText(vehicle.getSourceText());
      carFromValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
      carFromValueTv.setClickable(false);

      // 省份简称，保存上次选择的
      String defaultProvince = AppFileUtils.getConfigPreferences(this)
          .getString(PROVINCE_KEY, "粤");
      // The stored province, or 粤 when none is stored, is placed in the plate with no number.
      plateHelper.setPlateText(defaultProvince, null);
    }
    vehicle.customerId = customerId;
    carOwnerValueTv.setText(customerName);
    return super.showInitialData();
  }

  private void fillVehicleInfo() {
    plateHelper.setProvince(vehicle.plateNum);
    plateHelper.setColor(PlateColor1.parse(vehicle.plateColor));
    chassisNumberEt.setText(vehicle.vin);
    if ("1".equals(vehicle.source)) {
      // 来源为1的车辆不允许修改底盘号
      chassisNumberEt.setEnabled(false);
    }

    // The checkbox state is restored only when the box is shown; otherBrandVehicle "1" checks it,
    // any other value unchecks it.
    if (!isNewVersion) {
      if ("1".equals(vehicle.otherBrandVehicle)) {
        isOtherVehicleCb.setChecked(true);
      } else {
        isOtherVehicleCb.setChecked(false);
      }
    }

    vehicleDescEt.setText(vehicle.vehicleRemark);

    // Shows the stored names; vehicle.inner and vehicle.color keep their loaded ids until a picker
    // changes them.
    innerValueTv.setText(vehicle.innerName);
    colorValueTv.setText(vehicle.colorName);
    showOptions((List<CarOptionBean>) vehicle.optionBeans);
    selectModelValueTv.setText(StringUtils.join(" ", vehicle.seriesName, vehicle.modelName));
    engineNumberValueEt.setText(vehicle.engineNum);
    carFromValueTv.setText(vehicle.getSourceText());
    // Stored dates are reformatted to yyyy-MM-dd, the same pattern showDatePicker reads and writes
    // and saveVehicle sends back.
    warrantyValueTv.setText(
        DateTimeUtils.convertDateTimeFormat(vehicle.warrantyEndDate, "yyyy-MM-dd"));

    commercialInsuranceValueTv.setText(
        DateTimeUtils.convertDateTimeFormat(vehicle.insuInvalidDate, "yyyy-MM-dd"));

    jiaoQiangValueTv.setText(
        DateTimeUtils.convertDateTimeFormat(vehicle.traffInvalidDate, "yyyy-MM-dd"));

    registrationValueTv.setText(
        DateTimeUtils.convertDateTimeFormat(vehicle.vrcregDate, "yyyy-MM-dd"));
  }

  /**
   * Checking clears brand, series, model, color, interior and options, both on screen and in
   * vehicle, and hides their views. Unchecking only shows the views again; the cleared values are
   * not restored.
   */
  @OnCheckedChanged(R.id.is_other_vehicle_cb) protected void onCheckOther(boolean isChecked) {
    if (isChecked) {
      // 已选中，显示车辆说明
      ViewUtils.markRequiredField(vehicleDescTv);
      ViewUtils.removeRequiredMark(selectModelNameTv);
      // 车型及其他相关的都清空
      selectModelValueTv.setText(null);
      vehicle.brandId = null;
      vehicle.seriesId = null;
      vehicle.modelId = null;
      vehicle.color = null;
      vehicle.inner = null;
      vehicle.optionString = null;
      vehicle.optionBeans = null;
      innerValueTv.setText(null);
      colorValueTv.setText(null);
      optionValueTv.setText(null);

      selectModelValueTv.setVisibility(View.GONE);
      innerValueTv.setVisibility(View.GONE);
      colorValueTv.setVisibility(View.GONE);
      optionValueTv.setVisibility(View.GONE);
    } else {
      // 未选中，显示车型、内饰、颜色、配置
      selectModelValueTv.setVisibility(View.VISIBLE);
      innerValueTv.setVisibility(View.VISIBLE);
      colorValueTv.setVisibility(View.VISIBLE);
      optionValueTv.setVisibility(View.VISIBLE);

      ViewUtils.removeRequiredMark(vehicleDescTv);
      ViewUtils.markRequiredField(selectModelNameTv);
    }
  }

  /**
   * Runs the base click handling first, then sends taps on the title bar's right icon to the scan
   * flow.
   */
  @Override public void onClick(View v) {
    super.onClick(v);
    if (v.getId() == R.id.title_right) {
      onScanClick(v);
    }
  }

  protected void onScanClick(View view) {
    // The scan screen is launched from onPermissionsGranted with REQUEST_PERMISSION, not from here.
    PermissionUtils.requestPermissions(this, REQUEST_PERMISSION, Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  @OnClick(R.id.select_inner_value_tv) protected void onSelectInner() {
    // While the other-brand box is checked the interior picker does nothing; the color, option and
    // model pickers follow the same rule.
    if (isOtherVehicleCb.isChecked()) {
      return;
    }

    // The list is fetched once per picked model; after a successful load loadInnerList calls back
    // into this method, which then shows the picker from the cached list.
    if (innerList != null && innerList.size() > 0) {
      // Labels are built in list order, so the dialog's item index maps straight back into
      // innerList.
      String[] orgs = new String[innerList.size()];
      for (int i = 0; i < innerList.size(); i++) {
        orgs[i] = innerList.get(i).getName();
      }

      CommonDialogBuilder builder = new CommonDialogBuilder(this);
      builder.setItems(orgs);
      builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          // vehicle.inner takes the picked item's id, and an empty id clears the label; the
          // index-0 placeholder is built with only a name.
          vehicle.inner = innerList.get(which).getId();
          if (TextUtils.isEmpty(vehicle.inner)) {
            innerValueTv.setText(null);
          } else {
            innerValueTv.setText(innerList.get(which).getName());
          }
        }
      });
      builder.createDialog(2).show();
    } else {
      loadInnerList();
    }
  }

  @OnClick(R.id.select_color_value_tv) protected void onSelectColor() {
    if (isOtherVehicleCb.isChecked()) {
      return;
    }

    // Same cache-or-fetch flow as onSelectInner, using colorList and loadColorList.
    if (colorList != null && colorList.size() > 0) {
      String[] orgs = new String[colorList.size()];
      for (int i = 0; i < colorList.size(); i++) {
        orgs[i] = colorList.get(i).getName();
      }

      CommonDialogBuilder builder = new CommonDialogBuilder(this);
      builder.setItems(orgs);
      builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          vehicle.color = colorList.get(which).getId();
          if (TextUtils.isEmpty(vehicle.color)) {
            colorValueTv.setText(null);
          } else {
            colorValueTv.setText(colorList.get(which).getName());
          }
        }
      });
      builder.createDialog(2).show();
    } else {
      loadColorList();
    }
  }

  @OnClick(R.id.select_option_value_tv) protected void onSelectOption() {
    if (isOtherVehicleCb.isChecked()) {
      return;
    }

    // The current options travel to SelectOptionActivity through the occasion stack under
    // tag_activity_project; onActivityResult reads that key back and removes it.
    Intent intent = new Intent(this, SelectOptionActivity.class);
    if (vehicle != null) {
      intent.putExtra("seriesId", vehicle.seriesId);
      getOccasionStack().put("tag_activity_project", vehicle.optionBeans);
    }
    startActivityForResult(intent, REQUEST_OPTION);
  }

  private void loadInnerList() {
    getLoadingManager().showLoading();
    // Fetches the interiors for vehicle.seriesId. Only a non-empty reply is cached; a null or
    // empty reply leaves innerList unset and shows a toast, so the next tap fetches again.
    getApiService().queryInteriors(vehicle.seriesId, new DecoratorResponseListener<List<InnerBean>>(this) {
      @Override protected void onSucceed(List<InnerBean> data, boolean cache, boolean noCache,
          Object tag) {
        super.onSucceed(data, cache, noCache, tag);
        if (data != null && data.size() > 0) {
          innerList = data;
          // The placeholder is inserted at index 0 of the returned list itself, which lets the
          // user clear the interior.
          InnerBean bean = new InnerBean();
          bean.setName("（空）");
          innerList.add(0, bean);
          // Calls onSelectInner again, which now finds a non-empty list and opens the picker.
          onSelectInner();
        } else {
          ToastUtils.showText(VehicleAddActivity.this,
              getString(R.string.pop_empty_data));
        }
      }
    });
  }

  private void loadColorList() {
    getLoadingManager().showLoading();
    // Same flow as loadInnerList for colors of the current series, with a placeholder at index 0
    // before the picker reopens.
    getApiService().queryColors(vehicle.seriesId, new DecoratorResponseListener<List<ColorBean>>(this) {
      @Override protected void onSucceed(List<ColorBean> data, boolean cache, boolean noCache,
          Object tag) {
        super.onSucceed(data, cache, noCache, tag);
        if (data != null && data.size() > 0) {
          colorList = data;
          ColorBean bean = new ColorBean();
          bean.setName("（空）");
          colorList.add(0, bean);
          onSelectColor();
        } else {
          ToastUtils.showText(VehicleAddActivity.this,
              getString(R.string.pop_empty_data));
        }
      }
    });
  }

  @OnClick(R.id.select_model_value_tv) protected void onSelectVehicleModel() {
    if (isOtherVehicleCb.isChecked()) {
      return;
    }
    // Builds the web model-picker URL. For source "1" vehicles the current ids and SELECTTYPE=3
    // are appended, e.g. brand 5, series 7 and model 9 add
    // &BRANDID=5&SERIESID=7&MODELID=9&SELECTTYPE=3.
    String INTENTURL = UrlConstants.buildUrl(1, "interestModel.html", "&FROMNATIVE=true");
    if ("1".equals(vehicle.source)) {
      // 来源为1时带上当前车型参数
      INTENTURL +=
          "&BRANDID=" + vehicle.brandId + "&SERIESID=" + vehicle.seriesId + "&MODELID=" + vehicle.modelId + "&SELECTTYPE=3";
    }
    Intent intent = new Intent(this, EasSaleAssistantActivity.class);
    intent.putExtra("url", INTENTURL);
    intent.putExtra("isNaviShow", true);
    // The chosen ids and names come back in onActivityResult under REQUEST_SERIES_MODEL.
    startActivityForResult(intent, REQUEST_SERIES_MODEL);
  }

  @OnClick({
      R.id.select_model_value_tv,
      R.id.next_btn,
      R.id.warranty_value_tv,
      R.id.commercial_insurance_value_tv,
      R.id.jiao_qiang_value_tv,
      R.id.registration_value_tv,
      2131297255
  }) public void onViewClicked(View view) {
    // Saving runs only after validateInput passes; each of the four date fields opens a picker
    // bound to its own TextView.
    switch (view.getId()) {
      case R.id.next_btn:
        if (validateInput()) {
          saveVehicle();
        }
        break;
      case R.id.warranty_value_tv:
        showDatePicker(warrantyValueTv);
        break;
      case R.id.commercial_insurance_value_tv:
        showDatePicker(commercialInsuranceValueTv);
        break;
      case R.id.jiao_qiang_value_tv:
        showDatePicker(jiaoQiangValueTv);
        break;
      case R.id.registration_value_tv:
        showDatePicker(registrationValueTv);
        break;
    }
  }

  private boolean validateInput() {
    // A plate color is required even when only the VIN is entered.
    if (!plateHelper.hasColor()) {
      ToastUtils.showText(this, "车牌颜色不能为未知");
      return false;
    }

    // 车牌号和车架号不能同时为空
    if (TextUtils.isEmpty(plateHelper.getNumber())) {
      // With no plate number, a VIN must be present and exactly 17 characters long, and the plate
      // fields in vehicle are then cleared. For example, an empty plate with a 16-character VIN
      // fails here.
      if (TextUtils.isEmpty(chassisNumberEt.getText())) {
        ToastUtils.showText(this, "底盘号和车牌号不能同时为空");
        return false;
      } else if (chassisNumberEt.length() != 17) {
        ToastUtils.showTextRes(this, R.string.vin_error_out_index);
        return false;
      } else {
        vehicle.plateColor = null;
        vehicle.plateNum = null;
      }
    } else {
      if (!plateHelper.validate()) {
        return false;
      } else {
        // Once the helper's own checks pass, the numeric color id is stored as text and the number
        // as returned by getFullNumber.
        vehicle.plateColor = String.valueOf(plateHelper.getColor().getId());
        vehicle.plateNum = plateHelper.getFullNumber();
      }
    }

    // 车架号不为空但不是17位
    if (chassisNumberEt.length() > 0 && chassisNumberEt.length() != 17) {
      ToastUtils.showTextRes(this, R.string.vin_error_out_index);
      return false;
    }

    // Other-brand vehicles need a description; all others need a model, judged by the label text
    // rather than the stored ids.
    if (isOtherVehicleCb.isChecked()) {
      // 选中“非本品牌车辆”
      if (vehicleDescEt.length() == 0) {
        ToastUtils.showText(this, "车辆说明不能为空");
        return false;
      }
    } else if (TextUtils.isEmpty(selectModelValueTv.getText().toString())) {
      ToastUtils.showText(this, "请选择车型");
      return false;
    }
    return true;
  }

  private void saveVehicle() {
    // Copies the typed fields and the four dates exactly as displayed. The plate fields were
    // already set by validateInput, which must run before this.
    vehicle.vin = chassisNumberEt.getText().toString();
    vehicle.engineNum = engineNumberValueEt.getText().toString();
    vehicle.warrantyEndDate = warrantyValueTv.getText().toString();
    vehicle.insuInvalidDate = commercialInsuranceValueTv.getText().toString();
    vehicle.traffInvalidDate = jiaoQiangValueTv.getText().toString();
    vehicle.vrcregDate = registrationValueTv.getText().toString();

    if (isOtherVehicleCb.isChecked()) {
      vehicle.otherBrandVehicle = "1";
      // The description is taken only when other-brand is checked; otherwise vehicleRemark keeps
      // its loaded value.
      vehicle.vehicleRemark = ViewUtils.getTextOrNull(vehicleDescEt);
    } else {
      vehicle.otherBrandVehicle = "0";
    }

    try {
      // Options are sent as JSON text; a null optionBeans gives the text null, and on a
      // serialisation error optionString keeps its earlier value.
      vehicle.optionString = new ObjectMapper().writeValueAsString(vehicle.optionBeans);
    } catch (JsonProcessingException e) {
      e.printStackTrace();
    }

    getLoadingManager().showLoading();
    // Only onSucceed is overridden, so the toast, the province update and closing the screen all
    // happen after a successful reply.
    getApiService().postCustomerVehicle(vehicle, new DecoratorResponseListener<RE.Common>(this) {
      @Override protected void onSucceed(RE.Common result, boolean cache,
          boolean noCache, Object tag) {
        super.onSucceed(result, cache, noCache, tag);
        ToastUtils.showToast(VehicleAddActivity.this, R.string.success_save, Toast.LENGTH_SHORT);

        // 保存简称到配置中
        String plateNum = plateHelper.getNumber();
        String province = plateHelper.getProvince();
        if (!TextUtils.isEmpty(plateNum) && !TextUtils.isEmpty(province)
            && !province.equals(getString(R.string.other))) {
          if (plateHelper.validate()) {
            // 没有错误才保存
            AppFileUtils.getConfigPreferences(VehicleAddActivity.this)
                .edit()
                .putString(PROVINCE_KEY, province)
                .apply();
          }
        }

        finishWithResultCode(RESULT_OK);
      }
    });
  }

  private void showDatePicker(final TextView textView) {
    // Plate keyboards are closed before the dialog opens.
    plateHelper.hideKeyboards();
    DateTimePickerDialog dateDialog = new DateTimePickerDialog(this);
    // The picker starts at the date already shown, parsed as yyyy-MM-dd, and the picked day is
    // written back in the same pattern.
    dateDialog.setDate(DateTimeUtils.parseDate(textView.getText().toString(), "yyyy-MM-dd"));
    dateDialog.hideTime();
    dateDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
      @Override public void onDateSelected(Calendar cal) {
        String s = DateTimeUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
        textView.setText(s);
      }
    });
    dateDialog.show();
  }

  @Override
  public void onPermissionsGranted(int requestCode, String[] permissions) {
    super.onPermissionsGranted(requestCode, permissions);
    // Only the scan request starts recognition, passing the owner name shown on screen; results
    // come back under REQUEST_RECOGNIZE.
    if (requestCode == REQUEST_PERMISSION) {
      // 调用扫描界面
      String customerName = carOwnerValueTv.getText().toString();
      CameraUtils.startRecognize(this, customerName, REQUEST_RECOGNIZE);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results that are not RESULT_OK leave the form unchanged.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case REQUEST_RECOGNIZE:
        if (data != null) {
          // 调用扫描界面回调
          int recognizeType = data.getIntExtra("recognizeType", 1);
          if (recognizeType == 1) {
            // 车牌识别
            PlateBean plateLicense = (PlateBean) data.getSerializableExtra("plateLicense");
            boolean recogizeColor = plateLicense.isRecogizeColor(plateLicense.color);
            // When the scanned color is usable, number and color are set together. Otherwise the
            // number goes in, the color is set to UNKNOW and the missing-color tip is shown.
            if (recogizeColor) {
              PlateColor1 plateColor = PlateColor1.parseAiColor(plateLicense.color);
              plateHelper.setPlate(plateLicense.getNumber(), plateColor);
            } else {
              plateHelper.setProvince(plateLicense.getNumber());
              plateHelper.setColor(PlateColor1.UNKNOW);
              showNoPlateColorTip();
            }
          } else {
            // 行驶证识别
            VehicleLicense vehicleLicense =
                (VehicleLicense) data.getSerializableExtra("vehicleLicense");
            // Each license field is copied only when present, so a partial scan keeps the rest of
            // the form; the register date is always written.
            if (vehicleLicense.vin != null) {
              chassisNumberEt.setText(vehicleLicense.vin.value);
            }
            VehicleLicense.License plateNumber = vehicleLicense.plateNumber;
            if (plateNumber != null && !TextUtils.isEmpty(plateNumber.value)) {
              plateHelper.setProvince(plateNumber.value);
            }
            if (vehicleLicense.engineNumber != null) {
              engineNumberValueEt.setText(vehicleLicense.engineNumber.value);
            }
            registrationValueTv.setText(vehicleLicense.getRegisterDate());
          }
        }
        break;
      case REQUEST_SERIES_MODEL:
        // 选择车型回调
        if (data != null) {
          String brandId = data.getStringExtra("BRANDID");
          String seriesId = data.getStringExtra("SERIESID");
          String modelId = data.getStringExtra("MODELID");
          String modelName = data.getStringExtra("MODELNAME");
          String seriesName = data.getStringExtra("SERIESNAME");
          selectModelValueTv.setText(StringUtils.join(" ", seriesName, modelName));
          vehicle.brandId = brandId;
          vehicle.seriesId = seriesId;
          vehicle.modelId = modelId;
          // The cached interior and color lists belonged to the previous series, so they are
          // dropped and the next picker tap fetches the new series.
          innerList = null;
          colorList = null;
        }
        break;
      case REQUEST_OPTION:
        // 选择配置界面回调
        if (vehicle != null) {
          // Reads back the list SelectOptionActivity left under the shared key, shows it, then
          // removes the entry.
          vehicle.optionBeans =
              (ArrayList<CarOptionBean>) getOccasionStack().get("tag_activity_project");
          showOptions((List<CarOptionBean>) vehicle.optionBeans);
          getOccasionStack().remove("tag_activity_project");
        }
        break;
    }
  }

  private void showOptions(List<CarOptionBean> optionBeans) {
    // Joins option names with 、, e.g. options A, B and C display as A、B、C; a list that
    // StringUtils.isEmptyList accepts clears the text.
    if (!StringUtils.isEmptyList(optionBeans)) {
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < optionBeans.size(); i++) {
        builder.append(optionBeans.get(i).optionItemName);
        if (i != optionBeans.size() - 1) {
          builder.append("、");
        }
      }
      optionValueTv.setText(builder);
    } else {
      optionValueTv.setText(null);
    }
  }

  private void showNoPlateColorTip() {
    // The stub is inflated on the first call only; later calls just show the existing view.
    if (noPlateColorView == null) {
      ViewStub stub = (ViewStub) findViewById(R.id.no_plate_color_vs);
      noPlateColorView = (FrameLayout) stub.inflate();
      noPlateColorView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          setNoPlateColorVisibility(View.GONE);
          // Tapping the tip hides it at once and cancels the pending auto-hide.
          hideHandler.removeMessages(1);
        }
      });
      setNoPlateColorVisibility(View.VISIBLE);
    } else {
      setNoPlateColorVisibility(View.VISIBLE);
    }
    // Each call queues message 1, which hides the tip 4000 ms later.
    hideHandler.sendEmptyMessageDelayed(1, 4000);
  }

  /**
   * Main-looper handler whose message 1 hides the missing-color tip.
   */
  private Handler hideHandler = new Handler(Looper.getMainLooper()) {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
        setNoPlateColorVisibility(View.GONE);
      }
    }
  };

  private void setNoPlateColorVisibility(int visibility) {
    // Does nothing before the tip is inflated. Otherwise it sets the visibility and plays the
    // slide-down animation when showing or the slide-up animation when hiding.
    if (noPlateColorView != null) {
      noPlateColorView.setVisibility(visibility);
      if (visibility == View.VISIBLE) {
        Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.translate_down_show_self);
        noPlateColorView.startAnimation(slideIn);
      } else {
        Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.translate_up_hide_self);
        noPlateColorView.startAnimation(slideOut);
      }
    }
  }

  @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Back first closes an open plate keyboard and consumes the event; only a back press with no
    // keyboard open reaches the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK
        && plateHelper != null
        && plateHelper.isKeyboardVisible()) {
      plateHelper.hideKeyboards();
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // do nothing
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // do nothing
  }

  @Override public void afterTextChanged(Editable s) {
    // Registered only when isNewVersion is false; shows the description length against 255, e.g.
    // 12 characters display as 12/255.
    descCountTv.setText(s.length() + "/255");
  }

  @Override
  public void onPlateChanged(String plateNumber, String plateProvince, PlateColor1 plateColor) {
    // do nothing
  }
}
