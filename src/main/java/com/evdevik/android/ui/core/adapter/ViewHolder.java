/*
 * Holder for ListView-style adapters. create inflates a row the first time and stores the holder
 * in the row's tag; later calls with a recycled convertView take the holder back from that tag.
 * findView caches child lookups by id, so each id found is searched only once per row.
 */
package com.evdevik.android.ui.core.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private View mConvertView;

    private SparseArray<View> mViews;

    private ViewHolder(LayoutInflater inflater, ViewGroup container, int layoutResId) {
        mConvertView = inflater.inflate(layoutResId, container, false);
        mViews = new SparseArray<>();
    }

    public static ViewHolder create(View convertView, LayoutInflater inflater,
            ViewGroup container, int layoutResId) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(inflater, container, layoutResId);
            holder.mConvertView.setTag(holder);
        } else {
            // convertView must come from create; a row from elsewhere has a different tag or none.
            holder = (ViewHolder) convertView.getTag();
        }
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        View v = mViews.get(resId);
        if (v == null) {
            v = mConvertView.findViewById(resId);
            // A null result is stored too, but SparseArray.get returns null for it just as for an
            // absent key, so a missing id is searched again on every call.
            mViews.put(resId, v);
        }
        return (T) v;
    }

    public void setText(int resId, CharSequence text) {
        TextView v = findView(resId);
        v.setText(text);
    }

    public void setText(int resId, int strResId) {
        TextView v = findView(resId);
        v.setText(strResId);
    }

    public void setImage(int resId, int imgResId) {
        ImageView v = findView(resId);
        v.setImageResource(imgResId);
    }

    public void setVisibility(int resId, int visibility) {
        findView(resId).setVisibility(visibility);
    }
}
