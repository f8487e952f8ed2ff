/*
 * Typed result of ChannelHttpUtils.cchOrder. pay_amount is kept as text and must be parsed before
 * any arithmetic. pay_way and cch_order_data stay null when absent.
 */
package com.norrazo.lib.channel.bean;

import java.util.List;

/**
 * 下单结果。pay_switch 0 走渠道支付，其他走收银台；pay_amount 单位为元。
 */
public class PayInfo {

    private String order_sn;
    private String pay_amount;
    private int pay_switch;
    private List<PayWay> pay_way;
    private CchOrder cch_order_data;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public int getPay_switch() {
        return pay_switch;
    }

    public List<PayWay> getPay_way() {
        return pay_way;
    }

    public CchOrder getCch_order_data() {
        return cch_order_data;
    }
}
