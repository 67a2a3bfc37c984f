/*
 * Shows the details of one vehicle, identified by the "vehicleID" Intent extra. requestNetData
 * shows a progress dialog and asks the service for that vehicle. On success, initData fills the
 * views that ButterKnife bound in onCreate. Status "3" fills the warehouse, storage age and
 * put-date rows. Any other status hides those rows and their labels and shows one of two status
 * texts. Empty text fields fall back to a shared no-info string through getTextContent.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.VehiclesBean;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.nets.ContextResultResponse;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderUtil;

public class CarDetailsActivity extends AssistantActivity {
    @BindView(R.id.inventory_car_type_icon)
    protected ImageView brandIv;
    @BindView(R.id.inventory_car_type)
    protected TextView modelTv;
    @BindView(R.id.inventory_car_color)
    protected TextView carColorTv;
    @BindView(R.id.inventory_car_inner_design)
    protected TextView innerDesignTv;
    @BindView(R.id.inventory_car_vin)
    protected TextView carVinTv;
    @BindView(R.id.inventory_car_date_produced)
    protected TextView dateProducedTv;
    @BindView(R.id.inventory_car_status)
    protected TextView carStatusTv;
    @BindView(R.id.inventory_car_passage)
    protected TextView carPassageTv;
    @BindView(R.id.inventory_car_passage_tv)
    protected TextView carPassageLabelTv;
    @BindView(R.id.inventory_car_warehouse)
    protected TextView warehouseTv;
    @BindView(R.id.inventory_car_warehouse_tv)
    protected TextView warehouseLabelTv;
    @BindView(R.id.inventory_car_storage_age)
    protected TextView storageAgeTv;
    @BindView(R.id.inventory_car_storage_age_tv)
    protected TextView storageAgeLabelTv;
    @BindView(R.id.inventory_car_date_buy)
    protected TextView dateBuyTv;
    @BindView(R.id.inventory_car_date_put)
    protected TextView datePutTv;
    @BindView(R.id.inventory_car_date_put_tv)
    protected TextView datePutLabelTv;
    @BindView(R.id.inventory_car_choice)
    protected TextView choiceTv;

    /**
     * ButterKnife must bind after setContentView, because it searches the inflated layout. Until
     * then every view field is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_car_detail);
        ButterKnife.bind(this);
    }

    @Override
    public boolean setViewTitle() {
        getTitleOperator().setActivityBackVisibility(View.VISIBLE);
        getTitleOperator().setActivityTitle(R.string.inventory_car_detail_title);
        return super.setViewTitle();
    }

    @Override
    public boolean requestNetData() {
        // A missing extra yields null, and that null is passed to the service unchanged.
        String vehicleId = getIntent().getStringExtra("vehicleID");
        getDialogOperator().showDialogProgressView();
        getContextSingleService().queryInventoryCarDetails(vehicleId, new ContextResultResponse<VehiclesBean>(this) {
            @Override
            protected void onSucceed(VehiclesBean bean, boolean isCache, boolean isComplete, Object session) {
                super.onSucceed(bean, isCache, isComplete, session);
                // Views are filled only on success. On failure they keep whatever the layout
                // shows.
                initData(bean);
            }
        });
        return super.requestNetData();
    }

    private void initData(VehiclesBean vb) {
        // The icon URL is the file-service domain plus the bean's relative path, with
        // brand_default passed as the default drawable.
        ImageLoaderUtil.displayImage(NetConfig.getFileServiceDomainFill() + vb.brandIconUrl, brandIv, R.drawable.brand_default);
        // Unlike the other fields, the model name has no no-info fallback, so an empty name shows
        // as blank.
        modelTv.setText(vb.modelName);
        carColorTv.setText(getTextContent(vb.colorName));
        innerDesignTv.setText(getTextContent(vb.innerName));
        carVinTv.setText(getTextContent(vb.vin));
        dateProducedTv.setText(getTextContent(vb.productDate));
        // "3" shows the in-stock branch. "1" picks the first status text. Anything else, including
        // null or "2", picks the allot text, because "1".equals(null) is false.
        if (!"3".equals(vb.vehicleStatus)) {
            if ("1".equals(vb.vehicleStatus)) {
                carStatusTv.setText(R.string.inventory_car_passage_buy);
            } else {
                carStatusTv.setText(R.string.inventory_car_passage_allot);
            }
            // Value views and label views are hidden as pairs, so no orphan labels remain for
            // vehicles that are not in stock.
            warehouseTv.setVisibility(View.GONE);
            warehouseLabelTv.setVisibility(View.GONE);
            storageAgeTv.setVisibility(View.GONE);
            storageAgeLabelTv.setVisibility(View.GONE);
            datePutTv.setVisibility(View.GONE);
            datePutLabelTv.setVisibility(View.GONE);
        }else {
            carStatusTv.setText(R.string.inventory_car_status_in);
            warehouseTv.setText(getTextContent(vb.warehouseName));
            // The age is wrapped in the day format string. An empty age puts the no-info text
            // inside that format.
            storageAgeTv.setText(getString(R.string.inventory_car_storage_age_day, getTextContent(vb.purReceiveAge)));
            datePutTv.setText(getTextContent(vb.purReceiveDate));
        }
        // The purchase date is set for every status, outside the branch.
        dateBuyTv.setText(getTextContent(vb.purDate));
        // Optional items fall back to R.string.not rather than the no_info2 text used elsewhere.
        choiceTv.setText(TextUtils.isEmpty(vb.optionItemCombineName) ? getString(R.string.
                not) : vb.optionItemCombineName);
    }

    private String getTextContent(String content) {
        // Both null and "" count as empty for TextUtils.isEmpty, so both show no_info2.
        return TextUtils.isEmpty(content) ? getString(R.string.no_info2) : content;
    }

    private void setTextContent(TextView tv, String content) {
        String text = tv.getText().toString();
        // Null or empty content leaves the view exactly as it was.
        if (!TextUtils.isEmpty(content)) {
            String result = text + content;
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(result);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.important_color));
            stringBuilder.setSpan(colorSpan, text.length(), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(stringBuilder);
            tv.setText(content);
        }
    }
}
