/*
 * A vertical filter row lets the user pick today, the last week, the last month or a custom date
 * range, and reports the chosen type with a start and an end string to an OnChangeListener. The
 * CheckBoxGroup drives onCheckedChanged, which sets type, startTime and endTime and shows the
 * custom-range row only for TYPE_DIY. The custom range lives in two places: the startTime/endTime
 * fields and the tags of the two TextViews, whose labels show only the date. The other types never
 * clear those tags, so reselecting DIY brings the last custom range back. Both date pickers are
 * built on first click and reused, and each rejects a pick that would put the start after the end.
 */
package com.dornemex.ats.serviceassistant.general.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;

import java.util.Calendar;
import java.util.Date;

public class TimeFilterView extends LinearLayout implements CheckBoxGroup.OnCheckedChangeListener {
    /**
     * The type constants reuse the checkbox ids, so a type value and the id the CheckBoxGroup
     * reports can be compared directly; TYPE_NONE is 0 and marks no selection.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TODAY = R.id.time_today_cb;
    public static final int TYPE_WEEK = R.id.time_week_cb;
    public static final int TYPE_MONTH = R.id.time_month_cb;
    public static final int TYPE_DIY = R.id.time_diy_cb;

    @BindView(R.id.time_layout)
    protected CheckBoxGroup timeLayoutCbg;
    @BindView(R.id.time_diy_layout)
    protected View timeDiyLayout;
    @BindView(R.id.time_start_tv)
    protected TextView timeStartTv;
    @BindView(R.id.time_end_tv)
    protected TextView timeEndTv;

    private DateTimePickerDialog startPicker;
    private DateTimePickerDialog endPicker;
    private OnChangeListener changeListener;
    private OnResetListener resetListener;

    /**
     * Range used on entering DIY when needDefaultDiyValue is set and no custom range has been
     * picked yet; both must be non-null to take effect.
     */
    private String defaultStartTime, defaultEndTime;
    /**
     * Current selection, one of the TYPE_ constants; onCheckedChanged and reset set startTime and
     * endTime to null when they move to TYPE_NONE.
     */
    private int type;
    private String startTime,endTime;
    /**
     * When false, checking DIY with no earlier custom range shows the row empty and sends no
     * change event.
     */
    private boolean needDefaultDiyValue;

    public TimeFilterView(Context context) {
        this(context,null);
    }

    public TimeFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TimeFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Inflation must finish before ButterKnife.bind, which looks up the bound views among the
        // inflated children; the listener comes last because timeLayoutCbg is null until binding.
        LayoutInflater.from(context).inflate(R.layout.view_time_range, this, true);
        ButterKnife.bind(this);
        timeLayoutCbg.setOnCheckedChangeListener(this);
    }

    public void setOnChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setOnResetListener(OnResetListener resetListener) {
        this.resetListener = resetListener;
    }

    public void setNeedDefaultDiyValue(boolean needDefaultDiyValue) {
        this.needDefaultDiyValue = needDefaultDiyValue;
    }

    /**
     * Takes effect only while DIY is the current type; otherwise the call is ignored. Each label
     * shows the value reformatted to yyyy-MM-dd, while its tag keeps the full string that
     * getDiyStartTime, getDiyEndTime and the pickers read back. No listener is notified here.
     */
    public void setTime(String startTime, String endTime) {
        if (type == R.id.time_diy_cb) {
            this.startTime = startTime;
            timeStartTv.setText(DateTimeUtils.convertDateTimeFormat(startTime, "yyyy-MM-dd"));
            timeStartTv.setTag(startTime);

            this.endTime = endTime;
            timeEndTv.setText(DateTimeUtils.convertDateTimeFormat(endTime, "yyyy-MM-dd"));
            timeEndTv.setTag(endTime);
        }
    }

    public void setDiyDefaultTimeRange(String startTime, String endTime) {
        this.defaultStartTime = startTime;
        this.defaultEndTime = endTime;
    }

    /**
     * Values other than the four checkbox types, TYPE_NONE included, are ignored; type itself is
     * not written here but in onCheckedChanged or reset.
     */
    public void setType(int type) {
        if (type == TYPE_DIY || type == TYPE_MONTH
                || type == TYPE_TODAY || type == TYPE_WEEK) {
            timeLayoutCbg.check(type);
        }
    }

    /**
     * Clears the selection and the fields, hides the custom row, then notifies the change listener
     * and after it the reset listener.
     */
    public void reset() {
        type = TYPE_NONE;
        this.startTime = null;
        this.endTime = null;

        timeLayoutCbg.clearCheck();

        timeDiyLayout.setVisibility(GONE);

        // 外层默认选中当前时间
        if (StringUtils.compareVersions("2.4.0", AppPrefs.getAppKey()) < 0){
            // When the comparison is negative, the custom labels and tags are filled with today
            // and the fields with today's range while type stays TYPE_NONE. setDiyTimeToNow
            // notifies once itself, so the listener below is called a second time with the same
            // values.
            setDiyTimeToNow();
        }
        if(changeListener != null) {
            changeListener.onTimeChanged(type, startTime, endTime);
        }
        if (resetListener != null) {
            resetListener.onReset();
        }
    }

    /**
     * The same Calendar goes to both setters: the start setter moves it to 00:00:00 and the end
     * setter to 23:59:59 of that day, so a call at 14:30 yields 00:00:00 to 23:59:59 of today. The
     * listener gets the current type, which may be TYPE_NONE.
     */
    private void setDiyTimeToNow() {
        Calendar calendar = Calendar.getInstance();
        setDiyStartTime(calendar);
        setDiyEndTime(calendar);
        if (changeListener != null) {
            changeListener.onTimeChanged(type , startTime, endTime);
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the full start string kept in the label's tag, or null if no custom start has been
     * set yet.
     */
    public String getDiyStartTime() {
        return (String) timeStartTv.getTag();
    }

    public String getDiyEndTime() {
       return  (String) timeEndTv.getTag();
    }

    private void setDiyStartTime(Calendar calendar) {
        // The label is written before the calendar is changed; the change keeps the date but sets
        // 00:00:00 and mutates the caller's Calendar. Milliseconds are not reset, but the
        // seconds-precision format drops them.
        timeStartTv.setText(DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        startTime = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        timeStartTv.setTag(startTime);
    }

    private void setDiyEndTime(Calendar calendar) {
        // Same as setDiyStartTime but with 23:59:59, so a picked day covers its whole span up to
        // the last second.
        timeEndTv.setText(DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        endTime = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        timeEndTv.setTag(endTime);
    }

    @OnClick(R.id.time_start_tv)
    protected void selectStartTime() {
        // The picker and its listener are built once and reused on later clicks; the time part is
        // hidden, so only a date is chosen.
        if (startPicker == null) {
            startPicker = new DateTimePickerDialog(getContext());
            startPicker.hideTime();
            startPicker.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelected(Calendar date) {
                    // The raw picked time is compared with the end tag; if no end is set or the
                    // tag does not parse to a date, any pick is accepted.
                    Date endTime = DateTimeUtils.parseDate((String) timeEndTv.getTag(), "yyyy-MM-dd HH:mm:ss");
                    if (endTime != null && date.getTimeInMillis() > endTime.getTime()) {
                        ToastUtils.show(getContext(), "开始时间不能晚于结束时间", Toast.LENGTH_SHORT);
                    } else {
                        // The start changes only on an accepted pick, after which the listener
                        // gets the current type with both tags.
                        setDiyStartTime(date);
                        if (changeListener != null) {
                            changeListener.onTimeChanged(type, (String) timeStartTv.getTag(), (String)timeEndTv.getTag());
                        }
                    }
                }
            });
        }
        startPicker.show();
    }

    @OnClick(R.id.time_end_tv)
    protected void selectEndTime() {
        if (endPicker == null) {
            endPicker = new DateTimePickerDialog(getContext());
            endPicker.hideTime();
            endPicker.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelected(Calendar date) {
                    // Mirror of the start check: a day earlier than the stored start is rejected
                    // with a toast and nothing changes, while a missing or unparsable start lets
                    // any pick through.
                    Date startTime = DateTimeUtils.parseDate((String) timeStartTv.getTag(), "yyyy-MM-dd HH:mm:ss");
                    if (startTime != null && startTime.getTime() > date.getTimeInMillis()) {
                        ToastUtils.show(getContext(), "结束时间不能早于开始时间", Toast.LENGTH_SHORT);
                    } else {
                        setDiyEndTime(date);
                        if(changeListener != null) {
                            changeListener.onTimeChanged(type, (String) timeStartTv.getTag(), (String) timeEndTv.getTag());
                        }
                    }
                }
            });
        }
        endPicker.show();
    }

    /**
     * Recomputes type, range and custom-row visibility for the checked id, then reports to the
     * change listener, except when DIY is entered with no range to show.
     */
    @Override
    public void onCheckedChanged(CheckBoxGroup parent, int cbId) {
        switch (cbId) {
            case R.id.time_week_cb:
            {
                type = TYPE_WEEK;
                Calendar calendar = Calendar.getInstance();
                // Going back 6 days and setting 00:00:00 gives a seven-day span counting today:
                // checked on day 10 of a month, the start is day 4 at 00:00:00.
                calendar.add(Calendar.DAY_OF_YEAR, -6);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                startTime = DateTimeUtils.formatTimestamp(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
                endTime = DateTimeUtils.getDayEndTime();
                timeDiyLayout.setVisibility(GONE);
                break;
            }
            case R.id.time_month_cb:
            {
                type = TYPE_MONTH;
                Calendar calendar = Calendar.getInstance();
                // Going back 29 days gives a thirty-day span counting today: checked on day 30,
                // the start is day 1 at 00:00:00.
                calendar.add(Calendar.DAY_OF_YEAR, -29);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                startTime = DateTimeUtils.formatTimestamp(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
                endTime = DateTimeUtils.getDayEndTime();
                timeDiyLayout.setVisibility(GONE);
                break;
            }
            case R.id.time_today_cb:
            {
                type = TYPE_TODAY;
                startTime = DateTimeUtils.getDayStartTime();
                endTime = DateTimeUtils.getDayEndTime();
                timeDiyLayout.setVisibility(GONE);
                break;
            }
            case R.id.time_diy_cb:
            {
                type = TYPE_DIY;
                timeDiyLayout.setVisibility(VISIBLE);
                // Both tags set means a custom range was already chosen. It is shown again from
                // the kept tags.
                if (timeStartTv.getTag() != null && timeEndTv.getTag() != null) {
                    // Since type is already DIY, setTime applies and also copies the tags back
                    // into startTime and endTime, so the fields match the range shown.
                    setTime((String) timeStartTv.getTag(), (String) timeEndTv.getTag());
                } else if(needDefaultDiyValue) {
                    // Defaults apply only when both are set; the notify here is followed by the
                    // shared one after the switch, so the listener hears this range twice.
                    if (defaultStartTime != null && defaultEndTime != null) {
                        setTime(defaultStartTime, defaultEndTime);
                        if (changeListener != null) {
                            changeListener.onTimeChanged(type, startTime, endTime);
                        }
                    } else {
                        // Fills today's range and notifies; the shared notify after the switch
                        // repeats it.
                        setDiyTimeToNow();
                    }
                } else {
                    // No earlier range and no default: the row is shown empty, and returning skips
                    // the shared notify, so startTime and endTime keep whatever the previous type
                    // left.
                    return;
                }
                break;
            }
            // Any id that is not one of the four checkboxes resets to TYPE_NONE with a null range.
            default:
                type = TYPE_NONE;
                startTime = null;
                endTime = null;
                timeDiyLayout.setVisibility(GONE);
                break;
        }
        if (changeListener != null) {
            // For DIY the tags are sent rather than the fields; every path out of the DIY branch
            // went through setTime or setDiyTimeToNow, so both hold the same strings.
            if (cbId == TYPE_DIY) {
                changeListener.onTimeChanged(type, (String) timeStartTv.getTag(), (String) timeEndTv.getTag());
            } else {
                changeListener.onTimeChanged(type, startTime, endTime);
            }
        }
    }

    /**
     * which is the type; the strings are null after the default branch, and DIY values are full
     * date-time strings taken from the tags.
     */
    public interface OnChangeListener {
        void onTimeChanged(int which, String startTime, String endTime);
    }

    /**
     * Called at the end of reset, after the change listener.
     */
    public interface OnResetListener {
        void onReset();
    }

}
