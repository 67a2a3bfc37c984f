/*
 * Builds a list of repair projects to append to a plant receipt, shows their running total and
 * saves them to the server. A header row opens a project selector, and the current list is handed
 * to it through the activity delegate's "activityBigParam" tag. When the selector returns result
 * 200, the list is read back from that tag, and the tag is removed after every result. Choosing a
 * pay way can reprice a project, a long press deletes one, and saving turns the list into JSON
 * rows for savePlantAppend, then finishes with result 200.
 */
package com.dornemex.ats.serviceassistant.aftersale.plant.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.plant.adapter.PlantAppendlAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SelectProjectUpdateActivity;
import com.dornemex.ats.serviceassistant.common.activity.ListActivity;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.nets.ContextResponse;
import com.dornemex.ats.serviceassistant.common.serve.PayWayHelper;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterLongClickListener;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtil;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.general.activity.SelectTechnicianActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class PlantAppendProjectActivity extends ListActivity implements OnAdapterClickListener, OnAdapterLongClickListener {

    /**
     * Read from the "receiptID" extra, not "repairID", and passed on to both the project selector
     * and the save request.
     */
    private String repairID;
    private String memberID;

    /**
     * Stays null until the selector returns 200; both setAdapterData and computerProject accept a
     * null list.
     */
    private List<Project> projectList;

    private PlantAppendlAdapter adapter;
    private Button saveBtn;
    private TextView amountTV;

    public View topView;
    private ImageView icon;
    private TextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_append_material);
    }

    @Override
    public boolean initView() {
        repairID = getIntent().getStringExtra("receiptID");
        memberID = getIntent().getStringExtra("memberID");
        return super.initView();
    }

    @Override
    public boolean findViews() {
        listView = (ListView) findViewById(R.id.content_list);

        saveBtn = (Button) findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(this);

        amountTV = (TextView) findViewById(R.id.beauty_serve_amount_tv);
        initViewTop();
        // The header is added before setAdapterData attaches the adapter, the order older ListView
        // versions require for header views.
        listView.addHeaderView(topView);
        setAdapterData();

        return super.findViews();
    }

    public void initViewTop() {
        topView = LayoutInflater.from(this).inflate(R.layout.item_append_serve, listView, false);
        icon = (ImageView) topView.findViewById(R.id.beauty_serve_icon_iv);
        name = (TextView) topView.findViewById(R.id.beauty_serve_name_tv);
        icon.setImageResource(R.drawable.beauty_serve_goods);
        name.setText(R.string.beauty_serve_repair_project);
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSelectProjectActivity();
            }
        });
    }

    @Override
    public boolean setViewTitle() {
        getTitleOperator().setActivityTitle(R.string.plant_append_title);
        getTitleOperator().setActivityBackVisibility(View.VISIBLE);
        return super.setViewTitle();
    }

    /**
     * 首次加载完成及其它情况列表发生变化时，需要重新设置列表
     *
     * 新增或修改完成:{@link #onActivityResult(int, int, android.content.Intent)}
     */
    private void setAdapterData() {
        // The first call creates the adapter and wires both callbacks; later calls only swap the
        // data and refresh, keeping the same listeners.
        if (adapter == null) {
            adapter = new PlantAppendlAdapter();
            adapter.setOnAdapterClickListener(this);
            adapter.setOnAdapterLongClickListener(this);
            adapter.setData(projectList);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(projectList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.save_btn && validData()) {
            requestCreateOrSaveData();
        }
    }

    @Override
    public void onClick(View view, final int groupPosition, final int position) {
        switch (view.getId()) {
            case R.id.beauty_serve_master_tv:
                startSelectMasterActivity(position);
                break;
            case R.id.beauty_serve_pay_way_tv:
                new PayWayHelper(this, new PayWayHelper.OnCompleteListener() {
                    @Override
                    public void onComplete(PayWay payWay) {
                        Project project = projectList.get(position);
                        if (project != null) {
                            // Only projects without a buyProjectID are repriced, and only when the
                            // new pay way differs from the current one. For example, under pay way
                            // type 4 with standardWorkTime 2 and compensationPrice 50, the price
                            // becomes 100.
                            if (Util.isEmpty(project.buyProjectID)) {
                                if (payWay != null && !payWay.equals(project.payWay)) {
                                    if (project.projectType == 2) {// 商品
                                        project.price = project.salePrice;
                                    } else if (payWay.type == 4) {// 三包 读取赔偿工时单价
                                        project.price = project.standardWorkTime * project.compensationPrice;
                                    } else {// 其它结算方式 读取标准工时单价
                                        project.price = project.standardWorkTime * project.standardWorkPrice;
                                    }

                                    // The discount rate is reset to 0 before computerDiscount
                                    // runs, so a repriced project loses any discount it had.
                                    project.rate = 0d;
                                    project.computerDiscount();
                                }
                            }
                            // The pay way is stored even when no repricing happened, for example
                            // on a bought project or the same choice picked again.
                            project.payWay = payWay;
                            setAdapterData();
                        }
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    private void startSelectMasterActivity(int position) {
        Intent intent = new Intent(this, SelectTechnicianActivity.class);
        intent.putExtra("position", position);
        // Results come back to onActivityResult under request code 1425, and code 1423 is used for
        // the project selector. onActivityResult does not branch on either code.
        intent.putExtra("type", 3);
        startActivityForResult(intent, 1425);
    }

    private void startSelectProjectActivity() {
        // The list travels through the delegate tag rather than the intent, and the selector is
        // expected to leave its updated list under the same key.
        getActivityDelegate().addOrSetTagObject("activityBigParam", projectList);
        Intent intent = new Intent(this, SelectProjectUpdateActivity.class);
        intent.putExtra("from", 7);
        intent.putExtra("repairID", repairID);
        intent.putExtra("memberID", memberID);
        startActivityForResult(intent, 1423);
    }

    /**
     * 项目Adapter中选择项目金额发生改变时回调
     */
    @Override
    public void onDataChange(View view, int groupPosition, int position) {
        // Fired when a project's amount changes inside the adapter, so the total label stays in
        // step with edits made in the rows.
        computerAmount();
    }

    @Override
    public void onLongClick(View view, int groupPosition, final int position) {
        showDeleteDialog(position);
    }

    /**
     * Confirming removes the project at that index, then refreshes the list and recomputes the
     * total, in that order.
     */
    private void showDeleteDialog(final int position) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setItems(new String[] {getString(R.string.delete)});
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                projectList.remove(position);
                setAdapterData();
                computerAmount();
            }
        });
        builder.create().show();
    }

    private boolean validData() {
        // A null or empty list blocks saving and shows a message instead of sending the request.
        if (Util.isListNull(projectList)) {
            showCommitDialog(R.string.beauty_serve_not_select_service);
            return false;
        }

        return true;
    }

    private void showCommitDialog(int rMsg) {
        showCommitDialog(getString(rMsg));
    }

    private void showCommitDialog(String msg) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(msg);
        builder.setConfirmButton(getString(R.string.confirm), null);
        builder.create().show();
    }

    private void requestCreateOrSaveData() {
        // The progress view is shown before the request; only the success path is handled here,
        // with everything else left to ContextResponse.
        getDialogOperator().showDialogProgressView();

        String projectJson = convertProjectListToJson(projectList);

        getContextSingleService().savePlantAppend(repairID, projectJson, null, new ContextResponse<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common bean, boolean isCache, boolean isComplete, Object session) {
                super.onSucceed(bean, isCache, isComplete, session);

                ToastUtil.showShort(PlantAppendProjectActivity.this, R.string.save_succeed);
                // Result 200 is the same code this activity itself treats as success from the
                // screens it starts.
                PlantAppendProjectActivity.this.finishWithResultCode(200);
            }
        });
    }

    /**
     * A null or empty list gives "[]". An exception while building one row drops only that
     * project, because array.put is the last step inside the try.
     */
    private String convertProjectListToJson(List<Project> repairProjectList) {
        JSONArray array = new JSONArray();
        if (Util.isListNull(repairProjectList)) {
            return array.toString();
        }
        for (Project project : repairProjectList) {
            try {
                JSONObject object = new JSONObject();
                object.put("PROJECTID", project.id);
                object.put("PRICE", project.price);
                object.put("STDWORKTIME", project.standardWorkTime);
                object.put("DISCOUNTRATE", project.rate);
                // AMOUNT is the project's final money from getLastMoney, the same figure the
                // on-screen total sums.
                object.put("AMOUNT", project.getLastMoney());
                object.put("TECHNOLOGYID", project.maintenanceTechID);
                object.put("PERSONID", convertTechnicianList(project.masterList));
                object.put("WORKTIMECLAIMPRICE", project.compensationPrice);
                object.put("WORKTIMEPRICE", project.standardWorkPrice);
                // This writes the STDWORKTIME key a second time, with the same value as before.
                object.put("STDWORKTIME", project.standardWorkTime);
                writePayWay(object, project.payWay);
                array.put(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    /**
     * With no pay way chosen, settlement way 1 is sent. Type 4 sends the company as
     * THREEGUARCOMPANYID, type 3 sends it as INSURANCECOMPANYID, and any other type sends no
     * company.
     */
    private void writePayWay(JSONObject object, PayWay payWay) throws Exception {
        if (payWay == null) {
            object.put("SETTLEMENTWAY", 1);
        } else {
            object.put("SETTLEMENTWAY", payWay.type);
            if (payWay.type == 4) {
                object.put("THREEGUARCOMPANYID", payWay.companyID);
            } else if (payWay.type == 3) {
                object.put("INSURANCECOMPANYID", payWay.companyID);
            }
        }
    }

    /**
     * Collects only the technician ids, in list order. A null or empty list gives an empty array,
     * so PERSONID is always an array.
     */
    private JSONArray convertTechnicianList(List<Master> masterList) {
        JSONArray array = new JSONArray();
        if (Util.isListNull(masterList)) {
            return array;
        }
        for (int index = 0, len = masterList.size(); index < len; index ++) {
            array.put(masterList.get(index).id);
        }
        return array;
    }

    @Override
    public void onUpdate(Object obj) {
        super.onUpdate(obj);
        // The total is recomputed whenever the base class pushes an update.
        computerAmount();
    }

    private void computerAmount() {
        double repairProjectTotal = computerProject(projectList);
        amountTV.setText(Util.doubleScaleString(repairProjectTotal));
    }

    private double computerProject(List<Project> projectList) {
        if (projectList == null) {
            return 0d;
        }

        double amountPrice = 0d;
        for (Project project : projectList) {
            // Projects with a buyProjectID are left out of the total. For example, rows worth 100
            // and 50, where the 50 row has a buyProjectID, show 100.
            if (Util.isEmpty(project.buyProjectID)) {
                amountPrice += project.getLastMoney();
            }
        }
        return amountPrice;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            // This is an unchecked cast of whatever the child screen left under the tag. The list
            // is only replaced on result 200.
            projectList = (List<Project>) getActivityDelegate().getTagObject("activityBigParam");
        }
        // The refresh and recount run for every result, including cancel, and the tag is then
        // removed so an old list cannot be read on a later return.
        setAdapterData();
        computerAmount();
        getActivityDelegate().removeTag("activityBigParam");
    }

}
