/*
 * Robolectric tests of the shared helpers: the text utilities, saving a bitmap, the per-product
 * purchase flag, the network check, and the application's connectivity receiver. Each test reads
 * the live Robolectric application.
 */
package com.bravario.ghostcamera;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;

import com.bravario.ghostcamera.internetreceiver.ConnectivityReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.text.TextUtilsKt;
import util.AppState;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void textUtils() {
        assertEquals("png", TextUtilsKt.afterLastDot("a.png"));
        // A name without a dot comes back whole.
        assertEquals("abc", TextUtilsKt.afterLastDot("abc"));
        assertEquals(1, TextUtilsKt.indexOfChar("a.b.c", '.', 2, 2));
        // The two calls differ only in the last argument, which moves the result from 1 to 3.
        assertEquals(3, TextUtilsKt.indexOfChar("a.b.c", '.', 2, 0));
    }

    @Test
    public void saveBitmapWritesImage() {
        // A 6 by 4 image is decoded again from the returned path, to show that JPEG saving keeps
        // the size.
        String path = AppState.saveBitmap(app, Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888));
        assertTrue(new File(path).exists());
        Bitmap read = BitmapFactory.decodeFile(path);
        assertEquals(6, read.getWidth());
        assertEquals(4, read.getHeight());
    }

    @Test
    public void purchaseFlagPerProduct() {
        AppState.savePurchase(1, app, "p1");
        assertEquals(1, AppState.getPurchaseState(app, "p1"));
        // A product never saved reads as 0, the getInt default.
        assertEquals(0, AppState.getPurchaseState(app, "p2"));
    }

    @Test
    public void isOnlineFollowsActiveNetwork() {
        // Robolectric starts with a connected active network; removing it turns the result false.
        assertTrue(AppState.isOnline(app));
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(AppState.isOnline(app));
    }

    @Test
    public void applicationRegistersReceiver() {
        assertTrue(app instanceof MyApplication);
        List<?> got = shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Exactly one registered receiver must match CONNECTIVITY_ACTION.
        assertEquals(1, got.size());
        assertTrue(got.get(0) instanceof ConnectivityReceiver);
    }
}
