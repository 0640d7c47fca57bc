/*
 * Null-tolerant string checks: null and an empty string both count as empty, and two nulls are
 * equal.
 */
package com.evdevik.android.utils;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
