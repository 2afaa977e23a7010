// Stand-in for the AppLovin MAX ad SDK: a banner that shows a plain solid placeholder once it is
// loaded, and nothing once it is destroyed.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void loadAd() {
        setBackgroundColor(0xFFFFC107);
    }

    public void destroy() {
        setBackground(null);
    }
}
