/*
 * Shows one boutique order as a read-only screen. readLaunchParams takes the order id and a status
 * from the launching intent, and initTitleBar picks the title from that status. reloadData shows
 * the loading indicator and requests the order through the API service. On success, showOrder
 * fills the header and total fields and builds a list of the order's boutique items. Tapping an
 * item opens BoutiqueDetailActivity with that item and the decimal precision used here. All
 * amounts and the rate are formatted to PRECISION places, and missing values are treated as zero.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.SaleBoutiqueAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueOrderBean;

/**
 * 已审核或变更中的精品订单详情（只读），订单由 extra "id" 指定，extra "status" 决定标题；
 * 点击精品行查看精品详情。
 */
public class BoutiqueOrderDetailActivity extends AssistantActivity {

    /**
     * Shared by the totals, the list adapter and the detail screen, so all three show the same
     * number of decimals.
     */
    private static final int PRECISION = 2;

    /**
     * Passed to the API unchanged; the intent is its only source.
     */
    private String orderId;
    private String status;

    private TextView numberValueTv;
    private TextView salesTypeValueTv;
    private TextView salesDateValueTv;
    private TextView vehicleValueTv;
    private TextView salesConsultantValueTv;
    private TextView remarkValueTv;
    private TextView totalCarDiscountAmountValueTv;
    private TextView totalDiscountAmountValueTv;
    private TextView totalDiscountRateValueTv;
    private TextView totalReceivableAmountValueTv;
    private RecyclerView boutiqueRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boutique_order_detail);
    }

    @Override
    public boolean readLaunchParams() {
        orderId = getIntent().getStringExtra("id");
        status = getIntent().getStringExtra("status");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        numberValueTv = (TextView) findViewById(R.id.agent_number_value_tv);
        salesTypeValueTv = (TextView) findViewById(R.id.sales_type_value_tv);
        salesDateValueTv = (TextView) findViewById(R.id.sales_date_value_tv);
        vehicleValueTv = (TextView) findViewById(R.id.vehicle_value_tv);
        salesConsultantValueTv = (TextView) findViewById(R.id.sales_consultant_value_tv);
        remarkValueTv = (TextView) findViewById(R.id.remark_value_tv);
        totalCarDiscountAmountValueTv = (TextView) findViewById(R.id.total_car_discount_amount_value_tv);
        totalDiscountAmountValueTv = (TextView) findViewById(R.id.total_discount_amount_value_tv);
        totalDiscountRateValueTv = (TextView) findViewById(R.id.total_discount_rate_value_tv);
        totalReceivableAmountValueTv = (TextView) findViewById(R.id.total_receivable_amount_value_tv);
        boutiqueRv = (RecyclerView) findViewById(R.id.boutique_rv);
        // Nested scrolling is turned off, so the list does not dispatch its own nested-scroll
        // events to a parent.
        boutiqueRv.setLayoutManager(new LinearLayoutManager(this));
        boutiqueRv.setNestedScrollingEnabled(false);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        // Only "-1" and "4" get dedicated titles. Any other value, including a missing extra,
        // falls back to the boutique_order string.
        if ("-1".equals(status)) {
            getTitleBar().setTitle("精品订单(变更中)");
        } else if ("4".equals(status)) {
            getTitleBar().setTitle("精品订单(已审核)");
        } else {
            getTitleBar().setTitle(getString(R.string.boutique_order));
        }
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        // The listener is built with this activity. Its base onSucceed runs before the views are
        // filled.
        getApiService().getBoutiqueOrderDetail(orderId, new DecoratorResponseListener<BoutiqueOrderBean>(this) {
            @Override
            protected void onSucceed(BoutiqueOrderBean data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                showOrder(data);
            }
        });
        return super.reloadData();
    }

    private void showOrder(BoutiqueOrderBean order) {
        // Null data leaves the screen as it was.
        if (order == null) {
            return;
        }
        numberValueTv.setText(order.number);
        salesTypeValueTv.setText(order.decorationSaleTypeName);
        // The order date is reformatted to the yyyy-MM-dd pattern before display.
        salesDateValueTv.setText(DateTimeUtils.convertDateTimeFormat(order.date, "yyyy-MM-dd"));
        // An empty VIN or consultant name shows the no_info2 text instead of a blank; the remark
        // is shown as is.
        vehicleValueTv.setText(TextUtils.isEmpty(order.vin) ? getString(R.string.no_info2) : order.vin);
        salesConsultantValueTv.setText(TextUtils.isEmpty(order.personName) ? getString(R.string.no_info2) : order.personName);
        remarkValueTv.setText(order.remark);
        totalCarDiscountAmountValueTv.setText(getString(R.string.symbol_amount, formatAmount(order.disbyVehicleAmt)));
        totalDiscountAmountValueTv.setText(getString(R.string.symbol_amount, formatAmount(order.discountAmtTotal)));
        // The rate uses the same formatter as the amounts, followed by "%" instead of the currency
        // symbol.
        totalDiscountRateValueTv.setText(formatAmount(order.discountRateTotal) + "%");
        totalReceivableAmountValueTv.setText(getString(R.string.symbol_amount, formatAmount(order.recievePaysumAmount)));

        // A new adapter is created on every successful load, replacing any earlier list. The
        // anonymous subclass supplies the item-click behaviour.
        SaleBoutiqueAdapter adapter = new SaleBoutiqueAdapter(this, order.boutiqueBeanList) {
            @Override
            protected void onItemClick(View view, BoutiqueBean bean, int index) {
                Intent intent = new Intent(BoutiqueOrderDetailActivity.this, BoutiqueDetailActivity.class);
                // The bean travels as an intent extra, so BoutiqueBean must match one of the
                // putExtra overloads.
                intent.putExtra("boutiqueBean", bean);
                intent.putExtra("precision", PRECISION);
                startActivity(intent);
            }
        };
        adapter.setPrecision(PRECISION);
        boutiqueRv.setAdapter(adapter);
    }

    /**
     * A null value is mapped to 0.0 before unboxing, which would otherwise throw. For example, a
     * missing discountRateTotal is formatted as zero.
     */
    private static String formatAmount(Double value) {
        return StringUtils.formatAmountWithPrecision(value == null ? 0.0 : value, PRECISION);
    }
}
