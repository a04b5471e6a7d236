/*
 * Adds one banner to a screen's container when AdConsentHelper allows ads, using the banner unit
 * id from RemoteConfig, and keeps the latest banner in a static field.
 */
package ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import config.RemoteConfig;

/**
 * Puts a banner into a screen's ad container when ads may show.
 */
public class BannerAdManager {
    public static BannerAdManager instance;
    public static AdView bannerAd;

    public static void loadBanner(Activity activity, LinearLayout container) {
        // Emptied first, so repeated calls never stack banners, and a screen where ads may not
        // show ends up with an empty container.
        container.removeAllViews();
        if (AdConsentHelper.getInstance().canShowAds(activity)) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(RemoteConfig.getInstance().bannerAdUnitId);
            container.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            // Holds only the most recent banner; an earlier one is replaced.
            bannerAd = adView;
        }
    }
}
