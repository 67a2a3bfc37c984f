/*
 * Shows one blocking loading dialog for an Activity and tracks overlapping requests by id, so the
 * dialog stays up until every pushed request is popped. pushLoading records an entry and either
 * updates the open dialog or opens a new one. popLoading removes the matching entry and restores
 * the previous message. dismissLoading closes the dialog and forgets all entries.
 */
package com.dornemex.ats.serviceassistant.common.occasion;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.LoadingDialog;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class LoadingManager {

	class LoadingEntry {
		int requestId;
		String message;
	}

	private Activity activity;
	private LoadingDialog loadingDialog;
	/**
	 * Stack of outstanding requests; the last entry's message is the one on screen.
	 */
	private List<LoadingEntry> entries = new ArrayList<LoadingEntry>();
	private DialogInterface.OnKeyListener keyListener;
	private boolean cancelable = false;

	public LoadingManager(Activity activity) {
		this.activity = activity;
	}

	public void setKeyListener(DialogInterface.OnKeyListener keyListener) {
		this.keyListener = keyListener;
	}

	public void showLoading() {
		showMessage(activity.getString(R.string.loading_msg));
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void showMessage(int resId){
		showMessage(activity.getString(resId));
	}

	public void pushLoading(int requestId) {
		pushLoading(requestId, activity.getString(R.string.loading_msg));
	}

	public void pushLoading(int requestId, String message) {
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.setMessage(message);
		} else {
			showMessage(message);
		}
		LoadingEntry entry = new LoadingEntry();
		entry.requestId = requestId;
		entry.message = message;
		entries.add(entry);
	}

	/**
	 * Returns early when a dialog is already showing, so this does not change the message of an
	 * open dialog. The default key listener consumes every key, so Back does not close the dialog.
	 */
	public void showMessage(String message) {
		if(loadingDialog != null && loadingDialog.isShowing()) {
			return;
		}
		CommonDialogBuilder ld = new CommonDialogBuilder(activity);
		ld.setMessage((CharSequence) message);
		ld.setMessageOnly();
		ld.setCancelable(cancelable);
		loadingDialog = (LoadingDialog) ld.createDialog();
		loadingDialog.setCanceledOnTouchOutside(false);
		if (keyListener != null) {
			loadingDialog.setOnKeyListener(keyListener);
		} else {
			loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return true;
				}
			});
		}
		loadingDialog.show();
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
			entries.clear();
		}
	}

	/**
	 * Example: pushLoading(1, "A") then pushLoading(2, "B") shows B. popLoading(2) removes the top
	 * entry and restores A. popLoading(1) then empties the list and dismisses the dialog. An id
	 * that is not in the list changes nothing, and popping with no entries dismisses any open
	 * dialog.
	 */
	public void popLoading(int requestId) {
		if(entries.size() == 0) {
			dismissLoading();
			return;
		}
		for(int i = entries.size() - 1; i >=0; i--) {
			LoadingEntry entry = entries.get(i);
			if(entry.requestId == requestId) {
				if(i == entries.size() - 1) {
					if(entries.size() > 1) {
						LoadingEntry topEntry = entries.get(i - 1);
						loadingDialog.setMessage(topEntry.message);
					}
				}
				entries.remove(i);
				if(entries.isEmpty()) {
					dismissLoading();
				}
				break;
			}
		}
	}

	public void show() {
		showLoading();
	}

	public void show(String message) {
		showMessage(message);
	}

	public void showLoadingDialog() {
		showLoading();
	}

	public void showProgress() {
		showLoading();
	}

	public void startLoading() {
		showLoading();
	}

	public void start() {
		showLoading();
	}

	public void load() {
		showLoading();
	}

	public void hideLoading() {
		dismissLoading();
	}

	public void dismiss() {
		dismissLoading();
	}

	public void reset() {
		dismissLoading();
	}

	public void clear() {
		dismissLoading();
	}
}
