/*
 * Connects the host framework's SDK adapter calls to the SDK007Manager singleton. init stores the
 * manager in a static field and marks initialization as pending. It then runs initSDK at once, or,
 * for a launcher activity whose class name contains "Splash" or "splash", posts it to run later on
 * the UI thread. doInitIfPending is the only place that calls initSDK, and its failure paths set
 * the pending flag again so a later call can retry. Init, exit and logout results go to the
 * QuickSDK notifiers, each checked for null first. Other adapters reach the manager through mgr(),
 * so init must run before them.
 */
package com.quicksdk.apiadapter.diandian;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.norrazo.lib.SDK007Manager;
import com.norrazo.lib.cp.LogoutResult;
import com.norrazo.lib.listener.OnExitListener;
import com.norrazo.lib.listener.OnInitListener;
import com.norrazo.lib.listener.OnLogoutListener;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
    private static final String TAG = ActivityAdapter.TAG;
    /**
     * Assigned only in init, so it stays null until init has run.
     */
    private static volatile SDK007Manager sdkMgr;
    /** {@link SDK007Manager} 已回调 init 成功 */
    private static volatile boolean initDone = false;
    /** 等待执行 initSDK；闪屏 Activity 时延后到下一帧再调 */
    private static volatile boolean initPending = false;

    static SDK007Manager mgr() {
        return sdkMgr;
    }

    // 渠道sdk是否有自己的退出选择对话框
    private final boolean channelHasExitDialog = true;

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class Holder {
        private static final SdkAdapter INSTANCE = new SdkAdapter();
    }

    /**
     * Both flags are reset on every call, so calling init again runs initSDK again even after an
     * earlier success. An activity that is finishing leaves initPending set, so a later
     * doInitIfPending call with a live activity can still run it.
     */
    @Override
    public void init(final Activity activity) {
        Log.d(TAG, "init v4 activity=" + activity.getClass().getSimpleName());
        sdkMgr = SDK007Manager.getInstance();
        Log.d(TAG, "init sdkMgr instance=" + sdkMgr.hashCode());
        initPending = true;
        initDone = false;
        if (activity.isFinishing()) {
            Log.d(TAG, "init Activity 正在销毁，等后续 onResume");
            return;
        }
        if (isTransientLauncherActivity(activity)) {
            Log.d(TAG, "init 闪屏 Activity，post 到下一帧再 initSDK");
            scheduleInitAfterResume(activity);
            return;
        }
        Log.d(TAG, "init 立即执行 initSDK");
        doInitIfPending(activity);
    }

    /**
     * Case-sensitive substring test: "com.x.SplashActivity" matches, while "MainActivity" and
     * "SPLASHACT" do not. A null activity counts as transient, so it is deferred rather than
     * initialized at once.
     */
    private static boolean isTransientLauncherActivity(Activity activity) {
        if (activity == null) return true;
        String name = activity.getClass().getName();
        return name.contains("Splash") || name.contains("splash");
    }

    /** 下一帧再 initSDK */
    private static void scheduleInitAfterResume(final Activity activity) {
        final Runnable doInit = new Runnable() {
            @Override
            public void run() {
                // The activity is checked again when the task runs, because it may have started
                // finishing after the task was posted.
                if (!activity.isFinishing()) {
                    Log.d(TAG, "init 闪屏 onResume 后执行 initSDK");
                    doInitIfPending(activity);
                }
            }
        };
        // 多等一帧
        if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            // View.post queues the task behind pending UI work. runOnUiThread runs it immediately
            // when already on the UI thread, so the fallback may not wait at all.
            activity.getWindow().getDecorView().post(doInit);
        } else {
            activity.runOnUiThread(doInit);
        }
    }

    static void doInitIfPending(Activity activity) {
        // Skips when nothing is pending, init already succeeded, or the activity cannot be used.
        // Clearing initPending before initSDK stops a second call from starting another init while
        // the first is still in progress.
        if (!initPending || initDone || activity == null || activity.isFinishing()) {
            return;
        }
        initPending = false;
        final String actName = activity.getClass().getSimpleName();
        Log.d(TAG, "doInitIfPending: 用 " + actName + " 执行 initSDK");
        try {
            sdkMgr.initSDK(activity, new OnInitListener() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "initSDK onSuccess");
                    initDone = true;
                    SdkAdapter.getInstance().initSuccessed();
                }

                @Override
                public void onFail(String errorMsg) {
                    Log.e(TAG, "initSDK onFail: " + errorMsg);
                    // Sets the pending flag again, so doInitIfPending can retry after a failure
                    // reported through the callback.
                    initPending = true;
                    SdkAdapter.getInstance().initFailed(errorMsg);
                }
            });
            // Registered each time initSDK is attempted. Only result code 1 is forwarded as a
            // logout success; any other code is only logged.
            sdkMgr.setOnLogoutListener(new OnLogoutListener() {
                @Override
                public void onLogoutResult(LogoutResult res) {
                    Log.i(TAG, "sdk注销回调: code=" + res.getCode() + " msg=" + res.getResultMsg());
                    if (res.getCode() == 1 && QuickSDK.getInstance().getLogoutNotifier() != null) {
                        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
                    }
                }
            });
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.INIT);
            initPending = true;
            SdkAdapter.getInstance().initFailed(e);
        }
    }
    
    @Override
    public void checkUpdate(Activity mainActivity) {
    }

	@Override
	public void exit(Activity activity) {
		Log.d(TAG, "exit");
        try {
            // Both exit outcomes go to the exit notifier. A synchronous exception is reported
            // under the EXIT node and then forwarded as a failure.
            mgr().exit(new OnExitListener() {
                @Override
                public void onSuccess() {
                    SdkAdapter.this.exitSuccessed();
                }
                
                @Override
                public void onFail(String errorMsg) {
                    SdkAdapter.this.exitFailed(errorMsg);
                }
            });
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
	}
	
	@Override
	public boolean isShowExitDialog() {
		return channelHasExitDialog;
	}

    @Override
    public String getSdkSubVersion() {
        return "4";
    }

	@Override
	public String getChannelSdkVersion() {
		return "1.0.4";
	}

    public void initSuccessed() {
        Log.d(TAG, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void initFailed(Throwable e) {
        Log.e(TAG, "init failed", e);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void initFailed(String errorMsg) {
        Log.e(TAG, "init failed: " + errorMsg);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // A null message becomes "", so the notifier never receives null from this overload.
            QuickSDK.getInstance().getInitNotifier().onFailed(errorMsg == null ? "" : errorMsg, "");
        }
    }

    public void exitSuccessed() {
        Log.d(TAG, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(Throwable e) {
        Log.e(TAG, "exit failed", e);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void exitFailed(String errorMsg) {
        Log.e(TAG, "exit failed: " + errorMsg);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(errorMsg == null ? "" : errorMsg, "");
        }
    }

    /**
     * Writes the whole stack trace as a single error log entry; null is ignored.
     */
    public static void printThrowableInfo(Throwable e) {
        if (e == null) {
            return;
        }
        StringWriter stackTrace = new StringWriter();
        e.printStackTrace(new PrintWriter(stackTrace));
        Log.e(TAG, stackTrace.toString());
    }

	public static SdkAdapter getInstance() {
		return Holder.INSTANCE;
	}
}
