/*
 * Posts the whole IUIOccasion setup chain to the main thread without delay, initView included. The
 * chain stops at the first step returning true, so requestNetData runs only when all five earlier
 * steps return false, and the occasion reference is dropped afterwards.
 */
package com.dornemex.ats.serviceassistant.common.serve.classes;

import android.os.Handler;
import android.os.Looper;

import com.dornemex.ats.serviceassistant.common.activity.IUIOccasion;

public class NowCommand extends ActivityCommand {

    public NowCommand(IUIOccasion uiOccasion) {
        super(uiOccasion);
    }

    @Override
    public void start() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                // 任一步骤返回true则跳过后续步骤
                if (!uiOccasion.initView() && !uiOccasion.findViews() && !uiOccasion.setViewTitle()
                        && !uiOccasion.setInitData() && !uiOccasion.requestLocalData()) {
                    uiOccasion.requestNetData();
                }
                uiOccasion = null;
            }

        });
    }

}
