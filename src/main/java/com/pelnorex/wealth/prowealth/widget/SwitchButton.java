/*
 * A custom-drawn toggle: a pill-shaped outline with a round knob at the left end when off and the
 * right end when on. A tap flips the state through the click listener installed in init. A drag
 * shifts the knob by mDeltaX, limited to the allowed direction and to mMoveLength, and on release
 * the state flips only past half that distance. onMeasure derives the outline, knob radius and
 * travel from the measured size, and onDraw picks paint colors and styles from the state. Changes
 * go to an ISwitchListener; the public setOnClickListener only logs a warning.
 */
package com.pelnorex.wealth.prowealth.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evdevik.android.utils.L;
import com.evdevik.android.utils.UIUtil;
import com.pelnorex.wealth.prowealth.R;

import java.util.concurrent.atomic.AtomicInteger;

public class SwitchButton extends View {

    /**
     * Used for both outline and knob while off.
     */
    private int mCloseColor;

    private int mOpenColor;
    private int mOpenSolidColor;

    private Paint mOutlinePaint;

    private float mPadding;
    private float mMargin;
    private float mRadius;
    /**
     * Horizontal travel of the knob center, outline width minus height; set in onMeasure, so it is
     * 0 before the first measure.
     */
    private float mMoveLength;

    private RectF mOutLineRect;

    private boolean isOpen;

    /**
     * Drag offset added to the knob's x in onDraw; every state change resets it to 0, so the knob
     * snaps to an end.
     */
    private float mDeltaX;

    /**
     * X of ACTION_DOWN; each move's offset is taken from here, not from the previous move.
     */
    private float mLastX;

    private Paint mBarPaint;

    /**
     * Counts move events since ACTION_DOWN; together with mMoveSlop it tells a tap from a drag.
     */
    private AtomicInteger mMoveCount;
    private float mMoveSlop;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SwitchButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mCloseColor = context.getResources().getColor(R.color.switch_button_close_color);
        mOpenColor = context.getResources().getColor(R.color.switch_button_open_color);
        mOpenSolidColor = context.getResources().getColor(R.color.switch_button_open_solid_color);

        mOutlinePaint = new Paint();
        mOutlinePaint.setColor(mCloseColor);
        mOutlinePaint.setStrokeWidth(UIUtil.dip2px(context, 1));
        mOutlinePaint.setAntiAlias(true);

        mOutLineRect = new RectF();

        mBarPaint = new Paint();
        mBarPaint.setColor(mCloseColor);
        mBarPaint.setStrokeWidth(UIUtil.dip2px(context, 1));
        mBarPaint.setAntiAlias(true);

        mPadding = UIUtil.dip2px(context, 1);
        // One raw pixel, not converted from dp like mPadding; it shrinks the knob so it sits
        // inside the outline.
        mMargin = 1;

        isOpen = false;

        mDeltaX = 0;

        mMoveCount = new AtomicInteger(0);
        mMoveSlop = UIUtil.dip2px(context, 2);

        // Calls the super version because this class's override only logs; this listener is what
        // turns a tap into a toggle.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switchStatus(!isOpen());
            }
        });

        // Returning false leaves every event to onTouchEvent.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    private ISwitchListener switchListener;

    public void setSwitchListener(ISwitchListener listener) {
        this.switchListener = listener;
    }

    @Override
    @Deprecated
    public void setOnClickListener(OnClickListener l) {
        L.w(this, "use setSwitchListener instead.");
    }

    public void switchStatus(boolean open) {
        switchStatus(open, true);
    }

    /**
     * Pass fireEvent false to set the state from code without calling the listener back.
     */
    public void switchStatus(boolean open, boolean fireEvent) {
        isOpen = open;
        mDeltaX = 0;
        invalidate();

        if (fireEvent && switchListener != null) {
            switchListener.onSwitch(this, isOpen);
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mMoveCount.set(0);
                break;
            case MotionEvent.ACTION_MOVE:
                mDeltaX = event.getX() - mLastX;

                // An open knob may only move left (negative offset) and a closed one only right.
                if (isOpen) {
                    if (mDeltaX > 0) {
                        mDeltaX = 0;
                    }
                } else {
                    if (mDeltaX < 0) {
                        mDeltaX = 0;
                    }
                }

                // With mMoveLength 50 and the switch off, a drag of +70 is held at 50 and one of
                // -10 at 0.
                if (mDeltaX > mMoveLength) {
                    mDeltaX = mMoveLength;
                } else if (mDeltaX < -mMoveLength) {
                    mDeltaX = -mMoveLength;
                }

                invalidate();

                // Until there have been 5 moves and the offset passes the slop, events still go to
                // super so View's press and click tracking stays alive; after that the drag
                // consumes them.
                if (mMoveCount.incrementAndGet() < 5 || Math.abs(mDeltaX) < mMoveSlop) {
                    return super.onTouchEvent(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Same test as during moves: a short or tiny gesture is a tap, so the knob snaps
                // back and super performs the click that toggles.
                boolean isClick = mMoveCount.get() < 5 || Math.abs(mDeltaX) < mMoveSlop;
                mMoveCount.set(0);
                if (isClick) {
                    mDeltaX = 0;
                    invalidate();
                    return super.onTouchEvent(event);
                }
                if (isOpen) {
                    // Half the travel decides: with mMoveLength 50 and the switch open, -30 passes
                    // -25 and closes it, while -20 snaps back.
                    if (mDeltaX < -mMoveLength / 2.0f) {
                        switchStatus(false);
                        return true;
                    }
                } else {
                    if (mDeltaX > mMoveLength / 2.0f) {
                        switchStatus(true);
                        return true;
                    }
                }

                // A drag short of half the travel leaves the state and puts the knob back.
                mDeltaX = 0;
                invalidate();
                return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mOutLineRect.left = mPadding;
        mOutLineRect.top = mPadding;
        // Example: measured 104 by 54 with mPadding 2 gives a rect from (2,2) to (100,50), 98 by
        // 48, so mRadius is 23 and mMoveLength is 50.
        mOutLineRect.right = getMeasuredWidth() - mPadding * 2;
        mOutLineRect.bottom = getMeasuredHeight() - mPadding * 2;

        mRadius = (mOutLineRect.height() / 2.0F) - mMargin;

        // The knob center moves from left + h to right - h, a distance of width minus height.
        mMoveLength = mOutLineRect.width() - mOutLineRect.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        float h = mOutLineRect.height() / 2.0F;
        float x = mOutLineRect.left + h;
        float y = mOutLineRect.top + h;
        // The knob center starts at the left end and shifts by the full travel when open; mDeltaX
        // then adds the drag.
        if (isOpen) {
            x += mMoveLength;

            mOutlinePaint.setColor(mOpenColor);
            mOutlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);

            mBarPaint.setColor(mOpenSolidColor);
            mBarPaint.setStyle(Paint.Style.FILL);
        } else {
            mOutlinePaint.setColor(mCloseColor);
            mOutlinePaint.setStyle(Paint.Style.STROKE);

            mBarPaint.setColor(mCloseColor);
            mBarPaint.setStyle(Paint.Style.STROKE);
        }

        // A corner radius of half the height gives the rounded ends.
        canvas.drawRoundRect(mOutLineRect, h, h, mOutlinePaint);
        canvas.drawCircle(x + mDeltaX, y, mRadius, mBarPaint);
        canvas.restore();
    }

    public interface ISwitchListener {
        void onSwitch(SwitchButton switchButton, boolean status);
    }
}
