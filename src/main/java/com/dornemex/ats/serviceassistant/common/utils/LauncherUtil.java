/*
 * Holds static UI helpers for this app. A login-expired dialog is tracked in one static field so
 * that only one is on screen at a time. Confirming it calls startLoginActivity, which logs the
 * user out and then opens the login screen. Phone calls are started only after several checks,
 * each of which shows a toast and returns false when it fails. Two anchored popup menus share
 * createPopupWindow: it sizes a fixed-height window from the item count and closes the window
 * after forwarding a click.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.home.activity.LoginActivity;

public class LauncherUtil {

    /**
     * Points to the login-invalid dialog now showing, or null when there is none. It is written by
     * the show method, the confirm click and the dismiss listener.
     */
    private static Dialog loginDialog = null;

    /**
     * 登录失效dialog
     */
    public static void showLoginInvalidDialog(final Context context, String message) {
        // Dismissing the old dialog runs its dismiss listener later, which clears the field only
        // if it still holds that old dialog.
        if(loginDialog != null && loginDialog.isShowing()){
            loginDialog.dismiss();
        }

        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(context.getString(R.string.dialog_title));
        builder.setCancelable(false);
        // A null or empty message falls back to the login_invalid string.
        builder.setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.login_invalid) : message);
        builder.setConfirmButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The user is logged out and sent to the login screen before the shared reference
                // is cleared.
                startLoginActivity(context);
                loginDialog = null;
            }});
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cleared when this dialog is dismissed so the static field does not keep a
                // dismissed dialog and its context alive.
                if (loginDialog == dialog) {
                    loginDialog = null;
                }
            }
        });

        // The field is set before show() so that the dismiss listener's identity check matches
        // this dialog and not an older one.
        loginDialog = builder.create();
        loginDialog.show();
    }

    public static void startLoginActivity(Context context) {
        // Logout runs first, so the session is already cleared whenever LoginActivity is opened
        // from here.
        GlobalCache.logoutUser(context);
        Intent intent = new Intent(context, LoginActivity.class);
        // All three flags are passed as false under these exact keys.
        intent.putExtra("isAutoLogin", false);
        intent.putExtra("isGotoMain", false);
        intent.putExtra("canGoBack", false);
        context.startActivity(intent);
    }

    public static void startCallTelephonyActivity(Context context, String phoneNumber) {
        // requestCode 0 always takes the plain startActivity path, and the boolean result is
        // dropped.
        startCallTelephonyActivity(context, phoneNumber, 0);
    }

    public static boolean startCallTelephonyActivity(Context context, String phoneNumber, int requestCode) {
        // The checks run in order: telephony provider package, then SIM ready, then CALL_PHONE
        // permission. The first one that fails shows its own toast and returns false.
        if (!CommonUtil.checkAppPackageExist(context, "com.android.providers.telephony")) {
            ToastUtil.showShort(context, R.string.not_call_tip);
            return false;
        }
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Activity.TELEPHONY_SERVICE);
        assert telMgr != null;
        if (telMgr.getSimState() != TelephonyManager.SIM_STATE_READY) {
            ToastUtil.showShort(context, R.string.not_install_sim_tip);
            return false;
        }
        // 打电话
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The number goes into the tel: URI exactly as given, with no checks or encoding.
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        // The permission is only checked here and never requested, so the caller must already hold
        // CALL_PHONE.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showShort(context, R.string.not_permission_tip);
            return false;
        } else {
            try {
                // A result comes back only when requestCode is positive and the context is an
                // Activity. Otherwise the call is started with no result.
                if (requestCode > 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                // Any launch exception is reported with the same toast as a missing telephony
                // package, and the method returns false. It returns true only when the intent was
                // started.
                ToastUtil.showShort(context, R.string.not_call_tip);
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * 点击右侧更多，listview弹出popupWindow
     *
     * @param anchor
     * @param itemList
     * @param onItemClickListener
     */
    public static void showMorePopupWindowList(final View anchor,
                                               String[] itemList,
                                               final AdapterView.OnItemClickListener onItemClickListener) {
        // The view is inflated with a null root because PopupWindow sizes it. The width and height
        // come from createPopupWindow, not from layout params.
        View contentView = LayoutInflater.from(anchor.getContext())
                .inflate(R.layout.view_popup_listview_more, null);
        ListView lvContent = (ListView) contentView.findViewById(R.id.content_list);
        // The same width sizes the window and is used in the centering math below.
        int popWindowWidth = DisplayUtil.getDensity(contentView.getContext(), 90);
        final PopupWindow popWindow = createPopupWindow(
                contentView,
                lvContent,
                itemList,
                popWindowWidth,
                onItemClickListener);
        // 水平居中于anchor
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // The popup's center is lined up with the anchor's center. For example, an anchor at x 200
        // with width 60 and a popup width of 180 gives 200 - 90 + 30 = 140, so both centers are at
        // 230.
        int x = location[0] - popWindowWidth / 2 + anchor.getWidth() / 2;
        // Gravity 0 sets no gravity flags. getHeight returns the fixed height set in
        // createPopupWindow, so the window's bottom edge meets the anchor's top and the menu opens
        // above it.
        popWindow.showAtLocation(anchor, 0, x, location[1] - popWindow.getHeight());
    }

    /**
     * 顶部功能菜单更多
     * @param anchor
     * @param itemList
     * @param onItemClickListener
     */
    public static void showMenuMorePopupWindowList(final View anchor,
                                                   String[] itemList,
                                                   final AdapterView.OnItemClickListener onItemClickListener) {
        // Works like showMorePopupWindowList, but uses a bubble background with extra top padding
        // and opens below the anchor, not above it.
        View contentView = LayoutInflater.from(anchor.getContext())
                .inflate(R.layout.view_popup_listview_more, null);
        // 气泡背景
        contentView.setBackground(ContextCompat.getDrawable(anchor.getContext(), R.drawable.bubble_menu));
        // 气泡顶部修饰问题
        contentView.setPadding(0, DisplayUtil.getDensity(contentView.getContext(),8), 0, 0);
        ListView lvContent = (ListView) contentView.findViewById(R.id.content_list);
        int popWindowWidth = DisplayUtil.getDensity(contentView.getContext(), 90);
        final PopupWindow popWindow = createPopupWindow(
                contentView,
                lvContent,
                itemList,
                popWindowWidth,
                onItemClickListener);
        // 水平居中于anchor
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] - popWindowWidth / 2 + anchor.getWidth() / 2;
        // y starts at the anchor's top, moves down by title_height and then back up by
        // getDensity(…, 10), so the menu overlaps a little with a strip as tall as the title bar.
        int y = location[1] + anchor.getContext().getResources().getDimensionPixelSize(R.dimen.title_height)
                - DisplayUtil.getDensity(contentView.getContext(),10);
        popWindow.showAtLocation(anchor, 0, x, y);
    }

    /**
     * 创建一个popWindow并添加点击逻辑
     * @param contentView
     * @param lvContent
     * @param itemList
     * @param popWindowWidth
     * @param onItemClickListener
     * @return
     */
    private static PopupWindow createPopupWindow(View contentView,
                                                 ListView lvContent,
                                                 String[] itemList,
                                                 int popWindowWidth,
                                                 final AdapterView.OnItemClickListener onItemClickListener) {
        // The window gets a fixed size, so its height is worked out by hand. For example, 3 items,
        // an itemHeight of 129 px and a divider of 3 px give 387 + 6 = 393, plus the padding term.
        // An empty array gives a negative divider term.
        int popWindowHeight = 0;
        int size = itemList.length;
        // 第i个item布局高度为43dp
        int itemHeight = DisplayUtil.getDensity(contentView.getContext(), 43);
        // item间分割线距离
        int dividerHeight = lvContent.getDividerHeight();
        popWindowHeight += (size * itemHeight + (size - 1) * dividerHeight);
        // 加上paddingTop,paddingBototm各8dp高度
        popWindowHeight += DisplayUtil.getDensity(contentView.getContext(), 16);
        // The last argument makes the window focusable, so it takes touch and key focus while it
        // is shown.
        final PopupWindow popWindow = new PopupWindow(contentView, popWindowWidth, popWindowHeight, true);
        // 设置点击窗口外边窗口消失
        popWindow.setOutsideTouchable(true);
        // 设置可点击
        popWindow.setTouchable(true);
        // A transparent background is set along with setOutsideTouchable. On older platform
        // versions, tapping outside closes the window only when a background drawable is present.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs first, then the window closes, so the listener still
                // sees the list in its shown state.
                onItemClickListener.onItemClick(parent, view, position, id);
                popWindow.dismiss();
            }
        });
        // Each string is bound to the text1 view inside item_popup_list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                contentView.getContext(),
                R.layout.item_popup_list,
                R.id.text1,
                itemList);
        lvContent.setAdapter(adapter);
        return popWindow;
    }
}
