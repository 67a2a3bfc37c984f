/*
 * Binds a list of CarInfo records into ListView rows, one item_member_car layout per
 * CarViewHolder. getView gets or creates a holder, then bindCarBasic fills the brand image, plate,
 * VIN and brand/series/model line, and bindCarDetails fills contact, mileage, dates, the three
 * insurance end dates, the edit button and the sale fields. The adapter is itself the click
 * listener for the insurance date views and the edit button. Each of those views carries its row
 * position as a tag, which onClick reads back to call onDateClick or onEditClick, empty hooks that
 * a subclass can override. setCars and setEditable only change fields; nothing here notifies the
 * list.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.CarInfo;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;

import java.util.List;

public class CarListAdapter extends BaseAdapter implements View.OnClickListener {

    private List<CarInfo> cars;
    /**
     * Filled by getView with position to the holder of that row's latest bind. Recycled rows mean
     * one holder can be stored under more than one position.
     */
    private SparseArray<CarViewHolder> holders;
    /**
     * Read at bind time by bindCarDetails, so a change reaches only rows bound afterwards; false
     * by default.
     */
    private boolean editable;
    private Context context;
    private ListView listView;

    public CarListAdapter(Context context, ListView listView, List<CarInfo> cars) {
        this.context = context;
        this.listView = listView;
        this.cars = cars;
        this.holders = new SparseArray<>();
    }

    /**
     * Replaces the list reference without copying it; a null list makes getCount return 0.
     */
    public void setCars(List<CarInfo> cars) {
        this.cars = cars;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getCount() {
        return cars == null ? 0 : cars.size();
    }

    /**
     * Unlike getCount this does not check for null, so it needs a non-null list and a position in
     * 0..getCount()-1.
     */
    public CarInfo getCar(int position) {
        return cars.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCar(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot, not the car, when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarViewHolder holder;
        CarInfo car = cars.get(position);
        if (convertView == null) {
            holder = new CarViewHolder();
        } else {
            holder = (CarViewHolder) convertView.getTag();
        }
        holders.put(position, holder);

        // Both binders overwrite every view they touch, including visibility and colour, so
        // nothing from a recycled row's previous car remains.
        bindCarBasic(holder, position, car);
        bindCarDetails(holder, position, car);
        // For a new holder this is the view it inflated, not convertView, which was null.
        return holder.getRoot();
    }

    @Override
    public void onClick(View v) {
        // The Integer tag is set in bindInsurance or in bindCarDetails for the edit button, so
        // only views registered by this adapter may route clicks here.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.traffic_end_date_value_tv:
            case R.id.commercial_end_date_time_tv:
            case R.id.drive_end_date_time_tv:
                onDateClick(v, position, getCar(position));
                break;
            case R.id.edit_btn:
                onEditClick(this, position, getCar(position));
                break;
        }
    }

    private void bindCarBasic(CarViewHolder holder, int position, CarInfo car) {
        // The stored image path is appended to the server base URL, with brand_default as the
        // placeholder.
        ImageLoaderHelper.displayImageWithPlaceholder(
                ApiConfig.getServerUrl() + car.brandImageUrl,
                holder.brandIcon, R.drawable.brand_default);
        // Without a plate number the row shows a fixed placeholder text, and the colour badge is
        // hidden whatever plateColorID holds.
        if (TextUtils.isEmpty(car.plateNumber)) {
            holder.plateNumber.setText(R.string.my_member_detail_car_number_null);
            holder.plateColor.setVisibility(View.GONE);
        } else {
            // The emptiness check uses plateNumber, but the text shown is plateNumberFill.
            holder.plateNumber.setText(car.plateNumberFill);
            // parse returns null for an id it does not know, which hides the badge instead of
            // showing a blank one.
            PlateColor plateColor = PlateColor.parse(car.plateColorID);
            if (plateColor != null) {
                holder.plateColor.setVisibility(View.VISIBLE);
                holder.plateColor.setText(plateColor.getValue(context));
            } else {
                holder.plateColor.setVisibility(View.GONE);
            }
        }

        holder.vin.setText(TextUtils.isEmpty(car.vin) ? context.getString(R.string.no_info2) : car.vin);
        // The three names are joined with single spaces, e.g. brand "A", series "B", model "C"
        // gives "A B C".
        holder.category.setText(StringUtils.join(" ", new String[]{car.brandName, car.seriesName, car.modelName}));
    }

    private void bindCarDetails(CarViewHolder holder, int position, CarInfo car) {
        // Each empty text field falls back to the shared no_info2 string.
        holder.personName.setText(TextUtils.isEmpty(car.contactName) ? context.getString(R.string.no_info2) : car.contactName);
        holder.personPhone.setText(TextUtils.isEmpty(car.contactPhone) ? context.getString(R.string.no_info2) : car.contactPhone);
        holder.color.setText(TextUtils.isEmpty(car.bodyColor) ? context.getString(R.string.no_info2) : car.bodyColor);
        // A mileage of exactly "0" counts as missing, like an empty one; "00" or "0.0" would still
        // be shown.
        if (TextUtils.isEmpty(car.lastMileage) || "0".equals(car.lastMileage)) {
            holder.mileage.setText(context.getString(R.string.no_info2));
        } else {
            holder.mileage.setText(car.lastMileage);
        }
        holder.buyDate.setText(TextUtils.isEmpty(car.buyTime) ? context.getString(R.string.no_info2) : car.buyTime);
        holder.inspectionTime.setText(TextUtils.isEmpty(car.inspectionTime) ? context.getString(R.string.no_info2) : car.inspectionTime);
        holder.runTime.setText(TextUtils.isEmpty(car.licenseTime) ? context.getString(R.string.no_info2) : car.licenseTime);
        holder.remark.setText(TextUtils.isEmpty(car.remark) ? context.getString(R.string.no_info2) : car.remark);

        // Codes "1", "2" and "4" pick the records for the traffic, commercial and drive date
        // views, and the same view ids are matched in onClick.
        bindInsurance(MemberInsurance.getMemberInsurance(car.insuranceList, "1"), holder.trafficEndDate, position);
        bindInsurance(MemberInsurance.getMemberInsurance(car.insuranceList, "2"), holder.commercialEndDate, position);
        bindInsurance(MemberInsurance.getMemberInsurance(car.insuranceList, "4"), holder.driveEndDate, position);

        // Listener and tag are set only when editable; a GONE button cannot be clicked, so a
        // listener left from an earlier bind stays inert.
        if (editable) {
            holder.editButton.setVisibility(View.VISIBLE);
            holder.editButton.setOnClickListener(this);
            holder.editButton.setTag(position);
        } else {
            holder.editButton.setVisibility(View.GONE);
        }

        // Only the value 1 shows the salesperson; any other value takes the hidden branch.
        if (car.isSaleOrgunit == 1) {
            holder.storeName.setText(context.getString(R.string.yes));
            holder.saleLabel.setVisibility(View.VISIBLE);
            holder.salesperson.setVisibility(View.VISIBLE);
            holder.salesperson.setText(car.salepersonName);
        } else {
            holder.storeName.setText(context.getString(R.string.no));
            holder.saleLabel.setVisibility(View.GONE);
            holder.salesperson.setVisibility(View.GONE);
        }

    }

    /**
     * The listener and tag are set before the null check, so an empty date can still be tapped and
     * reach onDateClick.
     */
    private void bindInsurance(MemberInsurance memberInsurance, TextView view, int position) {
        view.setOnClickListener(this);
        view.setTag(position);
        if (memberInsurance == null) {
            // The colour is reset here because a recycled view may still be red from an expired
            // record.
            view.setText(null);
            view.setTextColor(ContextCompat.getColor(context, R.color.important_color));
        } else {
            // A negative result takes the red branch with the fixed suffix appended, e.g. -3 gives
            // red text; 0 or more shows the plain date in the normal colour.
            long datePeriod = DateTimeUtils.getDaysSinceFormatted(memberInsurance.endDate, "yyyy-MM-dd");
            if (datePeriod < 0) {
                view.setTextColor(ContextCompat.getColor(context, R.color.red));
                view.setText(memberInsurance.endDate + "（已过期）");
            } else {
                view.setTextColor(ContextCompat.getColor(context, R.color.important_color));
                view.setText(memberInsurance.endDate);
            }
        }
    }

    protected void onDateClick(View v, int position, CarInfo carInfo) {
    }

    /**
     * Receives this adapter, so a subclass can reach its data or refresh it.
     */
    protected void onEditClick(Adapter adapter, int position, CarInfo carInfo) {
    }


    /**
     * Non-static because it inflates with the adapter's context. It stores itself as the root's
     * tag so getView can find it again on a recycled view.
     */
    class CarViewHolder {
        View itemView;
        ImageView brandIcon;
        TextView plateNumber;
        TextView plateColor;
        TextView vin;
        TextView category;
        View detailsLayout;
        TextView personName;
        TextView personPhone;
        TextView color;
        TextView mileage;
        TextView storeName;
        TextView saleLabel;
        TextView salesperson;
        TextView trafficEndDate;
        TextView driveEndDate;
        TextView commercialEndDate;
        TextView buyDate;
        TextView inspectionTime;
        TextView runTime;
        ImageView editButton;
        TextView remark;


        CarViewHolder() {
            // With a null parent the root's layout_ attributes are not applied at inflate time;
            // the ListView gives the row its own layout params.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_member_car, null);

            brandIcon = (ImageView) itemView.findViewById(R.id.member_details_car_icon_iv);
            plateNumber = (TextView) itemView.findViewById(R.id.member_details_car_number_tv);
            plateColor = (TextView) itemView.findViewById(R.id.member_details_car_number_color_tv);
            vin = (TextView) itemView.findViewById(R.id.member_details_car_vin_tv);
            category = (TextView) itemView.findViewById(R.id.member_detail_car_category_tv);
            detailsLayout = itemView.findViewById(R.id.member_details_layout);
            personName = (TextView) itemView.findViewById(R.id.member_details_person_name_tv);
            personPhone = (TextView) itemView.findViewById(R.id.member_details_person_phone_tv);
            color = (TextView) itemView.findViewById(R.id.member_details_car_color_tv);
            mileage = (TextView) itemView.findViewById(R.id.member_details_car_mileage_tv);
            storeName = (TextView) itemView.findViewById(R.id.member_details_car_store_tv);
            saleLabel = (TextView) itemView.findViewById(R.id.member_details_car_sale);
            salesperson = (TextView) itemView.findViewById(R.id.member_details_car_sale_tv);
            trafficEndDate = (TextView) itemView.findViewById(R.id.traffic_end_date_value_tv);
            driveEndDate = (TextView) itemView.findViewById(R.id.drive_end_date_time_tv);
            commercialEndDate = (TextView) itemView.findViewById(R.id.commercial_end_date_time_tv);
            buyDate = (TextView) itemView.findViewById(R.id.member_details_car_buy_date_tv);
            inspectionTime = (TextView) itemView.findViewById(R.id.member_details_car_inspection_time_tv);
            runTime = (TextView) itemView.findViewById(R.id.member_detail_car_run_time_tv);
            editButton = (ImageView) itemView.findViewById(R.id.edit_btn);
            remark = (TextView) itemView.findViewById(R.id.remark_tv);
            itemView.setTag(this);
        }

        public View getRoot() {
            return itemView;
        }

    }
}
