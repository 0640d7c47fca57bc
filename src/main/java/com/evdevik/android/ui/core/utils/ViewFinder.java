/*
 * Static helpers around findViewById whose result type is taken from the call site; the enum has
 * no constants, so it has no instances.
 */
package com.evdevik.android.ui.core.utils;

import android.app.Activity;
import android.view.View;

public enum ViewFinder {
    ;

    public static <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }

    public static <T extends View> T findView(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
