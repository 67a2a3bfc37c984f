/*
 * Single-choice selection dialog for an intention level, listing RE.BaseF7 items by name. When
 * shown with no items, it first loads the INTENTLEVEL_F7 list through the owner activity's API
 * service. It shows itself again once the list arrives, and an empty result only raises a toast.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.dialog.CommonSelectDialog;

import java.util.List;

public class LevelSelectDialog extends CommonSelectDialog<RE.BaseF7> {

    public LevelSelectDialog(@NonNull Context context) {
        super(context);
        setTitle("请选择意向级别（单选）");
        setSingleChoice(true);
    }

    /**
     * Each row's check box shows only the item's name.
     */
    @Override
    protected void bindItem(ViewHolder holder, RE.BaseF7 data, int index) {
        holder.setText(R.id.check_box, data.name);
    }

    @Override
    public void show() {
        // A show with no items starts the load instead of opening. The callback stores the items
        // and calls show again, which then takes the super.show branch.
        if (items == null || items.isEmpty()) {
            // 先请求数据
            updateConfirmText();
        } else {
            super.show();
        }
    }

    private void updateConfirmText() {
        // When the owner activity is not a BaseActivity2, nothing is loaded and the dialog does
        // not open. The owner is also cast to AssistantActivity to reach its API service.
        if (!(getOwnerActivity() instanceof BaseActivity2)) {
            return;
        }

        BaseActivity2 activity = (BaseActivity2) getOwnerActivity();
        activity.getLoadingManager().showLoading();
        ((AssistantActivity) activity).getApiService().getBaseF7List("INTENTLEVEL_F7", "1", new DecoratorResponseListener<List<RE.BaseF7>>(activity) {
            @Override
            protected void onSucceed(List<RE.BaseF7> content, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(content, cache, noCache, tag);
                if (StringUtils.isEmptyList(content)) {
                    ToastUtils.show(LevelSelectDialog.this.getContext(), "没有可选的意向级别");
                } else {
                    LevelSelectDialog.this.items = content;
                    LevelSelectDialog.this.show();
                }
            }
        });
    }
}
