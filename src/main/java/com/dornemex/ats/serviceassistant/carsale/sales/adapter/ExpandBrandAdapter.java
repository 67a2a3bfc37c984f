/*
 * Binds each BrandBean to a cell with a brand icon and a brand name. Entries without an id are
 * drawn as blank cells. Real brands get their icon loaded from the file service and a name colored
 * by their selection flag.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.BrandBean;
import com.dornemex.ats.serviceassistant.common.adapter.CommonAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderUtil;

import java.util.List;

public class ExpandBrandAdapter extends CommonAdapter<BrandBean> {

    public ExpandBrandAdapter(Context context, int layoutId, List<BrandBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * TextUtils.isEmpty treats a null id and an empty id alike, so both give a cell with no image
     * and no text.
     */
    @Override
    protected void convert(ViewHolder viewHolder, BrandBean item, int position) {
        if (item == null || TextUtils.isEmpty(item.getId())) {
            viewHolder.setImageDrawable(R.id.brand_icon_iv, null);
            viewHolder.setText(R.id.brand_name_tv, null);
        } else {
            // Setting the default drawable first means the view shows it until the loader delivers
            // the remote icon. The loader call is also handed the same default drawable.
            viewHolder.setImageResource(R.id.brand_icon_iv, R.drawable.brand_default);
            // The bean's icon path is appended to the file service domain, so a domain "D/" and a
            // path "a.png" give "D/a.png".
            String url = NetConfig.getFileServiceDomainFill() + item.getBinMsgUrl();
            ImageLoaderUtil.displayImage(url, ((ImageView) viewHolder.getView(R.id.brand_icon_iv)), R.drawable.brand_default);
            viewHolder.setText(R.id.brand_name_tv, item.getName());
            if (item.isSelct()) {
                viewHolder.setTextColor(R.id.brand_name_tv, ContextCompat.getColor(mContext, R.color.main_color));
            } else {
                viewHolder.setTextColor(R.id.brand_name_tv, ContextCompat.getColor(mContext, R.color.important_color));
            }
        }
    }
}
