/*
 * Shows a short toast and skips a null context silently, so callers need not check it.
 */
package com.norrazo.lib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void makeText(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
