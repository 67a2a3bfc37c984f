/*
 * Shows a member's file as four tab pages held in an array indexed by tab tag. Each page is added
 * to the fragment manager once, with its index as tag, and is afterwards only hidden or shown. The
 * launch extras are copied into every page's arguments, so all pages see the same member, car and
 * edit flag. The info page reports the loaded detail through onDetailLoaded, which may replace the
 * title. A successful result for REQUEST_BUY_SET_MEAL reloads the minor card page if it exists.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.fragment.MemberCarFragment;
import com.dornemex.ats.serviceassistant.aftersale.member.fragment.MemberInfoFragment;
import com.dornemex.ats.serviceassistant.aftersale.member.fragment.MemberMinorCarFragment;
import com.dornemex.ats.serviceassistant.aftersale.member.fragment.MemberRepairHistoryFragment;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.entity.member.MemberDetail;

/**
 * 会员档案：会员信息、车辆信息、维修历史和副卡四个页签，各页为一个 Fragment，首次选中时创建。
 * 读取 "memberID"、"memberName"、"memberPhone"、"carID" 和 "isCanEdit"，原样交给各页。
 */
public class MemberDetailActivity extends AssistantActivity implements TabLayout.OnTabSelectedListener,
        MemberInfoFragment.MemberDetailListener {

    /**
     * 副卡页的购买套餐由本页面启动，结果回到本页面
     */
    private static final int REQUEST_BUY_SET_MEAL = 1;

    private TabLayout tabLayout;

    private String memberId;
    private String memberName;
    private String memberPhone;
    private String carId;
    private boolean canEdit;

    /**
     * Slot i holds the page for tab tag i, or null until that page is first shown or found again
     * after a restore.
     */
    private Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no page has been shown yet in this instance, which makes the next showFragment look
     * for pages the fragment manager restored.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
    }

    @Override
    public boolean readLaunchParams() {
        // Missing extras leave the strings null and canEdit false; these values go unchanged into
        // each page's arguments.
        memberId = getIntent().getStringExtra("memberID");
        memberName = getIntent().getStringExtra("memberName");
        memberPhone = getIntent().getStringExtra("memberPhone");
        carId = getIntent().getStringExtra("carID");
        canEdit = getIntent().getBooleanExtra("isCanEdit", false);
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        tabLayout = (TabLayout) findViewById(R.id.content_tab);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Each tag is the page index that onTabSelected casts back to int, so tags and the switch
        // in createFragment must stay in step.
        tabLayout.addTab(tabLayout.newTab().setTag(0).setText(R.string.my_member_detail_info));
        tabLayout.addTab(tabLayout.newTab().setTag(1).setText(R.string.my_member_detail_car));
        tabLayout.addTab(tabLayout.newTab().setTag(2).setText(R.string.my_member_detail_repair_history));
        tabLayout.addTab(tabLayout.newTab().setTag(3).setText("副卡"));
        // Added after the tabs, so selecting the first added tab fires no callback;
        // showInitialData shows page 0 instead.
        tabLayout.addOnTabSelectedListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        // Falls back to the generic title until onDetailLoaded supplies a name.
        if (TextUtils.isEmpty(memberName)) {
            getTitleBar().setTitle(R.string.my_member_detail_info);
        } else {
            getTitleBar().setTitle(memberName);
        }
        getTitleBar().setBackVisibility(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        showFragment(0);
        return true;
    }

    private Bundle buildArguments() {
        Bundle args = new Bundle();
        args.putString("memberID", memberId);
        args.putString("memberName", memberName);
        args.putString("memberPhone", memberPhone);
        args.putString("carID", carId);
        // Uses the same keys as the launch intent, so each page reads exactly what this screen
        // received.
        args.putBoolean("isCanEdit", canEdit);
        return args;
    }

    private Fragment createFragment(int index) {
        Fragment fragment;
        switch (index) {
            case 0:
                MemberInfoFragment infoFragment = new MemberInfoFragment();
                // Only the info page reports back to this screen.
                infoFragment.setListener(this);
                fragment = infoFragment;
                break;
            case 1:
                fragment = new MemberCarFragment();
                break;
            case 2:
                fragment = new MemberRepairHistoryFragment();
                break;
            // Index 3, and any index outside 0 to 2, gives the minor card page.
            default:
                fragment = new MemberMinorCarFragment();
                break;
        }
        fragment.setArguments(buildArguments());
        return fragment;
    }

    /**
     * 页签首次选中时创建并加入对应的页，之后只切换显示
     */
    private void showFragment(int index) {
        // Skips an empty transaction when the visible page is picked again.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex < 0) {
            // After the activity is recreated, the fragment manager already holds pages tagged 0
            // to 3. Loading them into the array keeps the same pages from being added twice, and
            // hiding them all lets only the chosen page show.
            restoreFragments(transaction);
        }
        if (currentIndex >= 0 && fragments[currentIndex] != null) {
            transaction.hide(fragments[currentIndex]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            // The tag String.valueOf(index) is what restoreFragments looks up by.
            transaction.add(R.id.content_layout, fragments[index], String.valueOf(index));
        } else {
            transaction.show(fragments[index]);
        }
        // Commits even if the state was already saved; such a change may be missing after a
        // restore.
        transaction.commitAllowingStateLoss();
        // Set only after the commit is queued, so a repeat call for the same index returns early.
        currentIndex = index;
    }

    private void restoreFragments(FragmentTransaction transaction) {
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
            // Gives the restored info page this activity as listener again, the same way
            // createFragment does for a new page.
            if (fragments[i] instanceof MemberInfoFragment) {
                ((MemberInfoFragment) fragments[i]).setListener(this);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag is the Integer set in initViews, so unboxing gives the page index.
        showFragment((int) tab.getTag());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onDetailLoaded(MemberDetail memberDetail) {
        if (!TextUtils.isEmpty(memberDetail.memberName)) {
            // Keeping the loaded name means pages created later get it in their arguments.
            memberName = memberDetail.memberName;
            getTitleBar().setTitle(memberName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 副卡页购买套餐后刷新副卡
        if (requestCode == REQUEST_BUY_SET_MEAL && resultCode == RESULT_OK && fragments[3] != null) {
            ((MemberMinorCarFragment) fragments[3]).reloadData();
        }
    }

    @Override
    protected void onDestroy() {
        if (tabLayout != null) {
            // Removes this activity as selection listener before teardown, so no tab callback
            // reaches it afterwards.
            tabLayout.clearOnTabSelectedListeners();
        }
        super.onDestroy();
    }
}
