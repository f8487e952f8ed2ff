// Stand-in for the game-SDK host's (QuickSDK) logout result notifier.
package com.quicksdk.notifier;

public interface LogoutNotifier {

    void onSuccess();

    void onFailed(String msg, String trace);
}
