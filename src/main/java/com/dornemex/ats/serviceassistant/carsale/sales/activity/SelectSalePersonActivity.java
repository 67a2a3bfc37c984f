/*
 * Lets the user pick one or more staff members (Master) from a grid fetched from the server. The
 * selectType extra, which defaults to 3, decides four things: whether the pick is single or
 * multiple, where the earlier selection comes from (an intent extra or the RepairEntity on the
 * occasion stack), which service type is queried, and where the confirmed choice is written.
 * showInitialData seeds selectedMasters, and reloadData fetches the list and drops selected
 * masters the server no longer returns. Grid taps toggle membership in the set. Confirm either
 * writes the list into the RepairEntity and finishes with RESULT_OK, or returns the selection
 * through finishWithData.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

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

import com.dornemex.ats.fileloader.ImageLoader;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtils;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoadUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.RepairEntity;
import com.dornemex.ats.template.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description: 选择销售顾问
 */
public class SelectSalePersonActivity extends AssistantActivity implements AdapterView.OnItemClickListener {

    private GridView contentGv;
    private TextView countTv;
    private GridMasterAdapter masterAdapter;
    private List<Master> masterList;
    /**
     * A HashSet, so Master's equals/hashCode decide whether a master from the intent or the repair
     * entity counts as the same one as a freshly fetched master.
     */
    private Set<Master> selectedMasters = new HashSet<Master>();
    private int selectType; // 1、8 为单选，其余可多选
    /**
     * Index into repairProjectList, used only for type 3. It is -1 when the intent has no
     * position.
     */
    private int selectedPosition;
    /**
     * One loader instance serves every icon in the grid.
     */
    private ImageLoader imageLoader = new ImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_master);
        // A missing type extra falls back to 3, which is multi-select over a repair project's
        // masters.
        selectType = getIntent().getIntExtra("type", 3);
    }

    @Override
    public boolean initView() {
        contentGv = (GridView) findViewById(R.id.content_gv);
        contentGv.setOnItemClickListener(this);
        countTv = (TextView) findViewById(R.id.beauty_serve_master_count_tv);
        findViewById(R.id.confirm).setOnClickListener(this);
        return super.initView();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.select_staff_title);
        getTitleBar().setBackVisibility(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        RepairEntity repairEntity = (RepairEntity) getOccasionStack().get("repair");
        selectedPosition = getIntent().getIntExtra("position", -1);
        List<Master> formerMasters = null;
        // Type 5 reads a list from the intent, and types 1 and 8 read a single master. Types 4 and
        // 7 read the sheetSpray master or gold list, and type 3 reads the project at
        // selectedPosition when the guard passes. Any other type starts with nothing selected.
        if (selectType == 5) {
            formerMasters = (ArrayList<Master>) getIntent().getSerializableExtra("master");
        } else if (selectType == 1 || selectType == 8) {
            Master master = (Master) getIntent().getSerializableExtra("master");
            if (master != null) {
                selectedMasters.add(master);
            }
        } else if (selectType == 4 || selectType == 7) {
            if (selectType == 4) {
                formerMasters = repairEntity.sheetSpray.masterList;
            } else {
                formerMasters = repairEntity.sheetSpray.sheetGoldList;
            }
        } else if (selectType == 3){
            if (repairEntity != null && !CommonUtils.isEmpty(repairEntity.repairProjectList) && selectedPosition >= 0) {
                formerMasters = repairEntity.repairProjectList.get(selectedPosition).masterList;
            }
        }
        // Duplicates collapse because the target is a set.
        if (formerMasters != null) {
            selectedMasters.addAll(formerMasters);
        }
        // Shows the seeded count before the server list arrives.
        updateCount();
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        int serviceType = 0;
        // Maps the selection type to the server's service type: 1 becomes 2, 8 becomes 4, and
        // everything else becomes 5.
        switch (selectType){
            case 1:
                serviceType = 2;
                break;
            case 8:
                serviceType = 4;
                break;
            default:
                serviceType = 5;
                break;
        }
        getLoadingManager().show();
        getContextSingleService().getMasterList(serviceType, new BaseResponseListener<RE.SelectMaster>(this) {
            @Override
            protected void onSucceed(RE.SelectMaster result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // The selection is pruned before masterList is set and the grid refreshed, so the
                // count and check marks only reflect masters still on offer.
                keepAvailableMasters(result.masterlList);
                updateCount();
                masterList = result.masterlList;
                refreshGrid();
            }

            /**
             * Description: 只保留仍然存在的服务技师
             */
            private void keepAvailableMasters(List<Master> result) {
                // A null or empty server list clears the whole selection.
                if (CommonUtils.isEmpty(result)) {
                    selectedMasters.clear();
                } else {
                    // Keeps the intersection, storing the server's instances. For example, a
                    // selection of {A, B} with a server list of [B, C] becomes {B}.
                    Set<Master> collectedResult = new HashSet<Master>();
                    Set<Master> currentSelectedMasters = selectedMasters;
                    for (Master available : result) {
                        if (currentSelectedMasters.contains(available)) {
                            collectedResult.add(available);
                        }
                    }
                    // Swaps in the new set instead of changing the old one in place.
                    selectedMasters = collectedResult;
                }
            }
        });
        return super.reloadData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.confirm) {
            // Confirming with nothing selected only shows a toast and stays on the screen.
            if (selectedMasters.isEmpty()) {
                ToastUtil.showShort(this, R.string.beauty_serve_master_unselect);
                return;
            }
            // The list order follows the HashSet's iteration order, not the order of the taps.
            ArrayList<Master> selectedMasterList = new ArrayList<Master>(selectedMasters);
            RepairEntity repairEntity = (RepairEntity) getOccasionStack().get("repair");
            // Single-select types return their one master as a Serializable result.
            if ((selectType == 1 || selectType == 8) && selectedMasters.size() > 0) {
                Master master = selectedMasterList.get(0);
                finishWithData((Serializable)master);
                return;
            } else if (selectType == 4) {
                repairEntity.sheetSpray.masterList = selectedMasterList;
                finishWithResultCode(RESULT_OK);
                return;
            } else if (selectType == 3) {
                // If type 3's guard fails, control falls through to finishWithData below.
                if (repairEntity != null && !CommonUtils.isEmpty(repairEntity.repairProjectList) && selectedPosition >= 0) {
                    repairEntity.repairProjectList.get(selectedPosition).masterList = selectedMasterList;
                    finishWithResultCode(RESULT_OK);
                    return;
                }
            }
            // Branches above that finish return early, so they do not reach this check. Type 5
            // and the other types end here.
            if(selectType == 7) {
                repairEntity.sheetSpray.sheetGoldList = selectedMasterList;
                finishWithResultCode(RESULT_OK);
            }else{
                // Type 5 and any unlisted type return the list to the caller instead of writing it
                // into the repair entity.
                finishWithData(selectedMasterList);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The holder is read from the tapped view's tag, so only that cell's check state is
        // redrawn below.
        GridMasterAdapter.MasterViewHolder holder = (GridMasterAdapter.MasterViewHolder) view.getTag();
        Master master = masterList.get(position);
        // Tapping a selected master removes it. In single-select mode a new pick clears the set
        // and notifies the adapter, so the previously checked cell redraws unchecked.
        if (selectedMasters.contains(master)) {
            selectedMasters.remove(master);
        } else {
            if (selectType == 1 || selectType == 8) {
                selectedMasters.clear();
                masterAdapter.notifyDataSetChanged();
                selectedMasters.add(master);
            } else {
                selectedMasters.add(master);
            }
        }
        updateCount();
        masterAdapter.bindCheckState(holder, master);
    }

    private void updateCount() {
        countTv.setText(selectedMasters.size() + "");
    }

    private void refreshGrid() {
        // The adapter is created on the first successful fetch. Later fetches only notify it.
        if (masterAdapter == null) {
            masterAdapter = new GridMasterAdapter();
            contentGv.setAdapter(masterAdapter);
        } else {
            masterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds no data of its own; it reads masterList and selectedMasters straight from the
     * activity.
     */
    private class GridMasterAdapter extends BaseRecyclerAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MasterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty_select_master_grid, null));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder baseViewHolder, int type, int position) {
            MasterViewHolder holder = (MasterViewHolder) baseViewHolder;
            Master master = masterList.get(position);
            holder.nameTv.setText(master.name);
            bindCheckState(holder, master);
            // master.iconUrl is a path that is appended to the server base URL.
            String iconUrl = ApiConfig.getServerUrl() + master.iconUrl;
            // The ImageView's tag holds the last URL that loaded successfully, so a cell already
            // showing this URL is not reloaded. Otherwise the placeholder is shown while the image
            // loads asynchronously.
            if (!CommonUtils.isEmpty(master.iconUrl) && !iconUrl.equals(holder.iconIv.getTag())) {
                holder.iconIv.setImageResource(R.drawable.default_user_icon_white);
                loadIcon(iconUrl, holder.iconIv);
            } else {
                // A master without an icon gets the placeholder and a cleared tag. If the same URL
                // is already shown, the view is left as it is.
                if (CommonUtils.isEmpty(master.iconUrl)) {
                    holder.iconIv.setImageResource(R.drawable.default_user_icon_white);
                    holder.iconIv.setTag(null);
                }
            }
        }

        private void loadIcon(final String iconUrl, final ImageView iconView) {
            imageLoader.displayImage(iconUrl, iconView, new ImageLoadUtils.ImageLoadListener() {

                @Override
                public void onLoadingComplete(String imageUri, Bitmap bitmap) {
                    // Records the URL only after success, and clears it on failure, so a failed
                    // load is tried again on the next bind.
                    iconView.setTag(iconUrl);
                }

                @Override
                public void onLoadingFailed(String imageUri, String failReason) {
                    iconView.setTag(null);
                }
            });
        }

        /**
         * A selected master shows the check image and the main-colour name. An unselected master
         * hides the check and uses the assist colour.
         */
        public void bindCheckState(MasterViewHolder holder, Master master) {
            if (selectedMasters.contains(master)) {
                holder.checkIv.setVisibility(View.VISIBLE);
                holder.checkIv.setImageResource(R.drawable.quan);
                holder.nameTv.setTextColor(ContextCompat.getColor(SelectSalePersonActivity.this, R.color.main_color));
            } else {
                holder.checkIv.setVisibility(View.GONE);
                holder.nameTv.setTextColor(ContextCompat.getColor(holder.context, R.color.important_assist_color));
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 until the first fetch stores masterList.
            return masterList == null ? 0 : masterList.size();
        }

        public class MasterViewHolder extends BaseViewHolder {

            ImageView checkIv;
            TextView codeTv;
            TextView nameTv;
            ImageView iconIv;

            public MasterViewHolder(View itemView) {
                super(itemView);
                checkIv = (ImageView) itemView.findViewById(R.id.beauty_master_check_iv);
                codeTv = (TextView) itemView.findViewById(R.id.beauty_master_code_tv);
                nameTv = (TextView) itemView.findViewById(R.id.beauty_master_name_tv);
                iconIv = (ImageView) itemView.findViewById(R.id.beauty_master_icon_iv);
            }
        }
    }
}
