/*
 * Feeds a horizontal strip of brand entries to an AdapterView through the BaseAdapter contract. It
 * inflates horizontal_list_item rows and caches their child views in a ViewHolder stored as the
 * row tag. The brand list is shared by reference with the caller and can be swapped through
 * setBrandBeans. getCount counts only entries with a non-null id, while getItem and getView index
 * the full list directly by position. A selected brand shows its line view and the main text
 * color, and every row loads its icon from the file service.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.BrandBean;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderUtil;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<BrandBean> brandBeans;

    /**
     * The inflater is taken from the context's system service once and reused for every new row.
     */
    public HorizontalListViewAdapter(Context context, List<BrandBean> _brandBeans) {
        this.mContext = context;
        this.brandBeans = _brandBeans;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only the reference is replaced; nothing here tells the attached view that the data changed.
     */
    public void setBrandBeans(List<BrandBean> brandBeans) {
        this.brandBeans = brandBeans;
    }

    public int getCount() {
        // 只统计有id的品牌
        if (brandBeans == null) {
            return 0;
        }
        // With a list of five brands where two have a null id, the loop returns 3, so the view
        // asks only for positions 0 to 2 of the full list.
        int count = 0;
        for (int i = 0; i < brandBeans.size(); i++) {
            if (brandBeans.get(i).getId() != null) {
                count++;
            }
        }
        return count;
    }

    public Object getItem(int position) {
        return brandBeans.get(position);
    }

    /**
     * The row id is just the position, so it follows the slot rather than the brand in it.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is passed in. Its child views are
        // looked up once and kept in the tag for later calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.horizontal_list_item, null);
            viewHolder.mLine = convertView.findViewById(R.id.line_view);
            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.brand_name_tv);
            viewHolder.mBrandIcon = (ImageView) convertView.findViewById(R.id.brand_icon_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the line visibility and the title color, so a recycled row carries no
        // selection state from the brand it showed before.
        if (brandBeans.get(position).isSelct()) {
            viewHolder.mLine.setVisibility(View.VISIBLE);
            viewHolder.mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        } else {
            viewHolder.mLine.setVisibility(View.GONE);
            viewHolder.mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.important_color));
        }

        viewHolder.mTitle.setText(brandBeans.get(position).getName());
        String url = NetConfig.getFileServiceDomainFill() + brandBeans.get(position).getBinMsgUrl();
        ImageLoaderUtil.displayImage(url, viewHolder.mBrandIcon, R.drawable.brand_default);
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so repeated getView calls skip findViewById.
     */
    private static class ViewHolder {
        /**
         * 绑定id布局对象
         */
        private TextView mTitle;
        /**
         * 绑定id布局对象
         */
        private ImageView mBrandIcon;
        /**
         * 绑定id布局对象
         */
        private View mLine;
    }
}
