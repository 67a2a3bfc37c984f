/*
 * Lets the user pick a car brand and then one of its series, and returns that choice to the
 * calling screen. reloadData fetches brands, selects the first one and chains straight into
 * loadSeries for it. A brand change from either the horizontal strip or the expandable brand grid
 * updates the shared brandId, brandName, iconUrl and hPosition, resets cPosition and reloads the
 * series. Tapping a real series opens SelectSaleCarModelActivity with request code 20. When that
 * screen returns RESULT_OK, its Intent gets the brand and series extras plus iconUrl and is passed
 * back as this screen's result before it finishes.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.BrandBean;
import com.dornemex.ats.serviceassistant.carsale.entity.SeriesBean;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.BrandAdapter;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.BrandListAdapter;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.SeriesAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.HorizontalListView;

import java.util.List;

/**
 * One onItemClick serves both the series grid and the brand grid, and tells them apart by the
 * parent view id.
 */
public class SelectSaleCarSeriesActivity extends AssistantActivity implements OnItemClickListener {

    private HorizontalListView horizontalListView;
    private List<BrandBean> brandList;
    private List<SeriesBean> carList;
    private ImageView arrowTV;
    private FrameLayout allBrandFl;
    private TextView allBrandTV;
    private GridView carGridView;
    private GridView brandGridView;
    private BrandListAdapter horizontalBrandAdapter;
    private BrandAdapter brandGridAdapter;
    private SeriesAdapter seriesGridAdapter;
    /**
     * hPosition starts at 0, which matches the first brand that setupBrandList marks selected;
     * cPosition of -1 means no series is selected.
     */
    private int hPosition, cPosition = -1;
    /**
     * These hold the current selection, which is sent to the model screen and added to the
     * returned result.
     */
    private String brandId,brandName,seriesId, seriesName, iconUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sale_car_series);
    }

    @Override
    public boolean initTitleBar() {
        // 0 is the value of View.VISIBLE, so the back button is shown.
        getTitleBar().setLeftVisibility(0);
        getTitleBar().setTitle(R.string.car_sale_select_car);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        horizontalListView = (HorizontalListView) findViewById(R.id.brand_hsv);
        arrowTV = (ImageView) findViewById(R.id.arrow_tv);
        carGridView = (GridView) findViewById(R.id.car_gv);
        allBrandFl = (FrameLayout) findViewById(R.id.all_brand_fl);
        allBrandTV = (TextView) findViewById(R.id.all_brand_tv);
        brandGridView = (GridView) findViewById(R.id.brand_gv);

        carGridView.setOnItemClickListener(this);
        // Clicks on the arrow and on the all-brands text both reach the onClick override below.
        arrowTV.setOnClickListener(this);
        allBrandTV.setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        // Series are not requested here; loadSeries runs only after brands arrive.
        loadBrands();
        return super.reloadData();
    }

    private void loadBrands() {
        getLoadingManager().showLoadingDialog();
        getApiService().listBrands(new DecoratorResponseListener<List<BrandBean>>(this) {
            @Override
            protected void onSucceed(List<BrandBean> datas, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(datas, cache, noCache, tag);
                // On a null or empty brand list nothing is selected and no series request is made.
                if(datas != null && datas.size()>0){
                    brandList = datas;
                    // setupBrandList must run before the fields below are read, because on its
                    // first call it marks index 0 selected, matching hPosition 0.
                    setupBrandList();
                    brandId = brandList.get(0).getId();
                    brandName = brandList.get(0).getName();
                    iconUrl = brandList.get(0).getBinMsgUrl();
                    // loadSeries reads the brandId that was just assigned.
                    loadSeries();
                }
            }
        });
    }

    private void loadSeries(){
        getLoadingManager().showLoadingDialog();
        getApiService().querySeries(brandId, new DecoratorResponseListener<List<SeriesBean>>(this){
            @Override
            protected void onSucceed(List<SeriesBean> datas, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(datas, cache, noCache, tag);

                // A null result keeps the previous series grid, while an empty list replaces it.
                if(datas != null){
                    // carList is the very list given to the adapter, so the padding added in
                    // setupSeriesGrid goes into it in place.
                    carList = datas;
                    setupSeriesGrid();
                }
            }
        });

    }

    private void setupBrandList() {
        // The adapter is created only once; later calls only replace the click listener.
        if (horizontalBrandAdapter == null) {
            if (brandList != null && brandList.size() > 0) {
                brandList.get(0).setSelct(true);
            }
            horizontalBrandAdapter = new BrandListAdapter(this, brandList);
            horizontalListView.setAdapter(horizontalBrandAdapter);
        }

        horizontalListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the brand that is already selected does nothing.
                if (hPosition != position) {

                    // The old highlight is cleared before the new one is set, so one brand stays
                    // marked.
                    brandList.get(hPosition).setSelct(false);
                    brandList.get(position).setSelct(true);
                    horizontalBrandAdapter.notifyDataSetChanged();

                    hPosition = position;
                    // The series list is about to be replaced, so the old series index no longer
                    // applies.
                    cPosition = -1;
                    brandId = brandList.get(position).getId();
                    brandName = brandList.get(position).getName();
                    iconUrl = brandList.get(position).getBinMsgUrl();
                    loadSeries();
                }
            }
        });
    }

    private void setupSeriesGrid() {
        // pad with empty items so the grid fills complete rows of three
        if (StringUtils.isEmptyList(carList)){

        } else if (carList.size() % 3 != 0) {
            // Example: 7 series gives 7 % 3 = 1, so wantNum = 2 and the grid shows 9 cells in 3
            // full rows.
            int wantNum = 3 - carList.size() % 3;
            for (int i = 0; i < wantNum; i++) {
                SeriesBean car = new SeriesBean();
                carList.add(car);
            }
        }
        // The first call creates and attaches the adapter; later calls hand it the current list
        // and refresh it.
        if (seriesGridAdapter == null) {
            seriesGridAdapter = new SeriesAdapter(this, R.layout.item_car_sale_series, carList);
            carGridView.setAdapter(seriesGridAdapter);

        } else {
            seriesGridAdapter.setData(carList);
            seriesGridAdapter.notifyDataSetChanged();
        }

    }

    private void setupBrandGrid() {
        // pad with empty items so the grid fills complete rows of three
        if (StringUtils.isEmptyList(brandList)) {
        } else if (brandList.size() % 3 != 0) {
            // Example: 4 brands gives wantNum = 2, making 6 cells. Padded entries have no id, so
            // onItemClick ignores taps on them.
            int wantNum = 3 - brandList.size() % 3;
            for (int i = 0; i < wantNum; i++) {
                BrandBean brand = new BrandBean();
                brandList.add(brand);
            }
        }
        if (brandGridAdapter == null) {
            brandGridAdapter = new BrandAdapter(this, R.layout.item_expand_brand, brandList);
            brandGridView.setAdapter(brandGridAdapter);

            // The brand grid's click listener is attached once, together with its adapter.
            brandGridView.setOnItemClickListener(this);


        } else {
            brandGridAdapter.setData(brandList);
            brandGridAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.arrow_tv:
                // The arrow shows the all-brands overlay and builds or refreshes its grid; the
                // all-brands text hides it again.
                allBrandFl.setVisibility(View.VISIBLE);
                setupBrandGrid();
                break;
            case R.id.all_brand_tv:
                allBrandFl.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Padded series entries have no id, so taps on them are ignored.
        if (parent.getId() == R.id.car_gv && !TextUtils.isEmpty(carList.get(position).getId())) {
            seriesId = carList.get(position).getId();
            seriesName = carList.get(position).getName();
            // The new series is marked first; the previous one is cleared only if it is a
            // different cell.
            carList.get(position).setSelect(true);

            if (cPosition != -1 && cPosition != position) {
                carList.get(cPosition).setSelect(false);
            }
            cPosition = position;

            // This redraws the selection. carList already has a size that is a multiple of 3, so
            // no further padding is added.
            setupSeriesGrid();

            Intent data = new Intent(SelectSaleCarSeriesActivity.this, SelectSaleCarModelActivity.class);
            data.putExtra("brandId", brandId);
            data.putExtra("seriesId", seriesId);
            data.putExtra("brandName",brandName);
            data.putExtra("seriesName",seriesName);
            // Request code 20 is the case handled in onActivityResult.
            startActivityForResult(data, 20);

        } else if (parent.getId() == R.id.brand_gv && !TextUtils.isEmpty(brandList.get(position).getId()) && hPosition != position) {

            // This does the same work as the horizontal strip's handler. It also pushes the list
            // to the strip's adapter so the strip shows the brand chosen from the grid.
            brandList.get(hPosition).setSelct(false);
            brandList.get(position).setSelct(true);

            horizontalBrandAdapter.setBrands(brandList);
            horizontalBrandAdapter.notifyDataSetChanged();

            hPosition = position;
            cPosition = -1;
            brandId = brandList.get(position).getId();
            brandName = brandList.get(position).getName();
            iconUrl = brandList.get(position).getBinMsgUrl();

            loadSeries();
            // The overlay is closed once the new brand's series request has been started.
            allBrandFl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are forwarded; on any other result this screen stays open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20:
                    // The extras are added to the Intent returned by the model screen, so its own
                    // extras go back to the caller too, unless they share these key names.
                    data.putExtra("brandId", brandId);
                    data.putExtra("seriesId", seriesId);
                    data.putExtra("brandName", brandName);
                    data.putExtra("seriesName", seriesName);
                    data.putExtra("iconUrl", iconUrl);
                    setResult(Activity.RESULT_OK,data);
                    finish();
                    break;

                default:
                    break;
            }
        }
    }
}
