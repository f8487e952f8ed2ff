/*
 * Connects a game to a channel SDK plugin through one shared instance. The game calls initSDK,
 * login, pay, exit and the lifecycle methods, which pass through to ChannelSDKUtil. Results come
 * back through the sdkInterface callbacks, which turn bundles into UserResult or LogoutResult
 * objects and listener calls, and send login, registration and payment events to MediaAdHelper.
 * Initialization reads the asset jsq007live_config.json and may go through a privacy-consent
 * dialog, a runtime permission request, an OAID lookup and TurboAgent setup before initSDK_init
 * hands a LaunchParameter to the channel. Each listener field is replaced on every call of its
 * kind, so a callback reaches only the most recently passed listener.
 */
package com.norrazo.lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.norrazo.lib.app.PermissionsManager;
import com.norrazo.lib.channel.ChannelSDKUtil;
import com.norrazo.lib.channel.utils.TokenPresenter;
import com.norrazo.lib.core.SDKCore;
import com.norrazo.lib.cp.LogoutResult;
import com.norrazo.lib.cp.UserResult;
import com.norrazo.lib.dialog.SDKPrivacyPolicyDialog;
import com.norrazo.lib.dialog.SDKPrivacyPolicyDialogResultListener;
import com.norrazo.lib.listener.OnExitListener;
import com.norrazo.lib.listener.OnInitListener;
import com.norrazo.lib.listener.OnLoginListener;
import com.norrazo.lib.listener.OnLogoutListener;
import com.norrazo.lib.listener.PayCallback;
import com.norrazo.lib.medial.MediaAdHelper;
import com.norrazo.lib.utils.Log91;
import com.norrazo.lib.utils.SharedPreferencesUtils;
import com.norrazo.plugin.bridge.HostToPluginBridge;
import com.norrazo.plugin.bridge.LaunchParameter;
import com.norrazo.plugin.bridge.SDKInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDK007Manager {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static SDK007Manager instance;
    private OnInitListener mOnInitListener;
    private OnExitListener mExitListener;
    private OnLoginListener mLoginCallback;
    private OnLogoutListener mOnLogoutListener;
    private PayCallback mPayCallback;
    private Application mApplication;
    /**
     * The activity passed to initSDK. It is used for asset reads, for media registration events
     * and to pick which activity's lifecycle is forwarded. It stays null until initSDK runs, and
     * until then the lifecycle forwarders do nothing.
     */
    private Activity mContext;

    private static boolean sdkInit = false;

    /**
     * 初始化相关的事件
     **/
    private HostToPluginBridge bridge = new HostToPluginBridge() {
        @Override
        public void pluginMessage(Object message) {
            /*
             * 接收从渠道回调的消息
             */
            ChannelSDKUtil.pluginMessage(message);
        }
    };

    /**
     * Set to true once the consent dialog is shown and never reset in this class. A repeated
     * initSDK call in the same process therefore does not open a second dialog while consent is
     * still pending.
     */
    public static boolean isShowDialog = false;

    /**
     * Passed to the channel through initValue. Its methods are the only path by which channel
     * results reach the game's listeners.
     */
    private SDKInterface sdkInterface = new SDKInterface() {

        @Override
        public void initSuccess() {
            if (mOnInitListener != null)
                mOnInitListener.onSuccess();
        }

        @Override
        public void initFail() {
            if (mOnInitListener != null)
                mOnInitListener.onFail("初始化失败");
        }

        /*
         * 将登录事件回调给游戏侧
         */
        @Override
        public void loginResult(int code, String msg, Bundle bundle) {
            // With no login listener the whole result is dropped, including the media user id and
            // registration reports.
            if (mLoginCallback == null) return;
            UserResult userResult = new UserResult();
            userResult.setResultCode(code);
            userResult.setResultMsg(msg);
            // With a null bundle the UserResult carries only the code and message. Missing string
            // keys come back as null, and a missing age status comes back as 0.
            if (null != bundle) {
                userResult.setUserId(bundle.getString("plugin_userId"));
                userResult.setToken(bundle.getString("plugin_token"));
                userResult.setAuth(bundle.getString("plugin_auth"));
                userResult.setTimeStamp(bundle.getString("plugin_timeStamp"));
                userResult.setAgeStatus(bundle.getInt("plugin_ageStatus"));
                userResult.setBirthday(bundle.getString("plugin_birthday"));
                userResult.setExtra_param(bundle.getString("plugin_extra_param"));
                userResult.setLoginUrl(bundle.getString("plugin_loginUrl"));
                // Defaults to false, so only a bundle that explicitly sets this flag sends a
                // registration event. The user id is reported on every login that carries a
                // bundle.
                boolean is_reg = bundle.getBoolean("plugin_is_reg", false);
                // 上报媒体用户唯一用户id
                MediaAdHelper.getInstance().setUserUniqueId(userResult.getUserId());
                if (is_reg) {
                    // 上报媒体注册事件
                    MediaAdHelper.getInstance().registerEvent(mContext);
                }

            }
            mLoginCallback.onFinish(userResult);
        }


        /*
         * 将登出事件回调给游戏侧
         */
        @Override
        public void logoutResult(int code, String msg) {
            if (mOnLogoutListener != null) {
                mOnLogoutListener.onLogoutResult(new LogoutResult(code, msg));
            }
            // Polling stops whether or not a logout listener is registered.
            TokenPresenter.getPresenter().stopSDKPolling();
        }

        /*
         * 将退出事件回调给游戏侧
         */
        @Override
        public void exitResult(int code) {
            if (null == mExitListener) return;
            // Only code 1 counts as a confirmed exit. Any other value, for example 0, reaches the
            // listener as a cancelled exit.
            if (code == 1) {
                mExitListener.onSuccess();
            } else {
                mExitListener.onFail("取消退出");
            }
        }

        @Override
        public void payResult(int code, String msg, Bundle bundle) {
            if (mPayCallback == null) return;
            // Code 1 is success. Any other code goes to onFailure with the channel's original code
            // and message.
            if (code == 1) {
                mPayCallback.onSuccess(bundle);

                // 上报媒体付费事件
                String price = bundle.getString("plugin_pay_price", "");
                String productName = bundle.getString("productName", "");
                String productId = bundle.getString("productId", "");
                String cpOrderId = bundle.getString("cpOrderId", "");
                String order_sn_91 = bundle.getString("order_sn_91", "");

                if (!TextUtils.isEmpty(price)) {
                    MediaAdHelper.getInstance().payEvent(price, productName, productId, cpOrderId, order_sn_91);
                }

            }else {
                mPayCallback.onFailure(code, msg);
            }

        }
    };

    private SDK007Manager() {
    }

    /**
     * Creates the instance on first use. Every later call returns the same object.
     */
    public static SDK007Manager getInstance() {
        if (instance == null) {
            synchronized (SDK007Manager.class) {
                if (instance == null) {
                    instance = new SDK007Manager();
                }
            }
        }
        return instance;
    }

    /**
     * sdk初始化
     *
     * @param application 必须传入
     */
    public void initApp(Application application) {
        this.mApplication = application;
        // These callbacks fire for every activity in the app. Each handler acts only when the
        // activity is the one stored by initSDK, so the game's other screens never reach the
        // channel. initApp must run before that activity starts for its events to be relayed.
        this.mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStarted(Activity activity) {
                if(mContext!=null&&mContext==activity)
                    onStart();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if(mContext!=null&&mContext==activity){
                    onStop();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if(mContext!=null&&mContext==activity){
                    onResume();
                    // 上报页面启动
                    MediaAdHelper.getInstance().onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                if(mContext!=null&&mContext==activity){
                    onPause();
                    // 告诉 SDK 页面关闭
                    MediaAdHelper.getInstance().onActivityPaused();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if(mContext!=null&&mContext==activity){
                    onDestroy();
                }
            }
        });
    }

    /**
     * Looks for the running process whose pid matches this one. Returns null if no entry matches
     * or if the lookup throws.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    private void initOAID(Context context) {
        // An OAID already cached in preferences is only logged, and MdidSdkHelper is not called
        // again.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getInstance().getOAID(context))) {
            Log91.e("OaId  ===> " + SharedPreferencesUtils.getInstance().getOAID(context));
        } else {
            try {
                // The identifier arrives through this listener, possibly later and on another
                // thread. The callers go on with initialization without waiting. The OAID is
                // stored only when a supplier is actually delivered.
                int result = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                        if (_supplier == null) {
                            return;
                        }
                        Log91.e("oaid == " + _supplier.getOAID() + " vaid == " + _supplier.getVAID() + " aaid == " + _supplier.getAAID());
                        SharedPreferencesUtils.getInstance().putOAID(context, _supplier.getOAID());
                    }
                });

                // Each recognised return code only writes a log line, and none of them changes the
                // flow. Throwable is caught so that a failure inside the identifier library does
                // not abort initialization.
                if (result == 1008612) {
                    Log91.e("不支持的设备");
                } else if (result == 1008613) {
                    Log91.e("加配置文件出错");
                } else if (result == 1008611) {
                    Log91.e("不支持的设备厂商");
                } else if (result == 1008614) {
                    Log91.e("获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
                } else if (result == 1008615) {
                    Log91.e("反射调用出错");
                }
            } catch (Throwable e) {
                Log91.e("initOaId: " + e);
            }
        }

    }

    /**
     * The listener and activity are stored first because every later step reads mContext. If the
     * dialog flag is not "1", or the asset cannot be read or parsed, initialization goes straight
     * to initSDK_init and skips consent, permissions, OAID and TurboAgent.
     */
    public void initSDK(Activity activity, OnInitListener mInitListener) {
        this.mOnInitListener = mInitListener;
        this.mContext =activity;
        try {
            JSONObject config = new JSONObject(convertStreamToString(mContext.getAssets().open("jsq007live_config.json")));
            String is_show_privary_dialog = config.optString("is_show_privary_dialog");
            // optString returns an empty string for a missing key, so this check never sees null.
            // Any value other than exactly "1" skips the dialog.
            if (is_show_privary_dialog.equals("1")) {
                initSDK_show_privary_dialog(activity, mInitListener);
                return;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initSDK_init(activity, mInitListener);
    }

    public void initSDK_show_privary_dialog(Activity activity, OnInitListener onInitListener) {
        // Consent is saved as isAgree in this preferences file. Once it is saved, later launches
        // go straight to the permission step without the dialog.
        SharedPreferences sp = activity.getSharedPreferences("007LivePrivatePolicyDialog", Context.MODE_PRIVATE);
        Boolean isAgree = sp.getBoolean("isAgree", false);  //获取本地存储（用户是否已经同意授权）
        if (!isAgree) { //尚未授权
            if (isShowDialog) {  //如果已经显示授权对话框，不再继续显示
                return;
            }
            SDKPrivacyPolicyDialog sdkPrivacyPolicyDialog = new SDKPrivacyPolicyDialog(activity, new SDKPrivacyPolicyDialogResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    //同意授权
                    SharedPreferences sp = activity.getSharedPreferences("007LivePrivatePolicyDialog", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("isAgree", true);  //保存同意授权信息
                    // commit writes synchronously, so the consent is on disk before initialization
                    // goes on.
                    editor.commit(); //事务提交

                    //开始初始化 SDK
                    initSDK_request_permission(activity, onInitListener);
                }

                @Override
                public void onFail(int code, String msg) {
                    // Refusing consent finishes the stored activity and ends the process. The init
                    // listener is never called.
                    SDK007Manager.getInstance().getContext().finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
            sdkPrivacyPolicyDialog.show();
            isShowDialog = true;    //设置对话框已显示标志
        } else {   //已同意授权

            //开始初始化 SDK
            initSDK_request_permission(activity, onInitListener);
        }
    }

    /**
     * The config is read through mContext, so initSDK must already have stored the activity. The
     * ks app id is checked first, so when both ids are set the tt path is never taken. When
     * permissions are missing, this method only requests them and returns, and initialization
     * resumes in onRequestPermissionsResult. If the asset read or parse fails, nothing is
     * initialized and no listener is called.
     */
    public void initSDK_request_permission(Activity activity, OnInitListener onInitListener) {
        try {
            JSONObject config = new JSONObject(convertStreamToString(mContext.getAssets().open("jsq007live_config.json")));
            String ks_appid = config.optString("ks_appid");
            String tt_appid = config.optString("tt_appid");
            if (!ks_appid.isEmpty()) {
                if (!PermissionsManager.hasPermissions(activity)) {
                    PermissionsManager.requestPermissions(activity);
                }else {
                    initSDK_ks(activity, onInitListener);
                }
            }else if (!tt_appid.isEmpty()) {
                initSDK_tt(activity, onInitListener);
            } else {
                initSDK_init(activity, onInitListener);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initSDK_tt(Activity activity, OnInitListener onInitListener) {
        initOAID(activity);
        initSDK_init(activity, onInitListener);
    }

    /**
     * The OAID lookup runs in every process. TurboAgent is set up only in the main process, where
     * the process name equals the package name. initSDK_init runs in both cases.
     */
    public void initSDK_ks(Activity activity, OnInitListener onInitListener) {
        initOAID(activity);
        if (activity.getPackageName().equals(getProcessName(activity))) {
            try {
                JSONObject config = new JSONObject(convertStreamToString(mContext.getAssets().open("jsq007live_config.json")));
                String ks_appid = config.optString("ks_appid");
                String ks_app_english_name = config.optString("ks_app_english_name");

                // The app id and English name come from the config asset. The channel and debug
                // settings are fixed here.
                TurboAgent.init(TurboConfig.TurboConfigBuilder.create(activity)
                        .setAppId(ks_appid) // appid
                        .setAppName(ks_app_english_name) // appname
                        .setAppChannel("sydd")             // 渠道，用于区分不同渠道的包
                        .setEnableDebug(true)              // true代表开启debug模式
                        .build());

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        initSDK_init(activity, onInitListener);
    }

    /**
     * The channel's outcome is relayed to the listener stored by initSDK, not to the
     * onInitListener argument.
     */
    public void initSDK_init(Activity activity, OnInitListener onInitListener) {
        //启动传递相关配置信息参数
        LaunchParameter launchParameter = initValue(activity, bridge);
        ChannelSDKUtil.initSDK(activity, launchParameter, new OnInitListener() {
            @Override
            public void onSuccess() {
                mOnInitListener.onSuccess();
            }
            @Override
            public void onFail(String msg) {
                mOnInitListener.onFail(msg);
            }
        });

    }

    /**
     * Sizes the buffer with available() and reads once, then decodes the bytes as UTF-8. On
     * IOException it returns an empty string, which makes the JSONObject constructor throw a
     * JSONException that the callers catch.
     */
    private String convertStreamToString(InputStream is) {
        try {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 游戏需要调用渠道用户登录接口时使用
     */
    public void login(OnLoginListener callback) {
        // Replaces any earlier login listener. A result still pending from an earlier call also
        // goes to this one.
        this.mLoginCallback = callback;
        ChannelSDKUtil.login();
    }

    public void logout() {
        ChannelSDKUtil.logout();
    }

    /**
     * 支付
     */
    public void pay(Map<String, String> params, PayCallback mPayCallback) {
        // Replaces the earlier pay callback. Results of an order still pending are delivered to
        // the newest callback.
        this.mPayCallback = mPayCallback;
        ChannelSDKUtil.pay(params);
    }


    public void exit(OnExitListener onExitListener) {
        this.mExitListener = onExitListener;
        ChannelSDKUtil.exit();
    }

    /**
     * Must be set before a logout result arrives, or that result reaches no listener. Token
     * polling still stops either way.
     */
    public void setOnLogoutListener(OnLogoutListener onLogoutListener) {
        this.mOnLogoutListener = onLogoutListener;
    }

    /**
     * 设置游戏用户角色信息
     */
    public void setRoleInfo(Map<String, String> map) {
        ChannelSDKUtil.setRoleInfo(map);
    }

    /**
     * Normally reached through the lifecycle callbacks registered in initApp, only for the
     * activity stored by initSDK.
     */
    public void onStart() {
        if (null==this.mContext)
            return;
        ChannelSDKUtil.onStart(this.mContext);
    }

    public void onResume() {
        if (null==this.mContext)
            return;
        ChannelSDKUtil.onResume(this.mContext);
    }

    public void onPause() {
        if (null==this.mContext)
            return;
        ChannelSDKUtil.onPause(this.mContext);
    }

    public void onStop() {
        if (null==this.mContext)
            return;
        ChannelSDKUtil.onStop(this.mContext);
    }

    public void onDestroy() {
        if (null==this.mContext)
            return;
        ChannelSDKUtil.onDestroy(this.mContext);
    }

    /**
     * 游戏需要在游戏 activity onActivityResult 方法中调用该方法
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded unconditionally, even before initSDK has stored an activity.
        ChannelSDKUtil.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On this channel the permission result is not forwarded. Initialisation resumes here once
        // the user answers the SDK's own request, granted or denied, when the privacy-dialog flag
        // is "1".
        if (ChannelSDKUtil.get7Channel()) {
            // On this channel, permission results with any other request code are ignored.
            if (requestCode == PermissionsManager.REQUEST_CODE) {
                try {
                    // The permission callback does not carry the activity or listener, so the
                    // values stored by initSDK are used. This read also depends on initSDK having
                    // run.
                    JSONObject config = new JSONObject(convertStreamToString(mContext.getAssets().open("jsq007live_config.json")));
                    String is_show_privary_dialog = config.optString("is_show_privary_dialog");
                    if (is_show_privary_dialog.equals("1")) {
                        initSDK_ks(mContext, mOnInitListener);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // On other channels the channel SDK handles every permission result itself, and this
            // class takes no further step.
            ChannelSDKUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
    }

    /**
     * The returned parameter is handed to ChannelSDKUtil.initSDK.
     */
    private LaunchParameter initValue(Activity activity, HostToPluginBridge bridge) {
        LaunchParameter launchParameter = new LaunchParameter(activity);
        launchParameter.setHostObservable(SDKCore.getEventObservable());
        launchParameter.setHostToPluginBridge(bridge);
        launchParameter.setSdkInterface(sdkInterface);
        return launchParameter;
    }

    /**
     * The consent-refusal handler uses this to finish the stored activity before the process
     * exits.
     */
    public Activity getContext() {
        return this.mContext;
    }

}
