// AppLovin MAX stand-in: MaxReward, the reward passed to onUserRewarded.
package com.applovin.mediation;

public interface MaxReward {
}
