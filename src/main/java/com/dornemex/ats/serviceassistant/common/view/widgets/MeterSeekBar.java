/*
 * Seek bar that removes the platform thumb and draws its own bitmap thumb at the current progress.
 * It also pads both sides by 31dp and centres an 18dp-high track vertically. Each progress change
 * triggers a redraw and is forwarded to an optional OnSeekChangeListener. The view registers
 * itself as its own OnSeekBarChangeListener.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;

public class MeterSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    /**
     * Reused on every draw to size the progress drawable, so no Rect is allocated per frame.
     */
    private Rect progressBounds = new Rect();
    Paint paint = new Paint();
    private Bitmap thumbBitmap;
    private Drawable thumbDrawable;

    /**
     * Extra shift in pixels applied to the thumb only at progress 0.
     */
    private int thumbOffset;
    private int paddingHorizontal;
    private int trackHeight;

    private OnSeekChangeListener seekChangeListener;

    public MeterSeekBar(Context context) {
        this(context, null);
    }

    public MeterSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeterSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seek_bar_thumb);
        thumbDrawable = new BitmapDrawable(getResources(), thumbBitmap);
        thumbOffset = KeyboardUtils.dipToPx(getContext(), 2.5f);
        paddingHorizontal = KeyboardUtils.dipToPx(getContext(),31);
        trackHeight = KeyboardUtils.dipToPx(getContext(), 18);
        setOnSeekBarChangeListener(this);
        // Vertical padding is zero; only the horizontal padding limits the range the thumb
        // travels.
        this.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        // Removes the built-in thumb so that only the bitmap drawn in onDraw appears.
        setThumb(null);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener seekChangeListener) {
        this.seekChangeListener = seekChangeListener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The usable track length is the width minus both paddings; for example, a width of 560 px
        // with 80 px padding gives 400.
        int rangeWidth = getWidth() - paddingHorizontal - paddingHorizontal;
        if (thumbDrawable != null) {
            canvas.save();
            // Places the thumb's right edge at the progress point. With padding 80, thumb width
            // 40, range 400, max 100 and progress 50, thumbLeft = 80 - 40 + 50*400/100 = 240.
            // Multiplying before dividing keeps integer division from truncating to zero. At
            // progress 0, thumbOffset is added.
            int thumbLeft = paddingHorizontal - thumbDrawable.getIntrinsicWidth() + getProgress() * rangeWidth / getMax() + thumbOffset * (getProgress() == 0 ? 1 : 0);
            canvas.drawBitmap(thumbBitmap, thumbLeft, getPaddingTop(), paint);
            canvas.restore();
        }

        // Centres the track: a height of 100 with a track of 40 gives top 30 and bottom 70.
        // Horizontally it spans 0 to rangeWidth.
        progressBounds.set(0, (getHeight() - trackHeight) / 2, rangeWidth, (getHeight() + trackHeight) / 2);
        getProgressDrawable().setBounds(progressBounds);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Redraws so that the thumb bitmap moves with the new progress.
        postInvalidate();
        if (seekChangeListener != null) {
            seekChangeListener.onSeekChanged(this, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public interface OnSeekChangeListener {
        void onSeekChanged(MeterSeekBar seekBar, int progress, boolean fromUser);
    }

}
