/*
 * Shows a business report for one day, month or year on two pager pages: one receives the receipt
 * list and the other the payment list. mode picks the period. updateRange turns a date into an
 * inclusive startDate and endDate, both formatted yyyy-MM-dd, and reloadData queries with that
 * pair and passes both lists, together with mode, to the fragments. The three tabs switch mode,
 * reset the range to the current period and reload. The date label opens a picker narrowed to the
 * fields that mode uses. Because updateRange reads mode, mode must be set before updateRange is
 * called.
 */
package com.dornemex.ats.serviceassistant.aftersale.report.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.report.fragment.BusinessReportAmountFragment;
import com.dornemex.ats.serviceassistant.aftersale.report.fragment.BusinessReportPayWayFragment;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.DateUtils;
import com.dornemex.ats.serviceassistant.common.dialog.DatePickerHelper;
import com.dornemex.ats.serviceassistant.entity.RE;

import java.util.Calendar;
import java.util.Date;

@Deprecated
public class BusinessReportActivity extends AssistantActivity implements ViewPager.OnPageChangeListener {


    /**
     * These period codes drive the date format and range, and they are also passed to the
     * fragments' setData.
     */
    public static final int TYPE_DAY = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_YEAR = 3;

    private TextView dateTv;
    private TextView todayTv;
    private TextView monthTv;
    private TextView yearTv;

    private ViewPager pager;

    private ImageView pointOne;
    private ImageView pointTwo;

    /**
     * Both are written only by updateRange and stay null until showInitialData runs;
     * showDatePicker parses startDate.
     */
    private String startDate;
    private String endDate;
    /**
     * Starts in day mode, matching the yyyy-MM-dd label that showInitialData writes.
     */
    private int mode = TYPE_DAY;

    /**
     * Replaced by the instances the pager actually shows, so requestData feeds the visible fragments.
     */
    private BusinessReportAmountFragment amountFragment = new BusinessReportAmountFragment();
    private BusinessReportPayWayFragment payWayFragment = new BusinessReportPayWayFragment();

    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        // Called only when the fragment manager has no fragment for the position yet, so it may
        // never return these field instances.
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return amountFragment;
            } else {
                return payWayFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                amountFragment = (BusinessReportAmountFragment) fragment;
            } else {
                payWayFragment = (BusinessReportPayWayFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages: position 0 is the amount page, and every other position is the
            // pay-way page.
            return 2;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_business_report_form);
    }

    @Override
    public boolean initViews() {
        pager = (ViewPager) findViewById(R.id.content_pager);

        dateTv = (TextView) findViewById(R.id.business_report_date_tv);
        todayTv = (TextView) findViewById(R.id.business_report_today_tv);
        monthTv = (TextView) findViewById(R.id.business_report_month_tv);
        yearTv = (TextView) findViewById(R.id.business_report_year_tv);

        dateTv.setOnClickListener(this);
        todayTv.setOnClickListener(this);
        monthTv.setOnClickListener(this);
        yearTv.setOnClickListener(this);

        pager.addOnPageChangeListener(this);

        pointOne = (ImageView) findViewById(R.id.business_report_point1_iv);
        pointTwo = (ImageView) findViewById(R.id.business_report_point2_iv);

        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.business_report_title);
        getTitleBar().setBackVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        Date todayDate = new Date();
        // The first label and range are built from today in day mode.
        dateTv.setText(DateUtils.format(todayDate, "yyyy-MM-dd"));
        updateRange(todayDate);

        // The adapter is attached only after the range exists.
        initPager();

        updateIndicator(0);

        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {

        getLoadingManager().show();

        // No error override is given here, so a failed request leaves both fragments with their
        // previous data.
        getApiService().queryBusinessReport(startDate, endDate, new BaseResponseListener<RE.Decorator<RE.BusinessReport>>(this) {
            @Override
            protected void onSucceed(RE.Decorator<RE.BusinessReport> re, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(re, cache, noCache, tag);

                // Position 0 receives receiptList and position 1 receives paymentList, each with
                // the mode that was current when the response arrived.
                amountFragment.setData(re.resultData.receiptList, mode);
                payWayFragment.setData(re.resultData.paymentList, mode);
            }
        });


        return super.reloadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.business_report_date_tv:
                showDatePicker();
                break;
            case R.id.business_report_today_tv:
                // resetTabs paints every tab in the unselected colours, then the chosen tab gets
                // the swapped colours. mode must change before updateDate, which formats and
                // ranges by mode.
                resetTabs();
                mode = TYPE_DAY;
                setTabColors(todayTv, android.R.color.white, R.color.payment_confirm);
                updateDate();
                reloadData();
                break;
            case R.id.business_report_month_tv:
                resetTabs();
                mode = TYPE_MONTH;
                setTabColors(monthTv, android.R.color.white, R.color.payment_confirm);
                updateDate();
                reloadData();
                break;
            case R.id.business_report_year_tv:
                resetTabs();
                mode = TYPE_YEAR;
                setTabColors(yearTv, android.R.color.white, R.color.payment_confirm);
                updateDate();
                reloadData();
                break;
        }
    }

    /**
     * Always uses the current date, so switching tabs discards any date picked earlier.
     */
    private void updateDate() {
        Date now = new Date();
        String pattern = "yyyy-MM-dd";
        if (mode == TYPE_MONTH) {
            pattern = "yyyy-MM";
        } else if (mode == TYPE_YEAR) {
            pattern = "yyyy";
        }
        String dateStr = DateUtils.format(now, pattern);
        dateTv.setText(dateStr);
        updateRange(now);
    }

    private void updateIndicator(int position) {
        if (position == 0) {
            pointOne.setImageResource(R.drawable.shape_circle_assist);
            pointTwo.setImageResource(R.drawable.shape_circle_gray);
        } else {
            pointOne.setImageResource(R.drawable.shape_circle_gray);
            pointTwo.setImageResource(R.drawable.shape_circle_assist);
        }
    }

    private void showDatePicker() {

        DatePickerHelper datePickerHelper = new DatePickerHelper(this);
        // The picker starts at startDate. In month and year modes that is the first day of the
        // period, because updateRange has already moved it there.
        datePickerHelper.setDate(DateUtils.parse(startDate, "yyyy-MM-dd"));
        datePickerHelper.hideTime();
        if (mode == TYPE_MONTH) {
            datePickerHelper.hideDay();
        } else if (mode == TYPE_YEAR) {
            datePickerHelper.hideMonth();
            datePickerHelper.hideDay();
        }
        // The pattern chosen below must match the one updateDate uses, so the label looks the same
        // whichever way the date was set.
        datePickerHelper.setOnDateSelectListener(new DatePickerHelper.DateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String pattern = "yyyy-MM-dd";
                if (mode == TYPE_MONTH) {
                    pattern = "yyyy-MM";
                } else if (mode == TYPE_YEAR) {
                    pattern = "yyyy";
                }
                String text = DateUtils.format(calendar.getTime(), pattern);
                dateTv.setText(text);
                updateRange(calendar.getTime());
                reloadData();
            }
        });

        datePickerHelper.show();
    }

    private void resetTabs() {
        setTabColors(todayTv, R.color.payment_confirm, android.R.color.white);
        setTabColors(monthTv, R.color.payment_confirm, android.R.color.white);
        setTabColors(yearTv, R.color.payment_confirm, android.R.color.white);
    }

    /**
     * Uses the default time zone. For any date in February of a leap year, month mode gives day 1
     * to day 29, and year mode gives day 1 to day 366 of that year.
     */
    private void updateRange(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        switch (mode) {
            case TYPE_DAY:
                startDate = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");
                endDate = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");
                break;
            case TYPE_MONTH:
                // getActualMinimum and getActualMaximum follow the calendar's current month, so
                // months of 28, 30 or 31 days each get their true last day.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                startDate = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                endDate = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");
                break;
            case TYPE_YEAR:
                // Year mode takes its bounds from DAY_OF_YEAR, so the range covers the first
                // through the last day of the date's year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
                startDate = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");
                calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
                endDate = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");
                break;
        }
    }

    /**
     * Both arguments are colour resource ids, which ContextCompat resolves, not ARGB values.
     */
    private void setTabColors(TextView target, int text, int background) {
        target.setTextColor(ContextCompat.getColor(this, text));
        target.setBackgroundColor(ContextCompat.getColor(this, background));
    }

    private void initPager() {
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the two indicator dots in step with the page the user swipes to.
        updateIndicator(position);
    }
}
