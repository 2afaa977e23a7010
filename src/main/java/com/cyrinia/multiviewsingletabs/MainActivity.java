/*
 * Acts as a launcher screen: six tiles open the other screens, and it sets up the same banner,
 * native and interstitial ads and the same menu as the web pane screen. onCreate sets the AppLovin
 * mediation provider and starts SDK initialization. It then takes a shared update component,
 * created once per process, and registers a listener on its info task before wiring the tiles and
 * loading the ads. onResume repeats the info request with a listener that tests a different value,
 * and onActivityResult reacts to request code 11. Interstitial loading, showing and retrying use
 * the same MaxAdListener callbacks, retryCount and retryHandler, and onDestroy cancels any pending
 * retry and releases the ads.
 */
package com.cyrinia.multiviewsingletabs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdk;

import d4.aa0;

import androidx.appcompat.app.AppCompatActivity;

import h6.i_2;
import h6.n_2;
import h6.o_2;

import java.util.concurrent.TimeUnit;

import ads.NativeAdListener;

import y2.u2_2;

public class MainActivity extends AppCompatActivity implements MaxAdListener {


    public static final int requestCode = 0;
    /**
     * Set in onCreate and used again in onResume, which always runs after onCreate, so it is
     * non-null by then.
     */
    public y5.b_2 updateManager;
    public RelativeLayout button1;
    public RelativeLayout button2;
    public RelativeLayout button3;
    public RelativeLayout button4;
    public RelativeLayout button5;
    public RelativeLayout button6;
    public MaxAdView bannerAd;
    public MaxInterstitialAd interstitialAd;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd currentAd;
    public int retryCount;
    public Handler retryHandler = new Handler();

    /**
     * The superclass is not called, so back closes the activity only through the dialog's Yes
     * button; No has a null listener and just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(android.R.drawable.ic_dialog_alert);builder.setTitle("Closing Activity");builder.setMessage("Are you sure you want to close this activity?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("No", null);
        builder.show();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The mediation provider is set before initializeSdk; SdkInitListener's callback is empty,
        // and the ads below are created without waiting for initialization to finish.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new SdkInitListener() );

        u2_2.b().c(this, null);

        // Shared app update component, created once per process
        aa0 updateComponent;
        // The null check and creation happen under a lock on y5.d_2.class, so concurrent callers
        // create at most one instance and all read the same static field.
        synchronized (y5.d_2.class) {
            if (y5.d_2.b == null) {
                Context applicationContext = getApplicationContext();
                // The application context is preferred so the static instance does not hold on to
                // this activity; the activity is used only if getApplicationContext returns null.
                y5.h_2 updateModule = new y5.h_2(applicationContext == null ? this : applicationContext);
                y5.d_2.b = new aa0(updateModule);
            }
            updateComponent = y5.d_2.b;
        }
        updateManager = updateComponent.h.E_3();
        o_2 updateInfoTask = updateManager.a();
        h6.b_2 updateListener = new h6.b_2() {
            @Override
            public void onSuccess(Object result) {
                y5.a_2 appUpdateInfo = (y5.a_2) result;
                // Acts only when the result's a field is 2 and a(y5.c_2.c()) is non-null; it then
                // passes the info and this activity to updateManager.b, and a SendIntentException
                // is printed and otherwise ignored.
                if (appUpdateInfo.a == 2) {
                    if (appUpdateInfo.a(y5.c_2.c()) != null) {
                        try {
                            updateManager.b(appUpdateInfo, MainActivity.this);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        };
        // Register the success listener on the update check
        n_2 executor = h6.d_2.a;
        updateInfoTask.b.a(new i_2(executor, updateListener));
        updateInfoTask.b();

        // Tiles 1 to 3 only start their screens; tiles 4 to 6 also try to show an interstitial
        // after starting theirs.
        button1=findViewById(R.id.btn1);
        button2=findViewById(R.id.btn2);
        button3=findViewById(R.id.btn3);
        button4=findViewById(R.id.btn4);
        button5=findViewById(R.id.btn5);
        button6=findViewById(R.id.btn6);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, TwoActivity.class);
                startActivity(intent);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ThreeActivity.class);
                startActivity(intent);

            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, FourActivity.class);
                startActivity(intent);

            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SixActivity.class);
                startActivity(intent);
                showInterstitial();

            }
        });
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, EightActivity.class);
                startActivity(intent);
                showInterstitial();

            }
        });
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, TenActivity.class);
                startActivity(intent);
                showInterstitial();
            }
        });

        // The ads are set up as on the web pane screen: a full-width banner at the banner_height
        // dimension in the content frame, a native listener given the native_ad_layout frame, and
        // this activity as the interstitial listener.
        bannerAd = new MaxAdView(getString(R.string.banner), this);
        final int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx);
        bannerAd.setLayoutParams(layoutParams);
        FrameLayout adcontainer = findViewById(R.id.content);
        adcontainer.addView(bannerAd);
        bannerAd.loadAd();

        FrameLayout nativeads = findViewById(R.id.native_ad_layout);
        nativeAdLoader = new MaxNativeAdLoader(getString(R.string.native_max), this);
        MaxNativeAdListener listener = new NativeAdListener(this,nativeads) ;
        nativeAdLoader.setNativeAdListener(listener);
        nativeAdLoader.loadAd();

        interstitialAd = new MaxInterstitialAd(getString(R.string.interstitial), this);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();

    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {


        // Same menu handling as the web pane screen; each case still returns the superclass
        // result.
        switch (item.getItemId()) {

            case R.id.rateapp:
                try {
                    // If no app handles the market: link, the ActivityNotFoundException switches
                    // to the web store page.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+getPackageName()));
                    startActivity(marketIntent);

                } catch (ActivityNotFoundException e) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" +getPackageName()));
                    startActivity(marketIntent);
                }

                break;
            case R.id.ourapp:
                Intent ourappIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789&hl=en_IN"));
                startActivity(ourappIntent);
                break;

            case R.id.share:
                Intent myintent = new Intent();
                myintent.setAction(Intent.ACTION_SEND);
                myintent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=" + getPackageName());
                myintent.setType("text/plain");
                Intent shareintent = Intent.createChooser(myintent,"Share Via");
                startActivity(shareintent);
                break;
            case R.id.setting:
                Intent settingIntent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(settingIntent);
                break;

            case R.id.adds:
            case R.id.ads:
            case R.id.supports:
                showInterstitial();
                break;

            case R.id.search:
                Intent searchIntent = new Intent(MainActivity.this,BrowserActivity.class);
                startActivity(searchIntent);
                showInterstitial();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including right after onCreate on first start, so both listeners
        // are registered at launch; this one acts only when the result's a field is 3 and
        // a(y5.c_2.c()) is non-null.
        o_2 updateInfoTask = updateManager.a();
        h6.b_2 updateListener = new h6.b_2() {
            @Override
            public void onSuccess(Object result) {
                y5.a_2 appUpdateInfo = (y5.a_2) result;
                if (appUpdateInfo.a == 3) {
                    if (appUpdateInfo.a(y5.c_2.c()) != null) {
                        try {
                            updateManager.b(appUpdateInfo, MainActivity.this);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        };
        // Register the success listener on the update check
        n_2 executor = h6.d_2.a;
        updateInfoTask.b.a(new i_2(executor, updateListener));
        updateInfoTask.b();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The comparison uses the parameter, which hides the static requestCode field; for code 11
        // any result other than RESULT_OK shows a short Cancel toast, and every result still
        // reaches the superclass.
        if (requestCode == 11) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "Cancel", Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With no loaded ad nothing is shown, and the calling tile or menu action goes ahead without
     * one.
     */
    public void showInterstitial() {
        // Check if Interstitial ad is ready to be shown
        if ( interstitialAd.isReady() )
        {
            interstitialAd.showAd();
        }
    }

    /**
     * Resetting here means the next failure waits 2 seconds again.
     */
    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        // Reset retry attempt
        retryCount = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays, up to a maximum delay of 64 seconds


        retryCount++;
        // Delay in milliseconds is 1000 times 2 to the power of min(6, retryCount): 2000 after the
        // first failure, 16000 after the fourth, 64000 from the sixth on.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryCount ) ) );

        // Posted on retryHandler so that onDestroy can remove it before the interstitial is
        // destroyed.
        retryHandler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    /**
     * Drops a pending load retry and destroys the ads, so none of them keeps this screen alive.
     */
    @Override
    public void onDestroy() {
        // null clears every pending callback on the handler before the ads are destroyed.
        retryHandler.removeCallbacksAndMessages(null);
        bannerAd.destroy();
        nativeAdLoader.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Reloads immediately, outside the delayed retry path.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd ad)
    {

    }

    @Override
    public void onAdClicked(final MaxAd ad)
    {

    }

    /**
     * Loads the next interstitial once the shown one is closed, so a later showInterstitial call
     * finds it ready.
     */
    @Override
    public void onAdHidden(final MaxAd ad)
    {
        interstitialAd.loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared menu whose item ids are handled in onOptionsItemSelected.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);

    }
}
