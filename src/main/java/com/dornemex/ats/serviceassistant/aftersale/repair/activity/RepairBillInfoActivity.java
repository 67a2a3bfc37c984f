/*
 * Runs the header step of opening a repair bill. It gathers vehicle, customer, repair type,
 * insurer, mileage, contacts, adviser and times, saves them, then moves on to a car check or the
 * repair content screen. For a new bill, showInitialData reads the intent, seeds defaults and
 * queries the member; an existing bill is left to reloadData, which loads its receive-car record.
 * Both paths end in fillFromMember, which copies plate, discounts and car into fields and redraws
 * the header through updateHeaderByMaintainType. A RepairEntity kept in the occasion stack under
 * "repair" is shared with other screens, and discounts, member, booking lines and a back-press
 * snapshot of the header are written into it.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberAddActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberAddCarActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.dialog.RepairMemberDialog;
import com.dornemex.ats.serviceassistant.aftersale.repair.helper.RepairFormHelper;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.RepairMemberViewBlock;
import com.dornemex.ats.serviceassistant.carsale.entity.InsuranceBean;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.plate.MaintainTypeSelector;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.ReceiveCarInfo;
import com.dornemex.ats.serviceassistant.entity.business.RepairEntity;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.general.activity.SelectMasterActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RepairBillInfoActivity extends AssistantActivity implements MaintainTypeSelector.OnTypeSelectedListener {

    /**
     * Request codes for startActivityForResult; onActivityResult also handles the codes 1 and 2
     * and the literal 1303 used by selectCarModel, so a new code must not reuse any of those.
     */
    private static final int REQUEST_ADD_MEMBER = 7;
    private static final int REQUEST_ADD_MEMBER_CAR = 8;
    private static final int REQUEST_SELECT_MASTER = 5;
    private static final int REQUEST_CHECK_CAR = 6;

    /**
     * Views bound by ButterKnife in onCreate; they stay null until ButterKnife.bind runs, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.repair_type)
    protected TextView repairTypeLabel;
    @BindView(R.id.vin_value_tv)
    protected TextView vinTv;
    @BindView(R.id.bill_header_layout)
    protected View billHeaderLayout;//表头
    @BindView(R.id.model_tv)
    protected TextView modelTv;
    @BindView(R.id.plate_number_tv)
    protected TextView plateNumberTv;
    @BindView(R.id.repair_type_tv)
    protected TextView repairTypeTv;
    @BindView(R.id.plate_color_tv)
    protected TextView plateColorTv;
    @BindView(R.id.insurance_company)
    protected TextView insuranceCompanyLabel;
    @BindView(R.id.insurance_company_tv)
    protected TextView insuranceCompanyTv;
    @BindView(R.id.wx_auth_tv)
    protected ImageView wxAuthTv;
    @BindView(R.id.member_name_tv)
    protected TextView memberNameTv;
    @BindView(R.id.member_level_tv)
    protected TextView memberLevelTv;
    @BindView(R.id.check_btn)
    protected View checkBtn;
    @BindView(R.id.check_tv)
    protected TextView checkTv;
    @BindView(R.id.next_btn)
    protected Button nextBtn;
    /**
     * Model picker row; updateHeaderByMaintainType shows it only for customers without a member id
     * and makes it read-only for type "90".
     */
    @BindView(R.id.beauty_car_model)
    protected TextView modelSelectTv;
    @BindView(R.id.beauty_car_model_tv)
    protected TextView modelSelectedTv;
    // 车辆里程
    @BindView(R.id.beauty_car_mileage_tv)
    protected TextView mileageTv;
    @BindView(R.id.beauty_car_mileage_et)
    protected ClearEditText mileageET;
    @BindView(R.id.beauty_car_mileage_unit)
    protected TextView mileageUnit;
    // 联系人
    @BindView(R.id.beauty_contact_et)
    protected ClearEditText contactET;
    @BindView(R.id.beauty_contact_phone_et)
    protected ClearEditText contactPhoneET;
    @BindView(R.id.beauty_code_et)
    protected ClearEditText codeET;
    // 顾问
    @BindView(R.id.book_add_counselor_tv)
    protected TextView counselorTV;
    // 进店时间
    @BindView(R.id.beauty_entry_company_time)
    protected TextView entryCompanyTimeLabel;
    @BindView(R.id.beauty_entry_company_time_tv)
    protected TextView entryCompanyTimeTV;
    // 预计完工时间
    @BindView(R.id.beauty_expect_finish_time_tv)
    protected TextView beautyExpectFinishTimeTv;
    // 备注
    @BindView(R.id.remark_et)
    protected EditText remarkET;
    // 会员卡信息
    @BindView(R.id.repair_member_layout)
    protected RepairMemberViewBlock repairMemberLayout;
    @BindView(R.id.create_member_tv)
    protected TextView createMemberTv;

    /**
     * Current repair type. showInitialData replaces a missing one with an empty MaintainType,
     * because onClickRepairType, selectCarModel, updateHeaderByMaintainType and
     * buildReceiveCarInfo dereference it directly.
     */
    private MaintainType maintainType;
    /**
     * Selected adviser; validateInput checks counselorTV text rather than this object, and
     * buildReceiveCarInfo sends it only when its id is non-empty.
     */
    private Master counselor;

    private String repairId;
    /**
     * Entry mode from the "from" extra, default 1. The code treats 2 specially (receive-car
     * endpoints, editable time), reads a booking id for 3 and a rescue id for 4, and lets 3, 4 and
     * 5 pick and require type and insurer.
     */
    private int fromType;
    /**
     * Held as null rather than empty when no plate is known, so plateNumberText returns null and
     * the member query sends no plate text.
     */
    private String plateNumber;
    private String plateProvince;
    private String plateColorId;
    private String carId;
    private String vin;
    /**
     * Empty or null means no member record; fillFromMember and updateHeaderByMaintainType choose
     * between the 'no record' header with a create link and the member details on this value
     * alone.
     */
    private String memberId;

    /**
     * 是否允许编辑进店时间：开启了参数[isEditableTimeOfRepair]，或 from 为 2
     */
    private boolean isEditable;
    private RepairEntity repairEntity;
    private boolean isExistingRepair;//是否是已存在工单，true:查看编辑已存在的工单 false:新开工单
    /**
     * Two discount sets: the default ones come from the member or bill and are zeroed when booking
     * settlement is declined; the member ones come from the member record. Every save sends the
     * larger of each pair through the max*Discount methods.
     */
    private double repairDiscount;
    private double materialDiscount;
    private double beautyDiscount;
    private double memberRepairDiscount;
    private double memberMaterialDiscount;
    private double memberBeautyDiscount;
    /**
     * Insurer list cached after the first fetch so later clicks open the picker without another
     * request.
     */
    private List<InsuranceBean> insuranceList;
    private MaintainTypeSelector maintainTypeDialog;
    /**
     * Booking whose project and material lines are preloaded into repairEntity; fillFromMember
     * overwrites it with the member's booking id and clears it when the member is null.
     */
    private String repairBookingId;
    /**
     * Id returned by CheckCarActivity and handed back to it on the next openCheckCar call.
     */
    private String carCheckId;
    /**
     * Copied from the member query response, then into repairEntity by fillRepairEntity.
     */
    private int suggestMark;
    //救援单进店
    private String rescueId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before any use of the @BindView fields. The entity is taken from or
        // placed into the shared occasion stack here, and the type selector reports picks back
        // through onTypeSelected.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_bill_info);
        ButterKnife.bind(this);
        ViewUtils.markRequiredField(findViewById(R.id.beauty_car_mileage_tv));
        ViewUtils.markRequiredField( findViewById(R.id.book_add_counselor));
        repairEntity = loadRepairEntity();
        maintainTypeDialog = new MaintainTypeSelector(this);
        maintainTypeDialog.setListener(this);
    }

    /**
     * Reuses the RepairEntity already stored under "repair", or creates and stores a fresh one, so
     * every reader of that key sees this screen's writes.
     */
    private RepairEntity loadRepairEntity() {
        RepairEntity repairEntity = (RepairEntity) getOccasionStack().get("repair");
        if (repairEntity == null) {
            repairEntity = new RepairEntity();
            getOccasionStack().put("repair", repairEntity);
        }
        return repairEntity;
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(0);
        getTitleBar().setTitle("开单信息");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Example for isEditable: preference isEditableTimeOfRepair 0 with from 2 still gives
        // true; preference 1 gives true for any from value.
        fromType = getIntent().getIntExtra("from", 1);
        repairId = getIntent().getStringExtra("repairID");
        carId = getIntent().getStringExtra("carID");
        maintainType = (MaintainType) getIntent().getSerializableExtra("param_maintain_type_o");
        isEditable = AppFileUtils.getConfigPreferences(this).getInt("isEditableTimeOfRepair", 0) == 1
                || fromType == 2;
        if (maintainType == null) {
            maintainType = new MaintainType();
        }

        // A non-empty repairID marks an existing bill, and the car-check button is hidden for it.
        if (!StringUtils.isEmpty(repairId)) {
            checkBtn.setVisibility(View.GONE);
            isExistingRepair = true;
        }

        // Registers this activity under the same key as the shared entity; onDestroy removes that
        // key.
        getOccasionStack().register("repair", this);

        // The helper gets this context and the adviser text view; its result is the initial
        // adviser.
        counselor = RepairFormHelper.resolvePersonMaster(this, counselorTV);

        // An existing bill returns false here, which skips the member query and the default times
        // below. Its data comes from reloadData instead.
        if (isExistingRepair) {
            // An existing bill gets a save button instead of continuing; type and insurer are
            // styled as required and selectable, and the entry time is read-only regardless of
            // isEditable.
            nextBtn.setText(getString(R.string.save));

            repairTypeTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            repairTypeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);

            insuranceCompanyTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            insuranceCompanyLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);

            ViewUtils.markRequiredField(repairTypeLabel);
            ViewUtils.markRequiredField(insuranceCompanyLabel);
            entryCompanyTimeTV.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
            entryCompanyTimeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            return false;
        }

        //预约单/救援单转进工单
        if (fromType == 3 || fromType == 4 || fromType == 5) {
            // Modes 3 and 4 carry the id of their source document. All three modes prefill the
            // contact and style type and insurer as required, matching the gates in
            // onClickRepairType, onClickInsCompany and validateInput.
            if (fromType == 3) {
                repairBookingId = getIntent().getStringExtra("repairBookingID");
            } else if(fromType == 4) {
                rescueId = getIntent().getStringExtra("rescueID");
            }
            fillContactFromIntent();

            repairTypeTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            repairTypeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);

            insuranceCompanyTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            insuranceCompanyLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);

            ViewUtils.markRequiredField(repairTypeLabel);
            ViewUtils.markRequiredField(insuranceCompanyLabel);
        }

        // 不允许编辑时，进店时间显示为只读样式
        if (!isEditable) {
            entryCompanyTimeTV.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
            entryCompanyTimeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Member id and plate from the caller become keys of the member query below; province and
        // colour are read only when a plate number exists.
        memberId = getIntent().getStringExtra("memberID");
        this.plateNumber = getIntent().getStringExtra("plateNumber");
        if (!TextUtils.isEmpty(plateNumber)) {
            this.plateProvince = getIntent().getStringExtra("plateProvince");
            this.plateColorId = getIntent().getStringExtra("plateColorID");
        } else {
            // 空车牌统一置为null
            this.plateNumber = null;
        }
        this.vin = getIntent().getStringExtra("vin");

        // New bills default the entry time to now, in the same yyyy-MM-dd HH:mm pattern the
        // pickers read and write.
        String nowText = DateTimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
        entryCompanyTimeTV.setText(nowText);

        // 2 * 60 * 60 * 1000 = 7,200,000 ms, two hours. Example: now 10:15 gives 12:15, and 23:30
        // rolls over to 01:30 on the next day.
        long millisInHour = 2 * 60 * 60 * 1000;
        long expectFinishTime = System.currentTimeMillis() + millisInHour;
        beautyExpectFinishTimeTv.setText(DateTimeUtils.formatTimestamp(expectFinishTime, "yyyy-MM-dd HH:mm"));

        // The member query fills the header, discounts and booking lines when it answers.
        fetchRepairMember();
        return true;
    }

    @Override
    public boolean reloadData() {
        // Loads the saved receive-car record of an existing bill: from 2 uses getReceiveCarInfo,
        // any other value getBeautyReceiveInfo, and both answers go through fillFromReceiveCar.
        getLoadingManager().showLoading();
        BaseResponseListener<RE.REReceiveCarInfo> reReceiveCarInfoBaseResponseListener = new BaseResponseListener<RE.REReceiveCarInfo>(this) {
            @Override
            protected void onSucceed(RE.REReceiveCarInfo data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                fillFromReceiveCar(data.receiveCarInfo);
            }
        };
        if (fromType == 2) {
            getApiService().getReceiveCarInfo(repairId, reReceiveCarInfoBaseResponseListener);
        } else {
            getApiService().getBeautyReceiveInfo(repairId, reReceiveCarInfoBaseResponseListener);
        }
        return super.reloadData();
    }

    /**
     * Looks up the customer by plate text, plate colour, car id, VIN and member id. It runs on
     * start, when the retry view is tapped, and when the member add screens or request codes 1 and
     * 2 return OK; a failure shows the retry view.
     */
    private void fetchRepairMember() {
        getLoadingManager().showLoading();
        getApiService().getRepairPlateNumber(plateNumberText(), plateColorId, carId, vin, memberId, new BaseResponseListener<RE.RepairPlateNumber>(this) {

            @Override
            protected void onSucceed(RE.RepairPlateNumber data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                RepairMember repairMember = data.repairMember;
                if (null != repairMember) {
                    // The found member id replaces any passed in, so the header and later saves
                    // use it.
                    RepairBillInfoActivity.this.memberId = repairMember.memberID;
                    //处理预约单
                    if (!TextUtils.isEmpty(repairMember.repairBookingID)) {
                        // In modes 1 and 2 the caller can decline booking settlement with
                        // useBookingAccount=false (default true), which zeroes the three default
                        // discounts before fillFromMember copies them.
                        if (fromType == 1 || fromType == 2) {
                            boolean useBookingAccount = getIntent().getBooleanExtra("useBookingAccount", true);
                            if (!useBookingAccount) {
                                repairMember.defaultBeautyDiscount = 0;
                                repairMember.defaultRepairDiscount = 0;
                                repairMember.defaultMaterialDiscount = 0;
                            }
                        } else if (repairMember.isBookDiscount) {
                            // 使用预约单结算
                            if (repairMember.isOver != 1) {
                                ToastUtils.showToast(RepairBillInfoActivity.this,
                                        R.string.beauty_exist_order_tip);
                            } else {
                                String message = getString(R.string.beauty_exist_order_timeout_tip,
                                        RepairFormHelper.formatTimeRange(repairMember.bookStartDate, repairMember.bookEndDate));
                                // The dialog does not block, so fillFromMember below runs first
                                // with the unchanged discounts, and either button runs it again.
                                showExistingOrderDialog(repairMember, message);
                            }
                        }
                        // Any booking loads its lines into the shared entity, whichever branch ran
                        // above.
                        repairBookingId = repairMember.repairBookingID;
                        fetchBookingProjects();
                    }
                    //填充数据
                    fillFromMember(repairMember);

                    //保存建议单信息
                    suggestMark = data.suggestMark;
                } else {
                    // Without a member only the membership card block is hidden; the rest of the
                    // header keeps what was set so far.
                    repairMemberLayout.setVisibility(View.GONE);
                }
            }

            @Override
            protected void showError(int status, String message) {
                super.showError(status, message);
                getStatusViewHelper().showRetry(RepairBillInfoActivity.this);
            }
        });
    }

    /**
     * Replaces the entity's project and material lists with the booking's lines, then sets each
     * line's rate to its maxRate. A null answer leaves the lists untouched.
     */
    private void fetchBookingProjects() {
        getLoadingManager().showLoading();
        getApiService().getRepairBookProject(repairBookingId, new DecoratorResponseListener<RE.RepairBookProject>(this) {
            @Override
            protected void onSucceed(RE.RepairBookProject data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (data != null) {
                    repairEntity.repairProjectList = data.projectList;
                    repairEntity.repairMaterialList = data.materialList;
                    applyDefaultRates(repairEntity.repairProjectList);
                    applyDefaultRates(repairEntity.repairMaterialList);
                }
            }
        });
    }

    /**
     * Saves the header built from the current fields; isCheckCar picks the screen that follows a
     * successful save.
     */
    private void submitRepair(final boolean isCheckCar) {
        getLoadingManager().showLoading();

        ReceiveCarInfo info = buildReceiveCarInfo();
        BaseResponseListener<RE.SaveRepair> subscriber = new BaseResponseListener<RE.SaveRepair>(this) {

            @Override
            protected void onSucceed(RE.SaveRepair data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                //保存成功后把离开时填充的receiveCarInfo置空
                if (null != repairEntity) {
                    repairEntity.receiveCarInfo = null;
                }
                // Without repairInfo nothing more happens: repairId stays as it was and no screen
                // opens.
                if (data.repairInfo == null) {
                    return;
                }
                // Keeping the returned id sends the next submit down the put or modify route
                // instead of creating again, for example after returning from the car check.
                repairId = data.repairInfo.repairID;
                if (isCheckCar) {
                    openCheckCar();
                } else {
                    //已存在工单时保存完返回，不开启登记施工单界面
                    if (!isExistingRepair) {
                        if (null != repairEntity) {
                            // The new id is written into the shared entity before the content
                            // screen opens.
                            repairEntity.repairID = repairId;
                        }
                        openRepairContent();
                    } else {
                        // -1 is the value of RESULT_OK, so the caller sees a successful edit.
                        finishWithResultCode(-1);
                        ToastUtils.showToast(RepairBillInfoActivity.this, R.string.success_save);
                    }
                }
            }
        };

        // From 2 posts a new receive record when there is no id and puts it otherwise. Any other
        // mode saves through saveReceiveCarInfo with rescueId when there is no id, and always does
        // so for from 4, else it modifies. Example: from 1 with id R1 calls
        // modifyBeautyRepairReceiveInfo(R1).
        if (fromType == 2) {
            if (StringUtils.isEmpty(repairId)) {
                getApiService().postReceiveCarInfo(repairId, info, subscriber);
            } else {
                getApiService().putReceive(repairId, info, subscriber);
            }
        } else if (StringUtils.isEmpty(repairId)  || fromType == 4) {
            getApiService().saveReceiveCarInfo(info, rescueId, subscriber);
        } else {
            getApiService().modifyBeautyRepairReceiveInfo(repairId, info, subscriber);
        }
    }

    /**
     * 根据电话号码判断是否存在客户
     *
     * @param phone 电话号码
     */
    private void checkCustomerByPhone(final String phone, final RepairMemberDialog dialog) {
        // Asks whether the phone belongs to a known customer and opens the matching add screen
        // with plate, VIN and car extras. isExistCon "1" adds a car to that member; anything else,
        // including a null answer, creates a new member with the phone and any returned name. Both
        // return through onActivityResult and trigger a new member query.
        getLoadingManager().showLoading();
        getApiService().createCustomerCheck(phone, new DecoratorResponseListener<RE.CheckCustomer>(this) {
            @Override
            protected void onSucceed(RE.CheckCustomer data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);

                Intent intent = new Intent();
                intent.putExtra("from", 1);
                intent.putExtra("plateProvince", plateProvince);
                intent.putExtra("plateNumber", plateNumber);
                intent.putExtra("plateNumberColor", plateColorId);
                intent.putExtra("vin", vin);

                // Brand, series and model come from the tags setCarTags keeps on modelTv.
                putCarExtras(intent);

                if (data != null && "1".equals(data.isExistCon)) {
                    intent.putExtra("memberID", data.memberId);
                    intent.putExtra("memberName", data.memberName);
                    intent.putExtra("memberPhone", phone);
                    intent.putExtra("from", 1);

                    intent.setClass(RepairBillInfoActivity.this, MemberAddCarActivity.class);
                    startActivityForResult(intent, REQUEST_ADD_MEMBER_CAR);
                } else {

                    intent.putExtra("memberPhone", phone);
                    if (null != data) {
                        intent.putExtra("memberName", data.memberName);
                    }

                    intent.setClass(RepairBillInfoActivity.this, MemberAddActivity.class);
                    startActivityForResult(intent, REQUEST_ADD_MEMBER);
                }

                // The phone dialog is hidden only after a successful answer.
                dialog.hide();
            }
        });
    }

    /**
     * 加载保险公司
     */
    private void loadInsuranceCompanies() {
        // Fetches insurers, caches them in insuranceList and opens the picker.
        getLoadingManager().showLoading();
        getApiService().listInsuranceCompanies(new DecoratorResponseListener<List<InsuranceBean>>(this) {
            @Override
            protected void onSucceed(
                    List<InsuranceBean> data,
                    boolean cache, boolean noCache, Object tag)
            {
                super.onSucceed(data, cache, noCache, tag);
                RepairBillInfoActivity.this.insuranceList = data;
                showInsuranceCompanyDialog();
            }
        });
    }

    /**
     * 显示已预约提示框
     *
     * @param repairMember 用户预约信息
     * @param message      提示信息
     */
    private void showExistingOrderDialog(final RepairMember repairMember, String message) {
        // Non-cancelable yes/no prompt about settling by booking. No zeroes the default discounts
        // on both this activity and the member, so fillFromMember copies zeros; Yes fills with the
        // discounts as received.
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setCancelButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RepairBillInfoActivity.this.beautyDiscount = 0;
                RepairBillInfoActivity.this.repairDiscount = 0;
                RepairBillInfoActivity.this.materialDiscount = 0;
                if (repairMember != null) {
                    repairMember.defaultBeautyDiscount = 0;
                    repairMember.defaultRepairDiscount = 0;
                    repairMember.defaultMaterialDiscount = 0;
                }
                fillFromMember(repairMember);
            }
        });
        builder.setConfirmButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fillFromMember(repairMember);
            }
        });
        builder.createDialog().show();
        KeyboardUtils.hideKeyboard(getCurrentFocus());
    }

    /**
     * 保险公司选择框
     */
    private void showInsuranceCompanyDialog() {
        // Nothing is shown when the helper gives no names.
        final String[] names = RepairFormHelper.getInsuranceCompanyNames(insuranceList);
        if (names == null || names.length == 0) {
            return;
        }

        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(names);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is checked against both the names and the list, so neither lookup can go
                // out of range. A pick sets the label, keeps the insurer id in the view tag, and
                // writes id and name into maintainType, which validateInput and
                // buildReceiveCarInfo read.
                if (which < 0 || which >= names.length) {
                    return;
                }
                if (insuranceList.size() <= which) {
                    return;
                }
                insuranceCompanyTv.setText(names[which]);
                insuranceCompanyTv.setTag(insuranceList.get(which).insuranceCompanyId);
                if (maintainType != null) {
                    maintainType.setCompanyId(insuranceList.get(which).insuranceCompanyId);
                    maintainType.setCompanyName(insuranceList.get(which).insuranceCompanyName);
                }
            }
        });
        builder.createDialog(2).show();
    }

    /**
     * Routes two clicks from the base class: the status view hides itself and retries the member
     * query, and the title's right button opens repair history for carId.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.data_status_vs) {
            getStatusViewHelper().hideStatus();
            fetchRepairMember();
        } else if (v.getId() == R.id.title_right) {
            onRepairHistoryClick(v);
        }
    }

    protected void onRepairHistoryClick(View v) {
        Intent intent = new Intent(this, RepairHistoryActivity.class);
        intent.putExtra("vehicleId", carId);
        startActivity(intent);
    }

    @OnClick(R.id.create_member_tv)
    protected void onClickCreateMember() {
        new RepairMemberDialog(this) {
            @Override
            protected void onPhoneConfirmed(String phone) {
                checkCustomerByPhone(phone, this);
            }
        }.show();
    }

    @OnClick(R.id.repair_type)
    protected void onClickRepairType() {
        // The type changes on an existing bill unless its type is "90", and on a new bill only in
        // modes 3, 4 and 5. Example: a new bill from mode 1 ignores the tap.
        if (isExistingRepair) {
            if ("90".equals(maintainType.getMaintainTypeNumber())) {
                return;
            }
        } else {
            if (fromType != 3
                    && fromType != 4
                    && fromType != 5) {
                return;
            }
        }
        maintainTypeDialog.select(fromType, false);
    }

    @OnClick(R.id.insurance_company)
    protected void onClickInsCompany() {
        // Same gate as the type picker; the insurer list is fetched only while it is missing or
        // empty.
        if (isExistingRepair) {
            if ("90".equals(maintainType.getMaintainTypeNumber())) {
                return;
            }
        } else {
            if (fromType != 3
                    && fromType != 4
                    && fromType != 5) {
                return;
            }
        }
        if (insuranceList == null || insuranceList.isEmpty()) {
            loadInsuranceCompanies();
        } else {
            showInsuranceCompanyDialog();
        }
    }

    @OnClick({R.id.check_btn, R.id.next_btn})
    protected void onClickBottom(View view) {
        // A failed check changes nothing. Otherwise discounts, member and suggest mark go into the
        // entity before the save, and the check button also opens the car check after it.
        if (!validateInput()) {
            return;
        }
        fillRepairEntity();
        submitRepair(view.getId() == R.id.check_btn);
    }

    @OnClick(R.id.beauty_car_model)
    protected void selectCarModel() {
        // Type "90" keeps the model fixed; otherwise the picker gets the current car tags and
        // answers under request 1303.
        if ("90".equals(maintainType.getMaintainTypeNumber())) {
            return;
        }
        Intent intent = new Intent(this, RepairSelectModelActivity.class);
        putCarExtras(intent);
        startActivityForResult(intent, 1303);
    }

    @OnClick(R.id.beauty_entry_company_time)
    protected void showDataDialog() {
        // 仅新开工单且允许编辑时可修改进店时间
        if (!isExistingRepair && isEditable) {
            DateTimePickerDialog picker = new DateTimePickerDialog(this);
            // The picker starts from the shown time, parsed with the pattern it writes back.
            picker.setDate(DateTimeUtils.parseDate(entryCompanyTimeTV.getText().toString(), "yyyy-MM-dd HH:mm"));
            picker.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelected(Calendar c) {
                    String dateTexT = DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd HH:mm");
                    entryCompanyTimeTV.setText(dateTexT);
                }
            });
            picker.show();
        }
    }

    @OnClick(R.id.beauty_expect_finish_time)
    protected void showCompleteDataDialog() {

        // The completion time can be changed in every mode, unlike the entry time.
        DateTimePickerDialog picker = new DateTimePickerDialog(this);
        picker.setDate(DateTimeUtils.parseDate(beautyExpectFinishTimeTv.getText().toString(), "yyyy-MM-dd HH:mm"));
        picker.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar c) {
                String timeText = DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd HH:mm");
                beautyExpectFinishTimeTv.setText(timeText);
            }
        });
        picker.show();
    }

    @OnClick(R.id.book_add_counselor_tv)
    protected void startSelectServerCounselorActivity() {
        // The current adviser is preselected only when it has an id; the pick comes back as
        // resultData under REQUEST_SELECT_MASTER.
        Intent intent = new Intent(this, SelectMasterActivity.class);
        intent.putExtra("type", 1);
        if (counselor != null && !StringUtils.isEmpty(counselor.id)) {
            intent.putExtra("master", counselor);
        }
        startActivityForResult(intent, REQUEST_SELECT_MASTER);
    }

    @Override
    public void onTypeSelected(MaintainType mt) {
        // The picked type replaces the old object whole, including any insurer stored on it. Where
        // isNeedInsComp is not "1", the insurer views are hidden and the stored tag is cleared.
        repairTypeTv.setText(mt.getMaintainTypeName());
        maintainType = mt;

        if ("1".equals(maintainType.isNeedInsComp)) {
            insuranceCompanyLabel.setVisibility(View.VISIBLE);
            insuranceCompanyTv.setVisibility(View.VISIBLE);
        } else {
            insuranceCompanyLabel.setVisibility(View.GONE);
            insuranceCompanyTv.setVisibility(View.GONE);
            insuranceCompanyTv.setTag(null);
        }
    }

    /**
     * 转进工单时自动填充联系人、联系人电话
     */
    private void fillContactFromIntent() {
        String contactPerson = getIntent().getStringExtra("contactPerson");
        String contactPhone = getIntent().getStringExtra("contactPhone");
        if (!TextUtils.isEmpty(contactPerson)) {
            contactET.setTextNotWatcher(contactPerson);
        }
        if (!TextUtils.isEmpty(contactPhone)) {
            contactPhoneET.setTextNotWatcher(contactPhone);
        }
    }

    /**
     * 填充表头单据数据
     */
    private void fillFromReceiveCar(ReceiveCarInfo rc) {
        // A null record leaves the form untouched. Otherwise the bill's type and insurer overwrite
        // maintainType field by field before updateHeaderByMaintainType reads them through
        // fillFromMember, which takes the ReceiveCarInfo as a RepairMember.
        if (rc == null) {
            return;
        }
        this.memberId = rc.memberID;
        String customer = StringUtils.join("/", new String[]{
                rc.memberName, rc.phone
        });
        memberNameTv.setText(String.format("客户：%s", customer));
        repairTypeTv.setText(rc.maintainTypeName);
        maintainType.isNeedInsComp = rc.isNeedInsComp;
        maintainType.setMaintainTypeNumber(rc.maintainTypeNumber);
        maintainType.setMaintainTypeName(rc.maintainTypeName);
        maintainType.setSettlementWay(rc.defaultSettlementWay);
        maintainType.setCompanyId(rc.insuranceCompanyId);
        maintainType.setCompanyName(rc.insuranceCompanyName);
        if ("1".equals(rc.isNeedInsComp)) {
            insuranceCompanyLabel.setVisibility(View.VISIBLE);
            insuranceCompanyTv.setVisibility(View.VISIBLE);
            insuranceCompanyTv.setText(rc.insuranceCompanyName);
            insuranceCompanyTv.setTag(rc.insuranceCompanyId);
        } else {
            insuranceCompanyLabel.setVisibility(View.GONE);
            insuranceCompanyTv.setVisibility(View.GONE);
        }

        fillCarInfo(rc);
        fillFromMember(rc);
    }

    /**
     * 填充从接车环节进入的单据数据
     *
     * @param rc 接车单数据
     */
    private void fillCarInfo(ReceiveCarInfo rc) {
        // Reads rc without a null check, so callers must pass a record. Mileage is shown as its
        // number, e.g. 12000 becomes "12000"; the adviser changes only when the record names one.
        mileageET.setTextNotWatcher(String.valueOf(rc.miles));
        codeET.setTextNotWatcher(rc.keyNum);
        contactET.setTextNotWatcher(rc.contactPerson);
        contactPhoneET.setTextNotWatcher(rc.contactPhone);
        if (!StringUtils.isEmpty(rc.personID)) {
            counselor = RepairFormHelper.createMaster(rc.personID, rc.personName);
            counselorTV.setText(rc.personName);
        }
        entryCompanyTimeTV.setText(rc.comeDate);
        beautyExpectFinishTimeTv.setText(rc.estCompleteDate);
        remarkET.setText(rc.remark);
    }

    private void fillFromMember(RepairMember member) {
        if (member == null) {
            repairBookingId = null;
            return;
        }

        // Plate and VIN take only non-empty values, keeping what the intent gave; discounts, car
        // id and booking id are copied as they are, even when empty.
        if (!TextUtils.isEmpty(member.plateProvince)) {
            this.plateProvince = member.plateProvince;
        }
        if (!TextUtils.isEmpty(member.plateNumber)) {
            this.plateNumber = member.plateNumber;
        }
        if (!TextUtils.isEmpty(member.plateColorID)) {
            this.plateColorId = member.plateColorID;
        }
        if (!TextUtils.isEmpty(member.vin)) {
            this.vin = member.vin;
        }
        this.beautyDiscount = member.defaultBeautyDiscount;
        this.repairDiscount = member.defaultRepairDiscount;
        this.materialDiscount = member.defaultMaterialDiscount;
        this.memberRepairDiscount = member.memberRepairDiscount;
        this.memberBeautyDiscount = member.memberBeautyDiscount;
        this.memberMaterialDiscount = member.memberMaterialDiscount;
        this.carId = member.carID;
        this.repairBookingId = member.repairBookingID;

        // Must follow the plate and VIN updates above, because the header reads those fields.
        updateHeaderByMaintainType(member);

        if (member.isMember == 1 && !TextUtils.isEmpty(member.levelName)) {
            memberLevelTv.setText(member.levelName);
            memberLevelTv.setVisibility(View.VISIBLE);
        } else {
            memberLevelTv.setVisibility(View.GONE);
        }

        // Tests this.memberId rather than member.memberID; fetchRepairMember and
        // fillFromReceiveCar set it before calling here.
        if (TextUtils.isEmpty(memberId)) {
            wxAuthTv.setVisibility(View.GONE);
            getTitleBar().setRightVisibility(View.GONE);
            memberNameTv.setText("该客户目前不存在客档");
            memberNameTv.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
            repairMemberLayout.setData(null);
        } else {
            wxAuthTv.setVisibility(View.VISIBLE);
            wxAuthTv.setImageResource(member.isWX == 1
                    ? R.drawable.weixin_autherized : R.drawable.weixin_unautherized);
            getTitleBar().setRightText(R.string.my_member_detail_repair_history);
            String customer = StringUtils.join("/", new String[]{
                    member.memberName, member.phone
            });
            memberNameTv.setText(String.format("客户：%s", customer));
            repairMemberLayout.setData(member);
        }

        modelTv.setText(String.format("车型：%s", carModelText(member.brandName,
                member.seriesName, member.model)));
        setCarTags(member.brandID, member.brandName, member.seriesID, member.seriesName,
                member.modelID, member.model);

        // A header snapshot stored by onBackPressed takes precedence over the member's contacts;
        // submitRepair clears it after a save.
        if (repairEntity != null && repairEntity.receiveCarInfo != null) {
            fillCarInfo(repairEntity.receiveCarInfo);
        } else {
            // 填充联系人
            contactET.setTextNotWatcher(member.contactPerson);
            contactPhoneET.setTextNotWatcher(member.contactPhone);
        }
    }

    /**
     * @param member 维修用户数据 只用于在库车维修时，显示车型名称
     */
    private void updateHeaderByMaintainType(RepairMember member) {
        //当维修类型为在库车维修时隐藏整个表头
        if ("90".equals(maintainType.getMaintainTypeNumber())) {
            // Type "90" locks the type and model rows, shows the model text and hides insurer and
            // mileage; any other type shows plate, colour, type, insurer when needed, the model
            // picker and create link only without a member id, and mileage.
            billHeaderLayout.setVisibility(View.GONE);
            repairTypeTv.setText("在库车维修");
            insuranceCompanyLabel.setVisibility(View.GONE);
            insuranceCompanyTv.setVisibility(View.GONE);
            modelSelectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            modelSelectedTv.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
            modelSelectedTv.setText(carModelText(member.brandName, member.seriesName, member.model));
            repairTypeTv.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
            repairTypeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ViewUtils.removeRequiredMark(repairTypeLabel);

            mileageTv.setVisibility(View.GONE);
            mileageET.setVisibility(View.GONE);
            mileageUnit.setVisibility(View.GONE);
        } else {
            billHeaderLayout.setVisibility(View.VISIBLE);

            plateNumberTv.setText(plateNumberText());
            // The colour label changes only when an id is known, resolved through
            // PlateColor.parse.
            if (!TextUtils.isEmpty(plateColorId)) {
                plateColorTv.setText(PlateColor.parse(plateColorId).getValue(this));
            }
            repairTypeTv.setText(maintainType.getMaintainTypeName());

            if ("1".equals(maintainType.isNeedInsComp)) {
                insuranceCompanyLabel.setVisibility(View.VISIBLE);
                insuranceCompanyTv.setVisibility(View.VISIBLE);
                insuranceCompanyTv.setText(maintainType.getCompanyName());
            } else {
                insuranceCompanyTv.setVisibility(View.GONE);
                insuranceCompanyLabel.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(memberId)) {
                createMemberTv.setVisibility(View.VISIBLE);
                modelSelectedTv.setVisibility(View.VISIBLE);
                modelSelectTv.setVisibility(View.VISIBLE);
            } else {
                createMemberTv.setVisibility(View.GONE);
                modelSelectedTv.setVisibility(View.GONE);
                modelSelectTv.setVisibility(View.GONE);
            }

            mileageTv.setVisibility(View.VISIBLE);
            mileageET.setVisibility(View.VISIBLE);
            mileageUnit.setVisibility(View.VISIBLE);
        }

        // In both branches an empty VIN falls back to the no-info text.
        vinTv.setText(TextUtils.isEmpty(vin) ? getString(R.string.no_info2) : vin);
    }

    /**
     * Keeps the car's ids and names as keyed tags on modelTv; putCarExtras and buildReceiveCarInfo
     * read them back, and no field holds them.
     */
    private void setCarTags(String brandId, String brandName,
                            String seriesId, String seriesName,
                            String modelId, String modelName)
    {
        modelTv.setTag(R.id.car_brand_id, brandId);
        modelTv.setTag(R.id.car_brand_name, brandName);
        modelTv.setTag(R.id.car_series_id, seriesId);
        modelTv.setTag(R.id.car_series_name, seriesName);
        modelTv.setTag(R.id.car_model_id, modelId);
        modelTv.setTag(R.id.car_model_name, modelName);
    }

    /**
     * Takes a raw list because it serves both projects and materials; items of other types are
     * skipped. Each Material or Project gets the fixed class id and rate set to maxRate, e.g.
     * maxRate 0.8 makes rate 0.8.
     */
    private void applyDefaultRates(List list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (Object obj : list) {
            if (obj instanceof Material) {
                Material material = (Material) obj;
                material.materialClassId = "default_material_class_id";
                material.rate = material.maxRate;
            } else if (obj instanceof Project) {
                Project project = (Project) obj;
                project.projectClassId = "default_material_class_id";
                project.rate = project.maxRate;
            }
        }
    }

    private void putCarExtras(Intent intent) {
        intent.putExtra("brandID", (String) modelTv.getTag(R.id.car_brand_id));
        intent.putExtra("brandName", (String) modelTv.getTag(R.id.car_brand_name));
        intent.putExtra("seriesID", (String) modelTv.getTag(R.id.car_series_id));
        intent.putExtra("seriesName", (String) modelTv.getTag(R.id.car_series_name));
        intent.putExtra("modelID", (String) modelTv.getTag(R.id.car_model_id));
        intent.putExtra("modelName", (String) modelTv.getTag(R.id.car_model_name));
    }

    /**
     * Example: default 0.9 and member 0.85 give 0.9; a zeroed default leaves the member value
     * 0.85.
     */
    private double maxRepairDiscount() {
        return Math.max(repairDiscount, memberRepairDiscount);
    }

    private double maxBeautyDiscount() {
        return Math.max(beautyDiscount, memberBeautyDiscount);
    }

    private double maxMaterialDiscount() {
        return Math.max(materialDiscount, memberMaterialDiscount);
    }

    /**
     * Null without a plate; otherwise province plus number, with the province dropped when it
     * equals the 'other' string resource. Example: province 粤 with number A12345 gives 粤A12345.
     */
    private String plateNumberText() {
        if (TextUtils.isEmpty(plateNumber)) {
            return null;
        }
        return StringUtils.join("", new String[]{
                getString(R.string.other).equals(plateProvince) ? "" : plateProvince,
                plateNumber
        });
    }

    /**
     * A non-empty series replaces the brand with series and model joined by "-". Example: brand B,
     * series S, model M gives S-M; brand B with no series gives B; neither gives the no-info text.
     */
    private String carModelText(String brandName, String seriesName, String modelName) {
        if (!TextUtils.isEmpty(seriesName)) {
            brandName = StringUtils.join("-", new String[]{seriesName, modelName});
        }
        return TextUtils.isEmpty(brandName) ? getString(R.string.no_info2) : brandName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Codes 1 and 2 and both member-adding screens lead to a new member query so the
            // header shows the added data.
            case 1:
            case 2:
            case REQUEST_ADD_MEMBER:
            case REQUEST_ADD_MEMBER_CAR: {
                fetchRepairMember();
                break;
            }
            case REQUEST_SELECT_MASTER: {
                // The adviser is replaced only when resultData holds a Master.
                Master master = (Master) data.getSerializableExtra("resultData");
                if (master != null) {
                    counselor = master;
                    counselorTV.setText(master.name);
                }
                break;
            }
            case REQUEST_CHECK_CAR: {
                if (data != null) {
                    // The star icon on the check row shows whether a check was recorded; the
                    // returned id is kept for the next openCheckCar.
                    boolean isCheckCar = data.getBooleanExtra("resultData", false);
                    if (isCheckCar) {
                        checkTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star_light_blue, 0, 0, 0);
                    } else {
                        checkTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star_night_small, 0, 0, 0);
                    }
                    carCheckId = data.getStringExtra("carCheckID");
                }
                break;
            }
            case 1303: {
                if (data != null) {
                    // The chosen car updates both model labels and the tags later saves read.
                    String carBrandId = data.getStringExtra("brandID");
                    String carBrandName = data.getStringExtra("brandName");
                    String carSeriesId = data.getStringExtra("seriesID");
                    String carSeriesName = data.getStringExtra("seriesName");
                    String modelId = data.getStringExtra("modelID");
                    String modelName = data.getStringExtra("modelName");
                    modelSelectedTv.setText(carModelText(carBrandName, carSeriesName, modelName));
                    modelTv.setText("车型：" + carModelText(carBrandName, carSeriesName, modelName));
                    setCarTags(carBrandId, carBrandName, carSeriesId, carSeriesName, modelId, modelName);
                }
                break;
            }
        }
    }

    /**
     * Collects the header for the save request and for the back-press snapshot. Type "90" leaves
     * out plate and member id, while car, VIN and model tags are always sent. Discounts are the
     * larger of each pair, the adviser goes only with an id, and the insurer id only when the type
     * needs one.
     */
    private ReceiveCarInfo buildReceiveCarInfo() {
        ReceiveCarInfo info = new ReceiveCarInfo();
        info.repairID = repairId;
        if (!"90".equals(maintainType.getMaintainTypeNumber())) {
            info.plateProvince = plateProvince;
            info.plateNumber = plateNumber;
            info.plateNumberFill = plateNumberText();
            info.plateColorID = plateColorId;
            info.memberID = memberId;
        }

        info.carID = carId;
        info.vin = vin;
        info.brandID = (String) modelTv.getTag(R.id.car_brand_id);
        info.seriesID = (String) modelTv.getTag(R.id.car_series_id);
        info.modelID = (String) modelTv.getTag(R.id.car_model_id);
        info.miles = ViewUtils.getIntOrZero(mileageET);
        info.contactPerson = ViewUtils.getTextOrNull(contactET);
        info.contactPhone = ViewUtils.getTextOrNull(contactPhoneET);
        info.comeDate = ViewUtils.getTextOrNull(entryCompanyTimeTV);
        info.estCompleteDate = ViewUtils.getTextOrNull(beautyExpectFinishTimeTv);
        info.keyNum = ViewUtils.getTextOrNull(codeET);
        info.remark = ViewUtils.getTextOrNull(remarkET);
        info.defaultRepairDiscount = maxRepairDiscount();
        info.defaultBeautyDiscount = maxBeautyDiscount();
        info.defaultMaterialDiscount = maxMaterialDiscount();
        info.repairBookingID = repairBookingId;
        info.maintainTypeNumber = maintainType.getMaintainTypeNumber();
        if (counselor != null && !StringUtils.isEmpty(counselor.id)) {
            info.personID = counselor.id;
            info.personName = counselor.name;
        }

        if ("1".equals(maintainType.isNeedInsComp)) {
            info.insuranceCompanyId = maintainType.getCompanyId();
        }
        return info;
    }

    /**
     * Stops at the first failure with a toast. Type and insurer are required only for existing
     * bills and modes 3 to 5; mileage is required except for type "90"; a contact phone is
     * optional but must pass PhoneUtils.isValidPhone; an adviser name must be shown.
     */
    private boolean validateInput() {
        if (isExistingRepair || fromType == 3
                || fromType == 4
                || fromType == 5) {
            if (maintainType == null || TextUtils.isEmpty(maintainType.getMaintainTypeNumber())) {
                ToastUtils.showToast(this, "维修类型不能为空");
                return false;
            }
            if ("1".equals(maintainType.isNeedInsComp) && TextUtils.isEmpty(maintainType.getCompanyId())) {
                ToastUtils.showToast(this, "保险公司不能为空");
                return false;
            }
        }

        // 在库车维修不需要填写里程
        if (!"90".equals(maintainType.getMaintainTypeNumber()) && mileageET.length() == 0) {
            ToastUtils.showToast(this, R.string.my_member_detail_info_mile_error);
            return false;
        }

        if (contactPhoneET.length() > 0 && !PhoneUtils.isValidPhone(contactPhoneET.getText().toString())) {
            ToastUtils.showToast(this, R.string.phone_error);
            return false;
        }

        if (counselorTV.length() == 0) {
            ToastUtils.showToast(this, R.string.adviser_empty_error);
            return false;
        }

        return true;
    }

    /**
     * Writes the chosen discounts, member id and suggest mark into the shared entity before the
     * save request goes out.
     */
    private void fillRepairEntity() {
        repairEntity.repairDiscount = maxRepairDiscount();
        repairEntity.beautyDiscount = maxBeautyDiscount();
        repairEntity.materialDiscount = maxMaterialDiscount();
        repairEntity.memberID = memberId;
        //保存建议单标记到施工单信息
        repairEntity.suggestMark = suggestMark;
    }

    /**
     * Opens the car check for the bill just saved, passing any earlier check id; the answer
     * returns under REQUEST_CHECK_CAR.
     */
    private void openCheckCar() {
        Intent intent = new Intent(this, CheckCarActivity.class);
        intent.putExtra("from", fromType);
        intent.putExtra("repairID", repairId);
        intent.putExtra("carCheckID", carCheckId);
        startActivityForResult(intent, REQUEST_CHECK_CAR);
    }

    /**
     * Starts the content screen with the saved id and the whole MaintainType, then sets this
     * screen's result to OK without finishing it.
     */
    private void openRepairContent() {
        Intent intent = new Intent(this, RepairContentActivity.class);
        intent.putExtra("repairID", repairId);
        intent.putExtra("from", fromType);
        intent.putExtra("defaultSettlementWay", maintainType.getSettlementWay());
        intent.putExtra("param_maintain_type_o", maintainType);
        startActivity(intent);
        setResult(RESULT_OK);
    }

    @Override
    public void onBackPressed() {
        // An unsaved bill leaves at once, and in modes 1 and 2 the current header is first stored
        // in the entity so a later fillFromMember restores it. A saved bill asks first: quit
        // leaves, and the keep-editing button has no listener.
        if (TextUtils.isEmpty(repairId)) {
            if (fromType == 1 || fromType == 2) {
                //离开时填充并保存已存在的表头数据
                repairEntity.receiveCarInfo = buildReceiveCarInfo();
            }
            super.onBackPressed();
            return;
        }

        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(R.string.exit_repair_dialog_hint));
        builder.setCancelButton(getString(R.string.quit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RepairBillInfoActivity.super.onBackPressed();
            }
        });
        builder.setConfirmButton(getString(R.string.keep_edit), null);
        builder.createDialog().show();
        KeyboardUtils.hideKeyboard(getCurrentFocus());
    }

    @Override
    protected void onDestroy() {
        // Removes the "repair" entry that loadRepairEntity and showInitialData used.
        getOccasionStack().remove("repair");
        super.onDestroy();
    }
}
