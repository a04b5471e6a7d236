package inapp;

/**
 * One owned product from the store: its product id and purchase token.
 */
public class PurchaseInfo {
    public final String productId;
    public final String purchaseToken;

    public PurchaseInfo(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
