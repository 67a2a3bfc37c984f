/*
 * Static helpers for changing screens, placing phone calls, showing popup menus and opening an
 * image viewer. startMainActivity is guarded by shared static state, so the main screen is
 * launched only while currentState differs from mainState. Every call path goes through startCall,
 * which checks the telephony provider package, the SIM state and, for direct calls, the CALL_PHONE
 * permission before firing its intent. Both popup methods build a 90dp-wide list window through
 * createPopupWindow and differ only in styling and vertical placement.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.serviceassistant.home.activity.LoginActivity;
import com.dornemex.ats.serviceassistant.home.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class NavigationUtils {

    /**
     *APP的启动状态
     */
    public static int initialState;
    /**
     * currentState starts from initialState, which has no initializer and so is 0. mainState 2
     * records that the main screen was started.
     */
    public static int mainState = 2;
    public static int currentState = NavigationUtils.initialState;


    /**
     * 进入主页面
     */
    public static void startMainActivity(Context localCtx, String strCarLicense) {
        // The state is set before the launch, so repeated calls start MainActivity once. No method
        // in this class sets currentState back.
        if (NavigationUtils.currentState != mainState) {
            NavigationUtils.currentState = NavigationUtils.mainState;
            Intent goMain = new Intent(localCtx, MainActivity.class);
            localCtx.startActivity(goMain);
        }
    }


    /**
     * 进入登录页面
     */
    public static void startLoginActivity(Activity localCtx) {
        // The session is cleared before LoginActivity starts. The extras turn off auto-login,
        // going on to the main screen, and going back. Request code 10 delivers the login result
        // to this activity's onActivityResult.
        AppPrefs.clearLoginSession(localCtx);

        Intent goLogin = new Intent(localCtx, LoginActivity.class);
        goLogin.putExtra("isAutoLogin", false);
        goLogin.putExtra("isGotoMain", false);
        goLogin.putExtra("canGoBack", false);
        localCtx.startActivityForResult(goLogin, 10);
    }

    /**
     * 直接拨打电话
     */
    public static boolean callNumber(Context context, String number) {
        // Request code 0 means a plain startActivity with no result.
        return callNumberForResult(context, number, 0);
    }

    /**
     * 拨打电话，跳转到拨号界面
     */
    public static void dialNumber(Context context, String number) {
        // ACTION_DIAL opens the dialer with the number filled in. The CALL_PHONE check is skipped
        // for it, and the boolean result is dropped.
        startCall(context, number, 0, true);
    }

    /**
     * 直接拨打电话
     *
     * @param requestCode > 0的话，启动完成后能收到结果消息
     * @return true: 去拨号，false: 不能拨号
     */
    public static boolean callNumberForResult(Context context, String number, int requestCode) {
        // Returns true once the intent is launched, and false after any failed check or launch,
        // each of which has already shown its toast.
        return startCall(context, number, requestCode, false);
    }

    /**
     * Each check shows its own toast and returns false: telephony provider missing, SIM not ready,
     * CALL_PHONE not granted, or launch failure. The CALL_PHONE check is skipped for the dial
     * path.
     */
    private static boolean startCall(Context context, String number, int requestCode, boolean isDial) {

        if (!AppFileUtils.isPackageInstalled(context, "com.android.providers.telephony")) {
            ToastUtils.show(context, R.string.not_call_tip);
            return false;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Activity.TELEPHONY_SERVICE);
        assert tm != null;
        // Any state other than ready, such as an absent or locked SIM, is refused.
        if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            ToastUtils.show(context, R.string.not_install_sim_tip);
            return false;
        }

        Intent phoneIntent;

        if (isDial) {
            phoneIntent = new Intent(Intent.ACTION_DIAL);
        } else {
            phoneIntent = new Intent(Intent.ACTION_CALL);
        }
        // The number is appended to "tel:" as given, e.g. "12345" becomes tel:12345.
        Uri data = Uri.parse("tel:" + number);
        phoneIntent.setData(data);
        if (!isDial && ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.show(context, R.string.not_permission_tip);
            return false;
        }
        try {
            // A result is requested only when requestCode is positive and the context is an
            // Activity. Otherwise the intent is started without one.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(phoneIntent, requestCode);
            } else {
                context.startActivity(phoneIntent);
            }
            return true;
        } catch (Exception ex) {
            ToastUtils.show(context, R.string.not_call_tip);
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 消息按钮的popup,在锚点视图上方显示列表
     *
     * @param dropDownAnchorView The view on which the popup window must be anchored.
     * @param originData         str[] 列表里要显示的文字
     */
    public static void showPopupListAbove(View dropDownAnchorView, final String[] originData, AdapterView.OnItemClickListener itemClickListener) {

        // Window x = anchorX - width/2 + anchorWidth/2, which centres it on the anchor. y = anchor
        // top minus the window height, so it sits just above. E.g. anchorX 300, anchor width 100,
        // width 180px gives x = 300 - 90 + 50 = 260.
        View contentView = LayoutInflater.from(dropDownAnchorView.getContext()).inflate(R.layout.view_popup_listview_more, null);
        ListView content_list = contentView.findViewById(R.id.content_list);
        int popupWindowWidth = KeyboardUtils.dpToPx(contentView.getContext(), 90);
        PopupWindow popupWindow = createPopupWindow(contentView, content_list, originData, popupWindowWidth, itemClickListener);

        /** 设置弹出窗口的位置 */
        int[] location = new int[2];
        dropDownAnchorView.getLocationInWindow(location);
        popupWindow.showAtLocation(dropDownAnchorView, Gravity.NO_GRAVITY,
                location[0] - popupWindowWidth / 2 + dropDownAnchorView.getWidth() / 2,
                location[1] - popupWindow.getHeight());
    }

    /**
     * 消息按钮的popup,从头部Tab往下展开显示程列表
     *
     * @param dropDownAnchorView The view on which the popup window must be anchored.
     * @param originData         str[] 列表里要显示的文字
     */
    public static void showPopupListBelow(View dropDownAnchorView, final String[] originData, AdapterView.OnItemClickListener itemClickListener) {

        View contentView = LayoutInflater.from(dropDownAnchorView.getContext()).inflate(R.layout.view_popup_listview_more, null);
        // Unlike the above variant, this one adds the bubble background and 8dp of top padding.
        // Its y is the anchor top plus title_height minus 10dp, so the window slightly overlaps
        // the title bar's lower edge.
        contentView.setBackground(ContextCompat.getDrawable(dropDownAnchorView.getContext(), R.drawable.bubble_menu));
        contentView.setPadding(0, KeyboardUtils.dpToPx(contentView.getContext(), 8), 0, 0);
        ListView content_list = contentView.findViewById(R.id.content_list);
        int popupWindowWidth = KeyboardUtils.dpToPx(contentView.getContext(), 90);
        PopupWindow popupWindow = createPopupWindow(contentView, content_list, originData, popupWindowWidth, itemClickListener);

        /** 设置弹出窗口的位置 */
        int[] location = new int[2];
        dropDownAnchorView.getLocationInWindow(location);
        popupWindow.showAtLocation(dropDownAnchorView, Gravity.NO_GRAVITY,
                location[0] - popupWindowWidth / 2 + dropDownAnchorView.getWidth() / 2,
                location[1] + dropDownAnchorView.getContext().getResources().getDimensionPixelSize(R.dimen.title_height) - KeyboardUtils.dpToPx(contentView.getContext(), 10));
    }

    /**
     * 新建popup窗口
     */
    private static PopupWindow createPopupWindow(View mContentView, ListView listView, final String[] origionData, int popupWindowWidth, AdapterView.OnItemClickListener itemClickListener) {

        // Height = 43dp per item + a divider between each pair of items + 16dp. E.g. 3 items, a
        // 1px divider and density 2 give 258 + 2 + 32 = 292px.
        int contentHeight = origionData.length * KeyboardUtils.dpToPx(mContentView.getContext(), 43) + (origionData.length - 1) * listView.getDividerHeight() + KeyboardUtils.dpToPx(mContentView.getContext(), 16);
        PopupWindow popupWindow = new PopupWindow(mContentView, popupWindowWidth, contentHeight, true);

        // Outside touches together with a transparent background drawable let a tap outside
        // dismiss the window without drawing a frame.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Wraps the caller's listener so it runs first and the window is then dismissed.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickListener.onItemClick(parent, view, position, id);

                popupWindow.dismiss();
            }
        });

        // Each string is shown in the text1 view of item_popup_list.
        listView.setAdapter(new ArrayAdapter<> (mContentView.getContext(),
                R.layout.item_popup_list, R.id.text1, origionData));
        return popupWindow;
    }
    /**
     * 跳转到大图
     */
    public static void openLargeImages(Context context, List<HttpFileInfo> fileInfos, int position) {
        Intent intent = new Intent(context, LargeImageActivity.class);
        List<String> datas = new ArrayList<>();
        // A non-empty url is used with the server URL prefixed. Otherwise a local file's absolute
        // path is used, and null entries or entries with neither are skipped. Skipped entries
        // shift later indices, while position is passed on unchanged.
        for (HttpFileInfo fileInfo : fileInfos) {
            if (fileInfo != null && !StringUtils.isEmpty(fileInfo.url)) {
                datas.add(ApiConfig.getServerUrl() + fileInfo.url);
                continue;
            }
            if (fileInfo != null && fileInfo.file != null) {
                datas.add(fileInfo.file.getAbsolutePath());
            }
        }
        // The list goes in as a Serializable extra under "datas", and the starting index under
        // "position".
        intent.putExtra("datas", (ArrayList<String>) datas);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Same as callNumber: a direct call, returning whether it was launched.
     */
    public static boolean callPhone(Context context, String number) {
        return callNumber(context, number);
    }
}
