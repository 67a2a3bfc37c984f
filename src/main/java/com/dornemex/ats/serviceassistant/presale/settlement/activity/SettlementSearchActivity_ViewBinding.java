/*
 * Binds the search screen's count header. The constructor looks up title_tv under the root view
 * and assigns it to titleTv, and unbind clears it again, throwing if it is called a second time.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class SettlementSearchActivity_ViewBinding implements Unbinder {
    private SettlementSearchActivity target;

    @UiThread
    public SettlementSearchActivity_ViewBinding(SettlementSearchActivity activity) {
        // With the decor view as root, the lookup finds title_tv only after the layout has been
        // set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SettlementSearchActivity_ViewBinding(SettlementSearchActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettlementSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
    }
}
