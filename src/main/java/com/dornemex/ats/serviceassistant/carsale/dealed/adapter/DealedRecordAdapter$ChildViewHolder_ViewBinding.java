/*
 * Puts a child row's views into the fields of DealedRecordAdapter.ChildViewHolder and can clear
 * them again. The constructor finds each view by its id in the row and stores it on the holder.
 * unbind drops the holder reference and then sets each of those fields to null. ButterKnife.bind,
 * which the holder's constructor calls, finds this class by its name.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WaterfallView;

public class DealedRecordAdapter$ChildViewHolder_ViewBinding implements Unbinder {
    private DealedRecordAdapter.ChildViewHolder target;

    @UiThread
    public DealedRecordAdapter$ChildViewHolder_ViewBinding(DealedRecordAdapter.ChildViewHolder target, View view) {
        this.target = target;

        // If the row has no view with the id, each lookup raises an error naming the quoted field.
        // The typed lookups also cast to the given class, so a layout that drops or changes one of
        // these views fails here at binding rather than later as a null.
        target.followDateTv = Utils.findRequiredViewAsType(view, R.id.waterfall_follow_date, "field 'followDateTv'", TextView.class);
        target.followTimeTv = Utils.findRequiredViewAsType(view, R.id.waterfall_follow_time, "field 'followTimeTv'", TextView.class);
        target.followLineWf = Utils.findRequiredViewAsType(view, R.id.waterfall_line, "field 'followLineWf'", WaterfallView.class);
        target.followLayout = Utils.findRequiredView(view, R.id.waterfall_follow_layout, "field 'followLayout'");
        target.followTypeTv = Utils.findRequiredViewAsType(view, R.id.waterfall_follow_type, "field 'followTypeTv'", TextView.class);
        target.initiativeLayout = Utils.findRequiredView(view, R.id.waterfall_follow_initiative_layout, "field 'initiativeLayout'");
        target.followMsgTv = Utils.findRequiredViewAsType(view, R.id.waterfall_follow_message, "field 'followMsgTv'", TextView.class);
        target.followImageTv = Utils.findRequiredViewAsType(view, R.id.waterfall_follow_image, "field 'followImageTv'", ImageView.class);
        target.followInfoTv = Utils.findRequiredViewAsType(view, R.id.waterfall_follow_info, "field 'followInfoTv'", TextView.class);
        target.collapseView = Utils.findRequiredView(view, R.id.follow_record_collapse, "field 'collapseView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DealedRecordAdapter.ChildViewHolder target = this.target;
        // A second call to unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.followDateTv = null;
        target.followTimeTv = null;
        target.followLineWf = null;
        target.followLayout = null;
        target.followTypeTv = null;
        target.initiativeLayout = null;
        target.followMsgTv = null;
        target.followImageTv = null;
        target.followInfoTv = null;
        target.collapseView = null;
    }
}
