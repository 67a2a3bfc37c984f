/*
 * Lets the user pick a date, and optionally a time, on wheels bounded by a minimum and a maximum
 * date, and reports the choice as a Calendar when the confirm button is tapped. Callers set the
 * initial date, the bounds and the hide options before the first show, since onCreate reads them
 * to build a WheelTime over the wheel layout. The dialog swaps in its own hour and minute
 * adapters, whose ranges shrink on the first and last allowed day, and keeps those ranges in the
 * minHour, minMinute, maxHour and maxMinute fields. The year, month, day and hour wheels each get
 * a wrapper listener that runs the wheel's previous listener, found by reflection, and then
 * recomputes those ranges from the current selection.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.WheelTime;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 一个用于选择日期的对话框
 */

public class DateWheelDialog extends FillDialog implements View.OnClickListener {
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private WheelView hour;
    private WheelView minute;
    private WheelTime wheelTime;
    /**
     * Receives the picked time only on confirm; taps elsewhere just close the dialog.
     */
    private OnChangeListener listener;
    private boolean isHideTime = false;
    private boolean isHideDay = false;
    private boolean isHideMonth = false;

    /**
     * Current bounds of the hour and minute wheels. Each wheel's item index is an offset from its
     * lower bound here, so every read or write of a wheel position adds or subtracts these.
     */
    private int minHour = 00, minMinute = 00, maxHour = 23, maxMinute = 59;
    private Date initDate = new Date();
    /**
     * Default bounds span the years 1900 through 2099. The wheel date range is set from these
     * fields in onCreate, while the selection listener rereads them on every change.
     */
    private Date minDate = DateTimeUtils.parseDate("1900-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
    private Date maxDate = DateTimeUtils.parseDate("2099-12-31 23:59:59", "yyyy-MM-dd HH:mm:ss");

    public DateWheelDialog(Context context) {
        super(context);
    }

    public void setOnChangeListener(OnChangeListener l) {
        this.listener = l;
    }

    /**
     * 默认日期为当前时间
     *
     * @param initDate 初始的日期
     */
    public void initDate(Date initDate) {
        // A null argument falls back to the current time, so initDate is never null when onCreate
        // reads it.
        if (initDate == null) {
            initDate = new Date();
        }
        this.initDate = initDate;
    }

    /**
     * @param minDate 最小的日期
     */
    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    /**
     * @param maxDate 最大的日期
     */
    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * 隐藏时间,只能显示到年月日
     */
    public void hideTime() {
        isHideTime = true;
    }

    /**
     * 隐藏日
     */
    public void hideDay() {
        isHideDay = true;
    }

    /**
     * 隐藏月
     */
    public void hideMonth() {
        isHideMonth = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.dialogUpDownAnim);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date, null);
        inflate.setOnClickListener(this);
        year = (WheelView) inflate.findViewById(R.id.year);
        month = (WheelView) inflate.findViewById(R.id.month);
        day = (WheelView) inflate.findViewById(R.id.day);
        hour = (WheelView) inflate.findViewById(R.id.hour);
        minute = (WheelView) inflate.findViewById(R.id.min);
        inflate.findViewById(R.id.confirm).setOnClickListener(this);
        LinearLayout timePickerLayout = (LinearLayout) inflate.findViewById(R.id.time_picker_layout);
        // Must run after the hide flags are set, because WheelTime takes the resulting visibility
        // array when it is constructed.
        boolean[] ints = getNeedType();
        wheelTime = new WheelTime(timePickerLayout, ints, Gravity.CENTER, 18);
        // The order matters: the date range is set before the initial date is placed on the
        // wheels, and setRangTime then replaces the hour and minute adapters for that date.
        setRangDate();
        setInitViewDate(initDate);
        setRangTime(initDate);

        //设置选择的单位
        final Context context = getContext();
        wheelTime.setLabels(context.getString(R.string.year)
                , context.getString(R.string.month)
                , context.getString(R.string.day)
                , context.getString(R.string.hours)
                , context.getString(R.string.minute)
                , context.getString(R.string.seconds));

        wheelTime.setCyclic(false);

        wheelTime.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.important_color));
        wheelTime.setDividerColor(ContextCompat.getColor(getContext(), R.color.line_white));
        wheelTime.setTextColorOut(ContextCompat.getColor(getContext(), R.color.important_assist_color));
        // Installed after WheelTime is built and configured, so the wrappers capture whatever
        // listeners the wheels hold at this point.
        setChangeListener();
        setContentView(inflate);
    }

    private boolean[] getNeedType() {
        // Six flags for year, month, day, hour, minute and second. Seconds are never shown, and
        // hideTime also hides hour and minute. Example: hideDay alone gives {true, true, false,
        // true, true, false}.
        boolean[] ints;
        ints = new boolean[]{true, !isHideMonth, !isHideDay, true, true, false};
        if (isHideTime) {
            ints = new boolean[]{true, !isHideMonth, !isHideDay, false, false, false};
        }
        return ints;
    }

    /**
     * 设置初始化的日期
     *
     * @param date 日期
     */
    public void setInitViewDate(Date date) {
        // Needs wheelTime, which exists only once onCreate has run; a null date leaves the wheels
        // unchanged. Calendar months are zero-based and are passed through as they are.
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0);
        }
    }

    private void setRangDate() {
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTime(minDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(maxDate);
        wheelTime.setRangDate(minCalendar, endCalendar);
    }

    public void setRangDate(Calendar minCalendar, Calendar maxCalendar) {
        // Ignored unless both bounds are non-null; like setInitViewDate, it needs onCreate to have
        // run.
        if (minCalendar != null && maxCalendar != null) {
            wheelTime.setRangDate(minCalendar, maxCalendar);
        }
    }

    /**
     * Narrows the hour and minute wheels when initDate falls on the first or last allowed day. For
     * example, if minDate is 09:30 on that same day, hours run from 9 to 23 and, at hour 9,
     * minutes from 30 to 59.
     */
    private void setRangTime(Date initDate) {
        Calendar initCalendar = Calendar.getInstance();
        initCalendar.setTime(initDate);

        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTime(minDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(maxDate);
        if (compareSameDay(initCalendar, minCalendar)) {
            minHour = minCalendar.get(Calendar.HOUR_OF_DAY);
            // The minute floor applies only when the initial hour equals the first allowed hour;
            // any later hour keeps the full minute range.
            minMinute = initCalendar.get(Calendar.HOUR_OF_DAY) == minHour ? minCalendar.get(Calendar.MINUTE) : 0;
        }
        if (compareSameDay(initCalendar, endCalendar)) {
            maxHour = endCalendar.get(Calendar.HOUR_OF_DAY);
            maxMinute = endCalendar.get(Calendar.MINUTE);
        }
        hour.setAdapter(new NumericWheelAdapter(minHour, maxHour));
        // The index is the offset from the start of the range: an initial 14:05 with minHour 9
        // selects item 5.
        hour.setCurrentItem(initCalendar.get(Calendar.HOUR_OF_DAY) - minHour);

        minute.setAdapter(new NumericWheelAdapter(minMinute, maxMinute));
        minute.setCurrentItem(initCalendar.get(Calendar.MINUTE) - minMinute);
    }

    private void setChangeListener() {
        year.setOnItemSelectedListener(new WheelViewItemSelectedListener(year,
                getWheelViewItemSelectedListener(year)));
        month.setOnItemSelectedListener(new WheelViewItemSelectedListener(month,
                getWheelViewItemSelectedListener(month)));
        day.setOnItemSelectedListener(new WheelViewItemSelectedListener(day,
                getWheelViewItemSelectedListener(day)));
        hour.setOnItemSelectedListener(new WheelViewItemSelectedListener(hour,
                getWheelViewItemSelectedListener(hour)));
    }

    /**
     * 通过反射取出WheelView原有的选择监听，以便在新的监听中继续调用
     */
    private OnItemSelectedListener getWheelViewItemSelectedListener(WheelView wheelView) {
        OnItemSelectedListener listener = null;
        try {
            Field field = WheelView.class.getDeclaredField("onItemSelectedListener");
            field.setAccessible(true);
            listener = (OnItemSelectedListener) field.get(wheelView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listener;
    }

    @Override
    public void onClick(View v) {
        // Confirm reports first and then closes. Any other click, including one on the root view,
        // closes without reporting unless the clicked view's id is time_picker_layout.
        if (v.getId() == R.id.confirm
                && listener != null) {
            listener.onComplete(getWheelTimeTime());
        }
        if (v.getId() != R.id.time_picker_layout) {
            dismiss();
        }
    }

    private Calendar getWheelTimeTime() {
        // WheelTime formats its own reading of all wheels, but the hour and minute adapters were
        // replaced here, so those two fields are rebuilt from each wheel's position plus the
        // current lower bound. Example: minHour 9 with item 3 gives 12.
        String time = wheelTime.getTime();
        Date date = stringToDate(time, "yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int curHour, curMinute;
        curHour = hour.getCurrentItem() + minHour;
        curMinute = minute.getCurrentItem() + minMinute;
        calendar.set(Calendar.HOUR_OF_DAY, curHour);
        calendar.set(Calendar.MINUTE, curMinute);
        return calendar;
    }

    /**
     * 字符串转换成日期
     *
     * @param str       日期字符串
     * @param formatter 格式
     * @return 自定义格式的日期
     */
    public Date stringToDate(String str, String formatter) {
        // Returns null for null or empty input, and for text that fails to parse with the given
        // pattern.
        if (str == null || str.length() == 0) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(formatter);
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 更新小时的Adapter
     *
     * @param upMaxHour 原先的最大的小时
     * @param upMinHour 原先的最小的小时
     */
    private void updateHourAdapter(int upMaxHour, int upMinHour) {
        // Rebuilds only when a bound moved: a new maximum selects the last hour, otherwise a new
        // minimum selects the first. Example: moving onto the last allowed day with maxDate at
        // 17:00 jumps the wheel to 17.
        if (upMaxHour != maxHour || upMinHour != minHour) {
            NumericWheelAdapter adapter = new NumericWheelAdapter(minHour, maxHour);
            this.hour.setAdapter(adapter);
            if (upMaxHour != maxHour) {
                this.hour.setCurrentItem(adapter.getItemsCount() - 1);
            } else if (upMinHour != minHour) {
                this.hour.setCurrentItem(0);
            }
        }

    }

    /**
     * 更新分钟的Adapter
     *
     * @param upMaxM 原先的最大的分钟
     * @param upMinM 原先的最小的分钟
     */
    private void updateMinuteAdapter(int upMaxM, int upMinM) {
        // Same rule as for hours: a changed maximum selects the last minute, otherwise a changed
        // minimum selects the first, and unchanged bounds keep both the adapter and the position.
        if (upMaxM != maxMinute || upMinM != minMinute) {
            NumericWheelAdapter adapter = new NumericWheelAdapter(minMinute, maxMinute);
            this.minute.setAdapter(adapter);
            //需要根据选择的时间设置分钟的范围
            if (upMaxM != maxMinute) {
                //更新后的最大值变化，需要重新设置选择的时间
                this.minute.setCurrentItem(adapter.getItemsCount() - 1);
            } else if (upMinM != minMinute) {
                //更新后的最小值变化，需要设置选择的时间
                this.minute.setCurrentItem(0);
            }
        }
    }

    /**
     * Compares year, month and day of month only, ignoring the time of day.
     */
    private boolean compareSameDay(Calendar first, Calendar two) {
        return first.get(Calendar.YEAR) - two.get(Calendar.YEAR) == 0
                && first.get(Calendar.MONTH) - two.get(Calendar.MONTH) == 0
                && first.get(Calendar.DAY_OF_MONTH) - two.get(Calendar.DAY_OF_MONTH) == 0;
    }

    /**
     * Wraps one wheel's selection listener so the ranges are recomputed after every change on the
     * year, month, day or hour wheel; the minute wheel is not wrapped.
     */
    private class WheelViewItemSelectedListener implements OnItemSelectedListener {

        private WheelView wheelView;
        private OnItemSelectedListener oldListener;

        public WheelViewItemSelectedListener(WheelView wheelView, OnItemSelectedListener oldListener) {
            this.wheelView = wheelView;
            this.oldListener = oldListener;
        }

        @Override
        public void onItemSelected(int index) {
            // The previous listener runs first, so its handling of the new index is done before
            // the selection is read back.
            if (oldListener != null) {
                oldListener.onItemSelected(index);
            }
            Calendar calendar = getWheelTimeTime();
            Calendar minCalendar = Calendar.getInstance();
            minCalendar.setTime(minDate);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(maxDate);
            // Snapshot of the bounds before they are recomputed; the update methods compare
            // against it to decide whether to rebuild and where to move the selection.
            int upMaxHour = maxHour, upMaxMinute = maxMinute, upMinHour = minHour, upMinMinute = minMinute;
            if (wheelView == year || wheelView == month || wheelView == day) {

                // Only one branch applies. If minDate and maxDate share a day, the minimum branch
                // applies both bounds.
                if (compareSameDay(calendar, minCalendar)) {
                    //选择的日期在最小值所在的日期
                    minHour = minCalendar.get(Calendar.HOUR_OF_DAY);
                    minMinute = minCalendar.get(Calendar.MINUTE);
                    maxHour = compareSameDay(calendar, endCalendar) ? endCalendar.get(Calendar.HOUR_OF_DAY) : 23;
                    maxMinute = compareSameDay(calendar, endCalendar) ? endCalendar.get(Calendar.MINUTE) : 59;
                } else if (compareSameDay(calendar, endCalendar)) {
                    //选择的日期在最大值所在的日期
                    maxHour = endCalendar.get(Calendar.HOUR_OF_DAY);
                    maxMinute = endCalendar.get(Calendar.MINUTE);
                    minHour = 0;
                    minMinute = 0;
                } else {
                    //这一天是最小日期和最大日期之间
                    maxHour = 23;
                    maxMinute = 59;
                    minMinute = 0;
                    minHour = 0;
                }
                updateHourAdapter(upMaxHour, upMinHour);
                // Once the hour wheel is off its first entry, the floor taken from minDate no
                // longer applies, so minutes start at 0.
                if (hour.getCurrentItem() != 0) {
                    minMinute = 0;
                }
                updateMinuteAdapter(upMaxMinute, upMinMinute);

            } else if (wheelView == hour) {


                // Only the minute range changes when the hour moves. It narrows at exactly the
                // first or last allowed hour and otherwise spans 0 to 59.
                if (compareSameDay(calendar, minCalendar) && calendar.get(Calendar.HOUR_OF_DAY) - minCalendar.get(Calendar.HOUR_OF_DAY) == 0) {
                    //当前的时间在最小值所在的时间
                    minMinute = minCalendar.get(Calendar.MINUTE);
                    updateMinuteAdapter(upMaxMinute, upMinMinute);

                } else if (compareSameDay(calendar, endCalendar) && calendar.get(Calendar.HOUR_OF_DAY) - endCalendar.get(Calendar.HOUR_OF_DAY) == 0) {
                    //当前的时间在最大值所在的时间
                    maxMinute = endCalendar.get(Calendar.MINUTE);
                    updateMinuteAdapter(upMaxMinute, upMinMinute);
                } else {
                    //时间在最大和最小的中间
                    minMinute = 0;
                    maxMinute = 59;
                    updateMinuteAdapter(upMaxMinute, upMinMinute);
                }

            }
        }
    }

    public interface OnChangeListener {
        void onComplete(Calendar calendar);
    }
}
