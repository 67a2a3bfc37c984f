/*
 * Holds the icon, title and required-marker views of a repair content group header, found once
 * from the inflated row so binding code reuses them; RepairSheetSprayAdapter binds its group
 * headers through it.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderExpandListAdapter;

public class RepairContentGroupHolder extends HolderExpandListAdapter.GroupViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView requiredTV;

    public RepairContentGroupHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.beauty_serve_icon_iv);
        name = (TextView) itemView.findViewById(R.id.beauty_serve_name_tv);
        requiredTV = (TextView) itemView.findViewById(R.id.required_tv);
    }
}
