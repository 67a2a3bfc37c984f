/*
 * Lists selected projects with their name and receivable amount. Each row has a delete icon, and
 * its clicks are passed to onDeleteClick with the row position and project.
 */
package com.dornemex.ats.serviceassistant.presale.book.adapter;

import android.content.Context;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;

import java.util.List;

public class SelectedEasProjectAdapter extends BaseListAdapter<BookProject> implements View.OnClickListener {


    public SelectedEasProjectAdapter(Context context, List<BookProject> list) {
        super(context, R.layout.item_selected_eas_project, list);
    }

    @Override
    protected void convert(ViewHolder viewHolder, BookProject item, int position) {
        viewHolder.setText(R.id.project_name_tv, item.name);
        viewHolder.setText(R.id.money_tv, context.getString(R.string.symbol_amount, StringUtils.formatNumber(item.receivableAmount)));
        viewHolder.setOnClickListener(R.id.delete_iv, this);
        // The row position is stored on the icon at each bind because rows are recycled; onClick
        // reads it back to fetch the project.
        viewHolder.setTag(R.id.delete_iv, position);
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        BookProject project = getItem(index);
        onDeleteClick(index, project);
    }

    /**
     * Empty here, so a delete tap does nothing unless a subclass overrides this method; any
     * removal and refresh belong to that override.
     */
    protected void onDeleteClick(int position, BookProject project) {

    }
}
