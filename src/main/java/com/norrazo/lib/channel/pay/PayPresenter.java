/*
 * Forwards the pay dialogs' payment and order-query requests straight to ChannelHttpUtils.
 */
package com.norrazo.lib.channel.pay;

import com.norrazo.lib.channel.net.ChannelHttpUtils;
import com.norrazo.lib.net.JsonCallback;

public class PayPresenter {


    /**
     * 支付 1支付宝 2微信
     * @param orderSn
     * @param callback
     */
    public static void pay(int type,String orderSn, JsonCallback<String> callback){
        // type is PAY_ALIPAY or PAY_WX; HostPay007Dialog.toPay interprets the reply string.
        ChannelHttpUtils.pay007(type,orderSn,callback);
    }

    /**
     * 订单查询
     * @param callback
     */
    public static void queryOrder(String orderId, JsonCallback<String> callback){
        ChannelHttpUtils.queryOrder(orderId,callback);
    }

}
