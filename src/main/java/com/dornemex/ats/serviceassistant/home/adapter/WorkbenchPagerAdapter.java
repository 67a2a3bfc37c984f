/*
 * Turns the app list into ViewPager pages: each run of up to eight apps becomes one inflated page
 * holding a four-column grid with its own AppletSimpleAdapter. Pages are built only in
 * notifyDataSetChanged, so setApps and setOnItemClickListener take effect after the next call. The
 * pager then attaches and detaches these prebuilt views instead of creating them.
 */
package com.dornemex.ats.serviceassistant.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the work-bench common apps, eight to a page in four columns. The pages are rebuilt
 * from the list on every notifyDataSetChanged.
 */
public class WorkbenchPagerAdapter extends PagerAdapter {

    private static final int PAGE_SIZE = 8;
    private static final int COLUMNS = 4;

    private final Context context;
    private List<WorkApp> apps;
    /**
     * Prebuilt page views, one per eight apps; the list stays empty until notifyDataSetChanged
     * runs.
     */
    private List<View> pages = new ArrayList<>();
    private ItemClickListener<WorkApp> onItemClickListener;

    public WorkbenchPagerAdapter(Context context) {
        this.context = context;
    }

    public void setApps(List<WorkApp> apps) {
        this.apps = apps;
    }

    public void setOnItemClickListener(ItemClickListener<WorkApp> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Pages are rebuilt before the superclass notifies the pager, so getCount already reports
        // the new page count.
        buildPages();
        super.notifyDataSetChanged();
    }

    private void buildPages() {
        pages = new ArrayList<>();
        if (apps == null || apps.isEmpty()) {
            return;
        }
        // Example: 19 apps give the ranges [0,8), [8,16) and [16,19), three pages of 8, 8 and 3
        // apps. Null or empty apps give no pages.
        for (int from = 0; from < apps.size(); from += PAGE_SIZE) {
            int to = Math.min(from + PAGE_SIZE, apps.size());
            // The slice is copied, so a page keeps its apps even if the source list changes later.
            pages.add(createPage(new ArrayList<>(apps.subList(from, to))));
        }
    }

    private View createPage(List<WorkApp> pageApps) {
        // The page is inflated without a parent because the pager attaches it in instantiateItem.
        View pageView = LayoutInflater.from(context).inflate(R.layout.view_workbench_entry, null);
        RecyclerView recyclerView = (RecyclerView) pageView.findViewById(R.id.entry_recycleView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        AppletSimpleAdapter adapter = new AppletSimpleAdapter(context, pageApps);
        // The listener is read when the page is built, so one set later reaches only pages built
        // after it.
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
        return pageView;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only detached; it stays in pages and is added again when the pager needs
        // that position.
        container.removeView((View) object);
    }

    /**
     * Rebuilt pages are new views, so the pager must drop the old ones instead of keeping them.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
