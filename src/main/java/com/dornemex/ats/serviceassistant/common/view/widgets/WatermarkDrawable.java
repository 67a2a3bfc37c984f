/*
 * A drawable that fills its area with the background color and then tiles a watermark text across
 * it in rows slanted 30 degrees. When no text is given, the constructor builds one from the stored
 * user's name plus a fixed suffix, or uses the suffix alone when no user is stored. Text color and
 * size come from resources, and alpha and color filter are ignored.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.entity.User;

public class WatermarkDrawable extends Drawable {

    private int textColor;
    private String text;
    private Paint paint = new Paint();
    private int textSize;
    private Context context;

    public WatermarkDrawable(Context context, String watermark) {
        // A null watermark means the text is built from the stored user.
        if (watermark == null){
            User user = AppPrefs.loadUser(context);
            if (user != null) {
                watermark = user.userName + "      车商悦";
            } else {
                watermark = "车商悦";
            }
        }

        this.textColor = ContextCompat.getColor(context, R.color.disable);
        this.textSize = context.getResources().getDimensionPixelSize(R.dimen.normal_size);
        this.text = watermark;
        this.context = context;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int i) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The right and bottom edges serve as the size, so the tiling is laid out from the canvas
        // origin.
        int width = getBounds().right;
        int height = getBounds().bottom;
        canvas.drawColor(ContextCompat.getColor(context, R.color.bg_color));
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        canvas.save();
        // The canvas rotates about its origin; the save and restore around it keep the rotation
        // out of later drawing.
        canvas.rotate(-30);
        float textWidth = paint.measureText(text);
        // Rows a tenth of the height apart, e.g. a height of 800 gives rows every 80px.
        int step = height/10;
        int index = 0;
        // a zero step (bounds under 10px high) would never advance
        for (int y = step; step > 0 && y <= height + width; y+=step) {
            // Alternate rows shift by textWidth, and copies sit 2 × textWidth apart. E.g. with
            // textWidth 100, even rows start at -width and odd rows at -width + 100. Starting at
            // -width and running y to height + width lets the slanted rows reach past the bounds.
            for (float x = -width + index%2*textWidth; x < width; x+=2 * textWidth) {
                canvas.drawText(text, x, y, paint);
            }
            index++;
        }
        canvas.restore();
    }
}
