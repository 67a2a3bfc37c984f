/*
 * ButterKnife binding for the check-report edit screen. It finds the tab layout and the save
 * button, routes save clicks to `onClickSave`, and `unbind` clears these once.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class BaseInfoEditActivity_ViewBinding implements Unbinder {
    private BaseInfoEditActivity target;

    private View saveView;

    @UiThread
    public BaseInfoEditActivity_ViewBinding(BaseInfoEditActivity target) {
        // An activity searches its window's decor view for the bound IDs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseInfoEditActivity_ViewBinding(final BaseInfoEditActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // The save view is both a field and a click target, so it is found once, cast, and then
        // given its listener.
        View view = Utils.findRequiredView(
                source, R.id.save_tv, "field 'saveTv' and method 'onClickSave'");
        // `castView` throws if the view with this ID is not a `TextView`.
        target.saveTv = Utils.castView(view,
                R.id.save_tv, "field 'saveTv'", TextView.class);

        saveView = view;
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSave();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseInfoEditActivity target = this.target;
        // Calling `unbind` twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.saveTv = null;

        // Removing the listener releases the activity reference held by the anonymous click
        // handler.
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
