// Stand-in for the AppLovin MAX SDK (not served by any registry): a loaded ad as seen by listeners.
package com.applovin.mediation;

public interface MaxAd {
}
