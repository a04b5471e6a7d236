package splashads;

import ads.SplashAdLoader;
import callbacks.AdFinishedListener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Content callback of the splash ad: once it is dismissed or fails to show, the loader is cleared
 * and the listener goes on.
 */
public class AdDismissCallback extends FullScreenContentCallback {
    public final SplashAdLoader loader;
    public final AdFinishedListener listener;

    public AdDismissCallback(SplashAdLoader loader, AdFinishedListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loader.ad = null;
        loader.isShowing = false;
        listener.onFinished();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loader.ad = null;
        loader.isShowing = false;
        listener.onFinished();
    }
}
