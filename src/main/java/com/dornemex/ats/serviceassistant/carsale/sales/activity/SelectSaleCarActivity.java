/*
 * Lets the user choose a car brand and then one of its series, and hands the choice on to the
 * model picker. reloadData fetches the brands and selects the first one, which in turn fetches
 * that brand's series into a three-column grid. The brand can be changed from the horizontal strip
 * or from the expandable all-brand grid. Either change updates the shared
 * brandId/brandName/brandMsgUrl fields and the selection indexes, then reloads the series. Tapping
 * a series opens SelectSaleCarModelActivity. Its OK result is passed back to this activity's
 * caller with the brand icon URL added.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.BrandBean;
import com.dornemex.ats.serviceassistant.carsale.entity.SeriesBean;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.BrandAdapter;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.ExpandBrandAdapter;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.SeriesAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.HorizontalListView;

import java.util.List;

/**
 * Handles item taps from both grids, carGv for series and brandGv for brands, and view clicks from
 * the arrow and the all-brand label, telling them apart by view id.
 */
public class SelectSaleCarActivity extends AssistantActivity implements AdapterView.OnItemClickListener {

    private HorizontalListView brandHsv;
    private ImageView arrowIv;
    private GridView carGv;
    private GridView brandGv;
    private FrameLayout allBrandFl;
    private TextView allBrandTv;

    /**
     * These brand fields are always set together from one BrandBean. loadSeries reads brandId,
     * goToNext sends the brand id and name, and onActivityResult uses brandMsgUrl.
     */
    private String brandId;
    private String brandName;
    private String seriesName;
    private String brandMsgUrl;
    private String seriesId;

    private List<BrandBean> brandList;
    private List<SeriesBean> seriesList;
    private BrandAdapter brandAdapter;
    private SeriesAdapter seriesAdapter;
    private ExpandBrandAdapter expandBrandAdapter;
    /**
     * Starts at 0 to match setupBrandList, which marks the first brand as selected.
     */
    private int selectedBrandIndex;
    /**
     * -1 means no series is selected. It is reset on every brand change because loadSeries
     * replaces the series list.
     */
    private int selectedSeriesIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sale_car);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(0);
        getTitleBar().setTitle(R.string.car_sale_select_car);
        return super.initTitleBar();
    }

    @Override
    public boolean initView() {
        brandHsv = (HorizontalListView) findViewById(R.id.brand_hsv);
        arrowIv = (ImageView) findViewById(R.id.arrow_tv);
        carGv = (GridView) findViewById(R.id.car_gv);
        allBrandFl = (FrameLayout) findViewById(R.id.all_brand_fl);
        allBrandTv = (TextView) findViewById(R.id.all_brand_tv);
        brandGv = (GridView) findViewById(R.id.brand_gv);
        // Taps on carGv go to this activity's onItemClick; the arrow and the all-brand label go to
        // onClick. brandGv is only wired once its adapter exists.
        carGv.setOnItemClickListener(this);
        arrowIv.setOnClickListener(this);
        allBrandTv.setOnClickListener(this);
        return super.initView();
    }

    @Override
    public boolean showInitialData() {
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        // Starting point of the data chain: brands load first, and a successful brand load then
        // triggers the series load.
        loadBrands();
        return super.reloadData();
    }

    /**
     * 加载品牌
     */
    private void loadBrands() {
        getLoadingManager().show();
        getApiService().listBrands(new DecoratorResponseListener<List<BrandBean>>(this) {
            @Override
            protected void onSucceed(List<BrandBean> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // A null or empty brand response leaves every field unchanged and skips the series
                // request.
                if (data != null && data.size() > 0) {
                    brandList = data;
                    setupBrandList();

                    // Defaults to the first brand so the series grid has content without a user
                    // tap.
                    brandId = brandList.get(0).getId();
                    brandName = brandList.get(0).getName();
                    brandMsgUrl = brandList.get(0).getBinMsgUrl();
                    loadSeries();
                }
            }
        });
    }

    /**
     * 加载车系
     */
    private void loadSeries() {
        getLoadingManager().show();
        getApiService().querySeries(brandId, new DecoratorResponseListener<List<SeriesBean>>(this) {
            @Override
            protected void onSucceed(List<SeriesBean> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // A null response keeps the previous series list. An empty list replaces it and
                // empties the grid.
                if (data != null) {
                    seriesList = data;
                    refreshSeriesGrid();
                }
            }
        });
    }

    /**
     * 品牌列表
     */
    private void setupBrandList() {
        // The adapter is built only once, and only at that point is the first brand flagged as
        // selected. Later calls just register the click listener again.
        if (brandAdapter == null) {
            if (brandList != null && brandList.size() > 0) {
                brandList.get(0).setSelct(true);
            }
            brandAdapter = new BrandAdapter(this, R.layout.horizontal_list_item, brandList);
            brandHsv.setAdapter(brandAdapter);
        }
        brandHsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tapping the current brand, or an entry whose id is null or empty, does nothing.
                if (selectedBrandIndex != position && !TextUtils.isEmpty(brandList.get(position).getId())) {
                    brandList.get(selectedBrandIndex).setSelct(false);
                    brandList.get(position).setSelct(true);
                    brandAdapter.notifyDataSetChanged();
                    selectedBrandIndex = position;
                    selectedSeriesIndex = -1;

                    brandId = brandList.get(position).getId();
                    brandName = brandList.get(position).getName();
                    brandMsgUrl = brandList.get(position).getBinMsgUrl();
                    loadSeries();
                }
            }
        });
    }

    /**
     * 车系列表
     */
    private void refreshSeriesGrid() {
        // Pads the series list to a multiple of three with blank SeriesBean cells so the last grid
        // row is full. For example, 7 series gives mod 1, so 2 blanks are added for 9 cells. An
        // already padded or empty list gets nothing added, so repeat calls add no extra cells.
        if (!CommonUtils.isEmpty(seriesList) && seriesList.size() % 3 != 0) {
            int mod = seriesList.size() % 3;
            int items = 3 - mod;
            for (int i = 0; i < items; i++) {
                SeriesBean seriesBean = new SeriesBean();
                seriesList.add(seriesBean);
            }
        }
        // Later loads reuse the same adapter and give it the new list.
        if (seriesAdapter == null) {
            seriesAdapter = new SeriesAdapter(this, R.layout.item_car_sale_series, seriesList);
            carGv.setAdapter(seriesAdapter);
        } else {
            seriesAdapter.setData(seriesList);;
            seriesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 品牌列表
     */
    private void refreshBrandGrid() {
        // Uses the same multiple-of-three padding as the series grid, but it adds the blank beans
        // to brandList itself.
        if (!CommonUtils.isEmpty(brandList) && brandList.size() % 3 != 0) {
            int mod = brandList.size() % 3;
            int items = 3 - mod;
            for (int i = 0; i < items; i++) {
                BrandBean brand = new BrandBean();
                brandList.add(brand);
            }
        }
        if (expandBrandAdapter == null) {
            expandBrandAdapter = new ExpandBrandAdapter(this, R.layout.item_expand_brand, brandList);
            brandGv.setAdapter(expandBrandAdapter);
            // brandGv's listener is registered only when its adapter is first created.
            brandGv.setOnItemClickListener(this);
        } else {
            expandBrandAdapter.setData(brandList);
            expandBrandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.arrow_tv:
                // Shows the all-brand panel and refreshes its grid each time it is opened. The
                // all-brand label hides the panel again.
                allBrandFl.setVisibility(View.VISIBLE);
                refreshBrandGrid();
                break;
            case R.id.all_brand_tv:
                allBrandFl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.car_gv:
                // Blank padding cells have no id, so they are skipped here.
                if (!TextUtils.isEmpty(seriesList.get(position).getId())) {
                    seriesId = seriesList.get(position).getId();
                    seriesName = seriesList.get(position).getName();
                    // Marks the tapped series and clears the previous one only if it is a
                    // different cell. For example, selecting 2 and then 5 clears 2 and sets 5,
                    // while tapping 2 again keeps it set. The grid is then redrawn, which adds no
                    // padding because the list size is already a multiple of three.
                    seriesList.get(position).setSelect(true);
                    if (selectedSeriesIndex != -1) {
                        if (selectedSeriesIndex != position) {
                            seriesList.get(selectedSeriesIndex).setSelect(false);
                        }
                    }
                    selectedSeriesIndex = position;
                    refreshSeriesGrid();
                    goToNext();
                }
                break;
            case R.id.brand_gv:
                if (!TextUtils.isEmpty(brandList.get(position).getId())) {
                    // Follows the same logic as the horizontal strip's listener. It also pushes
                    // the list back into brandAdapter so the strip shows the new highlight, and it
                    // closes the panel. Picking the brand that is already selected leaves the
                    // panel open.
                    if (selectedBrandIndex != position) {
                        brandList.get(selectedBrandIndex).setSelct(false);
                        brandList.get(position).setSelct(true);
                        brandAdapter.setData(brandList);
                        brandAdapter.notifyDataSetChanged();
                        selectedBrandIndex = position;
                        selectedSeriesIndex = -1;
                        brandId = brandList.get(position).getId();
                        brandName = brandList.get(position).getName();
                        brandMsgUrl = brandList.get(position).getBinMsgUrl();
                        loadSeries();
                        allBrandFl.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    private void goToNext() {
        // These extra keys are what the model picker receives.
        Intent intent = new Intent(this, SelectSaleCarModelActivity.class);
        intent.putExtra("brandId", brandId);
        intent.putExtra("seriesId", seriesId);
        intent.putExtra("brandName", brandName);
        intent.putExtra("seriesName", seriesName);
        // Request code 20 is matched in onActivityResult.
        startActivityForResult(intent, 20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 20 is forwarded. The returned intent is reused as this
        // activity's result, with the selected brand's icon URL added, and the activity then
        // finishes.
        if (resultCode == RESULT_OK && requestCode == 20) {
            data.putExtra("iconUrl", brandMsgUrl);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
