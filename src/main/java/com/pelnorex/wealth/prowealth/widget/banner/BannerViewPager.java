/*
 * A ViewPager whose private mScroller field is replaced by reflection with a BannerScroller given
 * setDuration(800), and whose touch handling can be turned off with setScrollable. If the
 * reflection fails, the stack trace is printed and the default scroller stays.
 */
package com.pelnorex.wealth.prowealth.widget.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

public class BannerViewPager extends ViewPager {

    private boolean scrollable = true;

    public BannerViewPager(@NonNull Context context) {
        this(context, null);
    }

    public BannerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        try {
            // Looks up the private field by name, so the swap depends on ViewPager keeping that
            // field.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            BannerScroller bannerScroller = new BannerScroller(getContext());
            bannerScroller.setDuration(800);
            mScroller.set(this, bannerScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            // At item 0 with no page views, as with an empty adapter, the touch is refused instead
            // of passed to ViewPager.
            if (getCurrentItem() == 0 && getChildCount() == 0){
                return false;
            }
            return super.onTouchEvent(ev);
        } else {
            // When not scrollable the pager neither consumes nor intercepts touches, so they go on
            // to its children and parents.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            if (getCurrentItem() == 0 && getChildCount() == 0){
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
