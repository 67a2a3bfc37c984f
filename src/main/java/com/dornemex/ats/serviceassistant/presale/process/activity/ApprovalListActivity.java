/*
 * Shows four approval lists in tabs: to-do, done, my ongoing and my finished. Each list is a
 * fragment created on its first selection and afterwards only hidden or shown. After a restore,
 * lists the fragment manager already holds are found by tag. A list posts a CountEvent after it
 * loads, and the counts it carries are added to the matching tab titles. TAB_TAGS and TAB_NAMES
 * share indexes, and these match tab positions.
 */
package com.dornemex.ats.serviceassistant.presale.process.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.presale.process.fragment.DoneFragment;
import com.dornemex.ats.serviceassistant.presale.process.fragment.MyDoingFragment;
import com.dornemex.ats.serviceassistant.presale.process.fragment.MyDoneFragment;
import com.dornemex.ats.serviceassistant.presale.process.fragment.WillDoFragment;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 流程审批：待办、已办、我的流程（进行中、已完成）四个列表
 */
public class ApprovalListActivity extends AssistantActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Tab order; the same names are the keys of the counts a list posts in its CountEvent.
     */
    private static final String[] TAB_TAGS = {WillDoFragment.TAG, DoneFragment.TAG, MyDoingFragment.TAG, MyDoneFragment.TAG};
    /**
     * Index i names the tab at position i and pairs with TAB_TAGS[i].
     */
    private static final String[] TAB_NAMES = {"待办", "已办", "我的进行中", "我的已完成"};

    private TabLayout tabLayout;

    private WillDoFragment willDoFragment;
    private DoneFragment doneFragment;
    private MyDoingFragment myDoingFragment;
    private MyDoneFragment myDoneFragment;
    /**
     * The list now shown. It is null until the first selection, which is also when restored lists
     * are looked up.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_approval_list);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // Registered for onCountEvent and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Attached before showInitialData adds the tabs, so selecting the first tab builds the
        // to-do list.
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.process_approval_msg_title);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The first tab is added as selected, which shows the to-do list.
        for (int i = 0; i < TAB_NAMES.length; i++) {
            // For i = 0 the selected flag is true, so onTabSelected runs once here for position 0.
            // Tabs 1 to 3 are added unselected.
            tabLayout.addTab(tabLayout.newTab().setText(TAB_NAMES[i]), i == 0);
        }
        return super.showInitialData();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Lists are hidden rather than removed, so each keeps its page and search text.
        if (currentFragment != null && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        } else if (currentFragment == null) {
            // After a rotation or process restore the fragment manager brings back the lists: they
            // are taken back hidden, so no second one is added over them.
            willDoFragment = (WillDoFragment) restoreFragment(transaction, 0);
            doneFragment = (DoneFragment) restoreFragment(transaction, 1);
            myDoingFragment = (MyDoingFragment) restoreFragment(transaction, 2);
            myDoneFragment = (MyDoneFragment) restoreFragment(transaction, 3);
        }

        // Positions 0 to 3 follow TAB_NAMES. Each case builds its list only once.
        switch (tab.getPosition()) {
            case 0:
                if (willDoFragment == null) {
                    willDoFragment = new WillDoFragment();
                    // The tag from TAB_TAGS is what restoreFragment looks up after a restore.
                    transaction.add(R.id.content_layout, willDoFragment, TAB_TAGS[0]);
                }
                currentFragment = willDoFragment;
                break;
            case 1:
                if (doneFragment == null) {
                    doneFragment = new DoneFragment();
                    transaction.add(R.id.content_layout, doneFragment, TAB_TAGS[1]);
                }
                currentFragment = doneFragment;
                break;
            case 2:
                if (myDoingFragment == null) {
                    myDoingFragment = new MyDoingFragment();
                    transaction.add(R.id.content_layout, myDoingFragment, TAB_TAGS[2]);
                }
                currentFragment = myDoingFragment;
                break;
            case 3:
                if (myDoneFragment == null) {
                    myDoneFragment = new MyDoneFragment();
                    transaction.add(R.id.content_layout, myDoneFragment, TAB_TAGS[3]);
                }
                currentFragment = myDoneFragment;
                break;
        }

        // The chosen list is shown in the same transaction that hid the previous one.
        transaction.show(currentFragment).commit();
    }

    /**
     * Looks up the list kept under TAB_TAGS[position], hides it in the transaction, and returns
     * it, or null when there is none.
     */
    private Fragment restoreFragment(FragmentTransaction transaction, int position) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_TAGS[position]);
        if (fragment != null) {
            transaction.hide(fragment);
        }
        return fragment;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onDestroy() {
        // Detaches the tab listener and the bus registration before the base class tears down.
        tabLayout.removeOnTabSelectedListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each tab whose list name is a key of the posted counts shows that count; the others keep
     * their text.
     */
    @Subscribe
    public void onCountEvent(CountEvent event) {
        // An event without counts changes no tab.
        if (event.counts == null) {
            return;
        }
        for (int i = 0; i < TAB_TAGS.length; i++) {
            // Example: counts {WillDoFragment.TAG: 5} turns tab 0 into "待办(5)" and leaves the
            // other three tabs as they are.
            Integer count = event.counts.get(TAB_TAGS[i]);
            // getTabAt returns null for a position with no tab yet, and such a tab is skipped.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (count != null && tab != null) {
                tab.setText(TAB_NAMES[i] + "(" + count + ")");
            }
        }
    }

    /**
     * Counts posted by a list after each load, with the list's name as source.
     */
    public static class CountEvent {
        /**
         * Not read by onCountEvent. Only counts decides which tabs change.
         */
        String source;
        Map<String, Integer> counts;

        public CountEvent(String source, Map<String, Integer> counts) {
            this.source = source;
            this.counts = counts;
        }
    }
}
