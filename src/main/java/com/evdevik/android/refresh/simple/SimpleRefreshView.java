/*
 * Swipe-to-load container that inflates a layout holding a RecyclerView, gives it a vertical
 * linear layout, and registers itself as both the refresh and the load-more listener of the parent
 * layout. Those events go to one optional OnSimpleRefreshListener and are dropped when none is
 * set. Callers start loading with requestRefresh or requestLoadMore and end either kind with
 * refreshCompleted.
 */
package com.evdevik.android.refresh.simple;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.evdevik.android.refresh.OnLoadMoreListener;
import com.evdevik.android.refresh.OnRefreshListener;
import com.evdevik.android.refresh.R;
import com.evdevik.android.refresh.SwipeToLoadLayout;

public class SimpleRefreshView extends SwipeToLoadLayout implements OnRefreshListener, OnLoadMoreListener {

    private RecyclerView recyclerView;
    private OnSimpleRefreshListener onSimpleRefreshListener;

    public SimpleRefreshView(Context context) {
        this(context, null);
    }

    public SimpleRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_simple_refresh, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The RecyclerView is found by the id swipe_target. getTargetView returns null until
        // onFinishInflate has run.
        recyclerView = findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        // Load-more starts switched off and stays off until setLoadMoreEnabled(true) is called.
        setLoadMoreEnabled(false);
    }

    public void setOnSimpleRefreshListener(OnSimpleRefreshListener onSimpleRefreshListener) {
        this.onSimpleRefreshListener = onSimpleRefreshListener;
    }

    public RecyclerView getTargetView() {
        return recyclerView;
    }

    public void requestRefresh() {
        setRefreshing(true);
    }

    public void requestLoadMore() {
        setLoadingMore(true);
    }

    /**
     * Ends whichever operation is active. Each flag is checked first so only a running state is
     * switched off, and a call with neither running does nothing.
     */
    public void refreshCompleted() {
        if (isRefreshing()) {
            setRefreshing(false);
        }
        if (isLoadingMore()) {
            setLoadingMore(false);
        }
    }

    @Override
    public void onLoadMore() {
        // The null check lets events arrive before a listener is set without failing.
        if (onSimpleRefreshListener != null)
            onSimpleRefreshListener.onLoadMore();
    }

    @Override
    public void onRefresh() {
        if (onSimpleRefreshListener != null)
            onSimpleRefreshListener.onRefresh();
    }
}
