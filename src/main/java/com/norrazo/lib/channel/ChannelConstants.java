/*
 * Holds channel endpoint URLs and related values as mutable statics. All of them are empty until
 * initNet copies them from the server's init result, so any reader has to run after that call.
 */
package com.norrazo.lib.channel;

import com.norrazo.lib.channel.bean.ChannelInitResult;

public class ChannelConstants {
    //初始化地址
    public static String CHANNEL_activation = ""; // 渠道激活地址
    public static String CHANNEL_LOGIN = "";
    public static String CHANNEL_checkAuth = "";
    public static String CHANNEL_role = "";
    public static String CHANNEL_order = "";
    public static String CHANNEL_pay = "";
    public static String CHANNEL_queryOrder = ""; // 查询 订单地址
    public static String CHANNEL_game_img = ""; // 游戏图片地址
    public static String ss = "";

    public static final String CHANNEL_DEFAULT_KEY = "YOUR_CHANNEL_DEFAULT_KEY";
    public static String Referer = "";

    /**
     * Overwrites every non-final field from info; a null getter result leaves that field null, and
     * a null info throws.
     */
    public static void initNet(ChannelInitResult info) {
        CHANNEL_activation = info.getActivation_url();
        CHANNEL_LOGIN = info.getLogin_url();
        CHANNEL_checkAuth = info.getCheck_auth_url();
        CHANNEL_role = info.getRole_url();
        CHANNEL_order = info.getOrder_url();
        CHANNEL_pay = info.getPay_url();
        CHANNEL_queryOrder = info.getOrder_query_url();
        CHANNEL_game_img = info.getGame_img();
        ss = info.getSs();
        Referer = info.getRefer_url();
    }

}
