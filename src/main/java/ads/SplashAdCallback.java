package ads;

import com.bravario.ghostcamera.SplashScreenActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ghost.listeners.SplashStartupTask;
import callbacks.SplashAdListener;

/**
 * Load callback of the splash ad: a loaded ad is kept in the loader and shown by
 * SplashStartupTask on the splash screen; a failed load goes on with onAdFinished.
 */
public class SplashAdCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final SplashAdLoader loader;
    public final SplashAdListener listener;

    public SplashAdCallback(SplashAdLoader loader, SplashAdListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        loader.ad = ad;
        SplashScreenActivity splash = (SplashScreenActivity) listener;
        splash.runOnUiThread(new SplashStartupTask(splash, splash.getApplication()));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        loader.ad = null;
        listener.onAdFinished();
    }
}
