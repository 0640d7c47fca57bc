/*
 * Single-method callback for a load-more event; SimpleRefreshView implements it and forwards the
 * call.
 */
package com.evdevik.android.refresh;

public interface OnLoadMoreListener {
    void onLoadMore();
}
