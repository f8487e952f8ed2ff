// Stand-in for the game-SDK host's (QuickSDK) init result notifier.
package com.quicksdk.notifier;

public interface InitNotifier {

    void onSuccess();

    void onFailed(String msg, String trace);
}
