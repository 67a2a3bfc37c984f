/*
 * Connects a SettingActivity to its views. The constructor finds each required view, casts the
 * ones the activity keeps into its fields, and attaches a DebouncingOnClickListener that calls the
 * matching activity method. The binding keeps its own reference to every clicked view, so that
 * unbind can detach those listeners later. It must be built after the activity's content view is
 * set, because every lookup is required and throws if the view is missing. unbind may run only
 * once, and afterwards the binding holds no views.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

/**
 * Binds the settings screen: the version row, the three entries kept as fields, and the click
 * handler of every entry. unbind clears each of them.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private SettingActivity target;

    /**
     * Each of these holds one clicked view only so that unbind can remove its listener, and none
     * is written to the activity.
     */
    private View logoutView;
    private View selectCompanyView;
    private View updatePasswordView;
    private View workbenchView;
    private View aboutView;
    private View feedbackView;
    private View clearDataView;
    private View newVersionView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the description string names the field in that error.
        target.iconIV = Utils.findRequiredViewAsType(source, R.id.my_setting_update_icon, "field 'iconIV'", ImageView.class);
        target.versionTV = Utils.findRequiredViewAsType(source, R.id.my_setting_update_version, "field 'versionTV'", TextView.class);
        // Views that are both a field and a click target are looked up once as a plain View and
        // then cast, so the listener is attached to the same instance the activity holds.
        view = Utils.findRequiredView(source, R.id.select_company, "field 'companyTV' and method 'selectCompany'");
        target.companyTV = Utils.castView(view, R.id.select_company, "field 'companyTV'", TextView.class);
        selectCompanyView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
        // selectCompany once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCompany();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_setting_workbench, "field 'workbenchSettingTv' and method 'settingWorkbench'");
        target.workbenchSettingTv = Utils.castView(view, R.id.my_setting_workbench, "field 'workbenchSettingTv'", TextView.class);
        workbenchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingWorkbench();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_setting_feedback, "field 'settingFeedback' and method 'feedback'");
        target.settingFeedback = Utils.castView(view, R.id.my_setting_feedback, "field 'settingFeedback'", TextView.class);
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedback();
            }
        });
        // The remaining five entries have no activity field, so only the listener and the local
        // reference are set.
        view = Utils.findRequiredView(source, R.id.my_setting_logout, "method 'showExitDialog'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showExitDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_setting_update_password, "method 'settingPassword'");
        updatePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_setting_about, "method 'about'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.about();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_setting_clear_data, "method 'showDialogClearData'");
        clearDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialogClearData();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_setting_new_version, "method 'checkNewVersion'");
        newVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkNewVersion();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws instead of clearing twice, because target was already set to null
        // by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity no longer holds these views.
        target.iconIV = null;
        target.versionTV = null;
        target.companyTV = null;
        target.workbenchSettingTv = null;
        target.settingFeedback = null;

        // Listeners are removed before the references are dropped, so a later click on a view that
        // is still attached no longer calls into the activity.
        selectCompanyView.setOnClickListener(null);
        selectCompanyView = null;
        workbenchView.setOnClickListener(null);
        workbenchView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        updatePasswordView.setOnClickListener(null);
        updatePasswordView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        clearDataView.setOnClickListener(null);
        clearDataView = null;
        newVersionView.setOnClickListener(null);
        newVersionView = null;
    }
}
