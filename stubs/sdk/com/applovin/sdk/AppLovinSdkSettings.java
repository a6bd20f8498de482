// Stand-in for the AppLovin MAX SDK (not served by any registry): SDK settings (mute, verbose logging).
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    private boolean verboseLogging;

    /** The stand-in ads play no sound, so there is nothing to mute. */
    public void setMuted(boolean muted) {
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public boolean isVerboseLogging() {
        return verboseLogging;
    }
}
