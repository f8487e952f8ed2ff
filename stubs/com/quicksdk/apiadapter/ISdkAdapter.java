// Stand-in for the game-SDK host's SDK adapter interface.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {

    void init(Activity activity);

    void checkUpdate(Activity mainActivity);

    void exit(Activity activity);

    boolean isShowExitDialog();

    String getSdkSubVersion();

    String getChannelSdkVersion();
}
