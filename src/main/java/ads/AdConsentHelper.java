package ads;

import android.app.Activity;

import com.bravario.ghostcamera.R;
import com.google.android.ump.UserMessagingPlatform;

import util.AppState;

/**
 * Starts the ads of a run and tells whether ads may show.
 */
public class AdConsentHelper {
    public static AdConsentHelper instance;

    public static synchronized AdConsentHelper getInstance() {
        if (instance == null) {
            instance = new AdConsentHelper();
        }
        return instance;
    }

    /**
     * Marks the ads of this run as started and loads the interstitial.
     */
    public void init(Activity activity) {
        AppState.adsInitState = 1;
        InterstitialAdManager.getInstance().loadAd(activity);
    }

    /**
     * Ads may show when consent allows them, the device is online and no remove-ads purchase is
     * stored.
     */
    public boolean canShowAds(Activity activity) {
        return UserMessagingPlatform.getConsentInformation(activity).canRequestAds()
                && AppState.isOnline(activity)
                && AppState.getPurchaseState(activity, activity.getString(R.string.In_app_product_ads_id)) == 0;
    }
}
