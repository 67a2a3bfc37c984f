/*
 * Lets the user pick and order up to five shortcuts. The server's full list and current choice are
 * loaded into three lists: all, chosen and addible. Each tap moves a row between the chosen and
 * addible lists, and drags reorder the chosen list in place. allItems keeps the server order;
 * after loading it is only read, by the default button, which re-sorts the chosen rows into that
 * order. Saving numbers the chosen rows in their shown order, posts them as JSON, and finishes
 * with RESULT_OK once the server accepts. The two adapters hold the same list objects the activity
 * edits, so every change is followed by a notify call.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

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
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.home.entity.Shortcut;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 快速发起设置（EAS）：选择并排序工作台"+"弹出的快捷入口，最多 5 个。
 * Tapping a row moves it between the chosen list and the list that can be added; the chosen rows
 * are reordered by dragging and saved in their shown order with "完成" in the title bar.
 */
public class ShortcutSettingActivity extends AssistantActivity {

    /**
     * Checked only when adding from the addible list; rows loaded from the server's chosen list
     * are not counted against it.
     */
    private static final int MAX_COUNT = 5;

    /**
     * Server order of every shortcut, kept so the default button can restore it.
     */
    private final List<Shortcut> allItems = new ArrayList<>();
    /**
     * Backs the draggable list; its order is the order that gets saved.
     */
    private final List<Shortcut> chosenItems = new ArrayList<>();
    /**
     * Rows of allItems not in chosenItems, matched with Shortcut's equals; rows removed from the
     * chosen list are appended here.
     */
    private final List<Shortcut> addibleItems = new ArrayList<>();
    private ItemAdapter chosenAdapter;
    private ItemAdapter addibleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_common);
        ((TextView) findViewById(R.id.normal_name_tv)).setText("快速发起列表");
        ((TextView) findViewById(R.id.normal_hint_tv)).setText("(最多可添加5个，按住拖动可调整排序)");
        ((TextView) findViewById(R.id.addible_name_tv)).setText("可添加功能");
        ((TextView) findViewById(R.id.addible_hint_tv)).setText("(点击可添加至快速发起列表)");
        findViewById(R.id.default_tv).setOnClickListener(this);

        RecyclerView chosenRv = (RecyclerView) findViewById(R.id.normal_rv);
        RecyclerView addibleRv = (RecyclerView) findViewById(R.id.addible_rv);
        chosenRv.setLayoutManager(new LinearLayoutManager(this));
        addibleRv.setLayoutManager(new LinearLayoutManager(this));
        // Each adapter is given the activity's own list, so onItemClicked can tell which list a
        // tap came from by comparing references.
        chosenAdapter = new ItemAdapter(chosenItems, R.layout.item_dragged_edit);
        addibleAdapter = new ItemAdapter(addibleItems, R.layout.item_setting_addible);
        chosenRv.setAdapter(chosenAdapter);
        addibleRv.setAdapter(addibleAdapter);
        // Only up and down drags are allowed and swipe directions are 0, so onSwiped is never used
        // to remove rows.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int fromPosition = from.getAdapterPosition();
                int toPosition = to.getAdapterPosition();
                // Each onMove swaps just the two reported positions. For example, dragging row 0
                // below row 2 arrives as moves (0,1) then (1,2): [A,B,C] becomes [B,A,C] and then
                // [B,C,A].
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
        getTitleBar().setTitle("快速发起设置");
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().getShortcutButtons(new DecoratorResponseListener<RE.MyShortcut>(this) {
            @Override
            protected void onSucceed(RE.MyShortcut result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                List<Shortcut> all = result.allShortcut;
                List<Shortcut> chosen = result.commonShortcut;
                // All three lists are cleared before refilling, so a reload replaces rather than
                // appends; a null list from the server leaves its side empty.
                allItems.clear();
                chosenItems.clear();
                addibleItems.clear();
                if (all != null) {
                    allItems.addAll(all);
                }
                if (chosen != null) {
                    chosenItems.addAll(chosen);
                }
                // With all [A,B,C,D] and chosen [B,D], addible becomes [A,C], in server order.
                for (Shortcut item : allItems) {
                    if (!chosenItems.contains(item)) {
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
            List<Shortcut> ordered = new ArrayList<>();
            // With all [A,B,C,D] and chosen [C,A], ordered becomes [A,C]; the addible list is left
            // as it is.
            for (Shortcut item : allItems) {
                if (chosenItems.contains(item)) {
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
        // Sequence numbers follow the shown order, starting at 1.
        int seqNo = 0;
        for (Shortcut item : chosenItems) {
            // These objects are the same ones held in allItems, so the new seqNo values are also
            // seen there. For chosen [C,A], C gets "1" and A gets "2".
            item.seqNo = String.valueOf(++seqNo);
        }
        // An empty choice is sent as the literal "[]" without calling JsonUtils.
        String json = chosenItems.isEmpty() ? "[]" : JsonUtils.toJsonOrNull(chosenItems);
        getApiService().setShortCutButtonCommon(json, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // The result and finish happen only on success; on failure the activity stays open
                // with the lists unchanged.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void onItemClicked(List<Shortcut> source, int position) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being rebound or
        // removed; such taps are ignored.
        if (position < 0 || position >= source.size()) {
            return;
        }
        if (source == addibleItems && chosenItems.size() >= MAX_COUNT) {
            ToastUtils.show(this, "最多可添加" + MAX_COUNT + "个");
            return;
        }
        // The moved row is appended to the end of the other list, e.g. tapping B in addible [A,B]
        // with chosen [C] gives chosen [C,B] and addible [A].
        Shortcut item = source.remove(position);
        if (source == chosenItems) {
            addibleItems.add(item);
        } else {
            chosenItems.add(item);
        }
        chosenAdapter.notifyDataSetChanged();
        addibleAdapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

        private final List<Shortcut> items;
        private final int layoutId;

        ItemAdapter(List<Shortcut> items, int layoutId) {
            this.items = items;
            this.layoutId = layoutId;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(final ItemHolder holder, int position) {
            holder.valueTv.setText(items.get(position).shortcutApplicationName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after drags move the row.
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
