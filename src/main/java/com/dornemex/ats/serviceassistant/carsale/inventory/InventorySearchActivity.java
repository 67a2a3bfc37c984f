/*
 * Searches inventory by the search-bar text and lists the results, each of which is either a
 * vehicle model or a single vehicle. reloadData sends the query, and its success callback builds a
 * new ResultAdapter. That adapter both renders the rows and backs onItemClick, which sends a tap
 * to the model list or to the vehicle details screen.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.VehiclesBean;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.adapter.CommonAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.nets.ContextResultResponse;
import com.dornemex.ats.serviceassistant.common.utils.Util;

import java.util.List;

public class InventorySearchActivity extends SearchActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
	}

	@Override
	public boolean initTitleBar() {
		setSearchHint(R.string.inventory_search_hint);
		return super.initTitleBar();
	}

	@Override
	public boolean reloadData() {
		getDialogOperator().showDialogProgressView();
		// Each success replaces the adapter with a new one over the returned list, so rows never
		// carry over between searches. The empty view is chosen when Util.isListNull reports the
		// list empty.
		getContextSingleService().queryInventoryCarType(getSearchText(), new ContextResultResponse<List<VehiclesBean>>(this) {
			@Override
			protected void onSucceed(List<VehiclesBean> bean, boolean isCache, boolean isComplete, Object session) {
				super.onSucceed(bean, isCache, isComplete, session);
				showRefreshedData(null, null);
				if (Util.isListNull(bean)) {
					getViewOperator().showSearchEmptyView();
				} else {
					getViewOperator().hideDataStatusView();
				}
				resultAdapter = new ResultAdapter(InventorySearchActivity.this, bean);
				listView.setAdapter(resultAdapter);
			}
		});
		return super.reloadData();
	}


	private ResultAdapter resultAdapter;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// resultAdapter is only assigned once a search succeeds; a click before that would
		// dereference null. The list's pull-to-refresh header takes position 0.
		VehiclesBean item = resultAdapter.getItem(position - 1);
		Intent intent = new Intent();
		// An entry with a model id wins even if it also has a vehicle id; an entry with neither id
		// opens nothing.
		if (item.modelId != null) {//车型
			intent.setClass(InventorySearchActivity.this, CarTypesListActivity.class);
			intent.putExtra("seriesID", item.modelId);
			startActivity(intent);
		} else if (item.vehicleId != null) {//车辆
			intent.setClass(InventorySearchActivity.this, CarDetailsActivity.class);
			intent.putExtra("vehicleID", item.vehicleId);
			startActivity(intent);
		}
	}

	class ResultAdapter extends CommonAdapter<VehiclesBean> {

		/**
		 * Rows show the model name for model entries and the VIN for vehicle entries, with the
		 * same precedence as onItemClick; a row with neither id gets no text set.
		 */
		ResultAdapter(Context context, List<VehiclesBean> datas) {
			super(context, R.layout.item_sale_car_type, datas);
		}

		@Override
		protected void convert(ViewHolder viewHolder, VehiclesBean item, int position) {
			if (item.modelId != null) {//车型
				viewHolder.setText(R.id.car_type_tv, item.modelName);
			} else if (item.vehicleId != null) {//车辆
				viewHolder.setText(R.id.car_type_tv, item.vin);
			}
		}
	}

}
