/*
 * A banner that inflates a layout with a BannerViewPager and a MagicIndicator, feeds the pager a
 * BannerPagerAdapter whose very large count lets it keep paging forward, and mirrors the real
 * image index into a ProCircleNavigator. Auto-play is a delayed MSG_PLAY message on a Handler:
 * each one advances a page, and onPageScrollStateChanged re-arms it when the pager goes idle and
 * cancels it while scrolling, so a drag pauses play. setBannerListener must run before setImages,
 * since it creates the adapter and navigator; it also starts play. Detaching drops pending
 * messages.
 */
package com.pelnorex.wealth.prowealth.widget.banner;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evdevik.android.utils.UIUtil;
import com.pelnorex.wealth.prowealth.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BannerLayout extends FrameLayout {

    private BannerViewPager bannerViewPager;
    private MagicIndicator magicIndicator;
    private BannerPagerAdapter bannerPagerAdapter;
    private ProCircleNavigator circleNavigator;

    private Handler handler;
    private static final int MSG_PLAY = 1;
    /**
     * Adapter position, not real index, of the selected page; the handler advances from it.
     */
    private int currentPosition;

    /**
     * Width-to-height ratio; starts at 0, so a first call with 0 changes nothing.
     */
    private float ratioWH;

    public BannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public BannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        LayoutInflater.from(context).inflate(R.layout.pro_banner, this, true);
        bannerViewPager = findViewById(R.id.bannerViewPager);
        magicIndicator = findViewById(com.mirovel.prolinkwealth.R.id.indicator);

        // Each message moves one page with animation; no new message is sent here, since the
        // scroll's return to idle re-arms it through autoPlay.
        handler = new Handler(msg -> {
            if (msg.what == MSG_PLAY) {
                if (bannerPagerAdapter.canPlay()) {
                    bannerViewPager.setCurrentItem(currentPosition + 1, true);
                }
            }
            return true;
        });
    }

    public void setBannerListener(int imageSize, OnBannerListener onBannerListener) {
        bannerPagerAdapter = new BannerPagerAdapter(imageSize, onBannerListener);
        circleNavigator = new ProCircleNavigator(getContext());
        // The indicator only displays; it takes no touches.
        circleNavigator.setTouchable(false);
        circleNavigator.setFollowTouch(false);
        circleNavigator.setCircleCount(imageSize);
        circleNavigator.setCircleColor(ContextCompat.getColor(getContext(), R.color.white));
        circleNavigator.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.app_them));
        magicIndicator.setNavigator(circleNavigator);
        bannerViewPager.setAdapter(bannerPagerAdapter);
        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Positions are turned into real indexes so an indicator with imageSize circles
                // follows the endless pager.
                circleNavigator.onPageScrolled(bannerPagerAdapter.toRealPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                circleNavigator.onPageSelected(bannerPagerAdapter.toRealPosition(position));
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                circleNavigator.onPageScrollStateChanged(state);
                // Dragging or settling cancels the pending advance, and going idle schedules the
                // next, so every page change restarts the delay.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    autoPlay();
                } else {
                    stopPlay();
                }
            }
        });

        // Starts near the middle of the huge count so the user can swipe backwards as well.
        currentPosition = bannerPagerAdapter.getFirstPosition();
        bannerViewPager.setCurrentItem(currentPosition, false);
        autoPlay();
    }

    private void stopPlay() {
        handler.removeMessages(MSG_PLAY);
    }

    private void autoPlay() {
        stopPlay();
        if (bannerPagerAdapter.canPlay()) {
            // Three-second delay; with one image or none there is nothing to page, so the
            // indicator is hidden as well.
            handler.sendEmptyMessageDelayed(MSG_PLAY, 3000);
            magicIndicator.setVisibility(View.VISIBLE);
        } else {
            magicIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the play that detach dropped, once setBannerListener has given the adapter.
        if (bannerPagerAdapter != null) {
            autoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Passing null removes every pending message and callback.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setRatioWH(float ratioWH) {
        if (this.ratioWH == ratioWH) return;
        this.ratioWH = ratioWH;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int[] screenSize = UIUtil.getScreenSize(getContext());
        // Height follows screen width: 1080 wide at ratio 2.0 gives 540. The view must already
        // have layout params, from XML or a parent.
        layoutParams.height = (int) (screenSize[0] / ratioWH);
        setLayoutParams(layoutParams);
    }

    /**
     * Needs setBannerListener first; updates the count, then jumps back to the first position and
     * restarts play.
     */
    public void setImages(int imageSize) {
        bannerPagerAdapter.setSize(imageSize);
        bannerPagerAdapter.notifyDataSetChanged();
        circleNavigator.setCircleCount(imageSize);
        currentPosition = bannerPagerAdapter.getFirstPosition();
        bannerViewPager.setCurrentItem(currentPosition, false);
        autoPlay();
    }
}
