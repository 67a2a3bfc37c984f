/*
 * Splits a list of images into pages of up to eight and serves one pre-built view per page to a
 * ViewPager. setData builds every page at once, each with its own RecyclerView and
 * CarImageAdapter, and the pager only attaches and detaches those stored views. Tapping an image
 * opens the large-image viewer for that page's images.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.GridSpacingItemDecoration;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchPagerAdapter extends PagerAdapter {


    private Context context;
    private List<View> pages;
    public WorkbenchPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * An empty list clears the pages, so getCount becomes 0. This method does not notify the
     * pager, so the caller has to do that after changing data.
     */
    public void setData(final List<HttpFileInfo> data) {
        if (StringUtils.isEmpty(data)) {
            this.pages = null;
        } else {
            pages = new ArrayList<View>();
            int dataSize = data.size();
            // eight images per page
            int maxPage = (dataSize + 7)/8;
            for (int i = 0; i < maxPage; i++) {
                int fromPo = i*8;
                int lastPos = Math.min(fromPo + 8, dataSize);
                // The sublist is copied so each page keeps its own list, independent of later
                // changes to data.
                ArrayList<HttpFileInfo> pageData = new ArrayList<>(data.subList(fromPo, lastPos));
                View pageView = createPage(pageData);
                pages.add(pageView);
            }
        }
    }

    private View createPage(final List<HttpFileInfo> pageData) {
        View pageView = LayoutInflater.from(context).inflate(R.layout.view_workbench_entry, null);
        RecyclerView recyclerView = (RecyclerView)pageView.findViewById(R.id.entry_recycleView);
        CarImageAdapter adapter = new CarImageAdapter(context, pageData) {
            @Override
            protected void onImageClick(View v, HttpFileInfo imageInfo, int position) {
                // The position here is within the page, so the viewer is given the page's list,
                // not the whole data.
                NavigationUtils.openLargeImages(WorkbenchPagerAdapter.this.context, pageData, position);
            }
        };
        int CHOICE_SPACE = context.getResources().getDimensionPixelSize(R.dimen.small_center_margin);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, CHOICE_SPACE, 0, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return pageView;
    }

    @Override
    public int getCount() {
        return pages == null? 0:pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }
}
