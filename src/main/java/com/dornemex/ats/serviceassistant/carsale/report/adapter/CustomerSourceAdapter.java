/*
 * Lists CustomerSource entries as checkbox chips inside an ExpandMoreRecycleView, followed by a
 * "more" footer row, and keeps the list of checked sources. The ExpandMoreAdapter base chooses
 * between item rows and the footer and calls the matching create and bind methods here, and it
 * holds the rows in its dataList field. The selection is a list of CustomerSource objects that is
 * matched with contains and remove. Each user toggle edits that list and passes it to
 * notifySelectionChanged. joinSelectedNames turns the list into a comma-separated string of names.
 */
package com.dornemex.ats.serviceassistant.carsale.report.adapter;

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
import com.dornemex.ats.serviceassistant.entity.report.CustomerSource;

import java.util.ArrayList;
import java.util.List;

public class CustomerSourceAdapter extends ExpandMoreRecycleView.ExpandMoreAdapter<CustomerSource>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context context;
    /**
     * Holds the list reference given to setSelectedSources, so toggles add to and remove from the
     * caller's own list. A new list is created only when this field is null.
     */
    private List<CustomerSource> selectedSources;

    public CustomerSourceAdapter(Context context, List<CustomerSource> customerSources) {
        this.context = context;
        // dataList is the base class field that item rows are read from, and the given list is
        // stored as it is.
        this.dataList = customerSources;
    }

    /**
     * Rebinds every row so the check states match the new list.
     */
    public void setSelectedSources(List<CustomerSource> selectedSources) {
        this.selectedSources = selectedSources;
        notifyDataSetChanged();
    }

    /**
     * Null when no list was set and nothing has been checked yet.
     */
    public List<CustomerSource> getSelectedSources() {
        return selectedSources;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        return new ItemHolder(createCheckBox());
    }

    @Override
    public RecyclerView.ViewHolder createMoreHolder(@NonNull ViewGroup parent) {
        return new FooterHolder(createFooterView());
    }

    @Override
    public void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, CustomerSource item, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        CustomerSource source = dataList.get(position);
        itemHolder.checkBox.setText(source.name);
        // The tag holds the CustomerSource object itself, so onCheckedChanged can add or remove it
        // without a lookup.
        itemHolder.checkBox.setTag(source);

        // The listener is detached so restoring the check state on a recycled holder does not
        // count as a user toggle. contains depends on how CustomerSource defines equality.
        itemHolder.checkBox.setOnCheckedChangeListener(null);
        if (selectedSources == null || selectedSources.isEmpty()) {
            itemHolder.checkBox.setChecked(false);
        } else {
            itemHolder.checkBox.setChecked(selectedSources.contains(source));
        }
        itemHolder.checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void bindMoreHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FooterHolder footerHolder = (FooterHolder) holder;
        // The footer shows a fixed view-all label and sends its clicks to this adapter's onClick.
        footerHolder.label.setText("查看全部");
        footerHolder.label.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Adds or removes the tagged source, then hands the updated list to notifySelectionChanged.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (selectedSources == null) {
                selectedSources = new ArrayList<>();
            }
            selectedSources.add((CustomerSource) buttonView.getTag());
        } else {
            selectedSources.remove(buttonView.getTag());
        }
        notifySelectionChanged(selectedSources);
    }

    /**
     * Does nothing here; because it is public and not final, a subclass can override it to receive
     * the current list after each toggle.
     */
    public void notifySelectionChanged(List<CustomerSource> selected) {

    }

    /**
     * Returns null when StringUtils.isEmpty reports the selection empty. Sources with empty names
     * are skipped, and a comma goes only between names that are written, so "A", "", "B" gives
     * "A,B". If every name is empty, the result is "" rather than null.
     */
    public String joinSelectedNames() {
        if (StringUtils.isEmpty(selectedSources)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (CustomerSource source : selectedSources) {
            if (!TextUtils.isEmpty(source.name)) {
                if (sb.length() == 0) {
                    sb.append(source.name);
                } else {
                    sb.append(",").append(source.name);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Builds the same chip as the arrival-type list: no button drawable, selector background and
     * text color, fixed small_view_height, 13sp centered text.
     */
    private CheckBox createCheckBox() {
        CheckBox checkBox = new CheckBox(context);
        int height = context.getResources().getDimensionPixelSize(R.dimen.small_view_height);
        checkBox.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        checkBox.setTextColor(context.getResources().getColorStateList(R.color.selector_car_status_text_color));
        checkBox.setBackgroundResource(R.drawable.selector_status_check_box);
        checkBox.setTextSize(13);
        checkBox.setButtonDrawable(null);
        checkBox.setGravity(Gravity.CENTER);
        return checkBox;
    }

    /**
     * The footer is a fixed-height row with normal_margin side padding, main_color text, a gray
     * stroke background and a down arrow on the end side.
     */
    private TextView createFooterView() {
        TextView textView = new TextView(context);
        int height = context.getResources().getDimensionPixelSize(R.dimen.small_view_height);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setPadding(margin, 0, margin, 0);
        textView.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        textView.setBackgroundResource(R.drawable.shape_gray_stroke_4);
        textView.setTextSize(13);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_blue, 0);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        ItemHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView;
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        TextView label;

        FooterHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView;
        }
    }
}
