/*
 * A FrameLayout that swaps between a loading page, an error page, a caller-supplied placeholder
 * layout and a target layout named by the targetLayout attribute. Each show method first removes
 * the current placeholder (tempView), records the new mode, and hides the target view while a
 * placeholder is showing. The target view is inflated once, on the first showTargetView, and after
 * that is only made visible again. The listener is told when a custom placeholder or the target
 * view is inflated, and when the error page's reload view is tapped.
 */
package com.pelnorex.wealth.prowealth.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnorex.wealth.prowealth.R;

/**
 * 缺省页面控件
 */
public class MagicalFrameLayout extends FrameLayout implements View.OnClickListener {

    /**
     * The page currently shown; currentMode is null at first and again after removeTempView, which
     * lets any show call go ahead.
     */
    private enum Mode {
        TempView,
        LoadingView,
        ErrorView,
        TargetView
    }

    /**
     * -1 means no target layout, and showTargetView then adds nothing.
     */
    private int targetLayoutId = -1;
    private OnTargetViewInflateListener onTargetViewInflateListener;
    private View targetView;
    private View tempView;
    private View tvReload;

    private Mode currentMode;

    public MagicalFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public MagicalFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicalFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public MagicalFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Every instance takes this same fixed id.
        setId(R.id.id_magical_view);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MagicalFrameLayout, defStyleAttr, defStyleRes);
        // targetLayoutId stays -1 when it is not set.
        targetLayoutId = ta.getResourceId(R.styleable.MagicalFrameLayout_targetLayout, targetLayoutId);
        ta.recycle();
    }

    public void setOnTargetViewInflateListener(OnTargetViewInflateListener listener) {
        this.onTargetViewInflateListener = listener;
    }

    private boolean isMode(Mode mode) {
        return currentMode == mode;
    }

    private void switchMode(Mode mode) {
        currentMode = mode;
    }

    public void showLoadingView() {
        // Returns early when the loading page is already the current mode, so repeated calls don't
        // stack pages.
        if (isMode(Mode.LoadingView)) return;
        removeTempView();
        switchMode(Mode.LoadingView);
        // Inflating against this parent with attachToRoot false gives the page this layout's
        // params, and addView then puts it last, so it draws above the target view.
        tempView = LayoutInflater.from(getContext()).inflate(R.layout.magical_layout_loading_page, this, false);
        addView(tempView);
        if (hasTargetViewInflated()) {
            targetView.setVisibility(GONE);
        }
    }

    public void showErrorView() {
        if (isMode(Mode.ErrorView)) return;
        removeTempView();
        switchMode(Mode.ErrorView);
        tempView = LayoutInflater.from(getContext()).inflate(R.layout.magical_layout_error_page, this, false);
        // The reload view is kept so onClick can recognise it; removeTempView clears it.
        tvReload = tempView.findViewById(R.id.tvReload);
        tvReload.setOnClickListener(this);
        addView(tempView);
        if (hasTargetViewInflated()) {
            targetView.setVisibility(GONE);
        }
    }

    public void showTempView(int layoutId) {
        // The guard checks the mode, not the layout: while a custom placeholder shows, calling
        // again with another layoutId does nothing unless removeTempView runs first.
        if (isMode(Mode.TempView)) return;
        removeTempView();
        switchMode(Mode.TempView);
        tempView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(tempView);
        // Only custom placeholders are reported; the loading and error pages are not.
        if (onTargetViewInflateListener != null) {
            onTargetViewInflateListener.onTempViewInflated(tempView);
        }
        if (hasTargetViewInflated()) {
            targetView.setVisibility(GONE);
        }
    }

    public void showTargetView() {
        if (isMode(Mode.TargetView)) return;
        removeTempView();
        switchMode(Mode.TargetView);
        // Once inflated, the view is only shown again, so its state and whatever the listener set
        // up on it are kept.
        if (hasTargetViewInflated()) {
            targetView.setVisibility(VISIBLE);
            return;
        }
        // With no targetLayout the mode still becomes TargetView, so later calls stop at the guard
        // while nothing is shown.
        if (targetLayoutId != -1) {
            targetView = LayoutInflater.from(getContext()).inflate(targetLayoutId, this, false);
            addView(targetView);
            if (onTargetViewInflateListener != null) {
                onTargetViewInflateListener.onTargetViewInflated(targetView);
            }
        }
    }

    public boolean hasTargetViewInflated() {
        // The parent check means a target view removed by other code counts as not inflated, and
        // the next showTargetView inflates a fresh one.
        return targetView != null && targetView.getParent() != null;
    }

    public void removeTempView() {
        // Does nothing when no placeholder is attached, and the mode then stays unchanged.
        if (tempView == null || tempView.getParent() == null) return;
        tvReload = null;
        removeView(tempView);
        tempView = null;
        switchMode(null);
    }

    @Override
    public void onClick(View v) {
        // Only taps on the error page's reload view are forwarded.
        if (v == tvReload) {
            if (onTargetViewInflateListener != null) {
                onTargetViewInflateListener.onReloading();
            }
        }
    }

    public interface OnTargetViewInflateListener {
        void onTempViewInflated(@NonNull View tempView);
        void onTargetViewInflated(@NonNull View targetView);

        void onReloading();
    }
}
