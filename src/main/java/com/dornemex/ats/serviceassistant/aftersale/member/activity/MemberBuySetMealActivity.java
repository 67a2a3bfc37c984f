/*
 * Runs the screen where a member buys set meals or edits an existing set-meal order, optionally
 * tied to one of the member's vehicles. showInitialData reads three preference flags and the
 * intent extras, lays out the car row, fills the list of selected meals and asks the server for
 * the member's cars. The selected list travels to and from the set-meal picker through the
 * occasion stack under the key activityBigParam, and onDestroy removes that key. Confirming sends
 * the selected meal ids to the server. On success, an edited order simply closes, while a new
 * order either shows a pay-later notice or opens settlement first.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.adapter.GiveSetMealAdapter;
import com.dornemex.ats.serviceassistant.aftersale.record.activity.SetMealActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SettlementActivity;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.entity.member.MemberGather;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 会员中心购买套餐
 */

public class MemberBuySetMealActivity extends AssistantActivity {

    @BindView(R.id.bind_car_tv)
    protected TextView bindCarTv;
    @BindView(R.id.car_tv)
    protected TextView carTv;
    @BindView(R.id.set_meal_tv)
    protected TextView setMealTv;

    @BindView(R.id.set_meal_rv)
    protected RecyclerView setMealRv;

    private Unbinder unbinder;

    /**
     * True when the SETTLEMENTSEPARATION preference is 1; together with personReceive it decides
     * whether a new order goes straight to settlement.
     */
    private boolean settlementSeparated;
    /**
     * Value of the TIMESCARD02 preference: "1" binds no vehicle, "2" requires one, and any other
     * value lets the user pick a vehicle optionally.
     */
    private String carBindMode;
    private boolean personReceive;

    /**
     * Set only when the id extra is non-empty; it switches the submit call from post to put and
     * skips the settlement step.
     */
    private boolean isEditMode;                 // true:编辑套餐订单
    private String memberId;                    // 会员id
    private String vehicleId;                   // 车辆id

    private GiveSetMealAdapter setMealAdapter;


    /**
     * Request codes checked in onActivityResult, which handles a result only when it comes back
     * with RESULT_OK.
     */
    private final static int memberRequestCode = 13;
    private final static int setMealRequestCode = 10;

    // 套餐列表
    private List<SetMeal> selectedSetMeals;

    // 套餐记录ID（套餐编辑专用）
    private String recordId;
    // 车牌号
    private String plateNumber;
    // 车牌号颜色
    private String plateColorId;
    // vin号
    private String vin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_buy_set_meal);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle("购买套餐");

        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        personReceive = AppFileUtils.getPreferences(this).getBoolean("PERSONRECEIVE", false);
        settlementSeparated = AppFileUtils.getPreferences(this).getInt("SETTLEMENTSEPARATION", 0) == 1;
        // carBindMode must be read before updateCarVisibility runs below; a missing preference
        // defaults to "1", so no vehicle is bound.
        carBindMode = AppFileUtils.getPreferences(this).getString("TIMESCARD02", "1");

        recordId = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(recordId)) {
            isEditMode = true;
        }

        // An unchecked cast: whatever list the caller left under activityBigParam becomes the
        // working selection.
        selectedSetMeals = (List<SetMeal>) getOccasionStack().get("activityBigParam");
        memberId = getIntent().getStringExtra("memberID");
        vehicleId = getIntent().getStringExtra("vehicleID");
        vin = getIntent().getStringExtra("vin");
        plateNumber = getIntent().getStringExtra("plateNumber");
        plateColorId = getIntent().getStringExtra("plateColor");

        // Marks the set-meal label as required, which matches the empty-selection check in
        // onClickConfirm.
        ViewUtils.showRequiredMark(setMealTv);

        // 设置车牌更换是否可以编辑
        updateCarVisibility();

        // 刷新选择套餐列表
        refreshSetMealList();

        // 接口获取车牌信息
        loadMemberGather();
        return super.showInitialData();
    }

    /**
     * 通过接口获取车辆信息
     */
    private void loadMemberGather() {
        getLoadingManager().show();
        getApiService().queryMemberRepairHistory(memberId, new BaseResponseListener<RE.MemberGatherInfo>(this) {

            @Override
            protected void onSucceed(RE.MemberGatherInfo object, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(object, cache, noCache, tag);

                // 如果只有一辆车，就自动选择那辆车
                if (!"1".equals(carBindMode) && object.gatherList != null && object.gatherList.size() == 1) {
                    MemberGather memberGather = object.gatherList.get(0);
                    vehicleId = memberGather.vehicleId;

                    // The plate number is preferred, and the VIN is shown only when no plate is
                    // filled in.
                    if (!TextUtils.isEmpty(memberGather.plateNumberFill)) {
                        carTv.setText(memberGather.plateNumberFill);
                    } else if (!TextUtils.isEmpty(memberGather.vin)) {
                        carTv.setText(memberGather.vin);
                    }
                    // Disabling the row and clearing its drawables stops the user from opening the
                    // car picker when there is only one car.
                    carTv.setEnabled(false);
                    carTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });
    }

    /**
     * 保存套餐
     */
    private void submitSetMeal() {

        getLoadingManager().show();

        // The ids are turned into JSON once, before the listener is built, so both the post call
        // and the put call send the same list.
        String setMealIdsJson = JsonUtils.toJson(collectSetMealIds());

        BaseResponseListener<RE.Decorator<RE.SaveBuyMeal>> listener = new BaseResponseListener<RE.Decorator<RE.SaveBuyMeal>>(this) {
            @Override
            protected void onSucceed(RE.Decorator<RE.SaveBuyMeal> object, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(object, cache, noCache, tag);

                // 接口成功返回之后再保存id
                recordId = object.resultData.id;

                if (isEditMode) {
                    // 编辑时直接返回
                    finishWithResultCode(RESULT_OK);
                } else {
                    // Example: with personReceive and settlementSeparated both false, the user
                    // only sees a notice to settle later; if either flag is true, settlement opens
                    // with the new record id and this screen closes.
                    if (!personReceive && !settlementSeparated) {
                        CommonDialogBuilder builder = new CommonDialogBuilder(context);
                        builder.setMessage("套餐订单提交成功，请结算收款完成套餐购买。")
                                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finishWithResultCode(RESULT_OK);
                                    }
                                });
                        // The dialog cannot be cancelled, so the only way out is the button, which
                        // finishes the screen with RESULT_OK.
                        builder.setCancelable(false);
                        builder.create().show();
                    } else {
                        // 跳转结算
                        startSettlement(object.resultData.id);
                        // Finishing right after startActivity leaves settlement on top and returns
                        // RESULT_OK to whoever opened this screen.
                        finishWithResultCode(RESULT_OK);
                    }
                }
            }
        };

        // A new order is posted without a record id, while an edit is put against the recordId
        // that came from the intent.
        if (!isEditMode) {
            getApiService().postBuyTimescard(memberId, vehicleId, setMealIdsJson, listener);      // 添加套餐
        } else {
            getApiService().putBuyTimescard(recordId, memberId, vehicleId, setMealIdsJson, listener);         // 编辑套餐
        }
    }

    private void refreshSetMealList() {

        // The adapter is created only once; later calls pass in the current list, because
        // onActivityResult may replace selectedSetMeals with a different list object.
        if (setMealAdapter == null) {
            setMealAdapter = new GiveSetMealAdapter(this, selectedSetMeals) {

                // Taps on the adapter's add button open the picker, and taps on its delete button
                // open the removal dialog.
                @Override
                protected void onAddClick() {
                    openSetMealSelect();
                }

                @Override
                protected void onItemDelete(int pos) {
                    removeSetMeal(pos);
                }
            };

            setMealRv.setAdapter(setMealAdapter);
        } else {
            setMealAdapter.setMeals(selectedSetMeals);
            setMealAdapter.notifyDataSetChanged();
        }
    }

    private void updateCarVisibility() {
        if ("1".equals(carBindMode)) {      // 不绑定车辆
            bindCarTv.setVisibility(View.GONE);
            carTv.setVisibility(View.GONE);

            // Clearing vehicleId means the submit call and the set-meal picker receive no vehicle
            // when cars are not bound.
            vehicleId = null;
        } else {

            bindCarTv.setVisibility(View.VISIBLE);
            carTv.setVisibility(View.VISIBLE);

            if ("2".equals(carBindMode)) {  // 指定车辆
                ViewUtils.showRequiredMark(bindCarTv);
                carTv.setHint("赠送的内容只适用于指定车辆");
            } else {    // 任意车辆
                ViewUtils.hideRequiredMark(bindCarTv);
                carTv.setHint(null);
            }

            // Shows any car that arrived through the intent extras.
            showPlateNumber();
        }
    }

    private void showPlateNumber() {
        if (!TextUtils.isEmpty(plateNumber)) {
            // When PlateColor.parse returns null the plate is shown without a colour suffix;
            // otherwise plate "A12345" becomes "A12345（colour name）".
            PlateColor plateColor = PlateColor.parse(plateColorId);
            String label = plateColor == null ? "" : "（" + plateColor.getValue(MemberBuySetMealActivity.this) + "）";
            carTv.setText(plateNumber + label);
        } else if (!TextUtils.isEmpty(vin)) {
            carTv.setText(vin);
        }
    }

    @OnClick(R.id.car_tv)
    protected void onClickSelectCar() {
        // Changing the car empties the current selection after the user confirms; with nothing
        // selected, the picker opens straight away.
        if (selectedSetMeals != null && !selectedSetMeals.isEmpty()) {
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setMessage("更换指定车辆后将清空已选的赠送内容，确定要更换吗？");
            builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (selectedSetMeals != null) {
                        // The list is cleared in place rather than replaced, so the adapter and
                        // the occasion stack still see the same emptied list object.
                        selectedSetMeals.clear();
                    }
                    refreshSetMealList();
                    openMemberSelect();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel));
            builder.setCancelable(false);
            builder.create().show();
        } else {
            openMemberSelect();
        }
    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        // A car row with no text means no car has been chosen, and a car is required only in mode
        // "2".
        if ("2".equals(carBindMode) && carTv.length() == 0) {
            ToastUtils.show(MemberBuySetMealActivity.this, "请选择指定车辆");
            return;
        }

        // A null or empty selection is never submitted.
        if (selectedSetMeals != null && !selectedSetMeals.isEmpty()) {
            submitSetMeal();
        } else {
            ToastUtils.show(MemberBuySetMealActivity.this, R.string.set_meal_null);
        }
    }

    private void openMemberSelect() {
        Intent intent = new Intent(this, MemberActivity.class);
        intent.putExtra("memberId", memberId);
        // The chosen car is read back in onActivityResult as a serializable RepairMember under the
        // key resultData.
        intent.putExtra("type", 5);
        startActivityForResult(intent, memberRequestCode);
    }

    private void openSetMealSelect() {
        Intent intent = new Intent(this, SetMealActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("vehicleID", vehicleId);
        intent.putExtra("memberID", memberId);
        // The current selection goes on the occasion stack for the picker, and the picker's result
        // is read back from the same key.
        getOccasionStack().put("activityBigParam", selectedSetMeals);
        startActivityForResult(intent, setMealRequestCode);
    }

    /**
     * 跳转结算页面
     *
     * @param id 套餐Id
     */
    private void startSettlement(String id) {
        Intent intent = new Intent(this, SettlementActivity.class);
        intent.putExtra("from", 4);
        intent.putExtra("receiptID", id);
        intent.putExtra("memberID", memberId);
        intent.putExtra("vehicleId", vehicleId);
        // The amount and the pay amount are both the plain sum of the meal prices; for example,
        // meals priced 100.0 and 50.5 give 150.5 for each.
        double amount = totalPrice();
        intent.putExtra("amount", amount);
        intent.putExtra("payAmount", amount);
        startActivity(intent);
    }

    private List<String> collectSetMealIds() {
        List<String> setMealIds = new ArrayList<>();

        // A null or empty selection returns an empty list rather than null.
        if (StringUtils.isEmpty(selectedSetMeals)) {
            return setMealIds;
        }

        for (SetMeal setMeal : selectedSetMeals) {
            setMealIds.add(setMeal.id);
        }
        return setMealIds;
    }

    // 计算总价
    private double totalPrice() {
        double totalPrice = 0d;
        // The prices are summed as doubles, so a total can carry floating-point rounding.
        for (SetMeal setMeal : selectedSetMeals) {
            totalPrice += setMeal.price;
        }
        return totalPrice;
    }

    private void removeSetMeal(final int position) {
        CommonDialogBuilder builder = new CommonDialogBuilder(MemberBuySetMealActivity.this);
        builder.setMessage(getString(R.string.member_pay_remove_hind));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item is removed from the list before notifyItemRemoved, so the list shows
                // the deletion when the adapter updates; this works only while the adapter holds
                // this same list object.
                selectedSetMeals.remove(position);
                setMealAdapter.notifyItemRemoved(position);
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the current state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case setMealRequestCode:
                    // The working list is replaced with whatever the picker left under the shared
                    // key, and the adapter is refreshed with it.
                    selectedSetMeals = (List<SetMeal>) getOccasionStack().get("activityBigParam");
                    refreshSetMealList();
                    break;
                case memberRequestCode:
                    // A null resultData keeps the previously chosen car.
                    RepairMember resultData = (RepairMember) data.getSerializableExtra("resultData");
                    if (resultData != null) {
                        vehicleId = resultData.carID;
                        plateColorId = resultData.plateColorID;
                        plateNumber = resultData.plateNumberFill;
                        vin = resultData.vin;

                        // Only the displayed text is updated; the car row's enabled state and
                        // drawables are left as they were.
                        showPlateNumber();
                    }

                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The shared list is removed so it does not outlive this screen, and unbind then clears
        // the bound views.
        getOccasionStack().remove("activityBigParam");
        unbinder.unbind();
        super.onDestroy();
    }
}
