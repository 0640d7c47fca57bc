/*
 * Contract a presenter uses to reach its screen: progress and message display, the fragment with
 * its context and manager, runtime permission requests, and isAlive to tell whether UI calls still
 * make sense.
 */
package com.evdevik.android.ui.core;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 抽象UI视图的概念，执行一些通用的操作，比如调用父容器的相关方法
 */
public interface IBaseView {
    /**
     * 显示进度条
     */
    void showProgress(String msg);

    void showProgress();

    void hideProgress();

    /**
     * 显示 提示信息
     */
    void showMessage(String msg);

    /**
     * 直接 弹出提示信息，不使用 res id
     */
    @Deprecated
    void showSimpleMessage(String msg);

    Fragment getV4Fragment();

    Context getFragmentContext();

    FragmentManager getV4FragmentManager();

    /**
     * Returns true when every permission is held; otherwise it requests the missing ones and
     * returns false.
     */
    boolean hasPermissionAndAutoRequest(String[] permissions, int requestCode);

    /**
     * 用以 判断该IUIView 所依赖的UI是否有效
     */
    boolean isAlive();
}
