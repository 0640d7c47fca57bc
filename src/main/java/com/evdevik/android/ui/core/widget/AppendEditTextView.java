/*
 * Edit text that moves the cursor to the end of its text on each finger lift, after the normal
 * touch handling has run.
 */
package com.evdevik.android.ui.core.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 手指抬起时将光标移到文字末尾
 */

public class AppendEditTextView extends AppCompatEditText {

    public AppendEditTextView(Context context) {
        super(context);
    }

    public AppendEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppendEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handling runs first, so the end position set afterwards replaces wherever the
        // tap put the cursor.
        final boolean handled = super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            setSelection(getText().length());
        }

        return handled;
    }
}
