/*
 * Fills a grid of workbench app tiles, each showing an icon, a name and an optional count badge.
 * getView reuses convertView and its tagged Holder, and records the bound position on that Holder.
 * One click handler, the adapter itself, reads the Holder from the tapped view to find its WorkApp
 * and start that app's activity. The two sale assistant activities also get a page address and a
 * title as extras, and the address depends on the app class and on the EAS service setting.
 */
package com.dornemex.ats.serviceassistant.home.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.GlobalCache;
import com.dornemex.ats.serviceassistant.common.view.layouts.OrientationGridView;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;

import java.util.List;

public class APPAdapter extends OrientationGridView.GridAdapter implements View.OnClickListener {

    /**
     * Cached views for one tile, plus the position it was last bound to, kept in the view's tag.
     */
    class Holder {

        TextView workAppTV;

        TextView messageCountTV;

        /**
         * Rewritten on every bind because a reused tile may now stand for another position, and
         * onClick relies on it.
         */
        int position;

    }

    private List<WorkApp> workAppList;

    public void setData(List<WorkApp> workAppList) {
        this.workAppList = workAppList;
    }

    @Override
    public int getCount() {
        return workAppList == null ? 0 : workAppList.size();
    }

    @Override
    public View getView(ViewGroup parent, View convertView, int position) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workbench_app, parent, false);
            holder = new Holder();
            holder.position = position;
            holder.workAppTV = (TextView)convertView.findViewById(R.id.work_app_tv);
            holder.messageCountTV = (TextView) convertView.findViewById(R.id.message_count_tv);
            // The listener is attached only when the tile is first inflated; reused tiles keep it.
            convertView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        WorkApp workApp = workAppList.get(position);
        // drawableID is a resource id, and bounds are set because setCompoundDrawables uses them.
        Drawable drawable = ContextCompat.getDrawable(parent.getContext(), workApp.drawableID);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.workAppTV.setCompoundDrawables(null, drawable, null, null);
        holder.workAppTV.setText(workApp.name);
        // A count of 0 or less hides the badge; 7 shows "7" and 150 shows "99+".
        if(workApp.count > 0){
            String count = workApp.count > 99 ? "99+" : workApp.count + "";
            holder.messageCountTV.setText(count);
            holder.messageCountTV.setVisibility(View.VISIBLE);
        }else{
            holder.messageCountTV.setVisibility(View.GONE);
        }
        holder.position = position;

        return convertView;
    }

    @Override
    public void onClick(View v) {
        Holder holder = (Holder)v.getTag();
        WorkApp workApp = workAppList.get(holder.position);
        // Tiles whose WorkApp has no target class do nothing when tapped.
        if(workApp.clazz != null) {
            Intent intent = new Intent(v.getContext(), workApp.clazz);
            // Only these two activities take extras; any other class starts with a bare intent.
            if(workApp.clazz == SaleAssistantActivity.class || workApp.clazz == EasSaleAssistantActivity.class){
                String url;
                if(workApp.clazz == SaleAssistantActivity.class){
                    // The session token is sent as a query parameter on the global URL.
                    url = NetConfig.getGlobalURL() + workApp.uri + "?REP_SESSION_TOKEN=" + NetConfig.getGlobalParams("REP_SESSION_TOKEN");
                }else{
                    // EAS service loads the page from the fixed web host
                    if (!GlobalCache.isEASService(v.getContext())) {
                        // Without the EAS service the page uses the global URL, with the person id
                        // added after the token.
                        url = NetConfig.getGlobalURL() + workApp.uri + "?REP_SESSION_TOKEN=" + NetConfig.getGlobalParams("REP_SESSION_TOKEN") + "&PERSONID=" + GlobalCache.getLoginRunningUserPersonID();
                    }else{
                        // The EAS case also flags a first web entry for the activity.
                        intent.putExtra("isWebFirstEnter", true);
                        url = "https://auto.service.example/auto/" + workApp.uri + "?REP_SESSION_TOKEN=" + NetConfig.getGlobalParams("REP_SESSION_TOKEN") + "&PERSONID=" + GlobalCache.getLoginRunningUserPersonID();
                    }
                }

                // Both extras are read by key, so the names "url" and "title" have to match on the
                // receiving side.
                intent.putExtra("url", url);
                intent.putExtra("title", workApp.name);
            }
            v.getContext().startActivity(intent);
        }
    }
}
