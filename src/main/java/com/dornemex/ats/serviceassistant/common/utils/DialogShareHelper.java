/*
 * Builds and shows the app's common dialogs and starts web sharing through the share SDK. Message,
 * confirm and option dialogs all go through CommonDialogBuilder: set title and message, optionally
 * add a cancel button with no listener, set a confirm button, then create and show. Many methods
 * are alternative names forwarding to the five-argument showConfirmDialog or to showTitledDialog,
 * so a change there reaches every alias. List, choice and date pickers wrap ListDialog, the
 * builder's styled createDialog and DateTimePickerDialog. Each dialog method shows at once, so it
 * must run on the main thread with a live context.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.dialog.ListDialog;
import com.dornemex.ats.serviceassistant.common.dialog.WeixinShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Date;

/**
 * 常用提示框、选择框、日期选择框和微信分享的快捷方法
 */
public class DialogShareHelper {

    // ---------------------------------------------------------------- 提示框

    /**
     * 只有“知道了”按钮的提示框
     */
    public static void showGotItDialog(Context context, String message) {
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setMessage(message);
        // Uses fixed text rather than a string resource, and a null listener, so no code of the
        // caller runs on tap.
        builder.setConfirmButton("知道了", null);
        builder.createDialog().show();
    }

    public static void showMessage(Context context, String message) {
        showGotItDialog(context, message);
    }

    /**
     * 只有确认按钮的提示框
     */
    public static void showMessageDialog(Context context, String message) {
        // A null listener means the confirm button carries no action of the caller.
        showMessageDialog(context, message, null);
    }

    public static void showMessageDialog(Context context, String message, DialogInterface.OnClickListener confirmListener) {
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setMessage(message);
        // The button text comes from R.string.confirm, unlike the literal text in showGotItDialog.
        builder.setConfirmButton(context.getString(R.string.confirm), confirmListener);
        builder.createDialog().show();
    }

    /**
     * 带取消和确认按钮的确认框
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener confirmListener) {
        // Routes through showTitledDialog with a null title and withCancel true, so both button
        // texts come from string resources.
        showTitledDialog(context, null, message, confirmListener, true);
    }

    /**
     * 带标题、取消和指定文字确认按钮的确认框
     */
    public static void showConfirmDialog(Context context, String title, String message, String confirmText,
                                         DialogInterface.OnClickListener confirmListener) {
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // A cancel button is always present, with no listener. Only the confirm text and action
        // come from the caller.
        builder.setCancelButton(context.getString(R.string.cancel), null);
        builder.setConfirmButton(confirmText, confirmListener);
        builder.createDialog().show();
    }

    /**
     * This method and the next three are identical forwards to the five-argument
     * showConfirmDialog.
     */
    public static void showTitledConfirmDialog(Context context, String title, String message, String confirmText,
                                               DialogInterface.OnClickListener confirmListener) {
        showConfirmDialog(context, title, message, confirmText, confirmListener);
    }

    public static void showTitledButtonDialog(Context context, String title, String message, String confirmText,
                                              DialogInterface.OnClickListener confirmListener) {
        showConfirmDialog(context, title, message, confirmText, confirmListener);
    }

    public static void showConfirmDialogWithTitle(Context context, String title, String message, String confirmText,
                                                  DialogInterface.OnClickListener confirmListener) {
        showConfirmDialog(context, title, message, confirmText, confirmListener);
    }

    public static void showTwoButtonDialog(Context context, String title, String message, String confirmText,
                                           DialogInterface.OnClickListener confirmListener) {
        showConfirmDialog(context, title, message, confirmText, confirmListener);
    }

    /**
     * 带标题的提示框，withCancel为true时还有取消按钮
     */
    public static void showTitledDialog(Context context, String title, String message,
                                        DialogInterface.OnClickListener confirmListener, boolean withCancel) {
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // With withCancel false, only the confirm button is shown.
        if (withCancel) {
            builder.setCancelButton(context.getString(R.string.cancel), null);
        }
        builder.setConfirmButton(context.getString(R.string.confirm), confirmListener);
        builder.createDialog().show();
    }

    public static void showDialog(Context context, String title, String message,
                                  DialogInterface.OnClickListener confirmListener, boolean withCancel) {
        // showDialog is a plain alias. showCancelableDialog below fixes the title to null and
        // passes withCancel through.
        showTitledDialog(context, title, message, confirmListener, withCancel);
    }

    public static void showCancelableDialog(Context context, String message,
                                            DialogInterface.OnClickListener confirmListener, boolean withCancel) {
        showTitledDialog(context, null, message, confirmListener, withCancel);
    }

    /**
     * 带标题的提示框，确认时回调listener（which为 {@link DialogInterface#BUTTON_POSITIVE}）；取消只关闭
     */
    public static void showOptionDialog(Context context, String title, String message,
                                        final DialogInterface.OnClickListener listener, boolean withCancel, boolean cancelable) {
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        if (withCancel) {
            builder.setCancelButton(context.getString(R.string.cancel), null);
        }
        // The wrapper always reports BUTTON_POSITIVE, whatever which value the builder passes, and
        // skips a null listener. The cancel button has no listener, so the caller hears only
        // confirmations.
        builder.setConfirmButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        builder.createDialog().show();
    }

    // ---------------------------------------------------------------- 选择框

    /**
     * 底部弹出的列表，点击某项回调其序号
     */
    public static void showListDialog(Context context, String[] items, DialogInterface.OnClickListener itemListener) {
        // A new ListDialog is created on every call; nothing is kept between calls.
        ListDialog dialog = new ListDialog(context);
        dialog.setItems(items);
        dialog.setItemListener(itemListener);
        dialog.show();
    }

    /**
     * 按样式显示的选择框，如 {@link CommonDialogBuilder#STYLE_TITLED_LIST} 为滚轮选择
     */
    public static void showChoiceDialog(Context context, int style, String[] items, DialogInterface.OnClickListener listener) {
        // Passes a null title, so only the style and the items shape the dialog.
        showChoiceDialogWithTitle(context, style, null, items, listener);
    }

    public static void showChoiceDialogWithTitle(Context context, int style, String title, String[] items,
                                                 DialogInterface.OnClickListener listener) {
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        builder.setTitle(title);
        builder.setItems(items);
        // The caller's listener is registered as the confirm action with null button text.
        builder.setConfirmButton(null, listener);
        // createDialog(style) is used rather than createDialog(), so the style argument selects
        // the dialog form.
        builder.createDialog(style).show();
    }

    // ---------------------------------------------------------------- 日期

    /**
     * 日期时间选择框，date为null时从当前时间开始
     */
    public static void showDatePicker(Context context, Date date, DateTimePickerDialog.OnDateSelectListener listener) {
        // hideTime is false here, so both date and time are offered.
        showDatePickerDialog(context, date, false, listener);
    }

    public static void showDatePicker(Context context, Date date, boolean hideTime, DateTimePickerDialog.OnDateSelectListener listener) {
        showDatePickerDialog(context, date, hideTime, listener);
    }

    /**
     * 日期选择框，hideTime为true时只选年月日
     */
    public static void showDatePickerDialog(Context context, Date date, boolean hideTime,
                                            DateTimePickerDialog.OnDateSelectListener listener) {
        DateTimePickerDialog dialog = new DateTimePickerDialog(context);
        // The date is passed on as given, null included.
        dialog.setDate(date);
        if (hideTime) {
            dialog.hideTime();
        }
        dialog.setOnDateSelectListener(listener);
        dialog.show();
    }

    // ---------------------------------------------------------------- 分享

    /**
     * 把网页分享到微信平台，缩略图用已缓存的图片，没有时用默认图
     */
    public static void shareToPlatform(Activity activity, SHARE_MEDIA platform, String shareUrl, String title,
                                       String description, String imageUrl, UMShareListener listener) {
        // A null imageUrl skips the cache lookup entirely.
        Bitmap bitmap = imageUrl == null ? null : ImageLoaderHelper.getCachedBitmap(imageUrl);
        // Falls back to the bundled market_default_car drawable whenever no cached bitmap is
        // found, so the shared page always carries a thumbnail.
        UMImage thumb = bitmap != null ? new UMImage(activity, bitmap) : new UMImage(activity, R.drawable.market_default_car);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(description);
        // One chain sets the platform, the web page and the callback, then starts sharing with
        // share().
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener).share();
    }

    /**
     * 显示分享图并让用户选择微信好友（1）或朋友圈（2），选择结果交给listener
     */
    public static void showShareOptionsWithCallback(Activity activity, String shareUrl, String title,
                                                    String description, String imageUrl,
                                                    WeixinShareDialog.OnShareTargetListener listener) {
        // build() is called first and returns the dialog, so setImage chains onto the built
        // instance before the listener is set and the dialog is shown.
        WeixinShareDialog dialog = new WeixinShareDialog(activity).build().setImage(imageUrl);
        dialog.setOnShareListener(listener);
        dialog.show();
    }
}
