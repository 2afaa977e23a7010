/*
 * Shows four web panes on one screen, each with its own URL field, load button, reload button and
 * progress bar, with banner, native and interstitial ads around them. onCreate binds the views and
 * wires each load button. A click reads its field, enables JavaScript, loads the URL, runs
 * WebViewConfigurer and attaches a client that drives the matching progress bar. onCreate then
 * starts loading all three ads. The interstitial is shown from load clicks and several menu items,
 * and the MaxAdListener callbacks keep one loaded: a failed load is retried after a growing delay
 * kept in retryCount and retryHandler, and a closed or failed display starts a fresh load.
 * onDestroy cancels any pending retry and releases the ads.
 */
package com.cyrinia.multiviewsingletabs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.TimeUnit;

import ads.NativeAdListener;
import webview.WebViewConfigurer;

/**
 * Acts as its own interstitial listener, so the ad callbacks at the end of the class decide when
 * the interstitial is reloaded.
 */
public class FourActivity extends AppCompatActivity implements MaxAdListener {

    /**
     * The web views, buttons, bars and fields form parallel sets of four: number n of each belongs
     * to the same pane, and every listener in onCreate only pairs views with the same number.
     */
    public WebView webView1;
    public WebView webView2;
    public WebView webView3;
    public WebView webView4;
    public ImageView boostButton1;
    public ImageView boostButton2;
    public ImageView boostButton3;
    public ImageView boostButton4;
    public ImageView reloadButton1;
    public ImageView reloadButton2;
    public ImageView reloadButton3;
    public ImageView reloadButton4;
    public ProgressBar progressBar1;
    public ProgressBar progressBar2;
    public ProgressBar progressBar3;
    public ProgressBar progressBar4;
    public EditText urlInput1;
    public EditText urlInput2;
    public EditText urlInput3;
    public EditText urlInput4;
    public MaxAdView bannerAd;
    public MaxInterstitialAd interstitialAd;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd currentAd;
    /**
     * Consecutive interstitial load failures; onAdLoadFailed raises it to lengthen the retry delay
     * and onAdLoaded sets it back to 0.
     */
    public int retryCount;
    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so retries posted here run on that thread's looper.
     */
    public Handler retryHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, which would otherwise return null
        // and make the later setter calls throw.
        setContentView(R.layout.activity_four);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed as the
        // action bar on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the display from sleeping for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        boostButton1 = findViewById(R.id.boost1);
        boostButton2 = findViewById(R.id.boost2);
        boostButton3 = findViewById(R.id.boost3);
        boostButton4 = findViewById(R.id.boost4);
        reloadButton1 = findViewById(R.id.reloading1);
        reloadButton2 = findViewById(R.id.reloading2);
        reloadButton3 = findViewById(R.id.reloading3);
        reloadButton4 = findViewById(R.id.reloading4);
        progressBar1 = findViewById(R.id.pBar1);
        progressBar2 = findViewById(R.id.pBar2);
        progressBar3 = findViewById(R.id.pBar3);
        progressBar4 = findViewById(R.id.pBar4);
        urlInput1 = findViewById(R.id.editText1);
        urlInput2 = findViewById(R.id.editText2);
        urlInput3 = findViewById(R.id.editText3);
        urlInput4 = findViewById(R.id.editText4);
        webView1 = findViewById(R.id.webView1);
        webView2 = findViewById(R.id.webView2);
        webView3 = findViewById(R.id.webView3);
        webView4 = findViewById(R.id.webView4);

        // Tints the indeterminate drawable cyan; the maximum of 100 matches the 0 to 100 range
        // WebChromeClient reports, so the callback value goes straight into setProgress.
        progressBar1.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar1.setMax(100);

        progressBar2.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar2.setMax(100);

        progressBar3.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar3.setMax(100);

        progressBar4.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar4.setMax(100);


        // Every click turns JavaScript on again, starts a new load, calls configure again and
        // replaces the chrome client. Repeated clicks therefore stack no listeners but repeat the
        // configure call.
        boostButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is used exactly as typed, with no trimming, no added scheme and no
                // empty check, and goes straight to loadUrl.
                String url = urlInput1.getText().toString();
                webView1.getSettings().setJavaScriptEnabled(true);
                webView1.loadUrl(url);
                WebViewConfigurer.configure(webView1);
                webView1.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onProgressChanged(WebView view, int newProg) {
                        progressBar1.setProgress(newProg);
                        // At 100 the bar becomes INVISIBLE rather than GONE, so it keeps its space
                        // and the pane does not shift; any lower value shows it again, which also
                        // covers a reload, since the client stays attached.
                        if (newProg == 100) {
                            progressBar1.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar1.setVisibility(View.VISIBLE);
                        }
                        super.onProgressChanged(view, newProg);
                    }

                });
                // Requested after the load has started, and only appears if an interstitial has
                // already finished loading.
                showInterstitial();
            }
        });

        // Panes 2 to 4 repeat the pane 1 flow, each bound only to its own web view, URL field and
        // progress bar.
        boostButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput2.getText().toString();
                webView2.getSettings().setJavaScriptEnabled(true);
                webView2.loadUrl(url);
                WebViewConfigurer.configure(webView2);
                webView2.setWebChromeClient(new WebChromeClient()  { public void onProgressChanged(WebView view, int newProgress) {
                    progressBar2.setProgress(newProgress);
                    if (newProgress == 100) {
                        progressBar2.setVisibility(View.INVISIBLE);
                    } else {
                        progressBar2.setVisibility(View.VISIBLE);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                });
                showInterstitial();
            }
        });
        boostButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput3.getText().toString();
                webView3.getSettings().setJavaScriptEnabled(true);
                webView3.loadUrl(url);
                WebViewConfigurer.configure(webView3);
                webView3.setWebChromeClient(new WebChromeClient()  { public void onProgressChanged(WebView view, int newProgress) {
                    progressBar3.setProgress(newProgress);
                    if (newProgress == 100) {
                        progressBar3.setVisibility(View.INVISIBLE);
                    } else {
                        progressBar3.setVisibility(View.VISIBLE);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                });
                showInterstitial();
            }
        });
        boostButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput4.getText().toString();
                webView4.getSettings().setJavaScriptEnabled(true);
                webView4.loadUrl(url);
                WebViewConfigurer.configure(webView4);
                webView4.setWebChromeClient(new WebChromeClient()  { public void onProgressChanged(WebView view, int newProg) {
                    progressBar4.setProgress(newProg);
                    if (newProg == 100) {
                        progressBar4.setVisibility(View.INVISIBLE);
                    } else {
                        progressBar4.setVisibility(View.VISIBLE);
                    }
                    super.onProgressChanged(view, newProg);
                }

                });
                showInterstitial();

            }
        });
        // Reload repeats the pane's current page with the settings and chrome client already
        // attached; it reads no URL field and shows no interstitial.
        reloadButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView1.reload();
            }
        });
        reloadButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView2.reload();
            }
        });
        reloadButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView3.reload();
            }
        });
        reloadButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView4.reload();
            }
        });

        // The banner's ad unit id comes from the banner string resource.
        bannerAd = new MaxAdView(getString(R.string.banner), this);
        // The height is in pixels, converted from the dimension resource and rounded.
        final int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx);
        bannerAd.setLayoutParams(layoutParams);
        // Added at full width to the layout's content frame before loadAd is called.
        FrameLayout adcontainer = findViewById(R.id.content);
        adcontainer.addView(bannerAd);
        bannerAd.loadAd();

        FrameLayout nativeads = findViewById(R.id.native_ad_layout);
        nativeAdLoader = new MaxNativeAdLoader(getString(R.string.native_max), this);
        // The listener is given this activity and the native ad container and receives the
        // loader's callbacks; it is attached before loadAd so no result arrives without it.
        MaxNativeAdListener listener = new NativeAdListener(this,nativeads) ;
        nativeAdLoader.setNativeAdListener(listener);
        nativeAdLoader.loadAd();

        interstitialAd = new MaxInterstitialAd(getString(R.string.interstitial), this);
        // This is the only setListener(this) call, so the MaxAdListener callbacks below only ever
        // deal with the interstitial.
        interstitialAd.setListener(this);
        // First load; every later load comes from the retry, hidden or display-failed callbacks.
        interstitialAd.loadAd();


    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {


        // Each case breaks out to the superclass call at the end, so its result is returned even
        // for items handled here.
        switch (item.getItemId()) {

            case R.id.rateapp:
                // The market: link is tried first; if no installed app handles it, startActivity
                // throws ActivityNotFoundException and the web store page for the same package id
                // is opened instead.
                try {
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
                // Sends this package's store link as plain text through a chooser titled Share
                // Via, so the user picks the target app.
                Intent myintent = new Intent();
                myintent.setAction(Intent.ACTION_SEND);
                myintent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=" + getPackageName());
                myintent.setType("text/plain");
                Intent shareintent = Intent.createChooser(myintent,"Share Via");
                startActivity(shareintent);
                break;
            case R.id.setting:
                Intent settingIntent = new Intent(FourActivity.this, SettingActivity.class);
                startActivity(settingIntent);
                break;

            // These three items only try to show a ready interstitial.
            case R.id.adds:
            case R.id.ads:
            case R.id.supports:
                showInterstitial();
                break;

            case R.id.search:
                // The browser screen is started first, then the interstitial is shown if one is
                // ready.
                Intent searchIntent = new Intent(FourActivity.this,BrowserActivity.class);
                startActivity(searchIntent);
                showInterstitial();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * When isReady reports no loaded ad the call does nothing, so the caller's action goes ahead
     * without an ad.
     */
    public void showInterstitial() {
        // Check if Interstitial ad is ready to be shown
        if ( interstitialAd.isReady() )
        {
            interstitialAd.showAd();
        }
    }

    /**
     * Resetting the count here means the next failure again waits the shortest delay, 2 seconds.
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
        // The delay is 2 to the power of min(6, retryCount) seconds: the first failure waits 2000
        // ms, the third 8000 ms, the seventh and later 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryCount ) ) );

        // The retry goes through retryHandler, so onDestroy can drop it.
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
        // Passing null removes every callback and message on this handler, so a queued retry
        // cannot call loadAd on the interstitial destroyed just below.
        retryHandler.removeCallbacksAndMessages(null);
        bannerAd.destroy();
        nativeAdLoader.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * A display failure reloads at once, skipping the delay and retryCount used for load failures.
     */
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        interstitialAd.loadAd();
    }

    /**
     * Display and click need no action here.
     */
    @Override
    public void onAdDisplayed(final MaxAd ad)
    {

    }

    @Override
    public void onAdClicked(final MaxAd ad)
    {

    }

    /**
     * Once the shown ad is closed a new one is loaded, so the next showInterstitial call can find
     * it ready.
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
