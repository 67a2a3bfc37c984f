/*
 * Shows stock in two linked lists: a left list of car series with counts, and a right
 * pinned-header list of models grouped under each series. requestNetData loads series and models,
 * builds both adapters, groups models per series with transform, and puts the total count in the
 * title. currLeftPosition holds the highlighted series. Taps on either list and scrolling of the
 * right list update it and redraw the left list, while a tap on a model opens CarTypesListActivity
 * with that model's id. Title buttons close the screen or open the filter and search screens.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.ModelBean;
import com.dornemex.ats.serviceassistant.carsale.entity.SeriesBean;
import com.dornemex.ats.serviceassistant.carsale.inventory.activity.InventoryFilterActivity;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.adapter.CommonAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.SectionedBaseAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.nets.ContextResultResponse;
import com.dornemex.ats.serviceassistant.common.utils.DisplayUtil;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderListView;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存车辆
 */

public class InventoryActivity extends AssistantActivity implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    @BindView(R.id.title)
    protected TextView titleTv;

    @BindView(R.id.inventory_car_series_lv)
    protected ListView carSeriesLv;
    @BindView(R.id.inventory_car_type_plv)
    protected PinnedHeaderListView carTypePlv;

    private CarSeriesAdapter carSeriesAdapter;
    private CarTypeAdapter carTypeAdapter;

    /**
     * Index of the highlighted series. CarSeriesAdapter reads it while drawing each row, so every
     * change is followed by notifyDataSetChanged.
     */
    private int currLeftPosition = 0;
    /**
     * Flipped by each onScroll from the right list, so the highlight is synced on every second
     * scroll callback; any event from the left list resets it.
     */
    private boolean isScrolling = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory);
        ButterKnife.bind(this);
    }

    @Override
    public boolean findViews() {
        // Both lists share this activity as their click and scroll listener. The handlers tell the
        // lists apart by checking for PinnedHeaderListView.
        carSeriesLv.setOnItemClickListener(this);
        carTypePlv.setOnItemClickListener(this);

        carSeriesLv.setOnScrollListener(this);
        carTypePlv.setOnScrollListener(this);

        return super.findViews();
    }


    @Override
    public boolean requestNetData() {
        getDialogOperator().showDialogProgressView();
        getContextSingleService().queryInventory(new ContextResultResponse<RE.Inventory>(this) {
            @Override
            protected void onSucceed(RE.Inventory bean, boolean isCache, boolean isComplete, Object session) {
                super.onSucceed(bean, isCache, isComplete, session);

                carSeriesAdapter = new CarSeriesAdapter(InventoryActivity.this, bean.seriesList);
                carSeriesLv.setAdapter(carSeriesAdapter);
                // transform returns null when series or models are missing or empty;
                // CarTypeAdapter then reports zero rows for each section.
                carTypeAdapter = new CarTypeAdapter(bean.seriesList, transform(bean.seriesList, bean.modelList));
                carTypePlv.setAdapter(carTypeAdapter);
                if (bean.seriesList != null && !bean.seriesList.isEmpty()) {
                    // The title shows the sum of all series counts. Series of 5 and 7 cars give
                    // the inventory title followed by "(12)".
                    int total = 0;
                    for (SeriesBean seriesBean : bean.seriesList) {
                        total += seriesBean.getCount();
                    }
                    titleTv.setText(String.format("%s(%d)", getString(R.string.inventory_title), total));
                    getViewOperator().hideDataStatusView();

                } else {
                    // A null or empty series list replaces the content with the empty-data view.
                    getViewOperator().showEmptyDataView(R.string.data_empty);
                }
            }

            @Override
            protected void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
                // The retry view appears only while no series data is on screen, so a failed
                // reload leaves earlier lists visible.
                if (carSeriesAdapter == null || Util.isListNull(carSeriesAdapter.getmDatas())) {
                    getViewOperator().showNetErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retrying hides the error view and runs the whole request again.
                            getViewOperator().hideDataStatusView();
                            requestNetData();
                        }
                    });
                }
            }
        });


        return super.requestNetData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent instanceof PinnedHeaderListView) {
            // A tap on the model list: the flat position, which includes header rows, is split
            // into a section and a row inside it.
            int section = carTypeAdapter.getSectionForPosition(position);
            ModelBean modelBean = carTypeAdapter.getItem(section, carTypeAdapter.getPositionInSectionForPosition(position));
            if (null != modelBean) {
                // Scrolls the series list toward the section whenever the section sits at or
                // beyond either edge of the visible range.
                if (carSeriesLv.getFirstVisiblePosition() >= section || carSeriesLv.getLastVisiblePosition() <= section){
                    carSeriesLv.smoothScrollToPosition(section);
                }
                // Redraws the series list only when the highlight actually moves.
                if (section != currLeftPosition) {
                    currLeftPosition = section;
                    carSeriesAdapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(this, CarTypesListActivity.class);
                // The model id goes under "seriesID", the key CarTypesListActivity reads.
                intent.putExtra("seriesID", modelBean.getId());
                startActivity(intent);
            }
        } else {
            // A tap on the series list: highlight that series and jump the model list to its
            // header.
            currLeftPosition = position;
            carSeriesAdapter.notifyDataSetChanged();
            // Each earlier section takes its model rows plus one header row. Tapping series 2 when
            // sections 0 and 1 hold 3 and 4 models selects flat position (3+1)+(4+1) = 9.
            int index = 0;
            for (int i = 0; i < position; i++) {
                index += carTypeAdapter.getCountForSection(i) + 1;
            }
            carTypePlv.setSelection(index);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll states from the series list only clear the flag.
        if (!(view instanceof PinnedHeaderListView)) {
            isScrolling = false;
            return;
        }
        // Once the model list comes to rest, the section of its first visible row becomes the
        // highlighted series.
        if (scrollState == SCROLL_STATE_IDLE) {
            int position = carTypeAdapter.getSectionForPosition(view.getFirstVisiblePosition());
            if (position != currLeftPosition) {
                currLeftPosition = position;
                carSeriesAdapter.notifyDataSetChanged();
            }
        }
    }

    //此方法会在滑动的中途也会回调
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The handler is called during a scroll as well as after it. The section sync runs on
        // every other callback from the model list, and a callback from the series list resets the
        // flag.
        if (view instanceof PinnedHeaderListView) {
            if (isScrolling) {
                int position = carTypeAdapter.getSectionForPosition(firstVisibleItem);
                if (position != currLeftPosition) {
                    currLeftPosition = position;
                    carSeriesAdapter.notifyDataSetChanged();
                }
                isScrolling = false;
            } else {
                isScrolling = true;
            }
        } else {
            isScrolling = false;
        }
    }

    /**
     * Groups models by matching each model's series id to a series id, in series order, and gives
     * each matched model a reference to its series. For series A, B and models a1(A), b1(B), a2(A)
     * the result is [[a1, a2], [b1]]. A series with no models gets an empty list, and a model
     * matching no series is left out. The result is null when either input is null or empty.
     */
    private List<List<ModelBean>> transform(List<SeriesBean> seriesList, List<ModelBean> modelList) {
        List<List<ModelBean>> resultList = null;
        if (null != seriesList && !seriesList.isEmpty() && null != modelList && !modelList.isEmpty()) {
            resultList = new ArrayList<>();
            for (int i = 0; i < seriesList.size(); i++) {
                List<ModelBean> modelBeanList = new ArrayList<>();
                SeriesBean seriesBean = seriesList.get(i);
                if (seriesBean != null) {
                    for (ModelBean modelBean : modelList) {
                        if (seriesBean.getId() != null && seriesBean.getId().equals(modelBean.getSeriesId())) {
                            modelBean.seriesBean = seriesBean;
                            modelBeanList.add(modelBean);
                        }
                    }
                    resultList.add(modelBeanList);
                }
            }
        }
        return resultList;
    }

    @OnClick({R.id.title_back, R.id.title_filter, R.id.title_search})
    public void onClickTitle(View view) {
        // Back closes the screen; filter and search each start their screen with request code 0.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_filter:
                Intent intent = new Intent(InventoryActivity.this, InventoryFilterActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.title_search:
                Intent intentSearch = new Intent(InventoryActivity.this, InventorySearchActivity.class);
                startActivityForResult(intentSearch, 0);
                break;
        }
    }

    /**
     * Series list adapter. The row at currLeftPosition is drawn white with 15 sp text in the
     * important color and a visible tag line. Other rows get the book_look_detail background, 13
     * sp text and a hidden tag line.
     */
    private class CarSeriesAdapter extends CommonAdapter<SeriesBean> {

        CarSeriesAdapter(Context context, List<SeriesBean> datas) {
            super(context, R.layout.item_inventory_car_series, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, SeriesBean item, int position) {
            View view = viewHolder.getView(R.id.item_line_tag);
            if (currLeftPosition != position) {
                viewHolder.getConvertView().setBackgroundColor(ContextCompat.getColor(InventoryActivity.this, R.color.book_look_detail));
                viewHolder.setTextColor(R.id.item_inventory_car_series, ContextCompat.getColor(InventoryActivity.this, R.color.important_assist_color));
                viewHolder.setTextSize(R.id.item_inventory_car_series, 13);
                // INVISIBLE rather than GONE keeps the tag line's space, so text stays in the same
                // place whether or not a row is highlighted.
                view.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.getConvertView().setBackgroundColor(Color.WHITE);
                viewHolder.setTextColor(R.id.item_inventory_car_series, ContextCompat.getColor(InventoryActivity.this, R.color.important_color));
                viewHolder.setTextSize(R.id.item_inventory_car_series, 15);
                view.setVisibility(View.VISIBLE);
            }
            // Row text is the series name followed by its count in brackets, for example
            // "name(5)".
            viewHolder.setText(R.id.item_inventory_car_series, String.format("%s(%s)", item.getName(), item.getCount()));
        }
    }

    /**
     * Model list adapter. Each series is one section, the header shows the series name, and each
     * row shows a model with its count.
     */
    private class CarTypeAdapter extends SectionedBaseAdapter {

        private List<SeriesBean> seriesList;
        private List<List<ModelBean>> modelList;

        CarTypeAdapter(List<SeriesBean> seriesList, List<List<ModelBean>> modelList) {
            this.seriesList = seriesList;
            this.modelList = modelList;
        }

        @Override
        public ModelBean getItem(int section, int position) {
            // Any lookup failure, such as a null grouped list or an index out of range, is caught
            // and yields null; callers check for null.
            ModelBean bean = null;
            try {
                bean = modelList.get(section).get(position);
            } catch (Exception e) {
            }
            return bean;
        }

        @Override
        public long getItemId(int section, int position) {
            return position;
        }

        @Override
        public int getSectionCount() {
            // The section count follows the series list, not the grouped model list.
            return seriesList == null ? 0 : seriesList.size();
        }

        @Override
        public int getCountForSection(int section) {
            // A null grouped list, or a null list for this section, counts as zero rows.
            return (modelList != null && modelList.get(section) != null) ? modelList.get(section).size() : 0;
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            TextView textView;

            // Row TextViews are built and styled in code only when the list offers no view to
            // reuse.
            if (convertView == null) {
                textView = new TextView(InventoryActivity.this);
                textView.setBackgroundColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                int padding = DisplayUtil.dip2px(getActivityContext(), 13);
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextSize(13);
                textView.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.important_color));
            } else {
                textView = (TextView) convertView;
            }
            ModelBean modelBean = getItem(section, position);
            // Text is set only when a model is found at this section and row.
            if (modelBean != null) {
                textView.setText(String.format("%s(%s)", modelBean.getName(), modelBean.getCount()));
            }
            return textView;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                // The header is inflated with the list as parent but not attached, so its layout
                // params apply and the list adds it itself.
                convertView = textView = (TextView) LayoutInflater.from(InventoryActivity.this)
                        .inflate(R.layout.dish_right_list_header, parent, false);
            } else {
                textView = (TextView) convertView;
            }
            SeriesBean seriesBean = seriesList.get(section);
            textView.setText(seriesBean.getName());
            return convertView;
        }
    }
}
