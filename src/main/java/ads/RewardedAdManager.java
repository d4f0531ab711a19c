/*
 * Manages one rewarded video ad through the AppLovin MAX SDK and reports its outcomes to the game
 * host. prepare() applies privacy settings on the UI thread and, on its first call, runs
 * initAndLoad(), which attaches revenue, request and lifecycle listeners and starts SDK
 * initialization, whose callback issues the first load. The state field is written by SDK
 * callbacks and UI-thread runnables and read by update(), which retries failed loads with backoff,
 * and by isReady() and showAd(). Work that touches game state is not done inside SDK callbacks but
 * queued on the host as Condition objects. update() and showAd() do nothing until prepare() has
 * run initAndLoad().
 */
package ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.welnovan.games.leek.factory.tycoon.json.JEvent;
import com.welnovan.games.leek.factory.tycoon.json.JImpressionDataEvent;

import w0.RewardedAds;
import app.game.Condition;
import app.game.GameApp;

import java.util.UUID;
import java.util.concurrent.ExecutorService;

public class RewardedAdManager implements RewardedAds {
    private final boolean disabled;
    /**
     * These fields are volatile because runnables posted to the UI thread and SDK callbacks write
     * them, while update(), isReady() and showAd() read them from the caller's thread.
     */
    private volatile Activity activity;
    private volatile GameApp host;
    private volatile ExecutorService executor;
    /**
     * Count of failed loads since the last successful one; onAdLoaded resets it to 0 and update()
     * uses it as the backoff exponent.
     */
    private volatile int loadFailures;
    private volatile AdState state;
    /**
     * Set at the end of initAndLoad(); gates update() and showAd() and makes prepare() choose
     * between full setup and a consent-only refresh.
     */
    private volatile boolean initialized;
    private volatile MaxRewardedAd rewardedAd;
    /**
     * Time summed from update() deltas while in LOADING_FAILED; every other state resets it to
     * zero.
     */
    private float retryTimer;
    
    public RewardedAdManager(final Activity activity, final GameApp host, final ExecutorService executor) {
        this.disabled = false;
        this.activity = activity;
        this.host = host;
        this.executor = executor;
        this.initialized = false;
        // The state stays INIT until the SDK initialization callback starts the first load.
        this.state = AdState.INIT;
    }
    
    /**
     * SDK and privacy calls are posted to the activity's UI thread rather than run on the caller's
     * thread.
     */
    private void runOnUiThread(final Runnable ui_runnable) {
        this.activity.runOnUiThread(ui_runnable);
    }
    
    /**
     * Runs on the UI thread from prepare(); the initialized guard keeps the listeners from being
     * attached a second time.
     */
    private void initAndLoad(final String data_tag, final boolean gdpr_consent) {
        if (this.initialized) {
            return;
        }
        this.rewardedAd = MaxRewardedAd.getInstance("YOUR_AD_UNIT_ID", this.activity);
        this.rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                // A null ad produces no analytics and no game event.
                if (ad == null) {
                    return;
                }
                // Fields the MAX ad does not supply are filled with null or zero, and the currency
                // is fixed to USD.
                try {
                    final JImpressionDataEvent impression = new JImpressionDataEvent();
                    impression.setMediator("AppLovin");
                    impression.setAb(null);
                    // The country code comes from the SDK configuration, not from the ad.
                    impression.setCountry(AppLovinSdk.getInstance(RewardedAdManager.this.activity).getConfiguration().getCountryCode());
                    impression.setPrecision(ad.getRevenuePrecision());
                    impression.setRevenue(ad.getRevenue());
                    impression.setEncryptedCPM(null);
                    impression.setCurrency("USD");
                    impression.setAdNetwork(ad.getNetworkName());
                    impression.setInstanceId(ad.getDspId());
                    impression.setInstanceName(ad.getDspName());
                    impression.setAdUnit(ad.getAdUnitId());
                    impression.setLifetimeRevenue(0.0);
                    impression.setAuctionId(ad.getCreativeId());
                    impression.setSegmentName(null);
                    impression.setPlacement(ad.getPlacement());
                    impression.setConversionValue(0);
                    // Analytics are logged directly in the callback; only the game event is
                    // deferred to the host's listener queue.
                    RewardedAdManager.this.host.analytics.logAdImpression(impression);
                    RewardedAdManager.this.host.addListener(new Condition() {
                        @Override
                        public boolean check() {
                            // The Condition returns true whether or not building or adding the
                            // event throws.
                            try {
                                final JEvent game_event = new JEvent();
                                game_event.setType("ad_impression");
                                game_event.setDescription(null);
                                // The impression is serialized with the save manager's JSON
                                // instance and carried as the event payload.
                                game_event.setPayload(RewardedAdManager.this.host.saveManager.json.toJson(impression, JImpressionDataEvent.class));
                                game_event.setUuid(UUID.randomUUID().toString());
                                RewardedAdManager.this.host.addGameEvent(game_event, false, false);
                            }
                            catch (Exception e) {
                                // Reporting failures are ignored.
                            }
                            return true;
                        }
                    });
                }
                catch (Exception e) {
                    // Reporting failures are ignored.
                }
            }
        });
        // Request-start notifications are received but not acted on.
        this.rewardedAd.setRequestListener(new MaxAdRequestListener() {
            @Override
            public void onAdRequestStarted(final String adUnitId) {
            }
        });
        this.rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdDisplayed(final MaxAd ad) {
            }
            
            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {
            }
            
            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {
            }
            
            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                // The reward is not granted inside the SDK callback; it is queued so onAdWatched()
                // runs on the host's side.
                RewardedAdManager.this.host.addListener(new Condition() {
                    @Override
                    public boolean check() {
                        // Returns false while ads is paused and calls onAdWatched only once that
                        // check passes.
                        if (RewardedAdManager.this.host.ads.paused) {
                            return false;
                        }
                        RewardedAdManager.this.host.ads.onAdWatched();
                        return true;
                    }
                });
            }
            
            @Override
            public void onAdHidden(final MaxAd ad) {
                // Sounds were paused by showAd(), so closing the ad resumes them and finishes the
                // host's ad flow.
                RewardedAdManager.this.host.addListener(new Condition() {
                    @Override
                    public boolean check() {
                        RewardedAdManager.this.host.sounds.resume();
                        RewardedAdManager.this.host.ads.finish();
                        return true;
                    }
                });
                // A new ad is requested as soon as one closes, so the next showAd() can find one
                // ready.
                RewardedAdManager.this.state = AdState.LOADING;
                RewardedAdManager.this.rewardedAd.loadAd();
            }
            
            @Override
            public void onAdClicked(final MaxAd ad) {
            }
            
            @Override
            public void onAdLoadFailed(final String ad_unit_id, final MaxError error) {
                // Moving to LOADING_FAILED hands the reload over to update(), which waits out the
                // backoff before loading again.
                ++RewardedAdManager.this.loadFailures;
                RewardedAdManager.this.state = AdState.LOADING_FAILED;
            }
            
            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                // The error fields are read now into final locals so the queued Condition reports
                // them later without touching the error object.
                final int code;
                final String message;
                final int mediated_code;
                final String mediated_message;
                final long mediated_latency;
                // A null error skips only the report; the resume, finish and fail steps below
                // still run.
                if (error != null) {
                    try {
                        code = error.getCode();
                        message = error.getMessage();
                        mediated_code = error.getMediatedNetworkErrorCode();
                        mediated_message = error.getMediatedNetworkErrorMessage();
                        mediated_latency = error.getRequestLatencyMillis();
                        RewardedAdManager.this.host.addListener(new Condition() {
                            @Override
                            public boolean check() {
                                final JEvent game_event = new JEvent();
                                game_event.setUuid(UUID.randomUUID().toString());
                                game_event.setType("error_client_side_android");
                                game_event.setDescription("error_applovin_onAdDisplayFailed");
                                game_event.setPayload(code + " - " + message + " - " + mediated_code + " - " + mediated_message + " - " + mediated_latency);
                                RewardedAdManager.this.host.addGameEvent(game_event, false, false);
                                return true;
                            }
                        });
                    }
                    catch (Exception ex) {
                        // Reporting failures are ignored.
                    }
                }
                // On any display failure, audio resumes and the flow is finished and then failed,
                // the same as showAd() does when no ad is ready.
                RewardedAdManager.this.host.addListener(new Condition() {
                    @Override
                    public boolean check() {
                        RewardedAdManager.this.host.sounds.resume();
                        RewardedAdManager.this.host.ads.finish();
                        RewardedAdManager.this.host.ads.fail();
                        return true;
                    }
                });
                // A reload is started right away after a display failure, just as after the ad is
                // hidden.
                RewardedAdManager.this.state = AdState.LOADING;
                RewardedAdManager.this.rewardedAd.loadAd();
            }
            
            @Override
            public void onAdLoaded(final MaxAd ad) {
                // Only a successful load sets READY, and it clears the failure count so the next
                // backoff starts small again.
                RewardedAdManager.this.state = AdState.READY;
                RewardedAdManager.this.loadFailures = 0;
            }
        });
        // The first loadAd() is issued only from this callback, so the state stays INIT until the
        // SDK reports it is initialized.
        AppLovinSdk.initializeSdk(this.activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                RewardedAdManager.this.state = AdState.LOADING;
                RewardedAdManager.this.rewardedAd.loadAd();
            }
        });
        // This flag is set before the SDK finishes initializing, so update() and showAd() can run
        // while the state is still INIT; both treat INIT as a no-op.
        this.initialized = true;
    }
    
    @Override
    public void prepare() {
        // With neither hasAdsEnabled() nor hasBoostAbc() true, the SDK is never initialized and
        // the other methods stay inert.
        if (!this.host.hasAdsEnabled() && !this.host.hasBoostAbc()) {
            return;
        }
        // The save values are read on the caller's thread and captured by the runnable as final
        // locals.
        final String pk = this.host.saveManager.saveState.getPk();
        final boolean gdpr_consent = this.host.saveManager.saveState.isGdpr_consent();
        if (!this.initialized) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With consent, the data processing options are set to an empty list; without
                    // it, to a one-element list with two zero arguments.
                    if (gdpr_consent) {
                        AdSettings.setDataProcessingOptions(new String[0]);
                    }
                    else {
                        final String[] data_processing_options = { "LDU" };
                        AdSettings.setDataProcessingOptions(data_processing_options, 0, 0);
                    }
                    AppLovinPrivacySettings.setIsAgeRestrictedUser(false, RewardedAdManager.this.activity);
                    AppLovinPrivacySettings.setDoNotSell(false, RewardedAdManager.this.activity);
                    AppLovinPrivacySettings.setHasUserConsent(gdpr_consent, RewardedAdManager.this.activity);
                    // Privacy settings are applied before initAndLoad() so they are in place
                    // before the SDK is initialized.
                    RewardedAdManager.this.initAndLoad(pk, gdpr_consent);
                }
            });
        }
        else {
            // After initialization, a later prepare() only refreshes the consent flag and does not
            // touch the other privacy settings.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLovinPrivacySettings.setHasUserConsent(gdpr_consent, RewardedAdManager.this.activity);
                }
            });
        }
    }
    
    @Override
    public void update(final float delta) {
        if (this.initialized == false) {
            return;
        }
        switch (this.state) {
            case INIT: {
                break;
            }
            case LOADING_FAILED: {
                this.retryTimer += delta;
                // Exponential backoff between reload attempts, capped at 2^5.
                final float timeout = (float)Math.pow(2.0, Math.min(5, this.loadFailures));
                // With loadFailures at 1 the wait is 2^1 = 2 units of delta, at 3 it is 8, and at
                // 5 or more it stays at 32.
                if (this.retryTimer >= timeout) {
                    this.retryTimer = 0.0f;
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The state is checked again on the UI thread because a callback such
                            // as onAdHidden may already have started a load after this runnable
                            // was posted.
                            if (RewardedAdManager.this.state == AdState.LOADING_FAILED) {
                                RewardedAdManager.this.state = AdState.LOADING;
                                RewardedAdManager.this.rewardedAd.loadAd();
                            }
                        }
                    });
                    break;
                }
                break;
            }
            default: {
                // Resetting here means the next failure period counts from zero.
                this.retryTimer = 0.0f;
                break;
            }
        }
    }
    
    @Override
    public boolean isReady() {
        // Reports the state tracked by the callbacks, not the SDK's own isReady().
        return this.state == AdState.READY;
    }
    
    @Override
    public void showAd() {
        if (this.initialized == false) {
            return;
        }
        switch (this.state) {
            case INIT: {
                break;
            }
            default: {
                this.host.sounds.pause();
                this.host.ads.pause();
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Readiness is asked of the SDK on the UI thread, so calls made while
                            // LOADING or LOADING_FAILED take the failure path below.
                            if (RewardedAdManager.this.rewardedAd.isReady()) {
                                RewardedAdManager.this.rewardedAd.showAd();
                            }
                            else {
                                RewardedAdManager.this.host.addListener(new Condition() {
                                    @Override
                                    public boolean check() {
                                        RewardedAdManager.this.host.sounds.resume();
                                        RewardedAdManager.this.host.ads.finish();
                                        RewardedAdManager.this.host.ads.fail();
                                        return true;
                                    }
                                });
                            }
                        }
                        catch (Exception ex) {
                            // The exception is reported as a game event when the queued Condition
                            // runs, and the flow ends as when no ad is ready.
                            RewardedAdManager.this.host.addListener(new Condition() {
                                @Override
                                public boolean check() {
                                    final JEvent game_event = new JEvent();
                                    game_event.setUuid(UUID.randomUUID().toString());
                                    game_event.setType("error_client_side_android");
                                    game_event.setDescription("error_applovin_start_video");
                                    game_event.setPayload(ex.toString());
                                    RewardedAdManager.this.host.addGameEvent(game_event, false, false);
                                    RewardedAdManager.this.host.sounds.resume();
                                    RewardedAdManager.this.host.ads.finish();
                                    RewardedAdManager.this.host.ads.fail();
                                    return true;
                                }
                            });
                        }
                    }
                });
                break;
            }
        }
    }
    
    /**
     * Lifecycle hooks from RewardedAds that need no work here.
     */
    @Override
    public void onResume() {
    }
    
    @Override
    public void onPause() {
    }
    
    /**
     * INIT: before the first load; LOADING: request in flight; LOADING_FAILED: waiting for the
     * update() retry; READY: an ad has loaded.
     */
    private enum AdState
    {
        INIT, 
        LOADING_FAILED, 
        LOADING, 
        READY;
    }
}
