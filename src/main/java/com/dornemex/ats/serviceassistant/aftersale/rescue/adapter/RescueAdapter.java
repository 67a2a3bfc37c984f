/*
 * Binds a list of rescue records to rows that show the rescue type, contact, plate, vehicle model,
 * address, status and a set of action buttons. setRescues supplies the list, which getItemCount
 * and onBindViewHolder read. Each holder gets the adapter's ViewTouchListener through its base
 * constructor and registers itself as the click handler for the address and all eight action
 * buttons. Binding first hides every optional control, then shows only those the rescue status
 * allows, and a pay status of 1 overrides the status label.
 */
package com.dornemex.ats.serviceassistant.aftersale.rescue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Rescue;

import java.util.List;

public class RescueAdapter extends BaseRecyclerAdapter {

    /**
     * Set by setRescues without copying. A null list is shown as zero rows.
     */
    private List<Rescue> rescues;
    private ViewTouchListener listener;

    public RescueAdapter(ViewTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the list; this method does not itself request a redraw.
     */
    public void setRescues(List<Rescue> rescues) {
        this.rescues = rescues;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder receives the same listener passed to the constructor.
        return new RescueViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rescue, parent, false), listener);
    }

    @Override
    public int getItemCount() {
        return (rescues == null) ? 0 : rescues.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int itemType, int position) {
        RescueViewHolder vh = (RescueViewHolder)holder;
        Rescue rescue = rescues.get(position);
        vh.bind(rescue);
    }

    class RescueViewHolder extends BaseViewHolder {

        private TextView nameView;
        private TextView contactView;
        private TextView plateNumberView;
        private TextView modelView;
        private TextView amountView;
        private TextView amountLabelView;
        private TextView addressView;
        private ImageView sourceIconView;
        private TextView statusView;

        private Button acceptButton;
        private Button startButton;
        private Button completeButton;
        private Button cancelButton;
        private Button contactClientButton;
        private Button editButton;
        private Button editPriceButton;
        private Button receiveCarButton;

        /**
         * The holder handles clicks on the address line and on every action button; the listener
         * is handed to the base holder.
         */
        public RescueViewHolder(View itemView, ViewTouchListener listener) {
            super(itemView, listener);

            nameView        = (TextView)itemView.findViewById(R.id.name_tv);
            contactView     = (TextView)itemView.findViewById(R.id.rescue_contact_person_tv);
            plateNumberView = (TextView)itemView.findViewById(R.id.rescue_plate_number_tv);
            modelView       = (TextView)itemView.findViewById(R.id.rescue_model_tv);
            amountLabelView = (TextView)itemView.findViewById(R.id.rescue_amount);
            amountView      = (TextView)itemView.findViewById(R.id.rescue_amount_tv);
            addressView     = (TextView)itemView.findViewById(R.id.rescue_address_tv);
            addressView.setOnClickListener(this);
            sourceIconView  = (ImageView)itemView.findViewById(R.id.rescue_source_tv);
            statusView      = (TextView)itemView.findViewById(R.id.rescue_status_tv);

            acceptButton = (Button)itemView.findViewById(R.id.rescue_accept_btn);
            acceptButton.setOnClickListener(this);
            startButton = (Button)itemView.findViewById(R.id.rescue_start_btn);
            startButton.setOnClickListener(this);
            completeButton = (Button)itemView.findViewById(R.id.rescue_complete_btn);
            completeButton.setOnClickListener(this);
            cancelButton = (Button)itemView.findViewById(R.id.rescue_cancel_btn);
            cancelButton.setOnClickListener(this);
            contactClientButton = (Button)itemView.findViewById(R.id.rescue_contact_client_btn);
            contactClientButton.setOnClickListener(this);
            editButton = (Button)itemView.findViewById(R.id.rescue_edit_btn);
            editButton.setOnClickListener(this);
            editPriceButton = (Button)itemView.findViewById(R.id.rescue_edit_price_btn);
            editPriceButton.setOnClickListener(this);
            receiveCarButton = (Button)itemView.findViewById(R.id.rescue_receive_car_btn);
            receiveCarButton.setOnClickListener(this);
        }

        private void bind(Rescue rescue) {
            // rescueType 0 shows the service label; any other value shows the insurance label.
            int rescueTypeStrId = (rescue.rescueType == 0) ? R.string.rescue_type_service : R.string.rescue_type_insurance;
            nameView.setText(rescueTypeStrId);

            // The contact person and the formatted phone number are joined with a slash.
            contactView.setText(StringUtils.join("/", new String[]{
                    rescue.contactPerson,
                    PhoneUtils.formatPhone(rescue.contactPhone)
            }));
            plateNumberView.setText(rescue.plateNumberFill);
            addressView.setText(rescue.rescueAddress);
            // The source icon appears only when dataSource is 0.
            if (rescue.dataSource == 0)
                sourceIconView.setVisibility(View.VISIBLE);
            else
                sourceIconView.setVisibility(View.GONE);

            // Brand, series and model are joined with dashes.
            modelView.setText(StringUtils.join("-", new String[]{rescue.brand, rescue.series, rescue.model}));

            // Buttons are set before the pay check below, so that check can hide the price-edit
            // button that status 4 makes visible.
            updateButtons(rescue);

            // A rescue that is being paid can no longer have its price edited
            if (rescue.payStatus == 1)
                editPriceButton.setVisibility(View.GONE);

        }

        // Shows only the actions that apply to the current rescue status
        private void updateButtons(Rescue rescue) {
            // Every optional control is hidden first, so a holder bound earlier to a rescue with
            // another status keeps none of that rescue's buttons or amount.
            acceptButton.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
            completeButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            editPriceButton.setVisibility(View.GONE);
            receiveCarButton.setVisibility(View.GONE);
            amountView.setVisibility(View.GONE);
            amountLabelView.setVisibility(View.GONE);

            // Status 1, and any value outside 1 to 6, keeps this submitted label.
            int statusStrId = R.string.rescue_status_commit;
            switch (rescue.rescueStatus) {
                case 1:
                    // Submitted: the rescue can be accepted, cancelled or edited.
                    acceptButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    editButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Accepted: the rescue can be started or cancelled.
                    statusStrId = R.string.rescue_status_accept;
                    startButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Started: the rescue can be completed or cancelled.
                    statusStrId = R.string.rescue_status_start;
                    completeButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // Finished: the price can be edited and the car received. The amount is labour
                    // plus material, so 120 and 80 show the currency sign followed by
                    // formatMoney(200).
                    statusStrId = R.string.rescue_status_finish;
                    editPriceButton.setVisibility(View.VISIBLE);
                    receiveCarButton.setVisibility(View.VISIBLE);

                    amountView.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatMoney(rescue.workPrice + rescue.materielPrice));
                    amountView.setVisibility(View.VISIBLE);
                    amountLabelView.setVisibility(View.VISIBLE);

                    break;
                case 5:
                    // Closed and payment-state rescues show no actions other than contacting the
                    // client.
                    statusStrId = R.string.rescue_status_close;
                    break;
                case 6:
                    statusStrId = R.string.repair_receipt_status_payment;
                    break;
            }

            // A pay status of 1 replaces whatever label the status chose, so a finished rescue
            // that is being paid shows the paying label.
            if (rescue.payStatus == 1)
                statusStrId = R.string.rescue_status_paying;

            // The contact-client button is visible for every status.
            contactClientButton.setVisibility(View.VISIBLE);

            statusView.setText(statusStrId);
        }
    }
}
