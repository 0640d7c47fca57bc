/*
 * Holds the view that a fragment binds in onViewCreated and drops in onDestroyView. isViewAlive
 * guards UI calls after the view is dropped or stops being alive.
 */
package com.evdevik.android.ui.core;

/**
 * @see IBaseView
 */
public abstract class BasePresenter<T extends IBaseView> {
    public T view;

    public void setView(T view) {
        this.view = view;
    }

    public void clean() {
        view = null;
    }

    public boolean isViewAlive() {
        return view != null && view.isAlive();
    }

    public void onPermissionDenied(int requestCode) {}
    public void onPermissionGranted(int requestCode) {}
}
