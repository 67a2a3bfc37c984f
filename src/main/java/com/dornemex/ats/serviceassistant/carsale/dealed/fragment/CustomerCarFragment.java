/*
 * Shows the cars of one member as a paged pull-to-refresh list. showInitialData reads the member
 * ID from the "memberID" argument, builds the adapter and starts a load. Refresh and load-more
 * both advance the shared pager and go through reloadData. onDataLoaded merges each response into
 * the pager, and carInfos is then read back from paging.getItems(). Tapping an insurance date on a
 * row opens MemberInsuranceDetailActivity with that car's insurance entries of the matching kind.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.fragment;

import android.content.Intent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberInsuranceDetailActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.adapter.CarListAdapter;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.RefreshListFragment;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.CarInfo;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;

import java.util.List;

public class CustomerCarFragment extends RefreshListFragment {
    private String memberId;
    private CarListAdapter adapter;
    private List<CarInfo> carInfos;

    @Override
    public boolean initViews() {
        // The layout's content_list is the pull-to-refresh view handed to the base class's refresh
        // handling.
        refreshLayout = (PullToRefreshListView) rootView.findViewById(R.id.content_list);
        bindRefreshView(refreshLayout);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        memberId = getArguments().getString("memberID");
        // This runs before any response arrives, so the adapter is built here and later loads take
        // the setCars branch of updateAdapter.
        updateAdapter();
        refreshData();
        return super.showInitialData();
    }

    @Override
    protected void onRefreshData() {
        // Refresh advances the pager the same way as load-more; reloadData then asks for whatever
        // page is current.
        paging.nextPage();
        reloadData();

    }


    @Override
    protected void onLoadMore() {
        paging.nextPage();
        reloadData();

    }

    @Override
    public boolean reloadData() {
        // When no page has been requested yet, the pager is advanced to get the first page.
        // Otherwise the current page is asked for again, which is how onRefreshData and onLoadMore
        // pick their page after advancing.
        final PageLoader.Page requestPage = paging.getCurrentPage() == null ? paging.nextPage() : paging.getCurrentPage();

        getApiService().getMemberVehicles(requestPage.offset, requestPage.limit, memberId, new BaseResponseListener<RE.MemberCarInfo>(this) {
            @Override
            protected void onSucceed(RE.MemberCarInfo memberCarInfo, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(memberCarInfo, cache, noCache, tag);
                onDataLoaded(requestPage, memberCarInfo.carInfoList);
                // carInfos is taken from the pager rather than from the response, so it holds
                // whatever list paging keeps after merging this page.
                carInfos = paging.getItems();
                if (!StringUtils.isEmpty(carInfos)) {
                    listView.setVisibility(View.VISIBLE);
                    updateAdapter();
                } else if (CustomerCarFragment.this.getContext() != null) {
                    getFragmentLoader().showEmpty(R.string.dealed_customer_car_none);
                    listView.setVisibility(View.GONE);
                }
            }

        });
        return super.reloadData();
    }

    private void updateAdapter() {
        // Without a context nothing happens, and carInfos is kept to be shown on the next call.
        if (getContext() != null) {
            if (adapter == null) {
                adapter = new CarListAdapter(getContext(), listView, carInfos) {
                    @Override
                    protected void onDateClick(View view, int position, CarInfo carInfo) {
                        Intent intent = new Intent(CustomerCarFragment.this.getActivity(), MemberInsuranceDetailActivity.class);
                        switch (view.getId()) {
                            case R.id.traffic_end_date_value_tv:
                                // Each date view passes one type code to getInsuranceList for the
                                // tapped car and sets a matching title. A view ID that matches no
                                // case still starts the activity, just with neither extra.
                                intent.putExtra("bean", MemberInsurance.getInsuranceList(carInfo.insuranceList, "1"));
                                intent.putExtra("title", "交强险详情");
                                break;
                            case R.id.drive_end_date_time_tv:
                                intent.putExtra("bean", MemberInsurance.getInsuranceList(carInfo.insuranceList, "4"));
                                intent.putExtra("title", "驾意险详情");
                                break;
                            case R.id.commercial_end_date_time_tv:
                                intent.putExtra("bean", MemberInsurance.getInsuranceList(carInfo.insuranceList, "2"));
                                intent.putExtra("title", "商业险详情");
                                break;
                        }
                        CustomerCarFragment.this.startActivity(intent);
                    }
                };
                listView.setAdapter(adapter);
            } else {
                // Later calls reuse the existing adapter, hand it the current list, then redraw.
                adapter.setCars(carInfos);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_car;
    }
}
