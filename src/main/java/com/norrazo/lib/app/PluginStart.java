/*
 * Starts the plugin by reflection: it loads the entry class by name, creates it through its public
 * no-argument constructor and invokes launch(LaunchParameter). The listener is then told the
 * outcome exactly once, on the calling thread. A missing class gives code 1. Any failure while
 * constructing or launching gives code 2, including an exception thrown inside launch. onComplete
 * fires only after launch returns normally.
 */
package com.norrazo.lib.app;

import android.app.Activity;

import com.norrazo.lib.hezi.data.InItResult;
import com.norrazo.lib.utils.Log91;
import com.norrazo.plugin.bridge.LaunchParameter;

/**
 * 启动 7001 插件：按类名创建插件入口，调用它的 launch(LaunchParameter)。
 */
public class PluginStart {

    private static final String PLUGIN_ENTRY = "com.norrazo.plugin.SDKPlugin";

    public interface LaunchListener {

        void onComplete();

        /**
         * 1：找不到插件入口；2：创建或启动插件出错。
         */
        void onFail(int code);
    }

    public static void startPlugin7(Activity activity, LaunchParameter parameter, InItResult initResult, LaunchListener listener) {
        Class<?> entryClass;
        try {
            entryClass = Class.forName(PLUGIN_ENTRY);
        } catch (ClassNotFoundException e) {
            Log91.e("插件入口不存在：" + e);
            listener.onFail(1);
            return;
        }
        try {
            Object plugin = entryClass.getConstructor().newInstance();
            entryClass.getMethod("launch", LaunchParameter.class).invoke(plugin, parameter);
        } catch (Exception e) {
            Log91.e("插件启动失败：" + e);
            listener.onFail(2);
            return;
        }
        listener.onComplete();
    }
}
