/*
 * Runs three independent web panes, each with an address field, a boost button that loads the
 * typed address, a reload button and a progress bar, alongside banner, native and interstitial
 * ads. A boost click reads its field, loads that address into the matching WebView, connects the
 * page progress to the matching bar, then tries to show the interstitial. The interstitial's load
 * and show results come back through the MaxAdListener methods, which share retryCount and
 * retryHandler to retry failed loads with growing delays. Every handler reads fields that onCreate
 * assigns, and onDestroy cancels pending retries and destroys all three ads.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import java.util.concurrent.TimeUnit;

import webview.WebViewConfigurer;
import ads.NativeAdListener;

public class ThreeActivity extends AppCompatActivity implements MaxAdListener {
    /**
     * Index n of each widget group (button, bar, field, view) belongs to the same pane, and the
     * listeners in onCreate depend on that pairing.
     */
    public ImageView boostButton1, boostButton2, boostButton3, reloadButton1, reloadButton2, reloadButton3;
    public ProgressBar progressBar1, progressBar2, progressBar3;
    public EditText urlInput1, urlInput2, urlInput3;
    public WebView webView1, webView2, webView3;
    public MaxAdView bannerAd;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd ad;
    public MaxInterstitialAd interstitialAd;
    /**
     * Interstitial load failures since the last successful load; it sets the retry delay and
     * onAdLoaded resets it to zero.
     */
    public int retryCount;
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the activity, and the retry Runnables run there.
     */
    public Handler retryHandler = new Handler();

    /**
     * setContentView must run before the findViewById calls, and the listener and ad setup further
     * down read the widget fields assigned first.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar is not null here because the toolbar was installed on the previous line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Keeps the display awake for as long as this window is visible, for example during long
        // page loads.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        boostButton1 = findViewById(R.id.boost1);
        boostButton2 = findViewById(R.id.boost2);
        boostButton3 = findViewById(R.id.boost3);
        reloadButton1 = findViewById(R.id.reloading1);
        reloadButton2 = findViewById(R.id.reloading2);
        reloadButton3 = findViewById(R.id.reloading3);
        progressBar1 = findViewById(R.id.pBar1);
        progressBar2 = findViewById(R.id.pBar2);
        progressBar3 = findViewById(R.id.pBar3);
        urlInput1 = findViewById(R.id.editText1);
        urlInput2 = findViewById(R.id.editText2);
        urlInput3 = findViewById(R.id.editText3);

        webView1 = findViewById(R.id.webView1);
        webView2 = findViewById(R.id.webView2);
        webView3 = findViewById(R.id.webView3);

        // The cyan filter tints only the indeterminate drawable, and a maximum of 100 matches the
        // 0–100 progress that WebChromeClient reports, so values map one to one.
        progressBar1.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar1.setMax(100);
        progressBar2.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar2.setMax(100);
        progressBar3.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar3.setMax(100);

        // The field text goes to loadUrl exactly as typed, with no scheme added, so "example.com"
        // is passed through unchanged.
        boostButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url1 = urlInput1.getText().toString();
                webView1.getSettings().setJavaScriptEnabled(true);
                webView1.loadUrl(url1);
                WebViewConfigurer.configure(webView1);
                // Each click installs a new WebChromeClient that replaces the one from any earlier
                // click, so pane 1's progress always drives progressBar1.
                webView1.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int p) {
                        progressBar1.setProgress(p);
                        // At 100 the bar turns INVISIBLE, which keeps its layout space so the pane
                        // does not shift. Any lower value, such as the start of a reload, shows it
                        // again.
                        progressBar1.setVisibility(p == 100 ? View.INVISIBLE : View.VISIBLE);
                        super.onProgressChanged(view, p);
                    }
                });
                // An interstitial appears only if one has finished loading; otherwise the click
                // just loads the page.
                showInterstitialAd();
            }
        });

        boostButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url2 = urlInput2.getText().toString();
                webView2.getSettings().setJavaScriptEnabled(true);
                webView2.loadUrl(url2);
                WebViewConfigurer.configure(webView2);
                webView2.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int p) {
                        progressBar2.setProgress(p);
                        progressBar2.setVisibility(p == 100 ? View.INVISIBLE : View.VISIBLE);
                        super.onProgressChanged(view, p);
                    }
                });
                showInterstitialAd();
            }
        });

        boostButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url3 = urlInput3.getText().toString();
                webView3.getSettings().setJavaScriptEnabled(true);
                webView3.loadUrl(url3);
                WebViewConfigurer.configure(webView3);
                webView3.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int p) {
                        progressBar3.setProgress(p);
                        progressBar3.setVisibility(p == 100 ? View.INVISIBLE : View.VISIBLE);
                        super.onProgressChanged(view, p);
                    }
                });
                showInterstitialAd();
            }
        });

        // Reload repeats whatever the WebView last loaded and does not read the address field
        // again.
        reloadButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView1.reload();
            }
        });

        reloadButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView2.reload();
            }
        });

        reloadButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                webView3.reload();
            }
        });

        // The banner is built in code, and its ad unit id is read from a string resource.
        bannerAd = new MaxAdView(getString(R.string.banner), this);

        // getDimensionPixelSize converts the dimension to whole pixels, so the banner fills the
        // content frame's width at that height.
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        bannerAd.setLayoutParams(params);

        FrameLayout layout = findViewById(R.id.content);
        layout.addView(bannerAd);

        bannerAd.loadAd();

        FrameLayout nativeAdContainer = findViewById(R.id.native_ad_layout);

        // The loader reports results to a NativeAdListener built with this activity and the
        // container it is given.
        nativeAdLoader = new MaxNativeAdLoader(getString(R.string.native_max), this);
        nativeAdLoader.setNativeAdListener(new NativeAdListener(this, nativeAdContainer));
        nativeAdLoader.loadAd();

        // setListener(this) sends interstitial callbacks to the MaxAdListener methods below. The
        // first load starts here so that later showInterstitialAd calls can succeed.
        interstitialAd = new MaxInterstitialAd(getString(R.string.interstitial), this);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each handled case breaks out of the switch, so every item still reaches the superclass call
     * and its result is returned.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.setting:
                Intent in = new Intent(ThreeActivity.this, SettingActivity.class);
                startActivity(in);
                break;

            case R.id.share:

                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                i.setType("text/plain");
                startActivity(Intent.createChooser(i, "Share Via"));

                break;

            case R.id.rateapp:

                // The market: link is tried first. If no app can handle it,
                // ActivityNotFoundException falls back to opening the https store page.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }

                break;

            // The supports, adds and ads items do nothing except try to show the interstitial.
            case R.id.supports:
                showInterstitialAd();
                break;

            case R.id.adds:
                showInterstitialAd();
                break;

            case R.id.ourapp:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID&hl=en_IN")));
                break;

            // BrowserActivity is started first, and then the interstitial is tried.
            case R.id.search:
                Intent intent = new Intent(ThreeActivity.this, BrowserActivity.class);
                startActivity(intent);
                showInterstitialAd();
                break;

            case R.id.ads:
                showInterstitialAd();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Resetting the counter restarts the backoff, so the next failure waits 2 seconds again.
     */
    @Override
    public final void onAdLoaded(final MaxAd ad) {
        retryCount = 0;
    }

    @Override
    public final void onAdDisplayed(final MaxAd ad) {
    }

    /**
     * The next interstitial is loaded after a dismissal so that a later showInterstitialAd call
     * has one ready.
     */
    @Override
    public final void onAdHidden(final MaxAd ad) {
        interstitialAd.loadAd();
    }

    @Override
    public final void onAdClicked(final MaxAd ad) {
    }

    @Override
    public final void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Retry with exponential backoff, capped at 64 seconds
        retryCount++;
        // The counter is incremented before the delay is computed, so the first failure waits 2 s,
        // the third waits 8 s (2^3 = 8000 ms), and the sixth and later failures all wait 64 s
        // because the exponent is capped at 6.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

        // The retry goes through retryHandler, so onDestroy can drop it.
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    /**
     * Drops a pending load retry and destroys the ads, so none of them keeps this screen alive.
     */
    @Override
    public final void onDestroy() {
        // Clearing the queue first, with the null token that matches every callback, stops a
        // pending Runnable from calling loadAd on the interstitial destroyed a few lines below.
        retryHandler.removeCallbacksAndMessages(null);
        bannerAd.destroy();
        nativeAdLoader.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * A failed show also requests a new load, just as a dismissal does.
     */
    @Override
    public final void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        interstitialAd.loadAd();
    }

    /**
     * When no ad is ready this does nothing, and the request is not queued, so a click made before
     * loading finishes never shows an ad later.
     */
    public final void showInterstitialAd() {
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }

}
