/*
 * Shows a read-only repair receipt fetched by the id passed under the "repairID" extra.
 * readLaunchParams reads that id, showInitialData shows the loading indicator, and reloadData
 * requests the bill with it. On success the response's file lists get their display status, a paid
 * bill has its status replaced by 10, and the title and the member, service and order blocks are
 * filled from the response. The member block is made non-clickable because the receipt here is
 * only viewed.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.ReceiptMemberViewBlock;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.ReceiptOrderInfoViewBlock;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.ReceiptServeViewBlock;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.AudioFileInfo;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;

import java.util.List;

public class RepairReceiptHistoryActivity extends AssistantActivity {
    /**
     * Last response; updateTitle, refreshViews and hasSprayRepair all read it.
     */
    private RE.RERepairReceiptDetail detail;
    private String repairId;
    @BindView(R.id.receipt_member_vs)
    protected ReceiptMemberViewBlock memberVB;
    @BindView(R.id.receipt_serve_vs)
    protected ReceiptServeViewBlock serveVB;
    @BindView(R.id.receipt_order_info_vs)
    protected ReceiptOrderInfoViewBlock orderInfoVB;
    @BindView(R.id.repair_receipt_status_tv)
    protected TextView statusTV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_receipt_history);
        ButterKnife.bind(this);
    }

    @Override
    public boolean readLaunchParams() {
        repairId = getIntent().getStringExtra("repairID");
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        getLoadingManager().show();
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        BaseResponseListener<RE.RERepairReceiptDetail> listener = new BaseResponseListener<RE.RERepairReceiptDetail>(this){
            @Override
            protected void onSucceed(RE.RERepairReceiptDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // Images are marked as downloading while check and requirement files start in the
                // initial state; audio entries are left alone by setFileStatus.
                setFileStatus(data.imageList, FileInfo.Status.DOWNLOADING);
                setFileStatus(data.checkList, FileInfo.Status.INIT);
                setFileStatus(data.requireList, FileInfo.Status.INIT);
                detail = data;
                // The response is kept, but without its main record none of the views are touched.
                if (detail.detail == null) {
                    return;
                }
                // A paid bill shows status 10 whatever its stored status is; for example payStatus
                // 1 with status 5 ends up labelled as 10 by refreshViews.
                if (detail.detail.payStatus == 1) {
                    detail.detail.status = 10;
                }
                updateTitle();
                refreshViews();
            }
        };
        getApiService().getOneBeautyRepairBill(repairId, listener);
        return super.reloadData();
    }

    /**
     * Takes an untyped list and casts each element to HttpFileInfo, so any other element type
     * throws; a null list is ignored.
     */
    private void setFileStatus(List fileInfo,FileInfo.Status status){
        if(fileInfo == null){
            return;
        }
        int count = fileInfo.size();
        for (int i = 0; i < count; i++) {
            HttpFileInfo file = (HttpFileInfo) fileInfo.get(i);
            if(!(file instanceof AudioFileInfo)){
                file.status = status;
            }
        }
    }

    private void updateTitle() {
        // Types 1 and 2 share the quick receipt title; any type outside 0 to 3 leaves the title
        // unchanged.
        switch (detail.detail.repairType) {
            case 0:
                getTitleBar().setTitle(R.string.repair_receipt_title);
                break;
            case 1:
            case 2:
                getTitleBar().setTitle(R.string.repair_receipt_quick_title);
                break;
            case 3:
                getTitleBar().setTitle(R.string.repair_receipt_quote_title);
                break;
        }
    }
    private void refreshViews() {
        //客户和车辆信息
        memberVB.getContentView();
        memberVB.setData(detail.detail);
        //维修作业单
        if (StringUtils.isAllEmpty(detail.appendList, detail.repairProjectList, detail.repairMaterialList, detail.sheetSpray.sprayLocationList) && detail.sheetSpray.material == null && !hasSprayRepair()) {
            serveVB.setVisibility(View.GONE);
        } else {
            serveVB.getContentView();
            serveVB.setVisibility(View.VISIBLE);
            serveVB.setData(detail);
            // Settlement amounts are hidden in this history view.
            serveVB.hideSettlementAmount();
        }
        //订单信息
        orderInfoVB.getContentView();
        orderInfoVB.setData(detail.detail);
        ViewUtils.setRepairReceiptStatus(statusTV,detail.detail.status);
        if(memberVB != null){
            memberVB.setMemberClickable(false);
        }
    }

    /**
     * True when any of the small, middle or large spray repairs has a quantity above 0; it expects
     * sheetSpray and all three entries to be present.
     */
    private boolean hasSprayRepair() {
        return detail.sheetSpray.smallSprayRepair.qty > 0 || detail.sheetSpray.middleSprayRepair.qty > 0 || detail.sheetSpray.largeSprayRepair.qty > 0;
    }
}
