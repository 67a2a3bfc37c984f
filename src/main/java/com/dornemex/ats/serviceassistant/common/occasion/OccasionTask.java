/*
 * Deprecated base for a task bound to one FragmentHost; the constructor rejects a null host, and
 * subclasses implement execute using the protected occasion field.
 */
package com.dornemex.ats.serviceassistant.common.occasion;

import com.dornemex.ats.serviceassistant.common.activity.FragmentHost;

/**
 * 过时 使用DelayedOccasion
 */
@Deprecated
public abstract class OccasionTask  {

	protected FragmentHost occasion;

	public OccasionTask(FragmentHost fragmentHost) {
		if (fragmentHost == null) {
			throw new RuntimeException("IUIOccasion 不能为null");
		}
		this.occasion = fragmentHost;
	}

	public abstract void execute();

}
