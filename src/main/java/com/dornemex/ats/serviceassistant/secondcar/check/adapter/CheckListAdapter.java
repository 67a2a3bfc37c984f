/*
 * Binds each Checklist record to one row of item_second_car_checklist; the shared BaseListAdapter
 * calls convert once per visible position with that row's recycled ViewHolder. Empty fields fall
 * back to placeholder text, and optional tags are hidden when their raw code is empty. The
 * appraise and buy status tags are recoloured on every bind so that a recycled row never keeps
 * another record's colours.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.Checklist;

import java.util.List;

public class CheckListAdapter extends BaseListAdapter<Checklist> {

    public CheckListAdapter(Context context, List<Checklist> data) {
        super(context, R.layout.item_second_car_checklist, data);
    }

    @Override
    protected void convert(ViewHolder holder, Checklist data, int pos) {
        // Shows the document number after a fixed label; a null or empty number is replaced with
        // the no_info2 string resource.
        holder.setText(R.id.number_tv, "单据编码："+(TextUtils.isEmpty(data.number)? context.getString(R.string.no_info2):data.number));
        holder.setText(R.id.status_tv, data.getStatusValue());
        // Series and model are joined with a hyphen, e.g. series A and model B gives "A-B"; when
        // the joined text is empty the row shows the fixed no-brand-selected text instead.
        String brands = StringUtils.join("-", data.seriesName, data.modelName);
        holder.setText(R.id.brand_tv, TextUtils.isEmpty(brands)? "未选择品牌车型":brands);
        holder.setText(R.id.type_tv, data.getTypeName());
        // Visibility depends on the raw code field, while the displayed text comes from the
        // matching name getter, so a tag can only appear when its code is set.
        holder.setVisible(R.id.type_tv, !TextUtils.isEmpty(data.type));
        holder.setVisible(R.id.intent_level_tv, !TextUtils.isEmpty(data.intentLevelName));
        holder.setVisible(R.id.appraise_status_tv, !TextUtils.isEmpty(data.appraiseStatus));
        holder.setVisible(R.id.buy_status_tv, !TextUtils.isEmpty(data.buyStatus));
        holder.setText(R.id.intent_level_tv, data.intentLevelName);
        holder.setText(R.id.appraise_status_tv, data.getAppraiseStatusName());
        holder.setText(R.id.buy_status_tv, data.getBuyStatusName());
        TextView appraiseStatusTv= (TextView) holder.getView(R.id.appraise_status_tv);
        // Only the value "1" gets the green style and background; any other value, including null,
        // gets gray. Both branches set both properties because a recycled view may still carry the
        // other style.
        if("1".equals(data.appraiseStatus)){
            appraiseStatusTv.setTextAppearance(context,R.style.small_tag_font_green_solid);
            appraiseStatusTv.setBackgroundResource(R.drawable.shape_green_stroke_solid_2);
        }else {
            appraiseStatusTv.setTextAppearance(context,R.style.small_tag_font_gray_solid);
            appraiseStatusTv.setBackgroundResource(R.drawable.shape_gray_stroke_solid_2);
        }

        TextView buyStatusTv= (TextView) holder.getView(R.id.buy_status_tv);
        if("1".equals(data.buyStatus)){
            buyStatusTv.setTextAppearance(context,R.style.small_tag_font_green_solid);
            buyStatusTv.setBackgroundResource(R.drawable.shape_green_stroke_solid_2);
        }else {
            buyStatusTv.setTextAppearance(context,R.style.small_tag_font_gray_solid);
            buyStatusTv.setBackgroundResource(R.drawable.shape_gray_stroke_solid_2);
        }
        holder.setText(R.id.vin_tv, !TextUtils.isEmpty(data.vin)?data.vin:context.getString(R.string.no_info2));
        holder.setText(R.id.plate_number_tv, !TextUtils.isEmpty(data.plateNumber)?data.plateNumber:context.getString(R.string.no_info2));
        holder.setText(R.id.customer_tv,!TextUtils.isEmpty(data.memberName)?data.memberName:context.getString(R.string.no_info2));

    }
}
