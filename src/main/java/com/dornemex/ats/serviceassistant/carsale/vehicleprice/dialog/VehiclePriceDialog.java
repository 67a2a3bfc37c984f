/*
 * Shows one vehicle's sale status, VIN, colour and price figures in a bottom sheet, fetched from
 * the API for the brand, series, model, city and dealer ids set on it. onCreate binds the layout
 * and hides the manager-only rows according to the post types stored in config preferences.
 * onStart then runs loadPrices, whose success callback either fills the fields from the first
 * returned price or reveals the empty-state layout. The five ids are read only when the request is
 * made, so the setters must be called before the dialog starts.
 */
package com.dornemex.ats.serviceassistant.carsale.vehicleprice.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.vehicleprice.VehiclePrice;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;
import java.util.Set;

public class VehiclePriceDialog extends BottomSheetDialog {

    /**
     * These id fields are passed unchanged to getAutoPriceByDealer, and any that were never set
     * are sent as null.
     */
    private String brandId;

    private String seriesId;

    private String modelId;

    private String cityId;

    private String dealerId;

    @BindView(R.id.model_tv)
    protected TextView modelTv;

    @BindView(R.id.sale_status_value_tv)
    protected TextView saleStatusTv;

    @BindView(R.id.vin_value_tv)
    protected TextView vinTv;

    @BindView(R.id.color_value_tv)
    protected TextView colorTv;

    @BindView(R.id.guidance_price_value_tv)
    protected TextView guidancePriceTv;


    @BindView(R.id.company_guide_price_value_tv)
    protected TextView companyGuidePriceTv;


    @BindView(R.id.person_rate_value_tv)
    protected TextView personRateTv;

    @BindView(R.id.person_limit_value_tv)
    protected TextView personLimitTv;

    @BindView(R.id.manager_rate_value_tv)
    protected TextView managerRateTv;

    @BindView(R.id.manager_limit_value_tv)
    protected TextView managerLimitTv;

    @BindView(R.id.maxmium_rate_value_tv)
    protected TextView maxmiumRateTv;

    @BindView(R.id.maxmium_limit_value_tv)
    protected TextView maxmiumLimitTv;

    @BindView(R.id.cost_value_tv)
    protected TextView costTv;


    /**
     * Made visible only when the request returns a null or empty list.
     */
    @BindView(R.id.data_status_layout)
    protected View emptyLayout;

    public VehiclePriceDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vehicle_price_detail_manager);
        ButterKnife.bind(this);

        // The flag is true when the stored set contains "11", or when it contains neither "11" nor
        // "10"; a missing set gives false. For example, {"11","10"} and an empty set give true,
        // while {"10"} or null gives false.
        boolean isManager = false;
        Set<String> postTypes = AppFileUtils.getConfigPreferences(getContext()).getStringSet("personPostTypes", null);
        if(postTypes != null && (postTypes.contains("11") || (!postTypes.contains("11") && !postTypes.contains("10")))) {
            //如果是负责人岗位
            isManager = true;
        }
        
        // The same flag drives both the label views found by id and the bound value views, so each
        // manager-only row appears or vanishes as a whole, together with two divider views.
        findViewById(R.id.manager_rate_tv).setVisibility(isManager ? View.VISIBLE : View.GONE);
        findViewById(R.id.manager_limit_tv).setVisibility(isManager ? View.VISIBLE : View.GONE);
        findViewById(R.id.maxmium_rate_tv).setVisibility(isManager ? View.VISIBLE : View.GONE);
        findViewById(R.id.maxmium_limit_tv).setVisibility(isManager ? View.VISIBLE : View.GONE);
        findViewById(R.id.cost_tv).setVisibility(isManager ? View.VISIBLE : View.GONE);
        findViewById(R.id.line2).setVisibility(isManager ? View.VISIBLE : View.GONE);
        findViewById(R.id.line3).setVisibility(isManager ? View.VISIBLE : View.GONE);
        managerRateTv.setVisibility(isManager ? View.VISIBLE : View.GONE);
        managerLimitTv.setVisibility(isManager ? View.VISIBLE : View.GONE);
        maxmiumRateTv.setVisibility(isManager ? View.VISIBLE : View.GONE);
        maxmiumLimitTv.setVisibility(isManager ? View.VISIBLE : View.GONE);
        costTv.setVisibility(isManager ? View.VISIBLE : View.GONE);

    }

    /**
     * Runs on every start, so showing the dialog again sends a fresh request with the current ids.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadPrices();
    }

    @OnClick(R.id.close_iv)
    protected void onClickClose() {
        dismiss();
    }


    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    /**
     * Money fields are divided by 10000.0 and given the 万 (ten thousand) suffix, so 158000 becomes
     * 15.8 before formatting. Rate fields are formatted as they are and given a percent sign.
     * Manager-only values are written even when their rows are hidden.
     */
    private void showPrice(VehiclePrice price) {
        modelTv.setText(price.modelName);
        // Only the value 1 counts as on sale, shown in green; any other value gives the red
        // discontinued label.
        if(price.isSale == 1) {
            saleStatusTv.setText("在售");
            saleStatusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
        } else {
            saleStatusTv.setText("停售");
            saleStatusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        }
        // An empty or null VIN or colour falls back to the shared no-info string.
        vinTv.setText(TextUtils.isEmpty(price.vin) ? getContext().getResources().getString(R.string.no_info2) : price.vin);
        colorTv.setText(TextUtils.isEmpty(price.colorName) ? getContext().getResources().getString(R.string.no_info2) : price.colorName);
        guidancePriceTv.setText(StringUtils.formatDecimal(price.guidancePriceNow / 10000.0) + "万");
        companyGuidePriceTv.setText(StringUtils.formatDecimal(price.companyGuidePriceNow / 10000.0)+ "万");
        personRateTv.setText(StringUtils.formatDecimal(price.personRateNow) + "%");
        personLimitTv.setText(StringUtils.formatDecimal(price.personLimitNow / 10000.0)+ "万");
        managerRateTv.setText(StringUtils.formatDecimal(price.managerRateNow) + "%");
        managerLimitTv.setText(StringUtils.formatDecimal(price.managerLimitNow / 10000.0)+ "万");
        maxmiumRateTv.setText(StringUtils.formatDecimal(price.maxMiumRateNow) + "%");
        maxmiumLimitTv.setText(StringUtils.formatDecimal(price.maxMiumLimitNow / 10000.0)+ "万");
        costTv.setText(StringUtils.formatDecimal(price.costNow / 10000.0)+ "万");
    }

    private void loadPrices() {
        // A null owner, or one that is not a BaseActivity2, makes this return before the loading
        // indicator or the request, leaving the fields as the layout defines them.
        if(!(getOwnerActivity() instanceof BaseActivity2)) return;

        ((BaseActivity2)getOwnerActivity()).getLoadingManager().showLoading();
        ((AssistantActivity) getOwnerActivity()).getApiService().getAutoPriceByDealer(brandId, seriesId, modelId, cityId, dealerId, new DecoratorResponseListener<List<VehiclePrice>>((BaseActivity2) getOwnerActivity()) {
            @Override
            protected void onSucceed(List<VehiclePrice> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // Only the first price in the list is displayed, and any further entries are
                // ignored.
                if(data == null || data.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    showPrice(data.get(0));
                }
            }
        });
    }
}
