/*
 * Lists a vehicle's procedures by name with an optional remark, and shows a single placeholder row
 * when there are none. The placeholder is an add prompt that calls onAddClick when status is "2"
 * and showAddButton is true, and a disabled empty message otherwise. Status, the flag and the data
 * are set from outside before the list is drawn.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.secondcar.entity.Procedure;

import java.util.List;

public class ProcedureAdapter2 extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<Procedure> data;
    private String status;//状态
    /**
     * Defaults to true, so the add prompt appears whenever status is "2" unless it is turned off.
     */
    private boolean showAddButton = true; //是否显示添加按钮

    public ProcedureAdapter2(Context context, List<Procedure> data) {
        this.context = context;
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    public void setData(List<Procedure> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // Returns 1 for an empty list so that getView is called once to draw the placeholder.
        if (StringUtils.isEmpty(data)) {
            return 1;
        }
        return data.size();
    }

    @Override
    public Object getItem(int pos) {
        return getProcedure(pos);
    }

    public Procedure getProcedure(int pos) {
        return data.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Placeholder views are inflated fresh on each call and carry no holder tag.
        if (StringUtils.isEmpty(data)) {
            if ("2".equals(status) && showAddButton) {
                View emptyListView = LayoutInflater.from(context).inflate(R.layout.view_empty_list_add, null);
                View spaceView = emptyListView.findViewById(R.id.space);
                spaceView.setVisibility(View.GONE);
                emptyListView.setOnClickListener(this);
                return emptyListView;
            }
            View emptyListView = LayoutInflater.from(context).inflate(R.layout.view_empty_list_enable, null);
            TextView emptyTv = (TextView)emptyListView.findViewById(R.id.empty_tv);
            emptyTv.setText("暂未录入车辆手续");
            return emptyListView;
            
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle_precedure, parent, false);
            holder = new ViewHolder(context, convertView, parent, pos);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled view can be a placeholder with no tag, which can't be reused as a
            // procedure row, so a new row is inflated.
            if (holder == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle_precedure, parent, false);
                holder = new ViewHolder(context, convertView, parent, pos);
            }
        }
        holder.setText(R.id.name_tv, getProcedure(pos).vehicleProcedureName);
        // The remark view is hidden or shown explicitly in both cases, since a recycled row may be
        // in the other state.
        if (TextUtils.isEmpty(getProcedure(pos).remark)) {
            holder.setVisible(R.id.remark_tv, false);
        } else {
            holder.setVisible(R.id.remark_tv, true);
            holder.setText(R.id.remark_tv, getProcedure(pos).remark);
        }
        return holder.getConvertView();
    }

    @Override
    public void onClick(View v) {
        onAddClick();
    }

    /**
     * Hook for subclasses, invoked when the add prompt is tapped; empty here.
     */
    protected void onAddClick() {

    }
}
