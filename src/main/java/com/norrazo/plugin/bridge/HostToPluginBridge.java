/*
 * Single-method interface whose signature matches SdkHelper.pluginMessage.
 */
package com.norrazo.plugin.bridge;

/**
 * 插件向宿主发送消息的通道。
 */
public interface HostToPluginBridge {

    void pluginMessage(Object message);
}
