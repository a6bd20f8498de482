// Stand-in for the AppLovin MAX SDK (not served by any registry): configuration handed to the init listener.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
