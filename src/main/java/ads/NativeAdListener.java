package ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Shows each loaded native ad in its frame, in place of what the frame held.
 */
public class NativeAdListener extends MaxNativeAdListener {
    private final FrameLayout frame;

    public NativeAdListener(Context context, FrameLayout frame) {
        this.frame = frame;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        frame.removeAllViews();
        frame.addView(nativeAdView);
    }
}
