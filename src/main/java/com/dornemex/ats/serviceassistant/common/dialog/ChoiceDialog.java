/*
 * Alias of AlertDialogBuilder with a single constructor and no added behaviour.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;

/**
 * 单选列表，同 {@link AlertDialogBuilder}
 */
public class ChoiceDialog extends AlertDialogBuilder {

    public ChoiceDialog(Context context) {
        super(context);
    }
}
