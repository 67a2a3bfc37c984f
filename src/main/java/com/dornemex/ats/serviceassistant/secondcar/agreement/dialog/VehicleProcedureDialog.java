/*
 * Shows a bottom sheet listing procedures in a RecyclerView, with an empty state when there are
 * none. The list is loaded in onStart rather than onCreate, so whatever setProcedures set before
 * each show is displayed, not just the value from the first one. Tapping outside the sheet or the
 * close icon dismisses it.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.occasion.DataStatusView;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.agreement.adapter.ProcedureDetailAdapter;
import com.dornemex.ats.serviceassistant.secondcar.entity.Procedure;

import java.util.List;

/**
 * 车辆手续的bottom sheet dialog
 */
public class VehicleProcedureDialog extends BottomSheetDialog {

  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;

  private List<Procedure> procedures;
  /**
   * Created on the first refresh and then reused; later refreshes only swap its data and notify
   * it.
   */
  private ProcedureDetailAdapter adapter;

  public VehicleProcedureDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_agreement_vehicle_procedure);
    ButterKnife.bind(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    refreshList();
  }

  public void setProcedures(List<Procedure> procedures) {
    this.procedures = procedures;
  }

  private void refreshList() {
    if (adapter == null) {
      adapter = new ProcedureDetailAdapter(getContext(), procedures);
      recyclerview.setAdapter(adapter);
    } else {
      adapter.setData(procedures);
      adapter.notifyDataSetChanged();
    }

    if (StringUtils.isEmptyList(procedures)) {
      // A new DataStatusView over the window's decor view toggles between the empty message and
      // the content on each refresh. A null or empty list, as judged by isEmptyList, gives the
      // empty state.
      new DataStatusView(getContext(), getWindow().getDecorView()).showEmpty(R.string.data_empty);
    } else {
      new DataStatusView(getContext(), getWindow().getDecorView()).showContent();
    }
  }

  /**
   * The outside area and the close icon share this handler, so both dismiss.
   */
  @OnClick({R.id.pop_outside_view, R.id.close_iv})
  public void onViewClicked() {
    dismiss();
  }
}
