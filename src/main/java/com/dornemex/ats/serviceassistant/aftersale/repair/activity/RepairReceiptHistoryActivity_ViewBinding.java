/*
 * Connects four view fields of RepairReceiptHistoryActivity to views in its layout by id, checking
 * each view's type and failing at once when a required view is missing or of the wrong class. No
 * click listeners are set. unbind sets those four fields back to null and may run only once.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.ReceiptMemberViewBlock;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.ReceiptOrderInfoViewBlock;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.ReceiptServeViewBlock;

public class RepairReceiptHistoryActivity_ViewBinding implements Unbinder {
  private RepairReceiptHistoryActivity target;

  @UiThread
  public RepairReceiptHistoryActivity_ViewBinding(RepairReceiptHistoryActivity target) {
    // Without an explicit source the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairReceiptHistoryActivity_ViewBinding(RepairReceiptHistoryActivity target,
      View source) {
    this.target = target;

    target.memberVB = Utils.findRequiredViewAsType(source, R.id.receipt_member_vs, "field 'memberVB'", ReceiptMemberViewBlock.class);
    target.serveVB = Utils.findRequiredViewAsType(source, R.id.receipt_serve_vs, "field 'serveVB'", ReceiptServeViewBlock.class);
    target.orderInfoVB = Utils.findRequiredViewAsType(source, R.id.receipt_order_info_vs, "field 'orderInfoVB'", ReceiptOrderInfoViewBlock.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_status_tv, "field 'statusTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairReceiptHistoryActivity target = this.target;
    // A second call fails instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberVB = null;
    target.serveVB = null;
    target.orderInfoVB = null;
    target.statusTV = null;
  }
}
