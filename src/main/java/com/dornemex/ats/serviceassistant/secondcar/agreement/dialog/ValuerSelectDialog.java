/*
 * Picker for valuers that loads the full list the first time it is shown and keeps it afterwards.
 * Its title follows the selection mode: the setSingleChoice override updates the title whenever a
 * caller switches between single and multiple choice, and the constructor's call sets the
 * single-choice title. show() and the loader recurse once: a non-empty response is stored and
 * show() is called again.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.general.dialog.CommonSelectDialog;
import com.dornemex.ats.serviceassistant.secondcar.entity.Valuer;

import java.util.List;

public class ValuerSelectDialog extends CommonSelectDialog<Valuer> {

  public ValuerSelectDialog(@NonNull Context context) {
    super(context);
    setSingleChoice(true);
  }

  @Override
  public void setSingleChoice(boolean singleChoice) {
    // The base setting is applied before the title, so the title matches the mode just set.
    super.setSingleChoice(singleChoice);
    setTitle(singleChoice ? "请选择评估师" : "请选择评估师（多选）");

  }

  @Override
  protected void bindItem(ViewHolder viewHolder, Valuer item, int position) {
    viewHolder.setText(R.id.check_box, item.name);
  }

  @Override
  public void show() {
    if (items == null || items.isEmpty()) {
      updateConfirmText();
    } else {
      super.show();
    }
  }

  // Loads the valuers, then shows the dialog
  private void updateConfirmText() {
    // With an owner that is not a BaseActivity2, show() does nothing while no valuers are loaded.
    if (!(getOwnerActivity() instanceof BaseActivity2)) {
      return;
    }
    BaseActivity2 activity = (BaseActivity2) getOwnerActivity();
    activity.getLoadingManager().showLoading();
    ((AssistantActivity) activity).getApiService().queryValuerF7(0, Integer.MAX_VALUE, null, "PERSON_F7", "20", new DecoratorResponseListener<List<Valuer>>(activity) {
      @Override
      protected void onSucceed(List<Valuer> data, boolean cache, boolean noCache, Object tag) {
        super.onSucceed(data, cache, noCache, tag);
        // Because the result is stored before the check, an empty response leaves items empty and
        // the next show() requests again.
        ValuerSelectDialog.this.items = data;
        if (ValuerSelectDialog.this.items == null || ValuerSelectDialog.this.items.isEmpty()) {
          ToastUtils.showToast(ValuerSelectDialog.this.getContext(), "没有可选的评估师");
        } else {
          ValuerSelectDialog.this.show();
        }
      }
    });
  }

}
