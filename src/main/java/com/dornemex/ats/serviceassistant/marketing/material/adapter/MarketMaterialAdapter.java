/*
 * Renders MarketMaterial rows for a two-column grid. The constructor computes one image width from
 * the screen size, and convert sizes each image, sets a left or right margin by column, fills the
 * texts and image, and sends share taps to the listener the owner sets.
 */
package com.dornemex.ats.serviceassistant.marketing.material.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.entity.market.MarketMaterial;

import java.util.List;

/**
 * 运营素材适配器
 */

public class MarketMaterialAdapter extends BaseListAdapter<MarketMaterial> {

    /**
     * Half of the screen width minus 70dp, computed once. For example, if getScreenSize returns
     * 1080 and dpToPx returns 210, itemWidth is (1080 - 210) / 2 = 435.
     */
    private int itemWidth;

    /**
     * Must be set before any share tap, since the share-tap listener calls it directly.
     */
    private ItemClickListener<MarketMaterial> itemClickListener;

    public MarketMaterialAdapter(Context context, int layoutId, List<MarketMaterial> items) {
        super(context, layoutId, items);
        int screenWidth = KeyboardUtils.getScreenSize(context)[0];
        int margin = KeyboardUtils.dpToPx(context, 70.0F);
        itemWidth = (screenWidth - margin) / 2;
    }

    public void setItemClickListener(ItemClickListener<MarketMaterial> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, final MarketMaterial item, final int position) {
        if (item != null) {

            RelativeLayout rl = (RelativeLayout) holder.getView(R.id.content_rl);
            // The cast requires content_rl to sit directly inside a FrameLayout in the item
            // layout.
            FrameLayout.LayoutParams rlLp = (FrameLayout.LayoutParams) rl.getLayoutParams();

            ImageView iv = (ImageView) holder.getView(R.id.iv);
            RelativeLayout.LayoutParams ivLp = (RelativeLayout.LayoutParams) iv.getLayoutParams();

            ivLp.width = itemWidth;
            // The height is 5/8 of the width with integer division: a width of 435 gives 435 * 5 /
            // 8 = 271.
            ivLp.height = itemWidth * 5 / 8;
            iv.setLayoutParams(ivLp);

            // Position parity stands for the column: even positions get a left margin only, odd
            // positions a right margin only.
            if (position % 2 == 0) {
                // Both margins are written on every bind because a recycled row keeps the params
                // of its earlier position.
                rlLp.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.small_margin);
                rlLp.rightMargin = 0;
            } else {
                rlLp.leftMargin = 0;
                rlLp.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.small_margin);
            }
            rl.setLayoutParams(rlLp);

            ImageLoaderHelper.displayImageWithPlaceholder(item.url, iv, R.drawable.market_default_car);
            holder.setText(R.id.title_tv, item.title);
            holder.setText(R.id.date_tv, item.createTime);
            holder.setText(R.id.content_tv, item.digest);
            holder.setText(R.id.browse_count_tv, String.valueOf(item.clickCount));
            holder.setText(R.id.share_tv, String.valueOf(item.shareCount));

            // The listener is replaced on every bind and captures this row's item and position, so
            // a recycled view reports the material it shows now.
            holder.setOnClickListener(R.id.share_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, item, position);
                }
            });

        }
    }
}
