/*
 * Searches one vehicle's repair history by keyword. The vehicle id comes from the launching
 * intent, and the search box text is sent with it through queryRepairHistoryDetails. The resulting
 * list is shown in a RepairHistoryAdapter. A search starts from the search button or the
 * keyboard's search action, and only when the box is not empty. Each search first scrolls an
 * attached list back to the top. Tapping a bill always opens RepairReceiptActivity.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.RepairHistoryAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.member.RepairHistory;

import java.util.List;

public class RepairHistorySearchActivity extends AssistantActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.search_name)
    protected EditText searchEt;

    /**
     * The keyword sent with each query, read through ViewUtils.getTextOrNull.
     */
    protected String getSearchText(){
        return ViewUtils.getTextOrNull(searchEt);
    }

    private RepairHistoryAdapter adapter;
    private List<RepairHistory> histories;
    private String vehicleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_history_search);
        ButterKnife.bind(this);
        searchEt.setOnEditorActionListener(this);
    }

    @Override
    public boolean showInitialData() {
        // reloadData sends this id; it stays null if the extra is missing.
        vehicleId = getIntent().getStringExtra("vehicleId");
        searchEt.setHint("请输入维修项目/配件编码或名称");
        return true;
    }
    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        // Unlike on the history screen, the second argument carries the typed keyword.
        getApiService().queryRepairHistoryDetails(vehicleId, getSearchText(), new DecoratorResponseListener<RepairHistory.Result>(this) {
            @Override
            protected void onSucceed(RepairHistory.Result result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                getLoadingManager().dismiss();
                // A null result shows the empty view and leaves rows from an earlier search in the
                // adapter.
                if (result == null) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                    return;
                }
                histories = result.historyList;
                // An empty list still goes to showList, so once the adapter exists, rows from an
                // earlier search are replaced by the empty list.
                if(StringUtils.isEmptyList(histories)){
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                }else{
                    getStatusViewHelper().showContent();
                }
                showList();
            }

            @Override
            protected void showError(int errorCode, String message) {
                super.showError(errorCode, message);
                getStatusViewHelper().showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadData();
                    }
                });
            }
        });
        return super.reloadData();
    }
    @OnClick(R.id.back_iv)
    protected void onClickBack() {
        finish();
    }

    @OnClick(R.id.search_tv)
    protected void onClickSearch() {
        KeyboardUtils.hideKeyboard(searchEt);
        // The keyboard is hidden even when the box is empty, but no query is made in that case.
        if (searchEt.length() != 0) {
            startSearch();
        }
    }

    protected void startSearch(){
        getLoadingManager().show();
        // Scrolling to the top happens only once a list is attached. Any exception it throws is
        // printed, and the reload still runs.
        if(recyclerView.getAdapter()!=null){
            try{
            recyclerView.scrollToPosition(0);}catch (Exception e) {
                e.printStackTrace();
            }
        }
        reloadData();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action starts a search. Returning false leaves the event unconsumed,
        // so the editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchEt.length() != 0) {
                 startSearch();
            }
            KeyboardUtils.hideKeyboard(getCurrentFocus());
        }
        return false;
    }

    /**
     * The first result creates the adapter and attaches it with a vertical LinearLayoutManager.
     * Later results replace the list on that same adapter.
     */
    private void showList() {
        if (adapter == null) {
            adapter = new RepairHistoryAdapter(this, histories) {
                @Override
                protected void onBillClick(RepairHistory history) {
                    if (history != null) {
                        Intent intent = new Intent(RepairHistorySearchActivity.this,RepairReceiptActivity.class);
                        intent.putExtra("repairID", history.repairId);
                        startActivity(intent);
                    }
                }
            };
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setHistories(histories);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the no-data view for a null or empty list and the content view otherwise.
     */
    protected void updateEmptyView(List list) {
        if (StringUtils.isEmptyList(list)) {
            getStatusViewHelper().showNoData();
        }
        else{
            getStatusViewHelper().showContent();
        }
    }
}
