/*
 * Wires a ProcedureAdapter.ProcedureHolder to its row view. The constructor looks up the name,
 * description and remark views by ID, stores them on the holder and sends the delete icon's clicks
 * to onClickItem. unbind later drops those references and the click listener.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.RemarkView;

public class ProcedureAdapter$ProcedureHolder_ViewBinding implements Unbinder {
  private ProcedureAdapter.ProcedureHolder target;

  private View delete_iv;

  @UiThread
  public ProcedureAdapter$ProcedureHolder_ViewBinding(final ProcedureAdapter.ProcedureHolder target, View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.procedure_name_tv, "field 'nameTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.procedure_desc_tv, "field 'descTv'", TextView.class);
    target.remarkView = Utils.findRequiredViewAsType(source, R.id.remark_view, "field 'remarkView'", RemarkView.class);
    // findRequiredView fails at bind time if the row layout has no delete_iv. The view is kept in
    // a field so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.delete_iv, "method 'onClickItem'");
    delete_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
  }

  /**
   * May run only once: a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProcedureAdapter.ProcedureHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.descTv = null;
    target.remarkView = null;

    delete_iv.setOnClickListener(null);
    delete_iv = null;
  }
}
