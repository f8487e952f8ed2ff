/*
 * Keeps the click timing per listener instance, so each view wired with its own instance is
 * throttled independently; an ignored click does not move lastClickTime.
 */
package com.norrazo.lib.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止连点：距上次点击不足 MIN_CLICK_DELAY_TIME 毫秒的点击被忽略。
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at -1000 lets the first click through: at now = 0, 0 - (-1000) = 1000, which passes
     * the check.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        // elapsedRealtime is monotonic, so wall-clock changes cannot block or unblock clicks.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
