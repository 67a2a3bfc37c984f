/*
 * Connects AuditDetailActivity's view fields to views found by id in a source view, and routes
 * clicks on the visit button, the audit button and the phone icon to target.onViewClicked. The
 * one-argument constructor uses the activity window's decor view as the source. unbind reverses
 * this: it clears every field, removes the three click listeners and nulls target, so a second
 * unbind throws IllegalStateException.
 */
package com.dornemex.ats.serviceassistant.presale.audit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class AuditDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the bindings as cleared.
   */
  private AuditDetailActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View visitBtnView;
  private View auditBtnView;
  private View phoneIvView;

  @UiThread
  public AuditDetailActivity_ViewBinding(AuditDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditDetailActivity_ViewBinding(final AuditDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required; the text argument names the field in the error raised when the view
    // is missing or has the wrong type.
    target.intentLevelTv = Utils.findRequiredViewAsType(source, R.id.intent_level_tv, "field 'intentLevelTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.intentSeriesTv = Utils.findRequiredViewAsType(source, R.id.intent_series_tv, "field 'intentSeriesTv'", TextView.class);
    target.salesConsultantTv = Utils.findRequiredViewAsType(source, R.id.sales_consultant_tv, "field 'salesConsultantTv'", TextView.class);
    target.lostTypeTv = Utils.findRequiredViewAsType(source, R.id.lost_type_tv, "field 'lostTypeTv'", TextView.class);
    target.lostReasonTv = Utils.findRequiredViewAsType(source, R.id.lost_reason_tv, "field 'lostReasonTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.visit_btn, "field 'visitBtn' and method 'onViewClicked'");
    target.visitBtn = Utils.castView(view, R.id.visit_btn, "field 'visitBtn'", TextView.class);
    visitBtnView = view;
    // The debouncing listener suppresses a second click that arrives in quick succession, so one
    // tap cannot start two screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audit_btn, "field 'auditBtn' and method 'onViewClicked'");
    target.auditBtn = Utils.castView(view, R.id.audit_btn, "field 'auditBtn'", TextView.class);
    auditBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_iv, "field 'phoneIv' and method 'onViewClicked'");
    target.phoneIv = Utils.castView(view, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
    phoneIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // phoneLine is a plain View, so no cast is needed.
    target.phoneLine = Utils.findRequiredView(source, R.id.phone_line, "field 'phoneLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditDetailActivity target = this.target;
    // Reading target first lets the guard reject a repeated unbind before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intentLevelTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.intentSeriesTv = null;
    target.salesConsultantTv = null;
    target.lostTypeTv = null;
    target.lostReasonTv = null;
    target.recyclerView = null;
    target.visitBtn = null;
    target.auditBtn = null;
    target.phoneIv = null;
    target.phoneLine = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // click lambdas.
    visitBtnView.setOnClickListener(null);
    visitBtnView = null;
    auditBtnView.setOnClickListener(null);
    auditBtnView = null;
    phoneIvView.setOnClickListener(null);
    phoneIvView = null;
  }
}
