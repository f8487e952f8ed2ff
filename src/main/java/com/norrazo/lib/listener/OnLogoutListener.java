/*
 * Single-method callback that receives the LogoutResult after a logout.
 */
package com.norrazo.lib.listener;

import com.norrazo.lib.cp.LogoutResult;

public interface OnLogoutListener {

    void onLogoutResult(LogoutResult result);
}
