/*
 * Keeps one interstitial for the whole app through the shared instance: loadAd fills
 * interstitialAd asynchronously, and showAd takes it out, shows it and, once it closes, reports to
 * the AdCallback and starts the next load. This class does not check consent or purchase state
 * itself.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Timer;

import callbacks.AdCallback;
import config.RemoteConfig;

/**
 * Keeps one loaded interstitial; after it is shown the next one is loaded.
 */
public class InterstitialAdManager {
    public static InterstitialAdManager instance;
    /**
     * Null until a load succeeds, after a failed load, and from the moment showAd takes the ad.
     */
    public InterstitialAd interstitialAd;
    public Timer timer;

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void loadAd(Context context) {
        // The application context keeps the pending load from holding the calling screen; the unit
        // id is read per call, so a load after the remote fetch uses the fetched value.
        InterstitialAd.load(context.getApplicationContext(), RemoteConfig.getInstance().interstitialAdUnitId,
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Shows the loaded interstitial; once it is dismissed or fails to show, calls
     * onAdClosed(activity, code) and loads the next one.
     */
    public void showAd(final Activity activity, final AdCallback callback, final int code) {
        InterstitialAd ad = interstitialAd;
        // Cleared before showing so one ad is never shown twice; a new one arrives only after a
        // close callback calls loadAd. Requires that a load has already delivered an ad.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Both close paths pass the same code, so the caller resumes its step whether the
                // ad was seen or not.
                callback.onAdClosed(activity, code);
                loadAd(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                callback.onAdClosed(activity, code);
                loadAd(activity);
            }
        });
        ad.show(activity);
    }
}
