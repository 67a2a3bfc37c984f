/*
 * Wires the project list's row holder to its row layout. The constructor looks up each required
 * view by id and stores it in the holder's public field. It also routes clicks on the deduct and
 * append-info labels to the holder's single onClick through debounced listeners. unbind reverses
 * this once: it nulls every field and detaches both listeners. The two clickable views are kept in
 * fields here so unbind can still reach them after the holder's fields are cleared.
 */
package com.dornemex.ats.serviceassistant.aftersale.plant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class PlantProjectFragment$ContentAdapter$ContentHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released, which makes a second
   * unbind call throw.
   */
  private PlantProjectFragment.ContentAdapter.ContentHolder target;

  /**
   * Kept so unbind can detach this view's click listener once the holder's own field has been
   * nulled.
   */
  private View deductTVView;

  private View appendInfoTVView;

  @UiThread
  public PlantProjectFragment$ContentAdapter$ContentHolder_ViewBinding(
      final PlantProjectFragment.ContentAdapter.ContentHolder target, View source) {
    this.target = target;

    // Reused for the two views that carry both a field and a click handler.
    View view;
    // Each required lookup takes a description used in its failure message, naming the field whose
    // view was missing from the row layout.
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectNameTv'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.codeTV = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTV'", TextView.class);
    target.appendTV = Utils.findRequiredViewAsType(source, R.id.append_tv, "field 'appendTV'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
    target.technician = Utils.findRequiredViewAsType(source, R.id.plant_detail_project_list_technician, "field 'technician'", TextView.class);
    target.technicianTV = Utils.findRequiredViewAsType(source, R.id.plant_detail_project_list_technician_tv, "field 'technicianTV'", TextView.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.plant_detail_project_price_tv, "field 'priceTV'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTV'", TextView.class);
    target.checkIV = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'checkIV'", ImageView.class);
    target.deductAmount = Utils.findRequiredViewAsType(source, R.id.plant_detail_project_list_deduct_amount, "field 'deductAmount'", TextView.class);
    target.deductReason = Utils.findRequiredViewAsType(source, R.id.plant_detail_project_list_deduct_reason, "field 'deductReason'", TextView.class);
    target.deductAmountTV = Utils.findRequiredViewAsType(source, R.id.plant_detail_project_list_deduct_amount_tv, "field 'deductAmountTV'", TextView.class);
    target.deductReasonTV = Utils.findRequiredViewAsType(source, R.id.plant_detail_project_list_deduct_reason_tv, "field 'deductReasonTV'", TextView.class);
    target.contentLine = Utils.findRequiredView(source, R.id.content_line, "field 'contentLine'");
    // The description names both the field and the method, because this one view serves as a field
    // and as a click source.
    view = Utils.findRequiredView(source, R.id.plant_detail_deduct_tv, "field 'deductTV' and method 'onClick'");
    // castView checks the view already found against TextView, so the same object is stored in the
    // field and given the listener.
    target.deductTV = Utils.castView(view, R.id.plant_detail_deduct_tv, "field 'deductTV'", TextView.class);
    deductTVView = view;
    // The debounced listener forwards to the holder's single onClick, which tells the two labels
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.plant_detail_append_info_tv, "field 'appendInfoTV' and method 'onClick'");
    target.appendInfoTV = Utils.castView(view, R.id.plant_detail_append_info_tv, "field 'appendInfoTV'", TextView.class);
    appendInfoTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.remarkValueTv = Utils.findRequiredViewAsType(source, R.id.remark_value_tv, "field 'remarkValueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlantProjectFragment.ContentAdapter.ContentHolder target = this.target;
    // Guards against unbinding twice, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectNameTv = null;
    target.code = null;
    target.codeTV = null;
    target.appendTV = null;
    target.name = null;
    target.nameTV = null;
    target.technician = null;
    target.technicianTV = null;
    target.priceTV = null;
    target.statusTV = null;
    target.checkIV = null;
    target.deductAmount = null;
    target.deductReason = null;
    target.deductAmountTV = null;
    target.deductReasonTV = null;
    target.contentLine = null;
    target.deductTV = null;
    target.appendInfoTV = null;
    target.remarkValueTv = null;

    // Listeners are removed through the saved views, because the holder fields pointing at them
    // were nulled above.
    deductTVView.setOnClickListener(null);
    deductTVView = null;
    appendInfoTVView.setOnClickListener(null);
    appendInfoTVView = null;
  }
}
