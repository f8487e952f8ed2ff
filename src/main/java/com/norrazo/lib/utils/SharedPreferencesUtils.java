/*
 * Persists one string, the OAID, in the private preferences file sdk007_live. The singleton holds
 * no Context, so every call passes one and the file is looked up each time.
 */
package com.norrazo.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    private static final String FILE = "sdk007_live";
    private static final String KEY_OAID = "oaid";
    private static final SharedPreferencesUtils INSTANCE = new SharedPreferencesUtils();

    public static SharedPreferencesUtils getInstance() {
        return INSTANCE;
    }

    public String getOAID(Context context) {
        // Returns "" when nothing has been stored yet.
        return prefs(context).getString(KEY_OAID, "");
    }

    public void putOAID(Context context, String oaid) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs(context).edit().putString(KEY_OAID, oaid).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
