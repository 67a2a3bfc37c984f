/*
 * Shows repair members as rows with a name, a secondary line, a phone line and a VIP badge, and
 * mode chooses what each line holds. Modes 3 and 6 show a customer-type label and fall back from
 * phone to WeChat to a no-info text. Mode 2 shows the raw phone, and other modes format it. The
 * VIP badge shows for members unless the mode is 6. Setting members or mode does not refresh the
 * view; callers notify afterwards.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;

import java.util.List;

/**
 * 选择车主列表适配器
 */
public class MemberAdapter extends BaseRecyclerAdapter{
    private int mode;
    private List<RepairMember> members;

    public void setMembers(List<RepairMember> members) {
        this.members = members;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters on the row layout's root are not
        // applied.
        return new MemberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_select, null));
    }

    @Override
    public int getItemCount() {
        return members == null? 0 : members.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int viewType, int position) {
        MemberHolder memberHolder = (MemberHolder)holder;
        RepairMember member = members.get(position);
        memberHolder.nameText.setText(member.memberName);
        // modes 3 and 6 show the customer type instead of the plate number
        if(mode == 3 || mode == 6) {
            // If both customerId and memberID are empty, the car text is cleared.
            if(!TextUtils.isEmpty(member.customerId)) {
                // A non-empty customerId takes priority over memberID when both are set.
                memberHolder.carText.setText(R.string.my_member_intent_custom);
            } else if(!TextUtils.isEmpty(member.memberID)) {
                memberHolder.carText.setText(R.string.my_member_origin_custom);
            } else {
                memberHolder.carText.setText("");
            }
        } else {
            // All other modes show the member's plate number.
            memberHolder.carText.setText(member.plateNumberFill);
        }

        switch (mode) {
            case 3:
            case 6:
                // The phone takes priority over WeChat when both are present.
                if(!TextUtils.isEmpty(member.phone)) {
                    memberHolder.phoneText.setText(PhoneUtils.formatPhone(member.phone));
                } else if(!TextUtils.isEmpty(member.weChatNumber)) {
                    memberHolder.phoneText.setText(PhoneUtils.formatWeChat(member.weChatNumber));
                } else {
                    memberHolder.phoneText.setText(R.string.no_info2);
                }

                break;
            case 2:
                // Mode 2 shows the phone as stored, without formatting.
                memberHolder.phoneText.setText(member.phone);
                break;
            default:
                memberHolder.phoneText.setText(PhoneUtils.formatPhone(member.phone));
                break;
        }
        // Both branches set visibility so a recycled row does not keep the badge; any nonzero
        // isMember counts.
        if(member.isMember != 0 && mode != 6){
            memberHolder.vipImage.setVisibility(View.VISIBLE);
        }else{
            memberHolder.vipImage.setVisibility(View.GONE);
        }
    }


    class MemberHolder extends BaseViewHolder {

        private TextView nameText;
        private TextView phoneText;
        private TextView carText;
        private ImageView vipImage;

        public MemberHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.my_member_name_tv);
            phoneText = (TextView) itemView.findViewById(R.id.my_member_phone_tv);
            carText = (TextView) itemView.findViewById(R.id.my_member_car_tv);
            vipImage = (ImageView) itemView.findViewById(R.id.vip_iv);
        }
    }
}
