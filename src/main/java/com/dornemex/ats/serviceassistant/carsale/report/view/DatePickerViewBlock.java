/*
 * A pop-up date range picker that wraps a DateFilterView with reset, confirm and tap-outside
 * actions. After binding, the filter starts from defaultType unless it already holds dates, and
 * reset returns it there. Confirm works only when the filter reports a valid custom range: it
 * hides the block and passes both dates as yyyy-MM-dd strings to the OnConfirmListener. Every
 * visibility change is reported to the OnVisibilityChangeListener, including the hides from
 * confirm and outside taps.
 */
package com.dornemex.ats.serviceassistant.carsale.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.common.view.widgets.filter.DateFilterView;

public class DatePickerViewBlock extends ViewBlock {

    @BindView(R.id.date_filter_layout)
    protected DateFilterView dateFilterLayout;

    private DatePickerViewBlock.OnConfirmListener onConfirmListener;

    /**
     * Passed to DateFilterView.setDefaultType. It is read only by initView and reset, so a new
     * value reaches the filter the next time one of them runs.
     */
    private int defaultType;

    private OnVisibilityChangeListener visibilityListener;

    public DatePickerViewBlock(Context context) {
        this(context, null);
    }

    public DatePickerViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnConfirmListener(DatePickerViewBlock.OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        // The preset is applied only when the filter holds neither date, so a range that is
        // already present is not overwritten.
        if (dateFilterLayout.getStartDate() == null && dateFilterLayout.getEndDate() == null) {
            dateFilterLayout.setDefaultType(defaultType);
        }
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_report_time_view;
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }


    public void setDefaultType(int type) {
        defaultType = type;
    }

    @OnClick(R.id.reset_tv)
    public void reset() {
        dateFilterLayout.setDefaultType(defaultType);
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        // With an invalid custom range the block stays open and the listener is not called.
        if (dateFilterLayout.isCustomRangeValid()) {
            // Because the block hides first, the visibility listener hears GONE before onConfirm
            // runs.
            setVisibility(GONE);

            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(getStartDate(), getEndDate());
            }
        }
    }

    @OnClick(R.id.pop_outside_view)
    protected void onClickOutside() {
        setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener is notified after the framework update on every call, even when the
        // visibility does not change.
        super.setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, visibility);
        }
    }

    /**
     * The date is formatted with a four-digit year and two-digit month and day, joined by hyphens,
     * which is the same form that confirm hands to the listener.
     */
    public String getStartDate() {
        return DateTimeUtils.formatDate(dateFilterLayout.getStartDate(), "yyyy-MM-dd");
    }

    public String getEndDate() {
        return DateTimeUtils.formatDate(dateFilterLayout.getEndDate(), "yyyy-MM-dd");
    }


    public interface OnConfirmListener {
        void onConfirm(String start, String end);
    }


}
