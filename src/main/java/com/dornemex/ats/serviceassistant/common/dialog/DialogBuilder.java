/*
 * Collects dialog settings in fields and builds nothing until create is called, so the setters can
 * run in any order before it. create builds a progress dialog when setProgressView was called. It
 * builds a WheelDialog when TYPE_ITEM_WHEEL is asked for and items are set, a ListDialog when
 * items are set otherwise, and otherwise a dialog inflated from dialog_normal. Only that last kind
 * uses the buttons, custom view, cancelable flag and dismiss hook. The methods after
 * createWheelDialog only forward to the core setters and to create.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DisplayUtil;

public class DialogBuilder {

    /**
     * Values for create(int). Only TYPE_ITEM_WHEEL is tested there, so TYPE_ITEM_LIST or any other
     * value with items set gives the list dialog.
     */
    public final static int TYPE_ITEM_LIST = 1;
    public final static int TYPE_ITEM_WHEEL = 2;

    private Context context;
    /**
     * Applied only by the normal dialog; the progress, list and wheel dialogs ignore it.
     */
    private boolean cancelable = true;

    private String title;
    private String message;
    private String cancelBtn;
    private String neutralBtn;
    private String confirmBtn;
    private String[] items;
    /**
     * Start index for the wheel dialog; defaults to 0 when setCurPosition is never called.
     */
    private int curPosition;
    private boolean isProgressView;
    private DialogInterface.OnClickListener cancelListener;
    private DialogInterface.OnClickListener confirmListener;
    private DialogInterface.OnClickListener neutralListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * True while the dismiss hook from setCancelButton with finish set owns the cancel callback;
     * the cancel button then skips its direct call so the listener runs once, not twice.
     */
    private boolean cancelOnDismiss;

    /**
     * Custom body for the normal dialog, shown only when no message is set.
     */
    private View view;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public void setCancelButton(String cancel, DialogInterface.OnClickListener cancelListener) {
        setCancelButton(cancel, cancelListener, false);
    }

    /**
     * When finish is true, cancelListener also runs on every dismiss, with BUTTON_POSITIVE as the
     * which argument. The field is read at dismiss time, so a later setCancelButton changes what
     * runs. The cancel button's tap then calls it once, through that dismiss. A later
     * setOnDismissListener replaces this hook entirely.
     */
    public void setCancelButton(String cancel, DialogInterface.OnClickListener cancelListener, boolean finish) {
        this.cancelBtn = cancel;
        this.cancelListener = cancelListener;
        if (finish) {
            cancelOnDismiss = true;
            dismissListener = new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (DialogBuilder.this.cancelListener != null) {
                        DialogBuilder.this.cancelListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            };
        }
    }

    public void setNeutralButton(String neutral, DialogInterface.OnClickListener listener) {
        this.neutralListener = listener;
        this.neutralBtn = neutral;
    }

    public void setConfirmButton(String confirm, DialogInterface.OnClickListener baseOnClickListener) {
        this.confirmListener = baseOnClickListener;
        this.confirmBtn = confirm;
    }

    /**
     * Also clears cancelOnDismiss, so the cancel button goes back to calling its listener
     * directly.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        this.cancelOnDismiss = false;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String msg) {
        this.message = msg;
        return this;
    }

    public DialogBuilder setProgressView() {
        this.isProgressView = true;
        return this;
    }

    public DialogBuilder setCurPosition(int position) {
        this.curPosition = position;
        return this;
    }

    public void setCancelable(boolean flag) {
        this.cancelable = flag;
    }

    /**
     * Any non-null array, even an empty one, steers create away from the normal dialog.
     */
    public void setItems(String[] items) {
        this.items = items;
    }

    /**
     * Inflated with no parent so createDialog can attach it later; the returned view lets the
     * caller fill it in before create.
     */
    public View setView(int layout) {
        view = LayoutInflater.from(context).inflate(layout, null);
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public Dialog create() {
        // -1 matches no type constant, so this gives the list dialog whenever items are set.
        return create(-1);
    }

    public Dialog create(int itemsType) {
        Dialog d;
        // Order of the checks matters: the progress flag wins over items, and items win over
        // buttons and the custom view.
        if (isProgressView) {
            d = this.createProgressView();
        } else if (itemsType == TYPE_ITEM_WHEEL && items != null) {
            d = this.createWheelDialog();
        } else if (items != null) {
            d = this.createListDialog();
        } else {
            d = this.createDialog();
        }
        return d;
    }

    private Dialog createProgressView() {
        // Only the message carries over; title, buttons, listeners and cancelable are not applied
        // to this dialog.
        ProgressDialog dialog = new ProgressDialog(this.context);
        dialog.setMessage(this.message);
        return dialog;
    }

    private Dialog createDialog() {
        final Dialog dialog = new Dialog(this.context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_normal, null);
        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm_btn);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_btn);
        TextView middleTv = (TextView) view.findViewById(R.id.middle_btn);
        final View line1 = view.findViewById(R.id.line_photo);
        final View line2 = view.findViewById(R.id.line_oil);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.edit_ll);
        dialog.setContentView(view);
        // Width is 85% of the window width, truncated: a 1080-pixel window gives 918; the height
        // wraps the content.
        int[] wh = DisplayUtil.getWindowsWidthAndHeight(context);
        int width = wh[0];
        int w = (int) (width * 0.85);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        // A null title leaves title_tv as the layout set it, and the color check further down
        // reads that state.
        if (title != null) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        // With no message, this.view, if set, goes into the body instead, detached from any old
        // parent.
        if (message != null) {
            contentTv.setText(message);
            contentTv.setVisibility(View.VISIBLE);
        } else if (this.view != null) {
            // Detaching from an old parent lets the same builder create a second dialog, since
            // addView throws for a view that still has a parent.
            if (this.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.view.getParent()).removeView(this.view);
            }
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.addView(this.view);
        }
        if (confirmBtn != null) {
            confirmTv.setText(confirmBtn);
            confirmTv.setVisibility(View.VISIBLE);
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        // The listener runs before dismiss and gets the fixed which value 1.
                        confirmListener.onClick(dialog, 1);
                    }
                    dialog.dismiss();
                }
            });
        }
        if (cancelBtn != null) {
            cancelTv.setText(cancelBtn);
            cancelTv.setVisibility(View.VISIBLE);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skipped when cancelOnDismiss is set, because the dismiss below fires the
                    // hook that calls this same listener.
                    if (cancelListener != null && !cancelOnDismiss) {
                        cancelListener.onClick(dialog, 1);
                    }
                    dialog.dismiss();
                }

            });
        }
        if (neutralBtn != null) {
            middleTv.setText(neutralBtn);
            middleTv.setVisibility(View.VISIBLE);
            middleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (neutralListener != null) {
                        neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                    dialog.dismiss();
                }
            });
        }
        // A null dismissListener leaves the dialog without a dismiss listener from this builder.
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        // Dividers change only when confirm is shown: with cancel also shown, line1 appears and
        // line2 follows the middle button; without cancel both hide. With no confirm button, the
        // dividers stay as the layout set them.
        if (confirmTv.getVisibility() == View.VISIBLE) {
            if (cancelTv.getVisibility() == View.VISIBLE) {
                line1.setVisibility(View.VISIBLE);
                if (middleTv.getVisibility() == View.VISIBLE) {
                    line2.setVisibility(View.VISIBLE);
                } else {
                    line2.setVisibility(View.GONE);
                }
            } else {
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }
        }
        // When the title stays hidden, the content text takes important_color.
        if (titleTv.getVisibility() == View.GONE) {
            contentTv.setTextColor(ContextCompat.getColor(context, R.color.important_color));
        }
        dialog.setCancelable(cancelable);
        return dialog;
    }

    private Dialog createListDialog() {
        // Only items, the cancel text and confirmListener, used as the item listener, reach the
        // list dialog; the confirm text is not used.
        ListDialog dialog = new ListDialog(this.context);
        dialog.setItems(items);
        dialog.setCancelText(cancelBtn);
        dialog.setItemListener(confirmListener);
        return dialog;
    }

    private Dialog createWheelDialog() {
        // Passes items, title, curPosition and confirmListener as the completion listener; the
        // button texts are not used.
        WheelDialog dialog = new WheelDialog(this.context);
        dialog.setData(items);
        dialog.setTitle(this.title);
        dialog.setCurPosition(curPosition);
        dialog.setOnCompleteListener(confirmListener);
        return dialog;
    }

    public void setPositiveButton(String confirm, DialogInterface.OnClickListener listener) {
        setConfirmButton(confirm, listener);
    }

    /**
     * Uses the two-argument form, so a cancel listener set here is never tied to dismiss.
     */
    public void setNegativeButton(String cancel, DialogInterface.OnClickListener listener) {
        setCancelButton(cancel, listener);
    }

    /**
     * For list and wheel dialogs this listener becomes the item or completion callback.
     */
    public void setOnItemClickListener(String confirm, DialogInterface.OnClickListener listener) {
        setConfirmButton(confirm, listener);
    }

    public void setItemClickListener(String confirm, DialogInterface.OnClickListener listener) {
        setConfirmButton(confirm, listener);
    }

    public View setContentLayout(int layout) {
        return setView(layout);
    }

    public View inflateCustomView(int layout) {
        return setView(layout);
    }

    public Dialog createWithStyle(int itemsType) {
        return create(itemsType);
    }
}
