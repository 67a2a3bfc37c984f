/*
 * AlertDialogBuilder with another name for the item-click setter and its own createWithStyle.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 选项列表，同 {@link AlertDialogBuilder}
 */
public class OptionDialog extends AlertDialogBuilder {

    public OptionDialog(Context context) {
        super(context);
    }

    /**
     * Item clicks are registered as the confirm-button listener, as in
     * AlertDialogBuilder.setItemClickListener.
     */
    public void setOnItemClickListener(String text, DialogInterface.OnClickListener listener) {
        setConfirmButton(text, listener);
    }

    /**
     * 按样式创建对话框，如 {@link DialogBuilder#TYPE_ITEM_WHEEL} 为滚轮选择
     */
    public Dialog createWithStyle(int itemsType) {
        return create(itemsType);
    }
}
