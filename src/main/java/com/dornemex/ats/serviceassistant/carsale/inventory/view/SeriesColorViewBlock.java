/*
 * Shows a pop-up list of colours for a series, lets the user toggle several of them, and reports
 * the confirmed choice as comma-joined ids and names. setSeriesColorsList fills the ColorAdapter.
 * Item clicks add or remove beans in selectedColors and pass that list to the adapter, and confirm
 * stores it as confirmedColors before calling OnItemSelectListener.onSelected. restoreSelection
 * rebuilds the working selection from a copy of the confirmed one, and hiding the block with GONE
 * calls onColorViewDismiss.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.ColorBean;
import com.dornemex.ats.serviceassistant.carsale.inventory.adapter.ColorAdapter;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型颜色分类筛选器
 */
public class SeriesColorViewBlock extends ViewBlock implements AdapterView.OnItemClickListener {

    private OnItemSelectListener selectListener;
    private List<ColorBean> colorList;
    /**
     * Working selection, changed by item clicks; null means nothing selected.
     */
    private List<ColorBean> selectedColors;
    /**
     * The list last passed to onSelected; restoreSelection starts from a copy of it.
     */
    private List<ColorBean> confirmedColors;
    /**
     * Stored only for callers through the getter and setter; nothing in this class reads it.
     */
    private String currSeries;

    private ColorAdapter colorAdapter;

    public SeriesColorViewBlock(Context context) {
        this(context, null);
    }

    public SeriesColorViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @BindView(R.id.inventory_car_series_lv)
    protected ListView seriesColorLv;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.selectListener = onItemSelectListener;
    }

    public void setSeriesColorsList(List<ColorBean> colorList) {
        this.colorList = colorList;
        this.refreshAdapter();
    }

    public String getCurrSeries() {
        return currSeries;
    }

    public void setCurrSeries(String currSeries) {
        this.currSeries = currSeries;
    }

    /**
     * Replaces the working selection and, once the adapter exists, gives it the same list so the
     * ticks redraw; null clears every tick.
     */
    public void setCurrColor(List<ColorBean> selectedColors) {
        this.selectedColors = selectedColors;
        if (this.colorAdapter != null) {
            this.colorAdapter.setSelectedColors(selectedColors);
        }
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        this.seriesColorLv.setOnItemClickListener(this);
    }

    /**
     * Needs seriesColorLv to be bound, so initView must run before setSeriesColorsList.
     */
    private void refreshAdapter() {
        if (this.colorAdapter == null) {
            this.colorAdapter = new ColorAdapter(this.getContext(), this.colorList);
            this.seriesColorLv.setAdapter(this.colorAdapter);
        } else {
            this.colorAdapter.setData(this.colorList);
            this.colorAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.pop_outside_view)
    public void outsideClick() {
        this.setVisibility(GONE);
    }

    @OnClick(R.id.reset_filter_tv)
    public void reset() {
        // Clears only the working selection; confirmedColors stays unchanged until confirm.
        this.setCurrColor(null);
    }

    @OnClick(R.id.complete_filter_tv)
    public void confirm() {
        // confirmedColors now refers to the same list as selectedColors; restoreSelection copies
        // it into a new list.
        this.confirmedColors = this.selectedColors;
        if (this.selectListener != null) {
            // Passes null for both when nothing is selected; otherwise, for example, ids "r1" and
            // "b2" arrive as "r1,b2".
            this.selectListener.onSelected(selectedText(0), selectedText(1));
        }
        this.setVisibility(GONE);
    }

    public void restoreSelection() {
        if (!StringUtils.isEmpty(confirmedColors)) {
            this.selectedColors = new ArrayList<>(confirmedColors);
        } else {
            this.selectedColors = null;
        }
        setCurrColor(selectedColors);
        this.seriesColorLv.setSelection(0);
    }

    // type 0 joins the ids of the selected colors, any other value joins their names
    private String selectedText(int type) {
        // Returns null rather than an empty string when nothing is selected; colours whose id or
        // name is empty are skipped by appendIfNotEmpty.
        if (StringUtils.isEmpty(this.selectedColors)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (ColorBean color : selectedColors) {
            if (type == 0) {
                this.appendIfNotEmpty(builder, color.getId());
            } else {
                this.appendIfNotEmpty(builder, color.getName());
            }
        }
        return builder.toString();
    }

    /**
     * Adds a comma only between items and skips null or empty text, so "a", "" and "b" give "a,b".
     */
    private void appendIfNotEmpty(StringBuilder sb, String text) {
        if (!TextUtils.isEmpty(text)) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(text);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes colorList directly, because the adapter was built from that list.
        ColorBean colorBean = this.colorList.get(position);

        if (this.selectedColors == null) {
            this.selectedColors = new ArrayList<>();
            this.selectedColors.add(colorBean);
        } else {
            // Toggles by list membership, so the equality of ColorBean decides whether a click
            // removes a colour.
            if (this.selectedColors.contains(colorBean)) {
                this.selectedColors.remove(colorBean);
            } else {
                this.selectedColors.add(colorBean);
            }
        }
        this.colorAdapter.setSelectedColors(this.selectedColors);
    }

    /**
     * Any GONE, including after confirm or an outside tap, reports onColorViewDismiss.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE && this.selectListener != null) {
            this.selectListener.onColorViewDismiss();
        }
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_inventory_series_color2;
    }

    /**
     * onSelected gets the comma-joined ids first and the names second, or null for both when
     * nothing is selected.
     */
    public interface OnItemSelectListener {
        void onSelected(String id, String name);

        void onColorViewDismiss();
    }

}
