/*
 * Loads car series for one brand page by page into a pull-to-refresh list and reports the tapped
 * series to a listener. setBrandId clears the list and starts a fresh load only when a previously
 * set brand changes. Each request captures the current page, passes the response to onDataLoaded,
 * and then takes paging.getItems as the full list for the adapter. Failures are handled in
 * onResponseFailure, which offers retry only while the list is empty, and the selected series is
 * highlighted when rows are bound.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.RefreshListFragment;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.Series;

import java.util.List;

public class SelectSeriesFragment extends RefreshListFragment implements AdapterView.OnItemClickListener {

    /**
     * Receives the tapped series and the unshifted list position.
     */
    public interface OnSeriesSelectedListener {
        void onSeriesSelected(Series series, int position);
    }

    private OnSeriesSelectedListener seriesListener;
    private List<Series> seriesList;
    private SeriesListAdapter adapter;
    private String brandId;
    private Series selectedSeries;

    public void setSelectedSeries(Series series) {
        // Redraws the rows so the highlight follows the new selection.
        selectedSeries = series;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnSeriesSelectedListener(OnSeriesSelectedListener l) {
        seriesListener = l;
    }

    public void setBrandId(String brandId) {
        // Example: brand 5 followed by brand 7 clears the adapter and refetches; the first call,
        // when brandId is still null, only stores the id.
        if (this.brandId != null && !this.brandId.equals(brandId)) {
            adapter.clear();
            this.brandId = brandId;
            refreshData();
        } else {
            this.brandId = brandId;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_select_series;
    }

    @Override
    public boolean initViews() {
        if (getActivity() == null) {
            return super.initViews();
        }
        // listView, used on the next line, is an inherited field for the list bound here from the
        // activity.
        bindRefreshView((PullToRefreshListView) getActivity().findViewById(R.id.refresh_layout));
        listView.setOnItemClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        if (getActivity() == null) {
            return true;
        }
        // Creates the adapter before the first request, so later updateAdapter calls only swap in
        // data.
        updateAdapter();
        refreshData();
        return true;
    }

    @Override
    public boolean reloadData() {
        // The page is captured as final so the callback passes the same page to onDataLoaded.
        final PageLoader.Page page = paging.getCurrentPage();
        getApiService().getSeriesInfo(page.offset, page.limit,
                brandId, null, new BaseResponseListener<RE.CarSeries>(this) {
                    @Override
                    protected void onSucceed(RE.CarSeries result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        onDataLoaded(page, result.seriesList);
                        // seriesList becomes everything paging holds, not just this response's
                        // page.
                        seriesList = paging.getItems();
                        updateEmptyState(seriesList);
                        updateAdapter();
                    }

                    @Override
                    public boolean onResponseFailure(int errorCode, String errorMessage, boolean showErrorToast, Object tag) {
                        // Shows the load-more error first, offers retry only when nothing is
                        // loaded, and then returns whatever the superclass decides.
                        showLoadMoreError();
                        if (StringUtils.isEmpty(seriesList)) {
                            getFragmentLoader().showRetry(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getFragmentLoader().hide();
                                    refreshData();
                                }
                            });
                        }
                        return super.onResponseFailure(errorCode, errorMessage, showErrorToast, tag);
                    }
                });
        return super.reloadData();
    }

    private void updateAdapter() {
        // The first call wraps the current seriesList; later calls pass the newest list and
        // notify.
        if (adapter == null) {
            adapter = new SeriesListAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.setData(seriesList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshData() {
        // Refresh and load-more both advance paging and then request its current page.
        paging.nextPage();
        reloadData();
    }

    @Override
    protected void onLoadMore() {
        paging.nextPage();
        reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (seriesListener != null) {
            // The click position is shifted by one to index seriesList; for example, position 1
            // selects seriesList.get(0), and the listener still gets 1.
            selectedSeries = seriesList.get(pos - 1);
            seriesListener.onSeriesSelected(selectedSeries, pos);
        }
    }

    class SeriesListAdapter extends BaseListAdapter<Series> {
        SeriesListAdapter() {
            super(hostContext, R.layout.item_select_series, seriesList);
        }

        @Override
        protected void convert(ViewHolder holder, Series series, int position) {
            // Reads the row from seriesList by position rather than from the series argument, and
            // resets the colour on every bind because rows are recycled.
            Series currentSeries = seriesList.get(position);
            holder.setText(R.id.name, currentSeries.seriesName);
            if (selectedSeries != null && selectedSeries.equals(currentSeries)) {
                holder.setTextColor(R.id.name, ContextCompat.getColor(context, R.color.main_color));
            } else {
                holder.setTextColor(R.id.name, ContextCompat.getColor(context, R.color.important_color));
            }
        }
    }
}
