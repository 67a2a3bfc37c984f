/*
 * Lets the user pick one work station for a repair and saves that choice. Search text drives
 * reloadData, which asks the API for matching stations, stores the list and switches the status
 * view between empty and content. Tapping a row records the selection and redraws the list.
 * Confirm saves the chosen station's id with the repair id, then finishes with the station as
 * result data.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.WorkStation;
import com.dornemex.ats.serviceassistant.general.adapter.WorkStationAdapter;

import java.util.List;

public class SelectWorkStationSearchActivity extends SearchActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Stays null until the first query succeeds, and is replaced whole by each later response.
	 */
	private List<WorkStation> workStations;

	private String repairId;

	/**
	 * Starts from the station passed in the launch intent, so it may be null until the user taps a
	 * row.
	 */
	private WorkStation selectedWorkStation;

	private boolean isDispatch;

	private WorkStationAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_work_station_search);
	}

	@Override
	public boolean readLaunchParams() {
		// The same repair id is sent with both the station query and the save.
		repairId = getIntent().getStringExtra("repairID");
		isDispatch = getIntent().getBooleanExtra("isDispatch", false);
		selectedWorkStation = (WorkStation) getIntent().getSerializableExtra(
				"workStation");
		return super.readLaunchParams();
	}

	@Override
	public boolean initViews() {
		findViewById(R.id.confirm).setOnClickListener(this);
		return super.initViews();
	}

	@Override
	public boolean initTitleBar() {
		setSearchHint(R.string.work_station_search_hint);
		return super.initTitleBar();
	}

	@Override
	public boolean showInitialData() {
		// Before any query returns, this builds the adapter with a null station list and only the
		// launch selection.
		updateAdapter();
		return super.showInitialData();
	}

	@Override
	public boolean reloadData() {
		// The response arrives later through the listener, so this returns at once with the
		// superclass result.
		getApiService().queryWorkPlaces(repairId, getSearchText(),
				new DecoratorResponseListener<List<WorkStation>>(this) {
					@Override
					protected void onSucceed(List<WorkStation> data,
							boolean cache, boolean noCache, Object tag) {
						super.onSucceed(data, cache, noCache, tag);
						workStations = data;
						// An empty result shows the empty state instead of the list, but the
						// adapter is still updated so old rows are cleared.
						if (StringUtils.isEmpty(workStations)) {
							getStatusViewHelper().showEmpty();
						} else {
							getStatusViewHelper().showContent();
						}
						updateAdapter();
					}
				});
		return super.reloadData();
	}

	private void submitSelection() {
		getLoadingManager().showLoading();
		// type 4 is sent only when dispatching
		getContextSingleService().saveWorkStation(repairId, selectedWorkStation.id,
				isDispatch ? Integer.valueOf(4) : null,
				new BaseResponseListener<RE.Common>(this) {

					@Override
					protected void onSucceed(RE.Common data,
							boolean cache, boolean noCache, Object tag) {
						super.onSucceed(data, cache, noCache, tag);
						ToastUtils
								.show(SelectWorkStationSearchActivity.this, R.string.success_save);
						// The caller gets the station back only after the save succeeds.
						SelectWorkStationSearchActivity.this.finishWithData(selectedWorkStation);
					}

				});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.confirm) {
			// Without a selection nothing is sent, and a toast asks for one.
			if (selectedWorkStation != null) {
				submitSelection();
			} else {
				ToastUtils.show(this, R.string.work_station_null);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list has a header row at position 0
		int i = position - 1;
		// Tapping the header gives -1 and is ignored. Position 3 selects workStations index 2.
		if (i < 0)
			return;
		selectedWorkStation = workStations.get(i);
		updateAdapter();
	}

	private void updateAdapter() {
		// The adapter is made and attached to listView only once. Later calls update the same
		// adapter and tell it the data changed.
		if (adapter == null) {
			adapter = new WorkStationAdapter();
			adapter.setSelected(selectedWorkStation);
			adapter.setStations(workStations);
			listView.setAdapter(adapter);
		} else {
			adapter.setSelected(selectedWorkStation);
			adapter.setStations(workStations);
			adapter.notifyDataSetChanged();
		}
	}
}
