/*
 * Forwards game analytics to Firebase Analytics and the Tenjin SDK, and applies the player's saved
 * GDPR consent to both. initAnalytics reads the consent flag, then on the activity's UI thread
 * gets the Firebase instance, turns its collection on or off, connects Tenjin and sets
 * analyticsReady. track, logPurchase and logAdImpression also post their work to the UI thread,
 * and they send only once that flag is set, so anything sent earlier is dropped rather than
 * queued. Failures inside initAnalytics, logPurchase and track go back to the game as error events
 * through a host listener.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;

import app.game.Condition;
import app.game.GameApp;
import com.welnovan.games.leek.factory.tycoon.json.JEvent;
import com.welnovan.games.leek.factory.tycoon.json.JImpressionDataEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tenjin.android.TenjinSDK;

import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import w0.Analytics;
import billing.ProductId;

public class AnalyticsTracker implements Analytics {


    /**
     * These fields are volatile because they are written on the calling thread and read inside
     * runnables that run later on the UI thread.
     */
    private volatile GameApp host;
    private volatile ExecutorService executor;
    private volatile Activity activity;
    /**
     * Set only at the end of a successful initAnalytics runnable. Every sending method checks it,
     * and firebaseAnalytics is non-null once it is true.
     */
    private volatile boolean analyticsReady;
    /**
     * Copied from the save state in initAnalytics and reused by each initTenjin call, so
     * reinitTenjin applies the value read by the last initAnalytics.
     */
    private volatile boolean gdprConsent;

    private volatile FirebaseAnalytics firebaseAnalytics;

    private final String tenjinApiKey = "YOUR_TENJIN_API_KEY";
    private final boolean testMode = false;


    /**
     * Nothing is sent until initAnalytics has run, and both flags start false.
     */
    public AnalyticsTracker(GameApp host, Activity activity, ExecutorService executorService) {
        this.host = host;
        this.activity = activity;
        this.executor = executorService;
        analyticsReady = false;
        gdprConsent = false;
    }



    /**
     * All SDK calls go through here, so they run on the activity's UI thread in the order they
     * were posted.
     */
    private void runOnUiThread(Runnable r) {
        activity.runOnUiThread(r);
    }


    /**
     * Tenjin is fetched with the same key on each call. The consent choice is pushed before
     * connect so that the connection uses it. Called from both initAnalytics branches and from
     * reinitTenjin.
     */
    private void initTenjin() {
        TenjinSDK instance = TenjinSDK.getInstance(activity, tenjinApiKey);
        instance.setAppStore(TenjinSDK.AppStoreType.googleplay);

        if ( gdprConsent ) {
            instance.optIn();
        } else {
            instance.optOut();
        }

        instance.connect();
    }


    @Override
    public void onStart() {
    }

    /**
     * Can be called again after consent changes: a second run reuses the Firebase instance, then
     * only sets collection and repeats the Tenjin setup. In every branch Firebase collection ends
     * up equal to gdprConsent; for example, consent false gives
     * setAnalyticsCollectionEnabled(false) and a Tenjin optOut.
     */
    @Override
    public void initAnalytics() {

        // Read on the calling thread before posting, so the runnable uses the value that was
        // current when this was called.
        gdprConsent = host.saveManager.saveState.isGdpr_consent();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    if ( gdprConsent ) {

                        if ( analyticsReady ) {

                            // firebase
                            firebaseAnalytics.setAnalyticsCollectionEnabled(true);

                            // tenjin
                            initTenjin();

                        } else {

                            // firebase
                            firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                            firebaseAnalytics.setAnalyticsCollectionEnabled(true);

                            // tenjin
                            initTenjin();

                            // Set last, so if getInstance or initTenjin throws, the flag stays
                            // false and the next initAnalytics takes this branch again.
                            analyticsReady = true;

                        }

                    } else {

                        if ( analyticsReady ) {

                            // firebase
                            firebaseAnalytics.setAnalyticsCollectionEnabled(false);

                            // tenjin
                            initTenjin();

                        } else {

                            // firebase
                            firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                            firebaseAnalytics.setAnalyticsCollectionEnabled(false);

                            // tenjin
                            initTenjin();

                            analyticsReady = true;

                        }

                    }




                } catch ( Exception e ) {

                    // The error is not reported directly. A Condition is handed to the host, and
                    // its check builds the error event, adds it to the game events and returns
                    // true. Each event gets a fresh random UUID and carries the exception message
                    // as its payload.
                    host.addListener(new Condition() {
                        @Override
                        public boolean check() {
                            JEvent jEvent = new JEvent();
                            jEvent.setUuid(UUID.randomUUID().toString());
                            jEvent.setType("error_client_side_android");
                            jEvent.setDescription("error_analytics_init");
                            jEvent.setPayload(e.getMessage());
                            host.addGameEvent(jEvent, false, false);
                            return true;
                        }
                    });

                }
            }
        });



    }

    /**
     * Only the two listed product ids are handled; any other id matches no case and nothing is
     * logged. The order id becomes Firebase's transaction id, while data and signature go to
     * Tenjin.
     */
    @Override
    public void logPurchase(String id, String data, String signature, String orderId) {




        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // If initAnalytics has not finished, the purchase is dropped without any error
                    // event.
                    if ( analyticsReady ) {
                        TenjinSDK instance = TenjinSDK.getInstance(activity, tenjinApiKey);

                        Bundle params = new Bundle();
                        // Fallback values, used when the store gives no usable price.
                        double price = 3;
                        String currency = "USD";

                        switch ( id ) {
                            case "buy.leek.factory.tycoon.noads": {
                                price = host.purchases.getPriceAmount(ProductId.NO_ADS);
                                currency = host.purchases.getCurrency(ProductId.NO_ADS);
                                // A price of 0 or a currency of "-" is treated as unknown. For
                                // example, getPriceAmount returning 0 sends 3 USD to both Tenjin
                                // and Firebase.
                                if ( price == 0 || currency.equals("-") ) {
                                    // set a default
                                    price = 3;
                                    currency = "USD";
                                }
                                // Quantity is fixed at 1 for every purchase.
                                instance.transaction(id, currency, 1, price, data, signature);

                                params.putString(FirebaseAnalytics.Param.ITEM_ID, id);
                                params.putDouble(FirebaseAnalytics.Param.PRICE, price);
                                params.putDouble(FirebaseAnalytics.Param.VALUE, price);
                                params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
                                params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderId);
                                // The same number is sent to Firebase as both PRICE and VALUE.
                                firebaseAnalytics.logEvent("in_app_purchase_android", params);

                                break;
                            }
                            case "buy.leek.factory.tycoon.starterpack": {
                                price = host.purchases.getPriceAmount(ProductId.STARTER_PACK);
                                currency = host.purchases.getCurrency(ProductId.STARTER_PACK);
                                if ( price == 0 || currency.equals("-") ) {
                                    // set a default
                                    price = 3;
                                    currency = "USD";
                                }
                                instance.transaction(id, currency, 1, price, data, signature);

                                params.putString(FirebaseAnalytics.Param.ITEM_ID, id);
                                params.putDouble(FirebaseAnalytics.Param.PRICE, price);
                                params.putDouble(FirebaseAnalytics.Param.VALUE, price);
                                params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
                                params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderId);
                                firebaseAnalytics.logEvent("in_app_purchase_android", params);

                                break;
                            }

                        }

                    }

                } catch ( Exception e ) {

                    host.addListener(new Condition() {
                        @Override
                        public boolean check() {
                            JEvent jEvent = new JEvent();
                            jEvent.setUuid(UUID.randomUUID().toString());
                            jEvent.setType("error_client_side_android");
                            jEvent.setDescription("error_analytics_logPurchase");
                            jEvent.setPayload(e.getMessage());
                            host.addGameEvent(jEvent, false, false);
                            return true;
                        }
                    });
                }

            }
        });


    }

    /**
     * The event name goes unchanged to both services, with no parameters for Firebase.
     */
    @Override
    public void track(String event) {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    if ( analyticsReady ) {
                        firebaseAnalytics.logEvent(event, null);
                        TenjinSDK.getInstance(activity, tenjinApiKey).eventWithName(event);
                    }

                } catch ( Exception e ) {

                    host.addListener(new Condition() {
                        @Override
                        public boolean check() {
                            JEvent jEvent = new JEvent();
                            jEvent.setUuid(UUID.randomUUID().toString());
                            jEvent.setType("error_client_side_android");
                            jEvent.setDescription("error_analytics_logEvent");
                            jEvent.setPayload(e.getMessage());
                            host.addGameEvent(jEvent, false, false);
                            return true;
                        }
                    });

                }

            }
        });


    }

    /**
     * Unlike the other sending methods, a failure here is only printed, not reported as a game
     * event.
     */
    @Override
    public void logAdImpression(JImpressionDataEvent impressionData) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    if ( analyticsReady ) {

                        Bundle params = new Bundle();
                        // Negative revenue is clamped to 0, so -0.02 becomes 0. The clamped value
                        // goes to both Firebase VALUE and Tenjin "revenue".
                        double revenue = Math.max(impressionData.getRevenue(), 0);
                        params.putString(FirebaseAnalytics.Param.AD_PLATFORM, impressionData.getMediator());
                        params.putString(FirebaseAnalytics.Param.AD_SOURCE, impressionData.getAdNetwork());
                        params.putString(FirebaseAnalytics.Param.AD_FORMAT, impressionData.getAdUnit());
                        params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, impressionData.getInstanceName());
                        params.putString(FirebaseAnalytics.Param.CURRENCY, impressionData.getCurrency());
                        params.putDouble(FirebaseAnalytics.Param.VALUE,  revenue);
                        firebaseAnalytics.logEvent("ad_impression", params);

                        // tenjin

                        JSONObject tndata = new JSONObject();
                        // JSONObject.put can throw JSONException, which lands in the catch below.
                        // The Tenjin impression is then lost after the Firebase one was already
                        // logged.
                        tndata.put("ad_network", impressionData.getAdNetwork());
                        tndata.put("ad_unit", impressionData.getAdUnit());
                        tndata.put("auction_id", impressionData.getAuctionId());
                        tndata.put("country", impressionData.getCountry());
                        tndata.put("instance_id", impressionData.getInstanceId());
                        tndata.put("instance_name", impressionData.getInstanceName());
                        tndata.put("lifetime_revenue", impressionData.getLifetimeRevenue());
                        tndata.put("placement", impressionData.getPlacement());
                        tndata.put("precision", impressionData.getPrecision());
                        tndata.put("revenue", revenue);
                        tndata.put("segment_name", impressionData.getSegmentName());
                        tndata.put("encrypted_cpm", impressionData.getEncryptedCPM());
                        tndata.put("conversion_value", impressionData.getConversionValue());

                        // The match is exact and case-sensitive. Only a mediator of "ironSource"
                        // uses the ironSource call; every other value, including other spellings,
                        // is sent as an AppLovin impression.
                        if ( impressionData.getMediator().equals("ironSource") ) {
                            TenjinSDK.getInstance(activity, tenjinApiKey).eventAdImpressionIronSource(tndata);
                        } else {
                            TenjinSDK.getInstance(activity, tenjinApiKey).eventAdImpressionAppLovin(tndata);
                        }


                    }

                } catch ( Exception e ) {

                    System.out.println("GHOULERROR");
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Re-applies the stored consent to Tenjin without touching Firebase, and does nothing before
     * analytics is ready. The ready check runs on the calling thread, then the work is posted to
     * the UI thread, where any exception is swallowed.
     */
    public void reinitTenjin() {

        // reinit tenjin
        if ( !analyticsReady ) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    initTenjin();

                } catch (Exception e ) {
                    // ignored
                }

            }
        });


    }
}
