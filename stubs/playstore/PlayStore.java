package playstore;

import android.app.Activity;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Play billing service, which can't be had here. It answers unpaid:
 * setup connects, the owned list is empty and a purchase flow ends without a purchase. Only a
 * test's own call to giveOwnedPurchase puts a purchase in the owned list.
 */
public final class PlayStore {
    private static final List<Purchase> owned = new ArrayList<>();

    public static int connect() {
        return BillingResponseCode.OK;
    }

    public static List<Purchase> queryPurchases(String sku) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.getSkus().contains(sku)) {
                result.add(purchase);
            }
        }
        return result;
    }

    /** The flow completes only for a purchase the test gave; otherwise the user leaves it. */
    public static int launchPurchaseFlow(Activity activity, String sku) {
        return queryPurchases(sku).isEmpty() ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK;
    }

    public static void giveOwnedPurchase(Purchase purchase) {
        owned.add(purchase);
    }

    public static void clearOwnedPurchases() {
        owned.clear();
    }
}
