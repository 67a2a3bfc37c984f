/*
 * Binds one repair receipt to a row of a BaseRecyclerAdapter list, with its views injected by
 * ButterKnife in the constructor. bindReceipt fills the name, plate, status, brand, amount, dates,
 * VIN and work station, and hands plate styling to updatePlateNumber and status text to
 * updateStatus. Each optional section is shown or hidden on every call, so a reused holder never
 * keeps the previous receipt's visibility.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.business.RepairReceipt;

public class ReceiptListHolder extends BaseRecyclerAdapter.BaseViewHolder {
    @BindView(R.id.name_tv)
    public TextView nameTV;
    @BindView(R.id.plate_number_tv)
    public TextView plateNumberTV;
    @BindView(R.id.status_tv)
    public TextView statusTV;
    @BindView(R.id.business_car_brand_tv)
    public TextView carBrandTV;
    @BindView(R.id.business_price_tv)
    public TextView priceTV;
    @BindView(R.id.business_time_tv)
    public TextView timeTV;
    @BindView(R.id.business_expect_time_tv)
    public TextView estTimeTV;
    @BindView(R.id.business_vin_tv)
    public TextView vinTV;
    @BindView(R.id.business_work_station_tv)
    public TextView workStationTV;
    @BindView(R.id.business_expect_time)
    public TextView estTime;

    @BindView(R.id.business_vin_layout)
    public LinearLayout vinLayout;
    @BindView(R.id.business_work_station_layout)
    public LinearLayout workStationLayout;
    @BindView(R.id.business_button_layout)
    public View buttonLayout;
    @BindView(R.id.content_line)
    public View contentLine;

    public ReceiptListHolder(@NonNull View itemView, ViewTouchListener touchListener) {
        super(itemView, touchListener);
        // ButterKnife.bind runs after the base constructor, so these fields are still null while
        // the base constructor executes.
        ButterKnife.bind(this, itemView);
    }

    public void bindReceipt(RepairReceipt receipt) {
        // Receipts whose maintainTypeNumber is "90" hide the plate and show the maintenance type
        // name in place of the member name.
        if ("90".equals(receipt.maintainTypeNumber)) {
            plateNumberTV.setVisibility(View.GONE);
            nameTV.setText(receipt.maintainTypeName);
        } else {
            plateNumberTV.setVisibility(View.VISIBLE);
            updatePlateNumber(receipt);
            // An empty memberID falls back to the other-client label even when memberName is set.
            if (TextUtils.isEmpty(receipt.memberID)) {
                nameTV.setText(context.getString(R.string.other_client));
            } else {
                nameTV.setText(receipt.memberName);
            }
        }

        updateStatus(receipt);

        // The series name wins over the brand name; with neither, the no-info label is shown.
        if (!TextUtils.isEmpty(receipt.seriesName)) {
            carBrandTV.setText(receipt.seriesName);
        }else if(!TextUtils.isEmpty(receipt.brandName)) {
            carBrandTV.setText(receipt.brandName);
        } else {
            carBrandTV.setText(R.string.no_info2);
        }
        priceTV.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatAmount(receipt.amount));
        timeTV.setText(TextUtils.isEmpty(receipt.comeDate) ? context.getString(R.string.no_info2) : receipt.comeDate);

        String estCompleteDate = receipt.estCompleteDate;
        estTimeTV.setText(TextUtils.isEmpty(estCompleteDate) ? context.getString(R.string.no_info2) : estCompleteDate);

        if (TextUtils.isEmpty(receipt.vin)) {
            vinLayout.setVisibility(View.GONE);
        } else {
            vinLayout.setVisibility(View.VISIBLE);
            vinTV.setText(receipt.vin);
        }

        // The config preference is read on every bind; a missing key counts as 0, which hides the
        // work station row.
        boolean isUseWorkStation = AppFileUtils.getConfigPreferences(context).getInt("isUseWorkStation", 0) == 1;
        // Even with the setting on, a receipt with status 9 hides the row; an empty station name
        // shows the no-info label.
        if (isUseWorkStation && (receipt.status != 9)) {
            workStationLayout.setVisibility(View.VISIBLE);
            workStationTV.setText(TextUtils.isEmpty(receipt.workStationName) ? context.getString(R.string.no_info2) : receipt.workStationName);
        } else {
            workStationLayout.setVisibility(View.GONE);
        }

    }

    private void updatePlateNumber(RepairReceipt receipt) {
        plateNumberTV.setText(receipt.plateNumber);

        // mutate() gives this view its own drawable state, so changing the stroke does not alter
        // other views built from the same background resource; the cast requires the layout
        // background to be a GradientDrawable.
        GradientDrawable gradientDrawable = (GradientDrawable) plateNumberTV.getBackground().mutate();
        PlateColor plateColor = PlateColor.parse(receipt.plateColorID);
        // A null result from PlateColor.parse is treated as blue.
        if (plateColor == null) {
            plateColor = PlateColor.BLUE;
        }

        int color;
        switch (plateColor) {
            case BLUE:
                color = ContextCompat.getColor(context, R.color.plate_number_blue);
                break;
            case YELLOW:
                color = ContextCompat.getColor(context, R.color.plate_number_yellow);
                break;
            case GREEN:
                color = ContextCompat.getColor(context, R.color.plate_number_green);
                break;
            // Any other PlateColor constant uses the general important color.
            default:
                color = ContextCompat.getColor(context, R.color.important_color);
                break;
        }

        // The same color drives both the border, drawn line_height pixels wide, and the text.
        gradientDrawable.setStroke(context.getResources().getDimensionPixelSize(R.dimen.line_height), color);
        plateNumberTV.setTextColor(color);
        plateNumberTV.setBackground(gradientDrawable);
    }

    private void updateStatus(RepairReceipt receipt) {
        int status = receipt.status;
        // paid receipts with a status from 3 to 7 are shown with status 10
        if (status >= 3 && status < 8 && receipt.payStatus == 1) {
            status = 10;
        }

        ViewUtils.setRepairReceiptStatus(statusTV, status);
    }
}
