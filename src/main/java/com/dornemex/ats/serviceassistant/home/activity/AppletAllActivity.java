package com.dornemex.ats.serviceassistant.home.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.home.dao.WorkAppDao;
import com.dornemex.ats.serviceassistant.home.entity.AppletsListBean;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;
import com.dornemex.ats.serviceassistant.home.workapp.AppNavigator;
import com.dornemex.ats.serviceassistant.home.workapp.WorkAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部应用：按分组列出当前用户可用的全部工作台应用，点击打开该应用。
 * Each group starts with a header row (an entry without a number) spanning the whole grid line.
 */
public class AppletAllActivity extends AssistantActivity {

    private static final int COLUMNS = 4;
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_APP = 1;

    private final List<WorkApp> rows = new ArrayList<>();
    private AppletAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applet_all);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMNS);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == TYPE_GROUP ? COLUMNS : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AppletAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("全部应用");
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().getAppletsList(new DecoratorResponseListener<AppletsListBean>(this) {
            @Override
            protected void onSucceed(AppletsListBean result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                List<WorkApp> grouped = WorkAppUtils.mergeByGroup(AppletAllActivity.this, result.allList);
                rows.clear();
                if (grouped != null) {
                    rows.addAll(grouped);
                }
                // Apps added by a newer version keep their "new" mark until they are opened.
                int belong = AppPrefs.isOfficialEnv(AppletAllActivity.this) ? 1 : 0;
                WorkAppUtils.markUnreadApps(rows,
                        new WorkAppDao(AppletAllActivity.this).queryUnreadByVersion(belong, null, null));
                adapter.notifyDataSetChanged();
            }
        });
        return true;
    }

    private void openApp(WorkApp app) {
        if (app.unread) {
            app.unread = false;
            new WorkAppDao(this).updateUnread(app, false);
            adapter.notifyDataSetChanged();
        }
        AppNavigator.startAppFromActivity(this, app, 0);
    }

    private class AppletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return TextUtils.isEmpty(rows.get(position).number) ? TYPE_GROUP : TYPE_APP;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_GROUP) {
                TextView title = new TextView(parent.getContext());
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        parent.getResources().getDisplayMetrics());
                title.setPadding(padding, padding, padding, padding / 2);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                return new RecyclerView.ViewHolder(title) {
                };
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_applet_child, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final WorkApp app = rows.get(position);
            if (getItemViewType(position) == TYPE_GROUP) {
                ((TextView) holder.itemView).setText(app.getGroupName());
                return;
            }
            ((TextView) holder.itemView.findViewById(R.id.applet_name_tv)).setText(app.name);
            if (app.drawableID != 0) {
                ((ImageView) holder.itemView.findViewById(R.id.applet_icon_iv)).setImageResource(app.drawableID);
            }
            TextView countTv = (TextView) holder.itemView.findViewById(R.id.applet_count_tv);
            if (app.unread) {
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(R.string.mark_new);
            } else if (app.count > 0) {
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(app.count > 99 ? "99+" : String.valueOf(app.count));
            } else {
                countTv.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openApp(app);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
