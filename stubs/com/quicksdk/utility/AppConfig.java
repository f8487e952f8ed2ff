// Stand-in for the game-SDK host's config: reads the app asset quicksdk.properties.
package com.quicksdk.utility;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AppConfig {

    private static final String TAG = "AppConfig";
    private static final String CONFIG_FILE = "quicksdk.properties";
    private static final AppConfig INSTANCE = new AppConfig();

    private final Properties properties = new Properties();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try {
            InputStream is = context.getAssets().open(CONFIG_FILE);
            properties.load(new InputStreamReader(is, StandardCharsets.UTF_8));
            is.close();
        } catch (IOException e) {
            Log.e(TAG, "no " + CONFIG_FILE + ": " + e);
        }
    }

    public String getConfigValue(String key) {
        return properties.getProperty(key, "");
    }
}
