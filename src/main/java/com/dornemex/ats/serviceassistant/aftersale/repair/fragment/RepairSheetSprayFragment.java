/*
 * Drives the sheet-metal and spray tab of a repair order, editing the cached "repair" entity's
 * sheet-spray record in place. showInitialData reads the fragment arguments and the cached entity,
 * then builds a PayWaySelector. That selector's first callback sets the current settlement way,
 * recalculates the project discount, builds the list adapter and adds the spray-location header.
 * Row touches, long presses and group or pinned-header clicks then open the material dialog, the
 * material and technician pickers, or the settlement dialog. Picker results return through
 * onActivityResult under request codes 1424 and 1425, with materials handed over in the data cache
 * under "activityBigParam". Most edits end with refreshAdapter and a "repair" change notice, so
 * other views of the cached entity see the update.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SelectMaterialActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.SheetSprayAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.dialog.PopBeautyMaterialDialog;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.SprayLocationLoadBlock;
import com.dornemex.ats.serviceassistant.common.click.ValueListener;
import com.dornemex.ats.serviceassistant.common.click.ViewMoveListener;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.occasion.DelayedOccasion;
import com.dornemex.ats.serviceassistant.common.plate.PayWaySelector;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderExpandableListView;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.RepairEntity;
import com.dornemex.ats.serviceassistant.entity.business.SheetSpray;
import com.dornemex.ats.serviceassistant.entity.business.SheetSprayDiscount;
import com.dornemex.ats.serviceassistant.general.activity.SelectTechnicianActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 钣喷单TAB
 */
public class RepairSheetSprayFragment extends AssistantFragment implements
        ExpandableListView.OnGroupClickListener,
        ViewTouchListener,
        ViewMoveListener,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    /**
     * Read from the "from" argument (default 1) and only forwarded to SelectMaterialActivity.
     */
    private int from;
    private String repairId;
    private String memberId;
    /**
     * When the cached entity already has a sheet-spray record, this is that same object, so
     * changes made here show up in the cached repair.
     */
    private SheetSpray sheetSpray;
    // 默认结算方式
    private int defaultSettlementWay;
    // 原始结算方式
    private PayWay noChangePayWay;
    // 材料和项目的默认折扣
    private double materialDiscount;
    /**
     * The entity's default project discount rate, which computeSprayDiscount applies only for
     * settlement type 1.
     */
    private double repairDiscount;

    /**
     * Set by the selector callback built in showInitialData; it is given to the adapter and used
     * as a fallback settlement way for the material and the discount.
     */
    private PayWay currentPayWay;
    private PayWaySelector payWayHelper;
    private SheetSprayAdapter adapter;
    private PinnedHeaderExpandableListView listView;

    /**
     * Only assigned in addLocationHeader; the settlement dialog callback in onItemDown calls it,
     * so the header must have been added before that dialog is used.
     */
    private SprayLocationLoadBlock locationBlock;

    /**
     * Reuses an existing presenter; a new DelayedOccasion is built, with the value 150, only when
     * none exists.
     */
    @Override
    protected DelayedOccasion createPresenter() {
        if (presenter == null)
            return new DelayedOccasion(this, 150);
        else
            return presenter;
    }

    /**
     * Drops the default group arrow and routes group clicks and pinned-header updates to this
     * fragment.
     */
    @Override
    public boolean initViews() {
        listView = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.content_list);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(this);
        listView.setOnHeaderUpdateListener(this);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        Bundle bundle = getArguments();
        // Both settings default to 1 when the arguments lack them.
        from = bundle.getInt("from", 1);
        defaultSettlementWay = bundle.getInt("defaultSettlementWay", 1);
        noChangePayWay = (PayWay) bundle.getSerializable("noChangePayWay");
        // With no cached "repair" entity, every field stays unset and super.showInitialData() is skipped.
        // payWayHelper then stays null until it is created lazily in onItemDown.
        RepairEntity entity = (RepairEntity) getDataCache().get("repair");
        if (entity != null) {
            memberId = entity.memberID;
            repairId = entity.repairID;
            materialDiscount = entity.materialDiscount;
            repairDiscount = entity.repairDiscount;
            sheetSpray = (entity.sheetSpray == null) ? new SheetSpray() : entity.sheetSpray;
            // Has to run after the line above, because it writes into sheetSpray's three
            // spray-repair entries.
            initSprayRepairNames();
            payWayHelper = new PayWaySelector(this);
            payWayHelper.loadDefaultWay(defaultSettlementWay);
            // The default way is loaded first, and the unchanged original way is then given to the
            // selector as its last insurance way.
            payWayHelper.setLastInsuranceWay(noChangePayWay);
            payWayHelper.setListener(new PayWaySelector.OnPayWaySelectListener() {
                @Override
                public void onPayWaySelected(PayWay payWay) {
                    currentPayWay = payWay;
                    refreshAdapter();
                    // Fills the discount's way only when it is empty, so an existing choice is
                    // kept; computeSprayDiscount reads discount.payWay.type and needs it set.
                    if (sheetSpray.discount.payWay == null) {
                        sheetSpray.discount.payWay = currentPayWay;
                    }
                    computeSprayDiscount(sheetSpray.discount);
                    addLocationHeader();
                }
            });
            return super.showInitialData();
        }
        return true;
    }

    /**
     * Replaces the names of the small, middle and large spray repairs with localized strings on
     * every load; all three objects must already exist.
     */
    private void initSprayRepairNames() {
        sheetSpray.smallSprayRepair.name = getContext().getString(R.string.sheet_spray_small_repair);
        sheetSpray.middleSprayRepair.name = getContext().getString(R.string.sheet_spray_middle_repair);
        sheetSpray.largeSprayRepair.name = getContext().getString(R.string.sheet_spray_large_repair);
    }

    /**
     * Does nothing once the fragment has no context. Otherwise it inflates the header and sets up
     * the location block in this order: repair id, init, data, then a load with no argument.
     */
    private void addLocationHeader() {
        if (getContext() == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_repair_sheet_spray_top, null);
        locationBlock = (SprayLocationLoadBlock) view.findViewById(R.id.sheet_spray_location_vb);
        locationBlock.setRepairID(repairId);
        locationBlock.init();
        locationBlock.setData(this, sheetSpray);
        locationBlock.loadSprayLocations(null);
        locationBlock.setOnOperateListener(new SprayLocationLoadBlock.OperateListener() {
            @Override
            public void onOperated() {
                // Posting to the list defers the adapter refresh until the list's current work has
                // finished, instead of rebuilding rows inside the block's own callback.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshAdapter();
                    }
                });
            }
        });
        listView.addHeaderView(view);
    }

    /**
     * Dispatches on the touched view's id. The group and child positions are not used, because
     * each id maps to a single field of sheetSpray.
     */
    @Override
    public void onItemDown(View view, int groupPosition, int childPosition) {
        switch (view.getId()) {
            // 材料
            case R.id.material_content_tv:
                showMaterialDialog(sheetSpray.material);
                return;
            // 项目
            case R.id.counter_view:
                refreshRepair();
                return;
            // 钣喷技师选择
            case R.id.sheet_spray_master:
                // The technician type is sent as both "type" and "position"; onActivityResult
                // reads "position" back to choose which list receives the result.
                openTechnicianSelect(4);
                return;
            // 钣金技师选择
            case R.id.sheet_gold_master:
                openTechnicianSelect(7);
                return;
            // 结算方式选择
            case R.id.sheet_spray_pay_way:
                // After a new settlement way is picked, it is written to the sheet and its
                // discount, location amounts are cleared, the material price and discount are
                // recalculated, and the project discount follows. The location prices and the list
                // are then refreshed, and the repair change is announced.
                PayWaySelector.OnPayWaySelectListener listener = new PayWaySelector.OnPayWaySelectListener() {
                    @Override
                    public void onPayWaySelected(PayWay payWay) {
                        sheetSpray.payWay = payWay;
                        sheetSpray.discount.payWay = payWay;
                        locationBlock.clearAllAmounts();
                        locationBlock.refreshLocationViews();
                        if (sheetSpray.material != null) {
                            sheetSpray.material.payWay = payWay;
                            sheetSpray.material.price = computeMaterialPrice();
                            computeMaterialDiscount(sheetSpray.material);
                        }
                        if (sheetSpray.discount != null) {
                            // discount.payWay was set to the picked way a few lines above, so
                            // currentPayWay is used only when the picked way is null.
                            if (sheetSpray.discount.payWay == null) {
                                sheetSpray.discount.payWay = currentPayWay;
                            }
                            computeSprayDiscount(sheetSpray.discount);
                        }
                        locationBlock.refreshPrice();
                        refreshAdapter();
                        getDataCache().notifyChanged("repair");
                    }
                };
                // The helper is still null when showInitialData found no cached repair, so it is
                // created here with this listener.
                if (payWayHelper == null) {
                    payWayHelper = new PayWaySelector(this, listener);
                } else {
                    payWayHelper.setListener(listener);
                }
                // Preselects the sheet's current way in the dialog, or none when there is no
                // sheet.
                payWayHelper.setSelectedWay(sheetSpray == null ? null : sheetSpray.payWay);
                // The original way is handed over as the last insurance way only when its type is
                // 3.
                if (noChangePayWay != null && noChangePayWay.type == 3) {
                    payWayHelper.setLastInsuranceWay(noChangePayWay);
                }
                payWayHelper.showPayWayDialog();
        }
    }


    /**
     * The dialog starts from the material default discount and hides the settlement and
     * maintenance-type choices. Its callback copies each edited field back into target,
     * recalculates the discount range and then the discount, and refreshes.
     */
    private void showMaterialDialog(Material target) {
        clearCurrentFocus();
        PopBeautyMaterialDialog dialog = new PopBeautyMaterialDialog(hostContext);
        dialog.setPayWay(noChangePayWay);
        dialog.setOriginalPrice(materialDiscount);
        dialog.setHostActivity(this);
        dialog.setMode(-1);
        // 不显示结算方式和维修类型
        dialog.setPayWayVisible(false);
        dialog.setMaintainTypeVisible(false);
        dialog.setMaterialCallback(new ValueListener<Material>() {
            @Override
            public void onValue(Material material) {
                // Copying the fields one by one keeps target as the same instance that sheetSpray
                // already refers to.
                target.materialWay = material.materialWay;
                target.payWay = material.payWay;
                target.price = material.price;
                target.rate = material.rate;
                target.discountMoney = material.discountMoney;
                target.buyNumber = material.buyNumber;
                target.computerDiscountRange();
                target.computerDiscount();
                refreshRepair();
                refreshAdapter();
            }
        });
        dialog.setMaterial(target);
        dialog.show();
    }

    /**
     * 清除当前聚焦控件
     */
    private void clearCurrentFocus() {
        // Takes focus away from whichever view holds it before the dialog opens. This needs the
        // fragment to be attached, because getActivity is dereferenced.
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            v.clearFocus();
        }
    }

    // 删除
    @Override
    public void onItemMove(View view, int groupPosition, int childPosition) {
        // The positions are ignored: the only row this fragment deletes is the sheet's single
        // material.
        showDeleteMaterialDialog();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Group 0 is the material group. Returning true for every group consumes the click, so
        // groups expanded by expandAllGroups never collapse.
        if (groupPosition == 0) {
            openMaterialSelect();
        }
        return true;
    }


    @Override
    public void onItemUp(View view, int groupPosition, int childPosition) {
        // Releasing a row only announces the change; the list itself is not redrawn here.
        refreshRepair();
    }

    /**
     * Notifies every listener of the "repair" cache key; this fragment's own list is refreshed
     * separately with refreshAdapter.
     */
    private void refreshRepair() {
        getDataCache().notifyChanged("repair");
    }

    private void showDeleteMaterialDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(hostContext);
        builder.setItems(new String[]{getString(R.string.delete)});
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming removes the material outright; the list is redrawn and the change is
                // announced.
                sheetSpray.material = null;
                refreshAdapter();
                refreshRepair();
            }
        });
        builder.createDialog().show();
    }

    /**
     * The picker takes a list, so the current material is sent as a one-item list, or as an empty
     * list when there is none, together with single-selection and no-set-meal flags.
     */
    private void openMaterialSelect() {
        if (sheetSpray.material != null) {
            List<Material> list = new ArrayList<>();
            list.add(sheetSpray.material);
            getDataCache().put("activityBigParam", list);
        } else {
            getDataCache().put("activityBigParam", new ArrayList<Material>());
        }
        Intent intent = new Intent(hostContext, SelectMaterialActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("repairID", repairId);
        intent.putExtra("memberID", memberId);
        intent.putExtra("isSingle", true);
        intent.putExtra("isNeedSetMeal", false);
        startActivityForResult(intent, 1424);
    }

    /**
     * Results come back under request code 1425.
     */
    private void openTechnicianSelect(int type) {
        Intent intent = new Intent(hostContext, SelectTechnicianActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", type);
        startActivityForResult(intent, 1425);
    }


    /**
     * The first call builds the adapter over sheetSpray, with this fragment passed for both
     * listener arguments, then attaches it and expands the groups. Later calls only update the
     * settlement way and redraw.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new SheetSprayAdapter(
                    sheetSpray,
                    this,
                    this
            );
            adapter.setPayWay(currentPayWay);
            listView.setAdapter(adapter);
            expandAllGroups();
        } else {
            adapter.setPayWay(currentPayWay);
            adapter.notifyDataSetChanged();
        }
    }

    private void expandAllGroups() {
        // Expands one group for each position that getCount reports, and returns early when the
        // list is empty.
        int count = listView.getCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored for both request codes.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 钣喷单材料
                case 1424:
                    // The picker's result is read back as a single Material under the same key,
                    // not as the list that was sent.
                    sheetSpray.material = (Material) getDataCache().get("activityBigParam");
                    if (sheetSpray.material != null) {
                        sheetSpray.material.price = computeMaterialPrice();
                    }
                    // 材料未设置结算方式时使用当前结算方式
                    if (sheetSpray.material != null && sheetSpray.material.payWay == null) {
                        sheetSpray.material.payWay = currentPayWay;
                        sheetSpray.payWay = currentPayWay;
                        sheetSpray.material.price = computeMaterialPrice();
                        computeMaterialDiscount(sheetSpray.material);
                    }
                    refreshAdapter();
                    refreshRepair();
                    return;
                // 钣喷技师
                case 1425:
                    // "position" brings back the type asked for: 7 the sheet-metal technicians.
                    List<Master> masters = (List<Master>) data.getSerializableExtra("resultData");
                    // When the extra is missing, the default of 4 sends the result to masterList.
                    if (data.getIntExtra("position", 4) == 7) {
                        sheetSpray.sheetGoldList = masters;
                    } else {
                        sheetSpray.masterList = masters;
                    }
                    refreshAdapter();
                    refreshRepair();
                    return;
                default:
            }
        }
    }

    /**
     * 根据结算方式计算材料折扣
     *
     * @param material 要计算的material
     */
    private void computeMaterialDiscount(Material material) {
        // Type 1 applies the material default rate and raises maxRate to at least that rate; for
        // example, a default of 85 with a maxRate of 80 gives a rate and a maxRate of 85, marked
        // discountable. Types 3 and 4 set the rate to 0 and restore the material's default max
        // rate and discount flag. Type 5 fixes both the rate and maxRate at 100 and makes the
        // material non-discountable, and any other type leaves the fields unchanged.
        double rate = materialDiscount;
        switch (sheetSpray.material.payWay.type) {
            case 1:
                sheetSpray.material.rate = rate;
                if (sheetSpray.material.maxRate < rate) {
                    sheetSpray.material.maxRate = rate;
                }
                sheetSpray.material.isCanDis = 1;
                break;
            case 3:
            case 4:
                sheetSpray.material.rate = 0;
                sheetSpray.material.maxRate = sheetSpray.material.defaultMaxRate;
                sheetSpray.material.isCanDis = sheetSpray.material.defaultCanDiscount;
                break;
            case 5:
                sheetSpray.material.maxRate = 100;
                sheetSpray.material.rate = 100;
                sheetSpray.material.isCanDis = 0;
                break;
            default:
                break;
        }
        material.computerDiscount();
    }

    /**
     * 根据结算方式计算项目折扣
     *
     * @param discount 要计算的discount
     */
    private void computeSprayDiscount(SheetSprayDiscount discount) {
        // maxRate is always reset to 100. Type 1 applies the default project rate (for example, 90
        // gives a rate of 90) and stays discountable; type 5 fixes the rate at 100 and blocks
        // discounting; any other type sets the rate to 0 and stays discountable. The discount's
        // payWay must be non-null.
        double rate = repairDiscount;
        discount.maxRate = 100;
        if (discount.payWay.type == 1) {
            discount.rate = rate;
            discount.isCanDis = 1;
        } else if (discount.payWay.type == 5) {
            discount.isCanDis = 0;
            discount.rate = 100;
        } else {
            discount.rate = 0;
            discount.isCanDis = 1;
        }
        discount.computerDiscount();
    }

    /**
     * 计算材料单价
     */
    private double computeMaterialPrice() {
        double price;
        // Returns 0 with no material. Otherwise the sheet's settlement way decides the price, not
        // the material's own way: type 4 uses compensationPrice and anything else uses salePrice.
        if (sheetSpray.material == null) {
            return 0;
        }
        if (sheetSpray.payWay != null && sheetSpray.payWay.type == 4) {
            price = sheetSpray.material.compensationPrice * (sheetSpray.material.buyNumber > 0 ? 1 : sheetSpray.material.buyNumber);
        } else {
            price = sheetSpray.material.salePrice * (sheetSpray.material.buyNumber > 0 ? 1 : sheetSpray.material.buyNumber);
        }
        return price;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_sheet_spray;
    }

    @Override
    public View getPinnedHeader() {
        // The click handler reads the group position that updatePinnedHeader stores as the view
        // tag.
        View headerView = LayoutInflater.from(hostContext).inflate(R.layout.item_beauty_serve, null);
        // Explicit layout params are needed because the header is inflated without a parent.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                switch (position) {
                    case 0:
                        openMaterialSelect();
                        break;
                }
            }
        });
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        if (headerView == null) {
            return;
        }
        // Stores the first visible group as the tag that the header's click handler reads.
        headerView.setTag(firstVisibleGroupPos);

        ImageView beautyIconIV = (ImageView) headerView.findViewById(R.id.beauty_serve_icon_iv);
        TextView beautyNameTV = (TextView) headerView.findViewById(R.id.beauty_serve_name_tv);
        TextView requiredTV = (TextView) headerView.findViewById(R.id.required_tv);
        // Reset on every update because the same header view is reused for each group; case 0
        // turns it back on.
        requiredTV.setVisibility(View.GONE);

        switch (firstVisibleGroupPos) {
            case 0:
                beautyIconIV.setImageResource(R.drawable.sheet_spray_material);
                beautyNameTV.setText(R.string.sheet_spray_material);
                Drawable rightDrawable = ContextCompat.getDrawable(hostContext, R.drawable.right);
                // setCompoundDrawables draws using the drawable's own bounds, so they must be set
                // before it is attached.
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                beautyNameTV.setCompoundDrawables(null, null, rightDrawable, null);
                // The required mark shows under the material group only when spray locations are
                // present.
                if (!StringUtils.isEmpty(sheetSpray.sprayLocationList)) {
                    requiredTV.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                beautyIconIV.setVisibility(View.VISIBLE);
                beautyIconIV.setImageResource(R.drawable.sheet_spray_project);
                beautyNameTV.setText(R.string.sheet_spray_project);
                beautyNameTV.setCompoundDrawables(null, null, null, null);
                break;
            case 2:
                beautyIconIV.setImageResource(R.drawable.sheet_spray_other);
                beautyNameTV.setText(R.string.sheet_spray_other);
                beautyNameTV.setCompoundDrawables(null, null, null, null);
                break;
        }
    }
}
