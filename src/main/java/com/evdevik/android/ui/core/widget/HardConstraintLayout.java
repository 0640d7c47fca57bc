/*
 * Constraint layout that consumes every touch event reaching its own onTouchEvent, so touches its
 * children do not take stop here and do not pass on to its parent. Because super is not called,
 * its own click handling does not run.
 */
package com.evdevik.android.ui.core.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HardConstraintLayout extends ConstraintLayout{

    public HardConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public HardConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HardConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
