package inapp;

import java.util.List;

public class PurchaseUtils {
    /**
     * The owned purchase of productId, or null when there is none.
     */
    public static PurchaseInfo findPurchase(String productId, List<PurchaseInfo> purchases) {
        for (PurchaseInfo purchase : purchases) {
            if (purchase.productId.equals(productId)) {
                return purchase;
            }
        }
        return null;
    }
}
