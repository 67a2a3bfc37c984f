/*
 * Puts a group header's views into the fields of DealedRecordAdapter.GroupViewHolder. The
 * constructor finds each view by its id in the header row and assigns it to the matching holder
 * field. unbind clears the holder reference and then each field. The holder's constructor reaches
 * this class through ButterKnife.bind and does not keep the Unbinder it returns.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class DealedRecordAdapter$GroupViewHolder_ViewBinding implements Unbinder {
    private DealedRecordAdapter.GroupViewHolder target;

    @UiThread
    public DealedRecordAdapter$GroupViewHolder_ViewBinding(DealedRecordAdapter.GroupViewHolder target, View view) {
        this.target = target;

        // The plain findRequiredView lookups are for views the adapter only shows, hides or
        // recolours, so they stay typed as View. The other lookups cast to TextView. Either kind
        // raises an error naming the quoted field when the layout lacks that id.
        target.groupLayout = Utils.findRequiredView(view, R.id.follow_record_title_layout, "field 'groupLayout'");
        target.categoryTv = Utils.findRequiredViewAsType(view, R.id.follow_record_cars, "field 'categoryTv'", TextView.class);
        target.carCountTv = Utils.findRequiredViewAsType(view, R.id.follow_record_car_count, "field 'carCountTv'", TextView.class);
        target.dealedDateTv = Utils.findRequiredViewAsType(view, R.id.follow_record_dealed_date, "field 'dealedDateTv'", TextView.class);
        target.callInTv = Utils.findRequiredViewAsType(view, R.id.follow_record_callin_times, "field 'callInTv'", TextView.class);
        target.callOutTv = Utils.findRequiredViewAsType(view, R.id.follow_record_callout_times, "field 'callOutTv'", TextView.class);
        target.messageTv = Utils.findRequiredViewAsType(view, R.id.follow_record_message_times, "field 'messageTv'", TextView.class);
        target.arrivalTv = Utils.findRequiredViewAsType(view, R.id.follow_record_arrival_times, "field 'arrivalTv'", TextView.class);
        target.testDriveTv = Utils.findRequiredViewAsType(view, R.id.follow_record_testdrive_times, "field 'testDriveTv'", TextView.class);
        target.bottomView = Utils.findRequiredView(view, R.id.follow_record_group_bottom, "field 'bottomView'");
        target.lineView = Utils.findRequiredView(view, R.id.line, "field 'lineView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DealedRecordAdapter.GroupViewHolder target = this.target;
        // Calling unbind twice throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupLayout = null;
        target.categoryTv = null;
        target.carCountTv = null;
        target.dealedDateTv = null;
        target.callInTv = null;
        target.callOutTv = null;
        target.messageTv = null;
        target.arrivalTv = null;
        target.testDriveTv = null;
        target.bottomView = null;
        target.lineView = null;
    }
}
