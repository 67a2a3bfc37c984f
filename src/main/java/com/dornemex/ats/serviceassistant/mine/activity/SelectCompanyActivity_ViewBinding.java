/*
 * Binds the company ListView into SelectCompanyActivity and nulls it on unbind; this binding has
 * no click handlers. A second unbind throws IllegalStateException because target is already null.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class SelectCompanyActivity_ViewBinding implements Unbinder {
  private SelectCompanyActivity target;

  @UiThread
  public SelectCompanyActivity_ViewBinding(SelectCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCompanyActivity_ViewBinding(SelectCompanyActivity target, View source) {
    this.target = target;

    // Utils throws if company_list is missing under source or is not a ListView.
    target.companyListLv = Utils.findRequiredViewAsType(source, R.id.company_list, "field 'companyListLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyListLv = null;

  }
}
