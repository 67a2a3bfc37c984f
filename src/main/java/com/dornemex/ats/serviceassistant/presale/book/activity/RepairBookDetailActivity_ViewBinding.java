/*
 * Connects RepairBookDetailActivity's fields to views in its layout and sends clicks on seven of
 * those views to the activity's onViewClicked(View). The constructor finds each view by resource
 * id under a source view and casts it to the field's type; ButterKnife's Utils throws when a
 * required view is missing or has the wrong type. The seven click-bound views are also kept in
 * this object's own fields. unbind() then nulls every activity field and detaches those listeners,
 * and it may run only once per binding.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class RepairBookDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, and a null value marks the bindings as
   * cleared.
   */
  private RepairBookDetailActivity target;

  /**
   * Each click-bound view is held here as well, so unbind can still remove its listener after the
   * activity's fields are nulled; viewCall is the only reference to the call_iv view, because the
   * activity has no field for it.
   */
  private View viewBookInfoEdit;

  private View viewCheckInfo;

  private View viewServeInfoEdit;

  private View viewDataEmptyAdd;

  private View viewCommit;

  private View viewSave;

  private View viewCall;

  @UiThread
  public RepairBookDetailActivity_ViewBinding(RepairBookDetailActivity target) {
    // Searches the window's decor view, so the whole activity layout is covered; the content view
    // must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairBookDetailActivity_ViewBinding(final RepairBookDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message that is thrown when the id is not found
    // in source.
    view = Utils.findRequiredView(source, R.id.book_info_edit_tv, "field 'bookInfoEditTv' and method 'onViewClicked'");
    target.bookInfoEditTv = Utils.castView(view, R.id.book_info_edit_tv, "field 'bookInfoEditTv'", TextView.class);
    viewBookInfoEdit = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click listener here calls the same onViewClicked with the clicked view, so the
        // activity must branch on p0's id to tell the seven views apart.
        target.onViewClicked(p0);
      }
    });
    target.plateNumberTv = Utils.findRequiredViewAsType(source, R.id.plate_number_tv, "field 'plateNumberTv'", TextView.class);
    target.repairTypeTv = Utils.findRequiredViewAsType(source, R.id.repair_type_tv, "field 'repairTypeTv'", TextView.class);
    target.bookPersonValueTv = Utils.findRequiredViewAsType(source, R.id.book_person_value_tv, "field 'bookPersonValueTv'", TextView.class);
    target.returnDateValueTv = Utils.findRequiredViewAsType(source, R.id.return_date_value_tv, "field 'returnDateValueTv'", TextView.class);
    target.descValueTv = Utils.findRequiredViewAsType(source, R.id.desc_value_tv, "field 'descValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_info_tv, "field 'checkInfoTv' and method 'onViewClicked'");
    target.checkInfoTv = Utils.castView(view, R.id.check_info_tv, "field 'checkInfoTv'", TextView.class);
    viewCheckInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.customerTv = Utils.findRequiredViewAsType(source, R.id.customer_tv, "field 'customerTv'", TextView.class);
    target.carModelTv = Utils.findRequiredViewAsType(source, R.id.car_model_tv, "field 'carModelTv'", TextView.class);
    target.mileValueTv = Utils.findRequiredViewAsType(source, R.id.mile_value_tv, "field 'mileValueTv'", TextView.class);
    target.dateValueTv = Utils.findRequiredViewAsType(source, R.id.date_value_tv, "field 'dateValueTv'", TextView.class);
    target.infoRl = Utils.findRequiredViewAsType(source, R.id.info_rl, "field 'infoRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.serve_info_edit_tv, "field 'serveInfoEditTv' and method 'onViewClicked'");
    target.serveInfoEditTv = Utils.castView(view, R.id.serve_info_edit_tv, "field 'serveInfoEditTv'", TextView.class);
    viewServeInfoEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.projectTag = Utils.findRequiredViewAsType(source, R.id.project_tag, "field 'projectTag'", TextView.class);
    target.projectRv = Utils.findRequiredViewAsType(source, R.id.project_rv, "field 'projectRv'", RecyclerView.class);
    target.materialTag = Utils.findRequiredViewAsType(source, R.id.material_tag, "field 'materialTag'", TextView.class);
    target.materialRv = Utils.findRequiredViewAsType(source, R.id.material_rv, "field 'materialRv'", RecyclerView.class);
    target.packageTag = Utils.findRequiredViewAsType(source, R.id.package_tag, "field 'packageTag'", TextView.class);
    target.packageRv = Utils.findRequiredViewAsType(source, R.id.package_rv, "field 'packageRv'", RecyclerView.class);
    target.serveTag = Utils.findRequiredViewAsType(source, R.id.serve_tag, "field 'serveTag'", TextView.class);
    target.serveRv = Utils.findRequiredViewAsType(source, R.id.serve_rv, "field 'serveRv'", RecyclerView.class);
    target.repairAmountTv = Utils.findRequiredViewAsType(source, R.id.repair_amount_tv, "field 'repairAmountTv'", TextView.class);
    target.repairAmountValueTv = Utils.findRequiredViewAsType(source, R.id.repair_amount_value_tv, "field 'repairAmountValueTv'", TextView.class);
    target.emptyDataView = Utils.findRequiredViewAsType(source, R.id.empty_data_view, "field 'emptyDataView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.data_empty_add_tv, "field 'dataEmptyAddTv' and method 'onViewClicked'");
    // The element with this id must be a FrameLayout, whatever the field name suggests; castView
    // throws if its type differs.
    target.dataEmptyAddTv = Utils.castView(view, R.id.data_empty_add_tv, "field 'dataEmptyAddTv'", FrameLayout.class);
    viewDataEmptyAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    target.orderInfoRl = Utils.findRequiredViewAsType(source, R.id.order_info_rl, "field 'orderInfoRl'", RelativeLayout.class);
    target.bookNumberValueTv = Utils.findRequiredViewAsType(source, R.id.book_number_value_tv, "field 'bookNumberValueTv'", TextView.class);
    target.consultantValueTv = Utils.findRequiredViewAsType(source, R.id.consultant_value_tv, "field 'consultantValueTv'", TextView.class);
    target.registerDateValueTv = Utils.findRequiredViewAsType(source, R.id.register_date_value_tv, "field 'registerDateValueTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'onViewClicked'");
    target.commitTv = Utils.castView(view, R.id.commit_tv, "field 'commitTv'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // call_iv is bound only for clicks; nothing on the activity holds it.
    view = Utils.findRequiredView(source, R.id.call_iv, "method 'onViewClicked'");
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairBookDetailActivity target = this.target;
    // A second unbind call throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that any later unbind call fails at the check above.
    this.target = null;

    // After this point the activity's view fields are null, so any code in the activity that reads
    // them after unbind must handle null.
    target.bookInfoEditTv = null;
    target.plateNumberTv = null;
    target.repairTypeTv = null;
    target.bookPersonValueTv = null;
    target.returnDateValueTv = null;
    target.descValueTv = null;
    target.checkInfoTv = null;
    target.customerTv = null;
    target.carModelTv = null;
    target.mileValueTv = null;
    target.dateValueTv = null;
    target.infoRl = null;
    target.serveInfoEditTv = null;
    target.projectTag = null;
    target.projectRv = null;
    target.materialTag = null;
    target.materialRv = null;
    target.packageTag = null;
    target.packageRv = null;
    target.serveTag = null;
    target.serveRv = null;
    target.repairAmountTv = null;
    target.repairAmountValueTv = null;
    target.emptyDataView = null;
    target.dataEmptyAddTv = null;
    target.messageTv = null;
    target.orderInfoRl = null;
    target.bookNumberValueTv = null;
    target.consultantValueTv = null;
    target.registerDateValueTv = null;
    target.statusTv = null;
    target.commitTv = null;
    target.saveTv = null;

    // Each listener is detached through the saved view and not through the activity field, because
    // that field is already null or, as for call_iv, never existed.
    viewBookInfoEdit.setOnClickListener(null);
    viewBookInfoEdit = null;
    viewCheckInfo.setOnClickListener(null);
    viewCheckInfo = null;
    viewServeInfoEdit.setOnClickListener(null);
    viewServeInfoEdit = null;
    viewDataEmptyAdd.setOnClickListener(null);
    viewDataEmptyAdd = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
  }
}
