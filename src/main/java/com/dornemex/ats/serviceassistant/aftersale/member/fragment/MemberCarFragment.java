/*
 * Shows a member's cars in a pull-to-refresh list that is fetched page by page through
 * queryMemberCarInfo, and opens screens to add or edit a car or to view insurance details.
 * showInitialData reads the arguments, shows or hides the bottom add bar and starts the first
 * load. onRefreshData resets paging and onLoadMore moves it forward, and both then call
 * reloadData. Each response is passed through onDataLoaded into the paging items, which replace
 * carInfos and reach the list through updateAdapter. Returning from the add-car screen with
 * RESULT_OK refreshes the list.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberAddCarActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberInsuranceDetailActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.adapter.CarListAdapter;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.fragment.RefreshListFragment;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.CarInfo;
import com.dornemex.ats.serviceassistant.entity.general.Color;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;

import java.util.List;

public class MemberCarFragment extends RefreshListFragment {

    /**
     * Created on the first updateAdapter call that has a context; later calls reuse it with new
     * data.
     */
    private CarListAdapter adapter;
    /**
     * Null until the first response arrives, so the adapter built during showInitialData starts
     * with a null list.
     */
    private List<CarInfo> carInfos;
    private String memberId;
    /**
     * Defaults to false when the isCanEdit argument is missing; it drives both the bottom bar and
     * the adapter's edit mode.
     */
    private boolean canEdit;

    private FrameLayout bottomLayout;

    /**
     * Only this request code combined with RESULT_OK triggers a refresh in onActivityResult.
     */
    public static final int REQUEST_CODE_ADD_CAR = 0x5;


    @Override
    public boolean initViews() {
        refreshLayout = (PullToRefreshListView) rootView.findViewById(R.id.content_list);
        bindRefreshView(refreshLayout);

        //底部填加汽车
        bottomLayout = (FrameLayout) rootView.findViewById(R.id.bottom_layout);

        // The bottom bar passes no plate and no car, so the add screen receives only the member
        // extras.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddCar(null, null, null);
            }
        });
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        // With no arguments, memberId stays null and canEdit stays false: the bar is hidden and
        // the query is sent with a null memberId.
        Bundle arg = getArguments();
        if(arg != null){
            memberId = getArguments().getString("memberID");
            canEdit = getArguments().getBoolean("isCanEdit", false);
        }

        bottomLayout.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        // Building the adapter before the first request means a response always finds a list to
        // update.
        updateAdapter();
        refreshData();

        return true;
    }

    @Override
    protected void onRefreshData() {
        paging.reset();
        reloadData();
    }

    @Override
    protected void onLoadMore() {
        // Load-more advances paging to the next page so the response is appended after the
        // items already loaded.
        paging.nextPage();
        reloadData();
    }


    @Override
    public boolean reloadData() {

        // When paging has no current page yet, nextPage supplies the first one. The page is
        // captured as final so the callback files results under the page that was requested.
        final PageLoader.Page currentPage = paging.getPage() == null ? paging.nextPage() : paging.getPage();
        getApiService().queryMemberCarInfo(currentPage.offset, currentPage.limit, memberId,
                new BaseResponseListener<RE.MemberCarInfo>(this){
                    @Override
                    protected void onSucceed(RE.MemberCarInfo carInfo, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(carInfo, cache, noCache, tag);
                        onDataLoaded(currentPage, carInfo.carInfoList);
                        // carInfos is replaced by the paging list after every response; the
                        // adapter sees the new data only through updateAdapter.
                        carInfos = paging.getItems();
                        // A null or empty list shows the empty-state text, but only while a
                        // context exists, and hides the list view in either case.
                        if (StringUtils.isEmpty(carInfos)) {
                            if (MemberCarFragment.this.getContext() != null) {
                                MemberCarFragment.this.getStatusViewHelper().showEmpty(R.string.my_member_detail_not_car);
                            }
                            listView.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            updateAdapter();
                        }
                    }
                });

        // The query answers asynchronously, so the value returned here does not depend on the
        // response.
        return super.reloadData();
    }

    /**
     * A fresh instance has a null memberId, so its first load comes from showInitialData. This
     * path reloads only when memberId was already set, for example when the fragment is attached
     * again.
     */
    @Override
    public void onAttach(Context hostContext) {
        super.onAttach(hostContext);
        if (!TextUtils.isEmpty(memberId)) {
            reloadData();
        }
    }

    /**
     * Returns early without a context. The first call builds the adapter with its click callbacks,
     * sets edit mode and attaches it; later calls hand over the current carInfos and notify the
     * list.
     */
    private void updateAdapter() {
        if (getContext() == null) {
            return;
        }
        if (adapter == null) {
            adapter = new CarListAdapter(getContext(), listView, carInfos) {
                @Override
                protected void onEditClick(Adapter parent, int position, CarInfo carInfo) {
                    openAddCar(null, null, carInfo);

                }

                @Override
                protected void onDateClick(View v, int position, CarInfo carInfo) {
                    Intent intent = new Intent(MemberCarFragment.this.getActivity(), MemberInsuranceDetailActivity.class);
                    // Each insurance date view selects a type code for
                    // MemberInsurance.getInsuranceList and a screen title. A click from any other
                    // view id starts the detail screen with neither extra.
                    switch (v.getId()) {
                        case R.id.traffic_end_date_value_tv:
                            intent.putExtra("bean", MemberInsurance.getInsuranceList(carInfo.insuranceList, "1"));
                            intent.putExtra("title", "交强险详情");
                            break;
                        case R.id.commercial_end_date_time_tv:
                            intent.putExtra("bean", MemberInsurance.getInsuranceList(carInfo.insuranceList, "2"));
                            intent.putExtra("title", "商业险详情");
                            break;
                        case R.id.drive_end_date_time_tv:
                            intent.putExtra("bean", MemberInsurance.getInsuranceList(carInfo.insuranceList, "4"));
                            intent.putExtra("title", "驾意险详情");
                            break;
                    }
                    MemberCarFragment.this.startActivity(intent);
                }

            };
            // Edit mode is fixed when the adapter is created, from the canEdit value at that
            // moment.
            adapter.setEditable(canEdit);
            listView.setAdapter(adapter);
        } else {
            adapter.setCars(carInfos);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_car;
    }


    //增加汽车，plateNumber和plateNumberColor都不为空，或者都为空，否则无效
    protected void openAddCar(String plateNumber, Color plateNumberColor, CarInfo carInfo) {
        // Plate extras take precedence over carInfo. For example, openAddCar(null, null, car)
        // sends only carInfo plus the member extras, and all nulls sends just the member extras.
        Intent intent = new Intent(hostContext, MemberAddCarActivity.class);
        if (plateNumber != null && plateNumberColor != null) {
            intent.putExtra("plateNumber", plateNumber);
            intent.putExtra("plateNumberColor", plateNumberColor);
        } else if (carInfo != null) {
            intent.putExtra("carInfo", carInfo);
        }
        // memberID is always included; name and phone are copied only when arguments exist.
        intent.putExtra("memberID", memberId);
        if (getArguments() != null) {
            String memberName = getArguments().getString("memberName");
            String memberPhone = getArguments().getString("memberPhone");
            intent.putExtra("memberName", memberName);
            intent.putExtra("memberPhone", memberPhone);
        }
        startActivityForResult(intent, REQUEST_CODE_ADD_CAR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code is ignored.
        if (requestCode == REQUEST_CODE_ADD_CAR && resultCode == Activity.RESULT_OK) {
            refreshData();
        }
    }
}
