/*
 * Shows a bottom-style date picker with day, month and year tabs, and reports the chosen date and
 * tab back through OnDateConfirmListener. A WheelTime from the pickerview library drives the year,
 * month and day wheels found in the layout. The picker's time string is parsed back into a Date
 * whenever a wheel settles or a tab is clicked, and that Date refreshes the title. setDate must be
 * called before the dialog is first shown, since onCreate reads mode and selectedDate only once.
 * On confirm the listener gets the active mode and a Calendar built from the picker's full time,
 * whatever wheels are hidden.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

public class DateReportDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Mode values choose which wheels are visible in updateModeViews, the title pattern in
     * updateTitle, and are passed back unchanged in onDateConfirmed.
     */
    public static final int MODE_DAY = 1;
    public static final int MODE_MONTH = 2;
    public static final int MODE_YEAR = 3;

    private OnDateConfirmListener confirmListener;

    private TextView todayView;
    private TextView monthView;
    private TextView yearView;

    private WheelView dayWheel;
    private WheelView monthWheel;
    private WheelView yearWheel;

    private TextView titleView;

    /**
     * Built in onCreate around the time_picker_layout container; it is the single source of the
     * current selection, read back through getTime().
     */
    private com.bigkoo.pickerview.view.WheelTime pickerView;

    private int mode = MODE_DAY;
    /**
     * Defaults to now, so the picker opens on today's date when setDate is never called or is
     * given null.
     */
    private Date selectedDate = new Date();
    public DateReportDialog(Context context) {
        super(context);
    }

    public void setOnDateConfirmListener(OnDateConfirmListener listener) {
        confirmListener = listener;
    }

    /**
     * Only stores the values; they reach the wheels in onCreate, so calling this after the dialog
     * is created changes the mode but not the wheel positions.
     */
    public void setDate(int mode, Date date) {
        this.mode = mode;
        selectedDate = date == null ? new Date() : date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.dialogUpDownAnim);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date_report, null);
        view.setOnClickListener(this);

        yearWheel = (WheelView) view.findViewById(R.id.year);
        monthWheel = (WheelView) view.findViewById(R.id.month);
        dayWheel = (WheelView) view.findViewById(R.id.day);

        titleView = (TextView) view.findViewById(R.id.title_tv);

        todayView = (TextView) view.findViewById(R.id.business_report_today_tv);
        todayView.setOnClickListener(this);

        monthView = (TextView) view.findViewById(R.id.business_report_month_tv);
        monthView.setOnClickListener(this);

        yearView = (TextView) view.findViewById(R.id.business_report_year_tv);
        yearView.setOnClickListener(this);

        view.findViewById(R.id.confirm).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);

        LinearLayout timepickerView = (LinearLayout) view.findViewById(R.id.time_picker_layout);
        // Enables the year, month and day columns and turns off hours, minutes and seconds.
        boolean[] type = new boolean[]{true,true,true, false, false, false};
        pickerView = new com.bigkoo.pickerview.view.WheelTime(timepickerView, type, 17, 18);
        
        // The range is set before the picker position so the start date is applied inside the
        // allowed span.
        initDateRange();
        setPickerDate(selectedDate);
        Context context = getContext();
        pickerView.setLabels(context.getString(R.string.year), context.getString(R.string.month), context.getString(R.string.day), context.getString(R.string.hours), context.getString(R.string.minute), context.getString(R.string.seconds));
        pickerView.setCyclic(false);
        pickerView.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.important_color));
        pickerView.setDividerColor(ContextCompat.getColor(getContext(), R.color.line_white));
        pickerView.setTextColorOut(ContextCompat.getColor(getContext(), R.color.important_assist_color));
        setCanceledOnTouchOutside(true);

        // Must run after WheelTime is built, because it wraps whichever listener each wheel holds
        // at that moment; binding earlier would wrap nothing and lose the picker's own handling.
        bindWheelListeners();

        setContentView(view);

        updateModeViews();

        // Fills the title once at open, since no wheel event fires until the user scrolls.
        updateTitle(parseDate(pickerView.getTime()));
    }

    /**
     * Each wheel keeps its existing listener, now called first from inside DateWheelListener, so
     * the title updates after the picker has processed the change.
     */
    private void bindWheelListeners() {
        yearWheel.setOnItemSelectedListener(new DateWheelListener(getWheelItemListener(yearWheel)));
        monthWheel.setOnItemSelectedListener(new DateWheelListener(getWheelItemListener(monthWheel)));
        dayWheel.setOnItemSelectedListener(new DateWheelListener(getWheelItemListener(dayWheel)));
    }

    // reads the wheel's current item-selected listener through reflection so it can be wrapped
    private com.bigkoo.pickerview.listener.OnItemSelectedListener getWheelItemListener(WheelView view) {
        try {
            Field field = WheelView.class.getDeclaredField("onItemSelectedListener");
            field.setAccessible(true);
            return (com.bigkoo.pickerview.listener.OnItemSelectedListener) field.get(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Allowed span runs from the start of 1900 up to the current moment, so later dates cannot be
     * picked.
     */
    private void initDateRange() {
        Date start = DateTimeUtils.parseDate("1900-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(start);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(new Date());
        pickerView.setRangDate(startCal, endCal);
    }

    private void setPickerDate(Date date) {
        if (date == null)
            return;

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Seconds are forced to 0; hours and minutes are passed even though those columns are
        // disabled.
        pickerView.setPicker(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE),
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_report_month_tv:
                mode = MODE_MONTH;
                break;
            case R.id.business_report_today_tv:
                mode = MODE_DAY;
                break;
            case R.id.business_report_year_tv:
                mode = MODE_YEAR;
                break;
            case R.id.cancel:
                dismiss();
                break;
            // Builds the Calendar from the picker at click time, not from selectedDate, so it
            // reflects whatever the wheels show.
            case R.id.confirm:
                if (confirmListener != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(parseDate(pickerView.getTime()));
                    confirmListener.onDateConfirmed(mode, cal);
                }
            // Confirm has no break and falls through here, so confirming also dismisses the
            // dialog.
            default:
                dismiss();
                break;
        }
        // Runs after every click, including cancel and confirm, so tab colors and wheel visibility
        // always match mode.
        updateModeViews();

        updateTitle(parseDate(pickerView.getTime()));
    }

    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" text that WheelTime returns; on a parse failure the stack
     * trace is printed and null is returned.
     */
    private Date parseDate(String content) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = dateFormat.parse(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The year wheel stays visible in every mode; month and day wheels are hidden as the mode
     * widens, and the active tab gets inverted colors.
     */
    private void updateModeViews() {
        resetTabColors();
        switch (mode) {
            case MODE_DAY:
                dayWheel.setVisibility(View.VISIBLE);
                monthWheel.setVisibility(View.VISIBLE);
                setTabColors(todayView, android.R.color.white, R.color.payment_confirm);
                break;
            case MODE_MONTH:
                dayWheel.setVisibility(View.GONE);
                monthWheel.setVisibility(View.VISIBLE);
                setTabColors(monthView, android.R.color.white, R.color.payment_confirm);
                break;
            case MODE_YEAR:
                dayWheel.setVisibility(View.GONE);
                monthWheel.setVisibility(View.GONE);
                setTabColors(yearView, android.R.color.white, R.color.payment_confirm);
                break;
        }
    }

    /**
     * Puts all three tabs into the unselected look first so only one tab ends up highlighted.
     */
    private void resetTabColors() {
        setTabColors(todayView, R.color.payment_confirm, android.R.color.white);
        setTabColors(monthView, R.color.payment_confirm, android.R.color.white);
        setTabColors(yearView, R.color.payment_confirm, android.R.color.white);
    }

    /**
     * start is the text color and end is the background color, both color resource ids.
     */
    private void setTabColors(TextView button, int start, int end) {
        button.setTextColor(ContextCompat.getColor(getContext(), start));
        button.setBackgroundColor(ContextCompat.getColor(getContext(), end));
    }

    private void onDateChanged(Date date) {
        updateTitle(date);
    }

    /**
     * Same Date, different precision: in MODE_MONTH a picked day shows as year and month only, in
     * MODE_YEAR as the year alone; an unknown mode leaves the title unchanged.
     */
    private void updateTitle(Date date) {
        switch (mode) {
            case MODE_DAY:
                titleView.setText(DateTimeUtils.formatDate(date, "yyyy-MM-dd"));
                break;
            case MODE_MONTH:
                titleView.setText(DateTimeUtils.formatDate(date, "yyyy-MM"));
                break;
            case MODE_YEAR:
                titleView.setText(DateTimeUtils.formatDate(date, "yyyy"));
                break;
        }
    }

    private class DateWheelListener implements com.bigkoo.pickerview.listener.OnItemSelectedListener {

        private com.bigkoo.pickerview.listener.OnItemSelectedListener wrappedListener;
        public DateWheelListener(com.bigkoo.pickerview.listener.OnItemSelectedListener toWrap) {
            wrappedListener = toWrap;
        }

        @Override
        public void onItemSelected(int index) {
            if (wrappedListener != null) {
                wrappedListener.onItemSelected(index);
            }

            Date date = parseDate(pickerView.getTime());
            onDateChanged(date);
        }
    }

    /**
     * mode is one of the MODE_ constants active at confirm time.
     */
    public interface OnDateConfirmListener {
        void onDateConfirmed(int mode, Calendar calendar);
    }
}
