/*
 * Checks the launch and home screen: the application class, title, menu, button labels and ad
 * slots. It also checks where the buttons lead, the back confirmation dialog, the update check,
 * and the settings screen's up arrow. home() builds and resumes MainActivity and drains the main
 * looper so that posted work, such as the interstitial load, has run. The update tests set
 * y5.d_2.b before building an activity. forgetUpdateComponent clears it after every test, so no
 * test starts with one left by another.
 */
package com.cyrinia.multiviewsingletabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's start and its home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * setup() creates, starts and resumes the activity, and idle() then runs whatever those steps
     * posted.
     */
    private static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Has the store stand-in answer the given availability of an update. */
    private static void storeAnswers(int availability) {
        // Each call replaces the static field with a new object on the test application. The tests
        // call this before building the activity that should see the answer.
        y5.d_2.b = new d4.aa0(new y5.h_2(RuntimeEnvironment.getApplication()));
        // The availability is written straight into the object that E_3 returns.
        y5.d_2.b.h.E_3().availability = availability;
    }

    @After
    public void forgetUpdateComponent() {
        // The field is static and would otherwise keep its value into the following tests.
        y5.d_2.b = null;
    }

    @Test
    public void startShowsTheHomeScreenWithItsAds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyAppNotification);
        MainActivity home = home();
        assertEquals("Multi View Single Tabs", home.getSupportActionBar().getTitle());
        // The options menu is expected to hold exactly eight items.
        assertEquals(8, shadowOf(home).getOptionsMenu().size());
        // Each home button is a ViewGroup whose first child is its label.
        assertEquals("10 Tabs", ((TextView) home.button6.getChildAt(0)).getText());
        FrameLayout content = home.findViewById(R.id.content);
        assertTrue(content.getChildAt(0) instanceof MaxAdView);
        assertTrue(((FrameLayout) home.findViewById(R.id.native_ad_layout)).getChildAt(0) instanceof MaxNativeAdView);
        // The interstitial is ready because home() drained the looper after setup.
        assertTrue(home.interstitialAd.isReady());
    }

    @Test
    public void buttonsOpenTheirScreensAndTheLastThreeShowTheInterstitial() {
        MainActivity home = home();
        Class<?>[] screens = {TwoActivity.class, ThreeActivity.class, FourActivity.class,
                SixActivity.class, EightActivity.class, TenActivity.class};
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own click started.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // Buttons 1 to 3 leave the interstitial ready, and buttons 4 to 6 show it, which
            // clears ready. For example, at i = 3 (btn4) the test expects false. The idle
            // afterwards lets the next load run, so the next button again starts with a ready ad.
            assertEquals("button " + (i + 1), i < 3, home.interstitialAd.isReady());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void backAsksBeforeClosing() {
        MainActivity home = home();
        // The first back press only opens the dialog. The negative button must leave the activity
        // running.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Closing Activity", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateCheckStartsTheFlowOnlyWhenTheStoreHasOne() {
        // With availability 1, no update flow is started.
        storeAnswers(1);
        assertNull(shadowOf(home()).getLastIntentSenderRequest());

        storeAnswers(2);
        // The activity is only created, not started. With availability 2, the flow must already be
        // requested, with request code 11.
        ActivityController<MainActivity> created = Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, shadowOf(created.get()).getLastIntentSenderRequest().requestCode);

        // With availability 3, nothing is requested during create, and the request with code 11
        // appears only after start and resume.
        storeAnswers(3);
        created = Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(created.get());
        assertNull(shadow.getLastIntentSenderRequest());
        created.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, shadow.getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void cancelledUpdateSaysCancel() {
        MainActivity home = home();
        // Result OK for request 11 shows no toast. Only RESULT_CANCELED shows "Cancel".
        home.onActivityResult(11, Activity.RESULT_OK, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        home.onActivityResult(11, Activity.RESULT_CANCELED, null);
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingScreenUpArrowLeadsHome() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Setting", setting.getSupportActionBar().getTitle());
        // clickMenuItem returns true only when the activity handled the up item.
        assertTrue(shadowOf(setting).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                setting.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
