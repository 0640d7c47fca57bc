/*
 * Frame layout that can be forced to a fixed pixel width, height or both, whatever size the parent
 * asks for.
 */
package com.evdevik.android.ui.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FixedFrameLayout extends FrameLayout {

    /**
     * Zero or less means the parent's spec is used unchanged. The setters only store the value and
     * request no layout, so a new size applies on the next measure pass.
     */
    private int expandWidth;
    private int expandHeight;

    public FixedFrameLayout(Context context) {
        this(context, null);
    }

    public FixedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FixedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setExpandWidth(int expandWidth) {
        this.expandWidth = expandWidth;
    }

    public void setExpandHeight(int expandHeight) {
        this.expandHeight = expandHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(expandWidth > 0){
            // A positive value replaces the parent's spec with EXACTLY; for example, 300 yields a
            // 300 px width even when the parent offered at most 500.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(expandWidth, MeasureSpec.EXACTLY);
        }

        if(expandHeight > 0){
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(expandHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
