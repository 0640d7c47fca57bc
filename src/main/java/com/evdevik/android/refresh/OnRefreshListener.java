/*
 * Single-method callback for a refresh event; SimpleRefreshView implements it and forwards the
 * call.
 */
package com.evdevik.android.refresh;

public interface OnRefreshListener {
    void onRefresh();
}
