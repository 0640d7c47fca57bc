package com.evdevik.android.utils;

import android.util.Log;

/**
 * Log helper. A message is written when its level is above the mode: mode 0 writes every level,
 * o (1), d (2), i (3), w (4) and e (5) are muted as the mode rises, and mode 5 and up mutes all.
 * When the first argument is not text, its class name becomes the tag.
 */
public class L {
    private static final int O = 1, D = 2, I = 3, W = 4, E = 5;
    private static int mode;

    public static void setMode(byte mode) {
        L.mode = mode;
    }

    public static int getMode() {
        return mode;
    }

    public static void o(Object tag, Object... msg) {
        log(O, tag, msg);
    }

    public static void d(Object... msg) {
        log(D, null, msg);
    }

    public static void i(Object... msg) {
        log(I, null, msg);
    }

    public static void w(Object... msg) {
        log(W, null, msg);
    }

    public static void e(Object... msg) {
        log(E, null, msg);
    }

    private static void log(int level, Object tag, Object[] msg) {
        if (level <= mode) return;
        int start = 0;
        if (tag == null && msg.length > 0 && !(msg[0] instanceof CharSequence)) {
            tag = msg[0];
            start = 1;
        }
        String name = tag == null ? "L" : tag instanceof CharSequence ? tag.toString() : tag.getClass().getSimpleName();
        StringBuilder text = new StringBuilder();
        for (int i = start; i < msg.length; i++) {
            if (text.length() > 0) text.append(' ');
            text.append(msg[i] instanceof Throwable ? Log.getStackTraceString((Throwable) msg[i]) : String.valueOf(msg[i]));
        }
        Log.println(level == O ? Log.VERBOSE : level, name, text.toString());
    }
}
