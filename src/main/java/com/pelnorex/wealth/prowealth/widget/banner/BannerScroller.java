package com.pelnorex.wealth.prowealth.widget.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller whose page scrolls take the duration set here instead of the one ViewPager asks for.
 */
public class BannerScroller extends Scroller {

    private int duration;

    public BannerScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration > 0 ? this.duration : duration);
    }
}
