/*
 * Binds the views of one BillCacheAdapter.Holder row. The constructor looks up six child views by
 * id in the row view and assigns them to the holder's fields. unbind sets those fields back to
 * null and detaches this binding from the holder.
 */
package com.dornemex.ats.serviceassistant.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class BillCacheAdapter$Holder_ViewBinding implements Unbinder {
    private BillCacheAdapter.Holder target;

    @UiThread
    public BillCacheAdapter$Holder_ViewBinding(BillCacheAdapter.Holder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from the row or the view is not of the
        // given class. The quoted text names the field in that failure.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.billTypeTv = Utils.findRequiredViewAsType(source, R.id.bill_type_tv, "field 'billTypeTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_value_tv, "field 'createTimeTv'", TextView.class);
        target.updateTimeTv = Utils.findRequiredViewAsType(source, R.id.update_time_value_tv, "field 'updateTimeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillCacheAdapter.Holder target = this.target;
        // target is cleared just below, so a second unbind call throws here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBox = null;
        target.nameTv = null;
        target.billTypeTv = null;
        target.phoneTv = null;
        target.createTimeTv = null;
        target.updateTimeTv = null;
    }
}
