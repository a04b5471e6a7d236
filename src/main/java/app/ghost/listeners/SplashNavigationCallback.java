/*
 * Runs after AdManager reports that loading is done. It records whether the remove-ads product is
 * among the loaded purchases, then starts the remote config fetch for the splash screen.
 */
package app.ghost.listeners;

import com.bravario.ghostcamera.R;
import com.bravario.ghostcamera.SplashScreenActivity;
import androidx.appcompat.app.AppCompatActivity;
import billing.AdManager;
import config.RemoteConfig;
import inapp.PurchaseInfo;
import inapp.PurchaseUtils;
import util.AppState;

public final class SplashNavigationCallback implements AdManager.AdLoadCallback {

    public final SplashScreenActivity splashActivity;
    public final AdManager adManager;

    public SplashNavigationCallback(SplashScreenActivity splashActivity, AdManager adManager) {
        this.splashActivity = splashActivity;
        this.adManager = adManager;
    }

    @Override
    public void onAdsLoaded() {
        AppCompatActivity act = splashActivity.activity;
        // findPurchase looks up the ads product id in purchaseState.purchases; a non-null result
        // stores 1, and null stores 0.
        PurchaseInfo purchase = PurchaseUtils.findPurchase(
                act.getResources().getString(R.string.In_app_product_ads_id),
                adManager.purchaseState.purchases);
        String productId;
        int isPurchased;
        if (purchase != null) {
            isPurchased = 1;
            productId = act.getResources().getString(R.string.In_app_product_ads_id);
        } else {
            isPurchased = 0;
            productId = act.getResources().getString(R.string.In_app_product_ads_id);
        }
        // Both branches pass the same product id; only the 0 or 1 flag differs.
        AppState.savePurchase(isPurchased, act, productId);
        // The fetch comes after the save, so the purchase flag is already written when it starts.
        RemoteConfig.getInstance().fetch(splashActivity);
    }
}
