// Stand-in for the AppLovin MAX ad SDK: a native ad's view, a plain solid placeholder.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {

    public MaxNativeAdView(Context context) {
        super(context);
        setBackgroundColor(0xFF8BC34A);
    }
}
