/*
 * Lists check reports page by page and acts on the one the user picks, according to the "from"
 * extra. showInitialData attaches an empty adapter and starts a refresh; onRefreshRequested and
 * loadNextPage advance pageDataHelper and then call reloadData, whose callback merges the page and
 * rebinds the adapter. The title bar's right button opens SearchCheckReportActivity with the same
 * from value, and a report it returns goes through onReportSelected just like a tapped row. With
 * from 0 or 2 the report is returned to the caller; with 1 it is handed to EvaluateEditActivity.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.CheckReport;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.adapter.CheckReportAdapter;

import java.util.List;

/**
 * 用来选择检测报告
 */
public class SelectCheckReportActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {

    /**
     * Key of the caller-mode extra; SearchCheckReportActivity reads the same "from" literal, so
     * the two must stay equal.
     */
    public static final String EXTRA_FROM = "from";

    /**
     * 0 returns the pick, 1 opens the edit screen, 2 returns it after a warning when unappraised;
     * for any other value onReportSelected does nothing.
     */
    private int from;
    private CheckReportAdapter adapter;

    /**
     * Items loaded so far; null until the first successful response.
     */
    private List<CheckReport> checkReports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_normal_list);

    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle("请选择检测报告");
        getTitleBar().setRightImage(R.drawable.search2);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
        listView.setOnItemClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        // Read before startRefreshing because reloadData picks its query arguments from this
        // value.
        this.from = getIntent().getIntExtra(EXTRA_FROM, 0);

        // Attaches the adapter with a null list, then starts the first load.
        onDismiss();
        startRefreshing();
        return true;
    }


    @Override
    public boolean reloadData() {
        // The page is used as is; onRefreshRequested and loadNextPage advance it before calling
        // reloadData.
        final PageLoader.Page page = pageDataHelper.getCurrentPage();
        DecoratorResponseListener<List<CheckReport>> listener = new DecoratorResponseListener<List<CheckReport>>(this) {
            @Override
            protected void onSucceed(List<CheckReport> checkReports, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(checkReports, cache, noCache, tag);
                SelectCheckReportActivity.this.showRefreshedData(page, checkReports);
                // Reread from the helper so the list holds all merged pages, not only the page
                // just received.
                SelectCheckReportActivity.this.checkReports = SelectCheckReportActivity.this.pageDataHelper.getItems();
                SelectCheckReportActivity.this.onDismiss();
                // updateEmptyStatus decides between the empty and content views from the merged
                // list.
                SelectCheckReportActivity.this.updateEmptyStatus(SelectCheckReportActivity.this.checkReports);
            }

            @Override
            protected void showError(int errorCode, String message) {
                super.showError(errorCode, message);
                SelectCheckReportActivity.this.finishRefresh();
                // Keeps already loaded reports visible on failure; the error view appears only
                // while nothing is loaded.
                if (StringUtils.isEmptyList(SelectCheckReportActivity.this.checkReports)) {
                    SelectCheckReportActivity.this.getStatusViewHelper().showError(SelectCheckReportActivity.this);
                }
            }
        };

        // No search text here; only from decides whether "1" goes in the sixth or the seventh
        // argument.
        if (from == 2) {
            getApiService().queryCheckReportF7(page.offset, page.limit, null, "TESTREPORT_F7", "4", null, "1", listener);
        } else {
            getApiService().queryCheckReportF7(page.offset, page.limit, null, "TESTREPORT_F7", "4", "1", null, listener);
        }
        return super.reloadData();
    }


    private void onDismiss() {
        if (adapter == null) {
            adapter = new CheckReportAdapter(this, checkReports);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(checkReports);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshRequested() {
        pageDataHelper.nextPage();
        reloadData();
    }


    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the right title button is handled here; every other id is left to super.onClick.
        if (v.getId() == R.id.title_right) {
            onTitleRightClick(v);
        }
    }

    protected void onTitleRightClick(View view) {
        Intent intent = new Intent(this, SearchCheckReportActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        // Request code 1 is the one onActivityResult waits for; from is forwarded so the search
        // queries with the same arguments.
        startActivityForResult(intent, 1);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is skipped and the rest shifted down by one, so position 3 selects index 2;
        // positions past the list are ignored.
        if (position > 0) {
            position = position - 1;
            if (position < checkReports.size()) {
                onReportSelected(checkReports.get(position));
            }
        }
    }

    private void onReportSelected(final CheckReport report) {
        if (from == 0) {
            finishWithData(report);
        } else if (from == 1) {
            // The report goes under the "resultData" key, the same key finishWithData results are
            // read back by in onActivityResult.
            Intent intent = new Intent(this, EvaluateEditActivity.class);
            intent.putExtra("resultData", report);
            startActivity(intent);
            // finish follows startActivity, so back from the edit screen does not return to this
            // list.
            finish();
        } else if (from == 2) {
            // Only appraiseStatus "0" asks for confirmation; the dialog's button returns the
            // report, while dismissing it keeps this screen open.
            if ("0".equals(report.appraiseStatus)) {
                DialogShareHelper.showMessageDialog(this, "该车辆未进行估价，\n确定选择吗", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finishWithData(report);
                    }
                });
            } else {
                finishWithData(report);
            }

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 is handled; the report is read from the
        // "resultData" extra.
        if (resultCode == RESULT_OK && requestCode == 1) {
            CheckReport cfo = (CheckReport) data.getSerializableExtra("resultData");
            // A searched report goes through the same from-based handling as a tapped row,
            // including the unappraised warning for from 2.
            onReportSelected(cfo);
        }
    }

}
