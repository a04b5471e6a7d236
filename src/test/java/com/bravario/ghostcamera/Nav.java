package com.bravario.ghostcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ads.BannerAdManager;
import ads.InterstitialAdManager;
import ads.SplashAdLoader;
import billing.AdManager;
import util.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the user's and the other apps' part, on top of Start's host part. */
final class Nav {

    static MainActivity home() {
        fresh();
        return (MainActivity) Start.launch();
    }

    /** A new process: Robolectric keeps statics between tests, Android starts the app with none. */
    static void fresh() {
        AppState.bitmap = AppState.capturedBitmap = null;
        AppState.adsInitState = AppState.consentInitState = 0;
        InterstitialAdManager.instance = null;
        SplashAdLoader.instance = null;
        AdManager.instance = null;
        BannerAdManager.bannerAd = null;
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** Answers the activity that a screen started for a result, as the other app would. */
    static void answer(Activity activity, int resultCode, Intent data) {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, resultCode, data);
    }

    /** A w x h PNG photo in the app's cache folder. */
    static File photo(int w, int h) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The sticker screen, opened from home with a photo picked from the gallery. */
    static StickerActivity sticker(MainActivity home, File photo) {
        home.findViewById(R.id.iv_gallery).performClick();
        answer(home, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return (StickerActivity) Start.follow(home);
    }

    /** Runs the main looper until done holds (work on real background threads, such as Glide's). */
    static void until(BooleanSupplier done) {
        long end = SystemClock.uptimeMillis() + 10000;
        while (!done.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** A touch event of one finger per (x, y) pair, dispatched to the view. */
    static void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] p = new PointerProperties[n];
        PointerCoords[] c = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new PointerProperties();
            p[i].id = i;
            c[i] = new PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
