/*
 * Lets a host Application that cannot extend SDK007Application delegate to an optional proxy
 * listener named in manifest meta-data, and then initialise SDK007Manager. The host must call
 * attachBaseContext first, because that is where the listener is created. onCreate and
 * onConfigurationChanged forward to the listener only when it exists.
 */
package com.norrazo.lib.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.norrazo.lib.SDK007Manager;

import me.weishu.reflection.Reflection;

/**
 * 给不继承 SDK007Application 的 Application 用：由它在自己的 attachBaseContext、onCreate、
 * onConfigurationChanged 中调用，做 SDK007Application 为自己做的事。
 */
public class SDKProxyApplication {

    private static final String PROXY_NAME = "SM_APPLICATION_PROXY_NAME";

    private final Application app;
    private IApplicationListener listener;

    public SDKProxyApplication(Application app) {
        this.app = app;
    }

    public void attachBaseContext(Context base) {
        //解除Android P及以上的隐藏API限制
        Reflection.unseal(base);
        listener = initProxyApplication(base.getPackageName());
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    public void onCreate() {
        if (listener != null) {
            listener.onProxyCreate();
        }
        // initApp runs after the proxy's onProxyCreate, so the proxy's own setup happens first,
        // and initApp still runs when no proxy is configured.
        SDK007Manager.getInstance().initApp(app);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * meta-data 没有或类加载不了时为 null。以 "." 开头的类名相对于包名。
     */
    private IApplicationListener initProxyApplication(String packageName) {
        String proxy = SDK007Application.getMetaData(app, PROXY_NAME);
        if (TextUtils.isEmpty(proxy)) {
            return null;
        }
        // For example, package com.game with meta-data value .GameApp resolves to
        // com.game.GameApp; a fully qualified value is used as it is.
        String proxyName = proxy.startsWith(".") ? packageName + proxy : proxy;
        try {
            // Class.newInstance needs an accessible no-argument constructor. If loading or
            // creating fails, the caught exception is printed and null is returned, so the app
            // continues without a proxy.
            return (IApplicationListener) Class.forName(proxyName).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
}
