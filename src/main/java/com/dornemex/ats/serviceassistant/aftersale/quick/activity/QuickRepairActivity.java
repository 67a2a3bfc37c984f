/*
 * Runs a quick repair order form: it collects the plate, member, contact, counselor, technicians,
 * maintain type, settlement choice and selected service projects, then saves them as a new order
 * or an update. showInitialData either starts a blank order or prefills one from a booking passed
 * in the intent, and reloadData loads an existing order by receiptId. Plate changes, plate
 * recognition and member selection all go through queryRepairByPlate, whose result fills member,
 * discount and booking data. Project lists are turned into toggle buttons and posted to the
 * handler, which fills the layouts, while taps keep repairData.selectProjectList in step with the
 * buttons. onClickNext runs validateInput first and only then saveRepair, which posts or puts
 * depending on whether receiptId is empty.
 */
package com.dornemex.ats.serviceassistant.aftersale.quick.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberDetailActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairReceiptActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.helper.RepairFormHelper;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PlateNumberInput;
import com.dornemex.ats.serviceassistant.common.click.ResultCallback;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.CustomScrollView;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.PlateBean;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.RepairEntity;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.entity.repair.QuickRepairData;
import com.dornemex.ats.serviceassistant.entity.repair.QuickRepairInfo;
import com.dornemex.ats.serviceassistant.general.activity.PlateRecognizeHelper;
import com.dornemex.ats.serviceassistant.general.activity.RepairSuggestActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectMasterActivity;
import com.dornemex.ats.serviceassistant.general.activity.SelectTechnicianActivity;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;
import com.dornemex.ats.serviceassistant.general.view.RepairMemberVipViewBlock;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class QuickRepairActivity extends AssistantActivity implements ViewTreeObserver.OnGlobalLayoutListener, PlateNumberInput.OnPlateChangeListener {
    /**
     * Handler message codes: the first two carry a list of project button views (or null) for the
     * minor or main project layout, and the third hides the missing-plate-color notice.
     */
    private static final int MSG_MINOR_PROJECTS = 1;
    private static final int MSG_PROJECTS = 2;
    private static final int MSG_HIDE_NOTICE = 3;
    /**
     * Request codes for activity results; the pickers use the literals 5, 1301 and 1425, which
     * onActivityResult matches directly.
     */
    private static final int REQUEST_CODE_CAPTURE_PLATE = 13;
    private static final int REQUEST_CODE_SUGGEST = 100;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 0x97;
    /**
     * Both permissions are requested together before the camera is opened for plate capture.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.quick_repair_technician_tv)
    protected TextView technicianTV;
    @BindView(R.id.quick_repair_minor_project_layout)
    protected AutoLinearLayout minorProjectLayout;
    @BindView(R.id.quick_repair_project_layout)
    protected AutoLinearLayout projectLayout;
    @BindView(R.id.beauty_settlement_rg)
    protected RadioGroup settlementRg;
    @BindView(R.id.beauty_member_tv)
    protected TextView memberTV;
    @BindView(R.id.remark_et)
    protected EditText remarkET;
    @BindView(R.id.quick_repair_minor)
    protected TextView repairMinor;
    @BindView(R.id.quick_repair_project)
    protected TextView repairProject;
    @BindView(R.id.beauty_car_mileage_et)
    protected ClearEditText mileageET;
    @BindView(R.id.beauty_contact_phone_et)
    protected ClearEditText contactPhoneET;
    @BindView(R.id.beauty_contact_et)
    protected ClearEditText contactET;
    @BindView(R.id.book_add_counselor_tv)
    protected TextView counselorTV;
    @BindView(R.id.beauty_upkeep_tv)
    protected TextView maintainTypeTv;
    @BindView(R.id.beauty_vip_vs)
    protected RepairMemberVipViewBlock memberVipVB;
    @BindView(R.id.message_count_tv)
    protected View messageCountTV;

    /**
     * Created in initViews; every later plate read and write goes through this helper, so it must
     * exist before any lookup or save.
     */
    protected PlateNumberInput plateHelper;
    /**
     * Set from the plate lookup result or from a picked member, and sent with the project query in
     * loadProjects.
     */
    private String carId;
    private String receiptId;
    /**
     * Read from the "from" extra: 0 with no receiptId starts a blank order, and 1 or 5 prefills
     * from a booking; any other combination makes showInitialData return false.
     */
    private int sourceType;
    /**
     * Version of the loaded order; putQuickRepair sends it when an existing order is updated.
     */
    private int repairVersion;
    private String repairBookingId; //预约单ID
    /**
     * First the capture target handed to the camera, then replaced by the file path the camera
     * result reports.
     */
    private File plateImageFile;
    private Master counselor;
    private List<MaintainType> maintainTypes;
    private String vin;
    /**
     * True when the config preference equals 1; then the plate lookup sends no member ID and
     * applyMemberInfo always overwrites the shown member.
     */
    private boolean matchMemberAndCar;
    private FrameLayout noPlateColorLayout;

    /**
     * Shared form state (member ID, discounts, project lists, selection, technicians) read by
     * buildRepairInfo and saveRepair and written by the load callbacks.
     */
    private QuickRepairData repairData = new QuickRepairData();
    /**
     * Cleared when a recognition starts so repeated taps on the scan button do nothing; it is set
     * again after the permission result or a server error.
     */
    private boolean canRecognizePlate = true;

    /**
     * Tapping a project button toggles its Project (stored as the view tag in sendProjectsMessage)
     * in the selection, then restyles the same button; contains and remove depend on Project
     * equality.
     */
    private View.OnClickListener projectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Project project = (Project) v.getTag();
            if (repairData.selectProjectList.contains(project)) {
                repairData.selectProjectList.remove(project);
            } else {
                repairData.selectProjectList.add(project);
            }
            styleProjectButton(project, v);
        }
    };

    /**
     * Created with the activity, so the handler uses that thread's looper and all layout filling
     * and notice hiding happen there.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == MSG_MINOR_PROJECTS) {
                fillLayout(minorProjectLayout, msg.obj);
            } else if(msg.what == MSG_PROJECTS) {
                fillLayout(projectLayout, msg.obj);
            } else if(msg.what == MSG_HIDE_NOTICE) {
                if (noPlateColorLayout != null && noPlateColorLayout.getVisibility() == View.VISIBLE) {
                    setNoPlateColorVisible(View.GONE);
                }
            }
            return true;
        }

        // Old buttons are always removed first; a message with no views (sendProjectsMessage sends
        // null for an empty list) hides the layout instead of leaving it empty.
        private void fillLayout(AutoLinearLayout layout, Object obj){
            layout.removeAllViews();
            if(StringUtils.isEmpty(obj)) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                // The cast holds because only sendProjectsMessage sends these codes, always with a
                // List of views.
                layout.addViews((List<View>) obj);
            }
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_repair);
        ButterKnife.bind(this);
    }

    @Override
    public boolean readLaunchParams() {
        Intent intent = getIntent();
        // "receiptID" identifies an existing order; when it is empty the form creates a new one
        // and saveRepair posts instead of putting.
        receiptId = intent.getStringExtra("receiptID");
        sourceType = intent.getIntExtra("from", 0);
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        // The helper works on the whole decor view so it can find the plate fields and its own
        // input panels.
        plateHelper = new PlateNumberInput(this, getWindow().getDecorView());
        plateHelper.setOnPlateChangeListener(this);
        ViewUtils.markRequiredField(findViewById(R.id.plate_number));
        ViewUtils.markRequiredField(findViewById(R.id.book_add_counselor));
        ViewUtils.markRequiredField(findViewById(R.id.beauty_upkeep));
        CustomScrollView scrollView = (CustomScrollView) findViewById(R.id.custom_sv);
        // Any scroll closes the plate input panels so they do not cover the form.
        scrollView.setOnScrollListener(new CustomScrollView.ScrollListener() {
            @Override
            public void onScroll() {
                plateHelper.hideAll();
            }
        });
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.quick_repair_title);
        getTitleBar().setRightVisibility(View.VISIBLE);
        // The scan image on the right of the title bar starts plate recognition through onClick.
        getTitleBar().setRightImage(R.drawable.scan_white);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        getOccasionStack().pushTagged("repair", this);
        SharedPreferences preferences = AppFileUtils.getConfigPreferences(this);
        // Only the value 1 turns matching on; a missing key reads as 0, which leaves it off.
        matchMemberAndCar = preferences.getInt("isMatchMemberAndCar", 0) == 1;
        // The counselor defaults from RepairFormHelper and is replaced by the picker result or by
        // the loaded order's person.
        counselor = RepairFormHelper.resolvePersonMaster(this, counselorTV);
        // Loads the maintain types and preselects the first one unless a type is already shown.
        loadMaintainTypes(true, false);
        if (sourceType == 0 && StringUtils.isEmpty(receiptId)) {
            loadProjects(null);
            return true;
        } else if(sourceType == 1 || sourceType == 5) {
            repairBookingId = getIntent().getStringExtra("repairBookingID");
            String province = getIntent().getStringExtra("plateProvince");
            String number = getIntent().getStringExtra("plateNumber");
            PlateColor color = PlateColor.parse(getIntent().getStringExtra("plateColorID"));
            plateHelper.setPlate(province, number, color);
            fillContactInfo();
            memberTV.setText(getString(R.string.other_client));
            queryRepairByPlate(province, number, color, null);
            loadProjects(null);
            return true;
        }
        // Any other combination, including an existing receiptId, returns false without loading
        // anything here.
        return false;
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        // Fetches the existing order; its default and member discounts, technicians, projects and
        // suggestion count all come from this one response.
        getApiService().getQuickRepair(receiptId, new BaseResponseListener<RE.QuickInfo>(this) {
            @Override
            protected void onSucceed(RE.QuickInfo quickInfo, boolean cache, boolean noCache, Object tag) {
                // repairInfo may be null, so every field read from it below is guarded.
                super.onSucceed(quickInfo, cache, noCache, tag);
                // Discounts and version are copied only when the order info is present, because
                // repairInfo may be null.
                if(quickInfo.repairInfo != null) {
                    repairVersion = quickInfo.repairInfo.version;
                    repairData.defaultBeautyDiscount = quickInfo.repairInfo.defaultBeautyDiscount;
                    repairData.defaultRepairDiscount = quickInfo.repairInfo.defaultRepairDiscount;
                    repairData.defaultMaterialDiscount = quickInfo.repairInfo.defaultMaterialDiscount;
                    repairData.memberBeautyDiscount = quickInfo.repairInfo.memberBeautyDiscount;
                    repairData.memberRepairDiscount = quickInfo.repairInfo.memberRepairDiscount;
                    repairData.memberMaterialDiscount = quickInfo.repairInfo.memberMaterialDiscount;
                }
                repairData.masterList = quickInfo.masterList;
                // When repairInfo is null, applyRepairInfo resets the member to other client and
                // leaves the other fields as they were.
                applyRepairInfo(quickInfo);
                if (quickInfo.repairInfo != null) {
                    // The plate color is set again after applyRepairInfo, which has already set
                    // the full plate.
                    plateHelper.setPlateColor(PlateColor.parse(quickInfo.repairInfo.plateColorID));
                }
                applyProjects(quickInfo);
                // A null memberID hides the member block; otherwise the block shows data from
                // repairInfo.
                updateMemberVip(quickInfo.repairInfo == null ? null : quickInfo.repairInfo.memberID, quickInfo.repairInfo);
                setMessageCountVisible(quickInfo.suggestMark);
            }
        });
        return super.reloadData();
    }

    /**
     * Maintain types are fetched only while the cached list is null or empty. With applyFirst, the
     * first type is applied when none is shown yet; otherwise the settlement is derived again from
     * the type number already in the tag, which applyRepairInfo may have set. With showDialog the
     * picker opens once the list is available.
     */
    private void loadMaintainTypes(final boolean applyFirst, final boolean showDialog) {
        if (maintainTypes == null || maintainTypes.size() == 0) {
            getApiService().queryMaintainTypes(1, new DecoratorResponseListener<List<MaintainType>>(this) {
                @Override
                protected void onSucceed(List<MaintainType> maintainTypes, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(maintainTypes, cache, noCache, tag);
                    QuickRepairActivity.this.maintainTypes = maintainTypes;
                    if (applyFirst) {
                        // 默认选中第一个
                        if (QuickRepairActivity.this.maintainTypes != null && QuickRepairActivity.this.maintainTypes.size() > 0) {
                            if (QuickRepairActivity.this.maintainTypeTv.getTag() == null) {
                                applyMaintainType(QuickRepairActivity.this.maintainTypes.get(0));
                            } else {
                                applySettlementByType();
                            }
                        }
                    }
                    if (showDialog) {
                        showMaintainTypeDialog();
                    }
                }
            });
        } else if (showDialog) {
            showMaintainTypeDialog();
        }
    }

    /**
     * Builds the lookup number from province and number: an empty number sends null, and a
     * province equal to the "other" string is dropped, so province "A" with "12345" gives "A12345"
     * but the other label with "12345" gives "12345". A missing color falls back to blue, and the
     * current member ID is sent only when matchMemberAndCar is off.
     */
    private void queryRepairByPlate(String plateProvince, String plateNumber, PlateColor color, String carID) {
        getLoadingManager().show();
        String number = StringUtils.isEmpty(plateNumber) ? null : (getString(R.string.other).equals(plateProvince) ? "" : plateProvince) + plateNumber;
        String colorID = String.valueOf(color == null ? PlateColor.BLUE.getId() : color.getId());
        getApiService().queryRepairPlateNumber(number, colorID, null, carID,
                matchMemberAndCar ? null : repairData.memberID, new BaseResponseListener<RE.RepairPlateNumber>(this) {
                    @Override
                    protected void onSucceed(RE.RepairPlateNumber entity, boolean cache, boolean noCache, Object tag) {
                        // With no member in the response, only the base handling runs and the form
                        // is left as it was.
                        if (entity.repairMember == null) {
                            super.onSucceed(entity, cache, noCache, tag);
                            return;
                        }
                        carId = entity.repairMember.carID;
                        vin = entity.repairMember.vin;
                        setMessageCountVisible(entity.suggestMark);
                        repairBookingId = entity.repairMember.repairBookingID;
                        // A non-empty repairID means the car already has an order in progress, so
                        // the user is asked first; otherwise a booking ID routes through the
                        // booking discount rules, and with neither the member is applied directly.
                        if (!TextUtils.isEmpty(((RepairMember) entity.repairMember).repairID)) {
                            showExistingRepairDialog(entity.repairMember);
                        } else if (!TextUtils.isEmpty(repairBookingId)) {
                            applyBookedMember(entity.repairMember);
                        } else {
                            applyMemberInfo(entity.repairMember);
                            updateMemberVip(entity.repairMember.memberID, entity.repairMember);
                        }
                        // The base handling runs only after the member and booking fields have
                        // been applied.
                        super.onSucceed(entity, cache, noCache, tag);
                    }
                });
    }

    /**
     * Requests the quick projects for the current member, full plate, color and car, then sets
     * each project's default discount for the settlement option selected now.
     */
    private void loadProjects(String flag) {
        getLoadingManager().show();
        getApiService().getQuickProjects(repairData.memberID, plateHelper.getFullPlateNumber(), plateHelper.getPlateColor().getId(), carId,
                new BaseResponseListener<RE.QuickProject>(this) {
                    @Override
                    protected void onSucceed(RE.QuickProject quickProject, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(quickProject, cache, noCache, tag);
                        repairData.minorList = quickProject.minorList;
                        repairData.projectList = quickProject.projectList;
                        repairData.setProjectDefaultDiscount(quickProject.minorList, currentPayWay());
                        repairData.setProjectDefaultDiscount(quickProject.projectList, currentPayWay());
                        // When both lists are empty the project title shows the empty text, with a
                        // span from character 5 to the end, and the minor title is hidden.
                        if (StringUtils.allListsEmpty(quickProject.minorList, quickProject.projectList)) {
                            String text = getString(R.string.quick_repair_empty);
                            ViewUtils.setSpannableText(repairProject, 5, text.length(), R.color.assist_comparison_color, R.dimen.normal_size, text);
                            repairMinor.setVisibility(View.GONE);
                        } else if (StringUtils.isEmpty(quickProject.minorList)) {
                            repairMinor.setVisibility(View.GONE);
                        } else {
                            repairMinor.setVisibility(View.VISIBLE);
                            repairProject.setText(R.string.quick_repair_project);
                        }
                        repairProject.setVisibility(View.VISIBLE);
                        // The main list is posted at once. The minor list waits for the booked
                        // projects when a booking ID is present, so its buttons render with the
                        // booked selections highlighted, and the loading view is dismissed here
                        // only when there is no booking.
                        sendProjectsMessage(MSG_PROJECTS, quickProject.projectList);
                        if (TextUtils.isEmpty(repairBookingId)) {
                            getLoadingManager().dismiss();
                            sendProjectsMessage(MSG_MINOR_PROJECTS, quickProject.minorList);
                        } else {
                            loadBookedProjects();
                        }
                    }
                });
    }

    /**
     * Adds each booked project that also appears in the minor list to the selection, then posts
     * the minor list; the minor buttons are rebuilt even when the response is null.
     */
    private void loadBookedProjects() {
        getApiService().getRepairBookProject(repairBookingId, new DecoratorResponseListener<RE.RepairBookProject>(this) {
            @Override
            protected void onSucceed(RE.RepairBookProject result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if (result != null) {
                    if(result.projectList != null && repairData.minorList != null) {
                        for (Project project : result.projectList) {
                            if (repairData.minorList.contains(project)) {
                                repairData.selectProjectList.add(project);
                            }
                        }
                    }
                }
                sendProjectsMessage(MSG_MINOR_PROJECTS, repairData.minorList);
            }
        });
    }

    /**
     * Builds the order from the form, then gives each selected project a pay way before converting
     * the selection to JSON: projects with a buyProjectID get PayWay(2), and all others get the
     * pay way of the selected settlement option.
     */
    private void saveRepair() {
        getLoadingManager().show();
        QuickRepairInfo saveInfo = buildRepairInfo();
        BaseResponseListener<RE.Decorator<RE.QuickSaveSucceed>> listener = new BaseResponseListener<RE.Decorator<RE.QuickSaveSucceed>>(this) {
            @Override
            protected void onSucceed(RE.Decorator<RE.QuickSaveSucceed> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // Only a newly created order opens the receipt screen; either way the activity
                // reports RESULT_OK and finishes.
                if (StringUtils.isEmpty(receiptId)) {
                    openRepairReceipt(result.resultData.repairID);
                }
                setResult(RESULT_OK);
                finish();
            }
        };
        String masterIds = joinMasterIds(repairData.masterList);
        for(Project p : repairData.selectProjectList) {
            if(p.buyProjectID != null) {
                p.payWay = new PayWay(2);
            } else {
                p.payWay = currentPayWay();
            }
        }
        String projects = RepairEntity.convertListToJson(repairData.selectProjectList, 4);
        // No receiptId means a new order, so it is saved. Otherwise the existing order is updated
        // with the version loaded in reloadData.
        if (StringUtils.isEmpty(receiptId)) {
            getApiService().postQuickRepair(saveInfo, masterIds, projects, listener);
        } else {
            getApiService().putQuickRepair(repairVersion, saveInfo, masterIds, projects, listener);
        }
    }

    /**
     * Shows the type name and keeps its number in the view tag, which buildRepairInfo sends and
     * loadMaintainTypes checks to see whether a type is already chosen. Settlement way 5 selects
     * the free option, 1 selects guest pay, and any other value leaves the radio group unchanged.
     */
    private void applyMaintainType(MaintainType maintainType) {
        maintainTypeTv.setText(maintainType.getMaintainTypeName());
        maintainTypeTv.setTag(maintainType.getMaintainTypeNumber());
        if (maintainType.getSettlementWay() == 5) {
            settlementRg.check(R.id.free_rb);
        } else if (maintainType.getSettlementWay() == 1) {
            settlementRg.check(R.id.guest_pay_rb);
        }
    }

    /**
     * Finds the type whose number equals the tag and applies the same 5/1 settlement mapping as
     * applyMaintainType; it stops at the first match, and with no match nothing changes.
     */
    private void applySettlementByType() {
        String maintainType = (String) maintainTypeTv.getTag();
        for (MaintainType type : maintainTypes) {
            if (!maintainType.equals(type.getMaintainTypeNumber())) {
                continue;
            }
            if (type.getSettlementWay() == 5) {
                settlementRg.check(R.id.free_rb);
            } else if (type.getSettlementWay() == 1) {
                settlementRg.check(R.id.guest_pay_rb);
            }
            break;
        }
    }

    /**
     * Does nothing until types are loaded. The dialog indexes maintainTypes in the same order as
     * the names, so item 2 picks maintainTypes.get(2).
     */
    private void showMaintainTypeDialog() {
        if (maintainTypes == null || maintainTypes.size() == 0) {
            return;
        }
        String[] maintainTypeNames = RepairFormHelper.getMaintainTypeNames(maintainTypes);
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(maintainTypeNames);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MaintainType maintainType = QuickRepairActivity.this.maintainTypes.get(which);
                applyMaintainType(maintainType);
                // 重新设置项目默认折扣
                repairData.setProjectDefaultDiscount(repairData.projectList, currentPayWay());
                repairData.setProjectDefaultDiscount(repairData.minorList, currentPayWay());
                sendProjectsMessage(MSG_MINOR_PROJECTS, repairData.minorList);
                sendProjectsMessage(MSG_PROJECTS, repairData.projectList);
            }
        });
        Dialog dialog = builder.createDialog(2);
        dialog.show();
    }

    /**
     * Only non-empty intent values are written, so an absent contact leaves the field as it was.
     */
    private void fillContactInfo() {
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
     * Fills the form from a loaded order. The settlement option comes from the first selected
     * project without a buyProjectID: with a selectList of a card project then a project with
     * payWay type 5, the free option is chosen. If every selected project is a card project, the
     * maintain type decides, provided types are loaded.
     */
    private void applyRepairInfo(RE.QuickInfo quickInfo) {
        QuickRepairInfo info = quickInfo.repairInfo;
        if (info == null) {
            resetToOtherClient();
            return;
        }
        PlateColor plateColor = PlateColor.parse(quickInfo.repairInfo.plateColorID);
        plateHelper.setPlate(info.plateProvince, info.plateNumber, plateColor);
        repairData.memberID = info.memberID;
        // setMemberText below overwrites this label, and shows the other-client label instead when
        // memberID is empty.
        String displayText = info.memberName + "/" + info.phone;
        memberTV.setText(displayText);
        contactET.setTextNotWatcher(info.contactPerson);
        contactPhoneET.setTextNotWatcher(info.contactPhone);
        technicianTV.setText(AppFileUtils.joinMasterNames(quickInfo.masterList));
        remarkET.setText(info.remark);
        // Appending "" turns the numeric mileage into text.
        mileageET.setTextNotWatcher(info.miles + "");
        setMemberText(info.memberID, info.memberName, info.phone);
        if (!StringUtils.isEmpty(info.personID)) {
            // The counselor is replaced only when the order names a person; otherwise the default
            // from showInitialData stays.
            counselor = RepairFormHelper.createMaster(info.personID, info.personName);
            counselorTV.setText(info.personName);
        }
        // 维修类型和结算方式
        maintainTypeTv.setText(info.maintainTypeName);
        maintainTypeTv.setTag(info.maintainTypeNumber);
        boolean selected = false;
        if(quickInfo.selectList != null && quickInfo.selectList.size() > 0) {
            for (Project project : quickInfo.selectList) {
                if (project.buyProjectID != null) {   //排除卡项
                    continue;
                }
                // 设置结算方式
                if (project.payWay.type == 5) {
                    settlementRg.check(R.id.free_rb);
                } else if (project.payWay.type == 1) {
                    settlementRg.check(R.id.guest_pay_rb);
                }
                selected = true;
                break;
            }
            if (!selected && maintainTypes != null && maintainTypes.size() > 0) {
                applySettlementByType();
            }
        }
    }

    /**
     * Splits the order's projects: those with a non-empty buyProjectID go to the minor list and
     * the rest to the main list, each getting its default discount for the current settlement. The
     * server's selectList becomes the selection, so matching buttons render highlighted. The
     * titles are only made visible here, never hidden.
     */
    private void applyProjects(RE.QuickInfo quickInfo) {
        List<Project> minorList = new ArrayList<>();
        List<Project> projectList = new ArrayList<>();
        for(Project p : quickInfo.projectList) {
            if(!StringUtils.isEmpty(p.buyProjectID)) {
                minorList.add(p);
            } else {
                projectList.add(p);
            }
            repairData.setProjectDefaultDiscount(p, currentPayWay());
        }
        repairData.projectList = projectList;
        repairData.minorList = minorList;
        repairData.selectProjectList = quickInfo.selectList;
        if (minorList.size() > 0) {
            repairMinor.setVisibility(View.VISIBLE);
        }
        if (projectList.size() > 0) {
            repairProject.setVisibility(View.VISIBLE);
        }
        sendProjectsMessage(MSG_MINOR_PROJECTS, minorList);
        sendProjectsMessage(MSG_PROJECTS, projectList);
    }

    /**
     * An empty member ID hides the block, but only if it was ever inflated. On the first non-empty
     * call the block is inflated through getContentView and its content gets this activity as
     * click listener, which onClick routes to the member detail screen.
     */
    private void updateMemberVip(String memberId, Object data) {
        if (TextUtils.isEmpty(memberId)) {
            if (memberVipVB.isInflated()) {
                memberVipVB.setVisibility(View.GONE);
            }
        } else {
            if (!memberVipVB.isInflated()) {
                memberVipVB.getContentView().findViewById(R.id.member_vip_content_layout).setOnClickListener(this);
            }
            memberVipVB.setData(data, false);
            memberVipVB.setVisibility(View.VISIBLE);
            // The plate panels are closed so they do not cover the member block that has just
            // appeared.
            plateHelper.hideAll();
        }
    }

    /**
     * Updates car, VIN and last-visit fields only on a block that already exists; it never
     * inflates the block.
     */
    private void updateVipCarInfo(@NonNull RepairMember repairMember) {
        if (!memberVipVB.isInflated()) {
            return;
        }
        memberVipVB.setViewCarInfo(repairMember.brandName, repairMember.seriesName, repairMember.model);
        memberVipVB.setVin(repairMember.vin);
        memberVipVB.setViewPlateInfo(repairMember.lastMileage, repairMember.lastComeDate);
    }

    private void setMessageCountVisible(int count) {
        if (count > 0) {
            messageCountTV.setVisibility(View.VISIBLE);
        } else {
            messageCountTV.setVisibility(View.GONE);
        }
    }

    /**
     * With no end time the start text is returned unchanged. Start and end on the same calendar
     * day give "MM-dd HH:mm~HH:mm"; different days repeat the full "yyyy-MM-dd HH:mm" on both
     * sides.
     */
    private String formatBookTime(String startTime, String endTime) {
        if (StringUtils.isEmpty(endTime)) {
            return startTime;
        }
        Date startDate = DateTimeUtils.parseDate(startTime, "yyyy-MM-dd HH:mm");
        Date endDate = DateTimeUtils.parseDate(endTime, "yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(endDate);
        if (calendar.get(Calendar.YEAR) == calendarEnd.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == calendarEnd.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == calendarEnd.get(Calendar.DAY_OF_MONTH)) {
            return DateTimeUtils.formatDate(startDate, "MM-dd HH:mm") + "~" + DateTimeUtils.formatDate(endDate, "HH:mm");
        } else {
            return DateTimeUtils.formatDate(startDate, "yyyy-MM-dd HH:mm") + "~" + DateTimeUtils.formatDate(endDate, "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * The free option maps to PayWay(5); every other state, including no selection, maps to
     * PayWay(1).
     */
    private PayWay currentPayWay() {
        return settlementRg.getCheckedRadioButtonId() == R.id.free_rb ? new PayWay(5) : new PayWay(1);
    }

    /**
     * A null or empty list gives "[]"; otherwise the IDs are written in list order as a JSON
     * string array.
     */
    private String joinMasterIds(List<Master> masters) {
        if (StringUtils.isEmpty(masters)) {
            return "[]";
        }
        String[] masterIds = new String[masters.size()];
        for (int i = 0, size = masters.size(); i < size; i++) {
            masterIds[i] = masters.get(i).id;
        }
        return JsonUtils.toJson(masterIds);
    }

    /**
     * carID is taken from repairData.needCarID, which applyMemberDiscount sets, not from the carId
     * field used for project queries. Empty text fields become null, an empty mileage becomes 0,
     * and personID is set only when the counselor has an ID.
     */
    private QuickRepairInfo buildRepairInfo() {
        QuickRepairInfo info = new QuickRepairInfo();
        info.repairID = receiptId;
        info.plateProvince = plateHelper.getProvince();
        info.plateNumber = plateHelper.getNumber();
        info.plateNumberFill = plateHelper.getFullPlateNumber();
        info.plateColorID = "" + plateHelper.getPlateColor().getId();
        info.memberID = repairData.memberID;
        info.contactPerson = ViewUtils.getTextOrNull(contactET);
        info.contactPhone = ViewUtils.getTextOrNull(contactPhoneET);
        info.remark = ViewUtils.getTextOrNull(remarkET);
        // The three default discounts are computed by repairData from its default and member
        // discount values.
        info.defaultBeautyDiscount = repairData.computeBeautyDiscount();
        info.defaultRepairDiscount = repairData.computeRepairDiscount();
        info.defaultMaterialDiscount = repairData.computeMaterialDiscount();
        info.carID = repairData.needCarID;
        info.repairBookingID = repairBookingId;
        info.maintainTypeNumber = (String) maintainTypeTv.getTag();
        info.miles = ViewUtils.getIntOrZero(mileageET);
        if (counselor != null && !StringUtils.isEmpty(counselor.id)) {
            info.personID = counselor.id;
        }
        info.vin = vin;
        return info;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a message: plate, plate
     * color, phone (only when one is entered), counselor text, maintain type text, then at least
     * one selected project.
     */
    private boolean validateInput() {
        if (!plateHelper.validate()) {
            return false;
        }
        if (!plateHelper.isColorSet()) {
            ToastUtils.showToast(this, R.string.not_valid_plate_color_notice);
            return false;
        }
        if (contactPhoneET.length() > 0 && !PhoneUtils.isValidPhone(contactPhoneET.getText().toString())) {
            ToastUtils.showToast(this, R.string.phone_error);
            return false;
        }
        // The counselor check reads the label text, not the counselor object.
        if (counselorTV.length() == 0) {
            ToastUtils.showToast(this, R.string.adviser_empty_error);
            return false;
        }
        if(maintainTypeTv.length() == 0) {
            ToastUtils.showToast(this, R.string.my_member_detail_info_repair_type_error);
            return false;
        }
        if(StringUtils.isEmpty(repairData.selectProjectList)) {
            showErrorDialog(R.string.quick_repair_not_select_service);
            return false;
        }
        return true;
    }

    private void showErrorDialog(int resId) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(resId));
        builder.setConfirmButton(getString(R.string.confirm), null);
        builder.createDialog().show();
    }

    /**
     * Shown when the car already has an order in progress. The dialog cannot be dismissed outside
     * its buttons; cancel leaves the form untouched, and confirm applies the member through the
     * booking rules or directly, then sets the plate from the member or clears it.
     */
    private void showExistingRepairDialog(@NonNull final RepairMember repairMember) {
        // 当前车辆正在施工
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(R.string.beauty_exist_repair_tip));
        builder.setCancelable(false);
        builder.setCancelButton(getString(R.string.cancel), null);
        builder.setConfirmButton(getString(R.string.beauty_exist_repair_change_repair), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(repairMember.repairBookingID)) {
                    applyBookedMember(repairMember);
                } else {
                    applyMemberInfo(repairMember);
                    updateMemberVip(repairMember.memberID, repairMember);
                }
                if (!StringUtils.isEmpty(repairMember.plateNumber)) {
                    plateHelper.setPlate(repairMember.plateProvince, repairMember.plateNumber, PlateColor.parse(repairMember.plateColorID));
                } else {
                    plateHelper.setPlate(null, null, null);
                }
            }
        });
        builder.createDialog().show();
    }

    /**
     * "No" sets the member's three default discounts to 0 before applying; "yes" applies the
     * member with the discounts unchanged.
     */
    private void showDiscountConfirmDialog(@NonNull final RepairMember repairMember, String msg) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(msg);
        builder.setCancelButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                repairMember.defaultRepairDiscount = 0;
                repairMember.defaultBeautyDiscount = 0;
                repairMember.defaultMaterialDiscount = 0;
                applyMemberInfo(repairMember);
                updateMemberVip(repairMember.memberID, repairMember);
            }
        });
        builder.setConfirmButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                applyMemberInfo(repairMember);
                updateMemberVip(repairMember.memberID, repairMember);
            }
        });
        builder.createDialog().show();
    }

    /**
     * A booking with a booking discount that has not run out (isOver is not 1) is applied with a
     * notice. One that has run out asks whether to keep the discount and shows the booked time
     * range. A booking without a booking discount always has its default discounts set to 0.
     */
    private void applyBookedMember(RepairMember repairMember) {
        if (repairMember.isBookDiscount) {
            if (repairMember.isOver != 1) {
                applyMemberInfo(repairMember);
                updateMemberVip(repairMember.memberID, repairMember);
                ToastUtils.showToast(this, R.string.beauty_exist_order_tip);
            } else {
                String msg = getString(R.string.beauty_exist_order_timeout_tip, formatBookTime(repairMember.bookStartDate, repairMember.bookEndDate));
                showDiscountConfirmDialog(repairMember, msg);
            }
        } else {
            repairMember.defaultBeautyDiscount = 0;
            repairMember.defaultRepairDiscount = 0;
            repairMember.defaultMaterialDiscount = 0;
            applyMemberInfo(repairMember);
            updateMemberVip(repairMember.memberID, repairMember);
        }
    }

    /**
     * Drops the member ID and empties the label; callers write the label or a new member
     * afterwards.
     */
    private void clearMember() {
        repairData.memberID = null;
        memberTV.setText(null);
    }

    /**
     * Opens the receipt for the saved order and finishes this screen.
     */
    private void openRepairReceipt(String repairID) {
        Intent intent = new Intent(this, RepairReceiptActivity.class);
        intent.putExtra("repairID", repairID);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btn_next)
    protected void onClickNext() {
        if (validateInput()) {
            saveRepair();
        }
    }

    @OnClick(R.id.beauty_member_tv)
    protected void onSelectBeautyMember() {
        Intent intent = new Intent(this, MemberActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("isFilterCar", true);
        startActivityForResult(intent, 1301);
    }

    @OnClick(R.id.quick_repair_technician_tv)
    protected void onSelectTechnician() {
        Intent intent = new Intent(this, SelectTechnicianActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("master", (ArrayList) repairData.masterList);
        startActivityForResult(intent, 1425);
    }

    @OnClick(R.id.msg_ll)
    protected void onClickSuggest() {
        if (!plateHelper.validate()) {
            return;
        }
        Intent intent = new Intent(this, RepairSuggestActivity.class);
        String plateWithNumber = plateHelper.getFullPlateNumber();
        intent.putExtra("isQuick", true);
        intent.putExtra("repearID", receiptId);
        intent.putExtra("plateNumberFill", plateWithNumber);
        intent.putExtra("plateNumberColor", plateHelper.getPlateColor().getId());
        startActivityForResult(intent, REQUEST_CODE_SUGGEST);
    }

    @OnClick(R.id.beauty_upkeep_tv)
    protected void onSelectMaintainType() {
        loadMaintainTypes(false, true);
    }

    @OnClick(R.id.book_add_counselor)
    protected void onSelectServerCounselor() {
        Intent intent = new Intent(this, SelectMasterActivity.class);
        intent.putExtra("type", 1);
        if (counselor != null && !StringUtils.isEmpty(counselor.id)) {
            intent.putExtra("master", counselor);
        }
        startActivityForResult(intent, 5);
    }

    /**
     * Routes the title's right button to plate recognition and the member block to the member
     * detail screen; every other view falls to the base class.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_right) {
            startPlateRecognition();
        } else if (view.getId() == R.id.member_vip_content_layout) {
            Intent intent = new Intent(this, MemberDetailActivity.class);
            intent.putExtra("memberID", repairData.memberID);
            startActivity(intent);
        } else {
            super.onClick(view);
        }
    }

    /**
     * Each plate edit closes the panels, looks up the new plate and hides the missing-color notice
     * if it is showing.
     */
    @Override
    public void onPlateChanged(String province, String number, PlateColor color) {
        plateHelper.hideAll();
        queryRepairByPlate(province, number, color, null);
        if (noPlateColorLayout != null && noPlateColorLayout.getVisibility() == View.VISIBLE) {
            setNoPlateColorVisible(View.GONE);
        }
    }

    /**
     * Nothing happens while an earlier attempt is pending or when the permission check in
     * AppFileUtils fails; the flag is cleared before the server check so repeated taps are
     * ignored.
     */
    private void startPlateRecognition() {
        if (!canRecognizePlate) {
            return;
        }
        if (!AppFileUtils.checkPlateRecognizePermission(this)) {
            return;
        }
        canRecognizePlate = false;
        requestCameraPermission();
    }

    /**
     * The server check runs before the device permissions; only its success requests camera and
     * storage, while an error shows the server message and allows a new attempt.
     */
    private void requestCameraPermission() {
        getApiService().checkPlateRecognize(1, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common common, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(common, cache, noCache, tag);
                PermissionUtils.requestPermissions(QuickRepairActivity.this, REQUEST_CODE_CAMERA_PERMISSION, REQUIRED_PERMISSIONS);
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                getLoadingManager().dismiss();
                showMessage(errorMessage);
                canRecognizePlate = true;
            }
        });
    }

    private void showMessage(String message) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(message);
        builder.setConfirmButton(getString(R.string.confirm), null);
        builder.createDialog().show();
    }

    /**
     * Copies all six discount values and the car ID from the member; contact fields are
     * overwritten only when the member has a car ID.
     */
    private void applyMemberDiscount(RepairMember member) {
        if(member == null) {
            return;
        }
        repairData.defaultBeautyDiscount = member.defaultBeautyDiscount;
        repairData.defaultRepairDiscount = member.defaultRepairDiscount;
        repairData.defaultMaterialDiscount = member.defaultMaterialDiscount;
        repairData.memberBeautyDiscount = member.memberBeautyDiscount;
        repairData.memberRepairDiscount = member.memberRepairDiscount;
        repairData.memberMaterialDiscount = member.memberMaterialDiscount;
        repairData.needCarID = member.carID;
        if(!StringUtils.isEmpty(member.carID)) {
            contactET.setTextNotWatcher(member.contactPerson);
            contactPhoneET.setTextNotWatcher(member.contactPhone);
        }
    }

    /**
     * The shown member is replaced when no member is shown, when there is no member ID, or when
     * matchMemberAndCar is on; otherwise the chosen member is kept and only the car info and
     * discounts come from the lookup. The plate is set from the member only when it has a
     * province.
     */
    private void applyMemberInfo(@NonNull RepairMember member) {
        if (memberTV.length() == 0 || TextUtils.isEmpty(repairData.memberID) || matchMemberAndCar) {
            setMemberText(member.memberID, member.memberName, member.phone);
            updateMemberVip(member.memberID, member);
            applyMemberDiscount(member);
            if (!StringUtils.isEmpty(member.plateProvince)) {
                plateHelper.setPlate(member.plateProvince, member.plateNumber, PlateColor.parse(member.plateColorID));
            }
        } else {
            updateVipCarInfo(member);
            applyMemberDiscount(member);
        }
    }

    /**
     * A non-empty ID stores it and shows "name/phone"; an empty one resets the form to other
     * client.
     */
    private void setMemberText(String memberID, String memberName, String phone) {
        if(!TextUtils.isEmpty(memberID)) {
            repairData.memberID = memberID;
            String text = memberName + "/" + phone;
            memberTV.setText(text);
        } else {
            resetToOtherClient();
        }
    }

    /**
     * Shows the other-client label and leaves no member ID, so later lookups and saves carry none.
     */
    private void resetToOtherClient(){
        clearMember();
        memberTV.setText(getString(R.string.other_client));
        repairData.memberID = null;
    }

    /**
     * A granted request opens the camera to write temp.jpg in the service cache directory, and a
     * new recognition is allowed again at once.
     */
    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            plateImageFile = new File(AppFileUtils.getServiceCacheDir(this), "temp.jpg");
            CameraUtils.takePicture(this, plateImageFile, REQUEST_CODE_CAPTURE_PLATE);
            canRecognizePlate = true;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, String[] permissions) {
        super.onPermissionsDenied(requestCode, permissions);
        canRecognizePlate = true;
    }

    /**
     * Any result other than RESULT_OK is ignored. Each request code updates the matching part of
     * the form; request codes 1 and 2 repeat the plate lookup with the current plate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 5) {
            Master master = (Master) data.getSerializableExtra("resultData");
            if (master != null) {
                counselor = master;
                counselorTV.setText(master.name);
            }
        } else if (requestCode == 1301) {
            RepairMember member = (RepairMember) data.getSerializableExtra("resultData");
            onMemberSelected(member);
        } else if (requestCode == 1425) {
            // The technician picker returns an ArrayList of Master, which replaces the whole list
            // and its label.
            List<Master> selectedMaster = (ArrayList<Master>) data.getSerializableExtra("resultData");
            repairData.masterList = selectedMaster;
            technicianTV.setText(AppFileUtils.joinMasterNames(selectedMaster));
        } else if (requestCode == REQUEST_CODE_SUGGEST) {
            int count = data.getIntExtra("resultData", 0);
            setMessageCountVisible(count);
        } else if (requestCode == REQUEST_CODE_CAPTURE_PLATE) {
            // The camera result carries the saved image path under the extra key as written;
            // recognition starts only if that file exists.
            if (data != null) {
                String imagePath = data.getStringExtra("imgagefilePath");
                plateImageFile = new File(imagePath);
                if (plateImageFile.exists()) {
                    getLoadingManager().showMessage(R.string.plate_recognizing);
                    // Recognition runs on the shared thread pool so the image work happens off the
                    // calling thread.
                    AppFileUtils.threadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            recognizePlateImage();
                        }
                    });
                }
            }
        } else if (requestCode == 1 || requestCode == 2) {
            queryRepairByPlate(plateHelper.getProvince(), plateHelper.getNumber(), plateHelper.getPlateColor(), null);
        }
    }

    /**
     * Recognizes the captured image and records the attempt. A null result or a number of 2
     * characters or fewer counts as failure. With a recognized color the plate is set and looked
     * up at once; otherwise only the text is set, the color is set to parse("6"), and the notice
     * asks the user to pick a color, with no lookup yet.
     */
    private void recognizePlateImage() {
        PlateRecognizeHelper.recognizePlate(this,
                plateImageFile.getAbsolutePath(),
                new ResultCallback<PlateBean>() {
                    @Override
                    public void onResult(final PlateBean plate) {
                        getLoadingManager().dismiss();
                        getApiService().recordPlateRecognize(1);
                        if (plate == null || plate.number == null || plate.number.length() <= 2) {
                            showRecognizeFailDialog();
                            return;
                        }
                        if (plate.isRecogizeColor(plate.color)) {
                            final PlateColor plateColor = PlateColor.parse(plate.parseColorInt(plate.color) + "");
                            plateHelper.setPlate(plate.getProvice(), plate.getPlateNum(), plateColor);
                            queryRepairByPlate(plate.getProvice(), plate.getPlateNum(), plateColor, null);
                        } else {
                            plateHelper.setPlateText(plate.getProvice(), plate.getPlateNum());
                            plateHelper.setPlateColor(PlateColor.parse("6"));
                            showNoPlateColorNotice();
                        }
                    }

                    @Override
                    public void onError(final String errJson) {
                        getLoadingManager().dismiss();
                        showRecognizeFailDialog();
                    }
                });
    }

    /**
     * The notice is inflated from its stub on first use and reused afterwards. Tapping it hides it
     * and cancels the pending hide; otherwise the handler hides it after 4000 ms.
     */
    private void showNoPlateColorNotice() {
        if (noPlateColorLayout == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.no_plate_color_vs);
            noPlateColorLayout = (FrameLayout) stub.inflate();
            noPlateColorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setNoPlateColorVisible(View.GONE);
                    handler.removeMessages(MSG_HIDE_NOTICE);
                }
            });
            setNoPlateColorVisible(View.VISIBLE);
        } else {
            setNoPlateColorVisible(View.VISIBLE);
        }
        handler.sendEmptyMessageDelayed(MSG_HIDE_NOTICE, 4 * 1000);
    }

    /**
     * Does nothing before the notice is inflated; showing slides it down and hiding slides it up.
     */
    private void setNoPlateColorVisible(int visibility) {
        if (noPlateColorLayout != null) {
            noPlateColorLayout.setVisibility(visibility);
            Animation anim;
            if (visibility == View.VISIBLE) {
                anim = AnimationUtils.loadAnimation(this, R.anim.translate_down_show_self);
            } else {
                anim = AnimationUtils.loadAnimation(this, R.anim.translate_up_hide_self);
            }
            noPlateColorLayout.startAnimation(anim);
        }
    }

    /**
     * "Continue" restarts the whole recognition flow, including the server check; "abandon" just
     * closes the dialog.
     */
    private void showRecognizeFailDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(R.string.plate_recognize_error));
        builder.setCancelButton(getString(R.string.plate_recognize_abandon), null);
        builder.setConfirmButton(getString(R.string.plate_recognize_continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startPlateRecognition();
            }
        });
        builder.createDialog().show();
    }

    /**
     * The car ID is taken from the picked member. On an existing order, picking a different member
     * needs confirmation: with current "m1" and picked "m2" the dialog appears, while the same ID
     * or a null on either side replaces the member directly.
     */
    private void onMemberSelected(RepairMember member) {
        if (member == null) {
            return;
        }
        carId = member.carID;
        if (!TextUtils.isEmpty(receiptId) && repairData.memberID != null && member.memberID != null && !member.memberID.equals(repairData.memberID)) { //更换会员内容
            confirmChangeMember(member);
        } else {
            clearMember();
            fillMemberInfo(member);
        }
    }

    /**
     * Stores the member fields, then looks up by plate when the member has one, or by car ID alone
     * when it has none.
     */
    private void fillMemberInfo(RepairMember member) {
        repairData.memberID = member.memberID;
        repairData.province = member.plateProvince;
        repairData.number = member.plateNumber;
        repairData.memberName = member.memberName;
        repairData.memberPhone = member.phone;
        if (!StringUtils.isEmpty(member.plateNumber)) {
            PlateColor color = PlateColor.parse(member.plateColorID);
            queryRepairByPlate(member.plateProvince, member.plateNumber, color, null);
        } else {
            queryRepairByPlate(null, null, null, member.carID);
        }
    }

    /**
     * Cannot be dismissed outside its buttons; only "change" replaces the member, and cancel keeps
     * the current one.
     */
    private void confirmChangeMember(final RepairMember member) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.beauty_change_member_tip));
        builder.setCancelButton(getString(R.string.cancel), null);
        builder.setConfirmButton(getString(R.string.change), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearMember();
                fillMemberInfo(member);
            }
        });
        builder.createDialog().show();
    }

    /**
     * Builds one styled toggle button per project, tagged with its Project, and posts the list
     * under the given code. An empty or null list posts null, which makes the handler hide that
     * layout.
     */
    private void sendProjectsMessage(int what, List<Project> projectList) {
        List<View> views = null;
        if(!StringUtils.isEmpty(projectList)) {
            views = new ArrayList<>();
            for(Project p : projectList) {
                TextView tv = createProjectButton();
                tv.setTag(p);
                styleProjectButton(p, tv);
                tv.setOnClickListener(projectClickListener);
                views.add(tv);
            }
        }
        Message message = Message.obtain();
        message.what = what;
        message.obj = views;
        handler.sendMessage(message);
    }

    /**
     * The label is the name, a space, then the currency symbol and the formatted amount; only the
     * amount part gets the secondary color. For name "Wash" and a money text of 6 characters,
     * content has 11 characters and the span covers 5 to 11. Selection is tested by indexOf, so it
     * relies on Project equality.
     */
    private void styleProjectButton(Project p, View view) {
        String money = getString(R.string.rmb_symbol) + StringUtils.formatMoney(p.getLastMoney());
        String content = p.name + " " + money;
        TextView tv = (TextView) view;
        if(repairData.selectProjectList.indexOf(p) >= 0) {
            tv.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            ViewUtils.setSpannableText(tv, content.length() - money.length(), content.length(), R.color.white_half, 0, content);
            tv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_assist_button));
        } else {
            tv.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
            ViewUtils.setSpannableText(tv, content.length() - money.length(), content.length(), R.color.label_color, 0, content);
            tv.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_business_button));
        }
    }

    private TextView createProjectButton() {
        // Inflated without a parent; AutoLinearLayout.addViews attaches it later in the handler.
        TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.view_text_layout, null);
        return view;
    }

    @Override
    public void onGlobalLayout() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause before initViews has created the helper.
        if (plateHelper != null) {
            plateHelper.hideAll();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open plate panel and consumes the key; with no panel open the
            // key is passed on.
            if (plateHelper.isInputPanelShowing()) {
                plateHelper.hideAll();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setConfirmButton(getString(R.string.keep_edit), null);
        builder.setCancelButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                QuickRepairActivity.super.onBackPressed();
            }
        });
        if (TextUtils.isEmpty(receiptId)) {
            builder.setMessage(getString(R.string.exit_repair_dialog_hint));
            builder.setCancelText(getString(R.string.exit));
        } else {
            builder.setMessage(getString(R.string.exit_dialog_hint));
            builder.setCancelText(getString(R.string.quit));
        }
        Dialog dialog = builder.createDialog();
        dialog.show();
        KeyboardUtils.hideKeyboard(getCurrentFocus());
    }
}
