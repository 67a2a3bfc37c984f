/*
 * Connects CustomerListActivity to its layout: the constructor looks up each required view by id
 * and assigns it to the activity's fields, and sends clicks on the search view to onClickSearch
 * through a debouncing listener. unbind reverses this by clearing the fields and removing the
 * listener, and a second call throws because the target has already been cleared. The one-argument
 * constructor uses the window's decor view as the root for every lookup.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.IndexesView;

public class CustomerListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private CustomerListActivity target;

    /**
     * Kept so that unbind can remove its click listener.
     */
    private View searchView;

    @UiThread
    public CustomerListActivity_ViewBinding(CustomerListActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerListActivity_ViewBinding(final CustomerListActivity target, View source) {
        this.target = target;
        // Each lookup is required, so a missing id or a view of the wrong type fails during
        // binding rather than later.
        target.indexesView = Utils.findRequiredViewAsType(source, R.id.customer_indexes, "field 'indexesView'", IndexesView.class);
        target.customerTypeRg = Utils.findRequiredViewAsType(source, R.id.customer_type_rg, "field 'customerTypeRg'", RadioGroup.class);
        target.countAllTv = Utils.findRequiredViewAsType(source, R.id.customer_type_all_tv, "field 'countAllTv'", TextView.class);
        target.countLatentTv = Utils.findRequiredViewAsType(source, R.id.customer_type_latent_tv, "field 'countLatentTv'", TextView.class);
        target.countWillTv = Utils.findRequiredViewAsType(source, R.id.customer_type_will_tv, "field 'countWillTv'", TextView.class);
        target.countOrderTv = Utils.findRequiredViewAsType(source, R.id.customer_type_order_tv, "field 'countOrderTv'", TextView.class);
        target.countRetainTv = Utils.findRequiredViewAsType(source, R.id.customer_type_retain_tv, "field 'countRetainTv'", TextView.class);
        target.customerListView = Utils.findRequiredViewAsType(source, R.id.customer_list, "field 'customerListView'", PullToRefreshExpandableListView.class);
        target.headerTv = Utils.findRequiredViewAsType(source, R.id.customer_list_header, "field 'headerTv'", TextView.class);
        searchView = Utils.findRequiredView(source, R.id.customer_search_view, "method 'onClickSearch'");
        // The debouncing listener drops extra clicks that arrive close together, so one tap opens
        // the search screen once.
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind call throws.
        this.target = null;

        target.indexesView = null;
        target.customerTypeRg = null;
        target.countAllTv = null;
        target.countLatentTv = null;
        target.countWillTv = null;
        target.countOrderTv = null;
        target.countRetainTv = null;
        target.customerListView = null;
        target.headerTv = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}
