/*
 * Binds the three text views of one date cell in RepairMemberViewBlock's grid to the given
 * ViewHolder, searching the item view passed as source, and clears them again in unbind.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class RepairMemberViewBlock$ViewHolder_ViewBinding implements Unbinder {
  private RepairMemberViewBlock.ViewHolder target;

  @UiThread
  public RepairMemberViewBlock$ViewHolder_ViewBinding(RepairMemberViewBlock.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception if the item layout lacks the id or the view is not a
    // TextView.
    target.dateValueTv = Utils.findRequiredViewAsType(source, R.id.date_value_tv, "field 'dateValueTv'", TextView.class);
    target.dateRemindTv = Utils.findRequiredViewAsType(source, R.id.date_remind_tv, "field 'dateRemindTv'", TextView.class);
    target.dateHintTv = Utils.findRequiredViewAsType(source, R.id.date_hint_tv, "field 'dateHintTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RepairMemberViewBlock.ViewHolder target = this.target;
    // Calling unbind a second time throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateValueTv = null;
    target.dateRemindTv = null;
    target.dateHintTv = null;
  }
}
