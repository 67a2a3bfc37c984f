/*
 * Connects the workbench settings activity to its layout. Three TextViews are found and stored in
 * the activity, and each gets a debouncing click listener that calls its handler. normal_applet_rv
 * only gets a click listener that calls normalApplet; it is never stored in a field or cast.
 * unbind clears the three fields and removes all four listeners.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class WorkbenchSettingActivity_ViewBinding implements Unbinder {

    /**
     * 工作台自定义activity
     *
     */
    private WorkbenchSettingActivity target;

    private View quickLaunchView;
    private View myCardView;
    private View myTaskView;
    private View normalAppletView;

    @UiThread
    public WorkbenchSettingActivity_ViewBinding(WorkbenchSettingActivity target) {
        // The decor view of the activity's window serves as the lookup root when no source view is
        // given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkbenchSettingActivity_ViewBinding(final WorkbenchSettingActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method bound to this view, and it appears in
        // the error raised if the layout lacks the ID.
        view = Utils.findRequiredView(source, R.id.quick_launch_tv, "field 'quickLaunchTv' and method 'shortcut'");
        target.quickLaunchTv = Utils.castView(view, R.id.quick_launch_tv, "field 'quickLaunchTv'", TextView.class);
        quickLaunchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shortcut();
            }
        });

        view = Utils.findRequiredView(source, R.id.my_card_tv, "field 'myCardTv' and method 'myCard'");
        target.myCardTv = Utils.castView(view, R.id.my_card_tv, "field 'myCardTv'", TextView.class);
        myCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myCard();
            }
        });

        view = Utils.findRequiredView(source, R.id.my_task_tv, "field 'myTaskTv' and method 'myTask'");
        target.myTaskTv = Utils.castView(view, R.id.my_task_tv, "field 'myTaskTv'", TextView.class);
        myTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myTask();
            }
        });

        // Only the click handler needs this view. With no field to fill, castView is skipped and
        // the view's type is never checked.
        view = Utils.findRequiredView(source, R.id.normal_applet_rv, "method 'normalApplet'");
        normalAppletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.normalApplet();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WorkbenchSettingActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.quickLaunchTv = null;
        target.myCardTv = null;
        target.myTaskTv = null;

        // Removing each listener stops a view that outlives this binding from calling the
        // activity's handlers.
        quickLaunchView.setOnClickListener(null);
        quickLaunchView = null;
        myCardView.setOnClickListener(null);
        myCardView = null;
        myTaskView.setOnClickListener(null);
        myTaskView = null;
        normalAppletView.setOnClickListener(null);
        normalAppletView = null;
    }
}
