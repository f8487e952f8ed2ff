/*
 * Single-method callback that receives the UserResult of a login attempt.
 */
package com.norrazo.lib.listener;

import com.norrazo.lib.cp.UserResult;

public interface OnLoginListener {

    void onFinish(UserResult result);
}
