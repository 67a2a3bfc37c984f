/*
 * Bottom sheet listing text rows with thin dividers between them and a cancel button;
 * CommonDialogBuilder uses it for plain item lists. The setters only store items, colors, cancel
 * text and the listener, and onCreate turns them into views once, so they must be set before the
 * dialog is first shown. Each row carries its index as a tag, and a tap on a row passes that index
 * to the listener. Every registered tap then dismisses the dialog.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;

public class ListDialog extends BottomSheetDialog implements View.OnClickListener {

    private LinearLayout itemContainer;
    private TextView cancelView;
    private String[] items;
    private DialogInterface.OnClickListener itemListener;
    private String cancelText;
    private SparseIntArray itemColors;

    public ListDialog(Context context) {
        super(context);
    }

    public ListDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_list, null);
        setContentView(contentView);

        // The root view also dismisses on tap; no tag is set on it here, so no item call is made.
        contentView.setOnClickListener(this);

        bindViews();

        populateItems();
    }

    private void bindViews() {
        itemContainer = (LinearLayout) findViewById(R.id.menu_item_layout);
        cancelView = (TextView) findViewById(R.id.cancel_btn);
        cancelView.setOnClickListener(this);

        // Null or empty cancel text leaves the layout's own text.
        if (cancelText != null && cancelText.length() != 0) {
            cancelView.setText(cancelText);
        }
    }

    public void setItemColors(SparseIntArray itemColors) {
        this.itemColors = itemColors;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setItemListener(DialogInterface.OnClickListener itemListener) {
        this.itemListener = itemListener;
    }

    private void populateItems() {
        if (items == null) {
            return;
        }

        // Clears whatever the container already holds before adding rows. For n items, n-1
        // dividers go in, so 3 items give 5 children.
        itemContainer.removeAllViews();

        View v;
        int length = items.length;
        for (int i = 0; i < length; i++) {
            v = createItemView(i, items[i]);
            v.setTag(i);
            v.setOnClickListener(this);
            itemContainer.addView(v);

            if (i < length - 1) {
                // 添加分隔线
                View blankLine = createDivider();
                itemContainer.addView(blankLine);
            }
        }
    }

    private View createItemView(int index, String text) {
        TextView item = new TextView(getContext());
        item.setGravity(Gravity.CENTER);

        item.setText(text);
        // The text size is in pixels from large_size, and the row height comes from search_height.
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
                .getDimension(R.dimen.large_size));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getContext().getResources().getDimension(R.dimen.search_height));
        item.setLayoutParams(params);

        if (itemColors != null) {
            // SparseIntArray gives 0 for an index with no entry, so only a positive resource id
            // replaces the default important_color.
            Integer colorResId = itemColors.get(index);
            if (colorResId > 0) {
                item.setTextColor(ContextCompat.getColor(getContext(), colorResId));
            } else {
                item.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
            }
        } else {
            item.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
        }

        return item;
    }

    private View createDivider() {
        View blankLine = new View(getContext());
        blankLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_white));
        blankLine.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                KeyboardUtils.dpToPixelSize(getContext(), 0.5f)));
        return blankLine;
    }

    @Override
    public void onClick(View view) {
        // Rows carry their index as tag here, and views without a tag skip the listener; the
        // dialog closes on every tap.
        if (view.getTag() != null && itemListener != null) {
            Integer index = (Integer) view.getTag();
            itemListener.onClick(this, index);
        }
        dismiss();
    }
}
