// Stand-in for the AppLovin MAX SDK (not served by any registry): an ad load or display error.
package com.applovin.mediation;

public interface MaxError {
}
