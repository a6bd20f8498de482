// Stand-in for the AppLovin MAX SDK (not served by any registry): the ad format type the app names.
package com.applovin.mediation;

public final class MaxAdFormat {
}
