/*
 * Collects the header of a repair bill. The user picks a maintain type, then enters a plate,
 * photographs one or types a VIN, and the screen asks the server for the car's member, any
 * unsettled repair order and any booking. It fills the member, plate and VIN fields from the
 * reply. Plate edits, plate recognition, member picking and a completed 17-character VIN each end
 * in searchRepairMember, whose reply may open dialogs for an existing repair, a booking or a
 * walk-in customer. Shared state (carId, useBookingAccount, maintainType, and the member id kept
 * as memberTV's tag) builds up across these callbacks and sub-activity results. goToRepairBillInfo
 * reads it once checkInputValid passes.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberAddActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberAddCarActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.dialog.RepairMemberDialog;
import com.dornemex.ats.serviceassistant.aftersale.repair.helper.RepairFormHelper;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceBean;
import com.dornemex.ats.serviceassistant.carsale.entity.VehicleBean;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.SelectStockCarTypeActivity;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.MaintainTypeSelector;
import com.dornemex.ats.serviceassistant.common.plate.PlateNumberInput;
import com.dornemex.ats.serviceassistant.common.click.ResultCallback;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.CustomScrollView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.PlateBean;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.CarInfo;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.general.activity.PlateRecognizeHelper;

import java.io.File;
import java.util.List;

/**
 * Header step of a repair bill: maintain type, plate or VIN, member and insurance company
 * are chosen here before continuing to the bill info.
 */
public class RepairBillHeaderActivity extends AssistantActivity implements TextWatcher, MaintainTypeSelector.OnTypeSelectedListener, PlateNumberInput.OnPlateChangeListener {

    /**
     * Request codes matched in onActivityResult; member selection uses the literal 1301 instead of
     * a constant. All six result codes in this class differ, so no two branches can collide.
     */
    private static final int REQUEST_SELECT_VIN_CAR = 13213;
    private static final int REQUEST_ADD_MEMBER = 2;
    private static final int REQUEST_ADD_MEMBER_CAR = 3;
    private static final int REQUEST_REPAIR_INFO = 4;

    /**
     * Hidden together with memberTV while maintain type "90" is selected.
     */
    @BindView(R.id.beauty_member)
    protected TextView memberLabelTV;
    /**
     * Its default tag holds the shown member's id; a null tag means no member is shown, which
     * fillMemberInfo, searchRepairMember and goToRepairBillInfo all rely on.
     */
    @BindView(R.id.beauty_member_tv)
    protected TextView memberTV;
    @BindView(R.id.beauty_type_tv)
    protected TextView maintainTypeTv;

    @BindView(R.id.bottom_view)
    protected View bottomVew;
    @BindView(R.id.plate_number_tv)
    protected TextView plateNumberTv;
    @BindView(R.id.car_number_layout)
    protected View carPlateLayout;
    @BindView(R.id.scan_iv)
    protected ImageView scanIv;

    @BindView(R.id.beauty_vin)
    protected TextView vinTv;
    @BindView(R.id.beauty_vin_et)
    protected ClearEditText vinEt;
    @BindView(R.id.insurance_company)
    protected TextView insuranceCompany;
    @BindView(R.id.insurance_company_tv)
    protected TextView insuranceCompanyTv;

    /**
     * Set from the member picker's result and consumed once by getPlateInfo, which resets it to
     * null so later lookups read the plate input again.
     */
    private RepairMember selectedMember;

    /**
     * Runtime permissions requested after the server allows plate recognition and before the
     * camera is opened.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_CAMERA_PERMISSION = 151;

    private static final int REQUEST_TAKE_PHOTO = 13;

    /**
     * Plate number input: province, number and plate color
     */
    private PlateNumberInput plateController;
    /**
     * Reports the chosen type back through onTypeSelected.
     */
    private MaintainTypeSelector maintainTypePicker;
    /**
     * Taken from the "from" intent extra (default 1); 2 selects the quote title. Passed on to the
     * type picker and the bill info screen. searchRepairMember's parameter of the same name
     * shadows this field.
     */
    private int fromType;

    private MaintainType maintainType;
    /**
     * Blocks repeated scan taps while a recognition request is in flight; reset on a failed server
     * check, and when the camera permission is granted or denied.
     */
    private boolean canRecognizePlate = true;

    /**
     * Built once on first use and reused, so repeated lookups never stack several new-customer
     * prompts.
     */
    private CommonDialogBuilder confirmDialog;

    /**
     * Whether to use booking account
     */
    private boolean useBookingAccount = true;

    /**
     * First the file the camera is asked to write to, then the path returned in the camera result;
     * read on a worker thread by recognizePlateFromImage.
     */
    private File tempImageFile;

    /**
     * Car id sent with plate lookups and to the bill info screen; set from lookups, added cars and
     * stock VIN cars, and cleared when a lookup finds no member or fails.
     */
    private String carId;

    /**
     * Loaded on the first tap of the insurance row; the selection dialog indexes this list and the
     * derived names array by the same position.
     */
    private List<InsuranceBean> insuranceList;

    /**
     * Inflated from a ViewStub on first use, so it stays null until a plate without color is
     * recognized; every use checks for null.
     */
    private FrameLayout noPlateColorLayout;

    //Whether member and car are matched; if so a found member always replaces the shown one
    private boolean isMatchMemberAndCar;

    /**
     * ButterKnife.bind must run before any bound view (vinEt, insuranceCompany) is touched below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_bill_header);
        ButterKnife.bind(this);
        plateController = new PlateNumberInput(this, getWindow().getDecorView());
        plateController.setOnPlateChangeListener(this);
        maintainTypePicker = new MaintainTypeSelector(this);
        maintainTypePicker.setListener(this);
        //marked plate number, maintain type and insurance company as required field
        ViewUtils.markRequiredField(findViewById(R.id.beauty_type));
        ViewUtils.markRequiredField(findViewById(R.id.plate_number_tv));
        ViewUtils.markRequiredField(insuranceCompany);

        // The activity is its own TextWatcher; only afterTextChanged does work, and only while
        // vinEt has focus.
        vinEt.addTextChangedListener(this);

        CustomScrollView scrollView = (CustomScrollView) findViewById(R.id.repair_sv);
        // Scrolling closes the plate input panels so they do not float over moved content.
        scrollView.setOnScrollListener(new CustomScrollView.ScrollListener() {
            @Override
            public void onScroll() {
                plateController.hideAll();
            }
        });
    }

    /**
     * Any "from" value other than 2, including a missing extra, gives the repair title.
     */
    @Override
    public boolean initTitleBar() {
        Intent intent = getIntent();
        fromType = intent.getIntExtra("from", 1);

        if (fromType == 2) {
            getTitleBar().setTitle(R.string.repair_quote);
        } else {
            getTitleBar().setTitle(R.string.business_repair);
        }

        // 0 is the value of View.VISIBLE.
        getTitleBar().setRightVisibility(0);

        return super.initTitleBar();
    }

    /**
     * Only a stored value of exactly 1 enables the matching; a missing key defaults to 0, which
     * disables it. The "repair" registration is undone in onDestroy.
     */
    @Override
    public boolean showInitialData() {
        isMatchMemberAndCar = AppFileUtils.getConfigPreferences(this).getInt("isMatchMemberAndCar", 0) == 1;

        getOccasionStack().register("repair", this);
        return true;
    }

    /**
     * Looks up the repair member by plate or, when a VIN is given, by VIN.
     *
     * @param plateNum full plate number
     * @param color    plate color id
     * @param vin      VIN, or null to search by plate
     * @param fromType 1 plate input, 2 plate recognition, 3 member selection, 4 VIN input
     */
    private void searchRepairMember(final String plateNum, final String color, final String vin, final int fromType) {
        getLoadingManager().show();
        BaseResponseListener listener = new BaseResponseListener<RE.RepairPlateNumber>(this) {

            @Override
            protected void onSucceed(RE.RepairPlateNumber entity, boolean cache, boolean noCache, Object tag) {
                // Drops a stale reply to typed plate input: if the plate has changed since the
                // request, the answer is ignored before any handling, including super's. Example:
                // a reply for plate A12345 arriving after the user typed A12346 is ignored.
                if ((fromType == 1) && plateNum != null && !plateNum.equals(plateController.getFullPlateNumber())) {
                    return;
                }
                super.onSucceed(entity, cache, noCache, tag);
                // Each handled reply starts from true; handleExistingBooking and the booking
                // timeout dialog may clear it.
                useBookingAccount = true;

                if (entity.repairMember != null) {
                    // For plate lookups the member takes the plate as currently entered, so
                    // fillMemberInfo writes back the same plate. A VIN lookup keeps the typed VIN.
                    // Member selection (3) keeps the plate from the reply.
                    if (fromType == 1 || fromType == 2) {
                        //Full license number
                        entity.repairMember.plateProvince = plateController.getProvince();
                        entity.repairMember.plateNumber = plateController.getNumber();
                        entity.repairMember.plateNumberFill = plateNum;
                        entity.repairMember.plateColorID = color;
                    } else if (fromType == 4) {
                        entity.repairMember.vin = vin;
                    }
                    // An unsettled repair takes precedence over a booking, which takes precedence
                    // over a plain fill. Only the plain branch writes the VIN here; the others
                    // write it from their handler or dialogs.
                    if (!TextUtils.isEmpty(entity.repairMember.repairID)) { //An unsettled repair order already exists
                        showExistingRepairDialog(entity.repairMember);
                    } else if (!TextUtils.isEmpty(entity.repairMember.repairBookingID)) { //A booking already exists
                        handleExistingBooking(entity.repairMember);
                    } else {
                        // A typed VIN wins over the VIN in the reply.
                        if (TextUtils.isEmpty(vin)) {
                            vinEt.setTextNotWatcher(entity.repairMember.vin);
                        } else {
                            vinEt.setTextNotWatcher(vin);
                        }
                        fillMemberInfo(entity.repairMember);
                    }
                    // Runs right after the branch above, so when a dialog was opened it reads the
                    // member tag as it was before the user answers.
                    if (TextUtils.isEmpty(entity.repairMember.memberID) && memberTV.getTag() == null) {
                        showNewCustomerDialog();
                    }
                } else {
                    // Nothing found, so the car id is forgotten and the next plate lookup does not
                    // send it.
                    carId = null;
                }
            }


            @Override
            protected void showError(int errorCode, String message) {
                getLoadingManager().dismiss();
                carId = null;
                showMessageDialog(message);
            }
        };

        // Without a VIN the lookup sends plate, color and carId; with a VIN it sends only the VIN,
        // so the plate arguments are ignored.
        if (TextUtils.isEmpty(vin)) {
            getApiService().getRepairPlateNumber(plateNum, color, carId, null, null, listener);
        } else {
            getApiService().getRepairPlateNumber(null, null, null, vin, null, listener);
        }
    }

    /**
     * Loads the insurance companies and then shows the selection dialog
     */
    private void loadInsuranceCompanies() {
        // Caching the list in insuranceList lets later taps skip this request; the dialog opens
        // only after the load succeeds.
        getLoadingManager().show();
        getApiService().listInsuranceCompanies(new DecoratorResponseListener<List<InsuranceBean>>(this) {
            @Override
            protected void onSucceed(List<InsuranceBean> entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                insuranceList = entity;
                showInsuranceCompanyDialog();
            }
        });
    }

    /**
     * Check the customer based on the phone number
     *
     * @param phone        Phone number
     * @param memberDialog dialog that is hidden once the next page is opened
     */
    private void checkCustomerByPhone(final String phone, final RepairMemberDialog memberDialog) {
        // Both outcomes open an add screen with the current plate, color id and VIN. An existing
        // member ("1") goes to the add-car screen with its id; otherwise the add-member screen
        // opens. onActivityResult handles both results the same way.
        getApiService().createCustomerCheck(phone, new DecoratorResponseListener<RE.CheckCustomer>(this) {
            @Override
            protected void onSucceed(RE.CheckCustomer entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);
                Intent intent = new Intent();
                intent.putExtra("from", 1);
                intent.putExtra("plateProvince", plateController.getProvince());
                intent.putExtra("plateNumber", plateController.getNumber());
                intent.putExtra("plateNumberColor", String.valueOf(plateController.getPlateColor().getId()));
                intent.putExtra("vin", ViewUtils.getTextOrNull(vinEt));
                if (entity != null && "1".equals(entity.isExistCon)) { //There are already members
                    intent.putExtra("memberPhone", phone);
                    intent.putExtra("memberName", entity.memberName);
                    intent.putExtra("memberID", entity.memberId);
                    intent.putExtra("from", 1);
                    intent.setClass(RepairBillHeaderActivity.this, MemberAddCarActivity.class);
                    startActivityForResult(intent, REQUEST_ADD_MEMBER_CAR);
                } else { // not a member yet
                    intent.putExtra("memberPhone", phone);
                    if (entity != null) {
                        intent.putExtra("memberName", entity.memberName);
                    }
                    intent.setClass(RepairBillHeaderActivity.this, MemberAddActivity.class);
                    startActivityForResult(intent, REQUEST_ADD_MEMBER);
                }
                // Hidden only on the success path, after the next screen has been started.
                memberDialog.hide();
            }
        });
    }

    /**
     * Asks whether to create a customer profile for a walk-in customer
     */
    private void showNewCustomerDialog() {
        // Built only once per activity; the listener is attached at build time.
        if (confirmDialog == null) {
            confirmDialog = new CommonDialogBuilder(this);
            confirmDialog.setMessage("该客户目前为散户\n是否马上创建客档？");
            confirmDialog.setNegativeButton(getString(R.string.withhold), null);
            confirmDialog.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //Add cars to members and add members
                    RepairMemberDialog memberDialog;
                    // The member dialog is subclassed inline so a confirmed phone runs the
                    // customer check, passing the dialog itself so it can be hidden afterwards.
                    memberDialog = new RepairMemberDialog(RepairBillHeaderActivity.this) {
                        @Override
                        protected void onPhoneConfirmed(String phone) {
                            checkCustomerByPhone(phone, this);
                        }
                    };
                    memberDialog.show();
                }
            });
            // The user must pick one of the two buttons.
            confirmDialog.setCancelable(false);
        }
        // Avoids showing a second copy when another lookup also finds no member.
        if (!confirmDialog.isShowing()) {
            confirmDialog.create().show();
        }
    }

    private void showInsuranceCompanyDialog() {
        final String[] names = RepairFormHelper.getInsuranceCompanyNames(insuranceList);
        // No names means no dialog at all, with no message to the user.
        if (names == null || names.length == 0) {
            return;
        }
        CommonDialogBuilder dialog = new CommonDialogBuilder(this);
        dialog.setItems(names);
        dialog.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                // Guards both arrays, since names is derived from insuranceList and its length is
                // not checked against it. The chosen id is kept as the view's tag.
                if (which >= 0 && which < names.length && insuranceList.size() > which) {
                    insuranceCompanyTv.setText(names[which]);
                    insuranceCompanyTv.setTag(insuranceList.get(which).insuranceCompanyId);
                    // onTypeSelected replaces maintainType with the picker's object, so the
                    // company copied here belongs only to the type current at this moment.
                    if (maintainType != null) {
                        maintainType.setCompanyId(insuranceList.get(which).insuranceCompanyId);
                        maintainType.setCompanyName(insuranceList.get(which).insuranceCompanyName);
                    }
                }
            }
        });
        dialog.createWithStyle(2).show();

    }

    @OnClick(R.id.next_btn)
    protected void onClickNext() {
        // Each failed check shows its own toast, so returning silently here is enough.
        if (!checkInputValid()) {
            return;
        }
        goToRepairBillInfo();
    }

    @OnClick(R.id.beauty_type_layout)
    protected void onClickSelectRepairType() {
        maintainTypePicker.select(fromType, true);
    }

    @OnClick(R.id.insurance_company_layout)
    protected void onClickSelectInsCompany() {
        // Also reloads when a previous load produced an empty list.
        if (insuranceList == null || insuranceList.isEmpty()) {
            loadInsuranceCompanies();
        } else {
            showInsuranceCompanyDialog();
        }
    }

    @OnClick(R.id.beauty_vin_layout)
    protected void onClickSelectVin() {
        // Only type "90" picks the VIN from stock cars; in other types this tap does nothing here,
        // because the VIN field is typed directly.
        if (maintainType != null && "90".equals(maintainType.getMaintainTypeNumber())) {
            Intent intent = new Intent(this, SelectStockCarTypeActivity.class);
            intent.putExtra("stockCarFrom", 3);
            startActivityForResult(intent, REQUEST_SELECT_VIN_CAR);
        }
    }

    @OnClick(R.id.beauty_member_layout)
    protected void startMemberActivity() {
        Intent intent = new Intent(this, MemberActivity.class);
        // The result comes back under request code 1301.
        intent.putExtra("type", 1); // Picking mode
        intent.putExtra("isFilterCar", true); // Filter members without cars
        startActivityForResult(intent, 1301);
    }

    @OnClick(R.id.scan_iv)
    protected void plateRecognize() {
        // Also reached from the retry button of the recognition failure dialog; clearing the flag
        // first blocks double taps while the server check runs.
        if (canRecognizePlate && AppFileUtils.checkPlateRecognizePermission(this)) {
            canRecognizePlate = false;
            requestPlateRecognition();
        }
    }

    private void requestPlateRecognition() {
        // The server check must pass before permissions are requested; onPermissionsGranted then
        // opens the camera.
        getApiService().checkPlateRecognize(1, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common common, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(common, cache, noCache, tag);
                PermissionUtils.requestPermissions(RepairBillHeaderActivity.this, REQUEST_CAMERA_PERMISSION, CAMERA_PERMISSIONS);
            }

            @Override
            protected void showError(int errorCode, String message) {
                getLoadingManager().dismiss();
                showMessageDialog(message);
                canRecognizePlate = true;
            }
        });
    }

    private void showMessageDialog(String message) {
        CommonDialogBuilder cdb = new CommonDialogBuilder(this);
        cdb.setMessage(message);
        cdb.setPositiveButton(getString(R.string.confirm), null);
        cdb.create().show();
    }

    /**
     * The listener arguments are unused. getPlateInfo reads the input, or a pending selected
     * member, which it consumes. The lookup runs as plate input (1), so a newer edit makes older
     * replies ignored.
     */
    @Override
    public void onPlateChanged(String province, String plateNumber, PlateColor plateColor) {
        String[] plateInfo = getPlateInfo();
        plateController.hideAll();
        searchRepairMember(plateInfo[0], plateInfo[1], null, 1);
        if (noPlateColorLayout != null && noPlateColorLayout.getVisibility() == View.VISIBLE) {
            setNoPlateColorLayoutVisible(View.GONE);
        }
    }

    /**
     * Message 1 hides the no-plate-color banner; it is posted 4000 ms after the banner is shown
     * and removed when the user taps the banner.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setNoPlateColorLayoutVisible(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onTypeSelected(MaintainType type) {
        maintainTypeTv.setText(type.getMaintainTypeName());
        String newNum = type.getMaintainTypeNumber();
        if (!(maintainType == null || maintainType.getMaintainTypeNumber().equals(newNum))) {
            if ("90".equals(maintainType.getMaintainTypeNumber()) || "90".equals(newNum)) {
                clearPlateAndMember();
            }
        }
        if (maintainType == null) {
            if ("90".equals(newNum)) {
                clearPlateAndMember();
            }
        }
        maintainType = type;
        // Only "1" shows the insurance row. A hidden row keeps its text, but checkInputValid
        // checks it only while visible.
        if ("1".equals(maintainType.isNeedInsComp)) {
            insuranceCompany.setVisibility(View.VISIBLE);
            insuranceCompanyTv.setVisibility(View.VISIBLE);
        } else {
            insuranceCompany.setVisibility(View.GONE);
            insuranceCompanyTv.setVisibility(View.GONE);
        }
        updateViewsByMaintainType();
    }

    /**
     * populated membership information
     */
    private void fillMemberInfo(RepairMember info) {
        // A null member shows the generic client label and leaves the plate and carId untouched.
        if (info == null) {
            showMemberInfo(null, null, null);
            return;
        }

        // With no province in the data, the plate input keeps whatever is entered.
        if (!StringUtils.isEmpty(info.plateProvince)) {
            plateController.setPlate(info.plateProvince, info.plateNumber, PlateColor.parse(info.plateColorID));
        }

        if (memberTV.getTag() == null || isMatchMemberAndCar) {//An already shown member is kept unless member and car are matched
            showMemberInfo(info.memberID, info.memberName, info.phone);
        }

        // Always overwritten, even with null, once a member record is applied.
        carId = info.carID;
    }

    /**
     * Populate membership information
     */
    private void showMemberInfo(String id, String name, String phone) {
        // With an id, the tag takes the id and the text reads "name/phone". Without one, the tag
        // is cleared and the other-client label is shown, so later fills may still replace it.
        if (!TextUtils.isEmpty(id)) {
            memberTV.setTag(id);
            String memberInfo = name + "/" + phone;
            memberTV.setText(memberInfo);
        } else {
            clearMemberInfo();
            memberTV.setText(getString(R.string.other_client));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed sub-screens change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_MEMBER:
                case REQUEST_ADD_MEMBER_CAR:
                    if (data != null) {
                        // The member extras are applied even when the extra holds no car.
                        CarInfo car = (CarInfo) data.getSerializableExtra("resultData");
                        if (car != null) {
                            carId = car.carID;
                            plateController.setPlate(car.plateProvince, car.plateNumber, PlateColor.parse(car.plateColorID));
                            vinEt.setTextNotWatcher(car.vin);
                        }
                        showMemberInfo(data.getStringExtra("memberID"), data.getStringExtra("memberName"), data.getStringExtra("memberPhone"));
                    }
                    break;
                case REQUEST_TAKE_PHOTO:
                    if (data != null) {
                        String imagePath = data.getStringExtra("imgagefilePath");
                        // The returned path replaces the file chosen in onPermissionsGranted;
                        // recognition runs on the shared thread pool, off the main thread.
                        tempImageFile = new File(imagePath);
                        if (tempImageFile.exists()) {
                            getLoadingManager().showMessage(R.string.plate_recognizing);
                            AppFileUtils.threadPool.submit(new Runnable() {
                                @Override
                                public void run() {
                                    recognizePlateFromImage();
                                }
                            });
                        }
                    }
                    break;
                case REQUEST_REPAIR_INFO:
                    // The bill info screen finished successfully, so this header step closes too.
                    finish();
                    break;
                case 1301://select member information
                    // The member tag is cleared before the lookup, so fillMemberInfo shows the
                    // reply's member even when member and car are not matched. getPlateInfo then
                    // uses the picked member's plate, and the lookup runs as type 3.
                    selectedMember = (RepairMember) data.getSerializableExtra("resultData");
                    clearMemberInfo();
                    String[] plateInfo = getPlateInfo();
                    searchRepairMember(plateInfo[0], plateInfo[1], null, 3);
                    break;
                case REQUEST_SELECT_VIN_CAR:
                    // A picked stock vehicle supplies both the VIN and the car id; no vehicle
                    // clears the car id.
                    VehicleBean mStoreVehiclesBean = (VehicleBean) data.getSerializableExtra("storeVehiclesBean");
                    if (mStoreVehiclesBean != null) {
                        vinEt.setTextNotWatcher(mStoreVehiclesBean.getVin());
                        carId = mStoreVehiclesBean.getVehicleId();
                    } else {
                        carId = null;
                    }
                    break;
            }
        }
    }

    private void recognizePlateFromImage() {
        PlateRecognizeHelper.recognizePlate(this, tempImageFile.getAbsolutePath(), new ResultCallback<PlateBean>() {
            @Override
            public void onResult(PlateBean result) {
                getLoadingManager().dismiss();
                // Usage is reported as soon as recognition returns, whether or not it succeeded.
                getApiService().recordPlateRecognize(1);
                // A number of two characters or fewer counts as a failure; for example "A1" opens
                // the retry dialog.
                if (result == null || result.number == null || result.number.length() <= 2) { //Failed recognition
                    showRecognizeFailDialog();
                    return;
                }
                // Only a recognized color triggers a lookup (type 2). Otherwise the plate text is
                // filled, the color is set to the id "6" and the banner asks the user to choose,
                // and no lookup runs until the plate changes.
                if (result.isRecogizeColor(result.color)) {
                    PlateColor parse = PlateColor.parse(result.parseColorInt(result.color) + "");
                    plateController.setPlate(result.getProvice(), result.getPlateNum(), parse);
                    String[] plateInfo = getPlateInfo();
                    searchRepairMember(plateInfo[0], plateInfo[1], null, 2);
                } else {
                    plateController.setPlateText(result.getProvice(), result.getPlateNum());
                    //No plate color warning
                    plateController.setPlateColor(PlateColor.parse("6"));
                    showNoPlateColorLayout();
                }
            }

            @Override
            public void onError(String message) {
                getLoadingManager().dismiss();
                showRecognizeFailDialog();
            }
        });
    }

    /**
     * Each call schedules a hide after 4000 ms; tapping the banner hides it at once and cancels
     * the pending hide.
     */
    private void showNoPlateColorLayout() {
        if (noPlateColorLayout != null) {
            setNoPlateColorLayoutVisible(View.VISIBLE);
        } else {
            ViewStub vs = (ViewStub) findViewById(R.id.no_plate_color_vs);
            noPlateColorLayout = (FrameLayout) vs.inflate();
            noPlateColorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setNoPlateColorLayoutVisible(View.GONE);
                    handler.removeMessages(1);
                }
            });
            setNoPlateColorLayoutVisible(View.VISIBLE);
        }
        handler.sendEmptyMessageDelayed(1, 4000);
    }

    /**
     * Before the banner is inflated this does nothing. Showing plays the slide-down animation and
     * hiding plays the slide-up one.
     */
    private void setNoPlateColorLayoutVisible(int visible) {
        if (noPlateColorLayout != null) {
            noPlateColorLayout.setVisibility(visible);
            if (visible == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_down_show_self);
                noPlateColorLayout.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate_up_hide_self);
                noPlateColorLayout.startAnimation(animation);
            }

        }
    }

    private void showRecognizeFailDialog() {
        CommonDialogBuilder cdb = new CommonDialogBuilder(this);
        cdb.setMessage(getString(R.string.plate_recognize_error));
        cdb.setNegativeButton(getString(R.string.plate_recognize_abandon), null);
        cdb.setPositiveButton(getString(R.string.plate_recognize_continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // plateRecognize still needs canRecognizePlate, which was restored when the camera
                // permission was granted or denied.
                plateRecognize();
            }
        });
        cdb.create().show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // The camera writes into "temp.jpg" in the service cache directory, and each scan
            // overwrites it. The flag is released as soon as the camera is launched.
            tempImageFile = new File(AppFileUtils.getServiceCacheDir(this), "temp.jpg");
            CameraUtils.takePhoto(this, tempImageFile, REQUEST_TAKE_PHOTO);
            canRecognizePlate = true;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, String[] permissions) {
        super.onPermissionsDenied(requestCode, permissions);
        // Lets the user tap scan again after refusing permission.
        canRecognizePlate = true;
    }

    /**
     * clear license plate, VIN and member information
     */
    private void clearPlateAndMember() {
        // Plate color and carId are not touched; only province, number, VIN and member are reset.
        plateController.resetProvince();
        plateController.setNumberText(null);
        vinEt.setTextNotWatcher(null);
        clearMemberInfo();
    }

    /**
     * Clear membership information
     */
    private void clearMemberInfo() {
        // A null tag makes later fills show the reply's member and sends a null memberID to the
        // bill info screen.
        memberTV.setTag(null);
        memberTV.setText(null);
    }

    private void fillPlateFromMember(RepairMember info) {
        // Clears the tag stored under the is_member key, which is separate from the default tag
        // holding the member id.
        memberTV.setTag(R.id.is_member, null);
        // With no plate number, the car id is taken from the member and the plate text is cleared;
        // otherwise the full plate, including color, is set.
        if (StringUtils.isEmpty(info.plateNumber)) {
            carId = info.carID;
            plateController.setPlateText(null, null);
        } else {
            plateController.setPlate(info.plateProvince, info.plateNumber, PlateColor.parse(info.plateColorID));
        }
    }

    private boolean checkInputValid() {
        // Checks run in order: type, then either a VIN (type "90") or plate and color, then
        // insurance. The first failure shows a toast and stops.
        if (maintainTypeTv.length() == 0 || maintainType == null) {
            ToastUtils.showToast(this, R.string.my_member_detail_info_repair_type_error);
            return false;
        }
        //Maintain type 90 needs a 17-character VIN instead of a plate
        if ("90".equals(maintainType.getMaintainTypeNumber())) {
            if (vinEt.length() == 0) {
                ToastUtils.showToast(this, R.string.vin_error_empty);
                return false;
            } else {
                // For example, a 16-character VIN fails with the out-of-range message.
                if (vinEt.length() != 17) {
                    ToastUtils.showToast(this, R.string.vin_error_out_index);
                    return false;
                }
            }
        } else {
            if (!plateController.validate()) {
                return false;
            }
            //Check if no plate color
            if (!plateController.isColorSet()) {
                ToastUtils.showToast(this, R.string.not_valid_plate_color_notice);
                return false;
            }
        }

        if (insuranceCompanyTv.getVisibility() == View.VISIBLE && insuranceCompanyTv.length() == 0) {
            ToastUtils.showToast(this, R.string.car_sale_insurance_company_error);
            return false;
        }
        return true;
    }

    /**
     * Handle an existing booking of the member's car
     */
    private void handleExistingBooking(final RepairMember repairMember) {
        // A discount booking that is still valid (isOver not 1) fills the form and keeps
        // useBookingAccount true. An expired one asks the user first. A booking without discount
        // fills the form with useBookingAccount set to false.
        if (repairMember.isBookDiscount) {//Booking with discount
            if (repairMember.isOver != 1) {//Booking still valid, proceed
                fillMemberInfo(repairMember);
                vinEt.setTextNotWatcher(repairMember.vin);
                ToastUtils.showToast(this, R.string.beauty_exist_order_tip);
            } else {//Out of date booking
                showBookingTimeoutDialog(repairMember, getString(R.string.beauty_exist_order_timeout_tip, RepairFormHelper.formatTimeRange(repairMember.bookStartDate, repairMember.bookEndDate)));
            }
        } else {
            useBookingAccount = false;
            fillMemberInfo(repairMember);
            vinEt.setTextNotWatcher(repairMember.vin);
        }
    }

    /**
     * Opens a dialog box that reminds of an expired reservation
     */
    private void showBookingTimeoutDialog(final RepairMember repairMember, String message) {
        // Both answers fill the member and VIN; only "no" stops using the booking account.
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(message);
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fillMemberInfo(repairMember);
                vinEt.setTextNotWatcher(repairMember.vin);
                useBookingAccount = false;
            }
        });
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fillMemberInfo(repairMember);
                vinEt.setTextNotWatcher(repairMember.vin);
            }
        });
        builder.create().show();
    }

    /**
     * Opens a dialog box telling that the car already has an unsettled repair order
     */
    private void showExistingRepairDialog(final RepairMember repairMember) {
        // Not cancelable. Changing fills from the booking or the member record, then the plate
        // color, plate and VIN. Cancelling resets plate, member and VIN but leaves carId as it
        // was.
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.beauty_exist_repair_tip));
        builder.setPositiveButton(getString(R.string.beauty_exist_repair_change_repair), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(repairMember.repairBookingID)) {
                    handleExistingBooking(repairMember);
                } else {
                    fillMemberInfo(repairMember);
                }
                // The color is set first so that fillPlateFromMember's branch without a plate
                // number, which only clears the plate text, keeps the member's color.
                plateController.setPlateColor(PlateColor.parse(repairMember.plateColorID));
                fillPlateFromMember(repairMember);
                vinEt.setTextNotWatcher(repairMember.vin);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                plateController.setPlate(null, null, null);
                clearMemberInfo();
                vinEt.setTextNotWatcher(null);
            }
        });
        builder.create().show();
    }

    private void goToRepairBillInfo() {
        Intent intent = new Intent(this, RepairBillInfoActivity.class);
        intent.putExtra("from", fromType);
        // memberID is null when no member is shown, as for a walk-in customer.
        intent.putExtra("memberID", (String) memberTV.getTag());
        intent.putExtra("useBookingAccount", useBookingAccount);
        intent.putExtra("param_maintain_type_o", maintainType);
        intent.putExtra("carID", carId);
        intent.putExtra("plateProvince", plateController.getProvince());
        intent.putExtra("plateNumber", plateController.getNumber());
        intent.putExtra("plateColorID", String.valueOf(plateController.getPlateColor().getId()));
        intent.putExtra("vin", ViewUtils.getTextOrNull(vinEt));
        // A successful result closes this screen as well.
        startActivityForResult(intent, REQUEST_REPAIR_INFO);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Input panels must not stay open while the activity is in the background.
        if (plateController != null) {
            plateController.hideAll();
        }
    }

    @Override
    protected void onDestroy() {
        memberTV.removeTextChangedListener(this);
        vinEt.removeTextChangedListener(this);
        // Matches the registration made in showInitialData.
        getOccasionStack().unregister("repair");
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes an open plate input panel and consumes the key; only a second press
        // reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && plateController != null && plateController.isInputPanelShowing()) {
            plateController.hideAll();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Gets the full plate number and plate color id, from the selected member if there is one,
     * otherwise from the plate input
     *
     * @return first: full plate number, second: plate color id
     */
    private String[] getPlateInfo() {
        // A pending selected member wins and is consumed. If its province equals the "other"
        // label, only the number is used, and a missing color falls back to blue's id. Otherwise
        // an empty number gives "" and the color comes from the input.
        String plate = "";
        String plateColor;
        if (selectedMember != null) {
            plate = (getString(R.string.other).equals(selectedMember.plateProvince) ? "" : selectedMember.plateProvince) + selectedMember.plateNumber;
            plateColor = TextUtils.isEmpty(selectedMember.plateColorID) ? String.valueOf(PlateColor.BLUE.getId()) : selectedMember.plateColorID;
            selectedMember = null;
        } else {
            if (!StringUtils.isEmpty(plateController.getNumber())) {
                plate = plateController.getFullPlateNumber();
            }
            plateColor = String.valueOf(plateController.getPlateColor().getId());
        }
        return new String[]{plate, plateColor};
    }

    /**
     * Update UI elements according to maintain type
     */
    private void updateViewsByMaintainType() {
        // Type "90" hides member, plate, scan and bottom views, marks the VIN as required with an
        // arrow, and disables typing, since the VIN then comes from the stock car picker. Other
        // types restore the plate layout and a typed VIN.
        if (maintainType != null && "90".equals(maintainType.getMaintainTypeNumber())) {
            memberLabelTV.setVisibility(View.GONE);
            memberTV.setVisibility(View.GONE);
            plateNumberTv.setVisibility(View.GONE);
            carPlateLayout.setVisibility(View.GONE);
            scanIv.setVisibility(View.GONE);
            bottomVew.setVisibility(View.GONE);
            ViewUtils.markRequiredField(vinTv);
            vinTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.right), null);
            vinEt.setEnabled(false);
        } else {
            memberLabelTV.setVisibility(View.VISIBLE);
            memberTV.setVisibility(View.VISIBLE);
            plateNumberTv.setVisibility(View.VISIBLE);
            carPlateLayout.setVisibility(View.VISIBLE);
            scanIv.setVisibility(View.VISIBLE);
            bottomVew.setVisibility(View.VISIBLE);
            ViewUtils.removeRequiredMark(vinTv);
            vinTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            vinEt.setEnabled(true);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable et) {
        // Only typing in the focused field is handled. The text is rewritten in upper case with
        // the cursor moved to the end. At 17 characters focus is dropped and a VIN lookup (type 4)
        // runs; getPlateInfo is still called and may consume a pending selected member, although
        // the VIN query ignores the plate.
        if (vinEt.hasFocus()) {
            String vin = et.toString().toUpperCase();
            vinEt.setTextNotWatcher(vin);
            vinEt.setSelection(vin.length());
            if (et.length() == 17) {
                vinEt.clearFocus();
                String[] plateInfo = getPlateInfo();
                plateController.hideAll();
                searchRepairMember(plateInfo[0], plateInfo[1], vin, 4);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

}
