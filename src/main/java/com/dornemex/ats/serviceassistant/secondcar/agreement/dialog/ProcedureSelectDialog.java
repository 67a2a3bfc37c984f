/*
 * Picker that lists vehicle procedures by vehicleProcedureName. Unlike the other pickers it has no
 * loading step, so it shows whatever items the base class already holds.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.CheckBox;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.general.dialog.CommonSelectDialog;
import com.dornemex.ats.serviceassistant.secondcar.entity.Procedure;

public class ProcedureSelectDialog extends CommonSelectDialog<Procedure> {


  public ProcedureSelectDialog(@NonNull Context context) {
    super(context);
    setTitle("添加车辆手续");
  }

  /**
   * The check_box view must be a CheckBox, because the item text is set through a cast.
   */
  @Override
  protected void bindItem(ViewHolder viewHolder, Procedure procedure, int position) {
    ((CheckBox) viewHolder.getView(R.id.check_box)).setText(procedure.vehicleProcedureName);
  }

}
