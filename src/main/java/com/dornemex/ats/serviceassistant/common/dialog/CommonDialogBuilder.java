/*
 * Collects dialog settings through setters, many of them aliases under other names, and turns them
 * into one of four dialogs when createDialog runs. The checks run in a fixed order. The
 * message-only flag gives a LoadingDialog, the titled-list style with items gives a
 * WheelPickerDialog, and items alone give a ListDialog. Anything else gives the standard dialog
 * from the dialog_normal layout, with a title, a message or custom view, and up to three buttons.
 * Texts, views and flags are copied into the views at creation, but the standard dialog's click
 * handlers read the listeners and close flags from the builder at tap time. The last created
 * dialog is kept so isShowing can report on it.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;

/**
 * 通用窗口，处理提示语录入
 */
public class CommonDialogBuilder {

    // 按钮回调中传入的 which 值；带标题的列表样式
    public static final int BUTTON_CONFIRM = 1;
    public static final int STYLE_TITLED_LIST = 2;

    private String title;
    private CharSequence message;

    /**
     * When set, createDialog ignores the style and every other setting and builds a LoadingDialog
     * that receives only the message.
     */
    private boolean messageOnly;

    private View customView;

    /**
     * Defaults to true and is applied only to the standard dialog; the message, list and wheel
     * dialogs are built without it.
     */
    private boolean cancelable = true;

    private String[] items;
    /**
     * Maps an item index to a color resource for ListDialog rows; it is created on the first
     * setItemColor call, so it stays null when no colors are set.
     */
    private SparseIntArray colorMap;
    private String confirmText;
    private DialogInterface.OnClickListener confirmListener;

    private String cancelText;
    private DialogInterface.OnClickListener cancelListener;

    /**
     * Starting row of the wheel picker; only the titled-list dialog reads it.
     */
    private int selectedIndex;

    /**
     * Title color and size are read only by the titled-list dialog; the standard dialog's title
     * keeps the layout's styling.
     */
    @ColorRes
    private int textResId;
    private float textSize;
    private String middleText;
    private DialogInterface.OnClickListener middleListener;


    private int width;

    /**
     * Replaced on every createDialog call, so isShowing looks only at the most recently built
     * dialog.
     */
    private Dialog dialog;
    /**
     * Defaults to true; the standard dialog's confirm and middle buttons read it at tap time and
     * dismiss after their listener only while it is set.
     */
    private boolean closeOnConfirm = true;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * True while the dismiss listener is the one made by setCancelButton with closeOnConfirm; the
     * cancel button then skips its direct call, so cancelListener runs only from the dismiss.
     */
    private boolean cancelOnDismiss;
    private Context context;

    public CommonDialogBuilder(Context context) {
        this.context = context;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTextResId(@ColorRes int textResId) {
        this.textResId = textResId;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setCancelButton(DialogInterface.OnClickListener listener) {
        // Reuses the current cancelText, so setCancelText has to come first; while cancelText is
        // null the standard dialog leaves the cancel button hidden.
        setCancelButton(cancelText, listener, false);
    }

    public void setCancelButton(String text, DialogInterface.OnClickListener listener) {
        setCancelButton(text, listener, false);
    }

    /**
     * Despite the name, closeOnConfirm here makes any dismiss, including back and outside taps,
     * call cancelListener with -1, the cancel button's tap included (once, through that dismiss).
     * It also replaces any dismiss listener set earlier.
     */
    public void setCancelButton(String text, DialogInterface.OnClickListener listener, boolean closeOnConfirm) {
        this.cancelText = text;
        this.cancelListener = listener;
        // With false nothing about dismiss changes, so an earlier true call keeps its dismiss
        // listener and cancelOnDismiss; that listener reads cancelListener when it fires, so it
        // calls the newest one.
        if (closeOnConfirm) {
            cancelOnDismiss = true;
            dismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (cancelListener != null) {
                        cancelListener.onClick(dialog, -1);
                    }
                }
            };
        }
    }

    public void setMiddleButton(String text, DialogInterface.OnClickListener listener) {
        this.middleListener = listener;
        this.middleText = text;
    }

    public void setConfirmButton(String text, DialogInterface.OnClickListener listener) {
        this.confirmListener = listener;
        this.confirmText = text;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        // Clearing cancelOnDismiss hands cancel taps back to the button's own handler; whichever
        // of this and the three-argument setCancelButton runs last decides the dismiss behaviour.
        this.dismissListener = dismissListener;
        this.cancelOnDismiss = false;
    }

    public CommonDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CommonDialogBuilder setMessageOnly() {
        this.messageOnly = true;
        return this;
    }

    public CommonDialogBuilder setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCloseOnConfirm(boolean closeOnConfirm) {
        this.closeOnConfirm = closeOnConfirm;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    /**
     * A second call for the same index replaces its color; indexes with no entry fall back to the
     * default row color in ListDialog.
     */
    public void setItemColor(int index, @ColorRes int colorResId) {
        if (colorMap == null) {
            colorMap = new SparseIntArray();
        }
        colorMap.put(index, colorResId);
    }

    public View inflateCustomView(int layoutId) {
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied; the
        // standard dialog shows this view only when no message is set.
        customView = LayoutInflater.from(context).inflate(layoutId, null);
        return customView;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public Dialog createDialog() {
        // -1 matches no style constant, so items alone decide between the item list and the
        // standard dialog.
        return createDialog(-1);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public Dialog createDialog(int style) {
        // Because of this order, messageOnly wins over items and style, and STYLE_TITLED_LIST
        // without items falls through to the standard dialog.
        if (messageOnly) {
            dialog = createMessageDialog();
        } else if (style == STYLE_TITLED_LIST && items != null) {
            dialog = createTitledListDialog();
        } else if (items != null) {
            dialog = createItemListDialog();
        } else {
            dialog = createStandardDialog();
        }
        return dialog;
    }

    private Dialog createMessageDialog() {
        LoadingDialog dialog = new LoadingDialog(context, R.style.dialog);
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * Package-visible flag; when true the standard dialog colors its cancel button with
     * main_color.
     */
    boolean cancelHighlight;

    public void setCancelHighlight(boolean cancelHighlight) {
        this.cancelHighlight = cancelHighlight;
    }

    private Dialog createStandardDialog() {
        final Dialog pDialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_normal, null);
        final TextView tvDialogTitle = (TextView) view
                .findViewById(R.id.title_tv);
        final TextView tvDialogContent = (TextView) view
                .findViewById(R.id.content_tv);
        TextView confirmBtn = (TextView) view.findViewById(R.id.confirm_btn);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        if (cancelHighlight) {
            cancelBtn.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        }
        TextView middleBtn = (TextView) view.findViewById(R.id.middle_btn);
        View lineTendencyView = view.findViewById(R.id.line_photo);
        View lineScatterView = view.findViewById(R.id.line_oil);
        LinearLayout llCustomer = (LinearLayout) view.findViewById(R.id.edit_ll);

        pDialog.setContentView(view);

        // The view's width is 80% of screenSize[0], so a value of 1080 gives 864 pixels; the
        // height wraps the content.
        int[] screenSize = KeyboardUtils.getScreenSize(context);
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (screenSize[0] * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));

        // The title view is shown only for a non-null title, and its visibility later decides how
        // the message is styled.
        if (this.title != null) {
            tvDialogTitle.setText(this.title);
            tvDialogTitle.setVisibility(View.VISIBLE);
        }
        // Without a message the custom view, if any, is added instead, detached from any old parent.
        if (message != null) {
            tvDialogContent.setText(message);
            tvDialogContent.setVisibility(View.VISIBLE);
        } else if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            llCustomer.setVisibility(View.VISIBLE);
            llCustomer.addView(customView);
        }

        if (confirmText != null) {
            confirmBtn.setText(confirmText);
            confirmBtn.setVisibility(View.VISIBLE);
            // Confirm passes BUTTON_CONFIRM (1) as which, then closes only if closeOnConfirm is
            // still true at tap time.
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(pDialog, BUTTON_CONFIRM);
                    }
                    if (closeOnConfirm) {
                        pDialog.dismiss();
                    }
                }
            });
        }
        if (cancelText != null) {
            cancelBtn.setText(cancelText);
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Otherwise the tap passes BUTTON_CONFIRM (1) as which, the same value the
                    // confirm button uses.
                    if (cancelListener != null && !cancelOnDismiss) {
                        cancelListener.onClick(pDialog, BUTTON_CONFIRM);
                    }
                    // Cancel always dismisses, whatever closeOnConfirm holds.
                    pDialog.dismiss();
                }
            });
        }
        if (middleText != null) {
            middleBtn.setText(middleText);
            middleBtn.setVisibility(View.VISIBLE);
            middleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (middleListener != null) {
                        // The middle button passes DialogInterface.BUTTON_NEUTRAL and shares
                        // closeOnConfirm with the confirm button.
                        middleListener.onClick(pDialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                    if (closeOnConfirm) {
                        pDialog.dismiss();
                    }
                }
            });
        }
        // The listener is attached only if one exists at build time, so one set on the builder
        // afterwards does not reach a dialog already built.
        if (dismissListener != null) {
            pDialog.setOnDismissListener(dismissListener);
        }

        // Dividers change only when confirm is shown. With cancel too, the first divider appears,
        // and the second appears only if the middle button is also shown. With confirm alone both
        // are hidden, and without confirm they keep the layout's visibility.
        if (confirmBtn.getVisibility() == View.VISIBLE) {
            if (cancelBtn.getVisibility() == View.VISIBLE) {
                lineTendencyView.setVisibility(View.VISIBLE);
                if (middleBtn.getVisibility() == View.VISIBLE) {
                    lineScatterView.setVisibility(View.VISIBLE);
                } else {
                    lineScatterView.setVisibility(View.GONE);
                }
            } else {
                lineTendencyView.setVisibility(View.GONE);
                lineScatterView.setVisibility(View.GONE);
            }
        }

        // A dialog whose title stayed GONE treats the message as a headline: 17sp, bold, centred
        // and at least 42dp tall. Otherwise it is 13sp, normal weight, start-aligned and has no
        // minimum height.
        if (tvDialogTitle.getVisibility() == View.GONE) {
            tvDialogContent.setTextSize(17f);
            tvDialogContent.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tvDialogContent.setMinHeight(KeyboardUtils.dpToPx(context, 42f));
            tvDialogContent.setGravity(Gravity.CENTER);
        } else {
            tvDialogContent.setMinHeight(0);
            tvDialogContent.setTextSize(13f);
            tvDialogContent.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tvDialogContent.setGravity(Gravity.START);
        }
        pDialog.setCancelable(cancelable);

        return pDialog;
    }

    private Dialog createItemListDialog() {
        // The confirm listener becomes the row listener, so its which value is the tapped item's
        // index; the title, cancelable flag and the texts of other buttons are not passed on.
        ListDialog dialog = new ListDialog(context);
        dialog.setItems(items);
        dialog.setItemColors(colorMap);
        dialog.setCancelText(cancelText);
        dialog.setItemListener(confirmListener);
        return dialog;
    }

    private Dialog createTitledListDialog() {
        // The title text, color and size, the starting row and the confirm listener go to the
        // wheel picker; the cancel settings do not.
        WheelPickerDialog dialog = new WheelPickerDialog(context);
        dialog.setItems(items);
        dialog.setTitleText(title);
        dialog.setTitleColor(textResId);
        dialog.setTitleSize(textSize);
        dialog.setSelectedIndex(selectedIndex);
        dialog.setOnConfirmListener(confirmListener);
        return dialog;
    }

    /**
     * This and the next two names all build with no style, exactly like createDialog().
     */
    public Dialog create() {
        return createDialog();
    }

    public Dialog build() {
        return createDialog();
    }

    public Dialog createDefaultDialog() {
        return createDialog();
    }

    /**
     * From here to createChoiceDialog, each name forwards its style unchanged to createDialog.
     */
    public Dialog create(int style) {
        return createDialog(style);
    }

    public Dialog build(int style) {
        return createDialog(style);
    }

    public Dialog createWithStyle(int style) {
        return createDialog(style);
    }

    public Dialog createDialogWithStyle(int style) {
        return createDialog(style);
    }

    public Dialog createStyledDialog(int style) {
        return createDialog(style);
    }

    public Dialog createAlignedDialog(int style) {
        return createDialog(style);
    }

    public Dialog createList(int style) {
        return createDialog(style);
    }

    public Dialog createListDialog(int style) {
        return createDialog(style);
    }

    public Dialog createChoiceDialog(int style) {
        return createDialog(style);
    }

    /**
     * These four names all set the confirm button; in the item list dialog the listener receives
     * row indexes.
     */
    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setConfirmButton(text, listener);
    }

    public void setItemClickListener(String text, DialogInterface.OnClickListener listener) {
        setConfirmButton(text, listener);
    }

    public void setOnItemClickListener(String text, DialogInterface.OnClickListener listener) {
        setConfirmButton(text, listener);
    }

    public void setSingleChoiceListener(String text, DialogInterface.OnClickListener listener) {
        setConfirmButton(text, listener);
    }

    /**
     * Sets the cancel text with no listener, so a tap on cancel only dismisses.
     */
    public void setNegativeButton(String text) {
        setCancelButton(text, null);
    }

    public void setNegativeText(String text) {
        setCancelText(text);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setCancelButton(text, listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener, boolean closeOnConfirm) {
        setCancelButton(text, listener, closeOnConfirm);
    }

    public void setNegativeAction(String text, DialogInterface.OnClickListener listener, boolean closeOnConfirm) {
        setCancelButton(text, listener, closeOnConfirm);
    }

    /**
     * Both inflate into customView and return it, like inflateCustomView.
     */
    public View setContentLayout(int layoutId) {
        return inflateCustomView(layoutId);
    }

    public View setContentView(int layoutId) {
        return inflateCustomView(layoutId);
    }

    public void setView(View view) {
        setCustomView(view);
    }

    public void setAutoDismiss(boolean closeOnConfirm) {
        setCloseOnConfirm(closeOnConfirm);
    }

    public void setTitleColor(@ColorRes int colorResId) {
        setTextResId(colorResId);
    }

    public void setTitleSize(float textSize) {
        setTextSize(textSize);
    }

    /**
     * Returns the builder for chaining, unlike most setters here.
     */
    public CommonDialogBuilder setCheckedItem(int selectedIndex) {
        return setSelectedIndex(selectedIndex);
    }
}
