/*
 * Hosts a two-page report screen: a date label, a pager whose first page shows receipt totals and
 * whose second shows payment methods, and two dots marking the current page. readLaunchParams
 * takes the period and range from the arguments. reloadData queries the business report for
 * startTime to endTime and hands receiptList and paymentList, each with the current type, to the
 * two pages. Tapping the date asks the listener to show a filter dialog, and reload applies the
 * chosen period and range and queries again.
 */
package com.dornemex.ats.serviceassistant.aftersale.report.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.report.activity.NewBusinessReportActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.RE;

public class BusinessReportFormFragment extends AssistantFragment implements ViewPager.OnPageChangeListener {

    private TextView dateView;
    private ViewPager pager;
    private ImageView point1View;
    private ImageView point2View;

    /**
     * Must be set through setListener before the date label is tapped, because onClick calls it
     * without a check.
     */
    private NewBusinessReportActivity.FilterListener listener;
    /**
     * Period code: 1 today, 2 month, 3 year, as mapped in setDateLabel. It is passed to both
     * pages, which switch to ten-thousand units for 3.
     */
    private int type;
    private String time;
    private String startTime;
    private String endTime;

    /**
     * Both children are created once and reused for the whole lifetime of this fragment, or taken
     * back from the child fragment manager after a recreation (setupPager), since the pager shows
     * those. The data request can complete before their views exist, which their update methods
     * allow for.
     */
    private BusinessReportFormAmountFragment amountFragment = new BusinessReportFormAmountFragment();
    private BusinessReportFormPayWayFragment payWayFragment = new BusinessReportFormPayWayFragment();

    public void setListener(NewBusinessReportActivity.FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean readLaunchParams() {
        // Arguments must be supplied, because a missing bundle fails here. Keys read are "type",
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
     * Needs the label, pager and dots assigned in initViews. The first dot is marked because the
     * pager starts at position 0.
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
     * Builds the label as a period prefix, two spaces and the time. For example, type 2 gives the
     * month string, two spaces, then time. Any type other than 1 to 3 leaves dateLabel null.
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
     * The callback reads the type field only when the response arrives. A reload that changed type
     * before the answer came therefore passes the new period to both pages.
     */
    @Override
    public boolean reloadData() {
        getApiService().queryBusinessReport(startTime, endTime, new BaseResponseListener<RE.Decorator<RE.BusinessReport>>(this) {
            @Override
            protected void onSucceed(RE.Decorator<RE.BusinessReport> response, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);
                amountFragment.update(response.resultData.receiptList, type);
                payWayFragment.update(response.resultData.paymentList, type);
            }
        });
        return super.reloadData();
    }

    /**
     * type is set before reloadData so the response is paired with the new period. The label is
     * redrawn at once from the given time, without waiting for data.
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
     * Only two pages exist, so position 0 highlights the first dot and any other position
     * highlights the second.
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
     * After a recreation, the child fragment manager already holds the restored pages, and
     * FragmentPagerAdapter reuses them by tag without calling getItem. The fields are therefore
     * pointed at those instances; otherwise updates would reach new fragments that are never
     * displayed.
     */
    private void setupPager() {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BusinessReportFormAmountFragment) {
                amountFragment = (BusinessReportFormAmountFragment) child;
            } else if (child instanceof BusinessReportFormPayWayFragment) {
                payWayFragment = (BusinessReportFormPayWayFragment) child;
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
                // Fixed at two pages: receipts at 0 and payment methods at 1.
                return 2;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_report_form;
    }
}
