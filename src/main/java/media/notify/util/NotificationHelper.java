/*
 * Sets up notifications: initNotifications looks up the system NotificationManager and keeps it in
 * a shared static field. On Android 8.0 and later it registers a low-importance channel with id
 * "Notifa", named after the app, and makes a builder bound to that channel; older versions get a
 * builder with no channel.
 */
package media.notify.util;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.umeng.umzid.R;

/**
 * 通知相关的工具类
 */
public class NotificationHelper {

    /**
     * Null until initNotifications has run, so that call must come before any use of this field.
     */
    public static NotificationManager notificationManager;

    public static void initNotifications(Application application) {

        RemoteViews remoteViews = new RemoteViews(application.getPackageName(), R.layout.notification);

        NotificationCompat.Builder builder = null;
        notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("Notifa", application.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(application, "Notifa");
        } else
            builder = new NotificationCompat.Builder(application);

    }


}
