/*
 * Posts the app's message notification and plays the default notification tone, with both paths
 * sharing the static lastTime so that audible alerts are at least 5 seconds apart.
 * newMessageNotify always posts under the same id, so each new message replaces the previous one,
 * and cancelMessageNotify clears all of the app's notifications.
 */
package com.zenralia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.text.TextUtils;

import com.zenralia.R;
import com.zenralia.act.ActMain;
import com.zenralia.entity.UserSettings;
import com.zenralia.tools.SysConfigTool;

public class MJNotification {
    private static long lastTime;

    public static void newMessageNotify(Context context, int type, String alert) {
        // A fixed id makes each call replace the earlier notification instead of adding another.
        int NOTIFICATION_ID = 1;
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        UserSettings settings=SysConfigTool.getSettings();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, ActMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification opens ActMain with the push type in the "type" extra.
        intent.putExtra("type", type);

        // Request code 0 is reused every time, and FLAG_UPDATE_CURRENT refreshes the existing
        // PendingIntent so it carries the latest type extra.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);


        Notification.Builder builder = new Notification.Builder(context)
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(alert)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.notification_logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setLights(0xFF00, 100, 3000)//设置闪光的颜色和闪烁的时间
                .setWhen(System.currentTimeMillis());
        // Sound and vibration require the normal ringer mode, the user's
        // sound setting equal to 1, and at least 5 s since the last alert. Otherwise the
        // notification is shown silently, and lastTime is left unchanged.
        if (audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && settings != null && settings.getSound() == 1 && !isFast()) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
            lastTime = System.currentTimeMillis();
        }

        // 发送该通知
        notificationManager.notify(NOTIFICATION_ID, builder.getNotification());
    }

    /**
     * cancelAll removes every notification this app has posted, not just id 1.
     */
    public static void cancelMessageNotify(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Plays the default notification tone if the ringer is in normal mode and no alert came in the
     * last 5 seconds; an empty key additionally requires the user's sound setting to be 1, while a
     * non-empty key plays regardless of it.
     */
    public static void sound(String key, Context context) {
        AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && !isFast()) {
            if (TextUtils.isEmpty(key)) {//这是个好友消息

                UserSettings settings=SysConfigTool.getSettings();
                if (settings==null || settings.getSound() != 1) {
                    return;
                }
            }
            MediaPlayer mediaPlayer = new MediaPlayer();
            // Each call creates its own player, released when playback ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                mediaPlayer.prepare();
                mediaPlayer.start();
                // lastTime advances only when playback actually started.
                lastTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the player is released at once and lastTime stays unchanged.
                mediaPlayer.release();
            }
        }
    }

    private static boolean isFast() {
        // With the last alert at 10000 ms, a call at 13000 ms gives 3000 < 5000 and counts as too
        // fast; at 16000 ms it does not. lastTime starts at 0, so the first alert always passes.
        return (System.currentTimeMillis() - lastTime) < 5 * 1000;
    }
}
