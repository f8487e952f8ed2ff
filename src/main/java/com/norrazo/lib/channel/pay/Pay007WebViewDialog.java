package com.norrazo.lib.channel.pay;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.norrazo.lib.channel.ChannelConstants;
import com.norrazo.lib.channel.bean.ActivityLife;
import com.norrazo.lib.hezi.LayoutUtils;
import com.norrazo.lib.hezi.windows.BaseDialog;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.utils.GsonUtil;
import com.norrazo.lib.utils.HostAppUtils;
import com.norrazo.lib.utils.ToastUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信支付页面
 */
public class Pay007WebViewDialog extends BaseDialog {

    private WebView mWebView;
    private ImageView loading;

    private String payUrl;
    /**
     * Turns the loading image once every 750 ms and repeats until stopRotateAnim cancels it.
     */
    private ObjectAnimator     mRotateAnim;
    private String orderID;
    /**
     * Receives the outcome of the order query; it may be null, and checkPayStatus checks for that
     * before each call.
     */
    private WxPayResultListener listener;

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setListener(WxPayResultListener listener) {
        this.listener = listener;
    }

    public Pay007WebViewDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return LayoutUtils.getLayout(mContext,"sdk_007_live_host_dialog_webview");
    }

    @Override
    public void initView(View view) {
        loading = view.findViewById(LayoutUtils.getIdByName(mContext,"id","norrazo_loading_anim"));
        Drawable loadingDrawable = view.getResources().getDrawable(LayoutUtils.getDrawable(mContext,"norrazo_anim_loading_white"));
        loading.setImageDrawable(loadingDrawable);

        mRotateAnim = ObjectAnimator.ofFloat(loading, "rotation", 0f, 360f);
        mRotateAnim.setDuration(750);
        mRotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        mRotateAnim.setRepeatMode(ValueAnimator.RESTART);
        mRotateAnim.setInterpolator(new LinearInterpolator());

        mWebView = view.findViewById(LayoutUtils.getIdByName(mContext,"id","norrazo_pay_wv"));
        // Keeps the screen on while the payment page is visible.
        mWebView.setKeepScreenOn(true);
        // Loading waits for show so that payUrl, which showDialog sets before show, is available;
        // an empty url leaves only the spinner.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                startRotateAnim();
                if(!TextUtils.isEmpty(payUrl)){
                    Map<String,String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", ChannelConstants.Referer);
                    mWebView.loadUrl(payUrl,extraHeaders);
                }
            }
        });

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        // Exposes JsInterface to page scripts under the name payUtils.
        mWebView.addJavascriptInterface(new JsInterface(), "payUtils");
        mWebView.setWebChromeClient(new WebChromeClient());
        WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://")) {
                    if (HostAppUtils.isInstallApp(mContext,"com.tencent.mm")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            mContext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // 未安装微信
                            ToastUtil.makeText(mContext, "未安装微信");
                        }
                    } else {
                        // 未安装微信
                        ToastUtil.makeText(mContext, "未安装微信");
                    }
                    return true;
                }
                // All other URLs keep the default WebView handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        mWebView.setWebViewClient(mWebViewClient);
    }

    class JsInterface {

        /**
         * 获得支付结果
         */
        @JavascriptInterface
        public void getPayResult(final String result) {

        }
    }

    void closeDialog(final String errMsg){
        dismiss();
    }

    /**
     * Asks the server for the order state. Only a reply whose code is 0 counts as success; an
     * empty reply or any other code reports failure with -1.
     */
    void checkPayStatus(){
        PayPresenter.queryOrder(orderID, new JsonCallback<String>(){

            @Override
            public void onError(Exception e) {
                if (!isShowing()) return; // 一次返回会发出多个 ActivityLife，只认第一个结果
                closeDialog("支付失败");
                ToastUtil.makeText(mContext, "支付失败");
            }

            @Override
            public void onResponse(String result) {
                if (!isShowing()) return;
                SDK007PayCodeResult codeResult = TextUtils.isEmpty(result) ? null
                        : GsonUtil.parseJsonToBean(result, SDK007PayCodeResult.class);
                if(codeResult == null || codeResult.getCode() != 0){
                    // The listener's failure path in HostPay007Dialog reports the code through
                    // PayManager and closes that dialog as well.
                    closeDialog("支付失败");
                    ToastUtil.makeText(mContext, "支付失败");
                    if(listener != null){
                        listener.onFailure(-1, "支付失败");
                    }
                    return;
                }
                // Dismissing before notifying makes isShowing false for any later reply. It also
                // unregisters from EventBus, so no further queries start.
                Pay007WebViewDialog.this.dismiss();
                if(listener != null){
                    listener.onSuccess();
                }
            }
        });
    }

    @Override
    public void show() {
        // Registration comes after super.show, so only a dialog that is actually shown receives
        // ActivityLife events.
        super.show();
        EventBus.getDefault().register(this);
    }

    private void startRotateAnim() {
        mRotateAnim.start();
    }

    /**
     * The image is reset only when the animation is running, so a repeated dismiss does nothing
     * more here.
     */
    private void stopRotateAnim() {
        if (mRotateAnim.isRunning()) {
            mRotateAnim.cancel();
            loading.setRotation(0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the registration in show; after this, ActivityLife events no longer start
        // queries.
        EventBus.getDefault().unregister(this);
        stopRotateAnim();
    }


    public interface WxPayResultListener{
        void onSuccess();
        void onFailure(int code,String msg);
    }

    /**
     * Order id, url and listener are set before show, because onShow reads payUrl and the later
     * query reads orderID and the listener.
     */
    public static void showDialog(Activity context, String orderID, String payUrl, WxPayResultListener listener) {
        Pay007WebViewDialog dialog = new Pay007WebViewDialog(context);
        dialog.setOrderID(orderID);
        dialog.setPayUrl(payUrl);
        dialog.setListener(listener);
        dialog.show();
    }

    /**
     * Every ActivityLife event starts a query, and the event's contents are never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ActivityLife activityLife){
        checkPayStatus();
    }

}
