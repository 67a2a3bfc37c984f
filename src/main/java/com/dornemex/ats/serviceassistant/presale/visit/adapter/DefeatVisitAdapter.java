/*
 * Binds lost-sale visit rows from VisitBean and masks the phone number when asked to. Each row's
 * phone icon and visit button get the row position as a tag. The adapter's single onClick uses
 * that tag to look up the item and route it to onPhoneClick or onVisitClick, which subclasses
 * implement. Only the last row gets a bottom margin.
 */
package com.dornemex.ats.serviceassistant.presale.visit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.presale.entity.visit.VisitBean;

import java.util.List;

public abstract class DefeatVisitAdapter extends BaseListAdapter<VisitBean> implements View.OnClickListener {

    /**
     * Masking happens only when this is exactly "true". A change takes effect when rows are next
     * bound.
     */
    private String maskPhone;

    public DefeatVisitAdapter(Context context, List<VisitBean> datas) {
        super(context, R.layout.item_eas_defeat_visit, datas);
    }

    public void setMaskPhone(String maskPhone) {
        this.maskPhone = maskPhone;
    }

    @Override
    protected void convert(ViewHolder viewHolder, VisitBean item, int position) {
        viewHolder.setText(R.id.number_tv, "销售战败单号：" + item.lostNumber);
        viewHolder.setText(R.id.name_tv, item.custName);
        viewHolder.setText(R.id.tag1_tv, item.stageName);
        // Hides the stage tag when the stage name is empty.
        viewHolder.setVisible(R.id.tag1_tv, !TextUtils.isEmpty(item.stageName));
        viewHolder.setText(R.id.tag2_tv, item.getJointModel());

        viewHolder.setText(R.id.phone_number_value_tv, "true".equals(maskPhone)?PhoneUtils.maskPhoneNumber(item.phone):item.phone);
        viewHolder.setText(R.id.sale_consultant_value_tv, item.consultantName);

        viewHolder.setOnClickListener(R.id.phone_iv, this);
        viewHolder.setOnClickListener(R.id.bottom_visit_tv, this);
        // Positions are tagged again on every bind, so a reused view always points at the row it
        // is showing now.
        viewHolder.setTag(R.id.phone_iv, position);
        viewHolder.setTag(R.id.bottom_visit_tv, position);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.getView(R.id.content_layout).getLayoutParams();
        // Only the last row gets small_center_margin. Other rows are reset to 0 because a reused
        // view may still carry the margin from an earlier last row.
        if (position == getCount() - 1) {
            layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.small_center_margin);
        } else {
            layoutParams.bottomMargin = 0;
        }
        viewHolder.getView(R.id.content_layout).setLayoutParams(layoutParams);
    }

    protected abstract void onPhoneClick(VisitBean item);

    protected abstract void onVisitClick(VisitBean item);

    @Override
    public void onClick(View v) {
        // Reads back the position tagged in convert and uses it to fetch the row's item.
        int index = (int) v.getTag();
        switch (v.getId()) {
            case R.id.phone_iv:
                onPhoneClick(getItem(index));
                break;
            case R.id.bottom_visit_tv:
                onVisitClick(getItem(index));
                break;
            default:
                break;
        }
    }

}
