/*
 * Linear layout that returns true from onTouchEvent for every event, so any touch its children
 * leave unhandled ends here and does not reach its parent. Children still get touches first, since
 * interception is unchanged, and without the super call the layout's own click handling does not
 * run.
 */
package com.evdevik.android.ui.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptedLinearLayout extends LinearLayout {
    public InterceptedLinearLayout(Context context) {
        super(context);
    }

    public InterceptedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InterceptedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
