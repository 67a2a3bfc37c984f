/*
 * Shows saved calculator quote records in a paged, searchable list and opens either an existing
 * record or a new quote in AddCarCalculatorActivity. In mode 1, set by the from extra, it parses
 * an opportunity JSON string for OPPOID and STATUS, hides the search box and offers an add button.
 * In any other mode it keeps search and sends the person id from AppPrefs as accountId. reloadData
 * fetches the current page through getTrialBillList, and on success merges the page via
 * pageDataHelper and rebinds the adapter. A RESULT_OK from a child screen is passed on to this
 * screen's caller.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.InternalSearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.calculator.adapter.CalculatorRecordAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorBean;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorLists;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CalculatorRecordListActivity extends InternalSearchActivity {

    /**
     * Values seen here are 1, read as opportunity mode, and 2 and 3, sent to the editor for an
     * existing record and a new one.
     */
    public static final String FROM_EXTRA = "from";
    public static final String OPPO_ID_EXTRA = "oppoId";

    private CalculatorRecordAdapter adapter;
    private List<CalculatorBean> records;
    private String oppoId;
    private int fromType;
    private String oppoJson, status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_page_search);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle("记录");
        setSearchHint("搜索客户姓名/手机号");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Defaults to 0 when the extra is absent, which leaves the screen in its normal search
        // mode.
        fromType = getIntent().getIntExtra(FROM_EXTRA, 0);
        if (fromType == 1) {
            getTitleBar().setTitle("报价");
            // Read with the literal key oppoId, the same text as OPPO_ID_EXTRA. The value is JSON
            // text rather than a bare id.
            oppoJson = getIntent().getStringExtra("oppoId");
            try {
                JSONObject jsonObject = new JSONObject(oppoJson);
                oppoId = jsonObject.optString("OPPOID");
                status = jsonObject.optString("STATUS");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            findViewById(R.id.inner_search_layout).setVisibility(View.GONE);
            getTitleBar().setRightText(R.string.new_add);
        }

        listView.setDividerHeight(0);
        // Runs before any load, while records is still null, so the adapter is created with null
        // data and a null mask value.
        bindAdapter(null);
        startRefreshing();
        return true;
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    public void onRefreshRequested() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.title_right) {
            Intent intent = new Intent(this, AddCarCalculatorActivity.class);
            intent.putExtra("h5_json", oppoJson);
            intent.putExtra(FROM_EXTRA, 3);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public boolean reloadData() {
        PageLoader.Page page;
        // On the first load no page exists yet, so the helper is advanced to its first page.
        if (pageDataHelper.getCurrentPage() == null) {
            page = pageDataHelper.nextPage();
        } else {
            page = pageDataHelper.getCurrentPage();
        }

        final String accountId;
        // In mode 1 only oppoId is sent to narrow the request. Otherwise the person id is sent
        // together with oppoId, which is null outside mode 1.
        if (fromType == 1) {
            accountId = null;
        } else {
            accountId = AppPrefs.getPersonId();
        }
        // A final copy lets the callback report the exact page it asked for, even if the helper
        // moves on before the response arrives.
        final PageLoader.Page requestedPage = page;
        getApiService().getTrialBillList(page.offset, page.limit, getSearchText(), accountId, oppoId, new BaseResponseListener<CalculatorLists>(this) {
            @Override
            protected void onSucceed(CalculatorLists response, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);
                showRefreshedData(requestedPage, response.calculatorBeanList);
                // Records are re-read from the helper after the page is merged, so the adapter and
                // the empty-state check both see every item loaded so far.
                records = pageDataHelper.getItems();
                bindAdapter(response.MC008);
                updateEmptyStatus(records);
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                CalculatorRecordListActivity.this.finishRefresh();
                // The load-failed view appears only when no records are held. A failed next-page
                // load keeps the rows already shown.
                if (StringUtils.isEmpty(records)) {
                    getStatusViewHelper().showLoadFailed(CalculatorRecordListActivity.this);
                }
            }
        });

        return super.reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this, AddCarCalculatorActivity.class);
        // One is subtracted from the list position, so tapping list position 1 opens adapter item
        // 0.
        intent.putExtra("orderId", ((CalculatorBean) adapter.getItem(position - 1)).id);
        intent.putExtra(FROM_EXTRA, 2);
        // The status extra is added only when this screen was opened with opportunity JSON.
        if (!TextUtils.isEmpty(oppoJson)) {
            intent.putExtra("status", status);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts here, so a successful save in either the new or the existing
        // editor marks this screen's own result OK.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * The first call creates the adapter and attaches it to the list. Later calls reuse that
     * adapter, swap in the current records and refresh it, so the list keeps a single adapter
     * instance.
     */
    private void bindAdapter(String mc008) {
        if (adapter == null) {
            adapter = new CalculatorRecordAdapter(this, records);
            listView.setAdapter(adapter);
            adapter.setMaskPhone(mc008);
        } else {
            adapter.setData(records);
            adapter.notifyDataSetChanged();
            adapter.setMaskPhone(mc008);
        }
    }
}
