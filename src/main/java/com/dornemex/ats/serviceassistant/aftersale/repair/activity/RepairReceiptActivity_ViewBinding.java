/*
 * Connects the views of RepairReceiptActivity's layout to that activity's fields and routes taps
 * on four of them to its onClick method. Each lookup finds a view by id within the source view and
 * checks its type, failing at once if a required view is missing or of the wrong class. The four
 * clickable views are also kept here so that unbind can detach their listeners. unbind clears
 * every assigned field on the activity, and it may run only once.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.OverallCheckDetailViewBlock;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.ReceiptMemberViewBlock;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.ReceiptOrderInfoViewBlock;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.ReceiptServeViewBlock;

public class RepairReceiptActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind to mark the bindings as cleared.
   */
  private RepairReceiptActivity target;

  /**
   * This field and the three below hold the views that received click listeners, so unbind can
   * remove them.
   */
  private View workStationLayoutView;

  private View serveEditView;

  private View checkEditView;

  private View signView;

  @UiThread
  public RepairReceiptActivity_ViewBinding(RepairReceiptActivity target) {
    // Without an explicit source the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairReceiptActivity_ViewBinding(final RepairReceiptActivity target, View source) {
    this.target = target;

    View view;
    // Field names in the message strings appear in the error raised when a view cannot be found or
    // cast.
    target.memberVB = Utils.findRequiredViewAsType(source, R.id.receipt_member_vs, "field 'memberVB'", ReceiptMemberViewBlock.class);
    view = Utils.findRequiredView(source, R.id.repair_receipt_work_station_layout, "field 'workStationLayout' and method 'onClick'");
    target.workStationLayout = view;
    workStationLayoutView = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the first one has been
    // handled, then passes the view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.workStationTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_work_station_tv, "field 'workStationTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repair_receipt_serve_edit_tv, "field 'serveEditTV' and method 'onClick'");
    // The view is found once and then cast to TextView, so the same reference serves both the
    // field and the listener bookkeeping.
    target.serveEditTV = Utils.castView(view, R.id.repair_receipt_serve_edit_tv, "field 'serveEditTV'", TextView.class);
    serveEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.serveVB = Utils.findRequiredViewAsType(source, R.id.receipt_serve_vs, "field 'serveVB'", ReceiptServeViewBlock.class);
    target.carCheckLayout = Utils.findRequiredViewAsType(source, R.id.receipt_car_check_layout, "field 'carCheckLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.repair_receipt_check_edit_tv, "field 'checkEditTV' and method 'onClick'");
    target.checkEditTV = Utils.castView(view, R.id.repair_receipt_check_edit_tv, "field 'checkEditTV'", TextView.class);
    checkEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.carCheckVB = Utils.findRequiredViewAsType(source, R.id.receipt_car_check_vs, "field 'carCheckVB'", OverallCheckDetailViewBlock.class);
    target.orderInfoVB = Utils.findRequiredViewAsType(source, R.id.receipt_order_info_vs, "field 'orderInfoVB'", ReceiptOrderInfoViewBlock.class);
    view = Utils.findRequiredView(source, R.id.repair_receipt_sign_iv, "field 'signIV' and method 'onClick'");
    target.signIV = Utils.castView(view, R.id.repair_receipt_sign_iv, "field 'signIV'", ImageView.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.signNoticeTV = Utils.findRequiredViewAsType(source, R.id.sign_notice_tv, "field 'signNoticeTV'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.repair_receipt_status_tv, "field 'statusTV'", TextView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.repair_receipt_button_layout, "field 'buttonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairReceiptActivity target = this.target;
    // A second call fails instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberVB = null;
    target.workStationLayout = null;
    target.workStationTV = null;
    target.serveEditTV = null;
    target.serveVB = null;
    target.carCheckLayout = null;
    target.checkEditTV = null;
    target.carCheckVB = null;
    target.orderInfoVB = null;
    target.signIV = null;
    target.signNoticeTV = null;
    target.statusTV = null;
    target.buttonLayout = null;

    // Listeners are removed so the views no longer reference this activity after unbinding.
    workStationLayoutView.setOnClickListener(null);
    workStationLayoutView = null;
    serveEditView.setOnClickListener(null);
    serveEditView = null;
    checkEditView.setOnClickListener(null);
    checkEditView = null;
    signView.setOnClickListener(null);
    signView = null;
  }
}
