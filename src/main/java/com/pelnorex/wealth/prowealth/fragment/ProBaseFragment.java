/*
 * Base fragment that switches a MagicalFrameLayout between loading, error, temporary and target
 * content, records page start and end with Umeng analytics under a title looked up for the
 * fragment, and exposes empty hooks for reload and view inflation. The frame layout is found in
 * onViewCreated and cleared in onDestroyView, so every page switch checks it for null first.
 */
package com.pelnorex.wealth.prowealth.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evdevik.android.ui.core.BaseFragment;
import com.pelnorex.wealth.prowealth.R;
import com.pelnorex.wealth.prowealth.consts.Pages;
import com.pelnorex.wealth.prowealth.view.IProBaseView;
import com.pelnorex.wealth.prowealth.widget.MagicalFrameLayout;
import com.umeng.analytics.MobclickAgent;

public abstract class ProBaseFragment extends BaseFragment implements IProBaseView, MagicalFrameLayout.OnTargetViewInflateListener {

    private MagicalFrameLayout magicalFrameLayout;
    /** Views the page layout declares inside the MagicalFrameLayout; they show with the target page only. */
    private int inlineViewCount;

    private String pageTitle;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        magicalFrameLayout = view.findViewById(R.id.id_magical_view);

        if (magicalFrameLayout != null) {
            magicalFrameLayout.setOnTargetViewInflateListener(this);
            // Captured once, right after the view is created; showInlineViews treats this many
            // leading children as the layout's own.
            inlineViewCount = magicalFrameLayout.getChildCount();
        }

        // The title is read once per view creation and used by both onResume and onPause, so start
        // and end events carry the same page name.
        pageTitle = Pages.getInstance().getPageTitleWithContext(this);
    }

    @Override
    public void onDestroyView() {
        magicalFrameLayout = null;
        super.onDestroyView();
    }

    @Override
    public void showLoadingPage() {
        if(magicalFrameLayout != null){
            magicalFrameLayout.showLoadingView();
            showInlineViews(false);
        }
    }

    @Override
    public void showErrorPage() {
        if(magicalFrameLayout != null){
            magicalFrameLayout.showErrorView();
            showInlineViews(false);
        }
    }

    @Override
    public void showTargetPage() {
        if(magicalFrameLayout != null){
            magicalFrameLayout.showTargetView();
            showInlineViews(true);
        }
    }

    @Override
    public void showTempPage(int layoutId) {
        if(magicalFrameLayout != null){
            magicalFrameLayout.showTempView(layoutId);
            showInlineViews(false);
        }
    }

    private void showInlineViews(boolean show) {
        // The temp and target views are added after them, so they stay the first children.
        for (int i = 0; i < inlineViewCount; i++) {
            // For example, with two inline views, children 0 and 1 are shown for the target page
            // and set to GONE, taking no space, for the loading, error and temp pages.
            magicalFrameLayout.getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 控件的显示和隐藏受生命周期控制
     */
    @Override
    public boolean hasTargetPageInflated() {
        // False once the fragment is no longer alive or its view is destroyed, even if the layout
        // had inflated its target.
        return isAlive() && magicalFrameLayout != null && magicalFrameLayout.hasTargetViewInflated();
    }

    protected int[] getAnimations(){
        // Order is open enter, open exit, close enter, close exit; subclasses may override it.
        return new int[]{R.anim.open_enter, R.anim.open_exit, R.anim.close_enter, R.anim.close_exit};
    }

    @Override
    public void onReloading() {
        // 子类实现
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTitle);
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTitle);
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onTargetViewInflated(@NonNull View view) {
        // 子类实现
    }

    @Override
    public void onTempViewInflated(@NonNull View view) {
        // 子类实现
    }
}
