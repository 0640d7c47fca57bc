/*
 * Callbacks a BannerPagerAdapter uses to build each page view and report taps, both with the real
 * image index.
 */
package com.pelnorex.wealth.prowealth.widget.banner;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public interface OnBannerListener {
    View onInstantiateItem(@NonNull ViewGroup container, int position);

    void onBannerClick(int position);
}
