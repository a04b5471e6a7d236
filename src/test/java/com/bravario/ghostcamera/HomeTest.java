/*
 * Robolectric tests of the home screen: the camera and gallery paths into StickerActivity, the
 * share, mail and link buttons, the double-back exit, and the review prompt. The click helper
 * presses a view and consumes the next activity started on the application. The sticker helper
 * checks that an intent targets StickerActivity with the expected uri and which extras.
 */
package com.bravario.ghostcamera;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import review.InAppReviewListener;
import util.AppState;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void sticker(Intent i, String uri, String which) {
        assertEquals(StickerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(uri, i.getStringExtra("uri"));
        assertEquals(which, i.getStringExtra("which"));
    }

    @Test
    public void camera() throws Exception {
        MainActivity home = Nav.home();
        // Each pass denies every permission the permission screen asks for (-1 is
        // PERMISSION_DENIED). It then presses one button of the resulting dialog, which must close
        // either way. Only the positive pass leaves the app-details settings intent checked below.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            home.findViewById(R.id.iv_cam).performClick();
            Activity dexter = Start.follow(home);
            String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
            int[] denied = new int[asked.length];
            Arrays.fill(denied, -1);
            dexter.onRequestPermissionsResult(42, asked, denied);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ComponentName cam = new ComponentName("cam.app", "cam.app.Capture");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(cam);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(cam, filter);
        home.findViewById(R.id.iv_cam).performClick();
        Uri out = shadowOf(home).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.bravario.ghostcamera.provider", out.getAuthority());
        // An OK result with no data still opens the sticker screen, carrying the output URI.
        Nav.answer(home, Activity.RESULT_OK, null);
        sticker(shadowOf(home).getNextStartedActivity(), out.toString(), "camera");

        String maker = Build.MANUFACTURER;
        // With the manufacturer set to samsung, the thumbnail from the "data" extra is kept in
        // AppState.capturedBitmap and the uri extra is empty. The finally block restores the real
        // value for later tests.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        try {
            Bitmap thumb = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            home.findViewById(R.id.iv_cam).performClick();
            Nav.answer(home, Activity.RESULT_OK, new Intent().putExtra("data", thumb));
            sticker(shadowOf(home).getNextStartedActivity(), "", "camera");
            assertSame(thumb, AppState.capturedBitmap);
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
    }

    @Test
    public void gallery() {
        MainActivity home = Nav.home();
        home.findViewById(R.id.iv_gallery).performClick();
        Nav.answer(home, Activity.RESULT_CANCELED, null);
        // After a cancelled pick, the only queued intent is the ACTION_PICK itself, so nothing
        // else was started.
        assertEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.iv_gallery).performClick();
        Nav.answer(home, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        sticker(shadowOf(home).getNextStartedActivity(), "content://media/1", "gallery");
    }

    @Test
    public void shareAndLinks() {
        MainActivity home = Nav.home();
        String pkg = home.getPackageName();
        // Both share buttons start a chooser, so the real intent is read from EXTRA_INTENT.
        Intent tell = click(home, R.id.btn_tell_frnd).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, tell.getAction());
        assertTrue(tell.getStringExtra(Intent.EXTRA_TEXT).endsWith(pkg));
        Intent mail = click(home, R.id.btn_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The model is compared in lower case, so only the case of the body can differ.
        assertTrue(body.toLowerCase().contains("model: " + Build.MODEL.toLowerCase()) && body.contains("SystemVersion: " + Build.VERSION.RELEASE));
        for (int id : new int[]{R.id.btn_rate, R.id.btn_more_apps, R.id.tv_privacy}) {
            Intent view = click(home, id);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().startsWith("http"));
        }
        assertTrue(click(home, R.id.btn_rate).getDataString().endsWith("?id=" + pkg));
    }

    @Test
    public void back() {
        MainActivity home = Nav.home();
        home.onBackPressed();
        assertEquals("Please click back again to exit", ShadowToast.getTextOfLatestToast());
        // After 2001 ms the warning has run out, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        AppState.adsInitState = 1;
        AppState.sessionCounter = 3;
        // A press inside the window finishes the screen and resets adsInitState and sessionCounter
        // to 0.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(0, AppState.adsInitState + AppState.sessionCounter);
    }

    /** The real review library logs each request (and answers that the Play Store is missing). */
    static boolean asked() {
        // Looks for the request in the PlayCore log rather than the review UI.
        return ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(l -> l.msg.contains("requestInAppReview"));
    }

    @Test
    public void review() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        long now = System.currentTimeMillis(), day = 86400000L;
        // A launch count of 4 with a first launch 8 days ago makes the next home open count 5,
        // restart the first-launch date at now and ask for a review.
        prefs.edit().putLong("launch_count", 4).putLong("date_firstlaunch", now - 8 * day).commit();
        Nav.home();
        assertEquals(5, prefs.getLong("launch_count", 0));
        assertTrue(prefs.getLong("date_firstlaunch", 0) >= now);
        assertTrue(asked());
        ShadowLog.clear();
        // With the first launch only 6 days back, the count still rises to 6, but the date stays
        // and no review is asked.
        prefs.edit().putLong("date_firstlaunch", now - 6 * day).commit();
        Nav.home();
        assertEquals(6, prefs.getLong("launch_count", 0));
        assertEquals(now - 6 * day, prefs.getLong("date_firstlaunch", 0));
        assertFalse(asked());
        prefs.edit().putBoolean("dontshowagain", true).commit();
        MainActivity home = Nav.home();
        // Once dontshowagain is set, opening home no longer raises the count.
        assertEquals(6, prefs.getLong("launch_count", 0));

        ReviewInfo[] launched = {null};
        // The fake manager records the ReviewInfo it is asked to launch.
        FakeReviewManager manager = new FakeReviewManager(home) {
            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                launched[0] = info;
                return super.launchReviewFlow(activity, info);
            }
        };
        // A failed task must not launch the flow.
        new InAppReviewListener(manager, home).onComplete(Tasks.forException(new Exception()));
        assertNull(launched[0]);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        new InAppReviewListener(manager, home).onComplete(request);
        // A successful request launches the flow with that same ReviewInfo.
        assertSame(request.getResult(), launched[0]);
    }
}
