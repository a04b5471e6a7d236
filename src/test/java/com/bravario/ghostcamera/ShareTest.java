/*
 * Drives the share screen end to end. share goes from home through the sticker and filter screens
 * to ShareActivity and waits for its image. The tests then check the saved toast, the send intents
 * to five named apps and to the chooser, and the full-screen view that zooms with two fingers and
 * closes on a tap. They also check that back and home wait for the interstitial and that the
 * native ad hides after a recorded purchase.
 */
package com.bravario.ghostcamera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ads.InterstitialAdManager;

import static android.view.MotionEvent.*;
import static com.bravario.ghostcamera.AdsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /** Home, a gallery photo, Next on the sticker screen, Save on the filter screen. */
    static ShareActivity share() throws Exception {
        // Save does not start the next screen at once, so the flow waits on AdsTest.opened before
        // following to ShareActivity.
        reset();
        StickerActivity s = sticker(Nav.home());
        shadowOf(s).clickMenuItem(R.id.action_next);
        Activity e = Start.follow(s);
        shadowOf(e).clickMenuItem(R.id.action_save);
        Nav.until(AdsTest::opened);
        ShareActivity share = (ShareActivity) Start.follow(e);
        // The image is loaded off the main thread, so the screen is returned only once imageView
        // has a drawable.
        Nav.until(() -> share.imageView.getDrawable() != null);
        return share;
    }

    /**
     * Only the last path segment of EXTRA_STREAM is compared with the file name, so the check
     * holds whatever the URI's scheme or folder.
     */
    static void sends(Intent sent, String file) {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(file, ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void showsImageAndSavedToast() throws Exception {
        share();
        assertEquals("Photo saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appsAndChooserGetTheImage() throws Exception {
        ShareActivity s = share();
        String file = new File(s.sharePath).getName();
        int[] ids = {R.id.btn_wa, R.id.btn_fb, R.id.btn_insta, R.id.btn_email, R.id.btn_twit};
        String[] to = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.google.android.gm", "com.twitter.android"};
        // Button i must target package to[i]. For example, ids[1], btn_fb, must send to
        // com.facebook.katana, and each send must carry the saved file.
        for (int i = 0; i < 5; i++) {
            s.findViewById(ids[i]).performClick();
            Intent sent = started();
            assertEquals(to[i], sent.getPackage());
            sends(sent, file);
        }
        s.findViewById(R.id.btn_share).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, which must carry the same file.
        sends(chooser.getParcelableExtra(Intent.EXTRA_INTENT), file);
        // Not installed: starting it fails and the screen stays.
        shadowOf(app).checkActivities(true);
        s.findViewById(R.id.btn_wa).performClick();
        // Once checkActivities is on, Robolectric makes starting an intent that nothing resolves
        // fail, and opened staying false shows the click handled that failure.
        assertFalse(opened());
    }

    @Test
    public void imageOpensZoomableViewThatTapCloses() throws Exception {
        ShareActivity s = share();
        s.imageView.performClick();
        Intent open = started();
        // The full-screen view receives the same file path in its sharePath extra.
        assertEquals(s.sharePath, open.getStringExtra("sharePath"));
        Activity full = Start.open(open);
        PhotoView p = full.findViewById(R.id.photo_view);
        assertNotNull(p.getDrawable());
        // Shifting 1 by ACTION_POINTER_INDEX_SHIFT puts pointer index 1 into the action, so
        // POINTER_DOWN and POINTER_UP refer to the second finger.
        int two = 1 << ACTION_POINTER_INDEX_SHIFT;
        Nav.touch(p, ACTION_DOWN, 300, 300);
        Nav.touch(p, ACTION_POINTER_DOWN | two, 300, 300, 400, 300);
        Nav.touch(p, ACTION_MOVE, 200, 300, 500, 300);
        Nav.touch(p, ACTION_MOVE, 100, 300, 600, 300);
        Nav.touch(p, ACTION_POINTER_UP | two, 100, 300, 600, 300);
        Nav.touch(p, ACTION_UP, 100, 300);
        assertTrue(p.getScaleX() > 1);
        // Because the gesture had two fingers, it never counted as a tap, so the screen stays
        // open.
        assertFalse(full.isFinishing());
        // This one-finger down and up at (50, 300) reaches the view's click listener, which
        // finishes the screen. The check comes after idle.
        Nav.touch(p, ACTION_DOWN, 50, 300);
        Nav.touch(p, ACTION_UP, 50, 300);
        idle();
        assertTrue(full.isFinishing());
    }

    @Test
    public void backAndHomeFollowTheInterstitial() throws Exception {
        ShareActivity s = share();
        // The bar is the first child of the image's parent, and within it child 0 is back and
        // child 2 is home. They are found by position, so reordering that layout breaks this test.
        ViewGroup bar = (ViewGroup) ((ViewGroup) s.imageView.getParent()).getChildAt(0);
        View home = bar.getChildAt(2);
        // afterAd gets the click and the condition expected once the ad is done: back must finish
        // the screen, and home must open an activity.
        afterAd(() -> bar.getChildAt(0).performClick(), s::isFinishing);
        afterAd(home::performClick, AdsTest::opened);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // No ad loaded: at once.
        InterstitialAdManager.getInstance().interstitialAd = null;
        // opened is checked right after the click with no until, so without an ad the start must
        // happen synchronously.
        home.performClick();
        assertTrue(opened());
    }

    @Test
    public void nativeAdUnlessPurchased() throws Exception {
        assertEquals(1, share().adTemplateView.getChildCount());
        BillingClient.recordPurchaseForTest(app, id);
        assertEquals(View.INVISIBLE, share().adTemplateView.getVisibility());
    }
}
