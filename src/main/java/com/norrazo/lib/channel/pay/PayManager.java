/*
 * Creates a recharge order on the server and decides who collects the payment. It also passes
 * payment outcomes back to the host through ChannelSDK's SDKInterface. A pay_switch of 0 hands the
 * cch order to ChannelProxy; any other value opens HostPay007Dialog, whose outcomes come back
 * through onPayCallback.
 */
package com.norrazo.lib.channel.pay;

import android.os.Bundle;

import com.norrazo.lib.SDK007Manager;
import com.norrazo.lib.channel.ChannelSDK;
import com.norrazo.lib.channel.bean.CchOrder;
import com.norrazo.lib.channel.bean.PayInfo;
import com.norrazo.lib.channel.core.ChannelProxy;
import com.norrazo.lib.channel.net.ChannelHttpUtils;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.utils.ToastUtil;
import com.norrazo.plugin.bridge.SDKInterface;

import java.util.Map;

/**
 * 支付接口
 */
public class PayManager {

    /**
     * 充值下单
     */
    public static void cchOrder(Map<String,String> params, final SDKInterface sdkInterface){
        // Network errors show the exception message and report -1 to the interface passed in here,
        // not to the one onPayCallback looks up.
        ChannelHttpUtils.cchOrder(params, new JsonCallback<PayInfo>() {
            @Override
            public void onError(Exception e) {
                ToastUtil.makeText(SDK007Manager.getInstance().getContext(),e.getMessage());
                if(sdkInterface != null){
                    sdkInterface.payResult(-1,"下单失败",null);
                }
            }

            @Override
            public void onResponse(PayInfo payInfo) {
                if(payInfo == null){
                    sdkInterface.payResult(-1,"下单失败",null);
                    return;
                }

                if(payInfo.getPay_switch() == 0){ //渠道支付
                    CchOrder cchOrder = payInfo.getCch_order_data();
                    ChannelProxy.getInstance().doPay(cchOrder);
                }else{ //蓝白包核心支付
                    HostPay007Dialog.showDialog(SDK007Manager.getInstance().getContext(),payInfo);
                }
            }
        });
    }


    /**
     * Status 1 is passed with an empty Bundle and any other status with null extras; nothing
     * happens when no SDKInterface is registered.
     */
    public static void onPayCallback(int status, String message){
        SDKInterface callback = ChannelSDK.getSdkInterface();
        if(callback != null){
            if(status == 1){
                Bundle params = new Bundle();
                callback.payResult(status,message,params);
            }else{
                callback.payResult(status,message,null);
            }
        }
    }

    /**
     * Method ids compared with the server's pay_way ids and sent as the type of the pay request.
     */
    public static int PAY_ALIPAY = 1;
    public static int PAY_WX = 2;
}
