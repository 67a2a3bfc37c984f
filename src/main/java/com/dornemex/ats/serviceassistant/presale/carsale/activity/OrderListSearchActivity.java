/*
 * Search screen for car-sale orders. Each reload requests one page of orders that match the search
 * text, then passes the rows, the total count and the response's MC008 value to a list adapter and
 * to a count header. Tapping a row opens OrderConfirmActivity for that order. Tapping a row's
 * phone icon opens a call dialog, which requests the call permission, and the call is placed only
 * after the permission is granted. The phone number chosen in the dialog is kept in a field
 * between the dialog and the permission callback.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.OrderVinAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderList;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderListBean;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

/**
 * Implements ItemClickListener so the adapter can report taps on views inside a row, such as the
 * phone icon.
 */
public class OrderListSearchActivity extends SearchActivity implements ItemClickListener<OrderListBean> {

  @BindView(R.id.title_tv)
  TextView titleTv;

  private OrderVinAdapter adapter;
  /**
   * Holds the list returned by pageDataHelper.getItems() after a successful load. It is null until
   * then, and the adapter is first built with that null.
   */
  private List<OrderListBean> orderListBeans;
  /**
   * The server's total number of matches. It stays 0 until a load succeeds, which keeps the header
   * hidden.
   */
  private int totalCount;
  /**
   * Taken from the response on each success and handed to the adapter's setMaskPhone on every
   * update.
   */
  private String mc008Code;
  /**
   * Written when the dialog places a call and read in onPermissionsGranted, so the dialog must run
   * before the permission callback.
   */
  private CallPhone selectedPhone;

  public static final int REQUEST_CODE_CALL_PHONE = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_total_count);
    // Binding comes after setContentView, so titleTv can be found in the inflated layout.
    ButterKnife.bind(this);
  }

  @Override
  public boolean initTitleBar() {
    setSearchHint(R.string.order_list_search_hint);
    // Runs before any data has arrived, so the adapter is created with a null list and the header
    // is hidden. It depends on listView, which comes from SearchActivity, already being available.
    updateListView();
    return super.initTitleBar();
  }

  @Override
  public boolean reloadData() {
    final PageLoader.Page page;
    // Whenever getNextPage returns null, the first page is requested instead.
    if (pageDataHelper.getNextPage() == null) {
      page = pageDataHelper.getFirstPage();
    } else {
      page = pageDataHelper.getNextPage();
    }
    // Only the offset, limit and search text are sent; every other filter argument is null.
    getApiService().queryAutoSaleOrders(page.offset, page.limit, getSearchText(), null, null, null, null, new BaseResponseListener<OrderList>(this) {
      @Override
      protected void onSucceed(OrderList entity, boolean cache, boolean noCache, Object tag) {
        super.onSucceed(entity, cache, noCache, tag);
        // The page and its rows go to the helper first. orderListBeans is then read back from the
        // helper, so the adapter always receives the helper's item list and not just this page's
        // rows.
        showRefreshedData(page, entity.orderListBeans);
        totalCount = entity.totalCount;
        mc008Code = entity.MC008;
        orderListBeans = pageDataHelper.getItems();
        updateListView();
        updateEmptyStatus(orderListBeans);
      }

      @Override
      protected void showError(int errorCode, String errorMsg) {
        super.showError(errorCode, errorMsg);
        // Always stops the refresh indicator. The error view replaces the list only when no rows
        // are loaded, so rows already on screen stay if a later page fails.
        finishRefresh();
        if (StringUtils.isEmptyList(orderListBeans)) {
          getStatusViewHelper().showErrorView(OrderListSearchActivity.this);
        }
      }
    });
    return super.reloadData();
  }

  @Override
  protected void onResume() {
    ViewUtils.clearCurrentFocus(this);
    super.onResume();
  }

  protected void updateListView() {
    if (adapter == null) {
      adapter = new OrderVinAdapter(this, R.layout.item_order_list_search, orderListBeans);
      adapter.setListener(this);
      adapter.setMaskPhone(mc008Code);
      listView.setAdapter(adapter);
    } else {
      adapter.setData(orderListBeans);
      adapter.setMaskPhone(mc008Code);
      adapter.notifyDataSetChanged();
    }
    // A total below 1, such as 0, hides the header. A total of 25 shows the search_number_d string
    // formatted with 25.
    if (totalCount < 1) {
      titleTv.setVisibility(View.GONE);
    } else {
      titleTv.setVisibility(View.VISIBLE);
      titleTv.setText(getString(R.string.search_number_d, totalCount));
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(this, OrderConfirmActivity.class);
    // The row position is shifted down by one: position 1 maps to orderListBeans index 0, so list
    // position 0 is not an order row.
    intent.putExtra("orderId", orderListBeans.get(position - 1).id);
    intent.putExtra("comeFrom", 1);
    startActivity(intent);
  }

  @Override
  public void onItemClick(View view, OrderListBean data, int position) {
    // Only taps on the phone icon do anything; taps on other row views are ignored.
    if (view.getId() == R.id.phone_iv) {
      showCallDialog(data.phone);
    }
  }

  private void showCallDialog(String phone) {
    TelephoneDialog dialog = new TelephoneDialog(this) {
      @Override
      protected void placeCall(int position, CallPhone callPhone) {
        // The number is saved before the permission request, because the call itself is placed
        // later, in onPermissionsGranted.
        super.placeCall(position, callPhone);
        selectedPhone = callPhone;

        PermissionUtils.requestPermissions(OrderListSearchActivity.this, REQUEST_CODE_CALL_PHONE, new String[]{"android.permission.CALL_PHONE"});
      }
    };
    // The dialog offers only this row's single number.
    dialog.setPhones(new String[]{phone});
    dialog.show();
  }

  @Override
  public void onPermissionsGranted(int requestCode, String[] permissions) {
    // Dials the phonex of the number the dialog saved in selectedPhone.
    NavigationUtils.callNumber(this, selectedPhone.phonex);
  }

}
