package com.evdevik.android.utils;

import android.os.Build;

public final class Utils {
    /**
     * Throws so that even a reflective call cannot create an instance. The class holds only static
     * checks.
     */
    private Utils() {
        throw new IllegalArgumentException("FU");
    }

    /**
     * Each check is true on the named API level and every later one.
     */
    public static boolean isAndroidI() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isAndroidK() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean isAndroidL() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isAndroidN() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static boolean isAndroidO() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
