/*
 * Colours or clears an Activity's status bar and keeps content from sliding under it. On 5.0 and
 * later it sets the window's status bar colour and flags directly. On 4.4 it makes the bar
 * translucent and inserts a view as tall as the bar, filled with the wanted colour. That view and
 * a black overlay view are found again by fixed ids, so later calls recolour and re-show them
 * rather than add duplicates. A view tag marks views whose top margin was already pushed down.
 * Most setters check the SDK level first and do nothing below 4.4.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dornemex.ats.serviceassistant.R;

/**
 * 状态栏工具，4.4 以上通过添加占位View实现，5.0 以上直接设置状态栏颜色，
 * 增加SetViewMargin设置
 */

public class StatusBarUtils
{
    /**
     * 默认的状态栏背景颜色蒙版透明度
     */
    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;
    /**
     * 用来标记是否已设置Margin，避免重复设置
     */
    private static final int 	TAG_MARGIN_ADDED = -123;
    /**
     * 用来标识假的状态栏View
     */
    private static final int 	FAKE_STATUS_BAR_VIEW_ID = R.id.statusbarutil_fake_status_bar_view;
    /**
     * 用来标识半透明遮罩View
     */
    private static final int 	TRANSLUCENT_VIEW_ID 	= R.id.statusbarutil_translucent_view;


    /**
     * 设置状态栏颜色，使用默认透明度
     *
     * @param activity 需要设置的activity
     * @param color 状态栏颜色值
     */
    public static void setStatusBarColor2(Activity activity, @ColorInt int color)
    {
        // Uses alpha 112, so the bar shows the colour darkened by calculateColorWithAlpha rather
        // than the colour itself.
        setStatusBarColorWithAlpha(activity, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * 设置状态栏颜色
     * 4.4借助占位View实现，状态栏颜色在源背景颜色基础上加半透明黑色
     *
     * @param activity 需要设置的activity
     * @param color 状态栏颜色值
     * @param statusBarAlpha 状态栏颜色的半透明度
     */
    public static void setStatusBarColorWithAlpha(Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int statusBarAlpha)
    {
        // The window only paints the colour given to setStatusBarColor when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and FLAG_TRANSLUCENT_STATUS is cleared, so both
        // flags change first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(calculateColorWithAlpha(color, statusBarAlpha));
        }

        //4.4设置状态栏颜色
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // 4.4 has no status bar colour call: the translucent flag lets the window draw under
            // the bar, and a bar-high view in the decor view shows the colour there.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //DecorView为窗口最外层View
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // Looking the view up by its fixed id makes repeated calls reuse one view; a view
            // hidden by hideStatusBarViews becomes visible again.
            View fakeStatusBarView = decorView.findViewById(FAKE_STATUS_BAR_VIEW_ID);

            //如果已经添加过占位View，只需改变View的背景
            if (fakeStatusBarView != null)
            {
                //判断状态栏是否可见
                if (fakeStatusBarView.getVisibility() == View.GONE)
                {
                    fakeStatusBarView.setVisibility(View.VISIBLE);
                }
                fakeStatusBarView.setBackgroundColor(calculateColorWithAlpha(color, statusBarAlpha));
            }

            else
            {
                // The new view is built with the already darkened colour, matching what the reuse
                // branch sets.
                decorView.addView(createFakeStatusBarViewWithColor(activity, color, statusBarAlpha));
            }
            //设置Layout的属性
            setChildrenFitsSystemWindows(activity);
        }
    }

    /**
     * 为CoordinatorLayout设置状态栏颜色，使用默认透明度
     *
     * @param activity 需要设置的activity
     * @param color 状态栏颜色
     */
    public static void setCoordinatorStatusBarColor(Activity activity, int color)
    {
        setCoordinatorStatusBarColorWithAlpha(activity, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * 为CoordinatorLayout设置状态栏颜色
     * 5.0以下给content设置背景色及状态栏高度的paddingTop
     *
     * @param activity 需要设置的activity
     * @param color 状态栏颜色值
     * @param statusBarAlpha 状态栏颜色的半透明度
     */
    public static void setCoordinatorStatusBarColorWithAlpha(Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int statusBarAlpha)
    {
        //KITKAT(4, 4)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // The first child of the content frame is taken as the layout's root; the Coordinator
            // branch below depends on it.
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            final View rootView = content.getChildAt(0);

            int statusBarHeight = getStatusBarHeight(activity);

            // A CoordinatorLayout root gets the colour differently per version; any other root
            // falls to the padding branch.
            if (rootView != null && rootView instanceof CoordinatorLayout)
            {
                final CoordinatorLayout rootCoordinator = (CoordinatorLayout) rootView;
                // Below 5.0 the coordinator stops handling insets itself; the content frame's
                // background shows the colour through a top padding equal to the bar height.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                {
                    rootCoordinator.setFitsSystemWindows(false);
                    content.setBackgroundColor(calculateColorWithAlpha(color, statusBarAlpha));

                    // Padding is added only while it is smaller than the bar height, so a second
                    // call does not push the content down again.
                    if (content.getPaddingTop() < statusBarHeight) {
                        content.setPadding(0, statusBarHeight, 0, 0);
                        // The layout request is posted, so the coordinator lays out again on a
                        // later pass of the message loop after the padding change.
                        rootCoordinator.post(new Runnable() {

                            @Override
                            public void run() {
                                rootCoordinator.requestLayout();
                            }
                        });
                    }
                } else {
                    // On 5.0 and later CoordinatorLayout paints its own status bar background, so
                    // the colour goes there and the content frame keeps its padding.
                    rootCoordinator.setStatusBarBackgroundColor(calculateColorWithAlpha(color, statusBarAlpha));
                }
            }

            else
            {
                // Any other root is pushed down by the bar height, and the content frame's
                // background fills the strip above it.
                content.setPadding(0, statusBarHeight, 0, 0);
                content.setBackgroundColor(calculateColorWithAlpha(color, statusBarAlpha));
            }
            // Makes the window lay out full screen behind a transparent bar (translucent on 4.4),
            // so the colour painted above shows through.
            setDefaultStatusBarFlags(activity);
        }
    }

    /**
     * 设置状态栏颜色，不加半透明蒙版
     *
     * @param activity 需要设置的activity
     * @param color 状态栏颜色值
     */
    public static void setStatusBarTranslucent(Activity activity, @ColorInt int color)
    {
        // Alpha 0 makes calculateColorWithAlpha return the colour unchanged, so nothing is
        // darkened.
        setStatusBarColorWithAlpha(activity, color, 0);
    }

    /**
     * Older variant: the bar-high view goes into the content frame rather than the decor view, and
     * the colour is used as given.
     */
    @Deprecated
    public static void setStatusBarColorCompat(Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;

        setTransparentStatusBarFlags(activity);

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View fakeStatusBarView = content.findViewById(FAKE_STATUS_BAR_VIEW_ID);
        if (fakeStatusBarView != null) {
            if (fakeStatusBarView.getVisibility() == View.GONE) {
                fakeStatusBarView.setVisibility(View.VISIBLE);
            }
            fakeStatusBarView.setBackgroundColor(color);
        } else {
            content.addView(createFakeStatusBarView(activity, color));
        }

        setChildrenFitsSystemWindows(activity);
    }

    /**
     * 设置状态栏半透明
     */
    public static void setTranslucentStatusBar(Activity activity) {
        // Passes the default alpha 112, so the overlay is black at that opacity.
        setTranslucentStatusBarWithAlpha(activity, DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * 设置状态栏透明，并添加半透明遮罩View
     */
    public static void setTranslucentStatusBarWithAlpha(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            return;
        }
        // Makes the bar transparent and lets content children pad themselves for it, then puts the
        // black overlay over the strip.
        setTransparentStatusBar(activity);
        addTranslucentView(activity, statusBarAlpha);
    }

    /**
     * Unlike setTranslucentStatusBarWithAlpha, the content children's fitsSystemWindows is left
     * alone, so content can reach under the overlay.
     */
    public static void setTranslucentStatusBarAlpha(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            return;
        }
        setTransparentStatusBarFlags(activity);
        addTranslucentView(activity, statusBarAlpha);
    }

    /**
     * Only flags and child insets change; no coloured or overlay view is added.
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;

        setTransparentStatusBarFlags(activity);
        setChildrenFitsSystemWindows(activity);
    }

    @Deprecated
    public static void setTransparentStatusBarCompat(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;

        // Sets only the translucent flag, whatever the version, and leaves the status bar colour
        // alone.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setChildrenFitsSystemWindows(activity);
    }
    /**
     * 设置DrawerLayout的状态栏颜色，使用默认透明度
     * 把Root的 fitsSystemWindow 设置为false
     * 把 DrawLayout的ChildView设置PaddingTop
     *
     * @param activity 需要设置的activity
     * @param drawer DrawerLayout
     * @param color 状态栏颜色值
     */
    public static void setDrawerStatusBarColor(Activity activity, DrawerLayout drawer, @ColorInt int color) {
        // Delegates with alpha 112; here the darkening comes from the overlay, not from the fake
        // view's colour.
        setDrawerStatusBarColorWithAlpha(activity, drawer, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * 设置DrawerLayout的状态栏颜色，不加半透明遮罩
     * 把Root的 fitsSystemWindow 设置为false
     * 把 DrawLayout的ChildView设置PaddingTop
     *
     * @param activity 需要设置的activity
     * @param drawer DrawerLayout
     * @param color 状态栏颜色值
     */
    public static void setDrawerStatusBarColorTranslucent(Activity activity, DrawerLayout drawer, @ColorInt int color) {
        // Alpha 0 gives an invisible overlay, so the fake view shows the colour exactly.
        setDrawerStatusBarColorWithAlpha(activity, drawer, color, 0);
    }

    /**
     * 设置DrawerLayout的状态栏颜色
     *
     * @param activity 需要设置的activity
     * @param drawer DrawerLayout
     * @param color 状态栏颜色值
     * @param statusBarAlpha 状态栏颜色的半透明度
     */
    public static void setDrawerStatusBarColorWithAlpha(Activity activity, DrawerLayout drawer, @ColorInt int color, @IntRange(from = 0, to = 255) int statusBarAlpha)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The window's own bar is made transparent, so the colour comes only from the fake
            // view inside the drawer's content.
            activity.getWindow().setStatusBarColor(0);

        }

        else
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The drawer's first child must be a ViewGroup: it is the content root that receives the
        // fake view.
        ViewGroup rootView = (ViewGroup) drawer.getChildAt(0);
        //查看是否添加过占位View
        View fakeStatusBarView = rootView.findViewById(FAKE_STATUS_BAR_VIEW_ID);

        if (fakeStatusBarView != null)
        {
            if (fakeStatusBarView.getVisibility() == View.GONE)
            {
                fakeStatusBarView.setVisibility(View.VISIBLE);
            }
            // The colour is used as given; the alpha is applied later by the black overlay from
            // addTranslucentView.
            fakeStatusBarView.setBackgroundColor(color);
        }

        //添加View
        else
        {
            // Index 0 puts the fake view first, so a LinearLayout root stacks the rest of its
            // children below it.
            rootView.addView(createFakeStatusBarView(activity, color), 0);
        }

        //把DrawLayout的ChildView设置paddingTop
        if (!(rootView instanceof LinearLayout) && rootView.getChildAt(1) != null)
        {
            rootView.getChildAt(1).setPadding(rootView.getPaddingLeft(),
                    getStatusBarHeight(activity) + rootView.getPaddingTop(),
                    rootView.getPaddingRight(), rootView.getPaddingBottom());
        }

        //把ContentView根布局的FitSystemWindow设置为False
        setDrawerFitsSystemWindows(drawer, rootView);
        // The overlay goes into the activity's content frame, not the drawer root.
        addTranslucentView(activity, statusBarAlpha);
    }

    /**
     * 设置Drawer的SystemFitWindows属性方法
     * <p>
     * DrawerLayout、内容根布局和抽屉布局的FitSystemWindow全部设为false
     *
     * @param drawerLayout
     * @param contentRoot
     */
    private static void setDrawerFitsSystemWindows(DrawerLayout drawerLayout, ViewGroup contentRoot)
    {
        // The drawer's second child is taken as the drawer panel and must be a ViewGroup; clearing
        // fitsSystemWindows on all three lets the fake view and padding handle the bar.
        ViewGroup drawerRoot = (ViewGroup) drawerLayout.getChildAt(1);
        drawerLayout.setFitsSystemWindows(false);
        contentRoot.setFitsSystemWindows(false);
        contentRoot.setClipToPadding(true);
        drawerRoot.setFitsSystemWindows(false);
    }

    /**
     * 设置DrawerLayout的状态栏颜色，使用默认透明度的颜色
     *
     * @param activity 需要设置的activity
     * @param drawer DrawerLayout
     * @param color 状态栏颜色值
     */
    @Deprecated
    public static void setDrawerStatusBarColorCompat(Activity activity, DrawerLayout drawer, @ColorInt int color)
    {
        // Older variant: the default darkening is mixed into the fake view's colour, and no
        // overlay is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup rootView = (ViewGroup) drawer.getChildAt(0);
            View fakeStatusBarView = rootView.findViewById(FAKE_STATUS_BAR_VIEW_ID);

            if (fakeStatusBarView != null)
            {
                if (fakeStatusBarView.getVisibility() == View.GONE)
                {
                    fakeStatusBarView.setVisibility(View.VISIBLE);
                }
                fakeStatusBarView.setBackgroundColor(calculateColorWithAlpha(color, DEFAULT_STATUS_BAR_ALPHA));
            }

            else
            {
                rootView.addView(createFakeStatusBarViewWithColor(activity, color, DEFAULT_STATUS_BAR_ALPHA), 0);
            }

            if (!(rootView instanceof LinearLayout) && rootView.getChildAt(1) != null)
            {
                // Left, right and bottom padding are set to 0, replacing any earlier values.
                rootView.getChildAt(1).setPadding(0, getStatusBarHeight(activity), 0, 0);
            }

            setDrawerFitsSystemWindows(drawer, rootView);
        }
    }

    /**
     * 设置DrawerLayout半透明的状态栏背景，使用默认透明度
     *
     * @param activity 需要设置的activity
     * @param drawer DrawerLayout
     */
    public static void setDrawerTranslucentStatusBar(Activity activity, DrawerLayout drawer)
    {
        // Uses the default alpha 112 for the overlay.
        setDrawerTranslucentStatusBarWithAlpha(activity, drawer, DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * 设置DrawerLayout半透明的状态栏背景
     *
     * @param activity 需要设置的activity
     * @param drawer DrawerLayout
     */
    public static void setDrawerTranslucentStatusBarWithAlpha(Activity activity, DrawerLayout drawer, @IntRange(from = 0, to = 255) int statusBarAlpha)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            return;
        }

        // The bar is made transparent and content padded first; then the overlay darkens the
        // strip.
        setDrawerTransparentStatusBar(activity, drawer);
        addTranslucentView(activity, statusBarAlpha);
    }

    public static void setDrawerTransparentStatusBar(Activity activity, DrawerLayout drawer)
    {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            return;
        }

        // Same window flag handling as setDrawerStatusBarColorWithAlpha, but no fake view is
        // added, so the drawer's own content shows under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(0);
        }
        else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ViewGroup rootView = (ViewGroup) drawer.getChildAt(0);
        if (!(rootView instanceof LinearLayout) && rootView.getChildAt(1) != null)
        {
            rootView.getChildAt(1).setPadding(0, getStatusBarHeight(activity), 0, 0);
        }

        setDrawerFitsSystemWindows(drawer, rootView);
    }

    /**
     * 设置DrawerLayout透明状态栏
     *
     * @param activity 需要设置的activity
     * @param drawer DrawerLayout
     */
    @Deprecated
    public static void setDrawerTransparentStatusBarCompat(Activity activity, DrawerLayout drawer) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup rootView = (ViewGroup) drawer.getChildAt(0);
        // Here the system pads the content root for the bar through fitsSystemWindows, while the
        // drawer and its panel do not fit.
        rootView.setFitsSystemWindows(true);
        rootView.setClipToPadding(true);
        ViewGroup drawView = (ViewGroup) drawer.getChildAt(1);
        drawView.setFitsSystemWindows(false);
        drawer.setFitsSystemWindows(false);
    }

    /**
     * 为状态栏透明的页面，布局VIEW顶部添加MARGIN
     *
     * @param viewMargin 需要添加View Margin的View
     */
    public static void setViewTranslucentStatusBar(Activity activity, View viewMargin)
    {
        // Alpha 0 makes the overlay fully transparent, so only the margin shift shows.
        setViewMarginForStatusBar(activity, 0, viewMargin);
    }

    public static void setViewTranslucentStatusBarDefault(Activity activity, View viewMargin)
    {
        // The default alpha 112 darkens the strip behind the view.
        setViewMarginForStatusBar(activity, DEFAULT_STATUS_BAR_ALPHA, viewMargin);
    }

    /**
     * 为状态栏半透明的页面，布局VIEW顶部添加MARGIN
     *
     * @param viewMargin 需要添加View Margin的View
     */
    public static void setViewMarginForStatusBar(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha, View viewMargin)
    {
        //系统版本必须不低于4.4
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            return ;
        }

        //设置全屏布局标志
        setDefaultStatusBarFlags(activity);
        //添加半透明遮罩View
        addTranslucentView(activity, statusBarAlpha);
        // With no view, the flags and overlay are still applied; only the margin step is skipped.
        if(viewMargin == null)
        {
            return;
        }
        // The tag guards the margin shift so it happens once per view; repeated calls keep the
        // shifted margin.
        Object tag = viewMargin.getTag(TAG_MARGIN_ADDED);

        //已经设置过View Margin，不再设置
        if(tag != null && (Boolean)tag)
        {
            return ;
        }

        // The view's layout params must be MarginLayoutParams, otherwise the cast throws; for
        // example a top margin of 8px and a bar of 72px give 80px.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewMargin.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + getStatusBarHeight(activity),
                layoutParams.rightMargin, layoutParams.bottomMargin);
        viewMargin.setTag(TAG_MARGIN_ADDED, true);
    }

    public static void setViewTransparentStatusBarDefault(Activity activity, View viewMargin)
    {
        setViewTransparentStatusBar(activity, DEFAULT_STATUS_BAR_ALPHA, viewMargin);
    }

    public static void setViewTransparentStatusBarNoAlpha(Activity activity, View viewMargin)
    {
        setViewTransparentStatusBar(activity, 0, viewMargin);
    }

    /**
     * 为状态栏半透明的页面，布局VIEW顶部添加MARGIN，4.4上移除占位View
     *
     * @param viewMargin 需要添加View Margin的View
     */
    public static void setViewTransparentStatusBar(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha, View viewMargin)
    {
        setViewMarginForStatusBar(activity, statusBarAlpha, viewMargin);
        // On 4.4 only, any fake coloured view is removed, because the view's margin now leaves
        // room for the bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            removeFakeStatusBarView(activity);
        }
    }

    /**
     * Both views are only hidden, not removed; the setters find them by id later and make them
     * visible again. Searching the decor view also reaches views inside the content frame.
     */
    public static void hideStatusBarViews(Activity activity)
    {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View fakeStatusBar = decorView.findViewById(FAKE_STATUS_BAR_VIEW_ID);
        if(fakeStatusBar != null)
        {
            fakeStatusBar.setVisibility(View.GONE);
        }
        View translucentView = decorView.findViewById(TRANSLUCENT_VIEW_ID);
        if(translucentView != null)
        {
            translucentView.setVisibility(View.GONE);
        }
    }

    @TargetApi(19)
    private static void removeFakeStatusBarView(Activity activity)
    {
        ViewGroup decorView = ((ViewGroup) activity.getWindow().getDecorView());
        View fakeStatusBarView = decorView.findViewById(FAKE_STATUS_BAR_VIEW_ID);
        if(fakeStatusBarView != null)
        {
            // Removing the fake view also resets all padding of the content's first child to zero,
            // including padding set in the layout.
            decorView.removeView(fakeStatusBarView);
            ViewGroup content = ((ViewGroup) activity.findViewById(android.R.id.content));
            ViewGroup rootView = (ViewGroup) content.getChildAt(0);
            rootView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 为状态栏半透明的页面，添加半透明背景视图，覆盖在上面
     */
    private static void addTranslucentView(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha)
    {
        // The overlay lives in the content frame, added as its last child, and is reused by id on
        // later calls.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View translucentView = content.findViewById(TRANSLUCENT_VIEW_ID);
        if(translucentView != null)
        {
            if(translucentView.getVisibility() == View.GONE)
            {
                translucentView.setVisibility(View.VISIBLE);
            }
            // The overlay is pure black at the given opacity; for example alpha 112 gives
            // 0x70000000.
            translucentView.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
        }

        else
        {
            content.addView(createTranslucentView(activity, statusBarAlpha));
        }
    }

    /**
     * 生成一个和状态栏等高的View
     */
    private static View createFakeStatusBarView(Activity activity, @ColorInt int color)
    {
        // Alpha 0 keeps the colour exactly as passed.
        return createFakeStatusBarViewWithColor(activity, color, 0);
    }

    private static View createFakeStatusBarViewWithColor(Activity activity,
            @ColorInt int color, int statusBarAlpha)
    {
        View fakeStatusBarView = new View(activity);
        //LinearLayout属性，高度为系统的status_bar_height
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        fakeStatusBarView.setLayoutParams(layoutParams);
        fakeStatusBarView.setBackgroundColor(calculateColorWithAlpha(color, statusBarAlpha));
        fakeStatusBarView.setId(FAKE_STATUS_BAR_VIEW_ID);
        return fakeStatusBarView;
    }

    private static View createTranslucentView(Activity activity, int statusBarAlpha)
    {
        View translucentView = new View(activity);
        //LinearLayout属性，高度为系统的status_bar_height
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        translucentView.setLayoutParams(layoutParams);
        translucentView.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
        translucentView.setId(TRANSLUCENT_VIEW_ID);
        return translucentView;
    }

    /**
     * 设置Layout的属性
     * content下每个ViewGroup子布局设置fitsSystemWindows与clipToPadding为true
     */
    private static void setChildrenFitsSystemWindows(Activity activity)
    {
        // Only ViewGroup children change: fitsSystemWindows makes each pad itself for the bar, and
        // clipToPadding keeps drawing inside that padding.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        int childCount = content.getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            View childView = content.getChildAt(i);
            if(childView instanceof ViewGroup)
            {
                ViewGroup childRoot = (ViewGroup) childView;
                childRoot.setFitsSystemWindows(true);
                childRoot.setClipToPadding(true);
            }
        }
    }

    /**
     * 将Root根设置为全屏占满模式
     */
    private static void setDefaultStatusBarFlags(Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Status bar colour 0 is fully transparent; the layout flags let content extend
            // beneath the bar while insets stay stable.
            activity.getWindow().setStatusBarColor(0);
            // setSystemUiVisibility replaces the whole flag set, so any earlier system UI
            // visibility flags on the decor view are cleared.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // Passing the same value as flag and mask simply turns the translucent flag on.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBarFlags(Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Besides the transparent status bar, the navigation bar is also made translucent on
            // 5.0 and later.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        else {
            // Below 5.0 this relies on the translucent flag alone, and the method itself has no
            // lower bound on the version.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimension, and
        // getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 获取导航栏高度
     */

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Same lookup as the status bar height, with the same behaviour when the dimension is
        // missing.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }

    /**
     * 计算状态栏颜色
     *
     * @param color 色值
     * @param alpha 透明值
     * @return 最终的状态栏颜色
     */
    public static int calculateColorWithAlpha(@ColorInt int color, int alpha) {
        // Alpha 0 returns the colour untouched, keeping its own alpha byte; any other alpha yields
        // an opaque colour.
        if (alpha == 0)//无蒙版
        {
            return color;
        }
        else
        {
            // Each of the three low colour bytes is scaled by 1 - alpha/255 and rounded; white
            // with alpha 112 gives 255 × 143/255 + 0.5 = 143.5, truncated to 143, so the result is
            // 0xFF8F8F8F.
            float matrix = 1 - (alpha / 255f);//计算比例
            int red = (int)((color & 0xff) * matrix + 0.5);
            int green = (int) ((color >> 8 & 0xff) * matrix + 0.5);
            int blue = (int) ((color >> 16 & 0xff) * matrix + 0.5);
            return 0xff << 24 | (red) | (green << 8) | (blue << 16);
        }
    }

    /**
     * 设置状态栏颜色和半透明度，同 {@link #setStatusBarColorWithAlpha}
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int statusBarAlpha)
    {
        // Same as setStatusBarColorWithAlpha under another name.
        setStatusBarColorWithAlpha(activity, color, statusBarAlpha);
    }

    /**
     * 状态栏半透明，view 顶部留出状态栏高度，同 {@link #setViewMarginForStatusBar}
     */
    public static void setStatusBarColor(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha, View viewMargin)
    {
        // Overload by arguments: with a view it applies the margin flow instead of colouring the
        // bar.
        setViewMarginForStatusBar(activity, statusBarAlpha, viewMargin);
    }

    public static void adjustTitleBar(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha, View viewMargin)
    {
        // Another name for setViewMarginForStatusBar.
        setViewMarginForStatusBar(activity, statusBarAlpha, viewMargin);
    }

    public static void setTranslucentForView(Activity activity, @IntRange(from = 0, to = 255) int statusBarAlpha, View viewMargin)
    {
        // Another name for setViewMarginForStatusBar.
        setViewMarginForStatusBar(activity, statusBarAlpha, viewMargin);
    }

    public static void setTranslucent(Activity activity)
    {
        // Another name for setTranslucentStatusBar with the default alpha.
        setTranslucentStatusBar(activity);
    }
}
