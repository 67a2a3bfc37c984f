/*
 * Finds the views of a WorkBenchFragmentFIX layout under a given root, stores them in the
 * fragment's fields, and wires debounced clicks on the icon, scan and add views to the fragment's
 * handlers. The constructor needs a root that already holds every listed id. unbind then clears
 * the fields and detaches the listeners, and it may run only once, because it nulls target and a
 * second call throws.
 */
package com.dornemex.ats.serviceassistant.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.CircleImageView;
import com.dornemex.ats.serviceassistant.common.view.widgets.Indicator;
import com.dornemex.ats.serviceassistant.common.view.widgets.NoDataOrNetView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WorkBenchFragmentFIX_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings were already cleared, which unbind checks before
     * doing anything.
     */
    private WorkBenchFragmentFIX target;

    /**
     * These raw views are kept apart from the fragment's typed fields so unbind can still detach
     * their listeners after it has nulled those fields.
     */
    private View iconIvView;
    private View scanIvView;
    private View addIvView;

    @UiThread
    public WorkBenchFragmentFIX_ViewBinding(final WorkBenchFragmentFIX target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view has another
        // type; the quoted text names the field in that error.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
        // Views that also get a click handler are found once as a plain View and then cast, so the
        // same instance fills the field and receives the listener.
        View view = Utils.findRequiredView(source, R.id.icon_iv, "field 'iconIv' and method 'onIconIvClicked'");
        target.iconIv = Utils.castView(view, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
        iconIvView = view;
        // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on a later
        // main-thread pass, so a quick double tap calls onIconIvClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIconIvClicked();
            }
        });
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.scan_iv, "field 'scanIv' and method 'onPlateRecognize'");
        target.scanIv = Utils.castView(view, R.id.scan_iv, "field 'scanIv'", ImageView.class);
        scanIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlateRecognize();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_iv, "field 'addIv' and method 'onAddIvClicked'");
        target.addIv = Utils.castView(view, R.id.add_iv, "field 'addIv'", ImageView.class);
        addIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddIvClicked();
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", Indicator.class);
        target.commonApplicationNoDataView = Utils.findRequiredViewAsType(source, R.id.common_application_no_data_view, "field 'commonApplicationNoDataView'", NoDataOrNetView.class);
        target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_content_layout, "field 'cardLayout'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkBenchFragmentFIX target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.titleRl = null;
        target.iconIv = null;
        target.nameTv = null;
        target.scanIv = null;
        target.addIv = null;
        target.viewPager = null;
        target.indicator = null;
        target.commonApplicationNoDataView = null;
        target.cardLayout = null;

        // The anonymous listeners capture the final target, so removing them stops these views
        // from keeping the fragment reachable.
        iconIvView.setOnClickListener(null);
        iconIvView = null;
        scanIvView.setOnClickListener(null);
        scanIvView = null;
        addIvView.setOnClickListener(null);
        addIvView = null;
    }
}
