/*
 * Lets the user find vehicle valuations by typed text, then open or delete matches, reusing
 * EvaluateAdapter and the same click handling as the filtered list. reloadData sends the search
 * text with no filter bean. Its success callback stores pageDataHelper's accumulated items and
 * switches the status view between empty and content. Deleting asks for confirmation, checks
 * isEditable, calls the delete API and then reloads the current page.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.secondcar.entity.evaluate.EvaluateBase;
import com.dornemex.ats.serviceassistant.secondcar.entity.evaluate.EvaluateFilterBean;
import com.dornemex.ats.serviceassistant.secondcar.evaluate.adapter.EvaluateAdapter;

import java.util.List;

public class EvaluateSearchActivity extends SearchActivity implements AdapterView.OnItemLongClickListener {
    private List<EvaluateBase> evaluates;
    private EvaluateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Bound right after setContentView, since findViewById can only find the refresh list once
        // the layout is in place.
        bindRefreshView((PullToRefreshListView) findViewById(R.id.refresh_layout));
    }

    @Override
    public boolean initViews() {
        super.initViews();

        listView.setSelector(R.color.transparent);
        listView.setDivider(null);
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.small_center_margin));
        listView.setOnItemLongClickListener(this);
        setSearchHintText("\u5355\u636e\u7f16\u7801/\u8f66\u724c\u53f7/VIN/\u5ba2\u6237\u59d3\u540d");

        return false;
    }

    @Override
    public boolean showInitialData() {
        // Attaches an adapter with no data; showInitialData starts no query itself.
        onDismiss();
        return true;
    }

    @Override
    public boolean reloadData() {
        final PageLoader.Page page;
        // No page exists before the first query, so one is created with nextPage; later calls
        // reuse the current page.
        if (pageDataHelper.getCurrentPage() == null) {
            page = pageDataHelper.nextPage();
        } else {
            page = pageDataHelper.getCurrentPage();
        }
        // Sends the search text and no filter, so results depend only on what was typed.
        getApiService().queryVehicleValuation(getSearchText(), page.offset, page.limit, (EvaluateFilterBean) null, new DecoratorResponseListener<List<EvaluateBase>>(this) {
            @Override
            protected void onSucceed(List<EvaluateBase> evaluates, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(evaluates, cache, noCache, tag);
                showRefreshedData(page, evaluates);

                // The callback parameter evaluates shadows the field, hence the qualified name.
                // The field receives the full accumulated list, not just this page.
                EvaluateSearchActivity.this.evaluates = pageDataHelper.getItems();
                onDismiss();
                if (StringUtils.isEmptyList(EvaluateSearchActivity.this.evaluates)) {
                    getStatusViewHelper().showEmpty();
                } else {
                    getStatusViewHelper().showContent();
                }
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                finishRefresh();
                // Here evaluates is the field, because no parameter shadows it in this callback;
                // the error view appears only when nothing is listed.
                if (StringUtils.isEmptyList(evaluates)) {
                    getStatusViewHelper().showError(EvaluateSearchActivity.this);
                }
            }
        });
        return super.reloadData();
    }

    /**
     * Creates the adapter once, then only swaps its data and notifies the list.
     */
    private void onDismiss() {
        if (adapter == null) {
            adapter = new EvaluateAdapter(this, evaluates);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(evaluates);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts the list-view position to an index and ignores taps outside the loaded entries,
        // such as position 0, which gives index -1.
        int index = position - 1;
        if (index >= 0 && index < evaluates.size()) {
            Intent data = new Intent(EvaluateSearchActivity.this, EvaluateDetailActivity.class);
            data.putExtra("id", evaluates.get(index).id);
            startActivityForResult(data, 1);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final EvaluateBase evaluate = evaluates.get(position - 1);
        DialogShareHelper.showMessageDialog(this, "\u786e\u8ba4\u5220\u9664\u4f30\u4ef7\u5355\u5417", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The editable check runs after the user confirms; a non-editable entry gets a
                // toast instead of a delete call.
                if (evaluate.isEditable()) {
                    deleteEvaluate(evaluate);
                } else {
                    ToastUtils.showToast(EvaluateSearchActivity.this, getString(R.string.business_delete_error));
                }
            }
        });
        return true;
    }

    private void deleteEvaluate(EvaluateBase evaluate) {

        getLoadingManager().showProgress();

        getApiService().deleteVehicleValuation(evaluate.id, new DecoratorResponseListener<BaseBean>(this) {
            @Override
            protected void onSucceed(BaseBean result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.showToastRes(EvaluateSearchActivity.this, R.string.operation_complete);
                // Calls reloadData directly after a delete, which queries the current page again
                // with the same search text.
                reloadData();
            }
        });
    }
}
