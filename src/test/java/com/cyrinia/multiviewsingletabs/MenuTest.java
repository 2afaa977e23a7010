/*
 * Runs each options-menu test once per screen in AdsTest.screens(), on a built and resumed
 * activity whose main looper has been drained. select() passes one item to onOptionsItemSelected
 * and returns the intent that started. The tests inspect that intent for the store, sharing,
 * settings and browser items. The ad items and search are checked through the screen's
 * interstitial, read from its public interstitialAd field.
 */
package com.cyrinia.multiviewsingletabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

/** The options menu of the home screen and of each pane screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MenuTest {
    /**
     * The store's web page prefix, to which the tests append the package name.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return AdsTest.screens();
    }

    private final AppCompatActivity screen;
    private final Menu menu;
    private final MaxInterstitialAd interstitial;

    public MenuTest(Class<? extends AppCompatActivity> type) throws Exception {
        screen = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Taken after setup, when the screen has filled its options menu.
        menu = shadowOf(screen).getOptionsMenu();
        interstitial = (MaxInterstitialAd) type.getField("interstitialAd").get(screen);
    }

    private Intent select(int item) {
        screen.onOptionsItemSelected(menu.findItem(item));
        // getNextStartedActivity removes what it returns, so each select sees only the intent its
        // own item started, or null if none.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void rateAppOpensTheStoreAppOrElseItsWebPage() {
        // Robolectric does not check by default whether an activity handles an intent, so the
        // store-app link is started as is.
        assertEquals("market://details?id=com.cyrinia.multiviewsingletabs", select(R.id.rateapp).getDataString());

        String webPage = STORE_PAGE + screen.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        // Registers a handler for the web page only, so the store-app link still has none.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), browser);
        // From here, starting an intent that nothing handles fails, so the screen is expected to
        // fall back to the web page.
        shadowOf(screen.getApplication()).checkActivities(true);
        Intent opened = select(R.id.rateapp);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(webPage, opened.getDataString());
    }

    @Test
    public void ourAppsOpensTheDeveloperPage() {
        Intent opened = select(R.id.ourapp);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
    }

    @Test
    public void shareOffersTheLinkInAChooser() {
        Intent chooser = select(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(STORE_PAGE + screen.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingOpensTheSettingScreen() {
        assertEquals(SettingActivity.class.getName(), select(R.id.setting).getComponent().getClassName());
    }

    @Test
    public void adItemsShowTheInterstitial() {
        // Each of the three items must show the interstitial, which clears ready. The idle
        // afterwards runs the next load, so the following item finds it ready again.
        for (int item : new int[] {R.id.ads, R.id.adds, R.id.supports}) {
            assertTrue(interstitial.isReady());
            select(item);
            assertFalse(menu.findItem(item).getTitle() + " showed no ad", interstitial.isReady());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchOpensTheBrowserScreenThenTheInterstitial() {
        assertEquals(BrowserActivity.class.getName(), select(R.id.search).getComponent().getClassName());
        // Search must both start the browser screen and show the interstitial, leaving it not
        // ready.
        assertFalse(interstitial.isReady());
    }
}
