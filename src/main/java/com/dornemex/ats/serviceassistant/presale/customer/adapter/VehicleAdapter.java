/*
 * Shows a customer's vehicles as cards in a RecyclerView followed by one footer row with an add
 * button, and at most one card at a time shows its detail section. The index of that card lives in
 * expandedPosition. onBindViewHolder applies it on every bind, while ItemViewHolder.onClickExpand
 * changes it and asks for the affected rows to rebind. Clicks on edit, repair record and add
 * become calls to the protected hooks onEditVehicle, onRepairRecord and onAddVehicle, which do
 * nothing here, so any action comes from a subclass that overrides them.
 */
package com.dornemex.ats.serviceassistant.presale.customer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Vehicle;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CarOptionBean;

import java.util.List;

public class VehicleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_OTHER = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    private List<Vehicle> vehicles;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Index of the one expanded card, or -1 when none is; starting at 0 makes the first vehicle
     * open expanded.
     */
    private int expandedPosition = 0;

    public VehicleAdapter(Context ctx, List<Vehicle> vehicleList) {
        context = ctx;
        this.vehicles = vehicleList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the list reference only; expandedPosition is kept, so it may now point at a different
     * vehicle, and rows redraw only after the adapter is notified.
     */
    public void setVehicles(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the footer type gets its own layout; every other type inflates a vehicle card.
        if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.view_member_details_car_add, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.item_customer_vehicle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer holder has no data to bind, so only vehicle cards pass this check.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            Vehicle vehicle = getVehicle(position);

            // Set on every bind because a recycled holder keeps whatever expand state its previous
            // card had.
            vh.setExpanded(expandedPosition == position);

            if (vehicle != null) {
                // With no plate number the VIN is shown instead, and the plate colour label is
                // hidden.
                vh.numberTv.setText(!TextUtils.isEmpty(vehicle.plateNum) ? vehicle.plateNum : vehicle.vin);
                if (TextUtils.isEmpty(vehicle.plateNum)) {
                    vh.numberColorTv.setVisibility(View.GONE);
                } else {
                    vh.numberColorTv.setVisibility(View.VISIBLE);
                    vh.numberColorTv.setText(vehicle.getPlateColorText());
                }

                // A "1" flag replaces brand and series with a fixed other-brand label placed
                // before the model name.
                if ("1".equals(vehicle.otherBrandVehicle)) {
                    vh.modelTv.setText(StringUtils.join(" ", new String[]{"其他品牌车辆", vehicle.modelName}));
                } else {
                    vh.modelTv.setText(StringUtils.join(" ", new String[]{vehicle.brandName, vehicle.seriesName, vehicle.modelName}));
                }
                // Each empty field falls back to the no_info2 string, so no value is left blank.
                vh.ownerTv.setText(TextUtils.isEmpty(vehicle.customerName) ? context.getString(R.string.no_info2) : vehicle.customerName);
                vh.vinTv.setText(TextUtils.isEmpty(vehicle.vin) ? context.getString(R.string.no_info2) : vehicle.vin);
                vh.engineTv.setText(TextUtils.isEmpty(vehicle.engineNum) ? context.getString(R.string.no_info2) : vehicle.engineNum);
                vh.descTv.setText(TextUtils.isEmpty(vehicle.vehicleRemark) ? context.getString(R.string.no_info2) : vehicle.vehicleRemark);
                vh.innerTv.setText(TextUtils.isEmpty(vehicle.innerName) ? context.getString(R.string.no_info2) : vehicle.innerName);
                vh.colorTv.setText(TextUtils.isEmpty(vehicle.colorName) ? context.getString(R.string.no_info2) : vehicle.colorName);
                vh.optionTv.setText(joinOptions(vehicle.optionBeans));
                vh.fromTv.setText(TextUtils.isEmpty(vehicle.getSourceText()) ? context.getString(R.string.no_info2) : vehicle.getSourceText());
                // Warranty and both insurance dates go through setDateText, which also colours
                // them; the licence date below gets no colour change and shows no_info2 when
                // empty.
                setDateText(vh.warrantyDateTv, vehicle.warrantyEndDate);
                setDateText(vh.insurance1Tv, vehicle.insuInvalidDate);
                setDateText(vh.insurance2Tv, vehicle.traffInvalidDate);
                vh.licenseTv.setText(TextUtils.isEmpty(vehicle.vrcregDate) ? context.getString(R.string.no_info2) : DateTimeUtils.convertDateTimeFormat(vehicle.vrcregDate, "yyyy-MM-dd"));
            }
        }
    }

    /**
     * Joins non-empty option names with "、". An empty list, a null list, or a list with only blank
     * names yields no_info2. Blank names add no separator, for example [A, B, ""] gives "A、B".
     */
    private String joinOptions(List<CarOptionBean> optionBeanList) {
        if (!StringUtils.isEmpty(optionBeanList)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < optionBeanList.size(); i++) {
                String name = optionBeanList.get(i).optionItemName;
                if (!TextUtils.isEmpty(name)) {
                    if (sb.length() > 0) {
                        sb.append("、");
                    }
                    sb.append(name);
                }
            }
            return sb.length() == 0 ? context.getString(R.string.no_info2) : sb.toString();
        } else {
            return context.getString(R.string.no_info2);
        }
    }

    /**
     * An empty date shows no_info2 in important_color. Otherwise the day count from
     * getDaysSinceNow picks the colour, for example 120 gives assist_comparison_color and 365
     * gives important_color, and the text is reformatted to yyyy-MM-dd.
     */
    private void setDateText(TextView dateTv, String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            dateTv.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            dateTv.setText(R.string.no_info2);
        } else {
            long daysSinceNow = DateTimeUtils.getDaysSinceNow(dateStr);
            if (daysSinceNow <= 180) {
                dateTv.setTextColor(ContextCompat.getColor(context, R.color.assist_comparison_color));
            } else {
                dateTv.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            }
            dateTv.setText(DateTimeUtils.convertDateTimeFormat(dateStr, "yyyy-MM-dd"));
        }
    }

    // one extra slot for the add-vehicle footer
    @Override
    public int getItemCount() {
        // With three vehicles this returns 4: positions 0 to 2 are cards and 3 is the footer. A
        // null list returns 0, so no footer shows either.
        return vehicles == null ? 0 : vehicles.size() + 1;
    }

    /**
     * Returns null only for a null list. The position must lie inside the list, which holds for
     * card rows because the footer position equals the list size.
     */
    private Vehicle getVehicle(int pos) {
        return vehicles != null ? vehicles.get(pos) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size, one past the last vehicle, is the footer; every
        // other position is a card.
        return position == vehicles.size() ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    /**
     * Hook for the edit click, given the vehicle and its adapter position; empty here, so an
     * override supplies the action.
     */
    protected void onEditVehicle(Vehicle vehicle, int position) {
    }

    /**
     * Hook for the footer's add click; empty here.
     */
    protected void onAddVehicle() {
    }

    /**
     * Hook for the repair-record click, with the same arguments as onEditVehicle.
     */
    protected void onRepairRecord(Vehicle vehicle, int position) {
    }

    /**
     * Field names must match VehicleAdapter$ItemViewHolder_ViewBinding, which assigns them
     * directly.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vehicle_expand_tv)
        TextView expandTv;
        @BindView(R.id.vehicle_number_tv)
        TextView numberTv;
        @BindView(R.id.vehicle_number_color_tv)
        TextView numberColorTv;
        @BindView(R.id.vehicle_model_tv)
        TextView modelTv;
        @BindView(R.id.vehicle_top_layout)
        View groupLayout;
        @BindView(R.id.vehicle_content_layout)
        View childLayout;
        @BindView(R.id.vehicle_owner_tv)
        TextView ownerTv;
        @BindView(R.id.vehicle_vin_tv)
        TextView vinTv;
        @BindView(R.id.vehicle_engine_tv)
        TextView engineTv;
        @BindView(R.id.vehicle_desc_tv)
        TextView descTv;
        @BindView(R.id.vehicle_inner_tv)
        TextView innerTv;
        @BindView(R.id.vehicle_color_tv)
        TextView colorTv;
        @BindView(R.id.vehicle_option_tv)
        TextView optionTv;
        @BindView(R.id.vehicle_from_tv)
        TextView fromTv;
        @BindView(R.id.vehicle_warranty_date_tv)
        TextView warrantyDateTv;
        @BindView(R.id.vehicle_insurance1_tv)
        TextView insurance1Tv;
        @BindView(R.id.vehicle_insurance2_tv)
        TextView insurance2Tv;
        @BindView(R.id.vehicle_license_tv)
        TextView licenseTv;

        /**
         * Shows or hides the detail section and flips the toggle's text and arrow to match;
         * expandedPosition is left unchanged.
         */
        void setExpanded(boolean expand) {
            if (expand) {
                childLayout.setVisibility(View.VISIBLE);
                expandTv.setText("收起");
                expandTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_up, 0, 0, 0);
            } else {
                childLayout.setVisibility(View.GONE);
                expandTv.setText("展开");
                expandTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down, 0, 0, 0);
            }
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Decides by what is on screen: a hidden detail section means expand. Example: card 0 is
         * open and card 2 is tapped, so pre is 0 and cur is 2; expandedPosition becomes 2 and both
         * rows are notified, rebinding 0 collapsed and 2 expanded. Tapping card 2 again sets
         * expandedPosition to -1 and collapses this holder directly, without notifying.
         */
        @OnClick(R.id.vehicle_expand_tv)
        void onClickExpand() {
            int pre = expandedPosition;
            int cur = getAdapterPosition();

            if (childLayout.getVisibility() == View.GONE) {
                expandedPosition = cur;
                // When nothing was expanded before, there is no previous row to refresh.
                if (pre != -1) {
                    notifyItemChanged(pre);
                }
                notifyItemChanged(cur);
            } else {
                expandedPosition = -1;
                if (pre != -1) {
                    setExpanded(false);
                }
            }
        }

        @OnClick(R.id.vehicle_edit_tv)
        void onClickEdit() {
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder's position
            // is unknown, and the footer sits at the list size, so the range check passes only for
            // real vehicle rows.
            int position = getAdapterPosition();
            if (position >= 0 && position < vehicles.size()) {
                onEditVehicle(getVehicle(position), position);
            }
        }

        @OnClick(R.id.repair_record_tv)
        void onClickRepairRecord() {
            // Same bounds rule as onClickEdit.
            int position = getAdapterPosition();
            if (position >= 0 && position < vehicles.size()) {
                onRepairRecord(getVehicle(position), position);
            }
        }
    }

    /**
     * Holds the add-button row; its only behaviour is forwarding the click to onAddVehicle.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.member_details_car_list_add)
        void onClickAdd() {
            onAddVehicle();
        }

    }

}
