/*
 * Shows material brands as checkable tiles in an ExpandMoreRecycleView, with an extra "more" row
 * labelled "查看全部" ("view all"). The brands shown live in the inherited dataList, while the checked
 * ones are tracked separately in selectedBrands. Both updateBrands and a user's check change end
 * in onSelectionChanged, an empty hook here. getSelectedBrandNames turns the current selection
 * into a comma-joined string.
 */
package com.dornemex.ats.serviceassistant.aftersale.warehouse.adapter;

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
import com.dornemex.ats.serviceassistant.entity.warehouse.MaterialBrand;

import java.util.ArrayList;
import java.util.List;

public class MaterialBrandAdapter extends ExpandMoreRecycleView.ExpandMoreAdapter<MaterialBrand> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Brands are added in the order they are checked; contains and remove match through
     * MaterialBrand's equals.
     */
    private List<MaterialBrand> selectedBrands = new ArrayList<>();
    private Context context;

    public MaterialBrandAdapter(Context context, List<MaterialBrand> brands) {
        this.context = context;
        // The caller's list is kept by reference as the displayed data.
        this.dataList = brands;
    }

    /**
     * Replaces the selection, not the displayed data; null clears it. The hook receives the
     * caller's list, which may be null, rather than selectedBrands.
     */
    public void updateBrands(List<MaterialBrand> brands) {
        selectedBrands.clear();
        if (brands != null) {
            selectedBrands.addAll(brands);
        }
        onSelectionChanged(brands);
        notifyDataSetChanged();
    }

    public List<MaterialBrand> getSelectedBrands() {
        return selectedBrands;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        return new ItemHolder(createCheckBox());
    }

    @Override
    public RecyclerView.ViewHolder createMoreHolder(@NonNull ViewGroup parent) {
        return new HeaderHolder(createHeaderView());
    }

    @Override
    public void bindItemViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, MaterialBrand item, int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        // The brand is read from dataList by position; the item argument is not used.
        MaterialBrand brand = dataList.get(position);
        holder.checkBox.setText(brand.materialBrandName);
        holder.checkBox.setTag(brand);

        // The listener is detached before restoring the checked state, so that rebinding a
        // recycled tile does not fire onCheckedChanged and add or remove brands. It is reattached
        // after the state is set.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (selectedBrands == null || selectedBrands.isEmpty()) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(selectedBrands.contains(brand));
        }
        holder.checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void bindMoreHolder(@NonNull RecyclerView.ViewHolder viewHolder, int headerPosition) {
        HeaderHolder holder = (HeaderHolder) viewHolder;
        holder.headerView.setText("查看全部");
        holder.headerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (selectedBrands == null) {
                selectedBrands = new ArrayList<>();
            }
            // The tag set during bind is the brand itself, so the tile's brand is what gets added
            // or removed.
            selectedBrands.add((MaterialBrand) buttonView.getTag());
        } else {
            selectedBrands.remove(buttonView.getTag());

        }
        onSelectionChanged(selectedBrands);
    }

    /**
     * Empty hook called with the new selection after each check change and after updateBrands; it
     * does nothing here.
     */
    public void onSelectionChanged(List<MaterialBrand> brands) {

    }

    /**
     * Returns null when StringUtils.isEmpty reports the selection empty. Brands with a blank name
     * are skipped, so names "A", "" and "B" give "A,B"; if every name is blank, the result is ""
     * rather than null.
     */
    public String getSelectedBrandNames() {
        if (StringUtils.isEmpty(selectedBrands)) {
            return null;
        }
        StringBuilder names = new StringBuilder();
        for (MaterialBrand brand : this.selectedBrands) {
            if (!TextUtils.isEmpty(brand.materialBrandName)) {
                if (names.length() == 0) {
                    names.append(brand.materialBrandName);
                } else {
                    names.append(",");
                    names.append(brand.materialBrandName);
                }
            }
        }
        return names.toString();
    }

    /**
     * Builds a full-width tile with no check mark (the button drawable is null), so the checked
     * state shows only through the background and text-colour selectors. Long names are cut in the
     * middle.
     */
    private CheckBox createCheckBox() {
        CheckBox checkBox = new CheckBox(context);
        int height = context.getResources().getDimensionPixelSize(R.dimen.small_view_height);
        checkBox.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
        checkBox.setTextColor(context.getResources().getColorStateList(R.color.selector_car_status_text_color));
        checkBox.setBackgroundResource(R.drawable.selector_status_check_box);
        checkBox.setTextSize(13);
        checkBox.setSingleLine();
        checkBox.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        checkBox.setButtonDrawable(null);
        checkBox.setGravity(Gravity.CENTER);
        return checkBox;
    }

    /**
     * Builds the centred "more" row, with a down arrow drawn at its end.
     */
    private TextView createHeaderView() {
        TextView view = new TextView(context);
        int height = context.getResources().getDimensionPixelSize(R.dimen.small_view_height);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
        view.setPadding(padding, 0, padding, 0);
        view.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        view.setBackgroundResource(R.drawable.shape_gray_stroke_4);
        view.setTextSize(13);
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_blue, 0);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * The whole item view is the CheckBox, so the cast in the constructor relies on
     * createItemViewHolder passing one.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        ItemHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView;
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView headerView;

        HeaderHolder(View itemView) {
            super(itemView);
            headerView = (TextView) itemView;
        }
    }
}
