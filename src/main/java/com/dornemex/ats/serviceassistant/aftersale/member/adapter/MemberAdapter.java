/*
 * Lists repair members, one row each, showing name, phone, a third text chosen by the adapter's
 * type, and a VIP icon. setData and setType only store values; onBindViewHolder reads both on
 * every bind, so a type change reaches a row only when that row is bound again.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderListAdapter;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;

import java.util.List;

public class MemberAdapter extends HolderListAdapter {

    /**
     * Null until setData is called; getItemCount then reports zero rows.
     */
    private List<RepairMember> dataList;
    /**
     * Defaults to 0; only the value 3 changes how the third text is filled.
     */
    private int type;

    public void setData(List<RepairMember> data) {
        dataList = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each inflated row gets one ContentHolder, whose four view lookups are then reused across
        // binds.
        return new ContentHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_member, null));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int viewType, int position) {
        ContentHolder holder = (ContentHolder) viewHolder;
        // Assumes setData has supplied a list covering this position.
        RepairMember member = dataList.get(position);
        holder.name.setText(member.memberName);
        holder.phone.setText(member.phone);
        // With type 3, customerId wins over memberID; if both are empty the label is cleared.
        if (type == 3) {
            if (!TextUtils.isEmpty(member.customerId)) {
                holder.carNumber.setText(R.string.my_member_intent_custom);
            } else if (!TextUtils.isEmpty(member.memberID)) {
                holder.carNumber.setText(R.string.my_member_origin_custom);
            } else {
                holder.carNumber.setText("");
            }
        } else {
            // For any type other than 3 the third text shows the member's filled plate number.
            holder.carNumber.setText(member.plateNumberFill);
        }

        // Any non-zero isMember value shows the VIP icon; since both branches set visibility, a
        // recycled row never keeps the icon state of its previous member.
        if (member.isMember == 0) {//isMember 字段 0是非会员
            holder.vipIv.setVisibility(View.GONE);
        } else {
            holder.vipIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches the four row views once per inflated row so binding does no view lookups.
     */
    class ContentHolder extends ViewHolder {

        private TextView name;
        private TextView phone;
        private TextView carNumber;
        private ImageView vipIv;

        public ContentHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.my_member_name_tv);
            phone = (TextView) view.findViewById(R.id.my_member_phone_tv);
            carNumber = (TextView) view.findViewById(R.id.my_member_car_tv);
            vipIv = (ImageView) view.findViewById(R.id.vip_iv);
        }

    }

}
