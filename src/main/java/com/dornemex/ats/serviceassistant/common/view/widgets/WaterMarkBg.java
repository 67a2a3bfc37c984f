/*
 * Fills its bounds with white and tiles a watermark text over it, in rows tilted 30 degrees
 * counterclockwise, for use as a window background. The constructor fixes the text, color and
 * size. draw reads the current bounds on each call, so the pattern follows any resize. When no
 * text is given, the logged-in user's name from GlobalCache is used, followed by a fixed suffix.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.GlobalCache;
import com.dornemex.ats.serviceassistant.entity.User;

/**
 * 水印背景<br>
 * 使用方法：<br> <br>
 * WaterMarkBg mWaterMarkBg = new WaterMarkBg(this, "自定义文字");<br>
 * getWindow().setBackgroundDrawable(mWaterMarkBg);<br>
 */
public class WaterMarkBg extends Drawable {

    private Paint paint = new Paint();
    private String logo = "车商悦";
    private int textColor;
    private int textSize;

    public WaterMarkBg(Context context, String string) {
        if( string == null){
            User user = GlobalCache.getLoginUser(context);
            string = user.userName + "      车商悦";
        }
        this.textColor = ContextCompat.getColor(context, R.color.member_type_stroke);
        this.textSize = context.getResources().getDimensionPixelSize(R.dimen.normal_size);
        // The field's initial text is always overwritten here, so draw only ever uses the
        // constructor's string.
        this.logo = string;
    }


    @Override
    public void draw(@NonNull Canvas canvas) {

        int width = getBounds().right;
        int height = getBounds().bottom;

        canvas.drawColor(Color.WHITE);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        // save and restore keep the rotation from leaking into later drawing on the same canvas.
        canvas.save();
        canvas.rotate(-30);

        // Example: height 1000 gives rows at y = 100, 200, … 1000; with textLen 100 and width 600,
        // even rows start at x = -600 and odd rows at -500, so the copies alternate with gaps of
        // one text length.
        int index = 0;
        float textLen = paint.measureText(logo);
        // 行距至少为1像素，避免高度过小时死循环
        int stepY = Math.max(height / 10, 1);
        for (int positionY = height / 10; positionY <= height; positionY += stepY) {
            float startX = -width + (index++ % 2) * (textLen);
            for (float positionX = startX; positionX < width; positionX += 2 * textLen) {
                canvas.drawText(logo, positionX, positionY, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
