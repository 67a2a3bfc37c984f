/*
 * Shows a member's vehicles in a paged pull-to-refresh list inside a non-cancelable dialog and
 * lets the user pick one. Callers feed pages through showCars, which hands them to the inherited
 * paging support, switches between the list and an empty message, sizes the list to at most two
 * and a half rows and refreshes the adapter. updateCount and setOwnerInfo fill the header. A tap
 * stores the row in selectedPosition, which the adapter reads to highlight it and getSelectedCar
 * reads to return the car. Every button closes through dismiss, which also blocks later show calls
 * until setShowEnabled(true).
 */
package com.dornemex.ats.serviceassistant.aftersale.member.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.dialog.PagedListDialog;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.CarInfo;

import java.util.List;

public class VehicleListDialog extends PagedListDialog implements AdapterView.OnItemClickListener {

    @BindView(R.id.name_tv)
    protected TextView nameTv;
    @BindView(R.id.phone_tv)
    protected TextView phoneTv;
    @BindView(R.id.count_tv)
    protected TextView countTv;
    @BindView(R.id.empty_tv)
    protected TextView emptyTv;
    @BindView(R.id.content_list)
    protected PullToRefreshListView refreshListView;
    @BindView(R.id.replace_tv)
    protected TextView replaceTv;

    /**
     * Set at the end of onCreate; before that the bound views are null, so callers can check
     * isInitialized before using showCars, updateCount or setOwnerInfo.
     */
    private boolean initialized;

    /**
     * Adapter index of the picked car, or -1 while nothing has been picked.
     */
    private int selectedPosition = -1;

    /**
     * Gate for show, cleared by every dismiss.
     */
    private boolean showEnabled = true;

    private VehicleAdapter adapter;

    public VehicleListDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_member_vehicle_list);
        // Back presses and outside taps don't close the dialog, which leaves the buttons as the
        // user's way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Binding must follow setContentView, because it looks the views up in the window content.
        ButterKnife.bind(this);

        // The base class receives the pull-to-refresh view here; listView is used only after this
        // call.
        bindListView(refreshListView);
        listView.setOnItemClickListener(this);

        initialized = true;
    }

    /**
     * Add, replace and close only dismiss. The caller then reads getSelectedCar, which after add
     * or close can still return an earlier pick.
     */
    @OnClick(R.id.add_tv)
    protected void onClickAdd() {
        dismiss();
    }

    @OnClick(R.id.replace_tv)
    protected void onClickReplace() {
        dismiss();
    }

    @OnClick(R.id.close_iv)
    protected void onClickClose() {
        dismiss();
    }

    /**
     * Returns null until a row is tapped; after that it returns the adapter item at the stored
     * index.
     */
    public CarInfo getSelectedCar() {
        if (selectedPosition != -1) {
            return adapter.getItem(selectedPosition);
        }
        return null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public PageLoader getPresenter() {
        return dataManager;
    }

    /**
     * Counts above 50 use the red format string: 51 shows red, while 50 keeps the normal colour.
     */
    public void updateCount(int count) {
        if (count > 50) {
            countTv.setText(getContext().getString(R.string.my_member_vehicle_count50_d, count));
            countTv.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else {
            countTv.setText(getContext().getString(R.string.my_member_vehicle_count_d, count));
            countTv.setTextColor(ContextCompat.getColor(getContext(), R.color.important_assist_color));
        }
    }

    public void showCars(List<CarInfo> list) {

        // Null and empty lists act the same: only the empty text shows, unless earlier pages
        // already filled the list, which then only ends its loading. The adapter and list height
        // stay as they were.
        if (list == null || list.isEmpty()) {
            if (!dataManager.getItems().isEmpty()) {
                onDataLoaded(dataManager.getCurrentPage(), list);
                return;
            }
            emptyTv.setVisibility(View.VISIBLE);
            countTv.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
            replaceTv.setVisibility(View.GONE);
            return;
        }

        emptyTv.setVisibility(View.GONE);
        countTv.setVisibility(View.VISIBLE);
        refreshListView.setVisibility(View.VISIBLE);
        replaceTv.setVisibility(View.VISIBLE);

        onDataLoaded(dataManager.getCurrentPage(), list);

        // Height and adapter use dataManager's items as they stand after onDataLoaded has taken
        // this page, not just the list passed in.
        List<CarInfo> items = dataManager.getItems();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listView.getLayoutParams();
        int itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dip_86);
        int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.small_center_margin);
        if (items == null) {
            params.height = 0;
        } else if (items.size() < 3) {
            // Rows are separated by spacing, with no gap after the last one: with itemHeight 100
            // and spacing 10, two cars give 210 and one gives 100.
            params.height = (itemHeight + spacing) * items.size() - spacing;
        } else {
            // two and a half rows stay visible, the rest scrolls
            params.height = (itemHeight + spacing) * 2 + itemHeight / 2;
        }
        listView.setLayoutParams(params);

        // The adapter is created on the first non-empty page; after that it is only given the
        // current items and refreshed.
        if (adapter == null) {
            adapter = new VehicleAdapter(getContext(), items);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
    }

    public void setOwnerInfo(String name, String phone) {
        nameTv.setText(name);
        phoneTv.setText(TextUtils.isEmpty(phone) ? getContext().getString(R.string.no_info2) : phone);
    }

    public void setShowEnabled(boolean showEnabled) {
        this.showEnabled = showEnabled;
    }

    @Override
    public void show() {
        // Does nothing after a dismiss unless setShowEnabled(true) has been called since then.
        if (showEnabled)
            super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();;
        showEnabled = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one to skip the list's leading header row, so a tap
        // at position 1 selects the first car. The refresh redraws every row with the new
        // highlight.
        selectedPosition = position - 1;
        adapter.notifyDataSetChanged();

        // The replace button is set enabled and fully opaque only here, once a car is picked.
        replaceTv.setEnabled(true);
        replaceTv.setAlpha(1.0f);
    }

    class VehicleAdapter extends BaseListAdapter<CarInfo> {

        VehicleAdapter(Context context, List<CarInfo> items) {
            super(context, R.layout.item_member_vehicle, items);
        }

        @Override
        protected void convert(ViewHolder holder, CarInfo item, int position) {
            holder.setText(R.id.model_tv, StringUtils.joinNonEmpty(" ", item.brandName, item.seriesName, item.modelName));
            // Rows without a plate hide the plate view instead of showing empty text.
            if (TextUtils.isEmpty(item.plateNumberFill)) {
                holder.setVisible(R.id.plate_tv, false);
            } else {
                holder.setVisible(R.id.plate_tv, true);
                holder.setText(R.id.plate_tv, item.plateNumberFill);
            }
            holder.setText(R.id.vin_tv, context.getString(R.string.business_vin_s, TextUtils.isEmpty(item.vin) ? context.getString(R.string.no_info2) : item.vin));
            holder.setText(R.id.color_tv, "车身颜色：" + (TextUtils.isEmpty(item.bodyColor) ? context.getString(R.string.no_info2) : item.bodyColor));
            // The divider is hidden on the last row only.
            holder.setVisible(R.id.divider_view, position != getCount() - 1);

            // Compares the row's adapter position with the shifted index stored by onItemClick.
            // Both branches set the same views, so a row that changes state loses its old styling.
            if (position == selectedPosition) {
                holder.setVisible(R.id.select_iv, true);
                holder.setBackgroundRes(R.id.item_layout, R.drawable.shape_blue_stroke_solid_5);
                holder.setTextColor(R.id.model_tv, ContextCompat.getColor(VehicleListDialog.this.getContext(), R.color.blue));
                holder.setTextColor(R.id.vin_tv, ContextCompat.getColor(VehicleListDialog.this.getContext(), R.color.blue));
                holder.setTextColor(R.id.color_tv, ContextCompat.getColor(VehicleListDialog.this.getContext(), R.color.blue));

            } else {
                holder.setVisible(R.id.select_iv, false);
                holder.setBackgroundRes(R.id.item_layout, R.drawable.shape_gray_solid_stroke_5);
                holder.setTextColor(R.id.model_tv, ContextCompat.getColor(VehicleListDialog.this.getContext(), R.color.important_color));
                holder.setTextColor(R.id.vin_tv, ContextCompat.getColor(VehicleListDialog.this.getContext(), R.color.important_color));
                holder.setTextColor(R.id.color_tv, ContextCompat.getColor(VehicleListDialog.this.getContext(), R.color.important_color));
            }
        }
    }
}
