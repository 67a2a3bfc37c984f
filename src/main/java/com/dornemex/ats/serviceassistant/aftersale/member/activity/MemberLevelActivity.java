/*
 * Lets the user pick a level for one member and save it. The member id and any current level come
 * from the intent. The level list is fetched from the API on reloadData, and again on demand when
 * the level row is tapped while no list is held. Choosing an entry in the picker dialog only sets
 * selectedLevel and its label; the title bar's right button sends that level with the member id,
 * and a successful save finishes with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.member.MemberLevel;

import java.util.List;

/**
 * ***************************************************************
 * <p>
 * 功    能：设置会员等级
 * *****************************************************************
 */
public class MemberLevelActivity extends AssistantActivity {


    private String memberId;

    private TextView levelTv;

    /**
     * Set by every successful fetch, even when the result is empty or null; picker item positions
     * index straight into this list.
     */
    private List<MemberLevel> levelList;

    /**
     * Level that will be saved; it comes from the intent, from the default level of the first
     * fetch, or from the picker.
     */
    private MemberLevel selectedLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_level);
    }

    @Override
    public boolean readLaunchParams() {
        memberId = this.getIntent().getStringExtra("memberID");
        // May be null when no level was passed in; showInitialData then leaves the label
        // unchanged.
        selectedLevel = (MemberLevel) getIntent().getSerializableExtra("memberLevel");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        levelTv = (TextView) this.findViewById(R.id.member_level_tv);
        this.findViewById(R.id.member_level).setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        this.getTitleBar().setTitle(R.string.member_level_title);
        this.getTitleBar().setLeftIcon(0);
        this.getTitleBar().setRightText(R.string.confirm);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        if (selectedLevel != null) {
            levelTv.setText(selectedLevel.levelName);
        }
        return true;
    }

    @Override
    public boolean reloadData() {
        loadLevels(false);
        return super.reloadData();
    }

    /**
     * again is false for the background load from reloadData and true for a load started by
     * tapping the level row. With again false the result only fills levelList and, if nothing is
     * selected yet, picks the default level. With again true a non-empty list opens the picker at
     * once, while an empty one shows a toast.
     */
    private void loadLevels(final boolean again) {
        this.getApiService().getMemberLevelInfo(new BaseResponseListener<RE.MemberLevelInfo>(this) {
            @Override
            protected void onSucceed(RE.MemberLevelInfo data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // Stored even when empty or null, so the next tap on the level row still finds no
                // list and fetches again.
                levelList = data.levelList;
                if (StringUtils.isEmptyList(data.levelList) || !again) {
                    if (again) {
                        ToastUtils.show(MemberLevelActivity.this, R.string.my_member_detail_info_level_empty);
                    } else if (selectedLevel == null) {
                        // A default level is used only when no level was passed in the intent.
                        selectDefaultLevel(data.levelList);
                    }
                } else {
                    showLevelPicker();
                }
            }
        });
    }

    private void saveMemberLevel() {
        // Nothing is sent until a level is chosen; a toast asks for a choice instead.
        if (selectedLevel == null) {
            ToastUtils.show(this, R.string.my_member_detail_info_level_select);
            return;
        }

        getLoadingManager().showLoading();
        this.getApiService().adjustMemberLevel(memberId, selectedLevel.levelID, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.show(MemberLevelActivity.this, R.string.operation_complete);
                finishWithResultCode(RESULT_OK);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_right:
                saveMemberLevel();
                break;
            case R.id.member_level: // 选择等级
                // A held list opens the picker directly; otherwise a loading indicator is shown
                // and the list is fetched with again set, which opens the picker on success.
                if (!StringUtils.isEmptyList(levelList)) {
                    showLevelPicker();
                } else {
                    getLoadingManager().showLoading();
                    loadLevels(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dialog item i maps to levelList.get(i), so names and list share one order; both callers
     * reach this only when levelList holds at least one level.
     */
    private void showLevelPicker() {
        String[] levelStrs = getLevelNames();
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(levelStrs);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selectedLevel = levelList.get(i);
                levelTv.setText(selectedLevel.levelName);
            }
        });
        builder.createDialog(2).show();
    }

    /**
     * Copies each level name in list order; levelList must be non-null here.
     */
    private String[] getLevelNames() {
        String[] levelNames = new String[levelList.size()];
        for (int i = 0, L = levelList.size(); i < L; i++) {
            levelNames[i] = levelList.get(i).levelName;
        }
        return levelNames;
    }

    /**
     * Takes the first level whose isDefault is 1 and shows its name; if no level has that flag,
     * selectedLevel stays null and the label is left unchanged.
     */
    private void selectDefaultLevel(List<MemberLevel> levelList) {
        if (levelList == null)
            return;
        for (MemberLevel level : levelList) {
            if (level.isDefault == 1) {
                selectedLevel = level;
                levelTv.setText(level.levelName);
                return;
            }

        }

    }
}
