/*
 * Shows one non-cancelable progress dialog for an Activity and lets nested tasks share it through
 * a stack of overlap entries. Each overlapDialogProgressView call pushes an ID and message,
 * showing the dialog if needed. hideDialogProgressView(id) pops that entry, restoring the previous
 * message when it was on top, and dismisses the dialog once the stack is empty. The plain hide
 * dismisses at once and clears the stack, and the show and hide aliases forward to these two.
 */
package com.dornemex.ats.serviceassistant.common.serve.classes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class DialogOperator {

    private Activity activity;

    public DialogOperator(Activity activity) {
        this.activity = activity;
    }

    private ProgressDialog progressDialog;

    /**
     * Stack of active overlap entries; the last one's message is the one on screen.
     */
    private List<Overlap> overlapList = new ArrayList<>();

    /**
     * Applied only when a dialog is created, so it must be set before showing. Without it, the
     * created dialog swallows every key.
     */
    private DialogInterface.OnKeyListener listener;

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        this.listener = listener;
    }

    public void showDialogProgressView() {
        showDialogProgressView(activity.getString(R.string.progress_msg));
    }

    public void showDialogProgressView(int rID) {
        showDialogProgressView(activity.getString(rID));
    }

    public void overlapDialogProgressView(int overlapID) {
        overlapDialogProgressView(overlapID, activity.getString(R.string.progress_msg));
    }

    public void overlapDialogProgressView(int overlapID, String msg) {
        // A dialog that is already up only gets its message replaced.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
        } else {
            showDialogProgressView(msg);
        }
        Overlap overlap = new Overlap();
        overlap.overlapID = overlapID;
        overlap.message = msg;
        overlapList.add(overlap);
    }

    public void showDialogProgressView(String msg) {
        // Does nothing while a dialog is showing, so the message is not updated. Example: showing
        // "A" and then "B" leaves "A" on screen.
        if (progressDialog == null || !progressDialog.isShowing()) {
            DialogBuilder builder = new DialogBuilder(activity);
            builder.setMessage(msg);
            builder.setProgressView();
            builder.setCancelable(false);
            progressDialog = (ProgressDialog) builder.create();
            progressDialog.setCanceledOnTouchOutside(false);
            if (listener != null) {
                progressDialog.setOnKeyListener(listener);
            } else {
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consuming every key, back included, keeps the dialog up until code hides
                        // it.
                        return true;
                    }
                });
            }
            progressDialog.show();
        }
    }

    public void hideDialogProgressView() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so the next show builds a new dialog.
            progressDialog = null;
            overlapList.clear();
        }
    }

    public void hideDialogProgressView(int overlapID) {
        if (overlapList.size() != 0) {
            for (int i = overlapList.size() - 1; i >= 0; i--) {
                Overlap overlap = overlapList.get(i);
                if (overlap.overlapID == overlapID) {
                    // Only removing the top entry changes the text. Example: with stack
                    // [1:"Loading", 2:"Saving"], hide(2) shows "Loading", and hide(1) then
                    // dismisses. Calling hide(1) first drops entry 1 and keeps "Saving".
                    if (i == overlapList.size() - 1 && overlapList.size() > 1) {
                        progressDialog.setMessage(overlapList.get(i - 1).message);
                    }
                    overlapList.remove(i);
                    if (overlapList.isEmpty()) {
                        hideDialogProgressView();
                    }
                    return;
                }
            }
        } else {
            // With no overlap entries the ID is ignored and the dialog is hidden. An unknown ID
            // with entries present does nothing.
            hideDialogProgressView();
        }
    }

    class Overlap {
        int overlapID;
        String message;
    }

    public void showProgressDialog() {
        showDialogProgressView();
    }

    public void showLoading() {
        showDialogProgressView();
    }

    public void showProgress() {
        showDialogProgressView();
    }

    public void showDialog() {
        showDialogProgressView();
    }

    public void hideLoading() {
        hideDialogProgressView();
    }

    public void dismissProgress() {
        hideDialogProgressView();
    }

    public void dismissDialog() {
        hideDialogProgressView();
    }
}
