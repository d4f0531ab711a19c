package w0;

/**
 * The rewarded-ad service: loads an ad, tells whether one is ready and shows it.
 */
public interface RewardedAds {
    void prepare();

    void update(float delta);

    boolean isReady();

    void showAd();

    void onResume();

    void onPause();
}
