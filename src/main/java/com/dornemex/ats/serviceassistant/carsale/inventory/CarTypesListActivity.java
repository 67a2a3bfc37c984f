/*
 * Shows the stocked vehicles of one model, split into a first section of vehicles whose status is
 * "3" and a second holding every other vehicle, each under a pinned header with its count.
 * requestNetData reads the "seriesID" extra and queries the inventory for it. On success it fills
 * the model name and brand image, regroups the vehicles with transform and installs a CarAdapter.
 * A row tap maps the flat list position back to a section and a row and opens CarDetailsActivity
 * with that vehicle's id.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.VehiclesBean;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.adapter.SectionedBaseAdapter;
import com.dornemex.ats.serviceassistant.common.nets.ContextResultResponse;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.DisplayUtil;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderUtil;
import com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderListView;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看库存车辆 页面
 */

public class CarTypesListActivity extends AssistantActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.brand_icon_iv)
    protected ImageView brandIv;

    @BindView(R.id.brand_name_tv)
    protected TextView modelTv;

    @BindView(R.id.inventory_search_result_list)
    protected PinnedHeaderListView listView;

    private CarAdapter carAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_model_list);
        // Must follow setContentView, because binding looks up the annotated ids in the layout
        // that was just set.
        ButterKnife.bind(this);
    }

    @Override
    public boolean setViewTitle() {
        getTitleOperator().setActivityBackVisibility(View.VISIBLE);
        getTitleOperator().setActivityTitle(R.string.inventory_car_list_title);
        return super.setViewTitle();
    }

    @Override
    public boolean requestNetData() {
        // The id arrives under the key "seriesID", which InventoryActivity fills with a model's
        // id, and is passed on as the model to query.
        String modelId = getIntent().getStringExtra("seriesID");
        getDialogOperator().showDialogProgressView();
        getContextSingleService().queryInventoryOfType(modelId, new ContextResultResponse<RE.InventoryType>(this) {
            @Override
            protected void onSucceed(RE.InventoryType bean, boolean isCache, boolean isComplete, Object session) {
                super.onSucceed(bean, isCache, isComplete, session);

                modelTv.setText(bean.modelName);
                ImageLoaderUtil.displayImage(NetConfig.getFileServiceDomainFill() + bean.binmsgUrl, brandIv, R.drawable.brand_default);
                // The adapter exists only after a successful response; nothing reads carAdapter
                // before this point.
                carAdapter = new CarAdapter(transform(bean.vehiclesList));
                listView.setAdapter(carAdapter);
                // The click listener is attached only after carAdapter is set, so onItemClick
                // never runs without an adapter.
                listView.setOnItemClickListener(CarTypesListActivity.this);
            }
        });

        return super.requestNetData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flat position also counts header rows, so the adapter first turns it into a section
        // index and a row inside that section before the vehicle is looked up.
        VehiclesBean vehiclesBean = carAdapter.getItem(carAdapter.getSectionForPosition(position), carAdapter.getPositionInSectionForPosition(position));
        Intent intent = new Intent(this, CarDetailsActivity.class);
        intent.putExtra("vehicleID", vehiclesBean.vehicleId);
        startActivity(intent);
    }

    /**
     * Puts vehicles with status "3" in the first list and every other status, null included, in
     * the second, keeping input order. For cars a, b, c with statuses 3, 1, 3 the result is [[a,
     * c], [b]]. A null or empty input gives an empty outer list and so no sections; otherwise both
     * sections exist, even when one of them is empty.
     */
    private List<List<VehiclesBean>> transform(List<VehiclesBean> list) {
        List<List<VehiclesBean>> resultList = new ArrayList<>();
        if (list != null && !list.isEmpty()){
            List<VehiclesBean> onStoreList = new ArrayList<>();
            List<VehiclesBean> onPassageList = new ArrayList<>();
            for (VehiclesBean bean:list) {
                if ("3".equals(bean.vehicleStatus)){
                    onStoreList.add(bean);
                }else {
                    onPassageList.add(bean);
                }
            }
            resultList.add(onStoreList);
            resultList.add(onPassageList);
        }

        return resultList;
    }

    /**
     * Serves the two groups from transform as list sections. Section 0 gets the in-store header
     * and any later section the on-passage header.
     */
    class CarAdapter extends SectionedBaseAdapter {

        private List<List<VehiclesBean>> resultList;

        CarAdapter(List<List<VehiclesBean>> resultList) {
            this.resultList = resultList;
        }

        @Override
        public VehiclesBean getItem(int section, int position) {
            return resultList.get(section).get(position);
        }

        @Override
        public long getItemId(int section, int position) {
            // The row index within its section serves as the id, so ids repeat across sections.
            return position;
        }

        @Override
        public int getSectionCount() {
            return resultList.size();
        }

        @Override
        public int getCountForSection(int section) {
            return resultList.get(section).size();
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            CarViewHolder viewHolder;
            // A row is inflated once and its holder stored as the view tag; recycled rows reuse
            // that holder instead of binding again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivityContext()).inflate(R.layout.item_inventory_car, null);
                viewHolder = new CarViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CarViewHolder) convertView.getTag();
            }
            VehiclesBean vehiclesBean = getItem(section, position);
            // Label and date follow the status. Status "3" shows the receive date under the
            // into-date label, and any other status shows the purchase date under the buy-date
            // label. An empty date shows the no_info2 text.
            if ("3".equals(vehiclesBean.vehicleStatus)){
                viewHolder.dateLabelTv.setText(R.string.inventory_car_into_date);
                viewHolder.intoDateTv.setText(TextUtils.isEmpty(vehiclesBean.purReceiveDate) ? getActivityContext().getString(R.string.no_info2) : vehiclesBean.purReceiveDate);
            }else {
                viewHolder.dateLabelTv.setText(R.string.inventory_car_buy_date);
                viewHolder.intoDateTv.setText(TextUtils.isEmpty(vehiclesBean.purDate) ? getActivityContext().getString(R.string.no_info2) : vehiclesBean.purDate);
            }
            // The spacer is hidden under the last row of a section and shown on every other row.
            // In a section of 4 rows only position 3 hides it. Both branches set visibility
            // because a recycled row keeps its earlier state.
            if (position == resultList.get(section).size() - 1){
                viewHolder.intervalView.setVisibility(View.GONE);
            }else {
                viewHolder.intervalView.setVisibility(View.VISIBLE);
            }
            // Each empty text field falls back to the no_info2 string, so a recycled row never
            // keeps an earlier vehicle's value.
            viewHolder.carColorTv.setText(TextUtils.isEmpty(vehiclesBean.colorName) ? getActivityContext().getString(R.string.no_info2) : vehiclesBean.colorName);
            viewHolder.carInnerTv.setText(TextUtils.isEmpty(vehiclesBean.innerName) ? getActivityContext().getString(R.string.no_info2) : vehiclesBean.innerName);
            viewHolder.carVinTv.setText(TextUtils.isEmpty(vehiclesBean.vin) ? getActivityContext().getString(R.string.no_info2) : vehiclesBean.vin);

            return convertView;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            TextView textView;
            // 13 dp converted to pixels, used as the header's top and bottom padding.
            int padding = DisplayUtil.dip2px(getActivityContext(), 13);
            // A header TextView is built in code only when the list offers none to reuse; its
            // style is set once here.
            if (convertView == null) {
                textView = new TextView(CarTypesListActivity.this);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextSize(13);
                textView.setBackgroundColor(ContextCompat.getColor(getActivityContext(), R.color.bg_color));
                textView.setTextColor(ContextCompat.getColor(getActivityContext(), R.color.important_assist_color));
                textView.setPadding(0, padding, 0, padding);
            } else {
                textView = (TextView) convertView;
            }
            // Section 0 formats the in-store string and every later section the on-passage string,
            // each with its row count as text. For example, a first section of 5 cars passes "5".
            if (section == 0){
                textView.setText(getString(R.string.inventory_car_in_store, "" + getCountForSection(section)));
            }else {
                textView.setText(getString(R.string.inventory_car_on_passage, "" + getCountForSection(section)));
            }

            return textView;
        }

        /**
         * Holds the views of one inventory row. The constructor binds them through ButterKnife, so
         * every annotated id must exist in item_inventory_car.
         */
        class CarViewHolder {
            @BindView(R.id.item_car_date_tv)
            public TextView dateLabelTv;
            @BindView(R.id.item_car_date)
            public TextView intoDateTv;
            @BindView(R.id.item_car_body_color)
            public TextView carColorTv;
            @BindView(R.id.item_car_inner)
            public TextView carInnerTv;
            @BindView(R.id.item_car_vin)
            public TextView carVinTv;
            @BindView(R.id.item_interval)
            public View intervalView;

            CarViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
