/*
 * Lists, page by page, the vehicles that match an AdvancedSearch read from the "advancedSearch"
 * Intent extra, and opens CarDetailsActivity when a row is tapped. setInitData attaches the
 * adapter and starts a refresh. Both pull-to-refresh and load-more advance pageDataHelper and then
 * call requestNetData. requestNetData queries one page by offset and limit. On success it merges
 * the page into the helper, copies the helper's items into dataList, sets the title to a filter
 * summary and rebinds the adapter. dataList is shared by the adapter, the empty-state update and
 * the failure check.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AdvancedSearch;
import com.dornemex.ats.serviceassistant.carsale.entity.VehiclesBean;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.adapter.CommonAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.nets.ContextResultResponse;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CarFilterListActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.inventory_filter_list_title_tv)
    protected TextView resultTitleTv;
    /**
     * This is null until the first successful page. Afterwards it is the helper's accumulated item
     * list.
     */
    private List<VehiclesBean> dataList;
    private ResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_filter_list);
        ButterKnife.bind(this);
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        // Row taps are handled by onItemClick below.
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean setViewTitle() {
        getTitleOperator().setActivityBackVisibility(View.VISIBLE);
        getTitleOperator().setActivityTitle(R.string.inventory_car_list_title);
        return super.setViewTitle();
    }

    @Override
    public boolean setInitData() {
        // On the first call dataList is still null, so the adapter starts with no data until the
        // refresh answers.
        setAdapterData();
        startRefreshing();
        return true;
    }

    @Override
    public boolean requestNetData() {
        // The page is captured before the async call, so the callback applies the result to the
        // page that was actually requested.
        final PageLoader.Page page = pageDataHelper.getCurrentPage();
        // The same search object drives both the query and the title summary built in onSucceed.
        final AdvancedSearch advancedSearch = (AdvancedSearch) getIntent().getSerializableExtra("advancedSearch");
        getContextSingleService().queryInventoryCars(page.offset, page.limit, advancedSearch,
                new ContextResultResponse<List<VehiclesBean>>(this) {
                    @Override
                    protected void onSucceed(List<VehiclesBean> bean, boolean isCache, boolean isComplete, Object session) {
                        super.onSucceed(bean, isCache, isComplete, session);
                        // The new page must be merged before getItems is read, or dataList would
                        // miss the rows just received.
                        showRefreshedData(page, bean);
                        dataList = pageDataHelper.getItems();
                        resultTitleTv.setText(getFilterCondition(advancedSearch));
                        setAdapterData();
                        updateEmptyStatus(dataList);
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        finishRefresh();
                        // The error view replaces the list only when Util.isListNull reports
                        // nothing loaded. Otherwise the rows already shown stay and only the
                        // refresh indicator ends.
                        if (Util.isListNull(dataList)) {
                            getViewOperator().showNetErrorView(CarFilterListActivity.this);
                        }
                    }
                }

        );
        return super.requestNetData();
    }

    private void setAdapterData() {
        // The first call creates and attaches the adapter. Later calls hand it the current list
        // and notify it, so the ListView keeps one adapter instance.
        if (resultAdapter == null) {
            resultAdapter = new ResultAdapter(this, dataList);
            listView.setAdapter(resultAdapter);
        } else {
            resultAdapter.setData(dataList);
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefreshRequested() {
        // Like loadNextPage, this advances the helper's page before requesting.
        pageDataHelper.nextPage();
        requestNetData();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        requestNetData();
    }

    /**
     * Builds a summary like "A,put date:x-y,status:b or c" with a trailing separator per part,
     * removed at the end. An empty or unset side of a range prints as empty when the other side is
     * set. Age ends go through the day format.
     */
    private String getFilterCondition(AdvancedSearch search) {
        // Example: warehouse "A" with put dates "x" to null appends "A", comma, the put label,
        // colon, "x", hyphen, "", comma. The last comma is dropped at the end.
        StringBuilder builder = new StringBuilder();
        String warehouse = getIntent().getStringExtra("warehouse");
        if (!TextUtils.isEmpty(warehouse)) {
            builder.append(warehouse);
            builder.append(getString(R.string.comma_zh_cn));
        }

        if (!TextUtils.isEmpty(search.purReceiveDateStart) || !TextUtils.isEmpty(search.purReceiveDateEnd)) {
            builder.append(getString(R.string.inventory_filter_date_put));
            builder.append(getString(R.string.colon_zh_cn));
            builder.append(search.purReceiveDateStart == null ? "" : search.purReceiveDateStart);
            builder.append(getString(R.string.hyphen_zh_cn));
            builder.append(search.purReceiveDateEnd == null ? "" : search.purReceiveDateEnd);
            builder.append(getString(R.string.comma_zh_cn));
        }
        if (!TextUtils.isEmpty(search.purDateStart) || !TextUtils.isEmpty(search.purDateEnd)) {
            builder.append(getString(R.string.inventory_filter_date_buy));
            builder.append(getString(R.string.colon_zh_cn));
            builder.append(search.purDateStart == null ? "" : search.purDateStart);
            builder.append(getString(R.string.hyphen_zh_cn));
            builder.append(search.purDateEnd == null ? "" : search.purDateEnd);
            builder.append(getString(R.string.comma_zh_cn));
        }
        if (!TextUtils.isEmpty(search.productAgeStart) || !TextUtils.isEmpty(search.productAgeEnd)) {
            builder.append(getString(R.string.inventory_filter_age_car));
            builder.append(getString(R.string.colon_zh_cn));
            builder.append(search.productAgeStart == null ? "" : search.productAgeStart);
            builder.append(getString(R.string.hyphen_zh_cn));
            // Only the end of the range is day-formatted. With start "10" and end "30" the text is
            // "10", hyphen, then the day format of "30".
            builder.append(getString(R.string.inventory_car_storage_age_day, search.productAgeEnd == null ? "" : search.productAgeEnd));
            builder.append(getString(R.string.comma_zh_cn));
        }
        if (!TextUtils.isEmpty(search.purReceiveAgeStart) || !TextUtils.isEmpty(search.purReceiveAgeEnd)) {
            builder.append(getString(R.string.inventory_filter_age_storage));
            builder.append(getString(R.string.colon_zh_cn));
            builder.append(search.purReceiveAgeStart == null ? "" : search.purReceiveAgeStart);
            builder.append(getString(R.string.hyphen_zh_cn));
            builder.append(getString(R.string.inventory_car_storage_age_day, search.purReceiveAgeEnd == null ? "" : search.purReceiveAgeEnd));
            builder.append(getString(R.string.comma_zh_cn));
        }
        if (!TextUtils.isEmpty(search.vehicleStatus)) {
            try {
                // If the array fails to parse, the exception is thrown before the label is
                // appended, so no status text is added. Example: ["1","3"] gives the label, colon,
                // status_1 text, "or", status_3 text, comma.
                JSONArray statusJa = new JSONArray(search.vehicleStatus);
                builder.append(getString(R.string.inventory_filter_car_status));
                builder.append(getString(R.string.colon_zh_cn));
                for (int i = 0; i < statusJa.length(); i++) {
                    if ("1".equals(statusJa.getString(i))) {
                        builder.append(getString(R.string.inventory_filter_car_status_1));
                    }
                    if ("2".equals(statusJa.getString(i))) {
                        builder.append(getString(R.string.inventory_filter_car_status_2));
                    }
                    if ("3".equals(statusJa.getString(i))) {
                        builder.append(getString(R.string.inventory_filter_car_status_3));
                    }
                    if ("5".equals(statusJa.getString(i))) {
                        builder.append(getString(R.string.inventory_filter_car_status_5));
                    }
                    // The separator goes between entries by index, so a code other than 1, 2, 3 or
                    // 5 adds no text but still gets an "or" beside it.
                    if (i < statusJa.length() - 1) {
                        builder.append(getString(R.string.or));
                    }
                }
                builder.append(getString(R.string.comma_zh_cn));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // drop the trailing separator
        String filterCondition = builder.toString();
        // Exactly one character is trimmed, which relies on comma_zh_cn being one character long.
        // An empty builder returns "".
        return filterCondition.length() > 0 ? filterCondition.substring(0, filterCondition.length() - 1) : "";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CarDetailsActivity.class);
        // The click position is shifted down by one to index the adapter, so a tap at position 1
        // reads adapter item 0.
        intent.putExtra("vehicleID", ((VehiclesBean) resultAdapter.getItem(position - 1)).vehicleId);
        startActivity(intent);
    }

    /**
     * Binds one VehiclesBean to each row of item_sale_car_type_and_others.
     */
    class ResultAdapter extends CommonAdapter<VehiclesBean> {

        ResultAdapter(Context context, List<VehiclesBean> dataList) {
            super(context, R.layout.item_sale_car_type_and_others, dataList);
        }

        @Override
        protected void convert(ViewHolder holder, VehiclesBean item, int position) {
            // A null item leaves the row's views untouched.
            if (item != null) {
                // Brand, series and model names are joined with "-" into one type line.
                String carType = Util.stringJoinSplit("-", item.brandName, item.seriesName, item.modelName);
                holder.setText(R.id.car_type_tv, carType);
                String color = TextUtils.isEmpty(item.colorName) ? mContext.getString(R.string.no_info2) : item.colorName;
                holder.setText(R.id.car_color_tv, color);
                String vin = mContext.getString(R.string.no_info2);
                if(!TextUtils.isEmpty(item.vin)){
                    vin = item.vin;
                }
                holder.setText(R.id.car_chassis_number_tv, vin);
                String inner = TextUtils.isEmpty(item.innerName) ? mContext.getString(R.string.no_info2) : item.innerName;
                holder.setText(R.id.car_interior_tv, inner);
                // As on the detail screen, optional items fall back to R.string.not, while the
                // other fields use no_info2.
                holder.setText(R.id.car_optional_tv, TextUtils.isEmpty(item.optionItemCombineName) ? mContext.getString(R.string.not) : item.optionItemCombineName);
            }
        }
    }
}
