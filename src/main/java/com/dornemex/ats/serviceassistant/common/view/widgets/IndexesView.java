/*
 * Draws a vertical strip of index labels and turns touches on it into label selections. onDraw
 * centres each label horizontally in rows of height / 27 and colours the selected label blue.
 * dispatchTouchEvent maps the touch Y to a row with the same geometry. While the finger moves onto
 * a new valid row, it updates the selection, shows the label in an optional hint TextView and
 * notifies the listener. Lifting the finger hides the hint. getPositionForLetter finds a label by
 * its first character.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;

public class IndexesView extends View {
    /**
     * Default labels are "#" followed by A to Z, 27 in all; setLabels replaces them.
     */
    public String[] letters = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private int selectedIndex;
    private Paint paint = new Paint();
    private TextView hintView;
    private OnTouchingLetterChangedListener listener;
    /**
     * Set in onDraw and reused by dispatchTouchEvent, so mapping a touch to a row depends on an
     * earlier draw; until then it is 0.
     */
    int itemHeight;

    public IndexesView(Context context) {
        super(context);
    }

    public IndexesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView mTextDialog) {
        this.hintView = mTextDialog;
    }

    public void setLabels(@NonNull String[] labels) {
        letters = labels;
        postInvalidate();
    }

    public void setChoose(int choose) {
        selectedIndex = choose;
        postInvalidate();
    }

    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        int count = letters.length;
        // The row height is always height / 27, whatever the number of labels. Example: a height
        // of 540 gives 20 px rows, and 10 labels form a 200 px block that starts at (540 - 200) /
        // 2 = 170.
        itemHeight = height / 27;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.label_color));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // The paint is set up again for every row because paint.reset() at the end of the loop
            // clears the highlight colour and bold setting.
            paint.setTextSize(dpToPx(getContext(), 10));
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float offsetX = width / 2 - paint.measureText(letters[i]) / 2;
            float offsetY = 0;
            // With more than 27 labels, rows start at the top and the later ones fall below the
            // view's height.
            if (count <= 27) {
                int top = (height - itemHeight * count) / 2;
                offsetY = top + i * itemHeight + itemHeight / 2;
            } else {
                offsetY = i * itemHeight + itemHeight;
            }
            canvas.drawText(letters[i], offsetX, offsetY, paint);
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        int record = 0;
        int count = letters.length;
        if (count <= 27) {
            int top = (getHeight() - itemHeight * count) / 2;
            // Same geometry as onDraw. Example: top 170, itemHeight 20, y 215 gives row 2. The int
            // cast truncates toward zero, so a touch up to one row above the block still maps to
            // row 0.
            record = (int) ((y - top) / itemHeight);
        } else {
            final int c = (int) (y / itemHeight);
            record = c;
        }
        final int c = record;
        switch (action) {
            // On release only the hint is hidden; the selection stays where it was.
            case MotionEvent.ACTION_UP:

                invalidate();
                if (hintView != null)
                    hintView.setVisibility(View.INVISIBLE);
                break;

            default:
                // Every other action selects, including down, move and cancel. Staying on the same
                // row does not notify again, and rows outside the labels are ignored.
                if (oldChoose != c) {
                    if (c >= 0 && c < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[c]);
                        }
                        if (hintView != null) {
                            hintView.setText(letters[c]);
                            hintView.setVisibility(View.VISIBLE);
                        }

                        selectedIndex = c;
                        invalidate();
                    }
                }

                break;
        }
        // Returning true for every event means this view consumes the whole gesture, and its
        // onTouchEvent is never reached.
        return true;
    }

    /**
     * Compares the uppercased first character of each label with the first character of letter as
     * it is given, so letter must already be uppercase. An empty letter throws
     * StringIndexOutOfBoundsException. Returns -1 when nothing matches.
     */
    public int getPositionForLetter(String letter) {
        if (letters == null || letters.length == 0) return -1;
        char c = letter.charAt(0);
        int length = letters.length;
        for (int i = 0; i < length; i++) {
            if (letters[i].toUpperCase().charAt(0) == c) {
                return i;
            }
        }
        return -1;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }
}
