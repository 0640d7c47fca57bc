/*
 * Reformats an Editable into space-separated groups while the user types, and keeps the cursor
 * beside the separators. On a user edit, afterTextChanged sets isSelfChanged and replaces the
 * whole text with StringSplitter.format. That replace fires all three callbacks again, and in that
 * nested pass formatting is skipped, the flag is cleared and the cursor is moved if it sits just
 * after a separator. beforeLength is taken only on user edits, so the nested pass compares the
 * formatted length with the length from before the user's edit.
 */
package com.evdevik.android.ui.core.listener;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.evdevik.android.ui.core.utils.StringSplitter;
import com.evdevik.android.utils.L;

/**
 * 手机号码分隔显示 (3, 4, 4)
 * 银行卡分隔显示 (4, 4, 4, 4, 3)
 * 身份证分隔显示 (6, 4, 4, 4)
 */
public class SplitTextWatcher implements TextWatcher {
    /**
     * Cursor positions just past each group and its separator, summed: groups 3, 4, 4 give 4, 9
     * and 14.
     */
    private int[] patchEndPositions;
    private StringSplitter stringSplitter;

    /**
     * 此次改变是否由格式化自身引起
     */
    private boolean isSelfChanged = false;
    /**
     * 此次输入改变前的字符串长度
     */
    private int beforeLength;

    public SplitTextWatcher(int[] splitter) {
        setSplitter(splitter);
    }

    public static SplitTextWatcher createPhoneNumberTextWatcher() {
        return new SplitTextWatcher(new int[]{3, 4, 4});
    }

    public static SplitTextWatcher createBankCardTextWatcher() {
        return new SplitTextWatcher(new int[]{4, 4, 4, 4, 3});
    }

    public static SplitTextWatcher createIdentityCardTextWatcher() {
        return new SplitTextWatcher(new int[]{6, 4, 4, 4});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nested calls must not overwrite beforeLength, which has to keep the length from before
        // the user's edit.
        if (!stringSplitter.needSplit() || isSelfChanged) {
            return;
        }

        this.beforeLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isSelfChanged) {
            return;
        }

        L.o(this, "onTextChanged", "【" + s.subSequence(start, start + count).toString() + "】");
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!stringSplitter.needSplit()) {
            return;
        }

        if (isSelfChanged) {
            isSelfChanged = false;

            int afterLength = s.length();
            int cursorPosition = Selection.getSelectionEnd(s);
            // Example with groups 3, 4, 4: "138" grows to "138 1", so the length goes from 3 to 5,
            // and a cursor left at 4 moves to 5, after the typed digit.
            if (isPatchEndPosition(cursorPosition)) {
                // 游标位于分隔位置
                if (afterLength > beforeLength) {
                    cursorPosition++; // 字符串长度增加, 游标向后移动一位
                } else if (afterLength < beforeLength) {
                    cursorPosition--; // 字符串长度减小, 游标向前移动一位
                }

                // setSelection needs an index no greater than the text length, so a cursor moved
                // past the end is left where it was.
                if (cursorPosition <= s.length()) {
                    Selection.setSelection(s, cursorPosition);
                }
            }
        } else if (s.length() > 0) {
            // Set before replace so the nested callbacks skip formatting and only adjust the
            // cursor. Empty text is left alone: replacing it with itself calls no watcher, so the
            // flag would stay set and the next edit would not be formatted.
            isSelfChanged = true;
            s.replace(0, s.length(), stringSplitter.format(s.toString()));
        }
    }

    public void setSplitter(int[] splitter) {
        this.stringSplitter = new StringSplitter(splitter);
        // A null splitter gives no positions, and StringSplitter then reports needSplit false, so
        // the watcher leaves text as typed.
        this.patchEndPositions = new int[splitter == null ? 0 : splitter.length];
        int pos = 0;
        for (int i = 0; i < patchEndPositions.length; i++) {
            pos += splitter[i] + 1;
            patchEndPositions[i] = pos;
        }
    }

    private boolean isPatchEndPosition(int position) {
        for (int pos : patchEndPositions) {
            if (pos == position) {
                return true;
            }
        }

        return false;
    }
}
