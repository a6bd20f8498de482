// Stand-in for the AppLovin MAX SDK (not served by any registry): app-open ad that loads, shows and hides.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd extends AdSupport.Fullscreen {
    public MaxAppOpenAd(String adUnitId, Context context) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
