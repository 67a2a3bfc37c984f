/*
 * Shows a string array as a grid of centred text cells for an on-screen input pad. The first call
 * to setAndUpdateData creates and attaches the adapter, and later calls only notify it. Each cell
 * is a FrameLayout that wraps a styled TextView, and the cell at currentPosition is drawn in the
 * pressed state.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;

public class CustomInputView extends GridView {

    private String[] labels;
    private InputAdapter adapter;
    /**
     * A value of -1 highlights no cell. A new position takes effect only when cells are rebuilt,
     * for example after setAndUpdateData.
     */
    private int currentPosition = -1;

    public CustomInputView(Context context) {
        super(context);
    }

    public CustomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAndUpdateData(String[] labels) {
        this.labels = labels;
        updateAdapter();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    private void updateAdapter() {
        if (adapter == null) {
            adapter = new InputAdapter();
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    class InputAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null label array gives an empty grid.
            return labels == null ? 0 : labels.length;
        }

        @Override
        public Object getItem(int position) {
            // Items carry no data and every id is 0, so callers must use the position together
            // with the labels array.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new cell on every call and ignores convertView, so each bind recreates the
            // views.
            FrameLayout root = createLayout();
            TextView tv = createTextView(position);
            tv.setText(labels[position]);
            root.addView(tv);
            return root;
        }

        private TextView createTextView(int position) {
            TextView tv = new TextView(getContext());
            tv.setBackgroundResource(R.drawable.selector_beauty_input);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.huge_size));
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.beauty_input_text));

            ViewGroup.LayoutParams params = createLayoutParams(position);
            tv.setLayoutParams(params);

            if (position == currentPosition) {
                // Forcing the pressed state makes the selector show the current cell as
                // highlighted.
                tv.setPressed(true);
            } else {
                tv.setPressed(false);
            }
            return tv;
        }

        private ViewGroup.LayoutParams createLayoutParams(int position) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.repair_custom_input_height));
            int margin = KeyboardUtils.dpToPixelOffset(getContext(), 3);
            // m is 0 when position % 9 is 0. Example: positions 0, 9 and 18 get a left margin, and
            // every cell gets a right margin of 3 dp.
            int m = (position + 1) % 9 - 1;
            if (m == 0) {
                lp.leftMargin = margin;
            }
            lp.rightMargin = margin;
            return lp;
        }

        private FrameLayout createLayout() {
            FrameLayout root = new FrameLayout(getContext());
            // The cell is a direct child of the GridView, so it needs AbsListView layout params.
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.repair_custom_input_height)));
            return root;
        }
    }
}
