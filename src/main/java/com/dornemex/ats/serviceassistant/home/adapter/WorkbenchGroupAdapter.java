/*
 * Binds a two-level workbench list whose group headers are title strings with an icon and whose
 * children are drawn by one of two item delegates, chosen by the child's runtime type: an approval
 * row for CarSaleApprove or a to-do entry for WorkApp. The group and child lists live in the base
 * adapter and can be replaced through setData. The approval row's check-all link opens either a
 * native approval screen or a web approval page, depending on the environment and the app key
 * version.
 */
package com.dornemex.ats.serviceassistant.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemDelegate;
import com.dornemex.ats.serviceassistant.common.adapter.MultiTypeGroupAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;
import com.dornemex.ats.serviceassistant.home.entity.CarSaleApprove;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;
import com.dornemex.ats.serviceassistant.presale.audit.activity.AuditListActivity;

import java.util.List;

public class WorkbenchGroupAdapter extends MultiTypeGroupAdapter<String, Object> {

    /**
     * This field is separate from the value passed to the base constructor. It starts at 0 and
     * changes only through setMaxVisible, so the check-all link stays hidden until that is called
     * with a value above 3.
     */
    private int maxVisible;

    /**
     * Only swaps the base adapter's list references; nothing here asks the view to redraw.
     */
    public void setData(List<String> groups, List<List<Object>> children) {
        this.groupList = groups;
        this.childList = children;
    }

    public void setMaxVisible(int maxVisible) {
        this.maxVisible = maxVisible;
    }

    public WorkbenchGroupAdapter(final Context context, List<String> groups, List<List<Object>> children, int maxVisible) {
        super(context, groups, children, maxVisible);
        addItemDelegate(new ItemDelegate<Object>() {
            @Override
            public boolean isForViewType(Object item, int position) {
                return (item instanceof CarSaleApprove);
            }

            @Override
            public void convert(ViewHolder holder, Object itemInfo, int position) {
                if (itemInfo != null) {
                    CarSaleApprove info = (CarSaleApprove) itemInfo;
                    holder.setText(R.id.name_tv, info.auditTypeName);
                    holder.setText(R.id.content_tv, info.content);
                    holder.setText(R.id.date_tv, DateTimeUtils.formatTimestamp(info.getStartTime(), "yyyy-MM-dd HH:mm"));
                    // 显示查看全部按钮
                    if (WorkbenchGroupAdapter.this.maxVisible > 3 && position == childList.get(0).size() - 1) {
                        // Reached when maxVisible is above 3 and this row is the last child of the
                        // first group, measured by childList.get(0) whichever group the row is in;
                        // e.g. with maxVisible 5 and three children in the first group, the link
                        // shows on position 2.
                        holder.setVisible(R.id.check_all_tv, true);
                        holder.setOnClickListener(R.id.check_all_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The official environment chooses between a native screen and the
                                // EAS web page, while any other environment opens the web page
                                // through SaleAssistantActivity with buildUrl type 0.
                                if (AppPrefs.isOfficialEnv(context)) {
                                    // EAS 版本不低于 2.4.0 时使用原生审批列表
                                    if (StringUtils.compareVersion(AppPrefs.getAppKey(), "2.4.0") >= 0) {
                                        Intent intent = new Intent(context, AuditListActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, EasSaleAssistantActivity.class);
                                        // Type 1 is used here for the official environment and
                                        // type 0 below for the other; the person id is appended as
                                        // an extra query parameter starting with &.
                                        String url = UrlConstants.buildUrl(1, "examineApprove.html", "&PERSONID=" + AppPrefs.getPersonId());
                                        intent.putExtra("isNaviShow", true);
                                        intent.putExtra("url", url);
                                        intent.putExtra("title", "审批");
                                        context.startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(context, SaleAssistantActivity.class);
                                    String url = UrlConstants.buildUrl(0, "examineApprove.html", "&PERSONID=" + AppPrefs.getPersonId());
                                    intent.putExtra("isNaviShow", true);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", "审批");
                                    context.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // Hiding it explicitly matters because row views are reused, and a row
                        // that once showed the link would otherwise keep it.
                        holder.setVisible(R.id.check_all_tv, false);
                    }
                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_workbench_approve;
            }
        });

        addItemDelegate(new ItemDelegate() {
            @Override
            public boolean isForViewType(Object item, int position) {
                return (item instanceof WorkApp);
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                if (item != null) {
                    WorkApp workApp = (WorkApp) item;
                    // The app icon goes at the start edge of the name, which is the left side in
                    // left-to-right layouts and the right side in right-to-left ones.
                    TextView nameTv = (TextView) holder.getView(R.id.name_tv);
                    nameTv.setText(workApp.name);
                    nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(workApp.drawableID, 0, 0, 0);
                    // The count is shown as a plain decimal, so 0 appears as "0" rather than being
                    // hidden.
                    holder.setText(R.id.count_tv, String.valueOf(workApp.count));
                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_workbench_to_do;
            }
        });
    }

    @Override
    protected void convertGroup(ViewHolder holder, String item, int groupPosition) {
        TextView nameTv = (TextView) holder.getView(R.id.name_tv);
        nameTv.setText(item);
        // Only the exact to-do title string gets the to-do icon; every other group title gets the
        // approval icon.
        if (item.equals(context.getString(R.string.workbench_group_to_do))) {
            nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.workbench_group_to_do, 0, 0, 0);
        } else {
            nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.workbench_group_approve, 0, 0, 0);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports itself selectable, so this adapter never blocks child click
        // handling.
        return true;
    }
}
