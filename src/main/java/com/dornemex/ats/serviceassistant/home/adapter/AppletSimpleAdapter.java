package com.dornemex.ats.serviceassistant.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.home.entity.WorkApp;

import java.util.List;

/**
 * Grid of work-bench apps: icon, name and a badge that shows "new" for an unread app, otherwise
 * the app's count (99+ above 99). A click hands the app to the item click listener.
 */
public class AppletSimpleAdapter extends RecyclerView.Adapter<AppletSimpleAdapter.AppletHolder> {

    private final Context context;
    private List<WorkApp> apps;
    private ItemClickListener<WorkApp> onItemClickListener;

    public AppletSimpleAdapter(Context context, List<WorkApp> apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * The caller refreshes the grid afterwards with notifyDataSetChanged.
     */
    public void setData(List<WorkApp> apps) {
        this.apps = apps;
    }

    public void setOnItemClickListener(ItemClickListener<WorkApp> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public AppletHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_applet_child, parent, false);
        return new AppletHolder(view);
    }

    @Override
    public void onBindViewHolder(final AppletHolder holder, int position) {
        final WorkApp app = apps.get(position);
        holder.nameTv.setText(app.name);
        // An id of 0 means the app has no icon of its own, and the cell keeps its image.
        if (app.drawableID != 0) {
            holder.iconIv.setImageResource(app.drawableID);
        }
        if (app.unread) {
            holder.countTv.setVisibility(View.VISIBLE);
            holder.countTv.setText(context.getString(R.string.mark_new));
        } else if (app.count > 0) {
            holder.countTv.setVisibility(View.VISIBLE);
            holder.countTv.setText(app.count > 99 ? "99+" : String.valueOf(app.count));
        } else {
            holder.countTv.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, apps.get(adapterPosition), adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    static class AppletHolder extends RecyclerView.ViewHolder {
        final ImageView iconIv;
        final TextView nameTv;
        final TextView countTv;

        AppletHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.applet_icon_iv);
            nameTv = (TextView) itemView.findViewById(R.id.applet_name_tv);
            countTv = (TextView) itemView.findViewById(R.id.applet_count_tv);
        }
    }
}
