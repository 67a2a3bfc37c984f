/*
 * Backs a workshop receipt detail screen with two tabs, each hosted by a fragment in
 * content_layout. Each tab's tag (0 or 1) indexes the fragments array. showFragment creates a
 * fragment the first time its tab is chosen and afterwards only hides and shows fragments, so each
 * page keeps its state. Every fragment receives the receipt id and status through its arguments,
 * and the plate number only picks the title.
 */
package com.dornemex.ats.serviceassistant.aftersale.plant.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.plant.fragment.PlantCarCheckFragment;
import com.dornemex.ats.serviceassistant.aftersale.plant.fragment.PlantProjectFragment;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;

/**
 * 车间单据详情：施工项目和环车检查两个页签，各页为一个 Fragment，首次选中时创建。
 * 读取 "receiptID"、"receiptStatus" 和 "plateNumberFill"，单据 id 和状态交给各页。
 */
public class PlantDetailActivity extends AssistantActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;

    private String receiptId;
    private int receiptStatus;
    private String plateNumber;

    /**
     * Index 0 holds the project page and index 1 the car-check page. currentIndex is -1 until the
     * first page is shown.
     */
    private Fragment[] fragments = new Fragment[2];
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_detail);
    }

    @Override
    public boolean readLaunchParams() {
        receiptId = getIntent().getStringExtra("receiptID");
        receiptStatus = getIntent().getIntExtra("receiptStatus", 0);
        plateNumber = getIntent().getStringExtra("plateNumberFill");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        tabLayout = (TabLayout) findViewById(R.id.content_tab);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tag is boxed as an Integer and unboxed by the (int) cast in onTabSelected.
        tabLayout.addTab(tabLayout.newTab().setTag(0).setText("施工项目"));
        tabLayout.addTab(tabLayout.newTab().setTag(1).setText("环车检查"));
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab triggers no callback.
        tabLayout.addOnTabSelectedListener(this);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        if (TextUtils.isEmpty(plateNumber)) {
            getTitleBar().setTitle(R.string.plant_title);
        } else {
            getTitleBar().setTitle(plateNumber);
        }
        getTitleBar().setBackVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The first page must be shown directly because the first tab's selection was never
        // reported to the listener.
        showFragment(0);
        return true;
    }

    private Fragment createFragment(int index) {
        // Any index other than 0 yields the car-check page.
        Fragment fragment = index == 0 ? new PlantProjectFragment() : new PlantCarCheckFragment();
        Bundle args = new Bundle();
        args.putString("receiptID", receiptId);
        args.putInt("receiptStatus", receiptStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 页签首次选中时创建并加入对应的页，之后只切换显示
     */
    private void showFragment(int index) {
        // Re-selecting the visible page does nothing, which avoids an empty transaction.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0 && fragments[currentIndex] != null) {
            transaction.hide(fragments[currentIndex]);
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // After the activity is recreated, the FragmentManager restores fragments under
                // these tags while the array starts empty. Looking them up by tag lets them be
                // reused and hidden instead of added twice.
                fragments[i] = getSupportFragmentManager().findFragmentByTag("plant_tab_" + i);
            }
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.content_layout, fragments[index], "plant_tab_" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // Unlike commit, this does not throw if state has already been saved; such a change may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showFragment((int) tab.getTag());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    protected void onDestroy() {
        if (tabLayout != null) {
            // Detaching the listener stops tab callbacks from reaching an activity that is being
            // destroyed.
            tabLayout.clearOnTabSelectedListeners();
        }
        super.onDestroy();
    }
}
