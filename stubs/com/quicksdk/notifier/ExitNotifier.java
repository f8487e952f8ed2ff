// Stand-in for the game-SDK host's exit result notifier.
package com.quicksdk.notifier;

public interface ExitNotifier {

    void onSuccess();

    void onFailed(String msg, String trace);
}
