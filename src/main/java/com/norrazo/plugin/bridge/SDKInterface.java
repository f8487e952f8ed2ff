/*
 * Result sink for plugin or channel outcomes. Init reports by which method is called; login,
 * logout, exit and pay report through an int code, and Bundles carry any extra data.
 */
package com.norrazo.plugin.bridge;

import android.os.Bundle;

/**
 * 插件（或渠道）向宿主回报结果的接口。code 1 为成功。
 */
public interface SDKInterface {

    void initSuccess();

    void initFail();

    void loginResult(int code, String msg, Bundle bundle);

    void logoutResult(int code, String msg);

    void exitResult(int code);

    void payResult(int code, String msg, Bundle bundle);
}
