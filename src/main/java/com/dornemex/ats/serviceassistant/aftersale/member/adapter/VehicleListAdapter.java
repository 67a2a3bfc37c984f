/*
 * Fills a list row for each Vehicle with brand, plate, age, model, VIN, inspection and maintenance
 * reminders, three insurance end dates, and repair suggestions and recent projects. Each insurance
 * date view carries its vehicle as a tag and uses this adapter as its click listener. A tap opens
 * MemberInsuranceDetailActivity with the matching insurance list and a title. The insurance type
 * code used when binding a date view has to match the code that onClick uses for the same view id.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberInsuranceDetailActivity;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;
import com.dornemex.ats.serviceassistant.entity.member.Vehicle;

import java.util.List;

public class VehicleListAdapter extends BaseListAdapter<Vehicle> implements
		View.OnClickListener {

	public VehicleListAdapter(Context context, List<Vehicle> datas) {
		super(context, R.layout.item_member_portrait_car, datas);
	}

	@Override
	protected void convert(ViewHolder holder, Vehicle car, int position) {
		holder.setText(R.id.brand_tv, car.brand);

		if (TextUtils.isEmpty(car.plateNumberFill)) {
			holder.setVisible(R.id.car_num_tv, false);
		} else {
			holder.setVisible(R.id.car_num_tv, true);
			holder.setText(R.id.car_num_tv, car.plateNumberFill);
		}

		// A negative carYear shows the unknown-age string, and 0 shows the default-age string. Any
		// positive value, for example 3, is formatted into the car_age string.
		holder.setText(
				R.id.car_age_tv,
				car.carYear < 0 ? context.getString(R.string.unknown_car_age) : car.carYear == 0 ? context.getString(R.string.default_car_age)
						: context.getString(R.string.car_age, car.carYear));
		holder.setText(R.id.car_type_tv, StringUtils.joinNonEmpty("-", new String[]{car.series, car.model}));

		holder.setText(R.id.member_details_car_vin_tv, TextUtils.isEmpty(car.vin) ? "VIN：" + context.getString(R.string.no_info2) : "VIN：" + car.vin);

		holder.setText(R.id.annual_date_tv, TextUtils.isEmpty(car.inspectionRemind) ? context.getString(R.string.no_info2) : car.inspectionRemind);

		holder.setText(R.id.maintenance_date_tv, TextUtils.isEmpty(car.maintainRemind) ? context.getString(R.string.no_info2) : car.maintainRemind);

		// The codes here ("2", "1", "4") are the same ones onClick passes to getInsuranceList for
		// each view id, so each date opens the details of its own insurance type.
		bindInsuranceDate(car, "2", (TextView) holder.getView(R.id.commercial_insurance_date_tv));
		bindInsuranceDate(car, "1", (TextView) holder.getView(R.id.traffic_insurance_date_tv));
		bindInsuranceDate(car, "4", (TextView) holder.getView(R.id.driving_insurance_date_tv));

		TextView repairSuggestionTv = (TextView) holder.getView(R.id.repairSuggestionTv);
		// The first bind stores the view's original ColorStateList in its tag. A recycled row that
		// earlier showed gray placeholder text can then get its first colour back when real text
		// arrives.
		if (repairSuggestionTv.getTag() == null) repairSuggestionTv.setTag(repairSuggestionTv.getTextColors());
		if (!TextUtils.isEmpty(car.suggests)) {
			repairSuggestionTv.setText(car.suggests);
			repairSuggestionTv.setTextColor((ColorStateList) repairSuggestionTv.getTag());
		} else {
			repairSuggestionTv.setText(R.string.no_info);
			repairSuggestionTv.setTextColor(context.getResources().getColor(R.color.label_color));
		}

		TextView repairProjectTv = (TextView) holder.getView(R.id.repairProjectTv);
		// Caches the original colours in the same way as the suggestion view above, for the same
		// recycling reason.
		if (repairProjectTv.getTag() == null) repairProjectTv.setTag(repairProjectTv.getTextColors());
		if (!TextUtils.isEmpty(car.recentProjects)) {
			repairProjectTv.setText(car.recentProjects);
			repairProjectTv.setTextColor((ColorStateList) repairProjectTv.getTag());
		} else {
			repairProjectTv.setText(R.string.no_info);
			repairProjectTv.setTextColor(context.getResources().getColor(R.color.label_color));
		}

	}

	/**
	 * 绑定车保险时间
	 */
	private void bindInsuranceDate(Vehicle vehicle, String insuranceType, TextView tv) {
		// The click listener and the vehicle tag are set on every bind, so a recycled view opens
		// the details of the vehicle it currently shows.
		MemberInsurance memberInsurance = vehicle.getMemberInsurance(insuranceType);
		tv.setOnClickListener(this);
		tv.setTag(vehicle);
		// A date is shown in red with the expired suffix only when the insurance exists and its
		// end date is not empty. A missing insurance gives null text in the normal colour.
		if (memberInsurance != null && !TextUtils.isEmpty(memberInsurance.endDate)
				&& DateTimeUtils.compareWithNow(memberInsurance.endDate, "yyyy-MM-dd") < 0) {// 过期了
			tv.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.red));
			String insuranceEndDate = memberInsurance.endDate;
			tv.setText(String.format("%s（已过期）", insuranceEndDate));
		} else {
			tv.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.important_color));
			tv.setText(memberInsurance == null ? null : memberInsurance.endDate);
		}
	}

	/**
	 * 详情
	 */
	@Override
	public void onClick(View v) {
		// The vehicle comes from the tag that bindInsuranceDate set, and the view id chooses which
		// insurance list and title are put in the intent.
		Vehicle vehicle = (Vehicle) v.getTag();
		Intent intent = new Intent(context, MemberInsuranceDetailActivity.class);
		switch (v.getId()) {
			case R.id.commercial_insurance_date_tv: // 商业险
				intent.putExtra("bean", vehicle.getInsuranceList("2"));
				intent.putExtra("title", "商业险详情");
				break;

			case R.id.traffic_insurance_date_tv: // 交强险
				intent.putExtra("bean", vehicle.getInsuranceList("1"));
				intent.putExtra("title", "交强险详情");
				break;

			case R.id.driving_insurance_date_tv: // 驾意险
				intent.putExtra("bean", vehicle.getInsuranceList("4"));
				intent.putExtra("title", "驾意险详情");
				break;
		}
		context.startActivity(intent);
	}
}
