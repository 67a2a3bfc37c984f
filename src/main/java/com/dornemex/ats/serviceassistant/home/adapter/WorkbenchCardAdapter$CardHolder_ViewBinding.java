/*
 * Looks up the five views of a CardHolder by id inside the inflated card view, casts each to its
 * widget type and stores it in the holder's fields; unbind later sets those fields back to null.
 * The constructor must run first, and unbind may run only once, because it clears its own target
 * reference and a second call throws.
 */
package com.dornemex.ats.serviceassistant.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.NoDataOrNetView;

public class WorkbenchCardAdapter$CardHolder_ViewBinding implements Unbinder {
  private WorkbenchCardAdapter.CardHolder target;

  @UiThread
  public WorkbenchCardAdapter$CardHolder_ViewBinding(WorkbenchCardAdapter.CardHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws if the id is absent or the view has
    // another type, and names the field from the quoted description.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.card_title_tv, "field 'titleTv'", TextView.class);
    target.switchTv = Utils.findRequiredViewAsType(source, R.id.card_switch_tv, "field 'switchTv'", TextView.class);
    target.switchRg = Utils.findRequiredViewAsType(source, R.id.card_switch_rg, "field 'switchRg'", RadioGroup.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.card_content_rv, "field 'contentRv'", RecyclerView.class);
    target.noDataOrNetView = Utils.findRequiredViewAsType(source, R.id.card_no_data_view, "field 'noDataOrNetView'", NoDataOrNetView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkbenchCardAdapter.CardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.switchTv = null;
    target.switchRg = null;
    target.contentRv = null;
    target.noDataOrNetView = null;
  }
}
