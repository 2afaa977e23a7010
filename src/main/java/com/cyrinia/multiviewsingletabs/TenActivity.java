package com.cyrinia.multiviewsingletabs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import webview.WebViewConfigurer;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.TimeUnit;

import ads.NativeAdListener;

/**
 * Screen with ten independent browsing slots. Slot N pairs editTextN (e), webViewN (s), pBarN
 * (pr), boostN (b) and reloadingN (r), and every handler below touches only its own slot's fields,
 * so changing one slot means changing the matching field in every group.
 */
public class TenActivity extends AppCompatActivity implements MaxAdListener {
    public WebView s1;
    public WebView s2;
    public WebView s3;
    public WebView s4;
    public WebView s5;
    public WebView s6;
    public WebView s7;
    public WebView s8;
    public WebView s9;
    public WebView s10;
    public ProgressBar pr1;
    public ProgressBar pr2;
    public ProgressBar pr3;
    public ProgressBar pr4;
    public ProgressBar pr5;
    public ProgressBar pr6;
    public ProgressBar pr7;
    public ProgressBar pr8;
    public ProgressBar pr9;
    public ProgressBar pr10;
    public ImageView b1;
    public ImageView b2;
    public ImageView b3;
    public ImageView b4;
    public ImageView b5;
    public ImageView b6;
    public ImageView b7;
    public ImageView b8;
    public ImageView b9;
    public ImageView b10;
    public ImageView r1;
    public ImageView r2;
    public ImageView r3;
    public ImageView r4;
    public ImageView r5;
    public ImageView r6;
    public ImageView r7;
    public ImageView r8;
    public ImageView r9;
    public ImageView r10;
    public EditText e1;
    public EditText e2;
    public EditText e3;
    public EditText e4;
    public EditText e5;
    public EditText e6;
    public EditText e7;
    public EditText e8;
    public EditText e9;
    public EditText e10;
    public MaxAdView bannerAd;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd lastAd;
    public MaxInterstitialAd interstitialAd;
    /**
     * Count of consecutive interstitial load failures. It is reset to 0 on a successful load and
     * sets the retry delay in onAdLoadFailed.
     */
    public int retryCount;
    public Handler retryHandler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ten);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the display awake while this activity is in front, so long page loads are not cut
        // off by the screen timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        b1 = findViewById(R.id.boost1);
        b2 = findViewById(R.id.boost2);
        b3 = findViewById(R.id.boost3);
        b4 = findViewById(R.id.boost4);
        b5 = findViewById(R.id.boost5);
        b6 = findViewById(R.id.boost6);
        b7 = findViewById(R.id.boost7);
        b8 = findViewById(R.id.boost8);
        b9 = findViewById(R.id.boost9);
        b10 = findViewById(R.id.boost10);

        r1 = findViewById(R.id.reloading1);
        r2 = findViewById(R.id.reloading2);
        r3 = findViewById(R.id.reloading3);
        r4 = findViewById(R.id.reloading4);
        r5 = findViewById(R.id.reloading5);
        r6 = findViewById(R.id.reloading6);
        r7 = findViewById(R.id.reloading7);
        r8 = findViewById(R.id.reloading8);
        r9 = findViewById(R.id.reloading9);
        r10 = findViewById(R.id.reloading10);

        pr1 = findViewById(R.id.pBar1);
        pr2 = findViewById(R.id.pBar2);
        pr3 = findViewById(R.id.pBar3);
        pr4 = findViewById(R.id.pBar4);
        pr5 = findViewById(R.id.pBar5);
        pr6 = findViewById(R.id.pBar6);
        pr7 = findViewById(R.id.pBar7);
        pr8 = findViewById(R.id.pBar8);
        pr9 = findViewById(R.id.pBar9);
        pr10 = findViewById(R.id.pBar10);

        e1 = findViewById(R.id.editText1);
        e2 = findViewById(R.id.editText2);
        e3 = findViewById(R.id.editText3);
        e4 = findViewById(R.id.editText4);
        e5 = findViewById(R.id.editText5);
        e6 = findViewById(R.id.editText6);
        e7 = findViewById(R.id.editText7);
        e8 = findViewById(R.id.editText8);
        e9 = findViewById(R.id.editText9);
        e10 = findViewById(R.id.editText10);

        s1 = findViewById(R.id.webView1);
        s2 = findViewById(R.id.webView2);
        s3 = findViewById(R.id.webView3);
        s4 = findViewById(R.id.webView4);
        s5 = findViewById(R.id.webView5);
        s6 = findViewById(R.id.webView6);
        s7 = findViewById(R.id.webView7);
        s8 = findViewById(R.id.webView8);
        s9 = findViewById(R.id.webView9);
        s10 = findViewById(R.id.webView10);

        // WebChromeClient reports progress from 0 to 100, so every bar's max is set to 100 to
        // match. The tint applies only to the indeterminate drawable.
        pr1.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr1.setMax(100);
        pr2.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr2.setMax(100);
        pr3.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr3.setMax(100);
        pr4.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr4.setMax(100);
        pr5.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr5.setMax(100);
        pr6.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr6.setMax(100);
        pr7.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr7.setMax(100);
        pr8.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr8.setMax(100);
        pr9.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr9.setMax(100);
        pr10.getIndeterminateDrawable().setColorFilter(Color.CYAN, android.graphics.PorterDuff.Mode.SRC_IN);
        pr10.setMax(100);
        // Boost for slot 1: loads whatever text is in e1 into s1 as typed, with no check that it
        // is a URL. The slots 2–10 handlers repeat this with their own fields.
        b1.setOnClickListener(view -> {
            String url=e1.getText().toString();
            s1.getSettings().setJavaScriptEnabled(true);
            s1.loadUrl(url);
            WebViewConfigurer.configure(s1);
            // A new client is set on every click and replaces the previous one, so s1 always
            // reports to pr1 and never to another slot's bar.
            s1.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr1.setProgress(progress);
                    // The bar is hidden only at exactly 100. Any lower value, including a new load
                    // starting, makes it visible again.
                    if (progress==100)
                    {
                        pr1.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr1.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            // The ad is shown only if one is already loaded. Otherwise the click just loads the
            // page, because loading is driven by the ad callbacks, not by this call.
            showInterstitialIfReady();
        });
        b2.setOnClickListener(view -> {
            String url=e2.getText().toString();
            s2.getSettings().setJavaScriptEnabled(true);
            s2.loadUrl(url);
            WebViewConfigurer.configure(s2);
            s2.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr2.setProgress(progress);
                    if (progress==100)
                    {
                        pr2.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr2.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        b3.setOnClickListener(view -> {
            String url=e3.getText().toString();
            s3.getSettings().setJavaScriptEnabled(true);
            s3.loadUrl(url);
            WebViewConfigurer.configure(s3);
            s3.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr3.setProgress(progress);
                    if (progress==100)
                    {
                        pr3.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr3.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        b4.setOnClickListener(view -> {
            String url=e4.getText().toString();
            s4.getSettings().setJavaScriptEnabled(true);
            s4.loadUrl(url);
            WebViewConfigurer.configure(s4);
            s4.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr4.setProgress(progress);
                    if (progress==100)
                    {
                        pr4.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr4.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        b5.setOnClickListener(view -> {
            String url=e5.getText().toString();
            s5.getSettings().setJavaScriptEnabled(true);
            s5.loadUrl(url);
            WebViewConfigurer.configure(s5);
            s5.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr5.setProgress(progress);
                    if (progress==100)
                    {
                        pr5.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr5.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        b6.setOnClickListener(view -> {
            String url=e6.getText().toString();
            s6.getSettings().setJavaScriptEnabled(true);
            s6.loadUrl(url);
            WebViewConfigurer.configure(s6);
            s6.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr6.setProgress(progress);
                    if (progress==100)
                    {
                        pr6.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr6.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        b7.setOnClickListener(view -> {
            String url=e7.getText().toString();
            s7.getSettings().setJavaScriptEnabled(true);
            s7.loadUrl(url);
            WebViewConfigurer.configure(s7);
            s7.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr7.setProgress(progress);
                    if (progress==100)
                    {
                        pr7.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr7.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        b8.setOnClickListener(view -> {
            String url=e8.getText().toString();
            s8.getSettings().setJavaScriptEnabled(true);
            s8.loadUrl(url);
            WebViewConfigurer.configure(s8);
            s8.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr8.setProgress(progress);
                    if (progress==100)
                    {
                        pr8.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr8.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        b9.setOnClickListener(view -> {
            String url=e9.getText().toString();
            s9.getSettings().setJavaScriptEnabled(true);
            s9.loadUrl(url);
            WebViewConfigurer.configure(s9);
            s9.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr9.setProgress(progress);
                    if (progress==100)
                    {
                        pr9.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr9.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        b10.setOnClickListener(view -> {
            String url=e10.getText().toString();
            s10.getSettings().setJavaScriptEnabled(true);
            s10.loadUrl(url);
            WebViewConfigurer.configure(s10);
            s10.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress)
                {

                    pr10.setProgress(progress);
                    if (progress==100)
                    {
                        pr10.setVisibility(View.INVISIBLE);
                    }
                    else
                        pr10.setVisibility(View.VISIBLE);
                    super.onProgressChanged(view,progress);
                }
            });
            showInterstitialIfReady();
        });
        // Reloads whatever s1 last loaded. It does not re-read e1, so edited text takes effect
        // only through the boost button.
        r1.setOnClickListener(view -> {
            s1.reload();
        });
        r2.setOnClickListener(view -> {
            s2.reload();
        });
        r3.setOnClickListener(view -> {
            s3.reload();
        });
        r4.setOnClickListener(view -> {
            s4.reload();
        });
        r5.setOnClickListener(view -> {
            s5.reload();
        });
        r6.setOnClickListener(view -> {
            s6.reload();
        });
        r7.setOnClickListener(view -> {
            s7.reload();
        });
        r8.setOnClickListener(view -> {
            s8.reload();
        });
        r9.setOnClickListener(view -> {
            s9.reload();
        });
        r10.setOnClickListener(view -> {
            s10.reload();
        });

        // The banner spans the full width, and its height comes from the banner_height dimension.
        bannerAd = new MaxAdView(getString(R.string.banner), this );
        int height=getResources().getDimensionPixelSize(R.dimen.banner_height);
        bannerAd.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height ) );

        FrameLayout rootView = findViewById( R.id.content );
        // The banner has to be attached to the view tree before loadAd() so it has a parent to
        // display in.
        rootView.addView( bannerAd );

        bannerAd.loadAd();

        FrameLayout frameLayout = findViewById( R.id.native_ad_layout );
        nativeAdLoader=new MaxNativeAdLoader(getString(R.string.native_max), this );
        // The listener is given the frame that the loaded native ad is placed into.
        nativeAdLoader.setNativeAdListener(new NativeAdListener(this,frameLayout));
        nativeAdLoader.loadAd();

        interstitialAd=new MaxInterstitialAd(getString(R.string.interstitial), this );
        interstitialAd.setListener(this );
        // The first interstitial is requested here. Later requests come only from onAdHidden,
        // onAdDisplayFailed and the failure retry, so there is always a load in progress or a
        // ready ad.
        interstitialAd.loadAd();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intent i;

        switch (item.getItemId())
        {
            // These three menu entries do nothing but offer the interstitial.
            case R.id.adds:
            case R.id.supports:
            case R.id.ads:
                showInterstitialIfReady();
                break;
            case R.id.ourapp:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000&hl=en_IN"));
                startActivity(i);
                break;
            // The browser screen is started first, so any interstitial shown next appears over the
            // navigation.
            case R.id.search:
                startActivity(new Intent(this,BrowserActivity.class));
                showInterstitialIfReady();
                break;
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share Via");
                startActivity(shareIntent);
                break;
            case R.id.setting:
                i = new Intent(this, SettingActivity.class);
                startActivity(i);
                break;
            case R.id.rateapp:
                // The market: scheme needs a store app installed. When none can handle it,
                // startActivity throws ActivityNotFoundException and the web store page is opened
                // instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(i);
                }
                break;
        }
        // Every branch falls through to super, so the return value is super's, not a sign of
        // whether the item was handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Safe to call at any time: when no ad is ready it does nothing and requests no load.
     */
    public final void showInterstitialIfReady()
    {
        if (interstitialAd.isReady())
            interstitialAd.showAd();
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        // Reset retry attempt
        retryCount = 0;
    }

    @Override public final void onAdDisplayed(MaxAd ad) { }

    /**
     * Showing an ad uses it up, so the next one is requested as soon as this one is closed.
     */
    @Override public final void onAdHidden(MaxAd ad) {
        // Interstitial ad is hidden. Pre-load the next ad
        interstitialAd.loadAd();
    }

    @Override public final void onAdClicked(MaxAd ad) { }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {

        // Interstitial ad failed to load
        // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        retryCount++;
        // retryCount is incremented before this line, so the first failure waits 2^1 = 2 s (2000
        // ms), the third 2^3 = 8 s, and the sixth and every later one 2^6 = 64 s (64000 ms). The
        // min() caps the exponent, so the delay cannot grow without bound.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryCount ) ) );

        // Each failure schedules exactly one new loadAd(), and only the failure or success
        // callbacks, or onDestroy, end the chain, so the retries never run in parallel.
        retryHandler.postDelayed(() -> interstitialAd.loadAd(), delayMillis );
    }

    /**
     * Drops a pending load retry and destroys the ads, so none of them keeps this screen alive.
     */
    @Override
    public final void onDestroy() {
        retryHandler.removeCallbacksAndMessages(null);
        bannerAd.destroy();
        nativeAdLoader.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * An ad that failed to show is not shown again. A fresh one is requested so a later call to
     * showInterstitialIfReady has something to display.
     */
    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {

        // Interstitial ad failed to display; load the next ad
        interstitialAd.loadAd();
    }
}
