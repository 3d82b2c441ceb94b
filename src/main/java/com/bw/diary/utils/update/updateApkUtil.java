/*
 * Shows a notification for an APK update, downloads the file from the given URL through
 * InstallUtils, and keeps that one notification current from the callbacks. The builder and
 * NotificationManager built here are captured by every callback, and each notify call uses id 0,
 * so each update replaces the notification instead of adding a new one. Download progress,
 * download failure, install success and install failure each rewrite its text and progress bar.
 */
package com.bw.diary.utils.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.bw.diary.R;

public class updateApkUtil {



    public static void updateApk(Context context,String url) {

        String channelId = "update";


        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id. The channel's sound is set to null so that frequent progress
        // updates make no noise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "通知",
                    importance);
            notificationChannel.setSound(null, null);
            notificationChannel.setDescription("通知类消息");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Fetched again because the manager from the block above is only in scope inside that
        // block.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder finalBuilder = new NotificationCompat.Builder(context,channelId)
                .setSmallIcon(R.drawable.icon_app)
                .setContentTitle("示例应用")
                .setTicker("正在下载中...")
                .setAutoCancel(true)//设置点击后取消Notification
                .setOnlyAlertOnce(true)
                .setContentText(String.format(context.getString(R.string.versionchecklib_download_progress), 0));
        // Posts the notification at 0% before the download starts; the callbacks below reuse id 0
        // to update it.
        notificationManager.notify(0, finalBuilder.build());
        InstallUtils installUtils = new InstallUtils(
                context,
                url,
                channelId,
                new InstallUtils.DownloadCallBack() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(String path) {

                        //开始安装APK
                        InstallUtils.installAPK(context, path, context.getPackageName() + ".fileProvider", new InstallUtils.InstallCallBack() {
                            // Fills the bar to 100 of 100 and shows the finished text once the
                            // install call reports success.
                            @Override
                            public void onSuccess() {
                                finalBuilder.setContentText(context.getString(R.string.versionchecklib_download_finish));
                                finalBuilder.setProgress(100, 100, false);
                                notificationManager.notify(0, finalBuilder.build());
                                Toast.makeText(context,"下载完成",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFail(Exception e) {
                                finalBuilder.setContentText("安装失败");
                                // A maximum of 0 with a determinate bar removes the progress bar,
                                // leaving only the failure text.
                                finalBuilder.setProgress(0, 0, false);
                                notificationManager.notify(0, finalBuilder.build());
                            }
                        });


                    }

                    @Override
                    public void onLoading(long total, long current) {

                        // The percentage is computed in long arithmetic before the cast, so
                        // current * 100 cannot overflow int; for example, 512 of 2048 bytes gives
                        // 25.
                        finalBuilder.setContentText(String.format(context.getString(R.string.versionchecklib_download_progress), (int) (current * 100 / total)));
                        finalBuilder.setProgress(100, (int) (current * 100 / total), false);
                        notificationManager.notify(0, finalBuilder.build());

                    }

                    @Override
                    public void onFail(Exception e) {
                        finalBuilder.setContentText(context.getString(R.string.versionchecklib_download_fail));
                        // After a failed download the bar stays visible, reset to 0 of 100.
                        finalBuilder.setProgress(100, 0, false);
                        notificationManager.notify(0, finalBuilder.build());

                    }
                }
        );

        // All the callbacks are attached above before this call starts the download.
        installUtils.downloadAPK();
    }

}
