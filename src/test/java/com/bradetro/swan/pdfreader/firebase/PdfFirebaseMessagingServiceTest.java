/*
 * Runs PdfFirebaseMessagingService under Robolectric with hand-built messaging-event intents and
 * checks what reaches the shadow NotificationManager. message builds the intent, and deliver takes
 * the service through create, one start command and destroy. Each delivery uses a fresh service,
 * but the notification manager is shared by all of them, so its count builds up across the three
 * messages in the test.
 */
package com.bradetro.swan.pdfreader.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bradetro.swan.pdfreader.view.activity.DashboardActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PdfFirebaseMessagingServiceTest {
    /**
     * Leaving out "notification.body" gives a data-only message. With a body, the same sender and
     * topic extras are kept, so the two kinds of message differ only in that one key.
     */
    private static Intent message(String body) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "sender").putExtra("topic", "news");
        return body == null ? intent : intent.putExtra("notification.body", body);
    }

    private static void deliver(Intent intent) {
        ServiceController<PdfFirebaseMessagingService> controller = Robolectric.buildService(PdfFirebaseMessagingService.class, intent);
        // startCommand(0, 1) passes no flags and start id 1. Destroying the service afterwards
        // means the next delivery builds a new instance.
        controller.create().startCommand(0, 1).destroy();
    }

    @Test
    public void aNotificationMessageIsPostedOnceAndReplacedAndDataOnlyPostsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The data-only message goes first, so a count of 0 can only come from it.
        deliver(message(null));
        assertEquals(0, shadowOf(manager).size());

        deliver(message("First"));
        deliver(message("Second"));
        // Two bodies leave one notification, so the second post replaced the first one rather than
        // being added beside it. The text check below confirms that the later body won.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("pdf_reader_messages", notification.getChannelId());
        assertTrue(shadowOf(manager).getNotificationChannels().stream().anyMatch(c -> c.getId().equals("pdf_reader_messages")));
        assertEquals("All PDF Reader", shadowOf(notification).getContentTitle());
        assertEquals("Second", shadowOf(notification).getContentText());
        // contentIntent is a PendingIntent, and its saved intent shows which activity a tap opens.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DashboardActivity.class.getName(), opened.getComponent().getClassName());
    }
}
