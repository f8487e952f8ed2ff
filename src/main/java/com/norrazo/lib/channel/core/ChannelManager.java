/*
 * new JSONObject(map) turns each entry into a string property, so {level=10} becomes
 * {"level":"10"}.
 */
package com.norrazo.lib.channel.core;

import org.json.JSONObject;

import java.util.Map;

/**
 * 渠道数据整理。
 */
public class ChannelManager {

    /**
     * 角色信息转成 JSON 文本，上报给渠道。
     */
    public static String getRoleJson(Map<String, String> roleMap) {
        return new JSONObject(roleMap).toString();
    }
}
