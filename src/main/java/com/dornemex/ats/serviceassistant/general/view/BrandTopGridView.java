/*
 * Shows brands as a grid of fixed-size cells, each holding an icon and a name. createItemView
 * inflates a cell and keeps a holder in its tag. bindView fills that holder from a Brand.
 * createLayoutParams sizes every cell so the columns share the screen width left over after
 * padding.
 */
package com.dornemex.ats.serviceassistant.general.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.view.layouts.GridView;
import com.dornemex.ats.serviceassistant.entity.general.Brand;

public class BrandTopGridView extends GridView<Brand> {

    public BrandTopGridView(Context context) {
        super(context);
    }

    public BrandTopGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createItemView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_select_brand_top, null);
        BrandTopViewHolder holder = new BrandTopViewHolder();
        holder.brandIconView = (ImageView) view.findViewById(R.id.brand_icon_iv);
        holder.brandNameView = (TextView) view.findViewById(R.id.brand_name_tv);
        // The holder goes into the tag so the icon and name views can be reached again through the
        // view without repeating the findViewById lookups.
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(Brand brand, ViewHolder viewHolder) {
        BrandTopViewHolder holder = (BrandTopViewHolder) viewHolder;
        holder.brandNameView.setText(brand.brandName);
        // iconUrl is used as a path on the server, so the configured server URL is put in front of
        // it. The brand_default drawable is passed as the placeholder image.
        ImageLoaderHelper.displayImageWithPlaceholder(ApiConfig.getServerUrl() + brand.iconUrl,
                holder.brandIconView, R.drawable.brand_default);
    }

    @Override
    protected GridLayout.LayoutParams createLayoutParams() {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // The cell width is the screen width minus the horizontal padding, divided by the column
        // count. For example, 1080 px with 20 px padding on each side and 4 columns gives 260 px;
        // integer division drops any remainder. The width comes from the screen, not from this
        // view's measured width. The height is a fixed 80 dp whatever the width is.
        params.width = (KeyboardUtils.getScreenSize(getContext())[0] - getPaddingLeft() - getPaddingRight())
                / getColumnCount();
        params.height = KeyboardUtils.dipToPx(getContext(), 80.0F);
        return params;
    }

    private class BrandTopViewHolder extends ViewHolder<Brand> {
        private ImageView brandIconView;
        private TextView brandNameView;
    }
}
