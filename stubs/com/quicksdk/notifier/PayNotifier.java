// Stand-in for the game-SDK host's pay result notifier.
package com.quicksdk.notifier;

public interface PayNotifier {

    void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams);

    void onCancel(String cpOrderId);

    void onFailed(String cpOrderId, String msg, String trace);
}
