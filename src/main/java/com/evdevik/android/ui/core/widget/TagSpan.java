package com.evdevik.android.ui.core.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

public class TagSpan extends ReplacementSpan {
    private int mColor;
    private int mSize;
    private int mTextSizePx;
    private int mRadiusPx;
    private int paddingLR = 20;
    private int paddingTB = 10;
    private int strokeWidth = 1;

    public TagSpan(int color, int textSizePx, int radiusPx, int strokeWidth, int paddingLeftAndRight, int paddingTopAndBottom) {
        mColor = color;
        mTextSizePx = textSizePx;
        mRadiusPx = radiusPx;
        this.strokeWidth = strokeWidth;
        this.paddingLR = paddingLeftAndRight;
        this.paddingTB = paddingTopAndBottom;
    }

    public TagSpan(int color, int radiusPx, int strokeWidthPx, int paddingLeftAndRightPx, int paddingTopAndBottomPx) {
        this(color, 0, radiusPx, strokeWidthPx, paddingLeftAndRightPx, paddingTopAndBottomPx);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        // Must run before draw, which reads mSize. The text is measured at the size draw uses. Text
        // width 60, paddingLR 20 and stroke 1 give 60 + 2 * 21 = 102.
        Paint textPaint = new Paint(paint);
        if (mTextSizePx > 0) {
            textPaint.setTextSize(mTextSizePx);
        }
        mSize = (int) textPaint.measureText(charSequence, start, end);
        int internalPadding = paddingLR + strokeWidth;
        mSize += internalPadding * 2;
        return mSize;
    }

    /**
     * The text is drawn first, so the rectangle's font metrics come from the paint after
     * mTextSizePx and the colour have been applied to it.
     */
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end, float x, int top,
                     int y, int bottom, Paint paint) {

        // 文本
        drawTagText(canvas, charSequence, start, end, x, y, paint);

        // 圆角矩形
        drawTagRect(canvas, x, y, paint);
    }

    /**
     * 圆角矩形位置与形状
     */
    private void drawTagRect(Canvas canvas, float x, int y, Paint paint) {

        paint.setColor(mColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The left edge is inset by strokeWidth and the right edge by twice strokeWidth.
        // Vertically the box spans the font's top and bottom around the baseline y, widened by
        // paddingTB.
        RectF rectF = new RectF(x + strokeWidth, y + fm.top - paddingTB, x + mSize - strokeWidth * 2,
                y + fm.bottom + paddingTB);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, mRadiusPx, mRadiusPx, paint);

    }

    /**
     * 文本位置与形状
     */
    private void drawTagText(Canvas canvas, CharSequence charSequence, int start, int end, float x, int y, Paint paint) {
        // Zero keeps the paint's current text size. The paint is changed in place, so these
        // settings stay on it.
        if (mTextSizePx > 0){
            paint.setTextSize(mTextSizePx);
        }
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text is centre-aligned, so centerX is the middle of the span width measured in
        // getSize.
        int centerX = (int) x + mSize / 2;
        canvas.drawText(charSequence.subSequence(start, end).toString(), centerX, y, paint);
    }
}
