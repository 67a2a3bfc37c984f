/*
 * Binds a ProcedureAdapter.ProcedureHolder to its row: the constructor stores the checkbox, name,
 * description and remark views in the holder, and debounced listeners make a tap on either the
 * name or the description call onClickItem. The checkbox gets no listener here; the holder
 * attaches its own during bind. unbind reverses all of this and may run only once.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

public class ProcedureAdapter$ProcedureHolder_ViewBinding implements Unbinder {
  private ProcedureAdapter.ProcedureHolder target;

  private View nameTvClickTarget;

  private View descTvClickTarget;

  @UiThread
  public ProcedureAdapter$ProcedureHolder_ViewBinding(final ProcedureAdapter.ProcedureHolder target,
      View source) {
    this.target = target;

    View view;
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    // The name view is both a field and a click target, so one lookup serves both: it is cast to
    // TextView for the field and kept untyped so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.procedure_name_tv, "field 'nameTv' and method 'onClickItem'");
    target.nameTv = Utils.castView(view, R.id.procedure_name_tv, "field 'nameTv'", TextView.class);
    nameTvClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.procedure_desc_tv, "field 'descTv' and method 'onClickItem'");
    target.descTv = Utils.castView(view, R.id.procedure_desc_tv, "field 'descTv'", TextView.class);
    descTvClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", WatcherEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcedureAdapter.ProcedureHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.nameTv = null;
    target.descTv = null;
    target.remarkEt = null;

    // Only the two click targets need their listeners cleared, since no listener was attached to
    // the other views here.
    nameTvClickTarget.setOnClickListener(null);
    nameTvClickTarget = null;
    descTvClickTarget.setOnClickListener(null);
    descTvClickTarget = null;
  }
}
