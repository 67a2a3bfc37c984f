package com.dornemex.ats.serviceassistant.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;

import java.util.Calendar;

/**
 * 我-设置-关于
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initToolbar();

        initVersionInfo();
    }

    private void initToolbar() {
        getTitleBar().setTitle(R.string.about_title);
        getTitleBar().setLeftVisibility(0);
    }

    /**
     * Builds the version text as "V " plus the version name. Only in the official environment, and
     * only when the app key is non-empty, is "_EAS" and that key appended. For example, version
     * 2.1.0 with key 7 gives "V 2.1.0_EAS7".
     */
    private void initVersionInfo() {
        TextView versionTv = (TextView) findViewById(R.id.version_name);
        String version = "V " + AppFileUtils.getVersionName(this);
        if (AppPrefs.isOfficialEnv(this) && !TextUtils.isEmpty(AppPrefs.getAppKey())) {
            version = version + "_EAS" + AppPrefs.getAppKey();
        }
        versionTv.setText(version);

        TextView copyRightTv = (TextView) findViewById(R.id.copyright_tv);
        copyRightTv.setText(getString(R.string.about_version_right, Calendar.getInstance().get(Calendar.YEAR)));
    }
}
