/*
 * Application subclass that sets up AppConfig and delegates attach, create and configuration
 * events to an SDKProxyApplication. After the proxy's onCreate, it passes itself to the activity
 * adapter's onApplicationInit.
 */
package com.quicksdk.apiadapter.diandian;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.utility.AppConfig;
import com.quicksdk.utility.a;
import com.norrazo.lib.application.SDKProxyApplication;

public class ChannelApplication extends Application {

    private SDKProxyApplication proxyApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // AppConfig is initialized before the proxy is built and before onCreate, because
        // onApplicationInit later reads the channel name from it.
        AppConfig.getInstance().init(base);
        proxyApplication = new SDKProxyApplication(this);
        proxyApplication.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (proxyApplication != null) {
            proxyApplication.onCreate();
        }
        // Both the factory and its activity adapter are null-checked, so if either is missing the
        // init call is simply skipped.
        IAdapterFactory adapterFactory = a.a();
        if (adapterFactory != null && adapterFactory.adtActivity() != null) {
            adapterFactory.adtActivity().onApplicationInit(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (proxyApplication != null) {
            proxyApplication.onConfigurationChanged(newConfig);
        }
    }
}
