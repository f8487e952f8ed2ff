/*
 * Checks SDK007Application from two sides: that it loads the listener class named in the manifest
 * metadata and forwards attach, create and configuration calls to it in order, and that the
 * lifecycle of the activity passed to initSDK, and of no other, reaches SDKCore's event observable
 * as a series of action names. Static values the second test changes are put back in finally.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.norrazo.lib.SDK007Manager;
import com.norrazo.lib.application.IApplicationListener;
import com.norrazo.lib.application.SDK007Application;
import com.norrazo.lib.core.SDKCore;
import com.norrazo.lib.hezi.GameConfig007;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SDK007Application.class)
public class SDK007ApplicationTest {

    /**
     * Shared by every Proxy instance, since the application creates the proxy itself; cleared
     * before each use.
     */
    static final List<Object> calls = new ArrayList<>();

    public static class Proxy implements IApplicationListener {
        public void onProxyAttachBaseContext(Context base) { calls.add(base); }
        public void onProxyCreate() { calls.add("create"); }
        public void onProxyConfigurationChanged(Configuration c) { calls.add(c); }
    }

    /**
     * Widens the protected attachBaseContext to public so the test can call it directly.
     */
    static class App extends SDK007Application {
        @Override
        public void attachBaseContext(Context base) { super.attachBaseContext(base); }
    }

    @Test
    public void metaDataProxyGetsApplicationCalls() {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        Bundle meta = new Bundle();
        // The leading dot must resolve against the package name to reach the nested Proxy class,
        // or no calls are recorded.
        meta.putString("SM_APPLICATION_PROXY_NAME", ".SDK007ApplicationTest$Proxy");
        // Writes the metadata into Robolectric's package info, where the application reads it.
        shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName()).applicationInfo.metaData = meta;
        calls.clear();
        App app = new App();
        app.attachBaseContext(base);
        app.onCreate();
        Configuration config = new Configuration();
        app.onConfigurationChanged(config);
        assertEquals(Arrays.asList(base, "create", config), calls);
    }

    @Test
    public void lifecycleOfInitActivityReachesChannel() {
        List<Object> actions = new ArrayList<>();
        Observer observer = (o, event) -> actions.add(((Map<?, ?>) event).get("action"));
        String channel = GameConfig007.channelId;
        boolean dialog = SDK007Manager.isShowDialog;
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        try {
            SDK007Manager.isShowDialog = true; // privacy pending: initSDK only takes the activity
            SDK007Manager.getInstance().initSDK(game.get(), null);
            // Channel 7001 is set only after initSDK, so the events below are what the init
            // activity produces later.
            GameConfig007.channelId = "7001";
            SDKCore.getEventObservable().addObserver(observer);
            // restart gives start, so the expected actions run pause, stop, start, resume.
            game.pause().stop().restart().resume();
            // This second activity's whole lifecycle must add no actions.
            Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
            game.pause().stop().destroy();
        } finally {
            SDKCore.getEventObservable().deleteObserver(observer);
            GameConfig007.channelId = channel;
            SDK007Manager.isShowDialog = dialog;
        }
        assertEquals(Arrays.asList("pause", "stop", "start", "resume", "pause", "stop", "destroy"), actions);
    }
}
