/*
 * Popup that lists selected items, each with a name, a formatted amount and a delete icon, plus a
 * clear-all text and a transparent area that hides the popup. Row delete icons share this view's
 * click handler and store the row position in their tag. The list height is recomputed from
 * measured rows, capped at seven, after the data is set and after each deletion. The adapter is
 * created by the first setSelectedAdapter call and reused afterwards.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;

import java.util.List;

/**
 * 已选项目列表的弹出View
 */

public class SelectedItemView extends LinearLayout implements View.OnClickListener {

    protected View transparentView;
    protected ListView listView;
    protected LinearLayout selectedLayout;
    protected TextView nameView;
    protected TextView clearView;
    private OnSelectedItemListener listener;
    private SelectedItemAdapter adapter;

    public SelectedItemView(Context context) {
        this(context, null);
    }

    public SelectedItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.selected_item_view, this);
        nameView = (TextView) view.findViewById(R.id.name_tv);
        setOrientation(LinearLayout.VERTICAL);
        selectedLayout = (LinearLayout) view.findViewById(R.id.selected_project_ll);
        transparentView = view.findViewById(R.id.trans_view);
        clearView = (TextView) view.findViewById(R.id.clear_project_tv);
        listView = (ListView) view.findViewById(R.id.select_project_lv);
        transparentView.setOnClickListener(this);
        clearView.setOnClickListener(this);
    }

    public void setTitle(String content) {
        nameView.setText(content);
    }

    public void setTitle(@StringRes int resourceId) {
        nameView.setText(resourceId);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_iv:
                // The position comes from the tag set in convert. The listener receives the item
                // before it is removed, because after removeItem the same index would point at the
                // next item or be out of range.
                int i = (Integer) v.getTag();
                if (listener != null) {
                    listener.onDelete(i, adapter.getItem(i));
                }
                adapter.removeItem(i);
                // Shrinks the list to fit the remaining rows.
                setHeight();
                break;
            // Clear-all only notifies the listener and does not empty the list; refreshing the
            // list is left to the caller.
            case R.id.clear_project_tv:
                if (listener != null) {
                    listener.onClear();
                }
                break;
            // A tap outside the list on the transparent area hides the whole popup.
            case R.id.trans_view:
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }


    public void setCallBack(OnSelectedItemListener listener) {
        this.listener = listener;
    }

    /**
     * The first call builds the adapter and attaches it to the list; later calls swap the data and
     * notify. Both paths resize the list afterwards.
     */
    public void setSelectedAdapter(List<ItemData> list) {
        if (adapter == null) {
            adapter = new SelectedItemAdapter(getContext(), list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
        setHeight();
    }

    /**
     * Requires setSelectedAdapter to have run, since it reads the adapter, and requires the list's
     * parent to be a RelativeLayout because of the params cast. Each of the first min(count, 7)
     * rows is inflated and measured with unspecified specs (0), and the heights are summed. For
     * example, 10 rows of 48 px give 7 × 48 = 336 px; any further rows scroll.
     */
    public void setHeight() {
        int count = Math.min(adapter.getCount(), 7);
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    public interface OnSelectedItemListener {
        void onClear();

        void onDelete(int position, ItemData itemData);
    }

    public class SelectedItemAdapter extends BaseListAdapter<ItemData> {

        public SelectedItemAdapter(Context context, List<ItemData> mList) {
            super(context, R.layout.pop_selected_item, mList);
        }

        @Override
        protected void convert(ViewHolder vh, ItemData item, int position) {
            vh.setText(R.id.name_tv, item.name);
            // Formats the amount through StringUtils and places it into the currency string
            // resource; the amount is hidden when visible is false.
            vh.setText(R.id.money_tv, mContext.getString(R.string.symbol_amount, StringUtils.formatAmount(item.amount)));
            vh.setVisible(R.id.money_tv, item.visible);
            vh.setOnClickListener(R.id.delete_iv, SelectedItemView.this);
            vh.setTag(R.id.delete_iv, position);
        }

    }

    /**
     * Plain data holder shown by the adapter; this view does not read code.
     */
    public static class ItemData {
        public String code;
        public String name;
        public double amount;
        public boolean visible;    //金额是否可见
    }
}
