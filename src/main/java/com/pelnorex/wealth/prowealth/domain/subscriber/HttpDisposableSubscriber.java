/*
 * RxJava subscriber base that ties HTTP results to a view held weakly: it drops callbacks once the
 * view reports it is no longer alive, hides the view's progress indicator on success or error,
 * routes exceptions from onSuccess into onError, and turns errors into a login prompt or a toast.
 * Subclasses supply onSuccess and may override the show-error and hide-loading switches and
 * onThrowable.
 */
package com.pelnorex.wealth.prowealth.domain.subscriber;

import android.support.annotation.NonNull;

import com.evdevik.android.http.exception.BaseHttpException;
import com.evdevik.android.http.exception.NoNetworkException;
import com.evdevik.android.ui.core.IBaseView;
import com.pelnorex.wealth.prowealth.AppManager;
import com.pelnorex.wealth.prowealth.domain.http.exception.EmptyException;
import com.pelnorex.wealth.prowealth.domain.http.exception.IllegalRequestException;
import com.pelnorex.wealth.prowealth.domain.http.exception.NoLoginException;
import com.pelnorex.wealth.prowealth.domain.managerment.UserMgt;
import com.pelnorex.wealth.prowealth.util.ToastUtil;

import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.WeakReference;

/**
 * 统一加一些基础功能<br>
 * 1. 统一错误提示
 * 2. 可设置是否隐藏加载框
 */
public abstract class HttpDisposableSubscriber<T> extends DisposableSubscriber<T> {

    /**
     * Weak so a pending request does not keep the view alive; if the view has already been
     * collected, isDetached returns false and callbacks still run, but the loading calls do
     * nothing.
     */
    private WeakReference<IBaseView> weakView;

    public HttpDisposableSubscriber(IBaseView view) {
        weakView = new WeakReference<>(view);
    }

    @Override
    public void onComplete() {
    }

    protected void onThrowable(Throwable t) {
        if (!(t instanceof EmptyException)) {
            t.printStackTrace();
        }
    }

    @Override
    public void onNext(T t) {
        if (isDetached()) return;

        if (shouldHideLoading()) {
            hideLoading();
        }

        try {
            // An exception thrown by the subclass is passed to onError, so it gets the same
            // messaging and loading handling as a network failure.
            onSuccess(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isDetached()) return;

        // 如果无网络异常不显示
        if (!(e instanceof NoNetworkException)) {
            // NoNetworkException shows nothing here; NoLoginException opens login on the current
            // activity regardless of shouldShowErrorMessage.
            if (e instanceof NoLoginException) {
                // 开启登陆
                UserMgt.Companion.getInstance().openLogin(AppManager.getInstance().currentActivity());
            } else if (shouldShowErrorMessage()) {
                showErrorMessage(e);
            }
        }

        // The switch is read before onThrowable runs, so state a subclass changes inside
        // onThrowable does not alter whether the indicator is hidden.
        boolean shouldHideLoading = shouldHideLoading();

        onThrowable(e);

        if (shouldHideLoading) {
            hideLoading();
        }
    }

    // 抽离错误显示
    protected void showErrorMessage(Throwable e) {
        if (e instanceof EmptyException) {
            return;
        }

        if (e instanceof IllegalRequestException) {
            int resId = ((IllegalRequestException) e).getResId();
            // A resource id of zero means none was given, so the exception message is shown
            // instead.
            if (resId == 0) {
                ToastUtil.show(e.getMessage());
            } else {
                ToastUtil.show(resId);
            }
        } else if (e instanceof BaseHttpException) {
            // 服务器返回失败信息
            ToastUtil.show(e.getMessage());
        }
    }

    // 默认显示
    private void showLoading() {
        if (weakView != null && weakView.get() != null) {
            weakView.get().showProgress();
        }
    }

    // 默认隐藏
    private void hideLoading() {
        if (weakView != null && weakView.get() != null) {
            weakView.get().hideProgress();
        }
    }

    /**
     * 判断当前订阅者是否已经和绑定View分离
     */
    private boolean isDetached() {
        return weakView != null && weakView.get() != null && !weakView.get().isAlive();
    }

    /**
     * 是否显示错误信息<br>
     * 默认会显示错误信息
     */
    protected boolean shouldShowErrorMessage() {
        return true;
    }

    /**
     * 是否隐藏加载框<br>
     * 默认隐藏
     */
    protected boolean shouldHideLoading() {
        return true;
    }

    /**
     * 请求成功回调
     */
    protected abstract void onSuccess(@NonNull T data);
}
