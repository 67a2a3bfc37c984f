/*
 * Loads the maintain-type list from ServiceApi, keeps it in types, and lets the user choose one
 * from a titled list dialog, or passes the first type straight to the listener. select shows the
 * dialog from the cached list when one exists, and otherwise fetches first. The dialog or the
 * forced choice then happens in the response callback. The context comes from the activity's host
 * context.
 */
package com.dornemex.ats.serviceassistant.common.plate;

import android.content.Context;
import android.content.DialogInterface;

import com.dornemex.ats.serviceassistant.aftersale.repair.helper.RepairFormHelper;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.template.Template;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;

import java.util.Iterator;
import java.util.List;

public class MaintainTypeSelector {

    public interface OnTypeSelectedListener {
        void onTypeSelected(MaintainType type);
    }

    private BaseActivity2 activity;
    private Context context;

    private OnTypeSelectedListener listener;
    private List<MaintainType> types;

    public MaintainTypeSelector(BaseActivity2 activity) {
        this(activity, null);
    }

    public MaintainTypeSelector(BaseActivity2 activity, OnTypeSelectedListener listener) {
        this.activity = activity;
        this.context = activity.getHostContext();
        this.listener = listener;
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 选择维保类型。以弹窗方式选择。
     *
     * @param bizType  业务类型，为2或9时移除编号为90的维保类型
     * @param excludes 为false时同样移除编号为90的维保类型
     */
    public void select(final int bizType, final boolean excludes) {
        // A cached list is reused whatever bizType and excludes are now, so the filtering from the
        // first fetch still applies.
        if (types == null || types.isEmpty()) {
            fetchTypes(bizType, excludes, false);
        } else {
            showPicker();
        }
    }

    public void selectDefault() {
        select(1, true);
    }

    /**
     * 列表为空时获取维保类型，并直接选中第一个，不弹窗。
     */
    public void selectForced(final int bizType, final boolean excludes) {
        // If types is already loaded, fetchTypes does nothing, so the listener is not called.
        fetchTypes(bizType, excludes, true);
    }

    private void fetchTypes(final int bizType, final boolean excludes, final boolean selectFirst) {
        if (types == null || types.size() == 0) {
            activity.getLoadingManager().showLoading();
            Template config = ApiConfig.newBuilder().builder();
            ServiceApi api = config.create(ServiceApi.class);
            // Only bizType 9 sends 1 to the query, and every other value sends 0.
            api.queryMaintainTypes(bizType == 9 ? 1 : 0, new DecoratorResponseListener<List<MaintainType>>(activity) {
                @Override
                protected void onSucceed(List<MaintainType> data, boolean cache, boolean noCache, Object tag) {
                    super.onSucceed(data, cache, noCache, tag);
                    // The response list is stored and then filtered in place, so the cache holds
                    // the filtered list.
                    types = data;
                    if (types != null && types.size() > 0) {
                        // 移除第一个编号为90的维保类型
                        if (bizType == 2 || bizType == 9 || !excludes) {
                            Iterator<MaintainType> iterator = types.iterator();
                            while (iterator.hasNext()) {
                                MaintainType type = iterator.next();
                                if ("90".equals(type.getMaintainTypeNumber())) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        // A null or empty response triggers neither the listener nor the dialog.
                        if (selectFirst) {
                            if (listener != null) {
                                listener.onTypeSelected(types.get(0));
                            }
                        } else {
                            showPicker();
                        }
                    }
                }
            });
        }
    }

    private void showPicker() {
        // The names are assumed to follow the order of types, because the click index is mapped
        // back into types.
        String[] names = RepairFormHelper.getMaintainTypeNames(types);
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setItems(names);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the position of the clicked row in names, used directly as an index
                // into types.
                MaintainType type = types.get(which);
                if (listener != null) {
                    listener.onTypeSelected(type);
                }
            }
        });
        builder.createDialog(CommonDialogBuilder.STYLE_TITLED_LIST).show();
    }

}
