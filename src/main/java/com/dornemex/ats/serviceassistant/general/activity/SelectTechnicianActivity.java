/*
 * Shows the technicians for one station type in a grid and lets the user toggle any number of
 * them. reloadData loads the grid into technicians. selected starts from the caller's "master"
 * list and is cut down to the members of each list that arrives. Every change to selected is
 * followed by a refresh of the adapter, which draws the check marks from selected, and of the
 * count label. Confirm returns selected only when it holds at least one technician.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.business.Master;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择技师（可多选）：按 "type"（工位类型）查询技师，"master" 传入已选技师。确认后把已选技师
 * （ArrayList&lt;Master&gt;）作为 "resultData" 返回，并原样带回调用方传入的 "position"。
 */
public class SelectTechnicianActivity extends AssistantActivity implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private TextView countText;
    private TechnicianAdapter adapter;

    /**
     * The station type sent to getTechnicianInfo. It is 0 when the caller gives none.
     */
    private int type;
    /**
     * Not used here except to be sent back. It is -1 when the caller gives none.
     */
    private int position;
    private List<Master> technicians;
    /**
     * The single list behind the check marks, the count and the returned result.
     */
    private final ArrayList<Master> selected = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_master);
        type = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", -1);
        // The extra must hold a List of Master. Its entries are copied into selected.
        List<Master> preselected = (List<Master>) getIntent().getSerializableExtra("master");
        if (preselected != null) {
            selected.addAll(preselected);
        }

        gridView = (GridView) findViewById(R.id.content_gv);
        gridView.setOnItemClickListener(this);
        countText = (TextView) findViewById(R.id.beauty_serve_master_count_tv);
        // The confirm button uses this activity's onClick.
        findViewById(R.id.confirm).setOnClickListener(this);
        adapter = new TechnicianAdapter();
        gridView.setAdapter(adapter);
        // Shown before any data arrives, so the label starts at the number preselected.
        showCount();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("选择技师");
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().getTechnicianInfo(type, new DecoratorResponseListener<List<Master>>(this) {
            @Override
            protected void onSucceed(List<Master> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // data may be null. The adapter then counts 0 rows.
                technicians = data;
                // A preselected technician who is no longer on the list is dropped.
                if (data == null) {
                    selected.clear();
                } else {
                    // Matching goes by Master.equals, so a preselected entry survives only if it
                    // equals one that was fetched.
                    selected.retainAll(data);
                }
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // A GridView has no header rows, so index points straight into technicians.
        Master master = technicians.get(index);
        // remove returns false when the technician was not selected, so one tap adds and the next
        // tap removes.
        if (!selected.remove(master)) {
            selected.add(master);
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.confirm) {
            // With no selection a toast is shown and the screen stays open.
            if (selected.isEmpty()) {
                ToastUtils.show(this, R.string.beauty_serve_master_unselect);
                return;
            }
            Intent data = new Intent();
            // selected is an ArrayList, which is Serializable, so it can go into the Intent as it
            // is.
            data.putExtra("resultData", selected);
            data.putExtra("position", position);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void showCount() {
        countText.setText(String.valueOf(selected.size()));
    }

    private class TechnicianAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports 0 rows until the first list arrives.
            return technicians == null ? 0 : technicians.size();
        }

        @Override
        public Master getItem(int index) {
            return technicians.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            // A recycled view keeps the previous row's state, so the check mark, colour and avatar
            // are all set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty_select_master_grid, parent, false);
            }
            Master master = technicians.get(index);
            ImageView checkIcon = (ImageView) convertView.findViewById(R.id.beauty_master_check_iv);
            TextView nameText = (TextView) convertView.findViewById(R.id.beauty_master_name_tv);
            ImageView avatarIcon = (ImageView) convertView.findViewById(R.id.beauty_master_icon_iv);
            nameText.setText(master.name);
            // Each row is checked by a linear search of selected, run by Master.equals.
            boolean checked = selected.contains(master);
            checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
            nameText.setTextColor(ContextCompat.getColor(parent.getContext(),
                    checked ? R.color.main_color : R.color.important_assist_color));
            // An empty or missing icon path shows the default avatar and skips the image load.
            if (master.iconUrl == null || master.iconUrl.isEmpty()) {
                avatarIcon.setImageResource(R.drawable.default_user_icon_white);
            } else {
                // iconUrl is added to the end of the server URL. The default avatar is the
                // placeholder.
                ImageLoaderHelper.displayImage(ApiConfig.getServerUrl() + master.iconUrl, avatarIcon, R.drawable.default_user_icon_white);
            }
            return convertView;
        }
    }
}
