// Stand-in for the AppLovin MAX SDK (not served by any registry): shared helpers for the stand-in ads.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

final class AdSupport {
    /** Callbacks arrive later on the main thread, as with the real SDK. */
    static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    static MaxAd ad(final String adUnitId, final MaxAdFormat format) {
        return new MaxAd() {
            @Override
            public String getAdUnitId() {
                return adUnitId;
            }

            @Override
            public MaxAdFormat getFormat() {
                return format;
            }
        };
    }

    /** Load / show state shared by the full-screen ads (interstitial, rewarded, app open). */
    abstract static class Fullscreen {
        private final MaxAd ad;
        MaxAdListener listener;
        private boolean ready;
        private boolean destroyed;

        Fullscreen(String adUnitId, MaxAdFormat format) {
            ad = ad(adUnitId, format);
        }

        public void loadAd() {
            post(() -> {
                if (destroyed) return;
                ready = true;
                if (listener != null) listener.onAdLoaded(ad);
            });
        }

        public boolean isReady() {
            return ready && !destroyed;
        }

        /** The reward granted between display and hide, or null for ads that do not reward. */
        MaxReward reward() {
            return null;
        }

        public void showAd() {
            if (!isReady()) {
                post(() -> {
                    if (!destroyed && listener != null) listener.onAdDisplayFailed(ad, new MaxError() {
                        @Override
                        public int getCode() {
                            return -1;
                        }

                        @Override
                        public String getMessage() {
                            return "Ad is not ready";
                        }
                    });
                });
                return;
            }
            ready = false;
            final MaxReward reward = reward();
            post(() -> {
                if (!destroyed && listener != null) listener.onAdDisplayed(ad);
            });
            post(() -> {
                if (!destroyed && reward != null && listener instanceof MaxRewardedAdListener) {
                    ((MaxRewardedAdListener) listener).onUserRewarded(ad, reward);
                }
            });
            post(() -> {
                if (!destroyed && listener != null) listener.onAdHidden(ad);
            });
        }

        public void destroy() {
            destroyed = true;
            ready = false;
            listener = null;
        }
    }
}
