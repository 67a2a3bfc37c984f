/*
 * Lets the user pick a vehicle brand, then a series, then a model, and returns the picks to the
 * caller. Three radio tabs each swap one reusable fragment into content_layout. Each selection
 * callback stores the pick, clears the lower levels when the pick changes, and moves to the next
 * tab. On the series and model tabs, an expandable search box queries the API page by page through
 * the inherited pageDataHelper, and tapping a result goes through the same selection callbacks.
 * Confirm packs whatever is selected into the result intent.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.fragment.SelectBrandFragment;
import com.dornemex.ats.serviceassistant.aftersale.repair.fragment.SelectModelFragment;
import com.dornemex.ats.serviceassistant.aftersale.repair.fragment.SelectSeriesFragment;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.TextWatchers;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.Brand;
import com.dornemex.ats.serviceassistant.entity.general.Model;
import com.dornemex.ats.serviceassistant.entity.general.Series;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.List;

/**
 * 选择车辆品牌、车系和车型
 */
public class RepairSelectModelActivity extends RefreshListActivity implements AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener, SelectBrandFragment.OnBrandSelectedListener,
        SelectModelFragment.OnModelSelectedListener,SelectSeriesFragment.OnSeriesSelectedListener {

    /**
     * Duration in milliseconds shared by the search box width animation and the result layout
     * fade.
     */
    private static final int SEARCH_ANIM_DURATION = 200;
    @BindView(R.id.search_et)
    protected ClearEditText searchEt;
    @BindView(R.id.search_iv)
    protected ImageView searchIv;
    @BindView(R.id.cancel_tv)
    protected TextView cancelTv;
    @BindView(R.id.search_result_layout)
    protected View searchResultLayout;
    @BindView(R.id.data_status_layout)
    protected View dataStatusLayout;
    @BindView(R.id.refresh_layout)
    protected PullToRefreshListView refreshListView;
    @BindView(R.id.radioGroup)
    protected RadioGroup radioGroup;
    @BindView(R.id.brand_rb)
    protected RadioButton brandRb;
    @BindView(R.id.series_rb)
    protected RadioButton seriesRb;
    @BindView(R.id.model_rb)
    protected RadioButton modelRb;

    /**
     * Current picks, filled from the intent extras or the fragment callbacks and written to the
     * result on confirm; null means nothing is chosen at that level.
     */
    private Brand selectedBrand;
    private Series selectedSeries;
    private Model selectedModel;

    private FragmentManager fragmentManager;
    /**
     * Each fragment is created once in showInitialData and reused on every tab switch, so
     * selections pushed into it stay with the same instance across replace calls.
     */
    private SelectBrandFragment brandFragment;
    private SelectModelFragment modelFragment;
    private SelectSeriesFragment seriesFragment;

    /**
     * Items collected by pageDataHelper for the current search, mixing Series and Model objects;
     * it is also the list handed to the adapter when the adapter is first built.
     */
    private List<Object> dataList;
    private ModelListAdapter listAdapter;
    private ValueAnimator searchAnimator;
    /**
     * Target width of the expanded search box; it is computed in showInitialData, so it must be
     * set before the first expand.
     */
    private int listWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_select_model);
        ButterKnife.bind(this);

        // The keyboard action of the search box goes to onEditorAction, and tab changes go to
        // onCheckedChanged.
        searchEt.setOnEditorActionListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        fragmentManager = getSupportFragmentManager();

        // The series and model tabs start disabled; showInitialData and the selection callbacks
        // enable them.
        seriesRb.setEnabled(false);
        modelRb.setEnabled(false);

        bindRefreshView(refreshListView);
        listView.setOnItemClickListener(this);
        // The result list stays invisible until showList runs after a search response.
        refreshListView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean showInitialData() {
        //搜索框展开后的宽度：屏幕宽度减去两个标题栏高度
        listWidth = KeyboardUtils.getScreenSize(this)[0] - getResources().getDimensionPixelOffset(R.dimen.title_height) * 2;
        // The extras carry an earlier selection from the caller, and any of them may be missing.
        // Example for listWidth: a 1080 px screen with a 144 px title height gives 1080 - 288 =
        // 792 px.
        String brandID = getIntent().getStringExtra("brandID");
        String brandName = getIntent().getStringExtra("brandName");
        String seriesID = getIntent().getStringExtra("seriesID");
        String seriesName = getIntent().getStringExtra("seriesName");
        String modelID = getIntent().getStringExtra("modelID");
        String modelName = getIntent().getStringExtra("modelName");

        brandFragment = new SelectBrandFragment();
        brandFragment.startPresenter(this);

        seriesFragment=new SelectSeriesFragment();
        seriesFragment.setOnSeriesSelectedListener(this);

        modelFragment = new SelectModelFragment();
        modelFragment.setOnModelSelectedListener(this);

        //用传入的已选数据初始化各选项
        if (!TextUtils.isEmpty(brandID)) {
            // A brand from the intent makes the series tab usable.
            selectedBrand = new Brand();
            selectedBrand.brandID = brandID;
            selectedBrand.brandName = brandName;
            brandRb.setText(brandName);
            seriesRb.setEnabled(true);
        }
        if (!TextUtils.isEmpty(seriesID)) {
            // A series from the intent enables its tab even without a brand, and it is pushed into
            // the series fragment so it shows as selected.
            selectedSeries = new Series();
            selectedSeries.seriesID = seriesID;
            selectedSeries.seriesName = seriesName;
            seriesRb.setText(seriesName);
            seriesRb.setEnabled(true);
            seriesFragment.setSelectedSeries(selectedSeries);
        }
        if (!TextUtils.isEmpty(modelID)) {
            selectedModel = new Model();
            selectedModel.modelID = modelID;
            selectedModel.modelName = modelName;
            modelRb.setText(modelName);
            modelRb.setEnabled(true);
            modelFragment.setSelectedModel(selectedModel);
        }

        // Passes null when no brand came in.
        brandFragment.setSelectedBrand(selectedBrand);

        brandFragment.startPresenter(this);

        // The brand list is shown first whatever extras were given; the checked state of the radio
        // group is not changed here.
        fragmentManager.beginTransaction().replace(R.id.content_layout, brandFragment).commit();

        return super.showInitialData();
    }


    @OnClick(R.id.title_back)
    protected void onClickBack() {
        finish();
    }

    @OnClick(R.id.search_result_layout)
    protected void onClickEmptyLayout() {
        onClickSearch(cancelTv);
    }

    @OnClick({R.id.search_iv, R.id.cancel_tv})
    protected void onClickSearch(View view) {
        // params is captured by the update listener below and changed on every animation frame.
        final ViewGroup.LayoutParams params = searchEt.getLayoutParams();
        // The animator is built only once; the first tap also makes the search box visible,
        // because the brand tab may have hidden it.
        if (searchAnimator == null) {
            searchAnimator = new ValueAnimator();
            searchAnimator.setDuration(SEARCH_ANIM_DURATION);
            searchEt.setVisibility(View.VISIBLE);
        }
        // Taps that arrive while an animation is running are ignored, so an expand and a collapse
        // cannot overlap.
        if (!searchAnimator.isRunning()) {
            switch (view.getId()) {
                case R.id.search_iv:
                    searchIv.setVisibility(View.GONE);
                    cancelTv.setVisibility(View.VISIBLE);
                    // Expands from zero to listWidth, for example from 0 to 792 px.
                    searchAnimator.setIntValues(0, listWidth);
                    searchEt.requestFocus();
                    showSearchResult();
                    break;

                case R.id.cancel_tv:
                    searchIv.setVisibility(View.VISIBLE);
                    cancelTv.setVisibility(View.GONE);
                    // Collapses from the current width rather than from listWidth. Clearing the
                    // text keeps the next search from reusing the old query.
                    searchAnimator.setIntValues(searchEt.getWidth(), 0);
                    searchEt.setText(null);
                    hideSearchResult();
                    break;
            }
            searchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value is an Integer set through setIntValues; it is read back
                    // through its string form.
                    params.width = Integer.parseInt(animation.getAnimatedValue().toString());
                    searchEt.setLayoutParams(params);
                }
            });
            searchAnimator.start();
        }
    }

    @OnClick(R.id.confirm_btn)
    protected void onClickConfirm() {
        // Without a brand no result is set, so the caller gets the default canceled result; the
        // series and model extras are added only when those levels are chosen.
        if (selectedBrand != null) {
            Intent intent = new Intent();
            intent.putExtra("brandID", selectedBrand.brandID);
            intent.putExtra("brandName", selectedBrand.brandName);
            if (selectedSeries != null) {
                intent.putExtra("seriesID", selectedSeries.seriesID);
                intent.putExtra("seriesName", selectedSeries.seriesName);
            }
            if (selectedModel != null) {
                intent.putExtra("modelID", selectedModel.modelID);
                intent.putExtra("modelName", selectedModel.modelName);
            }
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    // -------------- search ------------
    private void hideSearchResult() {
        // Only a visible layout is faded out. The keyboard is hidden at once, while the views are
        // hidden and the adapter is emptied only when the fade ends.
        if (searchResultLayout.getVisibility() == View.VISIBLE) {
            AlphaAnimation aa = new AlphaAnimation(1, 0);
            aa.setDuration(SEARCH_ANIM_DURATION);
            searchResultLayout.startAnimation(aa);
            KeyboardUtils.hideSoftInput(searchEt);

            aa.setAnimationListener(new TextWatchers.AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Emptying the adapter here means a reopened search starts with an empty list.
                    searchResultLayout.setVisibility(View.GONE);
                    if (listAdapter != null) {
                        listAdapter.setData(null);
                        listAdapter.notifyDataSetChanged();
                    }
                    refreshListView.setVisibility(View.INVISIBLE);
                    dataStatusLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showSearchResult() {
        // The layout is set VISIBLE before the fade-in so the animation is drawn; a layout that is
        // already visible is left alone.
        if (searchResultLayout.getVisibility() == View.GONE) {
            searchResultLayout.setVisibility(View.VISIBLE);
            AlphaAnimation aa = new AlphaAnimation(0, 1);
            aa.setDuration(SEARCH_ANIM_DURATION);
            searchResultLayout.startAnimation(aa);
            KeyboardUtils.showSoftInput(searchEt);
        }
    }

    /**
     * The first call creates the adapter over dataList. Later calls push the latest pageDataHelper
     * items into it.
     */
    public void showList(){
        // Makes the list visible each time a response arrives.
        refreshListView.setVisibility(View.VISIBLE);
        if (listAdapter == null) {
            listAdapter = new ModelListAdapter();
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.setData(dataList);
            listAdapter.notifyDataSetChanged();
        }
    }
    // -------------- for car brand, series and model -----------

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.brand_rb:
                // The brand tab has no search, so its controls are hidden and the box width is
                // reset to 0; the next expand then starts from zero.
                cancelTv.setVisibility(View.GONE);
                searchIv.setVisibility(View.GONE);
                searchEt.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = searchEt.getLayoutParams();
                params.width = 0;
                searchEt.setLayoutParams(params);

                fragmentManager.beginTransaction().replace(R.id.content_layout, brandFragment).commit();
                break;

            case R.id.series_rb:
                showSeriesSearch();
                break;

            case R.id.model_rb:
                showModelSearch();
                break;
        }
    }


    @Override
    public void onBrandSelected(Brand brand, int brandGroupItemPosition, int brandItemPosition) {
        // The series tab is enabled even when the same brand is picked again.
        seriesRb.setEnabled(true);
        // Only a different brand, compared with equals, clears the series and model below it; the
        // model tab is disabled again until a new series is chosen.
        if (selectedBrand == null || !selectedBrand.equals(brand)) {
            selectedBrand = brand;
            brandRb.setText(brand.brandName);
            selectedSeries = null;

            brandFragment.setSelectedBrand(selectedBrand);
            seriesRb.setText("车系");
            selectedModel = null;
            modelRb.setEnabled(false);
            modelRb.setText(null);
        }
        // Checking the series tab fires onCheckedChanged, which shows the series fragment filtered
        // by this brand.
        radioGroup.check(R.id.series_rb);

    }


    @Override
    public void onSeriesSelected(Series series,int seriesItemPosition) {
        //选中车系后才可以选车型
        modelRb.setEnabled(true);
        // A changed series drops the model pick and resets the model tab label.
        if (selectedSeries == null || !selectedSeries.equals(series)) {
            selectedSeries = series;
            seriesRb.setText(series.seriesName);

            seriesFragment.setSelectedSeries(selectedSeries);
            selectedModel = null;
            modelRb.setText("车型");
        }
        // Moves on to the model tab, which loads the model fragment filtered by brand and series.
        radioGroup.check(R.id.model_rb);

    }

    @Override
    public void onModelSelected(Model model,int modelItemPosition) {
        // Model is the last level, so no tab is switched; the pick only updates the label and the
        // fragment.
        if (selectedModel == null || !selectedModel.equals(model)) {
            selectedModel = model;
            modelRb.setText(model.modelName);
            modelFragment.setSelectedModel(selectedModel);
        }
    }

    private void showSeriesSearch() {
        searchIv.setVisibility(View.VISIBLE);
        searchEt.setVisibility(View.VISIBLE);
        searchEt.setHint("请输入车系名称");
        // The brand ID is null when no brand is chosen.
        seriesFragment.setBrandId(selectedBrand == null ? null : selectedBrand.brandID);

        fragmentManager.beginTransaction().replace(R.id.content_layout, seriesFragment).commit();
    }

    private void showModelSearch() {
        searchIv.setVisibility(View.VISIBLE);
        searchEt.setVisibility(View.VISIBLE);
        searchEt.setHint("请输入车型名称");
        // Filters by both the brand and the series ID; either is null when that level is unset.
        modelFragment.setFilter(selectedBrand == null ? null : selectedBrand.brandID,
                selectedSeries == null ? null : selectedSeries.seriesID);

        fragmentManager.beginTransaction().replace(R.id.content_layout, modelFragment).commit();
    }

    // ---------------- search ---------------
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //列表第一项是下拉刷新的头部
        int itemIndex = position - 1;
        // Example: position 1 maps to dataList index 0, while the header at position 0 gives -1
        // and is ignored.
        if (itemIndex >= 0 && itemIndex < dataList.size()) {
            Object item = dataList.get(itemIndex);
            // A series hit goes through the same path as a fragment pick, so it also switches to
            // the model tab.
            if (item instanceof Series) {
                onSeriesSelected((Series) item,position);
            } else if (item instanceof Model) {
                onModelSelected((Model)item, position);
            }
            // Every valid tap collapses the search box and fades out the results.
            onClickSearch(cancelTv);
        }
    }

    public void loadSeriesList() {
        // Uses the page that loadNextPage has just advanced to; nextPage is called here only when
        // there is no current page.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        // The text in the search box is the query, and the brand ID narrows it when a brand is
        // set.
        getApiService().getSeriesInfo(page.offset, page.limit, selectedBrand == null ? null : selectedBrand.brandID, searchEt.getText().toString(),
                new BaseResponseListener<RE.CarSeries>(this) {
                    @Override
                    protected void onSucceed(RE.CarSeries result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        // Adds this page to pageDataHelper. The list then shows everything the loader
                        // has collected, not just this response.
                        showRefreshedData(page, result.seriesList);
                        dataList = pageDataHelper.getItems();

                        showList();
                        // An empty list after this page shows the status layout instead of leaving
                        // a blank list.
                        if (dataList == null || dataList.isEmpty()) {
                            dataStatusLayout.setVisibility(View.VISIBLE);
                        } else {
                            dataStatusLayout.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    protected void showError(int code, String msg) {
                        super.showError(code, msg);
                        // An error with no data on screen is left to the base listener's error
                        // display. finishRefresh runs only to stop the refresh spinner over the
                        // results already shown.
                        if (dataList != null && !dataList.isEmpty()) {
                            finishRefresh();
                        }
                    }
                });
    }

    public void loadModelList() {
        // Same paging and callback flow as loadSeriesList, with the series ID as an extra filter.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        getApiService().getModelInfo(page.offset, page.limit,
                selectedBrand == null ? null : selectedBrand.brandID,
                selectedSeries == null ? null : selectedSeries.seriesID,
                searchEt.getText().toString(),
                new BaseResponseListener<RE.CarModel>(this) {

                    @Override
                    protected void onSucceed(RE.CarModel result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        showRefreshedData(page, result.modelList);
                        dataList = pageDataHelper.getItems();

                        showList();

                        if (dataList == null || dataList.isEmpty()) {
                            dataStatusLayout.setVisibility(View.VISIBLE);
                        } else {
                            dataStatusLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void showError(int code, String msg) {
                        super.showError(code, msg);
                        if (dataList != null && !dataList.isEmpty()) {
                            finishRefresh();
                        }
                    }
                });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action of the keyboard starts a query. It empties the adapter and resets
        // paging so the results restart from the first page.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            getStatusViewHelper().showLoading(R.string.loading_msg);
            if (listAdapter != null){
                listAdapter.clear();}
            pageDataHelper.reset();
            loadNextPage();

            KeyboardUtils.hideSoftInput(v);
        }
        // Returning false leaves the event unconsumed, so the editor's default action handling
        // still runs.
        return false;
    }

    @Override
    protected void onRefreshRequested() {
        // Pull-to-refresh fetches the following page without resetting, so each new page is added
        // to those already collected.
        loadNextPage();
    }

    @Override
    protected void loadNextPage() {
        // The page is advanced before the request is made; the brand tab has no case, so nothing
        // loads while it is checked.
        pageDataHelper.nextPage();
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.series_rb:
                loadSeriesList();
                break;

            case R.id.model_rb:
                loadModelList();
                break;
        }
    }


    /**
     * Renders the mixed series and model list with one row layout; the adapter is built over
     * dataList as it stands on the first showList call.
     */
    class ModelListAdapter extends BaseListAdapter<Object> {

        ModelListAdapter() {
            super(RepairSelectModelActivity.this, R.layout.item_repair_select_model, dataList);
        }

        @Override
        protected void convert(ViewHolder viewHolder, Object data, int position) {
            // Items of any other type leave the row's text unchanged.
            if (data instanceof Series) {
                Series series = (Series) data;
                viewHolder.setText(R.id.name, series.seriesName);
            } else if (data instanceof Model) {
                Model model = (Model) data;
                viewHolder.setText(R.id.name, model.modelName);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back only does the default handling; no result is set here, unlike confirm.
        super.onBackPressed();
    }
}
