/*
 * Lists gift-card coupons from getGiftCardList for the owner, vehicle, date and customer passed in
 * the intent, filtered by the search text, and returns the tapped coupon unless it is marked
 * unavailable. showInitialData reads the intent extras, and reloadData fetches the whole list in
 * one request. refreshList gives each coupon a status (1 selected, 2 selectable, 3 unavailable),
 * sorts the coupons and pushes them to the adapter, and onItemClick then ignores taps on status 3.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.InternalSearchActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.Coupon;
import com.dornemex.ats.serviceassistant.presale.settlement.adapter.CouponAdapter2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择优惠券
 */
public class SelectSettleCouponActivity extends InternalSearchActivity{

    private List<Coupon> coupons;
    private CouponAdapter2 adapter;

    private String owner;
    private String vehicleId;
    private String customerId;
    private String date;

    /**
     * 当前选中的优惠券，将其置为已选中
     */
    private String currentCouponId;
    /**
     * 列表中的优惠券置为不可用
     */
    private ArrayList<Coupon> couponList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_page_search);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("选择优惠券");
        setSearchHint("请输入优惠券号码/优惠券类型");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        owner = getIntent().getStringExtra("owner");
        vehicleId = getIntent().getStringExtra("vehicleId");
        customerId = getIntent().getStringExtra("customerId");
        date = getIntent().getStringExtra("date");
        currentCouponId = getIntent().getStringExtra("currentCouponId");

        // Coupons in this list are matched with contains, so the match depends on Coupon's equals;
        // a missing extra leaves it null, which refreshList checks before use.
        couponList = (ArrayList<Coupon>) getIntent().getSerializableExtra("couponList");
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {

        getApiService().getGiftCardList(owner, vehicleId, date, customerId,
                getSearchText(), null, new DecoratorResponseListener<List<Coupon>>(this) {

            @Override
            protected void onSucceed(List<Coupon> datas, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(datas, cache, noCache, tag);

                // No page is passed here, and totalCount is simply the size of this single
                // response.
                showRefreshedData(null, null);
                totalCount = datas.size(); //总记录数
                coupons = datas;
                refreshList();

                updateEmptyStatus(coupons);
            }

            @Override
            protected void showError(int errorCode, String errorDesc) {
                super.showError(errorCode, errorDesc);
                finishRefresh();
                if (StringUtils.isEmpty(coupons)) {
                    getStatusViewHelper().showLoadFailed(SelectSettleCouponActivity.this);
                }
            }
        });
        return super.reloadData();
    }

    @Override
    protected void refreshList() {
        if (!StringUtils.isEmpty(coupons)) {
            for (Coupon coupon : coupons) {
                // A coupon whose repairSparePart and repairTime are both "0" stays unavailable and
                // skips the selection check below, so it is never marked selected, even when its
                // id matches currentCouponId.
                if ("0".equals(coupon.repairSparePart) && "0".equals(coupon.repairTime)) {
                    coupon.status = 3; // 不可选
                    continue;
                }
                if(couponList != null && couponList.contains(coupon)) {
                    coupon.status = 3; // 不可选
                }else {
                    coupon.status = 2; // 可选
                }
                // This runs after the availability test, so the current coupon is marked selected
                // even when couponList contains it; e.g. a coupon in couponList whose
                // giftCardGrantEntryId equals currentCouponId ends with status 1, not 3.
                if(currentCouponId != null && currentCouponId.equals(coupon.giftCardGrantEntryId)) {
                    coupon.status = 1; // 已选中
                }
            }
            // Sorting uses Coupon's own ordering and runs after every status is set.
            Collections.sort(coupons);
        }

        if (adapter == null) {
            adapter = new CouponAdapter2(this, coupons);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(coupons);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One is subtracted from the view position, so the code assumes one row precedes the data
        // in listView.
        Coupon coupon = coupons.get(position - 1);
        if (coupon.status != 3) {
            finishWithData(coupon);
        }
    }
}
