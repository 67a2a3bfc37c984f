/*
 * Shows content in a PopupWindow that fills the screen and points at an anchor view with a
 * triangle indicator, dimming the host activity while open. The constructor reads the screen size
 * and dp margins and builds a DropPopLayout, whose up and down triangles and content container the
 * controller positions. Callers set content with setContentView and a width with setPopWidth, then
 * call show. show picks below or above the anchor from the space left under it, shows the window
 * and posts updateArrowPosition to place the triangle and container. On dismiss the activity's
 * alpha is restored and an optional listener is told.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets.popmenu;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dornemex.ats.serviceassistant.R;

import java.util.TimerTask;

/**
 * 跟随控制器
 */
public class DropPopController {

    /**
     * Must be an Activity, because setWindowAlpha casts it to reach the window attributes.
     */
    private Context context;
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    private DropPopLayout dropLayout;
    private TriangleIndicatorView triangleUpView;
    private TriangleIndicatorView triangleDownView;
    private LinearLayout containerLayout;
    /**
     * The one view hosted in containerLayout; setContentView replaces it.
     */
    private View currentView;
    private OnPopItemClickListener itemClickListener;

    /**
     * popWindow的边缘到整个屏幕的距离
     */
    private static final int EDGE_DP = 5;
    /**
     * 指示器到popWindow的距离
     */
    private static final int ARROW_DP = 5;

    /**
     * popWindow边距离到屏幕最近的(上下左右)距离
     */
    private int edgeMargin;
    /**
     * 指示器的偏移量
     */
    private int arrowOffset;

    /**
     * Read once at construction, so later rotation or window size changes are not reflected.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * popupView的宽度
     */
    private int popWidth;
    /**
     * Last anchor given to show; setPopWidth uses it to reposition immediately once a show has
     * happened.
     */
    private View anchorView;

    /**
     * popwindow的方向
     */
    private boolean aboveAnchor = false;

    public DropPopController(Context context) {
        super();
        this.context = context;
        // Converts the dp constants to pixels and reads screenHeight; screenWidth is read a few
        // lines below.
        initMargins();
        dropLayout = new DropPopLayout(context);
        triangleUpView = dropLayout.getTriangleUpIndicatorView();
        triangleDownView = dropLayout.getTriangleDownIndicatorView();
        containerLayout = dropLayout.getContainerLayout();

        screenWidth = getScreenWidth(this.context);
        initPopup();
    }

    private void initMargins() {
        arrowOffset = dpToPx(context, ARROW_DP);
        edgeMargin = dpToPx(context, EDGE_DP);
        screenHeight = getScreenHeight(context);
    }

    private void initPopup() {
        // 布局整体
        popupWindow = new PopupWindow(dropLayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Allows the soft keyboard for content such as text fields and resizes the popup around
        // it; setFocusable makes the popup take key input.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new BackgroundDismissListener());
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_dialog_bg_translucence));

        // Touches the content does not consume fall through to dropLayout, so tapping the dimmed
        // area dismisses the window; returning true consumes the event.
        dropLayout.setOnTouchListener(new View.OnTouchListener() {

            // 触控空白处消失popWindow
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });
    }

    /**
     * 设置popWindow的内容(第三方View 例如ListView)
     */
    public void setContentView(View view) {
        // Only one content view is hosted at a time; the old one is removed before the new one is
        // added.
        if (currentView != null) {
            containerLayout.removeView(currentView);
        }
        currentView = view;
        containerLayout.addView(currentView);
    }

    /**
     * 设置popWindow的宽度(必须)
     */
    public void setPopWidth(int popWidth) {
        // popWidth stays 0 until this is called, in which case updateArrowPosition gives the
        // container zero width.
        this.popWidth = popWidth;
        if (anchorView != null)
            updateArrowPosition(anchorView);
    }

    /**
     * 设置popWindow的背景Id
     */
    public void setBackgroundResourceId(int resId) {
        dropLayout.setBackgroundResource(resId);
    }

    /**
     * 设置popWindow的背景Color
     */
    public void setPanelBackgroundColor(int color) {
        dropLayout.setBackgroundColor(color);
    }

    /**
     * 设置popWindow的三角指示器的颜色
     */
    public void setTriangleColor(int color) {
        dropLayout.setTriangleIndicatorViewColor(color);
    }

    /**
     * 在锚点View上方或下方显示popWindow
     *
     * @param anchorView 传入的View
     */
    public void show(View anchorView) {
        this.anchorView = anchorView;
        // Dims the host window; BackgroundDismissListener sets alpha back to 1 on dismiss.
        setWindowAlpha(50.0F);
        dropLayout.requestFocus();

        // Reset on each show so an earlier above-anchor choice does not carry over.
        aboveAnchor = false;

        // 获取锚点View在屏幕上的左上角坐标位置
        int[] anchorLocation = new int[2];
        int anchorHeight = anchorView.getHeight();
        // 获取布局位置
        anchorView.getLocationOnScreen(anchorLocation);
        int anchorY = anchorLocation[1];

        // 下方空间不足时显示在锚点上方
        if (currentView != null) {
            // The needed space is the content's last measured height plus one triangle height.
            int contentViewHeight = currentView.getMeasuredHeight() + triangleUpView.getRealHeight();
            // Example: screenHeight 1920, anchor top 1500 and anchor height 100 leave 320 px
            // below; content measured at 400 plus a 24 px triangle needs 424, so the popup goes
            // above.
            if (screenHeight - anchorY - anchorHeight < contentViewHeight) {
                aboveAnchor = true;
            }
        }

        if (aboveAnchor) {
            // With Gravity.BOTTOM the y offset counts up from the screen bottom, so screenHeight -
            // anchorY puts the window's bottom at the anchor's top.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, screenHeight - anchorY);
        } else {
            popupWindow.showAsDropDown(anchorView, 0, 0);
        }
        scheduleArrowUpdate();
    }

    /**
     * 更新三角指示器位置
     */
    private void scheduleArrowUpdate() {
        // The TimerTask is used only as a Runnable; post queues it on the UI thread, so the arrow
        // is placed after show has returned.
        dropLayout.post(new TimerTask() {
            @Override
            public void run() {
                updateArrowPosition(anchorView);
            }
        });
    }

    /**
     * 步骤：
     * 1.获取传入View的偏移量
     * 2.popUp的三角指示器位置
     * 3.popUp的背景容器位置
     *
     * @param anchorView 传入的View
     */
    private void updateArrowPosition(View anchorView) {
        // 获取锚点View宽度
        int anchorWidth = anchorView.getMeasuredWidth();

        // 获取锚点View在屏幕上的左上角坐标位置
        int[] anchorLocation = new int[2];
        // 获取布局位置
        anchorView.getLocationOnScreen(anchorLocation);

        // All x values here are absolute screen pixels and are used directly as left margins
        // inside dropLayout.
        int anchorX = anchorLocation[0];
        int anchorY = anchorLocation[1];
        // 得到View的中心位置
        int anchorCentreX = anchorX + anchorWidth / 2;

        // 指示器位置坐标X(指示器居中)
        int arrowPosittionX;

        // 右边的容器坐标X(按控件居中布局)
        int containerPositionRightX;

        // 指示器到屏幕左边的位置
        int screenLeftMargin = anchorX;
        // 指示器到屏幕右边的位置
        int screenRightMargin = screenWidth - anchorX - anchorWidth;

        // 指示器宽度
        int trangleWidth = triangleUpView.getRealWidth();
        // Integer halving, so 2 * half_trangleWidth is one pixel short of the real width when that
        // width is odd.
        int half_trangleWidth = trangleWidth / 2;

        // 容器宽度的一半
        int halfContainerWidth = popWidth / 2;

        // 获取指示器的布局
        LinearLayout.LayoutParams trangleLayoutParams = (LinearLayout
                .LayoutParams) triangleUpView.getLayoutParams();
        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams)
                containerLayout.getLayoutParams();
        // The container always gets popWidth; each branch only chooses its left margin.
        containerLayoutParams.width = popWidth;

        // 在屏幕左边
        if (screenLeftMargin < screenRightMargin) {
            // There is room on the left to centre the container on the anchor without leaving the
            // screen.
            if (screenLeftMargin >= halfContainerWidth) {
                // 屏幕居左 针对控件在屏幕中间偏左
                // 触控控件居中布局设置
                // 指示器居中(控件居中 - 指示器宽度一半)
                arrowPosittionX = anchorCentreX - half_trangleWidth;
                // 容器X轴坐标(anchorX - 容器坐标为原点)
                containerPositionRightX = anchorCentreX - halfContainerWidth;
            } else {
                // 在屏幕左边(容器坐标X在屏幕之外, 移动容器X轴到合适位置使之居于屏幕)
                // 指示器居中(控件居中 - 指示器宽度一半)
                arrowPosittionX = anchorCentreX - half_trangleWidth;
                // 容器X轴靠左距离
                containerPositionRightX = edgeMargin;
                // Reached with the container pinned at edgeMargin. Example: screen 1080, anchorX
                // 100, anchor width 200, popWidth 600, triangle 48, both margins 15: the arrow
                // lands at 200 - 24 = 176 and the container at 15, and since 600 exceeds 540 this
                // step is skipped. When it runs, the container starts arrowOffset left of the
                // arrow, but only if that still leaves edgeMargin at the screen edge.
                if (trangleLayoutParams.rightMargin > containerLayoutParams.rightMargin - arrowOffset
                        && popWidth <= screenWidth / 2) {
                    // 默认情况下指示器距离于popWindow的右侧距离较小, 如果popWindow宽度较大
                    // 可能悬浮在控件的左侧了, 此时, 造整popWindow的距离使之和控件在一侧
                    int containerPosX = arrowPosittionX - arrowOffset;
                    // 微调与屏幕左侧有留白
                    if (containerPosX >= edgeMargin) {
                        containerPositionRightX = containerPosX;
                    }
                }
            }
        } else if (screenLeftMargin > screenRightMargin) {
            // 在屏幕右边
            if (screenRightMargin >= halfContainerWidth) {
                // 根据中心位置布局在中间(指示器居中)
                // 指示器位置坐标
                arrowPosittionX = anchorCentreX - half_trangleWidth;
                // 容器X轴坐标(anchorX - 容器坐标为0)
                containerPositionRightX = anchorCentreX - halfContainerWidth;
            } else {
                // 在屏幕之外(容器坐标X在屏幕之外, 移动容器X轴到合适位置使之居于屏幕)
                // 指示器位置坐标(不居中显示)
                arrowPosittionX = anchorCentreX - half_trangleWidth;
                // Pins the container's right edge edgeMargin from the screen's right edge.
                // Example: screen 1080, anchorX 900, anchor width 120, popWidth 600, triangle 48,
                // margins 15: the arrow is at 960 - 24 = 936 and the container at 1080 - 600 - 15
                // = 465, already left of the arrow.
                containerPositionRightX = screenWidth - 2 * halfContainerWidth - edgeMargin;
                // If the arrow would start less than arrowOffset inside the container's left edge,
                // the container moves left to begin arrowOffset before the arrow.
                if (arrowPosittionX < containerPositionRightX + arrowOffset) {
                    // 调整X轴
                    containerPositionRightX = arrowPosittionX - arrowOffset;
                }
            }

        } else {
            // 根据中心位置布局
            // 指示器居中(控件居中 - 指示器宽度一半)
            arrowPosittionX = anchorCentreX - half_trangleWidth;
            // 容器X轴坐标(anchorX - 容器坐标为0)
            containerPositionRightX = anchorCentreX - halfContainerWidth;
        }

        // An arrow at or past the left edge moves to edgeMargin + arrowOffset; one reaching the
        // right edge moves so its right side ends edgeMargin + arrowOffset short of the screen
        // edge.
        if (arrowPosittionX <= 0) {
            // 指示器放到最左边
            arrowPosittionX = edgeMargin + arrowOffset;
        } else if (arrowPosittionX + 2 * half_trangleWidth >= screenWidth) {
            // 指示器放到最右边
            arrowPosittionX = screenWidth - 2 * half_trangleWidth - edgeMargin - arrowOffset;
        }

        trangleLayoutParams.leftMargin = arrowPosittionX;
        containerLayoutParams.leftMargin = containerPositionRightX;
        // The triangle's top margin is the anchor's screen y, its top rather than its bottom.
        int arrowPositionY = anchorY;

        // View控件到整个屏幕的距离
        trangleLayoutParams.topMargin = arrowPositionY;

        // Tells dropLayout which direction show chose.
        dropLayout.setOrientation(aboveAnchor);
        // Both triangles receive the same LayoutParams instance, so they share identical margins.
        triangleUpView.setLayoutParams(trangleLayoutParams);
        triangleDownView.setLayoutParams(trangleLayoutParams);

        containerLayout.setLayoutParams(containerLayoutParams);
    }

    /**
     * popWindow消失时恢复窗口透明度并通知外部监听器
     */
    private class BackgroundDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Restores the full opacity that show lowered, before the caller's listener runs.
            setWindowAlpha(1f);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    /**
     * 为当前窗口设置透明度
     */
    private void setWindowAlpha(float alpha) {
        // Throws ClassCastException if context is not an Activity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth(Context context) {
        WindowManager manage = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manage.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * popWindow消失时的事件监听器
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 5 dp at density 2.75 is 13.75 + 0.5 =
        // 14.25, which becomes 14.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    private int spToPx(Context context, float sp) {
        // Same rounding as dpToPx but with scaledDensity, which follows the system font size
        // setting.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 计算字符大小总的数量
     */
    public float measureText(String text, int textSize) {
        // Counts full textSize per character and two thirds of it for digits and lowercase
        // letters. Example: "ab12CD" at 30 has 4 such characters, giving 30 * 2 + (4 * 30 * 2) / 3
        // = 60 + 80 = 140. The two-thirds term uses integer division before the sum becomes a
        // float.
        int digits_AND_lowercase = countDigitsAndLowercase(text);
        return textSize * (text.length() - digits_AND_lowercase) +
                (digits_AND_lowercase * textSize * 2) / 3;
    }

    /**
     * 计算字符中数字或者小写字符的数量
     */
    private int countDigitsAndLowercase(String text) {
        // Only ASCII 0-9 and a-z are counted; uppercase letters, CJK and all other characters are
        // not.
        int i = text.length();
        int k = 0;
        int j = 0;
        while (true) {
            if (k >= i) {
                return j;
            }
            char c = text.charAt(k);
            if ((c >= '0') && (c <= '9')) {
                j += 1;
            } else if ((c >= 'a') && (c <= 'z')) {
                j += 1;
            }
            k += 1;
        }
    }

    /**
     * 当单项item被点击的事件接口类
     */
    public interface OnPopItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public void setOnPopItemClickListener(OnPopItemClickListener listener) {
        itemClickListener = listener;
    }
}
