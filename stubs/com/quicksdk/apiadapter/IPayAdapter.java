// Stand-in for the game-SDK host's pay adapter interface.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {

    void pay(Activity activity, String sdkOrderId, String openID, OrderInfo orderInfo,
            GameRoleInfo gameRoleInfo);

    String getPayParams();

    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);
}
