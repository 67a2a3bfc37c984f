/*
 * Keeps a list of unique strings in most-recent-first order and stores it with Java serialization
 * in a cache file named by key. The constructor loads the file on the calling thread. Each change
 * then rewrites the whole file on CommonUtil.executor. getHistoryList returns the live list, so
 * callers see changes at once, but changes they make themselves are not saved until the next call
 * here.
 */
package com.dornemex.ats.serviceassistant.common.serve;

import android.content.Context;

import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class HistoryService {
	private List<String> historyList = new ArrayList<String>();
	private Context context;
	private String key;
	/**
	 * add removes at most one entry, so the cap holds only if the list was within it beforehand.
	 */
	private int maxSize;

	public HistoryService(Context context, String key, int maxSize) {
		this.context = context;
		this.key = key;
		this.maxSize = maxSize;
		loadLocalData();
	}

	public List<String> getHistoryList() {
		return historyList;
	}

	public void add(String text) {
		int index = historyList.indexOf(text);
		// Moving an existing entry to the front keeps entries unique; the match uses equals.
		if (index >= 0) {
			historyList.remove(index);
		}
		historyList.add(0, text);
		if (historyList.size() > maxSize) {
			// With maxSize 3 and [c, b, a], add("d") gives [d, c, b, a] and then [d, c, b].
			historyList.remove(historyList.size() - 1);
		}
		writeLocalData();
	}

	public void delete(int index) {
		// An out-of-range index throws IndexOutOfBoundsException before anything is written.
		historyList.remove(index);
		writeLocalData();
	}

	public void top(int index) {
		String text = historyList.get(index);
		historyList.remove(index);
		historyList.add(0, text);
		writeLocalData();
	}

	public void clear() {
		historyList.clear();
		writeLocalData();
	}

	/**
	 * 加载本地存储的历史列表
	 */
	private void loadLocalData() {
		File file = new File(context.getCacheDir(), key);
		// A missing or empty file leaves the list empty.
		if (file.exists() && file.length() != 0) {
			FileInputStream fileInputStream = null;
			ObjectInputStream objectInputStream = null;
			try {
				fileInputStream = new FileInputStream(file);
				objectInputStream = new ObjectInputStream(fileInputStream);
				List<String> newData = (List<String>) objectInputStream
						.readObject();
				// A stored object that is not a List throws ClassCastException, which is caught,
				// so the list stays empty.
				this.historyList = newData != null ? newData
						: new ArrayList<String>();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing the object stream also closes the file stream under it; the file stream
				// is closed directly only when the object stream was never built.
				if (objectInputStream != null) {
					try {
						objectInputStream.close();
					} catch (Exception ex) {
					}
				} else if (fileInputStream != null) {
					try {
						fileInputStream.close();
					} catch (Exception ex) {
					}
				}
			}
		}
	}

	/**
	 * 写入本地数据
	 */
	private void writeLocalData() {
		// Writes a copy of historyList on a background thread, so later changes do not touch it.
		final List<String> snapshot = new ArrayList<String>(historyList);
		CommonUtil.executor.submit(new Runnable() {
			@Override
			public void run() {
				File file = new File(context.getCacheDir(), key);
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ObjectOutputStream objectOutputStream = null;
				try {
					objectOutputStream = new ObjectOutputStream(
							new FileOutputStream(file));
					objectOutputStream.writeObject(snapshot);
					objectOutputStream.flush();
					objectOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (objectOutputStream != null) {
						try {
							objectOutputStream.close();
						} catch (Exception ex) {
						}
					}
				}
			}
		});
	}

}
