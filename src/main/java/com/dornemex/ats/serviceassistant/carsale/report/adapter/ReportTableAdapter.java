/*
 * Supplies the cells for an ExcelBaseAdapter table. The base class asks for bold, assist and
 * normal holders and hands labels, captions and values to the on* hooks, which delegate to
 * protected methods that subclasses can override. Every cell is a TextView wrapped in TextHolder.
 * Values arrive as CellValue pairs: the text is shown, and the number picks the color. context and
 * itemHeight come from the base class.
 */
package com.dornemex.ats.serviceassistant.carsale.report.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.excel.ExcelBaseAdapter;

public class ReportTableAdapter extends ExcelBaseAdapter {
    /**
     * When true, values in row 0 keep the default color whatever their sign. The setter does not
     * rebind, so set it before rows are bound.
     */
    private boolean highlightFirstRow;

    public ReportTableAdapter(Context context) {
        super(context);
    }

    public void setHighlightFirstRow(boolean highlightFirstRow) {
        this.highlightFirstRow = highlightFirstRow;
    }

    /**
     * These protected factories are what the on* overrides call, so a subclass can swap cell views
     * as long as it still returns a TextHolder.
     */
    protected TextHolder createNormalHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextHolder(createNormalCell());
    }

    protected TextHolder createAssistHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextHolder(createAssistCell());
    }

    protected TextHolder createBoldHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextHolder(createBoldCell());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateBoldHolder(@NonNull ViewGroup parent, int viewType) {
        return createBoldHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateAssistHolder(@NonNull ViewGroup parent, int viewType) {
        return createAssistHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateNormalHolder(@NonNull ViewGroup parent, int viewType) {
        return createNormalHolder(parent, viewType);
    }

    protected void bindLabel(TextHolder holder, String label, int position) {
        holder.textView.setText(label);
    }

    protected void bindCaption(TextHolder holder, String caption, int position) {
        holder.textView.setText(caption);
    }

    /**
     * top is the row index and left the column index. The highlight check runs first, so with
     * highlighting on, a value of -3 in row 0 still uses the default color. The color is set on
     * every bind because a recycled holder would otherwise keep the last one.
     */
    protected void bindValue(TextHolder holder, CellValue cellValue, int top, int left) {
        holder.textView.setText(cellValue.text);
        double value = cellValue.value.doubleValue();
        // positive values green, negative red, zero and highlighted cells in the default color
        if (highlightFirstRow && top == 0) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.important_color));
        } else if (value > 0) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else if (value < 0){
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.important_color));
        }
    }

    /**
     * The casts expect the holders built by this class and a CellValue item; any other item type
     * fails with ClassCastException.
     */
    @Override
    protected void onBindValue(RecyclerView.ViewHolder holder, Object item, int top, int left) {
        bindValue((TextHolder) holder, (CellValue) item, top, left);
    }

    @Override
    protected void onBindLabel(RecyclerView.ViewHolder holder, Object label, int position) {
        // Labels and captions must be Strings.
        bindLabel((TextHolder) holder, (String) label, position);
    }

    @Override
    protected void onBindCaption(RecyclerView.ViewHolder holder, Object caption, int position) {
        bindCaption((TextHolder) holder, (String) caption, position);
    }

    private TextView createNormalCell() {
        TextView textView = new TextView(context);
        // An itemHeight of 0 leaves the layout params unset; otherwise cells wrap their content
        // width at the fixed height.
        if (itemHeight != 0) {
            textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    itemHeight));
        }
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
        textView.setPadding(margin, 0, margin, 0);
        textView.setTextSize(13);
        textView.setTextColor(ContextCompat.getColor(context, R.color.important_color));
        return textView;
    }

    /**
     * Assist cells differ from normal cells only in their color.
     */
    private TextView createAssistCell() {
        TextView textView = createNormalCell();
        textView.setTextColor(ContextCompat.getColor(context, R.color.important_assist_color));
        return textView;
    }

    private TextView createBoldCell() {
        TextView textView = new TextView(context);
        // Like normal cells, bold cells wrap their text within the same side padding; they center it.
        if (itemHeight != 0) {
            textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    itemHeight));
        }
        int margin = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
        textView.setPadding(margin, 0, margin, 0);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextColor(ContextCompat.getColor(context, R.color.important_color));
        return textView;
    }

    /**
     * text is shown as it is and value only selects the color, so they may differ, for example
     * "12.5%" with 0.125.
     */
    public static class CellValue {
        String text;
        Number value;

        public CellValue(String text, Number value) {
            this.text = text;
            this.value = value;
        }
    }

    class TextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        TextHolder(@NonNull View itemView) {
            super(itemView);
            // The holder tags its own view, so code holding only the view can get its holder back
            // with getTag.
            itemView.setTag(this);
            textView = (TextView) itemView;
        }
    }
}
