/*
 * Tracks in-app purchases with Play Billing and feeds the ad logic. The constructor builds the
 * client and publishes itself in instance; a successful setup triggers a query whose answer
 * rebuilds the purchase list and then notifies callback. A flow started by purchase ends in
 * onPurchasesUpdated, which also records the product in AppState; since AdConsentHelper.canShowAds
 * requires the stored state of the ads product to be 0, buying it turns ads off.
 */
package billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import inapp.PurchaseInfo;
import util.AppState;

/**
 * The remove-ads purchase through Play Billing. Once the client is connected (client.startConnection(this))
 * the owned purchases are queried into purchaseState.purchases and callback.onAdsLoaded runs.
 */
public class AdManager implements BillingClientStateListener, PurchasesResponseListener, PurchasesUpdatedListener {
    public static AdManager instance;
    public final Context context;
    public final String licenseKey;
    public final BillingClient client;
    /**
     * The list sits inside a holder, so anyone keeping purchaseState sees each new list the query
     * assigns.
     */
    public final PurchaseState purchaseState = new PurchaseState();
    /**
     * Set by the caller before connecting; if it is null, the query still fills the list but
     * nobody is notified.
     */
    public AdLoadCallback callback;
    /**
     * Overwritten by every purchase call; its interface declares no methods.
     */
    public AdPurchaseCallback purchaseCallback;

    public interface AdLoadCallback {
        void onAdsLoaded();
    }

    public interface AdPurchaseCallback {
    }

    public static class PurchaseState {
        public List<PurchaseInfo> purchases = new ArrayList<>();
    }

    public AdManager(Activity activity, String licenseKey) {
        // The application context keeps the billing client, reachable through the static instance,
        // from holding the activity.
        this.context = activity.getApplicationContext();
        this.licenseKey = licenseKey;
        // setListener(this) routes the results of every purchase flow into onPurchasesUpdated.
        this.client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        // Published under the class lock; building a second AdManager replaces the first in
        // instance.
        synchronized (AdManager.class) {
            instance = this;
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only a successful setup queries; any other code leaves the list as it was and callback
        // is never called.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP).build(), this);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // A fresh list replaces the old one, so a repeated query does not pile up entries; a
        // purchase holding two products yields two PurchaseInfo entries with the same token.
        purchaseState.purchases = new ArrayList<>();
        for (Purchase purchase : purchases) {
            for (String productId : purchase.getProducts()) {
                purchaseState.purchases.add(new PurchaseInfo(productId, purchase.getPurchaseToken()));
            }
        }
        // Runs only after the whole list is built, e.g. three owned products give a list of three
        // and then one onAdsLoaded.
        if (callback != null) {
            callback.onAdsLoaded();
        }
    }

    /**
     * Looks up the product in the store and starts its purchase flow; a completed purchase is
     * stored through onPurchasesUpdated.
     */
    public void purchase(final Activity activity, String productId, AdPurchaseCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build();
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product)).build(), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                // When the code is not OK or the store returns no product, no flow starts and
                // nothing is reported; only the first detail is used, matching the single-product
                // query.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                    BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetailsList.get(0)).build();
                    client.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(Collections.singletonList(params)).build());
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow arrives with another code, or with null purchases, and
        // changes nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                for (String productId : purchase.getProducts()) {
                    // Appended, unlike the query, so one product can appear twice until the next
                    // query rebuilds the list.
                    purchaseState.purchases.add(new PurchaseInfo(productId, purchase.getPurchaseToken()));
                    // Stores state 1 for the product; canShowAds checks the ads product's state
                    // against 0, so this purchase stops ads on the next check.
                    AppState.savePurchase(1, context, productId);
                }
            }
        }
    }
}
