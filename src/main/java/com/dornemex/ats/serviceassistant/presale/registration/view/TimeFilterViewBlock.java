/*
 * Shows a time-range filter panel around a TimeFilterView, with a tappable outside overlay and
 * reset and complete buttons. Settings given before the layout is bound are kept in fields and
 * applied in initView; the setters also push them straight to the views once they exist. Tapping
 * complete turns the selected type into start and end time strings, passes them to the complete
 * listener and hides the block. Tapping the overlay hides the block and then notifies the cancel
 * listener.
 */
package com.dornemex.ats.serviceassistant.presale.registration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.Logger;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.general.view.TimeFilterView;

import java.util.Calendar;

public class TimeFilterViewBlock extends ViewBlock implements View.OnClickListener {

    /**
     * Picks which of two layouts getResourceLayoutId returns, so it only has an effect if set
     * before the layout id is requested.
     */
    private boolean newDateStyle;

    @Override
    protected int getResourceLayoutId() {
        return newDateStyle ? R.layout.view_time_range_filter2 : R.layout.view_time_range_filter;
    }

    @BindView(R.id.time_filter_view)
    protected TimeFilterView timeFilterView;
    @BindView(R.id.touch_outside)
    protected View outsideTv;

    /**
     * Last range computed by completeFilter; both are null when the selected type matches none of
     * the known options.
     */
    private String startTime;
    private String endTime;

    private OnCompleteListener completeListener;
    private OnCancelListener cancelListener;
    /**
     * The fields from here down hold settings that may arrive before the views are bound; initView
     * copies them onto the views.
     */
    private boolean closeOnTouchOutside;
    private TimeFilterView.OnResetListener resetListener;
    private TimeFilterView.OnChangeListener changeListener;
    /**
     * Zero means no color was set: initView skips applying it, so a color value of 0 only takes
     * effect through setOutsideColor after binding.
     */
    private int outsideColor;
    private String defaultStartTime;
    private String defaultEndTime;

    public TimeFilterViewBlock(Context context) {
        this(context, null);
    }

    public TimeFilterViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewDateStyle(boolean newDateStyle) {
        this.newDateStyle = newDateStyle;
    }

    /**
     * Stores the custom default range for initView and forwards it at once if the filter view is
     * already bound.
     */
    public void setDiyDefaultTimeRange(String defaultStartTime, String defaultEndTime) {
        this.defaultStartTime = defaultStartTime;
        this.defaultEndTime = defaultEndTime;

        if (timeFilterView != null) {
            timeFilterView.setDiyDefaultTimeRange(defaultStartTime, defaultEndTime);
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnResetListener(TimeFilterView.OnResetListener listener) {
        this.resetListener = listener;

        if (timeFilterView != null) {
            timeFilterView.setOnResetListener(listener);
        }
    }

    /**
     * Registers this block as the overlay's click listener only when closable; passing null
     * removes any earlier listener, so taps outside then do nothing.
     */
    public void setCloseOnTouchOutside(boolean closable) {
        this.closeOnTouchOutside = closable;
        if (outsideTv != null) {
            outsideTv.setOnClickListener(closable ? this : null);
        }
    }

    public void setOutsideColor(int color) {
        this.outsideColor = color;
        if (outsideTv != null) {
            outsideTv.setBackgroundColor(color);
        }
    }

    public void setOnChangeListener(TimeFilterView.OnChangeListener changeListener) {
        this.changeListener = changeListener;

        if (timeFilterView != null) {
            timeFilterView.setOnChangeListener(changeListener);
        }
    }


    /**
     * Unlike the other setters this writes straight to timeFilterView with no cached copy, so it
     * must be called after the views are bound.
     */
    public void setType(int type) {
        timeFilterView.setType(type);
    }

    /**
     * 筛选内容从上方滑入；布局尚未加载时先加载
     */
    public void playEnterAnimation() {
        getContentView().startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.translate_down_show_self));
    }


    @Override
    protected void initView(View view) {
        // The base class runs first and ButterKnife then fills the view fields, so every view used
        // below is non-null.
        super.initView(view);
        ButterKnife.bind(this, view);


        outsideTv.setOnClickListener(closeOnTouchOutside ? this : null);
        if (outsideColor != 0) {
            outsideTv.setBackgroundColor(outsideColor);
        }

        timeFilterView.setOnResetListener(resetListener);
        timeFilterView.setOnChangeListener(changeListener);

        // Enables the custom default values before handing over the range that should fill them.
        timeFilterView.setNeedDefaultDiyValue(true);
        timeFilterView.setDiyDefaultTimeRange(defaultStartTime, defaultEndTime);
    }


    @OnClick(R.id.reset_filter_tv)
    protected void resetFilter() {
        timeFilterView.reset();
    }

    @OnClick(R.id.complete_filter_tv)
    protected void completeFilter() {
        if (completeListener != null) {
            int type = timeFilterView.getType();

            // Today uses the day's start and end. Week goes back 6 days to midnight, so if today
            // is the 10th the range is the 4th 00:00:00 to the end of the 10th, 7 days inclusive.
            // Month goes back 29 days, giving 30 days. Milliseconds are not cleared, but the
            // format pattern drops them.
            if (type == R.id.time_today_cb) {
                this.startTime = DateTimeUtils.getDayStartTime();
                this.endTime = DateTimeUtils.getDayEndTime();
            } else if (type == R.id.time_week_cb) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, -6);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                this.startTime = DateTimeUtils.formatTimestamp(cal.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
                this.endTime = DateTimeUtils.getDayEndTime();
            } else if (type == R.id.time_month_cb) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, -29);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                this.startTime = DateTimeUtils.formatTimestamp(cal.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
                this.endTime = DateTimeUtils.getDayEndTime();
            } else if (type == R.id.time_diy_cb) {
                this.startTime = timeFilterView.getDiyStartTime();
                this.endTime = timeFilterView.getDiyEndTime();
            } else {
                this.startTime = null;
                this.endTime = null;
            }

            Logger.logDebug("TimeFilter", "startTime: " + startTime + " ; endTime: " + endTime);

            completeListener.onComplete(type, this.startTime, this.endTime);
        }

        // Hides the block even when no complete listener is set, so the button always closes the
        // panel.
        setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Hides before calling back, so the cancel listener sees the block already gone.
        setVisibility(View.GONE);

        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }


    public interface OnCompleteListener {
        void onComplete(int type, String startTime, String endTime);
    }

    public interface OnCancelListener {
        void onCancel();
    }

}
