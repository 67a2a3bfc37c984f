package com.dornemex.ats.serviceassistant.general.activity;

/**
 * 选择工位：与工位搜索同一界面，不输入关键字时列出全部工位。Reads "repairID", "workStation" and
 * "isDispatch"; confirming saves the station and returns it as "resultData".
 */
public class SelectWorkStationActivity extends SelectWorkStationSearchActivity {

	// Not a search screen on open: answering false lets reloadData() ask for every station.
	@Override
	public boolean showInitialData() {
		super.showInitialData();
		return false;
	}
}
