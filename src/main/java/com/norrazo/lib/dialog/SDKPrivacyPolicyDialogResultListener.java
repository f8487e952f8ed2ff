/*
 * Two-method callback interface: onSuccess carries a Bundle whose keys the caller chooses, and
 * onFail carries an int code plus a message.
 */
package com.norrazo.lib.dialog;

import android.os.Bundle;

/**
 * 隐私协议对话框的结果：同意 onSuccess，拒绝 onFail。
 */
public interface SDKPrivacyPolicyDialogResultListener {

    void onSuccess(Bundle bundle);

    void onFail(int code, String msg);
}
