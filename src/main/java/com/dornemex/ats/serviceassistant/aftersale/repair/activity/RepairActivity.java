/*
 * Runs the vehicle reception form for a repair order: plate, member, vehicle, mileage, contact,
 * entry and finish times, counselor, maintenance type and insurance company. It then either saves
 * the form through the API service or goes straight to CheckCarActivity. A "repairID" launch extra
 * turns on edit mode, where reloadData fetches the saved record and fillRepairInfo fills the
 * views. Otherwise, "from" values 3 to 5 prefill the plate and look up repairs and bookings by
 * plate. Plate edits, member picks and camera recognition all lead to loadRepairByPlate, whose
 * reply feeds fillFromMember and the discount fields. A dirty flag decides whether the next button
 * saves, and a RepairEntity under the occasion stack key "repair" carries discounts, member and
 * plate data to later screens until onDestroy removes it.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberDetailActivity;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceBean;
import com.dornemex.ats.serviceassistant.carsale.entity.VehicleBean;
import com.dornemex.ats.serviceassistant.carsale.sales.activity.SelectStockCarTypeActivity;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.dialog.AlertDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DatePickerHelper;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.nets.ContextResultResponse;
import com.dornemex.ats.serviceassistant.common.plate.PlateInputBlock;
import com.dornemex.ats.serviceassistant.common.plate.callback.PlateCallback;
import com.dornemex.ats.serviceassistant.common.utils.CameraHelper;
import com.dornemex.ats.serviceassistant.common.utils.AppUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateUtils;
import com.dornemex.ats.serviceassistant.common.utils.InputUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtils;
import com.dornemex.ats.serviceassistant.common.utils.UserUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.CustomScrollView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.PlateBean;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.business.ReceiveCarInfo;
import com.dornemex.ats.serviceassistant.entity.business.RepairEntity;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.entity.general.Brand;
import com.dornemex.ats.serviceassistant.entity.general.Model;
import com.dornemex.ats.serviceassistant.entity.general.Series;
import com.dornemex.ats.serviceassistant.general.activity.PlateRecognizer;
import com.dornemex.ats.serviceassistant.general.activity.SelectBrandActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectMasterActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectModelActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectSeriesActivity;
import com.dornemex.ats.serviceassistant.general.view.RepairMemberVipViewBlock;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own TextWatcher, so an edit in any watched field marks the form dirty. It is also
 * the plate block's listener, so each plate change starts a lookup by plate.
 */
public class RepairActivity extends AssistantActivity implements TextWatcher, PlateInputBlock.OnPlateChangeListener {
    /**
     * Request code for the vehicle picker opened from the VIN label. onActivityResult reads a
     * VehicleBean from "storeVehiclesBean" under this code. The brand, series, model and member
     * pickers use the literals 1300 to 1303, so new codes must not clash with any of these values.
     */
    private static final int REQUEST_VIN_SCAN = 13213;
    /**
     * Requested together before the camera opens. The camera starts only when onPermissionsGranted
     * reports REQUEST_PERMISSION.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Passed to CameraHelper.takePicture. The matching result carries the image path in the
     * "imgagefilePath" extra.
     */
    private static final int REQUEST_CAMERA = 13;
    private static final int REQUEST_PERMISSION = 151;
    /**
     * Request code for SelectMasterActivity. The returned Master replaces the counselor.
     */
    private static final int REQUEST_COUNSELOR = 5;
    /**
     * Starts true, so in edit mode the first press of next saves even when nothing was touched.
     * Watched text changes, pickers, plate changes and member changes set it to true. Only a
     * successful create sets it back to false.
     */
    private boolean dirty = true;
    @BindView(R.id.car_info_layout)
    protected View carInfoLayout;
    @BindView(R.id.car_number_layout)
    protected View carPlateLayout;
    @BindView(R.id.beauty_vin)
    protected TextView vinTv;
    @BindView(R.id.beauty_vin_et)
    protected ClearEditText vinEt;
    /**
     * The plain tag holds the member ID that is sent as memberID. The R.id.is_member tag holds the
     * member's isMember flag. The text shows either "name/phone" or the other-client label.
     */
    @BindView(R.id.beauty_member_tv)
    protected TextView memberTV;
    /**
     * The tag carries the brand ID sent with the form. Series and model keep their IDs the same
     * way, which is why clearing a field must clear its tag too.
     */
    @BindView(R.id.beauty_car_brand_tv)
    protected TextView carBrandTV;
    @BindView(R.id.beauty_car_series_tv)
    protected TextView seriesTV;
    @BindView(R.id.beauty_car_model_tv)
    protected TextView modelTV;
    @BindView(R.id.beauty_car_mileage_tv)
    protected TextView mileageTV;
    @BindView(R.id.beauty_car_mileage_et)
    protected ClearEditText mileageET;
    @BindView(R.id.beauty_expect_finish_time_tv)
    protected TextView beautyExpectFinishTimeTv;
    @BindView(R.id.beauty_code_et)
    protected ClearEditText codeET;
    @BindView(R.id.remark_et)
    protected EditText remarkET;
    @BindView(R.id.next_btn)
    protected Button nextBtn;
    @BindView(R.id.beauty_member)
    protected TextView memberLabelTV;
    @BindView(R.id.beauty_car_brand)
    protected TextView carBrandLabelTV;
    @BindView(R.id.beauty_car_series)
    protected TextView seriesLabelTV;
    @BindView(R.id.beauty_car_model)
    protected TextView modelLabelTV;
    @BindView(R.id.book_add_counselor_tv)
    protected TextView counselorTV;
    @BindView(R.id.beauty_contact_et)
    protected ClearEditText contactET;
    @BindView(R.id.beauty_contact_phone_et)
    protected ClearEditText contactPhoneET;
    @BindView(R.id.beauty_entry_company_time_tv)
    protected TextView entryCompanyTimeTV;
    /**
     * Inflated lazily by showMemberVip. While it is shown, carInfoLayout is hidden, and the
     * reverse.
     */
    @BindView(R.id.beauty_vip_vs)
    protected RepairMemberVipViewBlock memberVipVB;
    @BindView(R.id.beauty_upkeep_tv)
    protected TextView maintainTypeTv;
    @BindView(R.id.insurance_company)
    protected TextView insuranceCompany;
    /**
     * The tag holds the chosen insurance company ID. buildReceiveCarInfo sends it only when
     * settlementWay is 3.
     */
    @BindView(R.id.insurance_company_tv)
    protected TextView insuranceCompanyTv;
    /**
     * Built in onCreate over the decor view. It supplies province, number, fill text and color,
     * and calls onPlateChanged.
     */
    private PlateInputBlock plateBlock;
    /**
     * Read from the "from" extra, defaulting to 1. It picks the API endpoints in reloadData and
     * saveRepair, the prefill path in showInitialData, and whether type "90" is dropped from the
     * maintenance list.
     */
    private int from;
    /**
     * Comes from the launch extra in edit mode or from the save reply after a create. While it is
     * empty, each next press saves.
     */
    private String repairId;
    private String repairBookingId;
    private String rescueId;
    private String carId;
    /**
     * The default* discounts come from a booking through fillFromMember, and the member* ones from
     * the member record. Each value sent is the larger of its pair. Declining an expired booking
     * zeroes the default trio, which leaves the member rates.
     */
    private double defaultRepairDiscount;
    private double defaultBeautyDiscount;
    private double defaultMaterialDiscount;
    private double memberRepairDiscount;
    private double memberBeautyDiscount;
    private double memberMaterialDiscount;
    /**
     * Copied from the plate lookup reply into RepairEntity.suggestMark in fillRepairEntity.
     */
    private int suggestMark;
    private boolean editMode;
    private File plateImage;
    private RepairEntity repairEntity;
    private Master counselor;
    /**
     * Set by the VIN picker, or by applyMember when the member has no plate. It is passed to the
     * plate lookup, and sent as carID when maintainTypeNumber is "90".
     */
    private String vehicleId;
    /**
     * The VIN returned by the last plate lookup. While it is non-empty, vinEt stays locked, even
     * when updateLayoutByType leaves "90" mode.
     */
    private String vin;
    /**
     * Keeps a second scan flow from starting while one is running. It is cleared when a scan
     * starts and reset when the check fails, the permissions are denied or the camera is launched.
     */
    private boolean canScan = true;
    /**
     * Fetched only while null or empty. After that the cached list serves every picker, and its
     * order matches the names shown in the dialog.
     */
    private List<MaintainType> maintainTypes;
    private List<InsuranceBean> insuranceCompanies;
    /**
     * Comes from the chosen maintenance type or from the saved record. The value 3 shows and
     * requires the insurance fields, and the value is handed to CheckCarActivity.
     */
    private int settlementWay;
    /**
     * The value "90" hides the member and plate rows, requires a VIN from the picker and drops the
     * mileage requirement. Switching into or out of "90" clears the form.
     */
    private String maintainTypeNumber;
    /**
     * Inflated from its ViewStub on first use. animateNoPlateTip does nothing while it is still
     * null.
     */
    private FrameLayout noPlateTipLayout;
    /**
     * Bound to the main looper because it changes views. Message 1, posted 4000 ms after the tip
     * appears, hides the tip, and tapping the tip cancels that message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                animateNoPlateTip(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair);
        ButterKnife.bind(this);
        // Must come after setContentView, because the block finds its views inside the inflated
        // decor view.
        plateBlock = new PlateInputBlock(this, getWindow().getDecorView());
        plateBlock.setOnPlateChangeListener(this);
        // Marks the labels of fields that validateInput insists on. The VIN label gets the mark
        // only in "90" mode.
        InputUtils.markRequired(findViewById(R.id.beauty_upkeep));
        InputUtils.markRequired(findViewById(R.id.plate_number));
        InputUtils.markRequired(findViewById(R.id.book_add_counselor));
        InputUtils.markRequired(insuranceCompany);
        InputUtils.markRequired(mileageTV);
        InputUtils.markRequired(mileageTV);

        // Watchers go on only after binding. Values set later, including the default times in
        // showInitialData, therefore also mark the form dirty.
        addTextWatchers();
        CustomScrollView scrollView = (CustomScrollView) findViewById(R.id.repair_sv);
        // Scrolling closes the custom plate keyboard, so it does not cover the fields being
        // scrolled to.
        scrollView.setOnScrollListener(new CustomScrollView.ScrollListener() {
            @Override
            public void onScroll() {
                plateBlock.hideKeyboard();
            }
        });

        // Routes label taps to the brand, series and model cases in onClick. fillVehicle may
        // remove these listeners again when a picked vehicle brings its own brand.
        carBrandLabelTV.setOnClickListener(this);
        seriesLabelTV.setOnClickListener(this);
        modelLabelTV.setOnClickListener(this);
    }

    /**
     * A non-empty "repairID" extra switches to edit mode. The base class then sees the launch
     * parameters as read.
     */
    @Override
    public boolean readLaunchParams() {
        from = getIntent().getIntExtra("from", 1);
        repairId = getIntent().getStringExtra("repairID");
        if (!CommonUtils.isEmpty(repairId)) {
            editMode = true;
        }
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.beauty_car_title);
        // 0 equals View.VISIBLE, so this shows the scan icon. Its tap reaches startPlateScan
        // through the title_right case in onClick.
        getTitleBar().setRightVisibility(0);
        getTitleBar().setRightImage(R.drawable.scan_white);
        return super.initTitleBar();
    }

    /**
     * Registers this activity in the occasion stack under "repair". Edit mode only relabels the
     * button and returns false, which leaves the fields to fillRepairInfo once reloadData's
     * request answers. New forms get default times and, for launches from 3 to 5, a plate lookup.
     */
    @Override
    public boolean showInitialData() {
        getOccasionStack().addActivity("repair", this);
        fillCounselor();
        if (editMode) {
            nextBtn.setText(getString(R.string.save));
            return false;
        } else {
            // These launches carry a plate. Launch 3 also keeps the booking ID and launch 4 the
            // rescue ID, which saveRepair later sends.
            if (from == 3 || from == 4 || from == 5) {
                if (from == 3)
                    repairBookingId = getIntent().getStringExtra("repairBookingID");
                else if (from == 4)
                    rescueId = getIntent().getStringExtra("rescueID");
                String plateProvince = getIntent().getStringExtra("plateProvince");
                String plateNumber = getIntent().getStringExtra("plateNumber");
                String plateColor = getIntent().getStringExtra("plateColorID");
                // The plate is set before the lookup so that loadRepairByPlate reads these values
                // from the block.
                plateBlock.setPlate(plateProvince, plateNumber, PlateColor.parse(plateColor));
                fillContactFromIntent();
                memberTV.setText(getString(R.string.other_client));
                // 加载时间
                String dataTimeStr = DateUtils.format(new Date(), "yyyy-MM-dd HH:mm");
                entryCompanyTimeTV.setText(dataTimeStr);
                // The expected finish defaults to two hours after now: 2 × 60 × 60 × 1000 =
                // 7,200,000 ms, so an entry at 09:15 gives 11:15.
                long finishTime = System.currentTimeMillis() + 2 * 60 * 60 * 1000;
                beautyExpectFinishTimeTv.setText(DateUtils.formatMillis(finishTime, "yyyy-MM-dd HH:mm"));
                loadRepairByPlate();
            } else {
                // 加载时间
                String dataTimeStr = DateUtils.format(new Date(), "yyyy-MM-dd HH:mm");
                entryCompanyTimeTV.setText(dataTimeStr);

                long finishTime = System.currentTimeMillis() + 2 * 60 * 60 * 1000;
                beautyExpectFinishTimeTv.setText(DateUtils.formatMillis(finishTime, "yyyy-MM-dd HH:mm"));
            }
        }
        // Passing false fills the cache without preselecting a type. The user must still choose
        // one before validateInput passes.
        loadMaintainTypes(false);
        return true;
    }

    /**
     * The "personPost" preference decides the default counselor. A null or "0" value uses the
     * current user and shows the name. A "1" value sets the user but shows the name only when
     * "personPostTypes" contains "2". Any other value leaves counselor null. An empty counselorTV
     * makes validateInput refuse to continue until a counselor is picked.
     */
    private void fillCounselor() {
        User user = UserUtils.getUser(this);
        String personPost = AppUtils.getPreferences(this).getString("personPost", null);
        Master master = createMaster(user.personId, user.personName);
        if (personPost == null || "0".equals(personPost)) {
            counselor = master;
            counselorTV.setText(user.personName);
        } else if ("1".equals(personPost)) {
            counselor = master;
            Set<String> personPostTypes = AppUtils.getPreferences(this).getStringSet("personPostTypes", null);
            if (personPostTypes != null && personPostTypes.contains("2"))
                counselorTV.setText(user.personName);
        }
    }

    /**
     * Builds a Master with only ID and name, which is all this screen sends or shows.
     */
    private Master createMaster(String id, String name) {
        Master master = new Master();
        master.id = id;
        master.name = name;
        return master;
    }

    /**
     * Watches ten fields; remarkET, vinEt and the insurance field are not watched. Editing only
     * those does not mark the form dirty, although the insurance picker sets the flag itself.
     * onDestroy removes the same ten watchers.
     */
    private void addTextWatchers() {
        memberTV.addTextChangedListener(this);
        carBrandTV.addTextChangedListener(this);
        seriesTV.addTextChangedListener(this);
        modelTV.addTextChangedListener(this);
        mileageET.addTextChangedListener(this);
        contactET.addTextChangedListener(this);
        contactPhoneET.addTextChangedListener(this);
        codeET.addTextChangedListener(this);
        entryCompanyTimeTV.addTextChangedListener(this);
        beautyExpectFinishTimeTv.addTextChangedListener(this);
    }


    /**
     * Refreshes the maintenance list and refetches the saved reception record. Launch 2 reads
     * getReceiveCarInfo and all other launches read getBeautyReceiveInfo, and both end in
     * fillRepairInfo.
     */
    @Override
    public boolean reloadData() {
        getLoadingManager().show();

        loadMaintainTypes(false);

        BaseResponseListener<RE.REReceiveCarInfo> callback = new BaseResponseListener<RE.REReceiveCarInfo>(this) {
            @Override
            protected void onSucceed(RE.REReceiveCarInfo result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                fillRepairInfo(result.receiveCarInfo);
            }
        };

        if (from == 2) {
            getApiService().getReceiveCarInfo(repairId, callback);
        } else
            getApiService().getBeautyReceiveInfo(repairId, callback);

        return super.reloadData();
    }

    /**
     * Looks up the vehicle and member by plate. The fill text is sent only when a plate number
     * exists, otherwise null, together with the color ID and any vehicleId. Depending on the
     * reply, a repair already open for the plate opens a dialog, and a current booking fills the
     * form with a toast. An expired booking asks whether to keep its rates, and when nothing is
     * open the member is filled directly.
     */
    private void loadRepairByPlate() {
        getLoadingManager().show();
        String fillNumber = null;
        if (!CommonUtils.isEmpty(plateBlock.getPlateNumber()))
            fillNumber = plateBlock.getPlateNumberFill();
        int plateColor = plateBlock.getPlateColor().getId();

        BaseResponseListener<RE.RepairPlateNumber> callback = new BaseResponseListener<RE.RepairPlateNumber>(this) {
            @Override
            protected void onSucceed(RE.RepairPlateNumber result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if (result.repairMember != null) {
                    boolean existBooking = !TextUtils.isEmpty(result.repairMember.repairBookingID);
                    if (!TextUtils.isEmpty(result.repairMember.repairID)) {
                        showExistRepairDialog(result.repairMember);
                    } else if (existBooking && result.repairMember.isOver != 1) {
                        fillFromMember(result.repairMember);

                        ToastUtils.show(RepairActivity.this, R.string.beauty_exist_order_tip);
                    } else if (existBooking) {
                        showExistOrderDialog(result.repairMember,
                                getString(R.string.beauty_exist_order_timeout_tip, formatBookingRange(
                                        result.repairMember.bookStartDate, result.repairMember.bookEndDate)));
                    } else {
                        // When the launcher passed a phone, the member's phone is dropped.
                        // fillContactFromIntent then writes the launcher's contact over whatever
                        // fillFromMember set.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("contactPhone"))) {
                            result.repairMember.contactPhone = null;
                        }
                        fillFromMember(result.repairMember);
                        fillContactFromIntent();
                        // Removing the extras means a later lookup, after a plate edit for
                        // example, keeps the member's contact instead of reapplying the launch
                        // values.
                        getIntent().removeExtra("contactPerson");
                        getIntent().removeExtra("contactPhone");
                    }

                    // Runs in every branch, including those that only open a dialog, so
                    // suggestMark and the VIN update before the user answers.
                    suggestMark = result.suggestMark;
                    vin = result.repairMember.vin;
                    // A VIN already on record is shown and locked. Without one, the field is
                    // cleared and editable.
                    if (!TextUtils.isEmpty(vin)) {
                        vinEt.setText(vin);
                        vinEt.setEnabled(false);
                    } else {
                        vinEt.setText("");
                        vinEt.setEnabled(true);
                    }
                }
            }
        };

        getContextSingleService().getRepairPlateNumber(fillNumber, plateColor, vehicleId, callback);
    }

    /**
     * Same-day bookings print the month-day and start time, then a tilde and only the end time,
     * such as "MM-dd 09:00~11:30". Bookings spanning days print both full stamps. An empty end
     * returns the start string unchanged.
     */
    private String formatBookingRange(String startTime, String endTime) {
        if (CommonUtils.isEmpty(endTime)) {
            return startTime;
        }
        Date start = DateUtils.parse(startTime, "yyyy-MM-dd HH:mm");
        Date end = DateUtils.parse(endTime, "yyyy-MM-dd HH:mm");
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(start);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(end);
        if (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR)
                && startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH)
                && startCal.get(Calendar.DAY_OF_MONTH) == endCal.get(Calendar.DAY_OF_MONTH)) {
            return DateUtils.format(start, "MM-dd HH:mm") + "~" + DateUtils.format(end, "HH:mm");
        }
        return DateUtils.format(start, "yyyy-MM-dd HH:mm") + "~" + DateUtils.format(end, "yyyy-MM-dd HH:mm");
    }

    /**
     * True only when the is_member tag is present and equal to 1. A missing tag counts as not
     * tagged.
     */
    private boolean isMemberTagged() {
        return memberTV.getTag(R.id.is_member) != null && (Integer) memberTV.getTag(R.id.is_member) == 1;
    }

    /**
     * Chooses the endpoint. Launch 2 posts when no repair ID exists and puts otherwise. Other
     * launches create through saveReceiveCarInfo when no ID exists or for launch 4, and otherwise
     * modify. A reply without repairInfo does nothing. A create stores the new ID, opens the check
     * step and clears dirty, while an edit closes the screen.
     */
    private void saveRepair() {
        getLoadingManager().show();
        ReceiveCarInfo carInfo = buildReceiveCarInfo();
        BaseResponseListener<RE.SaveRepair> callback = new BaseResponseListener<RE.SaveRepair>(this) {
            @Override
            protected void onSucceed(RE.SaveRepair result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if (result.repairInfo == null)
                    return;
                // With the ID stored and dirty cleared, pressing next again after returning
                // without changes skips the save and only opens the check step.
                if (!editMode) {
                    repairId = result.repairInfo.repairID;
                    if (repairEntity != null) {
                        repairEntity.repairID = repairId;
                    }
                    gotoCheckCar();
                    dirty = false;
                } else {
                    finish();
                }
            }
        };

        if (from == 2) {
            if (CommonUtils.isEmpty(repairId)) {
                getApiService().postReceiveCarInfo(repairId, carInfo, callback);
            } else {
                getApiService().putReceive(repairId, carInfo, callback);
            }
        } else if (CommonUtils.isEmpty(repairId) || from == 4) {
            // Null unless the launch was 4, so other creates pass no rescue ID.
            String rescueId = this.rescueId;
            getApiService().saveReceiveCarInfo(carInfo, rescueId, callback);
        } else {
            getApiService().modifyBeautyRepairReceiveInfo(repairId, carInfo, callback);
        }
    }

    /**
     * Skips the request while the cache holds entries. With initSelect, the first type and its
     * settlement way are preselected; every call here passes false. For launch 2, the first type
     * numbered "90" is removed after that step. The break matters because continuing a for-each
     * after remove would throw ConcurrentModificationException.
     */
    private void loadMaintainTypes(final boolean initSelect) {
        if (maintainTypes == null || maintainTypes.size() == 0) {
            ContextResultResponse<List<MaintainType>> callback = new ContextResultResponse<List<MaintainType>>(this) {
                @Override
                protected void onSucceed(List<MaintainType> result, boolean isCache, boolean isLastest, Object originalResponse) {
                    super.onSucceed(result, isCache, isLastest, originalResponse);
                    maintainTypes = result;
                    if (maintainTypes != null && maintainTypes.size() > 0) {
                        if (initSelect) {
                            settlementWay = maintainTypes.get(0).getSettlementWay();
                            maintainTypeTv.setText(maintainTypes.get(0).getMaintainTypeName());
                        }

                        if (from == 2) {
                            for (MaintainType maintainType : maintainTypes) {
                                if ("90".equals(maintainType.getMaintainTypeNumber())) {
                                    maintainTypes.remove(maintainType);
                                    break;
                                }
                            }
                        }
                    }
                }
            };
            getContextSingleService().queryMaintainType(callback);
        }
    }

    /**
     * Fetches the company list on the first tap, caches it, and opens the picker once the reply
     * arrives.
     */
    private void loadInsuranceCompanies() {
        getLoadingManager().show();
        DecoratorResponseListener<List<InsuranceBean>> callback = new DecoratorResponseListener<List<InsuranceBean>>(this) {
            @Override
            protected void onSucceed(List<InsuranceBean> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                insuranceCompanies = result;
                showInsurancePicker(insuranceCompanyTv, insuranceCompanies);
            }
        };
        getApiService().listInsuranceCompanies(callback);
    }

    /**
     * Names are built in list order, so the tapped index maps to the same bean. The name goes into
     * the text and the company ID into the tag, and the bounds check ignores any index outside
     * both arrays.
     */
    private void showInsurancePicker(TextView insuranceCompanyTv2, List<InsuranceBean> insuranceCompanies2) {
        final TextView view = insuranceCompanyTv2;
        final List<InsuranceBean> insuranceBeans = insuranceCompanies2;
        final String[] insuranceNames = insuranceNames(insuranceCompanies2);
        if (insuranceNames == null || insuranceNames.length == 0)
            return;
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setItems(insuranceNames);
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which >= 0 && which < insuranceNames.length && insuranceBeans.size() > which) {
                    view.setText(insuranceNames[which]);
                    view.setTag(insuranceBeans.get(which).insuranceCompanyId);
                    dirty = true;
                }
            }
        });
        builder.createWithStyle(2).show();
    }

    /**
     * Returns null for a null or empty list, which makes showInsurancePicker return without a
     * dialog.
     */
    private String[] insuranceNames(List<InsuranceBean> insuranceCompanies2) {
        if (insuranceCompanies2 == null || insuranceCompanies2.size() == 0)
            return null;
        int size = insuranceCompanies2.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = insuranceCompanies2.get(i).insuranceCompanyName;

        }
        return names;
    }

    /**
     * Does nothing while the cache is empty. On a pick, it stores the name, settlement way and
     * number, decides whether to clear, toggles the insurance row and relayouts.
     */
    private void showMaintainTypePicker() {
        if (maintainTypes == null || maintainTypes.size() == 0)
            return;
        final String[] maintainTypeNames = maintainTypeNames();
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setItems(maintainTypeNames);
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                maintainTypeTv.setText(maintainTypes.get(which).getMaintainTypeName());

                settlementWay = maintainTypes.get(which).getSettlementWay();
                String type = maintainTypes.get(which).getMaintainTypeNumber();

                // Moving from any type into "90", or from "90" to any other type, clears the form.
                // Switching between two types that are not "90" keeps what was entered.
                if (!TextUtils.isEmpty(maintainTypeNumber) && !maintainTypeNumber.equals(type)) {
                    if ("90".equals(maintainTypeNumber) || "90".equals(type)) {
                        clearForm();
                    }
                }
                // The first pick when no type was set yet also clears the form if it is "90".
                if (TextUtils.isEmpty(maintainTypeNumber) && "90".equals(type)) {
                    clearForm();
                }

                maintainTypeNumber = type;
                // The visibility set here is what validateInput checks, so settlement way 3 makes
                // the insurance company required.
                if (settlementWay == 3) {
                    insuranceCompany.setVisibility(View.VISIBLE);
                    insuranceCompanyTv.setVisibility(View.VISIBLE);
                } else {
                    insuranceCompany.setVisibility(View.GONE);
                    insuranceCompanyTv.setVisibility(View.GONE);
                }
                updateLayoutByType();
                dirty = true;
            }
        });

        builder.createWithStyle(2).show();
    }

    /**
     * In "90" mode, the member and plate rows are hidden, and the VIN label becomes a required,
     * tappable row with an arrow. The VIN field is locked so the value comes from the vehicle
     * picker, mileage becomes optional, and car info replaces the member block. Any other type
     * restores the rows, but re-enables the VIN field only when no VIN came from the plate lookup.
     */
    private void updateLayoutByType() {
        if ("90".equals(maintainTypeNumber)) {
            memberLabelTV.setVisibility(View.GONE);
            memberTV.setVisibility(View.GONE);
            carPlateLayout.setVisibility(View.GONE);
            InputUtils.markRequired(vinTv);
            vinTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this, R.drawable.right), null);
            vinTv.setOnClickListener(this);
            vinEt.setEnabled(false);
            InputUtils.removeRequiredMark(mileageTV);
            hideMemberVip();
            carInfoLayout.setVisibility(View.VISIBLE);

        } else {
            memberLabelTV.setVisibility(View.VISIBLE);
            memberTV.setVisibility(View.VISIBLE);
            carPlateLayout.setVisibility(View.VISIBLE);
            InputUtils.removeRequiredMark(vinTv);
            vinTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            vinTv.setOnClickListener(null);
            if (TextUtils.isEmpty(vin)) {
                vinEt.setEnabled(true);
            }
            InputUtils.markRequired(mileageTV);
        }
    }


    /**
     * Same order as maintainTypes, so the dialog index maps to the same type.
     */
    private String[] maintainTypeNames() {
        String[] names = new String[maintainTypes.size()];
        int size = maintainTypes.size();
        for (int i = 0; i < size; i++) {
            names[i] = maintainTypes.get(i).getMaintainTypeName();
        }
        return names;
    }

    /**
     * Collects the form into one request. In "90" mode the plate and member fields stay unset and
     * carID is the vehicleId from the VIN picker. Otherwise the plate block supplies the plate
     * fields and carID comes from the plate lookup. Tags are read as String IDs and may be null.
     */
    private ReceiveCarInfo buildReceiveCarInfo() {
        ReceiveCarInfo carInfo = new ReceiveCarInfo();
        carInfo.repairID = repairId;
        if (!"90".equals(maintainTypeNumber)) {
            carInfo.plateProvince = plateBlock.getPlateProvince();
            carInfo.plateNumber = plateBlock.getPlateNumber();
            carInfo.plateNumberFill = plateBlock.getPlateNumberFill();
            carInfo.plateColorID = "" + plateBlock.getPlateColor().getId();
            carInfo.memberID = (String) memberTV.getTag();
            carInfo.carID = carId;
        } else {
            carInfo.carID = vehicleId;
        }
        carInfo.vin = InputUtils.getText(vinEt);
        carInfo.brandID = (String) carBrandTV.getTag();
        carInfo.seriesID = (String) seriesTV.getTag();
        carInfo.modelID = (String) modelTV.getTag();
        // The number is truncated to an int, so 12345.9 becomes 12345.
        carInfo.miles = (int) InputUtils.getNumber(mileageET);
        carInfo.contactPerson = InputUtils.getText(contactET);
        carInfo.contactPhone = InputUtils.getText(contactPhoneET);
        carInfo.comeDate = InputUtils.getText(entryCompanyTimeTV);
        carInfo.estCompleteDate = InputUtils.getText(beautyExpectFinishTimeTv);
        carInfo.keyNum = InputUtils.getText(codeET);
        carInfo.remark = InputUtils.getText(remarkET);
        carInfo.defaultRepairDiscount = repairDiscount();
        carInfo.defaultBeautyDiscount = beautyDiscount();
        carInfo.defaultMaterialDiscount = materialDiscount();
        carInfo.repairBookingID = repairBookingId;
        carInfo.maintainTypeNumber = maintainTypeNumber;
        // Omitted when there is no counselor ID. validateInput only checks that counselorTV has
        // text.
        if (counselor != null && !CommonUtils.isEmpty(counselor.id))
            carInfo.personID = counselor.id;
        if (settlementWay == 3) {
            carInfo.insuranceCompanyId = (String) insuranceCompanyTv.getTag();
        }
        return carInfo;
    }

    /**
     * Takes the higher of the booking and member repair rates. A booking rate of 0.9 against a
     * member rate of 0.85 sends 0.9, and after declining an expired booking, 0 against 0.85 sends
     * 0.85.
     */
    private double repairDiscount() {
        return Math.max(defaultRepairDiscount, memberRepairDiscount);
    }

    private double beautyDiscount() {
        return Math.max(defaultBeautyDiscount, memberBeautyDiscount);
    }

    private double materialDiscount() {
        return Math.max(defaultMaterialDiscount, memberMaterialDiscount);
    }

    /**
     * True for any unsaved form or any change since the last create.
     */
    private boolean isCreateRequired() {
        return TextUtils.isEmpty(repairId) || dirty;
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast except the plate
     * check. In "90" mode the plate, plate color and mileage checks are skipped and the VIN must
     * be exactly 17 characters. A phone is checked only when entered. The insurance company is
     * required only while its row is visible.
     */
    private boolean validateInput() {
        if (maintainTypeTv.length() == 0) {
            ToastUtils.show(this, R.string.my_member_detail_info_repair_type_error);
            return false;
        }
        if (!"90".equals(maintainTypeNumber) && !plateBlock.validatePlate()) {
            return false;
        }

        if ("90".equals(maintainTypeNumber)) {
            if (vinEt.length() == 0) {
                ToastUtils.show(this, R.string.vin_error_empty);
                return false;
            } else if (vinEt.length() != 17) {
                ToastUtils.show(this, R.string.vin_error_out_index);
                return false;
            }
        }

        if (contactPhoneET.length() > 0) {
            if (!PhoneUtils.isValidPhone(contactPhoneET.getText().toString())) {
                ToastUtils.show(this, R.string.phone_error);
                return false;
            }
        }

        if (counselorTV.length() == 0) {
            ToastUtils.show(this, R.string.adviser_empty_error);
            return false;
        }
        if (!"90".equals(maintainTypeNumber) && !(plateBlock.isValidPlateColor())) {
            ToastUtils.show(this, R.string.not_valid_plate_color_notice);
            return false;
        }

        if (!"90".equals(maintainTypeNumber) && mileageET.length() == 0) {
            ToastUtils.show(this, R.string.my_member_detail_info_mile_error);
            return false;
        }

        if (insuranceCompanyTv.getVisibility() == View.VISIBLE && insuranceCompanyTv.length() == 0) {
            ToastUtils.show(this, R.string.car_sale_insurance_company_error);
            return false;
        }
        return true;
    }

    /**
     * Shown when the plate already has an open repair. Continuing repeats loadRepairByPlate's
     * booking branches for the same member. Cancel hides the member block and clears the form.
     */
    private void showExistRepairDialog(final RepairMember member) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(getString(R.string.beauty_exist_repair_tip));
        builder.setPositiveButton(getString(R.string.beauty_exist_repair_change_repair),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean existBooking = !TextUtils.isEmpty(member.repairBookingID);
                        if (existBooking && member.isOver != 1) {
                            fillFromMember(member);
                            ToastUtils.show(RepairActivity.this, R.string.beauty_exist_order_tip);
                        } else if (existBooking) {
                            showExistOrderDialog(member,
                                    getString(R.string.beauty_exist_order_timeout_tip, formatBookingRange(
                                            member.bookStartDate, member.bookEndDate)));
                        } else {
                            fillFromMember(member);
                        }
                    }
                });

        builder.setCancelButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideMemberVip();
                        clearForm();
                    }
                }, false);
        builder.create().show();
    }

    /**
     * "No" zeroes the booking rates on both this activity and the member, so fillFromMember cannot
     * copy them back, and the member's own rates then win in the max. "Yes" keeps the booking
     * rates.
     */
    private void showExistOrderDialog(final RepairMember member, String message) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(message);
        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 预约单过期,不使用拟定的折扣率
                        defaultBeautyDiscount = 0;
                        defaultRepairDiscount = 0;
                        defaultMaterialDiscount = 0;
                        if (member != null) {
                            member.defaultBeautyDiscount = 0;
                            member.defaultRepairDiscount = 0;
                            member.defaultMaterialDiscount = 0;
                        }
                        fillFromMember(member);
                    }
                });

        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fillFromMember(member);
                    }
                });

        builder.create().show();
        // Closes the soft keyboard so it does not sit over the dialog.
        KeyboardUtils.hideKeyboard(getCurrentFocus());
    }

    /**
     * Resets the plate, VIN, vehicle, mileage, contacts, entry time and member. It leaves the
     * expected finish time, key number, remark, counselor, maintenance type, discounts and the
     * carId, repairBookingId and vehicleId fields as they are.
     */
    private void clearForm() {
        plateBlock.clear();

        plateBlock.setPlateNumberFill(null);
        vinEt.setText(null);
        carBrandTV.setTag(null);
        carBrandTV.setText(null);
        seriesTV.setTag(null);
        seriesTV.setText(null);
        modelTV.setTag(null);
        modelTV.setText(null);
        mileageET.setTextNotWatcher(null);
        contactET.setTextNotWatcher(null);
        contactPhoneET.setTextNotWatcher(null);

        String dataTimeStr = DateUtils.format(new Date(), "yyyy-MM-dd HH:mm");
        // The entry time goes back to now instead of empty, so it remains filled.
        entryCompanyTimeTV.setText(dataTimeStr);

        vin = null;

        clearMember();

    }

    /**
     * Clears only the member ID tag and text. The is_member tag stays, which affects
     * isMemberTagged in the next fillFromMember.
     */
    private void clearMember() {
        memberTV.setTag(null);
        memberTV.setText(null);
    }

    /**
     * The isMember value of 1 is fixed here, whatever the selected record's flag is.
     */
    private void openMemberDetail(String memberID) {
        Intent intent = new Intent(this, MemberDetailActivity.class);
        intent.putExtra("memberID", memberID);
        intent.putExtra("isMember", 1);
        startActivity(intent);
    }

    /**
     * Validates, then writes the shared RepairEntity before saving, so its discounts and plate
     * data are ready for the check step in either path.
     */
    @OnClick(R.id.next_btn)
    protected void onClickNext() {
        // valid
        if (!validateInput())
            return;

        fillRepairEntity();

        // dirty check
        if (isCreateRequired()) {
            saveRepair();
        } else {
            gotoCheckCar();
        }
    }

    /**
     * A null list starts the fetch. An empty but loaded list reaches the picker, which returns
     * without a dialog.
     */
    @OnClick(R.id.insurance_company)
    protected void onClickInsuranceCompany() {
        if (insuranceCompanies == null)
            loadInsuranceCompanies();
        else
            showInsurancePicker(insuranceCompanyTv, insuranceCompanies);
    }

    /**
     * The ButterKnife binding delivers beauty_upkeep taps here. The labels, the title bar's right
     * view and the member block listener set in showMemberVip arrive through
     * setOnClickListener(this).
     */
    @Override
    @OnClick(R.id.beauty_upkeep)
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.beauty_upkeep:
                // The load is asynchronous, so the picker uses whatever list is already cached.
                // With none yet it returns without showing anything, and a later tap shows the
                // fetched list.
                loadMaintainTypes(false);
                showMaintainTypePicker();
                break;
            // Only reachable in "90" mode, because updateLayoutByType attaches this listener only
            // there.
            case R.id.beauty_vin:
                Intent intent = new Intent(this, SelectStockCarTypeActivity.class);
                intent.putExtra("stockCarFrom", 3);
                startActivityForResult(intent, REQUEST_VIN_SCAN);
                break;
            case R.id.beauty_car_brand:
                startActivityForResult(new Intent(this, SelectBrandActivity.class), 1300);
                break;
            case R.id.beauty_car_series:
                // The current brand ID narrows the series list, and the model picker also gets the
                // series ID. Each may be null if not chosen yet.
                Intent intent2 = new Intent(this, SelectSeriesActivity.class);
                intent2.putExtra("brandID", (String) carBrandTV.getTag());
                startActivityForResult(intent2, 1302);
                break;
            case R.id.beauty_car_model:
                Intent intent3 = new Intent(this, SelectModelActivity.class);
                intent3.putExtra("brandID", (String) carBrandTV.getTag());
                intent3.putExtra("seriesID", (String) seriesTV.getTag());
                startActivityForResult(intent3, 1303);
                break;
            case R.id.title_right:
                startPlateScan();
                break;
            case R.id.member_vip_content_layout:
                openMemberDetail((String) memberTV.getTag());
                break;
            default:
                break;
        }
    }

    /**
     * Starts a scan only when none is running and a camera exists. canScan is cleared first, so
     * repeated taps do nothing until the flow resets it.
     */
    protected void startPlateScan() {
        if (canScan && AppUtils.isCameraAvailable(this)) {
            canScan = false;
            requestCameraPermissions();
        }
    }

    /**
     * The camera permissions are requested only after the service check succeeds. A failure closes
     * the loading view, shows the returned message and allows scanning again.
     */
    private void requestCameraPermissions() {
        getContextSingleService().check(new ContextResultResponse<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean isCache, boolean isLastest, Object originalResponse) {
                super.onSucceed(result, isCache, isLastest, originalResponse);
                PermissionUtils.requestPermissions(RepairActivity.this, REQUEST_PERMISSION, PERMISSIONS);
            }

            @Override
            protected void onFailure(int errorCode, String errorMessage) {
                getLoadingManager().dismiss();
                showMessageDialog(errorMessage);
                canScan = true;
            }
        });
    }

    private void showMessageDialog(String msg) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(msg);
        builder.setPositiveButton(getString(R.string.confirm), null);
        builder.create().show();
    }

    /**
     * Every plate change reruns the lookup, hides the missing-color tip if it is showing, and
     * marks the form dirty.
     */
    @Override
    public void onPlateChanged(String plateProvince, String plateNumber, PlateColor plateColor) {
        loadRepairByPlate();
        if (noPlateTipLayout != null && noPlateTipLayout.getVisibility() == View.VISIBLE)
            animateNoPlateTip(View.GONE);
        dirty = true;
    }

    /**
     * The picker starts from the date currently shown. The choice is written back in the same
     * "yyyy-MM-dd HH:mm" pattern, and the watcher then marks the form dirty.
     */
    @OnClick(R.id.beauty_entry_company_time_tv)
    protected void showDataDialog() {
        DatePickerHelper helper = new DatePickerHelper(this);
        String value = entryCompanyTimeTV.getText().toString();
        Date data = DateUtils.parse(value, "yyyy-MM-dd HH:mm");
        helper.setDate(data);
        helper.setOnDateSelectListener(new DatePickerHelper.DateSelectListener() {

            @Override
            public void onDateSelected(Calendar dateTime) {
                String data = DateUtils.format(dateTime.getTime(), "yyyy-MM-dd HH:mm");
                entryCompanyTimeTV.setText(data);
            }
        });
        helper.show();
    }

    /**
     * Same flow as the entry time, for the expected finish time.
     */
    @OnClick(R.id.beauty_expect_finish_time_tv)
    protected void showCompleteDataDialog() {
        DatePickerHelper helper = new DatePickerHelper(this);
        String value = beautyExpectFinishTimeTv.getText().toString();
        Date data = DateUtils.parse(value, "yyyy-MM-dd HH:mm");
        helper.setDate(data);
        helper.setOnDateSelectListener(new DatePickerHelper.DateSelectListener() {

            @Override
            public void onDateSelected(Calendar dateTime) {
                String data = DateUtils.format(dateTime.getTime(), "yyyy-MM-dd HH:mm");
                beautyExpectFinishTimeTv.setText(data);
            }
        });
        helper.show();
    }


    /**
     * Only non-empty extras overwrite the contact fields, so existing values survive missing
     * extras.
     */
    private void fillContactFromIntent() {
        String contactName = getIntent().getStringExtra("contactPerson");
        String contactPhone = getIntent().getStringExtra("contactPhone");
        if (!TextUtils.isEmpty(contactName))
            contactET.setTextNotWatcher(contactName);
        if (!TextUtils.isEmpty(contactPhone))
            contactPhoneET.setTextNotWatcher(contactPhone);
    }

    /**
     * Fills the form from a saved record. A null record only shows the other-client label. Member
     * text is built as "name/phone". The counselor is replaced only when the record names one.
     * updateLayoutByType runs last because it depends on the maintenance number set just before
     * it.
     */
    private void fillRepairInfo(ReceiveCarInfo receiveCarInfo) {
        if (receiveCarInfo == null) {
            setMemberInfo(null, null, null);
            return;
        }
        plateBlock.setPlate(receiveCarInfo.plateProvince, receiveCarInfo.plateNumber, PlateColor.parse(receiveCarInfo.plateColorID));
        vinEt.setText(receiveCarInfo.vin);
        memberTV.setTag(receiveCarInfo.memberID);

        String memberPhone = receiveCarInfo.memberName + "/" + receiveCarInfo.phone;
        memberTV.setText(memberPhone);
        carBrandTV.setTag(receiveCarInfo.brandID);
        carBrandTV.setText(!TextUtils.isEmpty(receiveCarInfo.brandName) ? receiveCarInfo.brandName.trim() : receiveCarInfo.brandName);
        fillSeries(receiveCarInfo.seriesID, receiveCarInfo.seriesName, receiveCarInfo.carLevel);
        modelTV.setTag(receiveCarInfo.modelID);
        modelTV.setText(!TextUtils.isEmpty(receiveCarInfo.model) ? receiveCarInfo.model.trim() : receiveCarInfo.model);
        // Prefixing "" turns the int into text, so a record with 0 miles shows "0" instead of an
        // empty field.
        mileageET.setTextNotWatcher("" + receiveCarInfo.miles);
        contactET.setTextNotWatcher(receiveCarInfo.contactPerson);
        contactPhoneET.setTextNotWatcher(receiveCarInfo.contactPhone);
        entryCompanyTimeTV.setText(receiveCarInfo.comeDate);
        beautyExpectFinishTimeTv.setText(receiveCarInfo.estCompleteDate);
        codeET.setTextNotWatcher(receiveCarInfo.keyNum);
        remarkET.setText(receiveCarInfo.remark);

        setMemberInfo(receiveCarInfo.memberID, receiveCarInfo.memberName, receiveCarInfo.phone);
        // 显示会员状态
        showMemberVip(receiveCarInfo.memberID, receiveCarInfo);

        if (!CommonUtils.isEmpty(receiveCarInfo.personID)) {
            counselor = createMaster(receiveCarInfo.personID, receiveCarInfo.personName);
            counselorTV.setText(receiveCarInfo.personName);
        }

        maintainTypeTv.setText(receiveCarInfo.maintainTypeName);
        maintainTypeNumber = receiveCarInfo.maintainTypeNumber;
        settlementWay = receiveCarInfo.defaultSettlementWay;

        // 保险理赔
        if (receiveCarInfo.defaultSettlementWay == 3) {
            insuranceCompany.setVisibility(View.VISIBLE);
            insuranceCompanyTv.setVisibility(View.VISIBLE);
            insuranceCompanyTv.setText(receiveCarInfo.insuranceCompanyName);
            insuranceCompanyTv.setTag(receiveCarInfo.insuranceCompanyId);

        } else {
            insuranceCompany.setVisibility(View.GONE);
            insuranceCompanyTv.setVisibility(View.GONE);
        }
        updateLayoutByType();
    }

    /**
     * Appends " (" + level + the level string + ")", using "A" when no level is given, and colors
     * only that suffix. For "Foo" and a one-character level string, the suffix is 5 characters and
     * the text is 8, so the span runs from 3 to 8. An empty name clears the text but still stores
     * the ID tag.
     */
    private void fillSeries(String seriesId, String seriesName, String carLevel) {
        seriesTV.setTag(seriesId);
        if (CommonUtils.isEmpty(seriesName)) {
            seriesTV.setText(null);
        } else {
            String carLevelSuffix = " (" + (CommonUtils.isEmpty(carLevel) ? "A" : carLevel) + getString(R.string.level) + ")";
            String str = seriesName.trim() + carLevelSuffix;
            int start = str.length() - carLevelSuffix.length();
            int end = str.length();
            InputUtils.setColorSpan(seriesTV, start, end, R.color.important_assist_color,
                    0, str);
        }
    }

    /**
     * A member ID shows "name/phone" and tags the ID. Without one, the tag is cleared and the
     * other-client label is shown.
     */
    private void setMemberInfo(String memberID, String memberName, String phone) {
        if (!TextUtils.isEmpty(memberID)) {
            memberTV.setTag(memberID);
            String memberPhone = memberName + "/" + phone;
            memberTV.setText(memberPhone);
        } else {
            clearMember();
            memberTV.setText(getString(R.string.other_client));
        }

    }

    /**
     * Copies a plate lookup result into the form. Null clears the car and booking IDs and shows
     * the other-client label. Otherwise it copies all six rates and the car and booking IDs, and
     * sets the plate only when a province is given. A member already flagged 1 only refreshes the
     * car lines of the member block. Brand, series, model and contacts are filled only when a car
     * ID exists.
     */
    private void fillFromMember(RepairMember member) {
        if (member == null) {
            carId = null;
            repairBookingId = null;
            setMemberInfo(null, null, null);
            return;
        }
        defaultBeautyDiscount = member.defaultBeautyDiscount;
        defaultRepairDiscount = member.defaultRepairDiscount;
        defaultMaterialDiscount = member.defaultMaterialDiscount;
        memberRepairDiscount = member.memberRepairDiscount;
        memberBeautyDiscount = member.memberBeautyDiscount;
        memberMaterialDiscount = member.memberMaterialDiscount;
        carId = member.carID;
        // 预约单id
        repairBookingId = member.repairBookingID;

        if (!CommonUtils.isEmpty(member.plateProvince)) {
            plateBlock.setPlateNumber(member.plateProvince, member.plateNumber);
        }
        if (!isMemberTagged()) {
            setMemberInfo(member.memberID, member.memberName, member.phone);

            showMemberVip(member.memberID, member);
            // Writing the flag last means a later lookup for a flagged member keeps the current
            // member display and only updates the car details.
            memberTV.setTag(R.id.is_member, member.isMember);
        } else {
            showMemberCarInfo(member);
        }

        if (!CommonUtils.isEmpty(member.carID)) {
            carBrandTV.setTag(member.brandID);
            carBrandTV.setText(!TextUtils.isEmpty(member.brandName) ? member.brandName.trim() : member.brandName);
            fillSeries(member.seriesID, member.seriesName, member.carLevel);
            modelTV.setTag(member.modelID);
            modelTV.setText(!TextUtils.isEmpty(member.model) ? member.model.trim() : member.model);

            contactET.setTextNotWatcher(member.contactPerson);
            contactPhoneET.setTextNotWatcher(member.contactPhone);
        }
    }

    /**
     * Inflates the member block on first use and wires its content to open member details. An
     * empty ID hides it and shows the car info rows. Otherwise the block shows the bean's data in
     * place of those rows and closes the plate keyboard.
     */
    private void showMemberVip(String memberId, Object bean) {
        if (!memberVipVB.isInflated()) {
            // 显示会员
            memberVipVB.getContentView();
            findViewById(R.id.member_vip_content_layout).setOnClickListener(this);
        }

        if (TextUtils.isEmpty(memberId)) {
            memberVipVB.setVisibility(View.GONE);
            carInfoLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            memberVipVB.setData(bean, true);
            memberVipVB.setVisibility(View.VISIBLE);
            carInfoLayout.setVisibility(View.GONE);
            plateBlock.hideKeyboard();
        }


    }

    /**
     * Does nothing before the block exists. Otherwise it updates the block's car model line and
     * last visit line from the member.
     */
    private void showMemberCarInfo(RepairMember member) {
        if (!memberVipVB.isInflated()) {
            return;
        }
        memberVipVB.setViewCarInfoLevel(member.brandName, member.seriesName, member.model, member.carLevel);
        memberVipVB.setViewPlateInfo(member.lastMileage, member.lastComeDate);
    }

    /**
     * Hides only the block and leaves carInfoLayout as it is. Callers that need the car rows show
     * them separately.
     */
    private void hideMemberVip() {
        if (!memberVipVB.isInflated()) {
            // 没有显示会员
            return;
        }
        memberVipVB.setVisibility(View.GONE);
    }

    @OnClick(R.id.book_add_counselor_tv)
    protected void startSelectServerCounselorActivity() {
        // Passes the current counselor so the picker can mark it. The pick returns under
        // REQUEST_COUNSELOR.
        Intent intent = new Intent(this, SelectMasterActivity.class);
        intent.putExtra("type", 1);
        if (counselor != null && !CommonUtils.isEmpty(counselor.id)) {
            intent.putExtra("master", counselor);
        }
        startActivityForResult(intent, REQUEST_COUNSELOR);
    }

    @OnClick(R.id.beauty_member_tv)
    protected void startMemberActivity() {
        // The pick returns as a RepairMember under 1301 and goes to onMemberSelected.
        Intent intent = new Intent(this, MemberActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("isFilterCar", true);
        startActivityForResult(intent, 1301);
    }

    /**
     * Opens the camera with a temp file target and allows scanning again right away. This lets the
     * error dialog's retry pass the canScan guard.
     */
    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        if (requestCode == REQUEST_PERMISSION) {
            plateImage = new File(AppUtils.getTempDir(this), "temp.jpg");
            CameraHelper.takePicture(this, plateImage, REQUEST_CAMERA);
            canScan = true;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, String[] deniedPermissions) {
        super.onPermissionsDenied(requestCode, deniedPermissions);
        canScan = true;
    }

    /**
     * Ignores any result that is not RESULT_OK. A camera image is recognized on AppUtils.EXECUTOR,
     * off the main thread. Picker results come back as Serializable "resultData", except the VIN
     * picker, which uses "storeVehiclesBean".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Codes 1 and 2 only rerun the plate lookup.
            if (requestCode == 1 || requestCode == 2) {
                loadRepairByPlate();
            }
            if (requestCode == REQUEST_CAMERA) {
                if (data != null) {
                    String imagePath = data.getStringExtra("imgagefilePath");
                    plateImage = new File(imagePath);
                    if (plateImage.exists()) {
                        getLoadingManager().showMessage(R.string.plate_recognizing);
                        AppUtils.EXECUTOR.submit(new Runnable() {

                            @Override
                            public void run() {
                                recognizePlate();
                            }
                        });

                    }
                }
            }

            // A series pick also sets its brand and clears the model. A model pick sets all three.
            // A brand pick clears series and model, so no stale child ID is sent with a new brand.
            if (requestCode == 1302) {
                Series series = (Series) data.getSerializableExtra("resultData");
                carBrandTV.setTag(series.brandID);
                carBrandTV.setText(series.brandName);
                fillSeries(series.seriesID, series.seriesName, series.carLevel);
                clearTextView(modelTV);
            } else if (requestCode == 1303) {
                Model model = (Model) data.getSerializableExtra("resultData");
                carBrandTV.setTag(model.brandID);
                carBrandTV.setText(model.brandName);
                fillSeries(model.seriesID, model.seriesName, model.carLevel);
                modelTV.setTag(model.modelID);
                modelTV.setText(model.modelName);
            } else if (requestCode == 1300) {
                Brand brand = (Brand) data.getSerializableExtra("resultData");
                carBrandTV.setTag(brand.brandID);
                carBrandTV.setText(brand.brandName);
                clearTextView(seriesTV);
                clearTextView(modelTV);
            } else if (requestCode == 1301) {
                RepairMember repairMember = (RepairMember) data.getSerializableExtra("resultData");
                onMemberSelected(repairMember);
            } else if (requestCode == REQUEST_VIN_SCAN) {
                // 选择VIN码，带出品牌，系列，车型
                VehicleBean vehicleBean = (VehicleBean) data.getSerializableExtra("storeVehiclesBean");
                // A picked vehicle fills the VIN and car fields and becomes the carID used in "90"
                // mode. An empty result clears vehicleId but leaves the fields.
                if (vehicleBean != null) {
                    fillVehicle(vehicleBean);
                    vehicleId = vehicleBean.getVehicleId();
                } else {
                    vehicleId = null;
                }
            } else if (requestCode == REQUEST_COUNSELOR) {
                Master master = (Master) data.getSerializableExtra("resultData");
                if (master != null) {
                    this.counselor = master;
                    counselorTV.setText(master.name);
                }
            }
        }
    }

    /**
     * A missing result, or a number of two characters or fewer such as "AB", shows the retry
     * dialog. With a recognized color, the whole plate is set and looked up. Otherwise only
     * province and number are set, the color is parsed from "6", and the missing-color tip is
     * shown.
     */
    private void recognizePlate() {
        final String imagePath = plateImage.getAbsolutePath();
        PlateRecognizer.recognize(this, imagePath, new PlateCallback<PlateBean>() {

            @Override
            public void onSuccess(PlateBean bean) {
                getLoadingManager().dismiss();
                getContextSingleService().post();
                if (bean == null || bean.number == null || bean.number.length() <= 2) {
                    showPlateRecognizeError();
                    return;
                }
                if (bean.isRecogizeColor(bean.color)) {

                    PlateColor plateColor = PlateColor
                            .parse("" + bean.parseColorInt(bean.color));
                    plateBlock.setPlate(bean.getProvice(), bean.getPlateNum(),
                            plateColor);
                    loadRepairByPlate();
                } else {
                    plateBlock.setPlateNumber(bean.getProvice(), bean.getPlateNum());
                    plateBlock.setPlateColor(PlateColor.parse("6"));
                    showNoPlateColorTip();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                getLoadingManager().dismiss();
                showPlateRecognizeError();
            }
        });
    }

    /**
     * Inflates the tip once and lets a tap hide it and cancel the pending auto-hide. Each call
     * shows the tip and queues message 1, which hides it after 4000 ms.
     */
    private void showNoPlateColorTip() {
        if (noPlateTipLayout == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.no_plate_color_vs);
            noPlateTipLayout = (FrameLayout) stub.inflate();
            noPlateTipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animateNoPlateTip(View.GONE);
                    handler.removeMessages(1);
                }
            });
            animateNoPlateTip(View.VISIBLE);
        } else {
            animateNoPlateTip(View.VISIBLE);
        }

        handler.sendEmptyMessageDelayed(1, 4000);

    }

    /**
     * Sets the visibility and plays the slide-down animation for showing or the slide-up animation
     * for hiding. Before inflation it does nothing.
     */
    private void animateNoPlateTip(int visibility) {
        if (noPlateTipLayout != null) {
            noPlateTipLayout.setVisibility(visibility);

            if (visibility == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(RepairActivity.this, R.anim.translate_down_show_self);
                noPlateTipLayout.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(RepairActivity.this, R.anim.translate_up_hide_self);
                noPlateTipLayout.startAnimation(animation);
            }
        }
    }

    /**
     * "Continue" restarts the scan flow. "Abandon" just closes the dialog and leaves the plate as
     * typed.
     */
    private void showPlateRecognizeError() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(getString(R.string.plate_recognize_error));
        builder.setNegativeButton(getString(R.string.plate_recognize_abandon), null);
        builder.setPositiveButton(getString(R.string.plate_recognize_continue),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startPlateScan();
                    }
                });

        builder.create().show();
    }

    /**
     * Clears the tag together with the text, so buildReceiveCarInfo sends no stale ID.
     */
    private void clearTextView(TextView tv) {
        tv.setTag(null);
        tv.setText("");
    }

    /**
     * Fills the VIN and car fields from the picked vehicle. When the vehicle has a brand ID, the
     * brand, series and model labels lose their tap handler and arrow, so those values stay as
     * picked. Without one, the labels get both back for manual choice.
     */
    private void fillVehicle(@NonNull VehicleBean vehicleBean) {
        vinEt.setText(vehicleBean.getVin());
        if (!TextUtils.isEmpty(vehicleBean.getBrandId())) {
            // 不让用户确认品牌，系列，车型信息
            carBrandLabelTV.setOnClickListener(null);
            seriesLabelTV.setOnClickListener(null);
            modelLabelTV.setOnClickListener(null);
            carBrandLabelTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            seriesLabelTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            modelLabelTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        } else {
            // 要让用户确认品牌，系列，车型信息
            carBrandLabelTV.setOnClickListener(this);
            seriesLabelTV.setOnClickListener(this);
            modelLabelTV.setOnClickListener(this);
            carBrandLabelTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this, R.drawable.right), null);
            seriesLabelTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this, R.drawable.right), null);
            modelLabelTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this, R.drawable.right), null);
        }

        carBrandTV.setTag(vehicleBean.getBrandId());
        carBrandTV.setText(vehicleBean.getBrandName());
        fillSeries(vehicleBean.getSeriesId(), vehicleBean.getSeriesName(), vehicleBean.getCarLevel());
        modelTV.setTag(vehicleBean.getModelId());
        modelTV.setText(vehicleBean.getModelName());
    }

    /**
     * Choosing a different member while a saved repair exists asks for confirmation first. The
     * same member or an unsaved form applies directly, setting the member's plate color first.
     */
    private void onMemberSelected(RepairMember repairMember) {
        if (repairMember == null)
            return;

        // 切换会员时_确认
        if (memberTV.getTag() != null
                && !repairMember.memberID.equals(memberTV.getTag())
                && !TextUtils.isEmpty(repairId)) {
            showChangeMemberDialog(repairMember);
        } else {
            plateBlock.setPlateColor(PlateColor.parse(repairMember.plateColorID));
            applyMember(repairMember);
        }
    }

    /**
     * Clears both member tags so fillFromMember treats the choice as a new member. A member
     * without a plate number clears the plate and passes its car ID as vehicleId instead. The
     * lookup then refills the form.
     */
    private void applyMember(RepairMember member) {
        memberTV.setTag(null);
        memberTV.setTag(R.id.is_member, null);
        if (CommonUtils.isEmpty(member.plateNumber)) {
            vehicleId = member.carID;
            plateBlock.setPlateNumber(null, null);
        } else {
            plateBlock.setPlateNumber(member.plateProvince, member.plateNumber);
        }
        dirty = true;
        loadRepairByPlate();
    }

    /**
     * Reuses the entity already in the occasion stack so later screens keep their lists. It
     * creates and stores one only when none exists, then overwrites the discounts, member, mark
     * and plate details.
     */
    private void fillRepairEntity() {
        repairEntity = (RepairEntity) getOccasionStack().get("repair");
        if (repairEntity == null) {
            repairEntity = new RepairEntity();
            getOccasionStack().put("repair", repairEntity);
        }
        repairEntity.repairDiscount = repairDiscount();
        repairEntity.beautyDiscount = beautyDiscount();
        repairEntity.materialDiscount = materialDiscount();
        repairEntity.memberID = (String) memberTV.getTag();
        repairEntity.suggestMark = suggestMark;
        // 保存车牌号的填充信息以及颜色
        repairEntity.plateNumberFill = plateBlock.getPlateNumberFill();
        repairEntity.plateNumberColorID = plateBlock.getPlateColor().getId();
    }

    /**
     * Drops the shared entity when this screen goes away, so a new reception starts without old
     * lists.
     */
    private void removeRepairEntity() {
        getOccasionStack().remove("repair");
    }

    /**
     * The check step gets the launch mode, the repair ID, which is set after any create, and the
     * settlement way.
     */
    private void gotoCheckCar() {
        Intent intent = new Intent(this, CheckCarActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("repairID", repairId);
        intent.putExtra("defaultSettlementWay", settlementWay);
        startActivity(intent);
    }

    /**
     * Confirming applies the new member. It also empties the shared entity's project, material and
     * append lists, so later screens do not keep entries built under the previous member.
     */
    private void showChangeMemberDialog(final RepairMember repairMember) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(getString(R.string.beauty_change_member_tip));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.change),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        applyMember(repairMember);
                        RepairEntity repairEntity = (RepairEntity) getOccasionStack().get(
                                "repair");
                        if (repairEntity != null) {
                            repairEntity.repairProjectList = null;
                            repairEntity.repairMaterialList = null;
                            repairEntity.appendList = null;
                        }
                    }
                });

        builder.create().show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Any change in the ten watched fields marks the form dirty, including text set by code.
     */
    @Override
    public void afterTextChanged(Editable s) {
        dirty = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the custom plate keyboard when leaving the screen.
        if (plateBlock != null)
            plateBlock.hideKeyboard();
    }

    /**
     * Removes the same ten watchers addTextWatchers added and discards the shared entity before
     * the base class tears down.
     */
    @Override
    protected void onDestroy() {
        memberTV.removeTextChangedListener(this);
        carBrandTV.removeTextChangedListener(this);
        seriesTV.removeTextChangedListener(this);
        modelTV.removeTextChangedListener(this);
        mileageET.removeTextChangedListener(this);
        contactET.removeTextChangedListener(this);
        contactPhoneET.removeTextChangedListener(this);
        codeET.removeTextChangedListener(this);
        entryCompanyTimeTV.removeTextChangedListener(this);
        beautyExpectFinishTimeTv.removeTextChangedListener(this);
        removeRepairEntity();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes an open plate keyboard first and consumes the key. Only a second press
        // leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && plateBlock != null && plateBlock.isKeyboardShowing()) {
            plateBlock.hideKeyboard();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
