/*
 * getView picks the row layout by getItemViewType, gets a ViewHolder for that layout and lets the
 * subclass's fillItemView bind the item at that position. The list is held as given, so
 * getDataList returns that same list, and edits to it show after notifyDataSetChanged.
 */
package com.evdevik.android.ui.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView adapter over a data list. Each view type has its own row layout, in the order given;
 * rows are bound through a {@link ViewHolder}.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context context;
    private List<T> dataList;
    /**
     * The index is the view type; android's default getItemViewType returns 0, so subclasses with
     * several layouts override it to return 0 to n-1.
     */
    private int[] layoutResId;

    public BaseAdapter(Context context, List<T> dataList, int... layoutResId) {
        this.context = context;
        this.dataList = dataList;
        this.layoutResId = layoutResId;
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return layoutResId.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.create(convertView, LayoutInflater.from(context), parent,
                layoutResId[getItemViewType(position)]);
        fillItemView(holder, position);
        return holder.getConvertView();
    }

    protected abstract void fillItemView(ViewHolder holder, int position);
}
