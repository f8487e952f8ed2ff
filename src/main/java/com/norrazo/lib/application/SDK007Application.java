/*
 * Application subclass that, while its base context is attached, reads a class name from manifest
 * meta-data and creates an IApplicationListener from it. It then forwards attach, create and
 * configuration-change events to that listener. The platform calls attachBaseContext before
 * onCreate, so the listener is already set, or null, by the time the later callbacks use it. After
 * forwarding onCreate, it hands itself to the SDK manager singleton.
 */
package com.norrazo.lib.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrazo.lib.SDK007Manager;

import me.weishu.reflection.Reflection;

public class SDK007Application extends Application {

    //ApplicationProxy的包名和名称 类名
    private static final String PROXY_NAME = "SM_APPLICATION_PROXY_NAME";
    private String packageName;

    private IApplicationListener listener;

    @Override
    public void onCreate() {
        super.onCreate();
        if (listener != null) {
            listener.onProxyCreate();
        }
        SDK007Manager.getInstance().initApp(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //解除Android P及以上的隐藏API限制
        Reflection.unseal(base);
        // This has to be set before initProxyApplication runs, because that method uses it to
        // expand relative class names.
        packageName = base.getPackageName();
        listener = initProxyApplication();
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    /*
    * 初始化 Application代理，实现插件
    * */
    private IApplicationListener initProxyApplication() {
        String proxy = getMetaData(this, PROXY_NAME);
        if (proxy != null && !TextUtils.isEmpty(proxy)) {

            String proxyName = proxy;
            // Example: the value ".Proxy" in package com.example becomes com.example.Proxy, while
            // a fully qualified value is used as is.
            if (proxy.startsWith(".")) {
                proxyName = packageName + proxy;
            }

            try {
                // The named class needs a public no-argument constructor; a class that does not
                // implement IApplicationListener throws ClassCastException, which these catches do
                // not handle.
                return (IApplicationListener) Class.forName(proxyName).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return null;
        }
        return null;
    }

    /*
    * 从Manifest中读取meta-data
    * */
    public static String getMetaData(Application app, String key) {
        Bundle bundle = getAppMetaDataBundle(app.getPackageManager(),
                app.getPackageName());
        // Returns an empty string rather than null when there is no meta-data or the key is
        // absent; a present value that is not a string makes getString return null.
        if (bundle == null || !bundle.containsKey(key))
            return "";

        return bundle.getString(key);
    }

    private static Bundle getAppMetaDataBundle(PackageManager pm,
                                               String packageName) {
        try {
            return pm.getApplicationInfo(
                    packageName, PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
