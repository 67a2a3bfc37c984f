/*
 * Hosts three report pages under fixed tabs, all sharing one date filter. The filter state is
 * dateType plus an anchor date. formatDate turns these into a period string and, as a side effect,
 * refreshes startDate and endDate, so those two fields are only current after a formatDate call.
 * showFragment creates or recovers the three pages once, then shows the chosen one and hides the
 * rest. Any page can open the filter dialog through filterListener. Confirming the dialog updates
 * the state and pushes the new query to every page that exists, and switching tabs pushes it to
 * the page being shown.
 */
package com.dornemex.ats.serviceassistant.aftersale.report.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.report.fragment.BusinessReportFormFragment;
import com.dornemex.ats.serviceassistant.aftersale.report.fragment.BusinessReportMemberFragment;
import com.dornemex.ats.serviceassistant.aftersale.report.fragment.BusinessReportReceiveFragment;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.dialog.DateReportDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 新的业务报表
 */

public class NewBusinessReportActivity extends AssistantActivity implements TabLayout.OnTabSelectedListener, DateReportDialog.OnDateConfirmListener {

    /**
     * Handed to each page so the page can ask this activity to open the shared date filter dialog.
     */
    public interface FilterListener {
        void showFilterDialog();
    }

    private TabLayout tabLayout;

    private BusinessReportFormFragment formFragment;
    private BusinessReportReceiveFragment receiveFragment;
    private BusinessReportMemberFragment memberFragment;

    /**
     * Anchor of the selected period. It defaults to now and dateType defaults to 1, so the first
     * load covers today as a single day.
     */
    private Date date = new Date();
    /**
     * 1-day, 2-month, 3-year
     */
    private int dateType = 1;
    /**
     * First and last day of the period as "yyyy-MM-dd"; only updateDateRange writes them.
     */
    private String startDate;
    private String endDate;
    /**
     * Kept so that a second request can first dismiss the dialog still on screen.
     */
    private DateReportDialog filterDialog;

    /**
     * Pages in tab order, index 0 to 2, matching both the tab tags and the fragment tags "0" to
     * "2".
     */
    private List<Fragment> fragments = new ArrayList<>();
    /*保存当前页面*/
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_report_form_new);
    }

    @Override
    public boolean initViews() {
        tabLayout = (TabLayout) findViewById(R.id.content_tab);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        // Tabs are built before the first page is shown, and page 0 is shown directly rather than
        // through a tab callback.
        initTabs();
        showFragment(0);
        return super.showInitialData();
    }

    private void initTabs() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setTag(0).setText(R.string.business_report_new_tab_total));
        tabLayout.addTab(tabLayout.newTab().setTag(1).setText(R.string.business_report_new_tab_receive));
        tabLayout.addTab(tabLayout.newTab().setTag(2).setText(R.string.business_report_new_tab_member));
        // The listener is added after the tabs, so the automatic selection of the first tab added
        // does not call onTabSelected; showInitialData shows page 0 itself.
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.business_report_title);
        getTitleBar().setMode(0);
        return super.initTitleBar();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag set in initTabs is the page index, 0 to 2.
        int index = (int) tab.getTag();
        showFragment(index);

        // Called both for its result and to bring startDate and endDate up to date before they are
        // passed on.
        String time = formatDate(date);
        switch (index) {
            case 0:
                formFragment.reload(dateType, time, startDate, endDate);
                break;
            case 1:
                // The second page takes its query through updateQuery and the other two through
                // reload, all with the same four values.
                receiveFragment.updateQuery(dateType, time, startDate, endDate);
                break;
            case 2:
                memberFragment.reload(dateType, time, startDate, endDate);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private FilterListener filterListener = new FilterListener() {
        @Override
        public void showFilterDialog() {
            // Any open dialog is closed first, so only one filter dialog is on screen at a time.
            if (filterDialog != null && filterDialog.isShowing()) {
                filterDialog.dismiss();
            }
            filterDialog = new DateReportDialog(NewBusinessReportActivity.this);
            // Seeded with the current type and date, so the dialog opens on the period the pages
            // show.
            filterDialog.setDate(dateType, date);
            filterDialog.setOnDateConfirmListener(NewBusinessReportActivity.this);
            filterDialog.show();
        }
    };

    private String formatDate(Date date) {
        String time = null;
        // Type 1 gives "yyyy-MM-dd", 2 gives "yyyy-MM" and 3 gives "yyyy"; any other type leaves
        // the result null.
        switch (dateType) {
            case 1:
                time = DateTimeUtils.formatDate(date, "yyyy-MM-dd");
                break;
            case 2:
                time = DateTimeUtils.formatDate(date, "yyyy-MM");
                break;
            case 3:
                time = DateTimeUtils.formatDate(date, "yyyy");
                break;
        }
        // The range is refreshed on every format, so callers never need to call updateDateRange
        // themselves.
        updateDateRange(date);
        return time;
    }

    private void updateDateRange(Date date) {
        // The date is adjusted on a Calendar, so the Date passed in is left unchanged.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        switch (dateType) {
            case 1:
                // A day period starts and ends on that same day.
                startDate = DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd");
                endDate = DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd");
                break;
            case 2:
                // For a month, the range runs from its first to its last actual day: any day in a
                // 30-day month gives a start on day 01 and an end on day 30.
                c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
                startDate = DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd");
                c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                endDate = DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd");
                break;
            case 3:
                // For a year, the range runs from day 1 to the year's last day, which is 365 or
                // 366 in a leap year.
                c.set(Calendar.DAY_OF_YEAR, c.getActualMinimum(Calendar.DAY_OF_YEAR));
                startDate = DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd");
                c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
                endDate = DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd");
                break;
        }
    }

    private void showFragment(int index) {
        // Arguments are built first from the current filter, so newly created pages start with
        // that period; pages recovered by tag are not given them.
        Bundle args = buildArguments();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After a rotation or process restore the fragment manager brings back the three pages: they
        // are taken back (tags 0 to 2), so no second set is added over them.
        if (formFragment == null) {
            formFragment = (BusinessReportFormFragment) getSupportFragmentManager().findFragmentByTag("0");
            if (formFragment == null) {
                formFragment = new BusinessReportFormFragment();
                formFragment.setArguments(args);
                transaction.add(R.id.content_layout, formFragment, "0");
            }
            formFragment.setListener(filterListener);
            // Adding the pages in this order fixes the list order 0, 1, 2 that fragments.get
            // relies on below.
            fragments.add(formFragment);
            // Every page starts hidden; only the requested one is shown at the end of this
            // transaction.
            transaction.hide(formFragment);
        }
        if (receiveFragment == null) {
            receiveFragment = (BusinessReportReceiveFragment) getSupportFragmentManager().findFragmentByTag("1");
            if (receiveFragment == null) {
                receiveFragment = new BusinessReportReceiveFragment();
                receiveFragment.setArguments(args);
                transaction.add(R.id.content_layout, receiveFragment, "1");
            }
            receiveFragment.setDateListener(filterListener);
            fragments.add(receiveFragment);
            transaction.hide(receiveFragment);
        }
        if (memberFragment == null) {
            memberFragment = (BusinessReportMemberFragment) getSupportFragmentManager().findFragmentByTag("2");
            if (memberFragment == null) {
                memberFragment = new BusinessReportMemberFragment();
                memberFragment.setArguments(args);
                transaction.add(R.id.content_layout, memberFragment, "2");
            }
            memberFragment.setListener(filterListener);
            fragments.add(memberFragment);
            transaction.hide(memberFragment);
        }
        // Hides the page that was shown. On the first call this is page 0, which was already
        // hidden above.
        transaction.hide(fragments.get(currentIndex));
        switch (index) {
            case 0:
                currentIndex = 0;
                break;
            case 1:
                currentIndex = 1;
                break;
            case 2:
                currentIndex = 2;
                break;
            default:
                break;
        }
        // The hide and show go in one commit, so the swap happens as a single change.
        transaction.show(fragments.get(index)).commit();
    }

    private Bundle buildArguments() {
        // formatDate runs first so that startDate and endDate match the time placed beside them.
        String time = formatDate(date);
        Bundle args = new Bundle();
        args.putInt("type", dateType);
        args.putString("time", time);
        args.putString("startTime", startDate);
        args.putString("endTime", endDate);
        return args;
    }

    @Override
    public void onDateConfirmed(int type, Calendar c) {
        // The type must be stored before formatDate runs, because both the pattern and the range
        // depend on it.
        dateType = type;
        date = c.getTime();

        String time = formatDate(date);
        // Every page that exists gets the new query, not just the one shown, and each null check
        // skips a page not yet created.
        if (receiveFragment != null) {
            receiveFragment.updateQuery(type, time, startDate, endDate);
        }
        if (memberFragment != null) {
            memberFragment.reload(type, time, startDate, endDate);
        }
        if (formFragment != null) {
            formFragment.reload(type, time, startDate, endDate);
        }
    }

    @Override
    protected void onDestroy() {
        if (tabLayout != null) {
            // Tab listeners are cleared before the base teardown, so no tab callback reaches this
            // activity after it is destroyed.
            tabLayout.clearOnTabSelectedListeners();
        }
        super.onDestroy();
    }
}
