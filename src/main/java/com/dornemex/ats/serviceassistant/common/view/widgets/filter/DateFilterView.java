/*
 * A date-range filter offering three preset ranges and one custom range through a CheckBoxGroup of
 * four options. Each option maps to a DateRange object. onCheckedChanged points selectedRange at
 * the matching object and shows its dates, showing the custom start/end row only for the custom
 * option and clearing the custom dates otherwise. Preset ranges are computed at construction and
 * can be replaced, and custom dates come from picker dialogs or setTime4. Callers read getType,
 * getStartDate and getEndDate, and should check isCustomRangeValid before using a custom range.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;

import java.util.Calendar;
import java.util.Date;

public class DateFilterView extends LinearLayout implements CheckBoxGroup.OnCheckedChangeListener {

    /**
     * Type codes returned by getType and accepted by setDefaultType; each DateRange also stores
     * one.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TODAY = 1;
    public static final int TYPE_THIS_MONTH = 2;
    public static final int TYPE_LAST_30_DAYS = 3;
    public static final int TYPE_CUSTOM = 4;
    @BindView(R.id.date_layout)
    protected CheckBoxGroup dateLayout;
    @BindView(R.id.date_title_tv)
    protected TextView dateTitleTv;
    @BindView(R.id.start_tv)
    protected TextView startTv;
    @BindView(R.id.end_tv)
    protected TextView endTv;
    @BindView(R.id.user_defined_date_layout)
    protected RelativeLayout userDefinedDateLayout;
    @BindView(R.id.date1_tv)
    protected CheckBox date1Tv;
    @BindView(R.id.date2_tv)
    protected CheckBox date2Tv;
    @BindView(R.id.date3_tv)
    protected CheckBox date3Tv;
    /**
     * Points at one of the four range objects rather than a copy, so the pickers edit that range
     * itself; null while nothing is checked.
     */
    private DateRange selectedRange;
    private DateRange todayRange;
    private DateRange monthRange;
    private DateRange last30DaysRange;
    private DateRange customRange;
    private DateTimePickerDialog startDialog;
    private DateTimePickerDialog endDialog;

    public DateFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view with attach set to true, so the bound views exist before
        // ButterKnife.bind and the listener set below.
        LayoutInflater.from(context).inflate(R.layout.view_filter_date, this, true);
        setOrientation(VERTICAL);
        ButterKnife.bind(this, this);
        // The custom range starts with no dates; the pickers or setTime4 fill them.
        customRange = new DateRange(null, null, "自定义", TYPE_CUSTOM);
        dateLayout.setOnCheckedChangeListener(this);
        initDefaultRanges();
    }

    public DateFilterView(Context context) {
        this(context, null);
    }

    /**
     * All ranges use the construction time: today runs from now to now, this month starts on day 1
     * at the current clock time, and the last range starts 30 days back. Example: built on the
     * 15th at 10:00, the month range starts on the 1st at 10:00.
     */
    private void initDefaultRanges() {
        setTime1(new Date(), new Date(), "今日");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        setTime2(calendar.getTime(), new Date(), "本月");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -30);
        setTime3(c.getTime(), new Date(), "近一个月");
    }

    public void setDefaultType(int type) {
        // After check, the handler is called directly when the option is checked, so selectedRange
        // and the shown dates follow the chosen option; running it twice gives the same result.
        // TYPE_NONE and unknown codes change nothing.
        switch (type) {
            case TYPE_NONE:
                break;
            case TYPE_TODAY:
                dateLayout.check(R.id.date1_tv);
                if (dateLayout.getCheckedRadioButtonId() == R.id.date1_tv) {
                    onCheckedChanged(dateLayout, R.id.date1_tv);
                }
                break;
            case TYPE_THIS_MONTH:
                dateLayout.check(R.id.date2_tv);
                if (dateLayout.getCheckedRadioButtonId() == R.id.date2_tv) {
                    onCheckedChanged(dateLayout, R.id.date2_tv);
                }
                break;
            case TYPE_LAST_30_DAYS:
                dateLayout.check(R.id.date3_tv);
                if (dateLayout.getCheckedRadioButtonId() == R.id.date3_tv) {
                    onCheckedChanged(dateLayout, R.id.date3_tv);
                }
                break;
            case TYPE_CUSTOM:
                dateLayout.check(R.id.date4_tv);
                if (dateLayout.getCheckedRadioButtonId() == R.id.date4_tv) {
                    onCheckedChanged(dateLayout, R.id.date4_tv);
                }
                break;
        }
    }

    public void setTime1(Date start, Date end, String title) {
        // Replaces the preset object; if this option is already checked, selectedRange keeps the
        // old object until onCheckedChanged runs again.
        todayRange = new DateRange(start, end, title, TYPE_TODAY);
        date1Tv.setText(title);
    }

    public void setTime2(Date start, Date end, String title) {
        monthRange = new DateRange(start, end, title, TYPE_THIS_MONTH);
        date2Tv.setText(title);
    }

    public void setTime3(Date start, Date end, String title) {
        last30DaysRange = new DateRange(start, end, title, TYPE_LAST_30_DAYS);
        date3Tv.setText(title);
    }

    public void setDateTitle(String title) {
        dateTitleTv.setText(title);
    }

    /**
     * 自定义开始、结束时间
     *
     * @param startDate 开始时间yyyy-MM-dd
     * @param endDate   结束时间yyyy-MM-dd
     */
    public void setTime4(String startDate, String endDate) {
        // Both strings are needed; if either is empty the custom range is left as it was. The
        // dates are parsed as yyyy-MM-dd, the shown text is not updated here, and a later
        // non-custom check clears them.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return;
        }
        customRange.startDate = DateTimeUtils.parseDate(startDate, "yyyy-MM-dd");
        customRange.endDate = DateTimeUtils.parseDate(endDate, "yyyy-MM-dd");
    }

    /**
     * DateFilterView.TYPE_NONE = 0;
     * DateFilterView.TYPE_TODAY = 1;
     * DateFilterView.TYPE_THIS_MONTH = 2;
     * DateFilterView.TYPE_LAST_30_DAYS = 3;
     * DateFilterView.TYPE_CUSTOM = 4;
     *
     * @return TYPE
     */
    public int getType() {
        // Maps the checked option id back to a type code; with nothing checked it falls through to
        // TYPE_NONE.
        switch (dateLayout.getCheckedRadioButtonId()) {
            case R.id.date1_tv:
                return TYPE_TODAY;
            case R.id.date2_tv:
                return TYPE_THIS_MONTH;
            case R.id.date3_tv:
                return TYPE_LAST_30_DAYS;
            case R.id.date4_tv:
                return TYPE_CUSTOM;
        }
        return TYPE_NONE;
    }

    public Date getStartDate() {
        // Null when no option is checked; for the custom option it stays null until a date is set.
        return selectedRange == null ? null : selectedRange.startDate;
    }

    public Date getEndDate() {
        return selectedRange == null ? null : selectedRange.endDate;
    }

    @Override
    public void onCheckedChanged(CheckBoxGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.date1_tv:
                selectedRange = todayRange;
                resetCustomRange();
                showSelectedDates();
                break;
            case R.id.date2_tv:
                selectedRange = monthRange;
                resetCustomRange();
                showSelectedDates();
                break;
            case R.id.date3_tv:
                selectedRange = last30DaysRange;
                resetCustomRange();
                showSelectedDates();
                break;
            case R.id.date4_tv:
                // Custom keeps any dates already set, for example through setTime4, and shows the
                // row for editing.
                selectedRange = customRange;
                userDefinedDateLayout.setVisibility(VISIBLE);
                showSelectedDates();
                break;
            // Any other id, such as the one reported after clearCheck, clears the selection and
            // the custom dates.
            default:
                selectedRange = null;
                resetCustomRange();
                break;
        }
    }

    private void showSelectedDates() {
        // Requires a non-null selectedRange; each caller assigns it first.
        startTv.setText(DateTimeUtils.formatDate(selectedRange.startDate, "yyyy-MM-dd"));
        endTv.setText(DateTimeUtils.formatDate(selectedRange.endDate, "yyyy-MM-dd"));
    }

    /**
     * Public: called while custom is checked, it empties the custom dates and hides the row, but
     * selectedRange still points at customRange.
     */
    public void resetCustomRange() {
        userDefinedDateLayout.setVisibility(GONE);
        customRange.startDate = null;
        customRange.endDate = null;
    }

    public void clearChecked() {
        dateLayout.clearCheck();
    }

    public boolean isCustomRangeValid() {
        // Only the custom option is checked; every other option passes. A toast names the first
        // problem found, and getDaysDiff(start, end) > 0 is treated as the end falling before the
        // start, per its message.
        if (dateLayout.getCheckedRadioButtonId() == R.id.date4_tv) {
            if (customRange.startDate == null) {
                ToastUtils.show(getContext(), "请选择开始时间");
                return false;
            }
            if (customRange.endDate == null) {
                ToastUtils.show(getContext(), "请选择结束时间");
                return false;
            }
            if (DateTimeUtils.getDaysDiff(customRange.startDate, customRange.endDate) > 0) {
                ToastUtils.show(getContext(), "时间范围无效，结束时间不能小于开始时间");
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.start_tv)
    public void startDateClick() {
        // The dialog is built once and reused; its listener writes into whichever range is
        // selected when the date is picked.
        if (startDialog == null) {
            startDialog = new DateTimePickerDialog(getContext());
            startDialog.hideTime();
            startDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelected(Calendar calendar) {
                    selectedRange.startDate = calendar.getTime();
                    startTv.setText(DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                }
            });
        }
        // Preloads the dialog with the current start date, which may be null.
        startDialog.setDate(selectedRange.startDate);
        startDialog.setTitle(getContext().getString(R.string.start_date));
        startDialog.show();
    }

    @OnClick(R.id.end_tv)
    public void endDateClick() {
        if (endDialog == null) {
            endDialog = new DateTimePickerDialog(getContext());
            endDialog.hideTime();
            endDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelected(Calendar calendar) {
                    selectedRange.endDate = calendar.getTime();
                    endTv.setText(DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                }
            });
        }
        // Same pattern as the start picker, but it edits and shows endDate.
        endDialog.setDate(selectedRange.endDate);
        endDialog.setTitle(getContext().getString(R.string.end_date));
        endDialog.show();
    }

    /**
     * 内部使用的时间区段类
     * <p>
     * 用于表示一个时间范围
     */
    class DateRange {
        /**
         * Mutable: the pickers and setTime4 write startDate and endDate directly.
         */
        Date startDate;
        Date endDate;
        String label;
        int type;

        DateRange(Date start, Date end) {
            startDate = start;
            endDate = end;
        }

        DateRange(Date start, Date end, String label) {
            this(start, end);
            this.label = label;
        }

        /**
         * type holds one of the TYPE_ codes and label the option text; the shorter constructors
         * leave them null or 0.
         */
        DateRange(Date start, Date end, String label, int type) {
            this(start, end, label);
            this.type = type;
        }
    }
}
