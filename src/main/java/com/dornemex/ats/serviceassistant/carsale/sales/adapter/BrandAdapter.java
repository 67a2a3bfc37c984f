/*
 * Binds BrandBean entries into rows of a caller-supplied layout. Each row shows a logo fetched
 * from the server base URL plus the brand's relative path, and a name whose color marks selection.
 * A null entry or one with an empty id renders as a blank cell.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.BrandBean;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;

import java.util.List;

public class BrandAdapter extends BaseListAdapter<BrandBean> {

    public BrandAdapter(Context context, int layoutResId, List<BrandBean> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BrandBean item, int position) {
        if (item != null && !TextUtils.isEmpty(item.getId())) {
            // The default logo is set before the asynchronous load so a recycled view does not
            // keep showing the previous brand while loading.
            holder.setImageResource(R.id.brand_icon_iv, R.drawable.brand_default);
            ImageLoaderHelper.displayImageWithPlaceholder(ApiConfig.getServerUrl() + item.getBinMsgUrl(), (ImageView) holder.getView(R.id.brand_icon_iv), R.drawable.brand_default);
            holder.setText(R.id.brand_name_tv, item.getName());
            // Selected brands use main_color and others important_color; setting one or the other
            // on every bind resets recycled rows.
            if (item.isSelct()) {
                holder.setTextColor(R.id.brand_name_tv, ContextCompat.getColor(context, R.color.main_color));
            } else {
                holder.setTextColor(R.id.brand_name_tv, ContextCompat.getColor(context, R.color.important_color));
            }
        } else {
            // Blank cells clear both image and text so no earlier brand's content stays visible.
            holder.setImageDrawable(R.id.brand_icon_iv, (Drawable) null);
            holder.setText(R.id.brand_name_tv, (String) null);
        }
    }
}
