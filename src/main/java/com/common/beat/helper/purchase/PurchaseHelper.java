/*
 * One shared instance runs every store call through PlayStore for the single sku. Each method
 * completes its Task before returning, so listeners added afterwards run at once. Store answers
 * update the Observable state before the task completes, so state callbacks see the new value
 * before task listeners run.
 */
package com.common.beat.helper.purchase;

import android.app.Activity;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.common.beat.google.pay.BillingResultException;

import java.util.List;

import common.lib.base.util.observable.Observable;
import core.base.app.internal.task.Task;
import playstore.PlayStore;

/**
 * The app's one way to the store's subscription. isPurchased() and getState() follow the last
 * answer from the store; a failed task carries a BillingResultException.
 */
public final class PurchaseHelper {
    public static final String sku = "beat_premium";

    private static final PurchaseHelper INSTANCE = new PurchaseHelper();

    /**
     * Starts false, so isPurchased is false until a query, restore or purchase sets it.
     */
    private final Observable<Boolean> state = new Observable<>(false);

    public static PurchaseHelper instance() {
        return INSTANCE;
    }

    public Observable<Boolean> getState() {
        return state;
    }

    public boolean isPurchased() {
        return state.peek();
    }

    public Task<Void> setup() {
        Task<Void> task = new Task<>();
        int code = PlayStore.connect();
        if (code == BillingResponseCode.OK) {
            task.setResult(null);
        } else {
            task.setException(new BillingResultException(code, "billing setup failed"));
        }
        return task;
    }

    /** Succeeds only when a purchase of the sku is owned. */
    public Task<List<Purchase>> queryPurchases(Activity activity) {
        Task<List<Purchase>> task = new Task<>();
        List<Purchase> owned = PlayStore.queryPurchases(sku);
        // Set even when unchanged, so state callbacks run on every query. An empty list makes the
        // state false, and the task then fails with ITEM_NOT_OWNED.
        state.set(!owned.isEmpty());
        if (owned.isEmpty()) {
            task.setException(new BillingResultException(BillingResponseCode.ITEM_NOT_OWNED, "no purchase owned"));
        } else {
            task.setResult(owned);
        }
        return task;
    }

    /** Succeeds once the store answered, owned or not. */
    public Task<Void> restore() {
        Task<Void> task = new Task<>();
        // Any answer from the store counts as success; only the state records whether the sku is
        // owned.
        state.set(!PlayStore.queryPurchases(sku).isEmpty());
        task.setResult(null);
        return task;
    }

    public Task<Void> purchase(Activity activity) {
        Task<Void> task = new Task<>();
        int code = PlayStore.launchPurchaseFlow(activity, sku);
        if (code == BillingResponseCode.OK) {
            // An OK from the purchase flow marks the state purchased without querying the store
            // again.
            state.set(true);
            task.setResult(null);
        } else {
            task.setException(new BillingResultException(code, "purchase not completed"));
        }
        return task;
    }
}
