/*
 * Wraps each channel endpoint as one asynchronous POST through NetApi, and the reply goes to the
 * given JsonCallback. channelInit is the only call to the fixed base host; the others post to
 * addresses held in ChannelConstants.
 */
package com.norrazo.lib.channel.net;

import com.norrazo.lib.channel.ChannelConstants;
import com.norrazo.lib.channel.bean.ChannelInitResult;
import com.norrazo.lib.channel.bean.PayInfo;
import com.norrazo.lib.hezi.ApiConstant;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.net.NetApi;

import java.util.Map;

/**
 * 渠道接口。地址来自渠道初始化（ChannelConstants），每个请求都带 NetApi.commonParams()。
 */
public class ChannelHttpUtils {

    public static void channelInit(JsonCallback<ChannelInitResult> callback) {
        // Sends the common parameters unchanged; every other call adds its own keys to the map
        // before posting.
        NetApi.post(ApiConstant.NORRAZO_HOST_BASE + "channel/init", NetApi.commonParams(), callback);
    }

    /**
     * 登录：返回 user_id、token、auth、time、is_reg。
     */
    public static void login(JsonCallback<String> callback) {
        NetApi.post(ChannelConstants.CHANNEL_LOGIN, NetApi.commonParams(), callback);
    }

    public static void channelRole(String roleJson, JsonCallback<String> callback) {
        Map<String, String> params = NetApi.commonParams();
        params.put("role", roleJson);
        // The whole role is sent as one JSON text under the key role, such as the output of
        // ChannelManager.getRoleJson.
        NetApi.post(ChannelConstants.CHANNEL_role, params, callback);
    }

    /**
     * 下单，params 为游戏的支付参数（money 单位为分）。
     */
    public static void cchOrder(Map<String, String> payParams, JsonCallback<PayInfo> callback) {
        Map<String, String> params = NetApi.commonParams();
        // putAll runs after the common parameters are in place, so a game key with the same name
        // as a common one replaces the common value.
        params.putAll(payParams);
        NetApi.post(ChannelConstants.CHANNEL_order, params, callback);
    }

    /**
     * 取支付链接，type 1 支付宝 2 微信。
     */
    public static void pay007(int type, String orderSn, JsonCallback<String> callback) {
        Map<String, String> params = NetApi.commonParams();
        // pay_type is sent as decimal text, so type 2 becomes "2".
        params.put("pay_type", String.valueOf(type));
        params.put("order_sn", orderSn);
        NetApi.post(ChannelConstants.CHANNEL_pay, params, callback);
    }

    /**
     * 查询订单，code 0 为已支付。
     */
    public static void queryOrder(String orderSn, JsonCallback<String> callback) {
        Map<String, String> params = NetApi.commonParams();
        params.put("order_sn", orderSn);
        NetApi.post(ChannelConstants.CHANNEL_queryOrder, params, callback);
    }
}
