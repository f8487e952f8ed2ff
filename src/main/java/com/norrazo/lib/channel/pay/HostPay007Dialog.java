/*
 * Shows the payment-method chooser for an order whose details must be set through setPayInfo
 * before show. It turns the user's choice into a payment request and reports the result. When
 * shown, it fills in the amount and item text, wires the cancel, Alipay, WeChat and pay buttons,
 * and preselects Alipay. Pressing pay sends the selected type and the order number to
 * PayPresenter. A reply holding a url goes to the Alipay SDK, the WeChat web page dialog, or a
 * QR-code dialog when the matching app is absent; a reply with only a code is judged directly.
 * Outcomes reach PayManager.onPayCallback with 1 for success and -1 for failure or cancel.
 */
package com.norrazo.lib.channel.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norrazo.lib.SDK007Manager;
import com.norrazo.lib.channel.bean.CchOrder;
import com.norrazo.lib.channel.bean.PayBean;
import com.norrazo.lib.channel.bean.PayInfo;
import com.norrazo.lib.channel.bean.PayWay;
import com.norrazo.lib.hezi.LayoutUtils;
import com.norrazo.lib.hezi.windows.BaseDialog;
import com.norrazo.lib.listener.OnMultiClickListener;
import com.norrazo.lib.listener.Wan91DialogListener;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.utils.GsonUtil;
import com.norrazo.lib.utils.HostAppUtils;
import com.norrazo.lib.utils.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 选择支付平台
 */
public class HostPay007Dialog extends BaseDialog {

    private TextView payAmountTv;
    private TextView host_norrazo_pay_cost_tv;
    private ImageView ivPayAlipay;
    private ImageView ivPayWechat;
    private View pay7bi, payWechat, payAlipay;
    private  PayInfo payInfo;
    /**
     * Selected method, PayManager.PAY_ALIPAY or PAY_WX. It is set to Alipay on show and changed by
     * the method rows. It is read both when the request is sent and again when its reply is
     * routed.
     */
    private int payType;
    private String order_sn;
    /**
     * Message code the Alipay worker thread uses to hand its result map back to mHandler.
     */
    private static final int SDK_PAY_FLAG = 10001;
    /**
     * Bound to the looper of the thread that builds the dialog. The Alipay result therefore comes
     * back there, because payV2 runs on its own thread while the toasts and dismiss in
     * onPaySuccess need the UI thread.
     */
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the map returned by PayTask.payV2; AliPayResult reads the status,
                    // result and memo from it.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                    } else {
                        // Any other status only shows the memo. No PayManager callback is made
                        // here and the dialog stays open, so another method can be tried.
                        ToastUtil.makeText(mContext, "支付宝支付失败：" + payResult.getMemo());
                    }
                    break;
                // Unknown message codes only show a generic failure toast.
                default:
                    ToastUtil.makeText(mContext, "支付失败");
            }
        }
    };

    /**
     * Must be called before show, because the show listener reads payInfo to build the views.
     */
    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public HostPay007Dialog(Context context) {
        super(context);
    }

    /**
     * Fills in the amount label and the item line; called from the show listener before
     * initPayBtnView.
     */
    void initPayDetailsView(){
        CchOrder cchOrder = payInfo.getCch_order_data();
        order_sn = payInfo.getOrder_sn();

        // Without cch order data or an order number the dialog closes without reporting anything
        // to PayManager.
        if(payInfo == null || payInfo.getCch_order_data() == null || order_sn == null){
            dismiss();
            return;
        }

        String amount = payInfo.getPay_amount();
        payAmountTv.setText(amount);
        // The item line is parsed as HTML so that the bracketed amount shows in red. For example,
        // props name Gem with pay amount 6.00 renders as Gem followed by a red （6.00元）.
        String str = cchOrder.getProps_name() + "<font color='#F44236'>（"+payInfo.getPay_amount()+"元）</font>";
        host_norrazo_pay_cost_tv.setText(Html.fromHtml(str));
    }

    /**
     * Buttons are wired only when payInfo carries a pay-way list; otherwise no click listeners are
     * set on any of them.
     */
    void initPayBtnView(){
        List<PayWay> payWays;
        if(payInfo != null && (payWays = payInfo.getPay_way()) != null){

            findViewById(LayoutUtils.getIdByName(mContext,"id","norrazo_iv_pay_cancel")).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    exitPay();
                }
            });

            payAlipay = findViewById(LayoutUtils.getIdByName(mContext,"id","host_norrazo_pay_alipay"));
            payAlipay.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // A row click only records the type and moves the check mark; payment starts
                    // only from the pay button.
                    payType = PayManager.PAY_ALIPAY;
                    payCheckType(ivPayAlipay);
                }
            });

            payWechat = findViewById(LayoutUtils.getIdByName(mContext,"id","host_norrazo_pay_wechat"));
            payWechat.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    payType = PayManager.PAY_WX;
                    payCheckType(ivPayWechat);
                }
            });

            pay7bi = findViewById(LayoutUtils.getIdByName(mContext,"id","host_norrazo_pay_7bi"));

            // Only rows for methods the server lists are made visible, and ids other than the two
            // known ones are ignored. Rows are never hidden here, so their starting visibility
            // comes from the layout.
            for(PayWay payWay : payWays){
                if(payWay.getId() == PayManager.PAY_ALIPAY){
                    payAlipay.setVisibility(View.VISIBLE);
                }else if(payWay.getId() == PayManager.PAY_WX){
                    payWechat.setVisibility(View.VISIBLE);
                }
            }

            // These icons are looked up after the row listeners are set. That works because the
            // listeners read them only on click, after this method has returned.
            ivPayAlipay = findViewById(LayoutUtils.getIdByName(mContext,"id","host_norrazo_pay_alipay_iv"));
            ivPayWechat = findViewById(LayoutUtils.getIdByName(mContext,"id","host_norrazo_pay_wechat_iv"));

            findViewById(LayoutUtils.getIdByName(mContext,"id","norrazo_btn_pay")).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    toPay();
                }
            });
        }
    }

    /**
     * 发起支付
     */
    public void toPay() {
        if(payInfo == null){
            return;
        }
        // An empty order number reports -1 and closes the dialog before any network call.
        final String orderSn = payInfo.getOrder_sn();
        if(TextUtils.isEmpty(orderSn)){
            ToastUtil.makeText(mContext, "下单失败了");
            PayManager.onPayCallback(-1,"下单失败了");
            dismiss();
            return;
        }
        // The reply is a raw string and is classified by substring. Containing url means a payment
        // link for the selected method; otherwise, containing code means a direct result.
        PayPresenter.pay(payType, orderSn, new JsonCallback<String>(){

            @Override
            public void onError(Exception e) {
                ToastUtil.makeText(mContext, "支付失败");
                PayManager.onPayCallback(-1,e.getMessage());
            }

            @Override
            public void onResponse(String result) {
                // An empty reply is ignored with no toast or callback, and the dialog stays open.
                if(TextUtils.isEmpty(result)){
                    return;
                }

                // contains scans the whole JSON text, so url appearing anywhere selects this
                // branch before code is considered.
                if(result.contains("url")){
                    PayBean payBean = GsonUtil.parseJsonToBean(result, PayBean.class);
                    if(payType == PayManager.PAY_ALIPAY){
                        gamePayByAlipay(orderSn,payBean.getUrl());
                    } else if(payType == PayManager.PAY_WX){
                        gamePayByWX(orderSn,payBean.getUrl());
                    } else {
                        PayManager.onPayCallback(-1,"支付方式失效");
                    }
                }else if(!result.contains("url") && result.contains("code")){ //无url时按code判断结果，0为成功
                    // Code 0 counts as paid. Any other code shows a toast and reports -1 but
                    // leaves the dialog open.
                    SDK007PayCodeResult codeResult = GsonUtil.parseJsonToBean(result, SDK007PayCodeResult.class);
                    if(codeResult.getCode() == 0){
                        onPaySuccess();
                    }else{
                        ToastUtil.makeText(mContext, "支付失败");
                        PayManager.onPayCallback(-1,"支付失败");
                    }
                }else{
                    ToastUtil.makeText(mContext, "支付失败");
                    PayManager.onPayCallback(-1,"支付失败");
                }
            }
        });
    }

    /**
     * 支付宝支付
     */
    public void gamePayByAlipay(final String orderSn, final String param) {
        // An empty link is treated as a failed order: -1 is reported and the dialog stays open.
        if(TextUtils.isEmpty(param)){
            PayManager.onPayCallback(-1,"下单失败了");
            ToastUtil.makeText(mContext, "下单失败");
            return;
        }

        // With the Alipay app installed, the SDK handles the order string in the app; otherwise
        // the same string goes to PayQrCodeDialog.
        if(HostAppUtils.isAliPayInstalled(mContext)){
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // payV2 blocks until the payment flow ends, so it runs on this new thread and
                    // posts its result map to mHandler. Its second argument asks the SDK to show
                    // its loading UI.
                    PayTask alipay = new PayTask(SDK007Manager.getInstance().getContext());
                    Map<String, String> result = alipay.payV2(param, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
            return;
        }

        // The cast relies on the dialog's context being an Activity, which showDialog supplies.
        // The QR dialog's ok path counts as success; its cancel path only shows a toast and leaves
        // this dialog open.
        PayQrCodeDialog.showPayQRcode((Activity)mContext,orderSn,param,payType,new Wan91DialogListener() {
            @Override
            public void ok() {
                onPaySuccess();
            }

            @Override
            public void cancel(String msg) {
                ToastUtil.makeText(mContext, msg);
            }
        });
    }

    /**
     * Resets both method icons to unselected and then marks iv, so exactly one icon shows as
     * selected. It needs both icons already found by initPayBtnView.
     */
    void payCheckType(ImageView iv){
        ivPayAlipay.setImageResource(LayoutUtils.getMipmap(mContext,"host_norrazo_pay_un_icon"));
        ivPayWechat.setImageResource(LayoutUtils.getMipmap(mContext,"host_norrazo_pay_un_icon"));
        iv.setImageResource(LayoutUtils.getMipmap(mContext,"host_norrazo_pay_selete_icon"));
    }

    /**
     * 微信支付
     */
    public void gamePayByWX(String orderSn, final String payUrl) {
        if(TextUtils.isEmpty(payUrl)){
            ToastUtil.makeText(mContext, "下单失败");
            PayManager.onPayCallback(-1,"下单失败了");
            return;
        }

        if(HostAppUtils.isWxInstalled(mContext)){
            Pay007WebViewDialog.showDialog(SDK007Manager.getInstance().getContext(), orderSn, payUrl, new Pay007WebViewDialog.WxPayResultListener() {

                @Override
                public void onSuccess() {
                    onPaySuccess();
                }

                @Override
                public void onFailure(int code,String msg) {
                    PayManager.onPayCallback(code,msg);
                    HostPay007Dialog.this.dismiss();
                }
            });
            return;
        }

        // Without WeChat, the link goes to the QR dialog, the same way as in the Alipay branch.
        PayQrCodeDialog.showPayQRcode((Activity)mContext,orderSn,payUrl,payType,new Wan91DialogListener() {
            @Override
            public void ok() {
                onPaySuccess();
            }

            @Override
            public void cancel(String msg) {
                ToastUtil.makeText(mContext, msg);
            }
        });
    }

    /**
     * Back counts as abandoning the payment and reports -1, like the cancel button.
     */
    @Override
    public void onBackPressed() {
        exitPay();
    }

    private void exitPay(){
        PayManager.onPayCallback(-1,"下单失败了");
        dismiss();
    }

    /**
     * Shared success exit: shows a toast, reports status 1 to the host SDK callback, then closes.
     */
    void onPaySuccess(){
        ToastUtil.makeText(mContext, "支付成功");
        PayManager.onPayCallback(1,"支付成功");
        dismiss();
    }

    /**
     * Compares only the requested orientation, so sensor-portrait or unspecified requests count as
     * not portrait and get the landscape layout.
     */
    public static boolean isScreenOriatationPortrait(Activity context) {
        return context.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public int getLayout() {
        // Orientation is read from the SDK manager's activity, not from mContext, to choose
        // between the portrait and landscape layouts.
        if(isScreenOriatationPortrait( SDK007Manager.getInstance().getContext() )) {
            return LayoutUtils.getLayout(mContext,"sdk_007_live_host_pay_portrait");
        }else{
            return LayoutUtils.getLayout(mContext,"sdk_007_live_host_pay_landscape");
        }
    }


    /**
     * Only the two text views are found here; the rest waits for onShow, after setPayInfo has run.
     * The order inside that listener matters, because payCheckType needs ivPayAlipay, which
     * initPayBtnView finds.
     */
    @Override
    public void initView(View view) {
        payAmountTv = findViewById(LayoutUtils.getIdByName(mContext,"id","tv_host_norrazo_pay_amount_tv"));
        host_norrazo_pay_cost_tv = findViewById(LayoutUtils.getIdByName(mContext,"id","host_norrazo_pay_cost_tv"));
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                initPayDetailsView();
                initPayBtnView();
                payType = PayManager.PAY_ALIPAY;
                payCheckType(ivPayAlipay);
            }
        });
    }
    /**
     * Entry point PayManager uses when an order is routed to this dialog instead of the channel
     * SDK.
     */
    public static void showDialog(Activity context, PayInfo payInfo) {
        HostPay007Dialog dialog = new HostPay007Dialog(context);
        dialog.setPayInfo(payInfo);
        dialog.show();
    }

}
