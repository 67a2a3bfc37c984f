/*
 * Shows a pop-up filter of car series and their models in a pinned-header expandable list, lets
 * the user tick whole series or single models, and reports the confirmed choice as comma-joined
 * ids and names. loadData fetches the inventory summary once through ServiceApi and keeps the
 * series and model lists, and refreshList builds a GatherAdapter that groups models under their
 * series by series id. Clicks change the working flags selectStatus and isChecked on the shared
 * beans. confirm copies them into originSelectStatus and isOriginChecked, and restoreOriginStatus
 * copies them back, so an unconfirmed pop-up can be reverted to the last confirmed state.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.view;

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

/**
 *
 * 车型分类统计筛选窗
 */

public class InventoryGatherViewBlock extends ViewBlock implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    /**
     * Filled by ButterKnife.bind in initView, so it is null before initView has run.
     */
    @BindView(R.id.inventory_car_type_plv)
    protected PinnedHeaderExpandableListView expandableListView;
    /**
     * Series from the last successful load; each bean holds the working selectStatus (0 none, 1
     * some models, 2 whole series) and its confirmed copy originSelectStatus.
     */
    private List<SeriesBean> seriesList;
    /**
     * Flat list of every model; a model belongs to a series only when getSeriesId equals that
     * series' id.
     */
    private List<ModelBean> modelList;
    /**
     * Created lazily by refreshList once seriesList is non-empty; setting it to null makes the
     * next refreshList build and set a new adapter.
     */
    private GatherAdapter adapter;

    /**
     * Receives the confirmed selection and dismiss events; may be null, and every call checks for
     * that.
     */
    private ConfirmListener confirmListener;

    public InventoryGatherViewBlock(Context context) {
        this(context, null);
    }

    public InventoryGatherViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Binds fields and click handlers, removes the default group arrow because each row draws its
     * own expand icon, and routes group, child and pinned-header events to this block.
     */
    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        this.expandableListView.setGroupIndicator(null);
        this.expandableListView.setOnChildClickListener(this);
        this.expandableListView.setOnGroupClickListener(this);
        this.expandableListView.setOnHeaderUpdateListener(this);
    }

    /**
     * Every path that hides the block with GONE, including outsideClick and confirm, reports
     * onDismiss; INVISIBLE does not.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE && this.confirmListener != null) {
            this.confirmListener.onDismiss();
        }
    }

    /**
     * Discards unconfirmed clicks by copying the confirmed flags back into the working ones and
     * clearing every isExpand flag. Dropping the adapter makes refreshList set a new adapter, so
     * the list is redrawn from the restored state.
     */
    public void restoreOriginStatus() {
        if (!StringUtils.isEmpty(this.seriesList)) {
            for (int i = 0; i < this.seriesList.size(); i++) {
                SeriesBean seriesBean = this.seriesList.get(i);
                seriesBean.selectStatus = seriesBean.originSelectStatus;
                seriesBean.isExpand = false;

            }
        }
        if (!StringUtils.isEmpty(this.modelList)) {
            for (ModelBean bean : this.modelList) {
                bean.isChecked = bean.isOriginChecked;
            }
        }
        this.adapter = null;
        this.refreshList();
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * A tap outside the panel hides it without committing anything, and onDismiss still fires
     * through setVisibility.
     */
    @OnClick(R.id.pop_outside_view)
    public void outsideClick() {
        this.setVisibility(GONE);
    }

    /**
     * Clears only the working flags; the confirmed copies stay as they are until confirm, so
     * restoreOriginStatus can still bring back the earlier selection.
     */
    @OnClick(R.id.reset_filter_tv)
    public void reset() {
        if (!StringUtils.isEmpty(this.seriesList)) {
            for (SeriesBean bean : this.seriesList) {
                bean.selectStatus = 0;
            }
        }
        if (!StringUtils.isEmpty(this.modelList)) {
            for (ModelBean bean : this.modelList) {
                bean.isChecked = false;
            }
        }
        this.refreshList();
    }

    /**
     * Commits the working flags as the confirmed ones, then builds the result from the confirmed
     * series status. The listener gets onConfirm first and then onDismiss when the block hides.
     */
    @OnClick(R.id.complete_filter_tv)
    public void confirm() {
        if (!StringUtils.isEmpty(seriesList)) {
            for (SeriesBean bean : this.seriesList) {
                bean.originSelectStatus = bean.selectStatus;
            }
        }
        if (!StringUtils.isEmpty(modelList)) {
            for (ModelBean bean : this.modelList) {
                bean.isOriginChecked = bean.isChecked;
            }
        }


        // Nothing is reported when there is no listener or no loaded series, but the block is
        // still hidden below.
        if (this.confirmListener != null && !StringUtils.isEmpty(this.seriesList)) {

            StringBuilder seriesIds = new StringBuilder();
            StringBuilder modelIds = new StringBuilder();
            StringBuilder allNames = new StringBuilder();
            // selectStatus: 0 nothing selected, 1 some models selected, 2 whole series selected
            for (SeriesBean seriesBean : seriesList) {
                // A fully selected series adds only its own id and name, so none of its models
                // appear in modelIds.
                if (seriesBean.originSelectStatus == 2) {
                    this.appendIfNotEmpty(seriesIds, seriesBean.getId());
                    this.appendIfNotEmpty(allNames, seriesBean.getName());

                } else if (seriesBean.originSelectStatus == 1) {
                    // For a partly selected series, each checked model of that series is added;
                    // for example, series s1 with m1 checked and m2 unchecked adds m1 to modelIds
                    // and m1's name to allNames.
                    for (ModelBean modelBean : this.modelList) {
                        if (modelBean.getSeriesId() != null && modelBean.getSeriesId().equals(seriesBean.getId()) && modelBean.isChecked) {
                            this.appendIfNotEmpty(modelIds, modelBean.getId());
                            this.appendIfNotEmpty(allNames, modelBean.getName());
                        }
                    }

                }
            }

            // Strings are empty when nothing matched. Example: series X (id 7) fully selected and
            // model Y (id 21) of a partly selected series give "7", "21" and "X,Y".
            this.confirmListener.onConfirm(seriesIds.toString(), modelIds.toString(), allNames.toString());
        }
        this.setVisibility(GONE);
    }

    /**
     * Skips null or empty text and puts a comma only between items, so "a", "" and "b" give "a,b".
     */
    private void appendIfNotEmpty(StringBuilder sb, String text) {
        if (!TextUtils.isEmpty(text)) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(text);
        }
    }

    /**
     * Requests data only while no series are loaded; after a non-empty load, later calls return at
     * once and reuse the same beans with their selection flags. The host context must be a
     * BaseActivity, because it is cast for the loading dialog and status views.
     */
    public void loadData() {
        if (this.seriesList != null && !this.seriesList.isEmpty()) {
            return;
        }
        ((BaseActivity) getContext()).getDialogOperator().showLoading();
        ServiceApi serviceApi = ApiConfig.newBuilder().builder().create(ServiceApi.class);
        serviceApi.queryAutoInventoryCount(new ResponseListener<InventoryGather>() {
            @Override
            public boolean onResponseSucceed(InventoryGather data, boolean isFormCache, boolean appended, Object tag) {
                ((BaseActivity) getContext()).getDialogOperator().hideLoading();
                // A null response, missing resultData or empty series list shows the empty state
                // and leaves the lists unset, so the next loadData call asks again.
                if (data != null && data.resultData != null) {
                    if (data.resultData.seriesList != null && !data.resultData.seriesList.isEmpty()) {
                        seriesList = data.resultData.seriesList;
                        // modelList may arrive null or empty; buildGroups then returns null as the
                        // child lists.
                        modelList = data.resultData.modelList;
                        ((BaseActivity) getContext()).getStatusViewHelper().showContent();
                        refreshList();
                    } else {
                        ((BaseActivity) getContext()).getStatusViewHelper().showEmpty(R.string.data_empty);
                    }
                } else {
                    ((BaseActivity) getContext()).getStatusViewHelper().showEmpty(R.string.data_empty);
                }
                return false;
            }

            @Override
            public boolean onResponseFailure(int code, String message, boolean isFormCache, Object tag) {
                ((BaseActivity) getContext()).getDialogOperator().hideLoading();
                ((BaseActivity) getContext()).getStatusViewHelper().showError(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BaseActivity) getContext()).getStatusViewHelper().showContent();
                        // seriesList is still empty after a failure, so this retry is not cut
                        // short by the early return.
                        loadData();
                    }
                });
                return false;
            }
        });
    }

    /**
     * The first call with loaded series creates and sets the adapter. Later calls only notify it,
     * which is enough because clicks change the same bean objects the adapter already holds. With
     * no series and no adapter, nothing happens.
     */
    private void refreshList() {
        if (this.adapter == null) {
            if (!StringUtils.isEmpty(seriesList)) {
                adapter = new GatherAdapter(getContext());
                this.expandableListView.setAdapter(adapter);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Toggles a whole series: states 0 and 1 become 2 and tick every model of that series, and
     * state 2 becomes 0 and unticks them. Returning true consumes the click so the group does not
     * expand; expansion is driven by the arrow in onClick. The pinned header also calls this with
     * null views, so parent and v must not be used.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Group positions index seriesList directly, because the adapter's groups are that same
        // list.
        SeriesBean seriesBean = this.seriesList.get(groupPosition);
        switch (seriesBean.selectStatus) {
            case 0:
            case 1:
                seriesBean.selectStatus = 2;
                if (!StringUtils.isEmpty(this.modelList)) {
                    for (ModelBean modelBean : modelList) {
                        if (modelBean.getSeriesId() != null && modelBean.getSeriesId().equals(seriesBean.getId())) {
                            modelBean.isChecked = true;
                        }
                    }
                }
                break;
            case 2:
                seriesBean.selectStatus = 0;
                if (!StringUtils.isEmpty(this.modelList)) {
                    for (ModelBean modelBean : this.modelList) {
                        if (modelBean.getSeriesId() != null && modelBean.getSeriesId().equals(seriesBean.getId())) {
                            modelBean.isChecked = false;
                        }
                    }
                }
                break;
        }

        this.refreshList();
        return true;
    }


    /**
     * Flips one model, then derives the series status by comparing the checked models of that
     * series with the group's child count. Example: 3 children with 2 checked gives 1, all 3 gives
     * 2, none gives 0.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ModelBean childBean = (ModelBean) adapter.getChild(groupPosition, childPosition);
        childBean.isChecked = !childBean.isChecked;
        SeriesBean seriesBean = (SeriesBean) this.adapter.getGroup(groupPosition);
        // The child count comes from buildGroups' grouping by the same series-id match used in the
        // loop below, so checkCount can equal num.
        int num = this.adapter.getChildrenCount(groupPosition);
        int checkCount = 0;
        for (ModelBean modelBean : this.modelList) {
            if (modelBean.getSeriesId() != null && modelBean.getSeriesId().equals(seriesBean.getId()) && modelBean.isChecked) {
                checkCount++;
            }
        }
        if (checkCount == 0) {
            seriesBean.selectStatus = 0;
        } else if (checkCount == num) {
            seriesBean.selectStatus = 2;
        } else {
            seriesBean.selectStatus = 1;
        }
        refreshList();

        return false;
    }

    /**
     * Handles clicks on the expand arrow of a row or of the pinned header, and clicks on the
     * pinned header itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expand_iv:
                // The position was stored as a tag by bindSeries; the cast unboxes the stored
                // Integer.
                int groupPostion = (int) v.getTag(R.id.item_position);
                SeriesBean seriesBean = this.seriesList.get(groupPostion);
                // isExpand picks the arrow icon in bindSeries, and expandGroup or collapseGroup
                // keeps the list view in step with that flag.
                seriesBean.isExpand = !seriesBean.isExpand;
                if (seriesBean.isExpand) {
                    this.expandableListView.expandGroup(groupPostion);
                } else {
                    this.expandableListView.collapseGroup(groupPostion);
                }
                break;
            case R.id.parent_rl:
                // The pinned header stands for the first visible group, so a tap on it toggles
                // that series as if its group row had been clicked.
                this.onGroupClick(null, null, this.expandableListView.getFirstVisibleGroupPos(), 0);
                break;
        }
    }

    /**
     * Inflates the same layout as a group row, at the fixed view_height, so updatePinnedHeader can
     * fill it with bindSeries; header clicks go to onClick, which dispatches them by view id.
     */
    @Override
    public View getPinnedHeader() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_car_inventory_parent, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.view_height)));
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Rebinds the header to the series that is first visible, skipping negative or out-of-range
     * positions.
     */
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        if (this.seriesList != null && firstVisibleGroupPos >= 0 && firstVisibleGroupPos < seriesList.size()) {

            SeriesBean seriesBean = this.seriesList.get(firstVisibleGroupPos);
            // Wrapping the header in a ViewHolder reuses bindSeries, so the header shows the same
            // name, count, arrow and check icon as the row, and its arrow gets the position tag
            // that onClick reads.
            this.adapter.bindSeries(new ViewHolder(getContext(), headerView, null, firstVisibleGroupPos), seriesBean, firstVisibleGroupPos);

        }
    }


    /**
     * Groups are the series list, and children are the per-series model lists from buildGroups. As
     * an inner class it reads the block's fields and sends arrow clicks back to the block.
     */
    private class GatherAdapter extends BaseExpandableAdapter<SeriesBean, ModelBean> {


        private GatherAdapter(Context context) {
            // Models are grouped only once, here; a new grouping needs a new adapter, which
            // restoreOriginStatus forces.
            super(context, seriesList, buildGroups(seriesList, modelList), R.layout.item_car_inventory_parent, R.layout.item_car_inventory_child);
        }

        @Override
        protected void bindGroup(ViewHolder holder, SeriesBean sb, int i) {
            bindSeries(holder, sb, i);
        }

        @Override
        protected void bindChild(ViewHolder holder, ModelBean mb, int i) {
            bindModel(holder, mb, i);
        }

        /**
         * Shows the name with its count in parentheses, e.g. name X and count 12 as "X(12)", with
         * a ticked icon and the main colour when checked.
         */
        protected void bindModel(ViewHolder holder, ModelBean modelBean, int position) {
            String text = modelBean.getName() + "(" + modelBean.getCount() + ")";
            TextView modelTv = (TextView) holder.getView(R.id.name_tv);
            modelTv.setText(text);
            if (modelBean.isChecked) {
                modelTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_check, 0, 0, 0);
                holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.main_color));
            } else {
                modelTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_uncheck, 0, 0, 0);
                holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_assist_color));
            }
        }

        /**
         * Hides the divider line under the last child of each group.
         */
        @Override
        protected void bindChild(ViewHolder holder, ModelBean modelBean, int pos, int childPos, boolean isLastChild) {
            super.bindChild(holder, modelBean, pos, childPos, isLastChild);
            if (isLastChild) {
                holder.setVisible(R.id.line, false);
            } else {
                holder.setVisible(R.id.line, true);
            }
        }

        /**
         * Used for both group rows and the pinned header. The arrow follows isExpand; the check
         * icon and colour follow selectStatus, where 0 is unchecked, 1 is partial and any other
         * value is fully checked.
         */
        protected void bindSeries(ViewHolder holder, SeriesBean seriesBean, int position) {
            holder.setText(R.id.name_tv, seriesBean.getName() + "(" + seriesBean.getCount() + ")");
            if (seriesBean.isExpand) {
                holder.setImageResource(R.id.expand_iv, R.drawable.arrow_up_click);
            } else {
                holder.setImageResource(R.id.expand_iv, R.drawable.arrow_down_click);
            }
            if (seriesBean.selectStatus == 0) {
                holder.setImageResource(R.id.check_iv, R.drawable.beauty_master_uncheck);
                holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_color));
            } else if (seriesBean.selectStatus == 1) {
                holder.setImageResource(R.id.check_iv, R.drawable.part_checked);
                holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_color));
            } else {
                holder.setImageResource(R.id.check_iv, R.drawable.beauty_master_check);
                holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.main_color));
            }
            holder.setTag(R.id.expand_iv, R.id.item_position, position);
            holder.setOnClickListener(R.id.expand_iv, InventoryGatherViewBlock.this);
        }

        /**
         * Children must report selectable so that ExpandableListView delivers their clicks to
         * onChildClick.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Builds one child list per non-null series, in series order, holding the models whose
     * seriesId equals that series' id, and links each model back to its series. Models matching no
     * series are left out. Returns null if either list is null or empty.
     */
    private List<List<ModelBean>> buildGroups(List<SeriesBean> groupList, List<ModelBean> eventList) {

        if (groupList != null && !groupList.isEmpty() && eventList != null && !eventList.isEmpty()) {
            List<List<ModelBean>> chirlds = new ArrayList<>();
            for (int i = 0; i < groupList.size(); i++) {
                List<ModelBean> child = new ArrayList<>();
                SeriesBean seriesBean = groupList.get(i);
                if (seriesBean != null) {
                    for (ModelBean modelBean : eventList) {
                        if (seriesBean.getId() != null && seriesBean.getId().equals(modelBean.getSeriesId())) {
                            modelBean.seriesBean = seriesBean;
                            child.add(modelBean);
                        }
                    }
                    chirlds.add(child);
                }
            }
            return chirlds;
        }
        return null;
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_inventory_gather2;
    }


    /**
     * onConfirm gets comma-joined series ids, model ids and display names, any of which may be
     * empty; onDismiss fires whenever the block is set to GONE.
     */
    public interface ConfirmListener {

        void onConfirm(String seriesId, String modelId, String names);

        void onDismiss();

    }
}
