package callbacks;

import android.app.Activity;

/**
 * Called back once an interstitial shown by InterstitialAdManager is closed, with the code given
 * to showAd.
 */
public interface AdCallback {
    void onAdClosed(Activity activity, int code);
}
