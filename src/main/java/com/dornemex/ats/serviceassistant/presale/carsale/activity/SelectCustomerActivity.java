/*
 * Lets the user pick either an existing customer or a wishlist entry for an order. Each choice is
 * shown as a fragment in content_layout, and the tabs are switched by the radio group. Both
 * fragments get the OrderParamBean passed in the intent under "paramBean", and each is created
 * lazily and reused on later tab switches. Search results returned with the request codes below
 * end this screen at once, handing the picked CustomerBean or WishList back to the caller.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.fragment.SelectCustomerFragment;
import com.dornemex.ats.serviceassistant.presale.carsale.fragment.SelectWishlistFragment;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CustomerBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderParamBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.WishList;

/**
 * 选择客户
 */
public class SelectCustomerActivity extends AssistantActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * onActivityResult uses these codes to decide whether "resultData" holds a CustomerBean or a
     * WishList.
     */
    public static final int REQUEST_SEARCH_CUSTOMER = 1;
    public static final int REQUEST_SEARCH_WISHLIST = 2;

    @BindView(R.id.content_layout)
    protected FrameLayout frameLayout;

    @BindView(R.id.select_layout_rg)
    protected RadioGroup selectRg;

    private FragmentManager fragmentManager;
    private SelectCustomerFragment customerFragment;
    private SelectWishlistFragment wishlistFragment;

    private OrderParamBean orderParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_select_customer);
        ButterKnife.bind(this);

        fragmentManager = getSupportFragmentManager();
        selectRg.setOnCheckedChangeListener(this);

        // The order parameters are read once and passed to each fragment when it is created; a
        // missing extra passes null.
        orderParam = (OrderParamBean) getIntent().getSerializableExtra("paramBean");
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The customer tab is shown on first load only, so repeated calls keep the current
        // fragment.
        if (customerFragment == null) {
            customerFragment = new SelectCustomerFragment();
            customerFragment.setOrderParam(orderParam);
            fragmentManager.beginTransaction().replace(R.id.content_layout, customerFragment).commit();
        }

        return super.showInitialData();
    }

    @OnClick(R.id.title_back)
    protected void onClickBack() {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.customer_rb :
                // Existing fragments are reused, so switching back to a tab keeps its state;
                // setOrderParam runs only at creation.
                if (customerFragment == null) {
                    customerFragment = new SelectCustomerFragment();
                    customerFragment.setOrderParam(orderParam);
                }
                fragmentManager.beginTransaction().replace(R.id.content_layout, customerFragment).commit();
                break;
            case R.id.intention_rb :
                if (wishlistFragment == null) {
                    wishlistFragment = new SelectWishlistFragment();
                    wishlistFragment.setOrderParam(orderParam);
                }
                fragmentManager.beginTransaction().replace(R.id.content_layout, wishlistFragment).commit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results or a null intent leave this screen open. A successful one finishes it
        // right away with the picked object.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEARCH_CUSTOMER:
                    if (data != null) {
                        // The extra is cast to the type that matches the request code. A result
                        // carrying another type under "resultData" fails this cast.
                        CustomerBean customerBean = (CustomerBean) data.getSerializableExtra("resultData");
                        finishWithData(customerBean);
                    }

                    break;
                case REQUEST_SEARCH_WISHLIST:
                    if (data != null) {
                        WishList wishList = (WishList) data.getSerializableExtra("resultData");
                        finishWithData(wishList);
                    }
                    break;

            }
        }
    }
}
