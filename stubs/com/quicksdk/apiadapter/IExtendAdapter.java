// Stand-in for the game-SDK host's extended-function adapter interface.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

public interface IExtendAdapter {

    String callFunction(Activity activity, int extendID);

    void callFunctionWithParams(Activity activity, int extendID, Object... params);

    boolean isFunctionSupported(int extendID);

    void callFunctionWithParamsCallBack(Activity activity, int extendID,
            BaseCallBack baseCallBack, Object... objs);
}
