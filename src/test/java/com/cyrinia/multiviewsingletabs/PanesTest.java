/*
 * Runs each test once per pane screen with its pane count, plus BrowserActivity with one pane.
 * view() finds a pane's widget by building an id from a name and a pane number, such as editText3,
 * so every layout must name its panes' views that way. The tests click panes from 1 to n and check
 * all panes after each click. A pane that reacts to another pane's button therefore shows a wrong
 * value. BrowserActivity has no interstitial, so interstitial() returns null for it and the ad
 * checks are skipped.
 */
package com.cyrinia.multiviewsingletabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

/** The web panes of each pane screen, and the search screen's one pane. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PanesTest {

    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // The second value is the number of panes, and so the highest pane index.
        return Arrays.asList(new Object[][] {
                {TwoActivity.class, 2}, {ThreeActivity.class, 3}, {FourActivity.class, 4},
                {SixActivity.class, 6}, {EightActivity.class, 8}, {TenActivity.class, 10},
                {BrowserActivity.class, 1}});
    }

    private final AppCompatActivity screen;
    private final int panes;

    public PanesTest(Class<? extends AppCompatActivity> type, int panes) {
        screen = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        this.panes = panes;
    }

    private <T extends View> T view(String name, int pane) {
        // getIdentifier returns 0 for an unknown name, so a missing pane id yields a null view and
        // the test fails there.
        return screen.findViewById(screen.getResources().getIdentifier(name + pane, "id", screen.getPackageName()));
    }

    /** The interstitial of a screen that has one, else null. */
    private MaxInterstitialAd interstitial() throws Exception {
        return screen instanceof BrowserActivity ? null
                : (MaxInterstitialAd) screen.getClass().getField("interstitialAd").get(screen);
    }

    @Test
    public void loadButtonLoadsItsOwnFieldIntoItsOwnPane() throws Exception {
        for (int n = 1; n <= panes; n++) {
            EditText field = view("editText", n);
            field.setText("https://example.com/" + n);
            // The interstitial is ready here because the previous pass idled the looper after
            // showing it.
            assertTrue(interstitial() == null || interstitial().isReady());
            view("boost", n).performClick();
            for (int other = 1; other <= panes; other++) {
                // Panes up to n hold their own URL, and later panes have loaded nothing. For
                // example, after load 2, pane 1 holds .../1, pane 2 holds .../2 and pane 3 holds
                // null.
                assertEquals("pane " + other + " after load " + n, other <= n ? "https://example.com/" + other : null,
                        shadowOf((WebView) view("webView", other)).getLastLoadedUrl());
            }
            WebView web = view("webView", n);
            assertTrue(web.getSettings().getJavaScriptEnabled());
            // The load button must have installed a WebViewClient through WebViewConfigurer.
            assertNotNull(shadowOf(web).getWebViewClient());
            assertTrue(interstitial() == null || !interstitial().isReady());
            // Lets the next interstitial load run before the next pane's click.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void reloadButtonReloadsItsOwnPaneOnly() {
        for (int n = 1; n <= panes; n++) {
            view("reloading", n).performClick();
            for (int other = 1; other <= panes; other++) {
                WebView web = view("webView", other);
                // Each pane is reloaded once, by its own button only. After reload 3, panes 1 to 3
                // count 1 and the rest count 0.
                assertEquals("pane " + other + " after reload " + n, other <= n ? 1 : 0,
                        shadowOf(web).getReloadInvocations());
            }
        }
    }

    @Test
    public void progressBarIsHiddenAtExactlyHundredAndShownBelow() {
        for (int n = 1; n <= panes; n++) {
            // The chrome client exists only after the load button has been clicked, so the click
            // must come first.
            view("boost", n).performClick();
            WebView web = view("webView", n);
            ProgressBar bar = view("pBar", n);
            // The tests call the pane's chrome client directly: 100 must hide the bar and 99 must
            // show it again.
            shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
            assertEquals(View.INVISIBLE, bar.getVisibility());
            shadowOf(web).getWebChromeClient().onProgressChanged(web, 99);
            assertEquals(View.VISIBLE, bar.getVisibility());
            for (int other = 1; other <= panes; other++) {
                // Earlier bars keep the 99 they were last given, and bars of panes not yet clicked
                // stay at 0.
                assertEquals("bar " + other + " in pane " + n, other <= n ? 99 : 0,
                        ((ProgressBar) view("pBar", other)).getProgress());
            }
        }
    }

    @Test
    public void upArrowLeadsHome() {
        // clickMenuItem returns true only when the screen handled the up item.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                screen.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
