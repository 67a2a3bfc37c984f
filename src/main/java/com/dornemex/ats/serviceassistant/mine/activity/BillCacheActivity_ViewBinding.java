/*
 * Connects BillCacheActivity's annotated fields to their views and routes clicks on the delete
 * text to onClickDelete. The two-argument constructor looks up each id under the given source view
 * and fails if a view is missing or of the wrong type. The one-argument form uses the activity's
 * decor view as the source. unbind nulls the fields and the click listener, and may be called only
 * once.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BillCacheActivity_ViewBinding implements Unbinder {
    private BillCacheActivity target;

    private View deleteView;

    @UiThread
    public BillCacheActivity_ViewBinding(BillCacheActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillCacheActivity_ViewBinding(final BillCacheActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RecyclerView.class);
        target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", LinearLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.select_all_cb, "field 'checkBox'", CheckBox.class);
        deleteView = Utils.findRequiredView(source, R.id.delete_tv, "method 'onClickDelete'");
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap runs
        // onClickDelete once.
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDelete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BillCacheActivity target = this.target;
        // A second unbind finds target already null and throws, rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.contentLayout = null;
        target.deleteLayout = null;
        target.checkBox = null;

        // Clearing the listener drops the view's reference to the activity through the anonymous
        // listener.
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
