/*
 * A multi-select drop-down panel for filtering by shipper (owner). It inflates a list plus reset,
 * complete and outside-tap controls. It lazily fetches the shipper list once through the hosting
 * AssistantActivity. Taps edit a working selection. Each time the panel is shown, the working
 * selection is rolled back to the last confirmed one. Completing confirms the selection, hides the
 * panel and hands the listener comma-joined ids and names.
 */
package com.dornemex.ats.serviceassistant.aftersale.warehouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.warehouse.adapter.ShipperAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.entity.warehouse.Shipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 货主下拉筛选：多选货主，点一项切换选中。selectedShippers 是正在编辑的选择，confirmedShippers 是上次完成时
 * 确认的选择，每次显示时恢复到确认的选择。
 */
public class ShipperViewBlock extends ViewBlock implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView shipperLv;

    /**
     * Stays null until loadData's request succeeds; that null is both the "not loaded yet" flag
     * and the reason refreshAdapter does nothing before then.
     */
    private List<Shipper> shippers;

    private List<Shipper> selectedShippers = new ArrayList<>();

    private List<Shipper> confirmedShippers = new ArrayList<>();

    /**
     * Created once, on the first refreshAdapter that has both the list view and the data; later
     * refreshes only hand it the current selection.
     */
    private ShipperAdapter adapter;

    private OnShipperSelectListener listener;

    public ShipperViewBlock(Context context) {
        super(context);
    }

    public ShipperViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_shipper_filter;
    }

    @Override
    protected void initView(View rootView) {
        shipperLv = (ListView) rootView.findViewById(R.id.content_list);
        shipperLv.setOnItemClickListener(this);
        rootView.findViewById(R.id.pop_outside_view).setOnClickListener(this);
        rootView.findViewById(R.id.reset_filter_tv).setOnClickListener(this);
        rootView.findViewById(R.id.complete_filter_tv).setOnClickListener(this);
    }

    @Override
    protected void onShow() {
        // 放弃未完成的选择
        selectedShippers = new ArrayList<>(confirmedShippers);
        // Does nothing if the data has not arrived yet; the load callback refreshes again when it
        // does.
        refreshAdapter();
    }

    public void setOnShipperSelectListener(OnShipperSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 货主只加载一次，加载过后直接使用
     */
    public void loadData() {
        // Skips the request when the data is already loaded, and when the context is not an
        // AssistantActivity, which supplies the loading indicator and the API service.
        if (shippers != null || !(getContext() instanceof AssistantActivity)) {
            return;
        }
        AssistantActivity activity = (AssistantActivity) getContext();
        activity.getLoadingManager().showLoading();
        activity.getApiService().listWhOwners(new DecoratorResponseListener<List<Shipper>>(activity) {
            @Override
            protected void onSucceed(List<Shipper> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // The list stays non-null afterwards, so no later loadData call refetches it.
                shippers = result;
                refreshAdapter();
            }
        });
    }

    private void refreshAdapter() {
        // initView may not have run yet, or the data may not be loaded; either way there is
        // nothing to bind.
        if (shipperLv == null || shippers == null) {
            return;
        }
        if (adapter == null) {
            adapter = new ShipperAdapter(getContext(), shippers);
            shipperLv.setAdapter(adapter);
        }
        // Passes the working list itself, not a copy, so the adapter sees the same list that
        // onItemClick and reset later modify.
        adapter.setShippers(selectedShippers);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into shippers, so the list has no header row.
        Shipper shipper = shippers.get(position);
        // contains and remove compare through Shipper.equals; tapping an already selected shipper
        // removes it again.
        if (selectedShippers.contains(shipper)) {
            selectedShippers.remove(shipper);
        } else {
            selectedShippers.add(shipper);
        }
        adapter.setShippers(selectedShippers);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_outside_view:
                hide();
                break;
            case R.id.reset_filter_tv:
                selectedShippers.clear();
                refreshAdapter();
                break;
            case R.id.complete_filter_tv:
                complete();
                break;
        }
    }

    /**
     * 确认选择：所选货主的id和名称，以逗号分隔；未选时为空串
     */
    private void complete() {
        // Copies the list so later edits to the working selection do not alter the confirmed one
        // until the next completion.
        confirmedShippers = new ArrayList<>(selectedShippers);
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (Shipper shipper : confirmedShippers) {
            // The separator goes in only after the first entry. For two shippers with ids 7 and 9,
            // ids becomes "7,9"; with none selected, both strings stay empty.
            if (ids.length() != 0) {
                ids.append(",");
                names.append(",");
            }
            ids.append(shipper.ownerId);
            names.append(shipper.ownerName);
        }
        // The panel is hidden even when no listener is set; only the callbacks depend on the
        // listener.
        setVisibility(GONE);
        if (listener != null) {
            listener.onSelect(ids.toString(), names.toString());
            listener.hideView(this);
        }
    }

    /**
     * Dismisses without confirming, so the next onShow discards whatever was toggled.
     */
    private void hide() {
        setVisibility(GONE);
        if (listener != null) {
            listener.hideView(this);
        }
    }

    public interface OnShipperSelectListener {

        /**
         * 完成选择：所选货主的id和显示用的标签
         */
        void onSelect(String ownerIds, String selectionLabel);

        /**
         * 下拉面板自行收起时回调
         */
        void hideView(View view);
    }
}
