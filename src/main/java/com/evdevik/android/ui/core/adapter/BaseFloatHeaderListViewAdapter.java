/*
 * List adapter for a ListView whose rows are either group headers or items, with a separate float
 * view that pins the current group's header at the top while scrolling. Registered as the list's
 * scroll listener, onScroll finds the group rows just after and before the first visible row. It
 * positions the float view so an incoming header pushes it up, and tells the listener which group
 * to show. lastPosition holds the last group reported, so the listener is called only on a change;
 * notifyDataSetChanged resets it.
 */
package com.evdevik.android.ui.core.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import java.util.List;

/**
 * 支持两种 类型 的 subItem , 第一种是组 ,另一种是组内的 item.
 */
public abstract class BaseFloatHeaderListViewAdapter<T extends BaseModelWrap> extends BaseAdapter<T>
        implements AbsListView.OnScrollListener  {
    private static final boolean DEBUG = false;
    private static final int NOT_FOUND = -1;

    /**
     * 上次  container view 的 index
     */
    private int lastPosition = NOT_FOUND;

    /**
     * 用于 产生 section layer 的 view
     */
    private View mFloatView;

    private OnChangeFloatViewContentListener<T> mOnChangeFloatViewContentListener;

    /**
     * 在 列表前的  item 个数
     */
    private int mHeaderItemCount;

    public BaseFloatHeaderListViewAdapter(Context context, List<T> dataList, View floatView, OnChangeFloatViewContentListener<T> listener, int... layoutResId) {
        super(context, dataList, layoutResId);
        this.mFloatView = floatView;
        this.mOnChangeFloatViewContentListener = listener;
        if (mFloatView != null) {
            mFloatView.setClickable(true);
        }
        mHeaderItemCount = 0;
    }

    @Override
    public void notifyDataSetChanged() {
        // After a data change the same index may hold a different group, so it is forgotten and
        // the next scroll reports again.
        lastPosition = NOT_FOUND;
        super.notifyDataSetChanged();
    }

    /**
     * Must equal the number of rows the ListView places before the adapter data, because onScroll
     * subtracts it from list positions to get data indices.
     */
    public void setHeaderItemCount(int count) {
        mHeaderItemCount = count;
    }

    public void setFloatView(View mFloatView) {
        this.mFloatView = mFloatView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Group rows cannot be clicked.
        return !isGroup(position);
    }

    public boolean isGroup(int positon) {
        return getDataList().get(positon).getIsGroup();
    }

    public int getPreviousGroupPosition(int positon) {

        if (getDataList() == null
                || positon < 0 || positon >= getDataList().size())
            return NOT_FOUND;

        // The search includes positon itself, so a group row returns its own index.
        for (int i = positon; i >= 0; i--) {
            if (isGroup(i))
                return i;
        }
        return NOT_FOUND;
    }

    public int getNextGroupPosition(int positon) {

        if (getDataList() == null
                || positon < 0 || positon >= getDataList().size())
            return NOT_FOUND;

        for (int i = positon; i < getDataList().size(); i++) {
            if (isGroup(i))
                return i;
        }
        return NOT_FOUND;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When scrolling stops, onScroll runs again with the list's current range, so the float
        // view settles at the final position.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int firstVisibleItem = view.getFirstVisiblePosition();
            int visibleItemCount = view.getLastVisiblePosition() - firstVisibleItem
                    + 1;
            int totalItemCount = getCount();
            onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void notifyChangeFloatViewContent(int position) {
        // Reports only a group that differs from the last one. lastPosition changes only when a
        // listener is set.
        if (lastPosition == position) return;
        if (getDataList() != null
                && position >= 0 && position < getDataList().size())
            if (mOnChangeFloatViewContentListener != null) {
                lastPosition = position;
                mOnChangeFloatViewContentListener
                        .onChangeFloatViewContent(getItem(position));
            }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (mFloatView == null) {
            return;
        }
        log("firstVisibleItem:" + firstVisibleItem + " visibleItemCount:" + visibleItemCount + " totalItemCount:" + totalItemCount);
        if (visibleItemCount == 0) {
            mFloatView.setVisibility(View.INVISIBLE);
            return;
        }
        // Row 0 with top 0 means the list is at its very start with the real header in place, so
        // the float is hidden.
        int firstVisibleItemTop = view.getChildAt(0).getTop();
        log("firstVisibleItemTop : " + firstVisibleItemTop + "  firstVisibleItemBottom : " + view.getChildAt(0).getBottom());
        if (firstVisibleItem == 0 && firstVisibleItemTop == 0) {
            mFloatView.setVisibility(View.INVISIBLE);
            return;
        }

        // Turns the list position into a data index. While list header views are still the first
        // rows, nothing is changed.
        firstVisibleItem -= mHeaderItemCount;
        if (firstVisibleItem < 0) return;

        int nextGroupPosition = getNextGroupPosition(firstVisibleItem);
        // The previous group is searched from the row before the first visible one. So when the
        // first visible row is itself a group, the float keeps the group before it until that row
        // reaches the top.
        int preGroupPosition = getPreviousGroupPosition(firstVisibleItem - 1);
        if (nextGroupPosition == NOT_FOUND) {
            if (preGroupPosition == NOT_FOUND) {
                mFloatView.setVisibility(View.INVISIBLE);
            } else {
                mFloatView.setVisibility(View.VISIBLE);
                setY(mFloatView, 0);
                notifyChangeFloatViewContent(preGroupPosition);
            }
        } else {
            // ListView children cover only the visible rows, so the child index is the distance
            // from the first visible row. null means the next group lies below the visible rows.
            View nextView = view.getChildAt(nextGroupPosition - firstVisibleItem);
            if (nextView == null) {
                if (preGroupPosition == NOT_FOUND) {
                    mFloatView.setVisibility(View.INVISIBLE);
                } else {
                    mFloatView.setVisibility(View.VISIBLE);
                    setY(mFloatView, 0);
                    notifyChangeFloatViewContent(preGroupPosition);
                }
                return;
            }
            int nextTop = nextView.getTop();
            // Example: float height 60 and next header top 40 place the float at -20, with its
            // bottom touching the incoming header. It keeps the previous group until that header
            // is within 10 pixels of the top, then switches to the next group.
            if (nextTop <= mFloatView.getHeight() &&
                    nextTop > 0) {
                mFloatView.setVisibility(View.VISIBLE);
                setY(mFloatView, nextTop - mFloatView.getHeight());
                if (nextTop > 10) {
                    notifyChangeFloatViewContent(preGroupPosition);
                } else {
                    notifyChangeFloatViewContent(nextGroupPosition);
                }
            } else if (nextTop > mFloatView.getHeight()) {
                // The next header is still lower than the float's height, so the previous group,
                // if any, is pinned at 0.
                if (preGroupPosition == NOT_FOUND) {
                    mFloatView.setVisibility(View.INVISIBLE);
                } else {
                    mFloatView.setVisibility(View.VISIBLE);
                    setY(mFloatView, 0);
                    notifyChangeFloatViewContent(preGroupPosition);
                }
            } else {
                // A next header top at or above 0 means that group row has reached the top, so it
                // becomes the pinned group.
                mFloatView.setVisibility(View.VISIBLE);
                setY(mFloatView, 0);
                notifyChangeFloatViewContent(nextGroupPosition);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setY(View view, float y) {
        view.setY(y);
    }

    private void log(String str) {
        if (DEBUG) {
            System.out.println(str);
        }
    }

    public interface OnChangeFloatViewContentListener<T> {
        /**
         * Receives the data item of the group row to show in the float view.
         */
        void onChangeFloatViewContent(T group);
    }
}
