/*
 * Searches repair settlements by the typed text and lists them page by page. reloadData fetches
 * the current or next page; on success it stores the total count, a phone-masking flag and the
 * accumulated items, and onDismiss then pushes all three into the adapter and the count header.
 * Tapping a row opens the order detail by id. Tapping a row's phone icon opens a call dialog,
 * which requests call permission before the chosen number is dialled.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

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
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementList;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.SettlementListBean;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;
import com.dornemex.ats.serviceassistant.presale.settlement.adapter.SettlementListAdapter2;

import java.util.List;

public class SettlementSearchActivity extends SearchActivity implements ItemClickListener<SettlementListBean> {
    @BindView(R.id.title_tv)
    TextView titleTv;

    private SettlementListAdapter2 adapter;
    private List<SettlementListBean> searchResults;
    private int totalCount;
    private boolean isMc008;
    private CallPhone selectedPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_total_count);
        // Binding comes after setContentView because the lookup searches the window's view tree,
        // which is empty until the layout is set.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        setSearchHintText("搜索客户/手机/车牌/底盘/结算单");
        // Runs before any data arrives, so the adapter is created with no results and the count
        // header starts hidden while totalCount is 0.
        onDismiss();
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        final PageLoader.Page page;
        // The first load has no current page and starts one; later reloads refetch the current
        // page's offset and limit.
        if (pageDataHelper.getCurrentPage() == null) {
            page = pageDataHelper.nextPage();
        } else {
            page = pageDataHelper.getCurrentPage();
        }
        // Only the offset, limit and search text are sent; every other filter is passed as null.
        getApiService().queryRepairSettlements(page.offset, page.limit, getSearchText(), null, null, null, null, null, new BaseResponseListener<SettlementList>(this) {
            @Override
            protected void onSucceed(SettlementList result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                showRefreshedData(page, result.settlementOrderList);
                totalCount = result.totalCount;
                // Only the exact string "true" turns masking on; null or any other value leaves it
                // off. The count and flag are set before onDismiss, so the adapter and header get
                // this response's values.
                isMc008 = "true".equals(result.MC008);
                // Read after showRefreshedData so it reflects the page just added.
                searchResults = pageDataHelper.getItems();
                onDismiss();
                updateEmptyStatus(searchResults);
            }

            @Override
            protected void showError(int status, String msg) {
                super.showError(status, msg);
                finishRefresh();
                // The error view replaces the list only when nothing has been loaded, so if a
                // later page fails, the rows already shown stay visible.
                if (StringUtils.isEmptyList(searchResults)) {
                    getStatusViewHelper().showErrorView(SettlementSearchActivity.this);
                }
            }
        });

        return super.reloadData();
    }

    protected void onDismiss() {
        // The adapter is built once; later calls swap in the new data and mask flag and then
        // redraw.
        if (adapter == null) {
            adapter = new SettlementListAdapter2(this, searchResults);
            adapter.setItemClickListener(this);
            adapter.setMaskPhone(isMc008);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(searchResults);
            adapter.setMaskPhone(isMc008);
            adapter.notifyDataSetChanged();
        }


        // Example: a totalCount of 12 shows the header text formatted with 12, while 0 or a
        // negative count hides the header.
        if (totalCount < 1) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(getString(R.string.search_number_d, totalCount));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SettlementOrderDetailActivity.class);
        // The list position is one ahead of the searchResults index, so position 1 opens the first
        // result's id.
        intent.putExtra("id", searchResults.get(position - 1).id);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View clickedView, SettlementListBean item, int itemPosition) {
        // Only taps on the phone icon are handled; clicks on any other child view are ignored.
        if (clickedView.getId() == R.id.phone_iv) {
            showCallDialog(item.phone);
        }
    }

    private void showCallDialog(String phone) {
        TelephoneDialog callDialog = new TelephoneDialog(this) {
            @Override
            protected void placeCall(int position, CallPhone phone) {
                super.placeCall(position, phone);
                // The chosen phone is saved before the permission request, because the grant
                // callback dials it.
                selectedPhone = phone;
                // Request code 1; onPermissionsGranted does not check the code.
                PermissionUtils.requestPermissions(SettlementSearchActivity.this, 1, new String[]{"android.permission.CALL_PHONE"});
            }
        };
        callDialog.setPhones(new String[]{phone});
        callDialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        // Dials the phonex of the phone picked in the dialog, so it relies on placeCall having set
        // selectedPhone first.
        NavigationUtils.callNumber(this, selectedPhone.phonex);
    }
}
