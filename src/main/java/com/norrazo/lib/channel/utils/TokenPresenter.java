/*
 * Lazily created singleton. stopSDKPolling only writes a log line, so calling it any number of
 * times, whether or not polling ever ran, has no other effect.
 */
package com.norrazo.lib.channel.utils;

import com.norrazo.lib.utils.Log91;

/**
 * 登录状态轮询。渠道不启动轮询，注销时只停止（记录日志）。
 */
public class TokenPresenter {

    private static TokenPresenter presenter;

    private TokenPresenter() {
    }

    public static synchronized TokenPresenter getPresenter() {
        if (presenter == null) {
            presenter = new TokenPresenter();
        }
        return presenter;
    }

    public void stopSDKPolling() {
        Log91.e("已停止轮询");
    }
}
