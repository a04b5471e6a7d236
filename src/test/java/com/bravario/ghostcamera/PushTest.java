/*
 * Checks that a received Firebase message turns into one posted notification. push builds a
 * RemoteMessage from a bundle, hands it to a newly created MyFirebaseMessagingService and reads
 * back the single notification with its title and text. The tests then check the channel,
 * auto-cancel, the big picture loaded from a file URI, and the tap intent to MainActivity carrying
 * the picture. They also check that an empty or bad picture only drops the picture, that a
 * data-only message still notifies, and that home sets up Firebase so a token request completes.
 */
package com.bravario.ghostcamera;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.bravario.ghostcamera.firebase.MyFirebaseMessagingService;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The gcm.n.title and gcm.n.body keys are the ones RemoteMessage exposes as the notification's
     * title and body, and gcm.n.e flags the bundle as carrying a notification.
     */
    static Notification push(String picture) {
        Bundle b = new Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "T");
        b.putString("gcm.n.body", "B");
        b.putString("picture", picture);
        // Robolectric builds and creates a fresh service instance for each call, so onCreate has
        // run before the message arrives.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(b));
        List<Notification> all = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class)).getAllNotifications();
        // emptyOrBadPictureDropsOnlyBigPicture calls push twice, so it passes only if the second
        // post replaces the first rather than adding a second notification.
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("T", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("B", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return n;
    }

    @Test
    public void messagePostsNotification() throws Exception {
        Start.launch();
        String picture = Uri.fromFile(Nav.photo(7, 5)).toString();
        Notification n = push(picture);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notification_channel_id), n.getChannelId());
        // The bitwise and is nonzero only when FLAG_AUTO_CANCEL is set, so tapping the
        // notification dismisses it.
        assertNotEquals(0, n.flags & Notification.FLAG_AUTO_CANCEL);
        // Width 7 matches Nav.photo(7, 5), which shows that the picture was decoded from the file
        // at the given URI.
        assertEquals(7, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        // getSavedIntent returns the intent the PendingIntent wraps, so the tap target and its
        // extra are checked without firing it.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(picture, open.getStringExtra("picture"));
    }

    @Test
    public void emptyOrBadPictureDropsOnlyBigPicture() {
        Start.launch();
        // Both an empty string and a string that is not a URL leave EXTRA_PICTURE unset, while
        // push still finds one notification with its title and text.
        assertNull(push("").extras.get(Notification.EXTRA_PICTURE));
        assertNull(push("no such url").extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void dataOnlyMessagePostsNotification() throws Exception {
        Start.launch();
        // The bundle has no gcm.n. keys, so the message carries data only, yet the service still
        // posts one notification.
        Bundle b = new Bundle();
        b.putString("picture", Uri.fromFile(Nav.photo(7, 5)).toString());
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(b));
        assertEquals(1, shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void homeRequestsTokenWithFirebase() {
        Nav.home();
        assertFalse(FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty());
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        // The token task finishes off the main thread, so until pumps the main looper for up to
        // ten seconds and fails the test if the task is still incomplete.
        Nav.until(token::isComplete);
        shadowOf(Looper.getMainLooper()).idle(); // MainTaskCallback runs on the main thread
    }
}
