/*
 * Checks the server for a newer app version, shows the update prompt, downloads the package and
 * hands it to the system installer. checkUpdate fetches the latest version data and reports
 * through UpdateCallback whether it is newer than the built-in code. The caller then passes that
 * data to showUpdateDialog. Tapping update runs downloadApk, which creates the notification and
 * streams the file, updating the notification and posting a DownloadProgressItem on the default
 * EventBus at each tick. startInstall then adds an install action to the notification and launches
 * the installer.
 */
package com.app.core.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.format.Formatter;

import androidx.core.content.FileProvider;

import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.n4.FileUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.Navigator;
import com.bb.aa.util.NetInfoUtils;
import org.greenrobot.eventbus.EventBus;
import com.dorvezo.in.R;
import com.dorvezo.in.model.DownloadProgressItem;
import com.dorvezo.in.model.VersionData;
import com.dorvezo.in.model.VersionResponse;
import com.dorvezo.in.ui.App;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.io.IOException;

/**
 * Used as a process-wide singleton through getInstance, so its dialog and notification fields
 * carry state across prompts and downloads.
 */
public class UpdateManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    public static volatile UpdateManager instance;
    public NotificationManager notificationManager;
    public Notification notification;
    public Notification.Builder notificationBuilder;
    /**
     * Serves as the notification id and, as text, the channel id, so each progress update replaces
     * the same tray entry.
     */
    public int notificationId = 888888;//通知ID
    public static boolean downloading = false;

    /**
     * Kept so that showUpdateDialog can refuse to build a second prompt while one is still
     * showing.
     */
    public UpdateDialog dialog;
    public boolean cancelled = false;

    /**
     * 获取UpdateManager
     *
     * @return UpdateManager
     */
    public static UpdateManager getInstance() {
        // The first check avoids locking once the instance exists, and the second stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public void checkUpdate(final Context context, final UpdateCallback callback) {

        ApiRequests.fetchLastVersion(context, VersionResponse.class, new ApiClient.ParamsCallback() {
            @Override
            public void onSuccess(Object o) {
                VersionResponse response = (VersionResponse) o;
                // A null response calls neither callback method, so the caller hears nothing in
                // that case.
                if (null != response) {
                    final VersionData versionData = response.getData();
                    // versionData may be null here, in which case isUpdateAvailable returns false
                    // and null is passed on to the callback.
                    boolean hasNewVer = isUpdateAvailable(context, versionData);
                    if (callback != null) {
                        callback.onResult(hasNewVer, versionData);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg, Object o) {
                if (callback != null) {
                    callback.onError(code, msg, o);
                }
            }

            @Override
            public HttpParams buildParams(HttpParams params) {
                // The request is sent with no extra parameters.
                return params;
            }
        });
    }


    /**
     * 初始化通知
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    public void initNotification() {
        // Uses the application context, so the notification does not depend on the screen that
        // started the download.
        notificationManager = (NotificationManager) App.getInstance().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // From Android O a channel is required; lights, vibration and sound are switched off so
        // that frequent progress updates do not alert the user each time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(notificationId), "chanel_name", NotificationManager.IMPORTANCE_MAX);
            channel.enableLights(false);//设置提示灯
            channel.enableVibration(false);//设置震动
            channel.setVibrationPattern(new long[]{0});//设置震动频率
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new Notification.Builder(App.getInstance(), String.valueOf(notificationId));
        } else {
            notificationBuilder = new Notification.Builder(App.getInstance());
            // Before Android O there are no channels, so importance is set as priority on the
            // builder itself.
            notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS).setPriority(Notification.PRIORITY_MAX);
        }
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(App.getInstance().getResources().getString(R.string.download_new_version))
                .setContentText(App.getInstance().getResources().getString(R.string.progress) + ":0%")
                .setAutoCancel(false).setProgress(100, 0, false);
        notification = notificationBuilder.build();
    }

    /**
     * @param context
     * @param versionData 检测是否有更新
     * @return true 有新版本 false 没有新版本
     */
    public boolean isUpdateAvailable(Context context, VersionData versionData) {
        if (null == versionData) {
            return false;
        }
        long currentVersionCode = 10024L;
        long lastVersionCode = versionData.getVersionNo();
        // A version number of 0 is treated as missing data rather than as a version.
        if (lastVersionCode == 0) {
            return false;
        }
        // For example, a version number of 10030 returns true and 10000 or 10024 (this one) returns false.
        if (lastVersionCode - currentVersionCode <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示更新弹窗
     *
     * @param context
     * @param v
     */
    public void showUpdateDialog(Context context, final VersionData v) {
        // Also covers the first call, when no dialog has been built yet.
        if (null != dialog && dialog.isShowing()) {
            return;
        }

        String versionNoStr = v.getVersion();
        versionNoStr = NetInfoUtils.nullToEmpty(versionNoStr);
        final String downloadUrl = v.getUrl();
        // A force value of 1 makes the builder hide the close icon, so the user can only proceed
        // with the update.
        boolean updateForcly = v.getForce() == 1;// 1:强制更新

        dialog = new UpdateDialog.Builder(context).setVersionName(versionNoStr).setContent(v.getContent())
                .setVersionCode(v.getVersionNo()).setCancelable(updateForcly ? false : true).setVersionData(v)
                .setUpdateListener(((dialog1, which) -> {
                    // The download starts only when the version data has a non-empty URL;
                    // otherwise tapping update does nothing.
                    if (!NetInfoUtils.isEmptyOrNull(v.getUrl())) {
                        downloadApk(context, v.getUrl(), v.getVersion());
                    }
                })).setCloseListener(() -> dialog.dismiss()).build();
        // These calls run after build and replace its back-key setting, so whatever the force
        // flag, the prompt closes only through its close icon.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void downloadApk(final Context context, String downloadUrl, String versionName) {
        // For example, a version of "2.1.0" gives the file name it_2.1.0.apk in the package
        // directory.
        final String apkFileName = "it_" + versionName + ".apk";
        final File file = new File(FileUtils.getApkDirPath() + apkFileName);
        try {
            // Removes any copy left from an earlier download of the same version before the new
            // one is written to that path.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Must run before the request starts, because the progress and result callbacks use
        // notificationBuilder and notificationManager.
        initNotification();
        // The request is tagged with the context, so OkGo can cancel it by that tag.
        GetRequest<File> fileGetRequest = (GetRequest<File>) OkGo.<File>get(downloadUrl).tag(context);
        fileGetRequest.execute(new FileCallback(FileUtils.getApkDirPath(), apkFileName) {  //文件下载时可以指定下载的文件目录和文件名
            @Override
            public void onSuccess(Response<File> response) {
                DownloadProgressItem downloadProgressItem = new DownloadProgressItem();
                // Posting 100 on success lets listeners see completion even when the last progress
                // tick reported less than 100.
                downloadProgressItem.setProgress(100);
                EventBus.getDefault().post(downloadProgressItem);
                LogUtils.logInfoTagged("update", "onSuccess: 下载完成" + file.getPath() + file.getName());
                notificationBuilder.setContentTitle(context.getString(R.string.download_finish))
                        .setContentText(context.getResources().getString(R.string.press_install)).setAutoCancel(true);
                // FileCallback writes to the same directory and name as file, so this path points
                // at the finished download.
                startInstall(context, file.getPath());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // On failure the progress notification is removed and a toast is shown instead.
                notificationManager.cancel(notificationId);
                ToastUtils2.show(context, R.string.install_fail);
            }

            @Override
            public void downloadProgress(Progress progress) {
                String currentSize = Formatter.formatFileSize(context, progress.currentSize);
                String totalSize = Formatter.formatFileSize(context, progress.totalSize);
                // fraction runs from 0 to 1, so for example 0.437 becomes 43 on the bar and "43%"
                // in the text.
                notificationBuilder.setProgress(100, (int) (progress.fraction * 100), false);
                notificationBuilder.setContentText(context.getResources().getString(R.string.package_size) + totalSize + "           "
                        + context.getResources().getString(R.string.progress) + ":" + ((int) (progress.fraction * 100)) + "%");
                // The notification is rebuilt and re-posted under the same id on each tick, which
                // replaces the previous one in the tray.
                notification = notificationBuilder.build();
                notificationManager.notify(notificationId, notification);
                LogUtils.logDebug("progress: " + currentSize + "/" + totalSize);
                DownloadProgressItem downloadProgressItem = new DownloadProgressItem();
                downloadProgressItem.setProgress((int) (progress.fraction * 100));
                EventBus.getDefault().post(downloadProgressItem);
            }
        });
    }

    @SuppressLint("NewApi")
    private void startInstall(Context context, String filePath) {
        File file = new File(filePath);
        // If the file is missing, the user gets a toast and the notification is not updated.
        if (!file.exists()) {
            ToastUtils2.show(context, R.string.install_fail);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.dorvezo.in.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri,
                    "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + filePath),
                    "application/vnd.android.package-archive");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is set because newer Android versions require every PendingIntent to
        // declare its mutability.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_IMMUTABLE);
        notification = notificationBuilder.setContentIntent(mPendingIntent).build();
        notificationManager.notify(notificationId, notification);

        // The installer is launched right away as well, so the user does not need to tap the
        // notification.
        if (Build.VERSION.SDK_INT < 24) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + filePath),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            Uri contentUri = FileProvider.getUriForFile(context, "com.dorvezo.in.fileprovider", file);
            Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(contentUri, "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    }
}
