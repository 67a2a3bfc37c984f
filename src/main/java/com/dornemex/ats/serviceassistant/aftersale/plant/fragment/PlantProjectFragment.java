/*
 * Shows the projects of one repair receipt as a selectable list and runs actions on the selection:
 * dispatch to technicians, cancel dispatch, quality check and cancel quality check. Single rows
 * also offer delete, deduction edit and append-info screens. reloadData fetches the projects and
 * flattens the regular, paint and sheet lists into one list, tagging the last two by type, and
 * resets the selection. Every batch operation splits ids back into those three buckets and reloads
 * on success. Button visibility first follows the receipt status from the launch arguments, then
 * the project statuses found after each load.
 */
package com.dornemex.ats.serviceassistant.aftersale.plant.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.plant.activity.AppendInformationActivity;
import com.dornemex.ats.serviceassistant.aftersale.plant.activity.PlantDeductActivity;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.click.UpdateListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.plant.PlantProject;
import com.dornemex.ats.serviceassistant.general.activity.SelectTechnicianActivity;
import com.dornemex.ats.template.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 项目单
 */
public class PlantProjectFragment extends AssistantFragment implements AdapterView.OnItemLongClickListener {

    @BindView(R.id.content_list)
    protected ListView contentList;

    @BindView(R.id.plant_detail_dispatch_btn)
    protected Button dispatchBtn;

    @BindView(R.id.plant_detail_cancel_dispatch_btn)
    protected Button cancelDispatchBtn;

    @BindView(R.id.plant_detail_quality_test_btn)
    protected Button qualityTestBtn;

    @BindView(R.id.plant_detail_cancel_quality_test_btn)
    protected Button cancelQualityTestBtn;

    @BindView(R.id.plant_detail_check_all_tv)
    protected TextView checkAllTV;

    /**
     * Every row in display order: regular projects first, then paint (type 1), then sheet (type
     * 2); list positions from the ListView index into it.
     */
    private List<PlantProject> projects = new ArrayList<PlantProject>();

    /**
     * Currently checked projects; a set, so each project counts once and order is not kept.
     */
    private Set<PlantProject> selectedProjects = new HashSet<PlantProject>();

    /**
     * Dispatch candidates held while the technician picker is open, consumed in onActivityResult.
     */
    private List<PlantProject> pendingProjects;

    /**
     * Request codes for startActivityForResult; onActivityResult acts on the first two.
     */
    private static final int REQUEST_SELECT_TECHNICIAN = 1;

    private static final int REQUEST_DEDUCT = 2;

    private static final int REQUEST_APPEND_INFO = 3;

    private ContentAdapter adapter;

    private String receiptId;

    private int receiptStatus;

    @Override
    public boolean readLaunchParams() {
        // Receipt status defaults to 0 when absent, which matches no case in
        // updateButtonsByReceiptStatus and leaves the buttons as the layout sets them.
        receiptId = getArguments().getString("receiptID");
        receiptStatus = getArguments().getInt("receiptStatus", 0);
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        getDataManager().showLoading();
        ((ViewStub) rootView.findViewById(R.id.plant_project_bottom_vs)).inflate();
        // Binding runs after the bottom stub is inflated, so views the stub adds are present when
        // ButterKnife looks them up in the host activity.
        ButterKnife.bind(this, getHostActivity());
        // Long-press delete is offered only while the receipt is in status 4 or 5.
        if (receiptStatus == 4 || receiptStatus == 5) {
            contentList.setOnItemLongClickListener(this);
        }
        updateButtonsByReceiptStatus();
        return super.initViews();
    }

    public void refresh(boolean showLoading) {
        if (showLoading) {
            getDataManager().showLoading();
        }
        reloadData();
    }

    @OnClick({R.id.plant_detail_dispatch_btn, R.id.plant_detail_quality_test_btn, R.id.plant_detail_cancel_dispatch_btn,
            R.id.plant_detail_cancel_quality_test_btn, R.id.plant_detail_check_all_tv})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.plant_detail_dispatch_btn:
            // Each batch case filters the selection to the statuses its action accepts. An empty
            // result means nothing usable is selected. A result smaller than the selection means
            // some selected rows are in another status: for example, three selected rows with
            // statuses 1, 1 and 2 give two dispatchable rows and the mixed-selection tip.
            List<PlantProject> dispatches = filterByStatus(1, 6);
            if (dispatches.isEmpty()) {
                ToastUtil.showShort(hostContext, R.string.plant_detail_dispatch_unselect_tip);
            } else if (dispatches.size() < selectedProjects.size()) {
                ToastUtil.showShort(hostContext, R.string.plant_detail_dispatch_repeat_tip);
            } else {
                // Saved because the technician choice comes back later through onActivityResult.
                pendingProjects = dispatches;
                openSelectTechnician();
            }
            break;
        case R.id.plant_detail_quality_test_btn:
            List<PlantProject> qualities = filterByStatus(3);
            if (qualities.isEmpty()) {
                ToastUtil.showShort(hostContext, R.string.plant_detail_quality_unselect_tip);
            } else if (qualities.size() < selectedProjects.size()) {
                ToastUtil.showShort(hostContext, R.string.plant_detail_quality_repeat_tip);
            } else {
                showQualityDialog(qualities, false);
            }
            break;
        case R.id.plant_detail_cancel_quality_test_btn:
            List<PlantProject> unQualities = filterByStatus(4);
            if (unQualities.isEmpty()) {
                ToastUtil.showShort(hostContext, R.string.plant_detail_cancel_quality_unselect_tip);
            } else if (unQualities.size() < selectedProjects.size()) {
                ToastUtil.showShort(hostContext, R.string.plant_detail_cancel_quality_repeat_tip);
            } else {
                showQualityDialog(unQualities, true);
            }
            break;
        case R.id.plant_detail_cancel_dispatch_btn:
            List<PlantProject> dispatch = filterByStatus(2);
            if (dispatch.isEmpty()) {
                ToastUtil.showShort(hostContext, R.string.plant_detail_cancel_dispatch_unselect_tip);
            } else if (dispatch.size() < selectedProjects.size()) {
                ToastUtil.showShort(hostContext, R.string.plant_detail_cancel_dispatch_repeat_tip);
            } else {
                showCancelDispatchDialog(dispatch);
            }
            break;
        case R.id.plant_detail_check_all_tv:
            // The tag holds the Boolean written by setCheckAllState; a null tag before the first
            // call counts as unchecked.
            if (checkAllTV.getTag() != null && (boolean) checkAllTV.getTag()) {
                selectedProjects.clear();
                setCheckAllState(false);
            } else {
                selectedProjects.clear();
                // Select-all adds every row, including status 5 rows that a single tap cannot
                // select.
                selectedProjects.addAll(projects);
                setCheckAllState(true);
            }
            refreshAdapter();
            break;
        }
    }

    @OnItemClick({R.id.content_list})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlantProject project = projects.get(position);

        // Rows in status 5 cannot be toggled one by one.
        if (project.status == 5) {
            return;
        }

        if (selectedProjects.contains(project)) {
            selectedProjects.remove(project);
            setCheckAllState(false);
            adapter.updateCheck((ContentAdapter.ContentHolder) view.getTag(), false);
        } else {
            selectedProjects.add(project);
            // The check-all icon turns on only when the selection reaches the full list size, for
            // example on tapping the fifth of five rows.
            if (projects != null && selectedProjects.size() == projects.size()) {
                setCheckAllState(true);
            }
            adapter.updateCheck((ContentAdapter.ContentHolder) view.getTag(), true);
        }
    }

    private void setCheckAllState(boolean checked) {
        Drawable icon;
        if (checked) {
            icon = ContextCompat.getDrawable(hostContext, R.drawable.beauty_master_check);
        } else {
            icon = ContextCompat.getDrawable(hostContext, R.drawable.beauty_master_uncheck);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        checkAllTV.setCompoundDrawables(icon, null, null, null);
        // The tag stores the state read by the check-all branch in onClick.
        checkAllTV.setTag(checked);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showDeleteDialog(projects.get(position));
        // Returning true consumes the long press, so the item click does not fire as well.
        return true;
    }

    /**
     * 状态需按升序传入，用于二分查找
     */
    private List<PlantProject> filterByStatus(int... intArrays) {
        List<PlantProject> result = new ArrayList<PlantProject>();
        for (PlantProject project : selectedProjects) {
            // binarySearch needs the statuses sorted ascending: filterByStatus(1, 6) finds both,
            // while (6, 1) could miss matches. The result follows the HashSet's iteration order,
            // not the list's.
            if (Arrays.binarySearch(intArrays, project.status) >= 0) {
                result.add(project);
            }
        }
        return result;
    }

    private void showDeleteDialog(final PlantProject project) {
        CommonDialogBuilder builder = new CommonDialogBuilder(hostContext);
        builder.setItems(new String[] { getString(R.string.delete) });
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only added projects (isAdd 1) still in status 1 are deleted; any other project
                // gets a tip instead.
                if (project.isAdd == 1 && project.status == 1) {
                    deleteProject(project.id);
                } else {
                    ToastUtil.showShort(hostContext, R.string.plant_detail_project_delete_tip);
                }
            }
        });
        builder.createDialog().show();
    }

    private void showQualityDialog(final List<PlantProject> qualities, final boolean isCancel) {
        CommonDialogBuilder builder = new CommonDialogBuilder(hostContext);
        builder.setTitle(getString(R.string.app_name));
        // isCancel picks the message here and the endpoint in submitQualityOperation.
        builder.setMessage(getString(isCancel ? R.string.plant_detail_cancel_quality_hint : R.string.plant_detail_quality_hint));
        builder.setNegativeButton(getString(R.string.no), null);
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitQualityOperation(qualities, isCancel);
            }
        });
        builder.createDialog().show();
    }

    private void showCancelDispatchDialog(final List<PlantProject> projects) {
        CommonDialogBuilder builder = new CommonDialogBuilder(hostContext);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.plant_detail_cancel_dispatch_hint));
        builder.setNegativeButton(getString(R.string.no), null);
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passing no technicians makes dispatchProjects call cancel instead of dispatch.
                dispatchProjects(projects, null);
            }
        });
        builder.createDialog().show();
    }

    private void openSelectTechnician() {
        Intent intent = new Intent(hostContext, SelectTechnicianActivity.class);
        intent.putExtra("type", 6);
        startActivityForResult(intent, REQUEST_SELECT_TECHNICIAN);
    }

    private void openAppendInfo(PlantProject project) {
        Intent intent = new Intent(hostContext, AppendInformationActivity.class);
        intent.putExtra("name", project.name);
        intent.putExtra("id", project.id);
        // isEdit is true only for status 1 or 5.
        intent.putExtra("isEdit", project.status == 1 || project.status == 5);
        intent.putExtra("type", 1);
        startActivityForResult(intent, REQUEST_APPEND_INFO);
    }

    private void openDeduct(int position) {
        PlantProject project = projects.get(position);
        Intent intent = new Intent(hostContext, PlantDeductActivity.class);
        // The position travels to the deduct screen and back, so the result is written to the same
        // row.
        intent.putExtra("position", position);
        intent.putExtra("amount", project.deductAmount);
        intent.putExtra("reason", project.deductReason);
        startActivityForResult(intent, REQUEST_DEDUCT);
    }

    @Override
    public boolean reloadData() {
        // The request is asynchronous: this method returns at once and the list is rebuilt in
        // onSucceed.
        getApiService().queryRepairProjects(receiptId, new BaseResponseListener<RE.PlantDetailProject>(this) {

            @Override
            protected void onSucceed(RE.PlantDetailProject result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                projects.clear();
                // The selection is cleared along with the list so it holds no projects the new
                // response replaced.
                selectedProjects.clear();
                setCheckAllState(false);
                if (!StringUtils.isEmpty(result.projectList)) {
                    projects.addAll(result.projectList);
                }

                // Every entry of the paint list gets type 1, which decides the JSON bucket and the
                // header.
                if (!StringUtils.isEmpty(result.paintProjectList) && result.paintProjectList.get(0) != null) {
                    for (PlantProject paint : result.paintProjectList) {
                        if (paint != null) {
                            paint.type = 1; // 喷漆
                        }
                    }
                    projects.addAll(result.paintProjectList);
                }

                if (!StringUtils.isEmpty(result.sheetProjectList) && result.sheetProjectList.get(0) != null) {
                    for (PlantProject sheet : result.sheetProjectList) {
                        if (sheet != null) {
                            sheet.type = 2; // 钣金
                        }
                    }
                    projects.addAll(result.sheetProjectList);
                }

                // The listener gets the whole response, with null as its first argument.
                if (projectListener != null) {
                    projectListener.onUpdate(null, result);
                }

                refreshAdapter();
                // Runs after the list is rebuilt, so button visibility reflects the statuses just
                // loaded.
                updateButtonsByProjectStatus();
            }
        });
        return super.reloadData();
    }

    private void refreshAdapter() {
        // The adapter is created and attached on first use; later calls only notify it.
        if (adapter == null) {
            adapter = new ContentAdapter();
            contentList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateButtonsByReceiptStatus() {
        checkAllTV.setVisibility(View.VISIBLE);
        // Receipts in 4 or 5 show the dispatch pair, and 6 or 7 the quality pair; any other status
        // keeps the layout's visibility.
        switch (receiptStatus) {
        case 4:
        case 5:
            dispatchBtn.setVisibility(View.VISIBLE);
            cancelDispatchBtn.setVisibility(View.VISIBLE);
            qualityTestBtn.setVisibility(View.GONE);
            cancelQualityTestBtn.setVisibility(View.GONE);
            break;
        case 6:
        case 7:
            dispatchBtn.setVisibility(View.GONE);
            cancelDispatchBtn.setVisibility(View.GONE);
            qualityTestBtn.setVisibility(View.VISIBLE);
            cancelQualityTestBtn.setVisibility(View.VISIBLE);
            break;
        }
    }

    private void updateButtonsByProjectStatus() {
        // With no projects, the receipt-based visibility set in initViews stays.
        if (StringUtils.isEmpty(projects)) {
            return;
        }

        dispatchBtn.setVisibility(View.GONE);
        cancelDispatchBtn.setVisibility(View.GONE);
        qualityTestBtn.setVisibility(View.GONE);
        cancelQualityTestBtn.setVisibility(View.GONE);

        // A button shows when at least one project has a status it acts on. For example, statuses
        // 1 and 3 show dispatch and quality, while statuses 5 and 7 show none.
        for (PlantProject project : projects) {
            switch (project.status) {
            case 1:
            case 6:
                dispatchBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                cancelDispatchBtn.setVisibility(View.VISIBLE);
                break;
            case 3:
                qualityTestBtn.setVisibility(View.VISIBLE);
                break;
            case 4:
                cancelQualityTestBtn.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * 有技师时派工，否则取消派工
     */
    private void dispatchProjects(final List<PlantProject> projects, List<Master> technicians) {
        getDataManager().showLoading();
        // ids is ordered regular, paint, sheet, matching the three id arguments of each API call.
        final JSONArray[] ids = splitProjectIds(projects);
        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(this) {

            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                ToastUtil.showShort(context, R.string.operation_complete);
                selectedProjects.clear();
                // This is the projects parameter, not the field, so it empties the list passed in,
                // such as pendingProjects; the field is rebuilt by reloadData.
                projects.clear();
                setCheckAllState(false);
                reloadData();
            }
        };

        // A non-empty technician list dispatches with their ids as a JSON array; a null or empty
        // list cancels the dispatch.
        if (!StringUtils.isEmpty(technicians)) {
            JSONArray ja = new JSONArray();
            for (Master technician : technicians) {
                ja.put(technician.id);
            }
            getApiService().dispatchWork(receiptId, ids[0].toString(), ids[1].toString(), ids[2].toString(), ja.toString(), listener);
        } else {
            getApiService().cancelDispatch(receiptId, ids[0].toString(), ids[1].toString(), ids[2].toString(), listener);
        }
    }

    private void submitQualityOperation(final List<PlantProject> projects, final boolean isCancel) {
        getDataManager().showLoading();
        // Ids and deductions come from the whole selection, not the list passed in. onClick
        // reaches here only when every selected project matched the status, so both hold the same
        // projects.
        final JSONArray[] ids = splitSelectedDeducts();
        BaseResponseListener<RE.Common> listener = new BaseResponseListener<RE.Common>(this) {

            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                ToastUtil.showShort(context, R.string.operation_complete);
                selectedProjects.clear();
                projects.clear();
                setCheckAllState(false);
                reloadData();
            }
        };

        if (isCancel) {
            getApiService().cancelQualityCheck(receiptId, ids[0].toString(), ids[1].toString(), ids[2].toString(), listener);
        } else {
            getApiService().qualityCheck(receiptId, ids[0].toString(), ids[1].toString(), ids[2].toString(), listener);
        }
    }

    private void deleteProject(String id) {
        // Deletes one project of this receipt and reloads the list on success.
        getApiService().deleteProject(receiptId, id, "project", new BaseResponseListener<RE.Common>(this) {

            @Override
            protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
                ToastUtil.showShort(context, R.string.operation_complete);
                reloadData();
            }
        });
    }

    /**
     * Package-visible; set through setProjectListener and called after each successful load.
     */
    UpdateListener<RE.PlantDetailProject> projectListener;

    public void setProjectListener(UpdateListener<RE.PlantDetailProject> listener) {
        projectListener = listener;
    }

    /**
     * 项目根据类型划分
     */
    private JSONArray[] splitProjectIds(List<PlantProject> projects) {
        JSONArray projectArr = new JSONArray(); // 项目
        JSONArray paintArr = new JSONArray(); // 噴漆
        JSONArray sheetArr = new JSONArray(); // 钣金
        for (PlantProject project : projects) {
            // Example: types 0, 1, 2, 1 with ids a, b, c, d give [[a], [b, d], [c]].
            if (project.type == 1) {
                paintArr.put(project.id);
            } else if (project.type == 2) {
                sheetArr.put(project.id);
            } else {
                projectArr.put(project.id);
            }
        }
        return new JSONArray[] { projectArr, paintArr, sheetArr };
    }

    /**
     * 选中项目（含扣款信息）根据类型划分
     */
    private JSONArray[] splitSelectedDeducts() {
        JSONArray deductArr = new JSONArray(); // 项目
        JSONArray paintArr = new JSONArray(); // 噴漆
        JSONArray sheetArr = new JSONArray(); // 钣金
        // Same split as splitProjectIds, but each entry is a deduction object built by
        // toDeductJson.
        for (PlantProject project : selectedProjects) {
            JSONObject deduct = toDeductJson(project);
            if (project.type == 1) {
                paintArr.put(deduct);
            } else if (project.type == 2) {
                sheetArr.put(deduct);
            } else {
                deductArr.put(deduct);
            }
        }
        return new JSONArray[] { deductArr, paintArr, sheetArr };
    }

    private JSONObject toDeductJson(PlantProject project) {
        JSONObject json = new JSONObject();
        try {
            json.put("ID", project.id);
            // putOpt leaves a key out when its value is null, so a project without a reason sends
            // no reason key.
            json.putOpt("DEDUCTIONAMOUNT", project.deductAmount);
            json.putOpt("DEDUCTIONREASON", project.deductReason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_TECHNICIAN) {
                @SuppressWarnings("unchecked")
                List<Master> technicians = (List<Master>) data.getSerializableExtra("resultData");
                // Dispatch runs only if technicians were chosen and candidates are still pending.
                if (!StringUtils.isEmpty(technicians) && !StringUtils.isEmpty(pendingProjects)) {
                    dispatchProjects(pendingProjects, technicians);
                }
            } else if (requestCode == REQUEST_DEDUCT) {
                // -1 means no position came back, so nothing changes.
                int position = data.getIntExtra("position", -1);
                if (position >= 0) {
                    PlantProject project = projects.get(position);
                    // The edit stays in memory. It reaches the server only through toDeductJson in
                    // a quality operation, and a reload replaces it with server data.
                    project.deductReason = data.getStringExtra("reason");
                    project.deductAmount = data.getDoubleExtra("amount", 0);
                    refreshAdapter();
                }
            }
        }
    }

    public class ContentAdapter extends BaseRecyclerAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plant_project, null));
        }

        /**
         * Rows are bound from the fragment's projects list, so adapter positions match those used
         * by onItemClick and openDeduct.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int type, int position) {
            ((ContentHolder) holder).bindProject(projects.get(position));
        }

        @Override
        public int getItemCount() {
            return projects == null ? 0 : projects.size();
        }

        public class ContentHolder extends BaseViewHolder {

            @BindView(R.id.project_name)
            public TextView projectNameTv;

            @BindView(R.id.code)
            public TextView code;

            @BindView(R.id.code_tv)
            public TextView codeTV;

            @BindView(R.id.append_tv)
            public TextView appendTV;

            @BindView(R.id.name)
            public TextView name;

            @BindView(R.id.name_tv)
            public TextView nameTV;

            @BindView(R.id.plant_detail_project_list_technician)
            public TextView technician;

            @BindView(R.id.plant_detail_project_list_technician_tv)
            public TextView technicianTV;

            @BindView(R.id.plant_detail_project_price_tv)
            public TextView priceTV;

            @BindView(R.id.status_tv)
            public TextView statusTV;

            @BindView(R.id.check_iv)
            public ImageView checkIV;

            @BindView(R.id.plant_detail_project_list_deduct_amount)
            public TextView deductAmount;

            @BindView(R.id.plant_detail_project_list_deduct_reason)
            public TextView deductReason;

            @BindView(R.id.plant_detail_project_list_deduct_amount_tv)
            public TextView deductAmountTV;

            @BindView(R.id.plant_detail_project_list_deduct_reason_tv)
            public TextView deductReasonTV;

            @BindView(R.id.content_line)
            public View contentLine;

            @BindView(R.id.plant_detail_deduct_tv)
            public TextView deductTV;

            @BindView(R.id.plant_detail_append_info_tv)
            public TextView appendInfoTV;

            @BindView(R.id.remark_value_tv)
            public TextView remarkValueTv;

            public ContentHolder(View itemView) {
                super(itemView);
                // This binding creates the matching ViewBinding, which fills the fields below and
                // routes the two label clicks to onClick.
                ButterKnife.bind(this, itemView);
            }

            @Override
            @OnClick({R.id.plant_detail_deduct_tv, R.id.plant_detail_append_info_tv})
            public void onClick(View v) {
                super.onClick(v);
                switch (v.getId()) {
                case R.id.plant_detail_deduct_tv:
                    // position is the holder's current row, kept by the base holder.
                    openDeduct(position);
                    break;
                case R.id.plant_detail_append_info_tv:
                    openAppendInfo(projects.get(position));
                    break;
                }
            }

            /**
             * Every view's state is set on each bind, because rows are reused for other projects.
             */
            private void bindProject(PlantProject project) {
                codeTV.setText(project.number);
                nameTV.setText(project.name);
                technicianTV.setText(project.techinianNames);
                priceTV.setText(context.getString(R.string.symbol_amount, StringUtils.formatAmount(project.amount)));
                updateAppendVisibility(project);
                updateDeductVisibility(project);
                updateStatus(project.status);
                updateCheck(this, selectedProjects.contains(project));
                updateNameByType(project);
                // Must follow the append and deduct updates, since it reads the visibility they
                // set.
                updateLineVisibility();
                remarkValueTv.setText(TextUtils.isEmpty(project.remark)? getString(R.string.no_info2) : project.remark);
                // Status 5 overrides the check icon that updateCheck has just set.
                if (project.status == 5){
                    checkIV.setImageResource(R.drawable.beauty_serve_material_uncheck);
                }
            }

            private void updateAppendVisibility(PlantProject project) {
                if (project.isAdd != 1) {
                    ViewUtils.setVisibilityAll(View.GONE, appendTV, appendInfoTV);
                } else {
                    appendTV.setVisibility(View.VISIBLE);
                    // Example: for an added project on receipt 6, the append-info label shows only
                    // with isAppendInfo 1. On receipt 4 it shows for status 1 or 5 or isAppendInfo
                    // 1, so status 2 with isAppendInfo 0 hides it.
                    if (receiptStatus != 4 && receiptStatus != 5
                            && project.isAppendInfo != 1) {
                        appendInfoTV.setVisibility(View.GONE);
                    } else {
                        if (project.status == 1 || project.status == 5
                                || project.isAppendInfo == 1) {
                            appendInfoTV.setVisibility(View.VISIBLE);
                        } else {
                            appendInfoTV.setVisibility(View.GONE);
                        }
                    }
                }
            }

            private void updateDeductVisibility(PlantProject project) {
                // Deduction rows and the deduct button exist only for receipts in status 6 or 7.
                if (receiptStatus != 6 && receiptStatus != 7) {
                    ViewUtils.setVisibilityAll(View.GONE, deductAmount, deductAmountTV, deductReason, deductReasonTV, deductTV);
                } else {
                    if (project.deductAmount > 0) {
                        // Amounts above zero show with two decimals; zero or less hides the amount
                        // row.
                        deductAmountTV.setText(StringUtils.formatDecimal(project.deductAmount, 2));
                        ViewUtils.setVisibilityAll(View.VISIBLE, deductAmount, deductAmountTV);
                    } else {
                        ViewUtils.setVisibilityAll(View.GONE, deductAmount, deductAmountTV);
                    }
                    if (!StringUtils.isNullOrEmpty(project.deductReason)) {
                        deductReasonTV.setText(project.deductReason);
                        ViewUtils.setVisibilityAll(View.VISIBLE, deductReason, deductReasonTV);
                    } else {
                        ViewUtils.setVisibilityAll(View.GONE, deductReason, deductReasonTV);
                    }
                    // The deduct button shows only for status 3 projects.
                    if (project.status == 3) {
                        ViewUtils.setVisibilityAll(View.VISIBLE, deductTV);
                    } else {
                        ViewUtils.setVisibilityAll(View.GONE, deductTV);
                    }
                }
            }

            private void updateLineVisibility() {
                if (deductTV.getVisibility() == View.GONE && appendInfoTV.getVisibility() == View.GONE) {
                    contentLine.setVisibility(View.GONE);
                } else {
                    contentLine.setVisibility(View.VISIBLE);
                }
            }

            private void updateNameByType(PlantProject project) {
                // Paint and sheet rows hide the code and show a fixed name label and header. Any
                // other type shows the code and uses the project's own name as header.
                switch (project.type) {
                case 1:
                    code.setVisibility(View.GONE);
                    codeTV.setVisibility(View.GONE);
                    name.setText(R.string.plant_detail_project_list_sheet_spray);
                    name.setVisibility(View.VISIBLE);
                    nameTV.setVisibility(View.VISIBLE);
                    technician.setText(R.string.plant_detail_project_list_sheet_spray_technician);
                    projectNameTv.setText("喷漆");
                    break;
                case 2:
                    code.setVisibility(View.GONE);
                    codeTV.setVisibility(View.GONE);
                    name.setVisibility(View.VISIBLE);
                    nameTV.setVisibility(View.VISIBLE);
                    name.setText(R.string.plant_detail_project_list_sheet_gold);
                    technician.setText(R.string.plant_detail_project_list_sheet_gold_technician);
                    projectNameTv.setText("钣金");
                    break;
                default:
                    code.setVisibility(View.VISIBLE);
                    codeTV.setVisibility(View.VISIBLE);
                    name.setVisibility(View.GONE);
                    nameTV.setVisibility(View.GONE);
                    technician.setText(R.string.plant_detail_project_list_technician);
                    projectNameTv.setText(project.name);
                    break;
                }
            }

            private void updateStatus(int status) {
                switch (status) {
                case 1:
                    statusTV.setText(R.string.plant_detail_project_list_status_not_dispatch);
                    statusTV.setTextColor(ContextCompat.getColor(context, R.color.business_report_value));
                    break;
                case 2:
                    statusTV.setText(R.string.plant_detail_project_list_status_yet_dispatch);
                    statusTV.setTextColor(ContextCompat.getColor(context, R.color.repair_receipt_circle));
                    break;
                case 3:
                    statusTV.setText(R.string.plant_detail_project_list_status_not_quality);
                    statusTV.setTextColor(ContextCompat.getColor(context, R.color.business_report_value));
                    break;
                case 4:
                    statusTV.setText(R.string.plant_detail_project_list_status_yet_quality);
                    statusTV.setTextColor(ContextCompat.getColor(context, R.color.repair_receipt_circle));
                    break;
                case 5:
                    statusTV.setText(R.string.plant_detail_project_list_status_to_be_confirmed);
                    statusTV.setTextColor(ContextCompat.getColor(context, R.color.business_report_value));
                    break;
                case 6:
                    statusTV.setText(R.string.plant_detail_project_list_status_confirmed);
                    statusTV.setTextColor(ContextCompat.getColor(context, R.color.repair_receipt_circle));
                    break;
                case 7:
                    statusTV.setText(R.string.plant_detail_material_list_status_completed);
                    statusTV.setTextColor(ContextCompat.getColor(context, R.color.repair_receipt_circle));
                    break;
                default:
                    // Unknown statuses clear the text.
                    statusTV.setText(null);
                    break;
                }
            }
        }

        /**
         * Called from bindProject and from the fragment's onItemClick, which updates one row
         * without a full refresh.
         */
        private void updateCheck(ContentHolder holder, boolean checked) {
            if (checked) {
                holder.checkIV.setImageResource(R.drawable.beauty_master_check);
            } else {
                holder.checkIV.setImageResource(R.drawable.beauty_master_uncheck);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plant_project;
    }

}
