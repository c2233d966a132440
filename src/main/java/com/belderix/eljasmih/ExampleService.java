package com.belderix.eljasmih;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps the players' music going in the background: started by playerActivity and
 * FavoriteActivity while a song plays, it puts itself in the foreground with a notification until
 * they stop it.
 */
public class ExampleService extends Service {
    static final String CHANNEL_ID = "ExampleServiceChannel";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // Notifications need a channel from API 26 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setContentTitle(getString(R.string.app_name))
                .setContentText("جاري الاستماع إلى أغاني " + getString(R.string.singer_name))
                .setSmallIcon(R.drawable.ic_playnow)
                .build();
        startForeground(1, notification);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
