// Stand-in for MarqueeLayout's MarqueeLayoutAdapter (com.oushangfeng.marqueelayout, not served by the registry):
// the items of a MarqueeLayout and the view made for each.
package com.oushangfeng.marqueelayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MarqueeLayoutAdapter<T> {

    private final List<T> data;
    private OnItemClickListener itemClickListener;

    public MarqueeLayoutAdapter(List<T> data) {
        this.data = data;
    }

    /** Fills the view inflated from getItemLayoutId() for the item at position. */
    public abstract void initView(View view, int position, T item);

    public abstract int getItemLayoutId();

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /** Inflates and fills the view of one item; a tap on it goes to the click listener. */
    View createView(ViewGroup parent, final int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        initView(view, position, data.get(position));
        view.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(v, position);
            }
        });
        return view;
    }
}
