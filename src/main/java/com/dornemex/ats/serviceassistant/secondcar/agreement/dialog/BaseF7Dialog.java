/*
 * Single-choice picker for departments that fetches its list from the server the first time it is
 * shown. show() and the private loader call each other: an empty list triggers the request, and a
 * successful response stores the items and calls show() again, which then reaches the base dialog.
 * Nothing here clears the loaded list, so later shows reuse it.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.dialog.CommonSelectDialog;

import java.util.List;

public class BaseF7Dialog extends CommonSelectDialog<RE.BaseF7> {

  public BaseF7Dialog(@NonNull Context context) {
    super(context);
    setSingleChoice(true);
    setTitle("请选择部门");
  }


  @Override
  protected void bindItem(ViewHolder viewHolder, RE.BaseF7 item, int position) {
    viewHolder.setText(R.id.check_box, item.name);
  }

  @Override
  public void show() {
    // An empty list counts as not loaded, so an earlier empty response causes a new request on the
    // next show().
    if (items == null || items.isEmpty()) {
      updateConfirmText();
    } else {
      super.show();
    }
  }

  // Loads the departments, then shows the dialog
  private void updateConfirmText() {
    // Without a BaseActivity2 owner, nothing is loaded or shown. The owner must also be an
    // AssistantActivity for the cast below.
    if (!(getOwnerActivity() instanceof BaseActivity2)) {
      return;
    }
    BaseActivity2 activity = (BaseActivity2) getOwnerActivity();
    activity.getLoadingManager().showLoading();
    ((AssistantActivity) activity).getApiService().queryBaseF7Filter(0, Integer.MAX_VALUE, null, "DEPARTMENT_F7", "1", new BaseResponseListener<RE.Decorator<List<RE.BaseF7>>>(activity) {
      @Override
      protected void onSucceed(RE.Decorator<List<RE.BaseF7>> data, boolean cache, boolean noCache, Object tag) {
        super.onSucceed(data, cache, noCache, tag);
        // The result is stored before it is checked, so an empty response leaves items empty and
        // shows the toast instead of the dialog.
        BaseF7Dialog.this.items = data.resultData;
        if (BaseF7Dialog.this.items == null || BaseF7Dialog.this.items.isEmpty()) {
          ToastUtils.showToast(BaseF7Dialog.this.getContext(), "没有可选的部门");
        } else {
          BaseF7Dialog.this.show();
        }
      }
    });
  }


}
