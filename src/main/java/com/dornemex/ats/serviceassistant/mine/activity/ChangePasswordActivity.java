/*
 * Changes the signed-in user's password. The confirm button validates the inputs and only then
 * calls reloadData, which sends the old and new passwords. On success the login state is cleared
 * and the login screen opens as a new task, replacing this one.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.home.activity.LoginActivity;

public class ChangePasswordActivity extends AssistantActivity {

    /**
     * Requires at least 12 characters, including a digit, an ASCII letter and one of the listed
     * symbols. For example, "abcdefgh123!" passes, while "abcdefghijkl" fails for lack of a digit
     * and a symbol.
     */
    public static final String PASSWORD_REGEX = "^.*(?=.{12,16})(?=.*\\d)(?=.*[a-zA-Z])(?=.*[\\!\\#\\$\\^\\&\\*\\.\\~\\@\\-\\+\\=\\_]).*$";

    private EditText originalEdit;
    private EditText newEdit;
    private EditText confirmEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
	}

	@Override
	public boolean initViews() {
		originalEdit = (EditText) findViewById(R.id.my_change_password_original_et);
        newEdit = (EditText) findViewById(R.id.my_change_password_new_et);
        confirmEdit = (EditText) findViewById(R.id.my_change_password_confirm_et);

        findViewById(R.id.confirm_btn).setOnClickListener(this);

		return super.initViews();
	}

	@Override
	public boolean initTitleBar() {
		getTitleBar().setTitle(R.string.my_change_password_title);
		getTitleBar().setLeftVisibility(0);
		// Returns true without calling super.
		return true;
	}

	@Override
	public boolean reloadData() {
		getLoadingManager().show();
		// Reads the fields at call time, so it must run only after validateInput has accepted
		// them.
		getApiService().changePassword(originalEdit.getText().toString(),newEdit.getText().toString(), new BaseResponseListener<RE.Common>(this) {
			@Override
			protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
				ToastUtils.show(ChangePasswordActivity.this, getString(R.string.my_change_password_ok));
				// Clears the saved login state, then opens the login screen and closes this one.
				AppPrefs.clearLoginState(ChangePasswordActivity.this);
                gotoLogin();
                finish();
                super.onSucceed(data, cache, noCache, tag);
			}
		});
		return super.reloadData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
	        case R.id.confirm_btn: {
                if (validateInput()) {
                    reloadData();
                }
                break;
            }
		}
	}

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so back
        // from the login screen cannot return into the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isAutoLogin", false);
        startActivity(intent);
    }

    private boolean validateInput() {
	    // Checks run in order and stop at the first failure, showing one toast: empty old
	    // password, then a weak new password, then a mismatch with the confirmation.
	    if (originalEdit.length() == 0) {
            ToastUtils.show(this, R.string.my_change_password_original_error);
            return false;
        }

        String newPw = newEdit.getText().toString();
        String confirmPw = confirmEdit.getText().toString();

        if (!newPw.matches(PASSWORD_REGEX)) {
            ToastUtils.show(this, "密码不符合强度要求");
            return false;
        }
        if (!newPw.equals(confirmPw)) {
            ToastUtils.show(this, R.string.my_change_password_new_confirm_error);
            return false;
        }

        return true;
    }
}
