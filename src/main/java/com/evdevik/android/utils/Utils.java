/*
 * Static checks of whether the device runs a given Android release or newer, each comparing
 * Build.VERSION.SDK_INT against one VERSION_CODES constant with >=, so every later release also
 * returns true.
 */
package com.evdevik.android.utils;

import android.os.Build;

public final class Utils {
    private Utils() {
        // Throwing here stops the class from being instantiated even through reflection that gets
        // past the private access.
        throw new IllegalArgumentException("FU");
    }

    public static boolean isAndroidI() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isAndroidK() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAndroidL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAndroidN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAndroidO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
