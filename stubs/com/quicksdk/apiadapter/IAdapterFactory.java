// Stand-in for the game-SDK host's (QuickSDK) factory of a channel's adapters.
package com.quicksdk.apiadapter;

public interface IAdapterFactory {

    IActivityAdapter adtActivity();

    IExtendAdapter adtExtend();

    IPayAdapter adtPay();

    ISdkAdapter adtSdk();

    IUserAdapter adtUser();
}
