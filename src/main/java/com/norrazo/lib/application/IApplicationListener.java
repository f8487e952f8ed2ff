/*
 * Callbacks that an Application forwards to a proxy: base-context attach, creation and
 * configuration changes.
 */
package com.norrazo.lib.application;

import android.content.Context;
import android.content.res.Configuration;

//Application代理接口
public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
