/*
 * Hosts the member report screen: a date label, a two-page pager and two dots marking the current
 * page. readLaunchParams takes the period and range from the arguments. reloadData calls
 * queryBusinessReportByJoin for startTime to endTime and sends byMemeberLevel to the first page
 * and personAmountList to the second, each with the current type. Tapping the date asks the
 * listener for a filter dialog, and reload applies the chosen period and range and queries again.
 */
package com.dornemex.ats.serviceassistant.aftersale.report.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.report.activity.NewBusinessReportActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;

public class BusinessReportMemberFragment extends AssistantFragment implements ViewPager.OnPageChangeListener {

    private TextView dateView;
    private ViewPager pager;
    private ImageView point1View;
    private ImageView point2View;

    /**
     * Must be set through setListener before the date label is tapped, because onClick uses it
     * without a check.
     */
    private NewBusinessReportActivity.FilterListener listener;
    /**
     * Period code: 1 today, 2 month, 3 year, as mapped in setDateLabel; it is passed to both pages
     * with the data.
     */
    private int type;
    private String time;
    private String startTime;
    private String endTime;

    /**
     * Both children are created once and reused, or taken back from the child fragment manager after
     * a recreation (setupPager), since the pager shows those. Data may reach them before their views
     * exist.
     */
    private BusinessReportMemberAmountFragment amountFragment = new BusinessReportMemberAmountFragment();
    private BusinessReportMemberPayWayFragment payWayFragment = new BusinessReportMemberPayWayFragment();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListener(NewBusinessReportActivity.FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean readLaunchParams() {
        // Arguments must be present, because a missing bundle fails here. Keys read are "type",
        // "time", "startTime" and "endTime".
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        time = bundle.getString("time");
        startTime = bundle.getString("startTime");
        endTime = bundle.getString("endTime");

        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        pager = (ViewPager) rootView.findViewById(R.id.content_pager);
        pager.addOnPageChangeListener(this);

        dateView = (TextView) rootView.findViewById(R.id.business_report_date_tv);
        dateView.setOnClickListener(this);
        point1View = (ImageView) rootView.findViewById(R.id.business_report_point1_iv);
        point2View = (ImageView) rootView.findViewById(R.id.business_report_point2_iv);

        return super.initViews();
    }

    /**
     * Needs the label, pager and dots from initViews. The first dot is marked because the pager
     * starts at position 0.
     */
    @Override
    public boolean showInitialData() {
        getDataManager().reset();
        setDateLabel(type, time);
        setupPager();
        updateIndicator(0);
        return super.showInitialData();
    }

    /**
     * Label format is a period prefix, two spaces, then time; for example, type 3 gives the year
     * string before time. Other types leave dateLabel null.
     */
    private void setDateLabel(int type, String time) {
        String dateLabel = null;
        switch (type) {
            case 1:
                dateLabel = hostContext.getString(R.string.business_report_new_today) + "  " + time;
                break;
            case 2:
                dateLabel = hostContext.getString(R.string.business_report_new_month) + "  " + time;
                break;
            case 3:
                dateLabel = hostContext.getString(R.string.business_report_new_year) + "  " + time;
                break;
        }
        ViewUtils.setSpannableText(dateView, 0, 3, R.color.important_assist_color, R.dimen.large_size, dateLabel);
    }

    /**
     * onSucceed receives the member report data directly. type is read from the field when the
     * answer arrives, so a reload that changed it first sends the new period to both pages.
     */
    @Override
    public boolean reloadData() {
        getApiService().queryBusinessReportByJoin(startTime, endTime, new DecoratorResponseListener<RE.BusinessReportMember>(this) {
            @Override
            protected void onSucceed(RE.BusinessReportMember data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                amountFragment.update(data.byMemeberLevel, type);
                payWayFragment.setData(data.personAmountList, type);
            }
        });
        return super.reloadData();
    }

    /**
     * type is updated before reloadData so the response uses the new period. The label is redrawn
     * immediately from the given time.
     */
    public void reload(int type, String time, String startTime, String endTime) {
        this.type = type;
        setDateLabel(type, time);
        this.startTime = startTime;
        this.endTime = endTime;
        reloadData();
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first; only the date label opens the filter dialog.
        super.onClick(v);
        if (v.getId() == R.id.business_report_date_tv) {
            listener.showFilterDialog();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * With two pages, position 0 highlights the first dot and any other position highlights the
     * second.
     */
    private void updateIndicator(int position) {
        if (position == 0) {
            point1View.setImageResource(R.drawable.shape_circle_assist);
            point2View.setImageResource(R.drawable.shape_circle_gray);
        } else {
            point1View.setImageResource(R.drawable.shape_circle_gray);
            point2View.setImageResource(R.drawable.shape_circle_assist);
        }
    }

    /**
     * After a recreation, FragmentPagerAdapter finds the restored pages by tag and skips getItem.
     * The fields are pointed at those instances so that data from reloadData reaches the pages
     * actually displayed.
     */
    private void setupPager() {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BusinessReportMemberAmountFragment) {
                amountFragment = (BusinessReportMemberAmountFragment) child;
            } else if (child instanceof BusinessReportMemberPayWayFragment) {
                payWayFragment = (BusinessReportMemberPayWayFragment) child;
            }
        }
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return amountFragment;
                } else {
                    return payWayFragment;
                }
            }

            @Override
            public int getCount() {
                // Fixed at two pages: member level totals at 0 and person amounts at 1.
                return 2;
            }
        });
    }

    /**
     * Uses the same layout as BusinessReportFormFragment, which supplies the pager, date label and
     * dot ids read in initViews.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_report_form;
    }
}
