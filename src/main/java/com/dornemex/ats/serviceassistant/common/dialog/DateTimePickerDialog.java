/*
 * Shows a bottom sheet of date and time wheels built by the pickerview library's WheelTime,
 * limited to a min and max date, and hands the chosen moment to OnDateSelectListener on confirm.
 * Column flags, range and title must be set before the dialog is created, because onCreate reads
 * them once to build the picker. setDate works at any time but moves the wheels only after
 * creation. The hour and minute wheels get their own adapters starting at minHour and minMinute,
 * so their indexes are offsets from those bounds. DateWheelListener recomputes the bounds when
 * year, month, day or hour changes, and getSelectedCalendar merges the picker's date text with
 * those offsets.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 支持年月日、时分秒选择和范围限制的日期选择组件，同时提供隐藏时间和日期的简洁选择
 */
public class DateTimePickerDialog extends BottomSheetDialog implements View.OnClickListener {

    /**
     * 时间/日期各列是否隐藏
     */
    private boolean timeHidden = false;
    /**
     * hideDay hides only the day column and hideMonth only the month column; when both flags are
     * set, timeHidden wins over dateHidden.
     */
    private boolean dayHidden = false;
    private boolean monthHidden = false;
    private boolean dateHidden = false;
    /**
     * Adds a seconds column in the default layout only; the time-only layout shows seconds
     * regardless of this flag.
     */
    private boolean secondsEnabled = false;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private com.bigkoo.pickerview.view.WheelTime pickerView;

    /**
     * Current bounds of the hour and minute adapters; getSelectedCalendar adds them to the wheel
     * indexes, so they must match the adapters in place.
     */
    private int minHour = 0;
    private int minMinute = 0;
    private int maxHour = 23;
    private int maxMinute = 59;

    private OnDateSelectListener dateSelectListener;

    /**
     * Starts as the moment of construction; setDate replaces it, with null standing for now.
     */
    private Date selectedDate = new Date();
    /**
     * Range used until setMinDate or setMaxDate run; applyDateRange reads it once in onCreate,
     * while updateTimeAdapters and DateWheelListener read it on every call.
     */
    private Date minDate = DateTimeUtils.parseDate("1900-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
    private Date maxDate = DateTimeUtils.parseDate("2099-12-31 23:59:59", "yyyy-MM-dd HH:mm:ss");

    private String title;

    public DateTimePickerDialog(Context context) {
        super(context);
    }

    public void setOnDateSelectListener(OnDateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    public void setDate(Date selectedDate) {
        if (selectedDate == null) {
            selectedDate = new Date();
        }
        this.selectedDate = selectedDate;
        // Before onCreate pickerView is null, so only the stored date changes, and onCreate
        // applies it later.
        syncPickerToDate(this.selectedDate);
        if (pickerView != null) {
            updateTimeAdapters(this.selectedDate);
        }
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * 隐藏时间，只保留日期
     */
    public void hideTime() {
        timeHidden = true;
    }

    /**
     * 隐藏天，只保留年和月
     */
    public void hideDay() {
        dayHidden = true;
    }

    /**
     * 隐藏月
     */
    public void hideMonth() {
        monthHidden = true;
    }

    public void hideDate() {
        dateHidden = true;
    }

    public void setSecondsEnabled(boolean secondsEnabled) {
        this.secondsEnabled = secondsEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_date, null);
        contentView.setOnClickListener(this);

        TextView titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        titleTv.setText(title);

        yearWheel = (WheelView) contentView.findViewById(R.id.year);
        monthWheel = (WheelView) contentView.findViewById(R.id.month);
        dayWheel = (WheelView) contentView.findViewById(R.id.day);
        hourWheel = (WheelView) contentView.findViewById(R.id.hour);
        minuteWheel = (WheelView) contentView.findViewById(R.id.min);

        contentView.findViewById(R.id.confirm).setOnClickListener(this);

        LinearLayout timePickerLayout = (LinearLayout) contentView.findViewById(R.id.time_picker_layout);

        // Flags follow the order year, month, day, hour, minute, second, the same order as the
        // labels set below; year, hour and minute are on by default.
        boolean[] type = new boolean[]{
                true,
                !monthHidden,
                !dayHidden,
                true,
                true,
                secondsEnabled
        };

        // Date only: the time columns are off, while month and day still follow their flags.
        if (timeHidden) {
            type = new boolean[]{
                    true,
                    !monthHidden,
                    !dayHidden,
                    false,
                    false,
                    false
            };
        } else if (dateHidden) {
            // Time only: all three time columns are shown, seconds included regardless of
            // secondsEnabled.
            type = new boolean[]{
                    false,
                    false,
                    false,
                    true,
                    true,
                    true
            };
        }

        pickerView = new com.bigkoo.pickerview.view.WheelTime(timePickerLayout, type, Gravity.CENTER, 18);

        // The range goes in before the date is set, and updateTimeAdapters then puts the offset
        // adapters on the hour and minute wheels.
        applyDateRange();

        syncPickerToDate(selectedDate);

        updateTimeAdapters(selectedDate);

        Context context = getContext();
        pickerView.setLabels(context.getString(R.string.year),
                context.getString(R.string.month), context.getString(R.string.day),
                context.getString(R.string.hours), context.getString(R.string.minute),
                context.getString(R.string.seconds));
        pickerView.setCyclic(false);

        pickerView.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.important_color));
        pickerView.setDividerColor(ContextCompat.getColor(getContext(), R.color.line_white));
        pickerView.setTextColorOut(ContextCompat.getColor(getContext(), R.color.important_assist_color));

        // Bound after the picker is built, so the listener found by reflection on each wheel is
        // the one present at this point; the minute wheel gets no wrapper.
        bindWheelListeners();

        setContentView(contentView);
    }

    public void syncPickerToDate(Date date) {
        if (date == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        if (pickerView != null) {
            // Seconds always go in as 0, so the initial position is on a whole minute.
            pickerView.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), 0);
        }
    }

    private void applyDateRange() {
        Calendar minCal = Calendar.getInstance();
        minCal.setTime(minDate);

        Calendar maxCal = Calendar.getInstance();
        maxCal.setTime(maxDate);

        pickerView.setRangDate(minCal, maxCal);
    }

    public void setDateRange(Calendar startDate, Calendar endDate) {
        if (startDate == null || endDate == null) {
            return;
        }

        pickerView.setRangDate(startDate, endDate);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void updateTimeAdapters(Date date) {
        Calendar target = Calendar.getInstance();
        target.setTime(date);

        Calendar minCal = Calendar.getInstance();
        minCal.setTime(minDate);

        Calendar maxCal = Calendar.getInstance();
        maxCal.setTime(maxDate);

        // On an edge day the hour bound comes from that edge, and the minute bound only at the edge
        // hour; for example, a min of 08:30 and a max of 18:00 on the same day give hours 8 to 18.
        minHour = 0;
        minMinute = 0;
        maxHour = 23;
        maxMinute = 59;
        if (isSameDay(target, minCal)) {
            minHour = minCal.get(Calendar.HOUR_OF_DAY);
            if (target.get(Calendar.HOUR_OF_DAY) == minHour) {
                minMinute = minCal.get(Calendar.MINUTE);
            }
        }
        if (isSameDay(target, maxCal)) {
            maxHour = maxCal.get(Calendar.HOUR_OF_DAY);
            if (target.get(Calendar.HOUR_OF_DAY) == maxHour) {
                maxMinute = maxCal.get(Calendar.MINUTE);
            }
        }

        // For example, with a min of 08:30 and a target of 09:15 on that day, hours run 8 to 23,
        // minMinute stays 0 because the hour differs, and the hour index is 9 - 8 = 1.
        hourWheel.setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(minHour, maxHour));
        hourWheel.setCurrentItem(target.get(Calendar.HOUR_OF_DAY) - minHour);

        minuteWheel.setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(minMinute, maxMinute));
        minuteWheel.setCurrentItem(target.get(Calendar.MINUTE) - minMinute);
    }

    private void bindWheelListeners() {
        yearWheel.setOnItemSelectedListener(new DateWheelListener(yearWheel,
                getWheelListener(yearWheel)));
        monthWheel.setOnItemSelectedListener(new DateWheelListener(monthWheel,
                getWheelListener(monthWheel)));
        dayWheel.setOnItemSelectedListener(new DateWheelListener(dayWheel,
                getWheelListener(dayWheel)));
        hourWheel.setOnItemSelectedListener(new DateWheelListener(hourWheel,
                getWheelListener(hourWheel)));
    }

    /**
     * Reads the wheel's existing listener from its field "onItemSelectedListener" so the wrapper can still forward to
     * it; on failure it returns null and only the range logic runs.
     */
    private com.bigkoo.pickerview.listener.OnItemSelectedListener getWheelListener(WheelView wheelView) {
        try {
            Field mField = WheelView.class.getDeclaredField("onItemSelectedListener");
            mField.setAccessible(true);
            return (com.bigkoo.pickerview.listener.OnItemSelectedListener) mField.get(wheelView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // Confirm reports only when a listener is set; every clicked view except one with the
        // time_picker_layout id then dismisses, confirm included.
        if (view.getId() == R.id.confirm && dateSelectListener != null) {
            Calendar calendar = getSelectedCalendar();
            dateSelectListener.onDateSelected(calendar);
        }
        if (view.getId() != R.id.time_picker_layout) {
            dismiss();
        }
    }

    private Calendar getSelectedCalendar() {
        // The picker text supplies the date, and its hour and minute are then overwritten from the
        // offset wheels; for example, index 2 with minHour 8 gives hour 10.
        String dateStr = pickerView.getTime();
        Date date = parseDate(dateStr, "yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int hour = hourWheel.getCurrentItem() + minHour;
        int minute = minuteWheel.getCurrentItem() + minMinute;
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar;
    }

    public interface OnDateSelectListener {
        public void onDateSelected(Calendar calendar);
    }

    public Date parseDate(String dateStr, String format) {
        // Empty or unparsable text gives null; the pattern is parsed with the default locale and
        // time zone.
        if (dateStr == null || dateStr.length() == 0) {
            return null;
        }
        SimpleDateFormat df = new SimpleDateFormat(format);
        try {
            return df.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void updateHourAdapter(int oldMaxHour, int oldMinHour) {
        // The adapter is rebuilt only when a bound moved. A new max jumps to the last hour,
        // otherwise a new min jumps to the first; for example, 0-23 becoming 8-23 selects hour 8.
        if (oldMaxHour != maxHour || oldMinHour != minHour) {
            com.bigkoo.pickerview.adapter.NumericWheelAdapter hourAdapter = new com.bigkoo.pickerview.adapter.NumericWheelAdapter(minHour, maxHour);
            hourWheel.setAdapter(hourAdapter);
            if (oldMaxHour != maxHour) {
                hourWheel.setCurrentItem(hourAdapter.getItemsCount() - 1);
            } else if (oldMinHour != minHour) {
                hourWheel.setCurrentItem(0);
            }
        }
    }

    private void updateMinuteAdapter(int oldMaxMinute, int oldMinMinute) {
        // Minutes follow the same rule as hours; for example, 0-59 becoming 0-30 selects minute
        // 30.
        if (oldMaxMinute != maxMinute || oldMinMinute != minMinute) {
            com.bigkoo.pickerview.adapter.NumericWheelAdapter minuteAdapter = new com.bigkoo.pickerview.adapter.NumericWheelAdapter(minMinute, maxMinute);
            minuteWheel.setAdapter(minuteAdapter);
            if (oldMaxMinute != maxMinute) {
                minuteWheel.setCurrentItem(minuteAdapter.getItemsCount() - 1);
            } else if (oldMinMinute != minMinute) {
                minuteWheel.setCurrentItem(0);
            }
        }
    }

    /**
     * Wraps one wheel's listener: the original runs first, then the time bounds are recomputed
     * from the newly selected date.
     */
    private class DateWheelListener implements com.bigkoo.pickerview.listener.OnItemSelectedListener {

        private WheelView wheelView;
        private com.bigkoo.pickerview.listener.OnItemSelectedListener listener;

        public DateWheelListener(WheelView wheelView, com.bigkoo.pickerview.listener.OnItemSelectedListener listener) {
            this.wheelView = wheelView;
            this.listener = listener;
        }

        @Override
        public void onItemSelected(int index) {
            if (listener != null) {
                listener.onItemSelected(index);
            }

            Calendar calendar = getSelectedCalendar();
            Calendar minCal = Calendar.getInstance();
            minCal.setTime(minDate);
            Calendar maxCal = Calendar.getInstance();
            maxCal.setTime(maxDate);

            // The old bounds are kept so the update helpers can tell which ones moved.
            int oldMaxHour = maxHour;
            int oldMaxMinute = maxMinute;
            int oldMinHour = minHour;
            int oldMinMinute = minMinute;

            // A date change resets to the full day, and on a range-edge day it narrows both the
            // hour and minute bounds to that edge. This differs from updateTimeAdapters, which
            // narrows minutes only at the edge hour.
            if (wheelView == yearWheel || wheelView == monthWheel || wheelView == dayWheel) {
                maxHour = 23;
                maxMinute = 59;
                minHour = 0;
                minMinute = 0;
                if (isSameDay(calendar, minCal)) {
                    minHour = minCal.get(Calendar.HOUR_OF_DAY);
                    minMinute = minCal.get(Calendar.MINUTE);
                }
                if (isSameDay(calendar, maxCal)) {
                    maxHour = maxCal.get(Calendar.HOUR_OF_DAY);
                    maxMinute = maxCal.get(Calendar.MINUTE);
                }

                updateHourAdapter(oldMaxHour, oldMinHour);
                // Minutes reopen from 0 unless the hour wheel sits on its first item.
                if (hourWheel.getCurrentItem() != 0) {
                    minMinute = 0;
                }
                updateMinuteAdapter(oldMaxMinute, oldMinMinute);
            } else if (wheelView == hourWheel) {
                // An hour change narrows minutes only at the edge hour of an edge day; any other
                // hour opens minutes to 0-59.
                if (isSameDay(calendar, minCal) && calendar.get(Calendar.HOUR_OF_DAY)
                        - minCal.get(Calendar.HOUR_OF_DAY) == 0) {
                    minMinute = minCal.get(Calendar.MINUTE);
                    updateMinuteAdapter(oldMaxMinute, oldMinMinute);
                } else if (isSameDay(calendar, maxCal) && calendar.get(Calendar.HOUR_OF_DAY)
                        - maxCal.get(Calendar.HOUR_OF_DAY) == 0) {
                    maxMinute = maxCal.get(Calendar.MINUTE);
                    updateMinuteAdapter(oldMaxMinute, oldMinMinute);
                } else {
                    minMinute = 0;
                    maxMinute = 59;
                    updateMinuteAdapter(oldMaxMinute, oldMinMinute);
                }
            }
        }
    }

    /**
     * Compares only the year, month and day-of-month fields, so any two times on the same calendar
     * day match.
     */
    private boolean isSameDay(Calendar c1, Calendar c2) {
        int diffYear = c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR);
        if (diffYear != 0) {
            return false;
        }

        int diffMonth = c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH);
        if (diffMonth != 0) {
            return false;
        }

        int diffDay = c1.get(Calendar.DAY_OF_MONTH) - c2.get(Calendar.DAY_OF_MONTH);
        if (diffDay != 0) {
            return false;
        }

        return true;
    }

    /**
     * Alias of setOnDateSelectListener; setSelectedDate, setDateMode, setDateOnly and setTimeMode
     * below likewise forward to setDate, hideTime and hideDate.
     */
    public void setOnDateSelectedListener(OnDateSelectListener listener) {
        setOnDateSelectListener(listener);
    }

    public void setSelectedDate(Date selectedDate) {
        setDate(selectedDate);
    }

    /**
     * 只选年月日
     */
    public void setDateMode() {
        hideTime();
    }

    public void setDateOnly() {
        hideTime();
    }

    /**
     * 只选时间
     */
    public void setTimeMode() {
        hideDate();
    }

    /**
     * Adds nothing to OnDateSelectListener, so an implementation of it can be passed to either
     * setter.
     */
    public interface OnDateSelectedListener extends OnDateSelectListener {
    }
}
