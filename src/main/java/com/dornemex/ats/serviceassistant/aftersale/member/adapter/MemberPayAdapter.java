/*
 * Drives an expandable list with three fixed groups: set meals, given projects and given
 * materials. Each group is backed by one of the lists passed to setData. The child view type is
 * simply the group index, so onCreateViewHolder and onBindViewHolder both switch on 0, 1 or 2 to
 * pick the matching holder class and source list. Holders use their item position to size the
 * separator under each row. Material holders also use it to write an edited dosage straight back
 * into the shared GiveMaterial object. A null list yields an empty group.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderExpandListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.utils.SingleUtil;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.member.GiveMaterial;
import com.dornemex.ats.serviceassistant.entity.member.GiveProject;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;

import java.util.List;

public class MemberPayAdapter extends HolderExpandListAdapter {

    /**
     * The three lists are held by reference, not copied, so dosage edits made through the material
     * rows change the caller's own objects.
     */
    private List<SetMeal> setMealList;
    private List<GiveProject> giveProjectList;
    private List<GiveMaterial> giveMaterialList;
    private OnAdapterClickListener listener;

    public MemberPayAdapter(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only replaces the references; nothing in this method refreshes the view, so the caller must
     * trigger a redraw afterwards.
     */
    public void setData(List<SetMeal> setMealList, List<GiveProject> giveProjectList, List<GiveMaterial> giveMaterialList) {
        this.setMealList = setMealList;
        this.giveProjectList = giveProjectList;
        this.giveMaterialList = giveMaterialList;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupViewType) {
        return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_pay, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder groupViewHolder, boolean isExpanded, int groupViewType, int groupPosition) {
        GroupHolder holder = (GroupHolder) groupViewHolder;
        // Positions map 0 to set meals, 1 to projects and 2 to materials, the same order
        // getItemCount uses for the child lists.
        switch (groupPosition) {
            case 0:
                holder.nameTV.setText(R.string.member_pay_give_set_meal);
                break;
            case 1:
                holder.nameTV.setText(R.string.member_pay_give_project);
                break;
            case 2:
                holder.nameTV.setText(R.string.member_pay_give_material);
                break;
        }
    }

    @Override
    public int getGroupItemCount() {
        // Always three groups, even when a list is null or empty; such a group just has zero
        // children.
        return 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int childViewType) {
        ViewHolder holder = null;
        // childViewType comes from getItemViewType, which equals the group position, so each group
        // gets its own layout and holder class.
        switch (childViewType) {
            case 0:
                holder = new SetMealHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_pay_set_meal, parent, false));
                break;
            case 1:
                holder = new ProjectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_pay_project, parent, false));
                break;
            case 2:
                holder = new MaterialHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_pay_material, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int groupPosition, int position) {
        // Using the group index as the view type ties types 0, 1 and 2 to the set meal, project
        // and material lists respectively.
        return groupPosition;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int childViewType, int groupPosition, int childPosition) {
        // The cast and the list read must agree: type 0 always pairs SetMealHolder with
        // setMealList, and so on, and childPosition indexes into that group's list.
        switch (childViewType) {
            case 0:
                ((SetMealHolder) viewHolder).bindData(setMealList.get(childPosition));
                break;
            case 1:
                ((ProjectHolder) viewHolder).bindData(giveProjectList.get(childPosition));
                break;
            case 2:
                ((MaterialHolder) viewHolder).bindData(giveMaterialList.get(childPosition));
                break;
        }
    }

    @Override
    public int getItemCount(int groupPosition) {
        int childCount = 0;
        // Null lists count as zero children, so a group with no data shows only its header and is
        // never asked to bind items.
        switch (groupPosition) {
            case 0:
                childCount = setMealList == null ? 0 : setMealList.size();
                break;
            case 1:
                childCount = giveProjectList == null ? 0 : giveProjectList.size();
                break;
            case 2:
                childCount = giveMaterialList == null ? 0 : giveMaterialList.size();
                break;
        }
        return childCount;
    }

    private class GroupHolder extends GroupViewHolder {

        private TextView nameTV;

        public GroupHolder(View view) {
            super(view);
            nameTV = (TextView) view.findViewById(R.id.name_tv);
        }
    }

    private class SetMealHolder extends ViewHolder {

        private TextView nameTV;
        private View contentLine;

        /**
         * The remove icon uses the holder as its click listener; the holder was built with the
         * adapter's listener.
         */
        public SetMealHolder(View view) {
            super(view, MemberPayAdapter.this.listener);
            nameTV = (TextView) view.findViewById(R.id.name_tv);
            contentLine = view.findViewById(R.id.content_line);
            view.findViewById(R.id.remove_iv).setOnClickListener(this);
        }

        private void bindData(SetMeal setMeal) {
            nameTV.setText(setMeal.name);
            //设置contentLine长度
            setViewContentLineHeight(context, contentLine, position, setMealList.size());
        }
    }

    private class ProjectHolder extends ViewHolder {

        private TextView nameTV;
        private TextView countTV;
        private TextView timeTV;
        private View contentLine;

        /**
         * Count, time and remove views all use the holder as click listener.
         */
        public ProjectHolder(View view) {
            super(view, MemberPayAdapter.this.listener);
            nameTV = (TextView) view.findViewById(R.id.name_tv);
            countTV = (TextView) view.findViewById(R.id.count_tv);
            countTV.setOnClickListener(this);
            timeTV = (TextView) view.findViewById(R.id.time_tv);
            timeTV.setOnClickListener(this);
            contentLine = view.findViewById(R.id.content_line);
            view.findViewById(R.id.remove_iv).setOnClickListener(this);
        }

        private void bindData(GiveProject giveProject) {
            nameTV.setText(giveProject.name);
            // A positive giveCount shows the number plus the times suffix and marks the date
            // optional. For example, 5 gives "5" followed by that string. Zero or less shows the
            // no-deadline text and makes the date required.
            if (giveProject.giveCount > 0) {
                countTV.setText(giveProject.giveCount + context.getString(R.string.times));
                timeTV.setHint(R.string.optional);
            } else {
                countTV.setText(context.getString(R.string.my_member_detail_minor_car_no_deadline));
                timeTV.setHint(R.string.required);
            }
            // Set after the hint branch; when effectiveDate is empty, the hint chosen above is
            // what the user sees.
            timeTV.setText(giveProject.effectiveDate);
            //设置contentLine长度
            setViewContentLineHeight(context, contentLine, position, giveProjectList.size());
        }
    }

    private class MaterialHolder extends ViewHolder {

        private TextView nameTV;
        private TextView timeTV;
        private WatcherEditText dosageET;
        private TextView unitTV;
        private View contentLine;

        public MaterialHolder(View view) {
            super(view, MemberPayAdapter.this.listener);
            nameTV = (TextView) view.findViewById(R.id.name_tv);
            timeTV = (TextView) view.findViewById(R.id.time_tv);
            timeTV.setOnClickListener(this);
            dosageET = (WatcherEditText) view.findViewById(R.id.member_pay_dosage_et);
            // dosageWatcher is an instance field, initialised before this constructor body runs,
            // so it is non-null here.
            dosageET.addTextChangedListener(dosageWatcher);
            unitTV = (TextView) view.findViewById(R.id.unit_tv);
            contentLine = view.findViewById(R.id.content_line);
            view.findViewById(R.id.remove_iv).setOnClickListener(this);
        }

        private void bindData(GiveMaterial giveMaterial) {
            nameTV.setText(giveMaterial.name);
            timeTV.setText(giveMaterial.effectiveDate);
            unitTV.setText(giveMaterial.unitName);
            // count is a double, so a value of 2 is shown as "2.0".
            dosageET.setTextNotWatcher("" + giveMaterial.count);
            dosageET.setInputDoubleType(giveMaterial.precision);
            //设置contentLine长度
            setViewContentLineHeight(context, contentLine, position, giveMaterialList.size());
        }

        /**
         * Writes each edit back into the GiveMaterial at the holder's position, so the list
         * carries the latest dosage without a separate save step.
         */
        private TextWatcher dosageWatcher = new SingleUtil.SingleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Looks the item up by position at edit time rather than keeping a reference, so a
                // recycled holder updates whichever material it is bound to now.
                GiveMaterial giveMaterial = giveMaterialList.get(MaterialHolder.this.position);
                double dosage = ViewUtil.getEditTextToDouble(dosageET);
                giveMaterial.count = dosage;
            }
        };
    }

    /**
     * Every row except the last in its group gets a thin line_height divider in line_white; the
     * last gets a taller small_center_margin strip in app_bg. With size 3, positions 0 and 1 get
     * the divider and position 2 the strip. The parent of contentLine must be a RelativeLayout for
     * the cast to succeed.
     */
    private void setViewContentLineHeight(Context context, View contentLine, int position, int size) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLine.getLayoutParams();
        if (position < size - 1) {
            params.height = context.getResources().getDimensionPixelSize(R.dimen.line_height);
            contentLine.setLayoutParams(params);
            contentLine.setBackgroundColor(ContextCompat.getColor(context, R.color.line_white));
        } else {
            params.height = context.getResources().getDimensionPixelSize(R.dimen.small_center_margin);
            contentLine.setLayoutParams(params);
            contentLine.setBackgroundColor(ContextCompat.getColor(context, R.color.app_bg));
        }
    }

}
