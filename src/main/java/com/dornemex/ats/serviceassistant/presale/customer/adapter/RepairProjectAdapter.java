/*
 * Fills a RecyclerView with one card per RepairProject from a list the caller supplies and can
 * later replace. Each card's views come from a ViewHolder bound by ButterKnife, and
 * onBindViewHolder sets every field on every bind because holders are reused for other positions.
 * An invalid flag greys the card and shows an overlay, a source-type code picks the badge colours,
 * and the mode field switches name and number between repair item and material fields and hides
 * the car-type row outside mode 0. The validity date is coloured by the day count DateTimeUtils
 * reports for it.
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

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.presale.entity.customer.RepairProject;

import java.util.List;

public class RepairProjectAdapter extends RecyclerView.Adapter<RepairProjectAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<RepairProject> projects;
    /**
     * Any value other than 0 takes the material branch in onBindViewHolder, not only 1.
     */
    private int mode = 0;//0-维修项目，1-维修配件

    public RepairProjectAdapter(Context ctx, List<RepairProject> projectList) {
        context = ctx;
        this.projects = projectList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference only; nothing here notifies the RecyclerView, so rows redraw
     * only after the adapter is notified of the change.
     */
    public void setProjects(List<RepairProject> projects) {
        this.projects = projects;
    }

    /**
     * Takes effect for rows bound after the change; rows already on screen keep their old fields
     * until they are rebound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_customer_for_consumption, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Reached only for positions below getItemCount, which is 0 for a null list, so projects
        // is non-null here.
        RepairProject item = projects.get(position);
        // Only the exact string "1" marks an item invalid; null or any other value takes the
        // normal branch. Both branches set the background and both overlay views because a reused
        // holder may still show the previous item's state.
        if ("1".equals(item.isInvalid)) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_color));
            viewHolder.invalidView.setVisibility(View.VISIBLE);
            viewHolder.invalidTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.invalidView.setVisibility(View.GONE);
            viewHolder.invalidTv.setVisibility(View.GONE);
        }
        viewHolder.typeTv.setText(item.getSourceTypeText());
        // The badge text comes from getSourceTypeText; this switch only picks its colours. Codes
        // "1" to "4" each get their own colour pair, and any other code gets grey text on a grey
        // border.
        if (!TextUtils.isEmpty(item.sourceType)) {
            switch (item.sourceType) {
                case "1":
                    viewHolder.typeTv.setTextColor(ContextCompat.getColor(context, R.color.green));
                    viewHolder.typeTv.setBackgroundResource(R.drawable.shape_green_stroke_solid_2);
                    break;
                case "2":
                    viewHolder.typeTv.setTextColor(ContextCompat.getColor(context, R.color.label_color));
                    viewHolder.typeTv.setBackgroundResource(R.drawable.shape_gray_stroke_solid_2);
                    break;
                case "3":
                    viewHolder.typeTv.setTextColor(ContextCompat.getColor(context, R.color.yellow));
                    viewHolder.typeTv.setBackgroundResource(R.drawable.shape_yellow_stroke_solid_2);
                    break;
                case "4":
                    viewHolder.typeTv.setTextColor(ContextCompat.getColor(context, R.color.orange));
                    viewHolder.typeTv.setBackgroundResource(R.drawable.shape_orange_stroke_solid_2);
                    break;
                default:
                    viewHolder.typeTv.setTextColor(ContextCompat.getColor(context, R.color.label_color));
                    viewHolder.typeTv.setBackgroundResource(R.drawable.shape_gray_stroke_solid_2);
                    break;
            }
        } else {
            // An empty or null sourceType gets grey text on the green border, unlike the default
            // case's grey border.
            viewHolder.typeTv.setTextColor(ContextCompat.getColor(context, R.color.label_color));
            viewHolder.typeTv.setBackgroundResource(R.drawable.shape_green_stroke_solid_2);
        }

        // Mode 0 shows the repair item name and number; any other mode shows the material ones in
        // the same views.
        if (mode == 0) {
            viewHolder.nameTv.setText(item.repairItemName);
            viewHolder.numberTv.setText(item.repairItemNumber);
        } else {
            viewHolder.nameTv.setText(item.materialName);
            viewHolder.numberTv.setText(item.materialNumber);
        }
        // A day count of 180 or less, for example 30, selects assist_comparison_color; 181 or more
        // selects important_color.
        long daysSinceNow = DateTimeUtils.getDaysSinceNow(item.invalidTime);
        if (daysSinceNow <= 180) {
            viewHolder.validityDateTv.setTextColor(ContextCompat.getColor(context, R.color.assist_comparison_color));
        } else {
            viewHolder.validityDateTv.setTextColor(ContextCompat.getColor(context, R.color.important_color));
        }
        // The same invalidTime string is reformatted to yyyy-MM-dd for display.
        viewHolder.validityDateTv.setText(DateTimeUtils.convertDateTimeFormat(item.invalidTime, "yyyy-MM-dd"));
        viewHolder.setNameTv.setText(item.vipPkgName);

        // Label and value are hidden together outside mode 0, so a reused holder shows no stale
        // model text.
        if (mode == 0) {
            viewHolder.carTypeTv.setText(item.suitableModel);
            viewHolder.carTypeTv.setVisibility(View.VISIBLE);
            viewHolder.carType.setVisibility(View.VISIBLE);
        } else {
            viewHolder.carTypeTv.setVisibility(View.GONE);
            viewHolder.carType.setVisibility(View.GONE);
        }

        viewHolder.timesTv.setText(item.validateTimes);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with projects null.
        return projects == null ? 0 : projects.size();
    }

    /**
     * Field names must match RepairProjectAdapter$ViewHolder_ViewBinding, which writes these
     * package-visible fields directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.project_type_tv)
        TextView typeTv;
        @BindView(R.id.project_name_tv)
        TextView nameTv;
        @BindView(R.id.project_invalid_tv)
        TextView invalidTv;
        @BindView(R.id.project_number_value_tv)
        TextView numberTv;
        @BindView(R.id.project_times_value_tv)
        TextView timesTv;
        @BindView(R.id.project_validity_date_value_tv)
        TextView validityDateTv;
        @BindView(R.id.project_set_name_value_tv)
        TextView setNameTv;
        @BindView(R.id.project_car_type_tv)
        TextView carType;
        @BindView(R.id.project_car_type_value_tv)
        TextView carTypeTv;
        @BindView(R.id.project_invalid_view)
        View invalidView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView before the adapter binds any data.
            ButterKnife.bind(this, itemView);
        }
    }
}
