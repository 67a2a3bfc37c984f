/*
 * Drives a form for creating a new member or editing an existing one, choosing the mode from the
 * launching intent: a non-empty "memberPhone" extra starts add mode with defaults from config
 * preferences and the server, otherwise a serialized "memberDetail" extra starts edit mode. The
 * membership toggle shows or hides the card number and level rows, and both are sent only while it
 * is checked. Submitting runs validateInput, builds a MemberDetail and sends a save or modify
 * request. On success, add mode opens the add-car screen and relays its result to the caller,
 * while edit mode finishes with RESULT_OK. The memberId field is shared by the save callback, the
 * result handler and the back-press handler, and it marks a member as saved.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.member.MemberDetail;
import com.dornemex.ats.serviceassistant.entity.member.MemberLevel;
import com.dornemex.ats.serviceassistant.entity.member.MemberType;
import com.dornemex.ats.serviceassistant.general.activity.SelectMasterActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 新增会员界面
 */
public class MemberAddActivity extends AssistantActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Request code for the adviser picker, matched in onActivityResult to replace the selected
     * adviser.
     */
    private static final int REQUEST_SELECT_MASTER = 0x5;
    /**
     * Request code for the add-car screen opened after a new member is saved. Its result is
     * relayed to this activity's caller.
     */
    private static final int REQUEST_ADD_CAR = 1;

    //是否入会
    private TextView isEnterLabel;
    private ToggleButton isEnterToggle;

    //会员卡号
    private TextView numberLabel;
    private EditText numberEdit;

    /**
     * Read from the "memberNumberFlag" config key in showInitialData. Values other than 1 to 3
     * leave the hint untouched and never make the card number mandatory, since validateInput
     * checks only for 3.
     */
    private int numberFlag = 1;  //会员卡号的生成规则   1:非必填 ，  2: 自动生成 不可编辑  3:必填

    /**
     * The level view's tag holds the selected level ID, which collectMemberDetail sends as
     * levelID. The visible text is what validateInput checks.
     */
    private TextView levelLabel, levelText;

    /**
     * The tag holds the selected memberClassId, and the text holds its name. Both are sent on
     * save.
     */
    private TextView typeText;


    private EditText nameEdit;
    private TextView phoneText;
    private EditText phone2Edit;
    /**
     * sexText's tag holds the raw code "F" or "M". A null tag is sent as "M".
     */
    private TextView sexText, birthDateText;
    private TextView adviserText;
    private EditText remarkEdit;

    /**
     * Both lists stay null until the matching server call succeeds. Tapping the type or level row
     * loads them on demand if they are still null or empty.
     */
    private List<MemberType> typeList;
    private List<MemberLevel> levelList;

    private TextView submitButton;


    /**
     * The adviser sent as personId/personName. In each path shown, adviserText is set only
     * alongside master, so the adviser check in validateInput keeps collectMemberDetail from
     * reaching a null master.
     */
    private Master master;

    /**
     * True only when opened with a memberDetail extra. It selects modifyMemberInfo over
     * saveMemberInfo and decides what happens after a successful save.
     */
    private boolean editMode = false;

    /**
     * Preset from the detail in edit mode, then overwritten with the ID returned by a successful
     * save. onBackPressed treats a non-empty value as a completed save.
     */
    private String memberId;


    /**
     * Only inflates the layout. View lookups happen in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_member_add);
    }

    /**
     * Binds every form view and marks the name and adviser rows as required. It also routes clicks
     * to onClick and toggle changes to onCheckedChanged. showInitialData reads these fields, so it
     * must run after this method.
     */
    @Override
    public boolean initViews() {
        ViewUtils.markRequiredField(findViewById(R.id.my_member_detail_info_name));
        ViewUtils.markRequiredField(findViewById(R.id.my_member_detail_info_adviser));

        nameEdit = (EditText) findViewById(R.id.my_member_detail_info_name_et);

        typeText = (TextView) findViewById(R.id.my_member_select_type_tv);
        phoneText = (TextView) findViewById(R.id.my_member_detail_info_phone_et);
        phone2Edit = (EditText) findViewById(R.id.my_member_detail_info_phone2_et);

        sexText = (TextView) findViewById(R.id.my_member_detail_info_sex_tv);
        birthDateText = (TextView) findViewById(R.id.my_member_detail_info_birth_date_tv);

        isEnterLabel = (TextView) findViewById(R.id.my_member_detail_is_enter);
        isEnterToggle = (ToggleButton) findViewById(R.id.my_member_detail_is_enter_tb);

        numberLabel = (TextView) findViewById(R.id.my_member_detail_info_number);
        numberEdit = (EditText) findViewById(R.id.my_member_detail_info_number_et);

        levelLabel = (TextView) findViewById(R.id.my_member_detail_info_level);
        levelText = (TextView) findViewById(R.id.my_member_detail_info_level_tv);




        adviserText = (TextView) findViewById(R.id.my_member_detail_info_adviser_tv);
        remarkEdit = (EditText) findViewById(R.id.remark_et);

        submitButton = (TextView) findViewById(R.id.button_tv);

        // levelLabel is the same view as R.id.my_member_detail_info_level, so configureLevelClick
        // later either clears this listener or sets it again.
        levelLabel.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        findViewById(R.id.my_member_detail_info_sex).setOnClickListener(this);
        findViewById(R.id.my_member_detail_info_birth_date).setOnClickListener(this);
        findViewById(R.id.my_member_type_tv).setOnClickListener(this);
        findViewById( R.id.my_member_detail_info_adviser).setOnClickListener(this);

        isEnterToggle.setOnCheckedChangeListener(this);

        return super.initViews();
    }

    /**
     * Sets the title text and style 0 before delegating to the base title bar setup.
     */
    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.my_member_detail_info);
        getTitleBar().setStyle(0);
        return super.initTitleBar();
    }

    /**
     * Picks the mode from intent extras. If neither a phone nor a detail is supplied, the form
     * stays blank in add mode with no default adviser.
     */
    @Override
    public boolean showInitialData() {



        // Must be read before updateCardNumberHint runs at the end of this method.
        numberFlag = AppFileUtils.getConfigPreferences(this).getInt("memberNumberFlag", 1);

        String phone = getIntent().getStringExtra("memberPhone");
        String name = getIntent().getStringExtra("memberName");
        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText(phone);
            nameEdit.setText(name);
            submitButton.setText(R.string.next);

            // A MEMBER04 value of 1 pre-checks the toggle. setChecked fires onCheckedChanged only
            // when the state actually changes, so an unchanged unchecked toggle leaves the card
            // rows at their layout visibility.
            int MEMBER04_SWITCH = AppFileUtils.getConfigPreferences(this).getInt("MEMBER04", 0);
            isEnterToggle.setChecked(MEMBER04_SWITCH ==1?true:false);

            applyDefaultAdviser();

            // showHint false means the lists are fetched silently, and on success the first type
            // and the default level are preselected.
            loadMemberTypes(false);
            loadMemberLevels(false);
        } else {
            MemberDetail detail = (MemberDetail) getIntent().getSerializableExtra("memberDetail");
            if (detail != null) {
                editMode = true;
                memberId = detail.memberID;

                fillForm(detail);
                submitButton.setText(R.string.save);

                // An existing member (isMember 1) cannot leave membership, so the toggle is hidden
                // and forced on. The rows are shown explicitly because setChecked may not fire a
                // change.
                if(detail.isMember==1){
                    isEnterLabel.setVisibility(View.GONE);
                    isEnterToggle.setVisibility(View.GONE);
                    isEnterToggle.setChecked(true);
                    setCardFieldsVisible(true);
                }else{

                    isEnterLabel.setVisibility(View.VISIBLE);
                    isEnterToggle.setVisibility(View.VISIBLE);
                    isEnterToggle.setChecked(false);
                    setCardFieldsVisible(false);
                }


                // Rebuilds the adviser from the stored person so a save works without opening the
                // picker.
                master = createMaster(detail.personId, detail.personName);

            }
        }



        configureLevelClick();

        updateCardNumberHint();

        return true;
    }

    private void setCardFieldsVisible(boolean visible) {
        if (visible) {
            levelLabel.setVisibility(View.VISIBLE);
            levelText.setVisibility(View.VISIBLE);
            numberLabel.setVisibility(View.VISIBLE);
            numberEdit.setVisibility(View.VISIBLE);
        } else {
            levelLabel.setVisibility(View.GONE);
            levelText.setVisibility(View.GONE);
            numberLabel.setVisibility(View.GONE);
            numberEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Flag 2 also disables the field and greys the text, so the server is left to supply the
     * number.
     */
    private void updateCardNumberHint() {
        if (numberFlag == 1) {
            numberEdit.setHint(R.string.optional);
        } else if (numberFlag == 2) {
            numberEdit.setEnabled(false);
            numberEdit.setHint(R.string.auto_create);
            numberEdit.setTextColor(ContextCompat.getColor(this, R.color.label_color));
        } else if (numberFlag == 3) {
            numberEdit.setHint(R.string.required);
        }
    }

    /**
     * A "personPost" value of "0" makes the logged-in user the adviser and shows the name. A value
     * of "1" stores the user but shows the name only if "personPostTypes" contains "2". In that
     * case the label stays empty and validateInput forces a pick. Any other or missing value sets
     * nothing.
     */
    private void applyDefaultAdviser() {
        User loginUser = AppPrefs.loadUser(this);
        String memberPerson = AppFileUtils.getConfigPreferences(this).getString("personPost", null);
        Master master = createMaster(loginUser.personId, loginUser.personName);
        if ("0".equals(memberPerson)) {
            this.master = master;
            adviserText.setText(loginUser.personName);
        } else if ("1".equals(memberPerson)) {
            this.master = master;
            Set<String> postTypes = AppFileUtils.getConfigPreferences(this).getStringSet("personPostTypes", null);
            if (postTypes != null && postTypes.contains("2")) {
                adviserText.setText(loginUser.personName);
            }
        }
    }

    /**
     * Wraps an ID and name in a Master so the login user and stored detail share the picker's
     * type.
     */
    private Master createMaster(String id, String name) {
        Master m = new Master();
        m.id = id;
        m.name = name;
        return m;
    }

    /**
     * Runs after initViews, so in single-level mode it removes the listener set there along with
     * the arrow drawable.
     */
    private void configureLevelClick() {
        // 单级会员模式下，不能选择会员等级
        if ("1".equals(AppFileUtils.getConfigPreferences(this).getString("memberLevel", null))) {
            levelLabel.setCompoundDrawables(null, null, null, null);
            levelLabel.setOnClickListener(null);
        } else {
            findViewById(R.id.my_member_detail_info_level).setOnClickListener(this);
        }
    }

    /**
     * The save outcome arrives asynchronously in the listener. The return value carries no success
     * information and onClick ignores it.
     */
    public boolean saveMember() {

        // A failed check returns false after the toast, and no request is sent.
        if(!validateInput()) return false;



        // Built before the request, so later edits to the form do not change what is sent.
        MemberDetail memberDetail = collectMemberDetail();

        getLoadingManager().show();

        BaseResponseListener listener = new BaseResponseListener<RE.Decorator<RE.SaveInfo>>(this) {
            @Override
            protected void onSucceed(RE.Decorator<RE.SaveInfo> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                // Stored in both modes, so a later back press or add-car result reports this ID.
                memberId =  result.resultData.id;  //会员ID回传,保存成功

                ToastUtils.show(MemberAddActivity.this, R.string.my_member_detail_save);
                if (!editMode) {   // 新增会员成功,前往加车
                    openAddCarPage();
                }  else {  // 会员更新成功
                    finishWithResultCode(RESULT_OK);
                }
            }

        };


        // Edit mode updates the existing record keyed by memberID, and add mode creates a new one.
        if(editMode){
            getApiService().modifyMemberInfo(memberDetail,listener);
        }else {
            getApiService().saveMemberInfo(memberDetail, listener);
        }


        return false;
    }


    /**
     * showHint is true only when the user tapped the type row. A non-empty result then opens the
     * picker, and an empty one shows a toast. With showHint false, the first type is preselected
     * and an empty result is silent.
     */
    private void loadMemberTypes(final boolean showHint) {
        getApiService().queryMemberClasses(new DecoratorResponseListener<List<MemberType>>(this) {
            @Override
            protected void onSucceed(List<MemberType> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                typeList = result;
                if (typeList != null && !typeList.isEmpty()) {
                    if (showHint) {
                        showMemberTypeDialog();
                    } else {
                        selectFirstType(result);
                    }
                }else{
                    if (showHint) {
                        ToastUtils.show(MemberAddActivity.this, R.string.my_member_detail_info_level_empty);
                    }
                }
            }
        });
    }

    /**
     * Same pattern as loadMemberTypes. An empty or null level list returns early, with a toast
     * only for a user tap. The silent path preselects the level flagged as default.
     */
    private void loadMemberLevels(final boolean showHint) {
        getApiService().getMemberLevelInfo(new BaseResponseListener<RE.MemberLevelInfo>(this) {

            @Override
            protected void onSucceed(RE.MemberLevelInfo result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                levelList = result.levelList;
                if (levelList == null || levelList.isEmpty()) {
                    if (showHint) {
                        ToastUtils.show(MemberAddActivity.this, "无会员级别");
                    }
                    return;
                }

                if (showHint) {
                    showLevelDialog();
                } else {
                    selectDefaultLevel(result.levelList);
                }
            }


        });
    }

    /**
     * The dialog index maps straight into typeList because getTypeNames builds names in list
     * order.
     */
    private void showMemberTypeDialog() {
        String[] typeNames = getTypeNames();
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(typeNames);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                typeText.setText(typeList.get(which).memberClassName);
                typeText.setTag(typeList.get(which).memberClassId);
            }
        });

        builder.createDialog(2).show();

    }

    /**
     * 构建memberDetail数据对象
     */
    private MemberDetail collectMemberDetail() {

        MemberDetail detail = new MemberDetail();

        detail.memberID = memberId;
        detail.memberName = ViewUtils.getTextOrNull(nameEdit);

        if(isEnterToggle.isChecked()){
            detail.cardNumber = ViewUtils.getTextOrNull(numberEdit);
            detail.levelID = (String) levelText.getTag();
        }

        detail.memberCategoryName = ViewUtils.getTextOrNull(typeText);
        detail.memberCategoryID = (String) typeText.getTag();
        detail.phone = ViewUtils.getTextOrNull(phoneText);
        detail.phone2 = ViewUtils.getTextOrNull(phone2Edit);
        detail.sex = sexText.getTag() == null ? "M" : (String) sexText.getTag(); // 默认给个M
        detail.birthday = ViewUtils.getTextOrNull(birthDateText);
        detail.personId = master.id;
        detail.personName = master.name;
        detail.remark = ViewUtils.getTextOrNull(remarkEdit);

        return detail;
    }

    /**
     * 验证
     * @return
     * true  : 验证成功
     * false : 验证失败
     */
    private boolean validateInput() {
        if (nameEdit.length() == 0) {
            ToastUtils.show(this, R.string.my_member_detail_info_name_error);
            return false;
        } else if (isEnterToggle.isChecked() && (numberFlag == 3) && (numberEdit.length() == 0) ) {
            ToastUtils.show(this, R.string.my_member_detail_info_number_error);
            return false;
        } else if (typeText.length() == 0) {
            ToastUtils.show(this, R.string.my_member_detail_info_category_error);
            return false;
        } else if (phoneText.length() == 0) {
            ToastUtils.show(this, R.string.my_member_detail_info_phone_error);
            return false;
        } else if (phoneText.length() < 11) {
            ToastUtils.show(this, R.string.my_member_detail_info_phone_need_error);
            return false;
        } else if (!PhoneUtils.isValidPhone(phoneText.getText().toString())) {
            ToastUtils.show(this, R.string.phone_error);
            return false;
        }
        else if (isEnterToggle.isChecked() && TextUtils.isEmpty(levelText.getText().toString())) {
            ToastUtils.show(this, R.string.my_member_detail_info_level_error);
            return false;
        } else if (TextUtils.isEmpty(adviserText.getText().toString())) {
            ToastUtils.show(this, R.string.adviser_empty_error);
            return false;
        }
        return true;
    }

    /**
     * 会员级别
     */
    private void showLevelDialog() {
        String[] levels = getLevelNames();
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(levels);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MemberLevel memberLevel = levelList.get(which);
                levelText.setTag(memberLevel.levelID);
                levelText.setText(memberLevel.levelName);
            }
        });
        builder.createDialog(2).show();
    }

    /**
     * Single-level mode ("memberLevel" is "1") offers only the first level. Otherwise it returns
     * every name in list order, matching the indices used by showLevelDialog.
     */
    private String[] getLevelNames() {
        if ("1".equals(AppFileUtils.getConfigPreferences(this).getString("memberLevel", ""))) {  // 单级会员设置
            return new String[]{levelList.get(0).levelName};  // 单级会员只显示一个数据
        } else {
            String[] levels = new String[levelList.size()];
            for (int i = 0, len = levelList.size(); i < len; i++) {
                levels[i] = levelList.get(i).levelName;
            }
            return levels;
        }
    }

    /**
     * Preselects the first entry. A null or empty list leaves the type blank, which validateInput
     * then rejects.
     */
    private void selectFirstType(List<MemberType> result) {
        if (result != null && result.size() > 0) {
            typeText.setText(result.get(0).memberClassName);
            typeText.setTag(result.get(0).memberClassId);
        }
    }

    /**
     * Picks the first level with isDefault 1. If there is none, the level stays blank and must be
     * chosen when the toggle is on.
     */
    private void selectDefaultLevel(List<MemberLevel> results) {
        if (results == null) {
            return;
        }
        for (MemberLevel level : results) {
            if (level.isDefault == 1) {
                levelText.setTag(level.levelID);
                levelText.setText(level.levelName);
                break;
            }
        }
    }

    /**
     * The level and type rows fetch their lists on first tap and show a dialog once loaded. Later
     * taps reuse the cached lists.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.button_tv:
                saveMember();

                break;
            case R.id.my_member_detail_info_adviser:
                openMasterPicker();
                break;

            case R.id.my_member_detail_info_birth_date:
                showDatePicker(birthDateText);
                break;
            case R.id.my_member_detail_info_level:
                if (levelList == null || levelList.isEmpty()) {
                    loadMemberLevels(true);
                }else{
                    showLevelDialog();
                }
                break;
            case R.id.my_member_detail_info_sex:
                showSexDialog();
                break;
            case R.id.my_member_type_tv:
                if (typeList == null || typeList.isEmpty()) {
                    loadMemberTypes(true);
                }else{
                    showMemberTypeDialog();
                }
                break;
        }
    }

    /**
     * Passes the current adviser only when it has a non-empty ID, along with type 1.
     */
    private void openMasterPicker() {
        Intent i = new Intent(this, SelectMasterActivity.class);
        i.putExtra("type", 1);
        if (master != null && !StringUtils.isEmpty(master.id)) {
            i.putExtra("master", master);
        }
        startActivityForResult(i, REQUEST_SELECT_MASTER);
    }

    /**
     * When launched with "from" 1, the vehicle extras received are forwarded so the car form
     * starts prefilled.
     */
    private void openAddCarPage() {
        Intent intent = new Intent(this, MemberAddCarActivity.class);
        intent.putExtra("memberID", memberId);
        intent.putExtra("memberName", nameEdit.getText().toString());
        intent.putExtra("memberPhone", phoneText.getText().toString());
        if (getIntent().getIntExtra("from", 0) == 1) {
            intent.putExtra("plateProvince", getIntent().getStringExtra("plateProvince"));
            intent.putExtra("plateNumber", getIntent().getStringExtra("plateNumber"));
            intent.putExtra("plateNumberColor", getIntent().getStringExtra("plateNumberColor"));
            intent.putExtra("vin", getIntent().getStringExtra("vin"));
            intent.putExtra("brandID", getIntent().getStringExtra("brandID"));
            intent.putExtra("brandName", getIntent().getStringExtra("brandName"));
            intent.putExtra("seriesID", getIntent().getStringExtra("seriesID"));
            intent.putExtra("seriesName", getIntent().getStringExtra("seriesName"));
            intent.putExtra("modelID", getIntent().getStringExtra("modelID"));
            intent.putExtra("modelName", getIntent().getStringExtra("modelName"));
        }

        startActivityForResult(intent, REQUEST_ADD_CAR);

        // Marks the caller's result as OK before the car screen returns. A later relay in
        // onActivityResult or onBackPressed replaces it with data.
        setResult(RESULT_OK);   //表示 新增会员
    }

    /**
     * Does nothing for a null detail. Any sex code other than "F" is displayed as man, while the
     * tag keeps the raw code.
     */
    private void fillForm(MemberDetail detail) {
        if (detail == null) {
            return;
        }
        ViewUtils.setTextSafely(nameEdit, detail.memberName);
        numberEdit.setText(detail.cardNumber);
        levelText.setTag(detail.levelID);
        levelText.setText(detail.levelName);
        typeText.setText(detail.memberCategoryName);
        typeText.setTag(detail.memberCategoryID);
        phoneText.setText(detail.phone);
        phone2Edit.setText(detail.phone2);
        sexText.setTag(detail.sex);
        sexText.setText("F".equals(detail.sex) ? getString(R.string.woman) : getString(R.string.man));
        birthDateText.setText(detail.birthday);
        adviserText.setText(detail.personName);

        // A member with isWX 1 keeps the stored phone, because the field is disabled and
        // recoloured.
        if (detail.isWX == 1) {  //微信会员，手机号码不可编辑
            phoneText.setEnabled(false);
            phoneText.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));  // 提示不允许编辑
        }
        remarkEdit.setText(detail.remark);
    }

    /**
     * Index 0 is stored as "F" and any other index as "M", with the label text matching.
     */
    private void showSexDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);

        builder.setItems(getResources().getStringArray(R.array.sex));
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                sexText.setTag(which == 0 ? "F" : "M");
                sexText.setText(which == 0 ? getString(R.string.woman) : getString(R.string.man));
            }
        });

        builder.createDefaultDialog().show();
    }

    /**
     * Limits the pick to today or earlier and starts from the date currently shown. Both parsing
     * and output use "yyyy-MM-dd", so a picked date can be reopened.
     */
    private void showDatePicker(final TextView dateView) {
        DateTimePickerDialog dlg = new DateTimePickerDialog(this);
        dlg.setMaxDate(new Date());
        dlg.setDate(DateTimeUtils.parseDate(dateView.getText().toString(), "yyyy-MM-dd"));
        dlg.hideTime();
        dlg.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String newDate = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
                dateView.setText(newDate);
            }
        });
        dlg.show();
    }

    /**
     * Builds names in typeList order so dialog indices line up with list entries.
     */
    private String[] getTypeNames() {
        String[] types = new String[typeList.size()];
        for (int i = 0, len = typeList.size(); i < len; i++) {
            types[i] = typeList.get(i).memberClassName;
        }

        return types;
    }

    /**
     * A canceled or data-less car result keeps this screen open. The adviser is replaced only when
     * the picker returns a non-null Master.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            // 新增会员后跳转到添加车辆界面。添加完车辆后回传结果，同时将此activity关闭
            case REQUEST_ADD_CAR:
                if ((resultCode == RESULT_OK) && data != null) {
                    // Relays the car screen's resultData together with the saved member's ID, name
                    // and phone, then finishes so the caller receives both.
                    Intent intent = new Intent();
                    intent.putExtra("resultData", data.getSerializableExtra("resultData"));
                    intent.putExtra("memberID", memberId);
                    intent.putExtra("memberName", ViewUtils.getTextOrNull(nameEdit));
                    intent.putExtra("memberPhone", ViewUtils.getTextOrNull(phoneText));
                    setResult(RESULT_OK, intent);

                    finish();
                }
                break;
            case REQUEST_SELECT_MASTER:
                if (resultCode == RESULT_OK) {
                    Master result = (Master) data.getSerializableExtra("resultData");
                    if (result != null) {
                        master = result;
                        adviserText.setText(result.name);
                    }
                }
                break;
        }



    }




    @Override
    public void onBackPressed() {
        // Applies only when launched with "from" 1. It returns the member fields so the caller can
        // use the saved member even without a car. In edit mode memberId is already non-empty from
        // the start.
        if (!TextUtils.isEmpty(memberId) && (getIntent().getIntExtra("from", 0) == 1)) {   //memberId不为空，表示保存会员已经成功
            Intent intent = new Intent();
            intent.putExtra("memberID", memberId);
            intent.putExtra("memberName", ViewUtils.getTextOrNull(nameEdit));
            intent.putExtra("memberPhone", ViewUtils.getTextOrNull(phoneText));
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Card rows follow the toggle. This also fires from the setChecked calls in showInitialData
     * whenever the state changes.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        setCardFieldsVisible(b);

    }
}
