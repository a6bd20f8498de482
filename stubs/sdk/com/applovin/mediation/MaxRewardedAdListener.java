// Stand-in for the AppLovin MAX SDK (not served by any registry): rewarded ad callbacks.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
