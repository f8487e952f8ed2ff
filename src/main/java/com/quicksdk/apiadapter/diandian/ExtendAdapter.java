/*
 * Reports every extension ID as unsupported: callFunction returns null, isFunctionSupported
 * returns false, and both parameterised calls do nothing, so any callback passed in is never
 * invoked.
 */
package com.quicksdk.apiadapter.diandian;

import android.app.Activity;

import com.quicksdk.BaseCallBack;
import com.quicksdk.apiadapter.IExtendAdapter;

public class ExtendAdapter implements IExtendAdapter {

    /**
     * Holder idiom: INSTANCE is created once, on the first getInstance call.
     */
    private static class Holder {
        private static final ExtendAdapter INSTANCE = new ExtendAdapter();
    }

    @Override
    public String callFunction(Activity activity, int extendID) {
        return null;
    }

    @Override
    public void callFunctionWithParams(Activity activity, int extendID, Object... params) {}

    @Override
    public boolean isFunctionSupported(int extendID) {
        return false;
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int extendID,
            BaseCallBack baseCallBack, Object... objs) {}

    public static ExtendAdapter getInstance() {
        return Holder.INSTANCE;
    }
}
