package com.dornemex.ats.serviceassistant.common.occasion;

import android.os.Handler;
import android.os.Looper;

import com.dornemex.ats.serviceassistant.common.activity.FragmentHost;

/**
 * 辅助类 将函数的最后一行代码延迟执行
 *
 * <br/> 如果函数执行完需要将Occasion的引用置空则可以使用此类
 * <br/> 防止在执行后occasion被置为空 在函数的过程中出现空指针异常
 */

public class DelayedOccasion implements Runnable {

    /**
     * This is set to null after run, so one instance can run only once.
     */
    private FragmentHost occasion;
    private Handler handler;
    private int delayMillis;

    public DelayedOccasion(FragmentHost occasion) {
        this(occasion, 0);
    }

    public DelayedOccasion(FragmentHost occasion, int delayMillis) {
        if (occasion == null) {
            throw new RuntimeException("IUIOccasion 不能为null");
        }
        this.occasion = occasion;
        this.delayMillis = delayMillis;
        // With a delay of 0 or less there is no Handler, so start runs the task right away on the
        // calling thread, and cancel does nothing.
        if(delayMillis > 0) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public void start() {
        // The return value is ignored here, unlike in PostedOccasion where it can block the run.
        occasion.readLaunchParams();
        if(handler != null) {
            handler.postDelayed(this, delayMillis);
        } else {
            run();
        }
    }

    @Override
    public void run() {
        // Each step runs only while the steps before it returned false, so reloadData is skipped
        // once any earlier step reports it handled the screen.
        if (!occasion.initViews() && !occasion.initTitleBar() && !occasion.showInitialData() && !occasion.readLocalData()) {
            occasion.reloadData();
        }
        occasion = null;
    }

    public void cancel() {
        if(handler != null) {
            handler.removeCallbacks(this);
        }
    }

}
