/*
 * Shows the details of one inventory vehicle. reloadData reads the "vehicleID" intent extra, shows
 * the loading indicator and asks the API service for a VehicleDetail. On success, showDetail hands
 * it to six private binders, and each fills one section of the layout and uses string codes in the
 * detail to decide which views are shown. Missing text falls back to one shared placeholder string
 * through textOrDefault. The annotated view fields must be bound, as onCreate does through
 * ButterKnife, before showDetail runs, because every binder writes straight into them.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.PurchasingNodes;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.VehicleDetail;
import com.dornemex.ats.serviceassistant.carsale.entity.MaterialsBean;
import com.dornemex.ats.serviceassistant.carsale.inventory.adapter.PurchasingProgressAdapter;
import com.dornemex.ats.serviceassistant.carsale.inventory.adapter.RetrofitAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

/**
 * <pre>
 *     desc   : 车辆详情
 * </pre>
 */
public class CarDetailsActivity extends AssistantActivity {
    /**
     * Each annotated field is set by ButterKnife.bind in onCreate from the view with the given id,
     * and all of them stay null until then.
     */
    @BindView(R.id.car_model_iv) protected ImageView brandIv;
    @BindView(R.id.car_model_tv) protected TextView modelTv;
    @BindView(R.id.color_inner_tv) protected TextView colorInnerTv;
    @BindView(R.id.vin_tv) protected TextView carVinTv;
    @BindView(R.id.inventory_car_date_produced) protected TextView dateProducedTv;
    @BindView(R.id.inventory_car_guide_price) protected TextView guidePriceTv;
    @BindView(R.id.inventory_car_cost) protected TextView inventoryCostTv;
    @BindView(R.id.store_status_tv) protected TextView carStatusTv;
    @BindView(R.id.alloc_status_tv) protected TextView isAllotTv;
    @BindView(R.id.finance_status_tv) protected TextView financeStatusTv;
    @BindView(R.id.inventory_car_warehouse) protected TextView warehouseTv;
    /**
     * The label views here and at storageAgeLabelTv and datePutLabelTv pair with the value views
     * above them; bindPriceAndDates shows each label together with its value.
     */
    @BindView(R.id.inventory_car_warehouse_tv) protected TextView warehouseLabelTv;
    @BindView(R.id.inventory_car_storage_age) protected TextView storageAgeTv;
    @BindView(R.id.inventory_car_storage_age_tv) protected TextView storageAgeLabelTv;
    @BindView(R.id.inventory_car_date_buy) protected TextView dateBuyTv;
    @BindView(R.id.inventory_car_date_put) protected TextView datePutTv;
    @BindView(R.id.inventory_car_date_put_tv) protected TextView datePutLabelTv;
    @BindView(R.id.inventory_car_choice) protected TextView choiceTv;
    @BindView(R.id.inventory_car_desc) protected TextView descriptionTv;
    /**
     * Container for the four financing rows below it; bindFinancing shows or hides it as a whole.
     */
    @BindView(R.id.financing_info_layout) protected View financingLayout;
    @BindView(R.id.financing_company) protected TextView financingCompanyTv;
    @BindView(R.id.financing_date) protected TextView financingDateTv;
    @BindView(R.id.interest_start_date) protected TextView interestStartDateTv;
    @BindView(R.id.financing_end_date) protected TextView financingEndDateTv;
    @BindView(R.id.add_option_tv) protected TextView addOptionTv;
    @BindView(R.id.purchasing_progress_tv) protected TextView purchasingProgressTv;
    @BindView(R.id.add_option_rv) protected RecyclerView addOptionLv;
    @BindView(R.id.purchasing_progress_rv) protected RecyclerView purchasingProgressRv;
    @BindView(R.id.lock_tv) protected TextView lockTv;
    /**
     * Groups the four lock rows; bindLockInfo always toggles it together with lockTv.
     */
    @BindView(R.id.lock_layout) protected View lockLayout;
    @BindView(R.id.lock_person_value_tv) protected TextView lockPersonTv;
    @BindView(R.id.lock_time_value_tv) protected TextView lockTimeTv;
    @BindView(R.id.auto_unlock_time_value_tv) protected TextView autoUnlockTimeTv;
    @BindView(R.id.lock_reason_value_tv) protected TextView lockReasonTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before binding, because binding looks every id up inside it.
        setContentView(R.layout.activity_inventory_car_detail);
        ButterKnife.bind(this);
        // Nested scrolling is turned off on both lists, so they take no part in nested-scroll
        // dispatch with a scrolling parent.
        addOptionLv.setNestedScrollingEnabled(false);
        purchasingProgressRv.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle(R.string.inventory_car_detail_title);
        // The title bar is styled before the base implementation runs, and the base result is
        // returned.
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        // A missing extra gives null, which is passed to the request unchanged.
        String carId = getIntent().getStringExtra("vehicleID");
        getLoadingManager().show();
        getApiService().getInventoryDetails(carId, new DecoratorResponseListener<VehicleDetail>(this) {
            @Override
            protected void onSucceed(VehicleDetail detail, boolean cache, boolean noCache, Object tag) {
                // The listener's own success handling runs before the views are filled, and the
                // cache flags are only passed on to it.
                super.onSucceed(detail, cache, noCache, tag);
                showDetail(detail);
            }
        });
        // showDetail is called only from the success callback, so a failed request leaves the
        // views as they were.
        return super.reloadData();
    }

    /**
     * 显示车辆详情
     */
    protected void showDetail(VehicleDetail detail) {
        // No two binders write the same view, so their order does not change the result; detail
        // must be non-null because every binder reads its fields.
        bindVehicleInfo(detail);
        bindPriceAndDates(detail);
        bindFinancing(detail);
        // Only the two lists are passed on their own, and both binders accept null.
        bindOptions(detail.materials);
        bindLockInfo(detail);
        bindPurchasingProgress(detail.purNodes);
    }

    /**
     * Fills the header section: brand icon, series and model, colours, VIN, stock status,
     * allocation label and finance badge.
     */
    private void bindVehicleInfo(VehicleDetail detail) {
        //车辆品牌及车系
        ImageLoaderHelper.displayImageWithPlaceholder(ApiConfig.getServerUrl() + detail.brandIconUrl, brandIv, R.drawable.brand_default);
        modelTv.setText(StringUtils.join("-", detail.seriesName, detail.modelName));
        //外饰、内饰颜色
        String colorInnerName = StringUtils.join("|", detail.colorName, detail.innerName);
        // An empty colour text hides the row instead of showing the placeholder that other rows
        // use.
        if (TextUtils.isEmpty(colorInnerName)) {
            colorInnerTv.setVisibility(View.GONE);
        } else {
            colorInnerTv.setText(colorInnerName);
        }
        //  VIN码
        carVinTv.setText("VIN：" + textOrDefault(detail.vin));
        //车辆状态
        String vehicleStatusText = detail.getVehicleStatusText();
        // Only a null status text hides the badge; an empty string is still set and the view keeps
        // its visibility.
        if (vehicleStatusText == null) {
            carStatusTv.setVisibility(View.GONE);
        } else {
            carStatusTv.setText(vehicleStatusText);
        }
        //是否已配车
        isAllotTv.setText(("3".equals(detail.assignStatus) || "2".equals(detail.assignStatus)) ? "已配车" : "未配车");
        //融资信息
        if (!TextUtils.isEmpty(detail.financeFlag)) {
            // The badge is made visible first so that only the default branch has to hide it
            // again; each known code sets text colour, outlined background and text together.
            financeStatusTv.setVisibility(View.VISIBLE);
            // Codes "1" and "2" also open the financing section in bindFinancing, "3" shows only
            // this badge, and any other value hides it.
            switch (detail.financeFlag) {
                case "1":
                    financeStatusTv.setTextColor(ContextCompat.getColor(this, R.color.green));
                    financeStatusTv.setBackgroundResource(R.drawable.shape_green_stroke_solid_2);
                    financeStatusTv.setText("融资未到期");
                    break;
                case "2":
                    financeStatusTv.setTextColor(ContextCompat.getColor(this, R.color.red));
                    financeStatusTv.setBackgroundResource(R.drawable.shape_red_stroke_solid_2);
                    financeStatusTv.setText("融资到期");
                    break;
                case "3":
                    financeStatusTv.setTextColor(ContextCompat.getColor(this, R.color.coffee));
                    financeStatusTv.setBackgroundResource(R.drawable.shape_coffee_stroke_solid_2);
                    financeStatusTv.setText("现金车");
                    break;
                default:
                    financeStatusTv.setVisibility(View.GONE);
                    break;
            }
        } else {
            financeStatusTv.setVisibility(View.GONE);
        }
    }

    /**
     * A guide price of 0 counts as missing and shows the placeholder; any other amount is
     * formatted and prefixed with the currency symbol resource. The cost below follows the same
     * rule.
     */
    private void bindPriceAndDates(VehicleDetail detail) {
        //集团指导价
        guidePriceTv.setText(detail.companyGuidePrice == 0 ? getString(R.string.no_info2) : getString(R.string.rmb_symbol) + StringUtils.formatAmount(detail.companyGuidePrice));
        //库存成本
        if (AppPrefs.getUser().inventoryCostMaskIsolation != 1) {//非数据隔离状态显示成本，数据隔离状态 显示**
            // Only inventoryCostMaskIsolation equal to 1 masks the cost; any other value,
            // including 0, shows it.
            inventoryCostTv.setText(detail.cost == 0 ? getString(R.string.no_info2) : getString(R.string.rmb_symbol) + StringUtils.formatAmount(detail.cost));
        } else {
            // The masked form is always four asterisks, whatever the real cost is.
            inventoryCostTv.setText("****");
        }
        //出厂日期
        dateProducedTv.setText(textOrDefault(detail.productDate));
        //采购日期
        dateBuyTv.setText(textOrDefault(detail.purDate));
        //车辆状态不为1、2时显示当前仓库、库龄、入库日期
        if (!"2".equals(detail.vehicleStatus) && !"1".equals(detail.vehicleStatus)) {
            // For vehicleStatus "1" or "2" these six views are not touched here and keep their
            // current visibility. Any other value, including null, shows each label with its
            // value, and the storage age is placed into a day-format string resource.
            warehouseTv.setVisibility(View.VISIBLE);
            warehouseLabelTv.setVisibility(View.VISIBLE);
            storageAgeTv.setVisibility(View.VISIBLE);
            storageAgeLabelTv.setVisibility(View.VISIBLE);
            datePutTv.setVisibility(View.VISIBLE);
            datePutLabelTv.setVisibility(View.VISIBLE);
            //当前仓库
            warehouseTv.setText(textOrDefault(detail.warehouseName));
            //库龄
            storageAgeTv.setText(getString(R.string.inventory_car_storage_age_day, textOrDefault(detail.purReceiveAge)));
            //入库日期
            datePutTv.setText(textOrDefault(detail.purReceiveDate));
        }
        //已选配置
        choiceTv.setText(textOrDefault(detail.optionItemCombineName));
        //备注
        descriptionTv.setText(textOrDefault(detail.description));
    }

    /**
     * The financing block appears only for financeFlag "1" or "2", which matches the two financed
     * badges in bindVehicleInfo; "3", null and any other value hide it.
     */
    private void bindFinancing(VehicleDetail detail) {
        //融资信息
        if ("1".equals(detail.financeFlag) || "2".equals(detail.financeFlag)) {
            financingLayout.setVisibility(View.VISIBLE);
            //融资公司
            financingCompanyTv.setText(textOrDefault(detail.financeCompanyName));
            //融资时间
            financingDateTv.setText(textOrDefault(detail.financeStartTime));
            //计息起始日
            interestStartDateTv.setText(textOrDefault(detail.financeStartInterestDate));
            //融资到期日
            financingEndDateTv.setText(textOrDefault(detail.financeEndTime));
        } else {
            financingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only isLock equal to "1" shows the lock header and details; any other value, or null, hides
     * both.
     */
    private void bindLockInfo(VehicleDetail detail) {
        //综合信息：锁定信息
        if ("1".equals(detail.isLock)) {
            lockTv.setVisibility(View.VISIBLE);
            lockLayout.setVisibility(View.VISIBLE);
            //锁定人
            lockPersonTv.setText(textOrDefault(detail.lockPersonName));
            //锁定时间
            lockTimeTv.setText(textOrDefault(detail.lockTime));
            //预计解锁时间
            autoUnlockTimeTv.setText(textOrDefault(detail.unLockTime));
            //锁定原因
            lockReasonTv.setText(textOrDefault(detail.lockReason));
        } else {
            lockTv.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list hides the heading, and no adapter is set on the list.
     */
    private void bindOptions(List<MaterialsBean> materials) {
        //综合信息：加装项目
        if (materials != null && materials.size() > 0) {
            addOptionTv.setVisibility(View.VISIBLE);
            // Every call builds a new adapter around the given list.
            RetrofitAdapter adapter = new RetrofitAdapter(this,materials);
            addOptionLv.setAdapter(adapter);
        } else {
            addOptionTv.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same rule as bindOptions: a null or empty list hides the heading and sets no
     * adapter, and any other list gets a new adapter.
     */
    private void bindPurchasingProgress(List<PurchasingNodes> purchas) {
        //综合信息：采购进度
        if (purchas != null && purchas.size() > 0) {
            purchasingProgressTv.setVisibility(View.VISIBLE);
            PurchasingProgressAdapter purchasingAdapter = new PurchasingProgressAdapter(this,purchas);
            purchasingProgressRv.setAdapter(purchasingAdapter);

        } else {
            purchasingProgressTv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the text unchanged unless it is null or empty, in which case it returns the shared
     * no-info string resource. For example, null gives the placeholder, while a single space is
     * kept as it is.
     */
    private String textOrDefault(String sourceText) {
        if (TextUtils.isEmpty(sourceText)) {
            return getString(R.string.no_info2);
        }
        return sourceText;
    }
}
