/*
 * Blank view with no content of its own, whose measured height comes from
 * UIUtil.getDefaultStatusHeight rather than from its parent or attributes.
 */
package com.evdevik.android.ui.core.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.evdevik.android.utils.UIUtil;

public class EmptyStatusBar extends View {
    public EmptyStatusBar(Context context) {
        super(context);
    }

    public EmptyStatusBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EmptyStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super runs first to finish the normal measure, and its result is then overwritten. The
        // height is built as an EXACTLY spec from UIUtil.getDefaultStatusHeight, so it stays the
        // same under any parent constraint.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(UIUtil
                .getDefaultStatusHeight(getContext()), MeasureSpec.EXACTLY));
    }
}
