/*
 * Finds OperationMaterialActivity's grid, account-name text and arrow icon in its view tree and
 * routes clicks on the text and the arrow to onViewClicked. unbind clears those fields and removes
 * both listeners, and it may run only once, since a second call finds target null and throws.
 */
package com.dornemex.ats.serviceassistant.marketing.material.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dornemex.ats.serviceassistant.R;

public class OperationMaterialActivity_ViewBinding implements Unbinder {
    private OperationMaterialActivity target;

    private View officialAccountsValueTvView;
    private View downIvView;

    @UiThread
    public OperationMaterialActivity_ViewBinding(OperationMaterialActivity target) {
        // The one-argument form searches the window's decor view, so setContentView must already
        // have run or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OperationMaterialActivity_ViewBinding(final OperationMaterialActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.official_accounts_value_tv, "field 'officialAccountsValueTv' and method 'onViewClicked'");
        target.officialAccountsValueTv = Utils.castView(view, R.id.official_accounts_value_tv, "field 'officialAccountsValueTv'", TextView.class);
        officialAccountsValueTvView = view;
        // Both views get their own listener, but each one calls the same onViewClicked, so either
        // view opens the account picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.down_iv, "field 'downIv' and method 'onViewClicked'");
        target.downIv = Utils.castView(view, R.id.down_iv, "field 'downIv'", ImageView.class);
        downIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.contentGv = Utils.findRequiredViewAsType(source, R.id.content_gv, "field 'contentGv'", PullToRefreshGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OperationMaterialActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.officialAccountsValueTv = null;
        target.downIv = null;
        target.contentGv = null;

        // Detaching the listeners releases their captured reference to the activity.
        officialAccountsValueTvView.setOnClickListener(null);
        officialAccountsValueTvView = null;
        downIvView.setOnClickListener(null);
        downIvView = null;
    }
}
