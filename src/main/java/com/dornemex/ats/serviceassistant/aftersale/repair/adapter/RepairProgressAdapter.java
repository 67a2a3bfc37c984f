/*
 * Renders a timeline of repair progress steps, one row per RepairProgress. Each row shows the step
 * name, an optional description, the estimated delivery time and the creation time split into
 * year, date and clock labels. It also holds a nested RecyclerView of that step's photos. A
 * WaterfallView draws the connecting line, with no top segment on the first row and no bottom
 * segment on the last. Photo taps pass through a per-row CarImageAdapter subclass to onPhotoClick,
 * which subclasses override.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.DateUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WaterfallView;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.entity.repair.RepairProgress;

import java.util.List;

public class RepairProgressAdapter extends BaseListAdapter<RepairProgress> {
    /**
     * Holds only the photo adapter built for the most recently bound row; every convert call
     * replaces it through setupPhotos.
     */
    private CarImageAdapter photoAdapter;

    public RepairProgressAdapter(Context context, List<RepairProgress> data) {
        super(context, R.layout.item_repair_progress, data);
    }

    @Override
    protected void convert(ViewHolder holder, final RepairProgress item, final int position) {
        holder.setText(R.id.name_tv, item.processName);
        holder.setText(R.id.content_tv, item.desc);
        holder.setVisible(R.id.content_tv, !TextUtils.isEmpty(item.desc));
        holder.setText(R.id.date_tv, "预计交车时间：" + item.estCompleteDate);
        RecyclerView rv = (RecyclerView) holder.getView(R.id.img_recycleView);
        // The adapter assigned here is the one left over from the previous row; setupPhotos
        // replaces it at once with one built for this row's photos.
        rv.setAdapter(photoAdapter);
        setupPhotos(rv, item.photos);

        // The content block is hidden only when there is neither a description nor any photo.
        if (TextUtils.isEmpty(item.desc) && StringUtils.isEmpty(item.photos)) {
            holder.setVisible(R.id.content_ll, false);
        } else {
            holder.setVisible(R.id.content_ll, true);
        }
        // The description gets bottom padding only when a photo strip follows it; otherwise its
        // padding is reset to zero, because recycled rows may still carry the old padding.
        if (StringUtils.isEmpty(item.photos)) {
            holder.getView(R.id.content_tv).setPadding(0, 0, 0, 0);
        } else {
            holder.getView(R.id.content_tv).setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.mini_margin));
        }
        // createTime is parsed with the pattern yyyy-MM-dd HH:mm. Both branches fill the MM-dd and
        // HH:mm labels the same way, and only the year label differs. INVISIBLE keeps its space so
        // the columns stay aligned, while the other branch shows the yyyy part.
        boolean currentYear = DateUtils.isCurrentYear(item.createTime, "yyyy-MM-dd HH:mm");
        if (currentYear) {
            holder.getView(R.id.year_tv).setVisibility(View.INVISIBLE);
            holder.setText(R.id.date1_tv, DateUtils.getNewDateFormat(item.createTime, "yyyy-MM-dd HH:mm", "MM-dd"));
            holder.setText(R.id.date2_tv, DateUtils.getNewDateFormat(item.createTime, "yyyy-MM-dd HH:mm", "HH:mm"));
        } else {
            holder.getView(R.id.year_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.year_tv, DateUtils.getNewDateFormat(item.createTime, "yyyy-MM-dd HH:mm", "yyyy"));
            holder.setText(R.id.date1_tv, DateUtils.getNewDateFormat(item.createTime, "yyyy-MM-dd HH:mm", "MM-dd"));
            holder.setText(R.id.date2_tv, DateUtils.getNewDateFormat(item.createTime, "yyyy-MM-dd HH:mm", "HH:mm"));
        }
        WaterfallView waterfallView = (WaterfallView) holder.getView(R.id.waterfallView);

        // The first row has no line above and the last row has none below, so a single-row list
        // shows neither segment.
        boolean hasLineTop = position != 0;
        waterfallView.setHasLineTop(hasLineTop);
        boolean hasLineBottom = position != getCount() - 1;
        waterfallView.setHasLineBottom(hasLineBottom);

        RelativeLayout contentRl = (RelativeLayout) holder.getView(R.id.content_rl);
        // Only the last row gets the extra dip_20 bottom padding; every other row resets it to
        // zero so recycled views do not keep it.
        if (position == getCount() - 1) {
            contentRl.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.normal_margin),
                    0,
                    context.getResources().getDimensionPixelOffset(R.dimen.normal_margin),
                    context.getResources().getDimensionPixelOffset(R.dimen.dip_20)
            );
        } else {
            contentRl.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.normal_margin),
                    0,
                    context.getResources().getDimensionPixelOffset(R.dimen.normal_margin),
                    0
            );
        }

    }

    private void setupPhotos(RecyclerView rv, final List<HttpFileInfo> photos) {
        // The anonymous subclass captures this row's photo list, so a tap reports the correct list
        // and index to onPhotoClick.
        photoAdapter = new CarImageAdapter(context, photos) {
            @Override
            protected void onItemClick(View view, HttpFileInfo info, int position) {
                onPhotoClick(photos, position);
            }
        };
        rv.setAdapter(photoAdapter);
    }

    /**
     * Empty hook; it receives the tapped row's whole photo list and the index of the tapped photo.
     */
    protected void onPhotoClick(List<HttpFileInfo> photos, int position) {

    }
}
