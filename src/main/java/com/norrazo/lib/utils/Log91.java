/*
 * Writes every message at error level under one tag; String.valueOf turns a null message into
 * "null".
 */
package com.norrazo.lib.utils;

import android.util.Log;

public class Log91 {

    private static final String TAG = "SDK007";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
