/*
 * Binds one Vehicle onto a car-info row: plate, a car-age phrase chosen by the sign of carYear, a
 * dash-joined brand/series/model, a VIN label, three reminder dates and two repair texts. The
 * two-argument constructor looks up every view once and records the layout colour of each of the
 * five text fields that can fall back. bindData relies on those recorded colours to undo the
 * fallback colour when a recycled view later gets real data. Empty fields show placeholder strings
 * in a highlight or label colour instead.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.entity.member.Vehicle;

public class CarInfoHolder extends HolderListAdapter.ViewHolder {

    private TextView carNumTv;
    private TextView vinTv;
    private TextView carYearTv;
    private TextView carType;
    private LinearLayout remindLl;
    private LinearLayout remindLl2;
    private View middleLine;
    private TextView dateTv1;
    private TextView dateTv2;
    private TextView dateTv3;
    private TextView repairAdviceTv;
    private TextView repairProjectTv;
    private TextView suggestTv;
    private TextView projectTv;
    private View repairLine;
    /**
     * Captured from the freshly inflated layout before any binding, so these are the layout
     * defaults rather than a fallback colour left by an earlier bind.
     */
    private ColorStateList dateColor1;
    private ColorStateList dateColor2;
    private ColorStateList dateColor3;
    private ColorStateList repairAdviceColor;
    private ColorStateList repairProjectColor;


    /**
     * Sets none of the view fields, so bindData only works on holders built with the two-argument
     * constructor.
     */
    public CarInfoHolder(View view) {
        super(view);
    }

    public CarInfoHolder(View view, OnAdapterClickListener clickListener){
        super(view, clickListener);
        carNumTv= (TextView)view.findViewById(R.id.car_num_tv);
        vinTv= (TextView)view.findViewById(R.id.member_details_car_vin_tv);
        carYearTv= (TextView)view.findViewById(R.id.car_age_tv);
        carType= (TextView)view.findViewById(R.id.car_type_tv);
        remindLl= (LinearLayout)view.findViewById(R.id.remind_Ll);
        remindLl2= (LinearLayout)view.findViewById(R.id.remind_Ll2);
        middleLine=view.findViewById(R.id.middle_line);
        dateTv1= (TextView)view.findViewById(R.id.date_tv1);
        dateTv2= (TextView)view.findViewById(R.id.date_tv2);
        dateTv3= (TextView)view.findViewById(R.id.date_tv3);
        repairAdviceTv= (TextView)view.findViewById(R.id.repairSuggestionTv);
        repairProjectTv= (TextView)view.findViewById(R.id.repairProjectTv);
        suggestTv= (TextView)view.findViewById(R.id.suggest_tv);
        projectTv= (TextView)view.findViewById(R.id.project_tv);
        repairLine= view.findViewById(R.id.repair_line);
        // Must run before bindData first changes these colours, because reading them later could
        // capture a fallback colour instead of the layout default.
        dateColor1= dateTv1.getTextColors();
        dateColor2= dateTv2.getTextColors();
        dateColor3= dateTv3.getTextColors();
        repairAdviceColor= repairAdviceTv.getTextColors();
        repairProjectColor= repairProjectTv.getTextColors();
    }

    public void bindData(Context context, Vehicle vehicle){
        // A null vehicle changes no view, so a recycled row keeps the previous vehicle's text.
        if(vehicle!=null){
            carNumTv.setText(vehicle.plateNumberFill);
            String carYear = "";
            // Three cases by carYear: negative gives the unknown-age text, zero gives the
            // default-age text, and a positive value is formatted into car_age, e.g. carYear 3
            // fills 3 into that format string.
            if (vehicle.carYear < 0) {
                carYear = context.getString(R.string.unknown_car_age);
            } else if (vehicle.carYear == 0) {
                carYear = context.getString(R.string.default_car_age);
            } else {
                carYear = context.getString(R.string.car_age,
                        vehicle.carYear);
            }
            carYearTv.setText(carYear);
            // Brand, series and model are passed to Util.stringJoinSplit with "-" as the
            // separator; how empty parts are handled is decided there.
            String carTypeText = Util.stringJoinSplit("-",vehicle.brand,vehicle.series,vehicle.model);
            carType.setText(carTypeText);
            // An empty or null vin clears the label instead of showing a bare "VIN:" prefix; vin
            // ABC123 shows "VIN:ABC123".
            vinTv.setText(TextUtils.isEmpty(vehicle.vin) ? "" : "VIN:"
                    + vehicle.vin);
            // Insurance, maintenance and inspection reminders all follow this pattern; the dates
            // fall back to no_info1, while the two repair texts below use no_info and a different
            // colour.
            if (!TextUtils.isEmpty(vehicle.insuranceRemind)) {
                dateTv1.setText(vehicle.insuranceRemind);
                dateTv1.setTextColor(dateColor1);
            } else {
                // The fallback colour is set in the empty branch; filled values restore the
                // layout's original colour so a recycled holder does not keep the highlight.
                dateTv1.setText(R.string.no_info1);
                dateTv1.setTextColor(context.getResources()
                        .getColor(R.color.important_assist_color));
            }

            if (!TextUtils.isEmpty(vehicle.maintainRemind)) {
                dateTv2.setText(vehicle.maintainRemind);
                dateTv2.setTextColor(dateColor2);
            } else {
                dateTv2.setText(R.string.no_info1);
                dateTv2.setTextColor(context.getResources()
                        .getColor(R.color.important_assist_color));
            }

            if (!TextUtils.isEmpty(vehicle.inspectionRemind)) {
                dateTv3.setText(vehicle.inspectionRemind);
                dateTv3.setTextColor(dateColor3);
            } else {
                dateTv3.setText(R.string.no_info1);
                dateTv3.setTextColor(context.getResources()
                        .getColor(R.color.important_assist_color));
            }

            if (!TextUtils.isEmpty(vehicle.suggests)) {
                repairAdviceTv.setText(vehicle.suggests);
                repairAdviceTv.setTextColor(repairAdviceColor);
            } else {
                // Empty suggestions and projects fall back to no_info in label_color; like the
                // dates, the original colour is restored for filled values.
                repairAdviceTv.setText(R.string.no_info);
                repairAdviceTv.setTextColor(context.getResources().getColor(
                        R.color.label_color));
            }

            if (!TextUtils.isEmpty(vehicle.recentProjects)) {
                repairProjectTv.setText(vehicle.recentProjects);
                repairProjectTv.setTextColor(repairProjectColor);
            } else {
                repairProjectTv.setText(R.string.no_info);
                repairProjectTv.setTextColor(context.getResources().getColor(
                        R.color.label_color));
            }
        }


    }



}
