/*
 * Connects a DateFilterView's fields to views in its layout through ButterKnife and later releases
 * them. The constructor looks up each required view by id and assigns it to the target;
 * ButterKnife throws if a view is missing or of the wrong type. It also routes clicks on the start
 * and end date views to startDateClick and endDateClick through debouncing listeners. unbind
 * clears every field and detaches both listeners, and may run only once.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;

public class DateFilterView_ViewBinding implements Unbinder {
    private DateFilterView target;

    /**
     * Kept so unbind can remove the click listeners from the same views after the target's fields
     * are cleared.
     */
    private View startTvView;

    private View endTvView;

    @UiThread
    public DateFilterView_ViewBinding(DateFilterView target) {
        // The target view itself is the root searched for the child ids.
        this(target, target);
    }

    @UiThread
    public DateFilterView_ViewBinding(final DateFilterView target, View source) {
        this.target = target;

        View view;
        target.dateTitleTv = Utils.findRequiredViewAsType(source, R.id.date_title_tv, "field 'dateTitleTv'", TextView.class);
        target.dateLayout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'dateLayout'", CheckBoxGroup.class);
        target.date1Tv = Utils.findRequiredViewAsType(source, R.id.date1_tv, "field 'date1Tv'", CheckBox.class);
        target.date2Tv = Utils.findRequiredViewAsType(source, R.id.date2_tv, "field 'date2Tv'", CheckBox.class);
        target.date3Tv = Utils.findRequiredViewAsType(source, R.id.date3_tv, "field 'date3Tv'", CheckBox.class);
        target.userDefinedDateLayout = Utils.findRequiredViewAsType(source, R.id.user_defined_date_layout, "field 'userDefinedDateLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.start_tv, "field 'startTv' and method 'startDateClick'");
        target.startTv = Utils.castView(view, R.id.start_tv, "field 'startTv'", TextView.class);
        startTvView = view;
        // DebouncingOnClickListener ignores clicks that follow a handled click too quickly, so
        // startDateClick is not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startDateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.end_tv, "field 'endTv' and method 'endDateClick'");
        target.endTv = Utils.castView(view, R.id.end_tv, "field 'endTv'", TextView.class);
        endTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.endDateClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DateFilterView target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateTitleTv = null;
        target.dateLayout = null;
        target.date1Tv = null;
        target.date2Tv = null;
        target.date3Tv = null;
        target.userDefinedDateLayout = null;
        target.startTv = null;
        target.endTv = null;

        // The saved view references still reach the views even though target.startTv and
        // target.endTv are now null.
        startTvView.setOnClickListener(null);
        startTvView = null;
        endTvView.setOnClickListener(null);
        endTvView = null;
    }
}
