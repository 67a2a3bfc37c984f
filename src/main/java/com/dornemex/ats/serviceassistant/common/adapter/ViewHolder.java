/*
 * Row holder for list adapters. get reuses the holder stored as a recycled row's tag when it was
 * made for the same layout id, and otherwise inflates the layout and builds a new holder that tags
 * the new view with itself. getView caches child lookups by id, so findViewById runs at most once
 * per id per row, and the setters return this so calls can be chained. get resets position on
 * every call, so it names the row last bound.
 */
package com.dornemex.ats.serviceassistant.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用ListView行的ViewHolder，缓存行内的子View，并提供常用的设置方法
 */
public class ViewHolder {

    /**
     * Lookups that find nothing are cached as null too, so later calls for that id return null
     * without searching again.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Final, so a holder stays bound to the one row view it was built for.
     */
    private final View convertView;
    private Context context;
    /**
     * Only get sets this. A holder made with the constructor alone keeps 0 and is never matched by
     * get for a nonzero layout id.
     */
    private int layoutId;
    /**
     * 行位置；聊天列表里存放的是该行所显示消息的id
     */
    public int position;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        this.context = context;
        this.convertView = itemView;
        this.position = position;
        // The tag is how get finds this holder when the row comes back as convertView; it replaces
        // any earlier tag on itemView.
        itemView.setTag(this);
    }

    /**
     * 复用convertView上的ViewHolder；convertView为空或不是同一布局时重新加载布局
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A row tagged with another holder class, or with no tag, fails this test and is inflated
        // afresh.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // A recycled row inflated from layout A but offered for layout B is not reused,
            // because its views would not match B.
            if (holder.layoutId == layoutId) {
                holder.position = position;
                return holder;
            }
        }
        // attachToRoot is false, so the parent only supplies layout params and the list adds the
        // view itself; AdapterView does not accept addView.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(context, itemView, parent, position);
        // This must be recorded for the layout check in the next get to match.
        holder.layoutId = layoutId;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong type surfaces as a ClassCastException at
        // the caller's assignment, for example setText on an ImageView id.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setText(int viewId, int strId) {
        TextView tv = getView(viewId);
        tv.setText(strId);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        // The color resource is resolved through context into an ARGB value before it reaches the
        // TextView.
        tv.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public ViewHolder setTextSize(int viewId, int size) {
        TextView tv = getView(viewId);
        // TextView.setTextSize(float) interprets the value in sp.
        tv.setTextSize(size);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * A view that the row doesn't hold yet (one in a ViewStub not inflated) is left alone.
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        CompoundButton view = getView(viewId);
        // Changing the state fires any OnCheckedChangeListener already on the view, including one
        // set while the row showed another item.
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public ViewHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        // View.setTag(int, Object) requires a key that is an application resource id and throws
        // IllegalArgumentException otherwise.
        view.setTag(key, tag);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = getView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }
}
