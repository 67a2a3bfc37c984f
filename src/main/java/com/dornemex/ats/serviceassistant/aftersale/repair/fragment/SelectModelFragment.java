/*
 * Loads car models for a brand and series page by page into a pull-to-refresh list and reports the
 * tapped model to a listener. setFilter stores the filter and starts a fresh load only when a
 * previously set brand or series changes. Each request captures the current page, passes the
 * response to onDataLoaded, and then takes paging.getItems as the full list for the adapter. The
 * selected model is highlighted when rows are bound.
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
import com.dornemex.ats.serviceassistant.entity.general.Model;

import java.util.List;

public class SelectModelFragment extends RefreshListFragment implements AdapterView.OnItemClickListener {

    /**
     * Receives the tapped model and the unshifted list position.
     */
    public interface OnModelSelectedListener {
        void onModelSelected(Model model, int index);
    }

    private OnModelSelectedListener modelListener;

    public void setOnModelSelectedListener(OnModelSelectedListener listener) {
        modelListener = listener;
    }

    private List<Model> models;
    private Model selectedModel;
    private String brandId;
    private String seriesId;

    private ModelListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_select_model;
    }

    @Override
    public boolean initViews() {
        if (getActivity() == null) {
            return super.initViews();
        }
        // Binds the pull-to-refresh list from the activity; listView, used on the next line, is an
        // inherited field.
        bindRefreshView((PullToRefreshListView) getActivity().findViewById(R.id.refresh_layout));
        listView.setOnItemClickListener(this);
        return super.initViews();
    }


    public void setFilter(String brandId, String seriesId) {
        // Reloads only when an earlier non-null brand or series differs from the new value; when
        // both are still null the values are just stored. Example: brand 1 with series 2, then
        // brand 1 with series 3, clears the adapter and fetches again.
        if (this.brandId != null && !this.brandId.equals(brandId) ||
                this.seriesId != null && !this.seriesId.equals(seriesId)) {
            adapter.clear();
            this.brandId = brandId;
            this.seriesId = seriesId;
            refreshData();
        } else {
            this.brandId = brandId;
            this.seriesId = seriesId;
        }
    }

    public void setSelectedModel(Model model) {
        selectedModel = model;
        // Redraws the rows so the highlight moves to the new model.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean showInitialData() {
        if (getActivity() == null) {
            return true;
        }
        // Creates the adapter before the first request, so later updateAdapter calls only swap in
        // new data.
        updateAdapter();
        refreshData();
        return true;
    }

    @Override
    public boolean reloadData() {
        // The page is captured as final so that the callback passes the same page to onDataLoaded.
        final PageLoader.Page page = paging.getCurrentPage();
        getApiService().getModelInfo(page.offset, page.limit,
                brandId, seriesId, null, new BaseResponseListener<RE.CarModel>(this) {
                    @Override
                    protected void onSucceed(RE.CarModel result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        onDataLoaded(page, result.modelList);
                        // models is replaced with everything paging holds, not just this
                        // response's modelList.
                        models = paging.getItems();
                        updateEmptyState(models);
                        updateAdapter();
                    }

                    @Override
                    protected void showError(int errorCode, String errorMessage) {
                        super.showError(errorCode, errorMessage);
                        showLoadMoreError();
                        // The retry view appears only when no models are loaded; otherwise only
                        // the load-more error is shown.
                        if (StringUtils.isEmpty(models)) {
                            getFragmentLoader().showRetry(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getFragmentLoader().hide();
                                    refreshData();
                                }
                            });
                        }
                    }
                });
        return super.reloadData();
    }

    @Override
    public void onRefreshData() {
        // Refresh and load-more take the same path: advance paging, then request its current page.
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
        if (modelListener != null) {
            // The click position is shifted down by one to index models, while the listener gets
            // the unshifted value; for example, position 3 selects models.get(2).
            selectedModel = models.get(pos - 1);
            modelListener.onModelSelected(selectedModel, pos);
        }
    }

    private void updateAdapter() {
        // The first call wraps the current models list; later calls hand the adapter the newest
        // list and then notify it.
        if (adapter == null) {
            adapter = new ModelListAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.setData(models);
            adapter.notifyDataSetChanged();
        }
    }

    class ModelListAdapter extends BaseListAdapter<Model> {
        ModelListAdapter() {
            super(hostContext, R.layout.item_select_model, models);
        }

        @Override
        protected void convert(ViewHolder holder, Model item, int position) {
            // Reads the row from models by position and ignores the item argument.
            Model model = models.get(position);
            holder.setText(R.id.name, model.modelName);
            if (selectedModel != null && selectedModel.equals(model)) {
                holder.setTextColor(R.id.name, ContextCompat.getColor(context, R.color.main_color));
            } else {
                holder.setTextColor(R.id.name, ContextCompat.getColor(context, R.color.important_color));
            }
        }
    }
}
