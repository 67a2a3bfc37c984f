/*
 * Stand-in for Android-PickerView's WheelTime (com.bigkoo.pickerview), because the library can't
 * be had here. A small working replacement: it drives the year/month/day/hour/minute wheels found
 * in the given layout (ids year, month, day, hour, min of the app's R) and reports the chosen time.
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.dornemex.ats.serviceassistant.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Links the date wheels so that months and days stay inside the selectable range and the day wheel
 * follows the length of the chosen month. Wheels switched off in the type array are hidden.
 */
public class WheelTime {

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private final boolean[] type;

    private Calendar startDate;
    private Calendar endDate;
    private int seconds;

    /**
     * The gravity argument is ignored here, while the library's WheelTime applies it to its
     * wheels. This stub also has no seconds wheel, so only the first five entries of type show or
     * hide a wheel.
     */
    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        this.type = type;
        yearWheel = (WheelView) view.findViewById(R.id.year);
        monthWheel = (WheelView) view.findViewById(R.id.month);
        dayWheel = (WheelView) view.findViewById(R.id.day);
        hourWheel = (WheelView) view.findViewById(R.id.hour);
        minuteWheel = (WheelView) view.findViewById(R.id.min);
        WheelView[] wheels = {yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel};
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setTextSize(textSize);
                wheels[i].setVisibility(type != null && i < type.length && !type[i] ? View.GONE : View.VISIBLE);
            }
        }
        startDate = Calendar.getInstance();
        startDate.set(DEFAULT_START_YEAR, Calendar.JANUARY, 1, 0, 0, 0);
        endDate = Calendar.getInstance();
        endDate.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);
        if (hourWheel != null) {
            hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        }
        if (minuteWheel != null) {
            minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        }
        if (yearWheel != null) {
            yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    refreshMonths();
                    refreshDays();
                }
            });
        }
        if (monthWheel != null) {
            monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    refreshDays();
                }
            });
        }
        // This stub already selects the current time in its constructor; the library's WheelTime
        // constructor only stores its arguments and leaves the selection to a later setPicker
        // call.
        Calendar now = Calendar.getInstance();
        setPicker(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
    }

    /**
     * Limits the selectable dates; a null bound leaves that side unchanged.
     */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        if (startDate != null) {
            this.startDate = (Calendar) startDate.clone();
        }
        if (endDate != null) {
            this.endDate = (Calendar) endDate.clone();
        }
        setPicker(getSelectedYear(), getSelectedMonth() - 1, getSelectedDay(),
                getValue(hourWheel, 0), getValue(minuteWheel, 0), seconds);
    }

    /**
     * Selects a date and time; month is 0-based as in Calendar. Values outside the range are moved
     * to its nearest end.
     */
    public void setPicker(int year, int month, int day, int hour, int minute, int second) {
        int startYear = startDate.get(Calendar.YEAR);
        int endYear = endDate.get(Calendar.YEAR);
        if (yearWheel != null) {
            yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
            yearWheel.setCurrentItem(year - startYear);
        }
        refreshMonths();
        if (monthWheel != null) {
            monthWheel.setCurrentItem(month + 1 - getMin(monthWheel));
        }
        refreshDays();
        if (dayWheel != null) {
            dayWheel.setCurrentItem(day - getMin(dayWheel));
        }
        if (hourWheel != null) {
            hourWheel.setCurrentItem(hour);
        }
        if (minuteWheel != null) {
            minuteWheel.setCurrentItem(minute);
        }
        // Seconds have no wheel in this stub, unlike the library. The value is only kept, so that
        // getTime and setRangDate pass it on unchanged.
        this.seconds = second;
    }

    private int getMin(WheelView wheel) {
        Object first = wheel.getAdapter() == null ? null : wheel.getAdapter().getItem(0);
        return first instanceof Integer ? (Integer) first : 0;
    }

    private int getValue(WheelView wheel, int def) {
        if (wheel == null || wheel.getAdapter() == null) {
            return def;
        }
        Object item = wheel.getAdapter().getItem(wheel.getCurrentItem());
        return item instanceof Integer ? (Integer) item : def;
    }

    private int getSelectedYear() {
        return getValue(yearWheel, startDate.get(Calendar.YEAR));
    }

    private int getSelectedMonth() {
        return getValue(monthWheel, 1);
    }

    private int getSelectedDay() {
        return getValue(dayWheel, 1);
    }

    private void refreshMonths() {
        if (monthWheel == null) {
            return;
        }
        int year = getSelectedYear();
        int oldMonth = getSelectedMonth();
        int min = year == startDate.get(Calendar.YEAR) ? startDate.get(Calendar.MONTH) + 1 : 1;
        int max = year == endDate.get(Calendar.YEAR) ? endDate.get(Calendar.MONTH) + 1 : 12;
        monthWheel.setAdapter(new NumericWheelAdapter(min, max));
        monthWheel.setCurrentItem(Math.max(min, Math.min(max, oldMonth)) - min);
    }

    private void refreshDays() {
        if (dayWheel == null) {
            return;
        }
        int year = getSelectedYear();
        int month = getSelectedMonth();
        int oldDay = getSelectedDay();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int min = 1;
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == startDate.get(Calendar.YEAR) && month == startDate.get(Calendar.MONTH) + 1) {
            min = startDate.get(Calendar.DAY_OF_MONTH);
        }
        if (year == endDate.get(Calendar.YEAR) && month == endDate.get(Calendar.MONTH) + 1) {
            max = endDate.get(Calendar.DAY_OF_MONTH);
        }
        dayWheel.setAdapter(new NumericWheelAdapter(min, max));
        dayWheel.setCurrentItem(Math.max(min, Math.min(max, oldDay)) - min);
    }

    /**
     * The chosen time as "yyyy-MM-dd HH:mm:ss".
     */
    public String getTime() {
        return String.format(Locale.US, "%d-%02d-%02d %02d:%02d:%02d", getSelectedYear(), getSelectedMonth(),
                getSelectedDay(), getValue(hourWheel, 0), getValue(minuteWheel, 0), seconds);
    }

    /**
     * The seconds label is ignored, because this stub has no seconds wheel to put it on.
     */
    public void setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        setLabel(yearWheel, year);
        setLabel(monthWheel, month);
        setLabel(dayWheel, day);
        setLabel(hourWheel, hours);
        setLabel(minuteWheel, minutes);
    }

    private void setLabel(WheelView wheel, String label) {
        if (wheel != null) {
            wheel.setLabel(label);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel}) {
            if (wheel != null) {
                wheel.setCyclic(cyclic);
            }
        }
    }

    public void setTextColorCenter(int color) {
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel}) {
            if (wheel != null) {
                wheel.setTextColorCenter(color);
            }
        }
    }

    public void setTextColorOut(int color) {
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel}) {
            if (wheel != null) {
                wheel.setTextColorOut(color);
            }
        }
    }

    public void setDividerColor(int color) {
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel}) {
            if (wheel != null) {
                wheel.setDividerColor(color);
            }
        }
    }
}
