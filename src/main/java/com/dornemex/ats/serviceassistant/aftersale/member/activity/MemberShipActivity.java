/*
 * Completes a person's membership by choosing a level, an adviser and an optional or required
 * member number, then submits them with joinMember. showInitialData reads config preferences and
 * intent extras, starts a silent level load to apply the default level, and prepares the number
 * field and adviser. Taps on the level row, the adviser row and the save button are handled in
 * onClick. The levels list, levelId and adviser are shared between the asynchronous level load,
 * the level dialog, the adviser picker result and submission. Saving finishes the screen with
 * RESULT_OK after the server accepts it.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.member.MemberLevel;
import com.dornemex.ats.serviceassistant.general.activity.SelectMasterActivity;

import java.util.List;
import java.util.Set;

/**
 * 完善会员信息
 */
public class MemberShipActivity extends AssistantActivity {

    /**
     * Request code for SelectMasterActivity, matched in onActivityResult.
     */
    private static final int REQUEST_SELECT_MASTER = 5;

    private TextView adviserView;
    private TextView levelView;
    private EditText numberEdit;

    private String personName;
    private String personId;
    /**
     * Adviser sent on submit; stays null when initAdviser finds a personPost value other than
     * null, "0" or "1".
     */
    private Master adviser;

    private List<MemberLevel> levels;
    /**
     * Set either by setDefaultLevel or by the level dialog; validateInput refuses to submit while
     * it is empty.
     */
    private String levelId;
    private String levelName;

    private String memberId;

    /**
     * Member number mode from the "memberNumberFlag" config preference: 1 optional, 2 disabled and
     * auto-created, 3 required.
     */
    private int numberFlag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ship);
    }

    @Override
    public boolean readLaunchParams() {
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        numberEdit = (EditText) findViewById(R.id.my_member_detail_info_number_et);
        adviserView = (TextView) findViewById(R.id.my_member_detail_info_adviser_tv);
        levelView = (TextView) findViewById(R.id.my_member_detail_info_level_tv);
        findViewById(R.id.my_member_detail_info_level).setOnClickListener(this);
        findViewById(R.id.my_member_detail_info_adviser).setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(0);
        getTitleBar().setTitle(R.string.my_member_add_member);
        getTitleBar().setRightText(R.string.save);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        numberFlag = AppFileUtils.getConfigPreferences(this).getInt("memberNumberFlag", 1);
        memberId = getIntent().getStringExtra("memberID");
        personName = getIntent().getStringExtra("personName");
        personId = getIntent().getStringExtra("personId");

        // Passes false so the load only stores the levels and applies the default, without opening
        // the dialog or showing a toast.
        loadMemberLevels(false);
        updateNumberHint();
        initAdviser();
        updateLevelView();
        return super.showInitialData();
    }

    private void updateNumberHint() {
        if (numberFlag == 1) {
            numberEdit.setHint(R.string.optional);
        } else if (numberFlag == 2) {
            numberEdit.setEnabled(false);
            numberEdit.setHint(R.string.auto_create);
        } else if (numberFlag == 3) {
            numberEdit.setHint(R.string.required);
        }
    }

    private void initAdviser() {
        // With no personName in the intent, the logged-in user becomes the adviser, depending on
        // the "personPost" preference.
        if (TextUtils.isEmpty(personName)) {
            User user = AppPrefs.loadUser(this);
            String personPost = AppFileUtils.getConfigPreferences(this).getString("personPost", null);
            Master master = createMaster(user.personId, user.personName);
            if (personPost == null || "0".equals(personPost)) {
                adviser = master;
                adviserView.setText(user.personName);
            } else if ("1".equals(personPost)) {
                adviser = master;
                Set<String> personPostTypes = AppFileUtils.getConfigPreferences(this)
                        .getStringSet("personPostTypes", null);
                if (personPostTypes != null && personPostTypes.contains("2")) {
                    adviserView.setText(user.personName);
                }
            }
        } else {
            adviser = createMaster(personId, personName);
            adviserView.setText(personName);
        }
    }

    private Master createMaster(String id, String name) {
        Master master = new Master();
        master.id = id;
        master.name = name;
        return master;
    }

    private void updateLevelView() {
        String level = AppFileUtils.getConfigPreferences(this).getString("memberLevel", null);
        // With "memberLevel" set to "1", the level row loses its drawables and click listener, so
        // only the default from setDefaultLevel can apply.
        if ("1".equals(level)) {
            TextView textView = (TextView) findViewById(R.id.my_member_detail_info_level);
            textView.setCompoundDrawables(null, null, null, null);
            textView.setOnClickListener(null);
        }
    }

    @Override
    public boolean reloadData() {
        return super.reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.my_member_detail_info_level:
                // Levels are fetched on demand when the silent load brought none, and the dialog
                // then opens from the load callback.
                if (levels == null || levels.isEmpty()) {
                    loadMemberLevels(true);
                } else {
                    showLevelDialog();
                }
                break;
            case R.id.my_member_detail_info_adviser:
                selectAdviser();
                break;
            case R.id.title_right:
                if (validateInput()) {
                    submitMember();
                }
                break;
        }
    }

    private void loadMemberLevels(final boolean isShowDialog) {
        getApiService().getMemberLevelInfo(new BaseResponseListener<RE.MemberLevelInfo>(this) {
            @Override
            protected void onSucceed(RE.MemberLevelInfo response, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);

                levels = response.levelList;

                setDefaultLevel(response.levelList);

                // Toasts only when a dialog was requested and the list is null or empty; opens the
                // dialog only when it was requested and levels exist.
                if (!isShowDialog || levels == null || levels.isEmpty()) {
                    if (isShowDialog) {
                        ToastUtils.showMessage(MemberShipActivity.this, R.string.my_member_detail_info_level_empty);
                    }
                } else if (isShowDialog) {
                    showLevelDialog();
                }
            }
        });
    }

    private void showLevelDialog() {
        String[] itemsArray = getLevelNames();
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(itemsArray);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes into levels, which holds because getLevelNames builds its items in
                // the same order.
                MemberLevel memberLevel = levels.get(which);
                levelName = memberLevel.levelName;
                levelId = memberLevel.levelID;
                levelView.setText(levelName);
            }
        });
        builder.createDialogWithStyle(2).show();
    }

    private String[] getLevelNames() {
        // Uses "" as the default, whereas updateLevelView uses null; either way an absent
        // preference allows selection.
        boolean canSelectLevel = !"1".equals(AppFileUtils.getConfigPreferences(this)
                .getString("memberLevel", ""));
        if (canSelectLevel) {
            // Example: levels Silver and Gold give the items ["Silver", "Gold"]; in restricted
            // mode only ["Silver"] is shown.
            String[] itemsArray = new String[levels.size()];
            int index = 0;
            for (MemberLevel level : levels) {
                itemsArray[index++] = level.levelName;
            }
            return itemsArray;
        } else {
            return new String[]{levels.get(0).levelName};
        }
    }

    private void setDefaultLevel(List<MemberLevel> levels) {
        if (levels == null) return;
        for (MemberLevel level : levels) {
            // The first level with isDefault equal to 1 wins. If none matches, levelId keeps its
            // previous value, which is null before any selection.
            if (level.isDefault == 1) {
                levelName = level.levelName;
                levelId = level.levelID;
                levelView.setText(levelName);
                break;
            }
        }
    }

    private boolean validateInput() {
        // The number is checked only in mode 3. In modes 1 and 2 an empty number is allowed
        // through.
        if (numberFlag == 3 && TextUtils.isEmpty(numberEdit.getText().toString())) {
            ToastUtils.showWarning(this, R.string.my_member_detail_info_number_error);
            return false;
        }
        // The level check runs second, so a missing number in mode 3 is reported before a missing
        // level.
        if (TextUtils.isEmpty(levelId)) {
            ToastUtils.showWarning(this, R.string.my_member_detail_info_level_error);
            return false;
        }
        return true;
    }

    private void submitMember() {
        getLoadingManager().show();

        // May be empty; in mode 2 the field is disabled, so it is sent as left.
        String memberNumber = numberEdit.getText().toString();
        // The adviser set on this screen is sent, or none when no adviser is set.
        getApiService().joinMember(memberId, levelId, adviser == null ? null : adviser.id, memberNumber, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common response, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);
                ToastUtils.showMessage(MemberShipActivity.this, R.string.operation_complete);
                // The caller receives RESULT_OK with no data extras.
                finishWithResultCode(RESULT_OK);
            }
        });
    }

    private void selectAdviser() {
        Intent intent = new Intent(this, SelectMasterActivity.class);
        // The adviser is passed to the picker only when it has a non-empty id.
        intent.putExtra("type", 1);
        if (adviser != null && !StringUtils.isEmpty(adviser.id)) {
            intent.putExtra("master", adviser);
        }
        startActivityForResult(intent, REQUEST_SELECT_MASTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SELECT_MASTER:
                if (resultCode == RESULT_OK) {
                    Object masterInfo = data.getSerializableExtra("resultData");
                    // A missing "resultData" leaves the current adviser unchanged; otherwise it is
                    // cast to Master and its name is shown.
                    if (masterInfo != null) {
                        adviser = (Master) masterInfo;
                        adviserView.setText(adviser.name);
                    }
                }
                break;
        }
    }
}
