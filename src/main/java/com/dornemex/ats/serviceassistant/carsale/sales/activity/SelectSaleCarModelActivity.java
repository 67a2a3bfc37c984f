/*
 * Lists the car models for the brand and series passed in the launch intent, and returns the
 * tapped model to the caller. readLaunchParams reads brandId, seriesId and seriesName, and the
 * name becomes the title, with a fixed string when it is absent. reloadData queries the models and
 * creates or refreshes the adapter. A tap packs the chosen ModelBean into the result intent and
 * finishes.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.ModelBean;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.CarModelAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

/**
 * 选择车型：列出所选品牌、车系下的车型，点选后以 "modelBean" 交回上一页（RESULT_OK）
 */
public class SelectSaleCarModelActivity extends AssistantActivity implements AdapterView.OnItemClickListener {

    private ListView modelLv;
    private CarModelAdapter adapter;
    private List<ModelBean> models;

    private String brandId;
    private String seriesId;
    private String seriesName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sale_car_model);
    }

    @Override
    public boolean readLaunchParams() {
        brandId = getIntent().getStringExtra("brandId");
        seriesId = getIntent().getStringExtra("seriesId");
        seriesName = getIntent().getStringExtra("seriesName");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        modelLv = (ListView) findViewById(R.id.car_model_lv);
        // Taps on the list come to onItemClick below, which indexes models by the tapped position.
        modelLv.setOnItemClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        // Falls back to a fixed title when the launch intent carries no series name.
        getTitleBar().setTitle(seriesName != null ? seriesName : getString(R.string.car_sale_select_car));
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        // Only brand and series filter the query; the three further parameters are passed as null.
        getApiService().queryModels(brandId, seriesId, null, null, null, new DecoratorResponseListener<List<ModelBean>>(this) {
            @Override
            protected void onSucceed(List<ModelBean> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                models = data;
                // The adapter is built on the first successful load and reused on later reloads.
                if (adapter == null) {
                    adapter = new CarModelAdapter(SelectSaleCarModelActivity.this, models);
                    modelLv.setAdapter(adapter);
                } else {
                    adapter.setData(models);
                    adapter.notifyDataSetChanged();
                }
                if (StringUtils.isEmptyList(models)) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                } else {
                    getStatusViewHelper().hide();
                }
            }
        });
        return super.reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps that arrive before any data has loaded, or whose position falls outside the
        // list.
        if (models == null || position < 0 || position >= models.size()) {
            return;
        }
        Intent data = new Intent();
        // Passing the bean as an extra requires ModelBean to be Serializable or Parcelable; the
        // caller reads it under the key "modelBean".
        data.putExtra("modelBean", models.get(position));
        setResult(RESULT_OK, data);
        finish();
    }
}
