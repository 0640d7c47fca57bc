/*
 * Inserts a separator between fixed-size character groups; the separator is a space unless a
 * non-empty one is given. format trims the input and removes every existing separator first, so
 * already formatted text can be passed back in.
 */
package com.evdevik.android.ui.core.utils;

import android.text.TextUtils;

public final class StringSplitter {

    private static final String DEFAULT_SPLIT = " ";

    private String split = DEFAULT_SPLIT;
    private int[] splitter;

    public StringSplitter(int[] splitter, String split) {
        this.splitter = splitter;

        if (TextUtils.isEmpty(split)) {
            this.split = DEFAULT_SPLIT;
        } else {
            this.split = split;
        }
    }

    public StringSplitter(int[] splitter) {
        this(splitter, DEFAULT_SPLIT);
    }

    public boolean needSplit() {
        return splitter != null && splitter.length > 0;
    }

    public String format(String s) {
        if (s == null) {
            return "";
        }

        // 1. 过滤所有的分隔符
        s = s.trim().replace(split, "");

        // 2. 分隔
        int len = s.length();
        // Groups 3, 4, 4 turn "13812345678" into "138 1234 5678". A separator is added only when
        // more characters follow, so "138" stays "138", while "138123456789" becomes "138 1234
        // 5678 9".
        StringBuilder sb = new StringBuilder();
        int begin = 0, end;
        for (int i = 0; i < splitter.length; ++i) {
            end = begin + splitter[i];
            if (len <= end) {
                sb.append(s.substring(begin, len));
                begin = len;
                break;
            } else {
                sb.append(s.substring(begin, end));
                sb.append(split);
            }
            begin = end;
        }
        if (begin < len) {
            sb.append(s.substring(begin, len));
        }

        return sb.toString();
    }
}
