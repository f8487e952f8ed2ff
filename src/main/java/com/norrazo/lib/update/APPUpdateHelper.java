/*
 * Runs a forced update: downLoad shows a non-cancelable UpdateDialog, whose confirm button starts
 * downloading down_url into the cache directory through the shared OkHttp client. copy supplies
 * download progress, which is posted to the main thread. When the download completes, install
 * streams the file into a PackageInstaller session and commits it. A broadcast receiver visible
 * only to this app catches the session status and opens the system confirmation screen when
 * needed. Any download or install failure reveals the re-download text, which restarts the same
 * steps.
 */
package com.norrazo.lib.update;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrazo.lib.hezi.LayoutUtils;
import com.norrazo.lib.hezi.data.DatUpdate;
import com.norrazo.lib.hezi.windows.BaseDialog;
import com.norrazo.lib.listener.OnMultiClickListener;
import com.norrazo.lib.net.OkHttpInit;
import com.norrazo.lib.utils.Log91;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 强制升级：显示升级对话框，下载新安装包并安装。
 */
public class APPUpdateHelper {

    public static void downLoad(Activity activity, DatUpdate update) {
        // Returns right after show; the outcome is visible only inside the dialog.
        new UpdateDialog(activity, update).show();
    }

    /**
     * 用 PackageInstaller 安装下载好的安装包；系统要用户确认时打开确认页。
     */
    static void install(Activity activity, File apk) throws IOException {
        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        int sessionId = installer.createSession(params);
        PackageInstaller.Session session = installer.openSession(sessionId);
        try {
            // Declares the exact file length up front; "package" is the entry name within this
            // session.
            OutputStream out = session.openWrite("package", 0, apk.length());
            InputStream in = new FileInputStream(apk);
            // Passing no listener and a total of 0 means copy reports nothing for this local copy.
            copy(in, out, null, 0);
            // fsync makes sure the written bytes are persisted before commit reads them.
            session.fsync(out);
            in.close();
            out.close();
            // The action is scoped by the app's package name, so two apps that contain this code
            // do not receive each other's status broadcasts.
            String action = activity.getPackageName() + ".SDK007_UPDATE_INSTALL";
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 系统需要用户确认安装时，打开它给的确认页
                    if (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE) == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                        Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                        confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(confirm);
                    }
                }
            };
            // From API 33 a runtime receiver can declare whether it is exported;
            // RECEIVER_NOT_EXPORTED limits this one to broadcasts from the app itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.getApplicationContext().registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.getApplicationContext().registerReceiver(receiver, new IntentFilter(action));
            }
            // setPackage makes the status intent explicit to this app, matching the receiver
            // above. Using sessionId as the request code gives each session its own PendingIntent,
            // so FLAG_UPDATE_CURRENT does not merge two installs.
            Intent intent = new Intent(action).setPackage(activity.getPackageName());
            // 可变：系统要往里填安装状态
            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, sessionId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // commit hands the file to the system and returns at once; the result arrives later
            // through the broadcast.
            session.commit(pendingIntent.getIntentSender());
        } finally {
            // Releases this process's session handle whether or not commit was reached.
            session.close();
        }
    }

    /**
     * 复制数据；progress 不为空时报告已复制的百分比（total 为总长度，未知时不报告）。
     */
    static void copy(InputStream in, OutputStream out, ProgressListener progress, long total) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        // Starting at -1 matches the unknown-length value, so with no total nothing is ever
        // reported, while a known total always reports its first percent.
        int lastPercent = -1;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            done += read;
            // Integer percent of total: with total 20000, the value is 40 after 8192 bytes, 81
            // after 16384 and 100 after 20000. An unknown length (contentLength -1) or 0 gives -1
            // every time.
            int percent = total > 0 ? (int) (done * 100 / total) : -1;
            // Only changes are reported, so a 100 MB file triggers at most 101 posts instead of
            // one per 8 KB read.
            if (progress != null && percent != lastPercent) {
                lastPercent = percent;
                progress.onProgress(percent);
            }
        }
    }

    interface ProgressListener {
        void onProgress(int percent);
    }

    /**
     * Dialog with two rows, buttons and progress: confirm swaps to progress, and the re-download
     * text stays hidden until a failure.
     */
    private static class UpdateDialog extends BaseDialog {

        private final Activity activity;
        private final DatUpdate update;
        /**
         * Main-looper handler that brings results back from OkHttp worker threads to the views.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private View btnLayout;
        private View progressLayout;
        private ProgressBar progressBar;
        private TextView progressTv;
        private TextView reDownloadTv;

        UpdateDialog(Activity activity, DatUpdate update) {
            super(activity);
            this.activity = activity;
            this.update = update;
            // Back presses and outside touches cannot dismiss the dialog, so the update path is
            // the only way forward.
            setCancelable(false);
        }

        @Override
        public int getLayout() {
            return LayoutUtils.getLayout(mContext, "sdk_007_live_dialog_app_update_host");
        }

        @Override
        public void initView(View view) {
            TextView tipsTv = view.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_tv_update_tips"));
            tipsTv.setText(update.getContent());
            btnLayout = view.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_ll_update_btn"));
            progressLayout = view.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_ll_update_progress"));
            progressBar = view.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_update_progress"));
            progressTv = view.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_tv_update_progress"));
            // All ids are resolved by name from the app's resources, so the layout must contain
            // each of these six views.
            reDownloadTv = view.findViewById(LayoutUtils.getIdByName(mContext, "id", "iy_tv_re_download"));

            // Confirm hides the button row for good; every retry goes through reDownloadTv, so
            // this button starts the download once.
            view.findViewById(LayoutUtils.getIdByName(mContext, "id", "norrazo_btn_update_ok")).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    btnLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    startDownload();
                }
            });

            reDownloadTv.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    reDownloadTv.setVisibility(View.GONE);
                    startDownload();
                }
            });
        }

        private void startDownload() {
            // Resets the bar to 0 so a retry does not start from the previous attempt's value.
            showProgress(0);
            // Every attempt uses the same cache path; FileOutputStream truncates it, so a retry
            // overwrites any partial file.
            final File apk = new File(activity.getCacheDir(), "update.apk");
            Request request = new Request.Builder().url(update.getDown_url()).build();
            OkHttpInit.initOkhttp3().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onDownloadFail(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Runs on an OkHttp thread: the body streams straight to disk and only the
                    // progress values are posted to the main thread.
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(apk);
                        // contentLength is -1 when the server sends no length; the bar then stays
                        // at 0 until success sets it to 100.
                        copy(in, out, new ProgressListener() {
                            @Override
                            public void onProgress(final int percent) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgress(percent);
                                    }
                                });
                            }
                        }, response.body().contentLength());
                        out.close();
                        // Posted so that install and its view changes run on the main thread,
                        // after the file has been closed.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onDownloadSuccess(apk);
                            }
                        });
                    } catch (IOException e) {
                        // Only IOException is caught; HTTP errors were turned into one above, so
                        // they reach the same retry path.
                        onDownloadFail(e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private void showProgress(int percent) {
            progressBar.setProgress(percent);
            progressTv.setText(percent + "%");
        }

        private void onDownloadSuccess(File apk) {
            // Forces 100 because the last reported percent can be lower, or absent, when the
            // length was unknown.
            showProgress(100);
            try {
                install(activity, apk);
            } catch (IOException e) {
                Log91.e("安装失败：" + e.getMessage());
                // Already on the main thread here, so the view changes directly; the retry
                // downloads the file again before installing.
                reDownloadTv.setVisibility(View.VISIBLE);
            }
        }

        private void onDownloadFail(final IOException e) {
            Log91.e("下载失败：" + e.getMessage());
            // This can be called from an OkHttp thread, so the view change is posted, while the
            // log line runs on the caller's thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    reDownloadTv.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
