/*
 * Workbench settings screen with four entries. The labels and destinations depend on
 * AppPrefs.isOfficialServer(). On the official server, the card entry is hidden, and the shortcut
 * and task entries open their own settings screens. Otherwise the card entry is shown, and both
 * the shortcut and task entries open CommonSettingActivity, told apart by a "from" extra. Each
 * child screen is started for a result, and any RESULT_OK is passed back as this screen's result.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.home.activity.AppletSettingActivity;

public class WorkbenchSettingActivity extends AssistantActivity {
    @BindView(R.id.quick_launch_tv)
    protected TextView quickLaunchTv;
    @BindView(R.id.my_card_tv)
    protected TextView myCardTv;
    @BindView(R.id.my_task_tv)
    protected TextView myTaskTv;

    /**
     * The four request codes are 1 to 4, but onActivityResult only checks the result code, so
     * these values do not change what happens.
     */
    private static final int REQUEST_SHORTCUT = 1;
    private static final int REQUEST_APPLET = 1 + 1;
    private static final int REQUEST_TASK = 1 + 1 + 1;
    private static final int REQUEST_CARD = 1 + 1 + 1 + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_workbench);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitleVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.my_setting_workbench);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        if (AppPrefs.isOfficialServer()) {
            myCardTv.setVisibility(View.GONE);
            // These labels are literal strings, unlike the resource strings used for the title and
            // the official quick-launch text.
            myTaskTv.setText("我的任务");
            quickLaunchTv.setText(R.string.my_setting_quick_launch);
        } else {
            myCardTv.setVisibility(View.VISIBLE);
            myTaskTv.setText("我的待办");
            quickLaunchTv.setText("快速发起");
        }
        return super.showInitialData();
    }

    @OnClick(R.id.quick_launch_tv)
    protected void shortcut() {
        Intent intent = new Intent();
        if (AppPrefs.isOfficialServer()) {
            intent.setClass(this, ShortcutSettingActivity.class);
        } else {
            intent.setClass(this, CommonSettingActivity.class);
            // A value of 1 marks the shortcut entry, and the task entry sends 0 to the same
            // CommonSettingActivity.
            intent.putExtra("from", 1);
        }
        startActivityForResult(intent, REQUEST_SHORTCUT);
    }

    @OnClick(R.id.normal_applet_rv)
    protected void normalApplet() {
        Intent intent = new Intent(this, AppletSettingActivity.class);
        startActivityForResult(intent, REQUEST_APPLET);
    }

    @OnClick(R.id.my_task_tv)
    protected void myTask() {
        Intent intent = new Intent();
        if (AppPrefs.isOfficialServer()) {
            intent.setClass(this, TaskSettingActivity.class);
        } else {
            intent.setClass(this, CommonSettingActivity.class);
            intent.putExtra("from", 0);
        }
        startActivityForResult(intent, REQUEST_TASK);
    }

    @OnClick(R.id.my_card_tv)
    protected void myCard() {
        Intent intent = new Intent(this, CardSettingActivity.class);
        startActivityForResult(intent, REQUEST_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Once any child screen returns OK, this screen's result stays OK. A later cancelled
            // child does not reset it, because setResult is not called in that case.
            setResult(RESULT_OK);
        }
    }
}
