/*
 * Lets staff create or edit one car of a member. The screen fills a CarInfo from intent extras or
 * from the server, shows it in the form, and writes the form back into that same CarInfo before
 * saving or leaving. Incoming data takes one of three paths. A CarInfo passed in is shown as is.
 * With "from" equal to 1, the member's cars are loaded page by page into a VehicleListDialog,
 * where one can be adopted or a new one started. Otherwise a lookup by full plate and plate color
 * swaps in the server's car when it finds one. Brand, series, model, sales person and three
 * insurance kinds are edited in child screens whose results come back through onActivityResult,
 * and plate edits arrive through onPlateChanged, which starts a new lookup. The carInfo field is
 * the shared state that every path reads and replaces, so fillForm runs after each replacement to
 * keep the views in step.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.dialog.VehicleListDialog;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.plate.PlateNumberInput;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.TextWatchers;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.CustomScrollView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.CarInfo;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.general.Brand;
import com.dornemex.ats.serviceassistant.entity.general.Model;
import com.dornemex.ats.serviceassistant.entity.general.Series;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;
import com.dornemex.ats.serviceassistant.general.activity.SelectBrandActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectMasterActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectModelActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectSeriesActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own listener for the store-sale toggle and for plate edits. fillForm and every plate
 * callback use plateInput, which only initViews creates, so initViews must have run before any of
 * them.
 */
public class MemberAddCarActivity extends AssistantActivity implements CompoundButton.OnCheckedChangeListener, PlateNumberInput.OnPlateChangeListener {

    /**
     * Wraps the plate views found under the window's decor view. Whether its getNumber result is
     * empty decides whether the plate is validated, saved or cleared.
     */
    private PlateNumberInput plateInput;

    /**
     * Created only when the screen opens with from equal to 1 and no CarInfo extra, and null
     * otherwise; the list-load success handler checks for that before showing cars.
     */
    private VehicleListDialog vehicleListDialog;

    // 不管是新建还是编辑，carInfo一定不会为空
    private CarInfo carInfo;

    /**
     * Read from the "memberID" extra. It chooses between the save and modify requests, scopes the
     * car list query and is sent back in the result intent.
     */
    private String memberId;


    /**
     * Request codes for child screens. Brand, series and model use the literal codes 1600, 1602
     * and 1603, which must stay distinct from these.
     */
    private static final int REQUEST_SALE_PERSON = 10;

    /**
     * Each insurance request code pairs with a type string in onClick and onActivityResult:
     * commercial is "2", traffic is "1" and drive is "4".
     */
    private static final int REQUEST_COMMERCIAL_INSURANCE = 11;

    private static final int REQUEST_TRAFFIC_INSURANCE = 12;

    private static final int REQUEST_DRIVE_INSURANCE = 13;

    @BindView(R.id.my_member_detail_car_brand_tv)
    protected TextView brandTV;

    @BindView(R.id.my_member_detail_car_buy_time_tv)
    protected TextView buyTimeTV;

    @BindView(R.id.my_member_detail_car_inspection_time_tv)
    protected TextView inspectionTimeTV;

    @BindView(R.id.my_member_detail_car_series_tv)
    protected TextView seriesTV;

    @BindView(R.id.my_member_detail_car_model_tv)
    protected TextView modelTV;

    /**
     * Body color is cleared together with the model whenever a brand or series is picked again.
     */
    @BindView(R.id.my_member_detail_car_color_et)
    protected EditText colorET;

    @BindView(R.id.my_member_detail_car_person_tv)
    protected EditText personET;

    @BindView(R.id.my_member_detail_car_phone_et)
    protected EditText phoneET;

    /**
     * Uppercased on each edit by the watcher set in initViews; validateInput accepts it either
     * empty or exactly 17 characters long.
     */
    @BindView(R.id.my_member_detail_chassis_number_et)
    protected ClearEditText vinEt;

    /**
     * The label and the value view are always shown or hidden together. The value view also keeps
     * the chosen person's id in its tag, which collectCarInfo reads back.
     */
    @BindView(R.id.sale_person_tv)
    protected TextView salePerson;

    @BindView(R.id.sale_person_content_tv)
    protected TextView salePersonTv;

    /**
     * fillForm makes it unclickable when the car came from an order, which fixes its checked
     * state.
     */
    @BindView(R.id.store_sale_tb)
    protected ToggleButton storeSaleTb;

    /**
     * These rows open the brand, series and model pickers. fillForm disables them and removes
     * their compound drawables when the car's source is 1.
     */
    @BindView(R.id.my_member_detail_car_brand)
    protected TextView brand;

    @BindView(R.id.my_member_detail_car_model)
    protected TextView model;

    @BindView(R.id.my_member_detail_car_series)
    protected TextView series;

    @BindView(R.id.remark_et)
    protected EditText remarkEt;

    @BindView(R.id.commercial_info_tv)
    protected TextView commercialInfoTv;

    @BindView(R.id.drive_info_tv)
    protected TextView driveInfoTv;

    @BindView(R.id.traffic_info_tv)
    protected TextView trafficInfoTv;

    /**
     * Holds the license end date as yyyy-MM-dd text, saved as licenseTime.
     */
    @BindView(R.id.drice_license_end_date_value_tv)
    protected TextView runEndTimeTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member_add_car);
        // Binding has to follow setContentView so that the annotated views can be found in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initViews() {
        plateInput = new PlateNumberInput(this, getWindow().getDecorView());
        // Each plate edit now calls onPlateChanged, which stores the plate and starts a server
        // lookup.
        plateInput.setOnPlateChangeListener(this);

        // 车牌号默认提示语
        EditText numberTv = (EditText) findViewById(R.id.number_tv);
        numberTv.setHint(R.string.beauty_car_number_code);

        // 输入VIN码时过滤字符，并转换成大写
        vinEt.setCharFilter();
        // Rewrites the text in uppercase after each change, so "abc" becomes "ABC". Empty text
        // returns early, so clearing the field triggers no rewrite.
        vinEt.addTextChangedListener(new TextWatchers.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String vin = MemberAddCarActivity.this.vinEt.getText().toString();
                if (StringUtils.isEmpty(vin)) {
                    return;
                }

                String upperCasedVin = vin.toUpperCase();
                ViewUtils.setTextMaybeSilently(MemberAddCarActivity.this.vinEt, upperCasedVin, false);
            }
        });

        // Marks brand and sales person as required on screen. validateInput always enforces brand,
        // but enforces the sales person only while the store-sale toggle is on.
        ViewUtils.markRequiredField(brand);
        ViewUtils.markRequiredField(salePerson);

        // The toggle listener only changes the visibility of the sales person views. The checked
        // state itself is read later, in collectCarInfo and validateInput.
        storeSaleTb.setOnCheckedChangeListener(this);

        CustomScrollView customSV = (CustomScrollView) findViewById(R.id.custom_sv);
        // Any scroll of the form closes the plate input panels.
        customSV.setOnScrollListener(new CustomScrollView.ScrollListener() {
            @Override
            public void onScroll() {
                plateInput.hideAll();
            }
        });

        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.my_member_detail_car);
        getTitleBar().setRightVisibility(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // May be null or empty. In that case saveCar sends the save request rather than modify.
        memberId = getIntent().getStringExtra("memberID");

        // carInfo为空的话，认为是新建
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");

        // Defaults to 0. Only the value 1 opens the vehicle list dialog; any other value goes to a
        // plate lookup instead.
        int from = getIntent().getIntExtra("from", 0);
        // 如果从其他页面传过来了carInfo就使用传过来的数据
        if (carInfo == null) {
            // A new car is seeded from extras. The member's name and phone become the contact
            // fields, which later lookups copy onto any car found.
            carInfo = new CarInfo();
            carInfo.contactName = getIntent().getStringExtra("memberName");
            carInfo.contactPhone = getIntent().getStringExtra("memberPhone");

            // 外部传入的车牌值
            carInfo.plateNumber = getIntent().getStringExtra("plateNumber");

            // 如果外部有车牌值，则补全省份、颜色和完整车牌
            if (!TextUtils.isEmpty(carInfo.plateNumber)) {
                carInfo.plateProvince = getIntent().getStringExtra("plateProvince");
                carInfo.plateColorID = getIntent().getStringExtra("plateNumberColor");
                // Joins province and number. For example, province "P" and number "A12345" give
                // "PA12345". loadRepairCarInfo queries with this value, so without a plate extra
                // it stays null and no lookup happens.
                carInfo.plateNumberFill = carInfo.plateProvince + carInfo.plateNumber;
            }
            // VIN and the brand, series and model ids and names are copied whether or not a plate
            // was given; any missing extra leaves its field null.
            carInfo.vin = getIntent().getStringExtra("vin");

            carInfo.brandID = getIntent().getStringExtra("brandID");
            carInfo.brandName = getIntent().getStringExtra("brandName");
            carInfo.seriesID = getIntent().getStringExtra("seriesID");
            carInfo.seriesName = getIntent().getStringExtra("seriesName");
            carInfo.modelID = getIntent().getStringExtra("modelID");
            carInfo.modelName = getIntent().getStringExtra("modelName");


            if (from == 1) {
                // The dialog's callbacks work on this activity. Loading more fetches the next
                // page, add tries a plate lookup, replace adopts the chosen car, and close leaves
                // the screen.
                vehicleListDialog = new VehicleListDialog(this) {
                    @Override
                    protected void onLoadMore() {
                        // Advancing first means loadMemberCar finds a current page and requests
                        // that one.
                        dataManager.nextPage();
                        loadMemberCar(dataManager);
                    }

                    @Override
                    protected void adjustWidth() {
                        dataManager.nextPage();
                        loadMemberCar(dataManager);
                    }

                    @Override
                    protected void onClickAdd() {
                        super.onClickAdd();
                        // Continues with the seeded carInfo as a new car. The lookup runs only if
                        // a full plate and a color were passed in.
                        loadRepairCarInfo(false);
                    }

                    @Override
                    protected void onClickReplace() {
                        // Replacing the car keeps the plate passed in from outside only when one
                        // was given; otherwise the selected car is used with its own plate.
                        super.onClickReplace();
                        CarInfo selectedCar = getSelectedCar();
                        if (!TextUtils.isEmpty(carInfo.plateNumber)) {
                            selectedCar.plateNumber = carInfo.plateNumber;
                            selectedCar.plateProvince = carInfo.plateProvince;
                            selectedCar.plateColorID = carInfo.plateColorID;
                        }
                        carInfo = selectedCar;
                        // Once an existing car is adopted, its plate can no longer be edited.
                        plateInput.setInputEnabled(false);
                        fillForm(carInfo);
                    }

                    @Override
                    protected void onClickClose() {
                        super.onClickClose();
                        // Closing the list without choosing ends the whole screen.
                        finish();
                    }
                };

                // Loading shows before the first page. The dialog itself appears only when a page
                // arrives in showCarList.
                getLoadingManager().show();
                loadMemberCar(vehicleListDialog.getPresenter());
            } else {
                // 根据车牌加载车辆数据，然后填充
                loadRepairCarInfo(false);
            }
        }
        // Runs on every path. For the list and lookup paths it first shows the seeded data, and
        // the async result calls fillForm again later.
        fillForm(carInfo);

        return true;
    }

    // 分页加载会员的车辆列表
    public void loadMemberCar(final PageLoader loader) {
        // On the first call the loader has no current page, so nextPage creates the first one.
        // Later calls expect the caller to have advanced the page already, and a retry reuses the
        // same page.
        PageLoader.Page page;
        if (loader.getCurrentPage() == null) {
            page = loader.nextPage();
        } else {
            page = loader.getCurrentPage();
        }
        // The page's offset and limit go straight into the query, scoped by memberId.
        getApiService().queryMemberCarInfo(page.offset, page.limit, memberId,
                new BaseResponseListener<RE.MemberCarInfo>(this) {
                    @Override
                    protected void onSucceed(RE.MemberCarInfo result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        // Cars are shown only when the list dialog exists.
                        if (vehicleListDialog != null) {
                            showCarList(result);
                        }
                    }

                    @Override
                    protected void showError(int errorCode, String errorMessage) {
                        super.showError(errorCode, errorMessage);
                        // When some cars are already listed, a failed page keeps them and shows no
                        // dialog. Only a failure with an empty list asks whether to retry or
                        // leave.
                        if (!vehicleListDialog.getPresenter().getItems().isEmpty()) {
                            return;
                        }
                        if (context == null) {
                            return;
                        }
                        CommonDialogBuilder builder = new CommonDialogBuilder(context);
                        builder.setMessage("数据加载失败，是否重新加载");
                        builder.setConfirmButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry passes the same loader, so the page that failed is
                                // requested again.
                                loadMemberCar(loader);
                            }
                        });
                        builder.setCancelButton(context.getString(R.string.back), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        // The dialog cannot be dismissed, so the user has to pick retry or back,
                        // which closes the screen.
                        builder.setCancelable(false);
                        builder.createDialog().show();
                    }
                });
    }

    /**
     * Validates, writes the form into carInfo and sends it. The outcome is handled in the
     * listener, which sets the result and finishes the activity, rather than through the return
     * value.
     */
    public boolean saveCar() {
        // Returns false when validation fails, without a request.
        if (!validateInput()) {
            return false;
        }

        // This is the same object as the carInfo field, because collectCarInfo fills that field
        // and returns it.
        final CarInfo info = collectCarInfo();

        getLoadingManager().show();

        BaseResponseListener<RE.Decorator<RE.SaveInfo>> listener = new BaseResponseListener<RE.Decorator<RE.SaveInfo>>(this) {
            @Override
            protected void onSucceed(RE.Decorator<RE.SaveInfo> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                Intent intent = new Intent();
                // Returns the saved CarInfo, the member id, and the member name and phone from the
                // starting intent with RESULT_OK.
                intent.putExtra("resultData", info);
                intent.putExtra("memberID", memberId);
                intent.putExtra("memberName", getIntent().getStringExtra("memberName"));
                intent.putExtra("memberPhone", getIntent().getStringExtra("memberPhone"));
                setResult(RESULT_OK, intent);
                finish();
            }
        };

        // memberId为空认为是新建
        if (StringUtils.isEmpty(memberId)) {
            // The insurance list also goes along as JSON text next to the CarInfo.
            getApiService().saveMemberCarInfo(memberId, info, JsonUtils.toJsonOrNull(info.insuranceList), listener);
        } else {
            getApiService().modifyMemberCarInfo(memberId, info, JsonUtils.toJsonOrNull(info.insuranceList), listener);
        }

        return false;
    }


    /**
     * Looks up a car by full plate and plate color. When the server returns one, it replaces
     * carInfo but keeps the current contact name and phone. fromUser is only carried into the
     * retry.
     */
    private void loadRepairCarInfo(final boolean fromUser) {

        // Without both the full plate and the color, nothing is requested and no loading is shown.
        if (carInfo.plateNumberFill == null || carInfo.plateColorID == null) {
            return;
        }
        getLoadingManager().show();

        getApiService().getMemberCarInfo(carInfo.plateNumberFill, carInfo.plateColorID,
                new BaseResponseListener<RE.MemberRepairCarInfo>(this) {
                    @Override
                    protected void onSucceed(RE.MemberRepairCarInfo result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        // A response without a car leaves the current carInfo and the form
                        // unchanged.
                        if (result.carInfo == null) {
                            return;
                        }
                        // 保留原有的联系人信息
                        result.carInfo.contactName = carInfo.contactName;
                        result.carInfo.contactPhone = carInfo.contactPhone;
                        // The whole record is swapped, so fillForm overwrites form edits that have
                        // not yet been collected with the server's values.
                        carInfo = result.carInfo;
                        fillForm(carInfo);
                    }

                    @Override
                    protected void showError(int errorCode, String errorMessage) {
                        super.showError(errorCode, errorMessage);
                        if (context == null) {
                            return;
                        }
                        CommonDialogBuilder builder = new CommonDialogBuilder(context);
                        builder.setCancelButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        builder.setConfirmButton("好的", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry repeats the lookup with whatever plate values carInfo
                                // holds at that moment.
                                loadRepairCarInfo(fromUser);
                            }
                        });
                        builder.setMessage("数据加载失败，是否重新加载");
                        builder.createDialog().show();
                    }
                });
    }

    /**
     * Shows one page of the member's cars. It opens the dialog when the first page arrives, then
     * passes on the total count, this page's cars and the owner's name and phone taken from the
     * seeded contact fields.
     */
    public void showCarList(RE.MemberCarInfo result) {
        // Later pages skip this step because the dialog is already showing.
        if (!vehicleListDialog.isShowing()) {
            vehicleListDialog.setShowEnabled(true);
            vehicleListDialog.show();
        }
        vehicleListDialog.updateCount(result.totalCount);
        vehicleListDialog.showCars(result.carInfoList);
        vehicleListDialog.setOwnerInfo(carInfo.contactName, carInfo.contactPhone);
    }


    /**
     * Copies every display field of the given car into the views and decides which controls stay
     * editable. The parameter hides the field, so callers pass the car to show. The plate input
     * and the model rows are only disabled here, never enabled again.
     */
    private void fillForm(CarInfo carInfo) {
        // PlateColor.parse turns the stored color id string back into the widget's color.
        plateInput.setPlate(carInfo.plateProvince, carInfo.plateNumber, PlateColor.parse(carInfo.plateColorID));
        brandTV.setText(carInfo.brandName);
        seriesTV.setText(carInfo.seriesName);
        modelTV.setText(carInfo.modelName);
        colorET.setText(carInfo.bodyColor);
        personET.setText(carInfo.contactName);
        phoneET.setText(carInfo.contactPhone);
        buyTimeTV.setText(carInfo.buyTime);
        inspectionTimeTV.setText(carInfo.inspectionTime);
        runEndTimeTV.setText(carInfo.licenseTime);
        vinEt.setText(carInfo.vin);

        // 来自微信的车辆，车牌不可编辑
        if (carInfo.isWX == 1) {
            plateInput.setInputEnabled(false);
        }

        // 本店销售时显示销售顾问
        if (carInfo.isSaleOrgunit == 1) {
            // setChecked calls onCheckedChanged only when the state really changes. The explicit
            // visibility calls keep the views right even when it does not change.
            storeSaleTb.setChecked(true);
            salePerson.setVisibility(View.VISIBLE);
            salePersonTv.setVisibility(View.VISIBLE);
            salePersonTv.setText(carInfo.salepersonName);
            // The id is stored in the tag; collectCarInfo reads it back only while the toggle is
            // on.
            salePersonTv.setTag(carInfo.salepersonId);
        } else {
            storeSaleTb.setChecked(false);
            salePerson.setVisibility(View.GONE);
            salePersonTv.setVisibility(View.GONE);
        }

        remarkEt.setText(carInfo.remark);

        // A car from an order keeps its store-sale state fixed; any other car makes the toggle
        // clickable again.
        if (carInfo.isFromOrder == 1) {
            storeSaleTb.setClickable(false);
        } else {
            storeSaleTb.setClickable(true);
        }


        // Source 1 locks brand, series and model by disabling their rows and removing their
        // drawables.
        if (carInfo.source == 1) {
            brand.setEnabled(false);
            series.setEnabled(false);
            model.setEnabled(false);
            brand.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            series.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            model.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // 显示保险信息
        // 商业保险
        showInsuranceStatus(MemberInsurance.getMemberInsurance(carInfo.insuranceList, "2"), commercialInfoTv);
        // 交强险
        showInsuranceStatus(MemberInsurance.getMemberInsurance(carInfo.insuranceList, "1"), trafficInfoTv);
        //驾驶险
        showInsuranceStatus(MemberInsurance.getMemberInsurance(carInfo.insuranceList, "4"), driveInfoTv);
    }


    private boolean validateInput() {
        String plateNumber = plateInput.getNumber();
        // Either a plate or a VIN is enough; the check fails only when both are empty.
        if (plateNumber.length() == 0 && vinEt.length() == 0) {
            ToastUtils.show(this, R.string.my_member_detail_car_chassis_number_error);
            return false;
        }
        // Plate rules apply only when a plate number was typed. validate reports its own failure,
        // since no toast is shown here.
        if (plateNumber.length() > 0) {
            // 有车牌号时校验车牌输入
            if (!plateInput.validate()) {
                return false;
            }
        }

        // For example, a 16-character VIN fails, while an empty one passes.
        if (vinEt.length() > 0 && vinEt.length() != 17) {
            ToastUtils.show(this, R.string.my_member_detail_chassis_number_error);
            return false;
        }

        // Brand is checked by the text shown, not by brandID.
        if (brandTV.length() == 0) {
            ToastUtils.show(this, R.string.my_member_detail_car_brand_error);
            return false;
        }

        if (personET.length() == 0) {
            ToastUtils.show(this, R.string.my_member_detail_car_person_error);
            return false;
        }

        if (phoneET.length() == 0) {
            ToastUtils.show(this, R.string.my_member_detail_car_phone_empty_error);
            return false;
        }

        // Fewer than 11 characters fails here. A phone of 11 or more still has to pass
        // PhoneUtils.isValid below.
        if (phoneET.length() < 11) {
            ToastUtils.show(this, R.string.my_member_detail_car_phone_need_error);
            return false;
        }


        if (!PhoneUtils.isValid(phoneET.getText().toString())) {
            ToastUtils.show(this, R.string.my_member_detail_car_phone_error);
            return false;
        }

        // The sales person is checked by the name shown, not by the id in the tag.
        if (storeSaleTb.isChecked() && TextUtils.isEmpty(salePersonTv.getText().toString())) {
            ToastUtils.show(this, R.string.my_member_detail_saleperson_empty_error);
            return false;
        }
        return true;
    }

    /**
     * Writes the form into the carInfo field and returns that same object. Brand, series, model
     * and insurance are not read from views here, because applySelection and onActivityResult keep
     * them in carInfo directly.
     */
    private CarInfo collectCarInfo() {
        String plateNumber = plateInput.getNumber();
        // With no plate number, all four plate fields become null, so a car with only a VIN is
        // saved without plate data.
        if (!StringUtils.isEmpty(plateNumber)) {
            carInfo.plateNumber = plateNumber;
            carInfo.plateProvince = plateInput.getProvince();
            carInfo.plateNumberFill = plateInput.getFullPlateNumber();
            PlateColor plateColor = plateInput.getPlateColor();
            // The color is stored as its id in string form, the same form that PlateColor.parse
            // reads in fillForm.
            carInfo.plateColorID = String.valueOf(plateColor.getId());
        } else {
            carInfo.plateNumberFill = null;
            carInfo.plateNumber = null;
            carInfo.plateProvince = null;
            carInfo.plateColorID = null;
        }

        carInfo.bodyColor = colorET.getText().toString();
        carInfo.contactName = personET.getText().toString();
        carInfo.contactPhone = phoneET.getText().toString();
        carInfo.buyTime = buyTimeTV.getText().toString();
        carInfo.inspectionTime = inspectionTimeTV.getText().toString();
        carInfo.licenseTime = runEndTimeTV.getText().toString();
        carInfo.vin = vinEt.getText().toString();
        carInfo.isSaleOrgunit = storeSaleTb.isChecked() ? 1 : 0;

        // The id is dropped while store sale is off, even though the view still holds it in its
        // tag.
        if (storeSaleTb.isChecked()) {
            carInfo.salepersonId = (String) salePersonTv.getTag();
        } else {
            carInfo.salepersonId = null;
        }

        carInfo.remark = remarkEt.getText().toString();
        return carInfo;

    }

    @OnClick(R.id.btn_save)
    protected void onClickSave() {
        // Its result is ignored; closing happens only in the save listener.
        saveCar();
    }


    @Override
    public void onBackPressed() {
        // Back collects the form and hands it to finishWithData, without validation or a request.
        CarInfo carInfo = collectCarInfo();
        finishWithData(carInfo);
    }

    @Override
    @OnClick({R.id.my_member_detail_car_brand, R.id.my_member_detail_car_series, R.id.my_member_detail_car_model, R.id.commercial_info, R.id.traffic_info, R.id.drive_info})
    public void onClick(View view) {
        // Brand, series and model pickers use codes 1600, 1602 and 1603. The series and model
        // pickers receive the current brand and series ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.my_member_detail_car_brand: {
                // 品牌
                startActivityForResult(new Intent(this, SelectBrandActivity.class), 1600);
                break;
            }
            case R.id.my_member_detail_car_series: {
                // 车系
                Intent intent = new Intent(this, SelectSeriesActivity.class);
                intent.putExtra("brandID", carInfo.brandID);
                startActivityForResult(intent, 1602);
                break;
            }

            case R.id.my_member_detail_car_model: {
                // 车型
                Intent intent = new Intent(this, SelectModelActivity.class);
                intent.putExtra("brandID", carInfo.brandID);
                intent.putExtra("seriesID", carInfo.seriesID);
                startActivityForResult(intent, 1603);
                break;
            }
            case R.id.commercial_info: {
                Intent intent = new Intent(this, MemberInsuranceActivity.class);
                // Only this type's entries from the car's insurance list are passed on, along with
                // the type code.
                intent.putExtra("list", MemberInsurance.getInsuranceList(carInfo.insuranceList, "2"));
                intent.putExtra("type", "2");
                startActivityForResult(intent, REQUEST_COMMERCIAL_INSURANCE);
                break;
            }
            case R.id.drive_info:{
                Intent intent = new Intent(this, MemberInsuranceActivity.class);
                intent.putExtra("list", MemberInsurance.getInsuranceList(carInfo.insuranceList, "4"));
                intent.putExtra("type", "4");
                startActivityForResult(intent, REQUEST_DRIVE_INSURANCE);
                break;
            }
            case R.id.traffic_info:{
                Intent intent = new Intent(this, MemberInsuranceActivity.class);
                intent.putExtra("list", MemberInsurance.getInsuranceList(carInfo.insuranceList, "1"));
                intent.putExtra("type", "1");
                startActivityForResult(intent, REQUEST_TRAFFIC_INSURANCE);
                break;
            }
        }
    }


    /**
     * Each date row edits its own text view through showDatePicker.
     */
    @OnClick({R.id.my_member_detail_car_buy_time, R.id.my_member_detail_car_inspection_time, R.id.drice_license_end_date_name_tv})
    protected void onSelectDate(View view) {
        switch (view.getId()) {
            case R.id.my_member_detail_car_buy_time:
                showDatePicker(buyTimeTV);
                break;
            case R.id.my_member_detail_car_inspection_time:
                showDatePicker(inspectionTimeTV);
                break;
            case R.id.drice_license_end_date_name_tv:
                showDatePicker(runEndTimeTV);
                break;
        }
    }

    @OnClick(R.id.sale_person_content_tv)
    protected void selectSalePerson() {
        // The type value 9 is passed to the picker. If an id is held in the tag, a Master with
        // only that id set goes along too.
        Intent intent = new Intent(this, SelectMasterActivity.class);
        intent.putExtra("type", 9);
        if (!StringUtils.isEmpty(salePersonTv.getTag())) {
            Master master = new Master();
            master.id = (String) salePersonTv.getTag();
            intent.putExtra("master", master);
        }
        startActivityForResult(intent, REQUEST_SALE_PERSON);
    }

    /**
     * Hides the plate panels and starts the picker from the date already shown, parsed as
     * yyyy-MM-dd. It shows the date only, and writes the chosen date back to the same view in that
     * format.
     */
    private void showDatePicker(final TextView target) {
        plateInput.hideAll();
        DateTimePickerDialog picker = new DateTimePickerDialog(this);
        picker.setDate(DateTimeUtils.parseDate(target.getText().toString(), "yyyy-MM-dd"));
        picker.hideTime();
        picker.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String s = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
                target.setText(s);
            }
        });
        picker.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Plate panels are closed whenever the screen leaves the foreground.
        plateInput.hideAll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen changes nothing, and data is read only after this
        // check.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Every child screen returns its payload under the "resultData" extra.
        Serializable param = data.getSerializableExtra("resultData");
        switch (requestCode) {
            case REQUEST_COMMERCIAL_INSURANCE:
                // If the car has no list yet, the returned list becomes the whole list. Otherwise
                // it goes to updateInsuranceList with type "2", and the other types' entries are
                // left to that method.
                if (carInfo.insuranceList == null) {
                    carInfo.insuranceList = (ArrayList<MemberInsurance>) param;
                } else {
                    MemberInsurance.updateInsuranceList(carInfo.insuranceList, "2", (List<MemberInsurance>) param);
                }
                showInsuranceStatus(MemberInsurance.getMemberInsurance(carInfo.insuranceList, "2"), commercialInfoTv);
                break;
            case REQUEST_TRAFFIC_INSURANCE:
                if (carInfo.insuranceList == null) {
                    carInfo.insuranceList = (ArrayList<MemberInsurance>) param;
                } else {
                    MemberInsurance.updateInsuranceList(carInfo.insuranceList, "1", (List<MemberInsurance>) param);
                }
                showInsuranceStatus(MemberInsurance.getMemberInsurance(carInfo.insuranceList, "1"), trafficInfoTv);
                break;
            case REQUEST_DRIVE_INSURANCE:
                if (carInfo.insuranceList == null) {
                    carInfo.insuranceList = (ArrayList<MemberInsurance>) param;
                } else {
                    MemberInsurance.updateInsuranceList(carInfo.insuranceList, "4", (List<MemberInsurance>) param);
                }
                showInsuranceStatus(MemberInsurance.getMemberInsurance(carInfo.insuranceList, "4"), driveInfoTv);
                break;
            // Each level resets everything beneath it: a new brand clears series and model, a new
            // series clears model, and a new model clears nothing.
            case 1600:
                carInfo.seriesID = null;
                carInfo.seriesName = null;
                seriesTV.setText(null);
                // Also clears body color, both in carInfo and on screen.
                clearModelFields();
                applySelection(param);
                break;
            case 1602:
                clearModelFields();
                applySelection(param);
                break;
            case 1603:
                applySelection(param);
                break;
            case REQUEST_SALE_PERSON:
                // A null master keeps the current sales person.
                Master master = (Master) data.getSerializableExtra("resultData");
                if (master != null) {
                    salePersonTv.setText(master.name);
                    salePersonTv.setTag(master.id);
                }
                break;
        }

    }

    /**
     * Shows the insurance end date, in red with a marker when getDaysSinceFormatted is negative
     * and in the important color otherwise. A null insurance blanks the text but keeps the last
     * color.
     */
    private void showInsuranceStatus(MemberInsurance insurance, TextView targetTV) {
        if (insurance == null) {
            targetTV.setText(null);
        } else {
            // 已过期则标红显示
            if (DateTimeUtils.getDaysSinceFormatted(insurance.endDate, "yyyy-MM-dd") < 0) {
                targetTV.setText(insurance.endDate + "(已过期)");
                targetTV.setTextColor(ContextCompat.getColor(this, R.color.red));
            } else {
                // 显示保险到期日期

                targetTV.setText(insurance.endDate);
                targetTV.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            }
        }
    }

    /**
     * Clears the model and body color in both carInfo and the views; it is called when brand or
     * series changes.
     */
    private void clearModelFields() {
        carInfo.modelID = null;
        carInfo.modelName = null;
        carInfo.bodyColor = null;
        modelTV.setText(null);
        colorET.setText(null);
    }

    /**
     * A back press first closes an open plate panel and is consumed. With no panel open, it
     * collects the form and leaves, as onBackPressed does.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && plateInput.isInputPanelShowing()) {
            plateInput.hideAll();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CarInfo carInfo = collectCarInfo();
            finishWithData(carInfo);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Copies the picked item into carInfo and the views. A Series also sets brand, and a Model
     * also sets brand and series, so a deeper pick fills the levels above it. Any other object,
     * including null, changes nothing.
     */
    private void applySelection(Object object) {

        if (object instanceof Brand) {
            Brand brand = (Brand) object;
            carInfo.brandID = brand.brandID;
            carInfo.brandName = brand.brandName;
            brandTV.setText(carInfo.brandName);
            return;
        }

        if (object instanceof Series) {
            Series series = (Series) object;
            carInfo.brandID = series.brandID;
            carInfo.brandName = series.brandName;
            carInfo.seriesID = series.seriesID;
            carInfo.seriesName = series.seriesName;
            brandTV.setText(carInfo.brandName);
            seriesTV.setText(carInfo.seriesName);
            return;
        }

        if (object instanceof Model) {
            Model model = (Model) object;
            carInfo.brandID = model.brandID;
            carInfo.brandName = model.brandName;
            carInfo.seriesID = model.seriesID;
            carInfo.seriesName = model.seriesName;
            carInfo.modelID = model.modelID;
            carInfo.modelName = model.modelName;
            brandTV.setText(model.brandName);
            seriesTV.setText(model.seriesName);
            modelTV.setText(model.modelName);
            return;
        }

    }


    /**
     * Stores the edited plate in carInfo and then runs a lookup, which returns early unless both
     * the full plate and the color are set.
     */
    @Override
    public void onPlateChanged(String plateProvince, String plateNumber, PlateColor color) {

        // The loading dialog is shown inside loadRepairCarInfo only when a request is made.

        if (!StringUtils.isEmpty(plateInput.getNumber())) {
            // Updated only when the widget holds a number; otherwise the earlier full plate stays
            // in carInfo.
            carInfo.plateNumberFill = plateInput.getFullPlateNumber();
        }
        carInfo.plateProvince = plateProvince;
        carInfo.plateNumber = plateNumber;
        // The color is read from the widget's current color, not from the color argument.
        carInfo.plateColorID = String.valueOf(plateInput.getPlateColor().getId());
        loadRepairCarInfo(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setSalePersonVisible(isChecked);
    }

    /**
     * Shows or hides label and value together; the name and tag stay in place while hidden.
     */
    private void setSalePersonVisible(boolean show) {
        if (show) {
            salePerson.setVisibility(View.VISIBLE);
            salePersonTv.setVisibility(View.VISIBLE);
        } else {
            salePerson.setVisibility(View.GONE);
            salePersonTv.setVisibility(View.GONE);
        }

    }
}
