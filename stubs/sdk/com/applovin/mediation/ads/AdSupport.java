// Stand-in for the AppLovin MAX SDK (not served by any registry): shared helpers for the stand-in ads.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

final class AdSupport {
    /** Callbacks arrive later on the main thread, as with the real SDK. */
    static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** Load / show state shared by the full-screen ads (interstitial, rewarded, app open). */
    abstract static class Fullscreen {
        private final MaxAd ad = new MaxAd() {
        };
        MaxAdListener listener;
        private boolean ready;

        public void loadAd() {
            // Unlike the MAX SDK, which can call onAdLoadFailed, this stub's load always succeeds.
            post(() -> {
                ready = true;
                if (listener != null) listener.onAdLoaded(ad);
            });
        }

        public boolean isReady() {
            return ready;
        }

        /** The reward granted between display and hide, or null for ads that do not reward. */
        MaxReward reward() {
            return null;
        }

        public void showAd() {
            if (!isReady()) {
                post(() -> {
                    if (listener != null) listener.onAdDisplayFailed(ad, new MaxError() {
                    });
                });
                return;
            }
            ready = false;
            final MaxReward reward = reward();
            post(() -> {
                if (listener != null) listener.onAdDisplayed(ad);
            });
            post(() -> {
                if (reward != null && listener instanceof MaxRewardedAdListener) {
                    ((MaxRewardedAdListener) listener).onUserRewarded(ad, reward);
                }
            });
            post(() -> {
                if (listener != null) listener.onAdHidden(ad);
            });
        }
    }
}
