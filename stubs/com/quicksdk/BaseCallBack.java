// Stand-in for the game-SDK host's (QuickSDK) callback type of extended functions.
package com.quicksdk;

public interface BaseCallBack {
}
