/*
 * Builds one PopupWindow through a fluent builder, places it next to an anchor view, and can dim
 * the host activity's window. All state sits in static fields, so only one popup exists at a time.
 * PopupBuilder.build creates a PopupHelper, inflates and measures the content view, creates the
 * popup into the static fields and calls the init listener; the instance show methods then place
 * that popup. Creating a PopupHelper replaces the static builder, so after each build getBuilder
 * hands out a fresh builder with default settings. Closing the popup by any route runs dismiss,
 * which restores the window alpha.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.FloatRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {

    private static Window window;
    private static View contentView;
    private static PopupWindow popup;

    private static PopupBuilder builder;

    /**
     * Lazily creates the shared builder; because build replaces it, settings from an earlier popup
     * do not carry over to one started via getBuilder.
     */
    public static PopupBuilder getBuilder() {
        if (builder == null) builder = new PopupBuilder();
        return builder;
    }

    /**
     * Resets the static builder, so each build leaves a fresh builder for the next getBuilder
     * call.
     */
    private PopupHelper() {
        builder = new PopupBuilder();
    }

    /**
     * Measured in createPopup with the largest AT_MOST bound, so these sizes are zero before the
     * first build and give the content's natural size, not the shown window's.
     */
    public int getContentWidth() {
        return (popup != null && contentView != null) ? contentView.getMeasuredWidth() : 0;
    }

    public int getContentHeight() {
        return (popup != null && contentView != null) ? contentView.getMeasuredHeight() : 0;
    }

    public PopupHelper showBelow(View anchor) {
        // A gone anchor gives no usable screen position, so the popup is shown at offset 0,0
        // instead.
        if (anchor.getVisibility() == View.GONE) {
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if (popup != null) {
                // Screen coordinates: an anchor with its top at 200 and height 48 puts the popup's
                // top at 248, right under it.
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
            }
        }
        return this;
    }

    public PopupHelper showAbove(View anchor, int offX, int offY) {
        if (anchor.getVisibility() == View.GONE) {
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if (popup != null) {
                // Places the popup's bottom on the anchor's top: anchor top 500, content height
                // 120 and offY 0 give y 380.
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + offX, location[1] - getContentHeight() + offY);
            }
        }
        return this;
    }

    public PopupHelper showLeft(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if (popup != null) {
                // Right edge of the popup meets the anchor's left edge, using the measured content
                // width.
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getContentWidth(), location[1]);
            }
        }
        return this;
    }

    public PopupHelper showRight(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if (popup != null) {
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth(), location[1]);
            }
        }
        return this;
    }

    public PopupHelper showDropDown(View anchor) {
        return showDropDownWithOffset(anchor, 0, 0);
    }

    public PopupHelper showDropDownWithOffset(View anchor, int xOff, int yOff) {
        if (popup != null) popup.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public PopupHelper showDropDownCompat(View anchor, int xOff, int yOff, int gravity) {
        if (popup != null) {
            // The gravity overload exists only from API 19 (KITKAT); on older devices the gravity
            // argument is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                popup.showAsDropDown(anchor, xOff, yOff, gravity);
            } else {
                popup.showAsDropDown(anchor, xOff, yOff);
            }
        }
        return this;
    }

    public PopupHelper showAtBottom(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            if (popup != null) {
                // Position comes from Gravity.BOTTOM alone; the anchor only supplies the window
                // the popup attaches to.
                popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }
        }
        return this;
    }

    public PopupHelper showAtLocation(View anchor, int gravity, int x, int y) {
        if (popup != null) {
            popup.showAtLocation(anchor, gravity, x, y);
        }
        return this;
    }

    /**
     * Static so that the dismiss listener can call it. Setting alpha back to 1 undoes the dimming
     * from createPopup, and the isShowing check makes a second call a no-op once the popup is
     * closed.
     */
    public static void dismiss() {
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1f;
            window.setAttributes(lp);
        }
        if (popup != null && popup.isShowing()) popup.dismiss();
    }

    public static class PopupBuilder implements PopupWindow.OnDismissListener {

        private int layoutResId;
        private int popupWidth;
        private int popupHeight;
        private int minWidth;
        private int animationStyle;
        private Drawable background;
        private boolean touchable = true;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private boolean dimBackground = false;
        /**
         * Applied as the activity window's alpha when dimming is on, so lower values make the
         * window more transparent.
         */
        private float dimAmount = 1f;
        private Context context;
        private PopupInitListener initListener;

        public PopupBuilder() {

        }

        /**
         * The PopupHelper constructor resets the static builder before createPopup runs, but this
         * builder keeps its settings. It fills the static popup and contentView that the listener
         * and the returned helper then use. The listener runs only when a layout resource was set.
         */
        public PopupHelper build(Context context) {
            this.context = context;
            PopupHelper helper = new PopupHelper();
            createPopup();
            if (initListener != null && layoutResId != 0) {
                initListener.onPopupReady(popup, contentView, layoutResId);
            }
            return helper;
        }

        private void createPopup() {
            if (layoutResId != 0) {
                contentView = LayoutInflater.from(context).inflate(layoutResId, null);
            }
            // 宽高都不得为0
            if (popupWidth != 0 && popupHeight != 0) {
                // setSize(400, 300) gives a fixed 400×300 window; setSize(400, 0) falls through to
                // the minWidth branch or to full wrap-content.
                popup = new PopupWindow(contentView, popupWidth, popupHeight);
            } else if (minWidth > 0) {
                // setWidth's value becomes a fixed width, and the height wraps the content.
                popup = new PopupWindow(contentView, minWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            popup.setTouchable(touchable);
            popup.setFocusable(focusable);
            popup.setOutsideTouchable(outsideTouchable);
            if (background != null) {
                popup.setBackgroundDrawable(background);
            } else {
                // An empty ColorDrawable is set when none was given, so the popup always has a
                // background drawable.
                popup.setBackgroundDrawable(new ColorDrawable());
            }
            if (animationStyle != -1) {
                popup.setAnimationStyle(animationStyle);
            }
            if (contentView != null) {
                // Measuring here is what gives getContentWidth and getContentHeight their values.
                measureView(contentView);
            }
            // 未指定宽高时测量内容视图获取尺寸
            if (contentView != null && (popupWidth == 0 || popupHeight == 0)) {
                // Overwrites the builder's size with the measured size. These fields persist, so
                // building again from the same builder takes the fixed-size branch with these
                // values.
                popupWidth = popup.getContentView().getMeasuredWidth();
                popupHeight = popup.getContentView().getMeasuredHeight();
            }
            // Dimming needs an Activity context; the dim applies to
            // that activity's whole window.
            Activity activity = (context instanceof Activity) ? (Activity) context : null;
            if (activity != null && dimBackground) {
                float alpha = (dimAmount >= 0f || dimAmount <= 1f) ? dimAmount : 0.7f;
                // Kept in a static field so dismiss can restore this window's alpha later.
                window = activity.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = alpha;
                window.setAttributes(params);
            }
            // Sends every dismissal, including outside taps and the back key, through
            // PopupHelper.dismiss so the dimming is undone.
            popup.setOnDismissListener(this);
            popup.update();
        }

        @Override
        public void onDismiss() {
            PopupHelper.dismiss();
        }

        private void measureView(View view) {
            // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST with it lets
            // the content take its natural size in both directions.
            view.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
        }

        public PopupBuilder setLayoutRes(@LayoutRes int layoutResId) {
            // Drops the previous popup's content view; the new layout is inflated in createPopup.
            PopupHelper.contentView = null;
            this.layoutResId = layoutResId;
            return this;
        }

        public PopupBuilder setSize(int width, int height) {
            this.popupWidth = width;
            this.popupHeight = height;
            return this;
        }

        public PopupBuilder setWidth(int width) {
            // Used only when setSize did not give two non-zero values; the popup then gets this
            // fixed width with wrap-content height.
            this.minWidth = width;
            return this;
        }

        public PopupBuilder setBackground(Drawable drawable) {
            this.background = drawable;
            return this;
        }

        public PopupBuilder setDimBackground(boolean dim) {
            this.dimBackground = dim;
            return this;
        }

        public PopupBuilder setDimAmount(@FloatRange(from = 0.0, to = 1.0) float amount) {
            this.dimAmount = amount;
            return this;
        }

        public PopupBuilder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public PopupBuilder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public PopupBuilder setAnimationStyle(@StyleRes int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupBuilder setOnInitListener(PopupInitListener listener) {
            this.initListener = listener;
            return this;
        }
    }

    public interface PopupInitListener {
        void onPopupReady(PopupWindow popup, View contentView, int layoutResId);
    }
}
