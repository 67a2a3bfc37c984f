/*
 * Lets the user choose and order a short list of entries out of a full list fetched from the
 * server; the "from" intent extra decides whether these are to-do types or quick-launch shortcuts.
 * reloadData fills three lists: allSettings as received, commonSettings with the current picks,
 * and addibleSettings with the rest. The two adapters move items between commonSettings and
 * addibleSettings on tap, and a drag helper works on commonSettings. The title-bar right button
 * saves commonSettings in its current order and finishes with RESULT_OK. fromType, read in
 * onCreate, selects the labels, the endpoints and whether the count limit applies.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DividerItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DragCallback;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.home.entity.CommonSetting;
import com.dornemex.ats.serviceassistant.mine.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonSettingActivity extends AssistantActivity {
    /**
     * Cap on selected entries. AddibleAdapter.onClick enforces it outside to-do mode, and the
     * quick-launch hint text shows it.
     */
    private static final int MAX_COMMON_COUNT = 5;
    public static final int FROM_TODO = 0;
    public static final int FROM_QUICK_LAUNCH = 1;
    @BindView(R.id.normal_name_tv) protected TextView normalNameTv;
    @BindView(R.id.normal_hint_tv) protected TextView normalHintTv;
    @BindView(R.id.normal_rv) protected RecyclerView commonRv;

    @BindView(R.id.addible_name_tv) protected TextView addibleNameTv;
    @BindView(R.id.addible_hint_tv) protected TextView addibleHintTv;
    @BindView(R.id.addible_rv) protected RecyclerView addibleRv;

    /**
     * Full server list in the order received; onClickDefault uses it as the reference order.
     */
    private List<CommonSetting> allSettings = new ArrayList<>();
    /**
     * reloadData fills it with allList minus commonList, and each tap in either adapter moves one
     * item between this list and commonSettings.
     */
    private List<CommonSetting> addibleSettings = new ArrayList<>();
    /**
     * Current selection; its order is the order saved, and saveCommonSettings numbers it.
     */
    private List<CommonSetting> commonSettings = new ArrayList<>();
    private SelectedAdapter selectedAdapter;
    private AddibleAdapter addibleAdapter;
    private int fromType;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_common);
        ButterKnife.bind(this);
        commonRv.addItemDecoration(new DividerItemDecoration(this, 1));
        addibleRv.addItemDecoration(new DividerItemDecoration(this, 1));
        // Defaults to FROM_TODO when the extra is absent.
        fromType = getIntent().getIntExtra("from", FROM_TODO);
    }

    @Override public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(0);
        // Reads fromType and the bound text views, both set in onCreate; for a value other than
        // the two constants, no labels are set.
        if (fromType == FROM_QUICK_LAUNCH) {
            getTitleBar().setTitle("快速发起设置");
            normalNameTv.setText("快速发起列表");
            normalHintTv.setText("(最多可添加" + MAX_COMMON_COUNT + "个，按住拖动可调整排序)");
            addibleNameTv.setText("可添加功能");
            addibleHintTv.setText("(点击可添加至快速发起列表)");
        } else if (fromType == FROM_TODO) {
            getTitleBar().setTitle("我的待办");
            normalNameTv.setText("我的待办列表");
            normalHintTv.setText("(按住拖动可调整排序)");
            addibleNameTv.setText("可添加待办");
            addibleHintTv.setText("(点击可添加至我的待办列表)");
        }
        return super.initTitleBar();
    }

    @Override public boolean initViews() {
        addibleAdapter = new AddibleAdapter(this, addibleSettings);
        addibleRv.setAdapter(addibleAdapter);

        selectedAdapter = new SelectedAdapter(this, commonSettings);
        // Drag reordering on commonRv goes through DragCallback, which gets the same
        // commonSettings list object that saveCommonSettings later numbers.
        ItemTouchHelper.Callback callback = new DragCallback(selectedAdapter, commonSettings);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(commonRv);
        commonRv.setAdapter(selectedAdapter);
        return super.initViews();
    }

    @Override public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.title_right) {
            saveCommonSettings();
        }
    }

    @OnClick(R.id.default_tv)
    protected void onClickDefault() {
        // With either list empty there is nothing to restore from, so the current order is left as
        // is.
        if (allSettings.isEmpty() || commonSettings.isEmpty())
            return;
        // Rebuilds the selection in allSettings order, keeping only entries the selection contains
        // (by equals). For example, allSettings [A, B, C, D] and selection [C, A] become [A, C].
        // Selected entries missing from allSettings are dropped.
        List<CommonSetting> defaultSettings = new ArrayList<>();
        for (CommonSetting setting : allSettings) {
            if (commonSettings.contains(setting))
                defaultSettings.add(setting);
        }
        commonSettings.clear();
        commonSettings.addAll(defaultSettings);
        selectedAdapter.notifyDataSetChanged();
    }

    @Override public boolean reloadData() {
        getLoadingManager().showLoading();
        DecoratorResponseListener<RE.MyCommon> responseListener = new DecoratorResponseListener<RE.MyCommon>(this) {
            @Override protected void onSucceed(RE.MyCommon myCommon, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(myCommon, cache, noCache, tag);
                // Server picks are appended onto commonSettings, not replaced.
                if (myCommon.commonList != null) {
                    //常用的
                    commonSettings.addAll(myCommon.commonList);
                    selectedAdapter.notifyDataSetChanged();
                }
                // With no full list, the empty state is shown and the method returns early. The
                // addible list is then not filled and the right title text is not set to complete.
                if (myCommon.allList == null || myCommon.allList.isEmpty()) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                    return;
                }
                getStatusViewHelper().showContent();
                allSettings.addAll(myCommon.allList);
                //非常用的
                if (myCommon.commonList == null) { //添加全部
                    addibleSettings.addAll(myCommon.allList);
                } else {
                    // Addible entries are allList minus commonList by equals, in allList order;
                    // e.g. allList [A, B, C] with commonList [B] gives [A, C].
                    for (CommonSetting f : myCommon.allList) {
                        if (!myCommon.commonList.contains(f))
                            addibleSettings.add(f);
                    }
                }
                addibleAdapter.notifyDataSetChanged();
                getTitleBar().setRightText(R.string.complete);
            }
        };
        // One listener handles both endpoints; fromType picks which one is queried.
        if (fromType == FROM_QUICK_LAUNCH)
            getApiService().getCommonShortcuts(responseListener);
        else
            getApiService().queryToDoList(responseListener);
        return super.reloadData();
    }

    private void saveCommonSettings() {
        getLoadingManager().showLoading();
        String jsonString;
        // An empty selection is sent as the literal "[]" without going through JsonUtils.
        if (commonSettings.isEmpty()) {
            jsonString = "[]";
        } else {
            // Renumbers seqNo as "1", "2", ... in list order, overwriting any seqNo the entries
            // came with. The order left by drags and taps is therefore what the server receives.
            int seqNo = 0;
            for (CommonSetting commonSetting : commonSettings) {
                commonSetting.seqNo = String.valueOf(++seqNo);
            }
            jsonString = JsonUtils.toJsonOrNull(commonSettings);
        }

        DecoratorResponseListener<RE.Common> responseListener = new DecoratorResponseListener<RE.Common>(this) {
            @Override protected void onSucceed(RE.Common common, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(common, cache, noCache, tag);
                // Only a successful save closes the screen, returning RESULT_OK to the caller.
                finishWithResultCode(RESULT_OK);
            }
        };
        // Same fromType split as in reloadData, so the screen saves to the endpoint family it
        // loaded from.
        if (fromType == FROM_QUICK_LAUNCH)
            getApiService().setShortCutButtonCommon(jsonString, responseListener);
        else
            getApiService().setToDoListCommon(jsonString, responseListener);
    }

    /**
     * Adapter for entries not yet selected; tapping a row moves it to the end of the selection.
     */
    public class AddibleAdapter extends BaseRecyclerAdapter<CommonSetting> implements View.OnClickListener {

        AddibleAdapter(Context context, List<CommonSetting> dataList) {
            super(context, dataList);
        }

        @Override protected void bindItem(ViewHolder holder, CommonSetting item, int position) {
            holder.setText(R.id.item_value_tv, item.name);
            // Stores the holder on the row so onClick can read the row's current adapter position;
            // the adapter itself is the shared click listener.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(this);
        }

        @Override protected void customizeEmptyView(TextView emptyTextView) {
            if (fromType == FROM_QUICK_LAUNCH)
                emptyTextView.setText("暂无可添加的功能");
            else
                emptyTextView.setText("暂无可添加的待办");
        }

        @Override public void onClick(View v) {
            // The limit is skipped in to-do mode. In any other mode, once the selected adapter
            // reports 5 or more items, the tap only shows a toast.
            if (fromType != FROM_TODO) {
                if (selectedAdapter.getItemCount() >= MAX_COMMON_COUNT) {
                    ToastUtils.show(CommonSettingActivity.this, "最多可添加" + MAX_COMMON_COUNT + "个");
                    return;
                }
            }
            ViewHolder holder = (ViewHolder) v.getTag();
            // Removes by the row's current adapter position, then appends to commonSettings. Both
            // adapters are refreshed because both lists changed.
            CommonSetting commonSetting = addibleSettings.remove(holder.getAdapterPosition());
            commonSettings.add(commonSetting);
            notifyDataSetChanged();
            selectedAdapter.notifyDataSetChanged();
        }

        @Override protected int getItemLayout() {
            return R.layout.item_setting_addible;
        }
    }

    /**
     * Adapter for the selected entries, shown in commonRv with drag support; tapping a row moves
     * it back to the addible list.
     */
    public class SelectedAdapter extends BaseRecyclerAdapter<CommonSetting> implements View.OnClickListener {

        SelectedAdapter(Context context, List<CommonSetting> dataList) {
            super(context, dataList);
        }

        @Override protected void bindItem(ViewHolder holder, CommonSetting item, int position) {
            holder.setText(R.id.item_value_tv, item.name);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(this);
        }

        @Override protected void customizeEmptyView(TextView emptyTextView) {
            emptyTextView.setText("暂无数据，请点击下方添加");
        }

        @Override public void onClick(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            // No limit check here. The entry is appended at the end of addibleSettings rather than
            // restored to its place in allSettings.
            CommonSetting commonSetting = commonSettings.remove(holder.getAdapterPosition());
            addibleSettings.add(commonSetting);
            notifyDataSetChanged();
            addibleAdapter.notifyDataSetChanged();
        }

        @Override protected int getItemLayout() {
            return R.layout.item_dragged_edit;
        }
    }
}
