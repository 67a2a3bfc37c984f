/*
 * Shows the repair progress entries of one repair order and lets the user open their photos full
 * screen or add a new entry. showInitialData reads the order's id, estimated completion date and
 * plate number from the launch intent. reloadData fetches the entries by that id, so the extras
 * must be read before it runs. updateAdapter builds the list adapter on the first result and
 * afterwards only swaps in new data. Returning from the add screen with a successful result
 * triggers another reload.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.RepairProgressAdapter;
import com.dornemex.ats.serviceassistant.common.activity.ListActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.entity.repair.RepairProgress;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;

import java.util.ArrayList;
import java.util.List;

public class RepairProgressListActivity extends ListActivity {
    /**
     * Latest entries from the server; kept between reloads so that a failed request can tell
     * whether anything is already on screen.
     */
    private List<RepairProgress> repairProgressList;
    private RepairProgressAdapter progressAdapter;
    private String repairId;
    private String estCompleteDate;
    private String plateNum;
    /**
     * Read from the intent with a default of 0 when the extra is absent.
     */
    private int isWx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_progress_list);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setTitle("\u7ef4\u4fee\u8fdb\u5ea6");
        getTitleBar().setRightText(this.getString(R.string.new_add));
        return super.initTitleBar();
    }

    @Override
    public boolean initView() {
        // The inherited listView is the view that updateAdapter later attaches the adapter to.
        listView = (ListView) findViewById(R.id.content_list);
        return super.initView();
    }

    @Override
    public boolean showInitialData() {
        isWx = getIntent().getIntExtra("isWx",0);
        repairId = getIntent().getStringExtra("repairId");
        estCompleteDate = getIntent().getStringExtra("estCompleteDate");
        plateNum = getIntent().getStringExtra("plateNum");
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        // The result is stored and passed to the adapter even when empty, so a reload that returns
        // nothing clears the old rows before the empty view appears.
        getApiService().queryRepairProgress(repairId, new DecoratorResponseListener<List<RepairProgress>>(this) {
            @Override
            protected void onSucceed(List<RepairProgress> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                repairProgressList = data;
                updateAdapter();
                if (StringUtils.isEmpty(repairProgressList)) {
                    // This activity is passed as the click handler, so the empty view's add link
                    // ends up in onClick.
                    getStatusViewHelper().showEmpty(R.string.data_empty,R.string.add_right_away,RepairProgressListActivity.this);
                } else {
                    getStatusViewHelper().hide();
                }
            }

            @Override
            protected void showError(int code, String msg) {
                super.showError(code, msg);
                // A failed reload shows the error view only when nothing was loaded before;
                // otherwise the earlier list stays visible.
                if (StringUtils.isEmpty(repairProgressList)) {
                    getStatusViewHelper().showError(RepairProgressListActivity.this);
                }
            }
        });
        return super.reloadData();
    }

    /**
     * The first call creates the adapter around the current list and binds it to listView; later
     * calls hand over the new list and refresh the rows.
     */
    private void updateAdapter() {
        if (progressAdapter == null) {
            progressAdapter = new RepairProgressAdapter(this, repairProgressList) {
                @Override
                protected void onPhotoClick(List<HttpFileInfo> temp, int index) {
                    Intent largeIntent = new Intent(RepairProgressListActivity.this, LargeImageActivity.class);
                    ArrayList<String> largeImageUrls = new ArrayList<>();
                    // Each photo becomes a path for the viewer: a server url is prefixed with the
                    // server address (for example "/img/a.jpg" becomes the server url plus
                    // "/img/a.jpg"), and a local file is used by absolute path. Null entries and
                    // entries with neither are skipped.
                    for (HttpFileInfo fileInfo : temp) {
                        if (fileInfo == null) {
                            continue;
                        }
                        if (!StringUtils.isEmpty(fileInfo.url)) {
                            largeImageUrls.add(ApiConfig.getServerUrl() + fileInfo.url);
                        }else if (fileInfo.file != null) {
                            largeImageUrls.add(fileInfo.file.getAbsolutePath());
                        }
                    }
                    // The viewer receives the path list under "datas" and the tapped index under
                    // "position".
                    largeIntent.putExtra("datas", largeImageUrls);
                    largeIntent.putExtra("position", index);
                    startActivity(largeIntent);
                }
            };
            listView.setAdapter(progressAdapter);
        } else {
            progressAdapter.setData(repairProgressList);
            progressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            // Tapping the empty or error view hides it and requests the entries again.
            case R.id.data_status_layout:
                //数据状态切换点击
                getStatusViewHelper().hide();
                reloadData();
                break;
            // The empty view's add link and the title bar's add button open the add screen.
            case R.id.data_empty_add_tv:
            case R.id.title_right:
                onRightClick(v);
                break;
        }
    }

    /**
     * The add screen gets the same three values this screen was opened with, under the same keys,
     * and is started with request code 1.
     */
    protected void onRightClick(View v) {
        Intent intent = new Intent(RepairProgressListActivity.this,RepairProgressAddActivity.class);
        intent.putExtra("repairId",repairId);
        intent.putExtra("estCompleteDate",estCompleteDate);
        intent.putExtra("plateNum",plateNum);
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 1 reloads; a cancelled add leaves the list as it
        // is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            reloadData();
        }
    }
}
