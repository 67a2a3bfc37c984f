/*
 * Loads the full and chosen app lists from the server and keeps three lists (all, chosen, addible)
 * that the two RecyclerViews show directly. Taps move rows between chosen and addible, and chosen
 * rows can be dragged. At load time, addible is every app whose id is not among the chosen; after
 * that, taps move rows between the two lists by hand. The default button restores server order,
 * and the title-bar action posts the chosen list and closes the screen with RESULT_OK once the
 * server accepts it.
 */
package com.dornemex.ats.serviceassistant.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.home.entity.AppletsListBean;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;
import com.dornemex.ats.serviceassistant.home.workapp.WorkAppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 常用应用设置：选择并排序工作台上的常用应用；只列出本版本认识的应用。
 * Tapping a row moves it between the chosen list and the list that can be added; the chosen rows
 * are reordered by dragging and saved in their shown order with "完成" in the title bar.
 */
public class AppletSettingActivity extends AssistantActivity {

    /**
     * The adapters hold these very list objects, so the lists are cleared and refilled, never
     * replaced; a new list object would leave an adapter showing the old one.
     */
    private final List<WorkApp> allItems = new ArrayList<>();
    private final List<WorkApp> chosenItems = new ArrayList<>();
    private final List<WorkApp> addibleItems = new ArrayList<>();
    private ItemAdapter chosenAdapter;
    private ItemAdapter addibleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_common);
        ((TextView) findViewById(R.id.normal_name_tv)).setText("常用应用");
        ((TextView) findViewById(R.id.normal_hint_tv)).setText("(按住拖动可调整排序)");
        ((TextView) findViewById(R.id.addible_name_tv)).setText("可添加应用");
        ((TextView) findViewById(R.id.addible_hint_tv)).setText("(点击可添加至常用应用)");
        findViewById(R.id.default_tv).setOnClickListener(this);

        RecyclerView chosenRv = (RecyclerView) findViewById(R.id.normal_rv);
        RecyclerView addibleRv = (RecyclerView) findViewById(R.id.addible_rv);
        chosenRv.setLayoutManager(new LinearLayoutManager(this));
        addibleRv.setLayoutManager(new LinearLayoutManager(this));
        // Chosen rows use the draggable row layout; rows of both adapters send taps to
        // onItemClicked.
        chosenAdapter = new ItemAdapter(chosenItems, R.layout.item_dragged_edit);
        addibleAdapter = new ItemAdapter(addibleItems, R.layout.item_setting_addible);
        chosenRv.setAdapter(chosenAdapter);
        addibleRv.setAdapter(addibleAdapter);
        // Rows can be dragged only up or down, and only on the chosen list. No swipe directions
        // are given, so onSwiped is never reached.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int fromPosition = from.getAdapterPosition();
                int toPosition = to.getAdapterPosition();
                // The list is swapped at the same positions that notifyItemMoved moves on screen,
                // so after each drag step the data order matches what the user sees, and save
                // sends that order.
                Collections.swap(chosenItems, fromPosition, toPosition);
                chosenAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(chosenRv);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("常用应用设置");
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().getAppletsList(new DecoratorResponseListener<AppletsListBean>(this) {
            @Override
            protected void onSucceed(AppletsListBean result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // Both server lists go through filterAvailableApps before use; the null checks
                // below allow for a null result.
                List<WorkApp> all = WorkAppUtils.filterAvailableApps(AppletSettingActivity.this, result.allList);
                List<WorkApp> chosen = WorkAppUtils.filterAvailableApps(AppletSettingActivity.this, result.normalList);
                allItems.clear();
                chosenItems.clear();
                addibleItems.clear();
                if (all != null) {
                    allItems.addAll(all);
                }
                if (chosen != null) {
                    chosenItems.addAll(chosen);
                }
                // Example: all [A,B,C,D] with chosen [C,A] gives addible [B,D] in server order,
                // matched by appId through isChosen.
                for (WorkApp item : allItems) {
                    if (!isChosen(item)) {
                        addibleItems.add(item);
                    }
                }
                chosenAdapter.notifyDataSetChanged();
                addibleAdapter.notifyDataSetChanged();
                // Saving is offered only once the lists are loaded.
                getTitleBar().setRightText(R.string.complete);
            }
        });
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            save();
        } else if (v.getId() == R.id.default_tv) {
            // Back to the server order, keeping which rows are chosen.
            List<WorkApp> ordered = new ArrayList<>();
            // Example: all [A,B,C,D] with chosen dragged to [C,A] becomes [A,C]. A chosen app that
            // is absent from allItems is dropped here.
            for (WorkApp item : allItems) {
                if (isChosen(item)) {
                    ordered.add(item);
                }
            }
            chosenItems.clear();
            chosenItems.addAll(ordered);
            chosenAdapter.notifyDataSetChanged();
        }
    }

    private void save() {
        getLoadingManager().show();
        // Each chosen app is sent as its id with its position in the shown order, starting at 1.
        List<Map<String, String>> rows = new ArrayList<>();
        // Example: chosen [C,A] is sent as C's id with SEQNO "1", then A's id with SEQNO "2". The
        // LinkedHashMap keeps APPLICATIONID before SEQNO in each object.
        int seqNo = 0;
        for (WorkApp app : chosenItems) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("APPLICATIONID", app.appId);
            row.put("SEQNO", String.valueOf(++seqNo));
            rows.add(row);
        }
        // An empty choice is sent as the literal "[]" instead of going through the JSON helper.
        String json = rows.isEmpty() ? "[]" : JsonUtils.toJsonOrNull(rows);
        getApiService().setCommonData(json, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // The screen closes only on success; otherwise it stays open with the lists as
                // edited.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Apps are the same app when their ids match; the server sends the chosen apps as separate
     * objects.
     */
    private boolean isChosen(WorkApp app) {
        // A chosen entry with a null id never matches, so an app with a null id is never found
        // chosen.
        for (WorkApp chosen : chosenItems) {
            if (chosen.appId != null && chosen.appId.equals(app.appId)) {
                return true;
            }
        }
        return false;
    }

    private void onItemClicked(List<WorkApp> source, int position) {
        // This rejects stale taps: getAdapterPosition gives -1 (NO_POSITION) while a row has no
        // bound position, and the range check catches that.
        if (position < 0 || position >= source.size()) {
            return;
        }
        // The row leaves its list and is appended to the end of the other one; which list it came
        // from is decided by identity with chosenItems.
        WorkApp item = source.remove(position);
        if (source == chosenItems) {
            addibleItems.add(item);
        } else {
            chosenItems.add(item);
        }
        // Both lists have changed, so both adapters redraw.
        chosenAdapter.notifyDataSetChanged();
        addibleAdapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

        private final List<WorkApp> items;
        private final int layoutId;

        ItemAdapter(List<WorkApp> items, int layoutId) {
            this.items = items;
            this.layoutId = layoutId;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(final ItemHolder holder, int position) {
            holder.valueTv.setText(items.get(position).name);
            // The click reads the holder's current position rather than the bind-time one, which
            // goes stale after drags and moves.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(items, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            final TextView valueTv;

            ItemHolder(View itemView) {
                super(itemView);
                valueTv = (TextView) itemView.findViewById(R.id.item_value_tv);
            }
        }
    }
}
