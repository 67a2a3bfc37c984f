/*
 * Lists address suggestions from the Baidu Map place suggestion service for the typed text, and
 * returns the tapped one to the caller. Each reloadData builds the request URL and sends it
 * through the shared service. The response listener filters the suggestions into the shared places
 * list, switches the status view and refreshes the list. The inner adapter reads that same field
 * directly, so it always shows whatever handleResult last put there.
 */
package com.dornemex.ats.serviceassistant.aftersale.rescue.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * Search page for rescue addresses that lists place suggestions from the Baidu Map suggestion
 * service and hands the chosen one back as the result.
 */
public class PlaceSearchActivity extends SearchActivity {

    /**
     * Created on the first refreshList call; later calls only notify it of changes.
     */
    private PlaceSearchAdapter adapter;

    /**
     * Shared by handleResult, onItemClick and the adapter; it is cleared and refilled in place,
     * never replaced, so the adapter's reference stays valid.
     */
    private List<Place> places = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.rescue_address_title);
        getTitleBar().setBackVisibility(View.VISIBLE);
        setSearchHint(R.string.rescue_address_search_hint);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        super.initViews();
        // Suggestions come back as a single response, so there is no further page to load.
        setLoadMoreEnabled(false);
        // Attaches the adapter while places is still empty, so later responses only need
        // notifyDataSetChanged.
        refreshList();
        return false;
    }

    @Override
    public boolean reloadData() {
        // The keyword goes into the query string URL encoded, and the search is
        // not limited to one city.
        String url = "http://api.map.baidu.com/place/v2/suggestion?query=" + Uri.encode(getSearchText())
                + "&region=\u5168\u56fd&city_limit=false&output=json&ak=YOUR_BAIDU_MAP_AK";
        getContextSingleService().getSearchPlaceAddress(url, "", new BaseResponseListener(this) {
            @Override
            public boolean onResponseSucceed(Object result, boolean isCached, boolean newly,
                                             Object extra) {
                return handleResult((RE.PlaceSearch) result, isCached, newly, extra);
            }

            public boolean handleResult(RE.PlaceSearch answer, boolean isCached, boolean newly,
                                        Object extra) {
                // Status 0 is the success case; any other status goes to the error branch with the
                // service's message.
                if (answer.status == 0) {

                    // Ends the pull-to-refresh state on success; on failure the overridden
                    // showError below calls finishRefresh instead.
                    refreshView.onRefreshComplete();
                    // only places with a location can be shown on the map
                    places.clear();
                    for (int i = 0; i < answer.placeList.size(); i++) {
                        if (answer.placeList.get(i).location != null)
                            places.add(answer.placeList.get(i));
                    }
                    // An empty list here means either no suggestions or none with a location, and
                    // both show the empty view.
                    if (StringUtils.isEmpty(places)) {
                        getStatusViewHelper().showEmpty();
                    } else {
                        getStatusViewHelper().showContent();
                    }
                    refreshList();

                } else {
                    showError(131, answer.message);
                }
                // Runs on both branches, so the loading indicator is dismissed whether or not the
                // search succeeded.
                getLoadingManager().dismissLoading();
                return true;
            }

            @Override
            protected void showError(int code, String message) {
                super.showError(code, message);
                finishRefresh();
            }
        });
        return super.reloadData();
    }

    protected void refreshList() {
        if (adapter == null) {
            adapter = new PlaceSearchAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of places indices, so position 1 picks places[0]; a
        // position of 0 or past the end gives null and the tap is ignored.
        final Place place = (position - 1) >= 0 && (position - 1) < places.size() ? places
                .get(position - 1) : null;
        if (place != null) {
            finishWithData(place);
        }
    }

    private class PlaceViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        private TextView titleView;

        private TextView addressView;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.name_tv);
            addressView = (TextView) itemView.findViewById(R.id.address_tv);
        }

        private void bind(Place place) {
            titleView.setText(place.title);
            // Concatenates city, district and title with no separator; for example city "A",
            // district "B" and title "C" give "ABC".
            String address = StringUtils.join("", new String[]{place.city, place.district, place.title});
            addressView.setText(address);
        }

    }

    public class PlaceSearchAdapter extends BaseRecyclerAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_place_search, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int viewType, int position) {
            ((PlaceViewHolder) holder).bind(places.get(position));
        }

        @Override
        public int getItemCount() {
            // places is set when the activity is created and is only cleared, so the null check
            // just guards the count.
            return places == null ? 0 : places.size();
        }

    }

}
