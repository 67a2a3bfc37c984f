/*
 * Keeps a registry of live OccasionHost screens, optionally grouped by tag, plus a tag-keyed map
 * of extra objects. Both collections are static, so every OccasionStack instance reads and changes
 * the same stack and map. Hosts are compared by identity and added at the end, so the last entry
 * is the newest. The finish methods remove entries starting from the end and call onReload on each
 * removed host, while removeByTag and removeHost drop entries without calling the host. The
 * one-line methods at the bottom delegate to these operations.
 */
package com.dornemex.ats.serviceassistant.common.occasion;

import com.dornemex.ats.serviceassistant.common.activity.OccasionHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OccasionStack {

	private class Entry {
		OccasionHost occasion;
		String tag;
	}

	private static List<Entry> occasions = new ArrayList<Entry>();
	private static Map<String, Object> extras = new HashMap<String, Object>();

	/**
	 * A host already present is not added twice, and its existing tag is kept.
	 */
	public void push(OccasionHost occasion) {
		Entry e = findEntry(occasion);
		if(e == null) {
			e = newEntry(occasion, null);
			occasions.add(e);
		}
	}

	public void finishLast(int num) {
		if (num < 0 || occasions.size() == 0) {
			return;
		}
		// Each entry is removed before onReload is called, so the host is already off the
		// stack while it finishes.
		for (int i = occasions.size() - 1; i >= 0 && num >= 0; i--, num--) {
			Entry entry = occasions.remove(i);
			entry.occasion.onReload();
		}
	}

	public void finishLast(int num, boolean resetAlpha) {
		if (num < 0 || occasions.size() == 0) {
			return;
		}
		for (int i = occasions.size() - 1; i >= 0 && num >= 0; i--, num--) {
			Entry entry = occasions.remove(i);
			if(resetAlpha){
				entry.occasion.onError(-1);
			}
			entry.occasion.onReload();
		}
	}

	/**
	 * Removes every entry whose index is at least position, newest first. For example, with five
	 * entries and position 2, indices 4, 3 and 2 are removed. A position past the end removes
	 * nothing.
	 */
	public void finishFrom(int position) {
		finishFrom(position, false);
	}

	public void finishFrom(int position, boolean resetAlpha) {
		if (position < 0 || occasions.size() == 0) {
			return;
		}
		for (int i = occasions.size() - 1; i >= position; i--) {
			Entry entry = occasions.remove(i);
			if(resetAlpha){
				entry.occasion.onError(-1);
			}
			entry.occasion.onReload();
		}
	}

	/**
	 * An existing entry keeps its position and only takes the new tag, so one host carries at most
	 * one tag at a time.
	 */
	public void pushTagged(String tag, OccasionHost occasion) {
		Entry e = findEntry(occasion);
		if(e == null) {
			e = newEntry(occasion, null);
			occasions.add(e);
		}
		e.tag = tag;
	}

	public void putExtra(String tag, Object extraObject) {
		extras.put(tag, extraObject);
	}

	@SuppressWarnings("unchecked")
	public <T> T getExtra(String tag) {
		return (T) extras.get(tag);
	}

	public void removeByTag(String tag) {
		for (int i = occasions.size() - 1; i >= 0; i--) {
			Entry entry = occasions.get(i);
			if (tag.equals(entry.tag)) {
				occasions.remove(i);
			}
		}
		extras.remove(tag);
	}

	public void removeHost(OccasionHost occasion) {
		for(int i = occasions.size() - 1; i >= 0; i--) {
			if(occasion == occasions.get(i).occasion) {
				occasions.remove(i);
				break;
			}
		}
	}

	public void resumeByTag(String tag) {
		this.resumeByTag(tag, null);
	}

	/**
	 * Walks front to back and calls onResult with the same retObject on every host whose tag
	 * matches; the entries stay on the stack. tag must not be null.
	 */
	public void resumeByTag(String tag, Object retObject) {
		int size = occasions.size();
		for (int i = 0; i < size; i++) {
			Entry entry = occasions.get(i);
			if (tag.equals(entry.tag)) {
				entry.occasion.onResult(retObject);
			}
		}
	}

	/**
	 * Unlike removeByTag, each matching host has onReload called before removal, and the extra
	 * stored under the same tag is dropped.
	 */
	public void finishByTag(String tag) {
		for (int i = occasions.size() - 1; i >= 0; i--) {
			Entry entry = occasions.get(i);
			if (tag.equals(entry.tag)) {
				entry.occasion.onReload();
				occasions.remove(i);
			}
		}
		extras.remove(tag);
	}

	/**
	 * onReload is called on every host, newest first, before both collections are emptied.
	 */
	public void clear() {
		for (int i = occasions.size() - 1; i >= 0; i--) {
			Entry entry = occasions.get(i);
			entry.occasion.onReload();
		}
		occasions.clear();
		extras.clear();
	}

	/**
	 * Matches the exact runtime class only; an instance of a subclass of cls does not count.
	 */
	public boolean hasOccasionOf(Class<?> cls) {
		for (int i = occasions.size() - 1; i >= 0; i--) {
			Entry entry = occasions.get(i);
			if (entry.occasion.getClass() == cls) {
				return true;
			}
		}
		return false;
	}

	private Entry newEntry(OccasionHost occasion, String tag) {
		Entry entry = new Entry();
		entry.occasion = occasion;
		entry.tag = tag;
		return entry;
	}

	private Entry findEntry(OccasionHost occasion) {
		for(int i = occasions.size() - 1; i >= 0; i--) {
			Entry entry = occasions.get(i);
			if(occasion == entry.occasion) {
				return entry;
			}
		}
		return null;
	}

	public void put(String tag, Object extraObject) {
		putExtra(tag, extraObject);
	}

	public void putParam(String tag, Object extraObject) {
		putExtra(tag, extraObject);
	}

	public void putData(String tag, Object extraObject) {
		putExtra(tag, extraObject);
	}

	public <T> T get(String tag) {
		return getExtra(tag);
	}

	public <T> T getParam(String tag) {
		return getExtra(tag);
	}

	public <T> T getData(String tag) {
		return getExtra(tag);
	}

	public void remove(String tag) {
		removeByTag(tag);
	}

	public void removeParam(String tag) {
		removeByTag(tag);
	}

	public void removeData(String tag) {
		removeByTag(tag);
	}

	public void register(String tag, OccasionHost occasion) {
		pushTagged(tag, occasion);
	}

	public void addActivity(String tag, OccasionHost occasion) {
		pushTagged(tag, occasion);
	}

	public void addListener(String tag, OccasionHost occasion) {
		pushTagged(tag, occasion);
	}

	public void unregister(String tag) {
		removeByTag(tag);
	}

	public void notifyChanged(String tag) {
		resumeByTag(tag);
	}

	public void markChanged(String tag) {
		resumeByTag(tag);
	}

	public void release(String tag) {
		finishByTag(tag);
	}

	public void finishActivities(String tag) {
		finishByTag(tag);
	}

	public void exitApp() {
		clear();
	}
}
