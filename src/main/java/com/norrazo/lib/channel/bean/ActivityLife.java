/*
 * Immutable event that carries one lifecycle code, fixed at construction.
 */
package com.norrazo.lib.channel.bean;

/**
 * 页面生命周期事件（EventBus），code 3 为 onResume。
 */
public class ActivityLife {

    private final int code;

    public ActivityLife(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
