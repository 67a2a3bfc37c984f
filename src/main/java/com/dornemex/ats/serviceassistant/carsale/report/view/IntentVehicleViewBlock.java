/*
 * A pop-up filter for choosing vehicle series and their models from an expandable list that is
 * loaded once through ServiceApi.listSeriesAndModels. Each SeriesBean carries a working
 * selectStatus: 0 for none, 1 for some models and 2 for all. Each ModelBean carries a working
 * isChecked flag. Both also keep an origin copy, which confirm commits and restoreOrigin reverts
 * to. Group clicks toggle a whole series with its models, and child clicks toggle one model and
 * recompute the series state. Confirm flattens the committed selection into comma-separated ids
 * and names for the ConfirmListener and then hides the block, which notifies the visibility
 * listener.
 */
package com.dornemex.ats.serviceassistant.carsale.report.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.Inventory.InventoryGather;
import com.dornemex.ats.serviceassistant.carsale.entity.ModelBean;
import com.dornemex.ats.serviceassistant.carsale.entity.SeriesBean;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderExpandableListView;
import com.dornemex.ats.template.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class IntentVehicleViewBlock extends ViewBlock implements View.OnClickListener,
        ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    @BindView(R.id.car_type_plv)
    protected com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderExpandableListView expandableListView;

    /**
     * Stays null until seriesList holds data. restoreOrigin sets it back to null so that the next
     * refresh builds and sets a fresh adapter.
     */
    private SeriesAdapter adapter;

    private ConfirmListener confirmListener;

    /**
     * Group rows in list order. It is set only by a successful load, and once it is non-empty,
     * loadInventory skips any further requests.
     */
    private List<SeriesBean> seriesList;

    /**
     * Flat list of all models. A model belongs to the series whose getId equals its getSeriesId.
     */
    private List<ModelBean> modelList;

    private OnVisibilityChangeListener visibilityListener;

    public IntentVehicleViewBlock(Context context) {
        this(context, null);
    }


    public IntentVehicleViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        visibilityListener = listener;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // The default indicator is removed because the group layout draws its own expand arrow.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnHeaderUpdateListener(this);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_report_intent_vehicle;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(this, visibility);
    }


    /**
     * Drops unconfirmed edits by copying each origin value back into the working state and
     * collapsing every series.
     */
    public void restoreOrigin() {
        if (!StringUtils.isEmpty(seriesList)) {
            for (int i = 0, n = seriesList.size(); i < n; i++) {
                SeriesBean item = seriesList.get(i);
                item.selectStatus = item.originSelectStatus;
                item.isExpand = false;
            }
        }
        if (!StringUtils.isEmpty(modelList)) {
            for (ModelBean item : modelList) {
                item.isChecked = item.isOriginChecked;
            }
        }
        // Setting a new adapter also clears the list's own expanded groups, so they match isExpand
        // being false.
        adapter = null;
        refreshAdapter();
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    @OnClick(R.id.pop_outside_view)
    public void outsideClick() {
        setVisibility(GONE);
    }

    /**
     * Clears only the working selection. The origin values remain, so restoreOrigin can still
     * bring back the last confirmed choice.
     */
    @OnClick(R.id.reset_filter_tv)
    public void reset() {
        if (!StringUtils.isEmpty(seriesList)) {
            for (SeriesBean entry : seriesList) {
                entry.selectStatus = 0;
            }
        }
        if (!StringUtils.isEmpty(modelList)) {
            for (ModelBean item : modelList) {
                item.isChecked = false;
            }
        }
        refreshAdapter();
    }

    /**
     * Commits the working selection into the origin fields first, and then builds the result only
     * from those committed values.
     */
    @OnClick(R.id.complete_filter_tv)
    public void confirm() {
        if (!StringUtils.isEmpty(seriesList)) {
            for (SeriesBean item : seriesList) {
                item.originSelectStatus = item.selectStatus;
            }
        }
        if (!StringUtils.isEmpty(modelList)) {
            for (ModelBean item : modelList) {
                item.isOriginChecked = item.isChecked;
            }
        }

        // A fully selected series contributes its own id and name but none of its models. A partly
        // selected series contributes each checked model's id and name instead. For example,
        // series A fully checked with id 7, and series B partly checked with only model 21 named
        // M, give seriesIds "7", modelIds "21" and names "A,M".
        if (confirmListener != null && !StringUtils.isEmpty(seriesList)) {
            StringBuilder seriesIds = new StringBuilder();
            StringBuilder modelIds = new StringBuilder();
            StringBuilder names = new StringBuilder();
            for (SeriesBean series : seriesList) {
                if (series.originSelectStatus == 2) {
                    appendValue(seriesIds, series.getId());
                    appendValue(names, series.getName());
                } else if (series.originSelectStatus == 1) {
                    // This loop adds the series' checked models only, and does not guard against
                    // a null modelList.
                    for (ModelBean model : modelList) {
                        if (model.isOriginChecked && model.getSeriesId() != null && model.getSeriesId().equals(series.getId())) {
                            appendValue(modelIds, model.getId());
                            appendValue(names, model.getName());
                        }
                    }
                }
            }
            confirmListener.onConfirm(seriesIds.toString(), modelIds.toString(), names.toString());
        }

        // The block hides even when there is nothing to report.
        setVisibility(GONE);

    }

    /**
     * Skips null or empty values and puts a comma before each later value. For example, appending
     * "7", then "", then "9" gives "7,9".
     */
    private void appendValue(StringBuilder sb, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(value);
        }
    }

    /**
     * Requires the context to be a BaseActivity, because the loading dialog and the status views
     * are reached through casts.
     */
    public void loadInventory() {
        if (seriesList != null && !seriesList.isEmpty()) return;

        ((BaseActivity) getContext()).getDialogOperator().showLoading();
        ServiceApi api = (ServiceApi) ApiConfig.newBuilder().builder().create(ServiceApi.class);
        api.listSeriesAndModels(new ResponseListener<InventoryGather>() {
            @Override
            public boolean onResponseSucceed(InventoryGather data, boolean fromCache, boolean hasMore, Object extra) {
                ((BaseActivity) getContext()).getDialogOperator().hideLoading();
                // An empty reply shows the empty state and leaves any earlier lists untouched.
                if (data == null || data.resultData == null
                        || data.resultData.seriesList == null
                        || data.resultData.seriesList.isEmpty()) {
                    ((BaseActivity) getContext()).getStatusViewHelper().showEmpty(R.string.data_empty);
                    return false;
                }
                seriesList = data.resultData.seriesList;
                modelList = data.resultData.modelList;
                ((BaseActivity) getContext()).getStatusViewHelper().showContent();
                refreshAdapter();
                return false;
            }

            @Override
            public boolean onResponseFailure(int errorCode, String message, boolean fromCache, Object extra) {
                ((BaseActivity) getContext()).getDialogOperator().hideLoading();

                ((BaseActivity) getContext()).getStatusViewHelper().showError(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) getContext()).getStatusViewHelper().showContent();
                        // Retry runs the whole load again, including the loading dialog.
                        loadInventory();
                    }
                });
                return false;
            }
        });
    }

    /**
     * The first call that finds data creates the adapter and sets it. Later calls only re-bind the
     * existing rows. With no data, nothing happens and the adapter stays null.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            if (!StringUtils.isEmpty(seriesList)) {
                adapter = new SeriesAdapter(getContext());
                expandableListView.setAdapter(adapter);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Cycles the series: none or partial becomes full, checking all of its models, and full
     * becomes none, unchecking them. Returning true consumes the tap, so the group does not expand
     * or collapse; only the arrow does that. The pinned header also calls this method, passing a
     * null parent and view.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        SeriesBean sb = seriesList.get(groupPosition);

        switch (sb.selectStatus) {
            case 0:
            case 1:
                sb.selectStatus = 2;
                if (!StringUtils.isEmpty(modelList)) {
                    for (ModelBean model : modelList) {
                        if (model.getSeriesId() != null && model.getSeriesId().equals(sb.getId())) {
                            model.isChecked = true;
                        }
                    }
                }
                break;
            case 2:
                sb.selectStatus = 0;
                if (!StringUtils.isEmpty(modelList)) {
                    for (ModelBean model : modelList) {
                        if (model.getSeriesId() != null && model.getSeriesId().equals(sb.getId())) {
                            model.isChecked = false;
                        }
                    }
                }
                break;
            default:
                break;
        }

        refreshAdapter();

        return true;
    }

    /**
     * Toggles one model and then derives the series state from how many of its models are checked.
     * For example, with 3 models in the group, 0 checked gives status 0, 2 checked gives status 1,
     * and 3 checked gives status 2.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ModelBean mb = (ModelBean) adapter.getChild(groupPosition, childPosition);
        mb.isChecked = !mb.isChecked;

        SeriesBean sb = (SeriesBean) adapter.getGroup(groupPosition);
        // The group size comes from the children that buildGroups assigned, while the checked
        // count scans the whole modelList by series id.
        int size = adapter.getChildrenCount(groupPosition);
        int checked = 0;
        for (ModelBean item : modelList) {
            if (item.getSeriesId() != null && item.getSeriesId().equals(sb.getId())) {
                if (item.isChecked)
                    checked++;
            }
        }
        if (checked == 0) {
            sb.selectStatus = 0;
        } else if (checked == size) {
            sb.selectStatus = 2;
        } else {
            sb.selectStatus = 1;
        }

        refreshAdapter();

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expand_iv: {
                // The position is the group index stored on the arrow by bindGroupItem.
                int position = (int) v.getTag(R.id.item_position);
                SeriesBean item = seriesList.get(position);
                // isExpand drives the arrow icon, so it is flipped together with the list's own
                // expanded state.
                item.isExpand = !item.isExpand;

                if (item.isExpand) {
                    expandableListView.expandGroup(position);
                } else {
                    expandableListView.collapseGroup(position);
                }

                break;
            }
            case R.id.parent_rl: {
                // A click on the pinned header acts on the group it currently shows, which is the
                // first visible group.
                int position = expandableListView.getFirstVisibleGroupPos();
                onGroupClick(null, null, position, 0);

                break;
            }
            default:
                break;
        }
    }

    /**
     * The row layout is inflated without a parent, so the header's width and its height from
     * view_height are set explicitly.
     */
    @Override
    public View getPinnedHeader() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_car_inventory_parent, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.view_height)));
        headerView.setOnClickListener(this);
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        if (seriesList == null)
            return;

        // Skips out-of-range positions such as -1; otherwise the first visible series is rendered
        // into the header with the same binding as its row.
        if (firstVisibleGroupPos >= 0 && firstVisibleGroupPos < seriesList.size()) {
            SeriesBean item = seriesList.get(firstVisibleGroupPos);
            ViewHolder holder = new ViewHolder(getContext(), headerView, null, firstVisibleGroupPos);
            adapter.bindGroupItem(holder, item, firstVisibleGroupPos);
        }
    }


    /**
     * Builds child lists that run parallel to series, where entry i holds the models of series i
     * in modelList order and each model gets a back-link to its series. Returns null when either
     * input is null or empty, and a series with a null id gets an empty group.
     */
    private List<List<ModelBean>> buildGroups(List<SeriesBean> series, List<ModelBean> models) {
        if (series == null || series.isEmpty() || models == null || models.isEmpty()) return null;


        List<List<ModelBean>> result = new ArrayList<>();
        for (int i = 0; i < series.size(); i++) {
            List<ModelBean> group = new ArrayList<>();
            SeriesBean item = series.get(i);
            if (item != null) {
                for (ModelBean model : models) {
                    if (item.getId() != null && item.getId().equals(model.getSeriesId())) {
                        model.seriesBean = item;
                        group.add(model);
                    }
                }
                result.add(group);
            }
        }

        return result;
    }

    private class SeriesAdapter extends BaseExpandableAdapter {

        /**
         * Snapshots the group and child lists at construction, so a refresh re-binds these same
         * objects and does not pick up a replaced list.
         */
        private SeriesAdapter(Context context) {
            super(context, seriesList, buildGroups(seriesList, modelList), R.layout.item_car_inventory_parent, R.layout.item_car_inventory_child);
        }

        @Override
        protected void bindGroup(ViewHolder holder, Object item, int groupPosition) {
            SeriesBean series = (SeriesBean) item;
            bindGroupItem(holder, series, groupPosition);
        }

        @Override
        protected void bindChild(ViewHolder holder, Object item, int groupPosition, int childPosition, boolean isLastChild) {
            ModelBean model = (ModelBean) item;
            bindModelItem(holder, model, groupPosition, childPosition, isLastChild);
        }


        @Override
        protected void bindChild(ViewHolder holder, Object item, int childPosition) {
            bindModelItem(holder, (ModelBean) item, childPosition);
        }

        protected void bindModelItem(ViewHolder holder, ModelBean item, int position) {
            // The label is the name followed by the count in parentheses; for example, name L with
            // count 3 shows "L(3)".
            String text = item.getName() + "(" + item.getCount() + ")";
            TextView tv = (TextView) holder.getView(R.id.name_tv);
            tv.setText(text);
            if (item.isChecked) {
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_check, 0, 0, 0);
                holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.main_color));
            } else {
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_uncheck, 0, 0, 0);
                holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_assist_color));
            }

        }


        /**
         * Children must be selectable, or the list would not deliver onChildClick.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * After the base class has handled the child, this hides the divider under the last model
         * of a group.
         */
        protected void bindModelItem(ViewHolder holder, ModelBean item, int groupPosition, int childPosition, boolean isLastChild) {
            super.bindChild(holder, item, groupPosition, childPosition, isLastChild);
            if (isLastChild) {
                holder.setVisible(R.id.line, false);
            } else {
                holder.setVisible(R.id.line, true);
            }
        }

        protected void bindGroupItem(ViewHolder holder, SeriesBean item, int groupPosition) {
            holder.setText(R.id.name_tv, item.getName());

            if (item.isExpand) {
                holder.setImageResource(R.id.expand_iv, R.drawable.arrow_up_click);
            } else {
                holder.setImageResource(R.id.expand_iv, R.drawable.arrow_down_click);
            }

            // Status 1 shows the partial icon, and any value other than 0 or 1 is drawn as fully
            // checked.
            if (item.selectStatus == 0) {
                holder.setImageResource(R.id.check_iv, R.drawable.beauty_master_uncheck);
                holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_color));
            } else if (item.selectStatus == 1) {
                holder.setImageResource(R.id.check_iv, R.drawable.part_checked);
                holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_color));
            } else {
                holder.setImageResource(R.id.check_iv, R.drawable.beauty_master_check);
                holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.main_color));
            }

            // The tag and the listener let onClick know which group's arrow was tapped. Rows and
            // the pinned header both pass through here.
            holder.setTag(R.id.expand_iv, R.id.item_position, groupPosition);
            holder.setOnClickListener(R.id.expand_iv, IntentVehicleViewBlock.this);
        }

    }

    public interface ConfirmListener {
        /**
         * Each string is comma-separated and may be empty when nothing of that kind was selected.
         */
        void onConfirm(String seriesIds, String modelIds, String name);
    }
}
