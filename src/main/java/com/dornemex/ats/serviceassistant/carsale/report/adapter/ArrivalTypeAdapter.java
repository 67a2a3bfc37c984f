/*
 * Shows every ShowroomReportFilter.ArrivalType as a styled checkbox chip and tracks which type
 * keys are checked, exchanging that selection with callers as one comma-separated key string.
 * setSelectedKeys parses the string, keeps only known keys and rebinds every row. Binding sets
 * each box from selectedKeys with its listener detached, so only user taps reach onCheckedChanged,
 * which edits the same list. getSelectedKeys joins that list back into a string.
 */
package com.dornemex.ats.serviceassistant.carsale.report.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.entity.report.ShowroomReportFilter;

import java.util.ArrayList;
import java.util.List;

public class ArrivalTypeAdapter extends RecyclerView.Adapter<ArrivalTypeAdapter.ArrivalTypeHolder>
        implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private ShowroomReportFilter.ArrivalType[] arrivalTypes;
    /**
     * Null and empty both mean nothing is selected; binding and getSelectedKeys treat them alike.
     */
    private List<String> selectedKeys;

    public ArrivalTypeAdapter(Context context) {
        this.context = context;
        this.arrivalTypes = ShowroomReportFilter.ArrivalType.values();
    }

    /**
     * Returns null when nothing is selected, otherwise the keys in the order they were added; for
     * example ["1","3"] first builds "1,3," and the trailing comma is then deleted to give "1,3".
     */
    public String getSelectedKeys() {
        if (selectedKeys == null || selectedKeys.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (String key : selectedKeys) {
            sb.append(key).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * A null or empty string clears the selection. Keys must equal a type key exactly, so "1,x"
     * keeps only "1" if "x" is unknown, and "1, 3" drops " 3" because of its leading space. The
     * closing notifyDataSetChanged redraws every box to match.
     */
    public void setSelectedKeys(String selectedKeys) {
        if (!TextUtils.isEmpty(selectedKeys)) {
            String[] keyArray = selectedKeys.split(",");
            if (this.selectedKeys == null) {
                this.selectedKeys = new ArrayList<>();
            } else {
                this.selectedKeys.clear();
            }
            // keep only keys that match a known arrival type
            for (String key : keyArray) {
                for (ShowroomReportFilter.ArrivalType type : arrivalTypes) {
                    if (key.equals(type.getKey())) {
                        this.selectedKeys.add(key);
                        break;
                    }
                }
            }
        } else {
            this.selectedKeys = null;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ArrivalTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArrivalTypeHolder(createCheckBox());
    }

    @Override
    public void onBindViewHolder(@NonNull ArrivalTypeHolder holder, int position) {
        // The row position indexes straight into the enum array, so rows appear in enum
        // declaration order.
        ShowroomReportFilter.ArrivalType type = arrivalTypes[position];
        holder.checkBox.setText(type.getValue());
        // The tag carries the key so onCheckedChanged knows which type a tapped box stands for.
        holder.checkBox.setTag(type.getKey());

        // Detaching the listener first keeps setChecked on a recycled holder from firing
        // onCheckedChanged and changing the selection; the listener is attached again afterwards.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (selectedKeys == null || selectedKeys.isEmpty()) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(selectedKeys.contains(type.getKey()));
        }
        holder.checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public int getItemCount() {
        return arrivalTypes.length;
    }

    /**
     * Adds or removes the key held in the box's tag. Because binding detaches the listener, this
     * runs only for user toggles.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (selectedKeys == null) {
                selectedKeys = new ArrayList<>();
            }
            selectedKeys.add((String) buttonView.getTag());
        } else {
            selectedKeys.remove(buttonView.getTag());
        }
    }

    /**
     * Removing the button drawable makes the whole view act as a chip, and its background and
     * text-color selectors show the checked state. Height comes from small_view_height and the
     * text is 13sp.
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
     * The item view is the checkbox itself, so the holder just casts it.
     */
    class ArrivalTypeHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        ArrivalTypeHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView;
        }
    }
}
