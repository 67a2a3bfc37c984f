/*
 * Single-choice picker for the body colors of one car series, loaded from the server on demand.
 * The caller sets the series with setSeriesId before show(). A changed series discards the cached
 * list, and an empty list makes show() request colors for the current seriesId. A non-empty
 * response is stored and show() is entered again to open the base dialog. An empty response only
 * shows a toast and leaves the list unset, so the next show() tries again.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.general.dialog.CommonSelectDialog;

import java.util.List;

public class BodyColorDialog extends CommonSelectDialog<BaseBean> {

  private String seriesId;

  public BodyColorDialog(@NonNull Context context) {
    super(context);
    setTitle("请选择车身颜色（单选）");
    setSingleChoice(true);

  }

  @Override
  protected void bindItem(ViewHolder viewHolder, BaseBean item, int position) {
    viewHolder.setText(R.id.check_box, item.name);

  }

  public void setSeriesId(String seriesId) {
    // TextUtils.equals treats two nulls as equal, so setting the same id, or null again, keeps the
    // loaded colors; any other change forces a reload.
    if (!TextUtils.equals(this.seriesId, seriesId)) {
      items = null;
    }
    this.seriesId = seriesId;
  }

  @Override
  public void show() {
    if (items == null || items.isEmpty()) {
      updateConfirmText();
    } else {
      super.show();
    }
  }

  // Loads the colors of the series, then shows the dialog
  private void updateConfirmText() {
    // Without a BaseActivity2 owner this returns silently. The owner must also be an
    // AssistantActivity for the cast that reaches getApiService.
    if (!(getOwnerActivity() instanceof BaseActivity2)) {
      return;
    }
    BaseActivity2 activity = (BaseActivity2) getOwnerActivity();
    activity.getLoadingManager().showLoading();
    ((AssistantActivity) activity).getApiService().getSelectOptions(seriesId, "SERIES_COLOR_SELECT", 0, Integer.MAX_VALUE, null, new DecoratorResponseListener<List<BaseBean>>(activity) {
      @Override
      protected void onSucceed(List<BaseBean> data, boolean cache, boolean noCache, Object tag) {
        super.onSucceed(data, cache, noCache, tag);
        if (StringUtils.isEmptyList(data)) {
          ToastUtils.showToast(BodyColorDialog.this.getContext(), "没有可选的车身颜色");

        } else {
          // Items are kept after loading, so later show() calls skip the request until seriesId
          // changes.
          BodyColorDialog.this.items = data;
          BodyColorDialog.this.show();
        }
      }
    });
  }

}
