/*
 * Lists RepairReceipt items. Each row inflates item_business with its plant button stub expanded,
 * and shows or hides five action buttons according to the receipt's status. setReceipts only
 * stores the list reference. getItemCount reads the size at call time, so a list changed later
 * changes the count. Each PlantReceiptHolder passes the ViewTouchListener to ReceiptListHolder and
 * registers itself as the click listener for its buttons. Row binding runs the base receipt
 * binding first, then the status-driven button visibility.
 */
package com.dornemex.ats.serviceassistant.aftersale.plant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.entity.business.RepairReceipt;
import com.dornemex.ats.serviceassistant.general.adapter.ReceiptListHolder;

import java.util.List;

public class PlantReceiptAdapter extends BaseRecyclerAdapter {

    /**
     * Null until setReceipts is called; getItemCount treats null as an empty list.
     */
    private List<RepairReceipt> receipts;
    private ViewTouchListener listener;

    public PlantReceiptAdapter(ViewTouchListener listener) {
        this.listener = listener;
    }

    public void setReceipts(List<RepairReceipt> receipts) {
        this.receipts = receipts;
    }

    @Override
    public int getItemCount() {
        return receipts == null ? 0 : receipts.size();
    }

    /**
     * Indexes with realPosition from BaseRecyclerAdapter rather than position. The cast holds
     * because onCreateViewHolder only creates PlantReceiptHolder.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, int realPosition) {
        ((PlantReceiptHolder) holder).bindReceipt(receipts.get(realPosition));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the row's root are not applied
        // from parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business, null);
        // The stub must be inflated before the holder is built. Otherwise the button ids do not
        // exist yet, and setOnClickListener on the null results would throw.
        ViewStub buttonVS = (ViewStub) view.findViewById(R.id.item_business_plant_button_vs);
        buttonVS.inflate();

        return new PlantReceiptHolder(view, listener);
    }

    class PlantReceiptHolder extends ReceiptListHolder {

        /**
         * The five buttons are found once per holder and reused on every bind.
         */
        private Button workStationButton;
        private Button rejectButton;
        private Button completeButton;
        private Button qualityTestButton;
        private Button rejectDispatchButton;

        public PlantReceiptHolder(View view, ViewTouchListener listener) {
            super(view, listener);

            workStationButton = (Button) view.findViewById(R.id.plant_button_work_station_btn);
            rejectButton = (Button) view.findViewById(R.id.plant_button_reject_btn);
            completeButton = (Button) view.findViewById(R.id.plant_button_complete_btn);
            qualityTestButton = (Button) view.findViewById(R.id.plant_button_quality_test_btn);
            rejectDispatchButton = (Button) view.findViewById(R.id.plant_button_reject_dispatch_btn);

            // The holder itself is the click listener for all five buttons.
            workStationButton.setOnClickListener(PlantReceiptHolder.this);
            rejectButton.setOnClickListener(PlantReceiptHolder.this);
            completeButton.setOnClickListener(PlantReceiptHolder.this);
            qualityTestButton.setOnClickListener(PlantReceiptHolder.this);
            rejectDispatchButton.setOnClickListener(PlantReceiptHolder.this);
        }

        @Override
        public void bindReceipt(RepairReceipt receipt) {
            super.bindReceipt(receipt);

            // updatePlateNumber sets only the action buttons' visibility, from receipt.status,
            // after the base class has bound the common fields.
            updatePlateNumber(receipt);
        }

        private void updatePlateNumber(RepairReceipt receipt) {
            // 根据单据状态显示操作按钮
                switch (receipt.status) {
                    // Status 4 shows reject; 5 shows reject and complete; 6 and 7 show quality
                    // test and reject dispatch. The work station button is handled below.
                    case 4:
                        rejectButton.setVisibility(View.VISIBLE);
                        completeButton.setVisibility(View.GONE);
                        qualityTestButton.setVisibility(View.GONE);
                        rejectDispatchButton.setVisibility(View.GONE);
                        break;
                    case 5:
                        rejectButton.setVisibility(View.VISIBLE);
                        completeButton.setVisibility(View.VISIBLE);
                        qualityTestButton.setVisibility(View.GONE);
                        rejectDispatchButton.setVisibility(View.GONE);
                        break;
                    case 6:
                    case 7:
                        rejectButton.setVisibility(View.GONE);
                        completeButton.setVisibility(View.GONE);
                        qualityTestButton.setVisibility(View.VISIBLE);
                        rejectDispatchButton.setVisibility(View.VISIBLE);
                        break;
                    // Any other status hides all four buttons, so a recycled row from an earlier
                    // status does not keep its buttons.
                    default:
                        rejectButton.setVisibility(View.GONE);
                        completeButton.setVisibility(View.GONE);
                        qualityTestButton.setVisibility(View.GONE);
                        rejectDispatchButton.setVisibility(View.GONE);
                        break;
                }

            // 工位按钮仅在状态 4 到 6 时显示
            if (receipt.status >= 4 && receipt.status < 7) {
                // Status 7 falls outside this range even though the switch treats it like 6. So a
                // status-7 row shows quality test and reject dispatch but no work station button.
                workStationButton.setVisibility(View.VISIBLE);
            } else {
                // Covers status below 4 and status 7 or above.
                workStationButton.setVisibility(View.GONE);
            }
        }

    }
}
