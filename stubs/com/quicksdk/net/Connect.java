// Stand-in for the game-SDK host's sign-in service: the login check passes the user on.
package com.quicksdk.net;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class Connect {

    private static final String TAG = "Connect";
    private static final Connect INSTANCE = new Connect();

    private Connect() {
    }

    public static Connect getInstance() {
        return INSTANCE;
    }

    /**
     * 登录校验：把用户交给登录回调
     */
    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        Log.i(TAG, "login check uid=" + userInfo.getUID());
        if (notifier != null) {
            notifier.onSuccess(userInfo);
        }
    }

    /**
     * 切换账号后的登录校验：把用户交给切换账号回调
     */
    public void login(Activity activity, UserInfo userInfo, SwitchAccountNotifier notifier) {
        Log.i(TAG, "switch account check uid=" + userInfo.getUID());
        if (notifier != null) {
            notifier.onSuccess(userInfo);
        }
    }
}
