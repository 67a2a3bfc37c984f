/*
 * A plain BaseAdapter for a horizontal brand strip. Each row shows a logo, a name and an underline
 * for the selected brand. Rows cache their child views in a ViewHolder stored as the row's tag.
 * The brand list is held by reference and replaced with setBrands, which does not notify the list,
 * so the caller refreshes it afterwards.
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
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;

import java.util.List;

public class BrandListAdapter extends BaseAdapter {

    /**
     * Holds the child views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    private static class ViewHolder {
        private View lineView;
        private TextView nameView;
        private ImageView icon;
    }

    private List<BrandBean> brands;
    private Context context;
    private LayoutInflater inflater;

    public BrandListAdapter(Context context, List<BrandBean> datas) {
        this.context = context;
        brands = datas;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards to redraw.
     */
    public void setBrands(List<BrandBean> brands) {
        this.brands = brands;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        if (brands == null) {
            return 0;
        }
        // Only brands with a non-null id are counted; e.g. four brands where one has a null id
        // give 3.
        int num = 0;
        for (int i = 0; i < brands.size(); i++) {
            if (brands.get(i).getId() != null) num++;
        }
        return num;
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row is inflated and its holder attached as the tag; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.horizontal_list_item, null);
            holder.lineView = convertView.findViewById(R.id.line_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.brand_name_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.brand_icon_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The selected brand shows the underline in main_color; others hide it and use
        // important_color. Both branches run on every bind so recycled rows lose a stale
        // highlight.
        if (brands.get(position).isSelct()) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        } else {
            holder.lineView.setVisibility(View.GONE);
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.important_color));
        }
        holder.nameView.setText(brands.get(position).getName());
        // The logo URL is the server base URL followed by the brand's relative path, with
        // brand_default shown until it loads.
        ImageLoaderHelper.displayImageWithPlaceholder(ApiConfig.getServerUrl() + brands.get(position).getBinMsgUrl(), holder.icon, R.drawable.brand_default);
        return convertView;
    }
}
