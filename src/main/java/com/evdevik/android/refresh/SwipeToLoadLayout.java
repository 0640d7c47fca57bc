/*
 * Tracks a vertical drag in track and onTouchEvent, stores it as a pixel offset and applies it in
 * onLayout by shifting the target and the footer below it. The status field allows either a
 * refresh or a load-more at a time. setRefreshing and setLoadingMore switch that status and call
 * the listeners, and callers end a run by passing false. On release, a downward offset starts a
 * refresh and the view snaps back. An upward pull that reaches the footer height leaves the footer
 * shown until setLoadingMore(false).
 */
package com.evdevik.android.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh and load-more container. Its children are found by id: the scrolling target
 * (swipe_target) and an optional footer (swipe_load_more_footer), which gets the trigger callbacks
 * it implements. Pulling the target down at its top refreshes; pulling it up at its bottom loads
 * more once the pull passes the footer's height.
 */
public class SwipeToLoadLayout extends ViewGroup {
    /**
     * Only STATUS_DEFAULT lets a new drag, refresh or load-more start; each of the other two
     * blocks the rest until it is ended.
     */
    private static final int STATUS_DEFAULT = 0, STATUS_REFRESHING = 1, STATUS_LOADING_MORE = 2;
    /**
     * The offset moves at half the finger's travel, so a 200 px pull shifts the content 100 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private View target, footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;
    private int status = STATUS_DEFAULT;
    /** Positive while pulled down, negative while the footer shows. */
    private int offset;
    /**
     * Finger travel in pixels that must be passed before a move counts as a drag, so taps and
     * small jitters still reach the target.
     */
    private final int touchSlop;
    /**
     * Y of the last ACTION_DOWN; both the slop test and the pulled offset are measured from it.
     */
    private float downY;
    /**
     * Set by track once a drag starts and cleared on release; onInterceptTouchEvent and
     * onTouchEvent both depend on it.
     */
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children are looked up only after inflation and either may be absent, so every use
        // checks for null or goes through height.
        target = findViewById(R.id.swipe_target);
        footer = findViewById(R.id.swipe_load_more_footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public boolean getLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    /**
     * true starts a refresh (listener called) unless a refresh or load-more runs;
     * false ends a running refresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && status == STATUS_DEFAULT) {
            status = STATUS_REFRESHING;
            if (onRefreshListener != null) onRefreshListener.onRefresh();
        } else if (!refreshing && status == STATUS_REFRESHING) {
            status = STATUS_DEFAULT;
        }
    }

    /**
     * true starts loading more (footer shown, listener called) when load-more is enabled and
     * nothing else runs; false ends a running load.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && status == STATUS_DEFAULT && loadMoreEnabled) {
            status = STATUS_LOADING_MORE;
            // Shifts the content up by the footer's full height so the footer is entirely visible
            // while loading.
            moveTo(-height(footer));
            if (footer instanceof SwipeTrigger) ((SwipeTrigger) footer).onRelease();
            if (footer instanceof SwipeLoadMoreTrigger) ((SwipeLoadMoreTrigger) footer).onLoadMore();
            if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore();
        } else if (!loadingMore && status == STATUS_LOADING_MORE) {
            // The footer gets onComplete while still shown, then the content slides back to 0, and
            // only then onReset.
            if (footer instanceof SwipeTrigger) ((SwipeTrigger) footer).onComplete();
            status = STATUS_DEFAULT;
            moveTo(0);
            if (footer instanceof SwipeTrigger) ((SwipeTrigger) footer).onReset();
        }
    }

    private int height(View view) {
        // A missing footer counts as 0 px, so with no footer any upward pull reaches the load-more
        // threshold.
        return view == null ? 0 : view.getMeasuredHeight();
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        // requestLayout makes onLayout run again, and that is where the new offset takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The footer is measured with no height limit so its own content decides its height, which
        // then serves as the load-more threshold.
        if (footer != null) footer.measure(childWidth, unspecified);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (target != null) {
            // The target gets the layout's exact height unless the parent leaves height open.
            target.measure(childWidth, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? unspecified : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                // When the height is not exact it follows the target: under AT_MOST 800 a 500 px
                // target gives 500, while a 900 px one is capped at 800.
                height = resolveSize(target.getMeasuredHeight(), heightMeasureSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        // The target keeps its full height and is shifted by offset, and the footer sits right
        // below it; with height 1000, footer 120 and offset -120, the target spans -120..880 and
        // the footer 880..1000.
        if (target != null) target.layout(0, offset, width, offset + height);
        if (footer != null) footer.layout(0, height + offset, width, height + offset + height(footer));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true once a drag starts takes the rest of the gesture away from the target.
        return track(ev);
    }

    /**
     * Starts a drag once the finger moves past the touch slop down from a target at its top, or up
     * from a target at its bottom while load-more is enabled.
     */
    private boolean track(MotionEvent ev) {
        // No new drag can begin while a refresh or load-more runs.
        if (target == null || status != STATUS_DEFAULT) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = ev.getY() - downY;
            // canScrollVertically(-1) being false means the target is at its top;
            // canScrollVertically(1) being false means it is at its bottom.
            dragging = (dy > touchSlop && !target.canScrollVertically(-1))
                    || (dy < -touchSlop && loadMoreEnabled && !target.canScrollVertically(1));
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Before a drag starts, this event may still begin one; returning true for ACTION_DOWN
        // keeps this view receiving the gesture's later events.
        if (!dragging) return track(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Distance from the down point at half rate: down at 300 and finger at 500 gives
                // 100, finger at 100 gives -100.
                int pulled = (int) ((ev.getY() - downY) * DRAG_RATE);
                // Upward offsets stay at 0 when load-more is off, for example when a drag begun
                // downward moves back above its start.
                if (pulled < 0 && !loadMoreEnabled) pulled = 0;
                moveTo(pulled);
                if (pulled < 0 && footer instanceof SwipeTrigger) ((SwipeTrigger) footer).onMove(pulled, false, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Read before moveTo(0) clears it.
                int reached = offset;
                moveTo(0);
                // Any downward offset starts a refresh, with no threshold, and ACTION_CANCEL is
                // handled the same as release.
                if (reached > 0) {
                    setRefreshing(true);
                } else if (reached < 0 && -reached >= height(footer)) {
                    setLoadingMore(true);
                }
                return true;
        }
        return true;
    }
}
