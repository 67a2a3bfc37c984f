/*
 * Shows a year, month and day wheel picker with day, month and year mode buttons, a title that
 * echoes the picked date at the mode's precision, and confirm and cancel actions. initDate stores
 * the mode and start date, and onCreate reads them when it builds the WheelTime and positions its
 * wheels, so initDate must be called before the dialog is first shown. Wheel scrolls reach the
 * title through WheelViewItemSelectedListener, which wraps each wheel's existing listener, fetched
 * by reflection. Mode taps restyle the buttons, hide wheels and reformat the title. Confirm hands
 * the mode and the full wheel date to OnChangeListener, then dismisses.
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
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.WheelTime;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReportDateWheelDialog extends FillDialog implements View.OnClickListener {

    public final static int TYPE_DAY = 1;
    public final static int TYPE_MONTH = 2;
    public final static int TYPE_YEAR = 3;

    /**
     * Current mode; the mode buttons switch it, and confirm reports it.
     */
    private int type = TYPE_DAY;
    /**
     * Read in onCreate to position the wheels; changing it after that does not move them.
     */
    private Date initDate = new Date();
    private OnChangeListener listener;
    private TextView titleTV;
    private TextView todayTV;
    private TextView monthTV;
    private TextView yearTV;
    private WheelView day;
    private WheelView month;
    private WheelView year;
    private WheelTime wheelTime;

    public ReportDateWheelDialog(Context context) {
        super(context);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void initDate(int type, Date date) {
        this.type = type;
        // A null date falls back to the current moment.
        this.initDate = date == null ? new Date() : date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.dialogUpDownAnim);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date_report, null);
        // The root view also gets this listener, and its id matches no case in onClick, so tapping
        // it dismisses.
        view.setOnClickListener(this);
        year = (WheelView) view.findViewById(R.id.year);
        month = (WheelView) view.findViewById(R.id.month);
        day = (WheelView) view.findViewById(R.id.day);
        titleTV = (TextView) view.findViewById(R.id.title_tv);
        todayTV = (TextView) view.findViewById(R.id.business_report_today_tv);
        todayTV.setOnClickListener(this);
        monthTV = (TextView) view.findViewById(R.id.business_report_month_tv);
        monthTV.setOnClickListener(this);
        yearTV = (TextView) view.findViewById(R.id.business_report_year_tv);
        yearTV.setOnClickListener(this);
        View confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        LinearLayout timePickerLayout = (LinearLayout) view.findViewById(R.id.time_picker_layout);
        // The six flags follow the label order given to setLabels below; only the year, month and
        // day wheels are on.
        boolean[] types = new boolean[]{true, true, true, false, false, false};
        wheelTime = new WheelTime(timePickerLayout, types, Gravity.CENTER, 18);

        // Range runs from the fixed start in setRangDate to the moment the dialog is created.
        setRangDate();
        setInitViewDate(initDate);

        Context cotext = getContext();
        wheelTime.setLabels(cotext.getString(R.string.year), cotext.getString(R.string.month), cotext.getString(R.string.day),
                cotext.getString(R.string.hours), cotext.getString(R.string.minute), cotext.getString(R.string.seconds));
        wheelTime.setCyclic(false);
        wheelTime.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.important_color));
        wheelTime.setDividerColor(ContextCompat.getColor(getContext(), R.color.line_white));
        wheelTime.setTextColorOut(ContextCompat.getColor(getContext(), R.color.important_assist_color));
        setCanceledOnTouchOutside(true);
        // Runs after WheelTime is built and positioned, so it wraps whatever listener each wheel
        // holds at that point.
        setChangeListener();

        setContentView(view);
        setDateTypeSelected();
        // Fills the title from the starting wheel values before any scroll.
        setViewTitleDate(convertToDate(wheelTime.getTime()));
    }

    private void setChangeListener() {
        year.setOnItemSelectedListener(new WheelViewItemSelectedListener(getWheelViewItemSelectedListener(year)));
        month.setOnItemSelectedListener(new WheelViewItemSelectedListener(getWheelViewItemSelectedListener(month)));
        day.setOnItemSelectedListener(new WheelViewItemSelectedListener(getWheelViewItemSelectedListener(day)));
    }

    private OnItemSelectedListener getWheelViewItemSelectedListener(WheelView wheelView) {
        OnItemSelectedListener listener = null;
        try {
            // Reads the library's private field by name; if the field is missing or inaccessible,
            // the trace is printed and null returned, so the wrapper then only updates the title.
            Field field = WheelView.class.getDeclaredField("onItemSelectedListener");
            field.setAccessible(true);
            listener = (OnItemSelectedListener) field.get(wheelView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listener;
    }

    private void setRangDate() {
        Date startDate = DateTimeUtils.parseDate("1900-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        Calendar endCalendar = Calendar.getInstance();
        // Upper bound is the current moment, taken when the dialog is created.
        endCalendar.setTime(new Date());
        wheelTime.setRangDate(startCalendar, endCalendar);
    }

    private void setInitViewDate(Date date) {
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH is zero-based and is passed as is; hour and minute go to wheels that
            // are off, and seconds are forced to 0.
            wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Mode taps only change type; the restyle and title update after the switch run for every
        // click, including those that dismiss.
        switch (v.getId()) {
        case R.id.business_report_today_tv://日
            type = TYPE_DAY;
            break;
        case R.id.business_report_month_tv://月
            type = TYPE_MONTH;
            break;
        case R.id.business_report_year_tv://年
            type = TYPE_YEAR;
            break;
        case R.id.confirm:
            if (listener != null) {
                Calendar c = Calendar.getInstance();
                // The full wheel date is reported whatever the mode; in year mode, for example,
                // the hidden month and day wheels still supply their values.
                c.setTime(convertToDate(wheelTime.getTime()));
                listener.onComplete(type, c);
            }
            dismiss();
            break;
        case R.id.cancel:
            dismiss();
            break;
        // Any other id, such as the root view's, dismisses.
        default:
            dismiss();
            break;
        }
        setDateTypeSelected();
        setViewTitleDate(convertToDate(wheelTime.getTime()));
    }

    private Date convertToDate(String time) {
        Date date = null;
        // The pattern must match the text that WheelTime.getTime returns; a mismatch prints the
        // trace and yields null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = simpleDateFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Resets all three buttons first so only the chosen one looks selected; the year wheel is
     * never hidden.
     */
    private void setDateTypeSelected() {
        clearSelectTag();
        switch (type) {
        // Day mode shows both wheels again, since month or year mode may have hidden them.
        case TYPE_DAY:
            day.setVisibility(View.VISIBLE);
            month.setVisibility(View.VISIBLE);
            setTextView(todayTV, android.R.color.white, R.color.payment_confirm);
            break;
        case TYPE_MONTH:
            day.setVisibility(View.GONE);
            month.setVisibility(View.VISIBLE);
            setTextView(monthTV, android.R.color.white, R.color.payment_confirm);
            break;
        case TYPE_YEAR:
            day.setVisibility(View.GONE);
            month.setVisibility(View.GONE);
            setTextView(yearTV, android.R.color.white, R.color.payment_confirm);
            break;
        // An unknown type leaves all three buttons unselected and the wheels as they were.
        default:
            break;
        }
    }

    private void clearSelectTag() {
        setTextView(todayTV, R.color.payment_confirm, android.R.color.white);
        setTextView(monthTV, R.color.payment_confirm, android.R.color.white);
        setTextView(yearTV, R.color.payment_confirm, android.R.color.white);
    }

    private void setTextView(TextView view, int textColor, int backColor) {
        view.setTextColor(ContextCompat.getColor(getContext(), textColor));
        view.setBackgroundColor(ContextCompat.getColor(getContext(), backColor));
    }

    private void onChanged(Date date) {
        setViewTitleDate(date);
    }

    /**
     * An unknown type leaves the title text unchanged.
     */
    private void setViewTitleDate(Date date) {
        switch (type) {
        case TYPE_DAY:
            titleTV.setText(DateTimeUtils.formatDate(date, "yyyy-MM-dd"));
            break;
        case TYPE_MONTH:
            titleTV.setText(DateTimeUtils.formatDate(date, "yyyy-MM"));
            break;
        case TYPE_YEAR:
            titleTV.setText(DateTimeUtils.formatDate(date, "yyyy"));
            break;
        default:
            break;
        }
    }

    /**
     * beginDate carries the full wheel date, and type tells the receiver which precision to use.
     */
    public interface OnChangeListener {
        void onComplete(int type, Calendar beginDate);
    }

    /**
     * Calls the listener that was on the wheel first, so its handling still runs, then refreshes
     * the title from all wheels.
     */
    private class WheelViewItemSelectedListener implements OnItemSelectedListener {
        private OnItemSelectedListener oldListener;

        public WheelViewItemSelectedListener(OnItemSelectedListener oldListener) {
            this.oldListener = oldListener;
        }

        @Override
        public void onItemSelected(int index) {
            if (oldListener != null) {
                oldListener.onItemSelected(index);
            }
            Date date = convertToDate(wheelTime.getTime());
            onChanged(date);
        }
    }
}
