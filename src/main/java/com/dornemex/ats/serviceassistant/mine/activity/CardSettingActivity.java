/*
 * Lets the user reorder cards in a drag list and save that order to the server. reloadData fetches
 * all cards and any saved order. selectedSettings, which the adapter displays and the drag
 * callback reorders in place, is filled from the saved order or, if there is none, from all cards.
 * The title bar's right button, labelled once data has loaded, numbers the cards in their current
 * order and sends them; success closes the screen with RESULT_OK. The default button restores the
 * full card list.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DividerItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DragCallback;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.home.entity.CommonSetting;

import java.util.ArrayList;
import java.util.List;

public class CardSettingActivity extends AssistantActivity {

    @BindView(R.id.card_rv)
    protected RecyclerView cardRv;

    /**
     * Full card list from the server, kept so the default order can be restored.
     */
    private List<CommonSetting> allSettings = new ArrayList<>();
    /**
     * The same instance backs the adapter and the DragCallback, so a drag changes this list
     * directly and saveOrder sees the new order.
     */
    private List<CommonSetting> selectedSettings = new ArrayList<>();

    private CardSettingAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_card);
        ButterKnife.bind(this);


        cardRv.addItemDecoration(new DividerItemDecoration(this, 1));


    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(0);
        getTitleBar().setTitle("卡片排序设置");
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        adapter = new CardSettingAdapter(this,selectedSettings);
        ItemTouchHelper mHelper = new ItemTouchHelper(new DragCallback(adapter,selectedSettings));
        mHelper.attachToRecyclerView(cardRv);
        cardRv.setAdapter(adapter);
        return super.initViews();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().queryCarOrders(new DecoratorResponseListener<RE.MyCommon>(this){
            @Override
            protected void onSucceed(RE.MyCommon data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // With no cards the empty view is shown and the save button never gets its text.
                if (data.allList == null || data.allList.isEmpty()) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                    return;
                }

                getStatusViewHelper().showContent();

                allSettings.addAll(data.allList);

                // without a saved order, every card is shown in its default order
                if (data.commonList != null && !data.commonList.isEmpty()) {
                    selectedSettings.addAll(data.commonList);
                } else {
                    selectedSettings.addAll(data.allList);
                }

                adapter.notifyDataSetChanged();
                // The save label is set only after data has loaded.
                getTitleBar().setRightText(R.string.complete);
            }
        });
        return super.reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            this.saveOrder();
        }
    }

    @OnClick(R.id.default_tv)
    protected void onClickDefault() {
        // Before any data has loaded there is nothing to restore.
        if (allSettings.isEmpty())
            return;

        selectedSettings.clear();
        selectedSettings.addAll(allSettings);

        adapter.notifyDataSetChanged();
    }

    private void saveOrder() {
        getLoadingManager().show();

        // An empty selection is sent as an empty JSON array.
        String order = "[]";
        if (!selectedSettings.isEmpty()) {
            int seqNo = 0;
            for (CommonSetting item : selectedSettings) {
                // Sequence numbers start at 1 in display order. For example, three cards dragged
                // into the order C, A, B get "1", "2" and "3" respectively.
                item.seqNo = String.valueOf(++seqNo);
            }
            order = JsonUtils.toJsonOrNull(selectedSettings);
        }

        getApiService().setCarOrderCommon(order, new DecoratorResponseListener<RE.Common>(this){
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);

                finishWithResultCode(RESULT_OK);
            }
        });
    }

    public static class CardSettingAdapter extends BaseRecyclerAdapter<CommonSetting> {

        CardSettingAdapter(Context context, List<CommonSetting> datas) {
            super(context, R.layout.item_dragged_edit, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CommonSetting item, int position) {
            holder.setText(R.id.item_value_tv, item.name);
            // The minus icon of the row layout is hidden, so rows can be dragged but not removed
            // here.
            holder.setVisible(R.id.item_minus_iv, false);
        }

    }
}
