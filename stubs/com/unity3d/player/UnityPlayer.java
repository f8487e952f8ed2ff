// Stand-in for Unity's player: holds the current activity and logs each message sent to Unity.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    /**
     * Only logs the call, unlike Unity, whose UnitySendMessage invokes the named method on a scene
     * GameObject.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("Unity", obj + "." + method + "(" + msg + ")");
    }
}
