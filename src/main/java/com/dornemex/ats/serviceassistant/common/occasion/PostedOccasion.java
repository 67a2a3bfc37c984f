package com.dornemex.ats.serviceassistant.common.occasion;

import android.os.Handler;
import android.os.Looper;

import com.dornemex.ats.serviceassistant.common.activity.FragmentHost;

/**
 * Deprecated: use DelayedOccasion instead.
 */
@Deprecated
public class PostedOccasion extends OccasionTask {

	public PostedOccasion(FragmentHost occasion) {
		super(occasion);
	}

	// 辅助类 将函数的最后一行代码延迟执行 防止在执行后occasion被置为空 在执行函数的过程中出现空指针异常
	@Override
	public void execute() {
		// The task is always posted to the main looper, even when called from the main thread, so
		// it runs after the current call returns.
		Handler handler = new Handler(Looper.getMainLooper());
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Each step runs only while the steps before it returned false, so reloadData is
				// skipped once any earlier step reports it handled the screen.
				if (!occasion.readLaunchParams() && !occasion.initViews() && !occasion.initTitleBar() && !occasion.showInitialData() && !occasion.readLocalData()) {
					occasion.reloadData();
				}
				// The reference is dropped after the run, so this task should be executed only
				// once.
				occasion = null;
			}
		};
		handler.post(runnable);

	}

}
