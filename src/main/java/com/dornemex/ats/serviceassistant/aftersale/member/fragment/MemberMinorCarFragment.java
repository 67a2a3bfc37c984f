/*
 * Lists a member's MinorCar entries and offers a button that opens a set meal purchase screen.
 * readLaunchParams stores the member id from the arguments and shows loading. reloadData requests
 * the member's card info and merges projectList and materialList into the shared minorCars list,
 * marking material entries with type 1. It then shows either an empty status or the list. The
 * adapter reads minorCars directly rather than a copy, so the list must be filled before
 * refreshList runs. onAttach reloads only when a member id is already known.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberBuySetMealActivity;
import com.dornemex.ats.serviceassistant.aftersale.record.activity.SetMealActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.member.MinorCar;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************
 * 文件名称 : MemberMinorCarFragment.java
 * 功能描述 : 会员的 MinorCar 列表
 ****************************************************************************/
public class MemberMinorCarFragment extends AssistantFragment {

    private ListView minorCarList;

    private List<MinorCar> minorCars = new ArrayList<>();

    private MinorCarAdapter adapter;

    private String memberId;

    @Override
    public boolean initViews() {
        minorCarList = (ListView) rootView.findViewById(R.id.content_list);
        rootView.findViewById(R.id.bottom_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 购买套餐
                 */
                String timescard02 = AppFileUtils.getConfigPreferences(hostContext).getString("TIMESCARD02", "1");
                Intent intent = new Intent();

                if("1".equals(timescard02)){
                    intent.setClass(hostContext, SetMealActivity.class);
                    intent.putExtra("from", 1); //从会员购买套餐入口进入套餐详情
                } else {
                    intent.setClass(hostContext, MemberBuySetMealActivity.class);
                }

                intent.putExtra("memberID", memberId);
                // Started through the host activity, so the result with request code 1 is
                // delivered to the activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent, 1);
            }
        });

        return super.initViews();
    }

    @Override
    public boolean readLaunchParams() {
        // Requires an arguments bundle. The memberID read here is used by the card info request
        // and passed on to the purchase screen.
        memberId = getArguments().getString("memberID");

        getLoadingManager().showLoading();

        return super.readLaunchParams();
    }

    @Override
    public boolean reloadData() {

        getApiService().getMemberCardInfo(memberId, new BaseResponseListener<RE.MinorCarList>(this) {

            @Override
            protected void onSucceed(RE.MinorCarList result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // Clearing first keeps repeated reloads from piling up duplicate rows.
                minorCars.clear();

                if (result.projectList != null) {
                    minorCars.addAll(result.projectList);
                }

                if (result.materialList != null) {
                    for (MinorCar minorCar : result.materialList) {
                        // Tagging material entries with type 1 makes bind show the standard row
                        // for them. Project entries keep their own type. For example, 2 projects
                        // and 3 materials give 5 rows: the two projects first, then three
                        // materials with type 1.
                        minorCar.type = 1;
                        minorCars.add(minorCar);
                    }
                }

                // When both lists are null or empty, the empty status message is shown and the
                // adapter is left as it was.
                if (minorCars == null || minorCars.isEmpty()) {
                    getStatusViewHelper().showEmpty(R.string.my_member_detail_not_minor_car);
                } else {
                    refreshList();
                }
            }
        });
        return super.reloadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!TextUtils.isEmpty(memberId)) {
            reloadData();
        }
    }

    /**
     * The first call creates the adapter and attaches it. Later calls only notify, because the
     * adapter already reads the same minorCars list.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new MinorCarAdapter();
            minorCarList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_minor_car;
    }

    private class MinorCarAdapter extends BaseRecyclerAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows get no click listener (null is passed), so items are display only.
            return new MinorCarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_minor_car, null), null);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int surplusCount, int position) {
            ((MinorCarHolder) holder).bind(minorCars.get(position));
        }

        @Override
        public int getItemCount() {
            // Row count follows minorCars, so it reflects every clear and addAll done in
            // reloadData.
            return minorCars == null ? 0 : minorCars.size();
        }

        private class MinorCarHolder extends BaseViewHolder {

            private TextView numberTv;

            private TextView nameTv;

            private TextView countTv;

            private TextView timeTv;

            private TextView standardLabelTv;

            private TextView standardTv;

            private TextView vehicleLabelTv;

            private TextView vehicleTv;

            public MinorCarHolder(View itemView, ViewTouchListener itemClickListener) {
                super(itemView, itemClickListener);
                numberTv = (TextView) itemView.findViewById(R.id.my_member_detail_minor_car_number_tv);
                nameTv = (TextView) itemView.findViewById(R.id.my_member_detail_minor_car_name_tv);
                countTv = (TextView) itemView.findViewById(R.id.my_member_detail_minor_car_count_tv);
                timeTv = (TextView) itemView.findViewById(R.id.my_member_detail_minor_car_time_tv);
                standardLabelTv = (TextView) itemView.findViewById(R.id.standard);
                standardTv = (TextView) itemView.findViewById(R.id.standard_tv);
                vehicleLabelTv = (TextView) itemView.findViewById(R.id.my_member_detail_minor_car_vehicle);
                vehicleTv = (TextView) itemView.findViewById(R.id.my_member_detail_minor_car_vehicle_tv);

            }

            public void bind(MinorCar minorCar) {
                numberTv.setText(minorCar.number);
                nameTv.setText(minorCar.name);
                // Shows remaining against total, for example surplusTime 3 and getTotalCount 10
                // give "3/10".
                countTv.setText(minorCar.surplusTime + "/" + minorCar.getTotalCount());
                standardTv.setText(minorCar.standard);

                // Both dates give "A 至 B". Only a start date gives "A 至" followed by the
                // no-deadline string. In every other case, including an end date without a start
                // date, only the no-deadline string is shown.
                String time = null;
                if (!TextUtils.isEmpty(minorCar.startDate) && !TextUtils.isEmpty(minorCar.endDate)) {
                    time = minorCar.startDate + " 至 " + minorCar.endDate;
                }

                if (time == null) {
                    if (!TextUtils.isEmpty(minorCar.startDate) && TextUtils.isEmpty(minorCar.endDate)) {
                        time = minorCar.startDate + " 至 " + context.getString(R.string.my_member_detail_minor_car_no_deadline_time);
                    } else {
                        time = context.getString(R.string.my_member_detail_minor_car_no_deadline_time);
                    }
                }

                timeTv.setText(time);

                // Rows are recycled, so visibility is set in both branches. Type 1 shows the
                // standard row. Otherwise the row is hidden, and minorCarType 2 replaces the count
                // text with the no-deadline string.
                if (minorCar.type == 1) {
                    standardLabelTv.setVisibility(View.VISIBLE);
                    standardTv.setVisibility(View.VISIBLE);
                } else {
                    if (minorCar.minorCarType == 2) {
                        countTv.setText(context.getString(R.string.my_member_detail_minor_car_no_deadline));
                    }

                    standardLabelTv.setVisibility(View.GONE);
                    standardTv.setVisibility(View.GONE);
                }

                // The plate number is preferred over the VIN. When both are empty, the vehicle
                // label and value are hidden.
                if (!TextUtils.isEmpty(minorCar.plateNumber)) {
                    vehicleLabelTv.setVisibility(View.VISIBLE);
                    vehicleTv.setVisibility(View.VISIBLE);
                    vehicleTv.setText(minorCar.plateNumber);
                } else if (!TextUtils.isEmpty(minorCar.vin)) {
                    vehicleLabelTv.setVisibility(View.VISIBLE);
                    vehicleTv.setVisibility(View.VISIBLE);
                    vehicleTv.setText(minorCar.vin);
                } else {
                    vehicleLabelTv.setVisibility(View.GONE);
                    vehicleTv.setVisibility(View.GONE);
                }
            }

        }
    }
}
