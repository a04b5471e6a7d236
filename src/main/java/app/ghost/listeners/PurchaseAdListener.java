/*
 * Purchase callback that RemoveAdsClickListener passes to AdManager.purchase; it only holds the
 * MainActivity it was built with.
 */
package app.ghost.listeners;

import com.bravario.ghostcamera.MainActivity;
import billing.AdManager;

public final class PurchaseAdListener implements AdManager.AdPurchaseCallback {

    public final MainActivity activity;

    public PurchaseAdListener(MainActivity activity) {
        this.activity = activity;
    }
}
