/*
 * Supplies the sectioned item column of a two-pane picker. Each section is a Dish from the model's
 * right list, headed by its type text, and its rows are the Projects returned by getDishes. For
 * each row it marks whether the project appears in the externally supplied selected list and shows
 * the name, number and price. Depending on the from mode, the project's minor type and its
 * remaining times, it also offers a counter whose changes are written back into buyNumber. Taps on
 * the check icon go to the listener with section and position, so setSelectedList and setListener
 * must be called before rows are shown and tapped.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.SectionedBaseAdapter;
import com.dornemex.ats.serviceassistant.common.click.DoubleListener;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;
import com.dornemex.ats.serviceassistant.entity.business.Dish;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.ProjectModel;

import java.util.List;

/**
 * 购买菜品右侧
 */
public class DishRightAdapter extends SectionedBaseAdapter {
    private Context context;
    private ProjectModel projectModel;
    /**
     * Mode that decides which widgets appear. 1 enables the quantity counter branches, 6 hides the
     * price, and any other value shows only the name, number and price.
     */
    private int from;
    private OnAdapterClickListener listener;
    /**
     * Projects already chosen. Rows are matched against this list with indexOf, so a match depends
     * on Project's equals.
     */
    private List<Project> selectedList;
    /**
     * Holder of the row most recently bound. It lives in a field and is reassigned by every
     * getItemView call rather than kept per row.
     */
    SectionItem sectionItem;

    public void setListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedList(List<Project> selectedList) {
        this.selectedList = selectedList;
    }

    public DishRightAdapter(Context context, ProjectModel projectModel, int from) {
        this.context = context;
        this.projectModel = projectModel;
        this.from = from;

    }
    static class SectionHeaderItem {
        TextView tv_header;
    }

    static class SectionItem {
        TextView projectNameTv;
        TextView projectNumTv;
        TextView timesTv;
        TextView leftTimesTv;
        TextView moneyTv;
        ImageView checkIv;
        View line;
        TextView countTv;
        CounterView counterView;

        public SectionItem(View convertView) {

            projectNameTv = (TextView) convertView.findViewById(R.id.tv_item);
            projectNumTv = (TextView) convertView.findViewById(R.id.code_tv);
            timesTv = (TextView) convertView.findViewById(R.id.times_tv);
            leftTimesTv = (TextView) convertView.findViewById(R.id.left_times_tv);
            moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
            checkIv = (ImageView) convertView.findViewById(R.id.check_iv);
            line = convertView.findViewById(R.id.line);
            countTv = (TextView) convertView.findViewById(R.id.use_times_tv);
            counterView = (CounterView) convertView.findViewById(R.id.counter_view);
        }
    }

    @Override
    public Project getItem(int section, int position) {
        return projectModel.getRightList().get(section).getDishes().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Ids are positions within a section, so the same id repeats across sections.
        return position;
    }

    @Override
    public int getSectionCount() {
        return projectModel.getRightList().size();
    }

    @Override
    public int getCountForSection(int section) {
        return projectModel.getRightList().get(section).getDishes().size();
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dish_right_list_item, parent, false);
            sectionItem = new SectionItem(convertView);
            convertView.setTag(sectionItem);
        } else {
            sectionItem = (SectionItem) convertView.getTag();
        }
        final Project project = getItem(section, position);
        // index is captured once per bind and reused by the counter callback below, so it refers
        // to the list as it was at bind time.
        final int  index= selectedList.indexOf(project) ;
        if (index != -1){
            // On a match, the displayed project takes the buyNumber stored in the selected copy,
            // which keeps the counter in step with earlier choices.
            project.buyNumber = selectedList.get(index).buyNumber;
            sectionItem.checkIv.setImageResource(R.drawable.beauty_serve_material_check);
        }else
        {
            sectionItem.checkIv.setImageResource(R.drawable.beauty_serve_material_uncheck);
        }
        // The divider is hidden only for the last row of the section; with 4 projects, position 3
        // has no line.
        if (projectModel.getRightList().get(section).getDishes().size()-1 == position){
            sectionItem.line.setVisibility(View.GONE);
        }else {
            sectionItem.line.setVisibility(View.VISIBLE);
        }
        sectionItem.projectNameTv.setText(project.name);
        sectionItem.projectNumTv.setText(project.number);

        if (from != 1) {
            sectionItem.leftTimesTv.setVisibility(View.GONE);
            sectionItem.timesTv.setVisibility(View.GONE);
            sectionItem.countTv.setVisibility(View.GONE);
            sectionItem.counterView.setVisibility(View.GONE);
        } else if (project.minorType == 2) {
            sectionItem.leftTimesTv.setText(context.getString(R.string.beauty_serve_residue_count_no_limit));
            sectionItem.leftTimesTv.setVisibility(View.VISIBLE);
            sectionItem.timesTv.setVisibility(View.VISIBLE);
            sectionItem.countTv.setVisibility(View.VISIBLE);
            sectionItem.counterView.setVisibility(View.VISIBLE);
            // The callback is replaced on every bind so that a recycled counter writes into the
            // project it now shows, not the one it showed before.
            sectionItem.counterView.setCallback(new DoubleListener() {
                @Override
                public void onValueChanged(double count) {
                    project.buyNumber = count;
                }
            });

            sectionItem.counterView.setCountValue(project.buyNumber, 0);
            sectionItem.counterView.setMinValue(1);

        } else if (project.surplusTimes > 0) {
            sectionItem.leftTimesTv.setText(String.valueOf(project.surplusTimes));
            sectionItem.leftTimesTv.setVisibility(View.VISIBLE);
            sectionItem.timesTv.setVisibility(View.VISIBLE);
            sectionItem.countTv.setVisibility(View.VISIBLE);
            sectionItem.counterView.setVisibility(View.VISIBLE);
            sectionItem.counterView.setCallback(new DoubleListener() {
                @Override
                public void onValueChanged(double countValue) {
                    project.buyNumber = countValue;
                    if (index != -1) {
                        selectedList.get(index).buyNumber = countValue;
                    }
                }
            });

            sectionItem.counterView.setCountValue(project.buyNumber, 0);
            sectionItem.counterView.setMaxValue(project.surplusTimes);
            sectionItem.counterView.setMinValue(1);
        } else {
            sectionItem.leftTimesTv.setVisibility(View.GONE);
            sectionItem.timesTv.setVisibility(View.GONE);
            sectionItem.countTv.setVisibility(View.GONE);
            sectionItem.counterView.setVisibility(View.GONE);
        }
        if (from == 6){
            sectionItem.moneyTv.setVisibility(View.GONE);
        }else {
            double price = project.salePrice ;
            // Projects of type 1 without a buyProjectID are priced as standard work price times
            // standard work time. For example, 80 and 1.5 give 120, which is shown after the
            // currency symbol string.
            if (project.projectType == 1 && Util.isEmpty(project.buyProjectID)){
                price = project.standardWorkPrice * project.standardWorkTime ;
            }
            sectionItem.moneyTv.setText(context.getString(R.string.rmb_symbol) + Util.doubleScaleString(price));
        }

        // A new click listener is set on each bind so that it reports this row's section and
        // position. setListener must have been called before a tap.
        sectionItem.checkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(sectionItem.checkIv, section, position);
            }
        });
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionHeaderItem sectionHeaderItem;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dish_right_list_header, parent,false);
            sectionHeaderItem = new SectionHeaderItem();
            sectionHeaderItem.tv_header = (TextView) convertView.findViewById(R.id.tv_header);
            convertView.setTag(sectionHeaderItem);
        } else {
            sectionHeaderItem = (SectionHeaderItem) convertView.getTag();
        }
        // The header text comes from the Dish at the section index, from the same right list that
        // getSectionCount counts.
        Dish dish = projectModel.getRightList().get(section);
        sectionHeaderItem.tv_header.setText(dish.getType());
        return convertView;
    }
}
