/*
 * Displays one member's profile, spending and visit figures, card and tags, and launches the edit,
 * tag, recharge, portrait and phone-call actions. showInitialData reads memberID and starts
 * loading through the data manager. reloadData fetches a MemberDetail, stores it, tells the
 * optional MemberDetailListener and fills the views through bindMemberDetail. Clicks do nothing
 * until a detail has been stored. Returning from the edit, tag or recharge screens with RESULT_OK
 * reloads the data, as does a true Recharge flag found in the data cache on resume. A call needs
 * three phone permissions; once they are granted, the chosen number is registered with
 * PhoneCallMonitor and dialed.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberAddActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberPayActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberPortraitActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberTagActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.view.MemberCardView;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.member.MemberDetail;
import com.dornemex.ats.serviceassistant.entity.member.MemberLevel;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

public class MemberInfoFragment extends AssistantFragment {

    /**
     * MemberInfoFragment_ViewBinding assigns these fields directly, so they cannot be private.
     */
    @BindView(R.id.member_name_tv)
    protected TextView memberNameTV;
    @BindView(R.id.sex_iv)
    protected ImageView sexIv;
    @BindView(R.id.member_weixin_auth_iv)
    protected ImageView weixinAuthIV;
    @BindView(R.id.edit_member_tv)
    protected ImageView editTv;
    @BindView(R.id.member_phone_tv)
    protected TextView phoneTV;
    @BindView(R.id.member_type_tv)
    protected TextView categoryTV;
    @BindView(R.id.member_born_tv)
    protected TextView birthDateTV;
    @BindView(R.id.member_remark_tv)
    protected TextView remarkTv;
    @BindView(R.id.member_card_layout)
    protected MemberCardView memberCardLayout;
    /**
     * bindMemberDetail fills these three from the last-year consumption, the last-year visit count
     * and the days since the last visit.
     */
    @BindView(R.id.member_portrait_amount)
    protected TextView expenditureTv;
    @BindView(R.id.member_portrait_count)
    protected TextView comeCountTv;
    @BindView(R.id.member_portrait_days)
    protected TextView lastComeTv;
    @BindView(R.id.tag_autolin)
    protected AutoLinearLayout tagAutoLin;


    @BindView(R.id.my_member_detail_info_company_tv)
    protected TextView companyTV;
    @BindView(R.id.my_member_detail_info_create_time_tv)
    protected TextView createTimeTV;

    //编辑会员
    public static final int REQUEST_CODE_EDIT_MEMBER = 0x04;
    /**
     * memberId comes from the arguments. memberDetail holds the latest successful response and
     * stays null until one arrives.
     */
    private String memberId;
    private MemberDetail memberDetail;
    /**
     * Set when the user picks a number in the dialog and read in onPermissionsGranted, so a number
     * must be picked before the permission request.
     */
    private CallPhone selectedPhone;
    /**
     * Request code passed with callPermissions to PermissionUtils.
     */
    private static final int REQUEST_CALL_PHONE = 0x01;

    /**
     * Package-private and set through setListener. It is called on each non-null load, before the
     * views are bound.
     */
    MemberDetailListener listener;
    private TelephoneDialog telephoneDialog;

    /**
     * All three permissions are requested together before any call is made.
     */
    private String[] callPermissions = {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG
    };

    /**
     * Data-cache key. A Boolean true stored under it makes onResume remove the key and reload; the
     * stored value must be a Boolean for the cast to succeed.
     */
    public static final String RECHARGE_KEY = "Recharge";
    //编辑标签
    public static final int REQUEST_CODE_EDIT_TAG = 0x06;

    @Override
    public boolean initViews() {
        // Binds against the host activity's view tree, so these ids must exist in the activity's
        // layout.
        ButterKnife.bind(this, getHostActivity());
        tagAutoLin.setNeedControl(true);
        return super.initViews();
    }

    /**
     * Returns null before any detail has loaded; otherwise it copies only levelID and levelName
     * into a new MemberLevel.
     */
    public MemberLevel buildMemberLevel() {
        if (memberDetail != null) {
            MemberLevel memberLevel = new MemberLevel();
            memberLevel.levelID = memberDetail.levelID;
            memberLevel.levelName = memberDetail.levelName;
            return memberLevel;
        }
        return null;
    }

    @Override
    public boolean showInitialData() {
        // memberId must be set before loading because reloadData sends it to getMemberInfo.
        memberId = getArguments().getString("memberID");
        updateEditVisibility();
        getDataManager().load();
        return super.showInitialData();
    }


    /**
     * The edit button shows only when the isCanEdit argument is true.
     */
    private void updateEditVisibility() {
        if (getArguments().getBoolean("isCanEdit", false)) {
            editTv.setVisibility(View.VISIBLE);
        } else {
            editTv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean reloadData() {
        // The field is overwritten even by a null result, which disables clicks again. Binding
        // happens only for a non-null result while an activity is present.
        getApiService().getMemberInfo(memberId,new DecoratorResponseListener<MemberDetail>(this) {
            @Override
            protected void onSucceed(MemberDetail memberDetail, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(memberDetail, cache, noCache, tag);
                MemberInfoFragment.this.memberDetail = memberDetail;
                if (MemberInfoFragment.this.memberDetail != null && MemberInfoFragment.this.getActivity() != null) {
                    if (listener != null) {
                        listener.onDetailLoaded(memberDetail);
                    }
                    bindMemberDetail(memberDetail);
                }
            }
        });

        return super.reloadData();
    }

    public void setListener(MemberDetailListener listener) {
        this.listener = listener;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A missing entry counts as false, so nothing reloads.
        Object result = getDataCache().get(RECHARGE_KEY);
        boolean rechargeResult = false;

        if (result != null) {
            rechargeResult = (Boolean) result;
        }
        //标记为true 刷新数据
        if (rechargeResult) {
            getDataCache().remove(RECHARGE_KEY);
            reloadData();
        }
    }

    /**
     * Reloads only when memberId is already known; a fresh instance has a null memberId, and its
     * first load comes from showInitialData.
     */
    @Override
    public void onAttach(Context hostContext) {
        super.onAttach(hostContext);
        if (!TextUtils.isEmpty(memberId)) {
            reloadData();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 2 is the one the recharge screen is started with in onClick.
            if (requestCode == 2 || requestCode == REQUEST_CODE_EDIT_MEMBER
                    || requestCode == REQUEST_CODE_EDIT_TAG) {
                reloadData();
            }
        }
    }

    /**
     * Sex "F" selects the woman icon and any other value, null included, the man icon; isWX equal
     * to 1 marks the member as WeChat-authorized.
     */
    private void bindMemberDetail(MemberDetail memberDetail) {
        if (getActivity() == null) {
            return;
        }
        memberNameTV.setText(memberDetail.memberName);
        sexIv.setImageDrawable(ContextCompat.getDrawable(hostContext,
                "F".equals(memberDetail.sex) ? R.drawable.woman : R.drawable.man));
        weixinAuthIV.setImageResource(memberDetail.isWX == 1 ? R.drawable.weixin_autherized : R.drawable.weixin_unautherized);
        // With phone A and phone2 B the text reads "A/B", and with only A it reads "A". An empty
        // phone leaves the text unchanged.
        if (!TextUtils.isEmpty(memberDetail.phone)) {
            phoneTV.setText(memberDetail.phone + (TextUtils.isEmpty(memberDetail.phone2) ? "" : "/" + memberDetail.phone2));
        }

        categoryTV.setText(memberDetail.memberCategoryName);
        // An empty birthday, remark or lastComeDays falls back to the no_info2 string.
        birthDateTV.setText(TextUtils.isEmpty(memberDetail.birthday) ? getString(R.string.no_info2) : memberDetail.birthday);

        remarkTv.setText(TextUtils.isEmpty(memberDetail.remark) ? getString(R.string.no_info2) : memberDetail.remark);
        createTimeTV.setText(memberDetail.joinTime);
        companyTV.setText(memberDetail.joinOrgunit);

        memberCardLayout.setViewMember(memberDetail);

        // The formatted money is concatenated with "" to make a String argument for the
        // symbol_amount format.
        expenditureTv.setText(getString(R.string.symbol_amount, StringUtils.formatMoney(memberDetail.lastYearConsumption) + ""));

        comeCountTv.setText(getString(R.string.times_d, memberDetail.lastYearComeCount));
        // Days are shown with a "天" suffix, for example "12" becomes "12天".
        lastComeTv.setText(TextUtils.isEmpty(memberDetail.lastComeDays) ? getString(R.string.no_info2) : memberDetail.lastComeDays + "天");

        showTags(memberDetail.tagList);

    }


    /**
     * Clears old tags first, so reloads don't duplicate them. No tags yields one centered,
     * full-width placeholder of large_item_height; otherwise each tag gets its own styled view.
     */
    private void showTags(List<MemberDetail.TagInfo> tagInfos) {
        tagAutoLin.removeAllViews();
        if (tagInfos == null || tagInfos.isEmpty()) {
            TextView tag = (TextView) LayoutInflater.from(hostContext).inflate(R.layout.view_customer_tag, null);
            tag.setText("暂无标签");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.large_item_height));
            layoutParams.gravity = Gravity.CENTER;
            tag.setGravity(Gravity.CENTER);
            tagAutoLin.addView(tag, 0, layoutParams);
        } else {
            for (int i = 0; i < tagInfos.size(); i++) {
                String tagName = tagInfos.get(i).tagName;
                TextView tag = (TextView) LayoutInflater.from(hostContext).inflate(R.layout.view_customer_tag, null);
                setTagStyle(tag, R.color.important_assist_color,
                        R.drawable.shape_blue_stroke_solid_2);
                ViewUtils.setSpannableText(tag, 0, tagName.length(), R.color.white_half, 0, tagName);
                tag.setText(tagName);
                tagAutoLin.addView(tag);
            }
        }
    }


    /**
     * Resolves the color and the drawable through hostContext.
     */
    private void setTagStyle(TextView tag, int colorId, int drawableId) {
        tag.setTextColor(ContextCompat.getColor(hostContext, colorId));
        tag.setBackground(ContextCompat.getDrawable(hostContext, drawableId));
    }

    //打电话
    private void showCallDialog(@NonNull String[] phones) {
        // Picking a number stores it and requests permissions; the dialing itself happens in
        // onPermissionsGranted. The bill type and memberDetail's memberID are attached to the
        // dialog, which depends on memberDetail being loaded, as onClick ensures.
        telephoneDialog = new TelephoneDialog(getHostActivity()) {
            @Override
            protected void onPhoneSelected(int phoneNum, CallPhone callPhone) {
                super.onPhoneSelected(phoneNum, callPhone);
                selectedPhone = callPhone;
                PermissionUtils.requestPermissions(MemberInfoFragment.this, REQUEST_CALL_PHONE, callPermissions);
            }
        };
        telephoneDialog.setBillType(TelephoneDialog.BillType.MEMBERMANAGEMENT.getKey());
        telephoneDialog.setBillId(memberDetail.memberID);
        telephoneDialog.setPhones(phones);
        telephoneDialog.show();
    }

    /**
     * super.onClick runs before the guard, so the parent sees every click even when no detail is
     * loaded.
     */
    @Override
    @OnClick({R.id.edit_member_tv, R.id.edit_tag_tv, R.id.member_call_iv, R.id.member_card_recharge_tv, R.id.member_portrait_tv})
    public void onClick(View v) {
        super.onClick(v);

        if (memberDetail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.edit_member_tv:
                Intent intent = new Intent(hostContext, MemberAddActivity.class);
                intent.putExtra("memberDetail", memberDetail);
                startActivityForResult(intent, REQUEST_CODE_EDIT_MEMBER);
                break;
            case R.id.edit_tag_tv:
                intent = new Intent(hostContext, MemberTagActivity.class);
                intent.putExtra("memberID", memberId);
                startActivityForResult(intent, REQUEST_CODE_EDIT_TAG);
                break;
            case R.id.member_call_iv:
                // Two numbers give two entries and only phone gives one. An empty phone gives null
                // and shows no dialog, even when phone2 is set.
                String[] phoneNums = !TextUtils.isEmpty(memberDetail.phone) ?
                        (!TextUtils.isEmpty(memberDetail.phone2) ? new String[]{memberDetail.phone, memberDetail.phone2}
                                : new String[]{memberDetail.phone}) : null;
                if (phoneNums == null) {
                    return;
                }
                showCallDialog(phoneNums);
                break;
            case R.id.member_card_recharge_tv:
                intent = new Intent(hostContext, MemberPayActivity.class);
                intent.putExtra("memberID", memberId);
                // The literal 2 is matched in onActivityResult to reload after a recharge.
                startActivityForResult(intent, 2);
                break;
            case R.id.member_portrait_tv:
                intent = new Intent(hostContext, MemberPortraitActivity.class);
                intent.putExtra("memberId", memberId);
                // Started without a result, so returning from the portrait screen causes no
                // reload.
                intent.putExtra("isMember",1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Uses the number stored in onPhoneSelected. The monitor is registered with the dialog before
     * dialing begins.
     */
    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        PhoneCallMonitor.register(getHostActivity(), selectedPhone.phonex, telephoneDialog);
        NavigationUtils.callNumber(hostContext, selectedPhone.phonex);
    }

    /**
     * Unregisters the monitor before the parent's destroy runs.
     */
    @Override
    public void onDestroy() {
        PhoneCallMonitor.unregister(getHostActivity());
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_info;
    }


    /**
     * Called on each successful non-null load while an activity is present.
     */
    public interface MemberDetailListener {

        void onDetailLoaded(MemberDetail memberDetail);
    }

}
