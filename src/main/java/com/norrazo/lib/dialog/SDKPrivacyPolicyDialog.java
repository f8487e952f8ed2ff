/*
 * Shows a fixed privacy policy text and reports the user's choice to one listener. Confirm calls
 * onSuccess with an empty Bundle, and refuse calls onFail with -1. Both buttons close the dialog
 * before reporting, and nothing else can close it.
 */
package com.norrazo.lib.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norrazo.lib.hezi.LayoutUtils;
import com.norrazo.lib.hezi.windows.BaseDialog;
import com.norrazo.lib.listener.OnMultiClickListener;

/**
 * 隐私协议对话框：必须选择同意或不同意，返回键和点击外部无效。
 */
public class SDKPrivacyPolicyDialog extends BaseDialog {

    /**
     * Shown as plain text; paragraphs are separated by two newlines.
     */
    private static final String CONTENT = "欢迎使用本游戏！在您使用前，请仔细阅读本隐私政策。\n\n"
            + "1. 我们收集的信息：为保障账号安全和游戏正常运行，我们会收集您的设备标识信息"
            + "（如 Android ID、OAID）和网络信息（如网络类型、IP 地址）。\n\n"
            + "2. 信息的用途：上述信息仅用于账号登录与识别、支付订单处理、防止作弊和欺诈，"
            + "以及统计分析以改进服务。\n\n"
            + "3. 信息的保护：我们不会出售您的个人信息，仅在法律法规要求或取得您同意时向第三方提供。\n\n"
            + "点击“同意”即表示您已阅读并同意本隐私政策；点击“不同意”将退出游戏。";

    private final SDKPrivacyPolicyDialogResultListener listener;

    public SDKPrivacyPolicyDialog(Activity activity, SDKPrivacyPolicyDialogResultListener listener) {
        super(activity);
        this.listener = listener;
        // setCancelable(false) disables both the back key and outside touches, so the listener
        // hears nothing until one of the two buttons is pressed.
        setCancelable(false);
    }

    @Override
    public int getLayout() {
        return LayoutUtils.getLayout(mContext, "sdk_007_live_privacy_policy_view");
    }

    @Override
    public void initView(View view) {
        TextView content = view.findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_p_tv_content"));
        content.setText(CONTENT);

        view.findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_p_confirm")).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                // The empty Bundle carries no data; the receiver only learns that the user agreed.
                listener.onSuccess(new Bundle());
            }
        });

        view.findViewById(LayoutUtils.getIdByName(mContext, "id", "sdk007_p_cancel")).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                listener.onFail(-1, "用户拒绝隐私协议");
            }
        });
    }
}
