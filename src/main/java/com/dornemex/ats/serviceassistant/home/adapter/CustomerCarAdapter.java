/*
 * Lists a customer's cars in a RecyclerView, one row per CarInfo, showing the plate number (or the
 * VIN when no plate is set) and the consultant. The list and the masked flag are only read when a
 * row is bound, and neither setter calls a notify method, so shown rows change only when they are
 * rebound. The RecyclerView callbacks delegate to the public inflateViewHolder and fillViewHolder.
 */
package com.dornemex.ats.serviceassistant.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.home.entity.ScanCustomer;

import java.util.List;

public class CustomerCarAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ScanCustomer.CarInfo> carInfos;
    /**
     * When true, the plate or VIN is shortened by maskText before display.
     */
    private boolean masked;

    public CustomerCarAdapter(Context context) {
        this.context = context;
    }

    public void setCarInfos(List<ScanCustomer.CarInfo> carInfos) {
        this.carInfos = carInfos;
    }

    public void setMasked(boolean masked) {
        this.masked = masked;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_customer_car, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from inflateViewHolder.
        fillViewHolder(((ViewHolder) holder), position);
    }

    public void fillViewHolder(@NonNull ViewHolder holder, int position) {
        ScanCustomer.CarInfo carInfo = carInfos.get(position);
        // A null or empty plate falls back to the VIN, which is masked the same way.
        if (TextUtils.isEmpty(carInfo.plateNum))
            holder.plateNumberTv.setText(masked ? maskText(carInfo.vin) : carInfo.vin);
        else
            holder.plateNumberTv.setText(masked ? maskText(carInfo.plateNum) : carInfo.plateNum);
        // An empty consultant shows the no_info2 string instead.
        holder.consultantTv.setText(TextUtils.isEmpty(carInfo.consultant) ? context.getString(R.string.no_info2) : carInfo.consultant);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so fillViewHolder is never asked to read it.
        return carInfos == null ? 0 : carInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.plate_number_tv)
        TextView plateNumberTv;
        @BindView(R.id.consultant_tv)
        TextView consultantTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps the first two characters and appends four asterisks, whatever the length: "ABC12345"
     * becomes "AB****". Null or text of two characters or fewer is returned unchanged.
     */
    private String maskText(String text) {
        String result = text;
        if (text != null && text.length() > 2) {
            result = text.substring(0, 2) + "****";
        }
        return result;
    }
}
