// Stand-in for the AppLovin MAX ad SDK: an ad that was loaded.
package com.applovin.mediation;

public class MaxAd {
}
