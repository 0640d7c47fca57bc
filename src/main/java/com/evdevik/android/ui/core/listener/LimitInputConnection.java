/*
 * Wraps an input method connection so committed text is first passed to L.o and then forwarded
 * unchanged to the wrapped target, while every other call goes straight through.
 */
package com.evdevik.android.ui.core.listener;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.evdevik.android.utils.L;

public class LimitInputConnection extends InputConnectionWrapper {
    public LimitInputConnection(InputConnection target) {
        super(target, false);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        L.o(this, "commitText", text);
        return super.commitText(text, newCursorPosition);
    }
}
