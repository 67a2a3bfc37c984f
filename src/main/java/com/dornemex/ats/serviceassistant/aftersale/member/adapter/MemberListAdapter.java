/*
 * Lists repair customers in a RecyclerView. Each row shows the name, with a VIP icon for members,
 * plus a vehicle model line, a plate that is hidden when empty, the VIN and a formatted phone
 * number. Data comes from setMembers, which neither copies the list nor notifies the adapter.
 * Binding reads the member at the given position straight from that list.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;

import java.util.List;

public class MemberListAdapter extends BaseRecyclerAdapter {

	private List<RepairMember> members;

	private int selectedPosition;

	public void setMembers(List<RepairMember> members) {
		this.members = members;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RepairMemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false));
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows.
		return members == null ? 0 : members.size();
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int itemType, int position) {
		final RepairMemberViewHolder vh = (RepairMemberViewHolder) holder;
		final RepairMember member = members.get(position);
		vh.nameTv.setText(member.memberName);
		// Only isMember equal to 0 clears the icon. Any other value shows the golden VIP icon.
		if (member.isMember == 0) {
			vh.nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			vh.nameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_vip_golden, 0, 0, 0);
		}

		// The model text falls back in order. With no carID it reads "该客户无车辆". Otherwise it is
		// seriesName and model joined with "-", else brandName alone, else null, and null then
		// shows the no_info2 string.
		String model;
		if (TextUtils.isEmpty(member.carID)) {
			model = "该客户无车辆";
		} else if (!TextUtils.isEmpty(member.seriesName)) {
			model = StringUtils.joinNonEmpty("-", new String[]{member.seriesName, member.model});
		} else if (!TextUtils.isEmpty(member.brandName)) {
			model = member.brandName;
		} else {
			model = null;
		}
		vh.modelTv.setText(TextUtils.isEmpty(model) ? vh.modelTv.getContext().getString(R.string.no_info2) : model);
		if (TextUtils.isEmpty(member.plateNumberFill)) {
			vh.carTv.setVisibility(View.GONE);
		} else {
			vh.carTv.setVisibility(View.VISIBLE);
			vh.carTv.setText(member.plateNumberFill);
		}

		String vin = TextUtils.isEmpty(member.vin) ? vh.vinTv.getContext().getString(R.string.no_info2) : member.vin;
		// The "VIN：" prefix is always shown, with the no_info2 string standing in for an empty
		// VIN.
		vh.vinTv.setText("VIN：" + vin);
		vh.phoneTv.setText(PhoneUtils.formatPhone(member.phone));
	}

	class RepairMemberViewHolder extends BaseViewHolder {

		private TextView nameTv, modelTv, carTv, vinTv, phoneTv;

		public RepairMemberViewHolder(View itemView) {
			super(itemView);
			nameTv = (TextView) itemView.findViewById(R.id.my_member_name_tv);
			phoneTv = (TextView) itemView.findViewById(R.id.my_member_phone_tv);
			modelTv = (TextView) itemView.findViewById(R.id.car_model_tv);
			carTv = (TextView) itemView.findViewById(R.id.my_member_car_tv);
			vinTv = (TextView) itemView.findViewById(R.id.car_vin_tv);
		}
	}

}
