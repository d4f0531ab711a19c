// Billing stand-in: Play Billing's BillingClient, answering from this process alone. It lists the
// products asked for, and a purchase flow ends unpaid (user canceled) unless a test has called
// approveNextPurchaseForTest() before it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import billing.ConnectionStateListener;
import billing.ConsumeListener;
import billing.ConsumeRequest;
import billing.ProductDetailsListener;
import billing.PurchaseQueryListener;
import billing.PurchaseQueryParams;
import billing.PurchaseUpdateListener;

public class a_2 {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int ITEM_NOT_OWNED = 8;

    /** Purchases paid and not yet consumed, as the store keeps them for the user. */
    private static final List<Purchase> owned = new ArrayList<>();

    /** The tokens of the purchases this store has approved, with their product ids. */
    private static final java.util.Map<String, String> approved = new java.util.concurrent.ConcurrentHashMap<>();

    private static boolean approveNext;

    private final PurchaseUpdateListener purchaseListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private a_2(PurchaseUpdateListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    /** Only a test calls this: the next purchase flow is paid instead of canceled. */
    public static void approveNextPurchaseForTest() {
        approveNext = true;
    }

    public static Builder e(Context context) {
        return new Builder();
    }

    /** The product id of the purchase this store approved under the token, or null: what the game server checks. */
    public static String approvedProduct(String purchaseToken) {
        return approved.get(purchaseToken);
    }

    /** startConnection */
    public void h(ConnectionStateListener listener) {
        connected = true;
        handler.post(() -> listener.onSetupFinished(new d(OK)));
    }

    /** isReady */
    public boolean c() {
        return connected;
    }

    /** endConnection */
    public void b() {
        connected = false;
    }

    /** queryProductDetailsAsync */
    public void f(f_2 params, ProductDetailsListener listener) {
        List<e_2> details = new ArrayList<>();
        for (f_2.b_2 product : params.products) {
            e_2 found = e_2.find(product.productId);
            if (found != null) details.add(found);
        }
        handler.post(() -> listener.onProductDetailsResponse(new d(connected ? OK : SERVICE_DISCONNECTED), details));
    }

    /** launchBillingFlow */
    public d d(Activity activity, c_2 params) {
        if (!connected)
            return new d(SERVICE_DISCONNECTED);
        boolean paid = approveNext;
        approveNext = false;
        if (paid) {
            Purchase purchase = new Purchase(UUID.randomUUID().toString(), "GPA." + UUID.randomUUID(),
                    params.products.get(0).details.b());
            synchronized (owned) {
                owned.add(purchase);
            }
            approved.put(purchase.f(), purchase.getProducts().get(0));
            handler.post(() -> purchaseListener.onPurchasesUpdated(new d(OK), Collections.singletonList(purchase)));
        } else {
            handler.post(() -> purchaseListener.onPurchasesUpdated(new d(USER_CANCELED), null));
        }
        return new d(OK);
    }

    /** consumeAsync */
    public void a(ConsumeRequest params, ConsumeListener listener) {
        boolean removed;
        synchronized (owned) {
            removed = owned.removeIf(p -> p.f().equals(params.purchaseToken));
        }
        handler.post(() -> listener.onConsumeResponse(new d(removed ? OK : ITEM_NOT_OWNED), params.purchaseToken));
    }

    /** queryPurchasesAsync */
    public void g(PurchaseQueryParams params, PurchaseQueryListener listener) {
        List<Purchase> list;
        synchronized (owned) {
            list = new ArrayList<>(owned);
        }
        handler.post(() -> listener.onQueryPurchasesResponse(new d(OK), list));
    }

    public static class Builder {
        private PurchaseUpdateListener listener;

        /** enablePendingPurchases */
        public Builder b() {
            return this;
        }

        /** setListener */
        public Builder c(PurchaseUpdateListener listener) {
            this.listener = listener;
            return this;
        }

        /** build */
        public a_2 a() {
            return new a_2(listener);
        }
    }
}
