/*
 * Draws one dot per banner page, centred in the view, then paints the current page's dot over it
 * in the indicator colour. The pager callbacks write currentIndex and offset, and onDraw reads
 * them, so each change ends with invalidate(). A selected page always snaps the indicator to a
 * whole index; a drag moves it only while followTouch is set.
 */
package com.pelnorex.wealth.prowealth.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.evdevik.android.utils.UIUtil;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots, one per banner page, centred; the current page's dot has the indicator colour.
 * With followTouch the dot moves along while the page is dragged.
 */
public class ProCircleNavigator extends View implements IPagerNavigator {

    /**
     * One Paint serves both drawing passes; its colour is set before each pass.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int spacing;
    private int circleCount;
    private int circleColor;
    private int indicatorColor;
    private boolean followTouch;
    private int currentIndex;
    private float offset;

    public ProCircleNavigator(Context context) {
        super(context);
        // Sizes in pixels: a 3dp radius and 8dp of space between neighbouring dots.
        radius = UIUtil.dip2px(context, 3);
        spacing = UIUtil.dip2px(context, 8);
    }

    public void setTouchable(boolean touchable) {
        setClickable(touchable);
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pages nothing is drawn, not even the indicator.
        if (circleCount == 0) return;
        // Worked numbers at 1px per dp, a 100px width and three dots: step is 14, startX is (100 -
        // 42 + 8) / 2 + 3 = 36, so the dots sit at 36, 50 and 64, leaving 33px on either side.
        float step = radius * 2 + spacing;
        float startX = (getWidth() - step * circleCount + spacing) / 2f + radius;
        float y = getHeight() / 2f;
        paint.setColor(circleColor);
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(startX + step * i, y, radius, paint);
        }
        paint.setColor(indicatorColor);
        canvas.drawCircle(startX + step * (currentIndex + offset), y, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (followTouch) {
            currentIndex = position;
            // On the last dot the drag fraction is dropped, so the indicator is never drawn past
            // the last dot.
            offset = position == circleCount - 1 ? 0 : positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
