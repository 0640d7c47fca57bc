/*
 * Drives a SimpleRefreshView both through its request methods and through real touch drags. Each
 * listener callback is recorded as a string, so the tests can compare the exact sequence. setUp
 * calls onFinishInflate by hand, then measures and lays out the view at 480 by 800, so the drags
 * have a size to act on.
 */
package com.evdevik.android.refresh.simple;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evdevik.android.refresh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SimpleRefreshViewTest {
    /**
     * Each callback appends one entry, and calls.toString() gives text such as "[refresh,
     * loadMore]" for comparison.
     */
    private final List<String> calls = new ArrayList<>();
    private SimpleRefreshView view;

    @Before
    public void setUp() {
        view = new SimpleRefreshView(RuntimeEnvironment.getApplication());
        // what inflating it from a layout does
        view.onFinishInflate();
        view.setOnSimpleRefreshListener(new OnSimpleRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("loadMore");
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void refreshAndLoadMoreReachTheListenerOnce() {
        view.requestRefresh();
        // Asked while a refresh is still running, so no loadMore callback follows.
        view.requestLoadMore();
        assertTrue(view.isRefreshing());
        view.refreshCompleted();
        assertFalse(view.isRefreshing());

        // Load more is off by default, so the list still holds only "refresh".
        view.requestLoadMore();
        assertEquals("[refresh]", calls.toString());

        view.setLoadMoreEnabled(true);
        view.requestLoadMore();
        TextView footerText = view.findViewById(R.id.tvLoadMore);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.refresh_loading_more), footerText.getText().toString());
        // refreshCompleted also ends a load more, as the isLoadingMore check below shows.
        view.refreshCompleted();

        assertEquals("[refresh, loadMore]", calls.toString());
        assertFalse(view.isLoadingMore());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.refresh_load_more_complete), footerText.getText().toString());
    }

    @Test
    public void pullingTheListRefreshesAndLoadsMore() {
        // Dragging down from y 100 to 400 pulls the list to refresh.
        drag(100, 400);
        assertEquals("[refresh]", calls.toString());
        view.refreshCompleted();

        view.setLoadMoreEnabled(true);
        // A drag upward asks for more only while load more is enabled.
        drag(400, 100);
        assertEquals("[refresh, loadMore]", calls.toString());
        view.refreshCompleted();

        view.setLoadMoreEnabled(false);
        drag(400, 100);
        assertEquals("pull-up with load-more off does nothing", "[refresh, loadMore]", calls.toString());
    }

    /**
     * Sends a down, four moves and an up, 10ms apart, at x 240, the view's horizontal middle;
     * going from 100 to 400, the moves land at 175, 250, 325 and 400.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            float y = fromY + (toY - fromY) * i / 4;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 240, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 240, toY, 0));
    }
}
