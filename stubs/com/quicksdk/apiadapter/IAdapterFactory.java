// Stand-in for the game-SDK host's factory of a channel's adapters.
package com.quicksdk.apiadapter;

public interface IAdapterFactory {

    IActivityAdapter adtActivity();

    IExtendAdapter adtExtend();

    IPayAdapter adtPay();

    ISdkAdapter adtSdk();

    IUserAdapter adtUser();
}
