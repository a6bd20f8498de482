// Stand-in for the AppLovin MAX SDK (not served by any registry): privacy flags; the stand-in serves no personalised ads, so it keeps none.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    public static void setIsAgeRestrictedUser(boolean value, Context context) {
    }

    public static void setHasUserConsent(boolean value, Context context) {
    }

    public static void setDoNotSell(boolean value, Context context) {
    }
}
