/*
 * Pay outcome callback: a Bundle of data on success, or an int code and message on failure.
 */
package com.norrazo.lib.listener;

import android.os.Bundle;

public interface PayCallback {

    void onSuccess(Bundle data);

    void onFailure(int code, String msg);
}
