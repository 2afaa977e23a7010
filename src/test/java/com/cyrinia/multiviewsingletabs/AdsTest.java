/*
 * Runs every test once per screen in screens(), each on a freshly built and resumed activity whose
 * main looper has been drained. The constructor casts the screen itself to the interstitial's
 * listener and reads its public interstitialAd field. The tests then drive the retry logic by
 * calling listener methods directly and read the resulting schedule from the shadow main looper.
 * They cover the banner and native frame, backing off after failed loads, reloading after a hide
 * or a failed display, and cleanup on destroy.
 */
package com.cyrinia.multiviewsingletabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The banner, native and interstitial ads of the home screen and of each pane screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdsTest {

    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Seven screens. MenuTest reuses this same list.
        return Arrays.asList(new Object[][] {{MainActivity.class}, {TwoActivity.class}, {ThreeActivity.class},
                {FourActivity.class}, {SixActivity.class}, {EightActivity.class}, {TenActivity.class}});
    }

    private final ActivityController<? extends AppCompatActivity> controller;
    private final AppCompatActivity screen;
    private final MaxAdListener listener;
    private final MaxInterstitialAd interstitial;
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    public AdsTest(Class<? extends AppCompatActivity> type) throws Exception {
        controller = Robolectric.buildActivity(type).setup();
        screen = controller.get();
        // Runs the interstitial load posted during setup, so every test starts with it ready.
        looper.idle();
        // The cast throws ClassCastException for any listed screen that does not implement
        // MaxAdListener.
        listener = (MaxAdListener) screen;
        interstitial = (MaxInterstitialAd) type.getField("interstitialAd").get(screen);
    }

    @Test
    public void bannerFillsTheContentWidthAndTheNativeAdItsFrame() {
        FrameLayout content = screen.findViewById(R.id.content);
        MaxAdView banner = (MaxAdView) content.getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().width);
        assertEquals(screen.getResources().getDimensionPixelSize(R.dimen.banner_height), banner.getLayoutParams().height);
        FrameLayout nativeFrame = screen.findViewById(R.id.native_ad_layout);
        assertEquals(1, nativeFrame.getChildCount());
        assertTrue(nativeFrame.getChildAt(0) instanceof MaxNativeAdView);
    }

    @Test
    public void failedLoadsRetryWithGrowingDelaysUntilALoadResetsThem() {
        // The delay doubles from 2 s and stops growing at 64 s. The sixth failure waits 64 s, and
        // so does the seventh.
        long[] seconds = {2, 4, 8, 16, 32, 64, 64};
        for (int failure = 0; failure < seconds.length; failure++) {
            long now = SystemClock.uptimeMillis();
            listener.onAdLoadFailed("interstitial", null);
            // The last scheduled task time, minus the uptime just before the failure, is the delay
            // of the retry that failure queued. For example, the third failure gives 8000 ms.
            assertEquals("failure " + (failure + 1), seconds[failure] * 1000,
                    looper.getLastScheduledTaskTime().toMillis() - now);
        }
        // Lets every queued retry run before the success is reported.
        looper.idleFor(Duration.ofSeconds(64));
        // A successful load resets the count, so the next failure waits only 2 s again.
        listener.onAdLoaded(null);
        long now = SystemClock.uptimeMillis();
        listener.onAdLoadFailed("interstitial", null);
        assertEquals(2000, looper.getLastScheduledTaskTime().toMillis() - now);
    }

    @Test
    public void hiddenOrUndisplayedAdLoadsTheNext() {
        // showAd clears ready and reports displayed and then hidden at once. The load that follows
        // is only posted, so isReady stays false until the looper runs.
        interstitial.showAd();
        assertFalse(interstitial.isReady());
        looper.idle();
        assertTrue("a hidden ad loads the next", interstitial.isReady());

        assertTrue(looper.isIdle());
        listener.onAdDisplayFailed(null, null);
        // The looper was idle before this call, so any queued work shows that the failed display
        // started a new load or retry.
        assertFalse("a failed display loads again", looper.isIdle());
    }

    @Test
    public void destroyingTheScreenDestroysItsAdsAndDropsThePendingRetry() throws Exception {
        MaxAdView banner = (MaxAdView) ((FrameLayout) screen.findViewById(R.id.content)).getChildAt(0);
        FrameLayout nativeFrame = screen.findViewById(R.id.native_ad_layout);
        View nativeAd = nativeFrame.getChildAt(0);
        MaxNativeAdLoader nativeLoader = (MaxNativeAdLoader) screen.getClass().getField("nativeAdLoader").get(screen);
        // The time at which the 2 s retry from the failure below would run.
        long retryTime = SystemClock.uptimeMillis() + 2000;
        listener.onAdLoadFailed("interstitial", null);

        controller.pause().stop().destroy();
        // The retry was dropped only if no task remains scheduled as late as its time.
        assertTrue("no retry is left pending", looper.getLastScheduledTaskTime().toMillis() < retryTime);
        assertNull("the banner is destroyed", banner.getBackground());
        assertFalse("the interstitial is destroyed", interstitial.isReady());
        // After destroy, the loader has no listener, so this load must leave the frame's existing
        // child in place.
        nativeLoader.loadAd();
        assertSame("the native loader is destroyed", nativeAd, nativeFrame.getChildAt(0));
    }
}
