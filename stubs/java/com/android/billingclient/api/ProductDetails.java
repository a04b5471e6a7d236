// Stand-in for Google Play Billing's ProductDetails (a product the store offers).
package com.android.billingclient.api;

public final class ProductDetails {
    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }
}
