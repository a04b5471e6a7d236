/*
 * Robolectric tests of ads and the remove-ads purchase across the start, home, sticker and edit
 * screens, driven through the Nav and Start helpers. Each test first runs reset, which rebinds the
 * static application and the ads product id. offline clears the active network, so
 * AppState.isOnline, which needs a connected NetworkInfo, reports false. opened only peeks at the
 * next started activity, while started consumes it. afterAd checks that an action behind a loaded
 * interstitial takes effect only after the ad is used.
 */
package com.bravario.ghostcamera;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import ads.BannerAdManager;
import ads.InterstitialAdManager;
import ads.SplashAdLoader;
import billing.AdManager;
import util.AppState;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    static Application app;
    static String id;

    @Before
    public void before() {
        // The fields are static, so they are reset before every test to point at that test's
        // application.
        reset();
    }

    static void reset() {
        app = RuntimeEnvironment.getApplication();
        id = app.getString(R.string.In_app_product_ads_id);
        Nav.fresh();
    }

    static void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Peeking leaves the intent queued, so a later started or Start.follow still finds it.
     */
    static boolean opened() {
        return shadowOf(app).peekNextStartedActivity() != null;
    }

    static Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the number of children in adContainer; the tests take 1 as a banner shown and 0 as
     * none.
     */
    static int banners(Activity a) {
        return ((ViewGroup) a.findViewById(R.id.adContainer)).getChildCount();
    }

    static StickerActivity sticker(MainActivity home) throws Exception {
        StickerActivity s = Nav.sticker(home, Nav.photo(40, 30));
        // The photo is 40 by 30 pixels; returning only once the progress dialog is hidden lets
        // callers use the menu on a ready screen.
        Nav.until(() -> !s.progressDialog.isShowing());
        return s;
    }

    /** The action waits for the loaded interstitial, then runs through onAdClosed. */
    static void afterAd(Runnable action, BooleanSupplier done) {
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        Nav.until(() -> ads.interstitialAd != null);
        action.run();
        // The ad is consumed at once, but done is still false, so the action's effect is shown to
        // come later, inside Nav.until.
        assertNull(ads.interstitialAd);
        assertFalse(done.getAsBoolean());
        Nav.until(done);
    }

    @Test
    public void onlineStartSavesFlagAndShowsSplashAd() {
        assertTrue(Start.launch() instanceof MainActivity);
        // Online start must have written the purchase flag, and as 0, because nothing was bought.
        assertTrue(app.getSharedPreferences("purchases", 0).contains(id));
        assertEquals(0, AppState.getPurchaseState(app, id));
        // Loaded, then shown and dismissed.
        assertNull(SplashAdLoader.instance.ad);
        assertFalse(SplashAdLoader.instance.isShowing);
    }

    @Test
    public void offlineStartOpensHomeAfter700msWithoutBilling() {
        offline();
        long t = SystemClock.uptimeMillis();
        Start.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Idling up to t + 699 ms puts the clock exactly 699 ms after the open; one more
        // millisecond, 700 in all, must start MainActivity.
        main.idleFor(Duration.ofMillis(t + 699 - SystemClock.uptimeMillis()));
        assertFalse(opened());
        main.idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // With no network, no billing AdManager instance is ever created.
        assertNull(AdManager.instance);
    }

    @Test
    public void purchaseSkipsSplashAdBannersAndInterstitial() throws Exception {
        // The product is recorded as bought before home opens, so home stores state 1 and creates
        // no splash loader and no banner.
        BillingClient.recordPurchaseForTest(app, id);
        MainActivity home = Nav.home();
        assertEquals(1, AppState.getPurchaseState(app, id));
        assertNull(SplashAdLoader.instance);
        assertEquals(0, banners(home));
        StickerActivity s = sticker(home);
        assertEquals(0, banners(s));
        shadowOf(s).clickMenuItem(R.id.action_next);
        // The edit screen starts at once, even though a loaded interstitial is still held.
        assertTrue(opened());
        assertNotNull(InterstitialAdManager.getInstance().interstitialAd);
        assertEquals(0, banners(Start.follow(s)));
    }

    @Test
    public void bannersShowOnline() throws Exception {
        MainActivity home = Nav.home();
        assertEquals(1, banners(home));
        StickerActivity s = sticker(home);
        assertEquals(1, banners(s));
        shadowOf(s).clickMenuItem(R.id.action_next);
        assertEquals(1, banners((EditActivity) Start.follow(s)));
    }

    @Test
    public void interstitialBeforeSaveAndExitUnlessOffline() throws Exception {
        StickerActivity s = sticker(Nav.home());
        // Next, save and back each go through the interstitial while online. Once offline, next
        // and both back presses act at once.
        afterAd(() -> shadowOf(s).clickMenuItem(R.id.action_next), AdsTest::opened);
        EditActivity e = (EditActivity) Start.follow(s);
        afterAd(() -> shadowOf(e).clickMenuItem(R.id.action_save), AdsTest::opened);
        afterAd(e::onBackPressed, e::isFinishing);
        offline();
        shadowOf(s).clickMenuItem(R.id.action_next);
        // The intent queued by the offline next click is opened directly, since no ad stands
        // before it.
        Activity e2 = Start.open(started());
        e2.onBackPressed();
        assertTrue(e2.isFinishing());
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void removeAdsDialog() {
        View shop = Nav.home().findViewById(R.id.btn_shop);
        shop.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        for (int i = 0; i < 2; i++) {
            // The first pass is online and leaves a purchase callback on AdManager. The second
            // pass is offline and only shows the connection toast. The state stays 0 because no
            // purchase completes.
            if (i == 1) offline();
            shop.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertNotNull(AdManager.instance.purchaseCallback);
        assertEquals(0, AppState.getPurchaseState(app, id));
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitReleasesAdsAndNextHomeRestartsThem() {
        MainActivity home = Nav.home();
        InterstitialAdManager ads = InterstitialAdManager.getInstance();
        // A timer is put in place so the exit can be seen to clear it.
        ads.timer = new Timer();
        assertNotNull(ads.interstitialAd);
        assertNotNull(BannerAdManager.bannerAd);
        home.onBackPressed();
        // The first press only warns, as HomeTest.back shows; the second press finishes the
        // screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertNull(ads.timer);
        assertNull(ads.interstitialAd);
        assertNull(BannerAdManager.bannerAd);
        assertEquals(0, AppState.adsInitState);
        // A new launch sets adsInitState back to 1 and loads a fresh interstitial.
        Start.launch();
        assertEquals(1, AppState.adsInitState);
        assertNotNull(ads.interstitialAd);
    }
}
