/*
 * Joins the refresh and load-more callbacks into one type, so SimpleRefreshView takes a single
 * listener for both.
 */
package com.evdevik.android.refresh.simple;

import com.evdevik.android.refresh.OnLoadMoreListener;
import com.evdevik.android.refresh.OnRefreshListener;

public interface OnSimpleRefreshListener extends OnRefreshListener,OnLoadMoreListener {
}
