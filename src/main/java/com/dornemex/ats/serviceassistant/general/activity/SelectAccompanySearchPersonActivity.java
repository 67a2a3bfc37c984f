/*
 * Searches accompanying people by the typed text and returns the tapped person to the caller
 * through finishWithData. The "from" extra only picks the search hint, and 1 gives the counselor
 * hint. reloadData queries the current page, or advances to the first page if none exists yet. On
 * success it merges the response through pageDataHelper, shows the empty or content state and
 * redraws the list through onDismiss.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.drive.adapter.AccompanyPersonAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.drive.AccompanyPerson;

import java.util.List;

public class SelectAccompanySearchPersonActivity extends SearchActivity {
	private List<AccompanyPerson> persons;
	private AccompanyPersonAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
	}

	 @Override
	 public boolean initViews() {
		 bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
		 listView.setOnItemClickListener(this);
		 // The adapter is created here, while persons is still null, so later loads only need to
		 // swap in data.
		 onDismiss();

		 return super.initViews();
	 }

	@Override
	public boolean initTitleBar() {
		getTitleBar().setStyle(0);

		if(	getIntent().getIntExtra("from", 0) == 1){
			setSearchHint(R.string.registration_counselor_select_hint);
		}else{
			setSearchHint(R.string.accompany_person_search_hint);
		}
		return super.initTitleBar();
	}

	@Override
	public boolean reloadData() {

		final PageLoader.Page page;
		// With no current page, the helper advances to the first one, so a search can run without
		// a prior refresh.
		if (pageDataHelper.getCurrentPage() == null) {
			 page = pageDataHelper.nextPage();
		} else {
			 page = pageDataHelper.getCurrentPage();
		};

		getApiService().queryPersons(page.offset, page.limit, getSearchText(), new DecoratorResponseListener<List<AccompanyPerson>>(this) {
			@Override
			protected void onSucceed(List<AccompanyPerson> result, boolean cache, boolean noCache, Object tag) {
				super.onSucceed(result, cache, noCache, tag);

				showRefreshedData(page, result);

				persons = pageDataHelper.getItems();
				if (StringUtils.isEmptyList(persons)) {
					getStatusViewHelper().showEmpty();
				} else {
					getStatusViewHelper().showContent();
				}
				onDismiss();
			}

			@Override
			protected void showError(int errorCode, String errorMsg) {
				super.showError(errorCode, errorMsg);

				// Unlike the non-search list, a failure here only stops the refresh and shows no
				// load-error view, even when nothing has loaded.
				finishRefresh();
			}
		});

		return super.reloadData();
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
		finishWithData(persons.get(index))	;
	}

}
