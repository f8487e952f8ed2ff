// Stand-in for the game-SDK host's init result notifier.
package com.quicksdk.notifier;

public interface InitNotifier {

    void onSuccess();

    void onFailed(String msg, String trace);
}
