/*
 * Wheel adapter backed by an array. Each index becomes a single-line TextView showing the
 * element's toString, or empty text for a null element. Text size, colour and gravity are read
 * only when a TextView is created, so later changes apply only to views made after them. Observers
 * registered by the wheel are kept in a list.
 */
package com.dornemex.ats.serviceassistant.common.view.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 以数组为数据的滚轮适配器，每一项显示为一行文字(toString)
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    /**
     * The array is held as given; the count follows its length, and a null array counts as 0
     * items.
     */
    private final T[] items;
    private int textSize = 16;
    private int textColor = Color.parseColor("#333333");
    private int gravity = Gravity.CENTER;
    private final List<DataSetObserver> observers = new ArrayList<>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 文字大小，单位sp
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null, which WheelView skips when drawing.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A TextView convertView is reused and only its text changes, so it keeps the style it was
        // created with.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        T item = items[index];
        textView.setText(item == null ? "" : item.toString());
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        textView.setText("");
        return textView;
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(textColor);
        // CENTER_VERTICAL is always added to the chosen gravity, so, for example, LEFT gives text
        // on the left and centred vertically.
        textView.setGravity(gravity | Gravity.CENTER_VERTICAL);
        // One line only, so longer text is cut off instead of making the row taller.
        textView.setMaxLines(1);
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
