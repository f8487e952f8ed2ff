/*
 * Callback pair for the exit flow: onSuccess takes no data and onFail takes a message.
 */
package com.norrazo.lib.listener;

public interface OnExitListener {

    void onSuccess();

    void onFail(String msg);
}
