/*
 * Callback pair for init; GameConfig007.initGameConfig calls exactly one of them, synchronously on
 * the caller's thread.
 */
package com.norrazo.lib.listener;

public interface OnInitListener {

    void onSuccess();

    void onFail(String msg);
}
