/*
 * Lists the three ad formats the app knows: interstitial, rewarded and banner.
 */
package app.ads;

public enum AdType {INTERSTITIAL, REWARDED, BANNER}
