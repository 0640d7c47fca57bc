/*
 * Single-method hook that a header view implements to enter its refreshing state.
 */
package com.evdevik.android.refresh;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
