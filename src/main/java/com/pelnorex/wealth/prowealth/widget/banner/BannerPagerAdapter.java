/*
 * Makes a pager seem endless: with more than one image it reports a huge count that is a multiple
 * of size and maps each position to position % size; with one image or none it is a plain adapter
 * of size pages. Page views come from OnBannerListener, which also gets taps with the real index.
 */
package com.pelnorex.wealth.prowealth.widget.banner;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class BannerPagerAdapter extends PagerAdapter {

    private int size;
    private OnBannerListener onBannerListener;
    private boolean canItemClickable = true;

    public BannerPagerAdapter(int imageSize, OnBannerListener onBannerListener) {
        this.size = imageSize;
        this.onBannerListener = onBannerListener;
    }

    public void setSize(int imageSize) {
        size = imageSize;
    }

    public boolean canPlay() {
        return size > 1;
    }

    public int getFirstPosition() {
        if (canPlay()) {
            // For size 3 the count is 1073741823, half is 536870911, and subtracting its remainder
            // 1 gives 536870910, a multiple of 3, so play starts on real index 0.
            return getCount() / 2 - ((getCount() / 2) % size);
        } else {
            return 0;
        }
    }

    public int toRealPosition(int position) {
        if (canPlay()) {
            return position % size;
        } else {
            return position;
        }
    }

    public void setCanItemClickable(boolean canItemClickable) {
        this.canItemClickable = canItemClickable;
    }

    @Override
    public int getCount() {
        if (canPlay()) {
            // Dividing before multiplying keeps the count a multiple of size, so positions map
            // evenly onto images.
            return Integer.MAX_VALUE / 2 / size * size;
        } else {
            return size;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int realPosition = toRealPosition(position);
        View view = onBannerListener.onInstantiateItem(container, realPosition);
        container.addView(view);
        if (canItemClickable) {
            // The flag is read when a page is built, so changing it affects only pages built
            // afterwards.
            view.setOnClickListener(v -> onBannerListener.onBannerClick(realPosition));
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
