/*
 * Handles Firebase Cloud Messaging callbacks. A new registration token is stored in the shared
 * AppPreferences together with a flag, and each incoming message becomes a local notification that
 * opens MainActivity when tapped. A message with a notification payload supplies the title and
 * body; otherwise they come from the "title" and "body" keys of the data map. Notifications are
 * posted on the channel id that createNotificationChannel registers, so on Android 8 and later
 * that method has to run before these notifications can appear.
 */
package air.tw.cameo.Earthquake.fcm;

import air.tw.cameo.Earthquake.R;
import air.tw.cameo.Earthquake.activity.MainActivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.util.AppPreferences;

import java.util.Map;
import java.util.Random;

/**
 * Google FCM Messaging Service
 *
 */
public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // This relies on StartApplication having set AppPreferences.instance; a null instance here
        // would throw.
        AppPreferences appPreferences = AppPreferences.instance;
        // There are two separate edits, each applied asynchronously; the second key stores the
        // literal "Y".
        appPreferences.preferences.edit().putString("klqwFJKewqrknvHvkjIUOQWUEcxs", token).apply();
        appPreferences.preferences.edit().putString("MASDJKLCIJEKLjskajdkqwekLDMNK", "Y").apply();
    }

    /**
     * 訊息接收事件
     *
     * @param remoteMessage 資訊
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getNotification is non-null only when the message was sent with a notification payload.
        RemoteMessage.Notification rmNotification = remoteMessage.getNotification();
        if ( rmNotification != null ) {
            this.showNotification(rmNotification.getTitle(), rmNotification.getBody());
        } else {
            Map<String, String> data = remoteMessage.getData();
            // A missing key gives a null title or body, which is passed on unchanged.
            this.showNotification(data.get("title"), data.get("body"));
        }
    }

    /***
     * 顯示要出現的通知訊息
     *
     * @param title 標題
     * @param body  內容
     */
    public final void showNotification(String title, String body) {
        Random _r = new Random();
        // The random id also keys the notification, so two messages that draw the same id end with
        // the later one replacing the earlier.
        int notifyId = _r.nextInt(999);     /** 隨機產生 0~998 的通知編號 */

        Intent intent = new Intent(this, MainActivity.class);
        //  清除跳轉的Activity上的所有Activity, [FLAG_ACTIVITY_CLEAR_TOP] | [FLAG_ACTIVITY_SINGLE_TOP]
        intent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP      /** 設定目標 Activity 不做重新創建,確認
                                            * 當這次的 開啟 Activity 的 Intent 實體與目標 Activity=目標 Activity(TOP)關聯的 Intent 相同時
                                            * 回目標 Activity(TOP)會收到此次開啟的 Intent 實體
                                            */
                | Intent.FLAG_ACTIVITY_CLEAR_TOP     /** 清除目標 Activity上面所有的實體
                                            *  當目標是已存在時，如果目標已經不在堆疊(STACK)上方，而是在其他Activity下方
                                            *  清除在其上方的實體, 此首旗標只作用在目標 Activity 上
                                            */
                                                | Intent.FLAG_ACTIVITY_NEW_TASK
        );

        // notifyId doubles as the request code, so separate notifications usually get distinct
        // PendingIntents; from Android 12 (S) a mutability flag is required, so FLAG_IMMUTABLE is
        // used there and FLAG_UPDATE_CURRENT before it.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, notifyId,
                intent,
                ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT )
        );

        // This channel id must match the one registered in createNotificationChannel.
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(this, "ASKnNWENsdQSDAJWczxcsadakNADSNvASDNMdWEQHJKCU");
        notifyBuilder.setSmallIcon(R.drawable.ic_notify_new);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // With BigTextStyle, the expanded notification shows the whole body instead of one
        // truncated line.
        bigTextStyle.bigText(body);
        notifyBuilder.setStyle(bigTextStyle);
        notifyBuilder.setContentTitle(title);
        notifyBuilder.setContentText(body);
        // Auto-cancel removes the notification once tapped; the priority and default sound below
        // apply on devices before Android 8, while later ones take importance from the channel.
        notifyBuilder.setAutoCancel(true);
        notifyBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notifyBuilder.setDefaults(Notification.DEFAULT_SOUND);
        notifyBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if ( notificationManager != null ) {
            notificationManager.notify(notifyId, notifyBuilder.build());
        }
    }

    /**
     * Builds and registers the high-importance channel that showNotification posts to;
     * NotificationChannel exists only from API 26, so this may only be called on Android 8 or
     * later.
     */
    public static void createNotificationChannel(Context context) {

        CharSequence name = context.getString(R.string.notify_channel_name);
        String description = "Message";
        int importance = NotificationManager.IMPORTANCE_HIGH;   /** 通知音效的重要性：4=聲音,且會出現通知 */
        NotificationChannel channel = new NotificationChannel("ASKnNWENsdQSDAJWczxcsadakNADSNvASDNMdWEQHJKCU", name, importance);
        channel.setDescription(description);
        channel.enableLights(true);
        channel.enableVibration(true);

        // Register the channel with the system
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // getSystemService can return null, so registration is skipped in that case instead of
        // throwing.
        if ( notificationManager != null ) {
            notificationManager.createNotificationChannel(channel);
        }
    }
}
