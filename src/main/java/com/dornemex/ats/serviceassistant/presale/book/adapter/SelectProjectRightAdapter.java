/*
 * Lists projects with their name, code and standard time, and marks a row as checked when its
 * project is in a separately supplied selected list.
 */
package com.dornemex.ats.serviceassistant.presale.book.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;

import java.util.List;

public class SelectProjectRightAdapter extends BaseListAdapter<BookProject> {


    private List<BookProject> selectedProjects;

    public SelectProjectRightAdapter(Context context, List<BookProject> list) {
        super(context, R.layout.item_select_project_right, list);
    }

    /**
     * Stores the list by reference, so later changes to it show on the next bind; a null list
     * leaves every row unchecked.
     */
    public void setSelectedProjects(List<BookProject> selectedProjects) {
        this.selectedProjects = selectedProjects;
    }

    @Override
    protected void convert(ViewHolder viewHolder, BookProject item, int position) {
        ImageView check_iv = (ImageView) viewHolder.getView(R.id.check_iv);
        // Membership is tested with List.contains, so it follows BookProject's equals.
        if (selectedProjects != null && selectedProjects.contains(item)) {
            check_iv.setImageResource(R.drawable.beauty_serve_material_check);
        } else {
            check_iv.setImageResource(R.drawable.beauty_serve_material_uncheck);
        }
        viewHolder.setText(R.id.name_tv, item.name);
        viewHolder.setText(R.id.code_value_tv, item.number);
        viewHolder.setText(R.id.left_times_tv, item.getStandardTimeString());
    }
}
