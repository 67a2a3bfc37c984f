/*
 * Holds a group header's icon, name and required-label views, each found once by id in the given
 * root view so callers can set them directly; a missing id leaves that field null.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter2.BaseGroupViewHolder;

public class ServeGroupViewHolder extends BaseGroupViewHolder {

    public TextView nameView;

    public ImageView iconView;

    public TextView requiredView;

    public ServeGroupViewHolder(View rootView) {
        super(rootView);
        iconView = (ImageView) rootView.findViewById(R.id.beauty_serve_icon_iv);
        nameView = (TextView) rootView.findViewById(R.id.beauty_serve_name_tv);
        requiredView = (TextView) rootView.findViewById(R.id.required_tv);
    }
}
