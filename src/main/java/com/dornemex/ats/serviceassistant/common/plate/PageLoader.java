/*
 * Collects a paged list in memory and works out the next range to request. nextPage asks for
 * PAGE_SIZE items after those already held and counts loads. createPage asks for any range, which
 * replaces items in place. onPageLoaded merges a result through fillItems, and sets reachedEnd
 * when a nextPage result comes back empty or short. Getters return copies, and the many alias
 * methods all route to getCurrentPage, nextPage, reset, removeItem or getItems.
 */
package com.dornemex.ats.serviceassistant.common.plate;

import java.util.ArrayList;
import java.util.List;

public class PageLoader {

    public static final int PAGE_SIZE = 20;// 分页大小

    private Page currentPage;

    private List items = new ArrayList();
    private boolean reachedEnd;
    private int loadCount = 0;

    public Page nextPage() {
        int offset = items.size();
        // With 40 items held, the next page is offset 40 with limit 20.
        currentPage = new Page(offset, PAGE_SIZE, true);
        loadCount++;
        return currentPage;
    }

    public Page createPage(int offset, int limit) {
        currentPage = new Page(offset, limit, false);
        return currentPage;
    }

    public Page getCurrentPage() {
        // Creating the first page lazily also counts as a load.
        return currentPage == null ? nextPage() : currentPage;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void removeItem(int index) {
        // Only the upper bound is checked; a negative index still throws.
        if (index < items.size()) {
            items.remove(index);
        }
    }

    public void onPageLoaded(Page page, List result) {
        if (page == null) {
            // A null page throws RuntimeException.
            throw new RuntimeException("请先调用nextPage或partRefresh");
        }

        if (result == null || result.isEmpty()) {
            // 为空即无后续数据
            if (page.refresh) {
                reachedEnd = true;
            } else if (page.offset <= 0) {
                items.clear();
            }
            return;
        }

        // 如果list数量小于限制数量，说明无后续数据
        if (page.refresh && result.size() < PAGE_SIZE) {
            reachedEnd = true;
        }

        // Errors while merging are only logged, so the items may be left partly updated.
        try {
            // 添加数据
            fillItems(page, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces items that already exist and appends the rest. For example, offset 10 and limit 5
     * with 3 results over 12 items sets items 10 and 11 and appends 1 more. A short page drops the
     * stale rest of its range. A page that starts past the end skips the gap, so items end up at
     * the wrong positions.
     */
    public void fillItems(Page page, List list) {
        int pos = page.offset;
        int limit = page.offset + Math.min(page.limit, list.size());
        for (; pos < limit; pos++) {
            if (pos < items.size()) {
                items.set(pos, list.get(pos - page.offset));
            } else {
                if (pos - page.offset < list.size()) {
                    items.add(list.get(pos - page.offset));
                }
            }
        }
        // Offset 0, limit 20 and 5 results over 30 items set items 0 to 4 and remove 5 to 19,
        // which leaves 15 items.
        int end = Math.min(page.offset + page.limit, items.size());
        if (pos < end) {
            items.subList(pos, end).clear();
        }
    }

    public void reset() {
        reachedEnd = false;
        currentPage = null;
        loadCount = 0;
        items.clear();
    }

    public boolean hasReachedEnd() {
        return reachedEnd;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getItems() {
        // A fresh copy lets callers change the returned list without affecting the loader, and the
        // element type is unchecked.
        List list = new ArrayList();
        list.addAll(items);
        return list;
    }

    /**
     * Inner class, so each Page belongs to a loader instance. refresh is private but is read by
     * onPageLoaded, and it is true only for nextPage pages.
     */
    public class Page {
        public int offset;
        public int limit;
        private boolean refresh;

        public Page(int offset, int limit, boolean refresh) {
            this.offset = offset;
            this.limit = limit;
            this.refresh = refresh;
        }
    }

    public <T> List<T> getData() {
        return getItems();
    }

    public <T> List<T> getDataList() {
        return getItems();
    }

    public Page getPage() {
        return getCurrentPage();
    }

    public Page currentPage() {
        return getCurrentPage();
    }

    public Page getNextPage() {
        return nextPage();
    }

    public void clear() {
        reset();
    }

    public void resetPage() {
        reset();
    }

    public void remove(int index) {
        removeItem(index);
    }

    /**
     * 从第一页开始：重置后返回第一页
     */
    public Page firstPage() {
        // After reset, the returned page has offset 0 and loadCount becomes 1.
        reset();
        return nextPage();
    }

    public Page getFirstPage() {
        return firstPage();
    }
}
