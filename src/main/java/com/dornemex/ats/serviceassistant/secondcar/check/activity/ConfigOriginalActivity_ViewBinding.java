/*
 * Connects ConfigOriginalActivity to its layout. ButterKnife.bind(this) in the activity's onCreate
 * creates this object with the window's decor view as root. The constructor assigns
 * configOriginalLv and gives close_iv and outside_view debounced listeners that call onClickClose.
 * unbind undoes these once and throws IllegalStateException on a repeat call.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class ConfigOriginalActivity_ViewBinding implements Unbinder {
    private ConfigOriginalActivity target;

    private View closeView;
    private View outsideView;

    @UiThread
    public ConfigOriginalActivity_ViewBinding(ConfigOriginalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfigOriginalActivity_ViewBinding(final ConfigOriginalActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the view is absent or of another type, naming the field in the message, so a
        // layout without config_list fails at bind time.
        target.configOriginalLv = Utils.findRequiredViewAsType(source, R.id.config_list, "field 'configOriginalLv'", ExpandableListView.class);
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClickClose'");
        closeView = view;
        // Debouncing drops further clicks on debounced views until the main thread runs its queue
        // again, so a double tap calls onClickClose once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.outside_view, "method 'onClickClose'");
        outsideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfigOriginalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind throw above.
        this.target = null;

        target.configOriginalLv = null;

        // Removing the listeners drops the activity references held by the anonymous classes.
        closeView.setOnClickListener(null);
        closeView = null;
        outsideView.setOnClickListener(null);
        outsideView = null;
    }
}
