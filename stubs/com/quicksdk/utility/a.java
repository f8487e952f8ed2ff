// Stand-in for the game-SDK host's adapter loader: creates the channel's AdapterFactory by name.
package com.quicksdk.utility;

import android.util.Log;

import com.quicksdk.apiadapter.IAdapterFactory;

public class a {

    private static final String TAG = "AdapterLoader";
    private static IAdapterFactory factory;

    public static synchronized IAdapterFactory a() {
        if (factory == null) {
            String className = "com.quicksdk.apiadapter."
                    + AppConfig.getInstance().getConfigValue("quicksdk_channel_name") + ".AdapterFactory";
            try {
                factory = (IAdapterFactory) Class.forName(className).newInstance();
            } catch (Exception e) {
                Log.e(TAG, "cannot create " + className, e);
            }
        }
        return factory;
    }
}
