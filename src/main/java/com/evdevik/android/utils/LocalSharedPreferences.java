/*
 * The single instance is created when the class loads, and init binds it to a private preferences
 * file by name; calling init again rebinds it to another file. Getters read with fixed defaults,
 * and every put or remove is a single edit applied at once.
 */
package com.evdevik.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file for the whole app; init must run before any other call.
 */
public class LocalSharedPreferences {
    private static final LocalSharedPreferences instance = new LocalSharedPreferences();
    private SharedPreferences preferences;

    public static LocalSharedPreferences getInstance() {
        return instance;
    }

    public void init(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as an empty string.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        // A missing key reads as 0, the same as a stored 0; containsKey tells the two apart.
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
