/*
 * Drives one member recharge order: the member pays an amount, may get a bonus amount, and may
 * also receive set meals, service projects and materials, optionally tied to one car. Launch
 * extras and three preloaded gift lists come in through readLaunchParams. Config preferences
 * choose between typing the amount freely and picking a denomination from a server list. The
 * car-binding mode decides whether a car is hidden, optional or required. The picker activities
 * and edit dialogs change the three gift lists, and their adapters are refreshed from those lists.
 * On confirm, checkInput gates submitPay, which serialises the lists to JSON and either creates or
 * updates the order.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.adapter.GiveMaterialAdapter;
import com.dornemex.ats.serviceassistant.aftersale.member.adapter.GiveProjectAdapter;
import com.dornemex.ats.serviceassistant.aftersale.member.adapter.GiveSetMealAdapter;
import com.dornemex.ats.serviceassistant.aftersale.member.adapter.RechargeGridAdapter;
import com.dornemex.ats.serviceassistant.aftersale.member.dialog.GiveMaterialEditDialog;
import com.dornemex.ats.serviceassistant.aftersale.member.dialog.GiveProjectEditDialog;
import com.dornemex.ats.serviceassistant.aftersale.record.activity.SetMealActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SelectMaterialActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SelectProjectActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SettlementActivity;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.TextWatchers;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.NoScrollGridView;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.entity.member.GiveMaterial;
import com.dornemex.ats.serviceassistant.entity.member.GiveProject;
import com.dornemex.ats.serviceassistant.entity.member.MemberGather;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 会员充值页面
 */
public class MemberPayActivity extends AssistantActivity {

    /**
     * Request codes that onActivityResult uses to tell the four pickers apart. Only REQUEST_CAR
     * reads the returned Intent; the other three read their result from the occasion stack under
     * "activityBigParam".
     */
    private static final int REQUEST_SET_MEAL = 10;
    private static final int REQUEST_PROJECT = 11;
    private static final int REQUEST_MATERIAL = 12;
    private static final int REQUEST_CAR = 13;

    @BindView(R.id.top_view) protected RelativeLayout topView;
    @BindView(R.id.bind_car_tv) protected TextView bindCarTv;
    @BindView(R.id.car_tv) protected TextView carTv;
    @BindView(R.id.give_meal_rv) protected RecyclerView giveMealRv;
    @BindView(R.id.give_project_rv) protected RecyclerView giveProjectRv;
    @BindView(R.id.give_material_rv) protected RecyclerView giveMaterialRv;

    /**
     * Filled only when payMode is 0. In denomination mode they stay null, which is why every read
     * of amountEt is guarded by payMode == 0.
     */
    private WatcherEditText amountEt, giveAmountEt;
    /**
     * Filled only in denomination mode (any payMode other than 0). noticeTv is shown when the
     * server returns no denominations.
     */
    private NoScrollGridView payGridView;
    private TextView noticeTv;

    /**
     * The three gift lists backing the adapters. readLaunchParams seeds them, picker results
     * replace or merge them, and the remove and edit callbacks change them in place, so each
     * adapter must be re-pointed whenever the list reference changes.
     */
    private List<SetMeal> setMeals;
    private List<GiveProject> giveProjects;
    private List<GiveMaterial> giveMaterials;
    private List<RE.Recharge> recharges;

    private GiveSetMealAdapter mealAdapter;
    private GiveProjectAdapter projectAdapter;
    private GiveMaterialAdapter materialAdapter;

    /**
     * memberPayId is the order id: set from the launch extra and overwritten after each successful
     * save. hasMemberPayId records only whether the screen was opened to edit an existing order,
     * and it stays fixed after launch.
     */
    private String memberPayId;
    private boolean hasMemberPayId;
    private String buySetMealId;
    private String memberId;
    private String vehicleId;
    private String vin;
    private String plateNumber;
    private String plateColor;

    /**
     * rechargeTypeId is the id of the chosen denomination and selectedRechargeIndex is its
     * position in recharges, where -1 means nothing is selected. The two are always updated
     * together by the grid click handler.
     */
    private String rechargeTypeId;
    private int selectedRechargeIndex = -1;
    /**
     * Read from config preferences. payMode 0 means a free amount entry. personReceive makes a new
     * order jump straight to settlement. timesCardType "1" hides car binding and "2" makes it
     * required when gifts exist.
     */
    private int payMode;
    private boolean personReceive;
    private String timesCardType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_pay);
        bindViews();
    }

    private void bindViews() {
        ButterKnife.bind(this);

        // With nested scrolling off, the three gift lists scroll with the page instead of
        // capturing scroll gestures themselves.
        giveMealRv.setNestedScrollingEnabled(false);
        giveProjectRv.setNestedScrollingEnabled(false);
        giveMaterialRv.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean readLaunchParams()
    {
        // A non-empty "id" extra puts the screen in edit mode. Later this changes which success
        // branch runs and adds the prefilled amounts in initViews.
        memberPayId = getIntent().getStringExtra("id");
        if (!StringUtils.isEmpty(memberPayId))
        {
            hasMemberPayId = true;
        }

        // Defaults apply when a key is missing: free amount entry, no direct settlement, and
        // timesCardType "1", which hides car binding.
        payMode = AppFileUtils.getConfigPreferences(this).getInt("memberRechargeFLAG", 0);
        personReceive = AppFileUtils.getConfigPreferences(this).getBoolean("PERSONRECEIVE", false);
        timesCardType = AppFileUtils.getConfigPreferences(this).getString("TIMESCARD02", "1");
        buySetMealId = getIntent().getStringExtra("buySetMealID");
        memberId = getIntent().getStringExtra("memberID");
        vehicleId = getIntent().getStringExtra("vehicleID");
        vin = getIntent().getStringExtra("vin");
        plateNumber = getIntent().getStringExtra("plateNumber");
        plateColor = getIntent().getStringExtra("plateColor");

        // Gift lists handed over by the launching screen through the shared occasion stack. They
        // are stored as given, and no copy is made here.
        setMeals = (List<SetMeal>) getOccasionStack().get("setMeal");
        giveProjects = (List<GiveProject>)getOccasionStack().get("project");
        giveMaterials = (List<GiveMaterial>) getOccasionStack().get("material");

        return super.readLaunchParams();
    }

    @Override
    public boolean initViews()
    {
        View headView;
        if (payMode == 0)
        {
            // Because inflate is called with attachToRoot true, it returns topView itself, so the
            // findViewById calls below search the header that was just added.
            headView = LayoutInflater.from(this).inflate(R.layout.view_member_pay_top, topView, true);
            amountEt = (WatcherEditText) headView.findViewById(R.id.member_pay_amount_et);
            amountEt.setInputDoubleType(2);
            // Makes the entered amount 24dp tall once there is text, and drops back to the normal
            // size when the field is empty so the hint fits.
            amountEt.addTextChangedListener(new TextWatchers.SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s)
                {
                    super.afterTextChanged(s);

                    if (amountEt.length() > 0)
                    {
                        amountEt.setTextSize(TypedValue.COMPLEX_UNIT_PX,KeyboardUtils.dpToPx(MemberPayActivity.this,24.0F));
                    }
                    else
                    {
                        amountEt.setTextSize(TypedValue.COMPLEX_UNIT_PX,MemberPayActivity.this.getResources().getDimensionPixelSize(R.dimen.normal_size));
                    }
                }
            });

            giveAmountEt = (WatcherEditText) headView.findViewById(R.id.member_pay_give_amount_et);
            giveAmountEt.setInputDoubleType(2);

            // In edit mode both fields are prefilled from the "amount" and "giveAmount" extras. A
            // missing extra shows as 0.
            if (hasMemberPayId)
            {
                double amount = getIntent().getDoubleExtra("amount",0);
                double giveAmount = getIntent().getDoubleExtra("giveAmount",0);
                amountEt.setText(StringUtils.formatDouble(amount));
                giveAmountEt.setText(StringUtils.formatDouble(giveAmount));
            }
        }
        else
        {
            headView = LayoutInflater.from(this).inflate(R.layout.view_pay_money, topView, true);
            payGridView = (NoScrollGridView) headView.findViewById(R.id.pay_gv);
            noticeTv = (TextView) headView.findViewById(R.id.notice_tv);
        }

        return super.initViews();
    }

    @Override
    public boolean initTitleBar()
    {
        getTitleBar().setTitle(R.string.member_pay_title);
        getTitleBar().setLeftVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData()
    {
        // Car visibility runs before loadMemberGather, so the car text set from launch extras can
        // later be replaced and locked by the gather result.
        updateCarVisibility();
        refreshMealList();
        refreshProjectList();
        refreshMaterialList();

        loadMemberGather();

        // Denominations are fetched only when payMode is exactly 1. For any other non-zero payMode
        // the grid is inflated but stays empty.
        if (payMode == 1)
        {
            reloadData();
        }
        return true;
    }

    @Override
    public boolean reloadData()
    {
        getApiService().listRechargeDenominations(new DecoratorResponseListener<List<RE.Recharge>>(this) {
            @Override
            protected void onSucceed(List<RE.Recharge> rechargeList, boolean cache, boolean noCache, Object tag)
            {
                super.onSucceed(rechargeList, cache, noCache, tag);
                // Keeps the server list so that submitPay and openSettlement can read payMoney and
                // givingMoney through selectedRechargeIndex.
                recharges = rechargeList;
                setupRechargeList();
            }
        });
        return super.reloadData();
    }


    private void loadMemberGather()
    {
        getLoadingManager().show();
        // Fetches the member's gather list by memberId to decide whether the car can be fixed
        // automatically. It runs every time the initial data is shown.
        getApiService().queryMemberRepairHistory(memberId, new BaseResponseListener<RE.MemberGatherInfo>(this) {
            @Override
            protected void onSucceed(RE.MemberGatherInfo result, boolean cache, boolean noCache, Object tag)
            {
                super.onSucceed(result, cache, noCache, tag);
                // The car is auto-filled and locked only when car binding is enabled and the member
                // has exactly one gather entry. With zero or several entries the user keeps a free
                // choice. Plate text is preferred over VIN.
                if (!"1".equals(timesCardType) && result.gatherList != null && result.gatherList.size() == 1)
                {
                    MemberGather gather = result.gatherList.get(0);
                    // Only vehicleId is replaced here. plateNumber, vin and plateColor keep their
                    // launch values, so a later updateCarText still uses those.
                    vehicleId = gather.vehicleId;
                    if (!TextUtils.isEmpty(gather.plateNumberFill))
                    {
                        carTv.setText(gather.plateNumberFill);
                    }
                    else if (!TextUtils.isEmpty(gather.vin))
                    {
                        carTv.setText(gather.vin);
                    }
                    // Disabling the field and removing its drawables makes the car look fixed.
                    // Clicks on bind_car_tv are still handled by onClickSelectCar.
                    carTv.setEnabled(false);
                    carTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });
    }

    /**
     * Precondition: checkInput has passed, so in denomination mode selectedRechargeIndex is not -1
     * and the index lookup below is valid.
     */
    private void submitPay()
    {
        getLoadingManager().show();
        double amount = 0;
        double giveAmount = 0;

        // Example: in grid mode with the item {payMoney 500, givingMoney 50} selected, the order
        // is sent with amount 500 and giveAmount 50, whatever the text fields hold.
        if (payMode == 0)
        {
            amount = ViewUtils.getDoubleOrZero(amountEt);
            giveAmount = ViewUtils.getDoubleOrZero(giveAmountEt);
        }
        else
        {
            amount = recharges.get(selectedRechargeIndex).payMoney;
            giveAmount = recharges.get(selectedRechargeIndex).givingMoney;
        }

        String buySetMealJsonArr = buildSetMealJson();
        String presentProjectJsonArr = buildProjectJson();
        String presentMaterialJsonArr = buildMaterialJson();

        BaseResponseListener<RE.Decorator<RE.SaveMemberPay>> listener = new BaseResponseListener<RE.Decorator<RE.SaveMemberPay>>(MemberPayActivity.this) {
            @Override
            protected void onSucceed(RE.Decorator<RE.SaveMemberPay> result, boolean cache, boolean noCache, Object tag)
            {
                super.onSucceed(result, cache, noCache, tag);

                if (result != null && result.resultData != null)
                {
                    // Storing the new id means that if this screen stays open, a second submit
                    // goes to putRecharge instead of creating another order.
                    memberPayId = result.resultData.id;

                    // An edited order just closes with -1, which equals Activity.RESULT_OK. A new
                    // order either opens settlement at once when personReceive is set, or shows a
                    // dialog that cannot be dismissed and closes the screen when confirmed.
                    if (hasMemberPayId)
                    {
                        finishWithResultCode(-1);
                    }
                    else if (personReceive)
                    {
                        openSettlement(result.resultData.id);
                        finishWithResultCode(-1);
                    }
                    else
                    {
                        CommonDialogBuilder builder = new CommonDialogBuilder(context);
                        builder.setMessage("充值订单提交成功，请结算收款完成充值业务。")
                                .setConfirmButton("好的", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        finishWithResultCode(-1);
                                    }
                                });
                        builder.setCancelable(false);
                        builder.createDialog().show();
                    }
                }
            }
        };

        // The choice depends on memberPayId, not on hasMemberPayId. An empty id creates the order.
        // Otherwise the order is updated, and buySetMealId from the launch extras is sent along
        // with it.
        if (StringUtils.isEmpty(memberPayId))
        {
            getApiService().postRecharge(memberId, vehicleId, amount,
                    giveAmount, buySetMealJsonArr, presentProjectJsonArr,
                    presentMaterialJsonArr, rechargeTypeId, listener);
        }
        else
        {
            getApiService().putRecharge(memberPayId,buySetMealId,
                    memberId, vehicleId, amount,
                    giveAmount, buySetMealJsonArr, presentProjectJsonArr,
                    presentMaterialJsonArr, rechargeTypeId, listener);
        }

    }

    private void updateCarVisibility()
    {
        // Mode "1" hides both car views and clears vehicleId, so no car is sent with the order and
        // the car-required check never applies.
        if ("1".equals(timesCardType))
        {
            bindCarTv.setVisibility(View.GONE);
            carTv.setVisibility(View.GONE);
            vehicleId = null;
        }
        else
        {
            bindCarTv.setVisibility(View.VISIBLE);
            carTv.setVisibility(View.VISIBLE);

            // In mode "2" the label gets the required mark and a hint. checkInput then blocks
            // submitting without a car, but only when at least one gift item is selected.
            if ("2".equals(timesCardType))
            {
                ViewUtils.markRequiredField(bindCarTv);
                carTv.setHint("赠送的内容只适用于指定车辆");
            }
            else
            {
                ViewUtils.removeRequiredMark(bindCarTv);
                carTv.setHint(null);
            }
            updateCarText();
        }
    }

    private void updateCarText()
    {
        // Plate number wins over VIN. When plateColor parses, its label is added in full-width
        // brackets, for example a plate plus "（label）". If both plate and VIN are empty, the text
        // is left as it was.
        if (!TextUtils.isEmpty(plateNumber))
        {
            PlateColor parsed = PlateColor.parse(plateColor);
            String plateType = parsed == null ? "" : "（" + parsed.getValue(this) + "）";
            carTv.setText(plateNumber + plateType);
        }
        else if (!TextUtils.isEmpty(vin))
        {
            carTv.setText(vin);
        }
    }

    private void setupRechargeList()
    {
        if (StringUtils.isEmpty(recharges))
        {
            noticeTv.setVisibility(View.VISIBLE);
        }
        else
        {
            // The preselected denomination always comes from the "rechargeTypeId" launch extra. If
            // no item's id matches, rechargeTypeId still holds the extra but selectedRechargeIndex
            // stays -1, so checkInput asks the user to tap one.
            rechargeTypeId = getIntent().getStringExtra("rechargeTypeId");
            if (!TextUtils.isEmpty(rechargeTypeId))
            {
                for (int i = 0; i < recharges.size(); i++)
                {
                    if (rechargeTypeId.equals(recharges.get(i).id))
                    {
                        recharges.get(i).isSelected = 1;
                        selectedRechargeIndex = i;
                        // Stops at the first matching id, so at most one item is marked selected.
                        break;
                    }
                }
            }

            final RechargeGridAdapter rechargeAdapter = new RechargeGridAdapter(this);
            rechargeAdapter.setRecharges(recharges);
            payGridView.setAdapter(rechargeAdapter);
            payGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
                {
                    // Selection is single-choice and cannot be cleared. Tapping the item that is
                    // already selected does nothing. Tapping another item clears the old flag
                    // through the stored index before marking the new one.
                    if (recharges.get(position).isSelected == 0)
                    {
                        rechargeTypeId = recharges.get(position).id;
                        if (selectedRechargeIndex != -1)
                        {
                            recharges.get(selectedRechargeIndex).isSelected = 0;
                        }
                        recharges.get(position).isSelected = 1;
                        selectedRechargeIndex = position;
                        rechargeAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void refreshMealList()
    {
        // The adapter is created once with the callbacks and then only given the latest list
        // reference. This is needed because onActivityResult replaces setMeals with a new list.
        if (mealAdapter == null)
        {
            mealAdapter = new GiveSetMealAdapter(this, setMeals) {
                @Override
                protected void onAddClick()
                {
                    openSelectSetMeal();
                }

                @Override
                protected void onItemDelete(int position)
                {
                    // The type codes 0, 1 and 2 passed to confirmRemove select the meal, project
                    // and material lists.
                    confirmRemove(0, position);
                }
            };
            giveMealRv.setAdapter(mealAdapter);
        }
        else
        {
            mealAdapter.setMeals(setMeals);
            mealAdapter.notifyDataSetChanged();
        }
    }

    private void refreshProjectList()
    {
        if (projectAdapter == null)
        {
            projectAdapter = new GiveProjectAdapter(this, giveProjects) {
                @Override
                protected void onAddClick()
                {
                    openSelectProject();
                }

                @Override
                protected void removeItem(int position)
                {
                    confirmRemove(1, position);
                }

                @Override
                protected void onItemEdit(GiveProject project, final int position)
                {
                    // The dialog returns a GiveProject that replaces the item at the position
                    // captured when editing started. Only that row is then redrawn.
                    new GiveProjectEditDialog(MemberPayActivity.this) {
                        @Override
                        protected void onConfirm(GiveProject project)
                        {
                            dismiss();
                            giveProjects.set(position, project);
                            notifyItemChanged(position);
                        }
                    }.setProject(project).show();
                }

            };
            giveProjectRv.setAdapter(projectAdapter);
        }
        else
        {
            projectAdapter.setProjects(giveProjects);
            projectAdapter.notifyDataSetChanged();
        }
    }

    private void refreshMaterialList()
    {
        if (materialAdapter == null)
        {
            // Works like the project adapter but with the material list. Edits made in the dialog
            // replace the list element, and remove requests go through confirmRemove with type 2.
            materialAdapter = new GiveMaterialAdapter(this, giveMaterials) {
                @Override
                protected void onAddClick()
                {
                    openSelectMaterial();
                }

                @Override
                protected void removeItem(int position)
                {
                    confirmRemove(2, position);
                }

                @Override
                protected void onItemEdit(GiveMaterial material, final int position)
                {
                    new GiveMaterialEditDialog(MemberPayActivity.this) {
                        @Override
                        protected void onConfirm(GiveMaterial material)
                        {
                            dismiss();
                            giveMaterials.set(position, material);
                            notifyItemChanged(position);
                        }
                    }.setMaterial(material).show();
                }
            };
            giveMaterialRv.setAdapter(materialAdapter);
        }
        else
        {
            materialAdapter.setMaterials(giveMaterials);
            materialAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.bind_car_tv)
    protected void onClickSelectCar()
    {
        openSelectCar();
    }

    @OnClick(R.id.button_confirm)
    protected void onClickConfirm()
    {
        if (checkInput())
        {
            submitPay();
        }
    }

    private void openSelectCar()
    {
        Intent intent = new Intent(MemberPayActivity.this, MemberActivity.class);
        intent.putExtra("memberId", memberId);
        // Opens MemberActivity for this member with type 5. The chosen car comes back as a
        // RepairMember in the "resultData" extra.
        intent.putExtra("type", 5);
        startActivityForResult(intent, REQUEST_CAR);
    }

    private void openSelectSetMeal()
    {
        Intent intent = new Intent(MemberPayActivity.this, SetMealActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("vehicleID", vehicleId);
        intent.putExtra("memberID", memberId);

        // The current set meals are always placed under "activityBigParam", even when empty, so
        // the picker can show what is already chosen. The picker's result is read from the same
        // key.
        getOccasionStack().put("activityBigParam", setMeals);

        startActivityForResult(intent, REQUEST_SET_MEAL);
    }

    private void openSelectProject()
    {
        // Each chosen gift project is turned into a Project that carries only id, name and class.
        // If there are none, nothing is put on the stack before the picker opens.
        if (!StringUtils.isEmpty(giveProjects))
        {
            List<Project> sourceProjects = new ArrayList<>();
            for (GiveProject giveProject : giveProjects)
            {
                Project project = new Project();
                project.id = giveProject.id;
                project.name = giveProject.name;
                project.projectClassId = giveProject.projectClassId;
                sourceProjects.add(project);
            }
            getOccasionStack().put("activityBigParam", sourceProjects);
        }

        Intent intent = new Intent(MemberPayActivity.this, SelectProjectActivity.class);
        intent.putExtra("from", 1);

        startActivityForResult(intent, REQUEST_PROJECT);
    }

    private void openSelectMaterial()
    {
        if (!StringUtils.isEmpty(giveMaterials))
        {
            // Gift materials are mapped to Material with unit and count as well, so the picker
            // starts from the current quantities.
            List<Material> sourceMaterials = new ArrayList<>();
            for (GiveMaterial giveMaterial : giveMaterials)
            {
                Material material = new Material();
                material.id = giveMaterial.id;
                material.name = giveMaterial.name;
                material.materialClassId = giveMaterial.materialClasstId;
                material.saleUnitName = giveMaterial.unitName;
                material.buyNumber = giveMaterial.count;
                sourceMaterials.add(material);
            }
            getOccasionStack().put("activityBigParam", sourceMaterials);
        }

        Intent intent = new Intent(MemberPayActivity.this, SelectMaterialActivity.class);
        intent.putExtra("from", 1);

        startActivityForResult(intent, REQUEST_MATERIAL);
    }

    private void openSettlement(String receiptID)
    {
        Intent intent = new Intent(MemberPayActivity.this, SettlementActivity.class);
        intent.putExtra("from", 5);
        intent.putExtra("receiptID", receiptID);
        intent.putExtra("memberID", memberId);
        // Settlement gets the paid amount, not the bonus, under both "amount" and "payAmount". In
        // grid mode that is the selected item's payMoney.
        double payMount;
        if (payMode == 0)
        {
            payMount = ViewUtils.getDoubleOrZero(amountEt);
        }
        else
        {
            payMount = recharges.get(selectedRechargeIndex).payMoney;
        }

        intent.putExtra("amount",payMount);
        intent.putExtra("payAmount",payMount);
        startActivity(intent);
    }

    private void confirmRemove(final int type, final int position)
    {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);

        builder.setMessage(getString(R.string.member_pay_remove_hind));
        builder.setCancelButton(getString(R.string.cancel), null);
        // Removal happens only after confirmation, using the position captured when the delete was
        // requested. The list changes first and the adapter is then told about that position.
        builder.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (type)
                {
                    case 0:
                        setMeals.remove(position);
                        mealAdapter.notifyItemRemoved(position);
                        break;
                    case 1:
                        giveProjects.remove(position);
                        projectAdapter.notifyItemRemoved(position);
                        break;
                    case 2:
                        giveMaterials.remove(position);
                        materialAdapter.notifyItemRemoved(position);
                        break;
                }
            }
        });
        builder.createDialog().show();
    }

    private boolean checkInput()
    {
        // Checks run in order and the first failure shows its message and stops. The order is
        // amount or denomination, then the required car, then project dates, then material counts.
        if (payMode == 0&&amountEt.length() == 0)
        {
            ToastUtils.show(this, R.string.member_pay_amount_null);
            return false;
        }
        else if (payMode == 1&&selectedRechargeIndex == -1)
        {
            ToastUtils.show(this, R.string.member_pay_amount_not_select);
            return false;
        }
        else if ("2".equals(timesCardType) && carTv.length() == 0&&hasGiveItems())
        {
            ToastUtils.show(this, "请选择指定车辆");
            return false;
        }
        else if (!StringUtils.isEmpty(giveProjects))
        {
            for (GiveProject project : giveProjects)
            {
                // A project with fewer than one gifted time needs an end date. Example: giveCount
                // 0 with no effectiveDate is rejected, while giveCount 2 passes without a date.
                if (project.giveCount < 1&&StringUtils.isEmpty(project.effectiveDate))
                {
                    ToastUtils.show(this, R.string.member_pay_effective_date_null);
                    return false;
                }
            }
        }

        // This check is a separate if and not part of the chain above, so it also runs when the
        // project loop finds no problem.
        if (!StringUtils.isEmpty(giveMaterials))
        {
            for (GiveMaterial material : giveMaterials)
            {
                if (material.count < 0)
                {
                    ToastUtils.show(this, R.string.member_pay_material_null);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True as soon as any of the three gift lists has an item. It is used by the car-required
     * check and before changing the car.
     */
    private boolean hasGiveItems()
    {
        if (!StringUtils.isEmpty(setMeals))
        {
            return true;
        }
        else if (!StringUtils.isEmpty(giveProjects))
        {
            return true;
        }
        else if (!StringUtils.isEmpty(giveMaterials))
        {
            return true;
        }
        return false;
    }
    
    /**
     * 购买套餐的Json
     * @return String
     */
    private String buildSetMealJson()
    {
        // Produces a JSON array of set meal ids, for example ["a","b"]. An empty selection gives
        // the literal "[]", so the request always carries an array.
        List<String> setMealIds = new ArrayList<>();
        if (StringUtils.isEmpty(setMeals))
        {
            return "[]";
        }
        else
        {
            for (SetMeal setMeal : setMeals)
            {
                setMealIds.add(setMeal.id);
            }
            return JsonUtils.toJson(setMealIds);
        }
    }

    /**
     * 赠送项目的Json
     * @return String
     */
    private String buildProjectJson()
    {
        // Each project becomes one object with PROJECTID, TYPE, PRESENTTIMES (the gifted count)
        // and ENDDATE. The key order inside each object follows HashMap and is not fixed.
        List<Map<String,Object>> values = new ArrayList<>();
        if (StringUtils.isEmpty(giveProjects))
        {
            return "[]";
        }
        else
        {
            for (GiveProject giveProject : giveProjects)
            {
                Map<String,Object> value = new HashMap<>();
                value.put("PROJECTID",giveProject.id);
                value.put("TYPE",giveProject.type);
                value.put("PRESENTTIMES",giveProject.giveCount);
                value.put("ENDDATE",giveProject.effectiveDate);
                values.add(value);
            }
            return JsonUtils.toJson(values);
        }
    }

    /**
     * 赠送材料的Json
     * @return String
     */
    private String buildMaterialJson()
    {
        // Material objects use the same PRESENTTIMES and ENDDATE keys as projects, with MATERIALID
        // and no TYPE field.
        List<Map<String,Object>> values = new ArrayList<>();
        if (StringUtils.isEmpty(giveMaterials))
        {
            return "[]";
        }
        else
        {
            for (GiveMaterial giveMaterial : giveMaterials)
            {
                Map<String,Object> value = new HashMap<>();
                value.put("MATERIALID",giveMaterial.id);
                value.put("PRESENTTIMES",giveMaterial.count);
                value.put("ENDDATE",giveMaterial.effectiveDate);
                values.add(value);
            }
            return JsonUtils.toJson(values);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Cancelled pickers fall through to the removal of
        // "activityBigParam" below, which clears the list this screen placed there before opening
        // the picker.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_SET_MEAL:
                    setMeals = (List<SetMeal>)getOccasionStack().get("activityBigParam");
                    refreshMealList();
                    break;
                case REQUEST_PROJECT:
                    // The list reference is taken before the stack entry is removed, so the
                    // background merge still has the picked list after the key is gone.
                    updateProjects((List<Project>) getOccasionStack().get("activityBigParam"));
                    break;
                case REQUEST_MATERIAL:
                    updateMaterials((List<Material>) getOccasionStack().get("activityBigParam"));
                    break;
                case REQUEST_CAR:
                    final RepairMember member = (RepairMember) data.getSerializableExtra("resultData");
                    // When gifts are already selected, changing the car needs confirmation. Only
                    // the confirm listener applies the new car, clears the selected set meals and
                    // redraws their list. Without gifts, the car is applied at once.
                    if (hasGiveItems())
                    {
                        CommonDialogBuilder builder = new CommonDialogBuilder(this);
                        builder.setMessage("更换指定车辆后将清空已选的赠送内容，确定要更换吗？");
                        builder.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                applyRepairMember(member);
                                if (setMeals != null) setMeals.clear();
                                refreshMealList();
                            }
                        });
                        builder.setCancelText(getString(R.string.cancel));
                        builder.setCancelable(false);
                        builder.createDialog().show();
                        }
                    else
                    {
                        applyRepairMember(member);
                    }

                    break;
            }
        }
        // Runs after every result, whatever the request code or result code, so stale picker data
        // is never read by a later request.
        getOccasionStack().remove("activityBigParam");
    }

    private void applyRepairMember(RepairMember member)
    {
        // A null result leaves the current car unchanged. Otherwise all four car fields are
        // replaced together and the text is redrawn through updateCarText.
        if (member != null) {
            vehicleId = member.carID;
            plateColor = member.plateColorID;
            plateNumber = member.plateNumberFill;
            vin = member.vin;
            updateCarText();
        }
    }

    /**
     * Merges the picker's selection into giveProjects on a pool thread, then posts what 0 so the
     * list is redrawn on the main thread. The picked list itself is changed: matched items are
     * removed from it.
     */
    private void updateProjects(final List<Project> projects)
    {
        AppFileUtils.threadPool.submit(new Runnable() {
            @Override
            public void run()
            {
                List<GiveProject> updateProjects = new ArrayList<GiveProject>();

                // An empty selection drops all gift projects, and the list is then redrawn with a
                // null reference.
                if (StringUtils.isEmpty(projects))
                {
                    giveProjects = null;
                    messageHandler.sendEmptyMessage(0);
                    return;
                }

                // Existing gift projects that were picked again keep their own object, including
                // giveCount, type and effectiveDate, and only id, name and class are refreshed.
                // Example: existing [A with 3 times, B] and picked [B, C] give [B (same object),
                // new C]. A is dropped.
                if (!StringUtils.isEmpty(giveProjects))
                {
                    for (GiveProject giveProject : giveProjects)
                    {
                        for (int i = projects.size() - 1; i >= 0; i--)
                        {
                            Project project = projects.get(i);
                            if (project.id.equals(giveProject.id))
                            {
                                copyProjectInfo(project, giveProject);
                                projects.remove(i);
                                updateProjects.add(giveProject);
                            }
                        }
                    }
                }

                // Whatever is still in the picked list is new. Each new item gets a fresh
                // GiveProject with only id, name and class, and is added after the kept ones in
                // the picker's order.
                for (Project project : projects)
                {
                    GiveProject giveProject = new GiveProject();
                    copyProjectInfo(project, giveProject);
                    updateProjects.add(giveProject);
                }

                giveProjects = updateProjects;
                messageHandler.sendEmptyMessage(0);
            }

            private void copyProjectInfo(Project from, GiveProject to)
            {
                to.id = from.id;
                to.name = from.name;
                to.projectClassId = from.projectClassId;
            }
        });
    }

    private void updateMaterials(final List<Material> materials)
    {
        // Works like updateProjects and posts what 1. The difference is that copyMaterialInfo also
        // copies precision and overwrites count with the picker's buyNumber, so for kept materials
        // the quantity from the picker wins.
        AppFileUtils.threadPool.submit(new Runnable() {
            @Override
            public void run()
            {
                List<GiveMaterial> updateMaterials = new ArrayList<GiveMaterial>();

                if (StringUtils.isEmpty(materials))
                {
                    giveMaterials = null;
                    messageHandler.sendEmptyMessage(1);
                    return;
                }

                if (!StringUtils.isEmpty(giveMaterials))
                {
                    for (GiveMaterial giveMaterial : giveMaterials)
                    {
                        for (int i = materials.size() - 1; i >= 0; i--)
                        {
                            Material material = materials.get(i);
                            if (material.id.equals(giveMaterial.id))
                            {
                                copyMaterialInfo(material, giveMaterial);
                                updateMaterials.add(giveMaterial);
                                // Removing at i while counting down from the end keeps the lower
                                // indexes valid for the rest of the inner loop.
                                materials.remove(i);
                            }
                        }
                    }
                }

                for (Material material : materials)
                {
                    GiveMaterial giveMaterial = new GiveMaterial();
                    copyMaterialInfo(material, giveMaterial);
                    updateMaterials.add(giveMaterial);
                }

                giveMaterials = updateMaterials;
                messageHandler.sendEmptyMessage(1);
            }

            private void copyMaterialInfo(Material material, GiveMaterial giveMaterial)
            {
                giveMaterial.id = material.id;
                giveMaterial.name = material.name;
                giveMaterial.materialClasstId = material.materialClassId;
                giveMaterial.unitName = material.saleUnitName;
                giveMaterial.precision = material.precision;
                giveMaterial.count = material.buyNumber;
            }
        });
     }

    /**
     * Bound to the main looper so that adapter refreshes started from the pool thread run on the
     * UI thread. A message with what 0 redraws projects and one with what 1 redraws materials, and
     * any other value is ignored.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 0)
            {
                refreshProjectList();
            }
            else if (msg.what == 1)
            {
                refreshMaterialList();
            }
        }
    };
}
