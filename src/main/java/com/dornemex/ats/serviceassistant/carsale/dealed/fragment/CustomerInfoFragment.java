/*
 * Shows the detail of one dealt customer: name, sex and authorization icons, phones, category,
 * dates, card, last-year spending and visits, and tags. readLaunchParams reads the member ID from
 * the "memberID" argument. reloadData fetches the detail, stores it in memberDetail, notifies an
 * optional DetailCallback and fills the views. The detail reloads on reattach, after the tag
 * editor returns RESULT_OK, and on resume when a one-shot recharge flag sits in the data cache.
 * The call icon opens a TelephoneDialog, and the chosen number is dialed only after the call
 * permissions are granted.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.fragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberPortraitActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberTagActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.view.MemberCardView;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.member.MemberDetail;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

/**
 * 描述：成交客户详情页成交客户信息
 */

public class CustomerInfoFragment extends AssistantFragment {
    /**
     * Key of a Boolean flag in the data cache. When onResume finds it true, it removes the flag
     * and reloads, so each time the flag is set it causes at most one reload.
     */
    public static final String RECHARGE_KEY = "Recharge";
    /**
     * Request code for the tag editor; onActivityResult reloads only for this code together with
     * RESULT_OK.
     */
    public static final int REQUEST_TAG = 0x6;


    @BindView(R.id.member_name_tv)
    protected TextView memberNameTV;
    @BindView(R.id.sex_iv)
    protected ImageView sexIv;
    @BindView(R.id.member_weixin_auth_iv)
    protected ImageView weixinAuthIV;

    @BindView(R.id.member_phone_tv)
    protected TextView phoneTV;
    @BindView(R.id.member_type_tv)
    protected TextView categoryTV;
    @BindView(R.id.member_born_tv)
    protected TextView birthDateTV;

    @BindView(R.id.member_card_layout)
    protected MemberCardView memberCardLayout;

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
    /**
     * Optional listener, set through setDetailCallback, that receives each non-null detail before
     * the views are filled.
     */
    DetailCallback detailCallback;

    private String memberId;
    private MemberDetail memberDetail;
    /**
     * These are requested as one group with request code 1 once a number is chosen;
     * onPermissionsGranted then places the call.
     */
    private String[] callPermissions = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};
    /**
     * Number picked in the last dialog. It is set in onPhoneSelected before the permissions are
     * requested and read in onPermissionsGranted.
     */
    private CallPhone callPhone;
    private TelephoneDialog telephoneDialog;


    public interface DetailCallback {
        void onDetailLoaded(MemberDetail detail);
    }

    @Override
    public boolean initViews() {
        // The views are looked up in the host activity's window rather than in rootView. The
        // layout's recharge, remark and member-edit controls are then hidden on this screen.
        ButterKnife.bind(this, getHostActivity());
        rootView.findViewById(R.id.member_card_recharge_tv).setVisibility(View.GONE);
        rootView.findViewById(R.id.member_remark_label_tv).setVisibility(View.GONE);
        rootView.findViewById(R.id.member_remark_tv).setVisibility(View.GONE);
        rootView.findViewById(R.id.edit_member_tv).setVisibility(View.GONE);
        tagAutoLin.setNeedControl(true);
        return super.initViews();
    }

    @Override
    public boolean readLaunchParams() {
        memberId = getArguments().getString("memberID");
        // Only starts the data manager; the request itself runs in reloadData.
        getDataManager().start();
        return super.readLaunchParams();
    }

    @Override
    public boolean reloadData() {
        getApiService().getCustomerDetail(memberId, new DecoratorResponseListener<MemberDetail>(this) {
            @Override
            protected void onSucceed(MemberDetail memberDetail_, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(memberDetail_, cache, noCache, tag);
                memberDetail = memberDetail_;
                // memberDetail is stored even when the response is null, and the call icon then
                // does nothing. A null detail or a detached fragment skips both the callback and
                // the view update.
                if (memberDetail != null && CustomerInfoFragment.this.getActivity() != null) {
                    if (detailCallback != null) {
                        detailCallback.onDetailLoaded(memberDetail);
                    }
                    showMemberDetail(memberDetail);
                }
            }

        });
        return super.reloadData();
    }

    public void setDetailCallback(DetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }

    @Override
    public void onResume() {
        super.onResume();
        Object isRecharge = getDataCache().get(RECHARGE_KEY);
        // The flag is removed before reloading so the next resume does not reload again.
        if (isRecharge != null && (boolean) isRecharge) {
            getDataCache().remove(RECHARGE_KEY);
            reloadData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This reloads only when memberId has already been read, so an attach before
        // readLaunchParams makes no request.
        if (!TextUtils.isEmpty(memberId)) {
            reloadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_TAG:
                    reloadData();
                    break;
                default:
                    break;
            }
        }
    }

    private void showMemberDetail(MemberDetail memberDetail) {
        if (getActivity() == null) {
            return;
        }
        memberNameTV.setText(memberDetail.memberName);
        // Any sex other than "F", null included, shows the man icon. isWX must be exactly 1 for
        // the authorized icon.
        sexIv.setImageResource("F".equals(memberDetail.sex) ? R.drawable.woman : R.drawable.man);
        weixinAuthIV.setImageResource(memberDetail.isWX == 1 ? R.drawable.weixin_autherized : R.drawable.weixin_unautherized);
        // With both numbers set the text reads "A/B", and with only the first it reads "A". An
        // empty first number leaves the field as it was, even when a second number exists.
        if (!TextUtils.isEmpty(memberDetail.phone)) {
            phoneTV.setText(memberDetail.phone + (TextUtils.isEmpty(memberDetail.phone2) ? "" : "/" + memberDetail.phone2));
        }

        categoryTV.setText(memberDetail.memberCategoryName);
        birthDateTV.setText(memberDetail.birthday);
        createTimeTV.setText(memberDetail.joinTime);
        companyTV.setText(memberDetail.joinOrgunit);
        memberCardLayout.setViewMember(memberDetail);
        // lastYearConsumption is passed through StringUtils.formatAmount into the amount string
        // resource.
        expenditureTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(memberDetail.lastYearConsumption) + ""));
        comeCountTv.setText(getString(R.string.times_d, memberDetail.lastYearComeCount));
        // An empty lastComeDays shows the no-info string; otherwise the value is shown with a day
        // suffix appended.
        lastComeTv.setText(TextUtils.isEmpty(memberDetail.lastComeDays) ? getString(R.string.no_info2) : memberDetail.lastComeDays + "天");
        showTags(memberDetail.tagList);
    }

    private void showTags(List<MemberDetail.TagInfo> tags) {
        // Old tags are removed first so that reloading does not stack them.
        tagAutoLin.removeAllViews();
        if (tags != null && !tags.isEmpty()) {
            for (int i = 0, size = tags.size(); i < size; i++) {
                String text = tags.get(i).tagName;
                // Each tag is inflated with no parent, given the assist text color and the blue
                // stroke background, then added to the wrapping layout.
                TextView textView = (TextView) LayoutInflater.from(hostContext).inflate(R.layout.view_customer_tag, null);
                styleTag(textView, R.color.important_assist_color, R.drawable.shape_blue_stroke_solid_2);
                ViewUtils.setSpannableText(textView, 0, text.length(), R.color.white_half, 0, text);
                textView.setText(text);
                tagAutoLin.addView(textView);
            }
        } else {
            // With no tags, a single centered placeholder is inserted at index 0, spanning the
            // full width at the large item height.
            TextView textView = (TextView) LayoutInflater.from(hostContext).inflate(R.layout.view_customer_tag, null);
            textView.setText("暂无标签");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.large_item_height));
            params.gravity = Gravity.CENTER;
            textView.setGravity(Gravity.CENTER);
            tagAutoLin.addView(textView, 0, params);
        }
    }

    /**
     * Text color and background are resolved from resource IDs against hostContext.
     */
    private void styleTag(TextView textView, int textColorResId, int drawableResId) {
        textView.setTextColor(ContextCompat.getColor(hostContext, textColorResId));
        textView.setBackground(ContextCompat.getDrawable(hostContext, drawableResId));
    }

    /**
     * The view binding routes clicks on these three views here through debouncing listeners, and
     * the switch tells them apart by view ID.
     */
    @OnClick({R.id.member_call_iv, R.id.edit_tag_tv, R.id.member_portrait_tv})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.member_call_iv:
                // Before the detail has loaded or with no primary phone the click does nothing, and
                // the dialog lists one or two numbers.
                if (memberDetail != null && !TextUtils.isEmpty(memberDetail.phone)) {
                    showCallDialog(!TextUtils.isEmpty(memberDetail.phone2) ? new String[]{memberDetail.phone, memberDetail.phone2} : new String[]{memberDetail.phone});
                }
                break;
            case R.id.edit_tag_tv:
                intent = new Intent(hostContext, MemberTagActivity.class);
                intent.putExtra("memberID", memberId);
                // Started for a result so that a RESULT_OK return reloads the detail with the
                // edited tags.
                startActivityForResult(intent, REQUEST_TAG);
                break;
            case R.id.member_portrait_tv:
                intent = new Intent(hostContext, MemberPortraitActivity.class);
                // The portrait screen gets the ID under "memberId" with isMember set to 1, while
                // the tag screen receives it under "memberID".
                intent.putExtra("memberId", memberId);
                intent.putExtra("isMember", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Called only from the call click after memberDetail and its first phone have been checked, so
     * memberDetail is non-null here.
     */
    private void showCallDialog(@NonNull String[] phones) {
        // Each call builds a new dialog that replaces the previous one. Choosing a number stores
        // it in callPhone and requests the three call permissions, so the call itself happens in
        // onPermissionsGranted.
        telephoneDialog = new TelephoneDialog(getHostActivity()) {
            @Override
            protected void onPhoneSelected(int action, CallPhone callPhone) {
                super.onPhoneSelected(action, callPhone);
                CustomerInfoFragment.this.callPhone = callPhone;
                PermissionUtils.requestPermissions(CustomerInfoFragment.this, 1, callPermissions);
            }
        };
        // The dialog is tagged with the member bill type and this member's ID before the numbers
        // are set and it is shown.
        telephoneDialog.setBillType(TelephoneDialog.BillType.MEMBER.getKey());
        telephoneDialog.setBillId(memberDetail.memberID);
        telephoneDialog.setPhones(phones);
        telephoneDialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        // The dialog is registered with PhoneCallMonitor for the chosen number before that number
        // is dialed. This relies on callPhone and telephoneDialog from the last selection.
        PhoneCallMonitor.register(getHostActivity(), callPhone.phonex, telephoneDialog);
        NavigationUtils.callNumber(hostContext, callPhone.phonex);
    }

    @Override
    public void onDestroyView() {
        // The call monitor is unregistered when the view goes away, pairing with the registration
        // in onPermissionsGranted.
        PhoneCallMonitor.unregister(getHostActivity());
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_info;
    }
}
