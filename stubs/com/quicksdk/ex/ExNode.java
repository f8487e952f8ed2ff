// Stand-in for the game-SDK host's error report nodes.
package com.quicksdk.ex;

public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT
}
