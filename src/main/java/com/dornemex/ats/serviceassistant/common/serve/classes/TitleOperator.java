/*
 * Sets up a title bar by looking up its child views by ID: the title text, a back view, and a
 * right-hand view that shows text or an icon. Every method quietly does nothing when titleView is
 * null or the child is missing. The back and right views are given the shared click listener at
 * call time, so setOnClickListener must come first. The short-named methods at the end forward to
 * the longer ones.
 */
package com.dornemex.ats.serviceassistant.common.serve.classes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;

public class TitleOperator {

    /**
     * Read only when a view is set up; changing it later does not update views that were already
     * wired.
     */
    private View.OnClickListener listener;

    private View titleView;

    private Context context;

    public TitleOperator(Context context, View titleView) {
        this.context = context;
        this.titleView = titleView;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 0 is taken as no resource, and the title is left unchanged.
     */
    public void setActivityTitle(int rid) {
        if (rid != 0) {
            setActivityTitle(context.getString(rid));
        }
    }

    public void setActivityTitle(String title) {
        View view = getView(R.id.title_name);
        if (view != null) {
            TextView titleNameView = (TextView) view;
            titleNameView.setText(title);
        }
    }

    public void setActivityBackVisibility(int visibility) {
        View view = getView(R.id.title_back);
        if (view != null) {
            view.setVisibility(visibility);
            // Hiding the back view also detaches its click listener.
            if(visibility == View.VISIBLE) {
                view.setOnClickListener(listener);
            }else {
                view.setOnClickListener(null);
            }
        }
    }

    public void setActivityRightViewText(int msgID) {
        View view = getView(R.id.title_right);
        // A 0 ID is ignored and the right view keeps its current state.
        if (view != null && msgID != 0) {
            ((TextView) view).setText(msgID);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
        }
    }

    public void setActivityRightViewText(String msgID) {
        View view = getView(R.id.title_right);
        // A null or empty string is ignored.
        if (view != null && !TextUtils.isEmpty(msgID)) {
            ((TextView) view).setText(msgID);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
        }
    }

    public void setActivityRightViewImage(int drawID) {
        View view = getView(R.id.title_right);
        if (view != null) {
            ((TextView) view).setText("");
            Drawable drawable = ContextCompat.getDrawable(context, drawID);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) view).setCompoundDrawables(null, null, drawable, null);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
        }
    }

    public void setActivityRightVisibility(int visible) {
        View view = getView(R.id.title_right);
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    /**
     * Returns null when there is no title view; every caller checks for null.
     */
    private View getView(int rid) {
        return titleView == null ? null : titleView.findViewById(rid);
    }
    
    public void setTitleVisibility(int visibility){
        if(titleView != null){
            titleView.setVisibility(visibility);
        }
    }

    /**
     * View.setAlpha takes a float, so the int is widened, where 0 is fully transparent and 1 fully
     * opaque.
     */
    public void setTitleAlpha(int alpha) {
        if(titleView != null){
            titleView.setAlpha(alpha);
        }
    }

    public void setTitle(int rid) {
        setActivityTitle(rid);
    }

    public void setTitle(String title) {
        setActivityTitle(title);
    }

    public void setRightText(int msgID) {
        setActivityRightViewText(msgID);
    }

    public void setRightVisibility(int visible) {
        setActivityRightVisibility(visible);
    }

    public void setLeftVisibility(int visibility) {
        setActivityBackVisibility(visibility);
    }

    public void setBackViewVisibility(int visibility) {
        setActivityBackVisibility(visibility);
    }

    /**
     * Same as setActivityBackVisibility.
     */
    public void setStyle(int visibility) {
        setActivityBackVisibility(visibility);
    }
}
