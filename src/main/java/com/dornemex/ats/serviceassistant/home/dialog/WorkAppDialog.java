/*
 * Shows a three-column grid of marketing work apps, flags the ones still unread for the current
 * user, app type and version, and opens one when tapped. onCreate loads the list from WorkAppUtils
 * and the unread entries from WorkAppDao. It marks matches, or saves the version as read when none
 * are unread. Each tap opens the app, clears its unread flag in memory, in the dao and in its grid
 * cell, and reports a usage event. While any app stays unread it also sets a separate "marketing"
 * marker to unread. apps, adapter and appRepo are assigned in onCreate, which onAppClick depends
 * on.
 */
package com.dornemex.ats.serviceassistant.home.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dialog.BaseDialog;
import com.dornemex.ats.serviceassistant.common.plate.logic.FunctionStatisticsReporter;
import com.dornemex.ats.serviceassistant.common.utils.AppInfoUtil;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;
import com.dornemex.ats.serviceassistant.common.utils.UserUtil;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.FunctionStatistics;
import com.dornemex.ats.serviceassistant.home.dao.WorkAppDao;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;
import com.dornemex.ats.serviceassistant.home.workapp.WorkAppUtils;
import com.dornemex.ats.serviceassistant.marketing.material.activity.OperationMaterialActivity;

import java.util.List;

public class WorkAppDialog extends BaseDialog {

  private WorkAppAdapter adapter;
  private List<WorkApp> apps;
  private WorkAppDao appRepo;

  public WorkAppDialog(Context context) {
    super(context);
  }

  public WorkAppDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setWindowAnimations(R.style.dialogScaleTransAnim);//设置窗口弹出动画

    View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_market, null);
    setContentView(contentView);
    int screenWidth = ViewUtil.getScreenSize(getContext())[0];
    // The width is 83% of the screen width, for example 1080 px becomes 896 px; the height wraps
    // the content.
    contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * 0.83), FrameLayout.LayoutParams.WRAP_CONTENT));
    setCancelable(true);

    RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) );
    appRepo = new WorkAppDao(getContext());
    apps = WorkAppUtils.getMarketingApps(getContext());
    // App type is 1 when UserUtil.isAppTypeOne holds, else 0; the marker in onAppClick uses the
    // same mapping.
    List<WorkApp> unreadList = appRepo.queryUnreadByVersion(UserUtil.isAppTypeOne(getContext()) ? 1 : 0, UserUtil.getUserKey(getContext()), AppInfoUtil.getVersionName(getContext()));
    // A null or empty result means nothing is new for this version, so the version name is saved
    // as read instead of marking apps.
    if (unreadList != null && !unreadList.isEmpty()) {
      WorkAppUtils.markUnreadApps(apps, unreadList);
    } else {
      UserUtil.saveReadVersion(getContext(), AppInfoUtil.getVersionName(getContext()));
    }

    adapter = new WorkAppAdapter(getContext(), R.layout.item_applet_child, apps);
    recyclerView.setAdapter(adapter);
  }
  protected void onAppClick(View v, WorkApp app, int position) {
    // The "marketing_material" entry starts OperationMaterialActivity directly; every other entry
    // goes through openApp with a built url.
    if ("marketing_material".equals(app.number)) {
      Intent intent = new Intent(getContext(), OperationMaterialActivity.class);
      getContext().startActivity(intent);
    } else {
      openApp(app);
    }

    // Only an app that was unread is written back and redrawn, so taps on read apps do not touch
    // the dao.
    if (app.unread) {
      app.unread = false;
      appRepo.updateUnread(app, false);
      adapter.notifyItemChanged(position);
    }
    // The marker is written as unread only while some app is still unread. Once the last one is
    // opened, nothing here writes it.
    if (hasUnread()) {
      WorkApp mark = new WorkApp(UserUtil.isAppTypeOne(getContext()) ? 1 : 0, "4");
      mark.number = "marketing";
      appRepo.updateUnread(mark, true);
    }
    FunctionStatisticsReporter reporter = new FunctionStatisticsReporter(getContext());
    reporter.reportStatistics(new FunctionStatistics("marketing","工作台", "应用入口"));
  }

  private boolean hasUnread() {
    if (apps == null || apps.isEmpty()) {
      return false;
    }
    for (WorkApp app : apps) {
      if (app.unread) {
        return true;
      }
    }

    return false;
  }

  /**
   * The target activity comes from app.clazz. Without a saved company the url stays null, and the
   * activity is still started with a null url extra.
   */
  private void openApp(WorkApp app) {
    Intent intent = new Intent(getContext(), app.clazz);

    Company company = UserUtil.getCompany(getContext());
    String url = null;

    if (company != null) {
      // PERSONID, COMPANYID (from orgunitId) and EASNUMBER (from controlId) each start with "&"
      // and go to buildUrl with the app's uri.
      String params = "&PERSONID=" + UserUtil.getPersonId() +
          "&COMPANYID=" + company.orgunitId + "&EASNUMBER=" + company.controlId;
      url = UrlConstants.buildUrl(2, app.uri, params);
    }

    intent.putExtra("isNaviShow", true);
    intent.putExtra("url", url);
    intent.putExtra("title", app.name);
    getContext().startActivity(intent);
  }

  /**
   * A non-static inner class, so each cell's click can call the dialog's onAppClick and reach its
   * state.
   */
  private class WorkAppAdapter extends BaseRecyclerAdapter<WorkApp> {

    public WorkAppAdapter(Context context, int itemViewResId, List<WorkApp> dataList) {
      super(context, itemViewResId, dataList);
    }

    @Override
    protected void convert(ViewHolder holder, final WorkApp app, final int position) {
      if (app == null){
        return;
      }

      holder.setText(R.id.applet_name_tv, app.name);
      ContextCompat.getDrawable(context, app.drawableID);
      // The icon is set only for a non-zero resource id; 0 keeps the layout's default image.
      if (app.drawableID != 0) {
        holder.setImageResource(R.id.applet_icon_iv, app.drawableID);
      }

      // The unread "new" label takes priority over the count. A count above 99 shows "99+", so 150
      // gives "99+" and 7 gives "7"; 0 or less hides the badge.
      if (app.unread) {
        holder.setVisible(R.id.applet_count_tv, true);
        holder.setText(R.id.applet_count_tv, context.getString(R.string.mark_new));
      } else {
        if (app.count > 0) {
          holder.setVisible(R.id.applet_count_tv, true);
          holder.setText(R.id.applet_count_tv, app.count > 99 ? "99+" : "" + app.count);
        } else {
          holder.setVisible(R.id.applet_count_tv, false);
        }
      }

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position captured at bind time lets onAppClick redraw just this cell after
          // clearing its unread flag.
          onAppClick(v, app, position);
        }
      });
    }
  }
}
