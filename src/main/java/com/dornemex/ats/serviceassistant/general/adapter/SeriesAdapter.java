/*
 * Binds a list of car series into single-text rows showing each series name. setSeries replaces
 * the list without notifying, so callers refresh the view, and a null list gives zero rows.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.dornemex.ats.serviceassistant.entity.general.Series;

import java.util.List;

/**
 * 车系适配器
 */
public class SeriesAdapter extends BaseRecyclerAdapter{

    private List<Series> series;

    public void setSeries(List<Series> series){
        this.series = series;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters on the row layout's root are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_series, null);
        return new SeriesHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int viewType, int position) {
        SeriesHolder brandHolder = (SeriesHolder) holder;
        // position comes from the RecyclerView and stays below getItemCount, which counts only a
        // non-null list.
        Series data = series.get(position);
        brandHolder.nameText.setText(data.seriesName);
    }

    @Override
    public int getItemCount() {
        return series == null ? 0 : series.size();
    }

    private class SeriesHolder extends BaseViewHolder {

        public TextView nameText;
        public SeriesHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
