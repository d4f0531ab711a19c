/*
 * Wraps the Play billing client for one-time in-app products. It connects, loads product details
 * for the ids given at construction, launches purchases and consumes purchased items. Every public
 * action goes through runWhenReady, which moves a request through connect, then the price query,
 * then execution, and is called again from each async callback. The connecting and fetchingPrices
 * flags stop overlapping attempts, and results, errors and loaded details go to the
 * BillingListener.
 */
package ads;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import billing.ConnectionStateListener;
import billing.ConsumeListener;
import billing.ConsumeRequest;
import billing.ProductDetailsListener;
import billing.PurchaseQueryListener;
import billing.PurchaseQueryParams;
import billing.PurchaseUpdateListener;
import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingManager {


    /**
     * Built once in the constructor from the given ids, each with type "inapp", and sent with
     * every price query.
     */
    private ArrayList<com.android.billingclient.api.f_2.b_2> skus;
    private BillingListener listener;
    /**
     * Filled by queryPrices and read by launchPurchase. Entries are kept across disconnect.
     */
    private ObjectMap<String, com.android.billingclient.api.e_2> skuDetailsCache = new ObjectMap<String, com.android.billingclient.api.e_2>();

    /**
     * Derived flag kept by updateReadyState and disconnect. Only isReady reads it, while
     * runWhenReady checks the underlying flags itself.
     */
    private boolean ready;
    private boolean clientConnected;
    private boolean pricesLoaded;
    /**
     * In-flight guards: while either one is true, a new connect or price query returns at once.
     */
    private boolean connecting;
    private boolean fetchingPrices;
    private com.android.billingclient.api.a_2 billingClient;
    private Activity activity;


    /**
     * Ends with runWhenReady(null), so construction already starts connecting and loading prices,
     * with nothing to run afterwards.
     */
    public BillingManager(BillingListener listener, Activity activity, String[] skuIds) {

        this.listener = listener;
        this.activity = activity;


        skus = new ArrayList<com.android.billingclient.api.f_2.b_2>();
        for ( String skuId : skuIds ) {
            com.android.billingclient.api.f_2.b_2 sku = com.android.billingclient.api.f_2.b_2.a()
                .b(skuId)
                .c("inapp")
                .a();
            skus.add(sku);
        }


        // initialize state
        ready = false;
        clientConnected = false;
        pricesLoaded = false;
        connecting = false;
        fetchingPrices = false;

        billingClient = com.android.billingclient.api.a_2.e(activity)
                .b()
                .c(new PurchaseUpdateListener() {
                    @Override
                    public void onPurchasesUpdated(@NonNull com.android.billingclient.api.d billingResult, @Nullable List<Purchase> purchases) {
                        // A b() of 0 with a non-null list sends each purchase to handlePurchase. A
                        // b() of 1, any other value, or 0 with a null list each lead to one
                        // onPurchaseError call.
                        System.out.println("on purchases updated: " + billingResult.b());

                        // response code 0: OK
                        if (billingResult.b() == 0 && purchases != null) {
                            for (Purchase purchase : purchases) {
                                handlePurchase(purchase);
                            }
                        } else if (billingResult.b() == 1) {
                            // Handle an error caused by a user cancelling the purchase flow.
                            System.out.println("user canceled purchase flow");
                            listener.onPurchaseError();
                        } else {
                            // Handle any other error codes.
                            System.out.println("any other error occured");
                            listener.onPurchaseError();
                        }
                    }
                })
                .a();


        runWhenReady(null);

    }




    // Function to establish a connection to Google Play Store billing service
    private void connect(Runnable whenReady) {


        // dont try to connect again if we are already trying
        if ( connecting ) {
            System.out.println("we are already trying to establish a connection...");
            return;
        }
        // A call made while a connection is pending returns above, so its whenReady is neither
        // kept nor run later. Only the runnable of the call that started the connection continues.
        System.out.println("starting billing service connection");
        connecting = true;

        billingClient.h(new ConnectionStateListener() {
            @Override
            public void onSetupFinished(com.android.billingclient.api.d billingResult) {

                // Cleared first in both outcomes, so a later runWhenReady can start a new attempt.
                connecting = false;
                if (billingResult.b() == 0) {

                    // The BillingClient is ready.
                    System.out.println("onBillingSetupFinished OK");
                    clientConnected = true;
                    updateReadyState();
                    // Continues the same request, which now goes on to the price query or runs
                    // directly.
                    runWhenReady(whenReady);

                } else {
                    System.out.println("onBillingSetupFinished NOT OK - retrying!");
                    clientConnected = false;
                    // On a non-zero result whenReady is not run, and the request ends here until a
                    // later call connects again.
                    updateReadyState();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                System.out.println("billing service disconnected");
                // Nothing reconnects here; the next runWhenReady sees clientConnected false and
                // calls connect.
                connecting = false;
                clientConnected = false;
                updateReadyState();
            }
        });
    }





    /**
     * Each call moves the request one step. If both connection checks pass and prices are loaded,
     * it runs whenReady (null is allowed); if prices are missing, it queries them; otherwise it
     * connects. For example, after disconnect, launchPurchase goes connect, onSetupFinished,
     * runWhenReady, queryPrices, callback, runWhenReady, then runs.
     */
    private void runWhenReady(Runnable whenReady) {

        if ( clientConnected && billingClient.c() ) {
            // is the client connected?

            // do we have the prices?
            if (pricesLoaded) {
                // run it directly
                if (whenReady != null) whenReady.run();
            } else {
                // get the prices and call it later done
                queryPrices(whenReady);
            }

        } else {
            // connect to the remote server first
            connect(whenReady);
        }

    }

    private void queryPrices(Runnable whenReady){

        // dont let this get ran multiple times at the same time
        if ( fetchingPrices ) {
            System.out.println("we are already trying to get prices...");
            return;
        }

        // As with connecting, a call made during a query returns above and its whenReady is lost.
        fetchingPrices = true;


        System.out.println("getting prices...");

        com.android.billingclient.api.f_2 params =
                com.android.billingclient.api.f_2.a()
                        .b(skus)
                        .a();

        billingClient.f(params,
                new ProductDetailsListener() {
                    @Override
                    public void onProductDetailsResponse(
                            @NonNull com.android.billingclient.api.d billingResult,
                            @NonNull List<com.android.billingclient.api.e_2> skuDetailsList) {


                        // Cleared before the result is checked, so a failed query can be retried
                        // by the next runWhenReady.
                        fetchingPrices = false;

                        System.out.println("GhoulIAPAndroid sku details response received: " + billingResult.b());
                        // Process the result.
                        if ( billingResult.b() == 0 && skuDetailsList != null ) {

                            // pricesLoaded is set even when the list is empty, so ids the store
                            // does not return just leave no cache entry.
                            pricesLoaded = true;
                            updateReadyState();

                            System.out.println("GhoulIAPAndroid sku details list size: " + skuDetailsList.size());
                            // Each entry is cached under its own b() value. launchPurchase looks
                            // entries up by the sku id string, so a purchase launches only when
                            // those match.
                            for (com.android.billingclient.api.e_2 skuDetails : skuDetailsList ) {


                                // get and cache the skuDetails
                                skuDetailsCache.put(skuDetails.b(), skuDetails);
                                // notify the listener so that he receives the data
                                listener.onSkuDetailsLoaded(skuDetails);
                            }

                            // now continue with whatever was requested
                            runWhenReady(whenReady);

                        } else {
                            // After a failed response pricesLoaded stays false and whenReady is
                            // not run.
                            System.out.println("GhoulIAPAndroid sku details response not okay!");
                        }

                    }
                });


    }


    // Function to handle the purchase of an item
    private void handlePurchase(Purchase purchase) {
        // A d() of 1 leads to the consume step and onPurchaseCompleted; any other value only calls
        // onPurchaseError.
        System.out.println("handlePurchase: purchase state: " + purchase.d());
        // only if the purchase has not been refunded or cancelled (state 1: purchased)
        if (purchase.d() == 1) {

            // only for products --> need to release it so we can buy the next amount
            runWhenReady(new Runnable() {
                @Override
                public void run() {

                    System.out.println("consuming purchase async!");

                    // releasing the product so future orders are possible
                    ConsumeRequest consumeParams =
                            ConsumeRequest.newBuilder()
                                    .setPurchaseToken(purchase.f())
                                    .build();

                    // This local listener shadows the field inside run(). The onPurchaseCompleted
                    // call below still goes to the BillingListener field.
                    ConsumeListener listener = new ConsumeListener() {
                        @Override
                        public void onConsumeResponse(@NonNull com.android.billingclient.api.d billingResult,
                                      @NonNull String outToken) {
                            System.out.println("consume response: " + billingResult.b());
                        }
                    };

                    // The consume outcome is only printed, and no listener is told whether it
                    // succeeded.
                    billingClient.a(consumeParams, listener);

                }
            });

            // Called right away, before the consume runnable has run, and even if that runnable is
            // dropped because a connection or price query is in flight.
            listener.onPurchaseCompleted(purchase);
        } else {
            System.out.println("purchase is not purchased! cancelling here.");
            listener.onPurchaseError();
        }
    }



    /**
     * ready is true only when all three hold. It is recomputed only where this is called, in the
     * connection and price callbacks.
     */
    private void updateReadyState() {

        if ( clientConnected && billingClient.c() && pricesLoaded ) {
            ready = true;
        } else {
            ready = false;
        }

    }



    /**
     * If the id has no cache entry, the request ends with a printed message and no listener
     * callback. The launch result is only printed.
     */
    public void launchPurchase(String skuId) {

        runWhenReady(new Runnable() {
            @Override
            public void run() {

                com.android.billingclient.api.e_2 sku = skuDetailsCache.get(skuId);
                if ( sku != null ) {

                    List<com.android.billingclient.api.c_2.b_2> productDetailsParamsList =
                            Collections.singletonList(
                                    com.android.billingclient.api.c_2.b_2.a()
                                            .b(sku)
                                            .a()
                            );

                    com.android.billingclient.api.c_2.a_2 billingFlowParams = com.android.billingclient.api.c_2.a()
                            .b(productDetailsParamsList);

                    // Launch the billing flow
                    com.android.billingclient.api.d billingResult = billingClient.d(activity, billingFlowParams.a());

                    System.out.println("launch billing flow response code: " + billingResult.b());

                } else {
                    System.out.println("skd == null");

                }

            }
        });

    }


    public void disconnect() {
        // Resets every flag, so the next runWhenReady connects and queries prices again.
        if ( billingClient != null ) billingClient.b();

        ready = false;
        clientConnected = false;
        pricesLoaded = false;
        connecting = false;
        fetchingPrices = false;
        System.out.println("billing client connection ended / onDestroy");
    }

    /*
        Queries the owned in-app purchases and handles each of them.
     */
    public void restorePurchases() {

        // Each non-null owned purchase goes through handlePurchase just like a new one, so
        // onPurchaseCompleted fires again for every restored item whose d() is 1.
        runWhenReady(new Runnable() {
            @Override
            public void run() {

                PurchaseQueryParams purchasesQueryParams = PurchaseQueryParams.newBuilder().setProductType("inapp").build();
                PurchaseQueryListener purchaseResponseListener = new PurchaseQueryListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull com.android.billingclient.api.d billingResult, @NonNull List<Purchase> list) {
                        if ( billingResult == null ) return;
                        if ( list == null ) return;
                        for (Purchase pp : list) {
                            if ( pp == null ) continue;
                            System.out.println("handling purchase " + pp.b());
                            handlePurchase(pp);
                        }
                    }
                };

                billingClient.g(purchasesQueryParams, purchaseResponseListener);

            }
        });


    }


    public boolean isReady() {
        return ready;
    }

    /*
        Connects and loads the prices if that has not happened yet.
     */
    protected void ensureConnected() {
        // Once everything is loaded this does nothing, and while a connection or query is in
        // flight it returns at once.
        runWhenReady(null);
    }


}
