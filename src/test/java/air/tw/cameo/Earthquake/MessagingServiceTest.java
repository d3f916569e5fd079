/*
 * Drives the push service under Robolectric through its callbacks and checks what each call leaves
 * behind. That is a single posted notification, whose texts and tap target are read through
 * Robolectric shadows, or a token written to AppPreferences. Message tests build a Bundle, wrap it
 * in a RemoteMessage, hand it to onMessageReceived and read the result through onlyNotification.
 */
package air.tw.cameo.Earthquake;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import air.tw.cameo.Earthquake.activity.MainActivity;
import air.tw.cameo.Earthquake.fcm.MessagingService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import app.util.AppPreferences;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

/** The push service posts a notification that opens the main screen, and keeps a new token. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    MessagingService service;

    @Before
    public void setUp() {
        // The service controller runs create(), so onCreate has finished before any test calls the
        // service's callbacks directly.
        service = Robolectric.buildService(MessagingService.class).create().get();
    }

    @Test
    public void dataMessage_postsNotificationOpeningMain() {
        Bundle message = new Bundle();
        message.putString("title", "地震報告");
        message.putString("body", "花蓮縣近海 規模5.6");
        // No looper idling follows this call, so the assertions below need the notification to be
        // posted within onMessageReceived itself.
        service.onMessageReceived(new RemoteMessage(message));

        Notification n = onlyNotification();
        ShadowNotification shown = shadowOf(n);
        assertEquals("地震報告", shown.getContentTitle().toString());
        assertEquals("花蓮縣近海 規模5.6", shown.getContentText().toString());
        // getSavedIntent gives the Intent wrapped by the PendingIntent, and isActivity checks it
        // was built to start an activity, not a broadcast or a service.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(shadowOf(n.contentIntent).isActivity());
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void notificationMessage_showsTheNotificationPartOverData() {
        Bundle message = new Bundle();
        // The keys under the gcm.notification. prefix and the plain title key carry different
        // texts, so the asserted title shows which of the two the service reads.
        message.putString("gcm.notification.title", "海嘯警報");
        message.putString("gcm.notification.body", "東部沿海");
        message.putString("title", "data title");
        service.onMessageReceived(new RemoteMessage(message));

        ShadowNotification shown = shadowOf(onlyNotification());
        assertEquals("海嘯警報", shown.getContentTitle().toString());
        assertEquals("東部沿海", shown.getContentText().toString());
    }

    @Test
    public void newToken_isStoredAndMarkedChanged() {
        service.onNewToken("token-123");
        assertEquals("token-123", AppPreferences.instance.getToken());
        // Read with an empty default, so the assertion also fails if onNewToken never wrote this
        // key at all.
        assertEquals("Y", AppPreferences.instance.preferences.getString("MASDJKLCIJEKLjskajdkqwekLDMNK", ""));
    }

    /**
     * Robolectric gives each test a fresh application, so the notifications listed here come from
     * the current test only, and exactly one is required.
     */
    static Notification onlyNotification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }
}
