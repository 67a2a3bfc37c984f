/*
 * Tracks a paged list: nextPage asks for the window starting at the current data count with size
 * 20, and partRefresh asks for any window. The caller fetches that window and passes the result to
 * setData with the same Page. setData merges the rows into pageDataList and marks the list
 * complete when a next-page fetch returns fewer than 20 rows or none. reset clears everything
 * before a reload.
 */
package com.dornemex.ats.serviceassistant.common.serve;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算分页工具类，根据页码计算出index和size参数
 */
public class PageCounter {
	/**
	 * 默认页数据大小
	 */
	private static final int defaultPageSize = 20;
	/**
	 * 全部数据，包含搜索出来的数据
	 */
	private List pageDataList = new ArrayList();
	private boolean isComplete;
	private int pageNumber = 0;
	private Page tempPage;

	public Page nextPage() {
		// The next page starts after the rows already held; with 40 rows it is Page(40, 20).
		int index = pageDataList.size();
		tempPage = new Page(index, defaultPageSize, true);
		// Counts nextPage calls, not pages that actually returned data.
		pageNumber++;
		return tempPage;
	}

	/**
	 * 部分数据刷新
	 */
	public Page partRefresh(int index, int size) {
		tempPage = new Page(index, size, false);
		return tempPage;
	}

	public Page getCurPage() {
		return tempPage;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void remove(int index) {
		// A negative index still reaches remove and throws.
		if (index < pageDataList.size()) {
			pageDataList.remove(index);
		}
	}

	public void setData(Page page, List dataList) {
		if (page == null) {
			throw new RuntimeException("请先调用nextPage或partRefresh");
		}
		if (dataList != null && dataList.isEmpty() == false) {
			// 判断是否为最后一页
			if (page.isNextPage) {
				if (dataList.size() < defaultPageSize) {
					// For example, 13 rows from a next-page fetch mean no further page exists.
					isComplete = true;
				}
			}
			try {
				setPageDataList(page, dataList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (page.isNextPage) {
				isComplete = true;
			} else {
				// An empty refresh starting at index 0 clears all rows; one starting at any other
				// index changes nothing.
				long count = page.index - 0;
				if (count <= 0) {
					pageDataList.clear();
				}
			}
		}
	}

	/**
	 * 把page的数据放入到正确的数据集合中
	 */
	public void setPageDataList(Page page, List dataList) {
		// A refresh overwrites existing slots and adds only past the end; dataList longer than
		// size is cut off, and a shorter one drops the stale rest of the page.
		for (int i = page.index, len = page.index + Math.min(page.size, dataList.size()); i < len; i++) {
			if (i < pageDataList.size()) {
				// 全部已加载，再次刷新某页
				pageDataList.set(i, dataList.get(i - page.index));
			} else {
				// 该页如果不存在，则添加进去
				if ((i - page.index) < dataList.size()) {
					pageDataList.add(dataList.get(i - page.index));
				}
			}
		}
		// With 40 rows held, refreshing Page(20, 20) with 15 rows overwrites 20 to 34, then clears
		// rows 35 to 39, leaving 35.
		int stale = Math.min(page.index + page.size, pageDataList.size());
		if (page.index + dataList.size() < stale) {
			pageDataList.subList(page.index + dataList.size(), stale).clear();
		}
	}

	/**
	 * 重设一些标志
	 */
	public void reset() {
		isComplete = false;
		tempPage = null;
		pageNumber = 0;
		pageDataList.clear();
	}

	/**
	 * 是否已经加载完成
	 */
	public boolean isComplete() {
		return isComplete;
	}

	public class Page {
		public int index;
		public int size;
		private boolean isNextPage;

		public Page(int index, int size, boolean isNextPage) {
			this.index = index;
			this.size = size;
			this.isNextPage = isNextPage;
		}

	}

	public int getPageSize() {
		return defaultPageSize;
	}

	public <T> List<T> getList() {
		// Returns a copy with an unchecked element type, so edits to it do not change the stored
		// rows.
		List<T> list = new ArrayList<T>();
		list.addAll(pageDataList);
		return list;
	}
}
