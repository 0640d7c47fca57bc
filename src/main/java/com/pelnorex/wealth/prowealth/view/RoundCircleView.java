/*
 * Draws a filled circle whose diameter is the view's shorter side, centred in the view, and picks
 * its colour from isPressed on every draw. Redrawing on each drawable state change keeps the
 * colour in step with presses.
 */
package com.pelnorex.wealth.prowealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round shutter button: white, grey while pressed.
 */
public class RoundCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a clickable view tracks the pressed state from touches, and onDraw depends on that
        // state.
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(isPressed() ? Color.LTGRAY : Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A change of the pressed state does not redraw the view by itself, so it is requested
        // here.
        invalidate();
    }
}
