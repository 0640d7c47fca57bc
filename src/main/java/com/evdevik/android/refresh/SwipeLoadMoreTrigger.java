/*
 * Single-method hook that a footer view implements to enter its loading state.
 */
package com.evdevik.android.refresh;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
