/*
 * Shows staff as a grid and lets the user pick one, returning that master with finishWithData on
 * confirm. The int extra "type" (default 1) chooses the value sent to getTechnicianInfo and the
 * toast shown when nothing is picked. For types 1, 8, 9 and 20, a "master" extra supplies a
 * preselection. When the list arrives, a preselection absent from it is dropped; taps then replace
 * selectedMaster. The inner adapter reads masters and selectedMaster straight from the activity to
 * draw each cell's check mark and avatar.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.template.util.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class SelectMasterActivity extends AssistantActivity implements
        AdapterView.OnItemClickListener {

    private GridView gridView;
    private TextView countText;
    private MasterAdapter adapter;

    /**
     * Current grid data; the adapter reads it directly, so assigning it must be followed by
     * refreshGrid.
     */
    private List<Master> masters;
    /**
     * Known values are 1, 8, 9 and 20; any other value uses the default branches.
     */
    private int type;
    /**
     * The single selection; both validateSelection and updateCheckState compare masters through
     * Master.equals.
     */
    private Master selectedMaster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_master);
        type = getIntent().getIntExtra("type",
                1);
    }

    @Override
    public boolean initViews() {
        gridView = (GridView) findViewById(R.id.content_gv);
        gridView.setOnItemClickListener(this);

        countText = (TextView) findViewById(R.id.beauty_serve_master_count_tv);
        findViewById(R.id.confirm).setOnClickListener(this);

        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.select_staff_title);
        getTitleBar().setBackVisibility(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Types 1, 8, 9 and 20 all read the same "master" extra as the preselection; other types
        // start with none.
        switch (type) {
        case 1:
            selectedMaster = (Master) getIntent().getSerializableExtra(
                    "master");
            break;

        case 9:
        case 20:
        case 8:
            selectedMaster = (Master) getIntent().getSerializableExtra(
                    "master");
            break;
        }

        updateSelectedCount();
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        int count;
        // For example, type 9 sends 10 and type 8 sends 4; an unlisted type falls to the default
        // and also sends 10.
        switch (type) {
        case 20:
            count = 20;
            break;

        case 9:
            count = 10;
            break;

        case 1:
            count = 2;
            break;

        case 8:
            count = 4;
            break;

        default:
            count = 10;
            break;
        }

        getLoadingManager().show();
        getApiService().getTechnicianInfo(
                count,
                new DecoratorResponseListener<List<Master>>(this) {

                    @Override
                    protected void onSucceed(List<Master> data,
                            boolean cache, boolean noCache,
                            Object tag) {
                        super.onSucceed(data, cache, noCache, tag);

                        // Runs before masters is replaced, so a preselection not found in the new
                        // list is cleared before the grid redraws; so is any selection when the
                        // list is empty.
                        validateSelection(data);
                        masters = data;
                        refreshGrid();
                    }

                    private void validateSelection(List<Master> data) {
                        if (StringUtils.isEmptyList(data)) {
                            selectedMaster = null;
                        } else if (!data.contains(selectedMaster)) {
                            selectedMaster = null;
                        }
                    }
                });

        return super.reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.confirm) {
            // Each known type shows its own prompt; for other types the tap does nothing.
            if (selectedMaster == null) {
                switch (type) {
                case 20:
                    ToastUtil.showShort(SelectMasterActivity.this,
                            R.string.please_select_appraiser);
                    break;

                case 9:
                    ToastUtil.showShort(SelectMasterActivity.this,
                            R.string.please_select_sale_consultant);
                    break;

                case 1:
                    ToastUtil.showShort(SelectMasterActivity.this,
                            R.string.beauty_serve_master_unselect);
                    break;

                case 8:
                    ToastUtil.showShort(SelectMasterActivity.this,
                            R.string.please_select_rescue);
                    break;
                }
            } else {
                finishWithData(selectedMaster);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The cast requires each cell's tag to hold its MasterViewHolder.
        MasterAdapter.MasterViewHolder viewHolder = (MasterAdapter.MasterViewHolder) view
                .getTag();

        // Replacing the field keeps a single selection. notifyDataSetChanged redraws every cell so
        // the old check mark clears, and the tapped cell is then updated at once.
        selectedMaster = masters.get(position);
        adapter.notifyDataSetChanged();
        updateSelectedCount();

        adapter.updateCheckState(viewHolder, selectedMaster);
    }

    private void updateSelectedCount() {
        // Only one master can be selected, so the count shown is 0 or 1.
        countText.setText(selectedMaster == null ? "0" : "1");
    }

    private void refreshGrid() {
        if (adapter == null) {
            adapter = new MasterAdapter();
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Bound to the activity's masters and selectedMaster instead of its own fields, so changes to
     * either show after notifyDataSetChanged.
     */
    private class MasterAdapter extends BaseRecyclerAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MasterViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_beauty_select_master_grid, null));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder viewHolder, int viewType,
                int position) {
            final MasterViewHolder holder = (MasterViewHolder) viewHolder;

            Master item = masters.get(position);
            holder.nameText.setText(item.name);
            updateCheckState(holder, item);

            // The tag holds the URL of the icon already shown
            final String iconUrl = ApiConfig.getServerUrl() + item.iconUrl;
            // There are three cases. A non-empty URL that differs from the tag resets the cell to
            // the placeholder and loads the icon. A URL equal to the tag matches neither branch,
            // so a rebind keeps the image without reloading. An empty URL shows the placeholder
            // and clears the tag.
            if (!StringUtils.isEmptyValue(item.iconUrl)
                    && !iconUrl.equals(holder.avatarIcon.getTag())) {
                holder.avatarIcon.setImageResource(R.drawable.default_user_icon_white);
                loadIcon(iconUrl, holder.avatarIcon);
            } else if (StringUtils.isEmptyValue(item.iconUrl)) {
                holder.avatarIcon.setImageResource(R.drawable.default_user_icon_white);
                holder.avatarIcon.setTag(null);
            }
        }

        private void loadIcon(final String iconUrl,
                final ImageView iconView) {
            ImageLoaderHelper.displayImageWithListener(iconUrl, iconView,
                    new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                Bitmap loadedImage) {
                            // The tag is set only after a successful load, so the next bind with
                            // this URL skips reloading.
                            iconView.setTag(iconUrl);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
                            // Clearing the tag on failure lets the next bind try the URL again.
                            iconView.setTag(null);
                        }
                    });
        }

        /**
         * Selected cells get the visible check icon and main_color text; all others hide the icon
         * and use important_assist_color.
         */
        private void updateCheckState(MasterViewHolder viewHolder, Master item) {
            if (selectedMaster != null && selectedMaster.equals(item)) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                viewHolder.checkIcon.setImageResource(R.drawable.quan);
                viewHolder.nameText.setTextColor(ContextCompat.getColor(
                        SelectMasterActivity.this, R.color.main_color));
            } else {
                viewHolder.checkIcon.setVisibility(View.GONE);
                viewHolder.nameText.setTextColor(ContextCompat.getColor(
                        viewHolder.context, R.color.important_assist_color));
            }
        }

        @Override
        public int getItemCount() {
            // Zero before the first response arrives.
            return masters == null ? 0 : masters.size();
        }

        /**
         * Holds the check, name and avatar views, looked up once for each inflated cell.
         */
        class MasterViewHolder extends BaseViewHolder {

            ImageView checkIcon;
            TextView nameText;
            ImageView avatarIcon;

            MasterViewHolder(View itemView) {
                super(itemView);
                checkIcon = (ImageView) itemView
                        .findViewById(R.id.beauty_master_check_iv);
                nameText = (TextView) itemView
                        .findViewById(R.id.beauty_master_name_tv);
                avatarIcon = (ImageView) itemView.findViewById(R.id.beauty_master_icon_iv);
            }
        }
    }

}
