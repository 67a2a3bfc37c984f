/*
 * Runs an IUIOccasion's setup in two phases. initView runs immediately on the calling thread, and
 * the remaining steps run on the main thread after delayMillis, 100 ms unless given. The chain
 * stops at the first step that returns true, so requestNetData runs only when findViews,
 * setViewTitle, setInitData and requestLocalData all return false.
 */
package com.dornemex.ats.serviceassistant.common.serve.classes;

import android.os.Handler;
import android.os.Looper;

import com.dornemex.ats.serviceassistant.common.activity.IUIOccasion;

public class AssistantCommand extends ActivityCommand {

    private int delayMillis = 100;

    public AssistantCommand(IUIOccasion uiOccasion) {
        super(uiOccasion);
    }

    public AssistantCommand(IUIOccasion uiOccasion, int delayMillis) {
        super(uiOccasion);
        this.delayMillis = delayMillis;
    }

    @Override
    public void start() {
        uiOccasion.initView();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                // 任一步骤返回true则跳过后续步骤
                if (!uiOccasion.findViews() && !uiOccasion.setViewTitle() && !uiOccasion.setInitData()
                        && !uiOccasion.requestLocalData()) {
                    uiOccasion.requestNetData();
                }
                // The occasion is released after the run, which leaves the command usable once.
                uiOccasion = null;
            }

        }, delayMillis);
    }

}
