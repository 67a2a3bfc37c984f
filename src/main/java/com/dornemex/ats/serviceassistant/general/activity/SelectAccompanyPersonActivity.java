/*
 * Shows a paged pull-to-refresh list of accompanying people and returns the tapped person to the
 * caller through finishWithData. The "from" extra picks the title and is passed on to
 * SelectAccompanySearchPersonActivity, which the title bar's search icon opens; that screen's
 * "resultData" is forwarded the same way. Each refresh or next-page request advances
 * pageDataHelper before calling reloadData. On success, reloadData merges the response, copies the
 * items into persons and redraws through onDismiss.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.drive.adapter.AccompanyPersonAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.drive.AccompanyPerson;

import java.util.List;

public class SelectAccompanyPersonActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {

	private PullToRefreshListView pullToRefreshList;
	private ListView listView;
	private AccompanyPersonAdapter adapter;
	private List<AccompanyPerson> persons;
	private int fromType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_accompany_person);
	}

	@Override
	public boolean initViews() {
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.refresh_layout);
		bindRefreshView(pullToRefreshList);
		listView = pullToRefreshList.getRefreshableView();
		listView.setOnItemClickListener(this);

		return super.initViews();
	}

	@Override
	public boolean initTitleBar() {
		getTitleBar().setStyle(0);

		// Stored so the search screen opened from the title bar gets the same mode; 1 selects the
		// counselor title, and any other value selects the accompanying-person title.
		fromType = getIntent().getIntExtra("from", 0);
		if (fromType == 1) {
			getTitleBar().setTitleText(R.string.registration_counselor_select);
		} else {
			getTitleBar().setTitleText(R.string.select_accompany_person);
		}
		getTitleBar().setRightImage(R.drawable.search_white);

		return super.initTitleBar();
	}

	@Override
	public boolean showInitialData() {
		// Creates the adapter, while persons is still null, before the first load is started.
		onDismiss();
		startRefreshing();
		return true;
	}

	@Override
	public boolean reloadData() {
		// There is no null check here. Callers must call nextPage first, as onRefreshRequested and
		// loadNextPage do.
		final PageLoader.Page page = pageDataHelper.getCurrentPage();
		getApiService().queryPersons(page.offset, page.limit, null, new DecoratorResponseListener<List<AccompanyPerson>>(this) {
			@Override
			protected void onSucceed(List<AccompanyPerson> result, boolean cache, boolean noCache, Object tag) {
				super.onSucceed(result, cache, noCache, tag);

				// The page captured when the request was sent is handed over, so the response is
				// merged for the page it was requested for.
				showRefreshedData(page, result);

				persons = pageDataHelper.getItems();
				onDismiss();

				// The empty status is decided only after the adapter has received the new list.
				updateEmptyStatus(persons);
			}

			@Override
			protected void showError(int errorCode, String errorMsg) {
				super.showError(errorCode, errorMsg);

				finishRefresh();
				// The load-error view replaces the list only when nothing has loaded yet; a
				// failure with items already loaded just stops the refresh.
				if (StringUtils.isEmptyList(persons)) {
					getStatusViewHelper().showLoadError(SelectAccompanyPersonActivity.this);
				}
			}
		});

		return super.reloadData();
	}

	@Override
	public void onRefreshRequested() {
		pageDataHelper.nextPage();
		reloadData();
	}

	@Override
	protected void loadNextPage() {
		pageDataHelper.nextPage();
		reloadData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.title_right) {
			Intent intent=new Intent(this,SelectAccompanySearchPersonActivity.class);
			intent.putExtra("from", fromType);
			// Request code 0x00000097 (151) ties the search screen's result to onActivityResult
			// below.
			startActivityForResult(intent,0x00000097);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 0x00000097){
			if (resultCode == Activity.RESULT_OK){
				finishWithData(data.getSerializableExtra("resultData"));
			}
		}
	}

	private void onDismiss() {
		if (adapter == null) {
			adapter = new AccompanyPersonAdapter(this, R.layout.item_accompany_person, persons);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(persons);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is ignored, and position 1 maps to index 0 of persons.
		int index = position - 1;
		if ( index < 0 ){
			return;
		}
		finishWithData(persons.get(index));
	}
}
