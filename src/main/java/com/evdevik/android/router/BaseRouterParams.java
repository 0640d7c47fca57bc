/*
 * Shared base for the router builders. It holds an optional Bundle of arguments, filled through
 * chainable put methods, and leaves navigation() to subclasses.
 */
package com.evdevik.android.router;

import android.os.Bundle;

import java.io.Serializable;

public abstract class BaseRouterParams {
    protected Bundle bundle;

    /**
     * Creates the bundle lazily, so a bundle set through a subclass setter is kept and later puts
     * add to it.
     */
    protected void createBundle() {
        if (bundle == null) bundle = new Bundle();
    }

    /**
     * Each put returns the base type, so calling a subclass setter after a put in one chain needs
     * a cast.
     */
    public BaseRouterParams putInt(String key, int value) {
        createBundle();
        bundle.putInt(key, value);
        return this;
    }

    public BaseRouterParams putDouble(String key, double value) {
        createBundle();
        bundle.putDouble(key, value);
        return this;
    }

    public BaseRouterParams putString(String key, String value) {
        createBundle();
        bundle.putString(key, value);
        return this;
    }

    public BaseRouterParams putBoolean(String key, boolean value) {
        createBundle();
        bundle.putBoolean(key, value);
        return this;
    }

    public BaseRouterParams putSerializable(String key, Serializable value) {
        createBundle();
        bundle.putSerializable(key, value);
        return this;
    }

    public abstract void navigation();
}
