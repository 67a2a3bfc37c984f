/*
 * Extends DialogBuilder with other method names. Positive and negative buttons map to its confirm
 * and cancel buttons, the item-click listener is registered through setConfirmButton as well, and
 * createWithStyle passes the items type on to create.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框构建器，同 {@link DialogBuilder}；列表项的点击交给确认按钮的回调
 */
public class AlertDialogBuilder extends DialogBuilder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setConfirmButton(text, listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setCancelButton(text, listener);
    }

    public void setItemClickListener(String text, DialogInterface.OnClickListener listener) {
        setConfirmButton(text, listener);
    }

    /**
     * Converts to String before delegating, so any styling spans in the CharSequence are dropped;
     * null passes through as null.
     */
    public DialogBuilder setMessage(CharSequence message) {
        return setMessage(message == null ? null : message.toString());
    }

    /**
     * 按样式创建，如 {@link DialogBuilder#TYPE_ITEM_WHEEL} 为滚轮选择
     */
    public Dialog createWithStyle(int itemsType) {
        return create(itemsType);
    }
}
