/*
 * Shows shared-inventory counts as car series (groups) with their models (children) in a
 * pinned-header expandable list, and lets the user build a multi-select filter. loadData fetches
 * the data once into seriesList and modelList. refreshAdapter builds the adapter on the first load
 * and afterwards only tells it to redraw. Selection state lives on the beans themselves:
 * selectStatus 0/1/2 on each series and isChecked on each model, with origin copies that hold the
 * last confirmed choice. Clicks edit the working state, reset clears it, restoreOrigin rolls it
 * back, and confirm commits it and reports comma-joined ids to the ConfirmListener.
 */
package com.dornemex.ats.serviceassistant.carsale.inventoryshared.view;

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
import com.dornemex.ats.template.Template;
import com.dornemex.ats.template.core.ResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for group taps, child taps, pinned-header updates, and taps on the
 * header or an expand arrow.
 */
public class SharedInventoryGatherViewBlock extends ViewBlock
        implements View.OnClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    /**
     * onConfirm receives comma-separated series ids, model ids and names. onDismiss fires every
     * time the block is set GONE, which includes right after a confirm.
     */
    public interface ConfirmListener {
        void onConfirm(String seriesId, String modelId, String modelName);
        void onDismiss();
    }

    @BindView(R.id.inventory_car_type_plv)
    protected PinnedHeaderExpandableListView expandableListView;

    /**
     * Null until a load succeeds with at least one series; loadData also uses it to tell whether a
     * fetch is needed.
     */
    private List<SeriesBean> seriesList;
    /**
     * Flat list of every model; models are tied to a series only by matching seriesId against the
     * series id.
     */
    private List<ModelBean> modelList;

    /**
     * Created lazily by refreshAdapter; setting it to null forces a fresh adapter and a fresh
     * grouping of models.
     */
    private InventoryAdapter adapter;
    private ConfirmListener confirmListener;

    public SharedInventoryGatherViewBlock(Context context) {
        this(context, null);
    }

    public SharedInventoryGatherViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_inventory_gather2;
    }

    @Override
    protected void initView(View contentView) {
        ButterKnife.bind(this, contentView);
        // Removes the built-in group indicator, because bindGroup draws its own arrow icon.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnHeaderUpdateListener(this);
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding through any path, including outsideClick and confirm, notifies the listener.
        super.setVisibility(visibility);
        if (visibility == GONE) {
            if (confirmListener != null) {
                confirmListener.onDismiss();
            }
        }
    }

    /**
     * Discards edits that were never confirmed: each bean gets its saved origin state back and
     * every series is marked collapsed. Dropping the adapter makes refreshAdapter set a new one,
     * so the list's expanded groups match the cleared flags.
     */
    public void restoreOrigin() {
        if (!StringUtils.isEmpty(seriesList)) {
            for (int i = 0; i < seriesList.size(); i++) {
                SeriesBean seriesBean = seriesList.get(i);
                seriesBean.selectStatus = seriesBean.originSelectStatus;
                seriesBean.isExpand = false;
            }
        }
        if (!StringUtils.isEmpty(modelList)) {
            for (ModelBean m : modelList) {
                m.isChecked = m.isOriginChecked;
            }
        }
        adapter = null;
        this.refreshAdapter();
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @OnClick(R.id.pop_outside_view)
    public void outsideClick() {
        setVisibility(View.GONE);
    }

    /**
     * Clears only the working selection. The origin copies are untouched, so restoreOrigin can
     * still bring back the last confirmed choice, and expand state is left as it is.
     */
    @OnClick(R.id.reset_filter_tv)
    public void reset() {
        if (!StringUtils.isEmpty(seriesList)) {
            for(SeriesBean seriesBean: seriesList) {
                seriesBean.selectStatus = 0;
            }
        }
        if (!StringUtils.isEmpty(modelList)) {
            for(ModelBean modelBean : modelList) {
                modelBean.isChecked = false;
            }
        }
        this.refreshAdapter();
    }

    @OnClick(R.id.complete_filter_tv)
    public void confirm() {

        // Commits the working state as the new origin before the result is built, so a later
        // restoreOrigin returns to this choice.
        if (!StringUtils.isEmpty(seriesList)) {
            for(SeriesBean seriesBean: seriesList) {
                seriesBean.originSelectStatus = seriesBean.selectStatus;
            }
        }
        if (!StringUtils.isEmpty(modelList)) {
            for(ModelBean modelBean : modelList) {
                modelBean.isOriginChecked = modelBean.isChecked;
            }
        }

        // With no series loaded the listener is not called, but the block is still hidden, which
        // triggers onDismiss.
        if (confirmListener != null && !StringUtils.isEmpty(seriesList)) {
            // Fully selected series go by series id, partly selected ones by their checked model ids
            StringBuilder seriesId = new StringBuilder();
            StringBuilder modelId = new StringBuilder();
            StringBuilder modelName = new StringBuilder();

            for(SeriesBean seriesBean: seriesList) {

                // Example: series S1 has status 2, and series S2 has status 1 with model M1
                // checked and M2 not. The result is seriesId "S1", modelId "M1", and modelName
                // listing S1's name then M1's name. Series with status 0 add nothing.
                if (seriesBean.originSelectStatus == 2) {
                    appendIfNotEmpty(seriesId, seriesBean.getId());
                    appendIfNotEmpty(modelName, seriesBean.getName());
                } else if (seriesBean.originSelectStatus == 1) {
                    // isChecked equals isOriginChecked at this point, because both were just
                    // synchronised above.
                    for(ModelBean modelBean: modelList) {
                        if (modelBean.getSeriesId() != null && modelBean.getSeriesId().equals(seriesBean.getId())) {
                            if (modelBean.isChecked) {
                                appendIfNotEmpty(modelId, modelBean.getId());
                                appendIfNotEmpty(modelName, modelBean.getName());
                            }
                        }
                    }
                }
            }
            confirmListener.onConfirm(seriesId.toString(), modelId.toString(), modelName.toString());
        }
        this.setVisibility(View.GONE);
    }

    /**
     * Skips null or empty values and adds a comma only between items. Appending "a" to an empty
     * builder gives "a", then appending "" leaves it unchanged, then "b" gives "a,b".
     */
    private void appendIfNotEmpty(StringBuilder sb, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(value);
        }
    }

    public void loadData() {

        // Once a non-empty series list is held, reopening the block reuses it without a network
        // call.
        if(seriesList != null && !seriesList.isEmpty()) {
            return;
        }

        ((BaseActivity) getContext()).getDialogOperator().showProgress();

        Template config = ApiConfig.newBuilder().builder();
        ServiceApi api = (ServiceApi) config.create(ServiceApi.class);
        api.queryConShareInventoryCount(new ResponseListener<InventoryGather>(){

            @Override
            public boolean onResponseSucceed(InventoryGather result, boolean isPaging, boolean isEnd, Object what) {
                ((BaseActivity) getContext()).getDialogOperator().dismissProgress();
                // Progress is dismissed first on every response path, so it never stays on screen.
                if (result != null && result.resultData != null) {
                    // With no series the lists are not assigned, so the next loadData call fetches
                    // again.
                    if(result.resultData.seriesList == null || result.resultData.seriesList.isEmpty()) {
                        ((BaseActivity) getContext()).getStatusViewHelper().showEmpty(R.string.data_empty);
                        return false;
                    }

                    // The lists are stored as received; grouping models under their series happens
                    // when refreshAdapter creates the adapter.
                    seriesList = result.resultData.seriesList;
                    modelList = result.resultData.modelList;

                    ((BaseActivity) getContext()).getStatusViewHelper().showContent();
                    refreshAdapter();
                } else {
                    ((BaseActivity) getContext()).getStatusViewHelper().showEmpty(R.string.data_empty);
                }
                return false;
            }

            @Override
            public boolean onResponseFailure(int httpCode, String message, boolean isLocal, Object what) {
                ((BaseActivity) getContext()).getDialogOperator().dismissProgress();

                ((BaseActivity) getContext()).getStatusViewHelper().showError(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) getContext()).getStatusViewHelper().showContent();
                        loadData();
                    }
                });
                return false;
            }
        });
    }

    /**
     * The first call made with data creates the adapter, which groups the models once. Later calls
     * only redraw, so flag changes on the same bean objects show up, but the grouping is not
     * recomputed. Without data and without an adapter, nothing happens.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            if (!StringUtils.isEmpty(seriesList)) {
                adapter = new InventoryAdapter(getContext());
                expandableListView.setAdapter(adapter);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A group tap toggles selection of the whole series. Returning true consumes the tap, so the
     * list does not expand or collapse; only the arrow does that. Example: status 1 with 2 of 3
     * models checked becomes status 2 with all 3 checked, and tapping again sets status 0 with
     * none checked.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Group positions index seriesList directly, because the adapter's groups come from the
        // same list.
        SeriesBean seriesBean = seriesList.get(groupPosition);
        switch (seriesBean.selectStatus) {
            case 0:
            case 1:
                seriesBean.selectStatus = SERIES_SELECTED;
                if (!StringUtils.isEmpty(modelList)) {
                    for(ModelBean modelBean: modelList) {
                        if (modelBean.getSeriesId() != null && modelBean.getSeriesId().equals(seriesBean.getId())) {
                            modelBean.isChecked = true;
                        }
                    }
                }
                break;
            case SERIES_SELECTED:
                seriesBean.selectStatus = SERIES_NOT_SELECT;
                if (!StringUtils.isEmpty(modelList)) {
                    for(ModelBean modelBean: modelList) {
                        if (modelBean.getSeriesId() != null && modelBean.getSeriesId().equals(seriesBean.getId())) {
                            modelBean.isChecked = false;
                        }
                    }
                }
                break;
        }
        this.refreshAdapter();
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ModelBean modelBean = (ModelBean) adapter.getChild(groupPosition, childPosition);
        modelBean.isChecked = !modelBean.isChecked;

        SeriesBean seriesBean = (SeriesBean) adapter.getGroup(groupPosition);

        // The total comes from the adapter's grouping, while the checked count scans modelList by
        // seriesId; both match models on the series id.
        int childCount = adapter.getChildrenCount(groupPosition);
        int checkedChildCount = 0;
        for (ModelBean m : modelList) {
            if (m.getSeriesId() != null && m.getSeriesId().equals(seriesBean.getId())) {
                if (m.isChecked) {
                    checkedChildCount++;
                }
            }
        }
        if (checkedChildCount == 0) {
            seriesBean.selectStatus = SERIES_NOT_SELECT;
        } else if (checkedChildCount == childCount) {
            seriesBean.selectStatus = SERIES_SELECTED;
        } else {
            seriesBean.selectStatus = SERIES_PART_SELECT;
        }
        this.refreshAdapter();
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent_rl:
                // The pinned header stands for the first visible group, so tapping it toggles that
                // group's selection. Null parent and view are passed because onGroupClick does not
                // read them.
                onGroupClick(null, null, expandableListView.getFirstVisibleGroupPos(), 0);
                break;
            case R.id.expand_iv:
                // The group position comes from the tag set in bindGroup. The isExpand flag is
                // flipped and applied to the list by hand, because group taps never expand.
                int position = (int) v.getTag(R.id.item_position);
                SeriesBean checkBarBean = seriesList.get(position);
                checkBarBean.isExpand = !checkBarBean.isExpand;
                if (checkBarBean.isExpand) {
                    expandableListView.expandGroup(position);
                } else {
                    expandableListView.collapseGroup(position);
                }
                break;
        }
    }

    @Override
    public View getPinnedHeader() {
        // Inflated from the same layout as a group row, at a fixed height, so it can cover the top
        // group. Its clicks come to onClick.
        View pHeader = LayoutInflater.from(getContext()).inflate(R.layout.item_car_inventory_parent, null);
        pHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                this.getResources().getDimensionPixelOffset(R.dimen.view_height)));
        pHeader.setOnClickListener(this);
        return pHeader;
    }

    @Override
    public void updatePinnedHeader(View header, int groupPosition) {
        // Skips the update before any data has loaded or when no group is at the top, which shows
        // up as a negative position.
        if (seriesList == null || groupPosition < 0 || groupPosition >= seriesList.size()) {
            return;
        }
        SeriesBean series = seriesList.get(groupPosition);
        // Reuses the adapter's group binding, so the header shows the same name, check icon and
        // expand arrow, with its listener, as that group row.
        adapter.bindGroup(new ViewHolder(getContext(), header, null, groupPosition), series, groupPosition);
    }

    /**
     * Groups are the entries of seriesList; each group's children come from groupModels.
     */
    private class InventoryAdapter extends BaseExpandableAdapter<SeriesBean, ModelBean> {

        private InventoryAdapter(Context context) {
            // The children are grouped once here; a later change to the lists needs a new adapter
            // to regroup.
            super(context, seriesList, groupModels(seriesList, modelList), R.layout.item_car_inventory_parent, R.layout.item_car_inventory_child);
        }

        @Override
        protected void bindChild(ViewHolder holder, ModelBean bean, int position) {
            // Shows the name followed by the count in parentheses, for example "X(3)".
            String name = bean.getName() + "(" + bean.getCount() + ")";

            TextView nameTv = (TextView) holder.getView(R.id.name_tv);
            nameTv.setText(name);
            if (bean.isChecked) {
                nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_check, 0, 0, 0);
                holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.main_color));
            } else {
                nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_uncheck, 0, 0, 0);
                holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_assist_color));
            }
        }

        @Override
        protected void bindChild(ViewHolder holder, ModelBean cast, int position, int model, boolean isLast) {
            super.bindChild(holder, cast, position, model, isLast);
            // Hides the divider under the last model of a group.
            if (isLast) {
                holder.setVisible(R.id.line, false);
            } else {
                holder.setVisible(R.id.line, true);
            }
        }

        @Override
        protected void bindGroup(ViewHolder holder, SeriesBean bean, int position) {

            holder.setText(R.id.name_tv, bean.getName() + "(" + bean.getCount() + ")");
            if (bean.isExpand) {
                holder.setImageResource(R.id.expand_iv, R.drawable.arrow_up_click);
            } else {
                holder.setImageResource(R.id.expand_iv, R.drawable.arrow_down_click);
            }

            // Status 0 shows the unchecked icon and status 1 the partial icon; any other value is
            // drawn as fully checked.
            if (bean.selectStatus == SERIES_NOT_SELECT) {
                holder.setImageResource(R.id.check_iv, R.drawable.beauty_master_uncheck);
                holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_color));
            } else if (bean.selectStatus == SERIES_PART_SELECT) {
                holder.setImageResource(R.id.check_iv, R.drawable.part_checked);
                holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.important_color));
            } else {
                holder.setImageResource(R.id.check_iv, R.drawable.beauty_master_check);
                holder.setTextColor(R.id.name_tv, ContextCompat.getColor(context, R.color.main_color));
            }
            // Stores the group position on the arrow so onClick knows which group to expand or
            // collapse.
            holder.setTag(R.id.expand_iv, R.id.item_position, position);
            holder.setOnClickListener(R.id.expand_iv, SharedInventoryGatherViewBlock.this);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // A child that is not selectable counts as disabled, and onChildClick would then never
            // fire.
            return true;
        }
    }

    /**
     * These values are the selectStatus encoding. confirm and onGroupClick also use the literals
     * 0, 1 and 2, so the two must stay in step.
     */
    private static final int SERIES_SELECTED = 2;
    private static final int SERIES_NOT_SELECT = 0;
    private static final int SERIES_PART_SELECT = 1;


    /**
     * Builds one model list per series, in series order, and links each model back to its series.
     * Returns null if either list is null or empty. Example: series A and B with models a1(A),
     * b1(B), a2(A) give the groups a1, a2 and then b1.
     */
    private List<List<ModelBean>> groupModels(List<SeriesBean> seriesList, List<ModelBean> modelList) {

        if (seriesList == null || seriesList.isEmpty() || modelList == null || modelList.isEmpty()) {
            return null;
        }

        List<List<ModelBean>> modelMap = new ArrayList<>();

        for(int i=0; i<seriesList.size(); i++) {
            List<ModelBean> ms = new ArrayList<>();
            SeriesBean seriesBean = seriesList.get(i);
            if (seriesBean == null) {
                continue;
            }

            for (ModelBean m : modelList) {
                // A model whose seriesId matches no series is placed in no group and never shown.
                if (seriesBean.getId() != null && seriesBean.getId().equals(m.getSeriesId())) {
                    m.seriesBean = seriesBean;
                    ms.add(m);
                }
            }
            modelMap.add(ms);
        }

        return modelMap;
    }
}
