// Stand-in for the AppLovin MAX SDK (not served by any registry): banner view showing a grey "Ad" placeholder once loaded.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxAdView extends FrameLayout {
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        // This stub ignores adUnitId, unlike the MAX SDK, which loads that unit's banner.
        super(context);
    }

    public void loadAd() {
        AdSupport.post(() -> {
            if (destroyed) return;
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
