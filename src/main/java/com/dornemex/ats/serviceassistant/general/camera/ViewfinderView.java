/*
 * Draws a scanning frame over a camera preview. The frame is a box centred horizontally and raised
 * above the middle, with the area outside it darkened, a thin border, thicker corner marks and a
 * hint line below. The box is recomputed in onSizeChanged from the shorter side of the view and
 * aspectRatio. That step also records the box's share of the view's width and height and notifies
 * the OnDrawCompletedListener. Callers read the box through getCropRect and the two rate getters,
 * which are meaningful only once the view has been sized.
 */
package com.dornemex.ats.serviceassistant.general.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;

public final class ViewfinderView extends View {


    /*************************************************************************
     * 系列常量定义
     ******************************************************/
    private static final int CORNER_THICKNESS = 10; // 识别线四角的宽度
    private static float density;//屏幕像素密度倍率

    /**
     * Runs from onSizeChanged, after the crop box is set and before the redraw is posted.
     */
    public interface OnDrawCompletedListener {
        void onDrawCompleted();
    }

    /**************************************************************************
     * 实例变量定义
     ******************************************************/
    private Rect cropRect; // 识别区域的边界
    /**
     * Box width over view width; stays 1.0 until the first onSizeChanged.
     */
    private float cropWidthRate = 1.0f;
    private float cropHeightRate = 1.0f;
    /**
     * Box height as a fraction of box width; set it before the view is sized, since only
     * onSizeChanged reads it.
     */
    private float aspectRatio = 0.5f; // 高/宽
    private Paint maskPaint; // 填充识别区域外部的阴影
    private Paint strokePaint; //绘制边框线
    /**
     * Length in pixels of each arm of a corner mark: 20 times the display density.
     */
    private int cornerLength;
    private String hintText;  //提示信息
    private Rect textBounds;
    private int textOffset; //文字偏移值
    private OnDrawCompletedListener drawCompletedListener;

    /**
     * 设置提示文字
     */
    public void setmText(String promptText) {
        // Measures the new text with the same paint onDraw uses. Once the box exists, it
        // invalidates only the strip holding the line, using onDraw's baseline formula;
        // textBounds.top is negative, so the strip spans from above the baseline to below it.
        this.hintText = promptText;
        strokePaint.getTextBounds(hintText, 0, hintText.length(), textBounds);
        if (cropRect != null) {
            int baseline = cropRect.bottom + textBounds.height() / 2 + textOffset;
            postInvalidate(0, baseline + textBounds.top, getWidth(), baseline + textBounds.bottom);
        }
    }

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewfinderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textBounds = new Rect();//用于获取字符串在屏幕中的范围
        density = context.getResources().getDisplayMetrics().density;//获取屏幕像素密度
        cornerLength = (int) (20 * density);//待识别区域四个角的线段长度
        textOffset = (int) (30 * density);//文字距离识别区域的高度
        // 绘制识别区域外部阴影的画笔
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(0x88000000);

        // 绘制识别区域四条边框线的画笔
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.GREEN);
        // Text size is set on the stroke paint, so measuring and drawing the hint share it.
        strokePaint.setTextSize(16 * density);
        hintText = "请将车牌放入框中，然后拍照识别";
        // Measured here so textBounds is valid even if setmText is never called.
        strokePaint.getTextBounds(hintText, 0, hintText.length(), textBounds);
    }

    /**
     * 设置识别区域的长宽比例（高/宽）
     */
    public void setAspectRatio(float aspectRatio) {
        // Only read in onSizeChanged, so a later call has no effect until the next size change.
        this.aspectRatio = aspectRatio;
    }

    public Rect getCropRect() {
        // Returns a copy so callers cannot move the drawn box; cropRect is first created in
        // onSizeChanged, so this needs the view to have been sized.
        Rect rect = new Rect();
        rect.left = cropRect.left;
        rect.top = cropRect.top;
        rect.right = cropRect.right;
        rect.bottom = cropRect.bottom;

        return rect;
    }

    /**
     * 获取识别区域宽度占整个视图宽度的比例
     */
    public float getCropWidthRate() {
        return cropWidthRate;
    }

    /**
     * 获取识别区域高度占整个视图高度的比例
     */
    public float getCropHeightRate() {
        return cropHeightRate;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The box is 95% of the shorter side wide and aspectRatio times that high. For example,
        // w=1080, h=1920 and aspectRatio 0.5 give cropWidth 1026, cropHeight 513, cropWidthRate
        // 0.95, cropHeightRate 0.267, left 27, right 1053, and top (1920-513)/2 = 703 minus
        // upCount.
        int min = w < h ? w : h;

        int cropWidth = (int) (min * 0.95);
        int cropHeight = (int) (cropWidth * aspectRatio);

        cropWidthRate = (float) cropWidth / w;
        cropHeightRate = (float) cropHeight / h;

        // Raises the box above the vertical centre by the value KeyboardUtils.dp2px gives for 50.
        int upCount = KeyboardUtils.dp2px(getContext(), 50);

        int top = (h - cropHeight) / 2 - upCount;
        // The existing Rect is reused on later size changes instead of making a new one.
        if (cropRect == null) {
            cropRect = new Rect((w - cropWidth) / 2, top, (w + cropWidth) / 2, top + cropHeight);
        } else {
            cropRect.set((w - cropWidth) / 2, top, (w + cropWidth) / 2, top + cropHeight);
        }

        // The listener runs after the box and rates are updated, so it may read them.
        if (drawCompletedListener != null) {
            drawCompletedListener.onDrawCompleted();
        }
        postInvalidate(); //刷新整个视图范围
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn before the first size change has set the box, or when the box is empty.
        if (cropRect == null || cropRect.isEmpty()) return;
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        // 绘制识别区域外部的阴影，使识别区域内颜色保持原样，识别区域外变暗
        canvas.drawRect(0, 0, width, cropRect.top, maskPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, width, cropRect.bottom, maskPaint);
        canvas.drawRect(0, cropRect.bottom, width, height, maskPaint);
        // 将识别区域四周边框以线条形式绘制出来
        strokePaint.setColor(Color.WHITE);
        canvas.drawLine(cropRect.left, cropRect.top, cropRect.right, cropRect.top, strokePaint);
        canvas.drawLine(cropRect.left, cropRect.bottom, cropRect.right, cropRect.bottom, strokePaint);
        canvas.drawLine(cropRect.left, cropRect.top, cropRect.left, cropRect.bottom, strokePaint);
        canvas.drawLine(cropRect.right, cropRect.top, cropRect.right, cropRect.bottom, strokePaint);
        strokePaint.setColor(0xff4671df);
        // 加粗绘制识别区域四个顶角
        canvas.drawRect(cropRect.left, cropRect.top, cropRect.left + cornerLength, cropRect.top + CORNER_THICKNESS, strokePaint);
        canvas.drawRect(cropRect.left, cropRect.top, cropRect.left + CORNER_THICKNESS, cropRect.top + cornerLength, strokePaint);

        canvas.drawRect(cropRect.right - cornerLength, cropRect.top, cropRect.right, cropRect.top + CORNER_THICKNESS, strokePaint);
        canvas.drawRect(cropRect.right - CORNER_THICKNESS, cropRect.top, cropRect.right, cropRect.top + cornerLength, strokePaint);

        canvas.drawRect(cropRect.left, cropRect.bottom - CORNER_THICKNESS, cropRect.left + cornerLength, cropRect.bottom, strokePaint);
        canvas.drawRect(cropRect.left, cropRect.bottom - cornerLength, cropRect.left + CORNER_THICKNESS, cropRect.bottom, strokePaint);

        canvas.drawRect(cropRect.right - cornerLength, cropRect.bottom - CORNER_THICKNESS, cropRect.right, cropRect.bottom, strokePaint);
        canvas.drawRect(cropRect.right - CORNER_THICKNESS, cropRect.bottom - cornerLength, cropRect.right, cropRect.bottom, strokePaint);

        // Integer division centres the text horizontally; for example, view width 1080 and text
        // width 401 give 540 - 200 = 340. The baseline sits textOffset plus half the text height
        // below the box, matching the strip setmText invalidates.
        float textStartX = getWidth() / 2 - textBounds.width() / 2;
        float textStartY = cropRect.bottom + textBounds.height() / 2 + textOffset;

        strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.important_assist_color));
        canvas.drawText(hintText, textStartX, textStartY, strokePaint);
    }

    /**
     * Set it before the view is laid out to receive the first onSizeChanged.
     */
    public void setOnDrawCompletedListener(OnDrawCompletedListener listener) {
        this.drawCompletedListener = listener;
    }
}
