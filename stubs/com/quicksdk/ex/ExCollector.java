// Stand-in for the game-SDK host's error collector: logs each reported error.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {

    private static final String TAG = "ExCollector";

    public static void reportError(Throwable throwable, ExNode node) {
        Log.e(TAG, "reportError node=" + node, throwable);
    }
}
