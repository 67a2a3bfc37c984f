/*
 * Adapter for an expandable RecyclerView that shows each Dimension as a styled check box plus a
 * trailing "more" row with a fixed label, and tracks which dimensions are ticked. Ticks and
 * unticks edit selectedDimensions in place and then call onSelectionChanged, an empty hook for
 * subclasses; setDimensions replaces that list and redraws, and getSelectedNamesText joins the
 * selected names for display. Both row kinds are built in code rather than inflated, sized from
 * dimension resources.
 */
package com.dornemex.ats.serviceassistant.carsale.inventoryshared.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.ExpandMoreRecycleView;
import com.dornemex.ats.serviceassistant.entity.report.Dimension;

import java.util.ArrayList;
import java.util.List;

public class SharedInventoryAdapter extends ExpandMoreRecycleView.ExpandMoreAdapter<Dimension> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context context;
    /**
     * Held by reference: setDimensions stores the caller's list and tick changes modify it in
     * place, so the caller sees every addition and removal. Null until set or until the first
     * tick.
     */
    private List<Dimension> selectedDimensions;

    public SharedInventoryAdapter(Context context, List<Dimension> items) {
        this.context = context;
        this.dataList = items;
    }

    public void setDimensions(List<Dimension> selectedDimensions) {
        this.selectedDimensions = selectedDimensions;
        notifyDataSetChanged();
    }

    public List<Dimension> getDimensions() {
        return selectedDimensions;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        return new CheckBoxHolder(createCheckBox());
    }

    @Override
    public RecyclerView.ViewHolder createMoreHolder(@NonNull ViewGroup parent) {
        return new TextViewHolder(createTextView());
    }

    @Override
    public void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, Dimension item, int position) {
        CheckBoxHolder cbHolder = (CheckBoxHolder) holder;
        // The dimension is read from dataList by position rather than from the item argument.
        Dimension dimension = dataList.get(position);
        cbHolder.checkBox.setText(dimension.simpleName);
        cbHolder.checkBox.setTag(dimension);
        // The listener is removed before setChecked so restoring a recycled box's state does not
        // run onCheckedChanged and add or remove the dimension a second time.
        cbHolder.checkBox.setOnCheckedChangeListener(null);
        if (selectedDimensions != null && !selectedDimensions.isEmpty()) {
            // Matching uses contains, so it depends on Dimension's equals rather than on object
            // identity alone.
            cbHolder.checkBox.setChecked(selectedDimensions.contains(dimension));
        } else {
            cbHolder.checkBox.setChecked(false);
        }
        cbHolder.checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void bindMoreHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextViewHolder tvHolder = (TextViewHolder) holder;
        tvHolder.textView.setText("查看全部");
        tvHolder.textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag holds the Dimension set during binding; the list is created lazily on the first
        // tick.
        if (isChecked) {
            if (selectedDimensions == null) {
                selectedDimensions = new ArrayList<>();
            }
            selectedDimensions.add((Dimension) buttonView.getTag());
        } else {
            selectedDimensions.remove(buttonView.getTag());
        }
        // Runs after every tick or untick with the updated list; empty here so subclasses can
        // react.
        onSelectionChanged(selectedDimensions);
    }

    public void onSelectionChanged(List<Dimension> dimensions) {
    }

    /**
     * Returns null for a null or empty selection. Empty names are skipped, so names "A", "" and
     * "B" give "A,B", and a selection with no non-empty names gives an empty string. The boxes
     * show simpleName but this joins name.
     */
    public String getSelectedNamesText() {
        if (StringUtils.isEmptyList(selectedDimensions)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Dimension dimension : selectedDimensions) {
            if (!TextUtils.isEmpty(dimension.name)) {
                if (builder.length() == 0) {
                    builder.append(dimension.name);
                } else {
                    builder.append(",");
                    builder.append(dimension.name);
                }
            }
        }
        return builder.toString();
    }


    private CheckBox createCheckBox() {
        CheckBox checkBox = new CheckBox(context);
        int height = context.getResources().getDimensionPixelSize(R.dimen.small_view_height);
        // Width -1 is MATCH_PARENT; the height comes from small_view_height.
        checkBox.setLayoutParams(new RecyclerView.LayoutParams(-1, height));
        checkBox.setTextColor(context.getResources().getColorStateList(R.color.selector_car_status_text_color));
        checkBox.setBackgroundResource(R.drawable.selector_status_check_box);
        checkBox.setTextSize(13);
        checkBox.setSingleLine();
        checkBox.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // With the button drawable removed, the checked state is shown only through the background
        // and text color selectors.
        checkBox.setButtonDrawable(null);
        checkBox.setGravity(Gravity.CENTER);
        return checkBox;
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        int height = context.getResources().getDimensionPixelSize(R.dimen.small_view_height);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
        textView.setLayoutParams(new RecyclerView.LayoutParams(-1, height));
        textView.setPadding(padding, 0, padding, 0);
        textView.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        textView.setBackgroundResource(R.drawable.shape_gray_stroke_4);
        textView.setTextSize(13);
        // The relative variant places the arrow at the end side, after the text in either layout
        // direction.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_blue, 0);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        TextViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView;
        }
    }

    static class CheckBoxHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        CheckBoxHolder(View itemView) {
            super(itemView);
            this.checkBox = (CheckBox) itemView;
        }
    }
}
