/*
 * Calls the BDConvert and Monitor bridges as Unity would and reads back what they log. The bridges
 * reply to Unity only when UnityPlayer.currentActivity is set, and some work is posted to the main
 * looper, so logs runs the looper before reading and @After clears the static activity for the
 * next test.
 */
package com.zenbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.zenbevio.bdconvert.BDConvertBridge;
import com.zenbevio.monitor.MonitorSDKBridge;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgesTest {

    @After
    public void noActivity() {
        UnityPlayer.currentActivity = null;
    }

    static List<String> logs(String tag) {
        // Runs posted work first, so the logs include calls the bridges handed to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void bdConvertAnswersUnityAndReportsEvents() {
        // With no activity, init sends nothing to Unity.
        UnityPlayer.currentActivity = null;
        BDConvertBridge.init(true, false, true);
        assertEquals(0, logs("Unity").size());

        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        BDConvertBridge.init(true, false, true);
        assertEquals(List.of("BDConvertCallback.OnInitSuccess()"), logs("Unity"));

        BDConvertBridge.onEventRegister("phone", true);
        BDConvertBridge.onEventPurchase("gem", "钻石", "g1", 1, "CNY", "o1", true, 600, "");
        BDConvertBridge.onEventV3("level_up", "{\"level\":5}");
        // Malformed JSON gives no callback: the four entries are init plus the three events above.
        BDConvertBridge.onEventV3("broken", "{level");
        List<String> unity = logs("Unity");
        assertEquals(4, unity.size());
        assertTrue(unity.get(1), unity.get(1).startsWith("BDConvertCallback.OnEventSendSuccess(register|") && unity.get(1).contains("\"method\":\"phone\""));
        assertTrue(unity.get(2), unity.get(2).startsWith("BDConvertCallback.OnEventSendSuccess(purchase|") && unity.get(2).contains("\"currency_amount\":600"));
        assertTrue(unity.get(3), unity.get(3).startsWith("BDConvertCallback.OnEventSendSuccess(level_up|") && unity.get(3).contains("\"level\":5"));
    }

    @Test
    public void monitorInitsTurboAgentAndMapsServerType() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        MonitorSDKBridge.init("k1", "game", "ch", true);
        // Nothing is logged until the looper runs, so TurboAgent's init goes through the main
        // thread.
        assertEquals(0, ShadowLog.getLogsForTag("TurboAgent").size());
        assertEquals(List.of("init appId=k1 appName=game channel=ch debug=true"), logs("TurboAgent"));
        MonitorSDKBridge.onPay(6.0);
        // 1 maps to MixtureServer, while 0 and 2 both map to DedicatedServer.
        MonitorSDKBridge.reportGameServer(1);
        MonitorSDKBridge.reportGameServer(0);
        MonitorSDKBridge.reportGameServer(2);
        assertEquals(List.of("init appId=k1 appName=game channel=ch debug=true", "onPay 6.0", "reportGameServer MixtureServer",
                "reportGameServer DedicatedServer", "reportGameServer DedicatedServer"), logs("TurboAgent"));
    }
}
