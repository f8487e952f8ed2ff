/*
 * Two-way dialog callback: ok takes no arguments and cancel takes a message.
 */
package com.norrazo.lib.listener;

public interface Wan91DialogListener {

    void ok();

    void cancel(String msg);
}
