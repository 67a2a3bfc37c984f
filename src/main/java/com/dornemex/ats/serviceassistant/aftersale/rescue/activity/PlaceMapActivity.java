/*
 * Shows a rescue address and its coordinates from the launch intent, and hands the point to an
 * external map app. readLaunchParams copies the extras into fields, initViews looks up the views
 * and wires the navigation button, and showInitialData writes the fields into the views. The click
 * handler builds a geo: URI from the same fields.
 */
package com.dornemex.ats.serviceassistant.aftersale.rescue.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;

/**
 * 救援地点：显示救援地址和经纬度（"address"、"longitude"、"latitude"），导航按钮交给系统中的地图应用打开该位置。
 */
public class PlaceMapActivity extends AssistantActivity {

    private TextView addressTv;
    private TextView locationTv;

    private String address;
    private double longitude;
    private double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_map);
    }

    @Override
    public boolean readLaunchParams() {
        address = getIntent().getStringExtra("address");
        // Missing coordinates default to 0.
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        addressTv = (TextView) findViewById(R.id.address_tv);
        locationTv = (TextView) findViewById(R.id.location_tv);
        findViewById(R.id.navigation_btn).setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.rescue_address_title);
        getTitleBar().setBackVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        addressTv.setText(address);
        // Displayed longitude first, while the geo URI below puts latitude first.
        locationTv.setText(longitude + ", " + latitude);
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.navigation_btn) {
            // Uses the point both as the position and as the query, with the encoded address as
            // the label in parentheses. For example, latitude 39.9 and longitude 116.4 give
            // geo:39.9,116.4?q=39.9,116.4(encoded address).
            Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                    + "(" + Uri.encode(address == null ? "" : address) + ")");
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(this, "未找到地图应用");
            }
        }
    }
}
