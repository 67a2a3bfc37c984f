/*
 * Loads the coupons of the member whose id arrives in the launch intent under "memberId" and lists
 * them in a RecyclerView. reloadData sends the request with the loading indicator shown. On
 * success the list is stored in coupons, handed to the adapter by refreshCoupons, and the status
 * view switches to either content or the empty message. On error a retry view calls reloadData
 * again.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.customer.adapter.CouponListAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CouponBean;

import java.util.List;

public class CustomerCouponActivity extends AssistantActivity {
    @BindView(R.id.coupon_rv)
    RecyclerView couponRv;
    
    /**
     * Holds the latest list from the server; it is replaced on each successful load and reaches
     * the adapter through refreshCoupons.
     */
    private List<CouponBean> coupons;
    
    private CouponListAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_coupon);
        ButterKnife.bind(this);
    }
    
    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.available_coupon);
        return super.initTitleBar();
    }
    
    @Override
    public boolean reloadData() {
        // The id is read on every call, so a retry from the error view repeats the request for the
        // same member.
        String memberId = getIntent().getStringExtra("memberId");
        getLoadingManager().show();
        getApiService().getCustomerGiftCards(memberId, new DecoratorResponseListener<List<CouponBean>>(this) {
            @Override
            protected void onSucceed(List<CouponBean> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                coupons = result;
                refreshCoupons();
                // The status view is chosen after the adapter has already been given the new list,
                // whether or not the list has rows.
                if (StringUtils.isEmpty(coupons)) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                } else {
                    getStatusViewHelper().showContent();
                }
                
            }
            
            @Override
            protected void showError(int errorNo, String errorMessage) {
                super.showError(errorNo, errorMessage);
                getStatusViewHelper().showRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadData();
                    }
                });
            }
        });
        
        return super.reloadData();
    }
    
    private void refreshCoupons() {
        // The adapter and its binding to couponRv are made once, on the first successful load.
        // Later loads give the new list to the same adapter and redraw every row with
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new CouponListAdapter(this, coupons);
            couponRv.setAdapter(adapter);
        } else {
            adapter.setData(coupons);
            adapter.notifyDataSetChanged();
        }
    }
}
