// Stand-in for MarqueeLayout (com.oushangfeng.marqueelayout, not served by the registry): shows its adapter's
// items one at a time, switching to the next on a timer once started. It reads no XML attributes, so the
// library's committed R (pending/com/oushangfeng/marqueelayout/R.java) does not need matching attrs.
package com.oushangfeng.marqueelayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class MarqueeLayout extends FrameLayout {

    /** How long each item stays before the next slides in, in milliseconds. */
    private static final long SWITCH_TIME = 3000;
    private static final long SCROLL_TIME = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable switcher = this::showNext;
    private boolean started;
    private int current;

    public MarqueeLayout(Context context) {
        super(context);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the items with the adapter's, showing the first. */
    public void setAdapter(MarqueeLayoutAdapter adapter) {
        removeAllViews();
        current = 0;
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            View item = adapter.createView(this, i);
            item.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(item);
        }
    }

    /** Starts cycling through the items (when there is more than one). */
    public void start() {
        started = true;
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(switcher);
        if (started && getChildCount() > 1) {
            handler.postDelayed(switcher, SWITCH_TIME);
        }
    }

    private void showNext() {
        if (getChildCount() > 1) {
            getChildAt(current).setVisibility(GONE);
            current = (current + 1) % getChildCount();
            View next = getChildAt(current);
            next.setVisibility(VISIBLE);
            Animation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            slideUp.setDuration(SCROLL_TIME);
            next.startAnimation(slideUp);
        }
        schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(switcher);
        super.onDetachedFromWindow();
    }
}
