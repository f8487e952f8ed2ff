// Stand-in for the game-SDK host's callback type of extended functions.
package com.quicksdk;

public interface BaseCallBack {
}
