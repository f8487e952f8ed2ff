/*
 * Shows a QR code for a pay link and waits for payment by polling the order status while the
 * dialog is visible. Polling starts 3 seconds after the dialog appears. Each next query is
 * scheduled only after the previous one answers, so queries never overlap. A code 0 reply closes
 * the dialog and calls ok, and the back button or back key closes it and calls cancel. Every close
 * goes through dismiss, which removes any pending check.
 */
package com.norrazo.lib.channel.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norrazo.lib.hezi.LayoutUtils;
import com.norrazo.lib.hezi.windows.BaseDialog;
import com.norrazo.lib.listener.OnMultiClickListener;
import com.norrazo.lib.listener.Wan91DialogListener;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.utils.GsonUtil;
import com.norrazo.lib.utils.Log91;

/**
 * 扫码支付：显示支付链接的二维码，显示期间每 3 秒查询一次订单，已支付则关闭并回调 ok。
 */
public class PayQrCodeDialog extends BaseDialog {

    /**
     * The delay runs from one query's answer to the next query, so the real period is 3 s plus the
     * request time.
     */
    private static final long CHECK_INTERVAL = 3000;
    /**
     * Requested image size; createQRCode reads the actual width and height back from the matrix
     * instead of using this constant.
     */
    private static final int QR_CODE_SIZE = 400;

    private final String orderSn;
    private final String payUrl;
    private final int payType;
    private final Wan91DialogListener listener;
    /**
     * Bound to the main looper, so each check starts on the UI thread whatever thread shows the
     * dialog.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The same Runnable instance is always posted, so removeCallbacks in dismiss cancels whichever
     * check is pending.
     */
    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkOrder();
        }
    };

    private PayQrCodeDialog(Activity activity, String orderSn, String payUrl, int payType, Wan91DialogListener listener) {
        super(activity);
        this.orderSn = orderSn;
        this.payUrl = payUrl;
        this.payType = payType;
        this.listener = listener;
    }

    public static void showPayQRcode(Activity activity, String orderSn, String payUrl, int payType, Wan91DialogListener listener) {
        PayQrCodeDialog dialog = new PayQrCodeDialog(activity, orderSn, payUrl, payType, listener);
        dialog.show();
    }

    @Override
    public int getLayout() {
        return LayoutUtils.getLayout(mContext, "sdk_007_live_host_pay_qrcode");
    }

    @Override
    public void initView(View view) {
        // Outside touches do nothing, so the only ways out are payment success, the back button
        // and the back key.
        setCanceledOnTouchOutside(false);
        TextView title = view.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_tv_cer_title"));
        // Any pay type other than these two leaves the layout's own title text unchanged.
        if (payType == PayManager.PAY_ALIPAY) {
            title.setText("支付宝扫码支付");
        } else if (payType == PayManager.PAY_WX) {
            title.setText("微信扫码支付");
        }

        ImageView qrCode = view.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_iv_pay_QrCode"));
        // If generation fails, a null bitmap is set and the image area stays empty while polling
        // still runs.
        qrCode.setImageBitmap(createQRCode(payUrl));

        view.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_btn_tv_back")).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                cancelPay();
            }
        });

        // Polling is armed when the dialog is shown, so a dialog that never appears never queries.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mHandler.postDelayed(checkRunnable, CHECK_INTERVAL);
            }
        });
    }

    /**
     * 查询订单：已支付（code 0）则关闭并回调 ok，否则 3 秒后再查。
     */
    private void checkOrder() {
        PayPresenter.queryOrder(orderSn, new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                checkLater();
            }

            @Override
            public void onResponse(String result) {
                // A reply that arrives after the dialog has closed is dropped, so ok cannot follow
                // a cancel.
                if (!isShowing()) {
                    return;
                }
                // An empty reply, or a code other than 0, counts as not paid and only schedules
                // the next check.
                SDK007PayCodeResult codeResult = TextUtils.isEmpty(result) ? null
                        : GsonUtil.parseJsonToBean(result, SDK007PayCodeResult.class);
                if (codeResult != null && codeResult.getCode() == 0) {
                    // dismiss comes before ok, so polling has stopped before the listener runs.
                    dismiss();
                    listener.ok();
                } else {
                    checkLater();
                }
            }
        });
    }

    private void checkLater() {
        // The isShowing check ends the loop once the dialog is closed, including after a network
        // error.
        if (isShowing()) {
            mHandler.postDelayed(checkRunnable, CHECK_INTERVAL);
        }
    }

    private void cancelPay() {
        // Shared by the back button and the back key, so both report the same cancel message.
        dismiss();
        listener.cancel("取消支付");
    }

    @Override
    public void onBackPressed() {
        cancelPay();
    }

    @Override
    public void dismiss() {
        // Removing the pending check first stops the loop even while a query is in flight; that
        // query's reply is then dropped by the isShowing check.
        mHandler.removeCallbacks(checkRunnable);
        super.dismiss();
    }

    /**
     * 生成二维码图片。
     */
    private static Bitmap createQRCode(String content) {
        Bitmap bitmap = null;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: with a width of 400, module (x=3, y=2) lands at 2*400+3 =
                    // 803.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            Log91.e("二维码生成失败：" + e.getMessage());
        }
        // Returns null when encoding fails.
        return bitmap;
    }
}
