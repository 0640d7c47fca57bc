/*
 * RecyclerView adapter base. Subclasses name a layout for each view type and fill rows through a
 * holder that caches child views by id. The adapter is itself the click and long-click listener of
 * every row, and maps a clicked row back to its layout position before calling the item listeners
 * set on it. Data can be replaced or appended through notifyDataSetChanged(list, append), and a
 * null list counts as empty.
 */
package com.evdevik.android.ui.core.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T>
        extends RecyclerView.Adapter<BaseRecyclerViewAdapter.RecyclerViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {
    protected Context context;

    public List<T> dataList;

    private OnClickListener onClickListener;
    private OnLongClickListener onLongClickListener;

    public BaseRecyclerViewAdapter(Context context, @Nullable List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    protected View provideItemView(ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches rows itself.
        return LayoutInflater.from(context).inflate(provideItemLayoutId(viewType), parent, false);
    }

    protected abstract int provideItemLayoutId(int viewType);

    public List<T> getDataList() {
        return dataList;
    }

    public void notifyDataSetChanged(List<T> dataList) {
        notifyDataSetChanged(dataList, false);
    }

    public void notifyDataSetChanged(List<T> dataList, boolean append) {
        if (append) {
            // Appending adds into the current list object, so that list must be mutable. With no
            // current list the new items are dropped, though the notification still runs.
            if (this.dataList != null) this.dataList.addAll(dataList);
        } else {
            this.dataList = dataList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(provideItemView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Listeners are rebound on every bind because rows are recycled: a row reused for a
        // disabled position must lose the listener an earlier position gave it.
        onBindClickListener(holder);
        onBindLongClickListener(holder);
        fillItemView(holder, position);
    }

    protected abstract void fillItemView(@NonNull RecyclerViewHolder holder, int position);

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            // One listener serves all rows, so the position comes from the row's layout params at
            // click time, not at bind time.
            onClickListener.onClickItem(v, getClickedPosition(v));
        }
    }

    /**
     * Lets subclasses report a click on a child view with a position they already know.
     */
    public void onClick(View view, int position) {
        if (onClickListener != null) {
            onClickListener.onClickItem(view, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onLongClickListener != null) {
            // Returning true consumes the long press so no click follows it. With no listener set,
            // the long press is not consumed.
            onLongClickListener.onLongClickItem(v, getClickedPosition(v));
            return true;
        }
        return false;
    }

    /**
     * Override to make rows unclickable; it is consulted only at bind time.
     */
    protected boolean isEnabled(int pos) {
        return true;
    }

    protected void onBindClickListener(RecyclerViewHolder holder) {

        boolean enable = isEnabled(holder.getLayoutPosition());
        // A disabled row, or an adapter with no click listener, clears any listener left on the
        // recycled row.
        if (!enable || onClickListener == null) {
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setOnClickListener(this);
        }
    }

    protected void onBindLongClickListener(RecyclerViewHolder holder) {
        if (onLongClickListener == null) {
            holder.itemView.setOnLongClickListener(null);
        } else {
            holder.itemView.setOnLongClickListener(this);
        }
    }


    protected int getClickedPosition(View view) {
        // The view must be a row attached to the RecyclerView, whose layout params are
        // RecyclerView.LayoutParams; a child inside a row fails this cast.
        return ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
    }

    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
    }

    public void setOnLongClickListener(OnLongClickListener l) {
        onLongClickListener = l;
    }

    public interface OnClickListener {
        void onClickItem(View view, int pos);
    }

    public interface OnLongClickListener {
        void onLongClickItem(View view, int pos);
    }

    public static final class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Child views cached by id, filled on first lookup. The cache lives as long as the holder,
         * across rebinds.
         */
        private SparseArray<View> views;

        public RecyclerViewHolder(View view) {
            super(view);
            this.views = new SparseArray<>();
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int viewId) {
            View v = views.get(viewId);
            if (v == null) {
                v = itemView.findViewById(viewId);
                // A missing id throws Resources.NotFoundException instead of returning null, so a
                // wrong id fails at its first lookup.
                if (v == null)
                    throw new Resources.NotFoundException("Can not found the view with id " + viewId);
                views.put(viewId, v);
            }
            // Unchecked cast: a mismatch with the caller's target type shows up as
            // ClassCastException at the call site.
            return (T) v;
        }

        public void setText(int viewId, CharSequence text) {
            TextView v = findView(viewId);
            v.setText(text);
        }

        public void setText(int viewId, int resId) {
            TextView v = findView(viewId);
            v.setText(resId);
        }

        public void setImage(int viewId, int resId) {
            ImageView v = findView(viewId);
            v.setImageResource(resId);
        }

        public void setVisibility(int viewId, int visibility) {
            findView(viewId).setVisibility(visibility);
        }
    }
}
